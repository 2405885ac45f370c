package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.SessionOptionsDTO;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * Property access of {@link SessionOptionsDTO} for grids and editors.
 */
public interface SessionOptionsConfigProperties extends PropertyAccess<SessionOptionsDTO> {

	/**
	 * The generated property access.
	 */
	SessionOptionsConfigProperties INSTANCE = GWT.create(SessionOptionsConfigProperties.class);

	ValueProvider<SessionOptionsDTO, Boolean> selected();

	ValueProvider<SessionOptionsDTO, String> propertyValue();

	ValueProvider<SessionOptionsDTO, String> displayName();

	/**
	 * Row key from the identifier property; it must be unique within a store, since rows are found
	 * and replaced by key.
	 */
	ModelKeyProvider<SessionOptionsDTO> identifier();
}
