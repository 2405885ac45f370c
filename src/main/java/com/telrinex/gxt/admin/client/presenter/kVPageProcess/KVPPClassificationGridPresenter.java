package com.telrinex.gxt.admin.client.presenter.kVPageProcess;

import com.telrinex.dcma.shared.util.KVPPRulesExpressionUtil;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddDocumentTypeForKVPP;
import com.telrinex.gxt.admin.client.event.DeleteDocumentTypeForKVPP;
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

/**
 * Base Batch Class Presenter for providing implementation for binding the UI
 * events with the handlers. It receive all events coming to the grid view and
 * handles them in the presenter.
 * 
 */
public class KVPPClassificationGridPresenter extends
		BatchClassInlinePresenter<KVPPClassificationGridView> {

	/**
	 * Custom event binder for presenter class KVPPClassificationGridPresenter.
	 */
	interface CustomEventBinder extends
			EventBinder<KVPPClassificationGridPresenter> {
		/*
		 * Nothing to do here.
		 */
	}

	/**
	 * Custom Event binder object for event binder
	 */
	private static final CustomEventBinder eventBinder = GWT
			.create(CustomEventBinder.class);
	/**
	 * Localized operator map  
	 */
	private Map<String, String> localizedOperatorsMap = KVPPOperationsUtil.getLocalizedOperationsMap();

	/**
	 * Constructor to initialize controller and view.
	 * 
	 * @param controller
	 *            the batch class management controller
	 * @param view
	 *            the kvpp classification grid view
	 */
	public KVPPClassificationGridPresenter(
			final BatchClassManagementController controller,
			final KVPPClassificationGridView view) {
		super(controller, view);
	}

	/*
	 * {@inheritDoc}
	 * 
	 * @see com.telrinex.gxt.core.client.BasePresenter#bind()
	 */
	@Override
	public void bind() {
		// With no KV process config selected, bind does nothing. The document type choices are
		// pushed to the grid before loadGrid.
		if (null != controller.getSelectedBatchClassKVProcessConfigDTO()) {
			populateComboBoxGridCells();
			view.loadGrid();
		}
	}

	/**
	 * Binds this presenter's event handlers to the controller's event bus.
	 * 
	 * @param eventBus
	 *            EventBus
	 */
	public void injectEvents(EventBus eventBus) {
		// The eventBus argument is ignored; handlers bind to the controller's bus.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * Handler method for AddDocumentTypeForKVPP event handling.
	 * 
	 * @param event
	 *            AddDocumentTypeForKVPP
	 */
	@EventHandler
	public void handleAddDocumentTypeForKVPP(final AddDocumentTypeForKVPP event) {
		if (event != null) {
			// Adding is refused while the grid fails validation.
			if (isValid()) {
				// This is null when no batch class is selected, and empty when only "Unknown"
				// types exist.
				Collection<String> documentTypeValues = getDocumentTypeValues();
				if (!CollectionUtil.isEmpty(documentTypeValues)) {
					final KVPPClassificationDTO classificationDTO = createNewKVPPClassificationDTO();
					// The DTO enters the config and the batch class is marked dirty only if the
					// grid accepted the row, which keeps the grid and the config in step.
					boolean isDocumentAdded = view.addItemInGrid(classificationDTO);
					if (isDocumentAdded) {
						controller.getSelectedBatchClassKVProcessConfigDTO().addKVPPClassificationDTO(classificationDTO);
						setBatchClassDirtyOnChange();
					}
				} else {
					DialogUtil.showMessageDialog(
							LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
									.getMessageValue("no_document_type_exist"));
				}
			} else {
				DialogUtil.showMessageDialog(
						LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
								.getMessageValue("cannot_add_more_fields_validate_view_first"));
			}
		}
	}

	/**
	 * Handler method for ViewKVPPRulesForDocumentTypeEvent event handling.
	 * 
	 * @param event
	 *            ViewKVPPRulesForDocumentTypeEvent
	 */
	@EventHandler
	public void handleViewKVPPRulesForDocumentTypeEvent(
			final ViewKVPPRulesForDocumentEvent event) {
		if (event != null
				&& controller.getSelectedBatchClassKVProcessConfigDTO() != null) {
			if (isValid()) {
				List<KVPPClassificationDTO> selectedModels = view
						.getSelectedModels();
				if (!CollectionUtil.isEmpty(selectedModels)) {
					// Exactly one selected row is required; several rows give a warning.
					if (selectedModels.size() == 1) {
						KVPPClassificationDTO selectedClassification = selectedModels
								.get(0);
						viewKVPPPageRulesForDocumentType(selectedClassification);
						// Navigation is masked only after the rules view has been laid out for the
						// chosen classification.
						controller.getKvppPageRulesPresenter()
								.maskNavigationNode(true);
					} else {
						DialogUtil
								.showMessageDialog(
										LocaleDictionary
												.getConstantValue("warning_title"),
										LocaleDictionary
												.getMessageValue("select_one_row_only_msg"),
										DialogIcon.WARNING);
					}
				} else if (null != view.getCurrentSelectedModal()) {
					viewKVPPPageRulesForDocumentType(view
							.getCurrentSelectedModal());
					controller.getKvppPageRulesPresenter()
							.maskNavigationNode(true);
				} else {
					DialogUtil.showMessageDialog(LocaleDictionary
							.getConstantValue("warning_title"),
							LocaleDictionary.getMessageValue("no_row_selected"),
							DialogIcon.WARNING);
				}
			} else {
				DialogUtil.showMessageDialog(
						LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
								.getMessageValue("cannot_add_more_fields_validate_view_first"));
			}
		}
	}

	/**
	 * Handler method for DeleteDocumentTypeForKVPP event handling.
	 * 
	 * @param event
	 *            DeleteDocumentTypeForKVPP
	 */

	@EventHandler
	public void handleDeleteDocumentTypeForKVPP(
			final DeleteDocumentTypeForKVPP event) {
		if (event != null
				&& controller.getSelectedBatchClassKVProcessConfigDTO() != null) {
			// The selection is captured now, so OK deletes the rows that were selected when the
			// dialog opened.
			final List<KVPPClassificationDTO> selectedModels = view
					.getSelectedModels();
			if (!CollectionUtil.isEmpty(selectedModels)) {
				final ConfirmationDialog confirmationDialog = DialogUtil
						.showConfirmationDialog(LocaleDictionary
								.getConstantValue("confirmation"),
								LocaleDictionary
										.getMessageValue("delete_kvpp_rules_config"),
								false, DialogIcon.QUESTION_MARK);
				confirmationDialog.setDialogListener(new DialogAdapter() {

					@Override
					public void onOkClick() {
						confirmationDialog.hide();
						// The dialog is hidden before deletion; Cancel only hides it.
						deleteDocumentTypesFromKVPP(selectedModels);
					}

					public void onCancelClick() {
						confirmationDialog.hide();
					}
				});
			} else {
				DialogUtil.showMessageDialog(LocaleDictionary
						.getConstantValue("warning_title"),
						LocaleDictionary.getMessageValue("no_row_selected"),
						DialogIcon.WARNING);
			}
		}
	}

	/**
	 * Method to display the KVPP Page Rules for the Document Type.
	 * 
	 * @param classificationDTO
	 *            KVPPClassificationDTO
	 */
	protected void viewKVPPPageRulesForDocumentType(
			final KVPPClassificationDTO classificationDTO) {
		classificationDTO.setBatchClassKVProcessConfigDTO(controller
				.getSelectedBatchClassKVProcessConfigDTO());
		final KVPPPageRulesPresenter pageRulesPresenter = controller
				.getKvppPageRulesPresenter();
		pageRulesPresenter.layout(classificationDTO);
	}

	/**
	 * Method to delete document types from KVPP.
	 * 
	 * @param selectedClassifications
	 *            List<KVPPClassificationDTO>
	 */
	protected void deleteDocumentTypesFromKVPP(
			final List<KVPPClassificationDTO> selectedClassifications) {
		// An empty selection does nothing and shows no message.
		if (!CollectionUtil.isEmpty(selectedClassifications)) {
			BatchClassKVProcessConfigDTO batchClassKVProcessConfigDTO = controller
					.getSelectedBatchClassKVProcessConfigDTO();
			if (batchClassKVProcessConfigDTO != null
					&& !CollectionUtil.isEmpty(batchClassKVProcessConfigDTO
							.getKvppClassificationDTOs(false))) {
				// Matching config entries are flagged deleted rather than removed from the list.
				// Each selected row is checked against every config entry.
				for (KVPPClassificationDTO selectedClassification : selectedClassifications) {
					for (KVPPClassificationDTO classificationDTO : batchClassKVProcessConfigDTO
							.getKvppClassificationDTOs(false)) {
						if (selectedClassification.getIdentifier() == classificationDTO
								.getIdentifier()) {
							classificationDTO.setDeleted(true);
						}
					}
				}
				setBatchClassDirtyOnChange();
			}
			// The grid rows are removed, committed and reloaded even when the config held no
			// classifications, and the success message still shows.
			view.removeItemsFromGrid(selectedClassifications);
			view.commitChanges();
			view.reloadGrid();

			Message.display(
					LocaleDictionary.getConstantValue("success"),
					LocaleDictionary
							.getMessageValue("delete_kvpp_rules_config_success_msg"));
		}
	}

	/**
	 * Helper method to get the KVPPClassificationDTOs which are already existing or added newly in this view.
	 * 
	 * @return List<KVPPClassificationDTO>.
	 */
	public List<KVPPClassificationDTO> getKVPPClassificationDTOList() {
		// A new list is built, but it holds the config's own DTOs, whose rules are changed in
		// place.
		final List<KVPPClassificationDTO> kvppClassificationDTOs = new ArrayList<KVPPClassificationDTO>();
		BatchClassKVProcessConfigDTO kvProcessConfigDTO = controller.getSelectedBatchClassKVProcessConfigDTO();
		if (kvProcessConfigDTO != null && !CollectionUtil.isEmpty(kvProcessConfigDTO.getKvppClassificationDTOs()))  {
			for (KVPPClassificationDTO classificationDTO : kvProcessConfigDTO.getKvppClassificationDTOs()) { 
				// Each call copies the current ruleExpression into the normalized field. A second
				// call would therefore store the already localized text as the normalized one.
				initKVPPFirstPageRuleDTOs(classificationDTO.getKvppFirstPageRulesDTOs());
				initKVPPLastPageRuleDTOs(classificationDTO.getKvppLastPageRulesDTOs());
				kvppClassificationDTOs.add(classificationDTO);
			}
		}
		return kvppClassificationDTOs;
	}

	/**
	 * Helper method to keep the original rule expression as the normalized one and show it with localized operators.
	 * 
	 * @param firstPageRules
	 *            {@link List} of {@link KVPPFirstPageRulesDTO}.
	 */
	protected void initKVPPFirstPageRuleDTOs(final List<KVPPFirstPageRulesDTO> firstPageRules) {
		if (!CollectionUtil.isEmpty(firstPageRules)) {
			for (KVPPFirstPageRulesDTO firstPageRule : firstPageRules) {
				String ruleExpressionString = firstPageRule.getRuleExpression();
				// The normalized copy must be saved before ruleExpression is overwritten with the
				// localized display form.
				firstPageRule.setRuleExpressionNorm(ruleExpressionString);
				firstPageRule.setRuleExpression(KVPPRulesExpressionUtil.applyLocalizedOperators(ruleExpressionString, localizedOperatorsMap));
			}
		}
	}

	/**
	 * Helper method to keep the original rule expression as the normalized one and show it with localized operators.
	 * 
	 * @param lastPageRules
	 *            {@link List} of {@link KVPPLastPageRulesDTO}.
	 */
	protected void initKVPPLastPageRuleDTOs(final List<KVPPLastPageRulesDTO> lastPageRules) {
		if (!CollectionUtil.isEmpty(lastPageRules)) {
			for (KVPPLastPageRulesDTO lastPageRule : lastPageRules) {
				String ruleExpressionString = lastPageRule.getRuleExpression();
				lastPageRule.setRuleExpressionNorm(ruleExpressionString);
				lastPageRule.setRuleExpression(KVPPRulesExpressionUtil.applyLocalizedOperators(ruleExpressionString, localizedOperatorsMap));
			}
		}
	}

	/**
	 * Method for populating grid with combo box values
	 */
	private void populateComboBoxGridCells() {
		view.addDocumentTypesToGrid(getDocumentTypeValues());
	}

	/**
	 * Method to get the document names for the batch class.
	 * 
	 * @return Collection<String>.
	 */
	public Collection<String> getDocumentTypeValues() {
		// This returns null when no batch class is selected but an empty list when it has no
		// documents, so callers must handle both.
		if (controller.getSelectedBatchClass() != null) {
			Collection<DocumentTypeDTO> documents = controller
					.getSelectedBatchClass().getDocuments(false);
			return getDocumentTypeValues(documents);
		}
		return null;
	}

	/**
	 * Method to get the document names for the batch class. This skip the the document with name equal to unknown (case-insensitive).
	 * 
	 * @param documents
	 *            Collection<DocumentTypeDTO>.
	 * @return Collection<String>.
	 */
	private Collection<String> getDocumentTypeValues(Collection<DocumentTypeDTO> documents) {
		if (!CollectionUtil.isEmpty(documents)) {
			List<String> documentTypeNames = new ArrayList<String>();
			for (DocumentTypeDTO documentType : documents) {
				String docName = documentType.getName();
				// "Unknown" is skipped in any letter case. A null name passes this test and is
				// added.
				if (!"Unknown".equalsIgnoreCase(docName)) {
					documentTypeNames.add(docName);
				}
			}
			return documentTypeNames;
		}
		return Collections.emptyList();
	}

	/**
	 * Method to check if the Grid is validated.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		return view.isGridValidated();
	}

	/**
	 * Helper method to set the batch class DirtyFlag.
	 */
	public void setBatchClassDirtyOnChange() {
		controller.setBatchClassDirtyFlag(true);
	}

	/**
	 * This method will return new KVPPClassificationDTO with dummy values. Those values will be later set by the user.
	 * 
	 * @return KVPPClassificationDTO
	 */
	public KVPPClassificationDTO createNewKVPPClassificationDTO() {
		KVPPClassificationDTO classificationDTO = new KVPPClassificationDTO();
		// The empty document type is a placeholder for the user to fill in. New rows default to
		// multi-page.
		classificationDTO.setDocumentType("");
		classificationDTO.setMultiPageDocument(true);
		classificationDTO.setIdentifier(RandomIdGenerator.getIdentifier());
		classificationDTO.setNew(true);
		classificationDTO.setDeleted(false);
		return classificationDTO;
	}
}
