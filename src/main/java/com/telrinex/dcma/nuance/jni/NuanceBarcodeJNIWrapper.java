/*
 * Loads a native library when the class is initialized and exposes one native call that reads
 * barcodes from a list of input structures and returns output structures. The static initializer
 * first unpacks two strings, an error message and the library name, then attempts the load and
 * logs any failure instead of propagating it.
 */
package com.telrinex.dcma.nuance.jni;

import com.telrinex.dcma.nuance.common.NuanceBarcodeJNIInput;
import com.telrinex.dcma.nuance.common.NuanceBarcodeJNIOutput;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.util.List;

public class NuanceBarcodeJNIWrapper {

	private static TelrinexLogger logger;

	public static int status;

	static {
		// decodes the length-prefixed, xor-masked chunks holding the error message and the library name
		String[] decoded = new String[2];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		int chunkLength = 20;
		int position = -1;
		while (true) {
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				int mask;
				// Masks repeat every seven characters, so index 9 takes case 2 and is xored with
				// 37.
				switch (index % 7) {
					case 0:
						mask = 23;
						break;
					case 1:
						mask = 10;
						break;
					case 2:
						mask = 37;
						break;
					case 3:
						mask = 121;
						break;
					case 4:
						mask = 89;
						break;
					case 5:
						mask = 51;
						break;
					default:
						mask = 59;
						break;
				}
				chars[index] = (char) (chars[index] ^ mask);
			}
			decoded[count++] = new String(chars).intern();
			// A chunk read from position 0 leaves position at 20. The character there holds the
			// next chunk's length, and the increment at the top of the loop then steps past it to
			// 21.
			position += chunkLength;
			if (position >= encodedLength) {
				break;
			}
			chunkLength = encoded.charAt(position);
		}
		logger = TelrinexLoggerFactory.getLogger(NuanceBarcodeJNIWrapper.class);
		try {
			System.loadLibrary(decoded[1]);
		} catch (Throwable throwable) {
			// Catching Throwable also covers UnsatisfiedLinkError, so class initialization still
			// completes and the failure is only logged.
			logger.error(throwable, new Object[] {decoded[0]});
		}
	}

	/**
	 * Without a successful load, calling this method raises UnsatisfiedLinkError.
	 */
	public native List<NuanceBarcodeJNIOutput> readBarcode(String languageCode, String templateName, List<NuanceBarcodeJNIInput> fieldList);

}
