package com.telrinex.gxt.admin.client.i18n;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;

/**
 * Why the value of a table column failed its validation, with the message shown for it.
 */
public enum ValidationFailureCause {

	/**
	 * Each cause fixes its severity here. A regex mismatch is HIGH and a low OCR confidence
	 * MEDIUM.
	 */
	REGEX_VALIDATION_FAILURE(ValidationSeverity.HIGH), OCR_CONFIDENCE_FAILURE(ValidationSeverity.MEDIUM);

	/**
	 * How grave a failure is; each level carries the CSS style name its message is shown with.
	 */
	public enum ValidationSeverity {

		/**
		 * These are CSS style names. Renaming one here needs the same change wherever the style is
		 * defined.
		 */
		HIGH("highSeverityFailure"), MEDIUM("mediumSeverityFailure");

		private final String severityStyleName;

		private ValidationSeverity(final String severityStyleName) {
			this.severityStyleName = severityStyleName;
		}

		public String getSeverityStyleName() {
			return severityStyleName;
		}
	}

	private final ValidationSeverity validationSeverity;

	private ValidationFailureCause(final ValidationSeverity validationSeverity) {
		this.validationSeverity = validationSeverity;
	}

	/**
	 * @return how grave the failure is: a value not matching its regex is invalid, a low OCR confidence only doubtful
	 */
	public ValidationSeverity getValidationSeverity() {
		return validationSeverity;
	}

	/**
	 * @param columnName name of the column
	 * @param validationPattern the regex the value did not match
	 * @return the message for a value that does not match the validation regex of its column
	 */
	public static String getRegexFailureMessage(final String columnName, final String validationPattern) {
		// The column name and pattern fill the message placeholders in that order.
		return LocaleDictionary.getMessageValue("regex_validation_failure_for_column", columnName, validationPattern);
	}

	/**
	 * @param ocrConfidence the OCR confidence of the value
	 * @param ocrConfidenceThreshold the threshold it did not reach
	 * @return the message for a value whose OCR confidence is below the threshold
	 */
	public static String getOCRConfidenceFailureMessage(final Object ocrConfidence, final Object ocrConfidenceThreshold) {
		// Objects, so numbers of any type are shown as given.
		return LocaleDictionary.getMessageValue("ocr_confidence_below_threshold", ocrConfidence, ocrConfidenceThreshold);
	}
}
