package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.BoxMappingMetadataGridDTO;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * Property access of {@link BoxMappingMetadataGridDTO} for grids and editors.
 */
public interface BOXMetadataMappingProperties extends PropertyAccess<BoxMappingMetadataGridDTO> {

	/**
	 * The generated property access.
	 */
	BOXMetadataMappingProperties properties = GWT.create(BOXMetadataMappingProperties.class);

	ValueProvider<BoxMappingMetadataGridDTO, String> attributeName();

	ValueProvider<BoxMappingMetadataGridDTO, String> value();

	ValueProvider<BoxMappingMetadataGridDTO, String> buttonVal();

	/**
	 * Row key taken from the identifier property; it must be unique in a store, because rows are
	 * found and replaced by key.
	 */
	ModelKeyProvider<BoxMappingMetadataGridDTO> identifier();
}
