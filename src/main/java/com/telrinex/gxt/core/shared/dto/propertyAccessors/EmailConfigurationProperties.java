/*
 * Declares a GXT PropertyAccess for EmailConfigurationDTO. GXT generates the implementation when
 * it is created through GWT.create. Each method is matched by name to a DTO property, and grids,
 * stores and editors read and write that property through the provider it returns.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.EmailConfigurationDTO;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * This interface constructs the accessor methods to get values of the attributes of an email configuration.
 * 
 */
public interface EmailConfigurationProperties extends PropertyAccess<EmailConfigurationDTO> {

	/**
	 * Supplies the key a GXT store uses to tell email configurations apart, so it must be unique
	 * among the rows of one store.
	 */
	ModelKeyProvider<EmailConfigurationDTO> identifier();

	ValueProvider<EmailConfigurationDTO, String> userName();

	ValueProvider<EmailConfigurationDTO, String> password();

	ValueProvider<EmailConfigurationDTO, String> serverName();

	ValueProvider<EmailConfigurationDTO, String> serverType();

	ValueProvider<EmailConfigurationDTO, String> folderName();

	ValueProvider<EmailConfigurationDTO, Integer> portNumber();

	ValueProvider<EmailConfigurationDTO, Boolean> isSSL();

	ValueProvider<EmailConfigurationDTO, Boolean> isDeleted();

	ValueProvider<EmailConfigurationDTO, Boolean> isNew();

	ValueProvider<EmailConfigurationDTO, String> clientId();

	ValueProvider<EmailConfigurationDTO, String> clientSecret();

}
