/*
 * Holds one on/off switch for each of 24 barcode types. Each switch has its own getter and setter,
 * named with the spelling of the matching attribute in RecostarConstant (for example UPC_A or
 * Code_QR) rather than the field name. reset turns every switch off. When the static marker in
 * RecostarBarcodeReaderResult is nonzero, reset also bumps a static counter in
 * RecostarBarcodeReaderType, so every instance shares state through those two classes. All
 * switches start false, because Java gives boolean fields that default.
 */
package com.telrinex.dcma.recostar.common;

public class RecostarBarcodeReaderFlag {

	/**
	 * The fields follow the same order as the attribute fragments in RecostarConstant, from
	 * CODE_39 through AZTEC, so the two lists can be walked side by side.
	 */
	private boolean	code3of9Enabled;
	private boolean	codabarEnabled;
	private boolean	i2of5Enabled;
	private boolean	a2of5Enabled;
	private boolean	code128Enabled;
	private boolean	code93Enabled;
	private boolean	code2of5Enabled;
	private boolean	upcAEnabled;
	private boolean	upcEEnabled;
	private boolean	ean13Enabled;
	private boolean	ean8Enabled;
	private boolean	postnetEnabled;
	private boolean	pdf417Enabled;
	private boolean	patchEnabled;
	private boolean	ucc128Enabled;
	private boolean	bcc32Enabled;
	private boolean	bc39NossEnabled;
	private boolean	bcPlanetEnabled;
	private boolean	dataMatrixEnabled;
	private boolean	fourStateEnabled;
	private boolean	matrix2of5Enabled;
	private boolean	code3of9ExtendedEnabled;
	private boolean	codeQrEnabled;
	private boolean	aztecEnabled;

	public boolean isCode_3of9() {
		return code3of9Enabled;
	}

	/**
	 * Setters only store the value and check nothing, so any mix of enabled types is accepted,
	 * including none at all.
	 */
	public void setCode_3of9(final boolean code_3of9) {
		this.code3of9Enabled = code_3of9;
	}

	public boolean isCODABAR() {
		return codabarEnabled;
	}

	public void setCODABAR(final boolean codabar) {
		this.codabarEnabled = codabar;
	}

	public boolean isI2of5() {
		return i2of5Enabled;
	}

	public void setI2of5(final boolean i2of5) {
		this.i2of5Enabled = i2of5;
	}

	public boolean isA2of5() {
		return a2of5Enabled;
	}

	public void setA2of5(final boolean a2of5) {
		this.a2of5Enabled = a2of5;
	}

	public boolean isCode_128() {
		return code128Enabled;
	}

	public void setCode_128(final boolean code_128) {
		this.code128Enabled = code_128;
	}

	public boolean isCode_93() {
		return code93Enabled;
	}

	public void setCode_93(final boolean code_93) {
		this.code93Enabled = code_93;
	}

	public boolean isCode_2of5() {
		return code2of5Enabled;
	}

	public void setCode_2of5(final boolean code_2of5) {
		this.code2of5Enabled = code_2of5;
	}

	public boolean isUPC_A() {
		return upcAEnabled;
	}

	public void setUPC_A(final boolean upC_A) {
		this.upcAEnabled = upC_A;
	}

	public boolean isUPC_E() {
		return upcEEnabled;
	}

	public void setUPC_E(final boolean upC_E) {
		this.upcEEnabled = upC_E;
	}

	public boolean isEAN_13() {
		return ean13Enabled;
	}

	public void setEAN_13(final boolean eaN_13) {
		this.ean13Enabled = eaN_13;
	}

	public boolean isEAN_8() {
		return ean8Enabled;
	}

	public void setEAN_8(final boolean eaN_8) {
		this.ean8Enabled = eaN_8;
	}

	public boolean isPOSTNET() {
		return postnetEnabled;
	}

	public void setPOSTNET(final boolean poStNET) {
		this.postnetEnabled = poStNET;
	}

	public boolean isPDF417() {
		return pdf417Enabled;
	}

	public void setPDF417(final boolean pdf417) {
		this.pdf417Enabled = pdf417;
	}

	public boolean isPATCH() {
		return patchEnabled;
	}

	public void setPATCH(final boolean patch) {
		this.patchEnabled = patch;
	}

	public boolean isUCC128() {
		return ucc128Enabled;
	}

	public void setUCC128(final boolean ucc128) {
		this.ucc128Enabled = ucc128;
	}

	public boolean isBCC32() {
		return bcc32Enabled;
	}

	public void setBCC32(final boolean bcc32) {
		this.bcc32Enabled = bcc32;
	}

	public boolean isBC_39_NOSS() {
		return bc39NossEnabled;
	}

	public void setBC_39_NOSS(final boolean bC_39_NOSS) {
		this.bc39NossEnabled = bC_39_NOSS;
	}

	public boolean isBC_PLANET() {
		return bcPlanetEnabled;
	}

	public void setBC_PLANET(final boolean bC_PLANET) {
		this.bcPlanetEnabled = bC_PLANET;
	}

	public boolean isDataMatrix() {
		return dataMatrixEnabled;
	}

	public void setDataMatrix(final boolean dataMatrix) {
		this.dataMatrixEnabled = dataMatrix;
	}

	public boolean isFourState() {
		return fourStateEnabled;
	}

	public void setFourState(final boolean fourState) {
		this.fourStateEnabled = fourState;
	}

	public boolean isMatrix_2of5() {
		return matrix2of5Enabled;
	}

	public void setMatrix_2of5(final boolean matrix_2of5) {
		this.matrix2of5Enabled = matrix_2of5;
	}

	public boolean isCode_3of9_Extended() {
		return code3of9ExtendedEnabled;
	}

	public void setCode_3of9_Extended(final boolean code_3of9_Extended) {
		this.code3of9ExtendedEnabled = code_3of9_Extended;
	}

	public boolean isCode_QR() {
		return codeQrEnabled;
	}

	public void setCode_QR(final boolean code_QR) {
		this.codeQrEnabled = code_QR;
	}

	public boolean isAztec() {
		return aztecEnabled;
	}

	public void setAztec(final boolean aztec) {
		this.aztecEnabled = aztec;
	}

	/**
	 * Clears all 24 switches so one instance can be reused for a fresh set of types, then
	 * conditionally counts the reset in a counter held outside this object.
	 */
	public void reset() {
		code3of9Enabled = false;
		codabarEnabled = false;
		i2of5Enabled = false;
		a2of5Enabled = false;
		code128Enabled = false;
		code93Enabled = false;
		code2of5Enabled = false;
		upcAEnabled = false;
		// The static marker is read once here, and the later check uses this copy, so a change to
		// the shared field during the rest of the method does not alter the outcome.
		int resetMarker = RecostarBarcodeReaderResult.resetMarker;
		upcEEnabled = false;
		ean13Enabled = false;
		ean8Enabled = false;
		postnetEnabled = false;
		pdf417Enabled = false;
		patchEnabled = false;
		ucc128Enabled = false;
		bcc32Enabled = false;
		bc39NossEnabled = false;
		int marker = resetMarker;
		bcPlanetEnabled = false;
		dataMatrixEnabled = false;
		fourStateEnabled = false;
		matrix2of5Enabled = false;
		code3of9ExtendedEnabled = false;
		codeQrEnabled = false;
		aztecEnabled = false;
		// counts resets made while the shared marker is set
		if (marker != 0) {
			// A plain read, increment and write on a static field shared by all instances. For
			// example, with the counter at 3 and a marker of 1 it becomes 4. With a marker of 0 it
			// stays 3.
			int count = RecostarBarcodeReaderType.resetCount;
			count++;
			RecostarBarcodeReaderType.resetCount = count;
		}
	}
}
