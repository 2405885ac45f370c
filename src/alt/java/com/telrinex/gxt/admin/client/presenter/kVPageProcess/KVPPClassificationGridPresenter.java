/*
 * Manages the grid of per-document-type classification rows held in the controller's selected KV
 * process configuration. Event handlers for add, view, delete, import and export first check grid
 * validity or the current selection. They then change the grid view and the shared configuration
 * DTO together, and mark the batch class dirty when the configuration is edited. Deletions and
 * overrides flag existing configuration entries as deleted. Deletions match rows by identifier,
 * and import overrides match them by document type name. Rule expressions keep their stored form
 * as the normalized value and are shown with localized operators.
 */
package com.telrinex.gxt.admin.client.presenter.kVPageProcess;

import com.telrinex.dcma.shared.util.KVPPRulesExpressionUtil;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddDocumentTypeForKVPP;
import com.telrinex.gxt.admin.client.event.DeleteDocumentTypeForKVPP;
import com.telrinex.gxt.admin.client.event.ExportKVPPRulesForDocumentEvent;
import com.telrinex.gxt.admin.client.event.LoadImportedClassificationRuleEvent;
import com.telrinex.gxt.admin.client.event.RetrieveSelectedKVPPClassificationRuleListEvent;
import com.telrinex.gxt.admin.client.event.ViewKVPPRulesForDocumentEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.kVPageProcess.KVPPClassificationGridView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.BatchClassKVProcessConfigDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO;
import com.telrinex.gxt.core.shared.dto.KVPPFirstPageRulesDTO;
import com.telrinex.gxt.core.shared.dto.KVPPLastPageRulesDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.KVPPOperationsUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class KVPPClassificationGridPresenter extends BatchClassInlinePresenter<KVPPClassificationGridView> {

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	interface CustomEventBinder extends EventBinder<KVPPClassificationGridPresenter> {
	}

	/**
	 * Loaded once per presenter and used by both rule-initialization methods to rewrite operators
	 * for display.
	 */
	private Map<String, String> localizedOperatorsMap = KVPPOperationsUtil.getLocalizedOperationsMap();

	public KVPPClassificationGridPresenter(BatchClassManagementController controller, KVPPClassificationGridView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// Without a selected configuration, the grid is neither filled with document-type choices
		// nor loaded.
		if (null != controller.getSelectedBatchClassKVProcessConfigDTO()) {
			populateComboBoxGridCells();
			view.loadGrid();
		}
	}

	@Override
	public void injectEvents(EventBus eventBus) {
		// Binds to the controller's event bus, not the bus passed in, so events fired on the
		// controller's bus reach these handlers.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	@EventHandler
	public void handleAddDocumentTypeForKVPP(final AddDocumentTypeForKVPP event) {
		if (event != null) {
			// Adding is refused while the grid holds rows that fail validation.
			if (isValid()) {
				Collection<String> documentTypes = getDocumentTypeValues();
				// No row is added when the batch class has no document types apart from Unknown.
				if (!CollectionUtil.isEmpty(documentTypes)) {
					KVPPClassificationDTO newDto = createNewKVPPClassificationDTO();
					// The configuration gets the new row only if the view accepts it, which keeps
					// the grid and the configuration in step.
					boolean added = view.addItemInGrid(newDto);
					if (added) {
						// Adding the blank model in the XML and Grid.
						controller.getSelectedBatchClassKVProcessConfigDTO().addKVPPClassificationDTO(newDto);
						setBatchClassDirtyOnChange();
					}
				} else {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
							.getMessageValue("no_document_type_exist"));
				}
			} else {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
						.getMessageValue("cannot_add_more_fields_validate_view_first"));
			}
		}
	}

	/**
	 * Event handle for View KVPP Rules for document type button click.
	 * 
	 * @param event {@link ViewKVPPRulesForDocumentEvent}
	 */
	@EventHandler
	public void handleViewKVPPRulesForDocumentTypeEvent(final ViewKVPPRulesForDocumentEvent event) {
		if (event != null && controller.getSelectedBatchClassKVProcessConfigDTO() != null) {
			if (isValid()) {
				List<KVPPClassificationDTO> selectedModels = view.getSelectedModels();
				if (!CollectionUtil.isEmpty(selectedModels)) {
					// Exactly one checked row opens the rules screen; two or more checked rows
					// only raise a warning.
					if (selectedModels.size() == 1) {
						KVPPClassificationDTO selectedDto = selectedModels.get(0);
						// Viewing the kvpp first and last page rules for the document type
						viewKVPPPageRulesForDocumentType(selectedDto);
						// Navigation is masked only after the rules presenter has laid out the
						// chosen row.
						controller.getKvppPageRulesPresenter().maskNavigationNode(true);
					} else {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), LocaleDictionary
								.getMessageValue("select_one_row_only_msg"), DialogIcon.WARNING);
					}
				} else {
					// With no checked rows, the view's current selected model is used instead.
					if (null != view.getCurrentSelectedModal()) {
						viewKVPPPageRulesForDocumentType(view.getCurrentSelectedModal());
						controller.getKvppPageRulesPresenter().maskNavigationNode(true);
					} else {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), LocaleDictionary
								.getMessageValue("no_row_selected"), DialogIcon.WARNING);
					}
				}
			} else {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
						.getMessageValue("cannot_add_more_fields_validate_view_first"));
			}
		}
	}

	/**
	 * To delete the document type from the grid.
	 * 
	 * @param event {@link DeleteDocumentTypeForKVPP}
	 */
	@EventHandler
	public void handleDeleteDocumentTypeForKVPP(final DeleteDocumentTypeForKVPP event) {
		if (event != null && controller.getSelectedBatchClassKVProcessConfigDTO() != null) {
			// Final so the confirmation listener deletes the same list that was selected when the
			// dialog opened.
			final List<KVPPClassificationDTO> selectedModels = view.getSelectedModels();
			if (!CollectionUtil.isEmpty(selectedModels)) {
				final ConfirmationDialog confirmDialog = DialogUtil.showConfirmationDialog(LocaleDictionary
						.getConstantValue("confirmation"), LocaleDictionary.getMessageValue("delete_kvpp_rules_config"), false,
						DialogIcon.QUESTION_MARK);
				confirmDialog.setDialogListener(new DialogAdapter() {

					@Override
					public void onOkClick() {
						confirmDialog.hide();
						// The dialog is hidden before deleting, and deletion happens only on OK;
						// Cancel leaves grid and configuration untouched.
						deleteDocumentTypesFromKVPP(selectedModels);
					}

					@Override
					public void onCancelClick() {
						confirmDialog.hide();
					}

				});
			} else {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), LocaleDictionary
						.getMessageValue("no_row_selected"), DialogIcon.WARNING);
			}
		}
	}

	/**
	 * This method redirects to the KVPP Page Rules screen.
	 * 
	 * @param classificationDTO {@link KVPPClassificationDTO}
	 */
	protected void viewKVPPPageRulesForDocumentType(final KVPPClassificationDTO classificationDTO) {
		// Links the row to the current configuration before layout, so the rules presenter works
		// against the owning configuration.
		classificationDTO.setBatchClassKVProcessConfigDTO(controller.getSelectedBatchClassKVProcessConfigDTO());
		KVPPPageRulesPresenter rulesPresenter = controller.getKvppPageRulesPresenter();
		rulesPresenter.layout(classificationDTO);
	}

	/**
	 * To delete selected document types if any.
	 * 
	 * @param selectedModels {@link List} of {@link KVPPClassificationDTO} to delete
	 */
	protected void deleteDocumentTypesFromKVPP(final List<KVPPClassificationDTO> selectedModels) {
		if (!CollectionUtil.isEmpty(selectedModels)) {
			// Removing the Models from the Configuration(XML) file for Plug in.
			BatchClassKVProcessConfigDTO configDTO = controller.getSelectedBatchClassKVProcessConfigDTO();
			if (configDTO != null && !CollectionUtil.isEmpty(configDTO.getKvppClassificationDTOs(false))) {
				for (KVPPClassificationDTO kvppClassificationDTO : selectedModels) {
					for (KVPPClassificationDTO innerDTO : configDTO.getKvppClassificationDTOs(false)) {
						if (kvppClassificationDTO.getIdentifier() == innerDTO.getIdentifier()) {
							// Matching configuration entries are only flagged deleted; they stay
							// in the configuration's list.
							innerDTO.setDeleted(true);
						}
					}
				}
				// The dirty flag is set only when the configuration had entries to flag; the grid
				// is cleaned up either way.
				setBatchClassDirtyOnChange();
			}
			// Removing the documentType from Grid(UI)
			view.removeItemsFromGrid(selectedModels);
			// Changes are committed after the rows are removed, then the grid is reloaded so it
			// shows the reduced set.
			view.commitChanges();
			view.reloadGrid();
			Message.display(LocaleDictionary.getConstantValue("success"), LocaleDictionary
					.getMessageValue("delete_kvpp_rules_config_success_msg"));
		}
	}

	/**
	 * To get hold of the KVPPClassificationDTO list from the selected configuration, localizing the rule expressions.
	 * 
	 * @return {@link List} of {@link KVPPClassificationDTO}
	 */
	public List<KVPPClassificationDTO> getKVPPClassificationDTOList() {
		// Returns the configuration's own DTO objects, and each call runs the operator
		// localization again on every rule of every entry.
		List<KVPPClassificationDTO> list = new ArrayList<KVPPClassificationDTO>();
		BatchClassKVProcessConfigDTO configDTO = controller.getSelectedBatchClassKVProcessConfigDTO();
		if (configDTO != null && !CollectionUtil.isEmpty(configDTO.getKvppClassificationDTOs())) {
			for (KVPPClassificationDTO kvppClassificationDTO : configDTO.getKvppClassificationDTOs()) {
				initKVPPFirstPageRuleDTOs(kvppClassificationDTO.getKvppFirstPageRulesDTOs());
				initKVPPLastPageRuleDTOs(kvppClassificationDTO.getKvppLastPageRulesDTOs());
				list.add(kvppClassificationDTO);
			}
		}
		return list;
	}

	/**
	 * Keeps the normalized expression and replaces the displayed expression with localized operators.
	 * 
	 * @param rules first page rules
	 */
	protected void initKVPPFirstPageRuleDTOs(final List<KVPPFirstPageRulesDTO> rules) {
		if (!CollectionUtil.isEmpty(rules)) {
			for (KVPPFirstPageRulesDTO firstPageRule : rules) {
				final String expression = firstPageRule.getRuleExpression();
				// The stored expression is saved as the normalized value first, because the next
				// step overwrites the expression with its localized display form.
				firstPageRule.setRuleExpressionNorm(expression);
				firstPageRule.setRuleExpression(KVPPRulesExpressionUtil.applyLocalizedOperators(expression, localizedOperatorsMap));
			}
		}
	}

	/**
	 * Keeps the normalized expression and replaces the displayed expression with localized operators.
	 * 
	 * @param rules last page rules
	 */
	protected void initKVPPLastPageRuleDTOs(final List<KVPPLastPageRulesDTO> rules) {
		if (!CollectionUtil.isEmpty(rules)) {
			for (KVPPLastPageRulesDTO lastPageRule : rules) {
				final String expression = lastPageRule.getRuleExpression();
				// Same two steps as for first-page rules: save the stored form as normalized, then
				// replace the expression with the localized form.
				lastPageRule.setRuleExpressionNorm(expression);
				lastPageRule.setRuleExpression(KVPPRulesExpressionUtil.applyLocalizedOperators(expression, localizedOperatorsMap));
			}
		}
	}

	/**
	 * To get the Document Type Values and populate the CellEditors data(Document Type).
	 */
	private void populateComboBoxGridCells() {
		view.addDocumentTypesToGrid(getDocumentTypeValues());
	}

	public Collection<String> getDocumentTypeValues() {
		// Stays null when no batch class is selected; an empty list comes back when the batch
		// class has no document types.
		Collection<String> values = null;

		if (controller.getSelectedBatchClass() != null) {

			Collection<DocumentTypeDTO> documentTypes = controller.getSelectedBatchClass().getDocuments(false);

			values = getDocumentTypeValues(documentTypes);
		}

		return values;
	}

	/**
	 * To get the document types from the Collection of all types.
	 * 
	 * @param documentTypes {@link Collection} 'DocumentTypeDTO'
	 * @return {@link Collection} Collection<String>
	 */
	private Collection<String> getDocumentTypeValues(final Collection<DocumentTypeDTO> documentTypes) {
		Collection<String> values;
		if (!CollectionUtil.isEmpty(documentTypes)) {
			List<String> names = new ArrayList<String>();
			for (DocumentTypeDTO documentType : documentTypes) {
				String name = documentType.getName();
				// Exclude Unknown Document Type from the document type list.
				if (!"Unknown".equalsIgnoreCase(name)) {
					names.add(name);
				}
			}
			values = names;
		} else {
			// Collections.emptyList is immutable, so callers must not add to it.
			values = Collections.emptyList();
		}
		return values;
	}

	/**
	 * To validate view.
	 * 
	 * @return true if the grid is validated
	 */
	public boolean isValid() {
		return view.isGridValidated();
	}

	/**
	 * To set the batch class dirty flag.
	 */
	public void setBatchClassDirtyOnChange() {
		controller.setBatchClassDirtyFlag(true);
	}

	/**
	 * Create a new KVPPClassificationDTO model.
	 * 
	 * @return {@link KVPPClassificationDTO}
	 */
	public KVPPClassificationDTO createNewKVPPClassificationDTO() {
		KVPPClassificationDTO dto = new KVPPClassificationDTO();
		// A new row starts with an empty document type, multi-page set, a fresh random identifier,
		// and new/not-deleted flags.
		dto.setDocumentType("");
		dto.setMultiPageDocument(true);
		dto.setIdentifier(RandomIdGenerator.getIdentifier());
		dto.setNew(true);
		dto.setDeleted(false);
		return dto;
	}

	/**
	 * To delete the Override Document Types from the Grid. Removing the documentType from Grid and also from XML.
	 * 
	 * @param newSelectedModels {@link List} of {@link KVPPClassificationDTO}
	 */
	protected void deleteOverrideDocumentTypesFromGrid(final List<KVPPClassificationDTO> newSelectedModels) {
		// Each early return leaves both grid and configuration unchanged.
		if (CollectionUtil.isEmpty(newSelectedModels)) {
			return;
		}
		final BatchClassKVProcessConfigDTO configDTO = controller.getSelectedBatchClassKVProcessConfigDTO();
		if (configDTO == null) {
			return;
		}
		final List<KVPPClassificationDTO> existingKVPPClassifications = configDTO.getKvppClassificationDTOs(true);
		if (CollectionUtil.isEmpty(existingKVPPClassifications)) {
			return;
		}
		final List<KVPPClassificationDTO> removedKVPPClassifications = new ArrayList<KVPPClassificationDTO>();
		for (KVPPClassificationDTO newKVPPClassification : newSelectedModels) {
			for (KVPPClassificationDTO existingClassifiation : existingKVPPClassifications) {
				// Matching is by document type name, and each entry in newSelectedModels needs a
				// non-null type. Every existing entry with that name is flagged and collected, so
				// duplicates are removed together.
				if (newKVPPClassification.getDocumentType().equals(existingClassifiation.getDocumentType())) {
					existingClassifiation.setDeleted(true);
					removedKVPPClassifications.add(existingClassifiation);
				}
			}
		}

		// The collected rows are taken out of the grid and also removed from the configuration's
		// list, unlike the deletion path, which only flags them.
		view.removeItemsFromGrid(removedKVPPClassifications);
		for (KVPPClassificationDTO removedKVPPClassification : removedKVPPClassifications) {
			controller.getSelectedBatchClassKVProcessConfigDTO().removeKVPPClassificationDTO(removedKVPPClassification);
		}
		// Changes are committed and the grid reloaded after both removals, so the grid shows the
		// configuration as it now stands.
		view.commitChanges();
		view.reloadGrid();

	}

	/**
	 * To import the classification rules. Add the non duplicate Classification rules to the Grid and to the configuration while
	 * duplicate require user permission.
	 * 
	 * @param event {@link LoadImportedClassificationRuleEvent}
	 */
	@EventHandler
	public void handleLoadImportedKVExtractionRule(final LoadImportedClassificationRuleEvent event) {
		if (event == null) {
			return;
		}
		final List<KVPPClassificationDTO> newlyImportedRules = new ArrayList<KVPPClassificationDTO>();

		final List<KVPPClassificationDTO> newlyImportedClassificationRule = event.getNewlyImportedClassificationRule();
		if (!CollectionUtil.isEmpty(newlyImportedClassificationRule)) {
			newlyImportedRules.addAll(newlyImportedClassificationRule);
		}
		final List<KVPPClassificationDTO> overridedClassificationRules = event.getOverridedClassificationRules();
		if (!CollectionUtil.isEmpty(overridedClassificationRules)) {
			// Existing rows for an overridden document type are removed first, so the overriding
			// rules replace them rather than sitting beside them.
			deleteOverrideDocumentTypesFromGrid(overridedClassificationRules);
			newlyImportedRules.addAll(overridedClassificationRules);
		}

		// Add the newly imported rules to the XML and to the Grid.
		for (KVPPClassificationDTO importedRule : newlyImportedRules) {
			// Only rules the grid accepts are added to the configuration.
			final boolean added = view.addItemInGrid(importedRule);
			if (added) {
				controller.getSelectedBatchClassKVProcessConfigDTO().addKVPPClassificationDTO(importedRule);
			}
		}
		// The grid is loaded with the added rules before the success message, and reloaded after
		// it.
		view.loadGrid();
		Message.display(LocaleDictionary.getConstantValue("import_classification_rule"), LocaleDictionary
				.getMessageValue("classification_rules_imported_successfully"));
		view.reloadGrid();
	}

	@EventHandler
	public void handleRetrieveKVExtractionRuleListEvent(RetrieveSelectedKVPPClassificationRuleListEvent event) {
		if (event != null && controller.getSelectedBatchClassKVProcessConfigDTO() != null) {
			List<KVPPClassificationDTO> selectedModels = view.getSelectedModels();
			// Export uses the checked rows first, then the controller's selected DTO as a one-item
			// list; a warning is shown only when neither exists.
			if (!CollectionUtil.isEmpty(selectedModels)) {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ExportKVPPRulesForDocumentEvent(
						selectedModels));
			} else if (null != controller.getSelectedKVPPClassificationDTO()) {
				List<KVPPClassificationDTO> selectedList = new ArrayList<KVPPClassificationDTO>();
				selectedList.add(controller.getSelectedKVPPClassificationDTO());
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ExportKVPPRulesForDocumentEvent(
						selectedList));
			} else {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), LocaleDictionary
						.getMessageValue("please_select_atleast_one_kvpp_classification_rule_to_export"), DialogIcon.WARNING);
			}
		}
	}
}
