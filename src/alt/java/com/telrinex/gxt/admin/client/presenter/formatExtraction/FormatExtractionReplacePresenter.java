/*
 * Presenter for the list of replace-rule child views in the format extraction editor. Handlers on
 * the event bus resize the view, add child rows, and remove child rows while keeping at least one.
 * The rules are read back from the child views in two places: removeValuesFromDTO copies them into
 * the controller's format extraction DTO and fires a save event, and regex validation sends them
 * to the server and marks each row valid or invalid. Two other methods add rules to, or remove
 * them from, the controller's separate replace-rules list, which the child presenter later
 * attaches to the DTO.
 */
package com.telrinex.gxt.admin.client.presenter.formatExtraction;

import static com.telrinex.gxt.admin.client.controller.BatchClassManagementController.BatchClassManagementEventBus;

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
import java.util.Map.Entry;

public class FormatExtractionReplacePresenter extends BatchClassInlinePresenter<FormatExtractionReplaceValueView> {

	interface CustomEventBinder extends EventBinder<FormatExtractionReplacePresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);
	List<FormatExtractionReplaceViewChildView> childViewList = new ArrayList<FormatExtractionReplaceViewChildView>();

	public FormatExtractionReplacePresenter(BatchClassManagementController controller, FormatExtractionReplaceValueView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	@EventHandler
	public void handleResetViewOperation(ResetFormatOperationsEvent event) {
		view.generateHeight();
	}

	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	@EventHandler
	public void handleReplaceChildCreationEvent(CreateReplaceChildEvent event) {
		view.addReplaceViewChild();
	}

	@EventHandler
	public void handleRemoveReplaceChildViewEvent(RemoveReplaceChildViewEvent event) {
		// The dirty flag is set before the count check, so a refused removal also marks the batch
		// class dirty.
		controller.setBatchClassDirtyFlag(true);
		int childCount = view.getNumberOfChilds();
		// At least one child must remain: with two children one is removed, and with one only the
		// message is shown.
		if (childCount > 1) {
			view.removeReplaceChildView(event.getReplaceChildViewId());
		} else {
			view.showCompulsorySingleChildMessage();
		}
	}

	/**
	 * Method to bind a replace child presenter to the given child view.
	 * 
	 * @param childView
	 *            {@link FormatExtractionReplaceViewChildView}
	 */
	public void initialiseChildPresenter(FormatExtractionReplaceViewChildView childView) {
		// The new child presenter is not kept in a field here.
		new FormatExtractionReplaceViewChildPresenter(controller, childView);

	}

	/**
	 * Rebuilds the rule list from the child views that are on screen, skipping rows whose DTO is
	 * null, and replaces the DTO's list with it. Rules held only in the controller's replace-rules
	 * list are not merged in.
	 */
	public void removeValuesFromDTO() {
		Map<Long, FormatExtractionReplaceViewChildView> childViews = view.getChildViews();
		List<FormatReplaceRulesDTO> rulesList = new ArrayList<FormatReplaceRulesDTO>();
		for (Entry<Long, FormatExtractionReplaceViewChildView> entry : childViews.entrySet()) {
			FormatExtractionReplaceViewChildView childView = entry.getValue();
			FormatReplaceRulesDTO rulesDTO = childView.getFormatReplaceRulesDTO();
			if (null != rulesDTO) {
				rulesList.add(rulesDTO);
			}
		}
		// With no DTO the rules are dropped, but the save event below is still fired.
		if (null != controller.getFormatExtractionDTO()) {
			controller.getFormatExtractionDTO().setFormatReplaceRulesDTOList(rulesList);
		}
		BatchClassManagementEventBus.fireEvent(new SaveFormatExtractionValuesEvent());
	}

	/**
	 * Appends the rule to the controller's list, creating a list when it is null or empty.
	 * Duplicates are not checked, so adding the same rule twice stores it twice.
	 */
	public void setReplaceRulesToDTO(FormatReplaceRulesDTO rule) {
		List<FormatReplaceRulesDTO> rulesList = controller.getReplaceRulesList();
		if (CollectionUtil.isEmpty(rulesList)) {
			rulesList = new ArrayList<FormatReplaceRulesDTO>();
		}
		rulesList.add(rule);
		controller.setReplaceRulesList(rulesList);
	}

	public FormatExtractionDTO getFormatExtractionDTO() {
		return controller.getFormatExtractionDTO();
	}

	/**
	 * Only rules flagged new are taken out. Existing rules stay in the list, and the removal
	 * depends on the rule's equals.
	 */
	public void removeReplaceFromDTO(FormatReplaceRulesDTO rule) {
		if (null != rule && !CollectionUtil.isEmpty(controller.getReplaceRulesList()) && rule.isNew()) {
			controller.getReplaceRulesList().remove(rule);
		}

	}

	@EventHandler
	public void handleValidateRegexPattern(final ValidateRegexEvent event) {
		// Does nothing when the view is not attached, so a detached instance ignores the event.
		if (view.isAttached()) {
			ScreenMaskUtility.maskScreen();
			final Map<Long, FormatExtractionReplaceViewChildView> childViews = view.getChildViews();
			Map<Long, FormatReplaceRulesDTO> regexRules = new HashMap<Long, FormatReplaceRulesDTO>();
			if (null != childViews) {
				Collection<FormatExtractionReplaceViewChildView> childViewCollection = childViews.values();
				if (!CollectionUtil.isEmpty(childViewCollection)) {
					for (FormatExtractionReplaceViewChildView childView : childViewCollection) {
						FormatReplaceRulesDTO rulesDTO = childView.getFormatReplaceRulesDTO();
						if (null != rulesDTO) {
							// Rules are keyed by unique id because the results are mapped back to
							// rows through childViews.get(key). The id must therefore match the
							// child view's map key.
							regexRules.put(rulesDTO.getUniqueId(), rulesDTO);
						}
					}
				}

				ScreenMaskUtility.maskScreen();
				rpcService.isRegexValid(regexRules, new AsyncCallback<Map<Long, FormatReplaceRulesDTO>>() {

					@Override
					public void onSuccess(Map<Long, FormatReplaceRulesDTO> results) {
						ScreenMaskUtility.unmaskScreen();
						boolean allValid = true;
						// All invalid rows show one shared message, not a message for each rule.
						String message = LocaleDictionary.getMessageValue("format_either_regex_invalid");
						for (Entry<Long, FormatReplaceRulesDTO> entry : results.entrySet()) {
							FormatReplaceRulesDTO rule = entry.getValue();
							if (null != rule) {
								FormatExtractionReplaceViewChildView childView = childViews.get(entry.getKey());
								// Old invalid marks are cleared first, so a rule that was fixed
								// does not keep its earlier error.
								childView.clearInvalids();
								if (rule.isValid()) {
									childView.getReplaceTextFieldValidator().setValid(true);
									childView.getReplaceWithTextFieldValidator().setValid(true);
									childView.validate();
								} else {
									childView.markInValid(message);
								}
								// A null rule in the results is skipped and does not affect
								// allValid. For example, results with one valid and one invalid
								// rule give false.
								allValid = allValid && rule.isValid();
							}
						}

						// The event argument is true when any rule is invalid, so the regex state
						// stays dirty until every rule passes.
						if (allValid) {
							BatchClassManagementEventBus.fireEvent(new ChangeValidateRegexDirtyEvent(false));
						} else {
							BatchClassManagementEventBus.fireEvent(new ChangeValidateRegexDirtyEvent(true));
						}
					}

					@Override
					public void onFailure(Throwable caught) {
						// On failure the mask is only removed: no dirty event is fired, and each
						// row keeps its earlier marks.
						ScreenMaskUtility.unmaskScreen();
					}
				});
			}
		}
	}
}
