package com.telrinex.dcma.crosssection.extraction.domain;

import com.telrinex.dcma.crosssection.extraction.CrossSectionExtraction;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This is Range Map class which which stores DataCarrier Range as Key and list of its intersection points as its value.
 * 
 * 
 */
public class RangeMap extends HashMap<Range, List<IntersectionPoint>> {

	/**
	 * serial version uid.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * put
	 * 
	 * @param key Range
	 * @param value List<IntersectionPoint>
	 * @return List<IntersectionPoint>
	 */
	@Override
	public List<IntersectionPoint> put(Range key, List<IntersectionPoint> value) {
		return super.put(key, value);
	}

	/**
	 * Adds the mid point value.
	 * 
	 * @param key the key
	 * @param midPointValue the mid point value
	 */
	public void addMidPointValue(Range key, IntersectionPoint midPointValue) {
		boolean temp = IntersectionPoint.swapFlag;
		// Lookup goes by the y bounds, so points carrying different Range objects with equal
		// bounds share one list.
		List<IntersectionPoint> value = super.get(key);
		if (value == null) {
			value = new LinkedList<IntersectionPoint>();
			value.add(midPointValue);
			this.put(key, value);
			if (temp) {
				value.add(midPointValue);
				Collections.sort(value);
				this.put(key, value);
			}
		} else {
			value.add(midPointValue);
			// Each insert re-sorts the list by x. The sort is stable, so points with equal x keep
			// their insertion order.
			Collections.sort(value);
			this.put(key, value);
		}
		if (CrossSectionExtraction.alternateFlag)
			IntersectionPoint.swapFlag = !temp;
	}

	/**
	 * Adds the all mid points.
	 * 
	 * @param intersectionPoints the intersection points
	 */
	public void addAllMidPoints(List<IntersectionPoint> intersectionPoints) {
		boolean temp = IntersectionPoint.swapFlag;
		for (Iterator<IntersectionPoint> iterator = intersectionPoints.iterator(); iterator.hasNext();) {
			IntersectionPoint intersectionPoint = iterator.next();
			// A point without a line data carrier range is stored under the null key, which
			// HashMap accepts.
			addMidPointValue(intersectionPoint.getLineDataCarrierRange(), intersectionPoint);
			if (temp)
				break;
		}
	}

}
