/*
 * Base class holding the text statistics that every feature record shares: average counts of
 * characters, digits, letters and symbols, average height, font data, counts of numeric, bold,
 * italic and underlined words, and a total length. The column, data row, header, header row, row
 * and table feature sets in this package all extend it, so each of them carries these fields
 * alongside its own.
 */
package com.telrinex.dcma.tableml.model;

import java.io.Serializable;

public class FeatureSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private float avgCharacters;
	private float avgDigits;
	private float avgAlphabets;
	private float avgSymbols;
	private float avgHeight;
	private float fontSize;
	private float numericWordsCount;
	private float numberOfBoldWords;
	private float numberOfItalicWords;
	private float numberOfUnderLinedWords;
	private float fontName;
	/**
	 * Unlike the other statistics this one is an int, so it cannot hold a fractional value.
	 */
	private int totalLength;
	/**
	 * Static, so one counter is shared by every FeatureSet and subclass instance in the JVM rather
	 * than kept per object, and it is not written out when an instance is serialized.
	 */
	public static int sharedCounter=0;

	public float getAvgCharacters() {
		return avgCharacters;
	}

	public void setAvgCharacters(float avgCharacters) {
		this.avgCharacters = avgCharacters;
	}

	public float getAvgDigits() {
		return avgDigits;
	}

	public void setAvgDigits(float avgDigits) {
		this.avgDigits = avgDigits;
	}

	public float getAvgAlphabets() {
		return avgAlphabets;
	}

	public void setAvgAlphabets(float avgAlphabets) {
		this.avgAlphabets = avgAlphabets;
	}

	public float getAvgHeight() {
		return avgHeight;
	}

	public void setAvgHeight(float avgHeight) {
		this.avgHeight = avgHeight;
	}

	public float getFontSize() {
		return fontSize;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	public float getNumberOfBoldWords() {
		return numberOfBoldWords;
	}

	public void setNumberOfBoldWords(float numberOfBoldWords) {
		this.numberOfBoldWords = numberOfBoldWords;
	}

	public float getNumberOfItalicWords() {
		return numberOfItalicWords;
	}

	public void setNumberOfItalicWords(float numberOfItalicWords) {
		this.numberOfItalicWords = numberOfItalicWords;
	}

	public float getNumberOfUnderLinedWords() {
		return numberOfUnderLinedWords;
	}

	public void setNumberOfUnderLinedWords(float numberOfUnderLinedWords) {
		this.numberOfUnderLinedWords = numberOfUnderLinedWords;
	}

	public float getFontName() {
		return fontName;
	}

	public void setFontName(float fontName) {
		this.fontName = fontName;
	}

	public float getAvgSymbols() {
		return avgSymbols;
	}

	public void setAvgSymbols(float avgSymbols) {
		this.avgSymbols = avgSymbols;
	}

	public float getNumericWordsCount() {
		return numericWordsCount;
	}

	public void setNumericWordsCount(float numericWordsCount) {
		this.numericWordsCount = numericWordsCount;
	}

	public int getTotalLength() {
		return totalLength;
	}

	public void setTotalLength(int totalLength) {
		this.totalLength = totalLength;
	}

}
