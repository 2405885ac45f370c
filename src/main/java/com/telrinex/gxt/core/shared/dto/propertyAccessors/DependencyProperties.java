package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.DependencyDTO;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * Property access of {@link DependencyDTO} for grids and editors.
 */
public interface DependencyProperties extends PropertyAccess<DependencyDTO> {

	/**
	 * The generated property access.
	 */
	DependencyProperties properties = GWT.create(DependencyProperties.class);

	ValueProvider<DependencyDTO, Boolean> selected();

	ValueProvider<DependencyDTO, String> dependencies();

	ValueProvider<DependencyDTO, String> dependencyType();

	/**
	 * Row key from the identifier property; it must be unique within a store, since rows are found
	 * and replaced by key.
	 */
	ModelKeyProvider<DependencyDTO> identifier();
}
