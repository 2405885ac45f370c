package com.telrinex.gxt.admin.client.presenter.kvextraction;

import com.telrinex.dcma.core.common.ImportExportKVExtraction;
import com.telrinex.gxt.admin.client.BatchClassManagementServiceAsync;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.LoadImportedKVExtractionRuleEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.kvextraction.KVExtractionImportView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ExceptionDialogWindow;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.KVExtractionDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class contains the logic for importing KV extraction rules into the selected field type.
 */
public class KVExtractionImportPresenter extends BatchClassInlinePresenter<KVExtractionImportView> {

	/**
	 * Interface represents the interface for the Event Binder for this presenter.
	 */
	interface CustomEventBinder extends EventBinder<KVExtractionImportPresenter> {
	}

	/**
	 * Instance value in rpcService.
	 */
	private BatchClassManagementServiceAsync rpcService;

	/**
	 * Static value in eventBinder.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Public constructor to initialize the newly formed object of the KVExtractionImportPresenter.
	 * @param controller
	 * @param view
	 */
	public KVExtractionImportPresenter(BatchClassManagementController controller, KVExtractionImportView view) {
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

	/**
	 * This method is used to fetch batch class Service Async.
	 * @return BatchClassManagementServiceAsync
	 */
	public BatchClassManagementServiceAsync getRpcService() {
		return rpcService;
	}

	/**
	 * This method is used to import the rules from the given zip file into the selected field type.
	 * @param zipFile String
	 * @param overwrite boolean
	 */
	public void importKVExtractionRule(final String zipFile, boolean overwrite) {
		FieldTypeDTO fieldType = controller.getSelectedFieldType();
		// The empty-name check runs first. With a valid name but no selected field type, nothing
		// happens and no message is shown.
		if (StringUtil.isNullOrEmpty(zipFile)) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
					.getMessageValue("invalid_zip_file"), DialogIcon.ERROR);
		} else if (null != fieldType) {
			ScreenMaskUtility.maskScreen();
			controller.getRpcService().importKVExtractionRule(zipFile, fieldType, overwrite,
					new AsyncCallback<Map<ImportExportKVExtraction, KVExtractionDTO>>() {

						/**
						 * This method is called when KV Extraction Rule is imported successfully.
						 * @param ruleMap
						 */
						@Override
						public void onSuccess(Map<ImportExportKVExtraction, KVExtractionDTO> ruleMap) {
							ScreenMaskUtility.unmaskScreen();
							// A null result only removes the mask: no event is fired and no
							// message is shown.
							if (null != ruleMap) {
								List<KVExtractionDTO> importedRules = new ArrayList<KVExtractionDTO>();
								ExceptionDialogWindow errorWindow = null;
								// Sized to the whole map, since at most every entry can be an
								// existing rule.
								List<KVExtractionDTO> existingRules = new ArrayList<KVExtractionDTO>(ruleMap.size());
								boolean hasExisting = false;
								for (Map.Entry<ImportExportKVExtraction, KVExtractionDTO> entry : ruleMap.entrySet()) {
									if (null != entry) {
										ImportExportKVExtraction exportKV = entry.getKey();
										KVExtractionDTO ruleDTO = entry.getValue();
										if (null != ruleDTO) {
											// Rules that already exist are kept apart from the
											// imported ones. They are still passed on in the
											// event, together with the hasExisting flag.
											if (exportKV.isAlreadyExist()) {
												hasExisting = true;
												existingRules.add(ruleDTO);
												continue;
											}
											importedRules.add(ruleDTO);
										} else {
											// One error dialog is created lazily and shared by all
											// failed entries. It gets one message per entry,
											// naming its key pattern.
											if (null == errorWindow) {
												errorWindow = new ExceptionDialogWindow(LocaleDictionary
														.getConstantValue("error_title"), LocaleDictionary
														.getMessageValue("error_while_importing_kv_extraction_rules"),
														DialogIcon.ERROR);
											}
											// isError picks the import-failed message; any other
											// null DTO is reported as a deserialization failure.
											if (exportKV.isError()) {
												errorWindow.addExceptionMessage(LocaleDictionary.getMessageValue(
														"failure_cause_kv_extraction_rule_import_failed_check_logs", exportKV
																.getKeyPattern()));
											} else {
												errorWindow.addExceptionMessage(LocaleDictionary.getMessageValue(
														"failure_cause_unable_to_deserialize_the_kv_extraction_rules", exportKV
																.getKeyPattern()));
											}
										}
									}
								}
								String message = "";
								// Entries that are null, or whose DTO is null, count in the map
								// size but in neither list. For example, 5 entries with 3
								// imported, 1 existing and 1 failed gives 5 ≠ 4, so the error
								// message is set.
								if (ruleMap.size() != (importedRules.size() + existingRules.size())) {
									message = LocaleDictionary.getMessageValue("error_while_importing_kv_extraction_rules");
								}
								BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new LoadImportedKVExtractionRuleEvent(importedRules, message,
										errorWindow, existingRules, hasExisting, false));
							}
						}

						// In case of failure
						@Override
						public void onFailure(Throwable caught) {
							ScreenMaskUtility.unmaskScreen();
							// Only these two server messages are looked up as localized keys and
							// shown to the user. Any other failure gets the generic import-failed
							// text.
							if (!caught.getMessage().equals("batch_class_unlocked_by_super_user")
									&& !caught.getMessage().equals("batch_class_already_deleted")) {
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
										.getMessageValue("failed_to_import_kv_extraction_rule"), DialogIcon.ERROR);
							} else {
								StringBuilder messageBuilder = new StringBuilder();
								messageBuilder.append(LocaleDictionary.getMessageValue(caught.getMessage()));
								messageBuilder.append(' ');
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), messageBuilder
										.toString(), DialogIcon.ERROR);
							}
						}
					});
		}

	}

	/**
	 * This method is used to fetch batch class identifier.
	 * @return String
	 */
	public String getBatchClassIdentifer() {
		return controller.getBatchClassIdentifer();
	}

	/**
	 * This method is used to fetch name of the document type.
	 * @return String
	 */
	public String getDocTypeName() {
		String name = null;
		DocumentTypeDTO docType = controller.getSelectedDocumentType();
		if (null != docType) {
			name = docType.getName();
		}
		return name;
	}

	/**
	 * This method is used to fetch field type identifier.
	 * @return String
	 */
	public String getFieldTypeIdentifier() {
		String identifier = null;
		FieldTypeDTO fieldType = controller.getSelectedFieldType();
		if (null != fieldType) {
			identifier = fieldType.getIdentifier();
		}
		return identifier;
	}

	/**
	 * This method is used to check whether the batch class is DIRTY or not.
	 * @return boolean
	 */
	@Override
	public boolean isBatchClassDirty() {
		boolean dirty = false;
		if (null != controller.getSelectedBatchClass()) {
			dirty = controller.getSelectedBatchClass().isDirty();
		}
		return dirty;
	}

	/**
	 * This method is used to check whether KV Extraction Rules screen is in global tab or not.
	 * @return boolean
	 */
	public boolean isGlobal() {
		/* Global in Advanced KV Extraction Screen is considered global only batch is not global. */
		return (controller.getKvExtractionPresenter().isGlobal() && !controller.isBatchGlobal());
	}
}
