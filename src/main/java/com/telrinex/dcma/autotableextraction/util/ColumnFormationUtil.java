/*
 * Splits one OCR row into table columns using vertical TextEdges. formTableRowColumns walks the
 * row's spans left to right, groups the spans that fall before each edge and hands each group with
 * its bounding edges to formColumns. formColumns uses the two edges' alignment types to keep the
 * group as one column, split it in two through seperateColumns, or drop it. The split point comes
 * from pixel gaps between neighbouring spans, measured by findGapBetweenSpans. Results go into the
 * caller's column list and, if given, its coordinate list.
 */
package com.telrinex.dcma.autotableextraction.util;

import com.telrinex.dcma.autotableextraction.data.TextEdge;
import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.Field;
import com.telrinex.dcma.batch.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.dcma.common.LineDataCarrier;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class ColumnFormationUtil {

	/**
	 * Needs at least one edge, since the first is read unchecked. A group ends at the span that
	 * does not come before the current edge; the edge then advances and that span is tested again,
	 * so one span can close several empty groups. Once the edges run out the current edge is null
	 * and every remaining span joins the final group.
	 */
	public void formTableRowColumns(final LineDataCarrier ldc, final List<TextEdge> edges, final List<Column> colList,
			final List<Coordinates> coordinateList) {
		int edgeIndex = 0;
		int previousColumnStartIndex = 0;

		TextEdge previousEdge = null;
		TextEdge currentEdge = edges.get(edgeIndex);
		String value = "";
		StringBuilder spanValue = new StringBuilder(value);
		List<Coordinates> spanCoordinateList = new ArrayList<Coordinates>();
		int i = 0;
		while (i < ldc.getSpanList().size()) {
			final Span span = ldc.getSpanList().get(i);
			if (spanComesBefore(span, currentEdge)) {
				// Each value is followed by a space, so column values carry a trailing space.
				spanValue = spanValue.append(span.getValue()).append(" ");
				spanCoordinateList.add(span.getCoordinates());
			} else {
				formColumns(currentEdge, previousEdge, spanValue.toString(), spanCoordinateList, previousColumnStartIndex, i - 1,
						colList, ldc);
				if (null != coordinateList) {
					coordinateList.addAll(spanCoordinateList);
				}
				previousEdge = currentEdge;
				currentEdge = ++edgeIndex < edges.size() ? edges.get(edgeIndex) : null;
				previousColumnStartIndex = i;
				// check the same span again against the next edge
				i--;
				spanValue = new StringBuilder(value);
				spanCoordinateList = new ArrayList<Coordinates>();
			}
			i++;
		}
		// Closes the last group, then runs once per remaining edge and once more with a null edge
		// for the area after the last edge. After the first pass the start index equals the span
		// count, so later passes get an empty span range and an empty value.
		while (edgeIndex <= edges.size()) {
			currentEdge = edgeIndex < edges.size() ? edges.get(edgeIndex) : null;
			formColumns(currentEdge, previousEdge, spanValue.toString(), spanCoordinateList, previousColumnStartIndex, i - 1,
					colList, ldc);
			if (null != coordinateList) {
				coordinateList.addAll(spanCoordinateList);
			}
			previousEdge = currentEdge;
			spanValue = new StringBuilder(value);
			spanCoordinateList = new ArrayList<Coordinates>();
			previousColumnStartIndex = i;
			edgeIndex++;
		}

	}

	/**
	 * A null edge takes every span. Otherwise a span comes before the edge when it starts left of
	 * it and ends at most 10 pixels past it, e.g. edge 500: 420 to 508 qualifies, 420 to 515 does
	 * not. A middle edge passing strictly inside the span rejects it.
	 */
	private boolean spanComesBefore(final Span span, final TextEdge edge) {
		if (edge == null)
			return true;
		final int spanStartX = span.getCoordinates().getX0().intValue();
		final int spanEndX = span.getCoordinates().getX1().intValue();
		// Middle alignment: a span crossing the edge does not come before it
		if ((edge.getAlignmentType() == TextEdge.MID)
				&& (spanStartX < edge.getX0()) && (edge.getX0() < spanEndX)) {
			return false;
		}
        final int alignmentGapThreshold = 10;
		return (spanEndX - alignmentGapThreshold <= edge.getX0()) && (spanStartX < edge.getX0());
	}

	private void formColumns(final TextEdge currentEdge, final TextEdge previousEdge, final String value,
			final List<Coordinates> coordinateList, final int startIndex, final int endIndex, final List<Column> colList,
			final LineDataCarrier ldc) {
		final Column col = createNewColumn();
		final Column col2 = createNewColumn();
		// alignment types: 0 = left, 1 = middle, 2 = right
		if (previousEdge == null) {
			// Before the first edge, a group is kept only when that edge is right-aligned.
			if (currentEdge.getAlignmentType() != TextEdge.RIGHT) {
				return;
			}
			seperateColumns(col, col2, startIndex, endIndex, ldc.getSpanList(), previousEdge, currentEdge);
			// If the group was split at a gap or ends near the edge, only the part next to the
			// edge is kept and the part before it is discarded.
			if (col2.getValue() != null) {
				colList.add(col2);
				return;
			}
			colList.add(col);
			return;
		}
		if (currentEdge == null) {
			// After a right edge the trailing group is dropped; otherwise only the first column of
			// the split is added.
			if (previousEdge.getAlignmentType() == TextEdge.RIGHT) {
				return;
			}
			seperateColumns(col, col2, startIndex, endIndex, ldc.getSpanList(), previousEdge, currentEdge);
			colList.add(col);
			return;
		}
		final boolean sameAlignment = previousEdge.getAlignmentType() == currentEdge.getAlignmentType();
		final boolean leftToMidEdge = (previousEdge.getAlignmentType() == TextEdge.LEFT && currentEdge
				.getAlignmentType() == TextEdge.MID);
		final boolean midToLeftEdge = (previousEdge.getAlignmentType() == TextEdge.MID && currentEdge
				.getAlignmentType() == TextEdge.LEFT);
		// These pairs keep the group as a single column with the text and coordinates gathered by
		// the caller.
		if (sameAlignment || leftToMidEdge || midToLeftEdge) {
			col.setValue(value);
			col.setCoordinatesList(new Field.CoordinatesList());
			col.getCoordinatesList().setCoordinates(coordinateList);
			colList.add(col);
			return;
		}
		// A right edge after another type adds both columns, even one whose value stayed null; a
		// right edge followed by a left or middle one adds nothing.
		if (currentEdge.getAlignmentType() == TextEdge.RIGHT) {
			seperateColumns(col, col2, startIndex, endIndex, ldc.getSpanList(), previousEdge, currentEdge);
			colList.add(col);
			colList.add(col2);
		}
	}

	private Column createNewColumn() {
		final Column col = new Column();
		col.setValid(true);
		return col;
	}

	/**
	 * Fills col1 with the left part and col2 with the right part of the spans from startIndex to
	 * endIndex; a column not assigned keeps a null value, which formColumns tests. With both edges
	 * known the split depends on how the spans line up with the edges and on the widest gap; with
	 * an edge missing it depends on the first gap of 60 pixels or more.
	 */
	private void seperateColumns(final Column col1, final Column col2, final int startIndex, final int endIndex,
			final List<Span> spanList, final TextEdge previousEdge, final TextEdge currentEdge) {
		// An empty range leaves both columns without a value.
		if (endIndex < startIndex) {
			return;
		}
		int pixelGap = 0;
		int innerStartIndex = startIndex;
		int innerEndIndex = endIndex;
		pixelGap = findGapBetweenSpans(innerStartIndex, innerEndIndex, spanList, pixelGap);
		String value = "";
		StringBuilder valueString = new StringBuilder(value);
		List<Coordinates> coordList = new ArrayList<Coordinates>();
		Coordinates startCoord;
		Coordinates endCoord;
		int col1DiffLeft = 0;
		int col2DiffRight = 0;

		if (previousEdge != null && currentEdge != null) {
			startCoord = spanList.get(innerStartIndex).getCoordinates();
			endCoord = spanList.get(innerEndIndex).getCoordinates();

			// A left previous edge is compared with the first span's left x, a middle one with its
			// center; any other type leaves the distance at 0.
			if (previousEdge.getAlignmentType() == TextEdge.LEFT) {
				col1DiffLeft = Math.abs(startCoord.getX0().intValue() - previousEdge.getX0());
			} else if (previousEdge.getAlignmentType() == TextEdge.MID) {
				final int spanMid = (startCoord.getX0().intValue() + startCoord.getX1().intValue()) / 2;
				col1DiffLeft = Math.abs(spanMid - previousEdge.getX0());
			}
			col2DiffRight = Math.abs(endCoord.getX1().intValue() - currentEdge.getX0());
			// E.g. previous left edge 100, spans 102-180 and 300-395, current edge 400: distances
			// 2 and 5, so the spans split at their widest gap of 120, the first span to col1 and
			// the second to col2.
			if ((col1DiffLeft <= 10 && col2DiffRight <= 10)
					|| pixelGap > 110) {
				/**
				 * The spans line up with both edges or contain a wide gap, so they are split at the widest gap.
				 */
				int i = innerStartIndex;
				while (i < innerEndIndex) {
					final Span span = spanList.get(i);
					final Span nextSpan = spanList.get(i + 1);
					valueString = valueString.append(span.getValue()).append(" ");
					coordList.add(span.getCoordinates());
					final int spanGap = nextSpan.getCoordinates().getX0().intValue() - span.getCoordinates().getX1().intValue();
					if (spanGap == pixelGap) {
						break;
					}
					i++;
				}
				// No gap matched the widest one, so the last span also goes to col1.
				if (i == innerEndIndex) {
					final Span lastSpan = spanList.get(i);
					valueString = valueString.append(lastSpan.getValue()).append(" ");
					coordList.add(lastSpan.getCoordinates());
				}
				//Create col1
				setValueAndCoordinates(col1, valueString, coordList);

				//Create col2
				valueString = new StringBuilder(value);
				coordList = new ArrayList<Coordinates>();
				i++;
				while (i <= innerEndIndex) {
					final Span span = spanList.get(i);
					valueString = valueString.append(span.getValue()).append(" ");
					coordList.add(span.getCoordinates());
					i++;
				}
				//Create col2
				setValueAndCoordinates(col2, valueString, coordList);

				return;
			} 
			else {
				if (pixelGap > 110) {
					return;
				}
				// The spans stay together; the value goes to col2 when the last span ends within
				// 10 pixels of the current edge, e.g. edge 400 and end 393, else to col1.
				int i = innerStartIndex;
				while (i <= innerEndIndex) {
					final Span span = spanList.get(i);
					valueString = valueString.append(span.getValue()).append(" ");
					coordList.add(span.getCoordinates());
					i++;
				}
				if (col2DiffRight > 10) {
					setValueAndCoordinates(col1, valueString, coordList);
				}
				else {
					setValueAndCoordinates(col2, valueString, coordList);
				}
				return;
			}
		}
		/**
		 * Previous or current edge is null. The spans are split at the first gap of at least 60 pixels.
		 */
		int nextSpanDist = 0;
		// E.g. gaps of 20, 75 and 30 between four spans break after the second span: col1 gets the
		// first two, col2 the last two.
		int i = innerStartIndex;
		while (i < innerEndIndex) {
			final Span span = spanList.get(i);
			final Span nextSpan = spanList.get(i + 1);
			valueString = valueString.append(span.getValue()).append(" ");
			coordList.add(span.getCoordinates());
			nextSpanDist = nextSpan.getCoordinates().getX0().intValue() - span.getCoordinates().getX1().intValue();
			if (nextSpanDist >= 60) {
				break;
			}
			i++;
		}
		if (nextSpanDist < 60) {
			/**
			 * No gap between the spans is wide enough to separate them. If there is a current edge and the last span ends
			 * within 10 pixels of it, the value goes to col2, else to col1.
			 */
			final Span lastSpan = spanList.get(innerEndIndex);
			valueString = valueString.append(lastSpan.getValue()).append(" ");
			coordList.add(lastSpan.getCoordinates());
			if (currentEdge != null && (currentEdge.getX0() - 10 <= lastSpan.getCoordinates().getX1().intValue())) {
				setValueAndCoordinates(col2, valueString, coordList);
				return;
			}
			setValueAndCoordinates(col1, valueString, coordList);
		} else {
			setValueAndCoordinates(col1, valueString, coordList);
			valueString = new StringBuilder(value);
			coordList = new ArrayList<Coordinates>();
			i++;
			while (i <= innerEndIndex) {
				final Span span = spanList.get(i++);
				valueString = valueString.append(span.getValue()).append(" ");
				coordList.add(span.getCoordinates());
			}
			setValueAndCoordinates(col2, valueString, coordList);
		}
	}

	/**
	 * Returns the largest gap between neighbouring spans in the range, starting from the given
	 * value, so with 0 passed in, overlapping spans with negative gaps leave the result at 0.
	 */
	private int findGapBetweenSpans(final int startIndex, final int endIndex, final List<Span> spanList, int pixelGap) {
		int i = startIndex;
		while (i < endIndex) {
			final Span span = spanList.get(i);
			final Span nextSpan = spanList.get(i + 1);
			final int spanGap = nextSpan.getCoordinates().getX0().intValue() - span.getCoordinates().getX1().intValue();
			if (spanGap > pixelGap) {
				pixelGap = spanGap;
			}
			i++;
		}
		return pixelGap;
	}

	/**
	 * Replaces the column's value and gives it a new coordinate list holding coordList.
	 */
	private void setValueAndCoordinates(final Column col1, final StringBuilder valueString, final List<Coordinates> coordList) {
		col1.setValue(valueString.toString());
		col1.setCoordinatesList(new Field.CoordinatesList());
		col1.getCoordinatesList().setCoordinates(coordList);
	}

}
