package com.telrinex.dcma.sdk.textanalyzer.util;

import com.telrinex.dcma.sdk.textanalyzer.analyzer.WordCleaner;

/**
 * The DelimiterUtils class is used to structure the utility methods for text analyzer.
 * 
 */
public class DelimiterUtils {

	/**
	 * Private Constructor of the class.
	 */
	private DelimiterUtils () {
		// This class cannot be instantiated
	}

	/**
	 * Method to clean the word using WordCleaner.
	 * 
	 * @param value The value on which the removal has to be performed.
	 * @param langCode Language code of the document
	 * @return Cleaned value.
	 */
	public static String removeDelimiters(String value,String langCode) {
		// All cleaning rules live in WordCleaner; this only passes on the value and language code.
		return WordCleaner.cleanWord(value,langCode);
	}
}
