package com.telrinex.gxt.core.client.ui.widget.listener;

/**
 * Listener of the suggest regex view, asked to lay out the dialog holding it when its content changed size.
 */
public interface AddSuggestRegexDialogWindowListener {

	/**
	 * Lays out the dialog again.
	 */
	void layout();
}
