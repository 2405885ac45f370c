/*
 * Abstract base presenter for batch class inline views that forwards dirty, premium and
 * classification flags to the controller and builds auto-suggestion lists for the Box plugin. It
 * also folds the Box connection and document-type mapping that the controller has selected back
 * into the selected BatchClassDTO. updateBatchClassDTO is the entry point. It applies the selected
 * connection first, then either attaches a new mapping to its target document type or, for an
 * edited mapping, moves the stored copy to a renamed type and copies the edited values onto it.
 * The controller must hold the selected DTOs before that call, and nullifySelectedBoxConfigDTOs
 * clears them.
 */
package com.telrinex.gxt.admin.client.presenter;

import com.telrinex.dcma.shared.dto.BoxConnectionDTO;
import com.telrinex.dcma.shared.dto.BoxExportFileDetailsDTO;
import com.telrinex.dcma.shared.enums.BoxPluginAutoSuggestions;
import com.telrinex.gxt.admin.client.BatchClassManagementServiceAsync;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.BasePresenter;
import com.telrinex.gxt.core.client.DCMAEntryPoint;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassFieldDTO;
import com.telrinex.gxt.core.shared.dto.BoxDocumentTypeMappingGridDTO;
import com.telrinex.gxt.core.shared.dto.BoxMappingMetadataGridDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BatchClassInlinePresenter<V extends BatchClassInlineView> extends
		BasePresenter<BatchClassManagementController, V> {

	/**
	 * RPC service taken from the controller at construction and shared with subclasses.
	 */
	protected BatchClassManagementServiceAsync rpcService;

	public BatchClassInlinePresenter(BatchClassManagementController controller, V view) {
		super(controller, view);
		rpcService = controller.getRpcService();
	}

	public void setBatchClassDirty(boolean dirty) {
		(controller).setBatchClassDirtyFlag(dirty);
	}

	public boolean isBatchClassDirty() {
		return (controller).isBatchClassDirty();
	}

	/**
	 * True only when a premium batch class is selected and the current user is not a super admin.
	 */
	public boolean isUnAuthorizedForPremiumBC() {
		return ((controller).isPremiumBatchClassSelected() && !DCMAEntryPoint.TelrinexUIContext.isTelrinexSuperAdmin());
	}

	/**
	 * Returns the controller's classification-only flag only for users unauthorized on a premium
	 * batch class; everyone else gets false.
	 */
	public boolean isClassificationOnly() {
		boolean isClassificationOnly = false;
		if (isUnAuthorizedForPremiumBC()) {
			isClassificationOnly = (controller).isClassificationOnly();
		}
		return isClassificationOnly;
	}

	/**
	 * Method to get the suggestion list for box configuration plugin.
	 * 
	 * @param batchClass {@link BatchClassDTO}
	 * @param documentTypeName {@link String}
	 * @return {@link List}
	 */
	public List<String> getBoxConfigSuggestionList(BatchClassDTO batchClass, String documentTypeName) {
		// Starts from the plugin's fixed suggestions, then adds "DLF:<name>" for each field of the
		// named document type and "BATCH_FIELD_VALUE:<name>" for each batch class field. An
		// unknown document type adds no DLF entries; for example, a field Invoice gives
		// "DLF:Invoice".
		List<String> suggestionList = BoxPluginAutoSuggestions.getValuesAsString();
		DocumentTypeDTO currentDoc = batchClass.getDocTypeByName(documentTypeName);
		if (null != currentDoc) {
			Collection<FieldTypeDTO> fieldList = currentDoc.getFields();
			if (!CollectionUtil.isEmpty(fieldList)) {
				for (FieldTypeDTO fieldTypeDTO : fieldList) {
					suggestionList.add(StringUtil.concatenate("DLF:", fieldTypeDTO.getName()));
				}
			}
		}
		Collection<BatchClassFieldDTO> batchClassFields = batchClass.getBatchClassField();
		if (!CollectionUtil.isEmpty(batchClassFields)) {
			for (BatchClassFieldDTO field : batchClassFields) {
				suggestionList.add(StringUtil.concatenate("BATCH_FIELD_VALUE:", field.getName()));
			}
		}
		return suggestionList;
	}

	/**
	 * Keys each suggestion to the same text behind a fixed prefix. A null or empty list returns
	 * null rather than an empty map, and duplicate suggestions collapse into one key.
	 */
	protected Map<String, String> formatSuggestionsList(List<String> suggestionList) {
		Map<String, String> formattedSuggestions = null;
		if (!CollectionUtil.isEmpty(suggestionList)) {
			formattedSuggestions = new HashMap<String, String>(suggestionList.size());
			for (String suggestion : suggestionList) {
				formattedSuggestions.put(suggestion, StringUtil.concatenate("###Ephe$oft###", suggestion));
			}
		}
		return formattedSuggestions;
	}

	public void nullifySelectedBoxConfigDTOs() {
		(controller).setSelectedBoxConnectionDTO(null);
		(controller).setSelectedBoxMappingConfigDTO(null);
	}

	public void updateBatchClassDTO() {
		// Nothing changes unless a mapping is selected; when one is, a selected connection is also
		// read.
		BoxDocumentTypeMappingGridDTO boxMappingDTO = (controller).getSelectedBoxMappingConfigDTO();
		if (boxMappingDTO != null) {
			BatchClassDTO batchClassDTO = (controller).getSelectedBatchClass();
			String newDocumentName = boxMappingDTO.getNewMappedDocumentName();
			// Looked up by the new name because that document type is where the mapping must end
			// up, whether the mapping is new or moved.
			DocumentTypeDTO docDTO = batchClassDTO.getDocTypeByName(newDocumentName);
			// Runs for every selected mapping, including one that is neither new nor dirty.
			updateBOXConnection(batchClassDTO);
			if (boxMappingDTO.isNew()) {
				// A new mapping takes its target name as its document name before being attached.
				boxMappingDTO.setDocumentName(newDocumentName);
				docDTO.addBoxDocumentMapping(boxMappingDTO);
			} else if (boxMappingDTO.isDirty()) {
				handleBOXConfigDirtyCase(batchClassDTO, boxMappingDTO, newDocumentName, docDTO);
			}
		}
	}

	private void handleBOXConfigDirtyCase(BatchClassDTO batchClassDTO, BoxDocumentTypeMappingGridDTO boxMappingDTO,
			String newDocumentName, DocumentTypeDTO docDTO) {
		// The recorded document name tells where the batch class's own copy of the mapping still
		// sits.
		String oldDocumentName = boxMappingDTO.getDocumentName();
		BoxDocumentTypeMappingGridDTO boxDocTypeMappingGridDB = null;
		// On rename, the stored copy is removed from the old document type and attached to the new
		// one, so the merge below writes to the object now held under the new type.
		if (!oldDocumentName.equals(newDocumentName)) {
			DocumentTypeDTO oldDocType = batchClassDTO.getDocTypeByName(oldDocumentName);
			boxDocTypeMappingGridDB = oldDocType.getBOXDocMappingByIdentifier(boxMappingDTO.getIdentifier());
			oldDocType.removeBOXDocMapping(boxDocTypeMappingGridDB.getIdentifier());
			docDTO.addBoxDocumentMapping(boxDocTypeMappingGridDB);
		} else {
			boxDocTypeMappingGridDB = docDTO.getBOXDocMappingByIdentifier(boxMappingDTO.getIdentifier());
		}
		// In both branches the edited values go onto the batch class's own instance, found by
		// identifier, not onto the selected DTO.
		mergeBoxDocumentTypeMappingDTO(boxDocTypeMappingGridDB, boxMappingDTO);
	}

	private void mergeBoxDocumentTypeMappingDTO(BoxDocumentTypeMappingGridDTO boxDocTypeMappingGridDB,
			BoxDocumentTypeMappingGridDTO boxMappingDTO) {
		// Both documentName and newMappedDocumentName end up holding the new target name.
		boxDocTypeMappingGridDB.setDirty(true);
		boxDocTypeMappingGridDB.setConnectionEnvironmentType(boxMappingDTO.getConnectionEnvironmentType());
		boxDocTypeMappingGridDB.setConnectionName(boxMappingDTO.getConnectionName());
		boxDocTypeMappingGridDB.setDocumentName(boxMappingDTO.getNewMappedDocumentName());
		boxDocTypeMappingGridDB.setEnabled(boxMappingDTO.isEnabled());
		boxDocTypeMappingGridDB.setNewMappedDocumentName(boxMappingDTO.getNewMappedDocumentName());
		mergeBoxMappingMetadataDetails(boxDocTypeMappingGridDB, boxMappingDTO.getBoxMappingMetadataDTOList());
		mergeBoxMappingExportDetails(boxDocTypeMappingGridDB.getBoxExportDetailsDTO(), boxMappingDTO.getBoxExportDetailsDTO());
	}

	private void mergeBoxMappingMetadataDetails(BoxDocumentTypeMappingGridDTO boxDocumentTypeMappingGridDTO,
			Collection<BoxMappingMetadataGridDTO> boxMappingMetadataDTOList) {
		if (!CollectionUtil.isEmpty(boxMappingMetadataDTOList)) {
			for (BoxMappingMetadataGridDTO boxMetaDTO : boxMappingMetadataDTOList) {
				// New metadata rows are attached as they are. Deleted rows are only flagged on the
				// stored row, not removed. Any other row has its attribute name, button value and
				// value copied onto the stored row, which is marked dirty.
				if (boxMetaDTO.isNew()) {
					boxDocumentTypeMappingGridDTO.addBoxMetadataMappingDTO(boxMetaDTO);
				} else if (boxMetaDTO.isDeleted()) {
					BoxMappingMetadataGridDTO boxMetaTmpDTO = boxDocumentTypeMappingGridDTO.getBoxMappingMetadataByIdentifier(boxMetaDTO
							.getIdentifier());
					boxMetaTmpDTO.setDeleted(true);
				} else {
					BoxMappingMetadataGridDTO boxMetaTmpDTO = boxDocumentTypeMappingGridDTO.getBoxMappingMetadataByIdentifier(boxMetaDTO
							.getIdentifier());
					boxMetaTmpDTO.setDirty(true);
					boxMetaTmpDTO.setAttributeName(boxMetaDTO.getAttributeName());
					boxMetaTmpDTO.setButtonVal(boxMetaDTO.getButtonVal());
					boxMetaTmpDTO.setValue(boxMetaDTO.getValue());
				}
			}
		}
	}

	private void mergeBoxMappingExportDetails(BoxExportFileDetailsDTO boxMappingDTO, BoxExportFileDetailsDTO boxExportFileDetailsDTO) {
		// Copies the description, file name, file type and folder ID onto the stored export
		// details and flags them dirty.
		boxMappingDTO.setDirty(true);
		boxMappingDTO.setFileDescription(boxExportFileDetailsDTO.getFileDescription());
		boxMappingDTO.setFileName(boxExportFileDetailsDTO.getFileName());
		boxMappingDTO.setFileType(boxExportFileDetailsDTO.getFileType());
		boxMappingDTO.setFolderID(boxExportFileDetailsDTO.getFolderID());
	}

	private void updateBOXConnection(BatchClassDTO batchClassDTO) {
		BoxConnectionDTO boxConDTO = (controller).getSelectedBoxConnectionDTO();
		// A new connection is added to the batch class. An edited one is matched by connection
		// name and has its credential, user and environment fields overwritten; with no match,
		// nothing changes.
		if (boxConDTO.isNew()) {
			batchClassDTO.addBOXConnections(boxConDTO);
		} else if (boxConDTO.isDirty()) {
			BoxConnectionDTO boxTmpDTO = batchClassDTO.getBoxConnectionsByName(boxConDTO.getConnectionName());
			if (null != boxTmpDTO) {
				boxTmpDTO.setDirty(true);
				boxTmpDTO.setBoxClientID(boxConDTO.getBoxClientID());
				boxTmpDTO.setBoxClientSecret(boxConDTO.getBoxClientSecret());
				boxTmpDTO.setBoxDeveloperToken(boxConDTO.getBoxDeveloperToken());
				boxTmpDTO.setBoxEnterpriseID(boxConDTO.getBoxEnterpriseID());
				boxTmpDTO.setBoxPrivateKey(boxConDTO.getBoxPrivateKey());
				boxTmpDTO.setBoxPrivateKeyPassword(boxConDTO.getBoxPrivateKeyPassword());
				boxTmpDTO.setBoxPublicKeyID(boxConDTO.getBoxPublicKeyID());
				boxTmpDTO.setBoxUserID(boxConDTO.getBoxUserID());
				boxTmpDTO.setBoxUserName(boxConDTO.getBoxUserName());
				boxTmpDTO.setConnectionEnvironmentType(boxConDTO.getConnectionEnvironmentType());
			}
		}
	}
}
