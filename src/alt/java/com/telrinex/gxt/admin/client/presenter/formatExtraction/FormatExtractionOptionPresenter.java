/*
 * Keeps the format extraction options panel in step with the controller's shared
 * FormatExtractionDTO. A reset event clears the view and wipes the DTO, and clicks on formatting
 * options are recorded as an ordered list for each field type. These lists live in the
 * controller's map under a key built from the document type name, an underscore and the field type
 * name. They therefore outlive this presenter as long as the controller keeps the map. Every
 * change to the DTO, the order lists or the dirty flag goes through the controller.
 */
package com.telrinex.gxt.admin.client.presenter.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.ResetFormatOperationsEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionOptionsView;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormattingOptions;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.FormatDateRulesDTO;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.telrinex.gxt.core.shared.dto.FormatReplaceRulesDTO;
import com.telrinex.gxt.core.shared.dto.SupportedCurrencyDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FormatExtractionOptionPresenter extends BatchClassInlinePresenter<FormatExtractionOptionsView> {

	interface CustomEventBinder extends EventBinder<FormatExtractionOptionPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.<CustomEventBinder> create(CustomEventBinder.class);
	
	/**
	 * Separator in order-map keys: document type Invoice and field type Total give the key
	 * Invoice_Total.
	 */
	private static final String UNDERSCORE_SYMBLOL = "_";
	
	public FormatExtractionOptionPresenter(BatchClassManagementController controller, FormatExtractionOptionsView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}
	

	/**
	 * An handler method for event {@link ResetFormatOperationsEvent}
	 * 
	 * @param event {@link ResetFormatOperationsEvent}
	 */
	@SuppressWarnings("unused")
	@EventHandler
	public void handleResetViewOperation(final ResetFormatOperationsEvent event) {
		// With a DTO, the reset also marks the batch class dirty and flags the DTO deleted, so the
		// wiped settings are kept as a removal. Without a DTO, only the view is reset, using
		// clearSelections instead of unselectAllCheckBox, and the dirty flag is left as it was.
		FormatExtractionDTO formatExtractionDTO = controller.getFormatExtractionDTO();
		if (null != formatExtractionDTO) {
			view.enableAllCheckBox();
			view.unselectAllCheckBox();
			view.clearAllViews();
			setBatchClassDirty(true);
			SupportedCurrencyDTO oldCurrency = formatExtractionDTO.getOldcurrency();
			SupportedCurrencyDTO newCurrency = formatExtractionDTO.getNewcurrency();
			// Currencies are cleared only as a pair. If just one of them is set, both stay
			// unchanged.
			if (null != oldCurrency && null != newCurrency) {
				formatExtractionDTO.setOldcurrency(null);
				formatExtractionDTO.setNewcurrency(null);
			}
			clearAllValuesFromDTO(formatExtractionDTO);
			formatExtractionDTO.setDeleted(true);
		} else {
			view.enableAllCheckBox();
			view.clearSelections();
			view.clearAllViews();
		}

	}

	/**
	 * This method takes a {@link FormatExtractionDTO} and resets all its values and marks its replace and date rules as deleted.
	 * 
	 * @param formatExtractionDTO {@link FormatExtractionDTO}
	 */
	private void clearAllValuesFromDTO(FormatExtractionDTO formatExtractionDTO) {
		// Numeric settings go back to 0 and text settings to null. Rules are not removed from
		// their lists but flagged deleted, so both lists keep their sizes.
		formatExtractionDTO.setChangeToLowerCase(false);
		formatExtractionDTO.setChangeToUpperCase(false);
		formatExtractionDTO.setExchangeRates(0);
		formatExtractionDTO.setRegexPattern(null);
		formatExtractionDTO.setNameGroup(null);
		formatExtractionDTO.setSubstringFromIndex(0);
		formatExtractionDTO.setPrefix(null);
		formatExtractionDTO.setSuffix(null);
		formatExtractionDTO.setSubstringTillIndex(0);
		List<FormatReplaceRulesDTO> replaceRules = formatExtractionDTO.getFormatReplaceRulesDTOList();
		if (!CollectionUtil.isEmpty(replaceRules)) {
			for (FormatReplaceRulesDTO replaceRule : replaceRules) {
				if (null != formatExtractionDTO) {
					replaceRule.setDeleted(true);
				}
			}
		}
		List<FormatDateRulesDTO> dateRules = formatExtractionDTO.getFormatDateRulesDTOList();
		if (!CollectionUtil.isEmpty(dateRules)) {
			for (FormatDateRulesDTO dateRule : dateRules) {
				dateRule.setDeleted(true);
			}
		}
	}

	/**
	 * Passes the flag to the controller's batch class dirty flag instead of keeping it in this
	 * presenter.
	 */
	@Override
	public void setBatchClassDirty(boolean flag) {
		controller.setBatchClassDirtyFlag(flag);
	}

	/**
	 * Getter for {@link FormatExtractionDTO}.
	 */
	public FormatExtractionDTO getFormatExtractionDTO() {
		return controller.getFormatExtractionDTO();
	}

	/**
	 * Returns the live list from the controller's map for the selected field type, creating and
	 * storing an empty list on first use, so adding to the result changes the stored order.
	 * Returns null when no field type is selected.
	 */
	public List<FormattingOptions> getDisplayOrder() {
		FieldTypeDTO field = controller.getSelectedFieldType();
		List<FormattingOptions> options = null;
		if (null != field) {
			Map<String, List<FormattingOptions>> map = controller.getFormatOptionForIF();
			String ftName = field.getName();
			String docTypeName = field.getDocTypeDTO().getName();
			String key = docTypeName + UNDERSCORE_SYMBLOL + ftName;

			if (null == map.get(key)) {
				options = new ArrayList<FormattingOptions>();
				map.put(key, options);
			} else {
				options = map.get(key);
			}
		}
		return options;
	}

	/**
	 * Appends the clicked formatting option to the order of the selected field type.
	 * 
	 * @param clickedFormattingOptions {@link FormattingOptions}
	 */
	public void addChildOrder(FormattingOptions clickedFormattingOptions) {
		// Options are appended in click order, and clicking the same option twice adds a second
		// entry. Nothing is recorded when no field type is selected.
		List<FormattingOptions> options = getFormattingOptionsList();
		if (null != options) {
			options.add(clickedFormattingOptions);
		}

	}

	/**
	 * Returns the formatting options stored for the selected field type, or a new empty list if none are stored.
	 *
	 * @return the formatting options, or null if no field type is selected
	 */
	private List<FormattingOptions> getFormattingOptionsList() {
		// Uses the same key as getDisplayOrder. A missing entry yields a new list that is put
		// in the map.
		FieldTypeDTO field = controller.getSelectedFieldType();
		List<FormattingOptions> options = null;
		String key = null;
		if (null != field) {
			Map<String, List<FormattingOptions>> map = controller.getFormatOptionForIF();
			String ftName = field.getName();
			String docTypeName = field.getDocTypeDTO().getName();
			key = docTypeName + UNDERSCORE_SYMBLOL + ftName;

			if (null == map.get(key)) {
				options = new ArrayList<FormattingOptions>();
				map.put(key, options);
			} else {
				options = map.get(key);
			}
		}
		return options;
	}

	/**
	 * RemoveChildFromOrder
	 * 
	 * @param clickedFormattingOption FormattingOption
	 */
	public void removeChildFromOrder(FormattingOptions clickedFormattingOption) {
		// List.remove drops only the first equal entry, so an option added twice is still listed
		// once. An option that is not in the list leaves it unchanged.
		List<FormattingOptions> options = getFormattingOptionsList();
		if (null != options) {
			options.remove(clickedFormattingOption);
		}
	}
	
	 public boolean isGlobal()
	  {
	    // Same rule as the menu presenter: a global document type inside a non-global batch.
	    return controller.getFormatExtractionPresenter().isGlobal() && !controller.isBatchGlobal();  
	  }	
}
