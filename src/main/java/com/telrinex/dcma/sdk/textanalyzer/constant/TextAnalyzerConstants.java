package com.telrinex.dcma.sdk.textanalyzer.constant;

/**
 * The TextAnalyzerConstants class holds the constants of the text analyzer.
 */
public final class TextAnalyzerConstants
{

	/**
	 * private Constructor for the TextAnalyzerConstants.
	 */
	private TextAnalyzerConstants()
	{
	}

	/**
	 * Characters the fuzzy dictionary index maps: lower case letters, digits, the space and the punctuation found in names
	 * and addresses. Dictionary words are matched in lower case.
	 */
	public static final String DICTIONARY_CHARSET = "abcdefghijklmnopqrstuvwxyz0123456789 .,-&'/#";

}
