package com.telrinex.dcma.bytescout.java;

import com.bytescout.barcodereader.FoundBarcode;
import com.bytescout.barcodereader.Reader;
import com.telrinex.dcma.bytescout.common.BarcodeReaderRegion;
import com.telrinex.dcma.bytescout.common.ByteScoutInterface;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Calls the ByteScout barcode reader through its Java library.
 */
public class ByteScoutJavaWrapper implements ByteScoutInterface {

	private final String user;

	private final String key;

	public ByteScoutJavaWrapper(final String user, final String key) {
		this.user = user;
		this.key = key;
	}

	@Override
	public List<String> readBarcodeValues(final String imagePath, final BarcodeReaderRegion region) throws IOException {
		final Reader reader = new Reader();
		reader.setRegistrationName(user);
		reader.setRegistrationKey(key);
		final FoundBarcode[] barcodes = reader.readFrom(imagePath);
		final List<String> values = new ArrayList<String>(barcodes.length);
		if (barcodes.length > 0) {
			// The image is decoded only when a barcode was found, because its width and height are
			// needed only for the region test.
			final BufferedImage image = ImageIO.read(new File(imagePath));
			for (FoundBarcode barcode : barcodes) {
				// A null region keeps every barcode; otherwise only the top-left corner of each
				// barcode's rectangle is tested, together with the page size.
				if (null == region || region.contains(barcode.getRect().x, barcode.getRect().y, image.getWidth(), image.getHeight())) {
					values.add(barcode.getValue());
				}
			}
		}
		return values;
	}
}
