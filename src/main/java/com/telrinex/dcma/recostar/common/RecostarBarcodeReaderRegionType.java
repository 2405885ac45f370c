/*
 * Pairs one region with the set of barcode types to look for in it, which is the element type of
 * the list that readBarcode receives.
 */
package com.telrinex.dcma.recostar.common;

import java.util.EnumSet;

public class RecostarBarcodeReaderRegionType {

	private RecostarBarcodeReaderRegions			region;

	private EnumSet<RecostarBarcodeReaderType>		readerTypes;

	public RecostarBarcodeReaderRegionType(final RecostarBarcodeReaderRegions region,
			final EnumSet<RecostarBarcodeReaderType> readerTypes) {
		super();
		this.region = region;
		// The EnumSet reference is stored without copying, so later changes the caller makes to
		// that set show through getReaderTypes.
		this.readerTypes = readerTypes;
	}

	public RecostarBarcodeReaderRegions getRegion() {
		return region;
	}

	public void setRegion(final RecostarBarcodeReaderRegions region) {
		this.region = region;
	}

	public EnumSet<RecostarBarcodeReaderType> getReaderTypes() {
		return readerTypes;
	}

	public void setReaderTypes(final EnumSet<RecostarBarcodeReaderType> readerTypes) {
		this.readerTypes = readerTypes;
	}

}
