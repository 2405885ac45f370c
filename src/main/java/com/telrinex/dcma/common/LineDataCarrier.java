package com.telrinex.dcma.common;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.HocrPages.HocrPage.Spans.Span;

import java.math.BigInteger;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the spans of one text line of a page, ordered from left to right. The left and right
 * neighbours of a span are its neighbouring list positions; spans are found by identity.
 * 
 */
public class LineDataCarrier {

	/**
	 * Spans of the line, left to right.
	 */
	private final List<Span> spanList;

	/**
	 * Identifier of the page the line belongs to.
	 */
	private final String pageID;

	/**
	 * Number of the line on its page, counted from the top.
	 */
	private int lineNumber;

	/**
	 * True when the line holds a table header.
	 */
	private boolean containsHeader;

	/**
	 * Creates an empty line of the page.
	 * 
	 * @param pageID {@link String}, may be null
	 */
	public LineDataCarrier(final String pageID) {
		// The list is created once and is never replaced; callers fill and sort it through
		// getSpanList.
		this.spanList = new ArrayList<Span>();
		this.pageID = pageID;
	}

	/**
	 * @return the live list of the spans of the line
	 */
	public List<Span> getSpanList() {
		return spanList;
	}

	/**
	 * @return the page identifier
	 */
	public String getPageID() {
		return pageID;
	}

	/**
	 * Returns the position of the span in the line.
	 * 
	 * @param span {@link Span}
	 * @return the index, -1 when the span is not in the line
	 */
	public Integer getIndexOfSpan(final Span span) {
		int index = -1;
		for (int i = 0; i < spanList.size(); i++) {
			// Spans are compared by identity, so two spans with equal value and coordinates are
			// still told apart.
			if (spanList.get(i) == span) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * @param span {@link Span}
	 * @return the span left of the given one, null at the start of the line or when the span is not in
	 *         the line
	 */
	public Span getLeftSpan(final Span span) {
		final int index = getIndexOfSpan(span);
		// Both the first span (index 0) and an absent span (-1) give null.
		return index > 0 ? spanList.get(index - 1) : null;
	}

	/**
	 * @param span {@link Span}
	 * @return the span right of the given one, null at the end of the line or when the span is not in
	 *         the line
	 */
	public Span getRightSpan(final Span span) {
		final int index = getIndexOfSpan(span);
		// The lower bound excludes an absent span (-1), and the upper bound excludes the last
		// span.
		return index >= 0 && index < spanList.size() - 1 ? spanList.get(index + 1) : null;
	}

	/**
	 * @return the values of the spans joined by single spaces
	 */
	public String getLineRowData() {
		final StringBuilder builder = new StringBuilder();
		for (Span span : spanList) {
			// Null spans and null values are skipped without leaving double spaces.
			if (null != span && null != span.getValue()) {
				if (builder.length() > 0) {
					builder.append(' ');
				}
				builder.append(span.getValue());
			}
		}
		return builder.toString();
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(final int lineNumber) {
		this.lineNumber = lineNumber;
	}

	public boolean isContainsHeader() {
		return containsHeader;
	}

	public void setContainsHeader(final boolean containsHeader) {
		this.containsHeader = containsHeader;
	}

	/**
	 * Bounding box of the spans that have coordinates: smallest X0 and Y0, largest X1 and Y1. With no such span the result
	 * is all zeros.
	 * 
	 * @return {@link Coordinates} a new object
	 */
	public Coordinates getRowCoordinates() {
		BigInteger x0 = BigInteger.ZERO;
		BigInteger y0 = BigInteger.ZERO;
		BigInteger x1 = BigInteger.ZERO;
		BigInteger y1 = BigInteger.ZERO;
		boolean first = true;
		for (final Span span : spanList) {
			final Coordinates coordinates = null == span ? null : span.getCoordinates();
			if (null != coordinates) {
				// The first span with coordinates seeds the box, so the starting zeros never enter
				// min or max. They remain only when no span has coordinates.
				if (first) {
					x0 = coordinates.getX0();
					y0 = coordinates.getY0();
					x1 = coordinates.getX1();
					y1 = coordinates.getY1();
					first = false;
				} else {
					x0 = x0.min(coordinates.getX0());
					y0 = y0.min(coordinates.getY0());
					x1 = x1.max(coordinates.getX1());
					y1 = y1.max(coordinates.getY1());
				}
			}
		}
		final Coordinates result = new Coordinates();
		result.setX0(x0);
		result.setY0(y0);
		result.setX1(x1);
		result.setY1(y1);
		return result;
	}
}
