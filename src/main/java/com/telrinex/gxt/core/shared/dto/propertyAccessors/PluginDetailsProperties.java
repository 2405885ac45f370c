package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.PluginDetailsDTO;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * Property access of {@link PluginDetailsDTO} for grids and editors.
 */
public interface PluginDetailsProperties extends PropertyAccess<PluginDetailsDTO> {

	/**
	 * The generated property access.
	 */
	PluginDetailsProperties properties = GWT.create(PluginDetailsProperties.class);

	/**
	 * Row key from the identifier property; it must be unique per store, as rows are found by key.
	 */
	ModelKeyProvider<PluginDetailsDTO> identifier();

	ValueProvider<PluginDetailsDTO, String> pluginName();
}
