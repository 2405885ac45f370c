package com.telrinex.dcma.common;

import com.telrinex.dcma.batch.schema.HocrPages.HocrPage.Spans.Span;

import java.util.Comparator;

/**
 * This class implements {@link Comparator}<{@link Span}> to Sort {@link Span}s based on {@link Coordinates}'s X0.
 *
 */
public class SpanXAxisSortingComparator implements Comparator<Span> {

	/**
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Span span1, Span span2) {
		int compare = 0;
		// A null span, coordinates or X0 counts as -1, so such spans sort before any non-negative
		// X0 and compare equal to each other.
		int span1X0 = -1;
		int span2X0 = -1;
		if (span1 != null && span1.getCoordinates() != null && span1.getCoordinates().getX0() != null) {
			span1X0 = span1.getCoordinates().getX0().intValue();
		}
		if (span2 != null && span2.getCoordinates() != null && span2.getCoordinates().getX0() != null) {
			span2X0 = span2.getCoordinates().getX0().intValue();
		}
		if (span1X0 < span2X0) {
			compare = -1;
		} else if (span1X0 > span2X0) {
			compare = 1;
		}
		return compare;
	}
}
