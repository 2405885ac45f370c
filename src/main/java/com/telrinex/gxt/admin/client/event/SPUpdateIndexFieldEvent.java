package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event class is responsible for the update of the index field with respect to Share point connection view.
 * 
 */
public class SPUpdateIndexFieldEvent extends GenericEvent {

	/**
	 * docTypeName document type name
	 */
	private String docTypeName;

	/**
	 * Constructor with String parameter.
	 * 
	 * @param docTypeName {@link String}
	 */
	public SPUpdateIndexFieldEvent(final String docTypeName) {
		// Uses the setter so construction and later updates store the name the same way. The name
		// is not checked for null or emptiness.
		setDocTypeName(docTypeName);
	}

	/**
	 * Get method to get document type name.
	 * 
	 * @return document type name {@link String}
	 */
	public String getDocTypeName() {
		return docTypeName;
	}

	/**
	 * @param docTypeName {@link String}
	 */
	public void setDocTypeName(final String docTypeName) {
		this.docTypeName = docTypeName;
	}
}
