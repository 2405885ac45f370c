package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of Module (a workflow module) transferred between the screens and the server.
 */
public class ModuleDTO implements IsSerializable {

	/**
	 * identifier (database id) of the module.
	 */
	private String identifier;

	/**
	 * name of the module.
	 */
	private String name;

	/**
	 * description of the module.
	 */
	private String description;

	/**
	 * version of the module.
	 */
	private String version;

	/**
	 * @return the identifier.
	 */
	public String getIdentifier() {
		// All four strings start null, and none is checked or trimmed here.
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final String value) {
		this.identifier = value;
	}

	/**
	 * @return the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set.
	 */
	public void setName(final String value) {
		this.name = value;
	}

	/**
	 * @return the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set.
	 */
	public void setDescription(final String value) {
		this.description = value;
	}

	/**
	 * @return the version.
	 */
	public String getVersion() {
		// The version is a plain String, so comparing two versions compares text: "10" sorts
		// before "9".
		return version;
	}

	/**
	 * @param version the version to set.
	 */
	public void setVersion(final String value) {
		this.version = value;
	}
}
