/*
 * Holds fixed values for the database export code: SQL keywords and punctuation, JDBC driver
 * names, data type names, quoting characters for MySQL and SQL Server, and message text. Most
 * String constants are blank finals. The static initializer builds them by walking encoded text
 * segment by segment, XOR-ing each character against a repeating key, and then assigning each
 * result to a constant by array index. Literal constants and char constants are set directly where
 * they are declared.
 */
package com.telrinex.dcma.dbexport.constant;

import com.telrinex.dcma.core.component.ICommonConstants;

public final class DbExportConstant implements ICommonConstants {

	/**
	 * Private so that the class, which holds only static values, cannot be instantiated.
	 */
	private DbExportConstant() {
	}

	public static final String ON_SWITCH_VALUE;
	public static final String DOUBLE_SEMI_COLON;

	public static final String EQUALS = "";

	public static final String OPEN_BRACKET = "";

	public static final String SINGLE_QOUTE = "";

	/**
	 * In Java properties files, a line that starts with '#' is a comment.
	 */
	public static final char PROPERTIES_COMMENT_PREFIX = '#';

	public static final String QOUTED_COMMA;

	public static final String MYSQL_DRIVER;

	public static final String MSSQL_DRIVER;

	public static final String JTDS_DRIVER;

	/**
	 * Both SQL Server and MySQL enclose literal values in single quotes.
	 */
	public static final char MSSQL_VALUE_QOUTE = '\'';

	public static final char MYSQL_VALUE_QOUTE = '\'';

	public static final String ERROR_CONNECTING_TO_THE_DATABASE;

	public static final String TABLE;

	public static final String DLF;

	public static final String DB_COLUMN_TYPE;

	public static final int DB_EXPORT_KEY_VALUE_LENGTH = 2;

	public static final int MAPPING_KEYS_LENGTH = 2;

	public static final int MAPPING_OBJECT_COUNT = 3;

	public static final String DOUBLE_PIPING_CONSTANT_REGEX;

	public static final String DATA_TYPE_STRING;

	public static final String DATA_TYPE_INTEGER;

	public static final String DATA_TYPE_BOOLEAN;

	public static final String DATA_TYPE_BIG_DECIMAL;

	public static final String DATA_TYPE_LONG;

	public static final String DATA_TYPE_DOUBLE;

	public static final String DATA_TYPE_FLOAT;

	public static final String NULL_STRING;

	public static final String INSERT_INTO;

	public static final String VALUES_CONSTANT;

	public static final String COLUMN_NAMES;

	public static final String COLUMN_VALUES;

	public static final String COMMA = "";

	public static final String SEMI_COLON = "";

	public static final String CLOSING_BRACKET = "";

	public static final String ESCAPE_SINGLE_QUOTE_REGEX;

	public static final String SINGLE_BACKSLASH = "";

	public static final String DOUBLE_BACKSLASH;

	public static final String BACK_QOUTE = "";

	public static final String EMPTY_STRING = "";

	public static final String DOT = "";

	public static final String MSSQL_UNICODE_PREFIX = "";

	public static final String MYSQL_UNICODE_PARAM_KEY;

	public static final String MYSQL_UNICODE_PARAM_VALUE;

	/**
	 * SQL Server quotes identifiers with double quotes, while MySQL uses backticks.
	 */
	public static final char MSSQL_FIELD_QOUTE = '"';

	public static final char MYSQL_FIELD_QOUTE = '`';

	public static final String BATCH_INSTANCE_ID;

	public static final String DOCUMENT_ID;

	public static final String DB_EXPORT_PLUGIN_NAME;

	public static final String UNDERSCORE = "";

	public static final String MULTIPAGE_FILE;

	static {
		// The remaining values are stored XOR-encoded in two blocks of length-prefixed segments.
		String[] decoded = new String[31];
		// Counts the segments decoded so far and serves as the next free slot in decoded.
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		// The first segment length is given directly; each later length is read from the character
		// that comes right after the previous segment.
		char segmentLength = '\b';
		// Starts at -1 so that the increment at the top of the loop lands on 0 for the first
		// segment. For later segments the same increment steps past the length character.
		int position = -1;
		boolean lastBlock = false;
		while (true) {
			position++;
			// Copies out exactly segmentLength characters, beginning just after the current length
			// character.
			char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do {
				int key;
				// The key repeats every seven characters, counted from the start of each segment
				// rather than from the start of the whole text.
				switch (index % 7) {
					case 0:
						key = 77;
						break;
					case 1:
						key = 96;
						break;
					case 2:
						key = 74;
						break;
					case 3:
						key = 84;
						break;
					case 4:
						key = 83;
						break;
					case 5:
						key = 84;
						break;
					default:
						key = 97;
						break;
				}
				// XOR with the same key reverses itself, so applying it again turns the stored
				// character back into the plain one.
				chars[index] = (char) (chars[index] ^ key);
			} while (++index < chars.length);
			// Interned so that each constant refers to the same pooled String as an equal literal
			// elsewhere.
			decoded[count++] = new String(chars).intern();
			// Moves position onto the length character of the next segment, or past the end once
			// the block is used up.
			position += segmentLength;
			if (position < encodedLength) {
				segmentLength = encoded.charAt(position);
			} else if (lastBlock) {
				break;
			} else {
				// Once the first block is used up, the loop restarts on the second block with its
				// own starting length. lastBlock makes sure the loop ends when that block runs
				// out.
				encoded = "";
				encodedLength = encoded.length();
				segmentLength = '"';
				position = -1;
				lastBlock = true;
			}
		}
		// Every blank-final constant must be assigned exactly once in this block. The 31 slots of
		// decoded, 0 through 30, each supply exactly one constant, so any change to the encoded
		// text must keep these indices in step.
		ON_SWITCH_VALUE = decoded[24];
		MYSQL_DRIVER = decoded[27];
		ESCAPE_SINGLE_QUOTE_REGEX = decoded[15];
		MULTIPAGE_FILE = decoded[8];
		DOUBLE_BACKSLASH = decoded[28];
		JTDS_DRIVER = decoded[2];
		TABLE = decoded[10];
		DATA_TYPE_DOUBLE = decoded[4];
		DOUBLE_SEMI_COLON = decoded[12];
		QOUTED_COMMA = decoded[30];
		COLUMN_VALUES = decoded[25];
		DATA_TYPE_FLOAT = decoded[19];
		DATA_TYPE_BOOLEAN = decoded[14];
		DB_EXPORT_PLUGIN_NAME = decoded[1];
		DLF = decoded[21];
		DOCUMENT_ID = decoded[20];
		DATA_TYPE_STRING = decoded[3];
		NULL_STRING = decoded[6];
		DB_COLUMN_TYPE = decoded[22];
		INSERT_INTO = decoded[18];
		BATCH_INSTANCE_ID = decoded[16];
		DATA_TYPE_LONG = decoded[9];
		DATA_TYPE_INTEGER = decoded[7];
		MYSQL_UNICODE_PARAM_VALUE = decoded[5];
		MYSQL_UNICODE_PARAM_KEY = decoded[23];
		VALUES_CONSTANT = decoded[0];
		ERROR_CONNECTING_TO_THE_DATABASE = decoded[29];
		COLUMN_NAMES = decoded[26];
		MSSQL_DRIVER = decoded[11];
		DOUBLE_PIPING_CONSTANT_REGEX = decoded[17];
		DATA_TYPE_BIG_DECIMAL = decoded[13];
	}

}
