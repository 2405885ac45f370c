package com.telrinex.dcma.sdk.textanalyzer.layout;

import com.telrinex.dcma.sdk.textanalyzer.schema.Coordinates;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Comparator;

/**
 * A rectangle with top-left (x0, y0) and bottom-right (x1, y1), plus text data and a zone.
 * Instances are mutable, so any hashed collection holding one must not see it change in ways that
 * affect equals or hashCode.
 */
public class Region implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	private String data;

	/**
	 * firstXCoordinate stays -1 until the first setX0 call and then never changes, so later merges
	 * that move x0 leave the hash unchanged.
	 */
	private int x0, x1, y0, y1, firstXCoordinate = -1;
	
	private String zone;

	public int getX0() {
		return x0;
	}

	public void setX0(int x0) {
		// Only the first x0 ever set is recorded; mergeRegionSpace and later setX0 calls leave it
		// alone.
		if (firstXCoordinate == -1) {
			firstXCoordinate = x0;
		}
		this.x0 = x0;
	}

	public int getX1() {
		return x1;
	}

	public void setX1(int x1) {
		this.x1 = x1;
	}

	public int getY0() {
		return y0;
	}

	public void setY0(int y0) {
		this.y0 = y0;
	}

	public int getY1() {
		return y1;
	}

	public void setY1(int y1) {
		this.y1 = y1;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public boolean equals(Object obj) {
		boolean equals = false;
		if (obj instanceof Region) {
			Region spanObject = (Region) obj;
			// Null data is treated as empty text. An empty string is contained in every string, so
			// a region with null data equals any region with the same coordinates.
			String finalData = data == null ? "" : data;
			String otherData = spanObject.data == null ? "" : spanObject.data;
			// Data matches when either text contains the other, so "Main" equals "Main St" at the
			// same coordinates. This relation is not transitive.
			equals = x0 == spanObject.x0 && x1 == spanObject.x1
					&& y0 == spanObject.y0 && y1 == spanObject.y1
					&& (finalData.contains(otherData) || (otherData.contains(finalData)));
		}
		return equals;
	}

	/**
	 * Method to return hashcode of an object based on the first x coordinate set on the region.
	 * 
	 * @return hashcode value based on the first x coordinate.
	 */
	@Override
	public int hashCode() {
		// Integer division buckets regions by 100 units of their first x0. For example, 0 to 99
		// gives 0 and 250 gives 2, while an unset x0 of -1 also gives 0. Equal regions still hash
		// alike, because equals needs an equal x0.
		return firstXCoordinate / 100;
	}
	
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	/**
	 * Concatenates region data.
	 * @param data data to append
	 */
	public void concat(String data) {
		if (null == this.data) {
			this.data = data;
		}
		else {
			// Joins the existing text and the new text with a single space.
			this.data = StringUtil.concatenate(this.data, " ", data);
		}
	}

	/**
	 * Gets width of this region.
	 * 
	 * @return width of this region
	 */
	public int getWidth() {
		return getX1() - getX0();
	}

	/**
	 * Gets height of this region.
	 * 
	 * @return height of this region
	 */
	public int getHeight() {
		return getY1() - getY0();
	}

	/**
	 * Converts this region to span
	 * 
	 * @return span with this region's coordinates and data
	 */
	public Span asSpan() {
		Span span = new Span();
		Coordinates coordinates = new Coordinates();
		coordinates.setX0(BigInteger.valueOf(x0));
		coordinates.setX1(BigInteger.valueOf(x1));
		coordinates.setY0(BigInteger.valueOf(y0));
		coordinates.setY1(BigInteger.valueOf(y1));
		span.setCoordinates(coordinates);
		span.setValue(data);

		return span;
	}

	/**
	 * Vertical comparator is used for comparison between two regions.
	 * This comparator implements Comparator<Region> where the object of Region is been used for comparison.
	 * 
	 */
	public static class VerticalComparator implements Comparator<Region>, Serializable {

		/**
		 * 
		 * @param r1 First region.
		 * @param r2 Second region.
		 * @return difference of the y start coordinates of both regions, or 1 if either region is null.
		 */
		@Override
		public int compare(Region r1, Region r2) {
			// A null on either side always gives 1, which makes the order asymmetric. Subtracting
			// y0 values can overflow for extreme ints.
			int result = 1;
			if (null != r1 && null != r2) {
				result = r1.getY0() - r2.getY0();
			}
			return result;
		}
	}

	/**
	 * It checks whether both regions lies horizontally.
	 * 
	 * @param regionToCheck the region with which this will be checked.
	 * @param alignmentToleranceRatio ratio in float.
	 * @return true if region is horizontally aligned. false if not or region to check is null.
	 */
	public boolean isHorizontallyAligned(Region regionToCheck, float alignmentToleranceRatio) {
		boolean isHorizontallyAligned = false;
		if (null != regionToCheck) {
			if (isHorizontallyAligned(regionToCheck) || regionToCheck.isHorizontallyAligned(this)) {
				// actualHeight is the span covered by both regions together. totalHeight minus
				// actualHeight is the overlap, or negative when there is a gap. For example, 0-10
				// and 5-15 give total 20, span 15 and overlap 5, a ratio of 0.33.
				int actualHeight = Math.max(getY1(), regionToCheck.getY1()) - Math.min(getY0(), regionToCheck.getY0());
				int totalHeight = getHeight() + regionToCheck.getHeight();
				float difference = (float) totalHeight - actualHeight;
				// Identical flat regions give an actualHeight of 0; float division then yields NaN
				// or infinity rather than throwing.
				if (difference / actualHeight > alignmentToleranceRatio) {
					isHorizontallyAligned = true;
				}
			}
		}
		return isHorizontallyAligned;
	}

	/**
	 * Checks whether the Y start coordinate of the region to check lies between the Y start and Y end coordinates of the current
	 * region.
	 * 
	 * @param regionToCheck Region to check which it result is determined.
	 * @return true if above condition is satisfied. false if not or region to check is null.
	 */
	public boolean isHorizontallyAligned(Region regionToCheck) {
		boolean isEnclosed = false;
		if (null != regionToCheck) {
			int regionYStart = regionToCheck.getY0();
			int thisRegionYStart = getY0();
			int thisRegionYEnd = getY1();
			// Both bounds are inclusive, so a region starting exactly on this region's bottom edge
			// counts.
			if (regionYStart >= thisRegionYStart && regionYStart <= thisRegionYEnd) {
				isEnclosed = true;
			}
		}
		return isEnclosed;
	}

	/**
	 * Checks whether the X start coordinate of the region to check lies between the X start and X end coordinates of the current
	 * region.
	 * 
	 * @param regionToCheck Region to check which it result is determined.
	 * @return true if above condition is satisfied. false if not or region to check is null.
	 */
	public boolean isVerticallyAligned(Region regionToCheck) {
		boolean isEnclosed = false;
		if (null != regionToCheck) {
			int regionXStart = regionToCheck.getX0();
			int thisRegionXStart = getX0();
			int thisRegionXEnd = getX1();
			if (regionXStart >= thisRegionXStart && regionXStart <= thisRegionXEnd) {
				isEnclosed = true;
			}
		}
		return isEnclosed;
	}

	/**
	 * Get vertical alignment ratio of region.
	 * 
	 * @param region for ratio to get calculated with.
	 * @return vertically aligned ratio
	 */
	public float getVerticallyAlignmentRatio(Region region) {
		float verticallyAlignmentRatio = 0;
		if (null != region) {
			if (isVerticallyAligned(region) || region.isVerticallyAligned(this)) {
				int actualWidth = Math.max(getX1(), region.getX1()) - Math.min(getX0(), region.getX0());
				int totalWidth = getWidth() + region.getWidth();
				float difference = (float) totalWidth - actualWidth;
				int largerRegion = Math.max(getWidth(), region.getWidth());
				// When the wider region covers the whole span, one region contains the other and
				// the ratio is fixed at 1.
				if (actualWidth == largerRegion) {
					verticallyAlignmentRatio = 1;
				}
				else {
					// The overlap is divided by the combined span. For example, x 0-10 and 5-20
					// give (25 - 20) / 20 = 0.25.
					verticallyAlignmentRatio = difference / actualWidth;
				}
			}
		}
		return verticallyAlignmentRatio;
	}

	/**
	 * Get vertical alignment ratio relative to the width of the given region.
	 * 
	 * @param region for ratio to get calculated with.
	 * @return vertically aligned ratio
	 */
	public float getVerticallyAlignmentRatioWrtRegion(Region region) {
		float verticallyAlignmentRatio = 0;
		if (null != region) {
			if (isVerticallyAligned(region) || region.isVerticallyAligned(this)) {
				int actualWidth = Math.max(getX1(), region.getX1()) - Math.min(getX0(), region.getX0());
				int largerRegion = Math.max(getWidth(), region.getWidth());
				int totalWidth = getWidth() + region.getWidth();
				float difference = (float) totalWidth - actualWidth;
				if (actualWidth == largerRegion) {
					verticallyAlignmentRatio = 1;
				}
				else {
					// Unlike the method above, the overlap is divided by the argument's width.
					// With the same example, 5 / 15 = 0.33.
					verticallyAlignmentRatio = difference / region.getWidth();
				}
			}
		}
		return verticallyAlignmentRatio;
	}

	/**
	 * Converts span to region.
	 * 
	 * @param span
	 *           span to be converted
	 * @return
	 *           corresponding region.
	 */
	public static Region spanAsRegion(Span span) {
		Region spanRegion = null;
		if (null != span) {
			spanRegion = new Region();
			spanRegion.setData(span.getValue());
			Coordinates coordinates = span.getCoordinates();
			// Without coordinates, the region keeps all zeros and firstXCoordinate stays -1.
			if (null != coordinates) {
				spanRegion.setX0(coordinates.getX0().intValue());
				spanRegion.setY0(coordinates.getY0().intValue());
				spanRegion.setX1(coordinates.getX1().intValue());
				spanRegion.setY1(coordinates.getY1().intValue());
			}
		}
		return spanRegion;
	}

	/**
	 * Merges a particular region in current one.
	 * 
	 * @param regionToMerge
	 *           region to merge into this region
	 */
	public void mergeRegionSpace(Region regionToMerge) {
		if (null != regionToMerge) {
			// setX0 does not update firstXCoordinate after the first call, so hashCode stays
			// stable across merges.
			setX0(Math.min(getX0(), regionToMerge.getX0()));
			setX1(Math.max(getX1(), regionToMerge.getX1()));
			setY0(Math.min(getY0(), regionToMerge.getY0()));
			setY1(Math.max(getY1(), regionToMerge.getY1()));
			// If either side's data is null, what StringUtil.concatenate produces is left to that
			// utility.
			setData(StringUtil.concatenate(getData(), " ", regionToMerge.getData()));
		}
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}
}
