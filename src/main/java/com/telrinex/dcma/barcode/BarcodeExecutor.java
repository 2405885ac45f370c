/*
 * Reads one image file, decodes every barcode of the requested kinds in it with ZXing, and keeps
 * them as BarcodeResult objects for the caller to collect after the task has run. A thread pool
 * calls run, which maps the type names to ZXing formats, calls getBarCodeResults to decode and
 * setBarcodeResults to convert, and stores the array that the no-argument getBarCodeResults later
 * copies out. Failures are logged, and most are also recorded through setDcmaApplicationException
 * rather than thrown. Log and error texts come from a static table that is unpacked when the class
 * loads and finished on first use by message.
 */
package com.telrinex.dcma.barcode;

import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.core.threadpool.AbstractRunnable;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * This class represents the task used for barcode.
 */
public class BarcodeExecutor extends AbstractRunnable {

	/**
	 * Image location read by run; a null or empty path means no image is read and the
	 * missing-image error branch is taken.
	 */
	private final String filePath;
	private final String fileName;
	/**
	 * Type names matched case-insensitively against BarcodeReaderTypes constant names; the
	 * constructor copies the array, so later changes to the caller's array are not seen here.
	 */
	private final String[] barcodeTypes;
	/**
	 * Assigned only by run on the decoding path; stays null when run fails early or has not run
	 * yet.
	 */
	private BarcodeResult[] barcodeResults;
	private static final TelrinexLogger LOGGER;

	// Log and error messages are kept masked and unmasked lazily on first use.
	private static final String[] ENCODED_MESSAGES;
	/**
	 * Parallel to ENCODED_MESSAGES: slot i holds the finished text for entry i once message has
	 * produced it, so each entry is worked out at most once per slot.
	 */
	private static final String[] MESSAGE_CACHE;

	static {
		// Both unpack calls write into this one array, and the second call starts at the count the
		// first returned, so their chunks sit one after another.
		final String[] messages = new String[10];
		int count = 0;
		count = unpackMessages("", 27, messages, count);
		count = unpackMessages("", 29, messages, count);
		ENCODED_MESSAGES = messages;
		MESSAGE_CACHE = new String[10];
		LOGGER = TelrinexLoggerFactory.getLogger(BarcodeExecutor.class);
	}

	public BarcodeExecutor(String filePath, String fileName, String[] barcodeTypes) {
		this.filePath = filePath;
		this.fileName = fileName;
		if (barcodeTypes != null) {
			final String[] temp = new String[barcodeTypes.length];
			System.arraycopy(barcodeTypes, 0, temp, 0, barcodeTypes.length);
			this.barcodeTypes = temp;
		} else {
			this.barcodeTypes = null;
		}
	}

	/**
	 * Any problem ends the task quietly: the outcome is read from barcodeResults or the recorded
	 * application exception, not from a thrown exception.
	 */
	@Override
	public void run() {
		LOGGER.info(message(-23484, -12777), fileName);
		BufferedImage image = null;
		Result[] results = null;
		// Collected as a Vector because it is passed straight to ZXing as the POSSIBLE_FORMATS
		// hint; names matching no constant add nothing, and a name listed twice adds its format
		// twice.
		final Vector<BarcodeFormat> allBarcodeFormats = new Vector<BarcodeFormat>();
		try {
			if (filePath != null && !filePath.isEmpty()) {
				image = ImageIO.read(new File(filePath));
			}
			if (image != null) {
				// A null or empty type list skips decoding entirely and records an application
				// exception instead.
				if (barcodeTypes != null && barcodeTypes.length > 0) {
					for (String barcodeType : barcodeTypes) {

						if (barcodeType.equalsIgnoreCase(BarcodeReader.BarcodeReaderTypes.CODE39.name())) {
							allBarcodeFormats.add(BarcodeFormat.CODE_39);
						}
						if (barcodeType.equalsIgnoreCase(BarcodeReader.BarcodeReaderTypes.QR.name())) {
							allBarcodeFormats.add(BarcodeFormat.QR_CODE);
						}
						if (barcodeType.equalsIgnoreCase(BarcodeReader.BarcodeReaderTypes.DATAMATRIX.name())) {
							allBarcodeFormats.add(BarcodeFormat.DATA_MATRIX);
						}
						if (barcodeType.equalsIgnoreCase(BarcodeReader.BarcodeReaderTypes.CODE128.name())) {
							allBarcodeFormats.add(BarcodeFormat.CODE_128);
						}
						if (barcodeType.equalsIgnoreCase(BarcodeReader.BarcodeReaderTypes.CODE93.name())) {
							allBarcodeFormats.add(BarcodeFormat.CODE_93);
						}
						if (barcodeType.equalsIgnoreCase(BarcodeReader.BarcodeReaderTypes.ITF.name())) {
							allBarcodeFormats.add(BarcodeFormat.ITF);
						}
						if (barcodeType.equalsIgnoreCase(BarcodeReader.BarcodeReaderTypes.CODABAR.name())) {
							allBarcodeFormats.add(BarcodeFormat.CODABAR);
						}
						if (barcodeType.equalsIgnoreCase(BarcodeReader.BarcodeReaderTypes.PDF417.name())) {
							allBarcodeFormats.add(BarcodeFormat.PDF_417);
						}
						if (barcodeType.equalsIgnoreCase(BarcodeReader.BarcodeReaderTypes.EAN13.name())) {
							allBarcodeFormats.add(BarcodeFormat.EAN_13);
						}
					}
					// results is null when the decoder found nothing or failed, and
					// setBarcodeResults then returns null, so barcodeResults stays null.
					results = getBarCodeResults(image, fileName, allBarcodeFormats);
					barcodeResults = setBarcodeResults(results);
				} else {
					LOGGER.error(message(-23480, -4188));
					setDcmaApplicationException(new DCMAApplicationException(message(-23475, -5138)));
				}
			} else {
				// Reached when the path was null or empty, or ImageIO.read returned null because
				// no installed reader could handle the file.
				LOGGER.error(message(-23479, -1795), filePath);
				setDcmaApplicationException(new DCMAApplicationException(message(-23473, 18625) + filePath));
			}
		} catch (IOException ioex) {
			LOGGER.error(message(-23477, -10794), filePath);
			setDcmaApplicationException(new DCMAApplicationException(message(-23476, 25848) + filePath));
		} catch (Exception ex) {
			LOGGER.error(message(-23478, -20688));
		} finally {
			// Runs on every path, including failures after the image was loaded, so the image's
			// cached resources are released.
			if (image != null) {
				image.flush();
			}
		}
	}

	/**
	 * Turns the image into a binary bitmap with a HybridBinarizer, asks for the slower, more
	 * thorough TRY_HARDER search limited to the given formats, and lets
	 * GenericMultipleBarcodeReader wrap MultiFormatReader so several barcodes in one image can be
	 * found. Returns null when decoding throws; fileName is used only in the log message.
	 */
	public Result[] getBarCodeResults(BufferedImage image, String fileName, Vector<BarcodeFormat> allBarcodeFormats) {
		Result[] results = null;
		LuminanceSource source = new BufferedImageLuminanceSource(image);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		Hashtable<DecodeHintType, Object> barcodeHints = new Hashtable<DecodeHintType, Object>();
		MultiFormatReader multiformatReader = new MultiFormatReader();
		barcodeHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		barcodeHints.put(DecodeHintType.POSSIBLE_FORMATS, allBarcodeFormats);

		GenericMultipleBarcodeReader reader = new GenericMultipleBarcodeReader(multiformatReader);
		try {
			results = reader.decodeMultiple(bitmap, barcodeHints);
		} catch (ReaderException readerExcn) {
			// ZXing reports a failed search, such as no barcode found, with a ReaderException, so
			// this path is logged at info level and yields null.
			LOGGER.info(message(-23474, 30617), readerExcn.getMessage());
		} catch (Exception excn) {
			LOGGER.info(message(-23483, -6003), fileName);
		}
		return results;
	}

	/**
	 * Builds one BarcodeResult per ZXing Result, in the same order. The first two result points
	 * give the (x0, y0) and (x1, y1) coordinates, so each result must carry at least two points.
	 * Returns null for a null or empty array.
	 */
	public BarcodeResult[] setBarcodeResults(Result[] results) {
		BarcodeResult[] barcodeResults = null;
		if (results != null && results.length > 0) {
			barcodeResults = new BarcodeResult[results.length];
			for (int i = 0; i < results.length; i++) {
				barcodeResults[i] = new BarcodeResult();
				barcodeResults[i].setX0Cord(results[i].getResultPoints()[0].getX());
				barcodeResults[i].setX1Cord(results[i].getResultPoints()[1].getX());
				barcodeResults[i].setY0Cord(results[i].getResultPoints()[0].getY());
				barcodeResults[i].setY1Cord(results[i].getResultPoints()[1].getY());
				barcodeResults[i].setTexts(results[i].getText());
				// Only these nine formats map to a type; a result in any other format keeps
				// whatever barcode type a new BarcodeResult starts with.
				BarcodeFormat barcodeFormat = results[i].getBarcodeFormat();
				// Checking which format it is
				if (BarcodeFormat.CODE_39 == barcodeFormat) {
					barcodeResults[i].setBarcodeType(BarcodeReader.BarcodeReaderTypes.CODE39);
				}
				if (BarcodeFormat.QR_CODE == barcodeFormat) {
					barcodeResults[i].setBarcodeType(BarcodeReader.BarcodeReaderTypes.QR);
				}
				if (BarcodeFormat.DATA_MATRIX == barcodeFormat) {
					barcodeResults[i].setBarcodeType(BarcodeReader.BarcodeReaderTypes.DATAMATRIX);
				}
				if (BarcodeFormat.PDF_417 == barcodeFormat) {
					barcodeResults[i].setBarcodeType(BarcodeReader.BarcodeReaderTypes.PDF417);
				}
				if (BarcodeFormat.EAN_13 == barcodeFormat) {
					barcodeResults[i].setBarcodeType(BarcodeReader.BarcodeReaderTypes.EAN13);
				}
				if (BarcodeFormat.CODE_93 == barcodeFormat) {
					barcodeResults[i].setBarcodeType(BarcodeReader.BarcodeReaderTypes.CODE93);
				}
				if (BarcodeFormat.ITF == barcodeFormat) {
					barcodeResults[i].setBarcodeType(BarcodeReader.BarcodeReaderTypes.ITF);
				}
				if (BarcodeFormat.CODABAR == barcodeFormat) {
					barcodeResults[i].setBarcodeType(BarcodeReader.BarcodeReaderTypes.CODABAR);
				}
				if (BarcodeFormat.CODE_128 == barcodeFormat) {
					barcodeResults[i].setBarcodeType(BarcodeReader.BarcodeReaderTypes.CODE128);
				}
			}
		}
		return barcodeResults;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * Returns a new array holding the same result objects, so callers cannot replace entries in
	 * the stored array; null until run has stored results.
	 */
	public BarcodeResult[] getBarCodeResults() {
		BarcodeResult[] barcodes = null;
		if (barcodeResults != null) {
			barcodes = new BarcodeResult[barcodeResults.length];
			System.arraycopy(barcodeResults, 0, barcodes, 0, barcodeResults.length);
		}
		return barcodes;
	}

	/**
	 * Splits a packed string into length-prefixed chunks (the first chunk's length is given) and stores each unmasked
	 * chunk in the target array, starting at the given count. Returns the new count.
	 */
	private static int unpackMessages(String packed, int firstLength, String[] target, int count) {
		// position walks through packed; chunkLength starts as the given first length and is
		// afterwards read from the packed text itself.
		int position = 0;
		int chunkLength = firstLength;
		while (true) {
			// Each chunk is unmasked before it is stored, and count advances once per chunk.
			target[count++] = unmaskChunk(packed.substring(position, position + chunkLength));
			position += chunkLength;
			// Stopping once position reaches the end means the last chunk has no length character
			// after it.
			if (position >= packed.length()) {
				return count;
			}
			// The character after a chunk is its successor's length as a char code. For example,
			// with first length 3, "abc" followed by the char with code 2 and then "de" gives the
			// chunks "abc" and "de" and returns count + 2.
			chunkLength = packed.charAt(position);
			position++;
		}
	}

	/**
	 * XORs each character with a mask that repeats every seven positions, so position 7 uses the
	 * same mask as position 0; the result is interned.
	 */
	private static String unmaskChunk(String chunk) {
		final char[] chars = chunk.toCharArray();
		int index = 0;
		do {
			chars[index] = (char) (chars[index] ^ chunkMask(index % 7));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	/**
	 * Mask for positions 0 to 6 of the seven-step cycle; default covers position 6 and any other
	 * value.
	 */
	private static int chunkMask(int position) {
		switch (position) {
			case 0:
				return 108;
			case 1:
				return 41;
			case 2:
				return 106;
			case 3:
				return 113;
			case 4:
				return 109;
			case 5:
				return 47;
			default:
				return 68;
		}
	}

	/**
	 * Finishes a stored entry the first time it is asked for and caches it. The id picks the slot:
	 * it is XORed with a fixed constant and cut to its low 16 bits, and the result must land in
	 * 0..9. The seed's low byte and second byte become the even-position and odd-position keys.
	 */
	private static String message(int id, int seed) {
		final int index = (id ^ 0xffffa44c) & 0xffff;
		if (MESSAGE_CACHE[index] == null) {
			final char[] chars = ENCODED_MESSAGES[index].toCharArray();
			// The shift comes from the first stored character before any change, so it is read
			// before the loop rewrites chars[0].
			final int shift = seedShift(chars[0] & 0xff);
			// Wraps into 0..255: a seed low byte of 16 and a shift of 61 give 16 - 61 = -45, then
			// -45 + 256 = 211.
			int evenKey = (seed & 0xff) - shift;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((seed & 0xffff) >>> 8) - shift;
			if (oddKey < 0) {
				oddKey += 256;
			}
			// Even and odd positions each keep their own running key, so the characters must be
			// processed in order.
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ evenKey);
					// The key is rotated right by 3 within 8 bits and then XORed with the
					// character just produced. For example, key 1 rotates to 32 (1 >>> 3 is 0 and
					// 1 << 5 is 32).
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (chars[i] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			MESSAGE_CACHE[index] = new String(chars).intern();
		}
		return MESSAGE_CACHE[index];
	}

	/**
	 * Maps a byte value 0..254 to its own case, and the default gives the value for 255 and
	 * anything outside that range.
	 */
	private static int seedShift(int value) {
		switch (value) {
			case 0: return 68;
			case 1: return 80;
			case 2: return 231;
			case 3: return 184;
			case 4: return 61;
			case 5: return 98;
			case 6: return 0;
			case 7: return 121;
			case 8: return 174;
			case 9: return 233;
			case 10: return 154;
			case 11: return 24;
			case 12: return 2;
			case 13: return 95;
			case 14: return 29;
			case 15: return 161;
			case 16: return 179;
			case 17: return 112;
			case 18: return 32;
			case 19: return 133;
			case 20: return 8;
			case 21: return 65;
			case 22: return 244;
			case 23: return 146;
			case 24: return 189;
			case 25: return 221;
			case 26: return 127;
			case 27: return 99;
			case 28: return 195;
			case 29: return 176;
			case 30: return 142;
			case 31: return 141;
			case 32: return 157;
			case 33: return 67;
			case 34: return 124;
			case 35: return 239;
			case 36: return 91;
			case 37: return 219;
			case 38: return 62;
			case 39: return 115;
			case 40: return 245;
			case 41: return 214;
			case 42: return 203;
			case 43: return 17;
			case 44: return 79;
			case 45: return 116;
			case 46: return 82;
			case 47: return 150;
			case 48: return 143;
			case 49: return 209;
			case 50: return 92;
			case 51: return 246;
			case 52: return 158;
			case 53: return 22;
			case 54: return 19;
			case 55: return 120;
			case 56: return 236;
			case 57: return 15;
			case 58: return 242;
			case 59: return 37;
			case 60: return 52;
			case 61: return 129;
			case 62: return 14;
			case 63: return 207;
			case 64: return 126;
			case 65: return 6;
			case 66: return 208;
			case 67: return 38;
			case 68: return 192;
			case 69: return 156;
			case 70: return 155;
			case 71: return 147;
			case 72: return 87;
			case 73: return 51;
			case 74: return 4;
			case 75: return 122;
			case 76: return 228;
			case 77: return 159;
			case 78: return 57;
			case 79: return 63;
			case 80: return 118;
			case 81: return 96;
			case 82: return 254;
			case 83: return 234;
			case 84: return 200;
			case 85: return 210;
			case 86: return 151;
			case 87: return 249;
			case 88: return 59;
			case 89: return 50;
			case 90: return 88;
			case 91: return 42;
			case 92: return 9;
			case 93: return 162;
			case 94: return 227;
			case 95: return 119;
			case 96: return 73;
			case 97: return 53;
			case 98: return 20;
			case 99: return 173;
			case 100: return 70;
			case 101: return 134;
			case 102: return 30;
			case 103: return 55;
			case 104: return 168;
			case 105: return 84;
			case 106: return 58;
			case 107: return 103;
			case 108: return 56;
			case 109: return 137;
			case 110: return 149;
			case 111: return 170;
			case 112: return 197;
			case 113: return 165;
			case 114: return 16;
			case 115: return 153;
			case 116: return 148;
			case 117: return 232;
			case 118: return 243;
			case 119: return 185;
			case 120: return 93;
			case 121: return 252;
			case 122: return 198;
			case 123: return 230;
			case 124: return 75;
			case 125: return 123;
			case 126: return 217;
			case 127: return 215;
			case 128: return 18;
			case 129: return 188;
			case 130: return 106;
			case 131: return 35;
			case 132: return 178;
			case 133: return 160;
			case 134: return 104;
			case 135: return 136;
			case 136: return 140;
			case 137: return 172;
			case 138: return 201;
			case 139: return 238;
			case 140: return 253;
			case 141: return 145;
			case 142: return 5;
			case 143: return 86;
			case 144: return 71;
			case 145: return 77;
			case 146: return 33;
			case 147: return 27;
			case 148: return 247;
			case 149: return 1;
			case 150: return 204;
			case 151: return 113;
			case 152: return 101;
			case 153: return 44;
			case 154: return 226;
			case 155: return 108;
			case 156: return 241;
			case 157: return 167;
			case 158: return 72;
			case 159: return 69;
			case 160: return 152;
			case 161: return 83;
			case 162: return 248;
			case 163: return 206;
			case 164: return 164;
			case 165: return 194;
			case 166: return 191;
			case 167: return 193;
			case 168: return 43;
			case 169: return 225;
			case 170: return 224;
			case 171: return 250;
			case 172: return 31;
			case 173: return 240;
			case 174: return 100;
			case 175: return 64;
			case 176: return 74;
			case 177: return 237;
			case 178: return 41;
			case 179: return 110;
			case 180: return 229;
			case 181: return 21;
			case 182: return 78;
			case 183: return 28;
			case 184: return 216;
			case 185: return 90;
			case 186: return 25;
			case 187: return 3;
			case 188: return 132;
			case 189: return 12;
			case 190: return 196;
			case 191: return 39;
			case 192: return 186;
			case 193: return 26;
			case 194: return 114;
			case 195: return 107;
			case 196: return 199;
			case 197: return 205;
			case 198: return 169;
			case 199: return 45;
			case 200: return 223;
			case 201: return 181;
			case 202: return 102;
			case 203: return 171;
			case 204: return 81;
			case 205: return 144;
			case 206: return 36;
			case 207: return 23;
			case 208: return 202;
			case 209: return 212;
			case 210: return 218;
			case 211: return 163;
			case 212: return 10;
			case 213: return 109;
			case 214: return 94;
			case 215: return 177;
			case 216: return 175;
			case 217: return 60;
			case 218: return 166;
			case 219: return 40;
			case 220: return 11;
			case 221: return 34;
			case 222: return 220;
			case 223: return 49;
			case 224: return 211;
			case 225: return 46;
			case 226: return 255;
			case 227: return 97;
			case 228: return 76;
			case 229: return 111;
			case 230: return 85;
			case 231: return 182;
			case 232: return 66;
			case 233: return 128;
			case 234: return 190;
			case 235: return 117;
			case 236: return 213;
			case 237: return 131;
			case 238: return 139;
			case 239: return 251;
			case 240: return 48;
			case 241: return 125;
			case 242: return 180;
			case 243: return 47;
			case 244: return 13;
			case 245: return 187;
			case 246: return 135;
			case 247: return 235;
			case 248: return 54;
			case 249: return 222;
			case 250: return 183;
			case 251: return 7;
			case 252: return 138;
			case 253: return 89;
			case 254: return 105;
			default: return 130;
		}
	}
}
