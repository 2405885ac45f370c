package com.telrinex.gxt.core.client.ui.widget;

import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.Style.LayoutRegion;
import com.sencha.gxt.widget.core.client.SplitBar;
import com.sencha.gxt.widget.core.client.Component;

import java.util.HashMap;
import java.util.Map;

/**
 * Border layout container of the application views.
 */
public class BorderLayoutContainer extends com.sencha.gxt.widget.core.client.container.BorderLayoutContainer {

	/**
	 * Split bar of each region's widget.
	 */
	private final Map<Widget, SplitBar> splitBars = new HashMap<Widget, SplitBar>();

	/**
	 * Creates an empty border layout.
	 */
	public BorderLayoutContainer() {
		super();
	}

	/**
	 * @param region a region of the layout.
	 * @return the split bar of the region, null if it has none.
	 */
	public SplitBar getSplitBar(final LayoutRegion region) {
		Widget widget = null;
		if (null != region) {
			switch (region) {
				case NORTH:
					widget = getNorthWidget();
					break;
				case SOUTH:
					widget = getSouthWidget();
					break;
				case EAST:
					widget = getEastWidget();
					break;
				case WEST:
					widget = getWestWidget();
					break;
				default:
					break;
			}
		}
		// The split bar is found by the widget now in the region, so the center region always
		// gives null.
		return null == widget ? null : splitBars.get(widget);
	}

	@Override
	protected SplitBar createSplitBar(final Component component) {
		final SplitBar splitBar = super.createSplitBar(component);
		// Every split bar the layout creates is recorded against its component, so getSplitBar can
		// find it later.
		splitBars.put(component, splitBar);
		return splitBar;
	}
}
