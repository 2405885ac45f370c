package com.telrinex.dcma.openoffice;

import java.io.File;
import java.io.IOException;

/**
 * Runs in the background thread of {@link OpenOfficeTask#start()}: kills a running open office service and starts it again, with the
 * commands of the task for this operating system, in the task's home path.
 * 
 */
class OpenOfficeRestartRunnable implements Runnable {

	/** The task whose fields are read when the thread runs. */
	protected final OpenOfficeTask task;

	OpenOfficeRestartRunnable(final OpenOfficeTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Kill runs before start and each is waited for. A kill that fails is only logged, so
		// start still runs.
		runCommand(isWindows() ? task.killCommandForWindows : task.killCommandForUnix);
		runCommand(isWindows() ? task.startCommandForWindows : task.startCommandForUnix);
	}

	/**
	 * @return true when running on Windows.
	 */
	protected boolean isWindows() {
		// The empty default keeps a missing os.name from failing. Anything not starting with
		// windows takes the Unix commands.
		return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
	}

	/**
	 * Runs the command through the system shell in the task's home path and waits for it.
	 * 
	 * @param command {@link String}, nothing is run when null or empty.
	 */
	protected void runCommand(final String command) {
		if (null != command && !command.trim().isEmpty()) {
			final ProcessBuilder processBuilder = isWindows() ? new ProcessBuilder("cmd", "/c", command) : new ProcessBuilder("/bin/sh",
					"-c", command);
			// A null or non-folder home path leaves the working folder as this process's own.
			if (null != task.homePath && new File(task.homePath).isDirectory()) {
				processBuilder.directory(new File(task.homePath));
			}
			// Output is merged and discarded so the child can never block on a full pipe.
			processBuilder.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD);
			try {
				final int exitValue = processBuilder.start().waitFor();
				task.logger.info("Open office command ended with ", exitValue, ": ", command);
			} catch (IOException ioe) {
				task.logger.error(ioe, "Open office command could not be run: ", command);
			} catch (InterruptedException ie) {
				// Keeps the interrupt flag set for the thread's owner after logging.
				Thread.currentThread().interrupt();
				task.logger.error(ie, "Open office command interrupted: ", command);
			}
		}
	}
}
