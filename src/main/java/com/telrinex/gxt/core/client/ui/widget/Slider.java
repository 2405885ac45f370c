/*
 * A GXT slider that adds the "slider" style and calls redraw whenever a DOM click reaches the
 * widget.
 */
package com.telrinex.gxt.core.client.ui.widget;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

public class Slider extends com.sencha.gxt.widget.core.client.Slider {

	public Slider() {
		super();
		this.addStyleName("slider");
		addDomHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				redraw();				
			}
		}, ClickEvent.getType());
	}
}
