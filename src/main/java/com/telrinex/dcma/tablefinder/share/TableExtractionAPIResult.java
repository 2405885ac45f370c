/*
 * Carries the outcome of one table extraction API check as a mutable bean, with two boolean flags
 * and the coordinates of the matched value, each set and read through its own accessor pair.
 */
package com.telrinex.dcma.tablefinder.share;

import com.telrinex.dcma.batch.schema.Coordinates;

/**
 * The Class TableExtractionAPIResult.
 */
public class TableExtractionAPIResult {

	/** The confidence maximum. */
	private boolean confidenceMaximum;

	/** The validation passed. */
	private boolean validationPassed;

	/** The value coordinates. */
	private Coordinates valueCoordinates;

	/**
	 * A new instance reports false for both flags and null coordinates until the setters are
	 * called.
	 */
	public boolean isConfidenceMaximum() {
		return confidenceMaximum;
	}

	public void setConfidenceMaximum(final boolean confidenceMaximum) {
		this.confidenceMaximum = confidenceMaximum;
	}

	public boolean isValidationPassed() {
		return validationPassed;
	}

	public void setValidationPassed(final boolean validationPassed) {
		this.validationPassed = validationPassed;
	}

	public Coordinates getValueCoordinates() {
		return valueCoordinates;
	}

	public void setValueCoordinates(final Coordinates valueCoordinates) {
		this.valueCoordinates = valueCoordinates;
	}

}
