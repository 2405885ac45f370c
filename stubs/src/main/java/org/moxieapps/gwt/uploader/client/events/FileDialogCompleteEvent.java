// Stands in for moxieapps' uploader (org.moxieapps.gwt.uploader) by handing on to the wisepersist fork (org.wisepersist:gwt-uploader).
package org.moxieapps.gwt.uploader.client.events;

public class FileDialogCompleteEvent {

	private final org.wisepersist.gwt.uploader.client.events.FileDialogCompleteEvent event;

	public FileDialogCompleteEvent(final org.wisepersist.gwt.uploader.client.events.FileDialogCompleteEvent event) {
		this.event = event;
	}

	public int getNumberOfFilesSelected() {
		return event.getNumberOfFilesSelected();
	}

	public int getTotalFilesInQueue() {
		return event.getTotalFilesInQueue();
	}
}
