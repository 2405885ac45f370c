/*
 * Writes the chosen source and target currency codes from the view into the controller's shared
 * FormatExtractionDTO, then fires a SaveFormatExtractionValuesEvent. bind fills the combo box
 * store before applying the view's default values. Currency ids are looked up by code in
 * configuredCurrencyMap, so setConfiguredCurrencyMap must be called before saveValuesInDTO runs.
 * When the view reports that its values were loaded from the DTO, saving does nothing.
 */
package com.telrinex.gxt.admin.client.presenter.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.SaveFormatExtractionValuesEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionCurrencyConversionView;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.telrinex.gxt.core.shared.dto.SupportedCurrencyDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

import java.util.Map;

public class FormatExtractionCurrencyConversionPresenter extends BatchClassInlinePresenter<FormatExtractionCurrencyConversionView> {

	interface CustomEventBinder extends EventBinder<FormatExtractionCurrencyConversionPresenter> {}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Map used for configured currency code and id mapping
	 */
	private Map<String, Integer> configuredCurrencyMap;

	/**
	 * This is the Constructor for FormatExtractionCurrencyConversionPresenter and allows to set particular view within it.
	 * 
	 * @param margs to set controller attribute
	 * @param view to set view atribute
	 */
	public FormatExtractionCurrencyConversionPresenter(final BatchClassManagementController margs,	final FormatExtractionCurrencyConversionView view) {
		super(margs, view);
	}

	@Override
	public void bind() {
		// The store is filled first, so the default values are applied to combo boxes that already
		// hold their entries.
		view.setComboBoxStore();
		view.setDefaultValues();
	}

	/*
	 *  Injects the events into this presenter
	 */
	@Override
	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	public FormatExtractionDTO getFormatExtractionDTO() {
		return controller.getFormatExtractionDTO();
	}

	/**
	 * used to set the new and old currency
	 */
	public void saveValuesInDTO() {
		FormatExtractionDTO formatExtractionDTO = controller.getFormatExtractionDTO();
		String newCurrencyCode = view.getNewCurrencyCode();
		String oldCurrencyCode = view.getOldCurrencyCode();
		// With values loaded from the DTO, neither a write nor an event happens, so filling the
		// view from saved data is not stored again.
		if (!view.isLoadedFromDTO()) {
			if (null == formatExtractionDTO) {
				formatExtractionDTO = new FormatExtractionDTO();
				formatExtractionDTO.setNew(true);
			}
			// Both codes must be non-empty to build the pair; if either is missing, the else
			// branch clears both currency fields on the controller's current DTO, if there is one.
			if (!StringUtil.isNullOrEmpty(newCurrencyCode) && !StringUtil.isNullOrEmpty(oldCurrencyCode)) {
				SupportedCurrencyDTO newCurrency = new SupportedCurrencyDTO();
				SupportedCurrencyDTO oldCurrency = new SupportedCurrencyDTO();
				newCurrency.setCurrencyCode(newCurrencyCode);
				// The id for each code comes from configuredCurrencyMap, so that map has to be set
				// before this point.
				newCurrency.setId(configuredCurrencyMap.get(newCurrencyCode));
				oldCurrency.setCurrencyCode(oldCurrencyCode);
				oldCurrency.setId(configuredCurrencyMap.get(oldCurrencyCode));
				formatExtractionDTO.setNewcurrency(newCurrency);
				formatExtractionDTO.setOldcurrency(oldCurrency);
			} else {
				clearValueFromDTO();
			}
			// The DTO is stored even when it is the same instance, so a newly created one becomes
			// the controller's shared DTO before listeners hear the save event.
			controller.setFormatExtractionDTO(formatExtractionDTO);
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new SaveFormatExtractionValuesEvent());
		}

	}

	public void setConfiguredCurrencyMap(Map<String, Integer> configuredCurrency) {
		configuredCurrencyMap = configuredCurrency;
	}

	public Map<String, Integer> getConfiguredCurrencyMap() {
		return configuredCurrencyMap;
	}

	/**
	 * used to clear values from DTO
	 */
	public void clearValueFromDTO() {
		// This works on the controller's DTO; when the controller holds none, there is nothing to
		// clear.
		FormatExtractionDTO formatExtractionDTO = controller.getFormatExtractionDTO();
		if (null != formatExtractionDTO) {
			formatExtractionDTO.setOldcurrency(null);
			formatExtractionDTO.setNewcurrency(null);
		}
	}
}
