/*
 * Reacts to bus events by enabling the menu view's test button and adding or removing its dirty
 * markers for date and regex rules. It also reports whether the selected field type is global for
 * editing here. bind does nothing, so the handlers only run after injectEvents binds them to a
 * bus. Each handler passes one boolean from its event to the view.
 */
package com.telrinex.gxt.admin.client.presenter.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.ChangeValidateRegexDirtyEvent;
import com.telrinex.gxt.admin.client.event.EnableDisableDirtyDateButtonCssEvent;
import com.telrinex.gxt.admin.client.event.FormatSampleInputValueChangeEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionMenuView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

public class FormatExtractionMenuPresenter extends BatchClassInlinePresenter<FormatExtractionMenuView> {

	interface CustomEventBinder extends EventBinder<FormatExtractionMenuPresenter> {	}

	private static final CustomEventBinder eventBinder = GWT.<CustomEventBinder> create(CustomEventBinder.class);

	public FormatExtractionMenuPresenter(BatchClassManagementController controller, FormatExtractionMenuView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * An handler method for event {@link FormatSampleInputValueChangeEvent}
	 * 
	 * @param event {@link FormatSampleInputValueChangeEvent}
	 */
	@EventHandler
	public void handleEnableTestButton(final FormatSampleInputValueChangeEvent event) {
		view.enableTestFormatButton(event.isEnabled());
	}

	/**
	 * Handler method for dirty validation css for date rules update.
	 *
	 * @param event the event to be handled.
	 */
	@EventHandler
	public void handleDirtyValidateDateButton(final EnableDisableDirtyDateButtonCssEvent event) {
		// A null event is ignored and the date marker keeps its current state. True adds the dirty
		// style and false removes it.
		if (null != event) {
			if (event.isDirty()) {
				view.addDirtyDateCss();
			} else {
				view.removeDirtyDateCss();
			}
		}
	}

	/**
	 * Method to handle change event for regex validation rules
	 * 
	 * @param event {@link ChangeValidateRegexDirtyEvent}
	 */
	@SuppressWarnings("unused")
	@EventHandler
	public void handleValidateRegexDirtyEvent(final ChangeValidateRegexDirtyEvent event) {
		// Same pattern as the date handler: null does nothing, true adds the regex dirty style and
		// false removes it.
		if (event != null) {
			if (event.isChangeValidateRegexDirty()) {
				view.addDirtyRegexCss();
			} else {
				view.removeDirtyRegexCss();
			}
		}
	}
	
	public boolean isGlobal()
	{
	  // True only when the selected field type's document type is global and the batch is not. For
	  // example, a global document type in a non-global batch gives true, and a global batch
	  // always gives false.
	  return controller.getFormatExtractionPresenter().isGlobal() && !controller.isBatchGlobal();  
	}

	
}
