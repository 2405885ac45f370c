package com.telrinex.gxt.foldermanager.client.view;

import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.core.shared.dto.FileEditorWrapper;
import com.telrinex.gxt.foldermanager.client.presenter.FolderManagementEditorTextPresenter;
import com.telrinex.gxt.foldermanager.client.widget.FolderManagementEditorText;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;

/**
 * Text editor of the folder manager: shows the content of the open file and marks it modified on typing.
 */
public class FolderManagementEditorTextView extends View<FolderManagementEditorTextPresenter> {

	private FolderManagementEditorText editorText;

	@Override
	public void initialize() {
		editorText = new FolderManagementEditorText();
		editorText.setWidth("100%");
		editorText.setHeight("100%");
		editorText.addKeyUpHandler(new KeyUpHandler() {

			@Override
			public void onKeyUp(final KeyUpEvent event) {
				// Only the first key-up after loading changes state, so the save button is not
				// re-enabled on every key. Any key, arrows included, marks the text modified.
				if (!editorText.isEditorTextModified()) {
					editorText.setEditorTextModified(true);
					presenter.setSaveEnabled(true);
				}
			}
		});
		initWidget(editorText);
	}

	/**
	 * Shows the content of the opened file, unmodified.
	 * 
	 * @param wrapper {@link FileEditorWrapper} the opened file.
	 */
	public void initializeTextView(final FileEditorWrapper wrapper) {
		// A null wrapper shows empty text.
		editorText.setValue(null == wrapper ? "" : wrapper.getFileData());
		// A freshly loaded file starts unmodified with save disabled. The resize comes after the
		// content is set.
		setTextModified(false);
		presenter.setSaveEnabled(false);
		presenter.resizeEditorText();
	}

	/**
	 * @return true if the text was changed since it was opened or saved.
	 */
	public boolean isTextModified() {
		return editorText.isEditorTextModified();
	}

	/**
	 * @param modified whether the text was changed since it was opened or saved.
	 */
	public void setTextModified(final boolean modified) {
		editorText.setEditorTextModified(modified);
	}

	/**
	 * @return {@link String} the text of the editor.
	 */
	public String getTextData() {
		return editorText.getCurrentValue();
	}

	/**
	 * @param width width of the editor in pixels.
	 * @param height height of the editor in pixels.
	 */
	public void setEditorSize(final int width, final int height) {
		editorText.setPixelSize(width, height);
	}
}
