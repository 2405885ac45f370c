/*
 * Maps numeric paper-size codes, held as strings, to display names and back, so a stored code and
 * its on-screen label can be converted in either direction. Both lookups scan every constant in
 * order and, on no match, return their input unchanged rather than failing.
 */
package com.telrinex.gxt.admin.shared.constant;

public enum PaperSize {

	/**
	 * No constant has key "8", so getPaperSizeValue("8") finds nothing and returns "8".
	 */
	NONE("0", "NONE"), A4("1", "A4"), B5("2", "B5"), US_Letter("3", "US Letter"), US_Legal("4", "US Legal"), A5("5", "A5"), B4("6", "B4"), B6(
			"7", "B6"), US_Ledger("9", "US Ledger"), US_Executive("10", "US Executive"), A3("11", "A3"), B3("12", "B3"), A6("13",
			"A6"), C4("14", "C4"), C5("15", "C5"), C6("16", "C6"), FOUR_A0("17", "4A0"), TWO_A0("18", "2A0"), A0("19", "A0"), A1("20",
			"A1"), A2("21", "A2"), A7("22", "A7"), A8("23", "A8"), A9("24", "A9"), A10("25", "A10"), ISOB0("26", "ISOB0"), ISOB1("27",
			"ISOB1"), ISOB2("28", "ISOB2"), ISOB5("29", "ISOB5"), ISOB7("30", "ISOB7"), ISOB8("31", "ISOB8"), ISOB9("32", "ISOB9"),
			ISOB10("33", "ISOB10"), JISB0("34", "JISB0"), JISB1("35", "JISB1"), JISB2("36", "JISB2"), JISB3("37", "JISB3"), JISB4("38",
					"JISB4"), JISB6("39", "JISB6"), JISB7("40", "JISB7"), JISB8("41", "JISB8"), JISB9("42", "JISB9"), JISB10("43",
							"JISB10"), C0("44", "C0"), C1("45", "C1"), C2("46", "C2"), C3("47", "C3"), C7("48", "C7"), C8("49", "C8"), C9(
									"50", "C9"), C10("51", "C10"), US_Statement("52", "US Statement"), Business_Card("53",
											"Business Card");

	private final String key;

	private final String value;

	PaperSize(final String key, final String value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * Returns the display value for the given key, or the key itself if no entry matches.
	 */
	public static String getPaperSizeValue(final String key) {
		for (final PaperSize paperSize : PaperSize.values()) {
			// equalsIgnoreCase(null) is false, so a null key matches nothing and null is returned.
			if (paperSize.key.equalsIgnoreCase(key)) {
				return paperSize.value;
			}
		}
		// Unknown keys pass through as they are: "99" yields "99".
		return key;
	}

	/**
	 * Returns the key for the given display value, or the value itself if no entry matches.
	 */
	public static String getPaperSizeKey(final String value) {
		for (final PaperSize paperSize : PaperSize.values()) {
			// Case is ignored, so "us letter" yields "3".
			if (paperSize.value.equalsIgnoreCase(value)) {
				return paperSize.key;
			}
		}
		return value;
	}
}
