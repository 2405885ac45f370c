package com.telrinex.dcma.common;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.core.common.CurrencyCode;
import com.telrinex.dcma.core.common.TableColumnVO;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MapUtils;

/**
 * Holds the spans of one table line together with a page ID and line number. Index lookups and the
 * append walks treat neighbouring list positions as left and right neighbours, so reordering
 * spanList changes their results.
 */
public class TableLineDataCarrier {

	private List<TableSpan> spanList;

	private String pageID;

	private int numberOfChars;

	private int lineNumber;

	private boolean containsHeader;

	/**
	 * Constructor to set the {@link List<TableSpan>} and pageID.
	 * @param spans {@link List}
	 * @param pageId {@link String}
	 */
	public TableLineDataCarrier(final List<TableSpan> spans, final String pageId) {
		// The list is kept by reference, not copied, so changes made through the caller's list
		// show up here.
		spanList = spans;
		pageID = pageId;
	}

	/**
	 * Constructor to set the {@link List<TableSpan>}, pageID and line number.
	 * @param spans {@link List}
	 * @param pageId {@link String}
	 * @param lineCount int
	 */
	public TableLineDataCarrier(final List<TableSpan> spans, final String pageId, final int lineCount) {
		spanList = spans;
		pageID = pageId;
		lineNumber = lineCount;
	}

	/**
	 * Constructor to create new {@link ArrayList} and set pageID.
	 * @param pageId {@link String}
	 */
	public TableLineDataCarrier(final String pageId) {
		spanList = new ArrayList<TableSpan>();
		pageID = pageId;
	}

	/**
	 * Method to find the numberOfChars
	 * @return the numberOfChars.
	 */
	public int getNumberOfChars() {
		// Recomputed on every call, so the count follows any later change to spanList.
		calculateNumberOfCharacters();
		return numberOfChars;
	}

	/**
	 * Method to get the spanList.
	 * @return the spanList
	 */
	public List<TableSpan> getSpanList() {
		return spanList;
	}

	/**
	 * Method to set the spanList.
	 * @param spanList the spanList to set
	 */
	public void setSpanList(final List<TableSpan> spanList) {
		this.spanList = spanList;
	}

	/**
	 * Method to get the pageID.
	 * @return the pageID
	 */
	public String getPageID() {
		return pageID;
	}

	/**
	 * Method to set the pageID.
	 * @param pageID the pageID to set
	 */
	public void setPageID(final String pageID) {
		this.pageID = pageID;
	}

	/**
	 * Method to get the line row data.
	 * @return {@link String}
	 */
	public String getLineRowData() {
		// Every non-empty value is followed by one space, including the last, so spans "ab" and
		// "c" give "ab c " (length 5). Null spans and null or empty values add nothing.
		StringBuilder result = new StringBuilder();
		if (spanList != null && !spanList.isEmpty()) {
			for (TableSpan span : spanList) {
				if (null != span && span.getValue() != null && !span.getValue().isEmpty()) {
					result.append(span.getValue());
					result.append(' ');
				}
			}
		}
		return result.toString();
	}

	/**
	 * Method to calculate and set the numberOfChars.
	 */
	public void calculateNumberOfCharacters() {
		// Adds value length plus one per non-empty span, matching the length of getLineRowData():
		// "ab" and "c" give 2+1+1+1 = 5.
		int result = 0;
		if (spanList != null && !spanList.isEmpty()) {
			for (TableSpan span : spanList) {
				if (null != span && span.getValue() != null && !span.getValue().isEmpty()) {
					result = result + span.getValue().length();
					result = result + 1;
				}
			}
		}
		numberOfChars = result;
	}

	/**
	 * Method to get the List of Integers i.e. index of span containing the given string.
	 * @param pattern {@link String}
	 * @return {@link List}
	 */
	public List<Integer> getIndexOfSpan(final String pattern) {
		// Matches by substring and returns every hit. Null spans still advance count so indexes
		// equal positions in spanList. A null pattern or an empty list gives an empty result.
		List<Integer> result = new ArrayList<Integer>(0);
		if (pattern != null && spanList != null && !spanList.isEmpty()) {
			int count = 0;
			for (TableSpan span : spanList) {
				if (null == span) {
					count++;
					continue;
				}
				String value = span.getValue();
				if (null != value && !value.isEmpty()) {
					if (value.contains(pattern)) {
						result.add(count);
					}
				}
				count++;
			}
		}
		return result;
	}

	/**
	 * Method to get a {@link TableSpan} from the current {@link TableLineDataCarrier} with spanNo as given by input.
	 * @param spanNo int.
	 * @return {@link TableSpan}.
	 */
	public TableSpan getCurrentSpan(final int spanNo) {
		// Returns null for an index outside 0..size-1, and also when the element stored there is
		// null.
		TableSpan span = null;
		if (null != spanList && !spanList.isEmpty()) {
			int spanListLen = spanList.size();
			if (spanNo >= 0 && spanNo < spanListLen) {
				span = spanList.get(spanNo);
			}
		}

		return span;
	}

	/**
	 * Method to get the left {@link TableSpan} from the current {@link TableLineDataCarrier} with spanNo as given by input.
	 * @param spanNo int.
	 * @return {@link TableSpan}.
	 */
	public TableSpan getLeftSpan(final int spanNo) {
		// Reads index spanNo-1; null when spanNo is 0 or the index is out of range.
		TableSpan span = null;
		if (null != spanList && !spanList.isEmpty()) {
			int spanListLen = spanList.size();
			if (spanNo - 1 >= 0 && spanNo - 1 < spanListLen) {
				span = spanList.get(spanNo - 1);
			}
		}

		return span;
	}

	/**
	 * Method to get the right {@link TableSpan} from the current {@link TableLineDataCarrier} with spanNo as given by input.
	 * @param spanNo int.
	 * @return {@link TableSpan}.
	 */
	public TableSpan getRightSpan(final int spanNo) {
		// Reads index spanNo+1; null for the last span or when the index is out of range.
		TableSpan span = null;
		if (null != spanList && !spanList.isEmpty()) {
			int spanListLen = spanList.size();
			if (spanNo + 1 >= 0 && spanNo + 1 < spanListLen) {
				span = spanList.get(spanNo + 1);
			}
		}

		return span;
	}

	/**
	 * Method to get the index of span given by input.
	 * @param span {@link TableSpan}
	 * @return {@link Integer}.
	 */
	public Integer getIndexOfSpan(final TableSpan span) {
		// Matching uses compareSpans, not identity, so the first span with the same coordinates
		// wins. The position then comes from indexOf, which relies on equals. Returns null when
		// nothing matches.
		Integer result = null;
		if (spanList != null && span != null) {
			for (TableSpan currentSpan : spanList) {
				if (currentSpan == null) {
					continue;
				}
				if (compareSpans(currentSpan, span)) {
					result = spanList.indexOf(currentSpan);
					break;
				}
			}
		}
		return result;

	}

	/**
	 * Method to get the right {@link TableSpan} from the current {@link TableLineDataCarrier} with span given by input.
	 * @param span {@link TableSpan}.
	 * @return {@link TableSpan}.
	 */
	public TableSpan getRightSpan(final TableSpan span) {
		// A match at the last position yields null, since it has no right neighbour.
		TableSpan result = null;
		if (spanList != null && span != null) {
			for (TableSpan currentSpan : spanList) {
				if (currentSpan == null) {
					continue;
				}
				int index = spanList.indexOf(currentSpan);
				if (index < spanList.size() - 1 && compareSpans(currentSpan, span)) {
					result = spanList.get(index + 1);
					break;
				}
			}
		}
		return result;

	}

	/**
	 * Method to get the left {@link TableSpan} from the current {@link TableLineDataCarrier} with span given by input.
	 * @param span {@link TableSpan}.
	 * @return {@link TableSpan}.
	 */
	public TableSpan getLeftSpan(final TableSpan span) {
		// A match at position 0 yields null, since it has no left neighbour.
		TableSpan result = null;
		if (spanList != null && span != null) {
			for (TableSpan currentSpan : spanList) {
				if (currentSpan == null) {
					continue;
				}
				int index = spanList.indexOf(currentSpan);
				if (index > 0 && compareSpans(currentSpan, span)) {
					result = spanList.get(index - 1);
					break;
				}
			}
		}
		return result;

	}

	/**
	 * Method to compare {@link TableSpan} given by input.
	 * @param span1 {@link TableSpan}.
	 * @param span2 {@link TableSpan}.
	 * @return result {@link boolean}.
	 */
	public boolean compareSpans(final TableSpan span1, final TableSpan span2) {
		// Spans match on coordinate values compared with compareTo, not on text or identity. A
		// null span or null coordinates gives false; the coordinate values themselves must be
		// non-null.
		boolean result = false;
		if (span1 != null && span2 != null && span1.getCoordinates() != null && span2.getCoordinates() != null) {
			BigInteger x01 = span1.getCoordinates().getX0();
			BigInteger x11 = span1.getCoordinates().getX1();
			BigInteger y01 = span1.getCoordinates().getY0();
			BigInteger y11 = span1.getCoordinates().getY0();

			BigInteger x02 = span2.getCoordinates().getX0();
			BigInteger x12 = span2.getCoordinates().getX1();
			BigInteger y02 = span2.getCoordinates().getY0();
			BigInteger y12 = span2.getCoordinates().getY0();

			if (x02.compareTo(x01) == 0 && x12.compareTo(x11) == 0 && y02.compareTo(y01) == 0 && y12.compareTo(y11) == 0) {
				result = true;
			}
		}

		return result;

	}

	/**
	 * Bounding box of all spans that have coordinates: smallest X0 and Y0, largest X1 and Y1.
	 * Spans (10,5)-(40,20) and (50,3)-(90,18) give (10,3)-(90,20). With no usable span the result
	 * is all zeros.
	 */
	public Coordinates getRowCoordinates() {
		Coordinates result = new Coordinates();
		BigInteger x0 = BigInteger.ZERO;
		BigInteger y0 = BigInteger.ZERO;
		BigInteger x1 = BigInteger.ZERO;
		BigInteger y1 = BigInteger.ZERO;

		boolean first = true;
		if (spanList != null && !spanList.isEmpty()) {
			for (TableSpan span : spanList) {
				if (null != span && span.getCoordinates() != null) {
					Coordinates coor = span.getCoordinates();
					BigInteger wx0 = coor.getX0();
					BigInteger wy0 = coor.getY0();
					BigInteger wx1 = coor.getX1();
					BigInteger wy1 = coor.getY1();

					// The first usable span seeds all four edges; starting from the zero values
					// instead would pull X0 and Y0 down to 0.
					if (first) {
						x0 = wx0;
						y0 = wy0;
						x1 = wx1;
						y1 = wy1;
						first = false;
						continue;
					}

					if (wx0.compareTo(x0) < 0) {
						x0 = wx0;
					}
					if (wy0.compareTo(y0) < 0) {
						y0 = wy0;
					}
					if (wx1.compareTo(x1) > 0) {
						x1 = wx1;
					}
					if (wy1.compareTo(y1) > 0) {
						y1 = wy1;
					}
				}
			}
		}

		result.setX0(x0);
		result.setX1(x1);
		result.setY0(y0);
		result.setY1(y1);
		return result;
	}

	/**
	 * @return the lineNumber
	 */
	public int getLineNumber() {
		return lineNumber;
	}

	/**
	 * @param lineNumber the lineNumber to set
	 */
	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	/**
	 * @return the containsHeader
	 */
	public boolean isContainsHeader() {
		return containsHeader;
	}

	/**
	 * @param containsHeader the containsHeader to set
	 */
	public void setContainsHeader(boolean containsHeader) {
		this.containsHeader = containsHeader;
	}

	/**
	 * Requires spanList, headerCoordinates and every span's coordinates to be non-null.
	 */
	public List<TableSpan> getUnderlyingSpans(Coordinates headerCoordinates) {

		List<TableSpan> underLyingSpans = new ArrayList<TableSpan>(spanList.size());
		for (TableSpan span : spanList) {
			BigInteger headerLeftPoint = headerCoordinates.getX0();
			BigInteger headerRightPoint = headerCoordinates.getX1();
			BigInteger spanLeftPoint = span.getCoordinates().getX0();
			BigInteger spanRightPoint = span.getCoordinates().getX1();
			// A span is kept when its right or left edge lies strictly inside the header's X
			// range, or it covers the whole header. For a header at 100-200, spans 150-250 and
			// 100-200 are kept but 200-300 is not: touching an edge does not count.
			if ((spanRightPoint.compareTo(headerLeftPoint) == 1 && spanRightPoint.compareTo(headerRightPoint) == -1)
					|| (spanLeftPoint.compareTo(headerLeftPoint) == 1 && spanLeftPoint.compareTo(headerRightPoint) == -1)
					|| (spanLeftPoint.compareTo(headerLeftPoint) != 1 && spanRightPoint.compareTo(headerRightPoint) != -1)) {
				underLyingSpans.add(span);
			}

		}
		return underLyingSpans;
	}

	public boolean isBelow(final Coordinates headerCoordinate) {
		// True only when no span ends above the header's top, that is every span's Y1 is at least
		// the header's Y0. An empty line gives true.
		boolean stillHigher = true;
		for (TableSpan span : spanList) {
			Coordinates spanCoordinate = span.getCoordinates();
			if (spanCoordinate.getY1().compareTo(headerCoordinate.getY0()) == -1) {
				stillHigher = false;
				break;
			}
		}

		return stillHigher;
	}

	/*
	 * @param tableLDC to add to this tableLDC.
	 * Appends the supplied table LDC's span list to this span list.
	 */
	public void addSpanList(TableLineDataCarrier tableLDC) {
		// When this list is empty the other carrier's list object is adopted, not copied, so both
		// carriers then share it and later additions through either appear in both. This list must
		// be non-null.
		if (this.spanList.size() > 0) {
			this.getSpanList().addAll(tableLDC.getSpanList());
		}
		else {
			this.spanList = tableLDC.getSpanList();
		}
	}

	/**
	 * Returns the spans to the left of the supplied span that lie within the x tolerance and do not belong to another header.
	 * @param headerSpan
	 * @param xTolerance
	 * @param map
	 * @param columnName
	 * @return
	 */
	public List<TableSpan> appendSpansLeft(final TableSpan headerSpan, final int xTolerance, Map<String, AlignmentInformation> map,
			String columnName) {

		// The header span itself is not returned. The walk stops at the first neighbour whose gap
		// exceeds xTolerance or that overlaps another column's header.
		List<TableSpan> spanNumbersFound = new ArrayList<TableSpan>();

		TableSpan headerFooterSpan = headerSpan;
		TableSpan prevTempSpan = null;
		TableSpan tempSpan = null;

		if (null != headerFooterSpan) {
			// The start span is found by coordinates; if no span on this line matches, an empty
			// list comes back.
			Integer indexOfSpanList = getIndexOfSpan(headerFooterSpan);

			if (null != indexOfSpanList && spanList != null && !spanList.isEmpty()) {
				int spanNumber = indexOfSpanList.intValue();
				int totalSpans = spanList.size();
				spanNumber = spanNumber - 1;
				tempSpan = getLeftSpan(indexOfSpanList.intValue());
				while (tempSpan != null && spanNumber < totalSpans) {

					prevTempSpan = headerFooterSpan;
					headerFooterSpan = tempSpan;
					// Gap between the left neighbour's X1 and the current span's X0; the absolute
					// value treats an overlap like a gap. X1 285 beside X0 300 gives 15, accepted
					// when xTolerance is 15 or more.
					int xCoordinateRange = Math.abs(headerFooterSpan.getCoordinates().getX1()
							.subtract(prevTempSpan.getCoordinates().getX0()).intValue());
					if (xCoordinateRange <= xTolerance) {
						boolean appendSpans = isNotPartOfAnotherHeader(map, columnName, headerFooterSpan);

						if (appendSpans) {
							spanNumbersFound.add(headerFooterSpan);
							indexOfSpanList = Integer.valueOf(spanNumber);
							spanNumber = spanNumber - 1;
							tempSpan = getLeftSpan(indexOfSpanList.intValue());
						}
						else {
							// Setting spanNumber to totalSpans ends the loop.
							spanNumber = totalSpans;
						}
					}
					else {
						spanNumber = totalSpans;
					}
				}
			}
			// Spans were collected right to left; reversing returns them in list order.
			Collections.reverse(spanNumbersFound);
		}
		return spanNumbersFound;
	}



	/**
	 * Returns the spans to the left of the supplied span that lie within the x tolerance and do not belong to another header
	 * on the same line.
	 * @param headerSpan
	 * @param xTolerance
	 * @param map
	 * @param columnName
	 * @return
	 */
	public List<TableSpan> appendSpansLeftMLMH(final TableSpan headerSpan, final int xTolerance,
			Map<String, AlignmentInformation> map, String columnName) {

		// Same walk as appendSpansLeft, but only headers on the same header line as columnName can
		// stop it.
		List<TableSpan> spanNumbersFound = new ArrayList<TableSpan>();

		TableSpan headerFooterSpan = headerSpan;
		TableSpan prevTempSpan = null;
		TableSpan tempSpan = null;

		if (null != headerFooterSpan) {
			Integer indexOfSpanList = getIndexOfSpan(headerFooterSpan);

			if (null != indexOfSpanList && spanList != null && !spanList.isEmpty()) {
				int spanNumber = indexOfSpanList.intValue();
				int totalSpans = spanList.size();
				spanNumber = spanNumber - 1;
				tempSpan = getLeftSpan(indexOfSpanList.intValue());
				while (tempSpan != null && spanNumber < totalSpans) {

					prevTempSpan = headerFooterSpan;
					headerFooterSpan = tempSpan;
					int xCoordinateRange = Math.abs(headerFooterSpan.getCoordinates().getX1()
							.subtract(prevTempSpan.getCoordinates().getX0()).intValue());
					if (xCoordinateRange <= xTolerance) {
						boolean appendSpans = isNotPartOfAnotherHeaderMLMH(map, columnName, headerFooterSpan);

						if (appendSpans) {
							spanNumbersFound.add(headerFooterSpan);
							indexOfSpanList = Integer.valueOf(spanNumber);
							spanNumber = spanNumber - 1;
							tempSpan = getLeftSpan(indexOfSpanList.intValue());
						}
						else {
							spanNumber = totalSpans;
						}
					}
					else {
						spanNumber = totalSpans;
					}
				}
			}
			Collections.reverse(spanNumbersFound);
		}
		return spanNumbersFound;
	}

	/**
	 * This method checks that the span does not vertically intersect any other column's header. Else we return false (do not
	 * append the underlying value)
	 * @param map
	 * @param columnName
	 * @param headerFooterSpan
	 * @return
	 */
	private boolean isNotPartOfAnotherHeader(Map<String, AlignmentInformation> map, String columnName, TableSpan headerFooterSpan) {
		// Only X0 and X1 are set on the header coordinates passed to the intersection test; the Y
		// values stay unset. Headers with a null edge never block, and the column's own entry is
		// skipped.
		boolean appendSpans = true;
		if (MapUtils.isNotEmpty(map)) {
			Set<String> keySet = map.keySet();
			for (String key : keySet) {
				if (!key.equals(columnName)) {
					AlignmentInformation alignmentInformation = map.get(key);
					BigInteger leftMostCoordinateHeader = alignmentInformation.getLeftMostCoordinate();
					BigInteger rightMostCoordinateHeader = alignmentInformation.getRightMostCoordinate();
					Coordinates coordinatesHeader = new Coordinates();
					coordinatesHeader.setX0(leftMostCoordinateHeader);
					coordinatesHeader.setX1(rightMostCoordinateHeader);
					if (leftMostCoordinateHeader != null && rightMostCoordinateHeader != null) {
						if (HocrUtil.isVerticallyIntersecting(headerFooterSpan.getCoordinates(), coordinatesHeader)) {
							appendSpans = false;
							break;
						}
					}
				}
			}
		}
		return appendSpans;
	}

	/**
	 * This method checks that the span does not vertically intersect another column's header on the same lineNumber. Else we
	 * return false (do not append the underlying value)
	 * @param map
	 * @param columnName
	 * @param headerFooterSpan
	 * @return
	 */
	private boolean isNotPartOfAnotherHeaderMLMH(Map<String, AlignmentInformation> map, String columnName, TableSpan headerFooterSpan) {
		// map must contain columnName and every entry needs a TableColumnVO, since both are read
		// before the key comparison. Only headers whose line number equals this column's can block
		// a span.
		boolean appendSpans = true;
		if (MapUtils.isNotEmpty(map)) {
			Set<String> keySet = map.keySet();
			AlignmentInformation currentAlignmentInformation = map.get(columnName);
			TableColumnVO currentTableColumnVO = currentAlignmentInformation.getTableColumnVO();
			for (String key : keySet) {
				AlignmentInformation alignmentInformation = map.get(key);
				TableColumnVO tableColumnVO = alignmentInformation.getTableColumnVO();
				if (!key.equals(columnName)) {
					if (currentTableColumnVO.getLineNumber() == tableColumnVO.getLineNumber()) {
						BigInteger leftMostCoordinateHeader = alignmentInformation.getLeftMostCoordinate();
						BigInteger rightMostCoordinateHeader = alignmentInformation.getRightMostCoordinate();
						Coordinates coordinatesHeader = new Coordinates();
						coordinatesHeader.setX0(leftMostCoordinateHeader);
						coordinatesHeader.setX1(rightMostCoordinateHeader);
						if (leftMostCoordinateHeader != null && rightMostCoordinateHeader != null) {
							if (HocrUtil.isVerticallyIntersecting(headerFooterSpan.getCoordinates(), coordinatesHeader)) {
								appendSpans = false;
								break;
							}
						}
					}
				}
			}
		}
		return appendSpans;
	}

	/**
	 * returns -> List of TableSpans after the supplied span. We first determine the index in the List of Table Spans for the
	 * supplied Span. Then we iterate through the spans on right and check against the x tolerance provided. We return the
	 * TableSpanList as soon as this check becomes invalid. So we return only those spans, which have the permissible gap from
	 * the supplied span.
	 * @param headerSpan
	 * @param xTolerance
	 * @param map
	 * @param columnName
	 * @return
	 */
	public List<TableSpan> appendSpansRight(final TableSpan headerSpan, final int xTolerance, Map<String, AlignmentInformation> map,
			String columnName) {

		// Same walk as appendSpansLeft but to the right: the gap is the right neighbour's X0 minus
		// the current span's X1, and results are already in list order.
		List<TableSpan> spanNumbersFound = new ArrayList<TableSpan>();

		TableSpan headerFooterSpan = headerSpan;
		TableSpan prevTempSpan = null;
		TableSpan tempSpan = null;

		if (null != headerFooterSpan) {
			Integer indexOfSpanList = getIndexOfSpan(headerFooterSpan);

			if (null != indexOfSpanList && spanList != null && !spanList.isEmpty()) {
				int spanNumber = indexOfSpanList.intValue();
				int totalSpans = spanList.size();
				spanNumber = spanNumber + 1;
				tempSpan = getRightSpan(indexOfSpanList.intValue());
				while (tempSpan != null && spanNumber < totalSpans) {

					prevTempSpan = headerFooterSpan;
					headerFooterSpan = tempSpan;
					int xCoordinateRange = Math.abs(headerFooterSpan.getCoordinates().getX0().subtract(prevTempSpan.getCoordinates().getX1()).intValue());
					if (xCoordinateRange <= xTolerance) {
						boolean appendSpans = isNotPartOfAnotherHeader(map, columnName, headerFooterSpan);
						if (appendSpans) {
							spanNumbersFound.add(headerFooterSpan);
							indexOfSpanList = Integer.valueOf(spanNumber);
							spanNumber = spanNumber + 1;
							tempSpan = getRightSpan(indexOfSpanList.intValue());
						}
						else {
							// A span overlapping another column's header ends the walk; spans
							// beyond it are never checked.
							break;
						}
					}
					else {
						break;
					}
				}
			}
		}

		return spanNumbersFound;
	}



	/**
	 * returns -> List of TableSpans after the supplied span. We first determine the index in the List of Table Spans for the
	 * supplied Span. Then we iterate through the spans on right and check against the x tolerance provided. We return the
	 * TableSpanList as soon as this check becomes invalid. So we return only those spans, which have the permissible gap from
	 * the supplied span.
	 * @param headerSpan
	 * @param xTolerance
	 * @param map
	 * @param columnName
	 * @return
	 */
	public List<TableSpan> appendSpansRightMLMH(final TableSpan headerSpan, final int xTolerance,
			Map<String, AlignmentInformation> map, String columnName) {

		List<TableSpan> spanNumbersFound = new ArrayList<TableSpan>();

		TableSpan headerFooterSpan = headerSpan;
		TableSpan prevTempSpan = null;
		TableSpan tempSpan = null;

		if (null != headerFooterSpan) {
			Integer indexOfSpanList = getIndexOfSpan(headerFooterSpan);

			if (null != indexOfSpanList && spanList != null && !spanList.isEmpty()) {
				int spanNumber = indexOfSpanList.intValue();
				int totalSpans = spanList.size();
				spanNumber = spanNumber + 1;
				tempSpan = getRightSpan(indexOfSpanList.intValue());
				while (tempSpan != null && spanNumber < totalSpans) {

					prevTempSpan = headerFooterSpan;
					headerFooterSpan = tempSpan;
					int xCoordinateRange = Math.abs(headerFooterSpan.getCoordinates().getX0()
							.subtract(prevTempSpan.getCoordinates().getX1()).intValue());
					if (xCoordinateRange <= xTolerance) {
						boolean appendSpans = isNotPartOfAnotherHeaderMLMH(map, columnName, headerFooterSpan);
						if (appendSpans) {
							spanNumbersFound.add(headerFooterSpan);
							indexOfSpanList = Integer.valueOf(spanNumber);
							spanNumber = spanNumber + 1;
							tempSpan = getRightSpan(indexOfSpanList.intValue());
						}
						else {
							break;
						}
					}
					else {
						break;
					}
				}
			}
		}

		return spanNumbersFound;
	}

	/**
	 * returns -> List of TableSpans after the supplied span. We first determine the index in the List of Table Spans for the
	 * supplied Span. Then we iterate through the unassigned spans on right and check against the x tolerance provided. We
	 * return the TableSpanList as soon as this check becomes invalid. So we return only those spans, which have the
	 * permissible gap from the supplied span.
	 * @param headerSpan
	 * @param xTolerance
	 * @param columnName
	 * @param currencyCode
	 * @return
	 */
	public List<TableSpan> appendSpansRightForUnalignedData(final TableSpan headerSpan, final int xTolerance, final String columnName,
			final CurrencyCode currencyCode) {

		// Stops at the first span already assigned (isAssigned() non-null) as well as at a gap
		// beyond xTolerance. Other columns' headers are not checked.
		List<TableSpan> spanNumbersFound = new ArrayList<TableSpan>();

		TableSpan headerFooterSpan = headerSpan;
		TableSpan prevTempSpan = null;
		TableSpan tempSpan = null;

		int flagSpanLimit = 0;
		if (null != headerFooterSpan) {
			Integer indexOfSpanList = getIndexOfSpan(headerFooterSpan);

			if (null != indexOfSpanList && spanList != null && !spanList.isEmpty()) {
				int spanNumber = indexOfSpanList.intValue();
				int totalSpans = spanList.size();
				spanNumber = spanNumber + 1;
				tempSpan = getRightSpan(indexOfSpanList.intValue());
				while (tempSpan != null && spanNumber < totalSpans) {

					prevTempSpan = headerFooterSpan;
					headerFooterSpan = tempSpan;
					if (null == headerFooterSpan.isAssigned()) {
						int xCoordinateRange = Math.abs(headerFooterSpan.getCoordinates().getX0().subtract(prevTempSpan.getCoordinates().getX1()).intValue());
						if (xCoordinateRange <= xTolerance) {
							spanNumbersFound.add(headerFooterSpan);
							indexOfSpanList = Integer.valueOf(spanNumber);
							spanNumber = spanNumber + 1;
							tempSpan = getRightSpan(indexOfSpanList.intValue());
						}
						else {
							break;
						}
					}
					else {
						break;
					}
				}
				// flagSpanLimit equals the number of spans found, so the sublist below returns all
				// of them; it is a view backed by spanNumbersFound, not a copy.
				flagSpanLimit = spanNumbersFound.size();
			}
		}

		return spanNumbersFound.subList(0, flagSpanLimit);
	}

	/**
	 * returns -> List of TableSpans after the supplied span. We first determine the index in the List of Table Spans for the
	 * supplied Span. Then we iterate through the unassigned spans on right and check against the x tolerance provided. We
	 * return the TableSpanList as soon as this check becomes invalid. So we return only those spans, which have the
	 * permissible gap from the supplied span.
	 * @param headerSpan
	 * @param xTolerance
	 * @param columnName
	 * @param currencyCode
	 * @return
	 */
	public List<TableSpan> appendAllInvalidSpansRight(final TableSpan headerSpan, final int xTolerance, final String columnName,
			final CurrencyCode currencyCode) {

		// Same walk as appendSpansRightForUnalignedData, but the collected list itself is
		// returned.
		List<TableSpan> spanNumbersFound = new ArrayList<TableSpan>();

		TableSpan headerFooterSpan = headerSpan;
		TableSpan prevTempSpan = null;
		TableSpan tempSpan = null;

		if (null != headerFooterSpan) {
			Integer indexOfSpanList = getIndexOfSpan(headerFooterSpan);

			if (null != indexOfSpanList && spanList != null && !spanList.isEmpty()) {
				int spanNumber = indexOfSpanList.intValue();
				int totalSpans = spanList.size();
				spanNumber = spanNumber + 1;
				tempSpan = getRightSpan(indexOfSpanList.intValue());
				while (tempSpan != null && spanNumber < totalSpans) {

					prevTempSpan = headerFooterSpan;
					headerFooterSpan = tempSpan;
					if (null == headerFooterSpan.isAssigned()) {
						int xCoordinateRange = Math.abs(headerFooterSpan.getCoordinates().getX0().subtract(prevTempSpan.getCoordinates().getX1()).intValue());
						if (xCoordinateRange <= xTolerance) {
							spanNumbersFound.add(headerFooterSpan);
							indexOfSpanList = Integer.valueOf(spanNumber);
							spanNumber = spanNumber + 1;
							tempSpan = getRightSpan(indexOfSpanList.intValue());
						}
						else {
							break;
						}
					}
					else {
						break;
					}
				}
			}
		}
		return spanNumbersFound;
	}
}
