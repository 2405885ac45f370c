/*
 * Plain GWT-serializable holder that pairs a document type's string identifier and name with a
 * numeric id.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class GlobalDocumentTypeDTO implements IsSerializable{

	private String identifier;
	private String name;
	/**
	 * Primitive long, so an unset id reads as 0 rather than null.
	 */
	private long id;
	
	public String getIdentifier() {
		return identifier;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	
}
