package com.telrinex.dcma.da.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * A date conversion rule of the format of an index field: the date format of the extracted value and the date format it is
 * converted to.
 */
@Embeddable
public class FormatDateRule implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * As an embeddable, both columns live in the format_date_rule collection table declared by
	 * FormatExtraction, not in a table of their own.
	 */
	@Column(name = "extracted_date_format")
	private String extractedDateFormat;

	@Column(name = "date_format")
	private String dateFormat;

	public String getExtractedDateFormat() {
		return extractedDateFormat;
	}

	public void setExtractedDateFormat(final String extractedDateFormat) {
		this.extractedDateFormat = extractedDateFormat;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(final String dateFormat) {
		this.dateFormat = dateFormat;
	}
}
