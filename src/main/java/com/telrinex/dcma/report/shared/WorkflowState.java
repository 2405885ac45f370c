package com.telrinex.dcma.report.shared;

/**
 * Workflow step in which the corrections on a batch were made.
 */
public enum WorkflowState {

	/**
	 * Reordering changes ordinal(), renaming changes name() and what valueOf() accepts.
	 */
	REVIEW, VALIDATION;
}
