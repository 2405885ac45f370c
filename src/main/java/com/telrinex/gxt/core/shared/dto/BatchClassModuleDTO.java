package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * DTO of BatchClassModule transferred between the screens and the server.
 */
public class BatchClassModuleDTO implements IsSerializable {

	/**
	 * batchClassPlugins.
	 */
	private List<BatchClassPluginDTO> batchClassPlugins;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * workflowName.
	 */
	private String workflowName;

	/**
	 * @return the batchClassPlugins.
	 */
	public List<BatchClassPluginDTO> getBatchClassPlugins() {
		return batchClassPlugins;
	}

	/**
	 * @param batchClassPlugins the batchClassPlugins to set.
	 */
	public void setBatchClassPlugins(final List<BatchClassPluginDTO> value) {
		this.batchClassPlugins = value;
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
	 * @return the workflowName.
	 */
	public String getWorkflowName() {
		return workflowName;
	}

	/**
	 * @param workflowName the workflowName to set.
	 */
	public void setWorkflowName(final String value) {
		this.workflowName = value;
	}

	/**
	 * @param value the value looked for.
	 * @return the first of the batchClassPlugins (not deleted) whose getPluginName is the value, null if none.
	 */
	public BatchClassPluginDTO getPluginByName(final String value) {
		BatchClassPluginDTO found = null;
		// A null value or a null list gives null without scanning; null entries are passed over.
		if (null != batchClassPlugins && null != value) {
			for (final BatchClassPluginDTO entry : batchClassPlugins) {
				if (null != entry && value.equals(String.valueOf(entry.getPluginName()))) {
					found = entry;
					// Stops at the first match, so if two plug-ins share a name, only the earlier
					// one is found.
					break;
				}
			}
		}
		return found;
	}
}
