package com.telrinex.dcma.sdk.textanalyzer.util;

import com.telrinex.dcma.sdk.textanalyzer.layout.DataSpanNodeTree;
import com.telrinex.dcma.sdk.textanalyzer.layout.Node;
import com.telrinex.dcma.sdk.textanalyzer.layout.QuadrantTree;
import com.telrinex.dcma.sdk.textanalyzer.schema.Coordinates;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.dcma.sdk.textanalyzer.schema.LineDataCarrier;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds the layout structures of the text analyzer (quadrant trees, data span trees and text lines)
 * from the spans of an HOCR page.
 */
public final class HOCRUtils {

	/**
	 * Orders spans from top to bottom, then from left to right.
	 */
	private static final Comparator<Span> TOP_LEFT_COMPARATOR = new Comparator<Span>() {

		@Override
		public int compare(final Span first, final Span second) {
			// Coordinates are read without null checks; every list sorted here is first filtered
			// with isComplete.
			int result = first.getCoordinates().getY0().compareTo(second.getCoordinates().getY0());
			if (result == 0) {
				result = first.getCoordinates().getX0().compareTo(second.getCoordinates().getX0());
			}
			return result;
		}
	};

	/**
	 * Orders spans from left to right.
	 */
	private static final Comparator<Span> LEFT_COMPARATOR = new Comparator<Span>() {

		@Override
		public int compare(final Span first, final Span second) {
			return first.getCoordinates().getX0().compareTo(second.getCoordinates().getX0());
		}
	};

	private HOCRUtils() {
	}

	/**
	 * Creates the quadrant tree of the spans of the page. The top left span is the root node; every
	 * other span is added to it as a node.
	 * 
	 * @param hocrPage {@link HocrPage}
	 * @return {@link QuadrantTree}, null for a null page or a page without spans with coordinates
	 */
	public static QuadrantTree create(final HocrPage hocrPage) {
		QuadrantTree tree = null;
		// Spans without a value are always dropped here.
		final List<Span> spanList = getSpansWithCoordinates(hocrPage, true);
		if (!spanList.isEmpty()) {
			Collections.sort(spanList, TOP_LEFT_COMPARATOR);
			// The root is the topmost span, the leftmost among equal tops; the tree also receives
			// the full sorted list.
			tree = new QuadrantTree(spanList, new Node(spanList.get(0)));
			for (int index = 1; index < spanList.size(); index++) {
				tree.add(new Node(spanList.get(index)));
			}
		}
		return tree;
	}

	/**
	 * Creates the data span tree of the extracted values and decorates it with all spans of the page.
	 * The first value is the root node.
	 * 
	 * @param values {@link List} of extracted {@link Data}
	 * @param allSpans {@link List} of the {@link Span}s of the page, may be null
	 * @return {@link DataSpanNodeTree}, null when there are no values
	 */
	public static DataSpanNodeTree createDataSpanTree(final List<Data> values, final List<Span> allSpans) {
		DataSpanNodeTree tree = null;
		if (!CollectionUtil.isEmpty(values)) {
			// The first value becomes the root, so the order of values shapes the tree; spans are
			// only added once all values are in.
			tree = new DataSpanNodeTree(values.get(0));
			for (int index = 1; index < values.size(); index++) {
				tree.add(values.get(index));
			}
			if (null != allSpans) {
				for (Span span : allSpans) {
					tree.addSpan(span);
				}
			}
		}
		return tree;
	}

	/**
	 * Groups the spans into text lines. A span belongs to the current line when its vertical centre
	 * lies within the vertical extent of the line; otherwise it starts a new line.
	 * 
	 * @param spans {@link List} of {@link Span}
	 * @param pageID page identifier given to every line, may be null
	 * @param sortSpans true to order the spans top to bottom and each line left to right first; false
	 *            keeps the given order
	 * @param skipEmptySpans true to leave out spans without a value
	 * @return {@link List} of {@link LineDataCarrier}, empty when there are no spans with coordinates
	 */
	public static List<LineDataCarrier> getLineDataCarrierList(final List<Span> spans, final String pageID,
			final boolean sortSpans, final boolean skipEmptySpans) {
		final List<LineDataCarrier> lines = new ArrayList<LineDataCarrier>();
		final List<Span> spanList = new ArrayList<Span>();
		if (null != spans) {
			for (Span span : spans) {
				if (null != span && null != span.getCoordinates() && isComplete(span.getCoordinates())
						&& !(skipEmptySpans && StringUtil.isNullOrEmpty(span.getValue()))) {
					spanList.add(span);
				}
			}
		}
		if (sortSpans) {
			Collections.sort(spanList, TOP_LEFT_COMPARATOR);
		}
		LineDataCarrier currentLine = null;
		long lineTop = 0;
		long lineBottom = 0;
		for (Span span : spanList) {
			final Coordinates coordinates = span.getCoordinates();
			final long spanTop = coordinates.getY0().longValue();
			final long spanBottom = coordinates.getY1().longValue();
			// Example: a span from 100 to 120 has centre 110; a line reaching from 95 to 118 takes
			// it and grows to 95..120. Integer division rounds the centre down.
			final long spanCentre = (spanTop + spanBottom) / 2;
			// Only the current line is tested and earlier lines are never revisited, so with
			// unsorted input a span back at an earlier height opens a new line.
			if (null == currentLine || spanCentre < lineTop || spanCentre > lineBottom) {
				currentLine = new LineDataCarrier(pageID);
				lines.add(currentLine);
				lineTop = spanTop;
				lineBottom = spanBottom;
			} else {
				// The line grows with each span, so one tall span widens the band that later spans
				// are tested against.
				lineTop = Math.min(lineTop, spanTop);
				lineBottom = Math.max(lineBottom, spanBottom);
			}
			currentLine.getSpanList().add(span);
		}
		if (sortSpans) {
			for (LineDataCarrier line : lines) {
				// Lines are grouped before this sort, so it only reorders spans within a line;
				// equal X0 keep their order since the sort is stable.
				Collections.sort(line.getSpanList(), LEFT_COMPARATOR);
			}
		}
		return lines;
	}

	/**
	 * Returns a new list of the spans of the page that have all four coordinates.
	 */
	private static List<Span> getSpansWithCoordinates(final HocrPage hocrPage, final boolean skipEmptySpans) {
		final List<Span> spanList = new ArrayList<Span>();
		if (null != hocrPage && null != hocrPage.getSpans()) {
			for (Span span : hocrPage.getSpans().getSpan()) {
				if (null != span && null != span.getCoordinates() && isComplete(span.getCoordinates())
						&& !(skipEmptySpans && StringUtil.isNullOrEmpty(span.getValue()))) {
					spanList.add(span);
				}
			}
		}
		return spanList;
	}

	private static boolean isComplete(final Coordinates coordinates) {
		return null != coordinates.getX0() && null != coordinates.getY0() && null != coordinates.getX1()
				&& null != coordinates.getY1();
	}
}
