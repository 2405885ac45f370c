/*
 * Drives the SharePoint configuration window of the batch class screen. It reacts to event-bus
 * events that open the add/edit layout, close it or resize it over the list panel. On edit it
 * stores the chosen document type mapping, its export config, its connection and their ids on the
 * controller, where the other methods read them back. loadPreviousState marks the unsaved DTOs of
 * that mapping deleted and fetches the batch class again by RPC. It then copies the server's
 * connection, export, metadata and mapping values back onto the in-memory DTOs, fires a grid
 * reload and clears the controller's SharePoint DTOs, so the edit event must have set the ids
 * first.
 */
package com.telrinex.gxt.admin.client.presenter.sharePointConfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddEditConfigurationEvent;
import com.telrinex.gxt.admin.client.event.CloseSPConfigurationWindow;
import com.telrinex.gxt.admin.client.event.DialogWindowResizeEvent;
import com.telrinex.gxt.admin.client.event.ReloadSPGridEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.sharePointConfiguration.SharePointMenuView;
import com.telrinex.gxt.admin.client.view.sharePointConfiguration.advConfiguration.AdvSharePointLayout;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.SPConnectionDTO;
import com.telrinex.gxt.core.shared.dto.SPDocumentTypeMappingDTO;
import com.telrinex.gxt.core.shared.dto.SPExportConfigDTO;
import com.telrinex.gxt.core.shared.dto.SPMetadataMappingDTO;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.List;

/**
 * SharePointMenuPresenter returns the details of the different events on the configuration window.
 * 
 */
public class SharePointMenuPresenter extends BatchClassInlinePresenter<SharePointMenuView> {

	interface CustomEventBinder extends EventBinder<SharePointMenuPresenter> {
	}

	/**
	 * Created once for the class by deferred binding and used in injectEvents.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public SharePointMenuPresenter(final BatchClassManagementController controller, final SharePointMenuView view) {
		super(controller, view);
	}

	/**
	 * Puts the view in the same closed state that handleCloseSPConfigurationWindow restores, with
	 * true passed to setAddAndEditButton.
	 */
	@Override
	public void bind() {
		view.closeWindow();
		view.setAddAndEditButton(true);
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// Handlers are bound to the controller's event bus; the eventBus parameter is not used.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	public AdvSharePointLayout getAdvancedConfiguration() {
		return controller.getAdvSharePointLayout();
	}

	public void editAdvancedConfiguration() {

	}

	public boolean isbatchClassDirty() {
		return controller.isBatchClassDirty();
	}

	@EventHandler
	public void handleCloseSPConfigurationWindow(final CloseSPConfigurationWindow event) {
		// A close event while the advanced window is not attached changes nothing, so the button
		// state set on edit stays as it is.
		if (view.advSPConfigWindow.isAttached()) {
			view.closeWindow();
			view.setAddAndEditButton(true);
		}
	}

	@EventHandler
	public void handleDialogWindowResizing(final DialogWindowResizeEvent event) {
		final DialogWindow windowView = view.advSPConfigWindow;
		if (null != windowView) {
			// The window is laid over the list panel. For a panel 800 wide and 600 high at (20,
			// 40), the window is placed at (20, 40) with height 610 and a final width of 810,
			// because the width set on the next lines is overwritten by offsetWidth + 10.
			final int offsetWidth = getOffsetWidth();
			final int offsetHeight = getOffsetHeight();
			// Resizing is switched on only around the size and position calls and switched off
			// again at the end, so the user cannot resize the window.
			windowView.setResizable(true);
			windowView.setHeight(getOffsetHeight() + 10);
			windowView.setWidth(offsetWidth);
			windowView.setPosition(getAbsoluteLeft(), getAbsoluteTop());
			view.advSPConfigWindow.setWidth(offsetWidth + 10);

			windowView.setResizable(false);
		}
	}

	@EventHandler
	public void handleEditSPConfigurationEvent(final AddEditConfigurationEvent event) {
		// With a mapping in the event, its enabled flag, the mapping itself, its id and its
		// document type id are stored on the controller for loadPreviousState. Without one, the
		// earlier controller values stay and only the view is switched.
		SPDocumentTypeMappingDTO spDocumentTypeMappingDTO = event.getSpDocumentTypeMappingDTO();
		if (null != spDocumentTypeMappingDTO) {
			controller.setSharePointEnabledBeforeEdit(spDocumentTypeMappingDTO.isEnabled());
			controller.setSelectedSPDocumentTypeMappingDTO(spDocumentTypeMappingDTO);
			controller.setSpDocTypeMappingId(spDocumentTypeMappingDTO.getIdentifier());
			controller.setDocTypeIdSP(spDocumentTypeMappingDTO.getDocumentTypeDTO().getIdentifier());
			SPExportConfigDTO spExportConfigDTO = spDocumentTypeMappingDTO.getSpExportConfigDTO();
			controller.setSpExportConfigDTO(spExportConfigDTO);
			// The connection is replaced only when an export config exists; otherwise the
			// controller keeps whatever connection it held before.
			if (null != spExportConfigDTO)
			{
				controller.setSpConnectionDTO(spExportConfigDTO.getConnectionDTO());
			}
		}
		// The view swaps in the advanced layout that the controller owns, passing false to the
		// add/edit button.
		view.setAddAndEditButton(false);
		AdvSharePointLayout advSPConfigView = controller.getAdvSharePointLayout();
		view.addEditSPConfigurationView(advSPConfigView);
	}

	/**
	 * These four getters read the list panel's geometry from the controller for
	 * handleDialogWindowResizing; the width comes from the panel's absolute width.
	 */
	public int getOffsetHeight() {
		return controller.getListPanelOffsetHeight();
	}

	public int getOffsetWidth() {
		return controller.getListPanelAbsoluteWidth();
	}

	public int getAbsoluteLeft() {
		return controller.getListPanelAbsoluteLeft();
	}

	public int getAbsoluteTop() {
		return controller.getListPanelAbsoluteTop();
	}

	@Override
	public void setBatchClassDirty(boolean dirtyFlag) {
		controller.setBatchClassDirtyFlag(dirtyFlag);
	}

	/*
	 * If editing is performed , then allow to deselect the doc type
	 */
	public void deselectAnySPDocTypeSelected() {
		// Clears the enabled-before-edit flag and the four selected DTOs but keeps the mapping and
		// document type ids; ResetDTOsAtController clears the same DTOs without touching the flag.
		controller.setSharePointEnabledBeforeEdit(false);
		controller.setSelectedSPDocumentTypeMappingDTO(null);
		controller.setSpExportConfigDTO(null);
		controller.setSpConnectionDTO(null);
		controller.setSpMetadataMappingDTO(null);
	}

	protected void resetSpDocTypeMappingValues(SPDocumentTypeMappingDTO spCurrentDocTypeMappingDTO,
			SPDocumentTypeMappingDTO spDocumentTypeMappingDTOFromDb, SPExportConfigDTO spExportConfigDTO) {
		// Undeletes the current mapping and copies file selection, document type, enabled flag and
		// metadata list from the server copy. The export config passed in is attached, which keeps
		// the current export object whose fields were refreshed just before.
		spCurrentDocTypeMappingDTO.setDeleted(false);
		spCurrentDocTypeMappingDTO.setSpFileSelection(spDocumentTypeMappingDTOFromDb.getSpFileSelection());
		spCurrentDocTypeMappingDTO.setDocumentTypeDTO(spDocumentTypeMappingDTOFromDb.getDocumentTypeDTO());
		spCurrentDocTypeMappingDTO.setEnabled(spDocumentTypeMappingDTOFromDb.isEnabled());
		spCurrentDocTypeMappingDTO.setSpExportConfigDTO(spExportConfigDTO);
		spCurrentDocTypeMappingDTO.setSpMetadataMappingDTOs(spDocumentTypeMappingDTOFromDb.getSpMetadataMappingDTOs());
	}

	protected void compareAndResetSpDocTypeMappingValues(SPDocumentTypeMappingDTO spCurrentDocTypeMappingDTO,
			SPDocumentTypeMappingDTO spDocumentTypeMappingDTOFromDb, SPExportConfigDTO spExportConfigDTO) {
		// Performs the same assignments as resetSpDocTypeMappingValues and is used by
		// loadPreviousState when the mapping's document type id differs from the stored one.
		spCurrentDocTypeMappingDTO.setDeleted(false);
		spCurrentDocTypeMappingDTO.setSpFileSelection(spDocumentTypeMappingDTOFromDb.getSpFileSelection());
		spCurrentDocTypeMappingDTO.setDocumentTypeDTO(spDocumentTypeMappingDTOFromDb.getDocumentTypeDTO());
		spCurrentDocTypeMappingDTO.setEnabled(spDocumentTypeMappingDTOFromDb.isEnabled());
		spCurrentDocTypeMappingDTO.setSpExportConfigDTO(spExportConfigDTO);
		spCurrentDocTypeMappingDTO.setSpMetadataMappingDTOs(spDocumentTypeMappingDTOFromDb.getSpMetadataMappingDTOs());
	}

	protected void compareAndResetSpExportValue(SPExportConfigDTO spCurrentExportConfigDTO, SPExportConfigDTO exportConfigDTO) {
		// Undeletes the export config and refreshes only the relative path, web name and
		// server-relative URL; all other fields keep their current values.
		spCurrentExportConfigDTO.setDeleted(false);
		spCurrentExportConfigDTO.setRelativePath(exportConfigDTO.getRelativePath());
		spCurrentExportConfigDTO.setWebName(exportConfigDTO.getWebName());
		spCurrentExportConfigDTO.setServerRelativeUrl(exportConfigDTO.getServerRelativeUrl());
	}

	protected void compareAndResetMetaDataValue(SPDocumentTypeMappingDTO spDocTypeMappingDTOFromDb, DocumentTypeDTO docTypeDTO) {
		// The caller passes the current mapping, so its own metadata mappings are undeleted. The
		// matching entry held under the document type's field type of the same name and the same
		// identifier is also undeleted, because removeUnsavedDTOs flagged both. A null or empty
		// list does nothing.
		List<SPMetadataMappingDTO> spMetadataMappingDTOs = spDocTypeMappingDTOFromDb.getSpMetadataMappingDTOs();
		if (!CollectionUtil.isEmpty(spMetadataMappingDTOs)) {
			for (SPMetadataMappingDTO spMetadata : spMetadataMappingDTOs) {
				spMetadata.setDeleted(false);
				FieldTypeDTO fieldtype = docTypeDTO.getFieldTypeByName(spMetadata.getFieldTypeDTO().getName());
				// A field type missing from the document type, or an identifier missing under it,
				// is skipped without error.
				if (null != fieldtype) {
					SPMetadataMappingDTO spdocTypeMapping = fieldtype.getSpMetaDataMappingDTOByIdentifier(spMetadata.getIdentifier());
					if (null != spdocTypeMapping) {
						spdocTypeMapping.setDeleted(false);
					}
				}
			}
		}
	}

	protected void compareAndResetConnectionValue(SPConnectionDTO spCurrentConnectionDTO, SPConnectionDTO connectionDTO) {
		// Undeletes the connection and copies name, URL, username, password and type from the
		// server copy.
		spCurrentConnectionDTO.setDeleted(false);
		spCurrentConnectionDTO.setConnectionName(connectionDTO.getConnectionName());
		spCurrentConnectionDTO.setConnectionUrl(connectionDTO.getConnectionUrl());
		spCurrentConnectionDTO.setUsername(connectionDTO.getUsername());
		spCurrentConnectionDTO.setPassword(connectionDTO.getPassword());
		spCurrentConnectionDTO.setType(connectionDTO.getType());
	}

	public void ResetDTOsAtController() {
		// Clears the four selected DTOs; the stored ids and the enabled-before-edit flag are kept.
		controller.setSelectedSPDocumentTypeMappingDTO(null);
		controller.setSpConnectionDTO(null);
		controller.setSpMetadataMappingDTO(null);
		controller.setSpExportConfigDTO(null);
	}

	// set markDelete flag of unsaved DTOs to true
	public void removeUnsavedDTOs() {
		// With no mapping selected nothing is flagged. Otherwise the mapping and every one of its
		// metadata mappings are marked deleted, and the export config and connection are marked
		// deleted only when they are new.
		SPDocumentTypeMappingDTO spDocumentTypeMappingDTO = controller.getSelectedSPDocumentTypeMappingDTO();
		if (null != spDocumentTypeMappingDTO) {
			spDocumentTypeMappingDTO.setDeleted(true);
			removeSPExportConfigAndConnectionDTO(spDocumentTypeMappingDTO);
			List<SPMetadataMappingDTO> spMetadataMappingDTOs = spDocumentTypeMappingDTO.getSpMetadataMappingDTOs();
			if (!CollectionUtil.isEmpty(spMetadataMappingDTOs)) {
				for (SPMetadataMappingDTO spMetadataMappingDTO : spMetadataMappingDTOs) {
					spMetadataMappingDTO.setDeleted(true);
				}
			}
		}
	}

	private void removeSPExportConfigAndConnectionDTO(SPDocumentTypeMappingDTO spDocumentTypeMappingDTO) {
		// The export config comes from the mapping but the connection from the controller. Only
		// new objects get the flag, so ones already stored are never marked here.
		SPExportConfigDTO spExportConfigDTO = spDocumentTypeMappingDTO.getSpExportConfigDTO();
		SPConnectionDTO spConnectionDTO = controller.getSpConnectionDTO();
		if(null != spExportConfigDTO && spExportConfigDTO.isNew()){
			spExportConfigDTO.setDeleted(true);
		}
		if(null != spConnectionDTO && spConnectionDTO.isNew()){
			spConnectionDTO.setDeleted(true);
		}
		
	}

	public void loadPreviousState() {
		final BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();
		if (null != batchClassDTO) {
			// The mask stays until the callback runs or the call throws synchronously.
			ScreenMaskUtility.maskScreen();
			try {
				rpcService.getBatchClass(batchClassDTO.getIdentifier(), new AsyncCallback<BatchClassDTO>() {

					@Override
					public void onSuccess(BatchClassDTO batchClassDTOFromDB) {
						// The ids are read when the reply arrives, so they reflect the most recent
						// edit event.
						final String docTypeId = controller.getDocTypeIdSP();
						final String spDocTypeMappingId = controller.getSpDocTypeMappingId();
						if (null != batchClassDTOFromDB) {
							final DocumentTypeDTO docTypeDTOFromDB = batchClassDTOFromDB.getDocTypeByIdentifier(docTypeId);
							// A document type missing from the server copy gives a null mapping
							// instead of a failed lookup.
							final SPDocumentTypeMappingDTO spDocumentTypeMappingDTOFromDB = null == docTypeDTOFromDB ? null
									: docTypeDTOFromDB.getSPDocTypeMappingByIdentifier(spDocTypeMappingId);
							// Runs before any restore, so the later setDeleted(false) calls undo
							// the flags only for objects found on the server. A mapping not found
							// there stays marked deleted.
							removeUnsavedDTOs();
							if (null != spDocumentTypeMappingDTOFromDB) {
								// Both branches run the same lookups and restore steps and differ
								// only in the final mapping call.
								if (docTypeId.equals(spDocumentTypeMappingDTOFromDB.getDocumentTypeDTO().getIdentifier())) {
									// The current objects come from the controller's selected
									// batch class, while the values to restore come from the batch
									// class returned by the server.
									final DocumentTypeDTO spCurrentDocTypeDTO = controller.getSelectedBatchClass().getDocTypeByIdentifier(
											controller.getDocTypeIdSP());
									final SPDocumentTypeMappingDTO spCurrentDocTypeMappingDTO = spCurrentDocTypeDTO
											.getSPDocTypeMappingByIdentifier(spDocTypeMappingId);
									SPExportConfigDTO spCurrentExportConfig = spCurrentDocTypeMappingDTO.getSpExportConfigDTO();
									SPConnectionDTO spCurrentConnectionDTO = spCurrentExportConfig.getConnectionDTO();
									SPConnectionDTO spConnectionDTOFromDB = batchClassDTOFromDB.getSPConnectionByIdentifier(spCurrentConnectionDTO
											.getIdentifier());
									// The export config is looked up under the server connection
									// by the current export id parsed as a long. When that finds
									// nothing, the server mapping's own export config is used.
									SPExportConfigDTO spExportConfigDTOFromDb = spConnectionDTOFromDB.getSPConfigById(Long.parseLong(spCurrentExportConfig.getIdentifier()));
									DocumentTypeDTO spDocTypeFromDB = batchClassDTOFromDB.getDocTypeByIdentifier(docTypeId);
									SPDocumentTypeMappingDTO spDocumentTypeMappingDTO = spDocTypeFromDB
											.getSPDocTypeMappingByIdentifier(spDocTypeMappingId);
									if (null == spExportConfigDTOFromDb) {
										spExportConfigDTOFromDb = spDocumentTypeMappingDTO.getSpExportConfigDTO();
									}
									// Order: connection, export config, metadata, then the
									// mapping, which gets the refreshed current export object.
									compareAndResetConnectionValue(spCurrentConnectionDTO, spConnectionDTOFromDB);
									compareAndResetSpExportValue(spCurrentExportConfig, spExportConfigDTOFromDb);
									compareAndResetMetaDataValue(spCurrentDocTypeMappingDTO, spCurrentDocTypeDTO);
									resetSpDocTypeMappingValues(spCurrentDocTypeMappingDTO, spDocumentTypeMappingDTO,
											spCurrentExportConfig);
								} else {
									final DocumentTypeDTO spCurrentDocTypeDTO = controller.getSelectedBatchClass().getDocTypeByIdentifier(
											controller.getDocTypeIdSP());
									final SPDocumentTypeMappingDTO spCurrentDocTypeMappingDTO = spCurrentDocTypeDTO
											.getSPDocTypeMappingByIdentifier(spDocTypeMappingId);
									SPExportConfigDTO spCurrentExportConfig = spCurrentDocTypeMappingDTO.getSpExportConfigDTO();
									SPConnectionDTO spCurrentConnectionDTO = spCurrentExportConfig.getConnectionDTO();
									SPConnectionDTO spConnectionDTOFromDB = batchClassDTOFromDB.getSPConnectionByIdentifier(spCurrentConnectionDTO
											.getIdentifier());
									// The lookup and fallback follow the same rules as in the
									// first branch.
									SPExportConfigDTO spExportConfigDTOFromDb = spConnectionDTOFromDB.getSPConfigById(Long.parseLong(spCurrentExportConfig.getIdentifier()));
									DocumentTypeDTO spDocTypeFromDB = batchClassDTOFromDB.getDocTypeByIdentifier(docTypeId);
									SPDocumentTypeMappingDTO spDocumentTypeMappingDTO = spDocTypeFromDB
											.getSPDocTypeMappingByIdentifier(spDocTypeMappingId);
									if (null == spExportConfigDTOFromDb) {
										spExportConfigDTOFromDb = spDocumentTypeMappingDTO.getSpExportConfigDTO();
									}
									compareAndResetConnectionValue(spCurrentConnectionDTO, spConnectionDTOFromDB);
									compareAndResetSpExportValue(spCurrentExportConfig, spExportConfigDTOFromDb);
									compareAndResetMetaDataValue(spCurrentDocTypeMappingDTO, spCurrentDocTypeDTO);
									compareAndResetSpDocTypeMappingValues(spCurrentDocTypeMappingDTO, spDocumentTypeMappingDTO,
											spCurrentExportConfig);
								}
							}
						}
						// Runs on every successful reply, even when nothing was restored: the grid
						// reloads, the mask is removed and the controller DTOs are cleared.
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ReloadSPGridEvent());
						ScreenMaskUtility.unmaskScreen();
						ResetDTOsAtController();
					}

					@Override
					public void onFailure(Throwable caught) {
						// Only the unlicensed message shows an error dialog; any other failure
						// just removes the mask, and the controller DTOs are left as they were.
						final String errorMessage = caught.getMessage();
						if ("unlicensed_batch_class_operation".equals(errorMessage)) {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
									LocaleDictionary.getMessageValue("unlicensed_batch_class_operation"), DialogIcon.ERROR);
						}
						ScreenMaskUtility.unmaskScreen();
					}
				});
			} catch (RuntimeException uiException) {
				// Covers a runtime exception thrown while issuing the call, so the screen does not
				// stay masked.
				ScreenMaskUtility.unmaskScreen();
			}
		}
	}

	public void maskNavigationNode(final boolean mask) {
		// Passes the mask flag to the navigation tree so it can be locked while the window is
		// open.
		controller.getNavigationView().maskBCMTree(mask);
	}
}
