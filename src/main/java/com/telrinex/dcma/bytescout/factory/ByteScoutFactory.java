/*
 * Builds the barcode reader wrapper for the requested type, and when wrapperFlag is set, each call
 * also flips the shared BarcodeReaderRegion.regionFlag.
 */
package com.telrinex.dcma.bytescout.factory;

import com.telrinex.dcma.bytescout.common.BarcodeReaderRegion;
import com.telrinex.dcma.bytescout.common.ByteScoutInterface;
import com.telrinex.dcma.bytescout.common.ByteScoutType;
import com.telrinex.dcma.bytescout.java.ByteScoutJavaWrapper;
import com.telrinex.dcma.bytescout.jni.ByteScoutJNIWrapper;

public class ByteScoutFactory {

	/**
	 * While true, every call toggles regionFlag, so an even number of calls leaves it as it
	 * started.
	 */
	public static boolean wrapperFlag;

	public static ByteScoutInterface getByteScoutWrapper(ByteScoutType scoutType, String user, String key) {
		ByteScoutInterface bsi = null;
		boolean isEnabled = wrapperFlag;
		switch (scoutType) {
			case BYTESCOUTJAVA:
				bsi = new ByteScoutJavaWrapper(user, key);
				break;
			case BYTESCOUTJNI:
				bsi = new ByteScoutJNIWrapper(user, key);
				break;
			// Any other type returns null, but the toggle below still runs.
			default:
				break;
		}
		if (isEnabled) {
			BarcodeReaderRegion.regionFlag = !BarcodeReaderRegion.regionFlag;
		}
		return bsi;
	}
}
