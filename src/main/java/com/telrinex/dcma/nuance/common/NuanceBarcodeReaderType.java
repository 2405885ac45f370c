package com.telrinex.dcma.nuance.common;

/**
 * The barcode types the OmniPage (Nuance) barcode reader reads: the name the batch class's barcode types give for Nuance, the engine's
 * type code passed over JNI, and whether the type is linear (1D) or two-dimensional.
 * 
 */
public enum NuanceBarcodeReaderType {

	/**
	 * The boolean decides whether a type goes into the engine's dimension 1 or dimension 2 input.
	 * Codes must stay unique for getReaderType(int). BAR_AUSPOST has 21 though it is declared
	 * before 17 to 20, so declaration order is not code order.
	 */
	BAR_C39("CODE39", 1, true),

	BAR_C39_EXT("BAR_C39_EXT", 2, true),

	BAR_C93("CODE93", 3, true),

	BAR_C128("CODE128", 4, true),

	BAR_UCC128("BAR_UCC128", 5, true),

	BAR_CODABAR("CODABAR", 6, true),

	BAR_I25("INTERLEAVED_2_OF_5", 7, true),

	BAR_A25("BAR_A25", 8, true),

	BAR_C25("BAR_C25", 9, true),

	BAR_MATRIX25("BAR_MATRIX25", 10, true),

	BAR_UPCA("UPCA", 11, true),

	BAR_UPCE("UPCE", 12, true),

	BAR_EAN13("EAN13", 13, true),

	BAR_EAN8("EAN8", 14, true),

	BAR_POSTNET("BAR_POSTNET", 15, true),

	BAR_PATCH("BAR_PATCH", 16, true),

	BAR_AUSPOST("AUS_POST_CODE", 21, true),

	BAR_PDF417("PDF417", 17, false),

	BAR_DATAMATRIX("DATA_MATRIX", 18, false),

	BAR_QR("QR_CODE", 19, false),

	BAR_AZTEC("AZTEC", 20, false);

	/** The name of the type. */
	private final String name;

	/** The engine's code of the type. */
	private final int code;

	/** Whether the type is linear. */
	private final boolean linear;

	private NuanceBarcodeReaderType(final String name, final int code, final boolean linear) {
		this.name = name;
		this.code = code;
		this.linear = linear;
	}

	/**
	 * @return the name of the type.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the engine's code of the type.
	 */
	public int getCode() {
		return code;
	}

	/**
	 * @return true for a linear (1D) type, false for a two-dimensional one.
	 */
	public boolean is1D() {
		return linear;
	}

	/**
	 * @param name {@link String}
	 * @return the type of the given name, null if none has it.
	 */
	public static NuanceBarcodeReaderType getReaderType(final String name) {
		NuanceBarcodeReaderType readerType = null;
		for (NuanceBarcodeReaderType type : values()) {
			// A null or unknown name gives null. If two types shared a name, the first declared
			// would win.
			if (type.name.equalsIgnoreCase(name)) {
				readerType = type;
				break;
			}
		}
		return readerType;
	}

	/**
	 * @param code int
	 * @return the type of the given engine code, null if none has it.
	 */
	public static NuanceBarcodeReaderType getReaderType(final int code) {
		NuanceBarcodeReaderType readerType = null;
		// This maps engine output codes back to types. An unknown code gives null.
		for (NuanceBarcodeReaderType type : values()) {
			if (type.code == code) {
				readerType = type;
				break;
			}
		}
		return readerType;
	}
}
