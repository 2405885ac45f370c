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
import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.ArrayList;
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
		// Paths built by onOpen start with "/" from the root: "/docs/a" goes to "/docs", and
		// "/docs" (index 0) or "" goes to the root "".
		loadFolder(index > 0 ? currentPath.substring(0, index) : "");
	}

	/**
	 * Loads and shows the contents of a folder.
	 * 
	 * @param folderPath {@link String} path relative to the shared folder.
	 */
	public void loadFolder(final String folderPath) {
		// Every path through the callback unmasks the screen.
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
				// The current path changes only on success, so a failed load keeps the previous
				// folder.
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
			// From the root this gives "/name", since the current path is "".
			final String path = controller.getCurrentFolderPath() + "/" + model.getFileName();
			if (FileType.DIR == model.getKind()) {
				loadFolder(path);
			} else if (FolderManagerUtil.isFileEditable(model.getKind())) {
				openFile(path, model.getKind());
			} else {
				// other files (PDF, images) open in the file viewer.
				Window.open(com.google.gwt.core.client.GWT.getHostPageBaseURL() + "fileViewer" + URL.encode(path), "_blank", "");
			}
		}
	}

	/**
	 * Creates a folder in the current folder.
	 * 
	 * @param folderName {@link String}
	 */
	public void createFolder(final String folderName) {
		ScreenMaskUtility.maskScreen();
		// ReloadCallback unmasks the screen and reloads the current folder either way.
		getRpcService().createNewFolder(controller.getCurrentFolderPath(), folderName, new ReloadCallback("folder_create_failed"));
	}

	/**
	 * Renames a row of the grid.
	 * 
	 * @param model {@link FolderManagerDTO} the row.
	 * @param newName {@link String}
	 */
	public void renameFile(final FolderManagerDTO model, final String newName) {
		ScreenMaskUtility.maskScreen();
		getRpcService().renameFile(controller.getCurrentFolderPath() + "/" + model.getFileName(), newName,
				new ReloadCallback("file_rename_failed"));
	}

	/**
	 * Deletes rows of the grid, folders with their contents.
	 * 
	 * @param models {@link List} of {@link FolderManagerDTO} the rows.
	 */
	public void deleteFiles(final List<FolderManagerDTO> models) {
		final List<String> fileNames = new ArrayList<String>();
		for (final FolderManagerDTO model : models) {
			fileNames.add(model.getFileName());
		}
		ScreenMaskUtility.maskScreen();
		getRpcService().deleteFiles(controller.getCurrentFolderPath(), fileNames, new ReloadCallback("file_delete_failed"));
	}

	/**
	 * Reloads the current folder once a change is done, or shows the message of its failure.
	 */
	private class ReloadCallback implements AsyncCallback<Boolean> {

		private final String failureMessageKey;

		ReloadCallback(final String failureMessageKey) {
			this.failureMessageKey = failureMessageKey;
		}

		@Override
		public void onFailure(final Throwable caught) {
			ScreenMaskUtility.unmaskScreen();
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue(failureMessageKey), DialogIcon.ERROR);
			// The folder is reloaded after a failure too, so the grid shows the folder as the
			// server now returns it.
			loadFolder(controller.getCurrentFolderPath());
		}

		@Override
		public void onSuccess(final Boolean done) {
			ScreenMaskUtility.unmaskScreen();
			loadFolder(controller.getCurrentFolderPath());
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
				// The wrapper and edit mode are set before the views switch and FileLoadedEvent
				// fires, so handlers reading the controller see the opened file.
				controller.setEditorWrapper(wrapper);
				controller.setEditMode(true);
				controller.switchFolderManagementViews();
				controller.getEventBus().fireEvent(new FileLoadedEvent(filePath));
			}
		});
	}
}
