/*
 * Extends the GXT text field with a stored on-focus value and an optional warning state shown
 * through a ValidationSideErrorHandler. Warnings only work after setWarning creates that handler;
 * before then, showWarning and clearWarning do nothing.
 */
package com.telrinex.gxt.core.client.ui.widget;

import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.cell.core.client.form.TextInputCell;

import java.util.List;

public class TextField extends com.sencha.gxt.widget.core.client.form.TextField {
	
	private String onFocusValue;

	public TextField() {
		super();
	}
	
	public TextField(TextInputCell cell) {
		super(cell);
	}
	
	@Override
	public void setErrors(final List<EditorError> errors) {
		
		super.setErrors(errors);
	}
	
	public String getOnFocusValue() {
		return onFocusValue;
	}
	public void setOnFocusValue(String onFocusValue) {
		this.onFocusValue = onFocusValue;
	}
	
	private ValidationSideErrorHandler warningSupport = null;
	private boolean showingWarning = false;
	
	public boolean isWarning() {
    return warningSupport != null;

  }
	
	@Override
	public void markInvalid(String msg) {
		// Any warning is cleared before the error is marked, so the field never shows a warning
		// and an error together.
		if (warningSupport != null) {
			clearWarning();
		}
	  super.markInvalid(msg);
	}

	public void setWarning() {
    // Each call replaces the handler. isWarning only reports that a handler exists, while
    // isShowingWarning tracks the shown state.
    warningSupport = new ValidationSideErrorHandler(this);
  }

	public void showWarning(String msg) {
    if (isWarning()) {
    	showingWarning = true;
      warningSupport.markWarning(msg);
    }
  }

	public void clearWarning() {
    if (isWarning()) {
    	showingWarning = false;
      warningSupport.clearWarning();
    }
	}
	
	public boolean isShowingWarning() {
		return showingWarning;
	}
	
	

}
