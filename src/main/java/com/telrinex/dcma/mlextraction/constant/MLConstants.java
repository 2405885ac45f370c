package com.telrinex.dcma.mlextraction.constant;

/**
 * Constants used by the machine learning extraction.
 */
public final class MLConstants {

	public static final String DCMA_HOME;

	/**
	 * The Constants DEPENDENCIES_FOLDER.
	 */
	public static final String DEPENDENCIES_FOLDER;

	/**
	 * The Constants PYTHON_FOLDER.
	 */
	public static final String PYTHON_FOLDER;

	/**
	 * Name of runnable for windows.
	 */
	public static final String WIN_ML_SCRIPT_EXE_NAME;

	/**
	 * Name of runnable for linux.
	 */
	public static final String LIN_ML_SCRIPT_EXE_NAME;

	/**
	 * The Constant string BIN_FOLDER.
	 */
	public static final String BIN_FOLDER;

	/**
	 * The Constant native folder
	 */
	public static final String NATIVE_FOLDER;

	/**
	 * The Constants EXTRACTOR_FOLDER.
	 */
	public static final String EXTRACTOR_FOLDER;

	/**
	 * The Constants ML_SCRIPT_NAME.
	 */
	public static final String ML_SCRIPT_NAME;

	/**
	 * The Constant ERROR_ML_SCRIPT.
	 */
	public static final String ERROR_ML_SCRIPT;

	/**
	 * The Constant ERROR_JSON_READ.
	 */
	public static final String ERROR_JSON_READ;

	/**
	 * The Constant ERROR_TIMEOUT_SUBPROCESS.
	 */
	public static final String ERROR_TIMEOUT_SUBPROCESS;

	/**
	 * The Constants HOCR_EXTENSION.
	 */
	public static final String HOCR_EXTENSION;

	/**
	 * The Constants ML_LOGS_FOLDER.
	 */
	public static final String ML_LOGS_FOLDER;

	/**
	 * Shared flag.
	 */
	public static boolean parsingFlag;

	static {
		// Decodes the encoded constant strings, read as two parts of length-prefixed chunks.
		String temp = "";
		String[] newString = new String[13];
		int counter = 0;
		int length = temp.length();
		char count = '\u0015';
		boolean secondPart = false;
		int i = -1;
		while (true) {
			i++;
			char[] chars = temp.substring(i, i + count).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				char c = chars[j];
				if (j % 7 == 0) c = (char) (c ^ 1);
				else if (j % 7 == 1) c = (char) (c ^ ';');
				else if (j % 7 == 2) c = (char) (c ^ '^');
				else if (j % 7 == 3) c = (char) (c ^ 11);
				else if (j % 7 == 4) c = (char) (c ^ 'D');
				else if (j % 7 == 5) c = (char) (c ^ '^');
				else c = (char) (c ^ '2');
				chars[j] = c;
			}
			newString[counter++] = new String(chars).intern();
			i += count;
			if (i < length) {
				count = temp.charAt(i);
			} else if (!secondPart) {
				secondPart = true;
				temp = "";
				length = temp.length();
				count = '\u0006';
				i = -1;
			} else {
				break;
			}

		}

		ML_LOGS_FOLDER = newString[8];
		ERROR_TIMEOUT_SUBPROCESS = newString[6];
		EXTRACTOR_FOLDER = newString[5];
		ERROR_ML_SCRIPT = newString[0];
		HOCR_EXTENSION = newString[10];
		LIN_ML_SCRIPT_EXE_NAME = newString[1];
		NATIVE_FOLDER = newString[2];
		ERROR_JSON_READ = newString[12];
		PYTHON_FOLDER = newString[11];
		DCMA_HOME = newString[9];
		DEPENDENCIES_FOLDER = newString[3];
		ML_SCRIPT_NAME = newString[4];
		WIN_ML_SCRIPT_EXE_NAME = newString[11];
		BIN_FOLDER = newString[7];

	}

}
