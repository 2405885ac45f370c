package com.telrinex.gxt.foldermanager.client.presenter;

import com.telrinex.gxt.foldermanager.client.controller.FolderManagementController;
import com.telrinex.gxt.foldermanager.client.event.FileLoadedEvent;
import com.telrinex.gxt.foldermanager.client.view.FolderManagementEditorTextView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

/**
 * FolderManagementEditorTextPresenter performs the set text on sucessful file load event.
 */
public class FolderManagementEditorTextPresenter extends FolderManagementBasePresenter<FolderManagementEditorTextView> {

	interface CustomEventBinder extends EventBinder<FolderManagementEditorTextPresenter> {
	}

	/**
	 * GWT.create supplies the binder implementation through deferred binding.
	 */
	private static final CustomEventBinder EVENT_BINDER = GWT.create(CustomEventBinder.class);
	
	public FolderManagementEditorTextPresenter(final FolderManagementController controller, final FolderManagementEditorTextView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	@Override
	public void injectEvents(EventBus eventBus) {
		EVENT_BINDER.bindEventHandlers(this, eventBus);
	}
	
	/**
	 * On successful file load event will handle to set the text in text editor
	 * @param event {@link FileLoadedEvent}
	 */
	@EventHandler
	public void onFileOpened(FileLoadedEvent event) {
		// The event's file path is not used. The text comes from the controller's editor wrapper,
		// which must already be set when this event fires.
		initTextView();
	}
	
	/**
	 * set the text data in the folder management text editor view.
	 */
	public void initTextView() {
		// The whole editor wrapper is handed to the view to fill the text area.
		view.initializeTextView(controller.getEditorWrapper());
	}
	
	/**
	 * Resize the folder management editor text view
	 */
	public void resizeEditorText() {
		// The size is applied by the folder management view, not by this presenter's own view.
		controller.getFolderManagementView().setEditorTextViewSize();
	}

	/**
	 * set the save button enabled. 
	 * @param enabled boolean
	 */
	public void setSaveEnabled(final boolean enabled) {
		// The save button and the controller's dirty flag move together. Enabling save marks the
		// text dirty, and disabling it clears the flag.
		controller.getFolderManagementView().getFolderManagementEditorOptionsView().setSaveEnabled(enabled);
		controller.setEditorTextDirty(enabled);
	}
}
