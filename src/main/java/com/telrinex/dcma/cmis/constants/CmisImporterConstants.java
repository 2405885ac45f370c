/*
 * Holds the CMIS importer's character and string constants plus two mutable static switches. A
 * static initializer builds the string constants at class load by decoding two blocks of
 * length-prefixed chunks, then assigns each decoded entry to its field by index.
 */
package com.telrinex.dcma.cmis.constants;

/**
 * This class has the constants used by the CMIS importer.
 * 
 * 
 */
public class CmisImporterConstants {

	public static final char UNDERSCORE = '_';
	public static final char DOT = '.';
	public static final char FOLDER_SEPARATOR = '/';
	public static final String FOLDER_TYPE;

	public static final String TIFF_MIME_TYPE;
	public static final String PDF_MIME_TYPE;

	public static final String CMIS_IMPORT;
	public static final String NUXEO_REPOSITORY_SYMBOL;

	public static final String SERVER_URL;
	public static final String USER_NAME;
	public static final String PASSWORD;
	public static final String REPO_ID;
	public static final String CMIS_VERSION;
	public static final String CMIS_AUTHENTICATION_FAIL;
	public static final String CMIS_REPOSITORY_NOT_FOUND;
	public static final String CMIS_CONNECTION_FAIL;
	public static final String CMIS_SERVER_URL_FAIL;

	public static final String PROPERTIES;
	public static final String VALUE;
	public static final String NAME;
	public static final String PROPERTY;

	public static boolean logEnabled;
	public static boolean cacheEnabled;

	static {
		// Decodes the constant table from two encoded blocks of length-prefixed chunks.
		String[] decoded = new String[18];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		// First chunk length; later lengths come from the character following each chunk.
		int chunkLength = 6;
		int position = -1;
		boolean lastBlock = false;

		while (true) {
			// Steps past the length character; on the first pass it turns -1 into 0.
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int key;
				// Each character is XORed with a key picked by its index modulo 7, so the seven
				// keys repeat along the chunk.
				switch (index % 7) {
					case 0:
						key = 49;
						break;
					case 1:
						key = 47;
						break;
					case 2:
						key = 110;
						break;
					case 3:
						key = 111;
						break;
					case 4:
						key = 9;
						break;
					case 5:
						key = 80;
						break;
					default:
						key = 102;
						break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			} while (index < chars.length);
			// Interned so equal strings share one instance.
			decoded[count++] = new String(chars).intern();

			position += chunkLength;
			if (position < encodedLength) {
				chunkLength = encoded.charAt(position);
				continue;
			}
			if (lastBlock) {
				break;
			}
			// The second block starts with an 8-character chunk and is marked last, ending the
			// loop once it is consumed.
			encoded = "";
			encodedLength = "".length();
			chunkLength = 8;
			position = -1;
			lastBlock = true;
		}

		// Entries map to fields by index, not by declaration order; swapping indexes silently
		// changes which string a constant holds.
		USER_NAME = decoded[5];
		CMIS_AUTHENTICATION_FAIL = decoded[15];
		NUXEO_REPOSITORY_SYMBOL = decoded[4];
		SERVER_URL = decoded[11];
		REPO_ID = decoded[0];
		NAME = decoded[8];
		PROPERTY = decoded[16];
		PROPERTIES = decoded[12];
		CMIS_CONNECTION_FAIL = decoded[1];
		CMIS_IMPORT = decoded[7];
		CMIS_REPOSITORY_NOT_FOUND = decoded[6];
		PDF_MIME_TYPE = decoded[2];
		PASSWORD = decoded[3];
		VALUE = decoded[9];
		CMIS_VERSION = decoded[13];
		CMIS_SERVER_URL_FAIL = decoded[14];
		TIFF_MIME_TYPE = decoded[17];
		FOLDER_TYPE = decoded[10];
	}
}
