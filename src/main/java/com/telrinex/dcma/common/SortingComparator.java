/*
 * Orders SortableProperty objects by ascending getSortableProperty value; for example, 3 against 7
 * gives -1, and equal values give 0.
 */
package com.telrinex.dcma.common;

import java.util.Comparator;

public class SortingComparator implements Comparator<SortableProperty> {

	@Override
	public int compare(SortableProperty o1, SortableProperty o2) {
		int priority1 = o1.getSortableProperty();
		int priority2 = o2.getSortableProperty();
		int result = -1;
		if (priority1 == priority2) {
			result = 0;
		} else {
			result = (priority1 < priority2) ? -1 : 1;
		}
		return result;
	}
}
