/*
 * Collects the string, number and character constants the web-scanner client shares. They fall
 * into two kinds: short lower-case keys with underscores, and literal fragments for HTTP headers,
 * URL parts, HTML markup, file-name suffixes and JSON keys. Every field of an interface is
 * implicitly public, static and final. The String and int fields here are compile-time constants,
 * so javac copies their values into each class that reads them, and a changed value reaches those
 * callers only after they are recompiled. The interface also inherits the constants of
 * LocaleCommonConstants, so one reference to WebScannerConstants reaches both sets.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.i18n;

import com.telrinex.gxt.core.client.i18n.LocaleCommonConstants;

public interface WebScannerConstants extends LocaleCommonConstants {
	/**
	 * These values are identifiers, not display text. Anything that matches them against other
	 * strings compares them exactly, case and underscores included.
	 */
	String TAB_LABEL_HOME = "tabLabel_home";
	String TAB_LABEL_BATCH_DETAIL = "tabLabel_batch_detail";
	String TAB_LABEL_WEB_SCANNER = "tabLabel_web_scanner";
	String TAB_LABEL_UPLOAD_BATCH = "tabLabel_upload_batch";
	
	/**
	 * Unlike its neighbours, this value is a CSS class name: GWT's default style name for buttons.
	 */
	String BUTTON_STYLE = "gwt-Button";
	String START_BUTTON = "start_button";
	String STOP_BUTTON = "stop_button";
	String DELETE_BUTTON = "delete_button";
	String FINISH_BUTTON = "finish_button";
	String TOOLTIP_ZOOM_IN = "tooltip_zoom_in";
	String TOOLTIP_ZOOM_OUT = "tooltip_zoom_out";
	String TOOLTIP_FIT_TO_PAGE = "tooltip_fit_to_page";
	String TOOLTIP_ROTATE = "tooltip_rotate";
	String RESCAN_BUTTON = "rescan_button";
	String FINISH_SCAN_TITLE = "finish_scan_title";
	String SELECT_SCANNER = "select_scanner";
	String DELETE_TITLE = "delete_title";
	String ASSOCIATE_BCF_BUTTON = "associate_bcf_button";
	String BCF_NAME = "bcf_name";
	String BCF_VALUE = "bcf_value";	
	String OK = "ok";
	String CANCEL = "cancel";
	
	String CHANGE_SCANNER = "change_scanner";
	String TURN_AUTO_REFRESH_ON = "turn_auto_refresh_on";
	String TURN_AUTO_REFRESH_OFF = "turn_auto_refresh_off";
	String REFRESH = "refresh";
	String SELECT_PROFILE = "select_profile";
	
	String IMAGE_NAME = "IMAGE_NAME";
	String WEB_SCANNED_DIRECTORY = "WEB_SCANNED_DIRECTORY";
	String CUSTOM_WEB_SCANNER_BUTTON = "customWebScannerButton";
	/**
	 * The separator is four semicolons and has no regex metacharacters. String.split therefore
	 * treats it literally, so "a;;;;b" splits into "a" and "b".
	 */
	String DELIMITER = ";;;;";
	
	String SCANNER_STATUS_CONVEYER_SERVLET = "scannerStatusConveyer";
	String IS_SCANNER_DRIVER_SELECTED = "isScannerDriverSelected"; 
	String IS_UPLOAD_COMPLETED = "isUploadCompleted"; 
	String IS_SCAN_LIMIT_REACHED = "isScanLimitReached";
	/**
	 * Both values are upper case. Boolean.parseBoolean ignores case, so TRUE parses to true and
	 * FALSE to false.
	 */
	String TRUE = "TRUE";
	String FALSE = "FALSE";
	String EMPTY_STRING = "";
	/**
	 * These four fragments build a query string by plain concatenation. For example, QUESTION_MARK
	 * + MAX_SCAN_COUNT + EQUALS + "5" + AMPERSCAND + USER + EQUALS + "u" gives
	 * "?maxScanCount=5&user=u".
	 */
	String URL_SEPARATOR = "/";
	String QUESTION_MARK = "?";
	String AMPERSCAND = "&";
	String EQUALS = "=";
	String GET = "GET";
	String MAX_SCAN_COUNT = "maxScanCount";
	String USER = "user";
	String HTML_NEXT_LINE_DELIMITER = "<br>"; 
	String HTML_BOLD_START = "<b>"; 
	String HTML_BOLD_END = "</b>";
	String IS_STOP = "isStop";
	
	String FREEMIUM_USER_TYPE = "Freemium";
	String INSTANCE_ERROR = "Instance Error";
	/**
	 * This header name and the value on the next line form one pair and are meant to be set
	 * together.
	 */
	String IF_MODIFIED_SINCE_REQUEST_KEY = "If-Modified-Since";
	String IF_MODIFIED_SINCE_VALUE = "01 Jan 1970 00:00:00 GMT";
	/**
	 * CONTENT_TYPE_HEADER further down names the same header in lower case. HTTP header names are
	 * case-insensitive, so both address one header, yet they are unequal as Java strings.
	 */
	String CONTENT_TYPE_REQUEST_KEY = "Content-type";
	String CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded";
	String CLEAR_USER_MAP = "clearUserMap";
	
	String DISPLAY_IMAGE_EXTENSION = ".jpg";
	String STAR = "*";
	String UNABLE_TO_PERFORM_ACTION = "unable_to_perform_action";
	String ON_THE_WEB_SCANNER_APPLET = "on_the_web_scanner_applet";
	String SELECTED_THUMB_CSS = "thumbnailHighlighted";
	String BATCH = "batch";
	String WEB_SCANNER_TITLE_PAGE = "web_scanner_title";
	String PIXEL = "px";
	String BCF_SER_FILE_NAME = "BCF_ASSO";
	String SERIALIZATION_EXT = ".ser";
	String UNDERSCORE_THUMB = "_thumb";
	String TIF_EXTENSION = ".tif";
	String CHECK_PSIP_DRIVER_SELECTED = "checkPSIPDriverSelected";
	String SCANNER_RESCAN_PROPERTY = "rescan";
	String SCANNER_DELETE_PROPERTY = "delete";
	String RESCAN = "Rescan";
	String INSERT = "Insert";
	/**
	 * These are boxed Character objects, not char primitives, so they are not compile-time
	 * constants. Comparing them with a char unboxes them automatically.
	 */
	Character NORTH_DIRECTION = 'N';
	Character EAST_DIRECTION = 'E';
	Character SOUTH_DIRECTION = 'S';
	Character WEST_DIRECTION = 'W';
	/**
	 * In Java source, "\\" yields one backslash and "\"" one double quote. The characters inside
	 * the brackets are separated by single spaces.
	 */
	String INVALID_CHARACTER_LIST = "[ * ?  < > | : / \\ \" ]";
	String MODIFIED_FILE_NAME_SEPERATOR = "_";
	String DEFAULT_DATE_FORMAT = "yyyy-MM-dd_hh:mm:ss";
	String ERROR = "Error";
	String UNABLE_TO_FETCH_BATCH_CLASS_FIELD_FOR ="Unable to fetch Batch Class Fields for ";
	String BATCH_CLASS_FIELD = "Batch Class Field(s)";
	String UNABLE_TO_SERALISE_BATCH_CLASS_FIELDS = "Unable to serialize batch class fields.";
	String COMBOBOX = "ComboBox";
	String ERROR_STYLE = "errorStyle";
	String TEXTBOX = "Textbox";
	String MORE = "more";
	String INSERT_BUTTON = "insert";
	String AUTO_REFRESH = "auto_Refresh";
	String PAGES = "pages";
	String DESCRIPTION = "description";
	int BATCH_DESCRIPTION_LENGTH_LIMIT = 255;
	String TOOLTIP_FIRST_IMAGE = "tooltip_first_image";
	String TOOLTIP_LAST_IMAGE = "tooltip_last_image";
	String TOOLTIP_NEXT_IMAGE = "tooltip_next_image";
	String TOOLTIP_PREV_IMAGE = "tooltip_prev_image";
	String ROTATE_ANTICLOCKWISE = "rotate_anticlockwise";
	String SHORTCUT_MENU_ITEM = "shortcut_menu";
	String NEXT_PAGE_LABEL = "next_page_label";
	String NEXT_PAGE_VALUE = "next_page_value";
	String PREVIOUS_PAGE_LABEL = "previous_page_label";
	String PREVIOUS_PAGE_VALUE = "previous_page_value";
	/**
	 * This is a bare number. Appending PIXEL turns it into the CSS length text "170px".
	 */
	int BATCH_CLASS_FIELD_VALUE_WIDTH = 170;
	String BATCH_CLASS_FIELD_DIALOG_STYLE =  "batchClassFieldsDialogWindow";
	String SCANNER_PROFILE_COOKIE_NAME = "SCANNER_PROFILE";
	String PSIPScanner = "PaperStream";
	String OLD_IMAGE_NAME = "OLD_IMAGE_NAME";
	String INITIALIZE_PROPERTY = "INITIALIZE_PROPERTY";
	String CONTENT_TYPE_HEADER = "content-type";
	String JSON_TYPE_CONTET_TYPE_HEADER_VALUE = "application/json";
	String ORIGIN_HEADER = "Origin";
	/**
	 * This value equals UNDERSCORE_THUMB + DOT_JPG. DOT_JPG in turn holds the same text as
	 * DISPLAY_IMAGE_EXTENSION.
	 */
	String UNDERSCORE_THUMB_DOT_JPG = "_thumb.jpg";
	String DOT_JPG = ".jpg";
	String DOT = ".";
	String LOCAL_STORAGE_SCANNER_PROPERTY = "local_storage";
	String ENCRYPT_TEMPORARY_IMAGES = "encrypt_temporary_images";
	String IMAGE_CONSTANT = "Image";
	int LENGTH_OF_INDEX = 7;
	int LENGTH_OF_INSER_INDEX = 3;
	String ENCRYPTED_FILE_PATH = "obj";
	String DOWNLOAD_TOOL_KIT = "download_tool_kit";
	String WEB_SCANNER_TOOL_KIT_FOLDER = "WebScannerToolKit";
	String WEB_SCANNER_TOOL_KIT_FILE_DOWNLOAD_ACTION = "gxt-webscannerwithoutapplet/downloadToolKitServlet";
	String WEB_SCANNER_TOOL_KIT_EXE = "ExampleScannerService.msi";
	String WEB_SCANNER_DOWNLOAD_HTML = "/dcma/DownloadWebScannerToolKit.html";
	String IMAGENAME = "imageName";
	String THUMIMAGEPATH = "thumbImagePath";
	String NO_OF_IMAGES = "noOfImage";
	String STATUS = "status";
	String OUTPUT = "output";
	String REFRESH_SCANNER_LIST = "refresh_scanner_list";
	String LAST_ERROR_CODE = "lastErrorCode";
	String WEBSCANNER_SELECTED_BATCH_CLASS = "webscannerSelectedBatchClass";
	String BC3_BATCH_CLASS = "BC3 - Grid Computing Template";
	String USER_SESSION_ID = "USER_SESSION_ID";
	String SCANNING_DONE = "scanningDone";
	/**
	 * The value keeps its trailing colon, so any comparison against it must use that form.
	 */
	String HTTPS = "https:";
	/**
	 * Both base URLs end with a colon so that a port number can be appended directly, for example
	 * base + "8443".
	 */
	String SECURED_TOOLKIT_BASE_URL = "https://localhost:";
	String UNSECURED_TOOLKIT_BASE_URL = "http://localhost:";
	String CURRENT_BATCH_INSTANCE_PARAM = "batchInstanceId";
	String BUTTON_BOTTOM_PANEL_IE_CSS = "buttonBottomPanelIE";
	String BUTTON_BOTTOM_PANEL_MOZ_CSS = "buttonBottomPanelMoz";
	String WEBSCANNER_SELECTED_SCANNER = "webscannerSelectedScanner";
	String SESSION_COOKIES = "sessionCookies";	
	String PRIORITY_LABEL = "priority_label";
	
	String DOCUMENT_ID = "DocID";
	String PAGE_ID = "PID";
	/**
	 * This differs from HTML_NEXT_LINE_DELIMITER, so the two are not interchangeable where strings
	 * are compared.
	 */
	String HTML_LINEBREAK_TAG = "</br>";
	/**
	 * These pieces compose a link: HTML_HYPERLINK_OPENTAG + url + HTML_HREF_CLOSETAG + HERE +
	 * HTML_HYPERLINK_CLOSETAG yields <a href="url">here</a>.
	 */
	String HTML_HYPERLINK_OPENTAG = "<a href=\"";
	String HTML_HREF_CLOSETAG = "\">";
	String COLON = ": ";
	String HTML_HYPERLINK_CLOSETAG = "</a>";	
	String HERE = "here";
	String MESSAGE_DIALOG_WIDTH_STYLE = "message_dialog_width_style";
	
	String IMPRINTER_ENABLED="imprinter_enabled";
	String PAGE_COUNTER_JSON_KEY ="pageCounter";
	/**
	 * BATCH_COUNTER_PARMETER_NAME below holds the same text, so changing one leaves the two out of
	 * step.
	 */
	String BATCH_COUNTER_JSON_KEY = "batchCounter";
	String IMPRINTED_STRING_MAP_JSON_KEY = "imprintedStringMap";
	String BATCH_COUNTER_PARMETER_NAME = "batchCounter";
}
