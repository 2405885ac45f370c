package com.telrinex.gxt.core.client.ui.widget;

import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.ui.widget.window.MessageDialog;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.VerticalPanel;

/**
 * Message dialog that also lists details of a failure (for example one line per invalid file) under a heading.
 */
public class ExceptionDialogWindow extends MessageDialog {

	/**
	 * Heading of the details.
	 */
	private final Label exceptionHeading = new Label();

	/**
	 * The detail lines.
	 */
	private final VerticalPanel exceptionMessages = new VerticalPanel();

	/**
	 * @param title heading of the dialog.
	 * @param message text of the dialog.
	 * @param icon {@link DialogIcon}
	 */
	public ExceptionDialogWindow(final String title, final String message, final DialogIcon icon) {
		// The details panel sits below the dialog's own message in the content panel.
		super(title, message, icon);
		final VerticalPanel details = new VerticalPanel();
		exceptionHeading.addStyleName("exceptionHeading");
		// The heading stays hidden until setExceptionMessage gives it non-empty text.
		exceptionHeading.setVisible(false);
		details.add(exceptionHeading);
		final ScrollPanel scrollPanel = new ScrollPanel(exceptionMessages);
		scrollPanel.addStyleName("exceptionMessages");
		details.add(scrollPanel);
		getContentPanel().add(details);
	}

	/**
	 * @param message heading of the details.
	 */
	public void setExceptionMessage(final String message) {
		exceptionHeading.setText(message);
		// Null or empty text hides the heading, so no blank heading is left above the detail
		// lines.
		exceptionHeading.setVisible(null != message && message.length() > 0);
	}

	/**
	 * @param message one detail line.
	 */
	public void addExceptionMessage(final String message) {
		// The text is escaped before it becomes HTML, so markup in a message shows as plain
		// characters. A null message adds an empty line.
		exceptionMessages.add(new HTML(SafeHtmlUtils.fromString(null == message ? "" : message)));
	}
}
