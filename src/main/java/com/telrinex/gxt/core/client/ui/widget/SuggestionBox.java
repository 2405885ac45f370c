package com.telrinex.gxt.core.client.ui.widget;

import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.user.client.ui.MultiWordSuggestOracle;
import com.google.gwt.user.client.ui.SuggestBox;
import com.google.gwt.user.client.ui.SuggestOracle;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.ValueBoxBase;

import java.util.Collection;

/**
 * Custom widget for showing a styled suggestion box.
 * 
 * @see SuggestBox
 * @see MultiWordSuggestOracle
 */
public class SuggestionBox extends SuggestBox {

	public SuggestionBox() {
		// By default suggestions are matched word by word and typed into a plain TextBox.
		this(new MultiWordSuggestOracle());
	}

	/**
	 * Instantiates a custom suggestion box object based on passes suggestOracle.
	 * 
	 * @param suggestOracle
	 *            : object of SuggestOracle
	 * @see SuggestOracle
	 */
	public SuggestionBox(final SuggestOracle suggestOracle) {
		this(suggestOracle, new TextBox());
	}

	/**
	 * Instantiates a custom suggestion box object based on passes suggestOracle and text box to be rendered to display the suggestions.
	 * 
	 * @param suggestOracle
	 *            : object of SuggestOracle.
	 * @param valueBox
	 *            : object of ValueBoxBase based on value of type String.
	 * @see SuggestOracle
	 * @see ValueBoxBase
	 */
	public SuggestionBox(final SuggestOracle suggestOracle, final ValueBoxBase<String> valueBox) {
		// Every constructor ends here, so suggestions always appear in a ScrollableSuggestDisplay.
		super(suggestOracle, valueBox, new ScrollableSuggestDisplay());
	}

	/**
	 * Indirectly adds the suggestions to the SuggestOracle object of this Suggest Box.
	 * 
	 * <p>
	 * The suggestions can be added only when SuggestOracle is of type MultiWordSuggestOracle.
	 * <p/>
	 * 
	 * @param suggestions
	 *            : string of suggestions.
	 * @see SuggestOracle
	 * @see MultiWordSuggestOracle
	 */
	public void addSuggestion(final Collection<String> suggestions) {
		// A null or empty collection is ignored.
		if (!CollectionUtil.isEmpty(suggestions)) {
			SuggestOracle oracle = getSuggestOracle();
			// With any other oracle type the suggestions are silently dropped.
			if (oracle instanceof MultiWordSuggestOracle) {
				MultiWordSuggestOracle multiWordSuggestOracle = (MultiWordSuggestOracle) oracle;
				multiWordSuggestOracle.addAll(suggestions);
			}
		}
	}

	public void addSuggestion(final String suggestion) {
		// A null or empty suggestion is ignored, and other oracle types drop it silently.
		if (!StringUtil.isNullOrEmpty(suggestion)) {
			SuggestOracle oracle = getSuggestOracle();
			if (oracle instanceof MultiWordSuggestOracle) {
				MultiWordSuggestOracle multiWordSuggestOracle = (MultiWordSuggestOracle) oracle;
				multiWordSuggestOracle.add(suggestion);
			}
		}
	}
	
	

}
