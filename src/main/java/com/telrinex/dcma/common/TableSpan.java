package com.telrinex.dcma.common;

import com.telrinex.dcma.batch.schema.HocrPages;

/**
 * This class extends HocrPages.HocrPage.Spans.Span class to add operation for horizontal table extraction
 */
public class TableSpan extends HocrPages.HocrPage.Spans.Span {

	/**
	 * The serial version UID for serialization/deserialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @uml.property name="previousLDC"
	 * @uml.associationEnd
	 */
	private TableLineDataCarrier previousLDC;

	/**
	 * @uml.property name="nextLDC"
	 * @uml.associationEnd
	 */
	private TableLineDataCarrier nextLDC;

	/**
	 * @uml.property name="currentLDC"
	 * @uml.associationEnd
	 */
	private TableLineDataCarrier currentLDC;

	/**
	 * @uml.property name="previousVaildLDC"
	 * @uml.associationEnd
	 */
	private TableLineDataCarrier previousVaildLDC;

	/**
	 * @uml.property name="nextValidLDC"
	 * @uml.associationEnd
	 */
	private TableLineDataCarrier nextValidLDC;

	/**
	 * Table data line Number
	 */
	private int lineNumber;

	/**
	 * This line number is separate from the carrier's own lineNumber; nothing here keeps the two
	 * in step.
	 */
	public int getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	/**
	 * @return the previousLDC
	 * @uml.property name="previousLDC"
	 */
	public TableLineDataCarrier getPreviousLDC() {
		return previousLDC;
	}

	/**
	 * @param previousLineDataCarrier the previousLDC to set
	 * @uml.property name="previousLDC"
	 */
	public void setPreviousLDC(final TableLineDataCarrier previousLineDataCarrier) {
		// The carrier links are plain references. Setting one does not add this span to that
		// carrier's list, and TableLineDataCarrier never sets them itself, so callers must keep
		// currentLDC matching the list that holds the span.
		this.previousLDC = previousLineDataCarrier;
	}

	/**
	 * @return the nextLDC
	 * @uml.property name="nextLDC"
	 */
	public TableLineDataCarrier getNextLDC() {
		return nextLDC;
	}

	/**
	 * @param nextLineDataCarrier the nextLDC to set
	 * @uml.property name="nextLDC"
	 */
	public void setNextLDC(final TableLineDataCarrier nextLineDataCarrier) {
		this.nextLDC = nextLineDataCarrier;
	}

	/**
	 * @return the currentLineDataCarrier
	 * @uml.property name="currentLDC"
	 */
	public TableLineDataCarrier getCurrentLDC() {
		return currentLDC;
	}

	/**
	 * @param lineDataCarrier the currentLDC to set
	 * @uml.property name="currentLDC"
	 */
	public void setCurrentLDC(final TableLineDataCarrier lineDataCarrier) {
		this.currentLDC = lineDataCarrier;
	}

	/**
	 * @return the previousVaildLDC
	 * @uml.property name="previousVaildLDC"
	 */
	public TableLineDataCarrier getPreviousVaildLDC() {
		return previousVaildLDC;
	}

	/**
	 * @param previousVaildLDC the previousVaildLDC to set
	 * @uml.property name="previousVaildLDC"
	 */
	public void setPreviousVaildLDC(final TableLineDataCarrier previousVaildLDC) {
		this.previousVaildLDC = previousVaildLDC;
	}

	/**
	 * @return the nextValidLDC
	 * @uml.property name="nextValidLDC"
	 */
	public TableLineDataCarrier getNextValidLDC() {
		return nextValidLDC;
	}

	/**
	 * @param nextValidLDC the nextValidLDC to set
	 * @uml.property name="nextValidLDC"
	 */
	public void setNextValidLDC(final TableLineDataCarrier nextValidLDC) {
		this.nextValidLDC = nextValidLDC;
	}

}
