package com.telrinex.gxt.rv.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * This class provide the detail for the documents like document name ,description , hidden etc. This information is used
 * for setting the document property.
 * 
 */
public class DocumentDetail implements IsSerializable {

	/**
	 * Name of the document.
	 */
	private String name;

	/**
	 * Description of the document.
	 */
	private String description;

	/**
	 * Machine learning role.
	 */
	private String machineLearningRoles;

	/**
	 * Document classification roles.
	 */
	private String documentClassificationRoles;

	/**
	 * Document extraction roles.
	 */
	private String documentExtractionRoles;

	/**
	 * Global flag (true|false).
	 */
	private boolean isGlobal;

	/**
	 * Changeable flag (true|false).
	 */
	private boolean isChangeable;

	/**
	 * Convertible flag (true|false).
	 */
	private boolean isConvertable;

	/**
	 * Hidden flag (true|false).
	 */
	private boolean isHidden;

	/**
	 * Gets the name of the document.
	 * 
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name of the document.
	 * 
	 * @param name
	 *            {@link String}
	 */
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Gets the description for the document.
	 * 
	 * @return String
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description for the document.
	 * 
	 * @param description
	 *            {@link String}
	 */
	public void setDescription(final String description) {
		this.description = description;
	}

	/**
	 * Gets the {@link String} representing the machine learning roles.
	 * 
	 * @return String
	 */
	public String getMachineLearningRoles() {
		return machineLearningRoles;
	}

	/**
	 * Sets the {@link String} representing the machine learning roles.
	 * 
	 * @param machineLearningRoles
	 *            {@link String}
	 */
	public void setMachineLearningRoles(final String machineLearningRoles) {
		this.machineLearningRoles = machineLearningRoles;
	}

	/**
	 * Gets the value of global flag. True for global false for otherwise.
	 * 
	 * @return true|false
	 */
	public boolean isGlobal() {
		return isGlobal;
	}

	/**
	 * Sets the value of global flag(true|false).
	 * 
	 * @param global
	 *            {@link Boolean}
	 */
	public void setGlobal(final boolean global) {
		isGlobal = global;
	}

	/**
	 * Gets the value of changeable flag. True for changeable false for otherwise.
	 * 
	 * @return true|false
	 */
	public boolean isChangeable() {
		return isChangeable;
	}

	/**
	 * Sets the value of changeable flag(true|false).
	 * 
	 * @param changeable
	 *            {@link Boolean}
	 */
	public void setChangeable(final boolean changeable) {
		isChangeable = changeable;
	}

	/**
	 * Gets the value of convertible flag. True for convertible false for otherwise.
	 * 
	 * @return true|false
	 */
	public boolean isConvertable() {
		return isConvertable;
	}

	/**
	 * Sets the value of convertible flag(true|false).
	 * 
	 * @param convertable
	 *            {@link Boolean}
	 */
	public void setConvertable(final boolean convertable) {
		isConvertable = convertable;
	}

	/**
	 * Gets value of hidden flag whether its true or false.
	 * 
	 * @return true|false
	 */
	public boolean isHidden() {
		return isHidden;
	}

	/**
	 * Sets the value of hidden flag(true|false).
	 * 
	 * @param hidden
	 *            {@link Boolean}
	 */
	public void setHidden(final boolean hidden) {
		isHidden = hidden;
	}

	/**
	 * Gets the document classification roles.
	 * 
	 * @return String
	 */
	public String getDocumentClassificationRoles() {
		return documentClassificationRoles;
	}

	/**
	 * Sets the document classification roles.
	 * 
	 * @param documentClassificationRoles
	 *            {@link String}
	 */
	public void setDocumentClassificationRoles(final String documentClassificationRoles) {
		this.documentClassificationRoles = documentClassificationRoles;
	}

	/**
	 * Gets the {@link String} representing the document extraction roles.
	 * 
	 * @return String
	 */
	public String getDocumentExtractionRoles() {
		return documentExtractionRoles;
	}

	/**
	 * Sets the {@link String} representing the document extraction roles.
	 * 
	 * @param documentExtractionRoles
	 *            {@link String}
	 */
	public void setDocumentExtractionRoles(final String documentExtractionRoles) {
		this.documentExtractionRoles = documentExtractionRoles;
	}

}
