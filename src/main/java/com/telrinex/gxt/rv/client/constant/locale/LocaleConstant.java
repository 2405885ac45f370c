package com.telrinex.gxt.rv.client.constant.locale;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;

/**
 * Localized constants of the review validate screens, looked up once from the constants dictionaries of the page.
 */
public interface LocaleConstant {

	/**
	 * ADD_CUSTOM_BLOCK_TYPE.
	 */
	String ADD_CUSTOM_BLOCK_TYPE = LocaleDictionary.getConstantValue("add_custom_block_type");

	/**
	 * ADD_DICTIONARY_TOKEN.
	 */
	String ADD_DICTIONARY_TOKEN = LocaleDictionary.getConstantValue("add_dictionary_token");

	/**
	 * BACK_TO_TABLE_VIEW_KEY_MENU_ITEM_TEXT.
	 */
	String BACK_TO_TABLE_VIEW_KEY_MENU_ITEM_TEXT = LocaleDictionary.getConstantValue("back_to_table_view_key_menu_item_text");

	/**
	 * COMPOSITE_LABEL.
	 */
	String COMPOSITE_LABEL = LocaleDictionary.getConstantValue("composite_label");

	/**
	 * CONFIRMATION.
	 */
	String CONFIRMATION = LocaleDictionary.getConstantValue("confirmation");

	/**
	 * CREATE_TYPE.
	 */
	String CREATE_TYPE = LocaleDictionary.getConstantValue("create_type");

	/**
	 * DICTIONARY.
	 */
	String DICTIONARY = LocaleDictionary.getConstantValue("dictionary");

	/**
	 * DICTIONARY_TOKEN_CANNOT_BE_EMPTY.
	 */
	String DICTIONARY_TOKEN_CANNOT_BE_EMPTY = LocaleDictionary.getConstantValue("dictionary_token_cannot_be_empty");

	/**
	 * ERROR_OCCURED_HEADER.
	 */
	String ERROR_OCCURED_HEADER = LocaleDictionary.getConstantValue("error_occured_header");

	/**
	 * FIRST_PAGE_LABEL.
	 */
	String FIRST_PAGE_LABEL = LocaleDictionary.getConstantValue("first_page_label");

	/**
	 * IMAGEVIEW_PAGELABEL_PREFIX.
	 */
	String IMAGEVIEW_PAGELABEL_PREFIX = LocaleDictionary.getConstantValue("imageview_pagelabel_prefix");

	/**
	 * IMAGE_POPOUT_LIM_TITLE.
	 */
	String IMAGE_POPOUT_LIM_TITLE = LocaleDictionary.getConstantValue("image_popout_lim_title");

	/**
	 * LAST_PAGE_LABEL.
	 */
	String LAST_PAGE_LABEL = LocaleDictionary.getConstantValue("last_page_label");

	/**
	 * MIDDLE_PAGE_LABEL.
	 */
	String MIDDLE_PAGE_LABEL = LocaleDictionary.getConstantValue("middle_page_label");

	/**
	 * NEXT_PAGE_LIM_TITLE.
	 */
	String NEXT_PAGE_LIM_TITLE = LocaleDictionary.getConstantValue("next_page_lim_title");

	/**
	 * PREDEFINED_TYPE.
	 */
	String PREDEFINED_TYPE = LocaleDictionary.getConstantValue("predefined_type");

	/**
	 * PREVIOUS_PAGE_LIM_TITLE.
	 */
	String PREVIOUS_PAGE_LIM_TITLE = LocaleDictionary.getConstantValue("previous_page_lim_title");

	/**
	 * REGEX_LABEL.
	 */
	String REGEX_LABEL = LocaleDictionary.getConstantValue("regex_label");

	/**
	 * SELECT_KEY_MENU_ITEM_TEXT.
	 */
	String SELECT_KEY_MENU_ITEM_TEXT = LocaleDictionary.getConstantValue("select_key_menu_item_text");

	/**
	 * TYPE_LABEL.
	 */
	String TYPE_LABEL = LocaleDictionary.getConstantValue("type_label");

	/**
	 * TYPE_NAME.
	 */
	String TYPE_NAME = LocaleDictionary.getConstantValue("type_name");
}
