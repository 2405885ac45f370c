package com.telrinex.gxt.foldermanager.client.presenter;

import com.telrinex.gxt.core.shared.dto.FolderUploadedFilesDTO;
import com.telrinex.gxt.foldermanager.client.controller.FolderManagementController;
import com.telrinex.gxt.foldermanager.client.view.FolderManagementUploadedFilesView;
import com.google.gwt.event.shared.EventBus;

import java.util.List;

/**
 * Presenter of the list of the files uploaded to the current folder.
 */
public class FolderManagementUploadedFilesPresenter extends FolderManagementBasePresenter<FolderManagementUploadedFilesView> {

	/**
	 * @param controller {@link FolderManagementController}
	 * @param view {@link FolderManagementUploadedFilesView}
	 */
	public FolderManagementUploadedFilesPresenter(final FolderManagementController controller,
			final FolderManagementUploadedFilesView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// The data comes later through setUploadedFiles; bind only reloads the grid.
		view.reloadGrid();
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// the list is filled by setUploadedFiles.
	}

	/**
	 * Shows the given uploaded files.
	 * 
	 * @param uploadedFiles {@link List} of {@link FolderUploadedFilesDTO}
	 */
	public void setUploadedFiles(final List<FolderUploadedFilesDTO> uploadedFiles) {
		// Replaces the shown list and reloads the grid.
		view.setDataAndReloadGrid(uploadedFiles);
	}
}
