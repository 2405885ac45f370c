package com.telrinex.dcma.workflows.constant;

/**
 * Constants of the batch workflows.
 */
public final class WorkflowConstants {

	/**
	 * Name under which the batch XML is backed up before the validation module.
	 */
	public static final String PRE_VALIDATION_BACKUP_NAME = "Pre_Validation_Module";

	/**
	 * Holds constants only, so it is never instantiated.
	 */
	private WorkflowConstants() {
	}
}
