package com.telrinex.gxt.core.client.ui.widget;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;

/**
 * Panel listing texts (for example the reasons a value failed validation), one label after another, with optional line breaks.
 */
public class ListWidget extends FlowPanel {

	/**
	 * @param text text of a label added.
	 */
	public void addLabel(final String text) {
		final Label label = new Label(text);
		label.addStyleName("listWidgetLabel");
		add(label);
	}

	/**
	 * @param text text of a label added.
	 * @param style style name of the label, for example the severity of a validation failure.
	 */
	public void addLabel(final String text, final String style) {
		final Label label = new Label(text);
		label.addStyleName("listWidgetLabel");
		// A null style is skipped and so is an empty one, because GWT rejects an empty style name.
		if (null != style && !style.isEmpty()) {
			label.addStyleName(style);
		}
		add(label);
	}

	/**
	 * Adds a line break.
	 */
	public void addBreak() {
		// The markup is a constant, so no text is ever read as HTML here.
		add(new HTML("<br/>"));
	}

	/**
	 * Replaces the content by one text.
	 * 
	 * @param text the text.
	 */
	public void setText(final String text) {
		// Every label and break goes, so only the one text remains.
		clear();
		addLabel(text);
	}

	/**
	 * @param text text of an item (a label) added.
	 */
	public void addItem(final String text) {
		// An item is the same as a label: it gets the same style and is added in the same order.
		addLabel(text);
	}
}
