package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.BatchClassModuleDTO;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * Property access of {@link BatchClassModuleDTO} for grids and editors.
 */
public interface BatchClassModuleProperties extends PropertyAccess<BatchClassModuleDTO> {

	/**
	 * The generated property access.
	 */
	BatchClassModuleProperties properties = GWT.create(BatchClassModuleProperties.class);

	/**
	 * Row key from the identifier property; it must be unique in a store, since rows are found and
	 * replaced by it.
	 */
	ModelKeyProvider<BatchClassModuleDTO> identifier();

	ValueProvider<BatchClassModuleDTO, String> workflowName();
}
