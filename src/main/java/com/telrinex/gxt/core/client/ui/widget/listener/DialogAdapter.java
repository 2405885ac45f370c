package com.telrinex.gxt.core.client.ui.widget.listener;

/**
 * {@link DialogListener} whose methods do nothing, so that a caller overrides only the buttons it handles.
 */
public class DialogAdapter implements DialogListener {

	/**
	 * A button whose method is not overridden does nothing when pressed.
	 */
	@Override
	public void onOkClick() {
		// nothing by default.
	}

	@Override
	public void onYesClick() {
		// nothing by default.
	}

	@Override
	public void onCancelClick() {
		// nothing by default.
	}

	@Override
	public void onCloseClick() {
		// nothing by default.
	}
}
