package com.telrinex.gxt.rv.client.i18n;

import com.telrinex.gxt.core.client.i18n.LocaleCommonMessages;

/**
 * This interface declares a collection of messages that collectively implement typesafe localization of the
 * notification/confirmation/warning/error message.
 * 
 * 
 */
public interface ReviewValidateMessages extends LocaleCommonMessages {

	/** NEW_PO_DETAILS_NOT_FOUND_ERROR. */
	String NEW_PO_DETAILS_NOT_FOUND_ERROR = "new_po_details_not_found_error";

	/** UNABLE_TO_FETCH_METADATA. */
	String UNABLE_TO_FETCH_METADATA = "unable_to_fetch_metadata";

	/** SAVE_FAILED. */
	String SAVE_FAILED = "unable_to_save_data";

	/** SAVE_SUCC. */
	String SAVE_SUCC = "data_saved_success";

	/** BATCH_XML_PATH_EMPTY_MESSAGE. */
	String BATCH_XML_PATH_EMPTY_MESSAGE = "batch_xml_path_empty_message";

	/** NO_ROW_SELECTED_FOR_COPY_OPERATION. */
	String NO_ROW_SELECTED_FOR_COPY_OPERATION = "no_row_selected_for_copy_operation";

	/** NO_ROW_AVAILABLE_FOR_COPY_ALL_OPERATION. */
	String NO_ROW_AVAILABLE_FOR_COPY_ALL_OPERATION = "no_row_available_for_copy_all_operation";

	/** NO_DATATABLE_EXIST. */
	String NO_DATATABLE_EXIST = "no_datatable_exist_in_batch_class";

	/** NO_FIELDS_CHANGED_MESSAGE. */
	String NO_FIELDS_CHANGED_MESSAGE = "no_fields_changed_message";

	/** PO_RESULTS_REMAIN_SAME. */
	String PO_RESULTS_REMAIN_SAME = "po_results_remain_same";

	/** NO_ROW_SELECTED_FOR_CLEAR_OPERATION. */
	String NO_ROW_SELECTED_FOR_CLEAR_OPERATION = "no_row_selected_for_clear_operation";

	/** DOC_ID_EMPTY_MESSAGE. */
	String DOC_ID_EMPTY_MESSAGE = "doc_id_empty_message";

	/** UNMATCHED_ROWS_EXIST. */
	String UNMATCHED_ROWS_EXIST = "unmatched_rows_exist_message";

	/** DONOT_ASK_AGAIN_MESSAGE. */
	String DONOT_ASK_AGAIN_MESSAGE = "donot_ask_again_message";

	/** LIM_CHECKBOX_CONFIRMATION_MESSAGE. */
	String LIM_CHECKBOX_CONFIRMATION_MESSAGE = "lim_checkbox_confirmation_message";

	/** UNVALID_ROWS_EXIST. */
	String UNVALID_ROWS_EXIST = "invalid_rows_exist_message";

	/** MACHINE_LEARNED_DOCUMENT_NO_LONGER_EXIST. */
	String MACHINE_LEARNED_DOCUMENT_NO_LONGER_EXIST = "machine_learned_document_no_longer_exist";

	/** MACHINE_LEARNING_NOT_FOR_UNKNOWN_DOCUMENTS. */
	String MACHINE_LEARNING_NOT_FOR_UNKNOWN_DOCUMENTS = "machine_learning_not_for_unknown_documents";

	/** MACHINE_LEARNING_NOT_ALLOWED_FOR_CURRENT_USER. */
	String MACHINE_LEARNING_NOT_ALLOWED_FOR_CURRENT_USER = "machine_learning_not_allowed_for_current_user";

	/** MACHINE_LEARNING_NOT_FOR_GLOBAL_DOCUMENTS. */
	String MACHINE_LEARNING_NOT_FOR_GLOBAL_DOCUMENTS = "machine_learning_not_for_global_documents";

	/** MACHINE_LEARNING_ONLY_ALLOWED_FOR_SEARCH_OR_MULITDIMENSIONAL. */
	String MACHINE_LEARNING_ONLY_ALLOWED_FOR_SEARCH_OR_MULITDIMENSIONAL = "machine_learning_only_allowed_for_search_or_mulitdimensional";

	/** MACHINE_LEARN_FILES_SAVE_TEMPORARILY. */
	String MACHINE_LEARN_FILES_SAVE_TEMPORARILY = "machine_learn_files_save_temporarily";

	/** MORE_PAGES_IN_FIRST_OR_LAST_PAGES. */
	String MORE_PAGES_IN_FIRST_OR_LAST_PAGES = "more_pages_in_first_or_last_pages";

	/** MACHINE_LEARNING_ONLY_ALLOWED_AFTER_REVIEW_BEFORE_VALIDATION. */
	String MACHINE_LEARNING_ONLY_ALLOWED_AFTER_REVIEW_BEFORE_VALIDATION = "machine_learning_only_allowed_after_review_before_validation";

	/** LIM_UNSAVE_CHANGES_EXIST. */
	String LIM_UNSAVE_CHANGES_EXIST = "lim_unsave_changes_exist";

	/** ERROR_CODE_INVALID_BATCH_ZIP. */
	String ERROR_CODE_INVALID_BATCH_ZIP = "invalid_batch_zip";

}
