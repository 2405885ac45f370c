package com.telrinex.gxt.core.client.ui.widget;

import com.google.gwt.user.client.ui.Frame;

/**
 * Dialog showing a page (for example a help page) in a frame.
 */
public class ExternalDialogApp extends DialogWindow {

	/**
	 * Shows the page.
	 */
	private final Frame frame;

	/**
	 * @param url address of the page shown.
	 */
	public ExternalDialogApp(final String url) {
		super(false, null, PredefinedButton.CLOSE);
		frame = new Frame(url);
		// The frame fills the dialog, so resizing the dialog resizes the page area with it.
		frame.setSize("100%", "100%");
		frame.addStyleName("externalDialogFrame");
		add(frame);
		setResizable(true);
		// The close button hides the dialog.
		setHideOnButtonClick(true);
	}

	/**
	 * @param url address of the page shown.
	 */
	public void setUrl(final String url) {
		frame.setUrl(url);
	}

	/**
	 * @return the address of the page shown.
	 */
	public String getUrl() {
		return frame.getUrl();
	}
}
