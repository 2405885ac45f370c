package com.telrinex.gxt.admin.client.presenter.kVPageProcess;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddDocumentTypeForKVPP;
import com.telrinex.gxt.admin.client.event.DeleteDocumentTypeForKVPP;
import com.telrinex.gxt.admin.client.event.ViewKVPPRulesForDocumentEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.kVPageProcess.KVPPClassificationMenuView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

/**
 * Base Batch Class Presenter for providing implementation for binding the UI
 * events with the handlers. It receive all events coming to view menu and
 * handles them in the presenter.
 * 
 */
public class KVPPClassificationMenuPresenter extends
		BatchClassInlinePresenter<KVPPClassificationMenuView> {

	/**
	 * Custom event binder for presenter class KVPPClassificationMenuPresenter.
	 */
	interface CustomEventBinder extends
			EventBinder<KVPPClassificationMenuPresenter> {
		/*
		 * Nothing to do here.
		 */
	}

	/**
	 * Custom Event binder object for event binder
	 */
	private static final CustomEventBinder eventBinder = GWT
			.create(CustomEventBinder.class);

	/**
	 * Constructor to initialize controller and view.
	 * 
	 * @param controller
	 *            the batch class management controller
	 * @param view
	 *            the kvpp classification menu view
	 */
	public KVPPClassificationMenuPresenter(
			final BatchClassManagementController controller,
			final KVPPClassificationMenuView view) {
		super(controller, view);
	}

	/*
	 * {@inheritDoc}
	 * 
	 * @see com.telrinex.gxt.core.client.BasePresenter#bind()
	 */
	@Override
	public void bind() {
		// Nothing to do here.

	}

	/**
	 * Binds this presenter's event handlers to the controller's event bus.
	 * 
	 * @param eventBus
	 *            EventBus
	 */
	public void injectEvents(EventBus eventBus) {
		// The eventBus argument is ignored; handlers bind to the controller's bus.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * Helper method to fire ViewKVPPRulesForDocumentEvent.
	 */
	public void editKVPPRulesForDocumentType() {
		// These events carry no data. The grid presenter's handlers read the selection from the
		// grid view themselves.
		controller.getEventBus().fireEvent(new ViewKVPPRulesForDocumentEvent());
	}

	/**
	 * Helper method to fire AddDocumentTypeForKVPP.
	 */
	public void addDocumentTypeForKVPP() {
		controller.getEventBus().fireEvent(new AddDocumentTypeForKVPP());
	}

	/**
	 * Helper method to fire the DeleteDocumentTypeForKVPP event.
	 */
	public void deleteDocumentTypeForKVPP() {
		controller.getEventBus().fireEvent(new DeleteDocumentTypeForKVPP());
	}

}
