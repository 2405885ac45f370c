package com.telrinex.gxt.foldermanager.client.view;

import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.foldermanager.client.presenter.FolderManagementEditorOptionsPresenter;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

/**
 * Buttons of the text editor: back up to the folder, and save.
 */
public class FolderManagementEditorOptionsView extends View<FolderManagementEditorOptionsPresenter> {

	/**
	 * A field so setSaveEnabled can reach it. The up button stays local because it never changes.
	 */
	private TextButton saveButton;

	@Override
	public void initialize() {
		final TextButton upButton = new TextButton(LocaleDictionary.getConstantValue("up"));
		upButton.addSelectHandler(new SelectHandler() {

			@Override
			public void onSelect(final SelectEvent event) {
				presenter.onUpClicked();
			}
		});
		saveButton = new TextButton(LocaleDictionary.getConstantValue("save"));
		saveButton.addSelectHandler(new SelectHandler() {

			@Override
			public void onSelect(final SelectEvent event) {
				presenter.onSaveClicked();
			}
		});
		// Save starts disabled. The text view enables it on the first key-up after a file is
		// shown.
		saveButton.setEnabled(false);
		final ToolBar toolBar = new ToolBar();
		toolBar.add(upButton);
		toolBar.add(saveButton);
		initWidget(toolBar);
	}

	/**
	 * @param enabled whether the save button can be pressed.
	 */
	public void setSaveEnabled(final boolean enabled) {
		// Valid only after initialize has created the button.
		saveButton.setEnabled(enabled);
	}
}
