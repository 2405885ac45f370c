package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.CmisConfigurationDTO;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * Value providers of {@link CmisConfigurationDTO} for grids and editors.
 */
public final class CmisImportConfigurationProperties {

	/**
	 * Built once when the class loads, so every caller of getCmisProperties shares these same
	 * provider instances.
	 */
	private static final CmisImportConfigurationProperties PROPERTIES = new CmisImportConfigurationProperties();

	private final ModelKeyProvider<CmisConfigurationDTO> identifier;

	/**
	 * Fields carry a get prefix while the Access methods do not; each provider's path comes from
	 * the Access method name, not from these fields.
	 */
	private final ValueProvider<CmisConfigurationDTO, Boolean> getSelected;

	private final ValueProvider<CmisConfigurationDTO, String> getServerURL;

	private final ValueProvider<CmisConfigurationDTO, String> getUserName;

	private final ValueProvider<CmisConfigurationDTO, String> getPassword;

	private final ValueProvider<CmisConfigurationDTO, String> getRepositoryID;

	private final ValueProvider<CmisConfigurationDTO, String> getCmisProperty;

	private final ValueProvider<CmisConfigurationDTO, String> getValue;

	private final ValueProvider<CmisConfigurationDTO, String> getValueToUpdate;

	private final ValueProvider<CmisConfigurationDTO, String> getFolderName;

	/**
	 * Private so PROPERTIES stays the only instance; every field is final and set only here.
	 */
	private CmisImportConfigurationProperties() {
		// Reading Access.INSTANCE first initialises the nested interface, so its generated
		// instance exists before these assignments run.
		identifier = Access.INSTANCE.identifier();
		getSelected = Access.INSTANCE.selected();
		getServerURL = Access.INSTANCE.serverURL();
		getUserName = Access.INSTANCE.userName();
		getPassword = Access.INSTANCE.password();
		getRepositoryID = Access.INSTANCE.repositoryID();
		getCmisProperty = Access.INSTANCE.cmisProperty();
		getValue = Access.INSTANCE.value();
		getValueToUpdate = Access.INSTANCE.valueToUpdate();
		getFolderName = Access.INSTANCE.folderName();
	}

	/**
	 * @return the value providers.
	 */
	public static CmisImportConfigurationProperties getCmisProperties() {
		return PROPERTIES;
	}

	/**
	 * @return the key provider of the rows.
	 */
	public ModelKeyProvider<CmisConfigurationDTO> getIdentifier() {
		return identifier;
	}

	/**
	 * @return the provider of selected.
	 */
	public ValueProvider<CmisConfigurationDTO, Boolean> getSelected() {
		return getSelected;
	}

	/**
	 * @return the provider of serverURL.
	 */
	public ValueProvider<CmisConfigurationDTO, String> getServerURL() {
		return getServerURL;
	}

	/**
	 * @return the provider of userName.
	 */
	public ValueProvider<CmisConfigurationDTO, String> getUserName() {
		return getUserName;
	}

	/**
	 * @return the provider of password.
	 */
	public ValueProvider<CmisConfigurationDTO, String> getPassword() {
		return getPassword;
	}

	/**
	 * @return the provider of repositoryID.
	 */
	public ValueProvider<CmisConfigurationDTO, String> getRepositoryID() {
		return getRepositoryID;
	}

	/**
	 * @return the provider of cmisProperty.
	 */
	public ValueProvider<CmisConfigurationDTO, String> getCmisProperty() {
		return getCmisProperty;
	}

	/**
	 * @return the provider of value.
	 */
	public ValueProvider<CmisConfigurationDTO, String> getValue() {
		return getValue;
	}

	/**
	 * @return the provider of valueToUpdate.
	 */
	public ValueProvider<CmisConfigurationDTO, String> getValueToUpdate() {
		return getValueToUpdate;
	}

	/**
	 * @return the provider of folderName.
	 */
	public ValueProvider<CmisConfigurationDTO, String> getFolderName() {
		return getFolderName;
	}

	/**
	 * The generated property access.
	 */
	interface Access extends PropertyAccess<CmisConfigurationDTO> {

		/**
		 * GWT.create builds the implementation at compile time; each method name below must match
		 * a bean property of CmisConfigurationDTO.
		 */
		Access INSTANCE = GWT.create(Access.class);

		/**
		 * Row key; it must be unique within a store, since rows are found and replaced by key.
		 */
		ModelKeyProvider<CmisConfigurationDTO> identifier();

		ValueProvider<CmisConfigurationDTO, Boolean> selected();

		ValueProvider<CmisConfigurationDTO, String> serverURL();

		ValueProvider<CmisConfigurationDTO, String> userName();

		ValueProvider<CmisConfigurationDTO, String> password();

		ValueProvider<CmisConfigurationDTO, String> repositoryID();

		ValueProvider<CmisConfigurationDTO, String> cmisProperty();

		ValueProvider<CmisConfigurationDTO, String> value();

		ValueProvider<CmisConfigurationDTO, String> valueToUpdate();

		ValueProvider<CmisConfigurationDTO, String> folderName();
	}
}
