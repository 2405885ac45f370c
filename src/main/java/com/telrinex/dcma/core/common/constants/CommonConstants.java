package com.telrinex.dcma.core.common.constants;

import com.telrinex.dcma.core.common.FileType;

/**
 * Class containing the constants for all common classes.
 * 
 */
public class CommonConstants {

	/**
	 * Default maximum confidence.
	 */
	public static final int DEFAULT_MAXIMUM_CONFIDENCE = 100;

	/**
	 * Constant value for fuzzy match result, when no fuzzy match is found.
	 */
	public static final int NO_FUZZY_MATCH_ERROR_CODE = -1;
	/**
	 * Constant value for fuzzy match result, when pattern length more than the key value length.
	 */
	public static final int PATTERN_LENGTH_FUZZY_MATCH_ERROR_CODE = -2;

	public static final char DOT = '.';

	/**
	 * Constant string for Maximum confidence.
	 */
	public static final String MAX_CONFIDENCE_STRING;
	
	public static final String SIMPLE_DATE_FORMAT;

	/** The constant multiple regex separator. */
	public static final String MULTIPLE_REGEX_SEPARATOR = "";

	/**
	 * Constant yes.
	 */
	public static final String YES;

	/**
	 * Constant for switch on.
	 */
	public static final String SWITCH_ON;

	/**
	 * Constant no.
	 */
	public static final String NO;

	/** Name of the folder for RSP files export and import. */
	public static final String RSP_FILES_EXPORT_IMPORT_FOLDER_NAME;

	/** Serialization extension. */
	public static final String SERIALIZATION_EXT;

	/** Export import file name. */
	public static final String EHEAD_SER_FILE_NAME;

	/** Database access property file. */
	public static final String DATA_ACCESS_PROPERTY_FILE;

	/** Property key for database dialect. */
	public static final String DATASOURCE_DIALECT_PROPERTY;

	/** Oracle dialect property for export. */
	public static final String ORACLE_DIALECT;

	/** Oracle database version 10 dialect property. */
	public static final String ORACLE_10_DIALECT;

	/** Batch source serialization file name. */
	public static final String BATCH_SOURCE_SER_FILE_NAME;
	
	/** Batch source file details serialization file name. */
	public static final String BATCH_SOURCE_FILE_DETAILS_SER_FILE_NAME;

	/** Property key for batch name username switch. */
	public static final String BATCH_NAME_USERNAME_SWITCH;

	/** Machine learning dictionary folder name. */
	public static final String MACHINE_LEARNING_DICTIONARY_FOLDER_NAME;

	/** Machine learning extraction folder name. */
	public static final String MACHINE_LEARNING_EXTRACTION_FOLDER_NAME;

	/** Machine learning based extraction. */
	public static final String MACHINE_LEARNING_BASED_EXTRACTION;

	/** Paragraph based extraction. */
	public static final String PARAGRAPH_EXTRACTION;

	/** Enhanced Machine Learning based extraction. */
	public static final String ENHANCED_MACHINE_LEARNING_EXTRACTION;

	/** Cross section extraction. */
	public static final String CROSS_SECTION_EXTRACTION;

	/** Last accessed date format. */
	public static final String LAST_ACCESSED_DATE_FORMAT;

	/**
	 * The flag message which set when the max hits allowed are reached.
	 */
	public static final String MAX_HITS_ALLOWED_REACHED;

	/**
	 * The flag message which set when in any Core image count exceeds.
	 */
	public static final String IMAGE_COUNT_ALLOWED_REACHED;

	/**
	 * The flag message which set when in any IDE image count exceeds.
	 */
	public static final String IDE_IMAGE_COUNT_ALLOWED_REACHED;

	/**
	 * The flag message which set when in any Icr Plus image count exceeds.
	 */
	public static final String ICRPLUS_IMAGE_COUNT_ALLOWED_REACHED;

	public static final String BID_SER_FILE_NAME;

    public static int sharedCounter;

	static {
		// Decodes the obfuscated string table: two blocks of length-prefixed chunks, each char XORed with a rotating key.
		String[] values = new String[26];
		int valueIndex = 0;
		String encoded = "";
		int encodedLength = "".length();
		int chunkLength = 21;
		int offset = -1;
		boolean lastBlock = false;
		while (true) {
			offset++;
			char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
			int charIndex = 0;
			do {
				int key;
				switch (charIndex % 7) {
					case 0:
						key = 110;
						break;
					case 1:
						key = 77;
						break;
					case 2:
						key = 77;
						break;
					case 3:
						key = 45;
						break;
					case 4:
						key = 79;
						break;
					case 5:
						key = 99;
						break;
					default:
						key = 127;
						break;
				}
				chars[charIndex] = (char) (chars[charIndex] ^ key);
				charIndex++;
			} while (charIndex < chars.length);
			values[valueIndex++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < encodedLength) {
				chunkLength = encoded.charAt(offset);
				continue;
			}
			if (lastBlock) {
				break;
			}
			lastBlock = true;
			encoded = "";
			encodedLength = "".length();
			chunkLength = 36;
			offset = -1;
		}
		SIMPLE_DATE_FORMAT = values[18];
		ORACLE_DIALECT = values[8];
		IDE_IMAGE_COUNT_ALLOWED_REACHED = values[15];
		ENHANCED_MACHINE_LEARNING_EXTRACTION = values[24];
		CROSS_SECTION_EXTRACTION = values[1];
		BID_SER_FILE_NAME = values[12];
		NO = values[20];
		BATCH_SOURCE_FILE_DETAILS_SER_FILE_NAME = values[11];
		YES = values[5];
		EHEAD_SER_FILE_NAME = values[22];
		DATASOURCE_DIALECT_PROPERTY = values[7];
		MAX_CONFIDENCE_STRING = values[6];
		IMAGE_COUNT_ALLOWED_REACHED = values[23];
		ORACLE_10_DIALECT = values[25];
		RSP_FILES_EXPORT_IMPORT_FOLDER_NAME = values[0];
		MACHINE_LEARNING_DICTIONARY_FOLDER_NAME = values[21];
		MAX_HITS_ALLOWED_REACHED = values[10];
		MACHINE_LEARNING_BASED_EXTRACTION = values[2];
		MACHINE_LEARNING_EXTRACTION_FOLDER_NAME = values[13];
		BATCH_NAME_USERNAME_SWITCH = values[4];
		PARAGRAPH_EXTRACTION = values[14];
		LAST_ACCESSED_DATE_FORMAT = values[19];
		BATCH_SOURCE_SER_FILE_NAME = values[17];
		SWITCH_ON = values[16];
		DATA_ACCESS_PROPERTY_FILE = values[3];
		ICRPLUS_IMAGE_COUNT_ALLOWED_REACHED = values[9];
		SERIALIZATION_EXT = FileType.SER.getExtensionWithDot();
	}

}
