package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.RestAPILookupGroupDTO;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * Property access of {@link RestAPILookupGroupDTO} for grids and editors.
 */
public interface RestAPILookupProperties extends PropertyAccess<RestAPILookupGroupDTO> {

	/**
	 * The generated property access.
	 */
	RestAPILookupProperties properties = GWT.create(RestAPILookupProperties.class);

	/**
	 * Names must match bean properties of RestAPILookupGroupDTO; the generator resolves each to
	 * its getter and setter.
	 */
	ValueProvider<RestAPILookupGroupDTO, Boolean> enabled();

	ValueProvider<RestAPILookupGroupDTO, String> groupName();

	ValueProvider<RestAPILookupGroupDTO, Boolean> selected();

	ValueProvider<RestAPILookupGroupDTO, Float> weight();

	ValueProvider<RestAPILookupGroupDTO, String> connectionURLorJAR();

	ValueProvider<RestAPILookupGroupDTO, String> fieldMappingSemiColon();

	/**
	 * Row key; it must be unique in a store, since rows are found and replaced by it.
	 */
	ModelKeyProvider<RestAPILookupGroupDTO> identifier();
}
