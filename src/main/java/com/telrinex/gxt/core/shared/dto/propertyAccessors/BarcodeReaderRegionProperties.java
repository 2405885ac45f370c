package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.PluginConfigAdvanceBarcodeDTO;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.telrinex.dcma.core.common.BarcodeReaderType;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * Property access of {@link PluginConfigAdvanceBarcodeDTO} for grids and editors.
 */
public interface BarcodeReaderRegionProperties extends PropertyAccess<PluginConfigAdvanceBarcodeDTO> {

	/**
	 * The generated property access.
	 */
	BarcodeReaderRegionProperties properties = GWT.create(BarcodeReaderRegionProperties.class);

	/**
	 * Each method name must match a bean property of the DTO, since GWT.create resolves it to that
	 * getter and setter at compile time.
	 */
	ValueProvider<PluginConfigAdvanceBarcodeDTO, BarcodeReaderType> barcodeReaderType();

	ValueProvider<PluginConfigAdvanceBarcodeDTO, Boolean> wholePage();

	ValueProvider<PluginConfigAdvanceBarcodeDTO, Boolean> topLeft();

	ValueProvider<PluginConfigAdvanceBarcodeDTO, Boolean> topRight();

	ValueProvider<PluginConfigAdvanceBarcodeDTO, Boolean> bottomLeft();

	ValueProvider<PluginConfigAdvanceBarcodeDTO, Boolean> bottomRight();

	ValueProvider<PluginConfigAdvanceBarcodeDTO, String> buttonVal();

	/**
	 * Row key from the identifier property; it must be unique per store, as rows are found and
	 * replaced by key.
	 */
	ModelKeyProvider<PluginConfigAdvanceBarcodeDTO> identifier();
}
