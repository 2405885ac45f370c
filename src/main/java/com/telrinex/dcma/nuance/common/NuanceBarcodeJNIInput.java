package com.telrinex.dcma.nuance.common;

import java.util.List;

/**
 * NuanceBarcodeJNIInput jni structure used for passing the barcode input to nuance jni call.
 * 
 */
public class NuanceBarcodeJNIInput {

	private int dimension;

	private List<Integer> barcodeTypes;

	private int region;

	private int barcodeTypeLength;

	/**
	 * Getter of dimension.
	 * 
	 * @return the dimension
	 */
	public int getDimension() {
		return dimension;
	}

	/**
	 * Setter of dimension.
	 * 
	 * @param dimension the dimension to set
	 */
	public void setDimension(int dimension) {
		this.dimension = dimension;
	}

	/**
	 * Getter of barcodeTypes.
	 * 
	 * @return the barcodeTypes
	 */
	public List<Integer> getBarcodeTypes() {
		return barcodeTypes;
	}

	/**
	 * Setter of barcodeTypes.
	 * 
	 * @param barcodeTypes the barcodeTypes to set
	 */
	public void setBarcodeTypes(List<Integer> barcodeTypes) {
		this.barcodeTypes = barcodeTypes;
	}

	/**
	 * Getter of region.
	 * 
	 * @return the region
	 */
	public int getRegion() {
		return region;
	}

	/**
	 * Setter of region.
	 * 
	 * @param region the region to set
	 */
	public void setRegion(int region) {
		this.region = region;
	}

	/**
	 * 
	 * @return barcodeTypeLength
	 */
	public int getBarcodeTypeLength() {
		return barcodeTypeLength;
	}

	/**
	 * 
	 * @param barcodeTypeLength
	 */
	public void setBarcodeTypeLength(int barcodeTypeLength) {
		this.barcodeTypeLength = barcodeTypeLength;
	}
}
