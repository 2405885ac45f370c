/*
 * Holds telemetry string constants whose values are decoded in the static initializer when the
 * class loads. Decoded strings go into an array in the order they are unpacked, and each field
 * then takes the entry at a fixed index, so that index mapping decides each value rather than the
 * order of the fields.
 */
package com.telrinex.dcma.telemetry.constant;

/**
 * Telemetry service constants.
 */
public class TelemetryServiceConstants {

	public static final String SWITCH_ON;

	public static final String LC_LICENSE_ID;

	public static final String LC_SNAPSHOT_ID;

	public static final String LC_DATETIME;

	public static final String LC_IMAGE_CONSUMPTION;

	public static final String LC_OVERAGE_COUNT;

	public static final String LICENSE_MODEL_CONSUMPTION = "";

	public static final String LC_IDE_CONSUMPTION;

	public static final String LC_HRP_CONSUMPTION;

	public static final String SNAPSHOTS_JSON;

	public static final String HEADER_AUTHORIZATION;

	public static final String SNAPSHOT_UPLOAD_URL_INTERNAL;

	public static final String SNAPSHOT_REPORT_EMAIL_INTERNAL;

	public static boolean initialized = false;

	static {
		// Decodes the XOR-encoded constants; each packed block holds length-prefixed entries,
		// the length of the first entry of each block being given separately.
		String[] decoded = new String[12];
		int stored = 0;
		String[] blocks = { "", "" };
		// Only the first entry of each block has its length stored here; each later entry is
		// preceded in the block by one char whose code is its length.
		int[] firstLengths = { 4, 13 };
		for (int block = 0; block < blocks.length; block++) {
			String packed = blocks[block];
			int entryLength = firstLengths[block];
			int position = 0;
			while (true) {
				char[] chars = packed.substring(position, position + entryLength).toCharArray();
				for (int index = 0; index < chars.length; index++) {
					int key;
					switch (index % 7) {
						case 0:
							key = 99;
							break;
						case 1:
							key = 9;
							break;
						case 2:
							key = 116;
							break;
						case 3:
							key = 30;
							break;
						case 4:
							key = 100;
							break;
						case 5:
							key = 126;
							break;
						default:
							key = 98;
							break;
					}
					chars[index] = (char) (chars[index] ^ key);
				}
				decoded[stored++] = new String(chars).intern();
				position += entryLength;
				// A block ends when the position reaches its end, so its last entry must finish
				// exactly at the block's length.
				if (position >= packed.length()) {
					break;
				}
				// For example, with a first length of 4, the entry covers chars 0–3, char 4 holds
				// the next length (say 13), and the next entry covers chars 5–17.
				entryLength = packed.charAt(position);
				position++;
			}
		}
		// Indices count across both blocks in unpacking order, with block 0's entries first; the
		// blocks together must yield exactly 12 entries to fill the array.
		LC_OVERAGE_COUNT = decoded[8];
		LC_IDE_CONSUMPTION = decoded[1];
		SNAPSHOT_REPORT_EMAIL_INTERNAL = decoded[2];
		HEADER_AUTHORIZATION = decoded[10];
		LC_HRP_CONSUMPTION = decoded[0];
		LC_IMAGE_CONSUMPTION = decoded[9];
		SWITCH_ON = decoded[5];
		SNAPSHOT_UPLOAD_URL_INTERNAL = decoded[7];
		LC_LICENSE_ID = decoded[4];
		SNAPSHOTS_JSON = decoded[3];
		LC_SNAPSHOT_ID = decoded[11];
		LC_DATETIME = decoded[6];
	}
}
