/*
 * Supplies a comparator that orders TableColumnsInfo by ascending column order and places null
 * orders last.
 */
package com.telrinex.dcma.common;

import com.telrinex.dcma.da.domain.TableColumnsInfo;

import java.util.Comparator;

public class TableColumnInfoComparator {

	public Comparator<TableColumnsInfo> getComparator() {
		return Comparator.comparing(TableColumnsInfo::getColumnOrder, Comparator.nullsLast(Integer::compareTo));
	}

}
