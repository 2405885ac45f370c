package com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.advConfiguration;

import com.telrinex.dcma.core.common.SPFileSelection;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.DocumentTypeChangeEvent;
import com.telrinex.gxt.admin.client.event.EditSPConfigurationEvent;
import com.telrinex.gxt.admin.client.event.GenerateSPSubWebEvent;
import com.telrinex.gxt.admin.client.event.SPExportConfigEvent;
import com.telrinex.gxt.admin.client.event.SharePointConnectionChangeEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.sharePointConfiguration.advConfiguration.SharePointExportDetailsView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.SPConnectionDTO;
import com.telrinex.gxt.core.shared.dto.SPDocumentTypeMappingDTO;
import com.telrinex.gxt.core.shared.dto.SPExportConfigDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class represents the presenter class for Share Point Configuration Advance Export tab.
 * 
 */
public class SharePointExportDetailsPresenter extends
		BatchClassInlinePresenter<SharePointExportDetailsView> {

	/**
	 * Local instance of {@link CustomEventBinder} to bind events for this presenter.
	 */
	private static final CustomEventBinder eventBinder = GWT
			.<CustomEventBinder> create(CustomEventBinder.class);

	/**
	 * Map of sub web names to their server relative URLs.
	 */
	private Map<String, String> result = null;

	/**
	 * Constructor to set SharePointExportDetailsPresenter instance.
	 * 
	 * @param controller {@link BatchClassManagementController}
	 * @param view {@link SharePointExportDetailsView}
	 */
	public SharePointExportDetailsPresenter(final BatchClassManagementController controller,
			final SharePointExportDetailsView view) {
		super(controller, view);
	}

	/**
	 * Interface to generate implementation for {@link CustomEventBinder}.
	 * 
	 */
	interface CustomEventBinder extends EventBinder<SharePointExportDetailsPresenter> {}

	@Override
	public void bind() {
	}

	/**
	 * Local implementation of Edit Configuration event.
	 */
	@EventHandler
	public void handleEditConfigurationEvent(final EditSPConfigurationEvent event) {
		view.setWorkingOffline(false);
	}

	/**
	 * Local implementation of Connection Change event triggered on change of connection properties.
	 */
	@EventHandler
	public void handleConnectionChangeEvent(final SharePointConnectionChangeEvent event) {
		// Values are saved only while the view is shown and passes validation. A sub web missing
		// from the map yields a null URL.
		if (view.isAttached()) {
			if (view.isValid()) {
				if (result != null) {
					saveValuesInDTO(view.getSubWebPath(), result.get(view.getSubWebPath()), view.getRelativePath(),
							view.getExportArtefact(), view.getExportFileName());
				} else {
					saveValuesInDTO(view.getSubWebPath(), null, view.getRelativePath(), view.getExportArtefact(),
							view.getExportFileName());
				}
			}
		}
	}

	/**
	 * Local implementation of SubWeb Generation event.
	 */
	@EventHandler
	public void handleGenerateSubWebEvent(final GenerateSPSubWebEvent event) {
		// The mask is removed in both callbacks. The call is not silent, so a failure asks the
		// user whether to continue offline.
		ScreenMaskUtility.maskScreen();
		view.setWorkingOffline(false);
		getSubWebDetails(event.getConnectionName(), event.getConnectionUrl(), event.getUsername(),
				event.getPassword(), event.getSpTypeString(), false);
	}

	/**
	 * Method to create web service call for sub web generation.
	 * 
	 * @param connectionName {@link String}
	 * @param connectionUrl {@link String}
	 * @param username {@link String}
	 * @param password {@link String}
	 * @param spTypeString {@link String}
	 * @param silent true to suppress the failure dialog
	 */
	private void getSubWebDetails(final String connectionName, final String connectionUrl, final String username,
			final String password, final String spTypeString, final boolean silent) {

		rpcService.getSPSubWebDetails(connectionName, connectionUrl, username, password, spTypeString,
				new AsyncCallback<Map<String, String>>() {

					@Override
					public void onFailure(final Throwable throwable) {
						// The store is cleared and the screen unmasked before any dialog, so a
						// failed call never leaves old sub webs listed or the screen masked.
						view.clearStore();
						ScreenMaskUtility.unmaskScreen();
						if (!silent) {
							final ConfirmationDialog dialog = new ConfirmationDialog(LocaleDictionary
									.getConstantValue("warning"), LocaleDictionary
									.getMessageValue("sp_web_service_failure"),
									DialogIcon.WARNING);
							TextButton okButton = dialog
									.getButton(com.sencha.gxt.widget.core.client.Dialog.PredefinedButton.OK);
							okButton.setText(LocaleDictionary
									.getConstantValue("yes"));
							okButton.addSelectHandler(new SelectEvent.SelectHandler() {

								@Override
								public void onSelect(final SelectEvent event) {
									// Choosing yes publishes a null map, which clears the stored
									// sub web lookup, and then switches the view to offline mode.
									BatchClassManagementController.BatchClassManagementEventBus
											.fireEvent(new SPExportConfigEvent(null));
									view.setWorkingOffline(true);
								}
							});
							TextButton cancelButton = dialog
									.getButton(com.sencha.gxt.widget.core.client.Dialog.PredefinedButton.CANCEL);
							cancelButton.setText(LocaleDictionary
									.getConstantValue("no"));
							cancelButton.addSelectHandler(new SelectEvent.SelectHandler() {

								@Override
								public void onSelect(final SelectEvent event) {
									// No action on cancel.
								}
							});
							dialog.show();
							dialog.center();
						}
					}

					@Override
					public void onSuccess(final Map<String, String> details) {
						view.clearStore();
						ScreenMaskUtility.unmaskScreen();
						// The returned map is published even when it is null or empty.
						// setDocLibTitleMap stores whatever this event carries as the name-to-URL
						// lookup.
						BatchClassManagementController.BatchClassManagementEventBus
								.fireEvent(new SPExportConfigEvent(details));
						// The sub web list is refilled only when the map has entries. Otherwise it
						// stays cleared.
						if (null != details && details.size() > 0) {
							view.addStoreToSubWeb(new ArrayList<String>(details.keySet()));
						}
					}

				});
	}

	/**
	 * @param eventBus {@link EventBus}
	 * @see com.telrinex.gxt.core.client.presenter.BasePresenter#injectEvents(com.google.gwt.event.shared.EventBus)
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
		// Handlers are bound to the controller's event bus, not to the bus passed in.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * Local implementation of document type change event triggered on change of document types.
	 */
	@EventHandler
	public void handleDocumentTypeChangeEvent(final DocumentTypeChangeEvent event) {
		if (view.isAttached()) {
			if (view.isValid()) {
				if (result != null) {
					saveValuesInDTO(view.getSubWebPath(), result.get(view.getSubWebPath()),
							view.getRelativePath(), view.getExportArtefact(), view.getExportFileName());
				} else {
					saveValuesInDTO(view.getSubWebPath(), null, view.getRelativePath(),
							view.getExportArtefact(), view.getExportFileName());
				}
			}
		}
	}

	/**
	 * Handler method for set doc lib title action.
	 * 
	 * @param event Instance of {@link SPExportConfigEvent}
	 */
	@EventHandler
	public void setDocLibTitleMap(final SPExportConfigEvent event) {
		// A null map from a failed or declined lookup replaces any earlier one, so later saves
		// store no server relative URL.
		result = event.getResult();
	}

	/**
	 * Method to save values in respective DTO.
	 * 
	 * @param webName {@link String}
	 * @param resultUrl {@link String}
	 * @param relativePath {@link String}
	 * @param exportArtefact {@link String}
	 * @param exportFileName {@link String}
	 */
	public void saveValuesInDTO(final String webName, final String resultUrl, final String relativePath,
			final String exportArtefact, final String exportFileName) {
		// The server relative URL comes from the explicit resultUrl when given, otherwise from the
		// stored sub web map keyed by webName, and stays null when neither has it.
		String serverRelativeUrl = null;
		if (resultUrl == null) {
			if (result != null) {
				serverRelativeUrl = result.get(webName);
			}
		} else {
			serverRelativeUrl = resultUrl;
		}
		SPExportConfigDTO exportConfigDTO;
		SPConnectionDTO connectionDTO = controller.getSpConnectionDTO();
		exportConfigDTO = controller.getSpExportConfigDTO();
		if (null == exportConfigDTO) {
			if (null != connectionDTO) {
				if (connectionDTO.isNew()) {
					exportConfigDTO = createSPExportConfigDTO();
					connectionDTO.addSpConfig(exportConfigDTO);
					exportConfigDTO.setConnectionDTO(connectionDTO);
					controller.setSpExportConfigDTO(exportConfigDTO);
				} else {
					List<SPExportConfigDTO> configs = connectionDTO.getSpConfig();
					if (!CollectionUtil.isEmpty(configs)) {
						// The loop does not stop at the first hit, so when several configs share
						// the same relative path and web name, the last one in the list is reused.
						// Paths and web names are compared case-insensitively, and a null relative
						// path only matches a null one.
						for (SPExportConfigDTO config : configs) {
							if ((config.getRelativePath() == null ? relativePath == null : config
									.getRelativePath().equalsIgnoreCase(relativePath))
									&& config.getWebName().equalsIgnoreCase(webName)) {
								exportConfigDTO = config;
							}
						}
					}
					// A new config is created only when none of the connection's configs has this
					// exact path and web name.
					if (null == exportConfigDTO) {
						exportConfigDTO = createSPExportConfigDTO();
						connectionDTO.addSpConfig(exportConfigDTO);
						exportConfigDTO.setConnectionDTO(connectionDTO);
						controller.setSpExportConfigDTO(exportConfigDTO);
					}
				}
			}
		} else {
			List<SPDocumentTypeMappingDTO> configs = exportConfigDTO.getSpDocTypeMappingDTO();
			Set<SPDocumentTypeMappingDTO> mappingSet = new HashSet<SPDocumentTypeMappingDTO>();
			mappingSet.addAll(configs);
			// A config shared by more than one distinct mapping is not edited in place when its
			// path or web name changes. The mapping moves to a new config, so the others keep the
			// old location. With a single mapping the existing config is simply overwritten below.
			if (!CollectionUtil.isEmpty(mappingSet) && mappingSet.size() > 1) {
				String relativePathOld = exportConfigDTO.getRelativePath();
				String webNameOld = exportConfigDTO.getWebName();
				if ((relativePathOld == null ? relativePath != null : !relativePathOld
						.equalsIgnoreCase(relativePath)) || !webNameOld.equalsIgnoreCase(webName)) {
					exportConfigDTO = createSPExportConfigDTO();
					connectionDTO.addSpConfig(exportConfigDTO);
					exportConfigDTO.setConnectionDTO(connectionDTO);
					controller.setSpExportConfigDTO(exportConfigDTO);
				}
			}
		}
		if (null == exportConfigDTO) {
			return;
		}
		SPDocumentTypeMappingDTO mappingDTO = controller.getSelectedSPDocumentTypeMappingDTO();
		if (null != mappingDTO) {
			mappingDTO.setSpFileSelection(SPFileSelection.valueOf(getSPExportFileValue(exportArtefact)));
			// The mapping is added to the config's list for new configs, and for existing configs
			// that do not hold it yet.
			if (exportConfigDTO.isNew() || CollectionUtil.isEmpty(exportConfigDTO.getSpDocTypeMappingDTO())
					|| !exportConfigDTO.getSpDocTypeMappingDTO().contains(mappingDTO)) {
				exportConfigDTO.addDocTypeMappingDTO(mappingDTO);
			}
			mappingDTO.setSpExportConfigDTO(exportConfigDTO);
			mappingDTO.setExportFileName(exportFileName);
		}
		// These are written after the config is chosen, so the comparisons above still see the
		// previous path and web name.
		exportConfigDTO.setRelativePath(relativePath);
		exportConfigDTO.setWebName(webName);
		exportConfigDTO.setServerRelativeUrl(serverRelativeUrl);

	}

	/**
	 * Local method to create SPExportConfigDTO instance.
	 * 
	 * @return exportConfig instance of {@link SPExportConfigDTO}
	 */
	private SPExportConfigDTO createSPExportConfigDTO() {
		SPExportConfigDTO exportConfig = new SPExportConfigDTO();
		exportConfig.setNew(true);
		// Every new config gets a fresh random identifier and is marked new, which drives the
		// isNew checks in saveValuesInDTO.
		exportConfig.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
		return exportConfig;
	}

	/**
	 * Gets the file selection value for the given export artefact.
	 * 
	 * @param exportArtefact {@link String}
	 * @return {@link String}
	 */
	private String getSPExportFileValue(final String exportArtefact) {
		// A null or empty artefact gives PDF. Any text other than the PDF or TIFF label gives
		// PDF_TIFF, so the view must show exactly these localized labels.
		SPFileSelection fileSelection = SPFileSelection.PDF;
		if (!StringUtil.isNullOrEmpty(exportArtefact)) {
			if (exportArtefact.equals(LocaleDictionary
					.getConstantValue("pdf_heading"))) {
				fileSelection = SPFileSelection.PDF;
			} else if (exportArtefact.equals(LocaleDictionary
					.getConstantValue("tiff_heading"))) {
				fileSelection = SPFileSelection.TIFF;
			} else {
				fileSelection = SPFileSelection.PDF_TIFF;
			}
		}
		return fileSelection.toString();
	}

	@Override
	public void setBatchClassDirty(final boolean dirty) {
		controller.setBatchClassDirtyFlag(dirty);
	}

	/**
	 * Method to get SPExportConfigDTO instance for selected document type mapping.
	 * 
	 * @return {@link SPExportConfigDTO}
	 */
	public SPExportConfigDTO getSPExportConfigDTO() {
		return controller.getSpExportConfigDTO();
	}

	/**
	 * Method to get export file type name for selected document type mapping.
	 * 
	 * @return {@link String}
	 */
	public String getExportFileTypeName() {
		SPDocumentTypeMappingDTO mappingDTO = controller.getSelectedSPDocumentTypeMappingDTO();
		String fileTypeName = "";
		if (null != mappingDTO) {
			SPFileSelection fileSelection = mappingDTO.getSpFileSelection();
			// Any selection other than PDF or TIFF is shown with the combined label. The result is
			// an empty string when no mapping is selected.
			if (fileSelection.equals(SPFileSelection.PDF)) {
				fileTypeName = LocaleDictionary
						.getConstantValue("pdf_heading");
			} else if (fileSelection.equals(SPFileSelection.TIFF)) {
				fileTypeName = LocaleDictionary
						.getConstantValue("tiff_heading");
			} else {
				fileTypeName = LocaleDictionary
						.getConstantValue("pdf_tiff_heading");
			}
		}
		return fileTypeName;
	}

	/**
	 * Method to call service for sub web store to be loaded.
	 */
	public void getSubWebStore() {
		// Nothing is loaded unless a mapping is selected and it has a config with a connection.
		final SPDocumentTypeMappingDTO mappingDTO = controller.getSelectedSPDocumentTypeMappingDTO();
		if (null != mappingDTO) {
			final SPExportConfigDTO exportConfig = mappingDTO.getSpExportConfigDTO();
			if (null != exportConfig) {
				final SPConnectionDTO connectionDTO = exportConfig.getConnectionDTO();
				if (null != connectionDTO) {
					// This background load is silent, so a failure only clears the list and shows
					// no dialog.
					getSubWebDetails(connectionDTO.getConnectionName(), connectionDTO.getConnectionUrl(),
							connectionDTO.getUsername(), connectionDTO.getPassword(), connectionDTO.getType()
									.getKey(), true);
				}
			}
		}
	}

	/**
	 * This method will return export file name for selected document type mapping.
	 * 
	 * @return {@link String}
	 */
	public String getExportFileName() {
		SPDocumentTypeMappingDTO mappingDTO = controller.getSelectedSPDocumentTypeMappingDTO();
		String exportFileName = "";
		if (null != mappingDTO) {
			exportFileName = mappingDTO.getExportFileName();
		}
		return exportFileName;
	}
}
