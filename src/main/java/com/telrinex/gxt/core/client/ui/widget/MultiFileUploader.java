package com.telrinex.gxt.core.client.ui.widget;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.google.gwt.core.client.JsArray;
import com.google.gwt.event.dom.client.DragOverEvent;
import com.google.gwt.event.dom.client.DragOverHandler;
import com.google.gwt.event.dom.client.DropEvent;
import com.google.gwt.event.dom.client.DropHandler;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusPanel;

import java.util.Map;

import org.moxieapps.gwt.uploader.client.Uploader;
import org.moxieapps.gwt.uploader.client.events.FileDialogCompleteHandler;
import org.moxieapps.gwt.uploader.client.events.FileQueueErrorEvent;
import org.moxieapps.gwt.uploader.client.events.FileQueueErrorHandler;
import org.moxieapps.gwt.uploader.client.events.FileQueuedHandler;
import org.moxieapps.gwt.uploader.client.events.UploadCompleteHandler;
import org.moxieapps.gwt.uploader.client.events.UploadErrorHandler;
import org.moxieapps.gwt.uploader.client.events.UploadSuccessHandler;

/**
 * Upload button of the screens: files chosen with it (or, when enabled, dropped on it) are queued and sent to the upload address
 * with the post parameters; the handlers added are told of each step.
 */
public class MultiFileUploader extends Composite {

	/**
	 * The uploader.
	 */
	private final Uploader uploader = new Uploader();

	/**
	 * Receives dropped files.
	 */
	private final FocusPanel dropPanel = new FocusPanel();

	/**
	 * Whether files may be dropped on the button.
	 */
	private boolean enableDragDrop;

	/**
	 * Whether a message is shown for files that cannot be queued (for example empty or corrupt files).
	 */
	private boolean showCorruptFilesErrorMessage;

	/**
	 * Handler of files that cannot be queued, added by the screen.
	 */
	private FileQueueErrorHandler fileQueueErrorHandler;

	/**
	 * Creates the upload button.
	 */
	public MultiFileUploader() {
		// the uploader's button shows only its text: without one it has no height and cannot be clicked.
		uploader.setButtonText("<button type=\"button\">" + LocaleDictionary.getConstantValue("browse")
				+ "</button>");
		// The uploader sits inside the drop panel so that drag events over the button reach the
		// panel's handlers. The panel, not the uploader, becomes this composite's widget.
		dropPanel.setWidget(uploader);
		dropPanel.addStyleName("multiFileUploader");
		dropPanel.addDragOverHandler(new DragOverHandler() {

			@Override
			public void onDragOver(final DragOverEvent event) {
				// Browsers fire a drop on an element only when the default of dragover was
				// prevented. Leaving it alone while drag and drop is off means no file is accepted
				// here.
				if (enableDragDrop) {
					event.preventDefault();
				}
			}
		});
		dropPanel.addDropHandler(new DropHandler() {

			@Override
			public void onDrop(final DropEvent event) {
				if (enableDragDrop) {
					// Preventing the default stops the browser from opening the dropped file
					// itself. Stopping propagation keeps enclosing panels from handling the same
					// drop.
					event.preventDefault();
					event.stopPropagation();
					uploader.addFilesToQueue(getDroppedFiles(event.getNativeEvent()));
				}
			}
		});
		uploader.setFileQueueErrorHandler(new FileQueueErrorHandler() {

			@Override
			public boolean onFileQueueError(final FileQueueErrorEvent event) {
				// The message, when enabled, is shown before the screen's handler is told.
				if (showCorruptFilesErrorMessage) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("file_could_not_be_queued", event.getFile().getName(), event.getMessage()),
							DialogIcon.ERROR);
				}
				// With no screen handler the result is true. Otherwise it is whatever the screen
				// handler returns.
				return null == fileQueueErrorHandler || fileQueueErrorHandler.onFileQueueError(event);
			}
		});
		initWidget(dropPanel);
	}

	/**
	 * This reads the FileList held by the dataTransfer of the native drop event.
	 */
	private static native JsArray<?> getDroppedFiles(com.google.gwt.dom.client.NativeEvent event) /*-{
		return event.dataTransfer.files;
	}-*/;

	/**
	 * @return the uploader (for its button settings).
	 */
	public Uploader getUploader() {
		return uploader;
	}

	/**
	 * @param uploadURL address the files are sent to.
	 */
	public void setUploadURL(final String uploadURL) {
		uploader.setUploadURL(uploadURL);
	}

	/**
	 * @param params parameters sent with each file.
	 */
	public void setPostBodyParams(final Map<String, String> params) {
		final JSONObject postParams = new JSONObject();
		if (null != params) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Null values are sent as empty strings. A null map sets an empty parameter
				// object.
				postParams.put(entry.getKey(), new JSONString(null == entry.getValue() ? "" : entry.getValue()));
			}
		}
		uploader.setPostParams(postParams);
	}

	/**
	 * Starts sending the queued files.
	 */
	public void startUpload() {
		uploader.startUpload();
	}

	/**
	 * @param fileId id of the file removed from the queue.
	 * @param triggerErrorEvent true to tell the error handler.
	 */
	public void cancelUpload(final String fileId, final boolean triggerErrorEvent) {
		uploader.cancelUpload(fileId, triggerErrorEvent);
	}

	/**
	 * @return the number of files being sent.
	 */
	public int getUploadsInProgress() {
		// This is 0 while the uploader has no stats.
		return null == uploader.getStats() ? 0 : uploader.getStats().getUploadsInProgress();
	}

	/**
	 * @param enabled true to let the user choose files.
	 */
	public void setEnabled(final boolean enabled) {
		// Only the button is disabled. Dropped files still queue while enableDragDrop is true.
		uploader.setButtonDisabled(!enabled);
	}

	/**
	 * @param enableDragDrop true to accept files dropped on the button.
	 */
	public void setEnableDragDrop(final boolean enableDragDrop) {
		this.enableDragDrop = enableDragDrop;
	}

	/**
	 * @param showCorruptFilesErrorMessage true to show a message for files that cannot be queued.
	 */
	public void setShowCorruptFilesErrorMessage(final boolean showCorruptFilesErrorMessage) {
		this.showCorruptFilesErrorMessage = showCorruptFilesErrorMessage;
	}

	/**
	 * @param uploaderID DOM id of the uploader.
	 */
	public void setUploaderID(final String uploaderID) {
		uploader.getElement().setId(uploaderID);
	}

	/**
	 * @param handler told when a file is queued.
	 */
	public void addFileQueuedHandler(final FileQueuedHandler handler) {
		uploader.setFileQueuedHandler(handler);
	}

	/**
	 * @param handler told when a file cannot be queued.
	 */
	public void addFileQueuedErrorHandler(final FileQueueErrorHandler handler) {
		// The handler is kept here and not set on the uploader, because the uploader's own error
		// handler above must show the message first. A later call replaces the earlier handler,
		// and null removes it.
		this.fileQueueErrorHandler = handler;
	}

	/**
	 * @param handler told when the file dialog is closed.
	 */
	public void addFileDialogCompleteHandler(final FileDialogCompleteHandler handler) {
		uploader.setFileDialogCompleteHandler(handler);
	}

	/**
	 * @param handler told when a file was sent.
	 */
	public void addUploadSuccessHandler(final UploadSuccessHandler handler) {
		uploader.setUploadSuccessHandler(handler);
	}

	/**
	 * @param handler told when sending a file failed.
	 */
	public void addUploadErrorHandler(final UploadErrorHandler handler) {
		uploader.setUploadErrorHandler(handler);
	}

	/**
	 * @param handler told when sending a file ended.
	 */
	public void addUploadCompleteHandler(final UploadCompleteHandler handler) {
		uploader.setUploadCompleteHandler(handler);
	}
}
