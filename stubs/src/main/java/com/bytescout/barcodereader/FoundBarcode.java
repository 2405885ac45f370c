// Stands in for ByteScout BarCode Reader SDK's FoundBarcode (com.bytescout.barcodereader), a barcode found on an image.
package com.bytescout.barcodereader;

import java.awt.Rectangle;

/**
 * A barcode the reader found.
 */
public class FoundBarcode {

	private final String value;

	private final String type;

	private final Rectangle rect;

	public FoundBarcode(final String value, final String type, final Rectangle rect) {
		this.value = value;
		this.type = type;
		this.rect = rect;
	}

	public String getValue() {
		return value;
	}

	/**
	 * @return {@link String} name of the barcode type
	 */
	public String getType() {
		return type;
	}

	public Rectangle getRect() {
		return rect;
	}
}
