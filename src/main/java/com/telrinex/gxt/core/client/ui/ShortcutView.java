/*
 * Shows one keyboard shortcut as a UiBinder-built composite, with one label for the shortcut name
 * and one for its value, and a style class on the value label built from a base name plus an
 * optional suffix.
 */
package com.telrinex.gxt.core.client.ui;

import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiConstructor;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

public class ShortcutView extends Composite {

	interface Binder extends UiBinder<Widget, ShortcutView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected Label shortcutName;

	@UiField
	protected Label shortcutValue;

	private String shortCutLabelCss = "shortcutValueLabel";

	@UiConstructor
	public ShortcutView(final String name, final String value, final String cssSuffix) {
		super();
		initWidget(binder.createAndBindUi(this));
		shortcutName.setText(name);
		shortcutValue.setText(value);
		// Adds a single class made by joining the base name and the suffix with
		// StringUtil.concatenate; the plain base class is not added in this case.
		shortcutValue.addStyleName(StringUtil.concatenate(shortCutLabelCss, cssSuffix));
	}

	@UiConstructor
	public ShortcutView(final String name, final String value) {
		super();
		initWidget(binder.createAndBindUi(this));
		shortcutName.setText(name);
		shortcutValue.setText(value);
		shortcutValue.addStyleName(shortCutLabelCss);
	}
}
