package com.telrinex.dcma.sdk.textanalyzer.constant;

/**
 * The ErrorMessages class is responsible to hold all the constants to be used in exceptions.
 */
public final class ErrorMessages
{

	/**
	 * private Constructor for the ErrorMessages.
	 */
	private ErrorMessages()
	{		
	}

	/**
	 * Error message for TOKEN_NODE_DATA_NULL_EMPTY.
	 */
	public static final String TOKEN_NODE_DATA_NULL_EMPTY = "Token node data must not be null or empty.";

	/**
	 * Error message for TOKEN_NODE_NULL.
	 */
	public static final String TOKEN_NODE_NULL = "Token node must not be null.";

	/**
	 * Error message for DATA_NODE_TREE_NULL.
	 */
	public static final String DATA_NODE_TREE_NULL = "Data node tree cannot be null.";

	/**
	 * Generic error message for value must not be null.
	 */
	public static final String NOT_FOUND = "{0} must not be null";

	/**
	 * Error message for Spans.
	 */
	public static final String SPANS = "Spans";

	/**
	 * Error message for Font-information.
	 */
	public static final String FONT_INFORMATION = "Font-information";

	/**
	 * Error message for Error while finding checkbox.
	 */
	public static final String ERROR_IN_FINDING_CHECKBOX_IN_IMAGE = "Error occurred while finding checkbox in image.";

	/**
	 * Generic error message for analyzing text.
	 */
	public static final String ERROR_IN_ANALYZING_TEXT = "Error occured while analyzing text.";

	/**
	 * Generic error message for analyzing Blocks.
	 */
	public static final String ERROR_IN_ANALYZING_BLOCK = "Error occurred while analyzing page for blocks.";

	/**
	 * Error message for Error if content is null or empty.
	 */
	public static final String EMPTY_CONTENT_MSG = "The specified content cannot be null or empty.";

	/**
	 * Error message for Error if Analyzer null/empty.
	 */
	public static final String NULL_ANALYZER_MSG = "Analyzer for tokenize content cannot be null or empty.";

	/**
	 * Error message for loading resource file.
	 */
	public static final String ERROR_LOADING_RESOURCE_FILE = "Error occurred while loading {0} information from classpath file {1}.";

	/**
	 * Error message for Locale Code.
	 */
	public static final String NULL_LOCALE_CODE_MSG = "Locale code must not be null.";

	/**
	 * Error message for Analyzer name info.
	 */
	public static final String EMPTY_ANALYZER_NAME_INFO_MSG = "Analyzer name info for any locale not found.";

	/**
	 * Error message for Analyzer name info for locale.
	 */
	public static final String LOCALE_ANALYZER_NAME_NOT_FOUND_MSG = "Analyzer name info for locale '{0}' not found.";

	/**
	 * Exception for Locale Analyzer Initialization.
	 */
	public static final String LOCALE_ANALYZER_INITIALIZATION_EXCEPTION = "Error occurred while initializing analyzer for locale '{0}'.";

	/**
	 * Error message for tokenize Content.
	 */
	public static final String ERROR_TOKENIZING_CONTENT = "Error occurred while tokenizing content.";

	/**
	 * Error message for LOCALE.
	 */
	public static final String LOCALE = "Locale can't be null or empty";

	/**
	 * Generic error message for loading file.
	 */
	public static final String ERROR_LOADING_FILE = "Error occurred while loading file.";

	/**
	 * Error message for an incorrect HOCR file structure.
	 */
	public static final String HOCR_FILE_STRUCTURE_NOT_CORRECT = "HOCR.xml file structure is not correct";

	/**
	 * Error message for Incorrect Parameters passed to validation or initialization.
	 */
	public static final String INCORRECT_PARAMETERS_PASSED = "Incorrect parameters passed. One or more required parameters are null or empty.";
}
