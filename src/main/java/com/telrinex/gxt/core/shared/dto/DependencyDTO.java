package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of Dependency transferred between the screens and the server.
 */
public class DependencyDTO implements IsSerializable, Selectable {

	/**
	 * dependencies.
	 */
	private String dependencies;

	/**
	 * dependencyType.
	 */
	private String dependencyType;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * @return the dependencies.
	 */
	public String getDependencies() {
		return dependencies;
	}

	/**
	 * @param dependencies the dependencies to set.
	 */
	public void setDependencies(final String value) {
		this.dependencies = value;
	}

	/**
	 * @return the dependencyType.
	 */
	public String getDependencyType() {
		return dependencyType;
	}

	/**
	 * @param dependencyType the dependencyType to set.
	 */
	public void setDependencyType(final String value) {
		this.dependencyType = value;
	}

	/**
	 * @return the selected.
	 */
	@Override
	public boolean isSelected() {
		// isSelected, setSelected and isNew implement Selectable, so their names and signatures
		// are fixed by that interface.
		return isSelected;
	}

	/**
	 * @param selected the selected to set.
	 */
	@Override
	public void setSelected(final boolean value) {
		this.isSelected = value;
	}

	/**
	 * @return the identifier.
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final String value) {
		this.identifier = value;
	}

	/**
	 * @return the new.
	 */
	@Override
	public boolean isNew() {
		return isNew;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		// Both flags are primitives and start false. This class has no boxed getIsNew or setIsNew
		// pair, only the primitive accessors.
		this.isNew = value;
	}
}
