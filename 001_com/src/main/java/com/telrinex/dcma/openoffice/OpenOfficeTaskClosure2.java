package com.telrinex.dcma.openoffice;

/**
 * Runs in the background thread of {@link OpenOfficeTask#startOpenOfficeService()}: starts the open office service with the task's
 * start command for this operating system.
 * 
 */
class OpenOfficeTaskClosure2 extends OpenOfficeTaskClosure {

	OpenOfficeTaskClosure2(final OpenOfficeTask task) {
		super(task);
	}

	@Override
	public void run() {
		runCommand(isWindows() ? task.startCommandForWindows : task.startCommandForUnix);
	}
}
