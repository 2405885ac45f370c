package com.telrinex.dcma.util;

/**
 * Outcome of running a third party process: how it ended and what it wrote.
 */
public class ProcessExecutionResult {

	private final ProcessResultType processResultType;

	/**
	 * Stays -1 when the process timed out, was interrupted or never started, so test the result
	 * type before reading the code.
	 */
	private final int exitCode;

	/**
	 * Text decoded with the default charset; empty when the process never started.
	 */
	private final String outputResponseStr;

	private final String errorResponseStr;

	/**
	 * @param processResultType {@link ProcessResultType} how the process ended
	 * @param exitCode int its exit code (-1 when it did not end by itself)
	 * @param outputResponseStr {@link String} what it wrote to its standard output
	 * @param errorResponseStr {@link String} what it wrote to its standard error
	 */
	public ProcessExecutionResult(final ProcessResultType processResultType, final int exitCode, final String outputResponseStr,
			final String errorResponseStr) {
		this.processResultType = processResultType;
		this.exitCode = exitCode;
		this.outputResponseStr = outputResponseStr;
		this.errorResponseStr = errorResponseStr;
	}

	public ProcessResultType getProcessResultType() {
		return processResultType;
	}

	public int getExitCode() {
		return exitCode;
	}

	public String getOutputResponseStr() {
		return outputResponseStr;
	}

	public String getErrorResponseStr() {
		return errorResponseStr;
	}
}
