package com.telrinex.dcma.openoffice;

import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

/**
 * This class is used to start the open office service in a background thread.
 * 
 */
public class OpenOfficeTask {

	String homePath;

	String killCommandForWindows;
	String startCommandForWindows;
	String killCommandForUnix;
	String startCommandForUnix;

	protected final TelrinexLogger logger = TelrinexLoggerFactory.getLogger(getClass());
	
	/**
	 * Shared by every instance. It is static, public and not volatile, and nothing here writes it.
	 */
	public static boolean running;

	/**
	 * Method to start Open Office task thread.
	 */
	public void start() {
		// The runnable gets this instance rather than copies of the fields, so the new thread sees
		// whatever values the fields hold when it reads them.
		Thread t = new Thread(new OpenOfficeRestartRunnable(this));
		
		// Run at maximum priority.
		t.setPriority(Thread.MAX_PRIORITY);
		// Setter calls made before this line are visible to the new thread because Thread.start
		// orders them first; later calls have no such guarantee, since the fields are not
		// volatile.
		t.start();
	}

	/**
	 * Method to start open office service.
	 */
	public void startOpenOfficeService() {
		Thread dummyOO = new Thread(new OpenOfficeStartRunnable(this));
		
		// Run at maximum priority.
		dummyOO.setPriority(Thread.MAX_PRIORITY);
		// Each call starts another thread; no check stops repeat calls.
		dummyOO.start();
	}

	/**
	 * Method to set home path.
	 * 
	 * @param homePath
	 *            the home path
	 */
	public void setHomePath(String homePath) {
		this.homePath = homePath;
	}

	/**
	 * Method to set kill command for Windows.
	 * 
	 * @param killCommandForWindows
	 *            the kill command for Windows
	 */
	public void setKillCommandForWindows(String killCommandForWindows) {
		this.killCommandForWindows = killCommandForWindows;
	}

	/**
	 * Method to set start command for Windows.
	 * 
	 * @param startCommandForWindows
	 *            the start command for Windows
	 */
	public void setStartCommandForWindows(String startCommandForWindows) {
		this.startCommandForWindows = startCommandForWindows;
	}

	/**
	 * Method to set kill command for Unix.
	 * 
	 * @param killCommandForUnix
	 *            the kill command for Unix
	 */
	public void setKillCommandForUnix(String killCommandForUnix) {
		this.killCommandForUnix = killCommandForUnix;
	}

	/**
	 * Method to set start Command For Unix.
	 * 
	 * @param startCommandForUnix
	 *            the start command for Unix
	 */
	public void setStartCommandForUnix(String startCommandForUnix) {
		this.startCommandForUnix = startCommandForUnix;
	}
}
