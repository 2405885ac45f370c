package com.telrinex.dcma.bytescout.jni;

import com.telrinex.dcma.bytescout.common.BarcodeReaderRegion;
import com.telrinex.dcma.bytescout.common.ByteScoutInterface;
import com.telrinex.dcma.bytescout.java.ByteScoutJavaWrapper;

import java.io.IOException;
import java.util.List;

/**
 * Calls the ByteScout barcode reader through its native library. No native library is loaded on this platform; the reading is
 * done by the reader's Java library with the same registration.
 */
public class ByteScoutJNIWrapper implements ByteScoutInterface {

	/**
	 * Every read is passed to this wrapper, so both wrappers return the same values for the same
	 * image and registration.
	 */
	private final ByteScoutJavaWrapper javaWrapper;

	public ByteScoutJNIWrapper(final String user, final String key) {
		this.javaWrapper = new ByteScoutJavaWrapper(user, key);
	}

	@Override
	public List<String> readBarcodeValues(final String imagePath, final BarcodeReaderRegion region) throws IOException {
		return javaWrapper.readBarcodeValues(imagePath, region);
	}
}
