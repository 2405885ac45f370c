/*
 * Declares the GXT key and name accessors for RoleDTO. It has no shared instance, so callers
 * obtain an implementation through GWT.create themselves.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.RoleDTO;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface RoleProperties extends PropertyAccess<RoleDTO>{
	
	ModelKeyProvider<RoleDTO> identifier();

	ValueProvider<RoleDTO, String> name();
	
}
