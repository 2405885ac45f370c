package com.telrinex.gxt.admin.client.presenter.machineLearningDictionaries;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.DeleteDictionaryEvent;
import com.telrinex.gxt.admin.client.event.ExportSelectedDictionaryEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.machineLearningDictionaries.MachineLearningDictionaryMenuView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

/**
 * Inline presenter for the dictionary menu. Its actions only fire events, and the work is done by
 * whatever handles them.
 */
public class MachineLearningDictionaryMenuPresenter extends BatchClassInlinePresenter<MachineLearningDictionaryMenuView> {

	/**
	 * eventBinder {@link CustomEventBinder} object.
	 */
	private static final CustomEventBinder eventBinder = GWT.<CustomEventBinder> create(CustomEventBinder.class);

	interface CustomEventBinder extends EventBinder<MachineLearningDictionaryMenuPresenter> {
	}

	/**
	 * MachineLearningDictionaryMenuPresenter - Constructor used to initialize controller and view.
	 * @param controller {@link BatchClassManagementController}
	 * @param view {@link MachineLearningDictionaryMenuView}
	 */
	public MachineLearningDictionaryMenuPresenter(final BatchClassManagementController controller,
			final MachineLearningDictionaryMenuView view) {
		super(controller, view);
	}

	/**
	 * bind
	 */
	@Override
	public void bind() {
		// Method redefined with empty body
	}

	/**
	 * injectEvents
	 * @param eventBus the event bus the handlers are bound to
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * deleteDictionary : Fires an event to delete the selected dictionary
	 */
	public void deleteDictionary() {
		// Fired on the controller's event bus instance.
		controller.getEventBus().fireEvent(new DeleteDictionaryEvent());
	}

	/**
	 * exportDictionary : Fires an event to export the selected dictionary
	 */
	public void exportDictionary() {
		// Fired on the static BatchClassManagementEventBus rather than on controller.getEventBus()
		// as delete is. Export handlers must be registered on that bus to receive it.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ExportSelectedDictionaryEvent());
	}
}
