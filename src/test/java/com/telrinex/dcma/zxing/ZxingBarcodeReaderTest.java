package com.telrinex.dcma.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.EnumSet;
import java.util.List;

import org.junit.Test;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telrinex.dcma.zxing.common.ZxingInterface;
import com.telrinex.dcma.zxing.common.ZxingReaderResult;
import com.telrinex.dcma.zxing.common.ZxingReaderType;

/** The barcode plug-in's reader finds the barcodes of a page image, and only of the types it is asked for. */
public class ZxingBarcodeReaderTest {

	@Test
	public void readsQrCodeOfPageAndSkipsOtherTypes() throws Exception {
		final File page = Files.createTempFile("page", ".png").toFile();
		// A 300 by 300 QR code holding "BC4-INVOICE", written as PNG, is the only barcode on the
		// page.
		MatrixToImageWriter.writeToPath(new QRCodeWriter().encode("BC4-INVOICE", BarcodeFormat.QR_CODE, 300, 300), "png",
				page.toPath());
		final ZxingInterface reader = new ZxingBarcodeReader();
		final List<ZxingReaderResult> results = reader.readBarcode(page.getPath(), EnumSet.of(ZxingReaderType.QR_CODE));
		assertEquals(1, results.size());
		assertEquals("BC4-INVOICE", results.get(0).getTexts());
		// The same page read for Code 128 only must give an empty list, so the type set filters
		// the results rather than just ordering them.
		assertTrue(reader.readBarcode(page.getPath(), EnumSet.of(ZxingReaderType.CODE_128)).isEmpty());
	}
}
