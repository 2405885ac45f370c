/*
 * Drives the SharePoint metadata mapping panel: it fills the view with the selected document
 * type's index fields and with SharePoint metadata names fetched over RPC, then records each
 * pairing of an index field and a metadata name on DTOs held by the controller. The state shared
 * between methods is decodedMetadataMap (displayed name to encoded name), result (document library
 * title per sub web) and spMetadataList (names shown in the list). Event handlers bound to the
 * controller's bus trigger the refreshes. handleFetchMetadataEvent reads result, so an
 * SPExportConfigEvent has to arrive before any FetchMetadataValue event.
 */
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

public class SharePointMappingDetailsPresenter extends BatchClassInlinePresenter<SharePointMappingDetailsView> {

	private static final CustomEventBinder eventBinder = (CustomEventBinder) GWT.create(CustomEventBinder.class);

	private static final String METADATA_MAPPING_SEPARATOR = " <<<===>>> ";

	/**
	 * Keys are metadata names as shown in the view and values are the encoded names from the
	 * server. A successful fetch replaces the whole map, createDecodedMapping adds to it and
	 * clearMap empties it.
	 */
	private Map<String, String> decodedMetadataMap = new HashMap<String, String>(0);

	/**
	 * Maps a sub web value to its document library title. It is null until setDocLibTitleMap
	 * receives an SPExportConfigEvent.
	 */
	private Map<String, String> result = null;

	/**
	 * Names offered in the metadata list. A non-silent fetch rebuilds it from the server map's
	 * keys, and a document type change hands it back to the view.
	 */
	private List<String> spMetadataList = new ArrayList<String>();

	interface CustomEventBinder extends EventBinder<SharePointMappingDetailsPresenter> {

	}

	public SharePointMappingDetailsPresenter(final BatchClassManagementController controller,
			final SharePointMappingDetailsView sharePointMappingDetailsView) {
		super(controller, sharePointMappingDetailsView);
	}

	@Override
	public void bind() {

	}

	@Override
	public void injectEvents(EventBus eventBus) {
		// Binds to the controller's bus rather than the bus passed in, so handlers receive events
		// fired through the controller.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	@EventHandler
	public void handleConnectionChangeEvent(final SharePointConnectionChangeEvent event) {
		// A detached panel ignores connection changes; its fields are set up again the next time
		// it is shown.
		if (view.isAttached()) {
			view.updateMappingFields();
		}
	}

	/**
	 * Loads the document type over RPC when it is not loaded yet, otherwise fills the index field
	 * store at once. Either way, an empty field collection leaves the store untouched.
	 */
	public void setConfiguredIndexFields() {
		final SPDocumentTypeMappingDTO spDocTypeMappingDTO = controller.getSelectedSPDocumentTypeMappingDTO();
		final DocumentTypeDTO documentTypeDTO = spDocTypeMappingDTO.getDocumentTypeDTO();
		if (null != documentTypeDTO) {
			if (!documentTypeDTO.isLoaded()) {
				// The mask stays up until the callback, and both the success and failure paths
				// remove it.
				ScreenMaskUtility.maskScreen();
				final BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();
				controller.getRpcService().loadDocumentType(batchClassDTO, documentTypeDTO, new AsyncCallback<DocumentTypeDTO>() {

					public void onSuccess(final DocumentTypeDTO loadedDocumentTypeDTO) {
						ScreenMaskUtility.unmaskScreen();
						// Attaches the loaded type to the batch class and selects that batch class
						// again with its licence flag, so later lookups on the controller see the
						// loaded fields.
						loadedDocumentTypeDTO.setBatchClass(batchClassDTO);
						batchClassDTO.addDocumentType(loadedDocumentTypeDTO);
						controller.setSelectedBatchClass(loadedDocumentTypeDTO.getBatchClass(), controller
								.isInvalidLicensedBC(loadedDocumentTypeDTO.getBatchClass().getIdentifier()));
						// Replaces the unloaded reference in the selected mapping, so the next
						// call takes the already-loaded branch without another RPC.
						controller.getSelectedSPDocumentTypeMappingDTO()
								.setDocumentTypeDTO(loadedDocumentTypeDTO);
						final Collection<FieldTypeDTO> fieldTypeCollection = loadedDocumentTypeDTO.getFields(false);
						if (!CollectionUtil.isEmpty(fieldTypeCollection)) {
							view.setStoreForindexField(fieldTypeCollection);
						}
					}

					public void onFailure(Throwable t) {
						String message = t.getMessage();
						// Only this authorization message produces a dialog; any other failure
						// just removes the mask.
						if ("not_authorized_to_perform_operation_on_document_type".equals(message)) {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
									LocaleDictionary.getMessageValue("not_authorized_to_perform_operation_on_batch_class"), DialogIcon.ERROR);
						}
						ScreenMaskUtility.unmaskScreen();
					}
				});
			} else {
				final Collection<FieldTypeDTO> fieldTypeCollection = documentTypeDTO.getFields(false);
				if (!CollectionUtil.isEmpty(fieldTypeCollection)) {
					view.setStoreForindexField(fieldTypeCollection);
				}
			}
		}
	}

	@EventHandler
	public void handleDocumentTypeChangeEvent(final DocumentTypeChangeEvent event) {
		// Reacts only when the panel is attached and the view reports itself valid.
		if (view.isAttached() && view.isValid()) {
			view.removeValueFromListBox();
			SPDocumentTypeMappingDTO spDocTypeMappingDTO = controller.getSelectedSPDocumentTypeMappingDTO();
			if (null != spDocTypeMappingDTO) {
				// Clears the view, then restores the metadata names already fetched, because
				// changing the document type does not change the SharePoint side; only the index
				// fields are reloaded.
				view.clear();
				view.addStoreToMetaDataList(spMetadataList);
				setConfiguredIndexFields();
			}
		}
	}

	@EventHandler
	public void setDocLibTitleMap(SPExportConfigEvent event) {
		result = event.getResult();
	}

	@EventHandler
	public void handleFetchMetadataEvent(FetchMetadataValue event) {
		final SPConnectionDTO connectionDTO = controller.getSpConnectionDTO();
		if (null != connectionDTO) {
			// The document library title is looked up by the same sub web value that is sent to
			// the server.
			String docLibTitle = result.get(event.getSubWebValue());
			// Runs non-silently, so the metadata list is rebuilt and a failure shows the warning
			// dialog.
			getSpMetadata(connectionDTO.getConnectionName(), connectionDTO.getConnectionUrl(), connectionDTO.getUsername(),
					connectionDTO.getPassword(), event.getSubWebValue(), docLibTitle, event.getRelativePath(), connectionDTO.getType(),
					false);
		}
	}

	/**
	 * Fetches the SharePoint metadata. In silent mode the metadata list is not refreshed and no failure dialog is shown.
	 */
	private void getSpMetadata(String connectionName, String connectionUrl, String username, String password, String subWebName,
			String doclibTitle, String relativePath, SPType type, final boolean isSilent) {
		ScreenMaskUtility.maskScreen();
		rpcService.getSpMetaData(connectionName, connectionUrl, username, password, subWebName, doclibTitle, relativePath, type,
				new AsyncCallback<Map<String, String>>() {

					public void onSuccess(Map<String, String> metadataMap) {
						ScreenMaskUtility.unmaskScreen();
						// Fired on every success, even when the returned map is null.
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new GenerateSPMetaDataMappingEvent());
						if (null != metadataMap) {
							// Keeps the server's map itself as the lookup used by saveValuesInDTO
							// and createDecodedMapping. This happens in silent mode too.
							decodedMetadataMap = metadataMap;
							if (!isSilent) {
								if (!spMetadataList.isEmpty()) {
									spMetadataList.clear();
								}
								// Rebuilds the list from the map's keys in the map's iteration
								// order.
								for (String metadataName : metadataMap.keySet()) {
									spMetadataList.add(metadataName);
								}
								view.addStoreToMetaDataList(spMetadataList);
							}

						}
					}

					public void onFailure(Throwable caught) {
						// Clears the store on every failure, including silent ones.
						view.clearStore();
						ScreenMaskUtility.unmaskScreen();
						if (!isSilent) {
							ConfirmationDialog confirmationDialog = new ConfirmationDialog(LocaleDictionary.getConstantValue("warning"),
										LocaleDictionary.getMessageValue("sp_web_service_failure"), DialogIcon.WARNING);
								// Relabels OK and Cancel as Yes and No. Yes fires the same mapping
								// event as the success path, so the user can continue without
								// metadata; No only closes the dialog.
								TextButton okButton = confirmationDialog.getButton(Dialog.PredefinedButton.OK);
								okButton.setText(LocaleDictionary.getConstantValue("yes"));
								TextButton cancelButton = confirmationDialog.getButton(Dialog.PredefinedButton.CANCEL);
								cancelButton.setText(LocaleDictionary.getConstantValue("no"));
								okButton.addSelectHandler(new SelectEvent.SelectHandler() {

									public void onSelect(SelectEvent event) {
										BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new GenerateSPMetaDataMappingEvent());
									}
								});
								confirmationDialog.show();
								confirmationDialog.center();
						}
					}
				});
	}

	/**
	 * Marks the batch class dirty and reuses the controller's mapping DTO, or creates one flagged
	 * as new. The encoded name comes from decodedMetadataMap and falls back to the name itself.
	 * For example, with the map {A→B}, the name A stores encoded B and decoded A, while an
	 * unmapped name C stores C for both.
	 */
	public void saveValuesInDTO(final String fieldTypeValue, final String metadataName) {
		controller.setBatchClassDirtyFlag(true);
		SPMetadataMappingDTO spMetadataMappingDTO = controller.getSpMetadataMappingDTO();
		if (null == spMetadataMappingDTO) {
			spMetadataMappingDTO = new SPMetadataMappingDTO();
			spMetadataMappingDTO.setNew(true);
		}
		if (decodedMetadataMap.get(metadataName) == null) {
			spMetadataMappingDTO.setMetadataEncodedName(metadataName);
		} else {
			spMetadataMappingDTO.setMetadataEncodedName(decodedMetadataMap.get(metadataName));
		}
		spMetadataMappingDTO.setMetadataDecodedName(metadataName);
		// Each save assigns a fresh random identifier, even when the controller's DTO is reused.
		spMetadataMappingDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
		SPDocumentTypeMappingDTO spDocTypeMappingDTO = controller.getSelectedSPDocumentTypeMappingDTO();
		if (null != spDocTypeMappingDTO) {
			DocumentTypeDTO documentTypeDTO = spDocTypeMappingDTO.getDocumentTypeDTO();
			if (null != documentTypeDTO) {
				// The field is found by its name. Linking it in both directions and flagging it
				// configured removes it from getIndexFieldList.
				FieldTypeDTO fieldTypeDTO = documentTypeDTO.getFieldTypeByName(fieldTypeValue);
				fieldTypeDTO.addSpMetaDataMapping(spMetadataMappingDTO);
				spMetadataMappingDTO.setFieldTypeDTO(fieldTypeDTO);
				fieldTypeDTO.setSharePointMetaDataConfigured(true);
				spMetadataMappingDTO.setSpDocTypeMappingDTO(spDocTypeMappingDTO);
			}
			// The mapping is added to the document type mapping even when it has no document type
			// DTO, in which case it carries no field link.
			spDocTypeMappingDTO.addSPMetadataMappingDTO(spMetadataMappingDTO);
		}
	}

	/**
	 * Every mapping whose toString equals metadataValue is processed, not just the first. Its
	 * field is unflagged so it is offered again. Mappings not yet saved are dropped through the
	 * iterator, which avoids a ConcurrentModificationException; saved ones stay in the list
	 * flagged deleted.
	 */
	public void removeValueFromDTO(final String metadataValue) {
		controller.setBatchClassDirtyFlag(true);
		SPDocumentTypeMappingDTO spDocTypeMappingDTO = controller.getSelectedSPDocumentTypeMappingDTO();
		if (null != spDocTypeMappingDTO) {
			List<SPMetadataMappingDTO> spMetadataMappingDTOs = spDocTypeMappingDTO.getSpMetadataMappingDTOs();
			if (null != spMetadataMappingDTOs) {
				Iterator<SPMetadataMappingDTO> mappingIterator = spMetadataMappingDTOs.iterator();
				while (mappingIterator.hasNext()) {
					SPMetadataMappingDTO spMetadataMappingDTO = mappingIterator.next();
					if (spMetadataMappingDTO.toString().equals(metadataValue)) {
						if (null != spMetadataMappingDTO.getFieldTypeDTO()) {
							spMetadataMappingDTO.getFieldTypeDTO().setSharePointMetaDataConfigured(false);
						}
						if (spMetadataMappingDTO.isNew()) {
							spMetadataMappingDTO.setNew(false);
							mappingIterator.remove();
						} else {
							spMetadataMappingDTO.setDeleted(true);
						}
					}
				}
			}
		}

	}

	/**
	 * Returns the selected mapping's live list, or null when no document type mapping is selected.
	 */
	public List<SPMetadataMappingDTO> getSpDocTypeMetadataDTOs() {
		SPDocumentTypeMappingDTO spDocTypeMappingDTO = controller.getSelectedSPDocumentTypeMappingDTO();
		List<SPMetadataMappingDTO> resultList = null;
		if (null != spDocTypeMappingDTO) {
			resultList = spDocTypeMappingDTO.getSpMetadataMappingDTOs();
		}
		return resultList;
	}

	/**
	 * Returns null when there is no mapping, no document type or no fields, but an empty list when
	 * every field is already configured. For example, three fields with one configured give a list
	 * of two.
	 */
	public Collection<FieldTypeDTO> getIndexFieldList() {
		SPDocumentTypeMappingDTO spDocTypeMappingDTO = controller.getSelectedSPDocumentTypeMappingDTO();
		Collection<FieldTypeDTO> indexFieldList = null;
		if (null != spDocTypeMappingDTO) {
			DocumentTypeDTO documentTypeDTO = spDocTypeMappingDTO.getDocumentTypeDTO();
			if (null != documentTypeDTO && !CollectionUtil.isEmpty(documentTypeDTO.getFields(false))) {
				indexFieldList = new ArrayList<FieldTypeDTO>(documentTypeDTO.getFields(false).size());
				for (FieldTypeDTO fieldTypeDTO : documentTypeDTO.getFields(false)) {
					if (!fieldTypeDTO.isSharePointMetaDataConfigured()) {
						indexFieldList.add(fieldTypeDTO);
					}
				}

			}
		}
		return indexFieldList;
	}

	/**
	 * A silent fetch that uses the connection and location stored on the selected mapping's export
	 * configuration. The server relative URL is passed as the document library title argument.
	 */
	public void fetchSpMetadata() {
		SPDocumentTypeMappingDTO spDocTypeMappingDTO = controller.getSelectedSPDocumentTypeMappingDTO();
		if (null != spDocTypeMappingDTO) {
			SPExportConfigDTO exportConfigDTO = spDocTypeMappingDTO.getSpExportConfigDTO();
			if (null != exportConfigDTO) {
				final SPConnectionDTO connectionDTO = exportConfigDTO.getConnectionDTO();
				if (null != connectionDTO) {
					// In silent mode the view's list is not rebuilt, but decodedMetadataMap is
					// still refreshed, so saveValuesInDTO can resolve encoded names.
					getSpMetadata(connectionDTO.getConnectionName(), connectionDTO.getConnectionUrl(), connectionDTO.getUsername(),
							connectionDTO.getPassword(), exportConfigDTO.getWebName(), exportConfigDTO.getServerRelativeUrl(),
							exportConfigDTO.getRelativePath(), connectionDTO.getType(), true);
				}
			}
		}

	}

	/**
	 * Finds the document type by the controller's SharePoint document type identifier within the
	 * selected batch class, then finds the field by name. It unflags the field and marks every
	 * mapping that getSpMetaDataMappingDTO(false) returns for it as deleted.
	 */
	public void removeValuesFromDTO(String docFieldName, String spMetaValue) {
		String docTypeIdentifier = controller.getDocTypeIdSP();
		BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();
		if (null != batchClassDTO && !StringUtil.isNullOrEmpty(docTypeIdentifier)) {
			DocumentTypeDTO documentTypeDTO = batchClassDTO.getDocTypeByIdentifier(docTypeIdentifier);
			if (null != documentTypeDTO) {
				FieldTypeDTO fieldTypeDTO = documentTypeDTO.getFieldTypeByName(docFieldName);
				if (null != fieldTypeDTO) {
					fieldTypeDTO.setSharePointMetaDataConfigured(false);
					List<SPMetadataMappingDTO> spMetadataMappingDTOs = fieldTypeDTO.getSpMetaDataMappingDTO(false);
					if (!CollectionUtil.isEmpty(spMetadataMappingDTOs)) {
						for (SPMetadataMappingDTO spMetadataMappingDTO : spMetadataMappingDTOs) {
							spMetadataMappingDTO.setDeleted(true);
						}
					}
				}
			}
		}
	}

	/**
	 * Stores spMetaName as the key and value as the encoded name. After a fetch this writes into
	 * the map the server returned.
	 */
	public void createDecodedMapping(String value, String spMetaName) {
		if (null != decodedMetadataMap) {
			decodedMetadataMap.put(spMetaName, value);
		}
	}

	/**
	 * Empties the map in place, which also empties the server map when that map is the one held.
	 */
	public void clearMap() {
		if (null != decodedMetadataMap) {
			decodedMetadataMap.clear();
		}
	}

}
