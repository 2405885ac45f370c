/*
 * Imports classification rules by sending uploaded zip content and plugin details from the
 * selected KV process configuration to the server. The server returns one result per document
 * type, which the callback sorts into new rules, rules that override existing ones, and failed
 * names. These are then fired as a LoadImportedClassificationRuleEvent on the management event
 * bus. The screen is masked for the call and unmasked in both the success and the failure
 * callback. A notice about missing document types is shown as soon as the request is sent.
 */
package com.telrinex.gxt.admin.client.presenter.kVPageProcess;

import com.telrinex.dcma.core.common.ImportExportClassificationRule;
import com.telrinex.gxt.admin.client.BatchClassManagementServiceAsync;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.LoadImportedClassificationRuleEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.kVPageProcess.KVPPClassificationImportView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ExceptionDialogWindow;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Presenter to manage the Import classification view.
 * 
 */
public class KVPPClassificationImportPresenter extends BatchClassInlinePresenter<KVPPClassificationImportView> {

	/**
	 * Local instance of rpcService.
	 */
	private BatchClassManagementServiceAsync rpcService;

	/**
	 * Generated binder; here it binds to the bus passed into injectEvents.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	interface CustomEventBinder extends EventBinder<KVPPClassificationImportPresenter> {
	}

	/**
	 * @param controller {@link BatchClassManagementController}
	 * @param view {@link KVPPClassificationImportView}
	 */
	public KVPPClassificationImportPresenter(BatchClassManagementController controller, KVPPClassificationImportView view) {
		super(controller, view);
		rpcService = controller.getRpcService();
	}

	@Override
	public void bind() {
	}

	@Override
	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	public String getBatchClassIdentifer() {
		return controller.getBatchClassIdentifer();
	}

	/**
	 * To get if the Batch class is dirty or not.
	 * 
	 * @return {@link Boolean} true if the batch class is dirty.
	 */
	@Override
	public boolean isBatchClassDirty() {
		// Reports not dirty when no batch class is selected.
		boolean dirty = false;
		if (null != controller.getSelectedBatchClass()) {
			dirty = controller.getSelectedBatchClass().isDirty();
		}
		return dirty;
	}

	/**
	 * To import the classification rules for a document type.
	 * 
	 * @param zipFileContent {@link String} zip file content.
	 * @param missingDocumentTypes {@link String} Missing document type for import.
	 * @param overwriteRules {@link Boolean} True if overwrite is allowed for the rules.
	 */
	public void importKVPPClassificationRules(final String zipFileContent, final String missingDocumentTypes,
			final boolean overwriteRules) {
		// Requires a selected configuration whose plugin config has a plugin and a module; these
		// values are read before any input check.
		final BatchClassPluginConfigDTO pluginConfig = getSelectedBatchClassPluginConfig();
		final String batchClassIdentifier = getBatchClassIdentifer();
		final String pluginName = pluginConfig.getName();
		final String pluginIdentifier = pluginConfig.getBatchClassPlugin().getIdentifier();
		final String workflowName = pluginConfig.getBatchClassPlugin().getBatchClassModule().getWorkflowName();

		AsyncCallback<Map<ImportExportClassificationRule, KVPPClassificationDTO>> importKVPPClassificationRuleCallback = new AsyncCallback<Map<ImportExportClassificationRule, KVPPClassificationDTO>>() {

			@Override
			public void onSuccess(Map<ImportExportClassificationRule, KVPPClassificationDTO> allDeserializedObjects) {
				// Unmasking comes first, so the early return on a null result still leaves the
				// screen usable.
				ScreenMaskUtility.unmaskScreen();
				if (allDeserializedObjects == null) {
					return;
				}

				final List<KVPPClassificationDTO> newlyImportedClassificationRule = new ArrayList<KVPPClassificationDTO>();
				final List<KVPPClassificationDTO> overridedClassificationRules = new ArrayList<KVPPClassificationDTO>();
				final List<String> failureNames = new ArrayList<String>();

				// Only the dialog for the last error entry survives the loop and is passed on.
				ExceptionDialogWindow exceptionDialog = null;
				for (final Map.Entry<ImportExportClassificationRule, KVPPClassificationDTO> entry : allDeserializedObjects.entrySet()) {
					final ImportExportClassificationRule importExportObj = entry.getKey();
					final KVPPClassificationDTO rule = entry.getValue();

					// Error entries are skipped and go into none of the three lists.
					if (importExportObj.isError()) {
						exceptionDialog = new ExceptionDialogWindow(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
								.getMessageValue("failure_cause_classification_rule_import_failed_check_logs",
										importExportObj.getDocumentTypeName()), DialogIcon.ERROR);
						continue;
					} else if (importExportObj.isSerError()) {
						exceptionDialog = new ExceptionDialogWindow(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
								.getMessageValue("failure_cause_unable_to_deserialize_the_classification_rules", importExportObj
										.getDocumentTypeName()), DialogIcon.ERROR);
						continue;
					} else if (rule != null) {
						if (importExportObj.isAlreadyExist()) {
							overridedClassificationRules.add(rule);
						} else {
							newlyImportedClassificationRule.add(rule);
						}
					} else {
						// An entry with no error and no rule is counted as a failure under its
						// document type name.
						failureNames.add(importExportObj.getDocumentTypeName());
					}
				}

				String message = "";
				// Every non-error entry lands in exactly one list, so the sizes differ only when
				// an error entry exists. For example, 5 entries with 1 error give 0 + 3 + 1 = 4,
				// not 5, and the message is set.
				if (allDeserializedObjects.size() != (failureNames.size() + newlyImportedClassificationRule.size() + overridedClassificationRules
						.size())) {
					message = LocaleDictionary.getMessageValue("error_while_importing_classification_rules");
				}
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new LoadImportedClassificationRuleEvent(
						newlyImportedClassificationRule, message, exceptionDialog, overridedClassificationRules, failureNames));
			}

			@Override
			public void onFailure(Throwable throwable) {
				ScreenMaskUtility.unmaskScreen();
				// These two server messages are themselves dictionary keys and are shown
				// localized; any other failure gets the generic import-failure text.
				if (!"batch_class_unlocked_by_super_user".equals(throwable.getMessage())
						&& !"batch_class_already_deleted".equals(throwable.getMessage())) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
							.getMessageValue("failed_to_import_classification_rule"), DialogIcon.ERROR);
				} else {
					final StringBuilder messageBuilder = new StringBuilder();
					messageBuilder.append(LocaleDictionary.getMessageValue(throwable.getMessage()));
					messageBuilder.append(' ');
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), messageBuilder.toString(),
							DialogIcon.ERROR);
				}
			}
		};

		// Empty content shows an error and sends nothing; a null batch class identifier silently
		// does nothing.
		if (StringUtil.isNullOrEmpty(zipFileContent)) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
					.getMessageValue("invalid_zip_file"), DialogIcon.ERROR);
		} else if (null != batchClassIdentifier) {
			// The mask is removed in the callback, not after this call, because the request is
			// asynchronous.
			ScreenMaskUtility.maskScreen();

			controller.getRpcService().importKVPageProcessClassificationRule(zipFileContent, batchClassIdentifier, workflowName,
					pluginIdentifier, pluginName, overwriteRules, importKVPPClassificationRuleCallback);
			// The missing-types notice appears right after sending the request, without waiting
			// for its result.
			if (!StringUtil.isNullOrEmpty(missingDocumentTypes)) {

				String[] documentTypes = missingDocumentTypes.split(",");
				String msg = "";
				String docTypesList = "";
				// At most the first five missing document types are listed by name.
				for (int counter = 0; counter < documentTypes.length; counter++) {
					docTypesList = docTypesList + documentTypes[counter] + ", ";
					// Stops after the fifth name. For example, "A,B,C,D,E,F,G" builds "A, B, C, D,
					// E, ".
					if (counter == 4) {
						break;
					}
				}
				// Removes the trailing comma, so "A, B, C, D, E, " becomes "A, B, C, D, E".
				if (docTypesList.trim().endsWith(",")) {
					docTypesList = docTypesList.trim().substring(0, docTypesList.trim().length() - 1).trim();

				}
				// Up to five names are listed in full. With seven names, as above, the fragment
				// adds the count 7 - 5 = 2 for the unlisted ones.
				if (documentTypes.length < 6) {
					msg = LocaleDictionary.getMessageValue("missing_doc_import_classification_rule", docTypesList);
				} else {
					msg = LocaleDictionary.getMessageValue("missing_doc_import_classification_rule", docTypesList)
							+ LocaleDictionary.getMessageValue("missing_doc_import_classification_rule_fragment",
									(documentTypes.length - 5));
				}
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), msg);
			}
		}

	}

	/**
	 * Method returns BatchClassPluginConfigDTO.
	 * 
	 * @return BatchClassPluginConfigDTO
	 */
	public BatchClassPluginConfigDTO getSelectedBatchClassPluginConfig() {
		// Throws if no KV process configuration is selected.
		return controller.getSelectedBatchClassKVProcessConfigDTO()
				.getBatchClassPluginConfigDTO();
	}
}
