// Stands in for moxieapps' uploader (org.moxieapps.gwt.uploader) by handing on to the wisepersist fork (org.wisepersist:gwt-uploader).
package org.moxieapps.gwt.uploader.client.events;

import org.moxieapps.gwt.uploader.client.File;

public class FileQueuedEvent {

	private final org.wisepersist.gwt.uploader.client.events.FileQueuedEvent event;

	public FileQueuedEvent(final org.wisepersist.gwt.uploader.client.events.FileQueuedEvent event) {
		this.event = event;
	}

	public File getFile() {
		return new File(event.getFile());
	}
}
