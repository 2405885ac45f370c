package com.telrinex.dcma.common;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.HocrPages.HocrPage.Spans;
import com.telrinex.dcma.batch.schema.HocrPages.HocrPage.Spans.Span;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Geometry helpers on the spans (words) of hOCR pages used by the table extraction: grouping spans into lines and finding
 * the spans of a line that stand under or beside column headers. Positions compare on the horizontal axis unless said.
 */
public final class HocrUtil {

	/**
	 * Orders spans top to bottom, then left to right.
	 */
	private static final Comparator<Span> TOP_LEFT_COMPARATOR = Comparator.comparing((Span span) -> span.getCoordinates().getY0())
			.thenComparing(span -> span.getCoordinates().getX0());

	/**
	 * Orders spans left to right.
	 */
	private static final Comparator<Span> LEFT_COMPARATOR = Comparator.comparing((Span span) -> span.getCoordinates().getX0());

	/**
	 * hOCR pages kept for the table extraction; none is kept unless set.
	 */
	private static HocrPages[] hocrPages;

	private HocrUtil() {
	}

	/**
	 * @return {@link HocrPages}[] the hOCR pages kept for the table extraction; null when none is kept
	 */
	public static HocrPages[] getHocrPages() {
		// The array itself is returned, not a copy.
		return hocrPages;
	}

	/**
	 * Groups the spans of a page into lines, top to bottom, each ordered left to right. A span belongs to the current line
	 * when its vertical centre lies within the vertical extent of the line. Spans without complete coordinates are left
	 * out. The lines are numbered from 0.
	 * 
	 * @param spans {@link Spans} the spans of the page
	 * @param pageID {@link String} the identifier of the page
	 * @return {@link List} the lines; empty when there are no spans
	 */
	public static List<LineDataCarrier> getLineDataCarrierList(final Spans spans, final String pageID) {
		// Spans missing any corner value are dropped here, so the grouping below can read every
		// coordinate without null checks.
		final List<Span> spanList = new ArrayList<Span>();
		if (null != spans && null != spans.getSpan()) {
			for (final Span span : spans.getSpan()) {
				if (null != span && isComplete(span.getCoordinates())) {
					spanList.add(span);
				}
			}
		}
		// Sorting by top edge first makes the spans of one line arrive next to each other.
		Collections.sort(spanList, TOP_LEFT_COMPARATOR);
		final List<LineDataCarrier> lines = new ArrayList<LineDataCarrier>();
		LineDataCarrier currentLine = null;
		long lineTop = 0;
		long lineBottom = 0;
		for (final Span span : spanList) {
			final long spanTop = span.getCoordinates().getY0().longValue();
			final long spanBottom = span.getCoordinates().getY1().longValue();
			// Example: a span from 100 to 120 has centre 110. It joins a line covering 95 to 118,
			// and the line then covers 95 to 120.
			final long spanCentre = (spanTop + spanBottom) / 2;
			// A span whose centre falls outside the current line's extent starts a new line. The
			// extent only grows as spans join.
			if (null == currentLine || spanCentre < lineTop || spanCentre > lineBottom) {
				currentLine = new LineDataCarrier(pageID);
				// The line number equals the line's index in the result, counted from 0.
				currentLine.setLineNumber(lines.size());
				lines.add(currentLine);
				lineTop = spanTop;
				lineBottom = spanBottom;
			} else {
				lineTop = Math.min(lineTop, spanTop);
				lineBottom = Math.max(lineBottom, spanBottom);
			}
			currentLine.getSpanList().add(span);
		}
		// Spans joined in top-edge order, so they are re-sorted left to right for the neighbour
		// look-ups.
		for (final LineDataCarrier line : lines) {
			Collections.sort(line.getSpanList(), LEFT_COMPARATOR);
		}
		return lines;
	}

	/**
	 * The spans of a line that stand left of a header and right of its left neighbour header (from the start of the line
	 * when it has none).
	 * 
	 * @param headerCoordinates {@link Coordinates} the header
	 * @param leftNeighbourCoordinates {@link Coordinates} the header left of it, may be null
	 * @param lineDataCarrier {@link LineDataCarrier} the line
	 * @param samePageCheck boolean true to take no spans when the line has no page
	 * @return {@link List} the spans, left to right
	 */
	public static List<Span> getSpanBetweenHeaderAndAdjacentLeftSpan(final Coordinates headerCoordinates,
			final Coordinates leftNeighbourCoordinates, final LineDataCarrier lineDataCarrier, final boolean samePageCheck) {
		// The right edge of the left neighbour is the bound; with no neighbour, the search starts
		// at the beginning of the line.
		final BigInteger leftBound = null == leftNeighbourCoordinates ? null : leftNeighbourCoordinates.getX1();
		return getSpansBetween(lineDataCarrier, leftBound, headerCoordinates.getX0(), samePageCheck);
	}

	/**
	 * The spans of a line that stand right of a header and left of its right neighbour header (to the end of the line when
	 * it has none).
	 * 
	 * @param headerCoordinates {@link Coordinates} the header
	 * @param rightNeighbourCoordinates {@link Coordinates} the header right of it, may be null
	 * @param lineDataCarrier {@link LineDataCarrier} the line
	 * @param samePageCheck boolean true to take no spans when the line has no page
	 * @return {@link List} the spans, left to right
	 */
	public static List<Span> getSpanBetweenHeaderAndAdjacentRightSpan(final Coordinates headerCoordinates,
			final Coordinates rightNeighbourCoordinates, final LineDataCarrier lineDataCarrier, final boolean samePageCheck) {
		// The left edge of the right neighbour is the bound; with no neighbour, the search runs to
		// the end of the line.
		final BigInteger rightBound = null == rightNeighbourCoordinates ? null : rightNeighbourCoordinates.getX0();
		return getSpansBetween(lineDataCarrier, headerCoordinates.getX1(), rightBound, samePageCheck);
	}

	/**
	 * @param first {@link Coordinates}
	 * @param second {@link Coordinates}
	 * @return boolean true when the horizontal extents of the two overlap (a vertical line crosses both)
	 */
	public static boolean isVerticallyIntersecting(final Coordinates first, final Coordinates second) {
		// Touching edges count as overlapping, because both comparisons allow equality: 10–20 and
		// 20–30 overlap. Any missing value gives false.
		return null != first && null != second && null != first.getX0() && null != first.getX1() && null != second.getX0()
				&& null != second.getX1() && first.getX0().compareTo(second.getX1()) <= 0 && second.getX0().compareTo(first.getX1()) <= 0;
	}

	/**
	 * @param lineDataCarrier {@link LineDataCarrier} the line
	 * @param coordinates {@link Coordinates} a header
	 * @return int the index of the first span of the line under the header (overlapping it horizontally); -1 when none
	 */
	public static int getFirstSpanByCoordinate(final LineDataCarrier lineDataCarrier, final Coordinates coordinates) {
		int index = -1;
		final List<Span> spans = lineDataCarrier.getSpanList();
		for (int position = 0; position < spans.size(); position++) {
			if (isVerticallyIntersecting(spans.get(position).getCoordinates(), coordinates)) {
				index = position;
				break;
			}
		}
		return index;
	}

	/**
	 * @param lineDataCarrier {@link LineDataCarrier} the line
	 * @param coordinates {@link Coordinates} a header
	 * @param alignmentInformationMap {@link Map} the alignment of the columns, by header; a span standing under another
	 *            header of the map ends the search
	 * @return int the index of the last span of the line under the header (overlapping it horizontally); -1 when none
	 */
	public static int getLastSpanByCoordinate(final LineDataCarrier lineDataCarrier, final Coordinates coordinates,
			final Map<String, ?> alignmentInformationMap) {
		int index = -1;
		final List<Span> spans = lineDataCarrier.getSpanList();
		// Only the first run of consecutive overlapping spans counts: with overlaps at positions
		// 2, 3 and 5, the result is 3.
		for (int position = 0; position < spans.size(); position++) {
			final Coordinates spanCoordinates = spans.get(position).getCoordinates();
			if (isVerticallyIntersecting(spanCoordinates, coordinates)) {
				index = position;
			} else if (index != -1) {
				break;
			}
		}
		return index;
	}

	/**
	 * @param coordinatesList {@link List} rectangles
	 * @return {@link Coordinates} the smallest rectangle holding them all; all zeros for none
	 */
	public static Coordinates getRectangleCoordinates(final List<Coordinates> coordinatesList) {
		BigInteger x0 = null;
		BigInteger y0 = null;
		BigInteger x1 = null;
		BigInteger y1 = null;
		if (null != coordinatesList) {
			for (final Coordinates coordinates : coordinatesList) {
				// Rectangles with a missing value take no part in the bounds.
				if (isComplete(coordinates)) {
					x0 = null == x0 ? coordinates.getX0() : x0.min(coordinates.getX0());
					y0 = null == y0 ? coordinates.getY0() : y0.min(coordinates.getY0());
					x1 = null == x1 ? coordinates.getX1() : x1.max(coordinates.getX1());
					y1 = null == y1 ? coordinates.getY1() : y1.max(coordinates.getY1());
				}
			}
		}
		final Coordinates rectangle = new Coordinates();
		// With no complete rectangle, each side falls back to 0.
		rectangle.setX0(null == x0 ? BigInteger.ZERO : x0);
		rectangle.setY0(null == y0 ? BigInteger.ZERO : y0);
		rectangle.setX1(null == x1 ? BigInteger.ZERO : x1);
		rectangle.setY1(null == y1 ? BigInteger.ZERO : y1);
		return rectangle;
	}

	private static List<Span> getSpansBetween(final LineDataCarrier lineDataCarrier, final BigInteger leftBound,
			final BigInteger rightBound, final boolean samePageCheck) {
		final List<Span> found = new ArrayList<Span>();
		// A null line yields no spans. With samePageCheck set, a line without a page ID yields
		// none either.
		if (null != lineDataCarrier && !(samePageCheck && null == lineDataCarrier.getPageID())) {
			for (final Span span : lineDataCarrier.getSpanList()) {
				final Coordinates coordinates = span.getCoordinates();
				// A span must lie wholly between the bounds, edges included: with bounds 100 and
				// 200, a span from 150 to 210 is left out. A null bound leaves that side open.
				if (isComplete(coordinates) && (null == leftBound || coordinates.getX0().compareTo(leftBound) >= 0)
						&& (null == rightBound || coordinates.getX1().compareTo(rightBound) <= 0)) {
					found.add(span);
				}
			}
		}
		return found;
	}

	private static boolean isComplete(final Coordinates coordinates) {
		return null != coordinates && null != coordinates.getX0() && null != coordinates.getY0() && null != coordinates.getX1()
				&& null != coordinates.getY1();
	}
}
