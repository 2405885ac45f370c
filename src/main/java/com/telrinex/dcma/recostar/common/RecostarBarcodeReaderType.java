package com.telrinex.dcma.recostar.common;

/**
 * The barcode types the Recostar barcode reader reads. Each type has its name (the name the batch class's barcode types give for
 * Recostar), the type name Recostar writes in its result XML, and its compatibility group: types of group 0 can be read together in one
 * barcode node, of group 1 only the first can join group 0, others each need a node of their own.
 * 
 */
public enum RecostarBarcodeReaderType {

	/**
	 * Names are matched against the batch class's barcode types and result type names against
	 * Recostar's result XML, both ignoring case. Each must stay unique, since lookups stop at the
	 * first match.
	 */
	BAR_C39("CODE39", "Code_3of9", 0),

	BAR_CODABAR("CODABAR", "CODABAR", 0),

	BAR_I25("INTERLEAVED_2_OF_5", "I2of5", 0),

	BAR_A25("BAR_A25", "A2of5", 0),

	BAR_CODE128("CODE128", "Code_128", 0),

	BAR_C93("CODE93", "Code_93", 0),

	BAR_C25("BAR_C25", "Code_2of5", 0),

	BAR_UPCA("UPCA", "UPC_A", 0),

	BAR_UPCE("UPCE", "UPC_E", 0),

	BAR_EAN13("EAN13", "EAN_13", 0),

	BAR_EAN8("EAN8", "EAN_8", 0),

	BAR_UCC128("BAR_UCC128", "UCC128", 0),

	BAR_MATRIX25("BAR_MATRIX25", "Matrix_2of5", 0),

	BAR_C39EXTENDED("BAR_C39EXTENDED", "Code_3of9_Extended", 0),

	BAR_BCC32("BAR_BCC32", "BCC32", 0),

	BAR_BCC39NOSS("BAR_BCC39NOSS", "BC_39_NOSS", 0),

	/**
	 * Group 1 holds the two-dimensional codes; of these, only the first can share a barcode node
	 * with group 0 types.
	 */
	BAR_PDF417("PDF417", "PDF417", 1),

	BAR_DATAMATRIX("DATA_MATRIX", "DataMatrix", 1),

	BAR_CODEQR("QR_CODE", "Code_QR", 1),

	BAR_AZREC("BAR_AZREC", "Aztec", 1),

	/**
	 * Group 2 types can never share a node, so each one listed costs a barcode node of its own.
	 */
	BAR_POSTNET("BAR_POSTNET", "POSTNET", 2),

	BAR_BCPLANET("BAR_BCPLANET", "BC_PLANET", 2),

	BAR_FOURSTATE("AUS_POST_CODE", "FourState", 2),

	BAR_PATCH("BAR_PATCH", "PATCH", 2);

	/** Shared counter of the flows run. */
	public static int flowCounter;

	/** Shared count of flag resets. */
	public static int resetCount;

	/** The name of the type. */
	private final String name;

	/** The type name in Recostar's results. */
	private final String recostarResultTypeName;

	/** The compatibility group. */
	private final int compGroupNo;

	private RecostarBarcodeReaderType(final String name, final String recostarResultTypeName, final int compGroupNo) {
		this.name = name;
		this.recostarResultTypeName = recostarResultTypeName;
		this.compGroupNo = compGroupNo;
	}

	/**
	 * @return the name of the type.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the type name in Recostar's results.
	 */
	public String getRecostarResultTypeName() {
		return recostarResultTypeName;
	}

	/**
	 * @return the compatibility group.
	 */
	public int getCompGroupNo() {
		return compGroupNo;
	}

	/**
	 * Gives the type of the given name.
	 * 
	 * @param name {@link String}
	 * @return {@link RecostarBarcodeReaderType}, null if no type has the name.
	 */
	public static RecostarBarcodeReaderType getReaderType(final String name) {
		RecostarBarcodeReaderType readerType = null;
		for (RecostarBarcodeReaderType type : values()) {
			// Case is ignored; a null or unknown name matches nothing, and the method then gives
			// null.
			if (type.name.equalsIgnoreCase(name)) {
				readerType = type;
				break;
			}
		}
		return readerType;
	}

	/**
	 * Gives the type of the given type name of Recostar's results.
	 * 
	 * @param recostarResultTypeName {@link String}
	 * @return {@link RecostarBarcodeReaderType}, null if no type has the name.
	 */
	public static RecostarBarcodeReaderType getReaderTypeByRecostarResultTypeName(final String recostarResultTypeName) {
		RecostarBarcodeReaderType readerType = null;
		for (RecostarBarcodeReaderType type : values()) {
			// Case is ignored; a result type name that is not listed here, or null, gives null
			// rather than an exception.
			if (type.recostarResultTypeName.equalsIgnoreCase(recostarResultTypeName)) {
				readerType = type;
				break;
			}
		}
		return readerType;
	}
}
