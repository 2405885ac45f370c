package com.telrinex.gxt.rv.client.widget;

/**
 * Confirmation dialog of the line item matching screen.
 */
public class LIMConfirmationDialog extends RVConfirmationDialog {

	/**
	 * @param title heading.
	 * @param message text.
	 */
	public LIMConfirmationDialog(final String title, final String message) {
		// Behaves exactly as RVConfirmationDialog, including the cookie kept by the check box.
		super(title, message);
	}
}
