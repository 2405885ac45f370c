// Stands in for moxieapps' uploader (org.moxieapps.gwt.uploader) by handing on to the wisepersist fork (org.wisepersist:gwt-uploader).
package org.moxieapps.gwt.uploader.client;

/**
 * A file of the upload queue; hands on to the fork's file.
 */
public class File {

	private final org.wisepersist.gwt.uploader.client.File file;

	/**
	 * Unlike the moxieapps File, a GWT JavaScript overlay that cannot be built with new, this one
	 * wraps the fork's file.
	 */
	public File(final org.wisepersist.gwt.uploader.client.File file) {
		this.file = file;
	}

	public String getId() {
		return file.getId();
	}

	public String getName() {
		return file.getName();
	}

	public long getSize() {
		return file.getSize();
	}
}
