package com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.advConfiguration;

import com.telrinex.dcma.core.common.SPType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.DocumentTypeChangeEvent;
import com.telrinex.gxt.admin.client.event.FetchMetadataValue;
import com.telrinex.gxt.admin.client.event.GenerateSPMetaDataMappingEvent;
import com.telrinex.gxt.admin.client.event.SPExportConfigEvent;
import com.telrinex.gxt.admin.client.event.SharePointConnectionChangeEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.sharePointConfiguration.advConfiguration.SharePointMappingDetailsView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.SPConnectionDTO;
import com.telrinex.gxt.core.shared.dto.SPDocumentTypeMappingDTO;
import com.telrinex.gxt.core.shared.dto.SPExportConfigDTO;
import com.telrinex.gxt.core.shared.dto.SPMetadataMappingDTO;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is the presenter for <code>SharePointMappingDetailsView</code>.
 * 
 */
public class SharePointMappingDetailsPresenter extends BatchClassInlinePresenter<SharePointMappingDetailsView> {

	/** Static CustomEventBinder. */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/** Metadata mapping separator. */
	private static final String METADATA_MAPPING_SEPARATOR = " <<<===>>> ";

	/**
	 * This Map stores decoded metadata names as keys and their encoded names as values.
	 */
	private Map<String, String> decodedMetadataMap = new HashMap<String, String>(0);

	/**
	 * Result.
	 */
	private Map<String, String> result = null;

	/**
	 * List of metadata of SharePoint.
	 */
	private List<String> spMetadataList = new ArrayList<String>();

	/**
	 * Instantiates a new sharePoint mapping details presenter.
	 * 
	 * @param controller BatchClassManagementController.
	 * @param view the view
	 */
	public SharePointMappingDetailsPresenter(final BatchClassManagementController controller, final SharePointMappingDetailsView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	/**
	 * Binds the event handlers of this presenter to the controller's event bus.
	 */
	public void injectEvents(final EventBus eventBus) {
		// Handlers are bound to the controller's event bus, not the bus passed in.
		eventBinder.bindEventHandlers(this, ((BatchClassManagementController) controller).getEventBus());
	}

	/**
	 * This method handles the SharePointConnectionChangeEvent
	 * 
	 * @param event SharePointConnectionChangeEvent.
	 */
	@EventHandler
	public void handleConnectionChangeEvent(final SharePointConnectionChangeEvent event) {
		// Skipped while the view is detached, so a hidden view is not updated.
		if (view.isAttached()) {
			view.updateMappingFields();
		}
	}

	/**
	 * This method will populate the grid with the existing values fetched from DTO's.
	 */
	public void setConfiguredIndexFields() {
		final SPDocumentTypeMappingDTO spDocTypeMapping = ((BatchClassManagementController) controller).getSelectedSPDocumentTypeMappingDTO();
		final DocumentTypeDTO documentType = spDocTypeMapping.getDocumentTypeDTO();
		if (null != documentType) {
			// A document type that is not loaded yet is fetched first. The screen stays masked
			// until the callback runs.
			if (!documentType.isLoaded()) {
				ScreenMaskUtility.maskScreen();
				final BatchClassDTO batchClass = ((BatchClassManagementController) controller).getSelectedBatchClass();
				((BatchClassManagementController) controller).getRpcService().loadDocumentType(batchClass, documentType,
						new AsyncCallback<DocumentTypeDTO>() {

							@Override
							public void onFailure(final Throwable throwable) {
								String message = throwable.getMessage();
								// Only the authorization failure shows a dialog. Any other failure
								// just unmasks the screen.
								if ("not_authorized_to_perform_operation_on_document_type".equals(message)) {
									DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
											LocaleDictionary.getMessageValue("not_authorized_to_perform_operation_on_batch_class"), DialogIcon.ERROR);
								}

								ScreenMaskUtility.unmaskScreen();
							}

							@Override
							public void onSuccess(DocumentTypeDTO documentTypeDTO) {

								// The loaded DTO is linked to the batch class and replaces the one
								// in the selected mapping, so later calls find it loaded.
								ScreenMaskUtility.unmaskScreen();
								documentTypeDTO.setBatchClass(batchClass);
								batchClass.addDocumentType(documentTypeDTO);
								((BatchClassManagementController) controller).setSelectedBatchClass(documentTypeDTO.getBatchClass(),
										((BatchClassManagementController) controller).isInvalidLicensedBC(documentTypeDTO.getBatchClass()
												.getIdentifier()));
								((BatchClassManagementController) controller).getSelectedSPDocumentTypeMappingDTO().setDocumentTypeDTO(
										documentTypeDTO);
								final Collection<FieldTypeDTO> fields = documentTypeDTO.getFields(false);
								// With no fields, the view's index field store is left as it was.
								if (!CollectionUtil.isEmpty(fields)) {
									view.setStoreForindexField(fields);
								}
							}
						});
			} else {
				final Collection<FieldTypeDTO> fields = documentType.getFields(false);
				if (!CollectionUtil.isEmpty(fields)) {
					view.setStoreForindexField(fields);
				}
			}
		}
	}

	/**
	 * This method handles any DocumentTypeChangeEvents.
	 * 
	 * @param event DocumentTypeChangeEvent.
	 */
	@EventHandler
	public void handleDocumentTypeChangeEvent(final DocumentTypeChangeEvent event) {
		// Ignored unless the view is shown and valid. The list box is emptied before the view is
		// cleared and refilled.
		if (view.isAttached() && view.isValid()) {
			view.removeValueFromListBox();
			final SPDocumentTypeMappingDTO spDocTypeMapping = ((BatchClassManagementController) controller).getSelectedSPDocumentTypeMappingDTO();			
			if (null != spDocTypeMapping) {
				view.clear();
				// The last fetched metadata names are offered again for the new document type,
				// without a new fetch.
				view.addStoreToMetaDataList(spMetadataList);
				setConfiguredIndexFields();
			}
		}
	}

	/**
	 * This method sets the document library title map that is used to fetch the metadata.
	 * 
	 * @param event SPExportConfigEvent.
	 */
	@EventHandler
	public void setDocLibTitleMap(final SPExportConfigEvent event) {
		result = event.getResult();
	}

	/**
	 * This method fetches the metadata from the SharePoint.
	 * 
	 * @param event FetchMetadataValue.
	 */
	@EventHandler
	public void handleFetchMetadataEvent(final FetchMetadataValue event) {
		final SPConnectionDTO connection = ((BatchClassManagementController) controller).getSpConnectionDTO();
		if (null != connection) {
			// result is filled only by setDocLibTitleMap. It maps a sub-web value to its
			// server-relative URL.
			final String serverRelativeUrl = result.get(event.getSubWebValue());
			getSpMetadata(connection.getConnectionName(), connection.getConnectionUrl(), connection.getUsername(), connection.getPassword(),
					event.getSubWebValue(), serverRelativeUrl, event.getRelativePath(), connection.getType(), false);
		}
	}

	/**
	 * This method gets the metadata via rpc call and adds it to a List.
	 * 
	 * @param connectionName String name of the connection
	 * @param connectionUrl String the url of the connection.
	 * @param username String the user name.
	 * @param password String the password.
	 * @param subWebName String the name of the subWeb.
	 * @param serverRelativeUrl String the url of server.
	 * @param relativePath String the relative path.
	 * @param spType SPType the type of the SharePoint.
	 * @param silent boolean true to neither show the failure dialog nor update the metadata list.
	 */
	private void getSpMetadata(final String connectionName, final String connectionUrl, final String username, final String password,
			final String subWebName, final String serverRelativeUrl, final String relativePath, final SPType spType, final boolean silent) {
		ScreenMaskUtility.maskScreen();
		rpcService.getSpMetaData(connectionName, connectionUrl, username, password, subWebName, serverRelativeUrl, relativePath, spType,
				new AsyncCallback<Map<String, String>>() {

					@Override
					public void onFailure(final Throwable throwable) {
						// The store is cleared even for a silent fetch.
						view.clearStore();
						ScreenMaskUtility.unmaskScreen();
						// Silent fetches come from fetchSpMetadata. Choosing yes still fires the
						// mapping generation, and choosing no does nothing.
						if (!silent) {
							final ConfirmationDialog dialog = new ConfirmationDialog(LocaleDictionary.getConstantValue("warning"),
									LocaleDictionary.getMessageValue("sp_web_service_failure"),
									DialogIcon.WARNING);
							TextButton okButton = dialog.getButton(Dialog.PredefinedButton.OK);
							okButton.setText(LocaleDictionary.getConstantValue("yes"));
							TextButton cancelButton = dialog.getButton(Dialog.PredefinedButton.CANCEL);
							cancelButton.setText(LocaleDictionary.getConstantValue("no"));
							okButton.addSelectHandler(new SelectEvent.SelectHandler() {

								@Override
								public void onSelect(SelectEvent event) {
									BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new GenerateSPMetaDataMappingEvent());
								}
							});
							dialog.show();
							dialog.center();
						}
					}

					@Override
					public void onSuccess(final Map<String, String> spMetaDataMap) {
						ScreenMaskUtility.unmaskScreen();
						// Fired on every success, even silent ones or a null map. On failure it is
						// fired only if the user answers yes.
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new GenerateSPMetaDataMappingEvent());
						if (null != spMetaDataMap) {
							// The returned map replaces the cached one, so later
							// createDecodedMapping calls write into this map. Keys are decoded
							// names, values are encoded names.
							decodedMetadataMap = spMetaDataMap;
							// A silent fetch refreshes only the name lookup. The metadata list and
							// the view keep their previous contents.
							if (!silent) {
								// The list is rebuilt from the returned keys, so it holds only the
								// decoded names of the latest fetch.
								if (!spMetadataList.isEmpty()) {
									spMetadataList.clear();
								}
								for (String decodedName : spMetaDataMap.keySet()) {
									spMetadataList.add(decodedName);
								}
								view.addStoreToMetaDataList(spMetadataList);
							}
						}
					}
				});
	}

	/**
	 * This method sets the values present in the grid onto the DTO's.
	 * 
	 * @param indexFieldName String the name of the index field.
	 * @param metadataKey String the decoded name of the metadata.
	 */
	public void saveValuesInDTO(final String indexFieldName, final String metadataKey) {
		((BatchClassManagementController) controller).setBatchClassDirtyFlag(true);
		// An existing mapping DTO from the controller is reused. Only a freshly created one is
		// flagged new, which lets removeValueFromDTO drop it rather than mark it deleted.
		SPMetadataMappingDTO metadataMappingDTO = ((BatchClassManagementController) controller).getSpMetadataMappingDTO();
		if (null == metadataMappingDTO) {
			metadataMappingDTO = new SPMetadataMappingDTO();
			metadataMappingDTO.setNew(true);
		}
		// When the name is not in the fetched metadata, the decoded name doubles as the encoded
		// name. For example, "Title" is stored as both.
		if(decodedMetadataMap.get(metadataKey)==null){
			metadataMappingDTO.setMetadataEncodedName(metadataKey);
		}else{
			metadataMappingDTO.setMetadataEncodedName(decodedMetadataMap.get(metadataKey));
		}		
		metadataMappingDTO.setMetadataDecodedName(metadataKey);
		// A new random identifier is assigned on every save, including when an existing DTO is
		// reused.
		metadataMappingDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
		final SPDocumentTypeMappingDTO spDocTypeMapping = ((BatchClassManagementController) controller).getSelectedSPDocumentTypeMappingDTO();

		if (null != spDocTypeMapping) {
			final DocumentTypeDTO documentType = spDocTypeMapping.getDocumentTypeDTO();

			if (null != documentType) {
				final FieldTypeDTO fieldType = documentType.getFieldTypeByName(indexFieldName);
				fieldType.addSpMetaDataMapping(metadataMappingDTO);
				metadataMappingDTO.setFieldTypeDTO(fieldType);
				fieldType.setSharePointMetaDataConfigured(true);
				metadataMappingDTO.setSpDocTypeMappingDTO(spDocTypeMapping);
			}
			// The mapping is added to the document type mapping even when no document type is set.
			// In that case it has no field link.
			spDocTypeMapping.addSPMetadataMappingDTO(metadataMappingDTO);
		}
	}

	/**
	 * This method removes the value from the DTO's of the grid.
	 * 
	 * @param mdName String the name of metadata.
	 */
	public void removeValueFromDTO(final String mdName) {
		((BatchClassManagementController) controller).setBatchClassDirtyFlag(true);
		final SPDocumentTypeMappingDTO spDocTypeMapping = ((BatchClassManagementController) controller).getSelectedSPDocumentTypeMappingDTO();
		if (null != spDocTypeMapping) {
			final List<SPMetadataMappingDTO> spMetadataMappingDTOs = spDocTypeMapping.getSpMetadataMappingDTOs();
			if (null != spMetadataMappingDTOs) {
				final Iterator<SPMetadataMappingDTO> iterator = spMetadataMappingDTOs.iterator();
				while (iterator.hasNext()) {
					final SPMetadataMappingDTO metadataMappingDTO = iterator.next();
					// Matching is by the mapping's string form, so mdName must be built the same
					// way the view renders a mapping. Every matching entry is handled, not only
					// the first.
					if (metadataMappingDTO.toString().equals(mdName)) {
						if (null != metadataMappingDTO.getFieldTypeDTO()) {
							metadataMappingDTO.getFieldTypeDTO().setSharePointMetaDataConfigured(false);
						}
						// Mappings created in this session (flagged new in saveValuesInDTO) are
						// dropped from the list outright. Older ones stay in the list, flagged
						// deleted, so a save can remove them.
						if (metadataMappingDTO.isNew()) {
							metadataMappingDTO.setNew(false);
							// Removing through the iterator keeps the ongoing loop valid.
							iterator.remove();
						} else {
							metadataMappingDTO.setDeleted(true);
						}
					}
				}
			}
		}
	}

	/**
	 * This method returns the List of SPMetadataMappingDTO.
	 * 
	 * @return List of SPMetadataMappingDTO.
	 */
	public List<SPMetadataMappingDTO> getSpDocTypeMetadataDTOs() {
		final SPDocumentTypeMappingDTO spDocTypeMapping = ((BatchClassManagementController) controller).getSelectedSPDocumentTypeMappingDTO();
		// Returns null when no document type mapping is selected.
		List<SPMetadataMappingDTO> spMetadataMappingDTOs = null;
		if (null != spDocTypeMapping) {
			spMetadataMappingDTOs = spDocTypeMapping.getSpMetadataMappingDTOs();
		}
		return spMetadataMappingDTOs;		
	}

	/**
	 * This method returns the index fields that have no SharePoint metadata configured.
	 * 
	 * @return Collection of FieldTypeDTO.
	 */
	public Collection<FieldTypeDTO> getIndexFieldList() {
		// Returns null, not an empty collection, when nothing is selected or the document type has
		// no fields.
		Collection<FieldTypeDTO> indexFieldNames = null;
		final SPDocumentTypeMappingDTO spDocTypeMapping = ((BatchClassManagementController) controller).getSelectedSPDocumentTypeMappingDTO();
		if (null != spDocTypeMapping) {
			final DocumentTypeDTO documentType = spDocTypeMapping.getDocumentTypeDTO();
			if (null != documentType && !CollectionUtil.isEmpty(documentType.getFields(false))) {
				indexFieldNames = new ArrayList<FieldTypeDTO>(documentType.getFields(false).size());
				for (final FieldTypeDTO fieldType : documentType.getFields(false)) {
					// Only fields not yet mapped are offered, so each field maps to at most one
					// metadata entry at a time.
					if (!fieldType.isSharePointMetaDataConfigured()) {
						indexFieldNames.add(fieldType);
					}
				}
			}
		}
		return indexFieldNames;		
	}

	/**
	 * This method silently fetches the SharePoint metadata for the selected document type mapping.
	 */
	public void fetchSpMetadata() {
		final SPDocumentTypeMappingDTO spDocTypeMapping = ((BatchClassManagementController) controller).getSelectedSPDocumentTypeMappingDTO();
		if (null != spDocTypeMapping) {
			final SPExportConfigDTO spExportConfigDTO = spDocTypeMapping.getSpExportConfigDTO();
			if (null != spExportConfigDTO) {
				final SPConnectionDTO connection = spExportConfigDTO.getConnectionDTO();
				if (null != connection) {
					// Uses the connection and location stored in the export config rather than the
					// event's values. Passing true keeps the view and the dialog untouched.
					getSpMetadata(connection.getConnectionName(), connection.getConnectionUrl(), connection.getUsername(),
							connection.getPassword(), spExportConfigDTO.getWebName(), spExportConfigDTO.getServerRelativeUrl(),
							spExportConfigDTO.getRelativePath(), connection.getType(), true);
				}
			}
		}
	}

	/**
	 * This method marks the metadata mappings of the given field as deleted.
	 * 
	 * @param fieldName String the name of the field.
	 * @param metadata String the name of the metadata.
	 */
	public void removeValuesFromDTO(final String fieldName, final String metadata) {
		// The document type comes from the controller's SharePoint document type identifier, not
		// from the selected mapping. Nothing happens unless both it and the batch class are set.
		final String documentTypeIdentifier = ((BatchClassManagementController) controller).getDocTypeIdSP();
		final BatchClassDTO selectedBatchClass = ((BatchClassManagementController) controller).getSelectedBatchClass();
		if (null != selectedBatchClass && !StringUtil.isNullOrEmpty(documentTypeIdentifier)) {
			final DocumentTypeDTO documentType = selectedBatchClass.getDocTypeByIdentifier(documentTypeIdentifier);
			if (null != documentType) {
				final FieldTypeDTO fieldType = documentType.getFieldTypeByName(fieldName);
				if (null != fieldType) {
					fieldType.setSharePointMetaDataConfigured(false);
					// Every mapping of the field is flagged deleted, new ones included. None is
					// removed from the list.
					final List<SPMetadataMappingDTO> spMetadataDTOs = fieldType.getSpMetaDataMappingDTO(false);
					if (!CollectionUtil.isEmpty(spMetadataDTOs)) {
						for (final SPMetadataMappingDTO metadataMappingDTO : spMetadataDTOs) {
							metadataMappingDTO.setDeleted(true);
						}
					}
				}
			}
		}		
	}

	/**
	 * This method stores the encoded name of the metadata against its decoded name.
	 * 
	 * @param encodedName String the name of metadata after the encode operation.
	 * @param decodedName String the original value of the metadata.
	 */
	public void createDecodedMapping(final String encodedName, final String decodedName) {
		if (null != decodedMetadataMap) {
			// A later call with the same decoded name replaces the earlier encoded name.
			decodedMetadataMap.put(decodedName, encodedName);
		}
	}

	/**
	 * This method will clear the Map used to store the metadata.
	 */
	public void clearMap() {
		// Only the entries are removed. The map object stays the same until the next successful
		// fetch replaces it.
		if (null != decodedMetadataMap) {
			decodedMetadataMap.clear();
		}
	}

	/**
	 * The <code>EventBinder</code> used by this presenter.
	 */
	interface CustomEventBinder extends EventBinder<SharePointMappingDetailsPresenter> {
	}

}
