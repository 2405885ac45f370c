package com.telrinex.dcma.cloudplugin.constant;

/**
 * States of a workflow started on the cloud server, as reported in {@link com.telrinex.dcma.cloudplugin.model.CloudStatus}.
 */
public enum WorkflowStatus {

	/**
	 * ordinal() and compareTo follow this declaration order, so reordering the constants changes
	 * them.
	 */
	STARTED, RUNNING, COMPLETED, FAILED;
}
