package com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.advConfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.SaveSPValueEvent;
import com.telrinex.gxt.admin.client.event.SharePointConnectionChangeEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.sharePointConfiguration.advConfiguration.SharePointConnectionAndDocumentTypeView;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.SPConnectionDTO;
import com.telrinex.gxt.core.shared.dto.SPDocumentTypeMappingDTO;
import com.telrinex.gxt.core.shared.dto.SPExportConfigDTO;
import com.telrinex.gxt.core.shared.dto.SPMetadataMappingDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.Collection;
import java.util.List;

/**
 * This class is the presenter class for the Connection and document type tab's view of SharePoint Configuration tab.
 * 
 */
public class SharePointConnectionAndDocumentTypePresenter extends BatchClassInlinePresenter<SharePointConnectionAndDocumentTypeView> {

	interface CustomEventBinder extends EventBinder<SharePointConnectionAndDocumentTypePresenter> {
	}

	private static final CustomEventBinder	eventBinder	= GWT.create(CustomEventBinder.class);

	/**
	 * Constructor to assign values to controller and view fields.
	 * 
	 * @param controller BatchClassManagementController
	 * @param view SharePointConnectionAndDocumentTypeView
	 */
	public SharePointConnectionAndDocumentTypePresenter(BatchClassManagementController controller,
			SharePointConnectionAndDocumentTypeView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	/*
	 * On changing connection's value, this method will be called.
	 */
	@EventHandler
	public void handleConnectionChangeEvent(SharePointConnectionChangeEvent event) {
		// Nothing happens unless a batch class is selected and a document type name is entered.
		// The mapping is created only when none is selected yet.
		String docTypeName = view.getDocTypeName();
		SPDocumentTypeMappingDTO mapping = controller.getSelectedSPDocumentTypeMappingDTO();
		BatchClassDTO batchClass = controller.getSelectedBatchClass();
		if ((null != batchClass) && (!StringUtil.isNullOrEmpty(docTypeName))) {
			if (null == mapping) {
				mapping = new SPDocumentTypeMappingDTO();
				// A new mapping is flagged new with a random identifier. checkPreviousValue relies
				// on that flag to move it to another document type rather than mark it deleted.
				mapping.setNew(true);
				mapping.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
				// Add mapping to newly selected new document type
				DocumentTypeDTO docType = batchClass.getDocTypeByName(docTypeName);
				// If no document type has this name, the mapping is still selected but is not
				// attached to any document type.
				if (null != docType) {
					mapping.setDocumentTypeDTO(docType);
					docType.addSpDocumentTypeMappingDTO(mapping);
				}
				controller.setSelectedSPDocumentTypeMappingDTO(mapping);
			}
			// Runs for both new and already selected mappings, so the enabled flag always follows
			// the pre-edit SharePoint state.
			mapping.setEnabled(controller.isSharePointEnabledBeforeEdit());
		}
	}

	/**
	 * Binds this presenter's event handlers to the controller's event bus.
	 */
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * This method returns the list of all document type DTOs.
	 * 
	 * @return Collection of document type DTOs.
	 */
	public Collection<DocumentTypeDTO> getDocTypeDTOsList() {
		return controller.getSelectedBatchClass().getDocuments();
	}

	/**
	 * This method, on calling from view, saves all the values from view into DTO.
	 */
	public void saveValuesInDTO(boolean keepNewConnection) {
		// The batch class is marked dirty first, even when no batch class or document type name
		// lets the rest run.
		setBatchClassDirtyFlag(true);
		// Set the SPDocumentTypeMappingDTO in the selected Document type
		String docTypeName = view.getDocTypeName();
		SPDocumentTypeMappingDTO mapping = controller.getSelectedSPDocumentTypeMappingDTO();
		BatchClassDTO batchClass = controller.getSelectedBatchClass();
		if ((null != batchClass) && (!StringUtil.isNullOrEmpty(docTypeName))) {
			if (null == mapping) {
				mapping = new SPDocumentTypeMappingDTO();
				mapping.setNew(true);
				mapping.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));

				// Add mapping to newly selected new document type.
				DocumentTypeDTO docType = batchClass.getDocTypeByName(docTypeName);
				if (null != docType) {
					mapping.setDocumentTypeDTO(docType);
					docType.addSpDocumentTypeMappingDTO(mapping);
				}
				controller.setSelectedSPDocumentTypeMappingDTO(mapping);
			}
			mapping.setEnabled(controller.isSharePointEnabledBeforeEdit());
			
			// Both branches clear the controller's connection. The only difference is whether a
			// new, unsaved connection is also removed from the batch class.
			if (keepNewConnection) {
				controller.setSpConnectionDTO(null);
			} else {
				SPConnectionDTO connection = controller.getSpConnectionDTO();
				if (null != connection && connection.isNew()) {
					batchClass.removeSPConnections(connection);
				}
				controller.setSpConnectionDTO(null);
			}
		}
	}

	/**
	 * Handles the SaveSPValueEvent. In this method, assignment of mapping dto to doc type dto is done.
	 */
	@EventHandler
	public void handleSaveValuesInDocumentTypeDTOEvent(SaveSPValueEvent savePropertiesEvent) {
		SPDocumentTypeMappingDTO mapping = controller.getSelectedSPDocumentTypeMappingDTO();
		if (null != mapping) {
			DocumentTypeDTO docType = mapping.getDocumentTypeDTO();
			if (null != docType) {
				// Re-adds the selected mapping to its own document type on every save event, so
				// the two stay linked after edits.
				docType.addSpDocumentTypeMappingDTO(mapping);
			}
		}
	}

	/**
	 * This method sets the batchClass dirty flag.
	 * 
	 * @param dirtyFlag
	 */
	public void setBatchClassDirtyFlag(boolean dirtyFlag) {
		controller.setBatchClassDirtyFlag(dirtyFlag);
	}

	/**
	 * Gets the name of the mapped document type.
	 * 
	 * @return String the name of the doc type.
	 */
	public String getSelectedDocumentType() {
		SPDocumentTypeMappingDTO mapping = controller.getSelectedSPDocumentTypeMappingDTO();
		// Returns an empty string when no mapping is selected.
		String name = "";
		if (null != mapping && null != mapping.getDocumentTypeDTO()) {
			name = mapping.getDocumentTypeDTO().getName();
		}
		return name;
	}

	/**
	 * This method resets the set values in DTO.
	 */
	public void clearPresetDTOs() {
		// Clears only the working export config, connection and metadata mapping. The selected
		// document type mapping is kept.
		controller.setSpExportConfigDTO(null);
		controller.setSpConnectionDTO(null);
		controller.setSpMetadataMappingDTO(null);
	}

	/**
	 * Removes the selected connection from the batch class if it is new.
	 */
	public void resetConnection() {
		SPConnectionDTO connection = controller.getSpConnectionDTO();
		if (null != connection && connection.isNew()) {
			controller.getSelectedBatchClass().removeSPConnections(connection);
		}
	}
	
	/**
	 * Moves a new mapping to the currently selected document type, or marks an existing mapping as deleted.
	 */
	public void checkPreviousValue() {
		SPDocumentTypeMappingDTO mapping = controller.getSelectedSPDocumentTypeMappingDTO();
		BatchClassDTO batchClass = controller.getSelectedBatchClass();
		if ((null != batchClass) && (null != mapping)) {
			String docTypeName = view.getDocTypeName();
			// A new mapping is only moved to the document type now chosen in the view. An existing
			// one is flagged deleted and deselected, so the next save builds a fresh mapping.
			if (mapping.isNew()) {
				// Remove mapping from old document type.
				DocumentTypeDTO oldDocType = mapping.getDocumentTypeDTO();
				if (null != oldDocType) {
					oldDocType.removeSPDocTypeDTO(mapping);
				}
				// Add mapping to newly selected doc type
				DocumentTypeDTO newDocType = batchClass.getDocTypeByName(docTypeName);
				mapping.setDocumentTypeDTO(newDocType);
				if (null != newDocType) {
					newDocType.addSpDocumentTypeMappingDTO(mapping);
				}
			} else {
				mapping.setDeleted(true);
				SPExportConfigDTO exportConfig = mapping.getSpExportConfigDTO();
				if (null != exportConfig) {
					controller.setSpExportConfigDTO(null);
				}
				controller.setSelectedSPDocumentTypeMappingDTO(null);
			}
		}
	}

	/**
	 * Marks the selected mapping and its metadata mappings as deleted and clears the selection.
	 */
	public void updateExistingValuesIfAny(boolean batchClassName) {
		SPDocumentTypeMappingDTO mapping = controller.getSelectedSPDocumentTypeMappingDTO();
		if (null != mapping) {
			// The mapping is flagged deleted even with no batch class selected. Its metadata
			// mappings are flagged only when one is.
			mapping.setDeleted(true);
		}
		BatchClassDTO batchClass = controller.getSelectedBatchClass();
		if ((null != batchClass) && (null != mapping)) {
			SPExportConfigDTO exportConfig = mapping.getSpExportConfigDTO();
			if (null != exportConfig) {
				controller.setSpExportConfigDTO(null);
			}
			List<SPMetadataMappingDTO> metadataMappings = mapping.getSpMetadataMappingDTOs();
			if (!CollectionUtil.isEmpty(metadataMappings)) {
				for (SPMetadataMappingDTO metadataMapping : metadataMappings) {
					if (null != metadataMapping) {
						metadataMapping.setDeleted(true);
					}
				}
			}
		}

		// The selection is cleared in every case, including when nothing was selected.
		controller.setSelectedSPDocumentTypeMappingDTO(null);
	}
}
