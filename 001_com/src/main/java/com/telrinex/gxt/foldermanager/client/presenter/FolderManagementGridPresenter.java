package com.telrinex.gxt.foldermanager.client.presenter;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.FileEditorWrapper;
import com.telrinex.gxt.core.shared.dto.FileType;
import com.telrinex.gxt.core.shared.dto.FolderManagerDTO;
import com.telrinex.gxt.foldermanager.client.controller.FolderManagementController;
import com.telrinex.gxt.foldermanager.client.event.FileLoadedEvent;
import com.telrinex.gxt.foldermanager.client.event.FolderTreeRefreshEvent;
import com.telrinex.gxt.foldermanager.client.event.FolderUpEvent;
import com.telrinex.gxt.foldermanager.client.view.FolderManagementGridView;
import com.telrinex.gxt.foldermanager.shared.FolderManagerUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.List;

/**
 * Presenter of the grid of the current folder: loads its contents, walks into a folder or up to its parent, and opens an
 * editable file in the editor.
 */
public class FolderManagementGridPresenter extends FolderManagementBasePresenter<FolderManagementGridView> {

	interface CustomEventBinder extends EventBinder<FolderManagementGridPresenter> {
	}

	private static final CustomEventBinder EVENT_BINDER = GWT.create(CustomEventBinder.class);

	/**
	 * @param controller {@link FolderManagementController}
	 * @param view {@link FolderManagementGridView}
	 */
	public FolderManagementGridPresenter(final FolderManagementController controller, final FolderManagementGridView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		loadFolder(controller.getCurrentFolderPath());
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		EVENT_BINDER.bindEventHandlers(this, eventBus);
	}

	/**
	 * Reloads the current folder.
	 * 
	 * @param event {@link FolderTreeRefreshEvent}
	 */
	@EventHandler
	public void onFolderRefresh(final FolderTreeRefreshEvent event) {
		loadFolder(controller.getCurrentFolderPath());
	}

	/**
	 * Shows the parent of the current folder.
	 * 
	 * @param event {@link FolderUpEvent}
	 */
	@EventHandler
	public void onFolderUp(final FolderUpEvent event) {
		final String currentPath = controller.getCurrentFolderPath();
		final int index = currentPath.lastIndexOf('/');
		loadFolder(index > 0 ? currentPath.substring(0, index) : "");
	}

	/**
	 * Loads and shows the contents of a folder.
	 * 
	 * @param folderPath {@link String} path relative to the shared folder.
	 */
	public void loadFolder(final String folderPath) {
		ScreenMaskUtility.maskScreen();
		getRpcService().getFolderContents(folderPath, new AsyncCallback<List<FolderManagerDTO>>() {

			@Override
			public void onFailure(final Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("unable_to_load_folder_contents"), DialogIcon.ERROR);
			}

			@Override
			public void onSuccess(final List<FolderManagerDTO> contents) {
				ScreenMaskUtility.unmaskScreen();
				controller.setCurrentFolderPath(folderPath);
				view.setFolderContents(folderPath, contents);
			}
		});
	}

	/**
	 * Opens a row of the grid: walks into a folder, or opens an editable file in the editor.
	 * 
	 * @param model {@link FolderManagerDTO} the row.
	 */
	public void onOpen(final FolderManagerDTO model) {
		if (null != model) {
			final String path = controller.getCurrentFolderPath() + "/" + model.getFileName();
			if (FileType.DIR == model.getKind()) {
				loadFolder(path);
			} else if (FolderManagerUtil.isFileEditable(model.getKind())) {
				openFile(path, model.getKind());
			}
		}
	}

	private void openFile(final String filePath, final FileType fileType) {
		ScreenMaskUtility.maskScreen();
		getRpcService().openFile(filePath, fileType, new AsyncCallback<FileEditorWrapper>() {

			@Override
			public void onFailure(final Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("file_opening_failure"), DialogIcon.ERROR);
			}

			@Override
			public void onSuccess(final FileEditorWrapper wrapper) {
				ScreenMaskUtility.unmaskScreen();
				controller.setEditorWrapper(wrapper);
				controller.setEditMode(true);
				controller.switchFolderManagementViews();
				controller.getEventBus().fireEvent(new FileLoadedEvent(filePath));
			}
		});
	}
}
