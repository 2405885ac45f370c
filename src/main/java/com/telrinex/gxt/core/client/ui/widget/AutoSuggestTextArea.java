package com.telrinex.gxt.core.client.ui.widget;

import com.google.gwt.user.client.ui.TextArea;

import java.util.ArrayList;
import java.util.List;

/**
 * Text area of a suggest box holding several values: suggestions complete only the value being typed, the values being separated
 * by the suggestion tokens (for example operators) or white space.
 */
public class AutoSuggestTextArea extends TextArea {

	/**
	 * Tokens separating the values.
	 */
	private List<String> suggestionTokenList = new ArrayList<String>();

	/**
	 * @param suggestionTokenList tokens separating the values.
	 */
	public void setSuggestionTokenList(final List<String> suggestionTokenList) {
		// Null is stored as an empty list, so getValueStart can loop over the list without a null
		// check.
		this.suggestionTokenList = null == suggestionTokenList ? new ArrayList<String>() : suggestionTokenList;
	}

	/**
	 * @return the tokens separating the values.
	 */
	public List<String> getSuggestionTokenList() {
		return suggestionTokenList;
	}

	/**
	 * Called after a suggestion replaced the whole text: puts the text back, with only the value that was being typed (the one
	 * ending at the cursor) replaced by the suggestion.
	 * 
	 * @param oldText the text before the suggestion was chosen.
	 */
	public void postProcessText(final String oldText) {
		final String suggestion = getText();
		if (null != oldText && null != suggestion) {
			// The cursor belongs to the text now shown, which is the suggestion, so it is clamped
			// to the old text. A cursor at 0 ends no value, so the end of the text is taken
			// instead.
			int cursor = Math.min(Math.max(0, getCursorPos()), oldText.length());
			if (cursor == 0) {
				cursor = oldText.length();
			}
			final int start = getValueStart(oldText, cursor);
			// For example, with old text "a + pri", token "+" and cursor 7, the start is 4. The
			// suggestion "priority" then gives "a + priority", with the cursor at 12.
			final String newText = oldText.substring(0, start) + suggestion + oldText.substring(cursor);
			setText(newText);
			setCursorPos(start + suggestion.length());
		}
	}

	private int getValueStart(final String text, final int end) {
		int start = 0;
		// The scan goes back from the cursor and stops at the first separator found. With no
		// separator the value starts at 0.
		for (int index = end - 1; index >= 0 && start == 0; index--) {
			if (Character.isWhitespace(text.charAt(index))) {
				start = index + 1;
			} else {
				for (String token : suggestionTokenList) {
					// This checks whether a token ends at this index. For example, in "a&&b" with
					// end 4, the token "&&" ends at index 2, so the value starts at 3. Empty or
					// null tokens are skipped.
					if (null != token && token.length() > 0 && index + 1 >= token.length()
							&& text.substring(index + 1 - token.length(), index + 1).equals(token)) {
						start = index + 1;
						break;
					}
				}
			}
		}
		return start;
	}
}
