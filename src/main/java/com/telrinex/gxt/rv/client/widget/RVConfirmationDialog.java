package com.telrinex.gxt.rv.client.widget;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.ui.widget.window.MessageDialog;
import com.google.gwt.user.client.Cookies;
import com.google.gwt.user.client.ui.CheckBox;
import com.sencha.gxt.widget.core.client.button.TextButton;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Confirmation dialog (OK, CANCEL) of the review validate screens with a "do not show again" check box: when it is ticked and one
 * of the recording buttons is pressed, the answer is kept in a cookie named by the user recording identifier.
 */
public class RVConfirmationDialog extends MessageDialog {

	private static final String COOKIE_VALUE = "true";

	/**
	 * 365 days: 365 * 24 * 60 * 60 * 1000 = 31,536,000,000 ms. That is past the int range, hence
	 * the long literal 365L.
	 */
	private static final long COOKIE_LIFE_MILLIS = 365L * 24 * 60 * 60 * 1000;

	private final CheckBox doNotShowCheckBox;

	private String userRecordingIdentifier;

	/**
	 * By default only OK is recorded, so CANCEL with the box ticked writes no cookie.
	 */
	private List<PredefinedButton> responseRecordingButtons = Arrays.asList(PredefinedButton.OK);

	/**
	 * @param title heading.
	 * @param message text.
	 */
	public RVConfirmationDialog(final String title, final String message) {
		super(title, message, DialogIcon.QUESTION_MARK, PredefinedButton.OK, PredefinedButton.CANCEL);
		doNotShowCheckBox = new CheckBox(LocaleDictionary.getConstantValue("do_not_show_again"));
		doNotShowCheckBox.addStyleName("doNotShowAgainCheckBox");
		// Index 0 puts the check box before the OK and CANCEL buttons.
		getButtonBar().insert(doNotShowCheckBox, 0);
		// wide enough for the check box and both buttons.
		setWidth(420);
	}

	/**
	 * @param identifier name of the cookie recording the answer.
	 */
	public void setUserRecordingIdentfier(final String identifier) {
		this.userRecordingIdentifier = identifier;
	}

	/**
	 * @param buttons the buttons whose press is recorded.
	 */
	public void setResponseRecordingButtons(final PredefinedButton... buttons) {
		// Replaces the default list; called with no buttons, no press is ever recorded.
		this.responseRecordingButtons = Arrays.asList(buttons);
	}

	@Override
	protected void onButtonPressed(final TextButton textButton) {
		final PredefinedButton button = getPredefinedButton(textButton);
		// No cookie without an identifier. The value is compared with TRUE, so a null value counts
		// as unticked.
		if (null != userRecordingIdentifier && Boolean.TRUE.equals(doNotShowCheckBox.getValue())
				&& responseRecordingButtons.contains(button)) {
			Cookies.setCookie(userRecordingIdentifier, COOKIE_VALUE, new Date(new Date().getTime() + COOKIE_LIFE_MILLIS));
		}
		super.onButtonPressed(textButton);
	}

	/**
	 * @param identifier name of the cookie.
	 * @return true when the user asked not to see the dialog of this identifier again.
	 */
	public static boolean isCookieEnabled(final String identifier) {
		// Only the exact value "true" counts; a missing cookie or any other value means the dialog
		// is shown.
		return null != identifier && COOKIE_VALUE.equals(Cookies.getCookie(identifier));
	}
}
