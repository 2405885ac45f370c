package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.ConnectionsDTO;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * Property access of {@link ConnectionsDTO} for the connections grid of the connection manager screen.
 */
public interface ConnectionsProperties extends PropertyAccess<ConnectionsDTO> {

	/**
	 * The generated property access.
	 */
	ConnectionsProperties INSTANCE = GWT.create(ConnectionsProperties.class);

	/**
	 * Row key from the identifier property; it must be unique in the store, since rows are found
	 * and replaced by key.
	 */
	ModelKeyProvider<ConnectionsDTO> identifier();

	/**
	 * Names must match ConnectionsDTO bean properties; the generator resolves each to its getter
	 * and setter.
	 */
	ValueProvider<ConnectionsDTO, String> connectionName();

	ValueProvider<ConnectionsDTO, String> databaseType();

	ValueProvider<ConnectionsDTO, String> connectionURL();

	ValueProvider<ConnectionsDTO, String> userName();

	ValueProvider<ConnectionsDTO, String> databaseName();

	ValueProvider<ConnectionsDTO, String> databaseSchemaName();
}
