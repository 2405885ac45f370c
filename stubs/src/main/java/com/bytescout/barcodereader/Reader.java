// Stands in for ByteScout BarCode Reader SDK's Reader (com.bytescout.barcodereader): reads the barcodes of an image by handing on to ZXing.
package com.bytescout.barcodereader;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Barcode reader of the SDK: registration name and key, and reading all barcodes of an image file.
 */
public class Reader {

	private String registrationName;

	private String registrationKey;

	public void setRegistrationName(final String registrationName) {
		this.registrationName = registrationName;
	}

	public void setRegistrationKey(final String registrationKey) {
		this.registrationKey = registrationKey;
	}

	public String getRegistrationName() {
		return registrationName;
	}

	public String getRegistrationKey() {
		return registrationKey;
	}

	/**
	 * @param fileName {@link String} image file
	 * @return {@link FoundBarcode}[] the barcodes found, empty when none
	 * @throws IOException when the image cannot be read
	 */
	public FoundBarcode[] readFrom(final String fileName) throws IOException {
		final BufferedImage image = ImageIO.read(new File(fileName));
		if (null == image) {
			throw new IOException("No image reader for " + fileName);
		}
		final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		Result[] results;
		try {
			results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(new BinaryBitmap(new HybridBinarizer(
					new BufferedImageLuminanceSource(image))), hints);
		} catch (final NotFoundException notFoundException) {
			results = new Result[0];
		}
		final FoundBarcode[] found = new FoundBarcode[results.length];
		for (int index = 0; index < results.length; index++) {
			final Rectangle rect = new Rectangle();
			final ResultPoint[] points = results[index].getResultPoints();
			if (null != points) {
				for (ResultPoint point : points) {
					if (null != point) {
						if (rect.isEmpty() && rect.x == 0 && rect.y == 0) {
							rect.setBounds(Math.round(point.getX()), Math.round(point.getY()), 0, 0);
						} else {
							rect.add(Math.round(point.getX()), Math.round(point.getY()));
						}
					}
				}
			}
			found[index] = new FoundBarcode(results[index].getText(), results[index].getBarcodeFormat().name(), rect);
		}
		return found;
	}
}
