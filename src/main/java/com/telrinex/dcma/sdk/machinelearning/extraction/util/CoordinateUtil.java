package com.telrinex.dcma.sdk.machinelearning.extraction.util;

import com.telrinex.dcma.sdk.machinelearning.extraction.model.AngleImportanceEnum;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.OffsetPoint;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.PageZoneEnum;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.WordZoneEnum;
import com.telrinex.dcma.sdk.machinelearning.extraction.vo.PageZone;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.CoordinateDto;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;

import java.io.Serializable;
import java.util.List;

/**
 * CoordinateUtil consists utility methods to calculate coordinates, boundaries, distance, weight etc.
 * 
 */
public final class CoordinateUtil implements Serializable {

	private static final long serialVersionUID = 9129046652110591600L;

	private static final OffsetPoint DEFAULT_OFFSET_POINT = OffsetPoint.BOUNDARY_POINT;

	private static final double COMPACTION_PERCENTAGE = 15.0;

	/**
	 * This function parses the 4 corners of the page and calculates the length of the page.
	 * 
	 * @param pageCornerList
	 *            List
	 * @return long
	 */
	public static long getPageLength(List<HocrPages.HocrPage.Corners.Corner> pageCornerList) {

		// Min and max start at 0, not at the first corner, so the length is measured from the
		// origin; a page whose corners all lie at x > 0 still gets its full right edge as length,
		// e.g. corners at x 100 and 900 give 900.
		long minXCoordinate = 0;
		long maxXCoordinate = 0;

		for (HocrPages.HocrPage.Corners.Corner corner : pageCornerList) {
			long xCoordinate = Long.parseLong(corner.getX());
			// The else-if skips the min check for a value that raised the max, which is harmless
			// only because min starts at 0 and a new max is then never below it.
			if (xCoordinate > maxXCoordinate) {
				maxXCoordinate = xCoordinate;

			} else if (xCoordinate < minXCoordinate) {
				minXCoordinate = xCoordinate;
			}
		}

		// An empty corner list gives 0; a non-numeric x throws NumberFormatException from
		// Long.parseLong.
		return maxXCoordinate - minXCoordinate;
	}

	/**
	 * This function parses the 4 corners of the page and calculates the height of the page.
	 * 
	 * @param pageCornerList
	 *            List
	 * @return long
	 */
	public static long getPageHeight(List<HocrPages.HocrPage.Corners.Corner> pageCornerList) {

		// Same origin-based scheme as getPageLength: min and max start at 0, so the result is the
		// largest y when no corner is negative.
		long minYCoordinate = 0;
		long maxYCoordinate = 0;

		for (HocrPages.HocrPage.Corners.Corner corner : pageCornerList) {

			long yCoordinate = Long.parseLong(corner.getY());
			if (yCoordinate > maxYCoordinate) {
				maxYCoordinate = yCoordinate;

			} else if (yCoordinate < minYCoordinate) {
				minYCoordinate = yCoordinate;
			}
		}
		return maxYCoordinate - minYCoordinate;
	}

	/**
	 * To get the page zones, a page is divided into three parts x axis and y axis.
	 * 
	 * @param corners
	 *            Corners
	 * @return PageZone[][]
	 */
	public static PageZone[][] getZoneArrayForPage(HocrPages.HocrPage.Corners corners) {

		PageZone[][] pageZoneArray = new PageZone[3][3];
		long pageLength = getPageLength(corners.getCorner());
		long pageHeight = getPageHeight(corners.getCorner());
		// Integer division drops the remainder, so the last row and column end up to two units
		// short of the page edge, e.g. length 1000 gives zones of 333 ending at 999.
		long zoneWidth = pageLength / 3;
		long zoneHeight = pageHeight / 3;
		// starting the lowerX and Y values with 0 and zoneWidth and zoneHeight for higherX and Y.
		long lowerX = 0;
		long lowerY = 0;
		long higherX = zoneWidth;
		long higherY = zoneHeight;
		// The outer index walks down the page (y) and the inner one across it (x), so the array is
		// indexed [row][column].
		for (int verticalIndex = 0; verticalIndex < 3; verticalIndex++) {
			for (int horizontalIndex = 0; horizontalIndex < 3; horizontalIndex++) {
				PageZone pageZone = new PageZone();
				pageZone.setLowerX(lowerX);
				pageZone.setHigherX(higherX);
				pageZone.setLowerY(lowerY);
				pageZone.setHigherY(higherY);
				// Gets null when PageZoneEnum has no constant for this index pair.
				pageZone.setPageZone(getZoneByIndex(verticalIndex, horizontalIndex));
				pageZoneArray[verticalIndex][horizontalIndex] = pageZone;
				lowerX = lowerX + zoneWidth;
				higherX = higherX + zoneWidth;
			}
			// X bounds reset for every row while Y bounds carry on, so each row starts again at
			// the left edge.
			lowerX = 0;
			higherX = zoneWidth;
			lowerY += zoneHeight;
			higherY += zoneHeight;
		}

		return pageZoneArray;
	}

	/**
	 * Used to get the zone enum using the indices.
	 * 
	 * @param verticalIdex
	 * @param horizontalIndex
	 * @return {@link PageZoneEnum}
	 */
	private static PageZoneEnum getZoneByIndex(int verticalIdex, int horizontalIndex) {
		// Returns the first constant matching both indices, or null if none matches.
		PageZoneEnum identifiedZone = null;
		for (PageZoneEnum pageZone : PageZoneEnum.values()) {
			if (pageZone.getVerticalIndex() == verticalIdex && pageZone.getHorizontalIndex() == horizontalIndex) {
				identifiedZone = pageZone;
				break;
			}
		}
		return identifiedZone;
	}

	/**
	 * To calculate distance between a word and anchor.
	 * 
	 * @param firstCoordinates
	 *            CoordinateDto
	 * @param secondCoordinates
	 *            CoordinateDto
	 * @return double distance
	 */

	public static double getDistance(CoordinateDto firstCoordinates, CoordinateDto secondCoordinates) {
		// Uses the boundary-to-boundary distance, not the distance between centres.
		return getDistance(firstCoordinates, secondCoordinates, DEFAULT_OFFSET_POINT);
	}

	/**
	 * To check is second coordinate enclosed by first coordinate.
	 * 
	 * @param surrounding
	 *            CoordinateDto
	 * @param enclosed
	 *            CoordinateDto
	 * @return boolean
	 */
	public static boolean isEnclosed(CoordinateDto surrounding, CoordinateDto enclosed) {
		boolean isEnclosed = false;
		// A null argument yields false rather than an exception; equal edges count as enclosed.
		if (null != surrounding && null != enclosed) {
			if (surrounding.getX0() <= enclosed.getX0() && surrounding.getX1() >= enclosed.getX1()
					&& surrounding.getY0() <= enclosed.getY0() && surrounding.getY1() >= enclosed.getY1()) {
				isEnclosed = true;
			}
		}

		return isEnclosed;
	}

	/**
	 * Half the shorter page side: a 1000 x 1400 page gives 500. Words farther apart than this get
	 * a distance ratio of 0.
	 */
	public static long getScanDistance(HocrPages.HocrPage.Corners corners) {
		List<HocrPages.HocrPage.Corners.Corner> pageCornerList = corners.getCorner();
		long scanDistance = Math.min(getPageHeight(pageCornerList), getPageLength(pageCornerList));
		return scanDistance / 2;
	}

	/**
	 * To calculate Distance Ratio.
	 * 
	 * @param valueCoordinates
	 *            CoordinateDto
	 * @param anchorCoordinates
	 *            CoordinateDto
	 * @param scanDistance
	 *            long
	 * @return double
	 */
	public static double getDistanceRatio(CoordinateDto valueCoordinates, CoordinateDto anchorCoordinates, long scanDistance) {
		double distanceRatio = 0.0;
		double distance = getDistance(valueCoordinates, anchorCoordinates);
		// The ratio falls linearly from 1 at distance 0 to 0 at scanDistance, e.g. distance 100
		// with scan 500 gives 0.8. A scanDistance of 0 with distance 0 gives NaN.
		if (distance <= scanDistance) {
			distanceRatio = (scanDistance - distance) / scanDistance;
		}
		return distanceRatio;
	}

	/**
	 * To get distance between two coordinates
	 * 
	 * @param firstCoordinates
	 *            CoordinateDto
	 * @param secondCoordinates
	 *            CoordinateDto
	 * @param point
	 *            OffsetPoint
	 * @return double
	 */
	public static double getDistance(CoordinateDto firstCoordinates, CoordinateDto secondCoordinates, OffsetPoint point) {
		double[] offsets = getOffset(firstCoordinates, secondCoordinates, point);
		double xOffset = offsets[0];
		double yOffset = offsets[1];
		return Math.sqrt(Math.pow(xOffset, 2) + Math.pow(yOffset, 2));
	}

	/**
	 * calculate offset between two coordinates
	 * 
	 * @param firstCoordinates
	 *            CoordinateDto
	 * @param secondCoordinates
	 *            CoordinateDto
	 * @param point
	 *            OffsetPoint
	 * @return double[]
	 */
	private static double[] getOffset(CoordinateDto firstCoordinates, CoordinateDto secondCoordinates, OffsetPoint point) {
		double[] offsets = null;
		// A null point throws NullPointerException from the switch.
		switch (point) {
		case MID_POINT: {
			offsets = new double[2];
			offsets[0] = getXOffset(firstCoordinates, secondCoordinates);
			offsets[1] = getYOffset(firstCoordinates, secondCoordinates);
			break;
		}
		case BOUNDARY_POINT: {
			offsets = getBoundaryOffset(firstCoordinates, secondCoordinates);
			break;
		}
		default: {
			offsets = new double[2];
			offsets[0] = 0.0;
			offsets[1] = 0.0;
		}
		}
		return offsets;
	}

	/**
	 * When the boxes share any x range the horizontal gap is taken as 0 and only the vertical gap
	 * between nearest edges counts; likewise for a shared y range. Otherwise both gaps count, so
	 * the distance runs corner to corner.
	 */
	private static double[] getBoundaryOffset(CoordinateDto firstCoordinates, CoordinateDto secondCoordinates) {
		double xOffset;
		double yOffset;
		// Both argument orders are tried because one box can fully contain the other's span
		// without either of its own edges falling inside it.
		if (secondX0BetweenFirstCoordinates(firstCoordinates, secondCoordinates)
				|| secondX1BetweenFirstCoordinates(firstCoordinates, secondCoordinates)
				|| secondX0BetweenFirstCoordinates(secondCoordinates, firstCoordinates)
				|| secondX1BetweenFirstCoordinates(secondCoordinates, firstCoordinates)) {
			xOffset = 0.0;
			// Smallest of the four edge-to-edge y differences, i.e. the gap between the nearest
			// horizontal edges.
			yOffset = MathUtil.min(Math.abs(firstCoordinates.getY0() - secondCoordinates.getY0()),
					Math.abs(firstCoordinates.getY1() - secondCoordinates.getY0()), Math.abs(firstCoordinates.getY0()
							- secondCoordinates.getY1()), Math.abs(firstCoordinates.getY1() - secondCoordinates.getY1()));
		} else if (secondY0BetweenFirstCoordinates(firstCoordinates, secondCoordinates)
				|| secondY1BetweenFirstCoordinates(firstCoordinates, secondCoordinates)
				|| secondY0BetweenFirstCoordinates(secondCoordinates, firstCoordinates)
				|| secondY1BetweenFirstCoordinates(secondCoordinates, firstCoordinates)) {
			xOffset = MathUtil.min(Math.abs(firstCoordinates.getX0() - secondCoordinates.getX0()),
					Math.abs(firstCoordinates.getX1() - secondCoordinates.getX0()), Math.abs(firstCoordinates.getX0()
							- secondCoordinates.getX1()), Math.abs(firstCoordinates.getX1() - secondCoordinates.getX1()));
			yOffset = 0.0;
		} else {
			xOffset = MathUtil.min(Math.abs(firstCoordinates.getX0() - secondCoordinates.getX0()),
					Math.abs(firstCoordinates.getX1() - secondCoordinates.getX0()), Math.abs(firstCoordinates.getX0()
							- secondCoordinates.getX1()), Math.abs(firstCoordinates.getX1() - secondCoordinates.getX1()));
			yOffset = MathUtil.min(Math.abs(firstCoordinates.getY0() - secondCoordinates.getY0()),
					Math.abs(firstCoordinates.getY1() - secondCoordinates.getY0()), Math.abs(firstCoordinates.getY0()
							- secondCoordinates.getY1()), Math.abs(firstCoordinates.getY1() - secondCoordinates.getY1()));
		}
		return new double[] { xOffset, yOffset };
	}

	private static boolean secondY1BetweenFirstCoordinates(CoordinateDto firstCoordinates, CoordinateDto secondCoordinates) {
		return firstCoordinates.getY0() <= secondCoordinates.getY1() && firstCoordinates.getY1() >= secondCoordinates.getY1();
	}

	private static boolean secondY0BetweenFirstCoordinates(CoordinateDto firstCoordinates, CoordinateDto secondCoordinates) {
		return firstCoordinates.getY0() <= secondCoordinates.getY0() && firstCoordinates.getY1() >= secondCoordinates.getY0();
	}

	private static boolean secondX1BetweenFirstCoordinates(CoordinateDto firstCoordinates, CoordinateDto secondCoordinates) {
		return firstCoordinates.getX0() <= secondCoordinates.getX1() && firstCoordinates.getX1() >= secondCoordinates.getX1();
	}

	private static boolean secondX0BetweenFirstCoordinates(CoordinateDto firstCoordinates, CoordinateDto secondCoordinates) {
		// Same test as isIntersectX: the second box's x0 lies within the first box's x range,
		// inclusive.
		return isIntersectX(firstCoordinates, secondCoordinates);
	}

	/**
	 * To calculate XOffset between two co-ordinates.
	 * 
	 * @param firstCoordinates
	 *            CoordinateDto
	 * @param secondCoordinates
	 *            CoordinateDto
	 * @return double value of xOffset
	 */
	private static double getXOffset(CoordinateDto firstCoordinates, CoordinateDto secondCoordinates) {
		double firstSpanMidX = getWordMidX(firstCoordinates);
		double secondSpanMidX = getWordMidX(secondCoordinates);
		double xOffset = secondSpanMidX - firstSpanMidX;
		// Absolute value, so the offset is the same whichever box comes first.
		xOffset = xOffset < 0 ? (xOffset * (-1)) : xOffset;
		return xOffset;
	}

	/**
	 * To calculate YOffset between two co-ordinates.
	 * 
	 * @param firstCoordinates
	 *            CoordinateDto
	 * @param secondCoordinates
	 *            CoordinateDto
	 * @return double value of yOffset
	 */
	private static double getYOffset(CoordinateDto firstCoordinates, CoordinateDto secondCoordinates) {
		double firstSpanMidY = getWordMidY(firstCoordinates);
		double secondSpanMidY = getWordMidY(secondCoordinates);
		double yOffset = secondSpanMidY - firstSpanMidY;
		yOffset = yOffset < 0 ? (yOffset * (-1)) : yOffset;
		return yOffset;
	}

	/**
	 * This method calculate the X-mid-point of word's coordinates.
	 * 
	 * @param wordCoordinates
	 * @return
	 */
	private static double getWordMidX(CoordinateDto wordCoordinates) {
		double wordXRange = wordCoordinates.getX1() - wordCoordinates.getX0();
		// The absolute range keeps the width positive, but the midpoint is still measured from x0,
		// so a box with x1 < x0 gets a midpoint beyond x0 instead of between the edges.
		wordXRange = wordXRange < 0 ? (wordXRange * (-1)) : wordXRange;
		return wordCoordinates.getX0() + (wordXRange / 2);
	}

	/**
	 * This method calculate the Y-mid-point of word's coordinates.
	 * 
	 * @param wordCoordinates
	 * @return
	 */
	private static double getWordMidY(CoordinateDto wordCoordinates) {
		double wordYRange = wordCoordinates.getY1() - wordCoordinates.getY0();
		wordYRange = wordYRange < 0 ? (wordYRange * (-1)) : wordYRange;
		return wordCoordinates.getY0() + (wordYRange / 2);
	}

	public static WordZoneEnum fetchAnchorZone(CoordinateDto wordCoordinates, CoordinateDto anchorCoordinates) {
		WordZoneEnum wordZone = null;
		double wordMidX = getWordMidX(wordCoordinates);
		double wordMidY = getWordMidY(wordCoordinates);
		double anchorMidX = getWordMidX(anchorCoordinates);
		double anchorMidY = getWordMidY(anchorCoordinates);
		// The angle is from the boundary offsets and lies between 0 and 90, so it only says
		// whether the separation is mainly horizontal (<= 45, EAST/WEST) or vertical (> 45,
		// NORTH/SOUTH); the quadrant comes from comparing the midpoints.
		double referenceAngle = getReferenceAngle(wordCoordinates, anchorCoordinates);

		if (anchorMidX >= wordMidX) {
			// A smaller y means higher on the page, so an anchor with midY <= the word's midY lies
			// to the NORTH. Equal midpoints count as EAST or NORTH.
			if (anchorMidY <= wordMidY) {
				if (referenceAngle <= 45) {
					wordZone = WordZoneEnum.EAST;
				} else {
					wordZone = WordZoneEnum.NORTH;
				}

			} else {
				if (referenceAngle <= 45) {
					wordZone = WordZoneEnum.EAST;
				} else {
					wordZone = WordZoneEnum.SOUTH;
				}
			}
		} else {
			if (anchorMidY <= wordMidY) {
				if (referenceAngle <= 45) {
					wordZone = WordZoneEnum.WEST;
				} else {
					wordZone = WordZoneEnum.NORTH;
				}
			} else {
				if (referenceAngle <= 45) {
					wordZone = WordZoneEnum.WEST;
				} else {
					wordZone = WordZoneEnum.SOUTH;
				}

			}

		}

		return wordZone;

	}

	/**
	 * To calculate reference angle of a word from the anchor.
	 * 
	 * @param firstCoordinates
	 *            CoordinateDto
	 * @param secondCoordinates
	 *            CoordinateDto
	 * @return double value of reference angle
	 */
	public static double getReferenceAngle(CoordinateDto firstCoordinates, CoordinateDto secondCoordinates) {
		return getReferenceAngle(firstCoordinates, secondCoordinates, DEFAULT_OFFSET_POINT);
	}

	/**
	 * To calculate reference angle which contains offset point as an argument
	 * 
	 * @param firstCoordinates
	 *            CoordinateDto
	 * @param secondCoordinates
	 *            CoordinateDto
	 * @param offsetPoint
	 *            OffsetPoint instance
	 * @return
	 */
	public static double getReferenceAngle(CoordinateDto firstCoordinates, CoordinateDto secondCoordinates, OffsetPoint offsetPoint) {
		double referenceAngle = 0.0;
		double[] offsets;
		switch (offsetPoint) {
		// Boxes shrink by 15% on each side first, so the small overlap of neighbouring words does
		// not force the offset on one axis to 0 and the angle to exactly 0 or 90.
		case BOUNDARY_POINT: {
			CoordinateDto firstCompactedCoordinateDto = compactionOfCoordinates(firstCoordinates);
			CoordinateDto secondCompactedCoordinateDto = compactionOfCoordinates(secondCoordinates);
			offsets = getOffset(firstCompactedCoordinateDto, secondCompactedCoordinateDto, offsetPoint);
			break;
		}
		default: {
			offsets = getOffset(firstCoordinates, secondCoordinates, offsetPoint);
		}
		}
		double xOffset = offsets[0];
		double yOffset = offsets[1];
		// A zero x offset would divide by zero, so it is treated as vertical. A zero y offset
		// gives 0 degrees, and both offsets at 0 give 90.
		if (Double.compare(xOffset, 0.0) != 0) {
			referenceAngle = Math.toDegrees(Math.atan(yOffset / xOffset));
		} else {
			// without horizontal offset the coordinates are vertically aligned, i.e. a right angle
			referenceAngle = 90.0;
		}
		return referenceAngle;
	}

	private static CoordinateDto compactionOfCoordinates(CoordinateDto coordinates) {
		CoordinateDto compactedCoordinateDto = new CoordinateDto();
		double width = coordinates.getX1() - coordinates.getX0();
		double hight = coordinates.getY1() - coordinates.getY0();
		// A box 100 wide from x0 = 200 becomes 215 to 285; the casts truncate toward zero.
		compactedCoordinateDto.setX0((long) (coordinates.getX0() + (width * COMPACTION_PERCENTAGE) / 100));
		compactedCoordinateDto.setY0((long) (coordinates.getY0() + (hight * COMPACTION_PERCENTAGE) / 100));
		compactedCoordinateDto.setX1((long) (coordinates.getX1() - (width * COMPACTION_PERCENTAGE) / 100));
		compactedCoordinateDto.setY1((long) (coordinates.getY1() - (hight * COMPACTION_PERCENTAGE) / 100));
		return compactedCoordinateDto;
	}

	/**
	 * To calculate weight between anchor coordinates and word coordinates.
	 * 
	 * @param distance
	 *            double
	 * @param scanDistance
	 *            double
	 * @param angle
	 *            double
	 * @param angleImportance
	 *            AngleImportanceEnum
	 * @param distancePower
	 *            int
	 * @param anglePower
	 *            int
	 * @return weight double
	 */
	public static double calculateWeight(double distance, double scanDistance, double angle, AngleImportanceEnum angleImportance,
			int distancePower, int anglePower) {
		double angleWeight = 0.0;
		// Unlike getDistanceRatio, this ratio is not clamped, so a distance beyond scanDistance
		// gives a negative ratio whose power changes sign with distancePower.
		double distanceRatio = (scanDistance - distance) / scanDistance;
		switch (angleImportance) {

		case LOW: {
			angleWeight = angleWeightForLowImportance(angle);
			break;
		}
		case MEDIUM: {
			angleWeight = angleWeightForMediumImportance(angle);
			break;
		}
		case HIGH: {
			angleWeight = angleWeightForHighImportance(angle);
			break;
		}
		default: {
			// A null angleImportance throws NullPointerException from the switch before this
			// branch is reached.
			angleWeight = angle;
		}
		}

		return Math.pow(distanceRatio, distancePower) * Math.pow(angleWeight, anglePower);
	}

	/**
	 * The angleWeightForLowImportance use logic of reference angle to compute the angle weight.
	 * 
	 * @param angle
	 * @return
	 */
	private static double angleWeightForLowImportance(double angle) {
		double angleWeight = 0.0;
		// Cos up to 45 and sin above it, so the weight is 1 at 0 and 90 and about 0.707 at 45; an
		// angle over 90 gives 0.
		if (angle <= 45) {
			angleWeight = Math.cos(Math.toRadians(angle));
		} else if (angle > 45 && angle <= 90) {
			angleWeight = Math.sin(Math.toRadians(angle));
		}
		return angleWeight;
	}

	/**
	 * The angleWeightForMediumImportance use logic of reference angle to compute the angle weight.
	 * 
	 * @param angle
	 * @return
	 */
	private static double angleWeightForMediumImportance(double angle) {
		// Shifting by 45 and folding gives tan of the angle's distance from the nearest 45-degree
		// line: 0 and 90 give tan 45 = 1, while 45 folds to 0, is bumped to 1 and gives about
		// 0.017.
		double angleForWeight = (Math.abs(angle) + 45) % 90;
		if (Double.compare(0.0, angleForWeight) == 0) {
			angleForWeight += 1;
		}
		if (angleForWeight > 45) {
			angleForWeight = 90 - angleForWeight;
		}
		return Math.tan(Math.toRadians(angleForWeight));
	}

	/**
	 * The angleWeightForHighImportance maps the angle into the range 1 to 89 degrees and uses its tangent (inverted up to
	 * 45 degrees) as the angle weight.
	 * 
	 * @param angle
	 * @return
	 */
	private static double angleWeightForHighImportance(double angle) {
		double angleForWeight = Math.abs(angle) % 90;
		// Squeezes the folded angle from 0 to 90 into 1 to 89, so the tangent stays finite and
		// nonzero and the zero check below never fires for finite input.
		angleForWeight = ((angleForWeight * 88) / 90) + 1;
		if (Double.compare(0.0, angleForWeight) == 0) {
			angleForWeight += 0.000000001;
		}
		double angleWeight = Math.tan(Math.toRadians(angleForWeight));
		if (angleForWeight <= 45) {
			// Inverting below 45 makes the weight large near both 0 and 90 and smallest at 45,
			// e.g. an angle of 0 maps to 1 degree and gives about 57.3.
			angleWeight = 1 / angleWeight;
		}
		return angleWeight;

	}

	/**
	 * To calculate Zone weight corresponding to the zone of a word.
	 * 
	 * @param anchorZone
	 * @return weight double
	 */
	public static double calculateZoneWeight(WordZoneEnum anchorZone) {
		double weight;
		// The weights rank the anchor positions as WEST above NORTH above EAST and SOUTH. A null
		// zone throws NullPointerException.
		switch (anchorZone) {
		case WEST:
			weight = 1.0;
			break;
		case NORTH:
			weight = 0.5;
			break;
		case EAST:
			weight = 0.1;
			break;
		case SOUTH:
			weight = 0.1;
			break;
		default:
			weight = 0.000000001;
		}

		return weight;
	}

	public static long getIntersectedArea(CoordinateDto firstCoordinates, CoordinateDto secondCoordinates) {
		CoordinateDto commonCoordinate = new CoordinateDto();

		// Only the low edges are tested against the other box in both orders, which covers every
		// overlap including containment; touching edges count and give an area of 0.
		if ((isIntersectX(firstCoordinates, secondCoordinates) || isIntersectX(secondCoordinates, firstCoordinates))
				&& (isIntersectY(firstCoordinates, secondCoordinates) || isIntersectY(secondCoordinates, firstCoordinates))) {
			commonCoordinate.setX0(Math.max(firstCoordinates.getX0(), secondCoordinates.getX0()));
			commonCoordinate.setX1(Math.min(firstCoordinates.getX1(), secondCoordinates.getX1()));

			commonCoordinate.setY0(Math.max(firstCoordinates.getY0(), secondCoordinates.getY0()));
			commonCoordinate.setY1(Math.min(firstCoordinates.getY1(), secondCoordinates.getY1()));
		}

		// With no overlap the new CoordinateDto keeps its default fields, so the area comes from
		// those defaults.
		return ((commonCoordinate.getX1() - commonCoordinate.getX0()) * (commonCoordinate.getY1() - commonCoordinate.getY0()));
	}

	private static boolean isIntersectX(CoordinateDto firstCoordinates, CoordinateDto secondCoordinates) {
		return (firstCoordinates.getX0() <= secondCoordinates.getX0() && firstCoordinates.getX1() >= secondCoordinates.getX0());
	}

	private static boolean isIntersectY(CoordinateDto firstCoordinates, CoordinateDto secondCoordinates) {
		return (firstCoordinates.getY0() <= secondCoordinates.getY0() && firstCoordinates.getY1() >= secondCoordinates.getY0());
	}
}
