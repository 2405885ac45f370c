package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of TestClassificationDataCarrier transferred between the screens and the server.
 */
public class TestClassificationDataCarrierDTO implements IsSerializable {

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * validated.
	 */
	private boolean validated;

	/**
	 * confidence.
	 */
	private Float confidence;

	/**
	 * documentConfidence.
	 */
	private Float documentConfidence;

	/**
	 * pageConfidence.
	 */
	private Float pageConfidence;

	/**
	 * classificationType.
	 */
	private String classificationType;

	/**
	 * docIdentifier.
	 */
	private String docIdentifier;

	/**
	 * docType.
	 */
	private String docType;

	/**
	 * learnedFileName.
	 */
	private String learnedFileName;

	/**
	 * pageClassificationValue.
	 */
	private String pageClassificationValue;

	/**
	 * pageID.
	 */
	private String pageID;

	/**
	 * pageName.
	 */
	private String pageName;

	/**
	 * @return the identifier.
	 */
	public String getIdentifier() {
		// Stored as given; nothing in this class ties it to docIdentifier or pageID.
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final String value) {
		this.identifier = value;
	}

	/**
	 * @return the validated.
	 */
	public boolean isValidated() {
		// Primitive, so false on a fresh instance; there is no null state to tell "not validated"
		// from "not set".
		return validated;
	}

	/**
	 * @param validated the validated to set.
	 */
	public void setValidated(final boolean value) {
		this.validated = value;
	}

	/**
	 * @return the confidence.
	 */
	public Float getConfidence() {
		// Boxed, so null means no value was set. Unboxing into a float throws
		// NullPointerException, so check for null first.
		return confidence;
	}

	/**
	 * @param confidence the confidence to set.
	 */
	public void setConfidence(final Float value) {
		this.confidence = value;
	}

	/**
	 * @return the documentConfidence.
	 */
	public Float getDocumentConfidence() {
		// Boxed and nullable like confidence; this class does not relate or derive it from the
		// page or overall confidence.
		return documentConfidence;
	}

	/**
	 * @param documentConfidence the documentConfidence to set.
	 */
	public void setDocumentConfidence(final Float value) {
		this.documentConfidence = value;
	}

	/**
	 * @return the pageConfidence.
	 */
	public Float getPageConfidence() {
		// Boxed and nullable; it is stored separately from documentConfidence and not derived from
		// it here.
		return pageConfidence;
	}

	/**
	 * @param pageConfidence the pageConfidence to set.
	 */
	public void setPageConfidence(final Float value) {
		this.pageConfidence = value;
	}

	/**
	 * @return the classificationType.
	 */
	public String getClassificationType() {
		return classificationType;
	}

	/**
	 * @param classificationType the classificationType to set.
	 */
	public void setClassificationType(final String value) {
		this.classificationType = value;
	}

	/**
	 * @return the docIdentifier.
	 */
	public String getDocIdentifier() {
		return docIdentifier;
	}

	/**
	 * @param docIdentifier the docIdentifier to set.
	 */
	public void setDocIdentifier(final String value) {
		this.docIdentifier = value;
	}

	/**
	 * @return the docType.
	 */
	public String getDocType() {
		return docType;
	}

	/**
	 * @param docType the docType to set.
	 */
	public void setDocType(final String value) {
		this.docType = value;
	}

	/**
	 * @return the learnedFileName.
	 */
	public String getLearnedFileName() {
		return learnedFileName;
	}

	/**
	 * @param learnedFileName the learnedFileName to set.
	 */
	public void setLearnedFileName(final String value) {
		this.learnedFileName = value;
	}

	/**
	 * @return the pageClassificationValue.
	 */
	public String getPageClassificationValue() {
		return pageClassificationValue;
	}

	/**
	 * @param pageClassificationValue the pageClassificationValue to set.
	 */
	public void setPageClassificationValue(final String value) {
		this.pageClassificationValue = value;
	}

	/**
	 * @return the pageID.
	 */
	public String getPageID() {
		// Held as a string apart from pageName; nothing here keeps the two consistent.
		return pageID;
	}

	/**
	 * @param pageID the pageID to set.
	 */
	public void setPageID(final String value) {
		this.pageID = value;
	}

	/**
	 * @return the pageName.
	 */
	public String getPageName() {
		return pageName;
	}

	/**
	 * @param pageName the pageName to set.
	 */
	public void setPageName(final String value) {
		this.pageName = value;
	}
}
