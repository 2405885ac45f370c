package com.telrinex.dcma.openoffice;

/**
 * Runs in the background thread of {@link OpenOfficeTask#startOpenOfficeService()}: starts the open office service with the task's
 * start command for this operating system.
 * 
 */
class OpenOfficeStartRunnable extends OpenOfficeRestartRunnable {

	OpenOfficeStartRunnable(final OpenOfficeTask task) {
		super(task);
	}

	/**
	 * Only the start command runs; a service already running is not killed first.
	 */
	@Override
	public void run() {
		runCommand(isWindows() ? task.startCommandForWindows : task.startCommandForUnix);
	}
}
