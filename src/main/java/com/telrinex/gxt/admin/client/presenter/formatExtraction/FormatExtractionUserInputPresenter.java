/*
 * Manages the user-input area of format extraction, where option panels (prefix, suffix, case,
 * substring, replace, currency, date, named group) are added or removed. The constructor creates a
 * presenter for each panel; bind loads the configured currencies asynchronously and makes sure the
 * controller holds a FormatExtractionDTO. Each panel event says whether the panel is currently
 * loaded, and the handler toggles it: remove if loaded, otherwise create. Saving puts the
 * controller's DTO into the selected field type's list and marks it deleted when no panels remain.
 * The remaining methods expose or flag the DTO's replace and date rule lists for the child
 * presenters.
 */
package com.telrinex.gxt.admin.client.presenter.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.ChangeCaseEvent;
import com.telrinex.gxt.admin.client.event.ClearFormatExtractionChildViewsEvent;
import com.telrinex.gxt.admin.client.event.CurrencyConversionEvent;
import com.telrinex.gxt.admin.client.event.DateConversionViewEvent;
import com.telrinex.gxt.admin.client.event.FetchNamedGroupEvent;
import com.telrinex.gxt.admin.client.event.GenerateDefaultChildViews;
import com.telrinex.gxt.admin.client.event.PrefixViewEvent;
import com.telrinex.gxt.admin.client.event.ReplaceViewEvent;
import com.telrinex.gxt.admin.client.event.SaveFormatExtractionValuesEvent;
import com.telrinex.gxt.admin.client.event.SubStringViewEvent;
import com.telrinex.gxt.admin.client.event.SuffixViewEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionUserInputView;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.FormatDateRulesDTO;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.telrinex.gxt.core.shared.dto.FormatReplaceRulesDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FormatExtractionUserInputPresenter extends BatchClassInlinePresenter<FormatExtractionUserInputView> {

	private static final CustomEventBinder eventBinder = GWT.<CustomEventBinder> create(CustomEventBinder.class);

	/**
	 * Kept as a field because bind has to pass the fetched currencies to it and then bind it.
	 */
	FormatExtractionCurrencyConversionPresenter currencyConversionPresenter;

	/**
	 * Kept as a field so bind can bind it.
	 */
	FormatExtractionFetchNamedGroupPresenter formatExtractionFetchNamedGroupPresenter;

	interface CustomEventBinder extends EventBinder<FormatExtractionUserInputPresenter> {
	}

	public FormatExtractionUserInputPresenter(BatchClassManagementController controller,
			FormatExtractionUserInputView userInputViewAtt) {
		super(controller, userInputViewAtt);
		// These child presenters are created for their sub-views; no reference to them is kept
		// here.
		new FormatExtractionPrefixPresenter(controller, userInputViewAtt.getPrefixView());
		new FormatExtractionSuffixPresenter(controller, userInputViewAtt.getSuffixView());
		new FormatExtractionChangeCasePresenter(controller, userInputViewAtt.getChangeCaseView());
		currencyConversionPresenter = new FormatExtractionCurrencyConversionPresenter(controller, userInputViewAtt.getCurrencyConversionView());
		new FormatExtractionDateConversionPresenter(controller, userInputViewAtt.getDateConversionView());
		formatExtractionFetchNamedGroupPresenter = new FormatExtractionFetchNamedGroupPresenter(controller,
				userInputViewAtt.getFetchNamedGroupView());
		new FormatExtractionSubStringPresenter(controller, userInputViewAtt.getSubStringView());
		new FormatExtractionReplacePresenter(controller, userInputViewAtt.getReplaceView());

	}

	@Override
	public void bind() {
		view.forceLayout();
		// A failed currency fetch is ignored, so the currency presenter is then neither given a
		// map nor bound.
		rpcService.getConfiguredCurrencies(new AsyncCallback<Map<String, Integer>>() {

			@Override
			public void onFailure(Throwable caught) {

			}

			@Override
			public void onSuccess(Map<String, Integer> configuredCurrencies) {
				// The map is set before bind so that binding sees the configured currencies.
				currencyConversionPresenter.setConfiguredCurrencyMap(configuredCurrencies);
				currencyConversionPresenter.bind();
			}
		});
		// Runs at once, without waiting for the currency reply.
		formatExtractionFetchNamedGroupPresenter.bind();

		FormatExtractionDTO formatExtractionDTO = controller.getFormatExtractionDTO();
		// Ensures later handlers and saves find a DTO in the controller; a fresh one is flagged as
		// new.
		if (null == formatExtractionDTO) {
			formatExtractionDTO = new FormatExtractionDTO();
			formatExtractionDTO.setNew(true);
			controller.setFormatExtractionDTO(formatExtractionDTO);
		}
	}

	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	@EventHandler
	public void handleGeneratePrefixView(PrefixViewEvent event) {
		// The flag gives the panel's current state, so the same event type both opens and closes
		// the panel; every toggle handler below follows this pattern.
		if (event.isPrefixViewLoaded()) {
			view.removePrefixView();
		} else {
			view.initialisePefixView();
		}
	}

	@EventHandler
	public void handleLoadOrRemoveSuffixView(SuffixViewEvent event) {
		if (event.isSuffixViewLoaded()) {
			view.removeSuffixView();
		} else {
			view.initialiseSuffixView();
		}
	}

	@EventHandler
	public void handleLoadOrRemoveChangeCaseView(ChangeCaseEvent event) {
		if (event.isChangeCaseViewLoaded()) {
			view.removeChangeCaseView();
		} else {
			view.initialiseChangeCaseView();
		}
	}

	@EventHandler
	public void handleLoadOrRemoveSubStringView(SubStringViewEvent event) {
		if (event.isSubStringViewLoaded()) {
			view.removeSubStringView();
		} else {
			view.initialiseSubStringView();
		}
	}

	@EventHandler
	public void handleLoadOrRemoveChangeCurrencyView(CurrencyConversionEvent event) {
		if (event.isCurrencyConversionViewLoaded()) {
			view.removeCurrencyConversionView();
		} else {
			view.initialiseCurrencyConversionView();
		}
	}

	@EventHandler
	public void handleGenerateDefaultView(GenerateDefaultChildViews event) {
		// Lays out the panels shown when the area first loads.
		view.generateOnLoadView();
	}

	@EventHandler
	public void handleLoadOrRemoveFetchNamedGroupView(FetchNamedGroupEvent event) {
		if (event.isFetchNamedGroupViewLoaded()) {
			view.removeFetchNamedGroupView();
		} else {
			view.initialiseFetchNamedGroupView();
		}
	}

	@EventHandler
	public void handleLoadOrRemoveDateConversionView(DateConversionViewEvent event) {
		if (event.isDateConversionViewLoaded()) {
			view.removeDateConversionView();
		} else {
			view.initialiseDateConversionView();
		}
	}

	@EventHandler
	public void handleLoadOrRemoveReplaceView(ReplaceViewEvent event) {
		if (event.isReplaceViewLoaded()) {
			view.removeReplaceView();
		} else {
			view.initialiseReplaceView();
		}
	}

	@EventHandler
	public void handleSaveValuesInIndexField(SaveFormatExtractionValuesEvent event) {
		saveValuesInIndexField();
	}

	@EventHandler
	public void handleResetChildViews(ClearFormatExtractionChildViewsEvent event) {
		// Resets all eight option panels; the panels themselves stay in place.
		view.resetChangeCaseView();
		view.resetCurrencyConVersionView();
		view.resetDateConversionView();
		view.resetFetchNamedGroupView();
		view.resetPrefixView();
		view.resetRepalceView();
		view.resetSubStringView();
		view.resetSuffixView();
	}

	public void saveValuesInIndexField() {

		FieldTypeDTO fieldType = controller.getSelectedFieldType();
		// Clears the deleted flag first; the final check below sets it again when no panels
		// remain.
		if (null != controller.getFormatExtractionDTO()) {
			controller.getFormatExtractionDTO().setDeleted(false);
		}
		if (null != fieldType) {

			List<FormatExtractionDTO> dtoList = fieldType.getFormatExtractionDTOs();
			List<FormatExtractionDTO> newDtoList = null;
			FormatExtractionDTO dto = null;
			// A non-empty list has its first entry replaced by the controller's DTO, so the field
			// type keeps one format extraction at index 0; the local variable set here is
			// overwritten just after.
			if (!CollectionUtil.isEmpty(dtoList)) {
				dto = dtoList.get(0);
				dtoList.remove(0);
				dtoList.add(0, controller.getFormatExtractionDTO());
			}
			dto = controller.getFormatExtractionDTO();
			// A null or empty list is replaced by a new one-element list holding the controller's
			// DTO.
			if (CollectionUtil.isEmpty(dtoList) && null != dto) {
				newDtoList = new ArrayList<FormatExtractionDTO>(1);
				newDtoList.add(dto);
				fieldType.setFormatExtractionDTOs(newDtoList);
			}
			controller.setFormatExtractionDTO(dto);
		}
		// With every option panel removed, the DTO is kept but flagged deleted; with at least one
		// panel, any earlier deleted flag is cleared.
		if (view.getUserInputChildCount() == 0 && null != controller.getFormatExtractionDTO()) {
			controller.getFormatExtractionDTO().setDeleted(true);
		} else {
			FormatExtractionDTO currentDTO = controller.getFormatExtractionDTO();
			if (null != currentDTO && currentDTO.isDeleted()) {
				currentDTO.setDeleted(false);
			}
		}
	}

	public boolean isValid() {
		// Validity is decided by the view's panels.
		return view.isValid();
	}

	public void addChildToReplaceView() {
		List<FormatReplaceRulesDTO> replaceRules = controller.getReplaceRulesList();
		// A blank replace row is added only when the controller has no replace list at all; an
		// empty list adds nothing.
		if (null == replaceRules) {
			view.addReplaceChild();

		}

	}

	public List<FormatReplaceRulesDTO> getReplaceRulesDTOList() {
		FormatExtractionDTO formatExtractionDTO = controller.getFormatExtractionDTO();
		List<FormatReplaceRulesDTO> replaceRules = null;
		if (null != formatExtractionDTO) {
			// Null becomes an empty list that is returned but not stored in the DTO or controller.
			replaceRules = formatExtractionDTO.getFormatReplaceRulesList(false);
		}
		if (null == replaceRules) {
			replaceRules = new ArrayList<FormatReplaceRulesDTO>();
		}
		return replaceRules;
	}

	public FormatExtractionDTO getFormatExtractionDTO() {
		return controller.getFormatExtractionDTO();
	}

	/**
	 * Rules are flagged rather than removed, so the list keeps its size and null entries are
	 * skipped.
	 */
	public void markAllReplaceChildsAsDeleted() {
		FormatExtractionDTO formatExtractionDTO = controller.getFormatExtractionDTO();
		List<FormatReplaceRulesDTO> replaceRules;
		if (null != formatExtractionDTO) {
			replaceRules = formatExtractionDTO.getFormatReplaceRulesDTOList();
			if (!CollectionUtil.isEmpty(replaceRules)) {
				for (FormatReplaceRulesDTO rule : replaceRules) {
					if (null != rule) {
						rule.setDeleted(true);
					}
				}
			}
		}
	}

	public void markAllDateChildsAsDeleted() {
		FormatExtractionDTO formatExtractionDTO = controller.getFormatExtractionDTO();
		List<FormatDateRulesDTO> dateRules;
		if (null != formatExtractionDTO) {
			dateRules = formatExtractionDTO.getFormatDateRulesDTOList();
			if (null != dateRules && !CollectionUtil.isEmpty(dateRules)) {
				for (FormatDateRulesDTO rule : dateRules) {
					// Unlike the replace version, entries are not null-checked, so a null rule
					// would throw here.
					rule.setDeleted(true);
				}
			}
		}
	}

	public List<FormatDateRulesDTO> getDateRulesDTOList() {
		FormatExtractionDTO formatExtractionDTO = controller.getFormatExtractionDTO();
		List<FormatDateRulesDTO> dateRules = null;
		if (null != formatExtractionDTO) {
			dateRules = formatExtractionDTO.getFormatDateRulesDTOList();
		}
		if (null == dateRules) {
			// The new empty list is also stored in the controller, so later callers of the
			// controller share this list.
			dateRules = new ArrayList<FormatDateRulesDTO>();
			controller.setDateRulesList(dateRules);
		}
		return dateRules;
	}

	public boolean isGlobal() {
		// True only when the format extraction presenter reports a global setting and the batch
		// itself is not global.
		return controller.getFormatExtractionPresenter().isGlobal() && !controller.isBatchGlobal();
	}

}
