/*
 * Manages the list of replace-rule rows in format extraction. It reacts to bus events by adding a
 * row, removing one while keeping at least one, and recomputing the view height on reset. On a
 * validate event it sends every row's rule to the server through rpcService.isRegexValid and marks
 * each row valid or invalid. Rule changes go through the controller: setReplaceRulesToDTO and
 * removeReplaceFromDTO grow and prune a working replace-rule list, and removeValuesFromDTO
 * rebuilds the current DTO's list from the rows and fires a save event.
 */
package com.telrinex.gxt.admin.client.presenter.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.ChangeValidateRegexDirtyEvent;
import com.telrinex.gxt.admin.client.event.CreateReplaceChildEvent;
import com.telrinex.gxt.admin.client.event.RemoveReplaceChildViewEvent;
import com.telrinex.gxt.admin.client.event.ResetFormatOperationsEvent;
import com.telrinex.gxt.admin.client.event.SaveFormatExtractionValuesEvent;
import com.telrinex.gxt.admin.client.event.ValidateRegexEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionReplaceValueView;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionReplaceViewChildView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.telrinex.gxt.core.shared.dto.FormatReplaceRulesDTO;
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

public class FormatExtractionReplacePresenter extends
		BatchClassInlinePresenter<FormatExtractionReplaceValueView> {

	interface CustomEventBinder extends
			EventBinder<FormatExtractionReplacePresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT
			.create(CustomEventBinder.class);

	List<FormatExtractionReplaceViewChildView> childViewList = new ArrayList<FormatExtractionReplaceViewChildView>();

	public FormatExtractionReplacePresenter(
			BatchClassManagementController controller,
			FormatExtractionReplaceValueView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	/**
	 * Only the height is recomputed here on a reset; the DTO itself is cleared by
	 * FormatExtractionOptionPresenter.
	 */
	@EventHandler
	public void handleResetViewOperation(final ResetFormatOperationsEvent event) {
		view.generateHeight();
	}

	@Override
	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	@EventHandler
	public void handleReplaceChildCreationEvent(CreateReplaceChildEvent event) {
		view.addReplaceViewChild();
	}

	@EventHandler
	public void handleRemoveReplaceChildViewEvent(
			RemoveReplaceChildViewEvent event) {
		// The batch class is marked dirty even when the removal is refused.
		controller.setBatchClassDirtyFlag(true);
		final int numberOfChilds = view.getNumberOfChilds();
		// The last remaining row is never removed; the user gets a message instead.
		if (numberOfChilds > 1) {
			view.removeReplaceChildView(event.getReplaceChildViewId());
		} else {
			view.showCompulsorySingleChildMessage();
		}
	}

	/**
	 * Each row view gets its own child presenter built with the shared controller.
	 */
	public void initialiseChildPresenter(
			FormatExtractionReplaceViewChildView childView) {
		new FormatExtractionReplaceViewChildPresenter(controller, childView);
	}

	/**
	 * Replaces the DTO's replace-rule list with a new list of the rules from the rows now shown,
	 * in the map's iteration order, skipping rows that give no rule. The list is set only when a
	 * DTO exists, but the save event fires either way.
	 */
	public void removeValuesFromDTO() {
		Map<Long,FormatExtractionReplaceViewChildView> childViews =  view.getChildViews();
		List<FormatReplaceRulesDTO> replaceRules = new ArrayList<FormatReplaceRulesDTO>();
		FormatExtractionReplaceViewChildView childView;
		FormatReplaceRulesDTO replaceRule;
		for (Map.Entry<Long, FormatExtractionReplaceViewChildView> entry : childViews.entrySet()) {
			childView = entry.getValue();
			replaceRule = childView.getFormatReplaceRulesDTO();
			if (null != replaceRule) {
				replaceRules.add(replaceRule);	
			}
		}
		if (null != controller.getFormatExtractionDTO()) {
			controller.getFormatExtractionDTO().setFormatReplaceRulesDTOList(replaceRules);
		}
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new SaveFormatExtractionValuesEvent());			
	}

	/**
	 * A null or empty controller list is swapped for a new one; otherwise the rule is appended to
	 * the existing list, duplicates included, and that same list is set back. For example, with
	 * one rule already present the list grows to two.
	 */
	public void setReplaceRulesToDTO(final FormatReplaceRulesDTO replaceRule) {
		List<FormatReplaceRulesDTO> replaceRules = controller
				.getReplaceRulesList();
		if (CollectionUtil.isEmpty(replaceRules)) {
			replaceRules = new ArrayList<FormatReplaceRulesDTO>();
		}
		replaceRules.add(replaceRule);
		controller
				.setReplaceRulesList(replaceRules);
	}

	public FormatExtractionDTO getFormatExtractionDTO() {
		return controller.getFormatExtractionDTO();
	}

	public void removeReplaceFromDTO(final FormatReplaceRulesDTO replaceRule) {
		if (null != replaceRule) {
			if (!CollectionUtil
					.isEmpty(controller
							.getReplaceRulesList())) {
				// Only rules flagged new are removed, and others stay in the list; remove drops
				// the first equal entry.
				if (replaceRule.isNew()) {
					controller
							.getReplaceRulesList().remove(replaceRule);
				}
			}
		}
	}

	@EventHandler
	public void handleValidateRegexPattern(final ValidateRegexEvent event) {
		// Runs only while the view is attached, so a detached replace panel ignores the event.
		if (view.isAttached()) {
			ScreenMaskUtility.maskScreen();
			final Map<Long,FormatExtractionReplaceViewChildView> childViews = view
					.getChildViews();
			final Map<Long, FormatReplaceRulesDTO> replaceRulesMap = new HashMap<Long, FormatReplaceRulesDTO>();
			if (null != childViews) {
				final Collection<FormatExtractionReplaceViewChildView> childViewValues = childViews
						.values();
				if (!CollectionUtil.isEmpty(childViewValues)) {
					for (final FormatExtractionReplaceViewChildView childView : childViewValues) {
						final FormatReplaceRulesDTO replaceRule = childView
								.getFormatReplaceRulesDTO();
						if (null != replaceRule) {
							// Rules are keyed by unique id so the results can be matched back to
							// their rows; a repeated id keeps the last row's rule.
							replaceRulesMap.put(replaceRule.getUniqueId(),
									replaceRule);
						}
					}
				}
				ScreenMaskUtility.maskScreen();
				rpcService
						.isRegexValid(
								replaceRulesMap,
								new AsyncCallback<Map<Long, FormatReplaceRulesDTO>>() {

									@Override
									public void onSuccess(
											final Map<Long, FormatReplaceRulesDTO> results) {
										ScreenMaskUtility.unmaskScreen();
										boolean allValid = true;
										final String invalidMessage = LocaleDictionary
												.getMessageValue("format_either_regex_invalid");
										for (final Map.Entry<Long, FormatReplaceRulesDTO> entry : results
												.entrySet()) {
											final FormatReplaceRulesDTO resultRule = entry
													.getValue();
											// Null results are skipped; each returned key is
											// expected to name a row in childViews, since that
											// row's view is used directly.
											if (null != resultRule) {
												final FormatExtractionReplaceViewChildView resultChildView = childViews
														.get(entry.getKey());												
												resultChildView.clearInvalids();
												// A valid rule sets both text-field validators valid
												// and re-runs validation so earlier errors clear; an
												// invalid one marks the row with the localized
												// message.
												if (resultRule.isValid()) {
													resultChildView
															.getReplaceTextFieldValidator()
															.setValid(true);
													resultChildView
															.getReplaceWithTextFieldValidator()
															.setValid(true);
													resultChildView.validate();													
												} else {
													resultChildView
															.markInValid(invalidMessage);
												}
												allValid = allValid
														&& resultRule.isValid();
											}
										}
										// For results {1: valid, 2: invalid}, allValid ends false
										// and the event carries true, keeping regex validation
										// dirty; an empty result map leaves allValid true.
										if (allValid) {
											BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ChangeValidateRegexDirtyEvent(false));
										} else {
											BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ChangeValidateRegexDirtyEvent(true));
										}										
									}

									@Override
									public void onFailure(final Throwable caught) {
										// On failure the rows keep their previous marks and no
										// dirty event is fired.
										ScreenMaskUtility.unmaskScreen();
									}
								});
			}
		}
	}
}
