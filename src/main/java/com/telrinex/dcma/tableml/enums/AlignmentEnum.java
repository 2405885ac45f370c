package com.telrinex.dcma.tableml.enums;

/**
 * Alignment of a column's value against its header, as counted in a header's feature set (left, right or center aligned
 * instances).
 * 
 */
public enum AlignmentEnum {

	/**
	 * One value per kind of alignment counted in a feature set.
	 */
	LEFT, RIGHT, CENTER;
}
