/*
 * Holds one session option as a property name, display name, value and a second hidden value, plus
 * an int id, a string identifier and a label identifier, for GWT RPC and Java serialization. The
 * isNew and selected flags back the Selectable methods marked @Override, so a list of these
 * objects can record which entries were added or picked. The class only stores values and checks
 * none of them.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

public class SessionOptionsDTO implements IsSerializable, Selectable, Serializable {

	/**
	 * Fixed serialization version that Java serialization checks when a stored or sent object is
	 * read back.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String identifier;
	private String propertyName;
	private String displayName;
	private String propertyValue;
	private String hiddenPropertyValue;
	private String propertyLabelIdentifier;
	/**
	 * Read through isNew() and written through setNew(); the int id and the String identifier are
	 * kept side by side and neither is checked.
	 */
	private boolean isNew;
	private boolean selected;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}

	public String getHiddenPropertyValue() {
		return hiddenPropertyValue;
	}

	public void setHiddenPropertyValue(String hiddenPropertyValue) {
		this.hiddenPropertyValue = hiddenPropertyValue;
	}
	
	@Override
	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	
	public String getPropertyLabelIdentifier() {
		return propertyLabelIdentifier;
	}

	public void setPropertyLabelIdentifier(String propertyLabelIdentifier) {
		this.propertyLabelIdentifier = propertyLabelIdentifier;
	}

	
	
	
}
