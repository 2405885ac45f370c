package com.telrinex.dcma.mlextraction.constant;

/**
 * EMLConstants is interface which contains constants to be used in custom enhanced machine learning application code flow.
 * 
 */
public interface EMLConstants {
	
	String EMPTY_STRING = "";

	/** The Constant string ENHANCED_MACHINE_LEARNING_FOLDER */
	String ENHANCED_MACHINE_LEARNING_FOLDER = "enhanced-machine-learning";

	/** The Constant string PRE_VALIDATE_BATCH_XML_SUFFIX. */
	String PRE_VALIDATE_BATCH_XML_SUFFIX = "_Pre_Validate_Document_Plugin_batch_bak.xml";

	/** Regular expression for long words. */
	String LONG_WORD_REGEX = "";	

	/** The Constant DATE_REGEX */
	String DATE_REGEX = "";

	/** The Constant IBAN_REGEX. */
	String IBAN_REGEX = "";

	/** The amount regex. */
	String AMOUNT_REGEX = "";

	/** The amount chf regex. */
	String AMOUNT_CHF_REGEX = "";

	/** The Constant NON_DIGIT_NOT_SPACE_1TO3_REGEX. */
	String NON_DIGIT_NOT_SPACE_1TO3_REGEX = "[^0-9 ]{1,3}";

	/** The Constant NON_DIGIT_NOT_SPACE_4TO12_REGEX. */
	String NON_DIGIT_NOT_SPACE_4TO12_REGEX = "[^0-9 ]{4,12}";

	/** The Constant NON_DIGIT_NOT_SPACE_13TO20_REGEX. */
	String NON_DIGIT_NOT_SPACE_13TO20_REGEX = "";

	/** The Constant NON_DIGIT_NOT_SPACE_ABOVE21_REGEX. */
	String NON_DIGIT_NOT_SPACE_ABOVE21_REGEX = "[^0-9 ]{21,}";

	/** The Constant string ENHANCED_MACHINE_LEARNING_SWITCH. */
	String ENHANCED_MACHINE_LEARNING_SWITCH = "enhanced_machine_learning_switch";

	/** Regular expression for no long words. */
	String NO_LONG_WORDS_REGEX = "";

	/** Separator for the B regular expression. */
	String B_REGEX_SEPARATOR = "";

	/** Default stop characters string '.' and ':'. */
	String DEFAULT_STOP_CHARS_STRING = ".:";
}
