package com.telrinex.gxt.rv.client.util;

import com.telrinex.gxt.rv.client.widget.RVConfirmationDialog;

/**
 * Dialogs of the review validate screens.
 */
public final class RVDialogUtil {

	private RVDialogUtil() {
	}

	/**
	 * Shows a confirmation dialog (OK, CANCEL) in the middle of the screen.
	 * 
	 * @param title heading.
	 * @param message text.
	 * @return the shown dialog.
	 */
	public static RVConfirmationDialog showConfirmationDialog(final String title, final String message) {
		final RVConfirmationDialog confirmationDialog = new RVConfirmationDialog(title, message);
		confirmationDialog.show();
		confirmationDialog.center();
		// The dialog is returned already shown and centered, so callers only attach their OK and
		// CANCEL handlers.
		return confirmationDialog;
	}
}
