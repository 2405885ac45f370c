package com.telrinex.dcma.mobile.webservice.datacarrier;

import java.util.List;

/**
 * Carries the differences found between the batch class on the server and the copy on a mobile device: the identifiers of
 * the document types and the names of the plug-in configurations that changed.
 * 
 */
public class BatchClassDifferenceCarrier {

	/**
	 * Identifiers of the document types whose checksum differs.
	 */
	private List<String> updatedDocTypeID;

	/**
	 * Names of the plug-in configurations whose checksum differs.
	 */
	private List<String> updatedPluginProperties;

	public List<String> getUpdatedDocTypeID() {
		return updatedDocTypeID;
	}

	public void setUpdatedDocTypeID(final List<String> updatedDocTypeID) {
		this.updatedDocTypeID = updatedDocTypeID;
	}

	public List<String> getUpdatedPluginProperties() {
		return updatedPluginProperties;
	}

	public void setUpdatedPluginProperties(final List<String> updatedPluginProperties) {
		this.updatedPluginProperties = updatedPluginProperties;
	}

	@Override
	public String toString() {
		return new StringBuilder("BatchClassDifferenceCarrier [updatedDocTypeID=").append(updatedDocTypeID)
				.append(", updatedPluginProperties=").append(updatedPluginProperties).append(']').toString();
	}
}
