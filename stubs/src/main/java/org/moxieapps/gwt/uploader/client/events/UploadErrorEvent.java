// Stands in for moxieapps' uploader (org.moxieapps.gwt.uploader) by handing on to the wisepersist fork (org.wisepersist:gwt-uploader).
package org.moxieapps.gwt.uploader.client.events;

import org.moxieapps.gwt.uploader.client.File;

public class UploadErrorEvent {

	private final org.wisepersist.gwt.uploader.client.events.UploadErrorEvent event;

	public UploadErrorEvent(final org.wisepersist.gwt.uploader.client.events.UploadErrorEvent event) {
		this.event = event;
	}

	public File getFile() {
		return new File(event.getFile());
	}

	public String getMessage() {
		return event.getMessage();
	}

	public String getServerData() {
		return event.getServerData();
	}
}
