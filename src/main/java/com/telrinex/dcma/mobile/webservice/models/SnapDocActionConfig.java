package com.telrinex.dcma.mobile.webservice.models;

import java.io.Serializable;
import java.util.List;

public class SnapDocActionConfig implements Serializable {

	/**
	 * Serial version uid.
	 */
	private static final long serialVersionUID = 1L;

	private List<ActionConfigurations> daConfigurations;

	private List<ActionConfigurations> searchClassificationConfigurations;

	/**
	 * Gets the daConfigurations.
	 * 
	 * @return the daConfigurations
	 */
	public List<ActionConfigurations> getDaConfigurations() {
		return daConfigurations;
	}

	/**
	 * Sets the daConfigurations.
	 * 
	 * @param daConfigurations the daConfigurations to set
	 */
	public void setDaConfigurations(List<ActionConfigurations> daConfigurations) {
		this.daConfigurations = daConfigurations;
	}

	/**
	 * Gets the searchClassificationConfigurations.
	 * 
	 * @return the searchClassificationConfigurations
	 */
	public List<ActionConfigurations> getSearchClassificationConfigurations() {
		return searchClassificationConfigurations;
	}

	/**
	 * Sets the searchClassificationConfigurations.
	 * 
	 * @param searchClassificationConfigurations the searchClassificationConfigurations to set
	 */
	public void setSearchClassificationConfigurations(List<ActionConfigurations> searchClassificationConfigurations) {
		this.searchClassificationConfigurations = searchClassificationConfigurations;
	}

}
