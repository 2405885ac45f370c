package com.telrinex.dcma.util;

/**
 * Outcomes of running a third party process.
 */
public enum ProcessResultType {

	/**
	 * readProcessStreams gives SUCCESS only for exit code 0; an interrupted wait gives
	 * EXCEPTION_FAILURE, like a process that never started.
	 */
	SUCCESS("the process ended with exit code 0"), NON_ZERO_EXIT_FAILURE("the process ended with a non zero exit code or reported an error"), TIMEOUT_FAILURE("the process did not end in time and was stopped"), EXCEPTION_FAILURE("the process could not be run or waited for");

	/**
	 * The description of the constant.
	 */
	private final String description;

	private ProcessResultType(final String description) {
		this.description = description;
	}

	/**
	 * @return {@link String} the description
	 */
	public String getDescription() {
		return description;
	}
}
