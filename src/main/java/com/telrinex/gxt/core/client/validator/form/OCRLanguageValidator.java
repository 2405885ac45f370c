/*
 * Checks a field holding OCR language names joined by a separator token. A value ending in the
 * token fails at once; otherwise each part in turn must be free of line breaks and surrounding
 * spaces, appear in the language list, not be in the non-licensed list and not repeat, and the
 * first failure's message is returned. A further rule for the "recostar.language" plugin can then
 * replace that message when more than one part is an Asian language. A null editor or empty value
 * passes.
 */
package com.telrinex.gxt.core.client.validator.form;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * <code>OCRLanguageValidator</code> class validates the OCR languages entered in a field.
 * 
 */
public class OCRLanguageValidator extends AbstractValidator<String> {

	/**
	 * languageList List<String>.
	 */
	private List<String> languageList;

	/**
	 * stringToken String.
	 */
	private String stringToken;

	/**
	 * invalidLanguage String.
	 */
	private String invalidLanguage = LocaleDictionary.getConstantValue("invalid_ocr_language_selected");

	/**
	 * Like the other message fields, read from LocaleDictionary once when the validator is built,
	 * then joined with a space to the offending language name.
	 */
	private String duplicateLanguage = LocaleDictionary.getConstantValue("duplicate_ocr_language_selected");

	private String enterKeyPressed = LocaleDictionary.getConstantValue("enter_key_pressed_before_or_after_lang");

	private String whiteSpacePresent = LocaleDictionary.getConstantValue("white_spaces_present_before_or_after_language");

	/**
	 * Used as the whole message, with no language name, when the value ends with the separator.
	 */
	private String suggestionTokenPresentAtEnd;

	/**
	 * nonLicensedLanguageList List<String>.
	 */
	private List<String> nonLicensedLanguageList;

	/**
	 * nonLicensedLanguageMessage String.
	 */
	private String nonLicensedLanguageMessage;

	private String pluginName;

	/**
	 * Looked up with each part exactly as typed, not upper-cased; a non-empty mapped value counts
	 * that part as Asian for the single-Asian-language rule.
	 */
	final Map<String, String> asianLanguageMap;

	boolean isMultipleAsianLangAllow;

	/**
	 * constructor
	 * 
	 * @param languageList List<String>.
	 * @param stringToken String.
	 * @param suggestionTokenPresentAtEnd String.
	 * @param nonLicensedLanguageList List<String>.
	 * @param nonLicensedLanguageMessage String.
	 * @param pluginName String.
	 * @param asianLanguageMap Map<String, String>.
	 * @param isMultipleAsianLangAllow boolean.
	 */
	public OCRLanguageValidator(final List<String> languageList, final String stringToken, final String suggestionTokenPresentAtEnd,
			final List<String> nonLicensedLanguageList, final String nonLicensedLanguageMessage, final String pluginName, final Map<String, String> asianLanguageMap, 	boolean isMultipleAsianLangAllow) {
		setLanguageList(languageList);
		this.stringToken = stringToken;
		this.suggestionTokenPresentAtEnd = suggestionTokenPresentAtEnd;
		this.nonLicensedLanguageList = nonLicensedLanguageList;
		this.nonLicensedLanguageMessage = nonLicensedLanguageMessage;
		this.pluginName = pluginName;
		this.asianLanguageMap = asianLanguageMap;
		this.isMultipleAsianLangAllow = isMultipleAsianLangAllow;
	}

	/**
	 * @param editor Editor<String>.
	 * @param value String.
	 * @return List<EditorError>
	 */
	@Override
	public List<EditorError> validate(final Editor<String> editor, final String value) {
		List<EditorError> errors = null;
		boolean isValid = true;
		String message = "";
		if (null != editor && !StringUtil.isNullOrEmpty(value)) {
			int length = value.length();
			// Only the last character is compared, so this catches a one-character token only;
			// with "," the value "ENG,FRA," fails here.
			if (!value.substring(length - 1).equals(this.stringToken)) {
				message = checkSelectedLanguagesValidity(value);
				isValid = StringUtil.isNullOrEmpty(message);
			} else {
				message = this.suggestionTokenPresentAtEnd;
				isValid = false;
			}
		}
		if (!isValid) {
			errors = createError(new DefaultEditorError(editor, message, value));
		}
		return errors;
	}

	private String checkSelectedLanguagesValidity(String languages) {
		String message = "";
		boolean isValid = true;
		// String.split reads the token as a regular expression and drops trailing empty parts.
		String[] tokens = languages.split(this.stringToken);
		List<String> addedLanguages = new ArrayList<String>(tokens.length);
		
		for (String language : tokens) {
			message = checkLanguageContainsInvalidCharacters(language);
			if (StringUtil.isNullOrEmpty(message)) {
				message = checkLanguageValidity(language, addedLanguages);
				if (StringUtil.isNullOrEmpty(message)) {
					// Stored upper-cased so that "eng" after "ENG" is reported as a duplicate.
					addedLanguages.add(language.toUpperCase());
				} else {
					isValid = false;
				}
			} else {
				isValid = false;

			}
			if(!isValid) {
				break;
			}
		}
		
		// Runs even when a part already failed, and its message then replaces the earlier one;
		// pluginName must be non-null whenever multiple Asian languages are disallowed.
		if (!isMultipleAsianLangAllow && pluginName.equalsIgnoreCase("recostar.language") && tokens.length > 1 && !CollectionUtil.isEmpty(asianLanguageMap)) {
			int count = 0;
			for (String language : tokens) {
				if (!StringUtil.isNullOrEmpty(asianLanguageMap.get(language)) && (++count) > 1) {
					return message = LocaleDictionary.getConstantValue("recostar_multi_ocr_language_selected");
				}
			}
		}
		return message;
	}

	public List<String> getLanguageList() {
		return languageList;
	}

	public void setLanguageList(final List<String> languageList) {
		this.languageList = languageList;
	}

	private String getInvalidMessageWithLanguage(String message, String language) {
		return StringUtil.concatenate(message, " ", language);
	}

	private String checkLanguageContainsInvalidCharacters(String language) {
		String message;
		if (language.contains("\n")) {
			message = getInvalidMessageWithLanguage(this.enterKeyPressed, language);
		} else if (StringUtil.isTrimRequired(language)) {
			message = getInvalidMessageWithLanguage(this.whiteSpacePresent, language);
		} else {
			message = "";
		}
		return message;
	}

	private String checkLanguageValidity(String language, List<String> addedLanguages) {
		String upperLanguage = language.toUpperCase();
		String message;
		// Membership is tested with the upper-cased name, so the language list and the
		// non-licensed list need upper-case entries to match.
		if (this.languageList.contains(upperLanguage)) {
			if (this.nonLicensedLanguageList.contains(upperLanguage)) {
				// The non-licensed message is a LocaleDictionary key filled with the upper-cased
				// language, unlike the other errors, which append the name after a space.
				message = LocaleDictionary.getMessageValue(this.nonLicensedLanguageMessage, upperLanguage);
			} else {
				if (addedLanguages.contains(upperLanguage)) {
					// For "ENG,FRA,ENG" with token "," the third part reaches here and yields the
					// duplicate message followed by " ENG".
					message = getInvalidMessageWithLanguage(this.duplicateLanguage, upperLanguage);
				} else {
					message = "";
				}
			}
		} else {
			message = getInvalidMessageWithLanguage(this.invalidLanguage, upperLanguage);
		}
		return message;
	}
}
