/*
 * Drives the formatting-options panel of a field's format extraction, reading and writing state
 * held by the shared BatchClassManagementController: the current FormatExtractionDTO, the selected
 * field type and a map of option lists keyed by document type and field name. A
 * ResetFormatOperationsEvent, routed here by the binder wired in injectEvents, clears the view.
 * When a DTO exists, the reset also wipes the DTO's values and flags the DTO and its rules
 * deleted. The view keeps the option order for the selected field through addChildOrder and
 * removeChildFromOrder, and reads it back with getDisplayOrder.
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

public class FormatExtractionOptionPresenter extends
		BatchClassInlinePresenter<FormatExtractionOptionsView> {

	interface CustomEventBinder extends
			EventBinder<FormatExtractionOptionPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT
			.create(CustomEventBinder.class);

	private static final String UNDERSCORE_SYMBLOL = "_";
	
	public FormatExtractionOptionPresenter(
			BatchClassManagementController batchClassController,
			FormatExtractionOptionsView view) {
		super(batchClassController, view);
	}

	@Override
	public void bind() {
	}

	@Override
	public void injectEvents(EventBus eventBus) {
		FormatExtractionOptionPresenter.eventBinder.bindEventHandlers(this,
				eventBus);
	}

	/**
	 * With a DTO present, the view is reset with unselectAllCheckBox and the batch class is marked
	 * dirty before the DTO is cleared. Without one, only the view is reset, using clearSelections
	 * instead, and the dirty flag is left alone.
	 */
	@EventHandler
	public void handleResetViewOperation(final ResetFormatOperationsEvent event) {
		final FormatExtractionDTO formatExtractionDTO = controller
				.getFormatExtractionDTO();
		if (null != formatExtractionDTO) {
			view.enableAllCheckBox();
			view.unselectAllCheckBox();
			view.clearAllViews();
			setBatchClassDirty(true);
			final SupportedCurrencyDTO oldcurrency = formatExtractionDTO
					.getOldcurrency();
			final SupportedCurrencyDTO newcurrency = formatExtractionDTO
					.getNewcurrency();
			// Currencies are cleared only as a pair; if just one of them is set, both stay as they
			// are.
			if (null != oldcurrency && null != newcurrency) {
				formatExtractionDTO.setOldcurrency(null);
				formatExtractionDTO.setNewcurrency(null);
			}

			clearAllValuesFromDTO(formatExtractionDTO);
			// The DTO stays attached to the field;
			// FormatExtractionParentPanelPresenter.setFormatExtractionDTO later sees the deleted
			// flag, puts null in the controller and nulls both rule lists.
			formatExtractionDTO.setDeleted(true);
		} else {
			view.enableAllCheckBox();
			view.clearSelections();
			view.clearAllViews();
		}

	}

	/**
	 * Resets the scalar options to false, zero or null but keeps the rule lists in place, flagging
	 * each replace and date rule deleted instead of removing it; null or empty lists are skipped.
	 */
	private void clearAllValuesFromDTO(
			final FormatExtractionDTO formatExtractionDTO) {
		formatExtractionDTO.setChangeToLowerCase(false);
		formatExtractionDTO.setChangeToUpperCase(false);
		formatExtractionDTO.setExchangeRates(0.0);
		formatExtractionDTO.setRegexPattern(null);
		formatExtractionDTO.setNameGroup(null);
		formatExtractionDTO.setSubstringFromIndex(0);
		formatExtractionDTO.setPrefix(null);
		formatExtractionDTO.setSuffix(null);
		formatExtractionDTO.setSubstringTillIndex(0);
		final List<FormatReplaceRulesDTO> replaceRules = formatExtractionDTO
				.getFormatReplaceRulesDTOList();
		if (!CollectionUtil.isEmpty(replaceRules)) {
			for (final FormatReplaceRulesDTO replaceRule : replaceRules) {
				if (null != formatExtractionDTO) {
					replaceRule.setDeleted(true);
				}
			}
		}
		final List<FormatDateRulesDTO> dateRules = formatExtractionDTO
				.getFormatDateRulesDTOList();
		if (!CollectionUtil.isEmpty(dateRules)) {
			for (final FormatDateRulesDTO dateRule : dateRules) {
				dateRule.setDeleted(true);
			}
		}
	}

	@Override
	public void setBatchClassDirty(final boolean dirty) {
		controller
				.setBatchClassDirtyFlag(dirty);
	}

	public FormatExtractionDTO getFormatExtractionDTO() {
		return controller.getFormatExtractionDTO();
	}

	/**
	 * Returns the list stored in the controller map for the selected field, creating and storing
	 * an empty one on first use so later additions land in that same map entry; returns null when
	 * no field type is selected. The selected field type must carry a document type, since its
	 * name is read directly.
	 */
	public List<FormattingOptions> getDisplayOrder() {
		final FieldTypeDTO selectedFieldType = controller
				.getSelectedFieldType();
		List<FormattingOptions> formattingOptions = null;
		if (null != selectedFieldType) {
			final Map<String, List<FormattingOptions>> formatOptionForIF = controller
					.getFormatOptionForIF();
			final String fieldTypeName = selectedFieldType.getName();
			final String docTypeName = selectedFieldType.getDocTypeDTO()
					.getName();
			// For document type Invoice and field Total the key is Invoice_Total.
			final String key = docTypeName + UNDERSCORE_SYMBLOL + fieldTypeName;
			if (null == formatOptionForIF.get(key)) {
				formattingOptions = new ArrayList<FormattingOptions>();
				formatOptionForIF.put(key, formattingOptions);
			} else {
				formattingOptions = formatOptionForIF.get(key);
			}
		}
		return formattingOptions;
	}

	/**
	 * Appends to the selected field's option list; the same option can be added twice, and nothing
	 * happens when no field type is selected.
	 */
	public void addChildOrder(final FormattingOptions formattingOption) {
		final List<FormattingOptions> formattingOptions = getFormattingOptionsList();
		if (null != formattingOptions) {
			formattingOptions.add(formattingOption);
		}
	}

	/**
	 * Uses the same key as getDisplayOrder. For a missing key a new list is returned and put into
	 * the map. Returns null when no field type is selected.
	 */
	private List<FormattingOptions> getFormattingOptionsList() {
		final FieldTypeDTO selectedFieldType = controller
				.getSelectedFieldType();
		List<FormattingOptions> formattingOptions = null;
		String key = null;
		if (null != selectedFieldType) {
			final Map<String, List<FormattingOptions>> formatOptionForIF = controller
					.getFormatOptionForIF();
			final String fieldTypeName = selectedFieldType.getName();
			final String docTypeName = selectedFieldType.getDocTypeDTO()
					.getName();
			key = docTypeName + UNDERSCORE_SYMBLOL + fieldTypeName;
			if (null == formatOptionForIF.get(key)) {
				formattingOptions = new ArrayList<FormattingOptions>();
				formatOptionForIF.put(key, formattingOptions);
			} else {
				formattingOptions = formatOptionForIF.get(key);
			}
		}
		return formattingOptions;
	}

	/**
	 * List.remove drops only the first equal entry and does nothing when the option is absent or
	 * no field type is selected.
	 */
	public void removeChildFromOrder(final FormattingOptions formattingOption) {
		final List<FormattingOptions> formattingOptions = getFormattingOptionsList();
		if (null != formattingOptions) {
			formattingOptions.remove(formattingOption);
		}
	}

	/**
	 * True only when the selected field's document type is global and the batch itself is not
	 * global.
	 */
	public boolean isGlobal() {
		return controller
				.getFormatExtractionPresenter().isGlobal()
				&& !controller
						.isBatchGlobal();
	}
}
