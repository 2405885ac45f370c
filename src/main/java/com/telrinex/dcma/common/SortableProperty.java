package com.telrinex.dcma.common;

/**
 * This interface specifies method(s) for implementations being sortable.
 */
public interface SortableProperty {

	/**
	 * To return the property against which comparison is made.
	 * 
	 * @return priority of implementation.
	 */
	public int getSortableProperty();

}
