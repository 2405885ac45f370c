package com.telrinex.dcma.shared.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * This class defines the license pack detail enumeration for various OCR Language Packs.
 * 
 */
public enum OCRLanguageLicencePackDetail {

	/**
	 * The default language pack.
	 */
	DEFAULT("DEFAULT", "0"),

	/**
	 * The arabic language pack.
	 */
	ARABIC("ARABIC", "1"),

	/**
	 * The ASIAN language pack.
	 */
	ASIAN("ASIAN", "2");

	/**
	 * To store name of the Language Pack.
	 * 
	 * @type String
	 */
	private String languageName;

	/**
	 * To store code corresponding to the Language Pack.
	 * 
	 * @type String
	 */
	private String languageCode;

	/**
	 * Constructor.
	 * 
	 * @param languageName {@link String}
	 * @param languageCode {@link String}
	 */
	OCRLanguageLicencePackDetail(final String languageName, final String languageCode) {
		this.languageName = languageName;
		this.languageCode = languageCode;
	}

	/**
	 * Getter Method.
	 * 
	 * @return String
	 */
	public String getLanguageName() {
		return languageName;
	}

	/**
	 * Getter Method.
	 * 
	 * @return String
	 */
	public String getLanguageCode() {
		return languageCode;
	}

	/**
	 * API to get the list of all the {@link OCRLanguageLicencePackDetail} names.
	 * 
	 * @return List<String>
	 */
	public static List<String> getAllLanguagePackNames() {
		// Capacity 1 is only a starting size; the list grows to hold all three names. Each call
		// returns a new list, which getLicensedRequiredLanguagePackNames depends on when it
		// removes an entry.
		List<String> listOfLangPack = new ArrayList<String>(1);
		for (OCRLanguageLicencePackDetail languagePack : OCRLanguageLicencePackDetail.values()) {
			listOfLangPack.add(languagePack.getLanguageName());
		}
		return listOfLangPack;
	}

	/**
	 * API to get the list of all the {@link OCRLanguageLicencePackDetail} names excluding default.
	 * 
	 * @return List<String>
	 */
	public static List<String> getLicensedRequiredLanguagePackNames() {
		List<String> listOfLangPack = OCRLanguageLicencePackDetail.getAllLanguagePackNames();
		// Removes the DEFAULT name from that new list, leaving ARABIC and ASIAN. Only the first
		// equal entry is removed.
		listOfLangPack.remove(OCRLanguageLicencePackDetail.DEFAULT.getLanguageName());
		return listOfLangPack;
	}
}
