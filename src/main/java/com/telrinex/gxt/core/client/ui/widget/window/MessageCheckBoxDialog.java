package com.telrinex.gxt.core.client.ui.widget.window;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.google.gwt.user.client.Cookies;
import com.google.gwt.user.client.ui.CheckBox;
import com.sencha.gxt.widget.core.client.button.TextButton;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Message dialog with a "do not show again" check box. When the user ticks it and presses one of the response recording buttons,
 * a cookie named by the user recording identifier is set, and {@link #isCookieEnabled(String)} then tells callers to skip the
 * dialog.
 */
public class MessageCheckBoxDialog extends MessageDialog {

	/**
	 * Value stored in the cookie.
	 */
	private static final String COOKIE_VALUE = "true";

	/**
	 * Cookie lifetime: one year.
	 */
	private static final long COOKIE_LIFE_MILLIS = 365L * 24 * 60 * 60 * 1000;

	/**
	 * The "do not show again" check box.
	 */
	private final CheckBox doNotShowCheckBox;

	/**
	 * Name of the cookie recording the choice.
	 */
	private String userRecordingIdentifier;

	/**
	 * Buttons whose press records the choice.
	 */
	private List<PredefinedButton> responseRecordingButtons = Arrays.asList(PredefinedButton.OK);

	/**
	 * @param title heading of the dialog.
	 * @param message text of the dialog.
	 * @param icon {@link DialogIcon}
	 */
	public MessageCheckBoxDialog(final String title, final String message, final DialogIcon icon) {
		super(title, message, icon, PredefinedButton.OK);
		doNotShowCheckBox = new CheckBox(LocaleDictionary.getConstantValue("do_not_show_again"));
		doNotShowCheckBox.addStyleName("doNotShowAgainCheckBox");
		// Inserted at index 0, so the check box comes before the buttons in the bar.
		getButtonBar().insert(doNotShowCheckBox, 0);
	}

	/**
	 * @param identifier name of the cookie recording the choice.
	 */
	public void setUserRecordingIdentfier(final String identifier) {
		this.userRecordingIdentifier = identifier;
	}

	/**
	 * @param buttons buttons whose press records the choice.
	 */
	public void setResponseRecordingButtons(final PredefinedButton... buttons) {
		// Replaces the default of OK only. Called with no buttons, no press records the choice.
		this.responseRecordingButtons = Arrays.asList(buttons);
	}

	@Override
	protected void onButtonPressed(final TextButton textButton) {
		final PredefinedButton button = getPredefinedButton(textButton);
		// Records only when an identifier was set, the box is ticked and the pressed button is in
		// the list. getValue may return null, hence Boolean.TRUE.equals.
		if (null != userRecordingIdentifier && Boolean.TRUE.equals(doNotShowCheckBox.getValue())
				&& responseRecordingButtons.contains(button)) {
			// One year is 31,536,000,000 ms, so the product must be a long. The expiry counts from
			// the press.
			Cookies.setCookie(userRecordingIdentifier, COOKIE_VALUE, new Date(new Date().getTime() + COOKIE_LIFE_MILLIS));
		}
		// The cookie is written before the base handling, so the choice is already stored when the
		// press is passed on.
		super.onButtonPressed(textButton);
	}

	/**
	 * @param identifier name of the cookie.
	 * @return true if the user chose not to see the dialog again.
	 */
	public static boolean isCookieEnabled(final String identifier) {
		// Only the exact value "true" counts. A cookie with any other value, or a null identifier,
		// gives false.
		return null != identifier && COOKIE_VALUE.equals(Cookies.getCookie(identifier));
	}
}
