/*
 * Provides generated GXT accessors for JWTSecurityTokenDTO rows. They cover a selection flag and
 * the token's jti, username and expiry. A shared instance is created once with GWT.create.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.JWTSecurityTokenDTO;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface SecurityTokenProperties extends PropertyAccess<JWTSecurityTokenDTO>  {
	
	public static final SecurityTokenProperties properties = GWT.create(SecurityTokenProperties.class);
	
	public ValueProvider<JWTSecurityTokenDTO, Boolean> selected();

	public ValueProvider<JWTSecurityTokenDTO, String> jti();
	
	public ValueProvider<JWTSecurityTokenDTO, String> username();

	/**
	 * Expiry is exposed as a String, so the grid shows and sorts it as text, not as a date.
	 */
	public ValueProvider<JWTSecurityTokenDTO, String> expiry();

	/**
	 * The key reads the DTO's id property rather than identifier, unlike most accessors here.
	 */
	public ModelKeyProvider<JWTSecurityTokenDTO> id();
	
}
