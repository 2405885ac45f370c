package com.telrinex.gxt.core.client.ui.widget;

import com.sencha.gxt.widget.core.client.form.Validator;

import java.util.Arrays;
import java.util.List;

/**
 * Suggest box for file names and folder paths made of place holders (for example "$DOCUMENT_ID"): the suggestions are place
 * holders, completed between the separators of a name or path.
 */
public class PlaceHolderSuggestionBox extends MultiSelectSuggestionBox {

	/**
	 * Separators between the parts of a name or path.
	 */
	private static final List<String> SEPARATORS = Arrays.asList("_", "-", ".", "/", "\\", " ");

	/**
	 * The text area typed into.
	 */
	private final MultiSelectTextArea multiSelectArea;

	/**
	 * @param validators validators of the text.
	 */
	public PlaceHolderSuggestionBox(final List<Validator<String>> validators) {
		// The text area is created once and handed to the private constructor, so that the same
		// instance is both given to the super class and kept here.
		this(validators, new MultiSelectTextArea(SEPARATORS));
	}

	private PlaceHolderSuggestionBox(final List<Validator<String>> validators, final MultiSelectTextArea multiSelectArea) {
		super(validators, SEPARATORS, multiSelectArea, true);
		this.multiSelectArea = multiSelectArea;
	}

	/**
	 * @param suggestions the place holders suggested.
	 */
	public void populateSuggestionWidget(final List<String> suggestions) {
		// This replaces the suggestions with the given place holders.
		setSuggestionListAndTextArea(suggestions);
	}

	/**
	 * @return the text area typed into.
	 */
	public MultiSelectTextArea getMultiSelectArea() {
		return multiSelectArea;
	}

	/**
	 * Empties the text and clears the error mark.
	 */
	public void clearWidget() {
		// The text area and the text field are both emptied, so that neither keeps the old text.
		multiSelectArea.setText("");
		getTextField().setValue("");
		clearInvalid();
	}
}
