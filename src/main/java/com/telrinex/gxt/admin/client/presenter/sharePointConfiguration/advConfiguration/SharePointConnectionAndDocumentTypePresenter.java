/*
 * Manages the SharePoint doc type mapping that the controller holds as its selected
 * SPDocumentTypeMappingDTO, linking it to a DocumentTypeDTO chosen by name in the view.
 * handleConnectionChangeEvent and saveValuesInDTO create that mapping when none is selected, flag
 * it new with a random identifier, attach it to the named doc type, and copy the controller's
 * pre-edit SharePoint enabled flag onto it. saveValuesInDTO also drops the controller's current
 * connection, removing it from the batch class first when it is new and clear is false.
 * checkPreviousValue, updateExistingValuesIfAny, resetConnection and clearPresetDTOs move, delete
 * or forget earlier state on the controller.
 */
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

public class SharePointConnectionAndDocumentTypePresenter extends BatchClassInlinePresenter<SharePointConnectionAndDocumentTypeView> {

	interface CustomEventBinder extends EventBinder<SharePointConnectionAndDocumentTypePresenter> {

	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public SharePointConnectionAndDocumentTypePresenter(final BatchClassManagementController controller,
			final SharePointConnectionAndDocumentTypeView view) {

		super(controller, view);

	}

	@Override
	public void bind() {
	}

	/**
	 * Runs the same create-or-reuse steps as saveValuesInDTO, but leaves the dirty flag and the
	 * current connection alone. With no selected batch class or an empty doc type name, nothing
	 * changes.
	 */
	@EventHandler
	public void handleConnectionChangeEvent(final SharePointConnectionChangeEvent event) {

		final String docTypeName = view.getDocTypeName();

		SPDocumentTypeMappingDTO documentTypeMapping = controller.getSelectedSPDocumentTypeMappingDTO();

		final BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();

		if (null != batchClassDTO && !StringUtil.isNullOrEmpty(docTypeName)) {

			if (null == documentTypeMapping) {

				documentTypeMapping = new SPDocumentTypeMappingDTO();
				documentTypeMapping.setNew(true);
				documentTypeMapping.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));

				// If no doc type has this name, the new mapping still becomes the selected one but
				// points at no doc type.
				final DocumentTypeDTO docType = batchClassDTO.getDocTypeByName(docTypeName);

				if (null != docType) {

					documentTypeMapping.setDocumentTypeDTO(docType);
					docType.addSpDocumentTypeMappingDTO(documentTypeMapping);

				}

				controller.setSelectedSPDocumentTypeMappingDTO(documentTypeMapping);

			}

			// New and reused mappings alike take the enabled flag recorded before editing, not a
			// value from the view.
			documentTypeMapping.setEnabled(controller.isSharePointEnabledBeforeEdit());

		}

	}

	@Override
	public void injectEvents(EventBus eventBus) {

		eventBinder.bindEventHandlers(this, controller.getEventBus());

	}

	public Collection<DocumentTypeDTO> getDocTypeDTOsList() {

		// A batch class must be selected.
		return controller.getSelectedBatchClass().getDocuments();

	}

	public void saveValuesInDTO(final boolean clear) {

		// Set first, so the batch class is flagged dirty even when the checks below stop any other
		// change.
		setBatchClassDirtyFlag(true);

		final String docTypeName = view.getDocTypeName();

		SPDocumentTypeMappingDTO documentTypeMapping = controller.getSelectedSPDocumentTypeMappingDTO();

		final BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();

		if (null != batchClassDTO && !StringUtil.isNullOrEmpty(docTypeName)) {

			if (null == documentTypeMapping) {

				documentTypeMapping = new SPDocumentTypeMappingDTO();
				documentTypeMapping.setNew(true);
				documentTypeMapping.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));

				final DocumentTypeDTO docType = batchClassDTO.getDocTypeByName(docTypeName);

				if (null != docType) {

					documentTypeMapping.setDocumentTypeDTO(docType);
					docType.addSpDocumentTypeMappingDTO(documentTypeMapping);

				}

				controller.setSelectedSPDocumentTypeMappingDTO(documentTypeMapping);

			}

			documentTypeMapping.setEnabled(controller.isSharePointEnabledBeforeEdit());

			// Example: with clear true, a new connection stays in the batch class and is only
			// forgotten by the controller. With clear false, a new connection is removed from the
			// batch class, while a connection not flagged new stays. In both cases the
			// controller's current connection ends up null.
			if (clear) {

				controller.setSpConnectionDTO(null);

			}

			else {

				final SPConnectionDTO spConnectionDTO = controller.getSpConnectionDTO();

				if (null != spConnectionDTO) {

					if (spConnectionDTO.isNew()) {

						batchClassDTO.removeSPConnections(spConnectionDTO);

					}

				}

				controller.setSpConnectionDTO(null);

			}

		}

	}

	/**
	 * Listens to an event for saving the temporary {@link SPDocumentTypeMappingDTO} to the containing {@link DocumentTypeDTO}.
	 * @param event
	 */
	@EventHandler
	public void handleSaveValuesInDocumentTypeDTOEvent(final SaveSPValueEvent event) {

		final SPDocumentTypeMappingDTO documentTypeMapping = controller.getSelectedSPDocumentTypeMappingDTO();

		if (null != documentTypeMapping) {

			final DocumentTypeDTO docType = documentTypeMapping.getDocumentTypeDTO();

			if (null != docType) {

				// Re-attaches the edited mapping to the doc type it points at, once (it may be there already).
				docType.removeSPDocTypeDTO(documentTypeMapping);
				docType.addSpDocumentTypeMappingDTO(documentTypeMapping);

			}

		}

	}

	public void setBatchClassDirtyFlag(final boolean dirty) {

		controller.setBatchClassDirtyFlag(dirty);
	}

	/**
	 * Gives an empty string, not null, when there is no selected mapping or it has no doc type.
	 */
	public String getSelectedDocumentType() {

		final SPDocumentTypeMappingDTO documentTypeMapping = controller.getSelectedSPDocumentTypeMappingDTO();

		String documentTypeName = "";

		if (null != documentTypeMapping && null != documentTypeMapping.getDocumentTypeDTO()) {

			documentTypeName = documentTypeMapping.getDocumentTypeDTO().getName();

		}

		return documentTypeName;

	}

	/**
	 * Forgets the export config, connection and metadata mapping on the controller, but keeps the
	 * selected doc type mapping.
	 */
	public void clearPresetDTOs() {

		controller.setSpExportConfigDTO(null);
		controller.setSpConnectionDTO(null);
		controller.setSpMetadataMappingDTO(null);

	}

	/**
	 * Unlike saveValuesInDTO, the controller keeps its current connection after a new one is
	 * removed from the batch class. A batch class must be selected whenever a current connection
	 * is set.
	 */
	public void resetConnection() {

		final SPConnectionDTO spConnectionDTO = controller.getSpConnectionDTO();

		if (null != spConnectionDTO) {

			if (spConnectionDTO.isNew()) {

				controller.getSelectedBatchClass().removeSPConnections(spConnectionDTO);

			}

		}

	}

	/**
	 * Moves a fresh doc type mapping over to the doc type currently selected in the view, or marks an existing mapping as
	 * deleted and clears the selected export config and doc type mapping.
	 */
	public void checkPreviousValue() {

		final SPDocumentTypeMappingDTO documentTypeMapping = controller.getSelectedSPDocumentTypeMappingDTO();

		final BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();

		if (null != batchClassDTO && null != documentTypeMapping) {

			final String docTypeName = view.getDocTypeName();

			if (documentTypeMapping.isNew()) {

				final DocumentTypeDTO oldDocType = documentTypeMapping.getDocumentTypeDTO();

				if (null != oldDocType) {
					// Detached from the old doc type before the move, so it is not left on both
					// doc types.
					oldDocType.removeSPDocTypeDTO(documentTypeMapping);
				}

				final DocumentTypeDTO newDocType = batchClassDTO.getDocTypeByName(docTypeName);

				// The link is set even when no doc type matches the name, which leaves the mapping
				// pointing at null.
				documentTypeMapping.setDocumentTypeDTO(newDocType);

				if (null != newDocType) {
					newDocType.addSpDocumentTypeMappingDTO(documentTypeMapping);
				}

			}

			else {

				// A mapping that was already saved is not moved: it is flagged deleted and
				// deselected, so the next saveValuesInDTO creates a fresh mapping for the newly
				// chosen doc type.
				documentTypeMapping.setDeleted(true);

				final SPExportConfigDTO exportConfig = documentTypeMapping.getSpExportConfigDTO();

				if (null != exportConfig) {

					// The controller's export config is cleared whenever this mapping has one,
					// whatever config the controller holds.
					controller.setSpExportConfigDTO(null);

				}

				controller.setSelectedSPDocumentTypeMappingDTO(null);

			}

		}

	}

	/**
	 * Marks the selected doc type mapping and its metadata mappings as deleted and clears the selected export config. The
	 * selected doc type mapping is then set to null so that the next modification starts fresh.
	 */
	public void updateExistingValuesIfAny(final boolean clear) {

		final SPDocumentTypeMappingDTO documentTypeMapping = controller.getSelectedSPDocumentTypeMappingDTO();

		if (null != documentTypeMapping) {

			// Flagged deleted even when no batch class is selected; its metadata mappings are
			// flagged only when one is. The clear parameter has no effect on any of this.
			documentTypeMapping.setDeleted(true);

		}

		final BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();

		if (null != batchClassDTO && null != documentTypeMapping) {

			final SPExportConfigDTO exportConfig = documentTypeMapping.getSpExportConfigDTO();

			if (null != exportConfig) {

				controller.setSpExportConfigDTO(null);

			}

			List<SPMetadataMappingDTO> metadataMappings = documentTypeMapping.getSpMetadataMappingDTOs();

			// Null entries in the list are skipped.
			if (!CollectionUtil.isEmpty(metadataMappings)) {

				for (SPMetadataMappingDTO metadataMapping : metadataMappings) {

					if (null != metadataMapping) {

						metadataMapping.setDeleted(true);

					}

				}

			}

		}

		// Always runs, including when no mapping was selected, so the next create-or-reuse call
		// starts a new mapping.
		controller.setSelectedSPDocumentTypeMappingDTO(null);

	}

}
