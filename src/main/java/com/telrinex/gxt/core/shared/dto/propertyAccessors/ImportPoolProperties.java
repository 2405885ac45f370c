/*
 * Exposes an ImportPoolDTO's key and zipFileLocation through generated GXT property access.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.ImportPoolDTO;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface ImportPoolProperties extends PropertyAccess<ImportPoolDTO> {
	/**
	 * Supplies the ListStore key, so each pool entry needs a distinct identifier.
	 */
	ModelKeyProvider<ImportPoolDTO> identifier();

	ValueProvider<ImportPoolDTO, String> zipFileLocation();
}
