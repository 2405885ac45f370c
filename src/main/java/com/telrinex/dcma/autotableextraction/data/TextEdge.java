package com.telrinex.dcma.autotableextraction.data;

import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.common.LineDataCarrier;

import java.math.BigInteger;
import java.util.Comparator;

/**
 * TextEdge is data representing vertical lines in the text i.e. lines made up of the start and the end of the text.
 * 
 */
public class TextEdge implements Comparator<TextEdge> {

	/**
	 * coordinates of the corners
	 */
	private int x0, x1, y0, y1;

	/**
	 * span defining the boundary of the text edge.
	 */
	private HocrPages.HocrPage.Spans.Span startSpan, endSpan;

	/**
	 * starting and ending text lines in the range.
	 */
	private LineDataCarrier startLdc, endLdc;

	/**
	 * alignment type of the edge.
	 */
	private int alignmentType;

	/**
	 * data type of the edge.
	 */
	private int dataType;

	/**
	 * number of rows intersecting with x coordinate.
	 */
	private int intersectingTextRowCount;

	public static final int LEFT = 0;

	public static final int MID = 1;

	public static final int RIGHT = 2;

	public static int usageCounter;

	/**
	 * Constructor of the TextEdge class.
	 */
	public TextEdge(final BigInteger x0, final BigInteger y0, final BigInteger x1, final BigInteger y1) {
		this.setX0(x0.intValue());
		this.setX1(x1.intValue());
		this.setY0(y0.intValue());
		this.setY1(y1.intValue());
	}

	public TextEdge() {

	}

	/**
	 * Returns <code>true</code> if the range of the edge is approximately equal to the passed range.
	 * 
	 * @param range
	 * @return boolean
	 */
	public boolean rangeEquals(Range range) {
		return getRange().approxEquals(range);
	}

	/**
	 * Returns <code>true</code> if the range of the edge covers the passed range.
	 * 
	 * @param range
	 * @return boolean
	 */
	public boolean coversRange(Range range) {
		return getRange().covers(range);
	}

	/**
	 * Returns true if the range of the edge covers exactly some part of the range but not exactly the passed range.
	 * 
	 * @param range
	 * @return boolean
	 */
	public boolean coversExactlySomePartOfRange(Range range) {
		return !(getRange().covers(range)) && (getY0() < range.getY1()) && (getY1() > range.getY0());
	}

	/**
	 * @return the value of the Range field.
	 */
	public Range getRange() {
		Range range = new Range();
		range.setY0(y0);
		range.setY1(y1);
		range.setStartLdc(startLdc);
		range.setEndLdc(endLdc);

		return range;
	}

	/**
	 * This method is used for comparing two TextEdge objects.Returns an integer comparing two ranges. If the absolute difference of
	 * first TextEdge object's range and second TextEdge object range is 0, then the comparison is done on the basis of the x0, else a
	 * value depending upon first TextEdge object's range and second TextEdge object range values is used.
	 * 
	 * @param o1 first text edge
	 * @param o2 second text edge
	 */
	@Override
	public int compare(TextEdge o1, TextEdge o2) {
		int diff = Range.compare(o1.getRange(), o2.getRange());
		if (diff == 0)
			diff = Integer.compare(o1.getX0(), o2.getX0());

		return diff;
	}

	/**
	 * @return the x0
	 */
	public int getX0() {
		return x0;
	}

	/**
	 * @param x0 the x0 to set
	 */
	public void setX0(final int x0) {
		this.x0 = x0;
	}

	/**
	 * @return the x1
	 */
	public int getX1() {
		return x1;
	}

	/**
	 * @param x1 the x1 to set
	 */
	public void setX1(final int x1) {
		this.x1 = x1;
	}

	/**
	 * @return the y0
	 */
	public int getY0() {
		return y0;
	}

	/**
	 * @param y0 the y0 to set
	 */
	public void setY0(final int y0) {
		this.y0 = y0;
	}

	/**
	 * @return the y1
	 */
	public int getY1() {
		return y1;
	}

	/**
	 * @param y1 the y1 to set
	 */
	public void setY1(final int y1) {
		this.y1 = y1;
	}

	/**
	 * @return the alignmentType
	 */
	public int getAlignmentType() {
		return alignmentType;
	}

	/**
	 * @param alignmentType the alignmentType to set
	 */
	public void setAlignmentType(final int alignmentType) {
		this.alignmentType = alignmentType;
	}

	/**
	 * @return the firstSpan
	 */
	public HocrPages.HocrPage.Spans.Span getFirstSpan() {
		return startSpan;
	}

	/**
	 * @param firstSpan the firstSpan to set
	 */
	public void setFirstSpan(final HocrPages.HocrPage.Spans.Span firstSpan) {
		this.startSpan = firstSpan;
	}

	/**
	 * @return the lastSpan
	 */
	public HocrPages.HocrPage.Spans.Span getLastSpan() {
		return endSpan;
	}

	/**
	 * @param secondSpan the lastSpan to set
	 */
	public void setLastSpan(final HocrPages.HocrPage.Spans.Span secondSpan) {
		this.endSpan = secondSpan;
	}

	/**
	 * @return the intersectingTextRowCount
	 */
	public int getIntersectingTextRowCount() {
		return intersectingTextRowCount;
	}

	/**
	 * @param intersectingTextRowCount the intersectingTextRowCount to set
	 */
	public void setIntersectingTextRowCount(final int intersectingTextRowCount) {
		this.intersectingTextRowCount = intersectingTextRowCount;
	}

	/**
	 * @return the startLdc
	 */
	public LineDataCarrier getStartLdc() {
		return startLdc;
	}

	/**
	 * @param startLdc the startLdc to set
	 */
	public void setStartLdc(final LineDataCarrier startLdc) {
		this.startLdc = startLdc;
	}

	/**
	 * @return the endLdc
	 */
	public LineDataCarrier getEndLdc() {
		return endLdc;
	}

	/**
	 * @param endLdc the endLdc to set
	 */
	public void setEndLdc(final LineDataCarrier endLdc) {
		this.endLdc = endLdc;
	}

	/**
	 * @return the dataType
	 */
	public int getDataType() {
		return dataType;
	}

	/**
	 * @param dataType the dataType to set
	 */
	public void setDataType(final int dataType) {
		this.dataType = dataType;
	}
}
