package com.telrinex.gxt.admin.client.presenter.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.SaveFormatExtractionValuesEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionChangeCaseView;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

/**
 * This Class for FormatExtractionChangeCasePresenter has methods for handling various events related to FormatExtractionChangeCasePresenter.
 * 
 * 
 */
public class FormatExtractionChangeCasePresenter extends BatchClassInlinePresenter<FormatExtractionChangeCaseView> {

	/**
	 * CustomEventBinder interface is implemented to bind Events and corresponding Event handler.
	 */
	interface CustomEventBinder extends EventBinder<FormatExtractionChangeCasePresenter> {}

	/**
	 * Event binder for this presenter.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Parameterized Constructor of Class.
	 * 
	 * @param margs BatchClassManagementController
	 * @param view parameter for the presenter.
	 */
	public FormatExtractionChangeCasePresenter(final BatchClassManagementController margs, final FormatExtractionChangeCaseView view) {
		super(margs, view);
	}

	@Override
	public void bind() {
	}

	/**
	 * Method to inject various Events in Event Bus.
	 * 
	 * @param eventBus Event Bus
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Method to save value in the DTO.
	 */
	public void saveValuesInDTO(boolean changeToUpperCase, boolean changeToLowerCase) {
		// The batch class is flagged dirty on every call, even when neither flag actually changed.
		controller.setBatchClassDirtyFlag(true);
		FormatExtractionDTO formatExtractionDTO = controller.getFormatExtractionDTO();
		
		// If the controller holds no DTO yet, a fresh one is created and marked new. It becomes
		// the controller's DTO further down.
		if(null == formatExtractionDTO){
			formatExtractionDTO = new FormatExtractionDTO();
			formatExtractionDTO.setNew(true);
		}
		// Both flags are written exactly as passed. Nothing here stops both from being true at
		// once.
		formatExtractionDTO.setChangeToLowerCase(changeToLowerCase);
		formatExtractionDTO.setChangeToUpperCase(changeToUpperCase);
		
		controller.setFormatExtractionDTO(formatExtractionDTO);
		// This fires only after the DTO is stored on the controller, so handlers that read it back
		// see the new flags.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new SaveFormatExtractionValuesEvent());
	}
}
