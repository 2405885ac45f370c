package com.telrinex.gxt.core.client.ui.widget.window;

import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.VerticalPanel;

/**
 * Dialog showing a message with an icon and an OK button, which hides it.
 */
public class MessageDialog extends DialogWindow {

	/**
	 * Shows the message text.
	 */
	private final HTML messageHtml = new HTML();

	/**
	 * Shows the icon.
	 */
	private final Image iconImage = new Image();

	/**
	 * Holds the icon and message row, and any further content of sub classes.
	 */
	private final VerticalPanel contentPanel = new VerticalPanel();

	/**
	 * @param title heading of the dialog.
	 * @param message text of the dialog.
	 * @param icon {@link DialogIcon}, may be null.
	 */
	public MessageDialog(final String title, final String message, final DialogIcon icon) {
		this(title, message, icon, PredefinedButton.OK);
	}

	/**
	 * @param title heading of the dialog.
	 * @param message text of the dialog.
	 * @param icon {@link DialogIcon}, may be null.
	 * @param buttons the buttons of the dialog.
	 */
	protected MessageDialog(final String title, final String message, final DialogIcon icon, final PredefinedButton... buttons) {
		super();
		// Modal, so the page under the dialog cannot be used until the dialog is hidden.
		setModal(true);
		setResizable(false);
		setHeadingText(title);
		setPredefinedButtons(buttons);
		final HorizontalPanel panel = new HorizontalPanel();
		panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		panel.setSpacing(5);
		panel.add(iconImage);
		panel.add(messageHtml);
		// The icon and message widgets are field initialisers, so they exist before these setters
		// fill them.
		setIcon(icon);
		setMessage(message);
		contentPanel.add(panel);
		add(contentPanel);
		// Every button hides the dialog, including OK, CLOSE and CANCEL in sub classes.
		setHideOnButtonClick(true);
	}

	/**
	 * @return the panel holding the content of the dialog.
	 */
	protected VerticalPanel getContentPanel() {
		return contentPanel;
	}

	/**
	 * @param message text of the dialog (HTML).
	 */
	public void setMessage(final String message) {
		// The message is set as HTML without escaping; only line breaks become <br/>. Plain text
		// containing < or & is read as markup unless it is passed through
		// HTMLDomUtil.makeTextHTMLParsable first.
		messageHtml.setHTML(null == message ? "" : message.replace("\n", "<br/>"));
	}

	/**
	 * @param icon {@link DialogIcon}, null for none.
	 */
	public void setIcon(final DialogIcon icon) {
		// A null icon hides the image instead of leaving the previous one shown.
		iconImage.setVisible(null != icon);
		if (null != icon) {
			iconImage.setResource(icon.getImage());
		}
	}

	/**
	 * @param text text of the OK button.
	 */
	public void setButtonText(final String text) {
		setOkButtonText(text);
	}

	/**
	 * @param text text of the OK button.
	 */
	public void setOkButtonText(final String text) {
		setButtonText(PredefinedButton.OK, text);
	}

	/**
	 * @param button {@link PredefinedButton}
	 * @param text text of the button, if the dialog has it.
	 */
	protected void setButtonText(final PredefinedButton button, final String text) {
		// A button that this dialog was not built with is ignored silently.
		if (getPredefinedButtons().contains(button) && null != getButton(button)) {
			getButton(button).setText(text);
		}
	}
}
