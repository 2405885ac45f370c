package com.telrinex.gxt.core.client.ui.widget.window;

/**
 * Dialog asking the user to confirm: OK and CANCEL buttons, and optionally a CLOSE button in between (for example save,
 * discard, cancel). The pressed button is passed on to the dialog listener and hides the dialog.
 */
public class ConfirmationDialog extends MessageDialog {

	/**
	 * @param title heading of the dialog.
	 * @param message text of the dialog.
	 * @param icon {@link DialogIcon}
	 */
	public ConfirmationDialog(final String title, final String message, final DialogIcon icon) {
		this(title, message, false, icon);
	}

	/**
	 * @param title heading of the dialog.
	 * @param message text of the dialog.
	 * @param closeButtonVisible whether the CLOSE button is shown between OK and CANCEL.
	 * @param icon {@link DialogIcon}
	 */
	public ConfirmationDialog(final String title, final String message, final boolean closeButtonVisible, final DialogIcon icon) {
		// The buttons are passed in the order OK, CLOSE, CANCEL, which puts CLOSE between the
		// other two.
		super(title, message, icon, closeButtonVisible ? new PredefinedButton[] {PredefinedButton.OK, PredefinedButton.CLOSE,
			PredefinedButton.CANCEL} : new PredefinedButton[] {PredefinedButton.OK, PredefinedButton.CANCEL});
	}

	/**
	 * @param text text of the CANCEL button.
	 */
	public void setCancelButtonText(final String text) {
		setButtonText(PredefinedButton.CANCEL, text);
	}

	/**
	 * @param text text of the CLOSE button.
	 */
	public void setCloseButtonText(final String text) {
		// Has no effect on a dialog built without the CLOSE button, since setButtonText skips
		// buttons the dialog lacks.
		setButtonText(PredefinedButton.CLOSE, text);
	}
}
