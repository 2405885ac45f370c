package com.telrinex.gxt.rv.client.constant.locale;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;

/**
 * Localized messages of the review validate screens, looked up once from the messages dictionaries of the page.
 */
public interface LocaleMessage {

	/**
	 * ADD_ATLEAST_ONE_FIELD.
	 */
	String ADD_ATLEAST_ONE_FIELD = LocaleDictionary.getMessageValue("add_atleast_one_field");

	/**
	 * BATCH_ASSIGNED_TO_ROLE.
	 */
	String BATCH_ASSIGNED_TO_ROLE = LocaleDictionary.getMessageValue("batch_assigned_to_role");

	/**
	 * BATCH_ASSIGNED_TO_USER.
	 */
	String BATCH_ASSIGNED_TO_USER = LocaleDictionary.getMessageValue("batch_assigned_to_user");

	/**
	 * BATCH_SUSPEND_CONFIRMATION.
	 */
	String BATCH_SUSPEND_CONFIRMATION = LocaleDictionary.getMessageValue("batch_suspend_confirmation");

	/**
	 * CANNOT_GET_THE_ROLE_LIST.
	 */
	String CANNOT_GET_THE_ROLE_LIST = LocaleDictionary.getMessageValue("cannot_get_the_role_list");

	/**
	 * CANNOT_GET_THE_USER_LIST.
	 */
	String CANNOT_GET_THE_USER_LIST = LocaleDictionary.getMessageValue("cannot_get_the_user_list");

	/**
	 * CANNOT_SUSPEND_THE_BATCH_PLEASE_RETRY.
	 */
	String CANNOT_SUSPEND_THE_BATCH_PLEASE_RETRY = LocaleDictionary.getMessageValue("cannot_suspend_the_batch_please_retry");

	/**
	 * MAIL_CANNOT_BE_SENT_TO_THE_USER.
	 */
	String MAIL_CANNOT_BE_SENT_TO_THE_USER = LocaleDictionary.getMessageValue("mail_cannot_be_sent_to_the_user");

	/**
	 * MESSAGE.
	 */
	String MESSAGE = LocaleDictionary.getMessageValue("message");

	/**
	 * REGEX_CANNOT_BE_EMPTY.
	 */
	String REGEX_CANNOT_BE_EMPTY = LocaleDictionary.getMessageValue("regex_cannot_be_empty");

	/**
	 * REGEX_DESCRIPTION_CAN_NOT_BE_EMPTY.
	 */
	String REGEX_DESCRIPTION_CAN_NOT_BE_EMPTY = LocaleDictionary.getMessageValue("regex_description_can_not_be_empty");

	/**
	 * REGEX_DESCRIPTION_VALIDATION_MESSAGE.
	 */
	String REGEX_DESCRIPTION_VALIDATION_MESSAGE = LocaleDictionary.getMessageValue("regex_description_validation_message");

	/**
	 * VALUE_TYPE_ALREADY_EXISTS.
	 */
	String VALUE_TYPE_ALREADY_EXISTS = LocaleDictionary.getMessageValue("value_type_already_exists");
}
