/*
 * Lists the message keys for the web scanner's errors, warnings, confirmations and progress
 * notices, and inherits further keys from LocaleCommonMessages. Each value is a String
 * compile-time constant, so javac inlines it into every class that reads it, and a changed key
 * takes effect there only after a rebuild. Most values are the constant's name in lower case, but
 * several are not, and one holds readable English text rather than a key. Use the value itself;
 * never derive it from the name.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.i18n;

import com.telrinex.gxt.core.client.i18n.LocaleCommonMessages;

public interface WebScannerMessages extends LocaleCommonMessages{
	
	/**
	 * This shows the usual pattern: the key is the constant name written in lower case.
	 */
	String MSG_ROTATE_ERROR = "msg_rotate_error";	
	String FOLDER_CREATION_FAILED = "folder_creation_failed";
	String NO_IMAGE_TO_RESCAN = "no_image_to_rescan";
	String BATCH_PROCESS_FAIL = "batch_process_fail";
	String WEB_SCANNER_START_FAIL = "web_scanner_start_fail";
	String FINISH_SCAN = "finish_scan";
	String FINISH_SCAN_ALERT = "finish_scan_alert";
	String DELETE_FAILED = "delete_failed";	
	
	String BACK_WITHOUT_FINISH_SCAN = "back_without_finish_scan";
	String DELETE_CONFORMATION = "delete_conformation";
	String NONE_SELECTED_WARNING = "none_selected_warning";
	String BLANK_ERROR = "blank_error";
	String ASSOCIATE_BATCH_CLASS_FIELD_SUCCESS = "associate_batch_class_field_success";
	String NO_BATCH_CLASS_FIELD_FOUND = "no_batch_class_field_found";
	/**
	 * The value leaves out the "type" part of the name, so it cannot be rebuilt from the name.
	 */
	String BCF_VALIDATION_REGEX_TYPE_MESSAGE = "bcf_validation_regex_message";
	String INVALID_REGEX_PATTERN = "invalid_regex_pattern";
	String ERROR_RETRIEVING_BCF = "error_retrieving_bcf";
	String ERROR_SAVING_BCF = "error_saving_bcf";
	String WAITING_MESSAGE = "waiting_message";
	String START_IN_PROCESS_ASSO_BCF = "start_in_process_asso_bcf";
	
	String COULD_NOT_RETRIEVE_THUMBNAILS = "could_not_retrieve_thumbnails";
	/**
	 * This key is different from SCANNING_IN_PROGRESS further down, even though the two names are
	 * close.
	 */
	String SCANNING_IN_PROCESS = "scanning_in_process";
	String SCANNING = "scanning";
	/**
	 * Unlike the other values, this is ready-made text, not a key. It ends with a colon and a
	 * space, so detail appended to it reads on directly, as in "Failed to upload images: " +
	 * reason.
	 */
	String FAILED_TO_UPLOAD_IMAGES = "Failed to upload images: ";
	String LIMIT_REACHED = "limit_reached";
	String SCAN_LIMIT_REACHED_MESSAGE = "scan_limit_reached_message";
	String SCANNER_INSTANCE_LIMIT_ERROR = "scanner_instance_limit_error";
	
	/**
	 * The value is "scanning_has_been_stopped", not the lower-cased name.
	 */
	String SCANNING_STOPPED = "scanning_has_been_stopped";
	String SCANNING_STATUS = "scanning_status";
	String SCANNING_IN_PROGRESS = "scanning_in_progress";
	String RESCANNING_IN_PROGRESS = "rescanning_in_progress";
	String NO_IMAGE_TO_DELETE = "no_image_to_delete";
	String WEB_SCANNER_RESCAN_FAIL = "web_scanner_rescan_fail";
	String FOLDER_NOT_PRESENT = "folder_not_present";
	String BATCH_CANNOT_PROCESS = "batch_cannot_process";
	String REORDER_FAILED = "reorder_failed";
	String NO_IMAGE_TO_INSERT_BEFORE = "no_image_to_insert_before";
	String INSERTION_IN_PROGRESS = "insertion_in_progress";
	String INSERT_FAILED = "insert_failed";
	String ERROR_MESSAGE = "error_message";
	String ALREADY_LOGGED_IN = "already_logged_in";
	String PLEASE_SELECT_BATCH_CLASS = "please_select_batch_class";
	String NO_BATCH_CLASS_SELECTED = "no_batch_class_selected";
	

	String ERROR_PARSING_JSON = "error_parsing_json";
	String ERROR_OCCURED_WHILE_CHECKING_WINDOW_SERVICE_UP_OR_NOT = "error_occured_while_checking_window_service_up_or_not";
	String WINDOW_SERVICE_NOT_UP_PLEASE_UP_SERVICE = "window_service_not_up_please_up_service";
	String REQUEST_EXCEPTION_OCCURED_WHILE_CHECKING_WINDOW_SERVICE_UP_OR_NOT = "request_exception_occured_while_checking_window_service_up_or_not";
	String CHECKING_WINDOW_SERVICE_UP_OR_NOT = "checking_window_service_up_or_not";
	String UNABLE_TO_DOWNLOAD_WESCANNER_TOOLKIT = "unable_to_download_wescanner_toolkit";
	String TOOL_KIT_VERSION_NOT_COMPATIBLE = "tool_kit_version_not_compatible";
	String INVALID_ACCESS = "invalid_access";
	
	String NO_SCANNER_AVAILABLE = "no_scanner_available";
	String ERROR_OCCURED_WHILE_GETTING_SCANNER_LIST = "error_occured_while_getting_scanner_list";	
	String ERROR_OCCURED_WHILE_REMOVING_USER_ENTRY_FROM_TOOL_KIT = "error_occured_while_removing_user_entry_from_tool_kit";	
	String ERROR_OCCURED_WHILE_VERIFYING_ENCRYPTED_STRING = "error_occured_while_verifying_encrypted_string";
	String ERROR_OCCURED_WHILE_GETTING_AUTHENTICATION_CODE = "error_occured_while_getting_authentication_code";
	/**
	 * The value ends with a space, so an exact lookup must include that space.
	 */
	String ERROR_OCCURED_WHILE_PERFORMING_SCANNER_ACTION = "error_occured_while_performing_scanner_action ";
	String ERROR_OCCURED_WHILE_FINISH_SCANNING = "error_occured_while_finish_scanning";
	String ERROR_OCCURED_WHILE_STOP_SCANNING = "error_occured_while_stop_scanning";
	
	String ERROR_OCCURED_WHILE_CHECKING_SCANNING_LIMIT = "error_occured_while_checking_scanning_limit";
	String ERROR_OCCURED_WHILE_CHECKING_SCANNING_STOP_OR_NOT = "error_occured_while_checking_scanning_stop_or_not";
	String ERROR_OCCURED_WHILE_GETTING_INSERTED_IMAGES = "error_occured_while_getting_inserted_images";
	String ERROR_OCCURED_WHILE_GETTING_RESCANED_IMAGE = "error_occured_while_getting_rescaned_image";
	String ERROR_OCCURED_WHILE_GETTING_DELETING_IMAGES = "error_occured_while_getting_deleting_images";	
	String ERROR_OCCURED_WHILE_GETTING_SCANNED_IMAGES = "error_occured_while_getting_scanned_images";
	String ERROR_OCCURED_WHILE_RENAMING_IMAGE = "error_occured_while_renaming_image";
	String ERROR_OCCURED_WHILE_ROTATING_IMAGE = "error_occured_while_rotating_image";
	String ERROR_OCCURED_WHILE_ORDERING_IMAGE = "error_occured_while_ordering_image";
	
	String INFORMATIONAL_POP_UP_ON_NAVIGATION_WHILE_SCANNING = "informational_pop_up_on_navigation_while_scanning";
	String EMPTY_SCANNER_TRAY_POP_UP = "empty_scanner_tray_pop_up";
	String ERROR_OCCURED_WHILE_SCANNING_SERVICE_DOWN = "error_occured_while_scanning_service_down";
	String ERROR_OCCURED_WHILE_UPLOADING_IMAGES = "error_occured_while_uploading_images";
	String SELECTED_SCANNER_NOT_CONNECTED = "selected_scanner_not_connected";
	String WARNING_LOG_IN_MESSAGE = "warning_log_in_message";
	String INVALID_BATCH_PRIORITY_MESSAGE = "invalid_batch_priority_message";
	String INVALID_BATCH_DESCRIPTION_MESSAGE = "invalid_batch_description_message";
	
	String MORE_INFORMATION_REFER_WIKI = "more_information_refer_wiki";
	String INVALID_ACCESS_WIKIPAGE_LINK = "invalid_access_wikipage_link";
	
	String ERROR_OCCURRED_WHILE_GETTING_HOSTNAME = "error_occurred_while_getting_hostname";
	/**
	 * The value spells "occured" with one r, while the name spells it with two. Matching must
	 * follow the value.
	 */
	String ERROR_OCCURRED_WHILE_UPDATING_PAGE_COUNTER = "error_occured_while_updating_page_counter";
	String IMPRINTER_CONFIGURATION_ERROR = "imprinter_configuration_error";
	String ENDORSER_CONFIGURATION_ERROR = "endorser_configuration_error";
	String SCAN_START_ERROR = "scan_start_error";
	/**
	 * The value starts with "upload", not "uploaded" as in the name.
	 */
	String UPLOADED_IMAGE_COUNT_MISMATCH = "upload_image_count_mismatch";
}
