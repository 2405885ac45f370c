/*
 * Describes one currency for GWT RPC and Java serialization: a code, a description and a separate
 * displayable description, plus an id, an identifier and a configured flag. The selected and isNew
 * flags back the Selectable methods marked @Override. The two descriptions are stored
 * independently, so setting one never updates the other.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

public class SupportedCurrencyDTO implements IsSerializable, Selectable, Serializable {

	/**
	 * Fixed serialization version that Java serialization checks when a stored or sent object is
	 * read back.
	 */
	private static final long serialVersionUID = 1L;
	private String currencyCode;	
	private String currencyDescription;
	private int id;
	private String identifier;
	private String displayableCurrencyDescription;
	private boolean isConfigured;
	private boolean isNew;
	private boolean selected;

	public String getIdentifier(){
		return identifier;
	}
	
	public void setIdentifier(String identifier){
		this.identifier = identifier;
	}	
	
	public boolean isConfigured(){
		return isConfigured;
	}
	
	public void setConfigured(boolean isConfigured){
		this.isConfigured = isConfigured;
	}
	
	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCurrencyDescription() {
		return currencyDescription;
	}

	public void setCurrencyDescription(String description) {
		this.currencyDescription = description;
	}
	
	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
	
	@Override
	public boolean isNew() {
		return isNew;
	}	
	
	public String getDisplayableCurrencyDescription() {
		return displayableCurrencyDescription;
	}

	public void setDisplayableCurrencyDescription(String displayableDescription) {
		this.displayableCurrencyDescription = displayableDescription;
	}
	
	
}
