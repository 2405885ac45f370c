/*
 * Holds shared numeric and string constants for server code. Some strings are plain literals,
 * while five final fields are set once in the static initializer. That initializer splits one
 * encoded string into two length-prefixed tables using one XOR mask. It then splits and unmasks
 * each table again with a second mask and assigns the results to the fields.
 */
package com.telrinex.gxt.batchinstance.server.constants;

public final class CommonConstants {

	public static final int ZERO_INTEGER = 0;

	public static final int ONE_INTEGER = 1;

	public static final int TWO_INTEGER = 2;
	
	public static final int FOUR_INTEGER = 4;
	
	public static final int FIVE_INTEGER = 5;

	public static final String EMPTY_STRING = "";

	public static final String EQUAL = "";

	public static final String SINGLE_BACK_SLASH = "";
	
	public static final String SINGLE_SLASH = "";

	public static final String DOUBLE_SLASH;

	public static final String COLON = "";

	public static final String SEMI_COLON = "";
	
	public static final String QUESTION_MARK = "";

	/** Represents localhost. */
	public static final String LOCALHOST_STRING;

	/** Represents localhost IP address. */
	public static final String LOCALHOST_IP_STRING;

	public static final String TROUBLESHOOT_FOLDER_PATH;

	public static final String DATABASE_NAME;

	public static int spareIntOne;

	public static int spareIntTwo;

	// Decodes the length-prefixed, XOR-masked string tables into the constants above.
	static {
		String[] tables = new String[2];
		int tableCount = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		// The first chunk has a fixed length of 15, and after each chunk the next character gives
		// the length of the following chunk.
		int chunkLength = 15;
		int position = 0;
		while (true) {
			char[] chunk = encoded.substring(position, position + chunkLength).toCharArray();
			for (int index = 0; index < chunk.length; index++) {
				// The mask depends on the character's index within its chunk modulo 7, so the mask
				// sequence restarts at every chunk.
				chunk[index] = (char) (chunk[index] ^ tableMask(index));
			}
			tables[tableCount++] = new String(chunk).intern();
			position += chunkLength;
			// The loop ends when the position reaches or passes the end, which means the last
			// chunk has no length character after it.
			if (position >= encodedLength) {
				break;
			}
			chunkLength = encoded.charAt(position);
			position++;
		}

		String[] values = new String[5];
		int valueCount = 0;
		for (int pass = 0; pass < 2; pass++) {
			// The first pass reads the second table with an initial chunk length of 24, and the
			// second pass reads the first table with 2, so values fill in that order.
			String source = pass == 0 ? tables[1] : tables[0];
			int sourceLength = source.length();
			chunkLength = pass == 0 ? 24 : 2;
			position = 0;
			while (true) {
				char[] chunk = source.substring(position, position + chunkLength).toCharArray();
				for (int index = 0; index < chunk.length; index++) {
					chunk[index] = (char) (chunk[index] ^ valueMask(index));
				}
				values[valueCount++] = new String(chunk).intern();
				position += chunkLength;
				if (position >= sourceLength) {
					break;
				}
				chunkLength = source.charAt(position);
				position++;
			}
		}

		// The index in values is decoding order, so values[0] is the first chunk of the second
		// table.
		DATABASE_NAME = values[4];
		DOUBLE_SLASH = values[3];
		LOCALHOST_STRING = values[2];
		LOCALHOST_IP_STRING = values[1];
		TROUBLESHOOT_FOLDER_PATH = values[0];
	}

	/**
	 * A constructor. Kept private to restrict its object creation.
	 */
	private CommonConstants() {
		
	}

	/**
	 * Gives the first-stage key for a position, repeating every 7 characters.
	 */
	private static int tableMask(int index) {
		switch (index % 7) {
			case 0:
				return 70;
			case 1:
				return 79;
			case 2:
				return 126;
			case 3:
				return 20;
			case 4:
				return 116;
			case 5:
				return 89;
			default:
				return 82;
		}
	}

	/**
	 * Gives the second-stage key, also repeating every 7 characters, with a different set of seven
	 * values.
	 */
	private static int valueMask(int index) {
		switch (index % 7) {
			case 0:
				return 66;
			case 1:
				return 115;
			case 2:
				return 72;
			case 3:
				return 11;
			case 4:
				return 3;
			case 5:
				return 101;
			default:
				return 44;
		}
	}

}
