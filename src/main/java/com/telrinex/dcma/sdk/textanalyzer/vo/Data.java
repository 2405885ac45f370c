/*
 * Holds one extracted value with its page coordinates, block, fuzzy-match confidence and matching
 * token. Equality and hashing use only the extracted data and the coordinates, so block,
 * confidence and token never make two Data objects differ. containsData tests whether one
 * coordinate box lies inside another, and toString yields the extracted value text.
 */
package com.telrinex.dcma.sdk.textanalyzer.vo;

import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.CoordinateDto;
import com.telrinex.dcma.sdk.textanalyzer.util.EqualUtil;

import java.io.Serializable;

/**
 * This class is used for storing the extracted data, coordinate and block
 * information
 * 
 */
public class Data implements Serializable {

	private static final long serialVersionUID = -1634907064614927127L;
	private ExtractedData extractedData;
	private CoordinateDto coordinates;
	private BlockData blockData;
	/**
	 * Defaults to 1.0, so a Data that never gets a fuzzy score reads as full confidence.
	 */
	private float fuzzyConfidence = 1.0f;
	private String matchingToken;

	public CoordinateDto getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(CoordinateDto coordinates) {
		this.coordinates = coordinates;
	}

	public ExtractedData getExtractedData() {
		return extractedData;
	}

	public void setExtractedData(ExtractedData extractedData) {
		this.extractedData = extractedData;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 0;
		if (extractedData != null) {
			result += prime * extractedData.hashCode();
		}
		if (coordinates != null) {
			result += prime * coordinates.hashCode();
		}
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result;

		if (obj instanceof Data) {
			Data anotherData = (Data) obj;
			result = EqualUtil.isEqual(extractedData, anotherData.getExtractedData());
			result = result && EqualUtil.isEqual(coordinates, anotherData.getCoordinates());
		} else {
			// Any argument that is not a Data falls back to Object identity, so it compares
			// unequal.
			result = super.equals(obj);
		}
		return result;
	}

	/**
	 * @return the blockData
	 */
	public BlockData getBlockData() {
		return blockData;
	}

	/**
	 * @param blockData the blockData to set
	 */
	public void setBlockData(BlockData blockData) {
		this.blockData = blockData;
	}

	public boolean isMultiword() {
		// False when there is no extracted data; otherwise it is decided by the word count of the
		// extracted value.
		boolean result = false;
		if (null != extractedData) {
			result = extractedData.isMultiWord();
		}
		return result;
	} 
	
	public boolean containsData(Data data) {
		boolean result = false;
		if (null != data) {
			CoordinateDto thisCoord = this.getCoordinates();
			CoordinateDto dataCoord = data.getCoordinates();
			if (null != thisCoord && null != dataCoord) {
				// The test is inclusive on every edge, e.g. this box x 0..10, y 0..10 contains x
				// 2..10, y 2..5 because 0<=2, 10>=10, 0<=2 and 10>=5; equal boxes contain each
				// other, and a missing box or a null argument gives false.
				result = thisCoord.getX0() <= dataCoord.getX0() && thisCoord.getX1() >= dataCoord.getX1()
				&& thisCoord.getY0() <= dataCoord.getY0() && thisCoord.getY1() >= dataCoord.getY1(); 
			}
		} 
		return result; 
	}

	@Override
	public String toString() {
		// Gives an empty string rather than null when there is no extracted data, but it can still
		// return a null value held inside it.
		return extractedData == null ? "" : extractedData.getValue();
		
	}

	/**
	 * @return the fuzzyConfidence
	 */
	public float getFuzzyConfidence() {
		return fuzzyConfidence;
	}

	/**
	 * @param fuzzyConfidence the fuzzyConfidence to set
	 */
	public void setFuzzyConfidence(float fuzzyConfidence) {
		this.fuzzyConfidence = fuzzyConfidence;
	}

	/**
	 * @return the matchingToken
	 */
	public String getMatchingToken() {
		return matchingToken;
	}

	/**
	 * @param matchingToken the matchingToken to set
	 */
	public void setMatchingToken(String matchingToken) {
		this.matchingToken = matchingToken;
	}

}
