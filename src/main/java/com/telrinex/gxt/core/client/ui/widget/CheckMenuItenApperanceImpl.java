/*
 * Gives check menu items a look that differs from the default only in the checked and unchecked
 * icons. Every other appearance call is forwarded to the default appearance created by deferred
 * binding, so rendering, text, icons, sub menus and activation behave as usual. The two icon
 * methods instead build image resources that point at SVG files by URL, and each call builds a new
 * resource object.
 */
package com.telrinex.gxt.core.client.ui.widget;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.resources.client.impl.ImageResourcePrototype;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeUri;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.XElement;
import com.sencha.gxt.widget.core.client.menu.CheckMenuItem;

public class CheckMenuItenApperanceImpl implements CheckMenuItem.CheckMenuItemAppearance {
	
	/**
	 * This is created once and shared by every instance of this class, and it is the target of all
	 * forwarded calls.
	 */
	static CheckMenuItem.CheckMenuItemAppearance appearance = GWT.<CheckMenuItem.CheckMenuItemAppearance> create(CheckMenuItem.CheckMenuItemAppearance.class);

	@Override
	public void onAddSubMenu(XElement parent) {
		appearance.onAddSubMenu(parent);
	}

	@Override
	public void onRemoveSubMenu(XElement parent) {
		appearance.onRemoveSubMenu(parent);
	}

	@Override
	public void render(SafeHtmlBuilder result) {
		appearance.render(result);
	}

	@Override
	public void setIcon(XElement parent, ImageResource icon) {
		appearance.setIcon(parent, icon);
	}

	@Override
	public void setText(XElement parent, String text, boolean asHtml) {
		appearance.setText(parent, text, asHtml);
	}

	@Override
	public void setWidget(XElement parent, Widget widget) {
		appearance.setWidget(parent, widget);
	}
	
	@Override
	public void onActivate(XElement parent) {
		appearance.onActivate(parent);
	}

	@Override
	public void onDeactivate(XElement parent) {
		appearance.onDeactivate(parent);
	}

	@Override
	public void applyChecked(XElement parent, boolean state) {
		appearance.applyChecked(parent, state);
	}

	@Override
	public ImageResource checked() {
		 
		// The image is loaded by this fixed application-relative path instead of from a bundled
		// resource.
		final SafeUri checkSelectedIconUri = new SafeUri() {
			
			@Override
			public String asString() {
				return "/dcma/images/selected.svg";
			}
		};
		// The arguments are an empty name, the URI, left 0, top -3, width 16, height 20, not
		// animated and not lossy.
		return new ImageResourcePrototype("", checkSelectedIconUri, 0, -3, 16, 20, false, false);
	}

	@Override
	public ImageResource radio() {
		// Radio items keep the default icon; only the check states are replaced.
		return appearance.radio();
	}

	@Override
	public ImageResource unchecked() {
		final SafeUri checkUnSelectedIconUri = new SafeUri() {
			
			@Override
			public String asString() {
				return "/dcma/images/Unselected.svg";
			}
		};
		// This has the same offsets as the checked icon, but it is 14 pixels wide instead of 16.
		return new ImageResourcePrototype("", checkUnSelectedIconUri, 0, -3, 14, 20, false, false);
	}

}
