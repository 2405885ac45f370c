// Stands in for moxieapps' uploader (org.moxieapps.gwt.uploader) by handing on to the wisepersist fork (org.wisepersist:gwt-uploader).
package org.moxieapps.gwt.uploader.client;

import org.moxieapps.gwt.uploader.client.events.FileDialogCompleteEvent;
import org.moxieapps.gwt.uploader.client.events.FileDialogCompleteHandler;
import org.moxieapps.gwt.uploader.client.events.FileQueueErrorEvent;
import org.moxieapps.gwt.uploader.client.events.FileQueueErrorHandler;
import org.moxieapps.gwt.uploader.client.events.FileQueuedEvent;
import org.moxieapps.gwt.uploader.client.events.FileQueuedHandler;
import org.moxieapps.gwt.uploader.client.events.UploadCompleteEvent;
import org.moxieapps.gwt.uploader.client.events.UploadCompleteHandler;
import org.moxieapps.gwt.uploader.client.events.UploadErrorEvent;
import org.moxieapps.gwt.uploader.client.events.UploadErrorHandler;
import org.moxieapps.gwt.uploader.client.events.UploadSuccessEvent;
import org.moxieapps.gwt.uploader.client.events.UploadSuccessHandler;

/**
 * The uploader widget of the fork, taking the handlers under moxieapps' names.
 */
public class Uploader extends org.wisepersist.gwt.uploader.client.Uploader {

	public Uploader setFileQueuedHandler(final FileQueuedHandler handler) {
		setFileQueuedHandler(new org.wisepersist.gwt.uploader.client.events.FileQueuedHandler() {

			@Override
			public boolean onFileQueued(final org.wisepersist.gwt.uploader.client.events.FileQueuedEvent event) {
				return handler.onFileQueued(new FileQueuedEvent(event));
			}
		});
		return this;
	}

	public Uploader setFileQueueErrorHandler(final FileQueueErrorHandler handler) {
		setFileQueueErrorHandler(new org.wisepersist.gwt.uploader.client.events.FileQueueErrorHandler() {

			@Override
			public boolean onFileQueueError(final org.wisepersist.gwt.uploader.client.events.FileQueueErrorEvent event) {
				return handler.onFileQueueError(new FileQueueErrorEvent(event));
			}
		});
		return this;
	}

	public Uploader setFileDialogCompleteHandler(final FileDialogCompleteHandler handler) {
		setFileDialogCompleteHandler(new org.wisepersist.gwt.uploader.client.events.FileDialogCompleteHandler() {

			@Override
			public boolean onFileDialogComplete(final org.wisepersist.gwt.uploader.client.events.FileDialogCompleteEvent event) {
				return handler.onFileDialogComplete(new FileDialogCompleteEvent(event));
			}
		});
		return this;
	}

	public Uploader setUploadCompleteHandler(final UploadCompleteHandler handler) {
		setUploadCompleteHandler(new org.wisepersist.gwt.uploader.client.events.UploadCompleteHandler() {

			@Override
			public boolean onUploadComplete(final org.wisepersist.gwt.uploader.client.events.UploadCompleteEvent event) {
				return handler.onUploadComplete(new UploadCompleteEvent(event));
			}
		});
		return this;
	}

	public Uploader setUploadErrorHandler(final UploadErrorHandler handler) {
		setUploadErrorHandler(new org.wisepersist.gwt.uploader.client.events.UploadErrorHandler() {

			@Override
			public boolean onUploadError(final org.wisepersist.gwt.uploader.client.events.UploadErrorEvent event) {
				return handler.onUploadError(new UploadErrorEvent(event));
			}
		});
		return this;
	}

	public Uploader setUploadSuccessHandler(final UploadSuccessHandler handler) {
		setUploadSuccessHandler(new org.wisepersist.gwt.uploader.client.events.UploadSuccessHandler() {

			@Override
			public boolean onUploadSuccess(final org.wisepersist.gwt.uploader.client.events.UploadSuccessEvent event) {
				return handler.onUploadSuccess(new UploadSuccessEvent(event));
			}
		});
		return this;
	}
}
