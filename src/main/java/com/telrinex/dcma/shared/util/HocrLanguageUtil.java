package com.telrinex.dcma.shared.util;

public final class HocrLanguageUtil {

	// Unicode Start for chinese and japanese characters
	private static final int RANGE_START = 0x4E00;
	// Unicode End for chinese and japanese characters
	private static final int RANGE_END = 0x9FFF;
	// Unicode Start for Thai characters
	private static final int THAI_RANGE_START = 0x0E00;
	// Unicode End for Thai characters
	private static final int THAI_RANGE_END = 0x0E7F;
	// Unicode for Hangul Jamo
	private static final int HANGUL_JAMO_START = 0x1100;
	// Unicode for Hangul Jamo
	private static final int HANGUL_JAMOE_END = 0x11FF;
	// Unicode for Hangul Compatibility Jamo
	private static final int HANGUL_COMP_JAMO_START = 0x3130;
	// Unicode for Hangul Compatibility Jamo
	private static final int HANGUL_COMP_JAMOE_END = 0x318F;
	// Unicode for Hangul Syllables
	private static final int HANGUL_SYLLABLES_START = 0xAC00;
	// Unicode for Hangul Syllables
	private static final int HANGUL_SYLLABLES_END = 0xD7A3;

	private HocrLanguageUtil() {

	}

	/**
	 * The result is the height unless the text holds a CJK, Thai or Hangul character. In that case
	 * each character gets an equal share of the longer side. For example, width 300, height 40 and
	 * 3 characters give 100.0.
	 */
	public static double getFontSize(String text, int width, int height) {
		double result = height;
		if (!StringUtils.isNullOrEmpty(text)) {
			// A float length keeps the division fractional. It counts UTF-16 units, so a
			// supplementary character counts twice.
			float length = text.length();
			if (containsCJKT(text)) {
				result = Math.max(width, height) / length;
			}
		}
		return result;
	}

	private static boolean containsCJKT(String text) {
		boolean result = false;
		// Steps by code point rather than by char, so a surrogate pair is tested as one character.
		// The first match ends the scan.
		for (int i = 0; i < text.length();) {
			int codePoint = Character.codePointAt(text, i);
			if (isChineseOrJapaneseCharacter(codePoint) || isThaiCharacter(codePoint) || isKoreanCharacter(codePoint)) {
				result = true;
				break;
			}
			i += Character.charCount(codePoint);
		}
		return result;
	}

	private static boolean isKoreanCharacter(int codePoint) {
		return isHangulJamo(codePoint) || isHangulCompJamo(codePoint) || isHangulSyllables(codePoint);
	}

	private static boolean isHangulSyllables(int codePoint) {
		return codePoint >= HANGUL_SYLLABLES_START && codePoint <= HANGUL_SYLLABLES_END;
	}

	private static boolean isHangulCompJamo(int codePoint) {
		return codePoint >= HANGUL_COMP_JAMO_START && codePoint <= HANGUL_COMP_JAMOE_END;
	}

	private static boolean isHangulJamo(int codePoint) {
		return codePoint >= HANGUL_JAMO_START && codePoint <= HANGUL_JAMOE_END;
	}

	private static boolean isThaiCharacter(int codePoint) {
		return codePoint >= THAI_RANGE_START && codePoint <= THAI_RANGE_END;
	}

	private static boolean isChineseOrJapaneseCharacter(int codePoint) {
		return codePoint >= RANGE_START && codePoint <= RANGE_END;
	}

}
