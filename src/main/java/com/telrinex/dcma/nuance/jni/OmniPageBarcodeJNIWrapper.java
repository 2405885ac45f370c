/*
 * Bridges Java to a native barcode reader. The static initializer builds the library name and a
 * log message from a packed string, creates the logger, then loads the library. readBarcode has no
 * Java body, so it runs only through that library, taking region requests and returning found
 * barcodes. If loading fails the error is logged and class initialization still completes, so the
 * failure shows up later when readBarcode is called.
 */
package com.telrinex.dcma.nuance.jni;

import com.telrinex.dcma.nuance.common.OmniPageBarcodeJNIInput;
import com.telrinex.dcma.nuance.common.OmniPageBarcodeJNIOutput;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.util.List;

public class OmniPageBarcodeJNIWrapper {

	/**
	 * LOGGER to print the logs.
	 */
	private static TelrinexLogger LOGGER;

	public native List<OmniPageBarcodeJNIOutput> readBarcode(String imagePath, String batchInstanceID,
			List<OmniPageBarcodeJNIInput> inputRegionList);

	public static int lastStatus;

	static {
		// Decodes the packed, XOR-encoded messages: [0] is the load error message, [1] the library name.
		String[] decoded = new String[2];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		int chunkLength = 20;
		int offset = -1;
		while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				int key;
				// The XOR key cycles through seven values by the character's position within the
				// current chunk.
				switch (index % 7) {
					case 0:
						key = 35;
						break;
					case 1:
						key = 121;
						break;
					case 2:
						key = 13;
						break;
					case 3:
						key = 127;
						break;
					case 4:
						key = 36;
						break;
					case 5:
						key = 114;
						break;
					default:
						key = 118;
						break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += chunkLength) < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			break;
		}
		// Created before the load attempt so the catch below has a logger.
		LOGGER = TelrinexLoggerFactory.getLogger(OmniPageBarcodeJNIWrapper.class);
		try {
			// Catching Throwable also covers UnsatisfiedLinkError, which is an Error, so a missing
			// library does not abort class initialization.
			System.loadLibrary(decoded[1]);
		} catch (Throwable e) {
			LOGGER.error(e, new Object[] {decoded[0]});
		}
	}
}
