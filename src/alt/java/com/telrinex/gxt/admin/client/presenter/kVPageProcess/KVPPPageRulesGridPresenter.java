/*
 * Manages the first-page and last-page rule grids of the selected KVPP classification and reacts
 * to add, edit, copy, delete, back and close events that arrive on the controller's event bus. The
 * constructor builds one child presenter per grid and one shared add/edit presenter and view, and
 * bind() must run afterwards. Add and edit each open a new DialogWindow around that shared view.
 * On OK, the typed expression has its localized operators normalized and is sent to the server
 * through validateKVPPRulesExpression; only a reply other than Boolean.FALSE writes the rule into
 * the grid and into controller.getSelectedKVPPClassificationDTO() and marks the batch class dirty.
 * All handlers read and change that selected classification, which the controller owns.
 */
package com.telrinex.gxt.admin.client.presenter.kVPageProcess;

import com.telrinex.dcma.shared.util.KVPPRulesExpressionUtil;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddKVPPRuleEvent;
import com.telrinex.gxt.admin.client.event.CloseKVPPPageRulesViewEvent;
import com.telrinex.gxt.admin.client.event.CopyKVPPRuleEvent;
import com.telrinex.gxt.admin.client.event.DeleteKVPPRulesEvent;
import com.telrinex.gxt.admin.client.event.EditKVPPRuleEvent;
import com.telrinex.gxt.admin.client.event.OpenKVPPClassificationViewEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.kVPageProcess.AddKVPPPageRuleView;
import com.telrinex.gxt.admin.client.view.kVPageProcess.KVPPPageRulesGridView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.BatchClassKVProcessConfigDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO;
import com.telrinex.gxt.core.shared.dto.KVPPFirstPageRulesDTO;
import com.telrinex.gxt.core.shared.dto.KVPPLastPageRulesDTO;
import com.telrinex.gxt.core.shared.dto.KVPageProcessDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.KVPPOperationsUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.IsSerializable;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Holds two child presenters, one for each grid, plus one add/edit presenter that every dialog
 * shares; the casts to KVPPPageRulesGridView below reach the sub-views that the grid view exposes.
 */
public class KVPPPageRulesGridPresenter extends BatchClassInlinePresenter<KVPPPageRulesGridView> {

	/**
	 * CustomEventBinder EventBinder.
	 * 
	 */
	interface CustomEventBinder extends EventBinder<KVPPPageRulesGridPresenter> {
	 }
	
	//Binder for the custom event handlers of this presenter.
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * KVPP_PAGE_RULES_ADD_DIALOG_WINDOW String.
	 */
	private static final String KVPP_PAGE_RULES_ADD_DIALOG_WINDOW = "kvppPageRulesAddDialogWindow";

	/**
	 * KVPP_PAGE_RULES_GRID_ADD_EDIT_DIALOG String.
	 */
	private static final String KVPP_PAGE_RULES_GRID_ADD_EDIT_DIALOG = "kvppPageRulesGridAddDialog";
	
	/**
	 * kvppFirstPageRulesGridPresenter KVPPFirstPageRulesGridPresenter.
	 */
	private KVPPFirstPageRulesGridPresenter kvppFirstPageRulesGridPresenter;

	/**
	 * kvppLastPageRulesGridPresenter KVPPLastPageRulesGridPresenter.
	 */
	private KVPPLastPageRulesGridPresenter kvppLastPageRulesGridPresenter;

	/**
	 * addKVPPPageRulePresenter AddKVPPPageRulePresenter.
	 */
	private AddKVPPPageRulePresenter<AddKVPPPageRuleView> addKVPPPageRulePresenter;

	/**
	 * localizedOperatorsMap {@link Map<String, String> }.
	 */
	private Map<String, String> localizedOperatorsMap = KVPPOperationsUtil.getLocalizedOperationsMap();
	
	/**
	 * Constructor for KVPPPageRulesGridPresenter.
	 * 
	 * @param controller {@link BatchClassManagementController}.
	 * @param view {@link KVPPPageRulesGridView}.
	 */
	public KVPPPageRulesGridPresenter(final BatchClassManagementController controller, final KVPPPageRulesGridView view) {
		// Stores the controller and the view that every handler and helper below reads.
		super(controller, view);
		// Each child presenter wraps the sub-view for its own grid; both must exist before bind()
		// and isValid() are called.
		kvppFirstPageRulesGridPresenter = new KVPPFirstPageRulesGridPresenter(controller, view.getKvppFirstPageRulesGridView());
		kvppLastPageRulesGridPresenter = new KVPPLastPageRulesGridPresenter(controller, view.getKvppLastPageRulesGridView());
		// Must run in the constructor, because createDialogWindow and the handlers later call
		// view.getAddKVPPPageRuleView() and expect the view registered here.
		initializeDialogView();
	}

	@Override
	public void bind() {
		// Binds both grids and the dialog presenter; the dialog presenter is bound again each time
		// an add or edit dialog is opened.
		kvppFirstPageRulesGridPresenter.bind();
		kvppLastPageRulesGridPresenter.bind();
		addKVPPPageRulePresenter.bind();
	}

	/**
	 * Handles custom events fired by HasHandlers
	 * 
	 * @param eventBus {@link EventBus}.
	 */
	public void injectEvents(final EventBus eventBus) {
		// Registers every @EventHandler method of this class on the controller's event bus, which
		// is how the rule events below reach this presenter.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * Checks whether both the first page and last page rule grids are valid.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		// Both grids must validate; because && short-circuits, the last-page grid is not checked
		// when the first-page grid already fails.
		return kvppFirstPageRulesGridPresenter.isValid() && kvppLastPageRulesGridPresenter.isValid();
	}
	
	/**
	 * handleAddKVPageRuleEvent Handler. Handles add new KVPP rule.
	 * 
	 * @param event {@link AddKVPPRuleEvent}.
	 */
	@EventHandler
	public void handleAddKVPageRuleEvent(final AddKVPPRuleEvent event) {
		// With no classification selected, the event is ignored and no message is shown.
		if (null != event && controller.getSelectedKVPPClassificationDTO() != null) {
			// A new rule may only be added while both grids are valid; otherwise the "validate
			// view first" message at the end of this method is shown.
			if (isValid()) {
				BatchClassKVProcessConfigDTO batchClassKVProcessConfigDTO = controller.getSelectedKVPPClassificationDTO().getBatchClassKVProcessConfigDTO();
				BatchClassPluginConfigDTO batchClassPluginConfigDTO = batchClassKVProcessConfigDTO.getBatchClassPluginConfigDTO();
				// Null here means the plugin config is null or has no KV page process entries; in
				// that case no dialog opens and the info message in the else branch is shown.
				Collection<KVPageProcessDTO> kvPageProcessDTOCollection = getKVPageProcessDTOs(batchClassPluginConfigDTO);
				if (kvPageProcessDTOCollection != null) {
					final AddKVPPPageRulePresenter<AddKVPPPageRuleView> addKVPPPageRulePresenter = getAddKVPPPageRulePresenter();
					final AddKVPPPageRuleView addKVPPPageRuleView = view.getAddKVPPPageRuleView();
					// Creates a new window, binds the dialog presenter and shows the add view for
					// the selected classification; the OK behaviour is attached below.
					final DialogWindow dialogWindow = getAddKVPageRuleDialog();
					List<String> expressionItems = new ArrayList<String>();
					List<String> uniquePageLevelFields = addKVPPPageRulePresenter.getUniquePageLevelFields(batchClassKVProcessConfigDTO);
					// The choices for the expression box are the page-level fields first and then
					// the operations; for example fields [A, B] and operations [AND] give [A, B,
					// AND].
					expressionItems.addAll(uniquePageLevelFields);
					expressionItems.addAll(addKVPPPageRulePresenter.getOperations());
					// The field list is passed a second time on its own, next to the combined list
					// of choices.
					addKVPPPageRuleView.createRuleExpressionBox(expressionItems, uniquePageLevelFields);
					addKVPPPageRuleView.addDataValidations();
					// The window does not hide on button clicks, so on OK it stays open through
					// every failure path and only hides once a rule is added to a grid.
					dialogWindow.setDialogListener(new DialogAdapter() {
						@Override
						public void onOkClick() {
							// Client-side checks run first; when they fail, no server call is made
							// and the expression box only gets an error style.
							if (addKVPPPageRuleView.isValid()) {
								// The screen stays masked during the server round trip, and both
								// callback paths unmask it.
								ScreenMaskUtility.maskScreen();
								String expression = addKVPPPageRuleView.getRuleExpressionBox().getPropertyValue();
								// Localized operator words in the typed text are replaced through
								// localizedOperatorsMap; the normalized form is what the server
								// validates and what the new rule stores.
								final String normalizedExpression = KVPPRulesExpressionUtil.cleanLocalizedOperators(expression,
										localizedOperatorsMap);
								controller.getRpcService().validateKVPPRulesExpression(batchClassPluginConfigDTO, normalizedExpression,
										new AsyncCallback<Boolean>() {

											@Override
											public void onFailure(Throwable caught) {
												// A failed call is shown as an error on the dialog,
												// which stays open so the user can retry.
												ScreenMaskUtility.unmaskScreen();
												addKVPPPageRuleView.forceInvalidate(LocaleDictionary
														.getMessageValue("error_occurred_verifying_rule_expression"));
											}

											@Override
											public void onSuccess(Boolean result) {
												ScreenMaskUtility.unmaskScreen();
												// Only Boolean.FALSE rejects the expression and
												// keeps the dialog open; any other reply is treated
												// as valid.
												if (Boolean.FALSE == result) {
													addKVPPPageRuleView.forceInvalidate(LocaleDictionary
															.getMessageValue("error_invalid_rule_expression"));
												} else {
													addKVPPPageRuleView.clearInvalid();
													// The chosen page type is compared against fixed
													// literals; a value matching neither leaves the
													// dialog open and adds nothing.
													String pageType = (String) addKVPPPageRuleView.getPageTypeComboBox().getValue();
													if (pageType.equals("First Page")) {
														KVPPFirstPageRulesDTO rulesDTO = addKVPPPageRulePresenter
																.createFirstPageRulesDTO();
														rulesDTO.setRuleExpressionNorm(normalizedExpression);
														boolean addedToGrid = ((KVPPPageRulesGridView) view)
																.getKvppFirstPageRulesGridView().addItemInGrid(rulesDTO);
														// The rule is added to the selected classification
														// and the dialog is closed only when the grid
														// accepted the item; otherwise nothing else changes.
														if (addedToGrid) {
															controller.getSelectedKVPPClassificationDTO()
																	.addKVPPFirstPageRulesDTO(rulesDTO);
															// Marking the batch class dirty records that there
															// are unsaved changes.
															kvppFirstPageRulesGridPresenter.setBatchClassDirtyOnChange();
															dialogWindow.hide();
														}
													} else if (pageType.equals("Last Page")) {
														KVPPLastPageRulesDTO rulesDTO = addKVPPPageRulePresenter.createLastPageRulesDTO();
														rulesDTO.setRuleExpressionNorm(normalizedExpression);
														boolean addedToGrid = ((KVPPPageRulesGridView) view)
																.getKvppLastPageRulesGridView().addItemInGrid(rulesDTO);
														if (addedToGrid) {
															controller.getSelectedKVPPClassificationDTO()
																	.addKVPPLastPageRulesDTO(rulesDTO);
															kvppLastPageRulesGridPresenter.setBatchClassDirtyOnChange();
															dialogWindow.hide();
														}
													}
												}
											}
										});
							} else {
								addKVPPPageRuleView.getRuleExpressionBox().addErrorStyle();
							}
						}

						@Override
						public void onCloseClick() {
							dialogWindow.hide();
						}

						@Override
						public void onCancelClick() {
							dialogWindow.hide();
						}
					});
				} else {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
							LocaleDictionary.getMessageValue("no_page_level_fields_for_kvpp_rules_config"));
				}
			} else {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
						LocaleDictionary.getMessageValue("cannot_add_more_fields_validate_view_first"));
			}
		}
	}

	/**
	 * handleEditKVPageProcessRuleEvent Handler. Handles edit update KVPP rule.
	 * 
	 * @param event {@link EditKVPPRuleEvent}.
	 */
	@EventHandler
	public void handleEditKVPageProcessRuleEvent(final EditKVPPRuleEvent event) {
		// Editing needs exactly one target rule, chosen first from the grids' current selected
		// models and then from their selection lists.
		if (event != null && controller.getSelectedKVPPClassificationDTO() != null) {
			final List<KVPPFirstPageRulesDTO> selectedFirstPageRules = ((KVPPPageRulesGridView) view)
					.getKvppFirstPageRulesGridView().getSelectedModels();
			final List<KVPPLastPageRulesDTO> selectedLastPageRules = ((KVPPPageRulesGridView) view).getKvppLastPageRulesGridView()
					.getSelectedModels();
			// This branch is taken when only the first-page grid has a current selected model.
			if (((KVPPPageRulesGridView) view).getKvppFirstPageRulesGridView().getCurrentSelectedModel() != null
					&& ((KVPPPageRulesGridView) view).getKvppLastPageRulesGridView().getCurrentSelectedModel() == null) {
				final KVPPFirstPageRulesDTO firstPageRule = ((KVPPPageRulesGridView) view).getKvppFirstPageRulesGridView()
						.getCurrentSelectedModel();
				// An existing, saved rule cannot be edited while the grids are invalid, but a rule
				// that is still new can be edited anyway.
				if (!firstPageRule.isNew() && !isValid()) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
							LocaleDictionary.getMessageValue("please_save_pending_changes_first"));
				} else {
					// Opens the dialog pre-filled with this rule, then attaches the OK handler
					// that updates the rule in place or moves it to the other grid.
					final DialogWindow editDialog = getEditKVPageRuleDialog(firstPageRule);
					addDialogWindowListener(editDialog, firstPageRule);
				}
			} else if (((KVPPPageRulesGridView) view).getKvppLastPageRulesGridView().getCurrentSelectedModel() != null
					&& ((KVPPPageRulesGridView) view).getKvppFirstPageRulesGridView().getCurrentSelectedModel() == null) {
				final KVPPLastPageRulesDTO lastPageRule = ((KVPPPageRulesGridView) view).getKvppLastPageRulesGridView()
						.getCurrentSelectedModel();
				if (!lastPageRule.isNew() && !isValid()) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
							LocaleDictionary.getMessageValue("please_save_pending_changes_first"));
				} else {
					final DialogWindow editDialog = getEditKVPageRuleDialog(lastPageRule);
					addDialogWindowListener(editDialog, lastPageRule);
				}
			} else if (CollectionUtil.isEmpty(selectedFirstPageRules) && CollectionUtil.isEmpty(selectedLastPageRules)) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
						LocaleDictionary.getMessageValue("no_row_selected"), DialogIcon.WARNING);
			}
			else if ((CollectionUtil.isEmpty(selectedFirstPageRules) && selectedLastPageRules.size() == 1)
					|| (selectedFirstPageRules.size() == 1 && CollectionUtil.isEmpty(selectedLastPageRules))) {
				// Whichever list is non-empty holds the single rule to edit.
				if (!CollectionUtil.isEmpty(selectedFirstPageRules)) {
					final KVPPFirstPageRulesDTO firstPageRule = selectedFirstPageRules.get(0);
					if (!firstPageRule.isNew() && !isValid()) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
								LocaleDictionary.getMessageValue("please_save_pending_changes_first"));
					} else {
						final DialogWindow editDialog = getEditKVPageRuleDialog(firstPageRule);
						addDialogWindowListener(editDialog, firstPageRule);
					}
				} else {
					final KVPPLastPageRulesDTO lastPageRule = selectedLastPageRules.get(0);
					if (!lastPageRule.isNew() && !isValid()) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
								LocaleDictionary.getMessageValue("please_save_pending_changes_first"));
					} else {
						final DialogWindow editDialog = getEditKVPageRuleDialog(lastPageRule);
						addDialogWindowListener(editDialog, lastPageRule);
					}
				}
			} else {
				// The warning joins a generic one-row text with an edit-specific text.
				String message = LocaleDictionary.getMessageValue("select_one_row_only_msg");
				message = StringUtil.concatenate(message, LocaleDictionary.getMessageValue("update_kvpp_page_rules_msg"));
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);
			}
		}
	}

	/**
	 * handleCopyKVPageProcessRuleEvent Handler. Handles copying of KVPP rule.
	 * 
	 * @param event {@link CopyKVPPRuleEvent}.
	 */
	@EventHandler
	public void handleCopyKVPageProcessRuleEvent(final CopyKVPPRuleEvent event) {
		// Copying also needs exactly one selected row across both grids and uses the same
		// selection rules as edit.
		if (event != null && controller.getSelectedKVPPClassificationDTO() != null) {
			final List<KVPPFirstPageRulesDTO> selectedFirstPageRules = ((KVPPPageRulesGridView) view)
					.getKvppFirstPageRulesGridView().getSelectedModels();
			final List<KVPPLastPageRulesDTO> selectedLastPageRules = ((KVPPPageRulesGridView) view).getKvppLastPageRulesGridView()
					.getSelectedModels();
			if (CollectionUtil.isEmpty(selectedFirstPageRules) && CollectionUtil.isEmpty(selectedLastPageRules)) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
						LocaleDictionary.getMessageValue("no_row_selected"), DialogIcon.WARNING);
			} else if ((CollectionUtil.isEmpty(selectedFirstPageRules) && selectedLastPageRules.size() == 1)
					|| (selectedFirstPageRules.size() == 1 && CollectionUtil.isEmpty(selectedLastPageRules))) {
				if (!CollectionUtil.isEmpty(selectedFirstPageRules)) {
					// Unlike edit, a copy always needs both grids to be valid, whether or not the
					// rule is new.
					if (isValid()) {
						KVPPFirstPageRulesDTO firstPageRule = selectedFirstPageRules.get(0);
						// Builds a new DTO through the copy constructor, so the copy is added as a
						// separate rule and the selected one stays unchanged.
						firstPageRule = copyFirstPageRuleExpression(firstPageRule);
						
						((KVPPPageRulesGridView) view).getKvppFirstPageRulesGridView().addItemInGrid(firstPageRule);
						// The copy goes into the grid and into the selected classification, and
						// the batch class is marked dirty.
						controller.getSelectedKVPPClassificationDTO().addKVPPFirstPageRulesDTO(firstPageRule);
						kvppFirstPageRulesGridPresenter.setBatchClassDirtyOnChange();
					} else {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
								LocaleDictionary.getMessageValue("please_save_pending_changes_first"));
					}
				} else {
					if (isValid()) {
						KVPPLastPageRulesDTO lastPageRule = selectedLastPageRules.get(0);
						// Same flow for the last-page grid.
						lastPageRule = copyLastPageRuleExpression(lastPageRule);
						((KVPPPageRulesGridView) view).getKvppLastPageRulesGridView().addItemInGrid(lastPageRule);
						controller.getSelectedKVPPClassificationDTO().addKVPPLastPageRulesDTO(lastPageRule);
						kvppLastPageRulesGridPresenter.setBatchClassDirtyOnChange();
					} else {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
								LocaleDictionary.getMessageValue("please_save_pending_changes_first"));
					}
				}
			} else {
				// The warning joins a generic one-row text with a copy-specific text.
				String message = LocaleDictionary.getMessageValue("select_one_row_only_msg");
				message = StringUtil.concatenate(message, LocaleDictionary.getMessageValue("copy_kvpp_page_rules_msg"));
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);
			}
		}
	}
	
	/**
	 * handleDeleteKVPageProcessRuleEvent Handler. Handles delete KVPP rule.
	 * 
	 * @param event {@link DeleteKVPPRulesEvent}.
	 */
	@EventHandler
	public void handleDeleteKVPageProcessRuleEvent(final DeleteKVPPRulesEvent event) {
		if (event != null && controller.getSelectedKVPPClassificationDTO() != null) {
			final List<KVPPFirstPageRulesDTO> selectedFirstPageRules = ((KVPPPageRulesGridView) view)
					.getKvppFirstPageRulesGridView().getSelectedModels();
			final List<KVPPLastPageRulesDTO> selectedLastPageRules = ((KVPPPageRulesGridView) view).getKvppLastPageRulesGridView()
					.getSelectedModels();
			// Delete accepts any number of selected rows in either grid, but at least one is
			// required.
			if (CollectionUtil.isEmpty(selectedFirstPageRules) && CollectionUtil.isEmpty(selectedLastPageRules)) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
						LocaleDictionary.getMessageValue("no_row_selected"), DialogIcon.WARNING);
			} else {
				// Nothing is deleted until the user confirms; cancel only hides the dialog.
				final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(
						LocaleDictionary.getConstantValue("confirmation"),
						LocaleDictionary.getMessageValue("delete_kvpp_rules_config"), false, DialogIcon.QUESTION_MARK);
				confirmationDialog.setDialogListener(new DialogAdapter() {

					@Override
					public void onOkClick() {
						// The dialog is hidden before deleting, and both deletes run; each returns
						// at once on an empty list, so a mixed selection across both grids is
						// removed in one confirmation.
						confirmationDialog.hide();
						deleteFirstPageRuleExpressions(selectedFirstPageRules);
						deleteLastPageRuleExpressions(selectedLastPageRules);
						
						// The success message is shown after both grids have been updated.
						Message.display(LocaleDictionary.getConstantValue("success"),
								LocaleDictionary.getMessageValue("delete_kvpp_rules_config_success_msg"));
					}

					@Override
					public void onCancelClick() {
						confirmationDialog.hide();
					}
				});
			}
		}
	}
	
	/**
	 * backToKVPPClassificationViewEvent EventHandler, Handles back to KVPP classification view.
	 * 
	 * @param event OpenKVPPClassificationViewEvent.
	 */
	@EventHandler
	public void backToKVPPClassificationViewEvent(final OpenKVPPClassificationViewEvent event) {
		// Returns to the classification screen by laying out its presenter with the selected
		// classification's KV process config.
		if (event != null && controller.getSelectedKVPPClassificationDTO() != null) {
			KVPPClassificationPresenter classificationViewPresenter = controller.getKvppClassificationPresenter();
			BatchClassKVProcessConfigDTO batchClassKVProcessConfigDTO = controller.getSelectedKVPPClassificationDTO()
					.getBatchClassKVProcessConfigDTO();
			classificationViewPresenter.layout(batchClassKVProcessConfigDTO);
			// Unmasks the navigation node, as closing this view does.
			controller.getKvppPageRulesPresenter().maskNavigationNode(false);
		}
	}
	
	/**
	 * handleCloseKVPPPageRulesViewEvent Handler. Close KVPP page rules view.
	 * 
	 * @param event {@link CloseKVPPPageRulesViewEvent} 
	 */
	@EventHandler
	public void handleCloseKVPPPageRulesViewEvent(final CloseKVPPPageRulesViewEvent event) {
		if (event != null) {
			// Closing only unmasks the navigation node; the grids and the selected classification
			// are not touched.
			controller.getKvppPageRulesPresenter().maskNavigationNode(false);
		}
	}

	/**
	 * This method initializes the dialog view.
	 */
	protected void initializeDialogView() {
		// One add/edit view is created for the life of this presenter and reused by every dialog.
		AddKVPPPageRuleView addKVPPPageRuleView = new AddKVPPPageRuleView();
		// The dialog presenter and the grid view both hold this same view instance.
		addKVPPPageRulePresenter = new AddKVPPPageRulePresenter<AddKVPPPageRuleView>(controller, addKVPPPageRuleView);
		((KVPPPageRulesGridView) view).setAddKVPPPageRuleView(addKVPPPageRuleView);
	}
	
	/**
	 * createRuleExpressionForEditDialog method to create rule expression.
	 */
	protected void createRuleExpressionForEditDialog() {
		// Rebuilds the expression box the same way the add handler does, from the page-level
		// fields followed by the operations.
		BatchClassKVProcessConfigDTO batchClassKVProcessConfigDTO = controller.getSelectedKVPPClassificationDTO()
				.getBatchClassKVProcessConfigDTO();
		List<String> expressionItems = new ArrayList<String>();
		List<String> uniquePageLevelFields = addKVPPPageRulePresenter.getUniquePageLevelFields(batchClassKVProcessConfigDTO);
		expressionItems.addAll(uniquePageLevelFields);
		expressionItems.addAll(addKVPPPageRulePresenter.getOperations());
		((KVPPPageRulesGridView) view).getAddKVPPPageRuleView().createRuleExpressionBox(expressionItems, uniquePageLevelFields);
		((KVPPPageRulesGridView) view).getAddKVPPPageRuleView().addDataValidations();
	}
	
	/**
	 * getAddKVPageRuleDialog method that returns the reference of DialogWindow.
	 * 
	 * @return {@link DialogWindow}
	 */
	private DialogWindow getAddKVPageRuleDialog() {
		// Each add opens a new window; the dialog presenter is bound again before the add view is
		// shown.
		final KVPPClassificationDTO kvppClassificationDTO = controller.getSelectedKVPPClassificationDTO();
		final AddKVPPPageRulePresenter<AddKVPPPageRuleView> addKVPPPageRulePresenter = getAddKVPPPageRulePresenter();
		final DialogWindow dialogWindow = createDialogWindow();
		addKVPPPageRulePresenter.bind();
		addKVPPPageRulePresenter.showAddKVPPPageRuleView(kvppClassificationDTO);
		return dialogWindow;
	}
	
	/**
	 * getEditKVPageRuleDialog method that returns the reference of DialogWindow.
	 * 
	 * @param ruleDTO {@link KVPPFirstPageRulesDTO}.
	 * @return {@link DialogWindow}.
	 */
	private DialogWindow getEditKVPageRuleDialog(KVPPFirstPageRulesDTO ruleDTO) {
		final KVPPClassificationDTO kvppClassificationDTO = controller.getSelectedKVPPClassificationDTO();
		final AddKVPPPageRulePresenter<AddKVPPPageRuleView> addKVPPPageRulePresenter = getAddKVPPPageRulePresenter();
		// Order matters here: the window is attached to the shared view first, then the expression
		// box is rebuilt, then the presenter is bound, filled with the rule and shown in edit mode
		// (true).
		final DialogWindow dialogWindow = createDialogWindow();
		createRuleExpressionForEditDialog();
		addKVPPPageRulePresenter.bind();
		addKVPPPageRulePresenter.populateDialogView(ruleDTO);
		addKVPPPageRulePresenter.showAddKVPPPageRuleView(kvppClassificationDTO, true);
		return dialogWindow;
	}

	/**
	 * getEditKVPageRuleDialog method that returns the reference of DialogWindow.
	 * 
	 * @param ruleDTO {@link KVPPLastPageRulesDTO}.
	 * @return {@link DialogWindow}.
	 */
	private DialogWindow getEditKVPageRuleDialog(KVPPLastPageRulesDTO ruleDTO) {
		final KVPPClassificationDTO kvppClassificationDTO = controller.getSelectedKVPPClassificationDTO();
		final AddKVPPPageRulePresenter<AddKVPPPageRuleView> addKVPPPageRulePresenter = getAddKVPPPageRulePresenter();
		// Same sequence as the first-page overload, but filled from a last-page rule.
		final DialogWindow dialogWindow = createDialogWindow();
		createRuleExpressionForEditDialog();
		addKVPPPageRulePresenter.bind();
		addKVPPPageRulePresenter.populateDialogView(ruleDTO);
		addKVPPPageRulePresenter.showAddKVPPPageRuleView(kvppClassificationDTO, true);
		return dialogWindow;
	}
	
	/**
	 * createDialogWindow method to return dialog window instance.
	 * 
	 * @return {@link DialogWindow} instance.
	 */
	private DialogWindow createDialogWindow() {
		// A new window on every call; the shared view is pointed at it, so the view always refers
		// to the most recent dialog.
		DialogWindow dialogWindow = new DialogWindow();
		final AddKVPPPageRuleView addKVPPPageRuleView = view.getAddKVPPPageRuleView();
		addKVPPPageRuleView.setDialogWindow(dialogWindow);
		// Buttons do not close the window by themselves; only the explicit hide() calls in the
		// listeners close it.
		dialogWindow.setHideOnButtonClick(false);
		// A fixed widget ID and style name are applied to every add/edit window.
		WidgetUtil.setID(dialogWindow, KVPP_PAGE_RULES_GRID_ADD_EDIT_DIALOG);
		dialogWindow.addStyleName(KVPP_PAGE_RULES_ADD_DIALOG_WINDOW);
		return dialogWindow;
	}
	
	/**
	 * Adds the dialog window listener.
	 * 
	 * @param dialog {@link DialogWindow}, the dialog of rules add/edit.
	 * @param ruleDTO {@link IsSerializable}.
	 */
	private void addDialogWindowListener(final DialogWindow dialog, final IsSerializable ruleDTO) {
		// The KV process config is read once, when the listener is attached, and the OK callback
		// reuses it.
		BatchClassKVProcessConfigDTO batchClassKVProcessConfigDTO = controller.getSelectedKVPPClassificationDTO()
				.getBatchClassKVProcessConfigDTO();
		AddKVPPPageRuleView addKVPPPageRuleView = view.getAddKVPPPageRuleView();
		dialog.setDialogListener(new DialogAdapter() {
			@Override
			public void onOkClick() {
				// On the edit path, failed client checks make no server call and leave the dialog
				// open.
				if (addKVPPPageRuleView.isValid()) {
					ScreenMaskUtility.maskScreen();
					final BatchClassPluginConfigDTO batchClassPluginConfigDTO = batchClassKVProcessConfigDTO
							.getBatchClassPluginConfigDTO();
					String expression = addKVPPPageRuleView.getRuleExpressionBox().getPropertyValue();
					// The raw expression is kept as typed, and its normalized form goes to the
					// server and is stored next to it.
					final String normalizedExpression = KVPPRulesExpressionUtil.cleanLocalizedOperators(expression, localizedOperatorsMap);
					controller.getRpcService().validateKVPPRulesExpression(batchClassPluginConfigDTO,
							normalizedExpression, new AsyncCallback<Boolean>() {

						@Override
						public void onFailure(final Throwable caught) {
							ScreenMaskUtility.unmaskScreen();
							addKVPPPageRuleView.forceInvalidate(LocaleDictionary
									.getMessageValue("error_occurred_verifying_rule_expression"));
						}

						@Override
						public void onSuccess(final Boolean result) {
							ScreenMaskUtility.unmaskScreen();
							// Only Boolean.FALSE rejects the edit; the dialog then stays open and
							// the rule is unchanged.
							if (Boolean.FALSE == result) {
								addKVPPPageRuleView.forceInvalidate(LocaleDictionary
										.getMessageValue("error_invalid_rule_expression"));
							} else {
								addKVPPPageRuleView.clearInvalid();
								String pageType = (String) addKVPPPageRuleView.getPageTypeComboBox().getValue();
								// If the page type is unchanged, the rule's expressions are
								// updated in place. If it changed, the old rule is marked deleted
								// and removed from its grid, and a new rule of the other type is
								// built from the dialog, added to the other grid and added to the
								// classification.
								if (pageType.equals("First Page")) {
									if (ruleDTO instanceof KVPPFirstPageRulesDTO) {
										KVPPFirstPageRulesDTO rulesDTO = (KVPPFirstPageRulesDTO) ruleDTO;
										rulesDTO.setRuleExpression(expression);
										rulesDTO.setRuleExpressionNorm(normalizedExpression);
									} else if (ruleDTO instanceof KVPPLastPageRulesDTO) {
										// For example, editing a last-page rule and choosing
										// "First Page" soft-deletes that rule and adds a
										// first-page rule with the new expression.
										KVPPLastPageRulesDTO rulesDTO = (KVPPLastPageRulesDTO) ruleDTO;
										rulesDTO.setDeleted(true);
										KVPPFirstPageRulesDTO copy = addKVPPPageRulePresenter.createFirstPageRulesDTO();
										copy.setRuleExpression(expression);
										copy.setRuleExpressionNorm(normalizedExpression);
										((KVPPPageRulesGridView) view).getKvppLastPageRulesGridView().removeItemFromGrid(
												rulesDTO);
										((KVPPPageRulesGridView) view).getKvppFirstPageRulesGridView().addItemInGrid(copy);
										controller.getSelectedKVPPClassificationDTO().addKVPPFirstPageRulesDTO(copy);
									}
									((KVPPPageRulesGridView) view).reloadGrids();
									kvppFirstPageRulesGridPresenter.setBatchClassDirtyOnChange();
								} else if (pageType.equals("Last Page")) {
									// Mirror of the first-page branch, for a rule that ends up on
									// the last page.
									if (ruleDTO instanceof KVPPLastPageRulesDTO) {
										KVPPLastPageRulesDTO rulesDTO = (KVPPLastPageRulesDTO) ruleDTO;
										rulesDTO.setRuleExpression(expression);
										rulesDTO.setRuleExpressionNorm(normalizedExpression);
									} else if (ruleDTO instanceof KVPPFirstPageRulesDTO) {
										KVPPFirstPageRulesDTO rulesDTO = (KVPPFirstPageRulesDTO) ruleDTO;
										rulesDTO.setDeleted(true);
										KVPPLastPageRulesDTO copy = addKVPPPageRulePresenter.createLastPageRulesDTO();
										copy.setRuleExpression(expression);
										copy.setRuleExpressionNorm(normalizedExpression);
										((KVPPPageRulesGridView) view).getKvppFirstPageRulesGridView().removeItemFromGrid(
												rulesDTO);
										((KVPPPageRulesGridView) view).getKvppLastPageRulesGridView().addItemInGrid(copy);
										controller.getSelectedKVPPClassificationDTO().addKVPPLastPageRulesDTO(copy);
									}
									((KVPPPageRulesGridView) view).reloadGrids();
									kvppLastPageRulesGridPresenter.setBatchClassDirtyOnChange();
								}
								// The dialog hides after any accepted expression, including when
								// the page type matched neither literal.
								dialog.hide();
							}
						}
					});
				}
			}

			@Override
			public void onCloseClick() {
				dialog.hide();
			}

			@Override
			public void onCancelClick() {
				dialog.hide();
			}
		});
	}

	/**
	 * getKVPageProcessDTOs method to get Entity KVPageProcessDTOs.
	 * 
	 * @param config {@link BatchClassPluginConfigDTO}.
	 * @return Collection of {@link KVPageProcessDTO} 
	 */
	public Collection<KVPageProcessDTO> getKVPageProcessDTOs(final BatchClassPluginConfigDTO config) {
		// Returns the config's collection itself only when it is non-empty; a null config or an
		// empty collection both give null, which the add handler treats as "no fields".
		if (config != null && !CollectionUtil.isEmpty(config.getKvPageProcessDTOs())) {
			return config.getKvPageProcessDTOs();
		}
		return null;
	}

	/**
	 * copyFirstPageRuleExpression method to copy first rule expression.
	 * 
	 * @param ruleDTO {@link KVPPFirstPageRulesDTO} to copy.
	 * @return KVPPFirstPageRulesDTO object
	 */
	protected KVPPFirstPageRulesDTO copyFirstPageRuleExpression(KVPPFirstPageRulesDTO ruleDTO) {
		// The copy constructor yields a separate DTO, so changing the copy does not affect the
		// selected rule.
		return new KVPPFirstPageRulesDTO(ruleDTO);
	}

	/**
	 * copyLastPageRuleExpression method to copy last rule expression.
	 * 
	 * @param ruleDTO {@link KVPPLastPageRulesDTO} to copy.
	 * @return KVPPLastPageRulesDTO object
	 */
	protected KVPPLastPageRulesDTO copyLastPageRuleExpression(KVPPLastPageRulesDTO ruleDTO) {
		return new KVPPLastPageRulesDTO(ruleDTO);
	}

	/**
	 * deleteFirstPageRuleExpressions method to delete first page enabled rule expressions.
	 * 
	 * @param ruleDTOs List<KVPPFirstPageRulesDTO> the rules list to delete.
	 */
	protected void deleteFirstPageRuleExpressions(List<KVPPFirstPageRulesDTO> ruleDTOs) {
		// An empty or null list does nothing, which lets the delete handler call this method for a
		// grid with no selection.
		if (!CollectionUtil.isEmpty(ruleDTOs)) {
			KVPPClassificationDTO kvppClassificationDTO = controller.getSelectedKVPPClassificationDTO();
			if (kvppClassificationDTO != null && !CollectionUtil.isEmpty(kvppClassificationDTO.getKvppFirstPageRulesDTOs())) {
				// Every classification rule whose identifier matches one in the list is
				// soft-deleted through setDeleted(true) and stays in the classification's list;
				// each pair of rules is compared once.
				for (KVPPFirstPageRulesDTO firstPageRulesDTO : kvppClassificationDTO.getKvppFirstPageRulesDTOs()) {
					for (KVPPFirstPageRulesDTO ruleDTO : ruleDTOs) {
						if (firstPageRulesDTO.getIdentifier() == ruleDTO.getIdentifier()) {
							firstPageRulesDTO.setDeleted(true);
						}
					}
				}
				// The dirty flag is set only when the classification had first-page rules to mark.
				kvppFirstPageRulesGridPresenter.setBatchClassDirtyOnChange();
			}
			((KVPPPageRulesGridView) view).getKvppFirstPageRulesGridView().removeItemsFromGrid(ruleDTOs);
			((KVPPPageRulesGridView) view).getKvppFirstPageRulesGridView().commitChanges();
			((KVPPPageRulesGridView) view).getKvppFirstPageRulesGridView().reloadGrid();
		}
	}

	/**
	 * deleteLastPageRuleExpressions method to delete last page enabled rule expressions.
	 * 
	 * @param ruleDTOs List<KVPPLastPageRulesDTO> the rules list to delete.
	 */
	protected void deleteLastPageRuleExpressions(List<KVPPLastPageRulesDTO> ruleDTOs) {
		// Same steps as the first-page delete, applied to the last-page rules and grid.
		if (!CollectionUtil.isEmpty(ruleDTOs)) {
			KVPPClassificationDTO kvppClassificationDTO = controller.getSelectedKVPPClassificationDTO();
			if (kvppClassificationDTO != null && !CollectionUtil.isEmpty(kvppClassificationDTO.getKvppLastPageRulesDTOs())) {
				// Matching classification rules are soft-deleted by identifier and stay in the
				// list.
				for (KVPPLastPageRulesDTO lastPageRulesDTO : kvppClassificationDTO.getKvppLastPageRulesDTOs()) {
					for (KVPPLastPageRulesDTO ruleDTO : ruleDTOs) {
						if (lastPageRulesDTO.getIdentifier() == ruleDTO.getIdentifier()) {
							lastPageRulesDTO.setDeleted(true);
						}
					}
				}
				// The batch class is marked dirty through a child presenter after the soft
				// deletes.
				kvppFirstPageRulesGridPresenter.setBatchClassDirtyOnChange();
			}
			((KVPPPageRulesGridView) view).getKvppLastPageRulesGridView().removeItemsFromGrid(ruleDTOs);
			((KVPPPageRulesGridView) view).getKvppLastPageRulesGridView().commitChanges();
			((KVPPPageRulesGridView) view).getKvppLastPageRulesGridView().reloadGrid();
		}
	}
	
	/**
	 * @return the addKVPPPageRulePresenter
	 */
	public AddKVPPPageRulePresenter<AddKVPPPageRuleView> getAddKVPPPageRulePresenter() {
		// Returns the single dialog presenter that initializeDialogView created in the
		// constructor.
		return addKVPPPageRulePresenter;
	}
}
