package com.telrinex.gxt.core.client.util;

import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.ui.widget.window.MessageCheckBoxDialog;
import com.telrinex.gxt.core.client.ui.widget.window.MessageDialog;

/**
 * Creates, shows and returns the standard dialogs of the application.
 */
public final class DialogUtil {

	private DialogUtil() {
	}

	/**
	 * Shows a message dialog without icon.
	 * 
	 * @param title heading.
	 * @param message text.
	 * @return the shown dialog.
	 */
	public static MessageDialog showMessageDialog(final String title, final String message) {
		// Passes a null icon, which hides the icon image.
		return showMessageDialog(title, message, null);
	}

	/**
	 * Shows a message dialog.
	 * 
	 * @param title heading.
	 * @param message text.
	 * @param icon {@link DialogIcon}
	 * @return the shown dialog.
	 */
	public static MessageDialog showMessageDialog(final String title, final String message, final DialogIcon icon) {
		final MessageDialog messageDialog = new MessageDialog(title, message, icon);
		messageDialog.show();
		// Centred after show, once the dialog is rendered and its size is known.
		messageDialog.center();
		return messageDialog;
	}

	/**
	 * Shows a confirmation dialog (OK, CANCEL) with the question icon.
	 * 
	 * @param title heading.
	 * @param message text.
	 * @return the shown dialog.
	 */
	public static ConfirmationDialog showConfirmationDialog(final String title, final String message) {
		// Defaults to the question icon and no CLOSE button.
		return showConfirmationDialog(title, message, false, DialogIcon.QUESTION_MARK);
	}

	/**
	 * Shows a confirmation dialog (OK, CANCEL).
	 * 
	 * @param title heading.
	 * @param message text.
	 * @param icon {@link DialogIcon}
	 * @return the shown dialog.
	 */
	public static ConfirmationDialog showConfirmationDialog(final String title, final String message, final DialogIcon icon) {
		return showConfirmationDialog(title, message, false, icon);
	}

	/**
	 * Shows a confirmation dialog.
	 * 
	 * @param title heading.
	 * @param message text.
	 * @param closeButtonVisible whether a CLOSE button is shown between OK and CANCEL.
	 * @param icon {@link DialogIcon}
	 * @return the shown dialog.
	 */
	public static ConfirmationDialog showConfirmationDialog(final String title, final String message,
			final boolean closeButtonVisible, final DialogIcon icon) {
		final ConfirmationDialog confirmationDialog = new ConfirmationDialog(title, message, closeButtonVisible, icon);
		confirmationDialog.show();
		confirmationDialog.center();
		return confirmationDialog;
	}

	/**
	 * Shows a message dialog with a "do not show again" check box.
	 * 
	 * @param title heading.
	 * @param message text.
	 * @return the shown dialog.
	 */
	public static MessageCheckBoxDialog showMessageCheckBoxDialog(final String title, final String message) {
		// Always shows the dialog. Callers check isCookieEnabled first and set the user recording
		// identifier, or ticking the box records nothing.
		final MessageCheckBoxDialog messageDialog = new MessageCheckBoxDialog(title, message, DialogIcon.INFO);
		messageDialog.show();
		messageDialog.center();
		return messageDialog;
	}

	/**
	 * @param identifier identifier of a {@link MessageCheckBoxDialog}.
	 * @return true if the user chose not to see that dialog again.
	 */
	public static boolean isCookieEnabled(final String identifier) {
		return MessageCheckBoxDialog.isCookieEnabled(identifier);
	}
}
