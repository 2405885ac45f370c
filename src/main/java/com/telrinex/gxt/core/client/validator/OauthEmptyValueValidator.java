package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;

/**
 * Grid validator of the OAuth client grid: the value must not be empty; the error message is given as a message key.
 * 
 * @param <T> type of the rows.
 */
public class OauthEmptyValueValidator<T> extends EmptyValueValidator<T> {

	/**
	 * Message key of the error.
	 */
	private final String messageKey;

	/**
	 * @param messageKey message key of the error.
	 */
	public OauthEmptyValueValidator(final String messageKey) {
		this.messageKey = messageKey;
	}

	@Override
	public String getErrorMessage() {
		// The key is looked up among the messages, whereas the parent looks among the constants.
		return LocaleDictionary.getMessageValue(messageKey);
	}
}
