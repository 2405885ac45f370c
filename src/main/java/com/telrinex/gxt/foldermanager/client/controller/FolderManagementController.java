package com.telrinex.gxt.foldermanager.client.controller;

import com.telrinex.gxt.core.client.Controller;
import com.telrinex.gxt.core.shared.dto.FileEditorWrapper;
import com.telrinex.gxt.foldermanager.client.FolderManagerServiceAsync;
import com.telrinex.gxt.foldermanager.client.view.FolderManagementView;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.ui.Composite;

/**
 * Controller of the folder manager: holds the current folder, the file open in the editor and whether the editor is shown.
 */
public class FolderManagementController extends Controller {

	private FolderManagementView folderManagementView;

	/**
	 * Path of the folder shown, relative to the shared folder ("" for the shared folder itself).
	 */
	private String currentFolderPath = "";

	/**
	 * The file open in the editor.
	 */
	private FileEditorWrapper editorWrapper;

	private boolean editMode;

	private boolean editorTextDirty;

	private boolean upButtonSelected;

	private boolean unsetPreviousNode;

	/**
	 * @param eventBus {@link EventBus} of the module.
	 * @param rpcService {@link FolderManagerServiceAsync}
	 */
	public FolderManagementController(final EventBus eventBus, final FolderManagerServiceAsync rpcService) {
		super(eventBus, rpcService);
	}

	@Override
	public Composite createView() {
		// The view must exist before bind, because bind loads the current folder into its grid.
		// refresh and switchFolderManagementViews need createView to have run.
		folderManagementView = new FolderManagementView(this);
		folderManagementView.getFolderManagementGridPresenter().bind();
		return folderManagementView;
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// the presenters bind their own events.
	}

	@Override
	public void refresh() {
		folderManagementView.getFolderManagementGridPresenter().loadFolder(currentFolderPath);
	}

	@Override
	public FolderManagerServiceAsync getRpcService() {
		return (FolderManagerServiceAsync) rpcService;
	}

	/**
	 * Shows the editor while in edit mode, else the grid of the current folder.
	 */
	public void switchFolderManagementViews() {
		// Set editMode before calling; this only applies the current flag.
		folderManagementView.showEditor(editMode);
	}

	public FolderManagementView getFolderManagementView() {
		return folderManagementView;
	}

	public String getCurrentFolderPath() {
		return currentFolderPath;
	}

	public void setCurrentFolderPath(final String currentFolderPath) {
		// Null becomes "", so presenters building currentFolderPath + "/" + name never produce
		// "null/...".
		this.currentFolderPath = null == currentFolderPath ? "" : currentFolderPath;
	}

	public FileEditorWrapper getEditorWrapper() {
		return editorWrapper;
	}

	public void setEditorWrapper(final FileEditorWrapper editorWrapper) {
		this.editorWrapper = editorWrapper;
	}

	public boolean isEditMode() {
		return editMode;
	}

	public void setEditMode(final boolean editMode) {
		this.editMode = editMode;
	}

	public boolean isEditorTextDirty() {
		return editorTextDirty;
	}

	public void setEditorTextDirty(final boolean editorTextDirty) {
		this.editorTextDirty = editorTextDirty;
	}

	public boolean isUpButtonSelected() {
		return upButtonSelected;
	}

	public void setUpButtonSelected(final boolean upButtonSelected) {
		this.upButtonSelected = upButtonSelected;
	}

	public boolean isUnsetPreviousNode() {
		return unsetPreviousNode;
	}

	public void setUnsetPreviousNode(final boolean unsetPreviousNode) {
		this.unsetPreviousNode = unsetPreviousNode;
	}
}
