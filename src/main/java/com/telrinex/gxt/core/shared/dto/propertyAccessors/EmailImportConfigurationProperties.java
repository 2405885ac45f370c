package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.dcma.core.common.EmailSecurity;
import com.telrinex.gxt.core.shared.dto.EmailConfigurationDTO;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * Value providers of {@link EmailConfigurationDTO} for grids and editors.
 */
public final class EmailImportConfigurationProperties {

	/**
	 * Built once when the class loads, so every caller of getEmailProperties shares these same
	 * provider instances.
	 */
	private static final EmailImportConfigurationProperties PROPERTIES = new EmailImportConfigurationProperties();

	private final ModelKeyProvider<EmailConfigurationDTO> identifier;

	private final ValueProvider<EmailConfigurationDTO, Boolean> getSelected;

	private final ValueProvider<EmailConfigurationDTO, String> getUserName;

	private final ValueProvider<EmailConfigurationDTO, String> getPassword;

	private final ValueProvider<EmailConfigurationDTO, String> getServerName;

	private final ValueProvider<EmailConfigurationDTO, String> getServerType;

	private final ValueProvider<EmailConfigurationDTO, String> getFolderName;

	private final ValueProvider<EmailConfigurationDTO, EmailSecurity> securityType;

	private final ValueProvider<EmailConfigurationDTO, String> getDownloadMailType;

	private final ValueProvider<EmailConfigurationDTO, Boolean> getIsEnabled;

	private final ValueProvider<EmailConfigurationDTO, Integer> getPortNumber;

	private final ValueProvider<EmailConfigurationDTO, String> getClientId;

	private final ValueProvider<EmailConfigurationDTO, String> getClientSecret;

	/**
	 * Private so PROPERTIES stays the only instance; every field is final and set only here.
	 */
	private EmailImportConfigurationProperties() {
		// Reading Access.INSTANCE first initialises the nested interface, so its generated
		// instance exists before these assignments run.
		identifier = Access.INSTANCE.identifier();
		getSelected = Access.INSTANCE.selected();
		getUserName = Access.INSTANCE.userName();
		getPassword = Access.INSTANCE.password();
		getServerName = Access.INSTANCE.serverName();
		getServerType = Access.INSTANCE.serverType();
		getFolderName = Access.INSTANCE.folderName();
		securityType = Access.INSTANCE.securityType();
		getDownloadMailType = Access.INSTANCE.downloadMailType();
		// The field is named getIsEnabled but reads the enabled property; the provider's path is
		// enabled.
		getIsEnabled = Access.INSTANCE.enabled();
		getPortNumber = Access.INSTANCE.portNumber();
		getClientId = Access.INSTANCE.clientId();
		getClientSecret = Access.INSTANCE.clientSecret();
	}

	/**
	 * @return the value providers.
	 */
	public static EmailImportConfigurationProperties getEmailProperties() {
		return PROPERTIES;
	}

	/**
	 * @return the key provider of the rows.
	 */
	public ModelKeyProvider<EmailConfigurationDTO> getIdentifier() {
		return identifier;
	}

	/**
	 * @return the provider of selected.
	 */
	public ValueProvider<EmailConfigurationDTO, Boolean> getSelected() {
		return getSelected;
	}

	/**
	 * @return the provider of userName.
	 */
	public ValueProvider<EmailConfigurationDTO, String> getUserName() {
		return getUserName;
	}

	/**
	 * @return the provider of password.
	 */
	public ValueProvider<EmailConfigurationDTO, String> getPassword() {
		return getPassword;
	}

	/**
	 * @return the provider of serverName.
	 */
	public ValueProvider<EmailConfigurationDTO, String> getServerName() {
		return getServerName;
	}

	/**
	 * @return the provider of serverType.
	 */
	public ValueProvider<EmailConfigurationDTO, String> getServerType() {
		return getServerType;
	}

	/**
	 * @return the provider of folderName.
	 */
	public ValueProvider<EmailConfigurationDTO, String> getFolderName() {
		return getFolderName;
	}

	/**
	 * @return the provider of securityType.
	 */
	public ValueProvider<EmailConfigurationDTO, EmailSecurity> securityType() {
		// Unlike the other accessors this one has no get prefix; callers must use securityType().
		return securityType;
	}

	/**
	 * @return the provider of downloadMailType.
	 */
	public ValueProvider<EmailConfigurationDTO, String> getDownloadMailType() {
		return getDownloadMailType;
	}

	/**
	 * @return the provider of enabled.
	 */
	public ValueProvider<EmailConfigurationDTO, Boolean> getIsEnabled() {
		return getIsEnabled;
	}

	/**
	 * @return the provider of portNumber.
	 */
	public ValueProvider<EmailConfigurationDTO, Integer> getPortNumber() {
		return getPortNumber;
	}

	/**
	 * @return the provider of clientId.
	 */
	public ValueProvider<EmailConfigurationDTO, String> getClientId() {
		return getClientId;
	}

	/**
	 * @return the provider of clientSecret.
	 */
	public ValueProvider<EmailConfigurationDTO, String> getClientSecret() {
		return getClientSecret;
	}

	/**
	 * The generated property access.
	 */
	interface Access extends PropertyAccess<EmailConfigurationDTO> {

		/**
		 * GWT.create builds the implementation at compile time; each method name below must match
		 * a bean property of EmailConfigurationDTO.
		 */
		Access INSTANCE = GWT.create(Access.class);

		/**
		 * Row key; it must be unique within a store, since rows are found and replaced by key.
		 */
		ModelKeyProvider<EmailConfigurationDTO> identifier();

		ValueProvider<EmailConfigurationDTO, Boolean> selected();

		ValueProvider<EmailConfigurationDTO, String> userName();

		ValueProvider<EmailConfigurationDTO, String> password();

		ValueProvider<EmailConfigurationDTO, String> serverName();

		ValueProvider<EmailConfigurationDTO, String> serverType();

		ValueProvider<EmailConfigurationDTO, String> folderName();

		ValueProvider<EmailConfigurationDTO, EmailSecurity> securityType();

		ValueProvider<EmailConfigurationDTO, String> downloadMailType();

		/**
		 * Named enabled, not isEnabled: the method name is the bean property name, and it also
		 * becomes the provider path.
		 */
		ValueProvider<EmailConfigurationDTO, Boolean> enabled();

		ValueProvider<EmailConfigurationDTO, Integer> portNumber();

		ValueProvider<EmailConfigurationDTO, String> clientId();

		ValueProvider<EmailConfigurationDTO, String> clientSecret();
	}
}
