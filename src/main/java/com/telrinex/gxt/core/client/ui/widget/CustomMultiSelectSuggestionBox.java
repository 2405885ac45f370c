package com.telrinex.gxt.core.client.ui.widget;

import com.sencha.gxt.widget.core.client.form.Validator;

import java.util.List;

/**
 * Multi-value suggest box typing into the given text area (for example a {@link KeyValueTextArea}).
 */
public class CustomMultiSelectSuggestionBox extends MultiSelectSuggestionBox {

	/**
	 * @param suggestionList the suggestions.
	 * @param suggestionToken tokens separating the values.
	 * @param validators validators of the text.
	 * @param multiSelectTextArea the text area typed into.
	 */
	public CustomMultiSelectSuggestionBox(final List<String> suggestionList, final List<String> suggestionToken,
			final List<Validator<String>> validators, final MultiSelectTextArea multiSelectTextArea) {
		super(suggestionList, suggestionToken, validators, multiSelectTextArea);
	}

	/**
	 * Sets the text with its place holders in upper case: each name that follows a suggestion token (for example "$") up to the
	 * next character that is no letter, digit or underscore; the rest of the text (for example an address) keeps its case.
	 * 
	 * @param value the text, null for empty.
	 */
	public void setValueInTextAreaUpperCase(final String value) {
		final StringBuilder text = new StringBuilder(null == value ? "" : value);
		final List<String> tokens = getSuggestionToken();
		if (null != tokens) {
			for (String token : tokens) {
				// An empty token would match at every position and never advance, so it is
				// skipped.
				if (null != token && token.length() > 0) {
					int index = text.indexOf(token);
					while (index >= 0) {
						int position = index + token.length();
						while (position < text.length()
								&& (Character.isLetterOrDigit(text.charAt(position)) || text.charAt(position) == '_')) {
							text.setCharAt(position, Character.toUpperCase(text.charAt(position)));
							position++;
						}
						// The search goes on after the upper-cased run, so each place holder is
						// changed once. Changing case keeps the length, so the positions stay
						// valid.
						index = text.indexOf(token, position);
					}
				}
			}
		}
		setValueInTextArea(text.toString());
	}
}
