package com.telrinex.dcma.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filter of files by the end of their names (an extension, with or without its dot, or any other ending such as
 * "_HOCR.xml"). The ends are compared without regard to case.
 */
public class CustomFileFilter implements FilenameFilter {

	/**
	 * True to accept folders too.
	 */
	private final boolean acceptDirectories;

	/**
	 * The ends of the names accepted.
	 */
	private final String[] extensions;

	/**
	 * @param acceptDirectories boolean true to accept folders whatever their names
	 * @param extensions {@link String}... the ends of the names accepted
	 */
	public CustomFileFilter(final boolean acceptDirectories, final String... extensions) {
		this.acceptDirectories = acceptDirectories;
		// Cloned so later changes to the caller's array do not change the filter; with no ends,
		// only folders can pass.
		this.extensions = null == extensions ? new String[0] : extensions.clone();
	}

	@Override
	public boolean accept(final File directory, final String name) {
		return accept(new File(directory, name));
	}

	/**
	 * @param file {@link File}
	 * @return boolean true when the file is accepted
	 */
	public boolean accept(final File file) {
		boolean accepted = false;
		// Folders follow the flag alone; their names are not checked.
		if (file.isDirectory()) {
			accepted = acceptDirectories;
		} else {
			final String name = file.getName().toLowerCase();
			for (final String extension : extensions) {
				// No dot is required: "tif" also accepts "motif". Null ends are skipped.
				if (null != extension && name.endsWith(extension.toLowerCase())) {
					accepted = true;
					break;
				}
			}
		}
		return accepted;
	}
}
