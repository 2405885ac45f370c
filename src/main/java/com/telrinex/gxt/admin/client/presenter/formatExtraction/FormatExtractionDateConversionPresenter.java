/*
 * Manages a list of date conversion rules, each shown in a child view keyed by a Long id. Add and
 * remove events change the children, and at least one child is always kept. Rules are checked
 * pairwise for the same extracted date format, ignoring case. Only when no duplicate is found is
 * the whole rule map sent to rpcService.isDateFormatValid, and the reply marks each child view
 * valid or invalid. saveValuesInDTO gathers each child's rule into the controller's
 * FormatExtractionDTO, while setDateRulesToDTO appends to the controller's separate date rules
 * list, which the child presenter later copies into the DTO.
 */
package com.telrinex.gxt.admin.client.presenter.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddRemoveFormatDateChildEvent;
import com.telrinex.gxt.admin.client.event.CheckDuplicateEntryEvent;
import com.telrinex.gxt.admin.client.event.EnableDisableDirtyDateButtonCssEvent;
import com.telrinex.gxt.admin.client.event.SaveFormatExtractionValuesEvent;
import com.telrinex.gxt.admin.client.event.ValidateDateFormatEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionDateConversionChildView;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionDateConversionView;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionReplaceViewChildView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.FormatDateRulesDTO;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This Class for FormatExtractionDateConversionPresenter has methods for handling various events related to FormatExtractionDateConversionPresenter.
 * 
 * 
 */
public class FormatExtractionDateConversionPresenter extends BatchClassInlinePresenter<FormatExtractionDateConversionView> {

	/**
	 * CustomEventBinder interface is implemented to bind Events and corresponding Event handler.
	 */
	interface CustomEventBinder extends EventBinder<FormatExtractionDateConversionPresenter> {

	}

	/**
	 * Creating an instance of eventBinder using gwt create.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Creating an instance of childViewList.
	 */
	List<FormatExtractionReplaceViewChildView> childViewList = new ArrayList<FormatExtractionReplaceViewChildView>();

	/**
	 * Parameterized Constructor of Class.
	 * 
	 * @param margs BatchClassManagementController
	 * @param view FormatExtractionDateConversionView parameter for the presenter.
	 */

	public FormatExtractionDateConversionPresenter(final BatchClassManagementController margs, final FormatExtractionDateConversionView view) {
		super(margs, view);
	}
	
	@Override
	public void bind() {
	// Not used
	}
	
	/*
	 *  Injects the events into this presenter
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Method to check for duplicate entries.
	 * 
	 * @param event CheckDuplicateEntryEvent.
	 */
	@EventHandler
	public void checkDuplicateEntry(final CheckDuplicateEntryEvent event) {
		// Two lookups are built from the child views: rule to view, used to find the view to mark,
		// and id to rule, used for the pairwise comparison. Children whose rule is null are left
		// out, and if two rules share a uniqueId only the last one put is kept.
		Map<FormatDateRulesDTO, FormatExtractionDateConversionChildView> childViewByRule = new HashMap<FormatDateRulesDTO, FormatExtractionDateConversionChildView>();
		Map<Long, FormatDateRulesDTO> rulesByUniqueId = new HashMap<Long, FormatDateRulesDTO>();
		Map<Long, FormatExtractionDateConversionChildView> childViews = view.getChildViews();
		if (null != childViews) {
			Collection<FormatExtractionDateConversionChildView> childViewValues = childViews.values();
			if (!CollectionUtil.isEmpty(childViewValues)) {
				for (FormatExtractionDateConversionChildView childView : childViewValues) {
					FormatDateRulesDTO rule = childView.getFormatDateRulesDTO();
					if (null != rule) {
						childViewByRule.put(rule, childView);
						rulesByUniqueId.put(rule.getUniqueId(), rule);
					}
				}
				// The result is ignored here, so every rule is compared with all the others and
				// every duplicate pair gets marked, instead of stopping at the first.
				for (Map.Entry<Long, FormatDateRulesDTO> entry : rulesByUniqueId.entrySet()) {
					checkForDuplicateEntry(rulesByUniqueId, entry, childViewByRule);
				}
			}
		}
	}

	/**
	 * Method to validate date format.
	 * 
	 * @param event ValidateDateFormatEvent.
	 */
	@EventHandler
	public void handleValidateDateFormat(final ValidateDateFormatEvent event) {
		Map<FormatDateRulesDTO, FormatExtractionDateConversionChildView> childViewByRule = new HashMap<FormatDateRulesDTO, FormatExtractionDateConversionChildView>();
		Map<Long, FormatDateRulesDTO> rulesByUniqueId = new HashMap<Long, FormatDateRulesDTO>();
		Map<Long, FormatExtractionDateConversionChildView> childViews = view.getChildViews();

		if (null != childViews) {
			Collection<FormatExtractionDateConversionChildView> childViewValues = childViews.values();
			if (!CollectionUtil.isEmpty(childViewValues)) {
				for (FormatExtractionDateConversionChildView childView : childViewValues) {
					FormatDateRulesDTO rule = childView.getFormatDateRulesDTO();
					if (null != rule) {
						childViewByRule.put(rule, childView);
						rulesByUniqueId.put(rule.getUniqueId(), rule);
					}
				}
				// The loop stops at the first duplicate and the server call is skipped. For
				// example, "dd/MM/yyyy" and "DD/mm/YYYY" count as duplicates because the
				// comparison ignores case, so no validation request is sent.
				boolean duplicateFound = false;
				for (Map.Entry<Long, FormatDateRulesDTO> entry : rulesByUniqueId.entrySet()) {
					duplicateFound = checkForDuplicateEntry(rulesByUniqueId, entry, childViewByRule);
					if (duplicateFound) {
						break;
					}
				}
				if (!duplicateFound) {
					// The mask is removed in both onFailure and onSuccess, so it lasts exactly as
					// long as the request.
					ScreenMaskUtility.maskScreen();
					AsyncCallback<Map<Long, FormatDateRulesDTO>> callback = new AsyncCallback<Map<Long, FormatDateRulesDTO>>() {

						@Override
						public void onFailure(final Throwable caught) {
							ScreenMaskUtility.unmaskScreen();
						}

						@Override
						public void onSuccess(final Map<Long, FormatDateRulesDTO> result) {
							ScreenMaskUtility.unmaskScreen();
							String invalidDateFormatMessage = LocaleDictionary.getMessageValue("invalid_date_format");
							// Each returned rule is matched back to its child view through
							// childViewByRule, and a returned rule with no matching view is
							// skipped.
							for (Map.Entry<Long, FormatDateRulesDTO> resultEntry : result.entrySet()) {
								FormatDateRulesDTO validatedRule = resultEntry.getValue();
								FormatExtractionDateConversionChildView ruleView = childViewByRule.get(validatedRule);
								boolean isValid = validatedRule.isValid();
								if (null != ruleView) {
									// The validity result is written onto the rule held by the
									// view itself, which is the object that saveValuesInDTO later
									// collects.
									ruleView.getFormatDateRulesDTO().setValid(isValid);
									if (isValid) {
										ruleView.clearInvalid();
										ruleView.getExtractedDateFormatTextFieldValidator().setValid(true);
										ruleView.getNewDateFormatTextFieldValidator().setValid(true);
										// Each valid rule fires this event with false, which makes
										// the menu presenter remove its dirty date button style.
										BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new EnableDisableDirtyDateButtonCssEvent(false));
									} else {
										// The old error is cleared before the invalid-format
										// message is applied, so the messages do not pile up.
										ruleView.clearInvalid();
										ruleView.markTextFieldsInvalid(invalidDateFormatMessage);
									}
								}
							}
						}
					};
					rpcService.isDateFormatValid(rulesByUniqueId, callback);
				}
				return;
			}
		}
	}

	/**
	 * Method to check duplicate entry.
	 * 
	 * @param rulesByUniqueId Map<Long, FormatDateRulesDTO> rulesByUniqueId
	 * @param entry Map.Entry<Long, FormatDateRulesDTO>
	 * @param childViewByRule Map<FormatDateRulesDTO, FormatExtractionDateConversionChildView>
	 * @return a boolean value.
	 */
	private boolean checkForDuplicateEntry(Map<Long, FormatDateRulesDTO> rulesByUniqueId, Map.Entry<Long, FormatDateRulesDTO> entry,
			Map<FormatDateRulesDTO, FormatExtractionDateConversionChildView> childViewByRule) {
		// The given entry is compared with every other entry that has a different key, where both
		// rules are non-null. A match means equal extracted formats, ignoring case, and both views
		// have their duplicate error cleared and then set again. For example, with ids 1, 2 and 3,
		// where 1 and 3 share "yyyy-MM-dd", calling this for entry 1 marks views 1 and 3 and
		// returns true, while entry 2 returns false.
		boolean isDuplicate = false;
		for (Map.Entry<Long, FormatDateRulesDTO> otherEntry : rulesByUniqueId.entrySet()) {
			if (null != entry && null != otherEntry && (entry.getKey().longValue() != otherEntry.getKey().longValue())
					&& (null != entry.getValue() && null != otherEntry.getValue())) {
				FormatDateRulesDTO otherRule = otherEntry.getValue();
				FormatExtractionDateConversionChildView otherView = childViewByRule.get(otherRule);
				FormatExtractionDateConversionChildView entryView = childViewByRule.get(entry.getValue());
				if (otherRule.getExtractedDateFormat().equalsIgnoreCase(entry.getValue().getExtractedDateFormat())) {
					otherView.clearDuplicateError();
					entryView.clearDuplicateError();
					otherView.markDuplicate(LocaleDictionary.getMessageValue("duplicate_date_error"));
					entryView.markDuplicate(LocaleDictionary.getMessageValue("duplicate_date_error"));
					isDuplicate = true;
				}
			}
		}
		return isDuplicate;
	}

	/**
	 * Method for creating new Date views.
	 * 
	 * @param event AddRemoveFormatDateChildEvent.
	 */
	@EventHandler
	public void handleDateChildCreationEvent(final AddRemoveFormatDateChildEvent event) {
		// Adding a child is always allowed and marks the batch class dirty.
		if (event.addChild()) {
			controller.setBatchClassDirtyFlag(true);
			view.addDateViewChild();
		} else {
			int childCount = view.getNumberOfChilds();
			// A child is removed only while more than one exists, so the list never drops below
			// one. Otherwise a message is shown and the dirty flag stays as it is.
			if (childCount > 1) {
				controller.setBatchClassDirtyFlag(true);
				view.removDateChildView(event.getDateChildViewId());
			} else {
				view.showCompulsorySingleChildMessage();
			}
		}
	}

	/**
	 * Initializes the Child Presenter for provided child view.
	 * 
	 * @param childView the child view
	 * 
	 */
	public void initialiseChildPresenter(final FormatExtractionDateConversionChildView childView) {
		// The new presenter is not held by this class; it only receives the controller and the
		// child view.
		new FormatExtractionDateConversionChildPresenter(controller, childView);
	}

	/**
	 * Method to save the values in DTO.
	 */
	public void saveValuesInDTO() {
		// Rules are gathered in the map's iteration order, and children without a rule are
		// skipped. With no DTO on the controller the rules are not stored, but the save event
		// still fires.
		Map<Long, FormatExtractionDateConversionChildView> childViews = view.getChildViews();
		List<FormatDateRulesDTO> rules = new ArrayList<FormatDateRulesDTO>();
		for (Map.Entry<Long, FormatExtractionDateConversionChildView> entry : childViews.entrySet()) {
			FormatExtractionDateConversionChildView childView = entry.getValue();
			FormatDateRulesDTO rule = childView.getFormatDateRulesDTO();
			if (null != rule) {
				rules.add(rule);
			}
		}
		if (null != controller.getFormatExtractionDTO()) {
			controller.getFormatExtractionDTO().setFormatDateRulesDTOList(rules);
		}
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new SaveFormatExtractionValuesEvent());
	}

	/**
	 * Method to set Date Rules in DTO.
	 * 
	 * @param rule FormatDateRulesDTO.
	 */
	public void setDateRulesToDTO(final FormatDateRulesDTO rule) {
		// The controller's date rules list is created when absent and the rule is appended to it
		// without any duplicate check. The list is then set back so that a newly created list
		// reaches the controller.
		List<FormatDateRulesDTO> rules = controller.getDateRulesList();
		if(null == rules){
			rules = new ArrayList<FormatDateRulesDTO>();
		}
		rules.add(rule);
		controller.setDateRulesList(rules);
	}

	public FormatExtractionDTO getFormatExtractionDTO() {
		return controller.getFormatExtractionDTO();
	}

}
