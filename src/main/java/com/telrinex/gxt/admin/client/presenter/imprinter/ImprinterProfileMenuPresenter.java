package com.telrinex.gxt.admin.client.presenter.imprinter;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.imprinter.ImprinterProfileMenuView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

/**
 * Menu presenter for the imprinter profile. It has no state and does nothing on bind.
 */
public class ImprinterProfileMenuPresenter extends BatchClassInlinePresenter<ImprinterProfileMenuView> {

	/**
	 * Using the GWT.create method we create an instance of this. We define the event binder and its corresponding methods will be
	 * responsible to handle the passed events.
	 */
	private static final CustomEventBinder eventBinder = GWT.<CustomEventBinder> create(CustomEventBinder.class);

	public ImprinterProfileMenuPresenter(BatchClassManagementController controller, ImprinterProfileMenuView view) {
		super(controller, view);
	}

	@Override
	public void bind() {

	}

	@Override
	public void injectEvents(EventBus eventBus) {
		// Registers this presenter's @EventHandler methods on the given bus through the
		// GWT-generated binder.
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Define the binder of this class. The type of event and its corresponding handler is defined using annotations.
	 */
	interface CustomEventBinder extends EventBinder<ImprinterProfileMenuPresenter> {
	}

}
