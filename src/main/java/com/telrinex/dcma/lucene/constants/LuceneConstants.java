package com.telrinex.dcma.lucene.constants;

/**
 * This class contains constants used for lucene operations.
 * 
 */
public final class LuceneConstants {

	/**
	 * Name of the temporary index folder.
	 */
	public static final String INDEX_TEMP_FOLDER_NAME;

	/**
	 * Name of the learn file folder.
	 */
	public static final String LEARN_FILE_FOLDER_NAME;

	public static int initCount;

	static {
		int pos = -1;

		// Length of the first encoded chunk; later lengths are read from the encoded string itself
		int counter = 4;
		String encodedString = "";
		final int MAX = 2;
		final String[] buffer = new String[MAX];
		String find = "";
		final int length = encodedString.length();
		int bufferPos = 0;

		do {
			pos++;
			find = encodedString.substring(pos, pos + counter);
			final char[] buf = find.toCharArray();
			int j = 0;
			do {
				switch (j % 7) {
				case 0:
					buf[j] = (char) (buf[j] ^ 41);
					break;
				case 1:
					buf[j] = (char) (buf[j] ^ 45);
					break;
				case 2:
					buf[j] = (char) (buf[j] ^ 111);
					break;
				case 3:
					buf[j] = (char) (buf[j] ^ 63);
					break;
				case 4:
					buf[j] = (char) (buf[j] ^ 49);
					break;
				case 5:
					buf[j] = (char) (buf[j] ^ 6);
					break;
				default:
					buf[j] = (char) (buf[j] ^ 123);
				}
				j++;
			} while (j < buf.length);

			buffer[bufferPos++] = (new String(buf)).intern();
			pos += counter;

			if (pos < length) {
				counter = encodedString.charAt(pos);
				continue;
			}
			break;
		} while (true);
		LEARN_FILE_FOLDER_NAME = buffer[1];
		INDEX_TEMP_FOLDER_NAME = buffer[0];
	}

}
