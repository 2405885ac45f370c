/*
 * Serializable pairing of a DomainProperty to sort by with a direction flag, fixed at
 * construction.
 */
package com.telrinex.dcma.core.common;

import java.io.Serializable;

public class Order implements Serializable {

	private static final long serialVersionUID = 1L;

	private DomainProperty sortProperty;
	private boolean ascending;

	/**
	 * Leaves sortProperty null and ascending false, and the class has no setters to change them.
	 */
	public Order() {
	}
	
	public Order(DomainProperty sortProperty, boolean ascending) {
		this.sortProperty = sortProperty;
		this.ascending = ascending;
	}

	public DomainProperty getSortProperty() {
		return sortProperty;
	}

	public boolean isAscending() {
		return ascending;
	}
}
