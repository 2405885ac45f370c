package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.BatchClassPluginDTO;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * Property access of {@link BatchClassPluginDTO} for grids and editors.
 */
public interface BatchClassPluginProperties extends PropertyAccess<BatchClassPluginDTO> {

	/**
	 * The generated property access.
	 */
	BatchClassPluginProperties properties = GWT.create(BatchClassPluginProperties.class);

	/**
	 * Only a row key is declared, so this access gives no column values; keys must be unique per
	 * store.
	 */
	ModelKeyProvider<BatchClassPluginDTO> identifier();
}
