package com.telrinex.dcma.recostar.common;

import com.telrinex.dcma.core.RecostarException;

import java.util.List;

/**
 * Reads barcodes from one file; each regionTypes entry pairs a region with its barcode types.
 */
public interface RecostarBarcodeInterface {

	List<RecostarBarcodeReaderResult> readBarcode(final int fixMargin, final String fileName, final String defaultParamFileName,
			final String batchPath, final List<RecostarBarcodeReaderRegionType> regionTypes) throws RecostarException;

}
