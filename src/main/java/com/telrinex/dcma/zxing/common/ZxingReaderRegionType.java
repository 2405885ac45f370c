/*
 * Pairs a region with the set of barcode types to look for inside it, forming one entry of the
 * region list that readBarcode accepts.
 */
package com.telrinex.dcma.zxing.common;

import java.util.EnumSet;

/**
 * This class combines ZxingReaderRegion and EnumSet of ZxingReaderType.
 * 
 */
public class ZxingReaderRegionType {

	private ZxingReaderRegion region;

	/**
	 * The caller's EnumSet reference is kept as given, so later changes to that set show through
	 * the getter.
	 */
	private EnumSet<ZxingReaderType> readerTypes;

	public ZxingReaderRegionType() {
		super();
	}

	public ZxingReaderRegionType(ZxingReaderRegion region, EnumSet<ZxingReaderType> readerTypes) {
		this.region = region;
		this.readerTypes = readerTypes;
	}

	public ZxingReaderRegion getRegion() {
		return region;
	}

	public void setRegion(ZxingReaderRegion region) {
		this.region = region;
	}

	public EnumSet<ZxingReaderType> getReaderTypes() {
		return readerTypes;
	}

	public void setReaderTypes(EnumSet<ZxingReaderType> readerTypes) {
		this.readerTypes = readerTypes;
	}

}
