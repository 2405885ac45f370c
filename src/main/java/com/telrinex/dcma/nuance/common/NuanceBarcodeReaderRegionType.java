/*
 * Pairs one barcode region with a set of 1D and a set of 2D reader types, as the per-region input
 * to region-based reading. The constructor and setters store the given sets by reference and do
 * not copy them.
 */
package com.telrinex.dcma.nuance.common;

import java.util.EnumSet;

public class NuanceBarcodeReaderRegionType {

	private NuanceBarcodeReaderRegion region;
	private EnumSet<NuanceBarcodeReaderType> readerTypes1D;
	private EnumSet<NuanceBarcodeReaderType> readerTypes2D;

	public NuanceBarcodeReaderRegionType(final NuanceBarcodeReaderRegion region,
			final EnumSet<NuanceBarcodeReaderType> readerTypes1D, final EnumSet<NuanceBarcodeReaderType> readerTypes2D) {
		this.region = region;
		this.readerTypes1D = readerTypes1D;
		this.readerTypes2D = readerTypes2D;
	}

	public NuanceBarcodeReaderRegion getRegion() {
		return region;
	}

	public void setRegion(final NuanceBarcodeReaderRegion region) {
		this.region = region;
	}

	public EnumSet<NuanceBarcodeReaderType> getReaderTypes1D() {
		return readerTypes1D;
	}

	/**
	 * Despite its name, this replaces only the 1D set. The 2D set changes only through
	 * setReaderTypes2D.
	 */
	public void setReaderTypes(final EnumSet<NuanceBarcodeReaderType> readerTypes) {
		this.readerTypes1D = readerTypes;
	}

	public EnumSet<NuanceBarcodeReaderType> getReaderTypes2D() {
		return readerTypes2D;
	}

	public void setReaderTypes2D(EnumSet<NuanceBarcodeReaderType> readerTypes) {
		this.readerTypes2D = readerTypes;
	}
}
