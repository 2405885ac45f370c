package com.telrinex.dcma.core.common;

/**
 * Status of a batch instance in its workflow.
 */
public enum BatchInstanceStatus {

	/**
	 * The second text is for display only; valueOf matches the constant name, such as
	 * READY_FOR_REVIEW, not "Ready For Review".
	 */
	NEW("New"), LOCKED("Locked"), ERROR("Error"), READY("Ready"), RUNNING("Running"), FINISHED("Finished"), READY_FOR_REVIEW("Ready For Review"), READY_FOR_VALIDATION("Ready For Validation"), RESTARTED("Restarted"), DELETED("Deleted"), TRANSFERRED("Transferred"), RESTART_IN_PROGRESS("Restart In Progress"), REMOTE("Remote"), CREATED("Created");

	/**
	 * The visibleUIName of the constant.
	 */
	private final String visibleUIName;

	private BatchInstanceStatus(final String visibleUIName) {
		this.visibleUIName = visibleUIName;
	}

	/**
	 * @return {@link String} the visibleUIName
	 */
	public String getVisibleUIName() {
		return visibleUIName;
	}
}
