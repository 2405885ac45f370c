/*
 * Splits a page into a fixed 3x3 grid of nine zones, numbered row by row from ZONE_1 at the top
 * left to ZONE_9 at the bottom right. getZone maps a point to its zone, getDistance measures the
 * straight-line distance between two zones' grid cells, and getAdjoiningPageZoneNames lists a
 * zone's grid neighbours by name.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.model.learning;

import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public enum ValuePageZone {

	ZONE_1(0, 0),

	ZONE_2(0, 1),

	ZONE_3(0, 2),

	ZONE_4(1, 0),

	ZONE_5(1, 1),

	ZONE_6(1, 2),

	ZONE_7(2, 0),

	ZONE_8(2, 1),

	ZONE_9(2, 2);
	/**
	 * Grid cell of this constant as given to the constructor; getDistance reads only these two
	 * fields.
	 */
	private int x0;

	private int y0;

	ValuePageZone(int x, int y) {
		this.x0 = x;
		this.y0 = y;
	}

	/**
	 * Returns null unless both coordinates are positive and inside the page. With height 300 each
	 * band is 300/3+1=101 high, so y0=250 gives row 2; x0=50 on width 300 gives column 0; index
	 * 2*3+0=6 selects ZONE_7.
	 */
	public static ValuePageZone getZone(int x0, int y0, long width, long height) {
		ValuePageZone zone = null;
		final int matrixDimension = 3;
		if (x0 > 0 && y0 > 0 && y0 <= height && x0 <= width) {
			// The +1 keeps a point exactly on the bottom or right edge in band 2, not an
			// out-of-range band 3.
			long row = y0 / ((height / matrixDimension) + 1);
			long column = x0 / ((width / matrixDimension) + 1);
			int index = (int) ((row * matrixDimension) + column);
			zone = ValuePageZone.values()[index];
		}
		return zone;
	}

	public float getDistance(ValuePageZone pageZone) {
		// A null zone yields 100, far above the largest real distance, sqrt(8) between opposite
		// corners.
		float distance = 100;
		if (null != pageZone) {
			int x1 = pageZone.x0;
			int y1 = pageZone.y0;
			int x0 = this.x0;
			int y0 = this.y0;
			int xDiff = x1 - x0;
			int yDiff = y1 - y0;
			distance = (float) Math.sqrt((float) (xDiff * xDiff) + (yDiff * yDiff));
		}
		return distance;
	}

	/**
	 * Reads the number after the underscore, so the name must look like ZONE_n. West, north and
	 * south neighbours are returned, but never east: ZONE_4 yields ZONE_1 and ZONE_7, because its
	 * west number 3 is in the row above.
	 */
	public static List<String> getAdjoiningPageZoneNames(String pageZoneName) {
		List<String> consecutiveZoneNames = new ArrayList<String>(3);
		if (StringUtil.isNotNullOrEmpty(pageZoneName)) {
			String[] zone = pageZoneName.split("_");
			int zoneNum = Integer.parseInt(zone[1]);
			final int westZoneNum = zoneNum - 1;
			final int northZoneNum = zoneNum - 3;
			final int southZoneNum = zoneNum + 3;
			if (westZoneNum > 0 && zoneNum % 3 != 1) {
				consecutiveZoneNames.add(StringUtil.concatenate("ZONE_", String.valueOf(westZoneNum)));
			}
			if (northZoneNum > 0) {
				consecutiveZoneNames.add(StringUtil.concatenate("ZONE_", String.valueOf(northZoneNum)));
			}
			if (southZoneNum < 10) {
				consecutiveZoneNames.add(StringUtil.concatenate("ZONE_", String.valueOf(southZoneNum)));
			}
		}
		return consecutiveZoneNames;
	}

}
