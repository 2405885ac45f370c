/*
 * Exposes a LicenseDetailsDTO's name and value as String properties through one shared, generated
 * GXT property access instance.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.LicenseDetailsDTO;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface LicenseDetailsProperties extends PropertyAccess<LicenseDetailsDTO> {

	/**
	 * No ModelKeyProvider is declared here, so a ListStore of these DTOs has to get its keys some
	 * other way.
	 */
	LicenseDetailsProperties property = GWT.create(LicenseDetailsProperties.class);

	ValueProvider<LicenseDetailsDTO, String> propertyValue();

	ValueProvider<LicenseDetailsDTO, String> propertyName();
}
