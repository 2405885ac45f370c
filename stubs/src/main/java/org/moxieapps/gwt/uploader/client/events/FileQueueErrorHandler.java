// Stands in for moxieapps' uploader (org.moxieapps.gwt.uploader) by handing on to the wisepersist fork (org.wisepersist:gwt-uploader).
package org.moxieapps.gwt.uploader.client.events;

public interface FileQueueErrorHandler {

	boolean onFileQueueError(FileQueueErrorEvent event);
}
