package com.telrinex.dcma.autotableextraction.data;

import com.telrinex.dcma.batch.schema.HeaderRow;
import com.telrinex.dcma.common.LineDataCarrier;

/**
 * This is data represent a range i.e. y0 and y1 of a text edge. The range can be compared to another range object.
 * 
 */
public class Range implements Comparable<Range> {

	/**
	 * y-coordinates of the corners.
	 */
	private int y0, y1;

	/**
	 * starting text line in the range.
	 */
	private LineDataCarrier startLdc;

	/**
	 * ending text line in the range.
	 */
	private LineDataCarrier endLdc;

	/**
	 * corresponding header row of the range.
	 */
	private HeaderRow headerRow;

	/**
	 * threshold range difference.
	 */
	public static final int THRESHOLD_RANGE_DIFF = 10;

	/**
	 * @return the value of the y0 field.
	 */
	public int getY0() {
		return y0;
	}

	/**
	 * Sets the value of the y0 field.
	 * 
	 * @param y0 the value used to set the y0 field.
	 * 
	 */
	public void setY0(final int y0) {
		this.y0 = y0;
	}

	/**
	 * @return the value of the y1 field.
	 */
	public int getY1() {
		return y1;
	}

	/**
	 * Sets the value of the y1 field.
	 * 
	 * @param y1 the value used to set the y1 field.
	 * 
	 */
	public void setY1(final int y1) {
		this.y1 = y1;
	}

	/**
	 * @return the value of the startLdc field.
	 */
	public LineDataCarrier getStartLdc() {
		return startLdc;
	}

	/**
	 * Sets the value of the startLdc field.
	 * 
	 * @param startLdc the value used to set the startLdc field.
	 * 
	 */
	public void setStartLdc(final LineDataCarrier startLdc) {
		this.startLdc = startLdc;
	}

	/**
	 * @return the value of the endLdc field.
	 */
	public LineDataCarrier getEndLdc() {
		return endLdc;
	}

	/**
	 * Sets the value of the endLdc field.
	 * 
	 * @param endLdc the value used to set the endLdc field.
	 * 
	 */
	public void setEndLdc(final LineDataCarrier endLdc) {
		this.endLdc = endLdc;
	}

	/**
	 * @return the value of the headerRow field.
	 */
	public HeaderRow getHeaderRow() {
		return headerRow;
	}

	/**
	 * Sets the value of the headerRow field.
	 * 
	 * @param headerRow the value used to set the headerRow field.
	 * 
	 */
	public void setHeaderRow(final HeaderRow headerRow) {
		this.headerRow = headerRow;
	}

	/**
	 * This method is used for comparing two range objects.Returns an integer comparing two ranges. If the absolute difference of
	 * first range's y1 and second range's y1 is less than Range.THRESHOLD_RANGE_DIFF, then the comparison is done on the basis of the
	 * y0, else y1 values is used.
	 * 
	 * @param o1 first range
	 * @param o2 second range
	 */
	public static int compare(final Range o1, final Range o2) {

		int diff = o1.getY1() - o2.getY1();

		if (Math.abs(diff) < THRESHOLD_RANGE_DIFF)
			diff = o2.getY0() - o1.getY0();
		return diff;
	}

	/**
	 * Returns an integer comparing two ranges. If the absolute difference of first range's y1 and second range's y1 is less than
	 * Range.THRESHOLD_RANGE_DIFF, then the comparison is done on the basis of the y0, else y1 values is used.
	 * 
	 * @param range Range
	 * @return int
	 */
	@Override
	public int compareTo(Range range) {
		return compare(this, range);
	}

	/**
	 * Checks if the ranges are approximately equal.
	 * 
	 * @param range is a range
	 * @return <code>true</code> if the ranges are equal <code>false</code> otherwise.
	 */
	public boolean approxEquals(Range range) {
		if (!approxEquals(getY0(), range.getY0())) {
			return false;
		} else if (!approxEquals(getY1(), range.getY1())) {
			return false;
		}

		return true;
	}

	/**
	 * Covers checks if this range covers the input range i.e the input range completely lies inside this range.
	 * 
	 * @param range
	 * @return boolean
	 */
	public boolean covers(Range range) {
		boolean result = false;
		result = approxEquals(range);
		result = result || (approxEquals(getY0(), range.getY0()) && getY1() > range.getY1());
		result = result || (getY0() < range.getY0() && approxEquals(getY1(), range.getY1()));
		result = result || (getY0() < range.getY0() && getY1() > range.getY1());

		return result;
	}

	/**
	 * Checks if two values differ by at most {@link #THRESHOLD_RANGE_DIFF}.
	 * 
	 * @param Y0
	 * @param Y1
	 * @return boolean
	 */
	private boolean approxEquals(final int Y0, final int Y1) {
		int rangeDiff = Y0 - Y1;

		rangeDiff = (rangeDiff < 0) ? (0 - rangeDiff) : rangeDiff;

		return rangeDiff <= THRESHOLD_RANGE_DIFF;
	}

}
