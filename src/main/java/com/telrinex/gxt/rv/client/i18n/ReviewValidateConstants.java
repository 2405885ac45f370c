package com.telrinex.gxt.rv.client.i18n;

import com.telrinex.gxt.core.client.i18n.LocaleCommonConstants;

/**
 * This interface declares a collection of Constant definitions that collectively implement typesafe
 * localization of Strings.
 * 
 * 
 */
public interface ReviewValidateConstants extends LocaleCommonConstants {

	/**
	 * FETCH_MENU_ITEM.
	 */
	String FETCH_MENU_ITEM = "fetch_menu_item";

	/**
	 * ERROR_TITLE.
	 */
	String ERROR_TITLE = "error_title";

	/**
	 * INFO_TITLE.
	 */
	String INFO_TITLE = "info_title";

	/**
	 * SELECT_TABLE_LABEL.
	 */
	String SELECT_TABLE_LABEL = "select_table_label";

	/**
	 * COPY_ALL.
	 */
	String COPY_ALL = "copy_all_menu";

	/**
	 * COPY_SELECTED.
	 */
	String COPY_SELECTED = "copy_selected_menu";

	/**
	 * TOTAL_MATCHED.
	 */
	String TOTAL_MATCHED = "total_matched_label";

	/**
	 * TOTAL_UNMATCHED.
	 */
	String TOTAL_UNMATCHED = "total_unmatched_label";

	/**
	 * String CLEAR_ALL.
	 */
	String CLEAR_ALL = "clear_all_menu";

	/**
	 * CLEAR_SELECTED.
	 */
	String CLEAR_SELECTED = "clear_selected_menu";

	/**
	 * SAVE_MENU.
	 */
	String SAVE_MENU = "save_menu";

	/**
	 * INVOICE_GRID_HEADER.
	 */
	String INVOICE_GRID_HEADER = "invoice_grid_header";

	/**
	 * IMAGE_PREVIEW_HEADER.
	 */
	String IMAGE_PREVIEW_HEADER = "image_preview_header";

	/**
	 * PO_GRID_HEADER.
	 */
	String PO_GRID_HEADER = "po_grid_header";

	/**
	 * SUCCESS_TITLE.
	 */
	String SUCCESS_TITLE = "title_success";

	/**
	 * EMPTY_GRID_MESSAGE.
	 */
	String EMPTY_GRID_MESSAGE = "empty_grid_message";

	/**
	 * LIM_PREVIEW_IMAGE_TEXT.
	 */
	String LIM_PREVIEW_IMAGE_TEXT = "lim_image_preview";

	/**
	 * LIM_CLOSE_IMAGE_TEXT.
	 */
	String LIM_CLOSE_IMAGE_TEXT = "lim_close_image_view";

	/**
	 * comment Label.
	 */
	String COMMENT_LABEL = "comment_label";

	/**
	 * REFRESH_GRIDS_MENU_ITEM.
	 */
	String REFRESH_GRIDS_MENU_ITEM = "refresh_grids_menu_item";

	/**
	 * Confirm.
	 */
	String CONFIRMATION_LABEL = "confirmation_label";

	/**
	 * WARNING_TITLE.
	 */
	String WARNING_TITLE = "warning_title";

	/**
	 * LEARN_FILES.
	 */
	String LEARN_FILES = "learn_files";
	
	/**
	 * DOCUMENT_MACHINE_LEARNING Document.
	 */
	String DOCUMENT_MACHINE_LEARNING = "document_machine_learning";
	
	/**
	 * LIM_SAVE_AND_OPEN_VIEW.
	 */
	String LIM_SAVE_AND_OPEN_VIEW = "lim_save_and_open_view";

	/**
	 * LIM_OPEN_VIEW.
	 */
	String LIM_OPEN_VIEW = "lim_open_view";

	/**
	 * MACHINE_LEARNING_REGEX_DESC_VALIDATION.
	 */
	String MACHINE_LEARNING_REGEX_DESC_VALIDATION = "[a-zA-Z][a-zA-Z0-9_]*";

}
