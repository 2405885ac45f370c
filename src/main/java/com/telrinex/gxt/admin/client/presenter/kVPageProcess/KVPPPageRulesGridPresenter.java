/*
 * Manages a screen with two rule grids, first page and last page, for the KV-PP classification the
 * controller currently has selected, and answers the add, edit, copy, delete, back and close
 * events sent on the controller's event bus. The constructor builds the two child grid presenters
 * and one shared add/edit dialog view and presenter, which bind() then binds. Add and edit follow
 * the same path: build a DialogWindow, fill the shared view, rewrite localized operators in the
 * typed expression, and check it with an asynchronous RPC. Only after that check succeeds are the
 * grid, the selected classification DTO and the batch class dirty flag updated. Copy and delete
 * change the grids and the classification directly, with no server check.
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
 * Presenter class for rule grids view. This grid shows rules of KV page processing plugin.
 * 
 */
public class KVPPPageRulesGridPresenter extends BatchClassInlinePresenter<KVPPPageRulesGridView> {

	/**
	 * Style name added to every dialog window built by createDialogWindow.
	 */
	private static final String KVPP_PAGE_RULES_ADD_DIALOG_WINDOW = "kvppPageRulesAddDialogWindow";
	/**
	 * Widget ID set on each dialog built by createDialogWindow; add and edit both use this same
	 * ID, so each new dialog gets it again.
	 */
	private static final String KVPP_PAGE_RULES_GRID_ADD_EDIT_DIALOG = "kvppPageRulesGridAddDialog";

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);
	/**
	 * Ties the generated binder to this presenter type so its annotated handler methods can be
	 * found.
	 */
	interface CustomEventBinder extends EventBinder<KVPPPageRulesGridPresenter> {
	}

	/**
	 * Child presenter for the first page grid, built in the constructor from the view's sub-view;
	 * its isValid and setBatchClassDirtyOnChange are called after first page changes.
	 */
	private KVPPFirstPageRulesGridPresenter kvppFirstPageRulesGridPresenter;
	/**
	 * Child presenter for the last page grid, built the same way as the first page child and used
	 * in the same way for last page changes.
	 */
	private KVPPLastPageRulesGridPresenter kvppLastPageRulesGridPresenter;
	/**
	 * One dialog presenter shared by every add and edit dialog; initializeDialogView creates it
	 * once, so each dialog reuses the same AddKVPPPageRuleView and whatever state it holds.
	 */
	private AddKVPPPageRulePresenter<AddKVPPPageRuleView> addKVPPPageRulePresenter;

	/**
	 * Map which stores operators with their localized values.
	 */
	private Map<String, String> localizedOperatorsMap = KVPPOperationsUtil.getLocalizedOperationsMap();

	/**
	 * Constructor for initializing KVPPPageRulesGridPresenter
	 * 
	 * @param controller {@link BatchClassManagementController}
	 * @param view {@link KVPPPageRulesGridView}
	 */
	public KVPPPageRulesGridPresenter(BatchClassManagementController controller, KVPPPageRulesGridView view) {
		// The base class keeps controller and view, which the next lines and every handler use.
		super(controller, view);
		// Each child presenter gets its matching sub-view from the main view, so grid changes made
		// here and by the child presenter act on the same widget.
		kvppFirstPageRulesGridPresenter = new KVPPFirstPageRulesGridPresenter(controller, view.getKvppFirstPageRulesGridView());
		kvppLastPageRulesGridPresenter = new KVPPLastPageRulesGridPresenter(controller, view.getKvppLastPageRulesGridView());
		// Runs after both children exist; bind() later calls addKVPPPageRulePresenter.bind(), so
		// the constructor has to finish before bind() is called.
		initializeDialogView();
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter#bind()
	 */
	@Override
	public void bind() {
		// Binds the child presenters first, then the shared dialog presenter; the dialog presenter
		// is bound again each time a dialog is built.
		kvppFirstPageRulesGridPresenter.bind();
		kvppLastPageRulesGridPresenter.bind();
		addKVPPPageRulePresenter.bind();
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter#injectEvents(com.google.gwt.event.shared.EventBus)
	 */
	@Override
	public void injectEvents(EventBus eventBus) {
		// Handlers go onto the controller's event bus; the eventBus parameter is not used.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * Checks whether both the first page and the last page rule grids are valid.
	 * 
	 * @return true if both grids are valid.
	 */
	public boolean isValid() {
		// Short-circuit AND: the last page grid is checked only if the first page grid is valid.
		return kvppFirstPageRulesGridPresenter.isValid() && kvppLastPageRulesGridPresenter.isValid();
	}

	/**
	 * Method to handle rule add event.
	 * 
	 * @param event {@link AddKVPPRuleEvent}
	 */
	@EventHandler
	public void handleAddKVPageRuleEvent(final AddKVPPRuleEvent event) {
		// Does nothing when the event is null or no KV-PP classification is selected.
		if (null != event && controller.getSelectedKVPPClassificationDTO() != null) {
			// A new rule may be added only while both grids are valid; otherwise the user gets an
			// info message asking to validate the view first.
			if (isValid()) {
				// get plugin configuration
				final BatchClassKVProcessConfigDTO kvProcessConfig = controller.getSelectedKVPPClassificationDTO()
						.getBatchClassKVProcessConfigDTO();
				final BatchClassPluginConfigDTO pluginConfig = kvProcessConfig.getBatchClassPluginConfigDTO();
				// Null when the plugin configuration is null or has no KV page process entries;
				// both cases show the "no page level fields" message instead of the dialog.
				Collection<KVPageProcessDTO> kvPageProcessDTOs = getKVPageProcessDTOs(pluginConfig);
				if (kvPageProcessDTOs != null) {
					final AddKVPPPageRulePresenter<AddKVPPPageRuleView> addPresenter = getAddKVPPPageRulePresenter();
					final AddKVPPPageRuleView addView = view.getAddKVPPPageRuleView();
					// Builds a new DialogWindow, binds the shared dialog presenter and shows the
					// add view for the selected classification.
					final DialogWindow dialog = getAddKVPageRuleDialog();
					// Operand list for the expression box: page level fields first, then
					// operations. With fields [f1, f2] and operations [op1], the list becomes [f1,
					// f2, op1].
					List<String> operands = new ArrayList<String>();
					List<String> uniquePageLevelFields = addPresenter.getUniquePageLevelFields(kvProcessConfig);
					// add all unique page level fields
					operands.addAll(uniquePageLevelFields);
					// add all operations
					operands.addAll(addPresenter.getOperations());
					// The expression box gets the full operand list plus the field list on its
					// own, so it can tell fields from operations.
					addView.createRuleExpressionBox(operands, uniquePageLevelFields);
					addView.addDataValidations();
					// The listener belongs to this new dialog only; the callbacks capture addView,
					// pluginConfig and addPresenter from this call.
					dialog.setDialogListener(new DialogAdapter() {

						@Override
						public void onOkClick() {
							// The local checks in the view must pass before any RPC is made; if
							// they fail, the expression box only gets an error style.
							if (addView.isValid()) {
								// Masks the screen while the RPC is pending; both onFailure and
								// onSuccess unmask it.
								ScreenMaskUtility.maskScreen();
								String ruleExpression = addView.getRuleExpressionBox().getPropertyValue();
								// Replaces localized operator text with the entries of
								// localizedOperatorsMap, so the server checks and the rule stores
								// the normalized form.
								final String normalizedExpression = KVPPRulesExpressionUtil.cleanLocalizedOperators(ruleExpression,
										localizedOperatorsMap);
								// Asynchronous server check of the normalized expression against
								// the plugin configuration; the dialog stays open until a callback
								// decides.
								controller.getRpcService().validateKVPPRulesExpression(
										pluginConfig, normalizedExpression, new AsyncCallback<Boolean>() {

											@Override
											public void onFailure(Throwable caught) {
												// Error occurred while verifying the rule expression.
												ScreenMaskUtility.unmaskScreen();
												// An RPC failure marks the expression invalid in the
												// view; nothing is added and the dialog stays open.
												addView.forceInvalidate(LocaleDictionary
														.getMessageValue("error_occurred_verifying_rule_expression"));
											}

											@Override
											public void onSuccess(Boolean result) {
												ScreenMaskUtility.unmaskScreen();
												// Identity comparison: only a result identical to
												// Boolean.FALSE rejects the expression, and every
												// other result goes on to add the rule.
												if (Boolean.FALSE == result) {
													// Invalid rule expression.
													addView.forceInvalidate(LocaleDictionary
															.getMessageValue("error_invalid_rule_expression"));
												} else {
													// Clears any invalid mark left by an earlier failed
													// attempt in this shared view.
													addView.clearInvalid();
													String pageType = addView.getPageTypeComboBox().getValue();
													// The page type combo value is compared to the
													// literal "First Page" and "Last Page"; for any
													// other value nothing is added and the dialog stays
													// open.
													if (pageType.equals("First Page")) {
														// Add first page
														// configuration
														KVPPFirstPageRulesDTO firstPageRule = addPresenter.createFirstPageRulesDTO();
														firstPageRule.setRuleExpressionNorm(normalizedExpression);
														// The boolean result of addItemInGrid decides what
														// happens next: only when it is true is the rule put
														// into the classification and the dialog closed.
														boolean added = view.getKvppFirstPageRulesGridView().addItemInGrid(
																firstPageRule);
														if (added) {
															// Add newly created
															// first page rule
															// to the selected
															// KV-PP
															// classification.
															controller.getSelectedKVPPClassificationDTO().addKVPPFirstPageRulesDTO(
																	firstPageRule);
															// Marks the batch class as changed, so the new rule
															// is treated as pending.
															kvppFirstPageRulesGridPresenter.setBatchClassDirtyOnChange();
															dialog.hide();
														}
													} else if (pageType.equals("Last Page")) {
														// Add last page
														// configuration
														KVPPLastPageRulesDTO lastPageRule = addPresenter.createLastPageRulesDTO();
														lastPageRule.setRuleExpressionNorm(normalizedExpression);
														// As on the first page path, a false result leaves
														// the classification unchanged and the dialog open.
														boolean added = view.getKvppLastPageRulesGridView().addItemInGrid(lastPageRule);
														if (added) {
															// Add newly created
															// last page rule
															// to the selected
															// KV-PP
															// classification.
															controller.getSelectedKVPPClassificationDTO().addKVPPLastPageRulesDTO(
																	lastPageRule);
															// Marks the batch class as changed through the last
															// page grid presenter.
															kvppLastPageRulesGridPresenter.setBatchClassDirtyOnChange();
															dialog.hide();
														}
													}
												}
											}

										});
							} else {
								// Input failed the local checks, so no RPC is sent and the
								// expression box is flagged.
								addView.getRuleExpressionBox().addErrorStyle();
							}
						}

						@Override
						public void onCloseClick() {
							// Closing discards the input; the grids and the classification are
							// left as they were.
							dialog.hide();
						}

						@Override
						public void onCancelClick() {
							// Same as closing: the dialog hides and nothing changes.
							dialog.hide();
						}

					});
				} else {
					// No page level fields are extracted for the KV-PP rules
					// configuration.
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
							LocaleDictionary.getMessageValue("no_page_level_fields_for_kvpp_rules_config"));
				}
			} else {
				// Cannot add more fields, first validate the view.
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
						LocaleDictionary.getMessageValue("cannot_add_more_fields_validate_view_first"));
			}
		}
	}

	/**
	 * Method to handle rule edit event.
	 * 
	 * @param event {@link EditKVPPRuleEvent}
	 */
	@EventHandler
	public void handleEditKVPageProcessRuleEvent(final EditKVPPRuleEvent event) {

		// Like the add handler, this ignores a null event or a missing selected classification.
		if (event != null && controller.getSelectedKVPPClassificationDTO() != null) {
			// Both multi-selection lists are read up front for the fallback branch used when the
			// current-row check cannot choose a grid.
			List<KVPPFirstPageRulesDTO> selectedFirstPageRules = view.getKvppFirstPageRulesGridView().getSelectedModels();
			List<KVPPLastPageRulesDTO> selectedLastPageRules = view.getKvppLastPageRulesGridView().getSelectedModels();
			// The current selected model wins when exactly one grid has one. If both grids or
			// neither have one, the choice falls back to the selection lists.
			if (view.getKvppFirstPageRulesGridView().getCurrentSelectedModel() != null
					&& view.getKvppLastPageRulesGridView().getCurrentSelectedModel() == null) {

				// For the selected first page rule
				final KVPPFirstPageRulesDTO firstPageRule = view.getKvppFirstPageRulesGridView().getCurrentSelectedModel();
				// A rule that is not new can be edited only while both grids are valid; a new rule
				// can be edited even when they are not.
				if (firstPageRule.isNew() == false && isValid() == false) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
							LocaleDictionary.getMessageValue("please_save_pending_changes_first"));
				} else {
					// The dialog is built and filled first; then the OK/close/cancel listener for
					// this rule is attached.
					DialogWindow editDialog = getEditKVPageRuleDialog(firstPageRule);
					addDialogWindowListener(editDialog, firstPageRule);
				}
			} else if (view.getKvppLastPageRulesGridView().getCurrentSelectedModel() != null
					&& view.getKvppFirstPageRulesGridView().getCurrentSelectedModel() == null) {

				// For the selected last page rule
				final KVPPLastPageRulesDTO lastPageRule = view.getKvppLastPageRulesGridView().getCurrentSelectedModel();
				if (lastPageRule.isNew() == false && isValid() == false) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
							LocaleDictionary.getMessageValue("please_save_pending_changes_first"));
				} else {
					// Last page counterpart: build the dialog filled from this rule, then attach
					// its listener.
					DialogWindow editDialog = getEditKVPageRuleDialog(lastPageRule);
					addDialogWindowListener(editDialog, lastPageRule);
				}
			} else {
				// Warning when neither grid has any selected row.
				if (CollectionUtil.isEmpty(selectedFirstPageRules) && CollectionUtil.isEmpty(selectedLastPageRules)) {
					// no row selected
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
							LocaleDictionary.getMessageValue("no_row_selected"), DialogIcon.WARNING);
				} else if (((CollectionUtil.isEmpty(selectedFirstPageRules)) && (selectedLastPageRules.size() == 1))
						|| ((selectedFirstPageRules.size() == 1) && (CollectionUtil.isEmpty(selectedLastPageRules)))) {

					// A non-empty first page list here means it holds the single row and the last
					// page list is empty.
					if (CollectionUtil.isEmpty(selectedFirstPageRules) == false) {

						// For the selected first page rule
						final KVPPFirstPageRulesDTO firstPageRule = selectedFirstPageRules.get(0);
						// Same save-pending rule as above: rules that are not new need both grids
						// valid.
						if (firstPageRule.isNew() == false && isValid() == false) {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
									LocaleDictionary.getMessageValue("please_save_pending_changes_first"));
						} else {
							DialogWindow editDialog = getEditKVPageRuleDialog(firstPageRule);
							addDialogWindowListener(editDialog, firstPageRule);
						}
					} else {
						// For the selected last page rule
						final KVPPLastPageRulesDTO lastPageRule = selectedLastPageRules.get(0);
						// Same save-pending rule for the single selected last page rule.
						if (lastPageRule.isNew() == false && isValid() == false) {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
									LocaleDictionary.getMessageValue("please_save_pending_changes_first"));
						} else {
							DialogWindow editDialog = getEditKVPageRuleDialog(lastPageRule);
							addDialogWindowListener(editDialog, lastPageRule);
						}
					}
				} else {
					// select one row only
					String message = LocaleDictionary.getMessageValue("select_one_row_only_msg");
					// Adds the edit-specific hint to the general select-one-row text in one
					// warning.
					message = StringUtil.concatenate(message, LocaleDictionary.getMessageValue("update_kvpp_page_rules_msg"));
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);
				}
			}
		}
	}

	/**
	 * Method to handle rule copy event.
	 * 
	 * @param event {@link CopyKVPPRuleEvent}
	 */
	@EventHandler
	public void handleCopyKVPageProcessRuleEvent(final CopyKVPPRuleEvent event) {

		// Ignores a null event or a missing selected classification.
		if (event != null && controller.getSelectedKVPPClassificationDTO() != null) {
			List<KVPPFirstPageRulesDTO> selectedFirstPageRules = view.getKvppFirstPageRulesGridView().getSelectedModels();
			List<KVPPLastPageRulesDTO> selectedLastPageRules = view.getKvppLastPageRulesGridView().getSelectedModels();
			// Copy uses the same selection rules as edit: no row gives a warning, exactly one row
			// across both grids is copied, and anything else gives the select-one-row warning.
			if (CollectionUtil.isEmpty(selectedFirstPageRules) && CollectionUtil.isEmpty(selectedLastPageRules)) {
				// no row selected
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
						LocaleDictionary.getMessageValue("no_row_selected"), DialogIcon.WARNING);
			} else if (((CollectionUtil.isEmpty(selectedFirstPageRules)) && (selectedLastPageRules.size() == 1))
					|| ((selectedFirstPageRules.size() == 1) && (CollectionUtil.isEmpty(selectedLastPageRules)))) {

				if (CollectionUtil.isEmpty(selectedFirstPageRules) == false) {
					// Unlike edit, copy needs both grids valid whether or not the source rule is
					// new.
					if (isValid()) {
						// For the selected first page rule
						KVPPFirstPageRulesDTO firstPageRule = selectedFirstPageRules.get(0);
						// The copy comes from the DTO copy constructor. It is added to the grid
						// and the classification without a server check, and the addItemInGrid
						// result is not read.
						KVPPFirstPageRulesDTO copiedRule = copyFirstPageRuleExpression(firstPageRule);
						view.getKvppFirstPageRulesGridView().addItemInGrid(copiedRule);
						controller.getSelectedKVPPClassificationDTO().addKVPPFirstPageRulesDTO(copiedRule);
						kvppFirstPageRulesGridPresenter.setBatchClassDirtyOnChange();
					} else {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
								LocaleDictionary.getMessageValue("please_save_pending_changes_first"));
					}
				} else {
					// Same validity gate on the last page side.
					if (isValid()) {
						// For the selected last page rule
						KVPPLastPageRulesDTO lastPageRule = selectedLastPageRules.get(0);
						// Last page copy goes through the same copy-constructor, grid,
						// classification and dirty-mark steps as the first page copy.
						KVPPLastPageRulesDTO copiedRule = copyLastPageRuleExpression(lastPageRule);
						view.getKvppLastPageRulesGridView().addItemInGrid(copiedRule);
						controller.getSelectedKVPPClassificationDTO().addKVPPLastPageRulesDTO(copiedRule);
						kvppLastPageRulesGridPresenter.setBatchClassDirtyOnChange();
					} else {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
								LocaleDictionary.getMessageValue("please_save_pending_changes_first"));
					}
				}
			} else {
				// select one row only
				String message = LocaleDictionary.getMessageValue("select_one_row_only_msg");
				// Adds the copy-specific hint to the select-one-row warning.
				message = StringUtil.concatenate(message, LocaleDictionary.getMessageValue("copy_kvpp_page_rules_msg"));
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);
			}
		}
	}

	/**
	 * Method to handle rule deletion.
	 * 
	 * @param event {@link DeleteKVPPRulesEvent}
	 */
	@EventHandler
	public void handleDeleteKVPageProcessRuleEvent(final DeleteKVPPRulesEvent event) {
		// Ignores a null event or a missing selected classification.
		if (event != null && controller.getSelectedKVPPClassificationDTO() != null) {
			final List<KVPPFirstPageRulesDTO> selectedFirstPageRules = view.getKvppFirstPageRulesGridView().getSelectedModels();
			final List<KVPPLastPageRulesDTO> selectedLastPageRules = view.getKvppLastPageRulesGridView().getSelectedModels();
			// Delete accepts any number of selected rows in either or both grids; only an empty
			// selection in both is refused.
			if (CollectionUtil.isEmpty(selectedFirstPageRules) && CollectionUtil.isEmpty(selectedLastPageRules)) {
				// no row selected
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
						LocaleDictionary.getMessageValue("no_row_selected"), DialogIcon.WARNING);
			} else {
				// Asking confirmation from user for deleting the selected rules
				// configuration
				final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(
						LocaleDictionary.getConstantValue("confirmation"),
						LocaleDictionary.getMessageValue("delete_kvpp_rules_config"), false, DialogIcon.QUESTION_MARK);

				// Nothing is deleted until OK; the selection lists read when the event arrived are
				// the ones deleted.
				confirmationDialog.setDialogListener(new DialogAdapter() {

					@Override
					public void onOkClick() {
						// Hides the confirmation before the deletions run.
						confirmationDialog.hide();

						// delete the selected first page rule expressions
						deleteFirstPageRuleExpressions(selectedFirstPageRules);

						// delete the selected last page rule expressions
						deleteLastPageRuleExpressions(selectedLastPageRules);

						// The success message shows after both delete calls, whichever lists were
						// empty.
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
	 * Method to handle back button click event on KV page process rules view.
	 * 
	 * @param event {@link OpenKVPPClassificationViewEvent}
	 */
	@EventHandler
	public void backToKVPPClassificationViewEvent(final OpenKVPPClassificationViewEvent event) {
		// Going back lays out the classification presenter for the selected classification's KV
		// process config, then unmasks the navigation node.
		if (event != null && controller.getSelectedKVPPClassificationDTO() != null) {
			KVPPClassificationPresenter classificationPresenter = controller.getKvppClassificationPresenter();
			classificationPresenter.layout(controller.getSelectedKVPPClassificationDTO().getBatchClassKVProcessConfigDTO());
			controller.getKvppPageRulesPresenter().maskNavigationNode(false);
		}
	}

	/**
	 * Closing only unmasks the navigation node; grids and the selection are left unchanged.
	 */
	@EventHandler
	public void handleCloseKVPPPageRulesViewEvent(final CloseKVPPPageRulesViewEvent event) {
		if (event != null) {
			controller.getKvppPageRulesPresenter().maskNavigationNode(false);
		}
	}

	/**
	 * Method to initialize view object of the AddKVPageRule dialog.
	 */
	protected void initializeDialogView() {
		// The one dialog view; registering it on the main view makes view.getAddKVPPPageRuleView()
		// return this instance for add and edit.
		AddKVPPPageRuleView addView = new AddKVPPPageRuleView();
		addKVPPPageRulePresenter = new AddKVPPPageRulePresenter<AddKVPPPageRuleView>(controller, addView);
		view.setAddKVPPPageRuleView(addView);
	}

	/**
	 * Method to create rule expressions for the existing view.
	 */
	protected void createRuleExpressionForEditDialog() {

		// Getting BatchClassKVProcessConfigDTO object.
		BatchClassKVProcessConfigDTO kvProcessConfig = controller.getSelectedKVPPClassificationDTO()
				.getBatchClassKVProcessConfigDTO();
		// Edit builds its operands the same way as add, fields then operations, and recreates the
		// expression box each time an edit dialog opens.
		List<String> operands = new ArrayList<String>();
		List<String> uniquePageLevelFields = addKVPPPageRulePresenter.getUniquePageLevelFields(kvProcessConfig);
		// add all unique page level fields
		operands.addAll(uniquePageLevelFields);
		// add all operations
		operands.addAll(addKVPPPageRulePresenter.getOperations());
		view.getAddKVPPPageRuleView().createRuleExpressionBox(operands, uniquePageLevelFields);
		view.getAddKVPPPageRuleView().addDataValidations();
	}

	/**
	 * Method to create Add KVPage Rule dialog.
	 * 
	 * @return DialogWindow object.
	 */
	private DialogWindow getAddKVPageRuleDialog() {
		// Show Add KVPDetail View
		KVPPClassificationDTO classificationDTO = controller.getSelectedKVPPClassificationDTO();
		// The same shared dialog presenter is used for every add.
		AddKVPPPageRulePresenter<AddKVPPPageRuleView> addPresenter = getAddKVPPPageRulePresenter();
		// The window is built first, so the shared view has its dialog set before bind and show
		// run.
		DialogWindow dialog = createDialogWindow();
		addPresenter.bind();
		// Shows the add view for the selected classification; the edit path uses an overload with
		// an extra true argument.
		addPresenter.showAddKVPPPageRuleView(classificationDTO);
		return dialog;
	}

	/**
	 * Method to create Edit KVPage Rule dialog.
	 * 
	 * @param pageRule {@link KVPPFirstPageRulesDTO}
	 * @return DialogWindow object.
	 */
	private DialogWindow getEditKVPageRuleDialog(KVPPFirstPageRulesDTO pageRule) {
		// Show Add KVPDetail View
		KVPPClassificationDTO classificationDTO = controller.getSelectedKVPPClassificationDTO();
		// Order matters: build the window, rebuild the expression box, bind, then fill the view
		// from the rule, so the rule's values land in the new box.
		AddKVPPPageRulePresenter<AddKVPPPageRuleView> addPresenter = getAddKVPPPageRulePresenter();
		DialogWindow dialog = createDialogWindow();
		createRuleExpressionForEditDialog();
		addPresenter.bind();
		addPresenter.populateDialogView(pageRule);
		// Shows the shared view with the extra true argument, which the add path does not pass.
		addPresenter.showAddKVPPPageRuleView(classificationDTO, true);
		return dialog;
	}

	/**
	 * Method to create Edit KVPage Rule dialog.
	 * 
	 * @param pageRule {@link KVPPLastPageRulesDTO}
	 * @return DialogWindow object.
	 */
	private DialogWindow getEditKVPageRuleDialog(KVPPLastPageRulesDTO pageRule) {
		// Show Add KVPDetail View
		KVPPClassificationDTO classificationDTO = controller.getSelectedKVPPClassificationDTO();
		// Same order as the first page overload; only the type of rule passed to
		// populateDialogView differs.
		AddKVPPPageRulePresenter<AddKVPPPageRuleView> addPresenter = getAddKVPPPageRulePresenter();
		DialogWindow dialog = createDialogWindow();
		createRuleExpressionForEditDialog();
		addPresenter.bind();
		addPresenter.populateDialogView(pageRule);
		addPresenter.showAddKVPPPageRuleView(classificationDTO, true);
		return dialog;
	}

	/**
	 * Method to create the dialog window.
	 * 
	 * @return {@link DialogWindow}
	 */
	private DialogWindow createDialogWindow() {
		// A new window on every call, tied to the one shared view through setDialogWindow.
		DialogWindow dialog = new DialogWindow();
		AddKVPPPageRuleView addView = view.getAddKVPPPageRuleView();
		addView.setDialogWindow(dialog);
		// Button clicks do not hide the window by themselves, so each listener decides when to
		// call hide(), for example only after a successful server check.
		dialog.setHideOnButtonClick(false);
		WidgetUtil.setID(dialog, KVPP_PAGE_RULES_GRID_ADD_EDIT_DIALOG);
		dialog.addStyleName(KVPP_PAGE_RULES_ADD_DIALOG_WINDOW);
		return dialog;
	}

	/**
	 * Method to add listener to the edit dialog window.
	 * 
	 * @param dialog {@link DialogWindow}
	 * @param pageRule {@link IsSerializable}
	 */
	private void addDialogWindowListener(final DialogWindow dialog, final IsSerializable pageRule) {
		// The KV process config is read once, when the listener is attached; onOkClick later uses
		// its plugin config.
		final BatchClassKVProcessConfigDTO kvProcessConfig = controller.getSelectedKVPPClassificationDTO()
				.getBatchClassKVProcessConfigDTO();
		final AddKVPPPageRuleView addView = view.getAddKVPPPageRuleView();
		dialog.setDialogListener(new DialogAdapter() {

			@Override
			public void onOkClick() {
				// If the local checks fail, OK does nothing: no RPC, no error style, and the
				// dialog stays open.
				if (addView.isValid()) {
					ScreenMaskUtility.maskScreen();
					BatchClassPluginConfigDTO pluginConfig = kvProcessConfig.getBatchClassPluginConfigDTO();
					// Unlike add, edit stores both the raw and the normalized expression on the
					// rule DTO.
					final String ruleExpression = addView.getRuleExpressionBox().getPropertyValue();
					final String normalizedExpression = KVPPRulesExpressionUtil.cleanLocalizedOperators(ruleExpression,
							localizedOperatorsMap);
					// Same asynchronous server check as in add, with the screen masked until a
					// callback runs.
					controller.getRpcService().validateKVPPRulesExpression(pluginConfig,
							normalizedExpression, new AsyncCallback<Boolean>() {

								@Override
								public void onFailure(Throwable caught) {
									// Error occurred while verifying the rule expression.
									ScreenMaskUtility.unmaskScreen();
									// On RPC failure the view shows the error and the rule is not
									// changed.
									addView.forceInvalidate(LocaleDictionary.getMessageValue("error_occurred_verifying_rule_expression"));
								}

								@Override
								public void onSuccess(Boolean result) {
									ScreenMaskUtility.unmaskScreen();
									// Only a result identical to Boolean.FALSE is treated as
									// invalid, as in the add path.
									if (Boolean.FALSE == result) {
										// Invalid rule expression.
										addView.forceInvalidate(LocaleDictionary.getMessageValue("error_invalid_rule_expression"));
									} else {
										addView.clearInvalid();
										String pageType = addView.getPageTypeComboBox().getValue();
										// The page type chosen in the dialog can differ from the
										// grid the rule came from; that decides whether the rule
										// is updated in place or moved.
										if (pageType.equals("First Page")) {
											// Same type: the existing DTO is updated in place.
											if (pageRule instanceof KVPPFirstPageRulesDTO) {
												// Updating first page rule
												KVPPFirstPageRulesDTO ruleDTO = (KVPPFirstPageRulesDTO) pageRule;
												ruleDTO.setRuleExpression(ruleExpression);
												ruleDTO.setRuleExpressionNorm(normalizedExpression);
											} else if (pageRule instanceof KVPPLastPageRulesDTO) {
												// Deleting last page rule and
												// adding first page rule
												KVPPLastPageRulesDTO ruleDTO = (KVPPLastPageRulesDTO) pageRule;
												// The old rule is flagged as deleted rather than
												// dropped from the classification, so the deletion
												// stays recorded there while it leaves the last page
												// grid.
												ruleDTO.setDeleted(true);
												// Moving a rule to the other grid creates a new
												// first page DTO from the dialog, so the rule gets a
												// new DTO rather than keeping the old one.
												KVPPFirstPageRulesDTO newRuleDTO = addKVPPPageRulePresenter.createFirstPageRulesDTO();
												newRuleDTO.setRuleExpression(ruleExpression);
												newRuleDTO.setRuleExpressionNorm(normalizedExpression);
												view.getKvppLastPageRulesGridView().removeItemFromGrid(ruleDTO);
												view.getKvppFirstPageRulesGridView().addItemInGrid(newRuleDTO);
												controller.getSelectedKVPPClassificationDTO().addKVPPFirstPageRulesDTO(newRuleDTO);
											}
											// Reloads both grids, so an in-place update shows as
											// well as a move.
											view.reloadGrids();
											kvppFirstPageRulesGridPresenter.setBatchClassDirtyOnChange();
										} else if (pageType.equals("Last Page")) {
											// Last page mirror: update in place, or flag the first
											// page rule deleted and create a new last page rule.
											if (pageRule instanceof KVPPLastPageRulesDTO) {
												// Updating last page rule
												KVPPLastPageRulesDTO ruleDTO = (KVPPLastPageRulesDTO) pageRule;
												ruleDTO.setRuleExpression(ruleExpression);
												ruleDTO.setRuleExpressionNorm(normalizedExpression);
											} else if (pageRule instanceof KVPPFirstPageRulesDTO) {
												// Deleting first page rule and
												// adding last page rule
												KVPPFirstPageRulesDTO ruleDTO = (KVPPFirstPageRulesDTO) pageRule;
												// The first page rule is flagged deleted and taken
												// out of its grid, which mirrors the move in the
												// opposite direction.
												ruleDTO.setDeleted(true);
												KVPPLastPageRulesDTO newRuleDTO = addKVPPPageRulePresenter.createLastPageRulesDTO();
												newRuleDTO.setRuleExpression(ruleExpression);
												newRuleDTO.setRuleExpressionNorm(normalizedExpression);
												view.getKvppFirstPageRulesGridView().removeItemFromGrid(ruleDTO);
												view.getKvppLastPageRulesGridView().addItemInGrid(newRuleDTO);
												controller.getSelectedKVPPClassificationDTO().addKVPPLastPageRulesDTO(newRuleDTO);
											}
											// Reloads both grids after the last page update or
											// move, then marks the batch class dirty.
											view.reloadGrids();
											kvppLastPageRulesGridPresenter.setBatchClassDirtyOnChange();
										}
										// Every valid server result reaches this hide, even when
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
	 * Method to collect KV-PP plugin configuration from BatchClassPluginConfigDTO object.
	 * 
	 * @param pluginConfig BatchClassPluginConfigDTO object.
	 * @return Collection object.
	 */
	public Collection<KVPageProcessDTO> getKVPageProcessDTOs(BatchClassPluginConfigDTO pluginConfig) {
		// Returns null both for a null configuration and for an empty or null list, so the caller
		// has a single check for "no fields".
		if (pluginConfig != null && CollectionUtil.isEmpty(pluginConfig.getKvPageProcessDTOs()) == false) {
			return pluginConfig.getKvPageProcessDTOs();
		}
		return null;
	}

	/**
	 * Copy the expression from first page rule.
	 * 
	 * @param rule original object.
	 * @return KVPPFirstPageRulesDTO new object.
	 */
	protected KVPPFirstPageRulesDTO copyFirstPageRuleExpression(KVPPFirstPageRulesDTO rule) {
		// Copy made through the DTO copy constructor; the caller adds it to the grid and the
		// classification.
		return new KVPPFirstPageRulesDTO(rule);
	}

	/**
	 * Copy the expression from last page rule.
	 * 
	 * @param rule original object.
	 * @return KVPPLastPageRulesDTO new object.
	 */
	protected KVPPLastPageRulesDTO copyLastPageRuleExpression(KVPPLastPageRulesDTO rule) {
		// Last page counterpart, made through the KVPPLastPageRulesDTO copy constructor.
		return new KVPPLastPageRulesDTO(rule);
	}

	/**
	 * Delete the selected first page rule expressions for updating database.
	 * 
	 * @param rules {@link List}<{@link KVPPFirstPageRulesDTO}>
	 */
	protected void deleteFirstPageRuleExpressions(List<KVPPFirstPageRulesDTO> rules) {
		// A null or empty list is a no-op.
		if (CollectionUtil.isEmpty(rules) == false) {
			KVPPClassificationDTO classificationDTO = controller.getSelectedKVPPClassificationDTO();
			if (classificationDTO != null && CollectionUtil.isEmpty(classificationDTO.getKvppFirstPageRulesDTOs()) == false) {
				// Nested loops: each classification rule whose identifier matches any selected
				// rule is flagged deleted; rules stay in the classification's list.
				for (KVPPFirstPageRulesDTO existingRule : classificationDTO.getKvppFirstPageRulesDTOs()) {
					// set delete flag true for the rule to be deleted.
					for (KVPPFirstPageRulesDTO rule : rules) {
						if (existingRule.getIdentifier() == rule.getIdentifier()) {
							existingRule.setDeleted(true);
						}
					}
				}
				// The dirty mark is set only when the classification had first page rules to flag.
				kvppFirstPageRulesGridPresenter.setBatchClassDirtyOnChange();
			}
			// The grid rows are removed even if the classification was missing or had no rules;
			// changes are then committed and the grid reloaded.
			view.getKvppFirstPageRulesGridView().removeItemsFromGrid(rules);
			view.getKvppFirstPageRulesGridView().commitChanges();
			view.getKvppFirstPageRulesGridView().reloadGrid();
		}
	}

	/**
	 * Delete the selected last page rule expressions for updating database.
	 * 
	 * @param rules {@link List}<{@link KVPPLastPageRulesDTO}>
	 */
	protected void deleteLastPageRuleExpressions(List<KVPPLastPageRulesDTO> rules) {
		// Same flow as the first page delete: flag matches by identifier, then remove, commit and
		// reload the last page grid.
		if (CollectionUtil.isEmpty(rules) == false) {
			KVPPClassificationDTO classificationDTO = controller.getSelectedKVPPClassificationDTO();
			if (classificationDTO != null && CollectionUtil.isEmpty(classificationDTO.getKvppLastPageRulesDTOs()) == false) {
				// Flags every last page rule in the classification whose identifier matches a
				// selected one.
				for (KVPPLastPageRulesDTO existingRule : classificationDTO.getKvppLastPageRulesDTOs()) {
					// set delete flag true for the rule to be deleted.
					for (KVPPLastPageRulesDTO rule : rules) {
						if (existingRule.getIdentifier() == rule.getIdentifier()) {
							existingRule.setDeleted(true);
						}
					}
				}
				kvppFirstPageRulesGridPresenter.setBatchClassDirtyOnChange();
			}
			// The selected rows leave the last page grid whether or not any classification rule
			// was flagged.
			view.getKvppLastPageRulesGridView().removeItemsFromGrid(rules);
			view.getKvppLastPageRulesGridView().commitChanges();
			view.getKvppLastPageRulesGridView().reloadGrid();
		}
	}

	/**
	 * Method to return an object of AddKVPPPageRulePresenter.
	 * 
	 * @return {@link AddKVPPPageRulePresenter}
	 */
	public AddKVPPPageRulePresenter<AddKVPPPageRuleView> getAddKVPPPageRulePresenter() {
		// Returns the single dialog presenter built in initializeDialogView and shared by every
		// add and edit dialog.
		return addKVPPPageRulePresenter;
	}

}
