package com.telrinex.gxt.core.shared.util;

/**
 * File name helpers shared by the client (GWT-translatable) and the server.
 */
public final class FileUtil {

	private FileUtil() {
	}

	/**
	 * @param fileName {@link String}
	 * @return the extension after the last dot of the name (without the dot, in lower case), empty if there is none.
	 */
	public static String getFileExtension(final String fileName) {
		String extension = "";
		if (null != fileName) {
			final String name = StringUtil.getNameExcludingPath(fileName);
			final int index = name.lastIndexOf('.');
			// A trailing dot gives no extension; for example, "Scan.PDF" gives "pdf", "name."
			// gives "", and ".cfg" gives "cfg".
			if (index >= 0 && index < name.length() - 1) {
				extension = name.substring(index + 1).toLowerCase();
			}
		}
		return extension;
	}
}
