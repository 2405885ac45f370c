package com.telrinex.gxt.foldermanager.client.widget;

import com.sencha.gxt.widget.core.client.form.TextArea;

/**
 * The FolderManagementEditorText class to extend the behavior of TextArea
 */
public class FolderManagementEditorText extends TextArea {

  /**
   * Flag to set modification in {@link FolderManagementEditorText}
   */
  private boolean isTextAreaModified;

  /**
   * Getter method for isTextAreaModified
   *
   * @return {@link boolean}
   */
  public boolean isEditorTextModified() {
    // Nothing in this class sets the flag when the text changes; callers must set and clear it
    // themselves.
    return isTextAreaModified;
  }

  /**
   * To set isTextAreaModified
   *
   * @param isTextAreaModified
   */
  public void setEditorTextModified(final boolean isTextAreaModified) {
    this.isTextAreaModified = isTextAreaModified;
  }

}
