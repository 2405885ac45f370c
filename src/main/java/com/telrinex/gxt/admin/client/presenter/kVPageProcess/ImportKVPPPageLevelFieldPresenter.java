package com.telrinex.gxt.admin.client.presenter.kVPageProcess;

import com.telrinex.dcma.core.common.ImportExportKVPageProcess;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.ReloadKVPageProcessGridEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.kVPageProcess.KVPPPageLevelFieldImportView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.KVPageProcessDTO;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Map;

/**
 * Presenter of the import of page level fields (KV page processes) of the selected document type: the view uploads the
 * exported zip file, and this presenter has the server import it into the selected KV page process configuration.
 */
public class ImportKVPPPageLevelFieldPresenter extends BatchClassInlinePresenter<KVPPPageLevelFieldImportView> {

	/**
	 * @param controller {@link BatchClassManagementController}
	 * @param view {@link KVPPPageLevelFieldImportView}
	 */
	public ImportKVPPPageLevelFieldPresenter(final BatchClassManagementController controller, final KVPPPageLevelFieldImportView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// the view binds its uploader itself.
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// no events handled.
	}

	public String getBatchClassIdentifer() {
		return controller.getBatchClassIdentifer();
	}

	/**
	 * @return name of the selected document type, null when none is selected
	 */
	public String getDocTypeName() {
		final DocumentTypeDTO documentType = controller.getSelectedDocumentType();
		return null == documentType ? null : documentType.getName();
	}

	/**
	 * @return the KV page process plugin configuration the page level fields are imported into
	 */
	public BatchClassPluginConfigDTO getSelectedBatchClassPluginConfig() {
		return controller.getSelectedBatchClassPluginConfig();
	}

	/**
	 * Imports the page level fields of the uploaded file into the selected plugin configuration and reloads the grid of
	 * page processes.
	 * 
	 * @param importedPageProcessPath path on the server of the uploaded file
	 * @param overrideExisting true to import copies of the page level fields that exist already, false to skip them
	 */
	public void importKVPageProcess(final String importedPageProcessPath, final boolean overrideExisting) {
		// The configuration is read once, before the call, so the results go into the
		// configuration selected when the import started, even if the selection changes while the
		// call is pending.
		final BatchClassPluginConfigDTO pluginConfig = getSelectedBatchClassPluginConfig();
		// The mask stays up until the server answers; both callbacks remove it.
		ScreenMaskUtility.maskScreen();
		rpcService.importPageProcess(importedPageProcessPath, pluginConfig, getDocTypeName(), overrideExisting,
				new AsyncCallback<Map<ImportExportKVPageProcess, KVPageProcessDTO>>() {

					@Override
					public void onSuccess(final Map<ImportExportKVPageProcess, KVPageProcessDTO> result) {
						ScreenMaskUtility.unmaskScreen();
						boolean failed = false;
						if (null != result) {
							for (final Map.Entry<ImportExportKVPageProcess, KVPageProcessDTO> entry : result.entrySet()) {
								final ImportExportKVPageProcess importExport = entry.getKey();
								final KVPageProcessDTO pageProcess = entry.getValue();
								if (importExport.isError() || importExport.isSerError() || null == pageProcess) {
									// An entry that is flagged as an error, or has no page
									// process, only counts as a failure when it is not marked as
									// already existing. Once set, the flag stays true.
									failed = failed || !importExport.isAlreadyExist();
								} else if (null != pluginConfig) {
									pageProcess.setBatchClassPluginConfigDTO(pluginConfig);
									pluginConfig.addKVPageProcessDTO(pageProcess);
									// Marks the batch class dirty, because the imported page
									// processes are in the client model but not yet saved.
									setBatchClassDirty(true);
								}
							}
						}
						if (failed) {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
									LocaleDictionary.getMessageValue("invalid_zip_file"), DialogIcon.ERROR);
						}
						// The grid reloads even after a failure or a null result, so entries added
						// before a failed one still show.
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ReloadKVPageProcessGridEvent());
					}

					@Override
					public void onFailure(final Throwable caught) {
						ScreenMaskUtility.unmaskScreen();
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("invalid_zip_file"), DialogIcon.ERROR);
					}
				});
	}
}
