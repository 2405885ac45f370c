package com.telrinex.dcma.bytescout.common;

import java.io.IOException;
import java.util.List;

/**
 * Reads barcode values with the ByteScout barcode reader.
 */
public interface ByteScoutInterface {

	/**
	 * @param imagePath {@link String} the page image
	 * @param region {@link BarcodeReaderRegion} the part of the page searched
	 * @return {@link List} the values of the barcodes found there
	 * @throws IOException when the image cannot be read
	 */
	List<String> readBarcodeValues(String imagePath, BarcodeReaderRegion region) throws IOException;
}
