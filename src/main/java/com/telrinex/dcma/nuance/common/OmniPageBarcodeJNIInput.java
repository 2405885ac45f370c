/*
 * Describes one region request handed to the native barcode reader, using only ints and an Integer
 * list so the native side can read it: a dimension value, barcode type codes with a separate
 * count, and a region number.
 */
package com.telrinex.dcma.nuance.common;

import java.util.List;

public class OmniPageBarcodeJNIInput {
	
	private int dimension;
	
	private List<Integer> barcodeTypes;
	
	private int region;
	
	/**
	 * Set independently of barcodeTypes; nothing here keeps it equal to that list's size.
	 */
	private int barcodeTypeLength;

	public int getDimension() {
		return dimension;
	}

	public void setDimension(int dimension) {
		this.dimension = dimension;
	}

	public List<Integer> getBarcodeTypes() {
		return barcodeTypes;
	}

	public void setBarcodeTypes(List<Integer> barcodeTypes) {
		this.barcodeTypes = barcodeTypes;
	}

	public int getRegion() {
		return region;
	}

	public void setRegion(int region) {
		this.region = region;
	}

	public int getBarcodeTypeLength() {
		return barcodeTypeLength;
	}

	public void setBarcodeTypeLength(int barcodeTypeLength) {
		this.barcodeTypeLength = barcodeTypeLength;
	}
	
}
