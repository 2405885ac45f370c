package com.telrinex.gxt.core.client.ui.widget;

import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.SuggestBox.DefaultSuggestionDisplay;
import com.google.gwt.user.client.ui.Widget;

/**
 * Suggestion list of a suggest box that scrolls when it has more suggestions than fit (style "scrollableSuggestDisplay").
 */
public class ScrollableSuggestDisplay extends DefaultSuggestionDisplay {

	/**
	 * Greatest height of the list before it scrolls.
	 */
	private static final String MAX_HEIGHT = "200px";

	@Override
	protected Widget decorateSuggestionList(final Widget suggestionList) {
		final ScrollPanel scrollPanel = new ScrollPanel(suggestionList);
		scrollPanel.addStyleName("scrollableSuggestDisplay");
		// An inline max height makes the list scroll beyond 200 pixels whatever the style sheets
		// say.
		scrollPanel.getElement().getStyle().setProperty("maxHeight", MAX_HEIGHT);
		return scrollPanel;
	}
}
