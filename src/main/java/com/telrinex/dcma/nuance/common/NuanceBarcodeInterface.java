/*
 * Declares three ways to read barcodes from an image path: all results, results limited to chosen
 * reader types, and per-region reading for a batch instance that returns raw native records.
 */
package com.telrinex.dcma.nuance.common;

import com.telrinex.dcma.core.DCMAException;

import java.util.EnumSet;
import java.util.List;

public interface NuanceBarcodeInterface {

	public List<NuanceBarcodeReaderResult> readBarcode(String imagePath) throws DCMAException;

	public List<NuanceBarcodeReaderResult> readBarcode(String imagePath, EnumSet<NuanceBarcodeReaderType> readerTypes)
			throws DCMAException;

	public List<OmniPageBarcodeJNIOutput> readBarcode(String imagePath, String batchInstanceID,
			List<NuanceBarcodeReaderRegionType> inputRegionList) throws DCMAException;
}
