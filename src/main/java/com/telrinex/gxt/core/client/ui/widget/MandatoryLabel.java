package com.telrinex.gxt.core.client.ui.widget;

import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.HTML;

/**
 * Label of a mandatory field: its text followed by a red asterisk.
 */
public class MandatoryLabel extends HTML {

	/**
	 * Text of the label, without the asterisk.
	 */
	private String labelText;

	/**
	 * Creates an empty label.
	 */
	public MandatoryLabel() {
		// There is no asterisk until setLabelText is called.
		super();
	}

	/**
	 * @param labelText text of the label.
	 */
	public MandatoryLabel(final String labelText) {
		super();
		setLabelText(labelText);
	}

	/**
	 * @param labelText text of the label, shown followed by the mandatory mark.
	 */
	public void setLabelText(final String labelText) {
		this.labelText = labelText;
		final SafeHtmlBuilder builder = new SafeHtmlBuilder();
		// The text is escaped, so it is always shown literally and never as markup. A null text
		// shows as empty but is still stored as null.
		builder.appendEscaped(null == labelText ? "" : labelText);
		builder.appendHtmlConstant("<span class=\"mandatoryStar\" style=\"color:red\">*</span>");
		setHTML(builder.toSafeHtml());
	}

	/**
	 * @return the text of the label, without the mandatory mark.
	 */
	public String getLabelText() {
		return labelText;
	}
}
