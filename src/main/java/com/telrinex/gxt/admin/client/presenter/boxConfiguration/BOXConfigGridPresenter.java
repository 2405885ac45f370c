/*
 * Drives the grid of BOX document-type mappings, handling copy, delete and edit events on the rows
 * the view reports as selected. Copy and edit both clone the chosen row together with its export
 * details, metadata mappings and named connection. The clones are marked new for a copy or dirty
 * for an edit, and are handed to the controller as the selected mapping and connection. Copy opens
 * a dialog, run by CopyBoxConfigPresenter, to pick the target document type, then adds the clone
 * to the grid. Edit fires PerformEditBoxConfigurationEvent instead. Delete flags rows and their
 * children as deleted after a confirmation, and each completed change sets the batch class dirty
 * flag.
 */
package com.telrinex.gxt.admin.client.presenter.boxConfiguration;

import com.telrinex.dcma.shared.dto.BoxConnectionDTO;
import com.telrinex.dcma.shared.dto.BoxExportFileDetailsDTO;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.boxConfigurationEvents.CopyBoxConfigurationEvent;
import com.telrinex.gxt.admin.client.event.boxConfigurationEvents.DeleteBOXConfigurationEvent;
import com.telrinex.gxt.admin.client.event.boxConfigurationEvents.PerformEditBoxConfigurationEvent;
import com.telrinex.gxt.admin.client.event.boxConfigurationEvents.ValidateAndEditBOXConfigurationEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.boxconfiguration.BOXConfigGridView;
import com.telrinex.gxt.admin.client.view.boxconfiguration.CopyBoxConfigView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BoxDocumentTypeMappingGridDTO;
import com.telrinex.gxt.core.shared.dto.BoxMappingMetadataGridDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BOXConfigGridPresenter extends BatchClassInlinePresenter<BOXConfigGridView>
{
	interface CustomEventBinder extends EventBinder<BOXConfigGridPresenter>
	{}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Used both as the dialog window's element ID and as its style name.
	 */
	private static final String CSS_COPY_BOX_CONFIG_DIALOG = "copyBoxConfigDialog";

	/**
	 * Created once in the constructor and reused for every copy dialog; its view is also stored on
	 * the grid view.
	 */
	private CopyBoxConfigPresenter<CopyBoxConfigView> copyBoxConfigPresenter;

	public BOXConfigGridPresenter(BatchClassManagementController controller, BOXConfigGridView view)
	{
		super(controller, view);
		// Must run here so that view.getCopyBoxConfigView() returns the dialog view before any
		// copy event arrives.
		initializeDialogViews();
	}

	@Override
	public void bind()
	{
		BatchClassDTO selectedBatchClass = controller.getSelectedBatchClass();
		// Without a selected batch class the grid is not reloaded.
		if (null != selectedBatchClass)
		{
			view.reloadGrid();
		}
	}

	public void injectEvents(EventBus eventBus)
	{
		// Handlers are bound to the controller's bus; the eventBus argument is not used.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	@EventHandler
	public void handleCopyBoxConfigurationEvent(CopyBoxConfigurationEvent event)
	{
		// Selection rules: exactly one checked row is copied; several checked rows give a
		// one-row-only warning; with none checked, the focused row from getCurrentSelectedModel is
		// used; only when that is null too is the no-row warning shown.
		int selectedRowCount = view.getNumberOfSelectedRows();
		if (selectedRowCount > 0)
		{
			if (selectedRowCount == 1)
			{
				showCopyBoxConfigDialog(view.getFirstSelectedModel());
			}
			else
			{
				String message = StringUtil.concatenate(new String[] { LocaleDictionary.getMessageValue("select_one_row_only_msg"),
						LocaleDictionary.getMessageValue("edit") });
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);
			}
		}
		else if (null != view.getCurrentSelectedModel())
		{
			showCopyBoxConfigDialog(view.getCurrentSelectedModel());
		}
		else if (selectedRowCount == 0)
		{
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
					LocaleDictionary.getMessageValue("no_row_selected"), DialogIcon.WARNING);
		}
	}

	@EventHandler
	public void handleDeleteBoxConfigurationEvent(DeleteBOXConfigurationEvent event)
	{
		// Captured as final so the confirmation listener acts on the rows selected when delete was
		// requested, not those selected when OK is pressed.
		final List<BoxDocumentTypeMappingGridDTO> selectedDTOs = view.getSelectedModel();
		if (CollectionUtil.isEmpty(selectedDTOs))
		{
			String message = StringUtil.concatenate(new String[] { LocaleDictionary.getMessageValue("select_atleast_one_record"),
					LocaleDictionary.getMessageValue("to_delete") });
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);
		}
		else
		{
			// The dialog returns at once; rows are removed only in onOkClick, and cancel just
			// hides it.
			final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(
					LocaleDictionary.getConstantValue("confirmation"),
					LocaleDictionary.getMessageValue("delete_box_document_mappings_msg"), false, DialogIcon.QUESTION_MARK);
			confirmationDialog.setDialogListener(new DialogAdapter()
			{

				@Override
				public void onOkClick()
				{
					confirmationDialog.hide();
					// delete selected record from the VM and set deleted to true
					markSelectedDTOsToDeleted(selectedDTOs);
					// call the remove row method
					view.removeItemsFromGrid(selectedDTOs);
					// commit changes
					view.commitChanges();
					view.reloadGrid();
					controller.setBatchClassDirtyFlag(true);
				}

				public void onCancelClick()
				{
					confirmationDialog.hide();
				}

				// Flags the mapping, its export details and every metadata mapping as deleted; the
				// export details are dereferenced without a null check, so each selected row must
				// carry them.
				private void markSelectedDTOsToDeleted(List<BoxDocumentTypeMappingGridDTO> dtos)
				{
					for (BoxDocumentTypeMappingGridDTO dto : dtos)
					{
						dto.setDeleted(true);
						dto.getBoxExportDetailsDTO().setDeleted(true);
						Collection<BoxMappingMetadataGridDTO> metadataDTOs = dto.getBoxMappingMetadataDTOList();
						if (!CollectionUtil.isEmpty(metadataDTOs))
						{
							for (BoxMappingMetadataGridDTO metadataDTO : metadataDTOs)
							{
								metadataDTO.setDeleted(true);
							}
						}
					}
				}
			});
		}
	}

	@EventHandler
	public void handleEditBOXConfigurationEvent(ValidateAndEditBOXConfigurationEvent event)
	{
		// Same selection rules as copy, except that several checked rows never open the editor.
		// The chosen row is cloned with isNew false, so the clone keeps the source identifier and
		// is marked dirty, leaving the grid row itself untouched until the edit is applied.
		int selectedRowCount = view.getNumberOfSelectedRows();
		if (selectedRowCount > 0)
		{
			if (selectedRowCount == 1)
			{
				BoxDocumentTypeMappingGridDTO mappingDTO = editBoxDocumentMappingDTO(view.getFirstSelectedModel());
				controller.setSelectedBoxMappingConfigDTO(mappingDTO);
				// BOXConfigMenuPresenter handles this event by adding the controller's advanced
				// layout to its view.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new PerformEditBoxConfigurationEvent());
			}
			else
			{
				String message = StringUtil.concatenate(new String[] { LocaleDictionary.getMessageValue("select_one_row_only_msg"),
						LocaleDictionary.getMessageValue("edit") });
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);
			}
		}
		else if (null != view.getCurrentSelectedModel())
		{
			BoxDocumentTypeMappingGridDTO mappingDTO = editBoxDocumentMappingDTO(view.getCurrentSelectedModel());
			controller.setSelectedBoxMappingConfigDTO(mappingDTO);
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new PerformEditBoxConfigurationEvent());
		}
		else
		{
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
					LocaleDictionary.getMessageValue("no_row_selected"), DialogIcon.WARNING);
		}
	}

	private void initializeDialogViews()
	{
		// One dialog view is shared by the copy presenter and the grid view;
		// createCopyBoxConfigDialogWindow later reads it back from the grid view.
		CopyBoxConfigView copyBoxConfigView = new CopyBoxConfigView();
		copyBoxConfigPresenter = new CopyBoxConfigPresenter<CopyBoxConfigView>(controller, copyBoxConfigView);
		view.setCopyBoxConfigView(copyBoxConfigView);
	}

	private void showCopyBoxConfigDialog(final BoxDocumentTypeMappingGridDTO selectedDTO)
	{
		// A fresh window is built for each copy while the inner view is reused. The list is
		// populated before showCopyBoxConfigView, which then clears the earlier input through
		// resetValues.
		final DialogWindow dialogWindow = createCopyBoxConfigDialogWindow();
		copyBoxConfigPresenter.bind();
		copyBoxConfigPresenter.populateDialogView();
		copyBoxConfigPresenter.showCopyBoxConfigView();
		dialogWindow.setDialogListener(new DialogAdapter()
		{

			@Override
			public void onOkClick()
			{
				// An invalid entry keeps the dialog open, because the window is set not to hide on
				// button clicks and only these handlers hide it.
				if (copyBoxConfigPresenter.isValid())
				{
					String documentType = copyBoxConfigPresenter.getSelectedDocumentType();
					// Cloned with isNew true, so the new row, its export details and its metadata
					// entries are all marked new, and the chosen type becomes both its document
					// name and new mapped document name.
					BoxDocumentTypeMappingGridDTO newMappingDTO = createBoxDocumentMappingDTO(selectedDTO);
					newMappingDTO.setDocumentName(documentType);
					newMappingDTO.setNewMappedDocumentName(documentType);
					controller.setSelectedBoxMappingConfigDTO(newMappingDTO);
					view.addItemsToGrid(newMappingDTO);
					updateBatchClassDTO();
					nullifySelectedBoxConfigDTOs();
					controller.setBatchClassDirtyFlag(true);
					view.commitChanges();
					dialogWindow.hide();
				}
			}

			public void onCloseClick()
			{
				dialogWindow.hide();
			}

			public void onCancelClick()
			{
				dialogWindow.hide();
			}
		});
	}

	private DialogWindow createCopyBoxConfigDialogWindow()
	{
		DialogWindow dialogWindow = new DialogWindow();
		CopyBoxConfigView copyBoxConfigView = view.getCopyBoxConfigView();
		copyBoxConfigView.setDialogWindow(dialogWindow);
		// Buttons do not hide the window on their own, which lets onOkClick keep it open when
		// validation fails.
		dialogWindow.setHideOnButtonClick(false);
		WidgetUtil.setID(dialogWindow, CSS_COPY_BOX_CONFIG_DIALOG);
		dialogWindow.addStyleName(CSS_COPY_BOX_CONFIG_DIALOG);
		return dialogWindow;
	}

	private BoxDocumentTypeMappingGridDTO createBoxDocumentMappingDTO(BoxDocumentTypeMappingGridDTO sourceDTO)
	{
		return copyBoxDocumentMappingDTO(sourceDTO, true);
	}

	private BoxDocumentTypeMappingGridDTO editBoxDocumentMappingDTO(BoxDocumentTypeMappingGridDTO sourceDTO)
	{
		return copyBoxDocumentMappingDTO(sourceDTO, false);
	}

	/**
	 * Example: editing row R yields a clone carrying R's identifier and a dirty flag, with dirty
	 * export details and metadata; copying R yields the same structure, with every part marked new
	 * instead.
	 */
	private BoxDocumentTypeMappingGridDTO copyBoxDocumentMappingDTO(BoxDocumentTypeMappingGridDTO sourceDTO, boolean isNew)
	{
		BoxDocumentTypeMappingGridDTO copiedDTO = new BoxDocumentTypeMappingGridDTO(sourceDTO);
		copyBoxExportDTOs(sourceDTO, copiedDTO, isNew);
		copyBoxMetadataDTOs(sourceDTO, copiedDTO, isNew);
		// The connection clone goes to the controller, not onto the mapping; a name the selected
		// batch class does not know leaves the controller's selected connection as it was.
		copyBoxConnectionDTO(copiedDTO.getConnectionName(), isNew);
		if (isNew)
		{
			copiedDTO.setNew(true);
		}
		else
		{
			copiedDTO.setIdentifier(sourceDTO.getIdentifier());
			copiedDTO.setDirty(true);
		}
		return copiedDTO;
	}

	private void copyBoxConnectionDTO(String connectionName, boolean isNew)
	{
		BoxConnectionDTO connectionDTO = controller.getSelectedBatchClass().getBoxConnectionsByName(connectionName);
		if (null != connectionDTO)
		{
			BoxConnectionDTO copiedConnectionDTO = new BoxConnectionDTO(connectionDTO);
			if (isNew)
			{
				copiedConnectionDTO.setNew(true);
			}
			else
			{
				copiedConnectionDTO.setDirty(true);
			}
			controller.setSelectedBoxConnectionDTO(copiedConnectionDTO);
		}
	}

	private void copyBoxExportDTOs(BoxDocumentTypeMappingGridDTO sourceDTO, BoxDocumentTypeMappingGridDTO targetDTO, boolean isNew)
	{
		// Missing export details are skipped, so the target keeps whatever its copy constructor
		// gave it.
		BoxExportFileDetailsDTO exportDetailsDTO = sourceDTO.getBoxExportDetailsDTO();
		if (null != exportDetailsDTO)
		{
			BoxExportFileDetailsDTO copiedExportDTO = new BoxExportFileDetailsDTO(exportDetailsDTO);
			if (isNew)
			{
				copiedExportDTO.setNew(true);
			}
			else
			{
				copiedExportDTO.setDirty(true);
			}
			targetDTO.setBoxExportDetailsDTO(copiedExportDTO);
		}
	}

	private void copyBoxMetadataDTOs(BoxDocumentTypeMappingGridDTO sourceDTO, BoxDocumentTypeMappingGridDTO targetDTO, boolean isNew)
	{
		// Each metadata entry is cloned and appended through addBoxMetadataMappingDTO; a null or
		// empty list adds nothing.
		Collection<BoxMappingMetadataGridDTO> metadataDTOs = sourceDTO.getBoxMappingMetadataDTOList();
		if (!CollectionUtil.isEmpty(metadataDTOs))
		{
			for (BoxMappingMetadataGridDTO metadataDTO : metadataDTOs)
			{
				BoxMappingMetadataGridDTO copiedMetadataDTO = new BoxMappingMetadataGridDTO(metadataDTO);
				if (isNew)
				{
					copiedMetadataDTO.setNew(true);
				}
				else
				{
					copiedMetadataDTO.setDirty(true);
				}
				targetDTO.addBoxMetadataMappingDTO(copiedMetadataDTO);
			}
		}
	}

	/**
	 * Collects the mappings of all document types in the selected batch class into one list.
	 * Returns null rather than an empty list when there are no document types or none has
	 * mappings; for example, types with 2 and 0 mappings give a list of 2.
	 */
	public Collection<BoxDocumentTypeMappingGridDTO> getAllBoxDocumentMappingConfigs()
	{
		Collection<BoxDocumentTypeMappingGridDTO> mappingConfigs = null;
		BatchClassDTO batchClass = controller.getSelectedBatchClass();
		// Assumes a batch class is selected, since getDocuments is called on it without a null
		// check.
		Collection<DocumentTypeDTO> documentTypes = batchClass.getDocuments();
		if (!CollectionUtil.isEmpty(documentTypes))
		{
			for (DocumentTypeDTO documentType : documentTypes)
			{
				Collection<BoxDocumentTypeMappingGridDTO> documentMappings = documentType.getBoxDocumentMappings(false);
				if (!CollectionUtil.isEmpty(documentMappings))
				{
					if (null == mappingConfigs)
					{
						mappingConfigs = new ArrayList<BoxDocumentTypeMappingGridDTO>();
					}
					mappingConfigs.addAll(documentMappings);
				}
			}
		}
		return mappingConfigs;
	}
}
