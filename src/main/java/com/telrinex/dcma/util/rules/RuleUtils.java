/*
 * Holds three regex patterns that are filled once in the static initializer. Its predicates match
 * strings against them through TelrinexStringUtil.matchRegex. It also counts space-separated words
 * and keeps a static array reference through setBuffer and getBuffer.
 */
package com.telrinex.dcma.util.rules;

import com.telrinex.dcma.util.TelrinexStringUtil;

public class RuleUtils {
	// Decodes the regular expression patterns used by the rule checks.
	static {
		String data = "";
		char key = 17;
		int keyIndex = 0;
		int dataLength = data.length();
		char interval = 32;
		String tempStr;
		char[] toDecrypt;
		int dataIndex = -1;
		String[] encryptedKeys = new String[3];

		// The buffer is replaced by a new one-element array each time the class is initialized.
		setBuffer(new String[1]);
		while (true) {
			dataIndex++;
			tempStr = data.substring(dataIndex, (dataIndex + interval));
			toDecrypt = tempStr.toCharArray();
			int decryptIndex = 0;
			do {
				int[] j = { 7, 12, 39, 23, 50, 26, 121 };

				int yVal = toDecrypt[decryptIndex];

				int mod = decryptIndex % 7;

				// Each char is XORed with the key combined with an entry of j, which cycles every
				// seven positions.
				toDecrypt[decryptIndex] = (char) (0xFFFF & (yVal ^ (key ^ j[mod])));
				decryptIndex++;
			} while (decryptIndex < toDecrypt.length);

			String convertedString = new String(toDecrypt).intern();
			encryptedKeys[keyIndex++] = convertedString;

			// After each segment, the next char gives the length of the following segment, and the
			// loop ends when the data runs out.
			dataIndex += interval;
			if (dataIndex < dataLength) {
				interval = data.charAt(dataIndex);
				continue;
			} else {
				break;
			}
		}

		// Segment order maps to the fields. The fields below have no initializers, so these values
		// are not overwritten.
		initialCapsPattern = encryptedKeys[0];
		numberPattern = encryptedKeys[1];
		startCapsPattern = encryptedKeys[2];
	}

	static String initialCapsPattern;
	static String numberPattern;
	static String startCapsPattern;
	private static String[] buffer;

	public static boolean isStartWithCapsWithOnlyLetters(String str) {

		return TelrinexStringUtil.matchRegex(str, startCapsPattern);
	}

	public static boolean isInitialCapsOnlyLetters(String str) {

		return TelrinexStringUtil.matchRegex(str, initialCapsPattern);
	}

	/**
	 * Returns 0 for null or empty input; otherwise it counts the tokens from splitting on single
	 * spaces.
	 */
	public static int getNumberOfWords(String string) {
		int words = 0;
		if (!TelrinexStringUtil.isNullOrEmpty(string)) {
			String[] split = TelrinexStringUtil.splitString(string, " ");
			if (null != split) {
				words = split.length;
			}
		}
		return words;
	}

	public static boolean isNumber(String str) {
		return TelrinexStringUtil.matchRegex(str, numberPattern);
	}

	public static void setBuffer(String[] buffer) {

		// The caller's array itself is stored, so later changes to it show through getBuffer.
		RuleUtils.buffer = buffer;

	}

	public static String[] getBuffer() {

		return buffer;
	}

}
