package com.telrinex.gxt.foldermanager.client.view;

import com.telrinex.gxt.foldermanager.client.controller.FolderManagementController;
import com.telrinex.gxt.foldermanager.client.presenter.FolderManagementEditorOptionsPresenter;
import com.telrinex.gxt.foldermanager.client.presenter.FolderManagementEditorTextPresenter;
import com.telrinex.gxt.foldermanager.client.presenter.FolderManagementGridPresenter;
import com.google.gwt.user.client.ui.ResizeComposite;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;

/**
 * Main view of the folder manager: the grid of the current folder, or, while a file is edited, the editor with its buttons.
 */
public class FolderManagementView extends ResizeComposite {

	private final CardLayoutContainer cards;

	private final FolderManagementGridPresenter folderManagementGridPresenter;

	private final FolderManagementGridView folderManagementGridView;

	private final FolderManagementEditorTextView folderManagementEditorTextView;

	private final FolderManagementEditorOptionsView folderManagementEditorOptionsView;

	private final VerticalLayoutContainer editorPanel;

	/**
	 * @param controller {@link FolderManagementController}
	 */
	public FolderManagementView(final FolderManagementController controller) {
		folderManagementGridView = new FolderManagementGridView();
		folderManagementEditorTextView = new FolderManagementEditorTextView();
		folderManagementEditorOptionsView = new FolderManagementEditorOptionsView();
		new FolderManagementEditorTextPresenter(controller, folderManagementEditorTextView);
		new FolderManagementEditorOptionsPresenter(controller, folderManagementEditorOptionsView);
		folderManagementGridPresenter = new FolderManagementGridPresenter(controller, folderManagementGridView);
		editorPanel = new VerticalLayoutContainer();
		editorPanel.add(folderManagementEditorOptionsView, new VerticalLayoutData(1, -1));
		editorPanel.add(folderManagementEditorTextView, new VerticalLayoutData(1, 1));
		cards = new CardLayoutContainer();
		cards.add(folderManagementGridView);
		cards.add(editorPanel);
		cards.setActiveWidget(folderManagementGridView);
		initWidget(cards);
	}

	/**
	 * Shows the editor, or the grid of the current folder.
	 * 
	 * @param editMode true for the editor.
	 */
	public void showEditor(final boolean editMode) {
		cards.setActiveWidget(editMode ? editorPanel : folderManagementGridView);
	}

	/**
	 * Sizes the editor text to the space below the editor buttons.
	 */
	public void setEditorTextViewSize() {
		final int width = editorPanel.getOffsetWidth();
		final int height = editorPanel.getOffsetHeight() - folderManagementEditorOptionsView.getOffsetHeight();
		if (width > 0 && height > 0) {
			folderManagementEditorTextView.setEditorSize(width, height);
		}
	}

	public FolderManagementGridPresenter getFolderManagementGridPresenter() {
		return folderManagementGridPresenter;
	}

	public FolderManagementEditorTextView getFolderManagementEditorTextView() {
		return folderManagementEditorTextView;
	}

	public FolderManagementEditorOptionsView getFolderManagementEditorOptionsView() {
		return folderManagementEditorOptionsView;
	}
}
