package com.telrinex.gxt.admin.client.presenter.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.SaveFormatExtractionValuesEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionDateConversionChildView;
import com.telrinex.gxt.core.shared.dto.FormatDateRulesDTO;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * This Class for FormatExtractionDateConversionChildPresenter has methods for handling various events related to FormatExtractionDateConversionChildPresenter.
 * 
 * 
 */
public class FormatExtractionDateConversionChildPresenter extends BatchClassInlinePresenter<FormatExtractionDateConversionChildView> {

	/**
	 * CustomEventBinder interface is implemented to bind Events and corresponding Event handler.
	 */
	interface CustomEventBinder extends EventBinder<FormatExtractionDateConversionChildPresenter> {

	}

	/**
	 * Event binder for this presenter.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Parameterized Constructor of Class.
	 * 
	 * @param margs BatchClassManagementController
	 * @param view FormatExtractionDateConversionChildView parameter for the presenter.
	 */

	public FormatExtractionDateConversionChildPresenter(final BatchClassManagementController margs,
			FormatExtractionDateConversionChildView view) {
		super(margs, view);
	}

	@Override
	public void bind() {

		// Not implemented
	}

	/*
	 *  Injects the events into this presenter
	 */
	@Override
	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Sets the values in the index field.
	 */
	public void saveValuesInIndexField() {
		// The batch class is flagged dirty before the DTO is touched, on every call.
		controller.setBatchClassDirtyFlag(true);
		FormatExtractionDTO formatExtractionDTO = controller.getFormatExtractionDTO();
		// If the controller holds no DTO yet, a new one is created and marked new.
		if (null == formatExtractionDTO) {
			formatExtractionDTO = new FormatExtractionDTO();
			formatExtractionDTO.setNew(true);
		}
		// The controller's date rule list becomes the DTO's list. When the controller has none, an
		// empty list is stored, so the DTO never receives null here.
		List<FormatDateRulesDTO> dateRulesList = controller.getDateRulesList();
		if(null == dateRulesList){
			dateRulesList = new ArrayList<FormatDateRulesDTO>();
		}
		formatExtractionDTO.setFormatDateRulesDTOList(dateRulesList);
		controller.setFormatExtractionDTO(formatExtractionDTO);
		// This fires only after the DTO is stored on the controller, so handlers see the updated
		// rules.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new SaveFormatExtractionValuesEvent());
	}

	/**
	 * @return the supported date formats.
	 */
	public List<String> getSupportedDateFormats() {
		return controller.getSupportedDateFormats();
	}
}
