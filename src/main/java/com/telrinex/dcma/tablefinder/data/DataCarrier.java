package com.telrinex.dcma.tablefinder.data;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.HocrPages.HocrPage.Spans.Span;

import java.util.ArrayList;
import java.util.List;

/**
 * This class carries the spans found for a value (e.g. a column header) on one page, together with the coordinates that enclose them.
 * 
 */
public class DataCarrier {

	/**
	 * The spans that make up the value.
	 */
	private List<Span> spans;

	/**
	 * The coordinates enclosing the spans.
	 */
	private Coordinates coordinates;

	/**
	 * The value found.
	 */
	private String value;

	/**
	 * Creates a carrier of the given spans and their enclosing coordinates.
	 * 
	 * @param spans List<Span>
	 * @param coordinates {@link Coordinates}
	 * @param value {@link String}
	 */
	public DataCarrier(final List<Span> spans, final Coordinates coordinates, final String value) {
		// Keeps the given list itself, not a copy, so later changes by the caller show here; null
		// is allowed.
		this.spans = spans;
		this.coordinates = coordinates;
		this.value = value;
	}

	/**
	 * @return the spans, created empty on first get.
	 */
	public List<Span> getSpans() {
		if (spans == null) {
			// Created on first get so callers can add spans without a null check; a null from the
			// constructor or setSpans becomes an empty list.
			spans = new ArrayList<Span>();
		}
		return spans;
	}

	/**
	 * @param spans List<Span>
	 */
	public void setSpans(final List<Span> spans) {
		this.spans = spans;
	}

	/**
	 * @return the coordinates
	 */
	public Coordinates getCoordinates() {
		// May be null; nothing here derives it from the spans.
		return coordinates;
	}

	/**
	 * @param coordinates {@link Coordinates}
	 */
	public void setCoordinates(final Coordinates coordinates) {
		this.coordinates = coordinates;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value {@link String}
	 */
	public void setValue(final String value) {
		this.value = value;
	}
}
