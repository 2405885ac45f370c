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
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is the presenter class for the Export Details tab's view of SharePoint Configuration tab.
 * 
 */
public class SharePointExportDetailsPresenter extends BatchClassInlinePresenter<SharePointExportDetailsView> {

	interface CustomEventBinder extends EventBinder<SharePointExportDetailsPresenter> {
	}

	/**
	 * Map of sub web names to their server relative URLs.
	 */
	private Map<String, String> result = null;
	
	private static final CustomEventBinder	eventBinder	= GWT.create(CustomEventBinder.class);

	/**
	 * Constructor to assign values to controller and view fields.
	 * 
	 * @param controller
	 * @param view
	 */
	public SharePointExportDetailsPresenter(BatchClassManagementController controller, SharePointExportDetailsView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	/**
	 * On selecting document type edit button, this method will be called and sets the view of export details tab.
	 * 
	 * @param event
	 */
	@EventHandler
	public void handleEditConfigurationEvent(EditSPConfigurationEvent event) {
		view.setWorkingOffline(false);
	}

	/**
	 * On changing connection, this method will be called and saves the values of export details tab.
	 * 
	 * @param event
	 */
	@EventHandler
	public void handleConnectionChangeEvent(SharePointConnectionChangeEvent event) {
		// Saves only while the tab is attached and valid, so a hidden tab or invalid input never
		// overwrites the DTOs.
		if (view.isAttached() && view.isValid()) {
			if (result != null) {
				// A sub web missing from the map gives null here. saveValuesInDTO then repeats the
				// same lookup.
				saveValuesInDTO(view.getSubWebPath(), result.get(view.getSubWebPath()), view.getRelativePath(), view.getExportArtefact(), view.getExportFileName());
			} else {
				saveValuesInDTO(view.getSubWebPath(), null, view.getRelativePath(), view.getExportArtefact(), view.getExportFileName());
			}
		}
	}

	/**
	 * On this event, the sub webs of the given connection are fetched.
	 * 
	 * @param event
	 */
	@EventHandler
	public void handleGenerateSubWebEvent(GenerateSPSubWebEvent event) {
		// The screen is unmasked in both the success and the failure callback.
		ScreenMaskUtility.maskScreen();
		view.setWorkingOffline(false);
		getSubWebDetails(event.getConnectionName(), event.getConnectionUrl(), event.getUsername(), event.getPassword(),
				event.getSpTypeString(), false);
	}

	/**
	 * This method gets subweb details provided connection details.
	 * 
	 * @param connectionName String
	 * @param connectionUrl String
	 * @param username String
	 * @param password String
	 * @param spTypeString String
	 * @param silent if true, no warning dialog is shown on failure
	 */
	private void getSubWebDetails(final String connectionName, final String connectionUrl, final String username,
			final String password, final String spTypeString, final boolean silent) {
		// silent is true for getSubWebStore's background refresh, so a failure there only clears
		// the store.
		rpcService.getSPSubWebDetails(connectionName, connectionUrl, username, password, spTypeString,
				new AsyncCallback<Map<String, String>>() {

					public void onFailure(Throwable throwable) {
						view.clearStore();
						ScreenMaskUtility.unmaskScreen();
						if (!silent) {
							ConfirmationDialog dialog = new ConfirmationDialog(LocaleDictionary.getConstantValue("warning"),
									LocaleDictionary.getMessageValue("sp_web_service_failure"), DialogIcon.WARNING);
							TextButton okButton = dialog.getButton(Dialog.PredefinedButton.OK);
							okButton.setText(LocaleDictionary.getConstantValue("yes"));
							okButton.addSelectHandler(new SelectEvent.SelectHandler() {
								@Override
								public void onSelect(SelectEvent event) {
									// Publishes a null map, which clears the cached sub web map,
									// then switches the view to offline entry.
									BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new SPExportConfigEvent(null)); 
									view.setWorkingOffline(true);
								}
							});
							TextButton cancelButton = dialog.getButton(Dialog.PredefinedButton.CANCEL);
							cancelButton.setText(LocaleDictionary.getConstantValue("no"));
							cancelButton.addSelectHandler(new SelectEvent.SelectHandler() {
								@Override
								public void onSelect(SelectEvent event) {
								}
							});
							dialog.show();
							dialog.center();
						}
					}

					@Override
					public void onSuccess(Map<String, String> subWebs) {
						view.clearStore();
						ScreenMaskUtility.unmaskScreen();
						// Fired even for a null or empty map, so the cached map always matches the
						// latest response. The combo store is filled only when the map is
						// non-empty.
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new SPExportConfigEvent(subWebs));
						if ((null != subWebs) && (subWebs.size() > 0)) {
							view.addStoreToSubWeb(new ArrayList<String>(subWebs.keySet()));
						}
					}
				});

	}

	/**
	 * Binds this presenter's event handlers to the controller's event bus.
	 */
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * On changing document type, this method will be called and saves the values of export details tab.
	 * 
	 * @param event DocumentTypeChangeEvent
	 */
	@EventHandler
	public void handleDocumentTypeChangeEvent(DocumentTypeChangeEvent event) {
		if (view.isAttached() && view.isValid()) {
			if (result != null) {
				saveValuesInDTO(view.getSubWebPath(), result.get(view.getSubWebPath()), view.getRelativePath(), view.getExportArtefact(), view.getExportFileName());
			} else {
				saveValuesInDTO(view.getSubWebPath(), null, view.getRelativePath(), view.getExportArtefact(), view.getExportFileName());
			}
		}
	}

	/**
	 * Stores the fetched sub web map.
	 * 
	 * @param event SPExportConfigEvent
	 */
	@EventHandler
	public void setDocLibTitleMap(SPExportConfigEvent event) {
		result = event.getResult();
	}
	/**
	 * This method, on calling from view, saves all the values from view into DTO.
	 * 
	 * @param subWebPath the sub web name
	 * @param oldSubWebPath the server relative URL, looked up from the sub web map if null
	 * @param relativePath the relative path
	 * @param spExportFileType String
	 * @param exportFileName the export file name
	 */
	public void saveValuesInDTO(String subWebPath, String oldSubWebPath, String relativePath, String spExportFileType, String exportFileName) {
		// An explicit server relative URL wins. Otherwise it is looked up by sub web name, and
		// stays null when no map is cached or the name is absent.
		String serverRelativeUrl = null;
		if (oldSubWebPath == null) {
			if (result != null) {
				serverRelativeUrl = result.get(subWebPath);
			}
		} else {
			serverRelativeUrl = oldSubWebPath;
		}
		SPConnectionDTO connection = controller.getSpConnectionDTO();
		SPExportConfigDTO exportConfig = controller.getSpExportConfigDTO();
		// With no working export config, a new connection always gets a fresh config. An existing
		// connection reuses a config with the same web name and relative path, or else gets a
		// fresh one.
		if (null == exportConfig) {
			if (null != connection) {
				if (connection.isNew()) {
					exportConfig = createSPExportConfigDTO();
					connection.addSpConfig(exportConfig);
					exportConfig.setConnectionDTO(connection);
					controller.setSpExportConfigDTO(exportConfig);
				} else {
					List<SPExportConfigDTO> configs = connection.getSpConfig();
					if (!CollectionUtil.isEmpty(configs)) {
						for (SPExportConfigDTO config : configs) {
							// Both fields compare case-insensitively, and two null relative paths
							// count as equal. If several configs match, the last one wins.
							if ((config.getRelativePath() == null ? relativePath == null : config.getRelativePath().equalsIgnoreCase(relativePath))
									&& config.getWebName().equalsIgnoreCase(subWebPath)) {
								exportConfig = config;
							}
						}						
					}
					if (null == exportConfig) {
						exportConfig = createSPExportConfigDTO();
						connection.addSpConfig(exportConfig);
						exportConfig.setConnectionDTO(connection);
						controller.setSpExportConfigDTO(exportConfig);
					}
				}
			}
		} else {
			List<SPDocumentTypeMappingDTO> mappings = exportConfig.getSpDocTypeMappingDTO();
			Set<SPDocumentTypeMappingDTO> uniqueMappings = new HashSet<SPDocumentTypeMappingDTO>();
			uniqueMappings.addAll(mappings);
			// A config shared by two or more distinct mappings is copied into a new one when its
			// location changes, so the other document types keep the old location. A config with a
			// single mapping is edited in place.
			if (!CollectionUtil.isEmpty(uniqueMappings) && uniqueMappings.size() > 1) {
				String relativePathOld = exportConfig.getRelativePath();
				String webNameOld = exportConfig.getWebName();	
				if ((relativePathOld == null ? relativePath == null : relativePathOld.equalsIgnoreCase(relativePath))
						&& webNameOld.equalsIgnoreCase(subWebPath)) {					
				} else {
					exportConfig = createSPExportConfigDTO();
					connection.addSpConfig(exportConfig);
					exportConfig.setConnectionDTO(connection);
					controller.setSpExportConfigDTO(exportConfig);
				}
			}
		}
		if (null == exportConfig) {
			return;
		}
		SPDocumentTypeMappingDTO mapping = controller.getSelectedSPDocumentTypeMappingDTO();
		if (null != mapping) {
			mapping.setSpFileSelection(SPFileSelection.valueOf(getSPExportFileValue(spExportFileType)));
			// The mapping is added to the config's list for new configs, and for existing configs
			// that do not hold it yet.
			if (exportConfig.isNew() || CollectionUtil.isEmpty(exportConfig.getSpDocTypeMappingDTO())
					|| !exportConfig.getSpDocTypeMappingDTO().contains(mapping)) {
				exportConfig.addDocTypeMappingDTO(mapping);
			}
			mapping.setSpExportConfigDTO(exportConfig);
			mapping.setExportFileName(exportFileName);
		}
		// The location is written last, so a reused config also takes the exact casing and URL
		// given here.
		exportConfig.setRelativePath(relativePath);
		exportConfig.setWebName(subWebPath);
		exportConfig.setServerRelativeUrl(serverRelativeUrl);
	}

	/**
	 * This method returns a SPExportConfigDTO.
	 * 
	 * @return SPExportConfigDTO
	 */
	private SPExportConfigDTO createSPExportConfigDTO() {
		SPExportConfigDTO config = new SPExportConfigDTO();
		config.setNew(true);
		config.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
		return config;
	}

	/**
	 * Get the SharePoint file selection value.
	 * 
	 * @param fileTypeText the displayed file type text.
	 * @return spFileSelection.
	 */
	private String getSPExportFileValue(String fileTypeText) {
		// Null or empty text defaults to PDF. Any non-empty text other than the PDF or TIFF
		// heading maps to PDF_TIFF.
		SPFileSelection fileSelection = SPFileSelection.PDF;
		if (!StringUtil.isNullOrEmpty(fileTypeText)) {
			if (fileTypeText.equals(LocaleDictionary.getConstantValue("pdf_heading"))) {
				fileSelection = SPFileSelection.PDF;
			} else if (fileTypeText.equals(LocaleDictionary.getConstantValue("tiff_heading"))) {
				fileSelection = SPFileSelection.TIFF;
			} else {
				fileSelection = SPFileSelection.PDF_TIFF;
			}
		}
		// The returned string is parsed back with SPFileSelection.valueOf when saving.
		return fileSelection.toString();
	}

	@Override
	public void setBatchClassDirty(boolean dirty) {
		controller.setBatchClassDirtyFlag(dirty);
	}

	/**
	 * This method returns the SPExportConfigDTO.
	 * 
	 * @return SPExportConfigDTO
	 */
	public SPExportConfigDTO getSPExportConfigDTO() {
		return controller.getSpExportConfigDTO();
	}

	/**
	 * Gets the name of the export file type.
	 * 
	 * @return String
	 */
	public String getExportFileTypeName() {
		SPDocumentTypeMappingDTO mapping = controller.getSelectedSPDocumentTypeMappingDTO();
		String name = "";
		if (null != mapping) {
			SPFileSelection selection = mapping.getSpFileSelection();
			// Any selection other than PDF or TIFF is shown with the combined PDF/TIFF heading.
			if (selection.equals(SPFileSelection.PDF)) {
				name = LocaleDictionary.getConstantValue("pdf_heading");
			} else if (selection.equals(SPFileSelection.TIFF)) {
				name = LocaleDictionary.getConstantValue("tiff_heading");
			} else {
				name = LocaleDictionary.getConstantValue("pdf_tiff_heading");
			}
		}
		return name;
	}
	
	/**
	 * Reloads the sub webs for the selected mapping's connection silently, with no warning dialog
	 * on failure.
	 */
	public void getSubWebStore() {
		SPDocumentTypeMappingDTO mapping = controller.getSelectedSPDocumentTypeMappingDTO();
		if (null != mapping) {
			SPExportConfigDTO exportConfig = mapping.getSpExportConfigDTO();
			if (null != exportConfig) {
				SPConnectionDTO connection = exportConfig.getConnectionDTO();
				if (null != connection) {
					getSubWebDetails(connection.getConnectionName(), connection.getConnectionUrl(), connection.getUsername(), connection.getPassword(),
							connection.getType().getKey(), true);
				}
			}
		}
	}
	
	public String getExportFileName() {
		SPDocumentTypeMappingDTO mapping = controller.getSelectedSPDocumentTypeMappingDTO();
		// Returns an empty string when no mapping is selected.
		String exportFileName = "";
		if (null != mapping) {
			exportFileName = mapping.getExportFileName();
		}
		return exportFileName;
	}
}
