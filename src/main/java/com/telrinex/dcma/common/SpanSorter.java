/*
 * Orders hOCR spans top to bottom; spans that overlap vertically count as one line and are ordered
 * by their right edge X1. It may first clip span1's Y0 or Y1 in place, so sorting changes the
 * spans' coordinates.
 */
package com.telrinex.dcma.common;

import com.telrinex.dcma.batch.schema.HocrPages.HocrPage.Spans.Span;

import java.math.BigInteger;
import java.util.Comparator;

/**
 * Helper class to sort spans by their vertical position.
 */
class SpanSorter implements Comparator<Span> {

	@Override
	public int compare(final Span span1, final Span span2) {
		BigInteger firstSpanY0 = span1.getCoordinates().getY0();
		BigInteger firstSpanY1 = span1.getCoordinates().getY1();
		BigInteger secondSpanY0 = span2.getCoordinates().getY0();
		BigInteger secondSpanY1 = span2.getCoordinates().getY1();

		// Half of span2's height; for example, y0 100 and y1 120 give 10.
		final int secondSpanHeight = (secondSpanY1.intValue() - secondSpanY0.intValue()) / 2;
		// If the tops are within 5 but span1 reaches more than half a height below span2, span1's
		// bottom is cut to span2's bottom plus that half; for example, 100..150 against 100..120
		// becomes 100..130.
		if (isApproxEqual(firstSpanY0.intValue(), secondSpanY0.intValue())
				&& firstSpanY1.intValue() > (secondSpanY1.intValue() + secondSpanHeight)) {
			firstSpanY1 = BigInteger.valueOf(secondSpanY1.intValue() + secondSpanHeight);
			span1.getCoordinates().setY1(firstSpanY1);
		} else if (isApproxEqual(firstSpanY1.intValue(), secondSpanY1.intValue())
				&& firstSpanY0.intValue() < (secondSpanY0.intValue() - secondSpanHeight)) {
			firstSpanY0 = BigInteger.valueOf(secondSpanY0.intValue() - secondSpanHeight);
			span1.getCoordinates().setY0(firstSpanY0);
		}

		final BigInteger firstSum = firstSpanY1.add(firstSpanY0);
		final BigInteger secondSum = secondSpanY1.add(secondSpanY0);

		final int secondSpanHalf = secondSum.intValue() / 2;
		// Two spans are on the same line if span2's vertical midpoint falls inside span1 or either
		// span lies vertically within the other.
		if (((secondSpanHalf >= firstSpanY0.intValue()) && (secondSpanHalf <= firstSpanY1.intValue()))
				|| ((firstSpanY0.intValue() >= secondSpanY0.intValue()) && (firstSpanY1.intValue() <= secondSpanY1.intValue()))
				|| ((secondSpanY0.intValue() >= firstSpanY0.intValue()) && (secondSpanY1.intValue() <= firstSpanY1.intValue()))) {
			return span1.getCoordinates().getX1().compareTo(span2.getCoordinates().getX1());
		}
		// Otherwise the sums y0+y1, which are twice each vertical centre, decide which span is
		// higher.
		return firstSum.compareTo(secondSum);
	}

	/**
	 * Compares integers approximately.
	 * 
	 * @param first {@link int}
	 * @param second {@link int}
	 * @return {@link boolean}
	 */
	private boolean isApproxEqual(int first, int second) {
		int temp = first - second;
		if (temp < 0) {
			temp = -temp;
		}
		return (temp <= 5);
	}
}
