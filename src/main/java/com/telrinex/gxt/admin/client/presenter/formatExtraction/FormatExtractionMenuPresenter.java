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

/**
 * This Class for FormatExtractionMenuPresenter has methods for handling various events related to FormatExtractionMenuPresenter.
 * 
 * 
 */
public class FormatExtractionMenuPresenter extends BatchClassInlinePresenter<FormatExtractionMenuView> {

	/**
	 * CustomEventBinder interface is implemented to bind Events and corresponding Event handler.
	 */
	interface CustomEventBinder extends EventBinder<FormatExtractionMenuPresenter> {}

	/**
	 * Event binder for this presenter.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Parameterized constructor of FormatExtractionMenuPresenter.
	 * 
	 * @param controller BatchClassManagementController
	 * @param view FormatExtractionMenuView view for the presenter.
	 */
	public FormatExtractionMenuPresenter(final BatchClassManagementController controller, final FormatExtractionMenuView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	/*
	 *  Injects the events into this presenter
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	@EventHandler
	public void handleEnableTestButton(final FormatSampleInputValueChangeEvent event) {
		// The test button's enabled state follows the event.
		view.enableTestFormatButton(event.isEnabled());
	}

	/**
	 * Marks dirty date button method.
	 * 
	 * @param event EnableDisableDirtyDateButtonCssEvent.
	 */
	@EventHandler
	public void handleDirtyValidateDateButton(final EnableDisableDirtyDateButtonCssEvent event) {
		// A null event is ignored. Dirty adds the date-button CSS and clean removes it.
		if (null != event) {
			if (event.isDirty()) {
				view.addDirtyDateCss();
			} else {
				view.removeDirtyDateCss();
			}
		}
	}

	/**
	 * Method to handle change validate regex dirty event.
	 * 
	 * @param event ChangeValidateRegexDirtyEvent.
	 */
	@EventHandler
	public void handleValidateRegexDirtyEvent(final ChangeValidateRegexDirtyEvent event) {
		// A null event is ignored. Dirty adds the regex CSS and clean removes it.
		if (event != null) {
			if (event.isChangeValidateRegexDirty()) {
				view.addDirtyRegexCss();
			} else {
				view.removeDirtyRegexCss();
			}
		}
	}

	/**
	 * @return true if the format extraction is global and the batch class is not global.
	 */
	public boolean isGlobal() {
		// True only when the format extraction presenter reports global and the batch class itself
		// is not global.
		return controller.getFormatExtractionPresenter().isGlobal() && !controller.isBatchGlobal();
	}
}
