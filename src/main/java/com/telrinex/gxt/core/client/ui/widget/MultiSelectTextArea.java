package com.telrinex.gxt.core.client.ui.widget;

import java.util.List;

/**
 * This is a multi text select area for the suggestion token separated values.
 * 
 */
public class MultiSelectTextArea extends AutoSuggestTextArea {

	/**
	 * Instantiates a new multi select text area.
	 * 
	 * @param suggestionTokenList {@link List}
	 */
	public MultiSelectTextArea(List<String> suggestionTokenList) {
		// The token list is handed to AutoSuggestTextArea unchanged at construction.
		setSuggestionTokenList(suggestionTokenList);
	}
}
