package com.telrinex.dcma.sdk.textanalyzer.schema;

import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans.Span;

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
	 * Creates an empty line of the page.
	 * 
	 * @param pageID {@link String}, may be null
	 */
	public LineDataCarrier(final String pageID) {
		this.spanList = new ArrayList<Span>();
		this.pageID = pageID;
	}

	/**
	 * @return the live list of the spans of the line
	 */
	public List<Span> getSpanList() {
		// The list is returned, not copied; line building adds spans to it and sorts it in place,
		// so changes made through it change the line itself.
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
			// Identity, not equals: a span that is equal to one in the line but is not the same
			// object counts as absent.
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
		// The test index > 0 also covers -1, so a span missing from the line yields null rather
		// than the last span.
		return index > 0 ? spanList.get(index - 1) : null;
	}

	/**
	 * @param span {@link Span}
	 * @return the span right of the given one, null at the end of the line or when the span is not in
	 *         the line
	 */
	public Span getRightSpan(final Span span) {
		final int index = getIndexOfSpan(span);
		// index >= 0 keeps a missing span from returning the first span of the line.
		return index >= 0 && index < spanList.size() - 1 ? spanList.get(index + 1) : null;
	}

	/**
	 * @return the values of the spans joined by single spaces
	 */
	public String getLineRowData() {
		final StringBuilder builder = new StringBuilder();
		for (Span span : spanList) {
			if (null != span && null != span.getValue()) {
				// The space goes in only after something was written, so skipped null spans leave
				// no leading or doubled space.
				if (builder.length() > 0) {
					builder.append(' ');
				}
				builder.append(span.getValue());
			}
		}
		return builder.toString();
	}
}
