package com.telrinex.dcma.gwt.core.shared;

import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.ui.widget.window.MessageDialog;
import com.telrinex.gxt.core.client.util.DialogUtil;

/**
 * Dialogs of the older (dcma.gwt) screens; see {@link DialogUtil}.
 */
public final class ConfirmationDialogUtil {

	private ConfirmationDialogUtil() {
	}

	/**
	 * @param message text of the dialog.
	 * @param title heading of the dialog.
	 * @param isMessageOnly true for a message with an OK button (an error), false for a confirmation with OK and CANCEL.
	 * @return the shown dialog.
	 */
	public static MessageDialog showConfirmationDialog(final String message, final String title, final boolean isMessageOnly) {
		final MessageDialog dialog;
		if (isMessageOnly) {
			// DialogUtil takes the title before the message, the reverse of this method's
			// parameters.
			dialog = DialogUtil.showMessageDialog(title, message, DialogIcon.ERROR);
		} else {
			// Shows OK and CANCEL. The caller reads the answer from the returned dialog.
			dialog = DialogUtil.showConfirmationDialog(title, message, DialogIcon.QUESTION_MARK);
		}
		return dialog;
	}
}
