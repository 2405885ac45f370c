package com.telrinex.dcma.transact.idcapture.dto;

import java.io.Serializable;

/**
 * A field the ID capture engine read from an identity document.
 */
public class TransactFieldExtractDto implements Serializable {

	/**
	 * Fixed, so serialized instances stay readable as long as the fields change compatibly.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Key of the field in the engine.
	 */
	private String fieldKey;

	/**
	 * Value read; for an image field, the path of the image cut out.
	 */
	private String fieldValue;

	/**
	 * Confidence of the reading, 0 to 100.
	 */
	private double confidence;

	/**
	 * True when the field is an image (photograph, signature) rather than text.
	 */
	private boolean imageField;

	public String getFieldKey() {
		return fieldKey;
	}

	public void setFieldKey(final String fieldKey) {
		this.fieldKey = fieldKey;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(final String fieldValue) {
		this.fieldValue = fieldValue;
	}

	public double getConfidence() {
		return confidence;
	}

	/**
	 * No range check; values outside 0 to 100 are stored as given.
	 */
	public void setConfidence(final double confidence) {
		this.confidence = confidence;
	}

	public boolean isImageField() {
		return imageField;
	}

	/**
	 * When true, fieldValue holds the path of the cut-out image rather than text.
	 */
	public void setImageField(final boolean imageField) {
		this.imageField = imageField;
	}
}
