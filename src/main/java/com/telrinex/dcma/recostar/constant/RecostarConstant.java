/*
 * Gathers the string pieces used to build and read barcode-reader project XML: XPath expressions
 * that locate barcode nodes, fragments of a BarCodeField element, element and attribute names, and
 * four spellings of a UTF-8 encoding declaration.
 */
package com.telrinex.dcma.recostar.constant;

/**
 * Fields of an interface are implicitly public, static and final, so these are compile-time
 * constants.
 */
public interface RecostarConstant {

	/**
	 * The four variants cover single or double quotes, each with and without the hyphen, so text
	 * can be tested against every accepted form.
	 */
	String	ENCODING_TAG_SINGLE_QUOTES			= "encoding='UTF8'";
	String	ENCODING_TAG_DOUBLE_QUOTES			= "encoding=\"UTF8\"";
	String	ENCODING_TAG_HYPHEN_SINGLE_QUOTES	= "encoding='UTF-8'";
	String	ENCODING_TAG_HYPHEN_DOUBLE_QUOTES	= "encoding=\"UTF-8\"";

	String	NEW_LINE_TAG						= "\n";
	/**
	 * Despite its name this holds a tab character, not a space.
	 */
	String	NEW_SPACE_TAG						= "\t";
	String	NEW_RSP_FILE						= "Test";
	String	TEST_PC								= "pc";
	String	TEST_RSW							= "rsw";

	/**
	 * REMOVE and ADD are absolute paths from the _Project root, while READAREA starts with // and
	 * so matches BarCode nodes at any depth under any ReadArea.
	 */
	String	REMOVE_BARCODE_NODES				= "/_Project/FullPageOperator/_Collection/BarCodeField";
	String	ADD_BARCODE_NODES					= "/_Project/FullPageOperator[@Name='Operator']";
	String	READAREA_BARCODE_NODES				= "//ReadArea//BarCodes//BarCode";
	String	PERFORMANCE_FACTOR					= "0.5";

	String	COLLECTION_NAME_TAG					= "<_Collection Name=\"BarCodes\">";
	String	COLLECTION_CLOSE_TAG				= "</_Collection>";
	String	BARCODE_FIELD_NAME_TAG				= "<BarCodeField";
	String	NAME								= "Name=";
	String	BARCODE								= "barcode";
	String	QUOTES								= "\"";

	/**
	 * These pieces carry no separators of their own: TAG_2 ends at the equals sign, so a quoted
	 * length value and surrounding spaces must be placed between the pieces.
	 */
	String	BARCODE_FIELD_TAG_1					= "Zone=\"0 0 0 0 0 1\" NumberBarCodes=\"50\" VerifyChecksum=\"false\" FixedLength=\"false\"";
	String	BARCODE_FIELD_TAG_2					= "Length=";
	String	BARCODE_FIELD_TAG_3					= "ImageQuality=\"5\" SpotFilter=\"NoFiltering\" SearchOrder=\"SmallMediumLarge\" HorizontalBarCodes=\"true\" VerticalBarCodes=\"false\" SkewedBarCodes=\"false\" UserDefinedWidth=\"0.00\" UserDefinedHeight=\"0.00\" PassThroughID=\"None\">";

	String	FLAGS_FIELD_TAG						= "<_Flags Name=\"BarCodeTypes\"";
	String	CLOSING_TAG							= "/>";
	/**
	 * Despite the name this is a single space, whereas EMPTY below is the zero-length string.
	 */
	String	EMPTY_STRING						= " ";
	String	BARCODE_FIELD_CLOSE_TAG				= "</BarCodeField>";
	String	BARCODE_TAG							= "BarCode";
	String	TEXT								= "Text";
	String	TYPE								= "Type";
	String	QUALITY								= "Quality";
	float	DEFAULT_CONFIDENCE_SCORE			= 100f;
	float	SCALE_CONFIDENCE_SCORE				= 255f;
	String	GEOMETRY							= "Geometry";

	String	EMPTY								= "";
	String	PROJECT_TAG							= "_Project";

	/**
	 * Every fragment after this one opens with a quote that closes the previous value and ends
	 * with a quote that opens the next. For example, CODE_39 + "true" + CODBAR + "false" yields
	 * Code_3of9="true" CODABAR="false, and a final quote is still needed after the Aztec value.
	 */
	String	CODE_39								= "Code_3of9=\"";
	String	CODBAR								= "\" CODABAR=\"";
	String	I2OF5								= "\" I2of5=\"";
	String	A2OF5								= "\" A2of5=\"";
	String	CODE_128							= "\" Code_128=\"";
	String	CODE_93								= "\" Code_93=\"";
	String	CODE_2OF5							= "\" Code_2of5=\"";
	String	UPC_A								= "\" UPC_A=\"";
	String	UPC_E								= "\" UPC_E=\"";
	String	EAN_13								= "\" EAN_13=\"";
	String	EAN_8								= "\" EAN_8=\"";
	String	POSTNET								= "\" POSTNET=\"";
	String	PDF417								= "\" PDF417=\"";
	String	PATCH								= "\" PATCH=\"";
	String	UCC128								= "\" UCC128=\"";
	String	BCC32								= "\" BCC32=\"";
	String	BC_39_NOSS							= "\" BC_39_NOSS=\"";
	String	BC_PLANET							= "\" BC_PLANET=\"";
	String	DATAMATRIX							= "\" DataMatrix=\"";
	String	FOURSTATE							= "\" FourState=\"";
	String	MATRIX_2OF5							= "\" Matrix_2of5=\"";
	String	CODE_3OF9_EXTENDED					= "\" Code_3of9_Extended=\"";
	String	CODE_QR								= "\" Code_QR=\"";
	String	AZTEC								= "\" Aztec=\"";

	String	TEXT_BASE_64						= "TextBase64";
}
