package com.telrinex.dcma.util;

/**
 * Tells the operating system the application runs on.
 */
public final class OSUtil {

	/**
	 * Name of the operating system, in lower case.
	 */
	private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase();

	private OSUtil() {
	}

	/**
	 * @return boolean true on Windows
	 */
	public static boolean isWindows() {
		return OS_NAME.contains("win");
	}

	/**
	 * @return boolean true on Unix, Linux and macOS
	 */
	public static boolean isUnix() {
		// Matched on parts of the lower-cased name, so "Linux" matches "nux" and "Mac OS X"
		// matches "mac".
		return OS_NAME.contains("nix") || OS_NAME.contains("nux") || OS_NAME.contains("aix") || OS_NAME.contains("mac")
				|| OS_NAME.contains("sunos");
	}
}
