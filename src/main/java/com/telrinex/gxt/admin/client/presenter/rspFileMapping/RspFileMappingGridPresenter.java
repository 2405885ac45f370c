/*
 * Drives the grid of RSP page configurations for the document type selected in the controller.
 * getProjectFiles fetches that type's file names over RPC and caches them, and the add handler
 * depends on that cache: it refuses an addition while the cache is empty and gives each new row
 * its first name. Added rows are appended to the document type. Deletions only flag entries as
 * deleted, so getRSPMappingDTOs reflects both. Each completed add or delete sets the batch class
 * dirty flag.
 */
package com.telrinex.gxt.admin.client.presenter.rspFileMapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddRSPFileMappingEvent;
import com.telrinex.gxt.admin.client.event.DeleteRSPFileMappingEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.rspFileMapping.RspFileMappingGridView;
import com.telrinex.gxt.core.client.DCMAEntryPoint;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.RSPPageConfigDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RspFileMappingGridPresenter extends BatchClassInlinePresenter<RspFileMappingGridView> {
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	interface CustomEventBinder extends EventBinder<RspFileMappingGridPresenter> {
	}

	/**
	 * File names cached from the last successful getProjectFiles call; null before the first one.
	 */
	private List<String> rspFilesNameList;
	/**
	 * Reused output of getRSPMappingDTOs, cleared and refilled on every call, so a collection
	 * returned earlier changes with later calls.
	 */
	private Collection<RSPPageConfigDTO> rspMappingDTOList;

	public RspFileMappingGridPresenter(final BatchClassManagementController batchClassManagementController,
			final RspFileMappingGridView rspFileMappingGridView) {
		super(batchClassManagementController, rspFileMappingGridView);
		rspMappingDTOList = new ArrayList<RSPPageConfigDTO>();
	}

	@Override
	public void bind() {
		this.view.reloadGrid();
	}

	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	public void setBatchClassDirtyOnChange(boolean isBatchClassSaved) {
		controller.setBatchClassDirtyFlag(true);
	}

	public void getProjectFiles() {
		// The answer arrives later in onSuccess, so until then rspFilesNameList keeps its previous
		// value.
		controller.getRpcService().getProjectFilesForDocumentType(controller.getSelectedBatchClass().getIdentifier(),
				controller.getSelectedDocumentType().getName(), new AsyncCallback<List<String>>() {

					@Override
					public void onFailure(Throwable caught) {

					}

					@Override
					public void onSuccess(List<String> listOfZonFilesName) {
						if (!CollectionUtil.isEmpty(listOfZonFilesName)) {
							// Copies the names so the cached list is a separate list from the one
							// handed to the view.
							rspFilesNameList = new ArrayList<String>(listOfZonFilesName.size());
							rspFilesNameList.addAll(listOfZonFilesName);
							view.setProjectFiles(listOfZonFilesName);
						} else {
							rspFilesNameList = new ArrayList<String>();
							rspFilesNameList.addAll(listOfZonFilesName);
							view.setProjectFiles(listOfZonFilesName);
						}
					}

				});
	}

	public Collection<RSPPageConfigDTO> getRSPMappingDTOs() {
		rspMappingDTOList.clear();
		BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();
		if (null != batchClassDTO) {
			DocumentTypeDTO documentTypeDTO = controller.getSelectedDocumentType();
			rspMappingDTOList.addAll(documentTypeDTO.getRspPageConfigsExcludeDeleted());
		}
		return rspMappingDTOList;
	}

	public boolean isValid() {
		return view.isValid();
	}

	@EventHandler
	public void handleRspFileMappingAdditionEvent(AddRSPFileMappingEvent event) {
		// Commits pending grid edits first, so isValid checks the values currently shown.
		view.getGrid().getStore().commitChanges();
		if (null != event) {
			// With no project files there is no default file name for a new row, so the addition
			// stops with a message whose key depends on whether the UI runs on Windows.
			if (CollectionUtil.isEmpty(rspFilesNameList)) {
				if (DCMAEntryPoint.TelrinexUIContext.isWindows()) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
							LocaleDictionary.getMessageValue("no_file_found_error"));
				} else {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
							LocaleDictionary.getMessageValue("no_zon_file_found_error"));
				}
			} else {
				boolean isValid = isValid();
				if (isValid) {
					RSPPageConfigDTO rspPageConfigDTO = createNewRspFileMappingDTO();
					// The document type and dirty flag change only when the grid accepts the row,
					// so a rejected add leaves the model untouched.
					if (view.getGrid().addNewItemInGrid(rspPageConfigDTO)) {
						controller.getSelectedDocumentType().addRspPageConfigs(rspPageConfigDTO);
						controller.setBatchClassDirtyFlag(true);
					}
				} else {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
							LocaleDictionary.getMessageValue("cannot_add_more_fields_validate_view_first"));
				}
			}
		}
	}

	/**
	 * Builds a row marked new, with a random identifier and the first cached file name;
	 * rspFilesNameList must be non-empty, since get(0) throws on an empty list.
	 */
	private RSPPageConfigDTO createNewRspFileMappingDTO() {
		RSPPageConfigDTO rspPageConfigDTO = new RSPPageConfigDTO();
		rspPageConfigDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
		rspPageConfigDTO.setNew(true);
		rspPageConfigDTO.setFileName(rspFilesNameList.get(0));
		rspPageConfigDTO.setDocumentTypeDTO(controller.getSelectedDocumentType());
		return rspPageConfigDTO;
	}

	@EventHandler
	public void handleRspFileMappingDeletionEvent(DeleteRSPFileMappingEvent event) {
		// Captured before the dialog opens, so OK acts on the rows that were selected when delete
		// was requested.
		final List<RSPPageConfigDTO> selectedDTOs = view.getSelectedModal();
		if (CollectionUtil.isEmpty(selectedDTOs)) {
			String message = StringUtil.concatenate(LocaleDictionary.getMessageValue("select_atleast_one_record"),
					LocaleDictionary.getMessageValue("to_delete"));
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);
		} else {
			final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(
					LocaleDictionary.getConstantValue("confirmation"),
					LocaleDictionary.getMessageValue("sure_to_delete_sp_configuration"), false, DialogIcon.QUESTION_MARK);
			confirmationDialog.setDialogListener(new DialogAdapter() {

				@Override
				public void onOkClick() {
					// Removes the rows from the grid, flags the matching document-type entries as
					// deleted instead of dropping them, then commits, reloads and marks the batch
					// class dirty.
					confirmationDialog.hide();
					view.removeItemsFromGrid(selectedDTOs);
					markSelectedDTOsToDeleted(selectedDTOs);
					view.commitChanges();
					view.reloadGrid();
					controller.setBatchClassDirtyFlag(true);
				}

				public void onCancelClick() {
					confirmationDialog.hide();
				}
			});

		}

	}

	/**
	 * Finds each selected row by identifier in the selected document type and sets its deleted
	 * flag; does nothing when no document type is selected.
	 */
	private void markSelectedDTOsToDeleted(List<RSPPageConfigDTO> selectedDTOs) {
		DocumentTypeDTO documentTypeDTO = controller.getSelectedDocumentType();
		if (null != documentTypeDTO) {
			for (RSPPageConfigDTO rspPageConfigDTO : selectedDTOs) {
				RSPPageConfigDTO pageConfigDTO = documentTypeDTO.getRspPageConfigDtoByIdentifier(rspPageConfigDTO.getIdentifier());
				pageConfigDTO.setDeleted(true);
			}
		}
	}

	/**
	 * True only when the selected document type is global and the controller's isBatchGlobal
	 * returns false.
	 */
	public boolean isGlobal() {
		return controller.getRspFileMappingPresenter().isGlobal() && !controller.isBatchGlobal();
	}
}
