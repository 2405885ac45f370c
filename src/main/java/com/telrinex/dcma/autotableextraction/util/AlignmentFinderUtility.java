/*
 * Finds vertical text alignments in a page's rows of OCR spans and returns them as sorted TextEdge
 * objects. getAlignments walks the rows in the order given and files each span's left, middle and
 * right x position into one of three maps of open alignments, each keyed by an x position and
 * holding the spans stacked on it. An open alignment is closed when a later span crosses its
 * position at least 10 pixels from that span's own position, when a running-text row signals a new
 * table, or when the rows run out. formTextEdge turns each closed list into an edge if it holds
 * enough spans of one dominant data type. All of this state lives in instance fields that
 * getAlignments resets, so one instance serves one call at a time.
 */
package com.telrinex.dcma.autotableextraction.util;

import com.telrinex.dcma.autotableextraction.data.TextEdge;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.dcma.common.LineDataCarrier;
import com.telrinex.dcma.util.CollectionUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each injection point its own instance, which matters because the alignment
 * state below is kept in fields across the helper calls.
 */
@Component
@Scope("prototype")
public class AlignmentFinderUtility {

	@Autowired
	private DataAnalysisUtil dataAnalysisUtil;

	/**
	 * Edges collected during one getAlignments call; formTextEdge appends to it and getAlignments
	 * sorts and returns it.
	 */
	private List<TextEdge> alignments;
	/**
	 * Rows of the current call, searched by formTextEdge to find which row holds an edge's first
	 * and last span.
	 */
	private List<LineDataCarrier> rows;

	/**
	 * Open alignments: each key is the coordinate where the list was started, and the list holds
	 * every span later matched to it within the getVerticalSpans window.
	 */
	private Map<BigInteger, List<Span>> leftSpans;
	private Map<BigInteger, List<Span>> midSpans;
	private Map<BigInteger, List<Span>> rightSpans;

	public List<TextEdge> getAlignments(final List<LineDataCarrier> lineDataCarriers) {
		rows = lineDataCarriers;
		alignments = new ArrayList<TextEdge>();
		leftSpans = new HashMap<BigInteger, List<Span>>();
		midSpans = new HashMap<BigInteger, List<Span>>();
		rightSpans = new HashMap<BigInteger, List<Span>>();
		Coordinates preLineCoord = null;
		if (CollectionUtil.isNotEmpty(lineDataCarriers)) {
			for (final LineDataCarrier ldc : lineDataCarriers) {
				final Coordinates currentLineCoord = ldc.getRowCoordinates();
				// A row that starts a new table closes every open alignment and is itself left out
				// of all three maps, so no alignment runs across it.
				if (newTableBegins(preLineCoord, ldc)) {
					terminateAllCurrAlignments();
					preLineCoord = currentLineCoord;
					continue;
				}
				for (final Span currSpan : ldc.getSpanList()) {
					final BigInteger currLeft = currSpan.getCoordinates().getX0();
					final BigInteger currRight = currSpan.getCoordinates().getX1();
					// For non-negative coordinates this is the floor of the average, e.g. x0 100
					// and x1 205 give 152.
					final BigInteger currMid = currRight.add(currLeft).divide(BigInteger.valueOf(2));
					addToCurrentVerticalList(leftSpans, currLeft, currSpan, ldc);
					addToCurrentVerticalList(midSpans, currMid, currSpan, ldc);
					addToCurrentVerticalList(rightSpans, currRight, currSpan, ldc);

					// True when an open alignment at edge lies at least 10 pixels from the span's
					// own position and inside the span's horizontal extent, e.g. edge 300 and a
					// span from 250 to 400 with left 250: distance 50 and 250 <= 300 <= 400, so
					// the alignment at 300 is closed.
					final BiPredicate<BigInteger, BigInteger> isPivot = (edge, curr) -> {
						if (Math.abs(edge.intValue() - curr.intValue()) >= 10 && currRight.intValue() >= edge.intValue()
								&& currLeft.intValue() <= edge.intValue()) {
							return true;
						}
						return false;
					};
					// Pivots are checked after the span was filed, so lists the span crosses are
					// turned into edges and removed from their map.
					addLeftEdge(currLeft, isPivot);
					addMidEdge(currLeft, currRight, currMid, isPivot);
					addRightEdge(currRight, isPivot);
				}
				preLineCoord = currentLineCoord;
			}
		}
		terminateAllCurrAlignments();
		// A fresh TextEdge serves as the comparator, so the order is the one its compare method
		// defines.
		alignments.sort(new TextEdge());
		return alignments;
	}

	private void addLeftEdge(final BigInteger currLeft, final BiPredicate<BigInteger, BigInteger> isPivot) {
		BigInteger tempEdge;
		final Iterator<Map.Entry<BigInteger, List<Span>>> iterator = leftSpans.entrySet().iterator();
		while (iterator.hasNext()) {
			final Map.Entry<BigInteger, List<Span>> entry = iterator.next();
			tempEdge = entry.getKey();
			if (isPivot.test(tempEdge, currLeft)) {
				// 0 = left alignment
				formTextEdge(entry.getKey(), entry.getValue(), TextEdge.LEFT);
				iterator.remove();
			}
		}
	}

	/**
	 * Unlike the left and right checks, a middle alignment closes only if the current span also
	 * overlaps the last span filed under it.
	 */
	private void addMidEdge(final BigInteger currLeft, final BigInteger currRight, final BigInteger currMid,
			final BiPredicate<BigInteger, BigInteger> isPivot) {
		BigInteger tempEdge;

		final Iterator<Map.Entry<BigInteger, List<Span>>> iterator = midSpans.entrySet().iterator();
		while (iterator.hasNext()) {
			final Map.Entry<BigInteger, List<Span>> entry = iterator.next();
			tempEdge = entry.getKey();
			final Span temp = entry.getValue().get(entry.getValue().size() - 1);
			final int tempLeft = temp.getCoordinates().getX0().intValue();
			final int tempRight = temp.getCoordinates().getX1().intValue();
			if ((isPivot.test(tempEdge, currMid)) && (currRight.intValue() >= tempLeft) && (currLeft.intValue() <= tempRight)) {
				// 1 = middle alignment
				formTextEdge(entry.getKey(), entry.getValue(), TextEdge.MID);
				iterator.remove();
			}
		}
	}

	private void addRightEdge(final BigInteger currRight, final BiPredicate<BigInteger, BigInteger> isPivot) {
		BigInteger tempEdge;
		final Iterator<Map.Entry<BigInteger, List<Span>>> iterator = rightSpans.entrySet().iterator();
		while (iterator.hasNext()) {
			final Map.Entry<BigInteger, List<Span>> entry = iterator.next();
			tempEdge = entry.getKey();
			if (isPivot.test(tempEdge, currRight)) {
				// 2 = right alignment
				formTextEdge(entry.getKey(), entry.getValue(), TextEdge.RIGHT);
				iterator.remove();
			}
		}
	}

	/**
	 * Files the span under a key found within the getVerticalSpans window, or else starts a new
	 * list keyed by pos. A new list is stored only when isLineNonNumeric is false for the row;
	 * otherwise the span goes into a list no map holds, so such rows can extend alignments but
	 * never start one.
	 */
	public void addToCurrentVerticalList(final Map<BigInteger, List<Span>> map, final BigInteger pos, final Span currSpan,
			final LineDataCarrier ldc) {
		final BigInteger equivalent = getVerticalSpans(map, pos);
		List<Span> temp = map.get(equivalent);
		if (temp == null) {
			temp = new ArrayList<Span>();
			if (!dataAnalysisUtil.isLineNonNumeric(ldc)) {
				map.put(pos, temp);
			}
		}
		temp.add(currSpan);
	}

	/**
	 * A break needs isLineRunningText and either a width over 1600 or a top more than 100 pixels
	 * below the previous row's bottom, e.g. previous y1 800 and current y0 950 give 150. The first
	 * row has no previous coordinates, so only the width test applies to it.
	 */
	private boolean newTableBegins(final Coordinates preLineCoord, final LineDataCarrier ldc) {
		final Coordinates lineCoord = ldc.getRowCoordinates();
		final String lineRowData = ldc.getLineRowData();
		final int xL = lineCoord.getX0().intValue();
		final int xR = lineCoord.getX1().intValue();
		final int diff = xR - xL;

		final boolean isRunningText = dataAnalysisUtil.isLineRunningText(ldc);
		final boolean isNonNumeric = dataAnalysisUtil.isLineNonNumeric(ldc);
		boolean isNewTableCondition = isRunningText && (diff > 1600);
		isNewTableCondition = isNewTableCondition
				|| (preLineCoord != null && isRunningText && ((lineCoord.getY0().intValue() - preLineCoord.getY1().intValue()) > 100));
		return isNewTableCondition;
	}

	/**
	 * Every open list is offered to formTextEdge before the maps are cleared, so lists too short
	 * to qualify are discarded here.
	 */
	private void terminateAllCurrAlignments() {
		Iterator<Map.Entry<BigInteger, List<Span>>> iterator = leftSpans.entrySet().iterator();
		while (iterator.hasNext()) {
			final Map.Entry<BigInteger, List<Span>> entry = iterator.next();
			formTextEdge(entry.getKey(), entry.getValue(), TextEdge.LEFT);
		}
		iterator = midSpans.entrySet().iterator();
		while (iterator.hasNext()) {
			final Map.Entry<BigInteger, List<Span>> entry = iterator.next();
			formTextEdge(entry.getKey(), entry.getValue(), TextEdge.MID);
		}
		iterator = rightSpans.entrySet().iterator();
		while (iterator.hasNext()) {
			final Map.Entry<BigInteger, List<Span>> entry = iterator.next();
			formTextEdge(entry.getKey(), entry.getValue(), TextEdge.RIGHT);
		}
		leftSpans.clear();
		midSpans.clear();
		rightSpans.clear();
	}

	/**
	 * Scans x from pos-10 up to pos+9 and returns the first key present; if none is found the loop
	 * stops at pos+10 and that value is returned unchecked, so the caller gets any list stored
	 * there or null.
	 */
	private BigInteger getVerticalSpans(final Map<BigInteger, List<Span>> map, final BigInteger pos) {
		// look for an existing alignment within 10 pixels of the position
		int i = (pos.intValue() - 10);
		while (i != pos.intValue() + 10) {
			if (map.get(BigInteger.valueOf(i)) != null) {
				break;
			}
			i++;
		}
		return BigInteger.valueOf(i);
	}

	private void formTextEdge(final BigInteger position, final List<Span> spanList, final int alignmentType) {
		// Fewer than 4 spans never form an edge.
		if (spanList != null && spanList.size() >= 4) {
			final Span start = spanList.get(0);
			final Span end = spanList.get(spanList.size() - 1);
			int tempType = DataAnalysisUtil.NUMERIC_TYPE;
			Span tempStart = start;
			Span tempEnd = end;
			int[] dataTypeCountArr = new int[2];
			final int listSize = spanList.size();

			for (final Span span : spanList) {
				final int dataType = dataAnalysisUtil.getDataType(span.getValue());
				// The returned type is used directly as an index into this two-slot array.
				dataTypeCountArr[dataType]++;
			}
			// Text wins only with a strict majority; a tie keeps the numeric type.
			if (dataTypeCountArr[DataAnalysisUtil.TEXT_TYPE] > dataTypeCountArr[DataAnalysisUtil.NUMERIC_TYPE]) {
				tempType = DataAnalysisUtil.TEXT_TYPE;
			}

			// Numeric edges are trimmed to their first and last numeric span, so text above or
			// below does not stretch the edge.
			if (tempType == DataAnalysisUtil.NUMERIC_TYPE) {
				for (final Span span : spanList) {
					if (dataAnalysisUtil.getDataType(span.getValue()) == tempType) {
						tempStart = span;
						break;
					}
				}
				for (int i = spanList.size() - 1; i >= 0; i--) {
					final Span span = spanList.get(i);
					if (dataAnalysisUtil.getDataType(span.getValue()) == tempType) {
						tempEnd = span;
						break;
					}
				}
			}
			LineDataCarrier startLdc = null, endLdc = null;
			// Stops at the first row holding the end span; startLdc keeps the last match seen up
			// to that row.
			for (final LineDataCarrier ldc : rows) {
				if (ldc.getSpanList().contains(tempStart)) {
					startLdc = ldc;
				}
				if (ldc.getSpanList().contains(tempEnd)) {
					endLdc = ldc;
					break;
				}

			}

			// The edge is vertical at the alignment key, running from the top of the first chosen
			// span to the bottom of the last.
			final TextEdge te = new TextEdge(position, tempStart.getCoordinates().getY0(), position, tempEnd.getCoordinates().getY1());
			te.setIntersectingTextRowCount(spanList.size());
			te.setAlignmentType(alignmentType);
			te.setFirstSpan(tempStart);
			te.setLastSpan(tempEnd);
			te.setStartLdc(startLdc);
			te.setEndLdc(endLdc);
			te.setDataType(tempType);
			// keep the edge only if the dominant data type exceeds 60% of the spans
			if (dataTypeCountArr[tempType] > listSize * 0.6) {
				alignments.add(te);
			}
		}
	}

}
