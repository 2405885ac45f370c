package com.telrinex.gxt.core.client.ui.widget.listener;

/**
 * Listener told which button of a dialog was pressed.
 */
public interface DialogListener {

	/**
	 * Called when the OK button is pressed.
	 */
	void onOkClick();

	/**
	 * Called when the YES button is pressed.
	 */
	void onYesClick();

	/**
	 * Called when the CANCEL button (or NO) is pressed.
	 */
	void onCancelClick();

	/**
	 * Called when the CLOSE button is pressed.
	 */
	void onCloseClick();
}
