package com.telrinex.dcma.saparchivelink.common;

/**
 * Settings of the barcode scenario: the document is stored and linked through its barcode.
 */
public class SAPBarcodeScenarioProperties extends SAPScenarioProperties {

	/** Barcode that links the document to its SAP object. */
	private String bsBarcode;

	/** Content repository the document is stored in. */
	private String bsContentRepositry;

	/** ArchiveLink document type. */
	private String bsDocumentType;

	/**
	 * Values are kept as given with no check; null means not set.
	 */
	public String getBsBarcode() {
		return bsBarcode;
	}

	public void setBsBarcode(final String bsBarcode) {
		this.bsBarcode = bsBarcode;
	}

	/**
	 * The accessor names fix the bean property name bsContentRepositry; callers rely on it as
	 * spelt.
	 */
	public String getBsContentRepositry() {
		return bsContentRepositry;
	}

	public void setBsContentRepositry(final String bsContentRepositry) {
		this.bsContentRepositry = bsContentRepositry;
	}

	public String getBsDocumentType() {
		return bsDocumentType;
	}

	public void setBsDocumentType(final String bsDocumentType) {
		this.bsDocumentType = bsDocumentType;
	}
}
