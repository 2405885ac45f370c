package com.telrinex.gxt.admin.client.presenter.kVPageProcess;

import com.telrinex.gxt.core.client.constant.LocationType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddKVPageProcessEvent;
import com.telrinex.gxt.admin.client.event.AdvancedKVPageProcessShowEvent;
import com.telrinex.gxt.admin.client.event.CopyKVPageProcessEvent;
import com.telrinex.gxt.admin.client.event.DeleteKVPageProcessEvent;
import com.telrinex.gxt.admin.client.event.EditKVPageProcessEvent;
import com.telrinex.gxt.admin.client.event.EnableDisableEditKVPPEvent;
import com.telrinex.gxt.admin.client.event.ReloadKVPageProcessGridEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.kVPageProcess.KVPageProcessGridView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.BatchClassUtil;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.EventUtil;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.AdvancedKVPageProcessDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.telrinex.gxt.core.shared.dto.KVPageProcessDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;

import java.util.Collection;
import java.util.List;

/**
 * 
 * Class to create a Presenter which will be used to manage the events and interactions of the key-value page process grid.
 * 
 */
public class KVPageProcessGridPresenter extends BatchClassInlinePresenter<KVPageProcessGridView> {

	/**
	 * Event Binder mapped with current presenter.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	interface CustomEventBinder extends EventBinder<KVPageProcessGridPresenter> {
	}

	/**
	 * Constructor to access the BatchClassManagementController
	 * 
	 * @param controller {@link BatchClassManagementController}
	 * @param view {@link KVPageProcessGridView}
	 */
	public KVPageProcessGridPresenter(final BatchClassManagementController controller, KVPageProcessGridView view) {
		super(controller, view);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telrinex.gxt.admin.client.presenter.Presenter#bind()
	 */
	@Override
	public void bind() {
		// Loads only when a batch class is selected; the regex builder and group selection views
		// are handed to the grid after loading.
		if (null != controller.getSelectedBatchClass()) {
			view.loadGrid();
			view.setComponents(controller.getRegexBuilderView(), controller.getRegexGroupSelectionGridView());
		}

	}

	/**
	 * Injection of application level events.
	 * 
	 * @param eventBus HandlerManager EventBus
	 */
	public void injectEvents(final EventBus eventBus) {
		// The eventBus argument is not used; handlers bind to the controller's bus.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * Marks the selected batch class as dirty.
	 */
	public void setBatchClassDirtyOnChange() {
		controller.setBatchClassDirtyFlag(true);
	}

	/**
	 * This method will return the collection of KV Page Process.
	 * 
	 * @return the KV page processes of the selected plugin config, or null if none is selected
	 */
	public Collection<KVPageProcessDTO> getKVPageProcesses() {
		// Returns null, not an empty collection, when no plugin config is selected, so callers
		// must check for null.
		final BatchClassPluginConfigDTO pluginConfig = controller.getSelectedBatchClassPluginConfig();
		Collection<KVPageProcessDTO> kvPageProcesses = null;
		if (pluginConfig != null) {
			kvPageProcesses = pluginConfig.getKvPageProcessDTOs();
		}
		return kvPageProcesses;
	}

	/**
	 * This method will handle the kv page process addition and will show the advanced view to add a kv-p process
	 * 
	 * @param kvPageProcessEvent
	 */
	@EventHandler
	public void handleKVPageProcessAddition(final AddKVPageProcessEvent kvPageProcessEvent) {
		if (null != kvPageProcessEvent) {
			// Pending edits are committed first so validation sees the current cell values.
			view.commitChanges();
			if (view.isGridValidated()) {
				// The new process is not added to the grid or the plugin config here; it is only
				// stored as the selected process and shown in the advanced view. The flag is false
				// here and true on the edit path.
				final KVPageProcessDTO kvPageProcess = createKVPageProcessDTO();
				kvPageProcess.setBatchClassPluginConfigDTO(controller.getSelectedBatchClassPluginConfig());
				controller.setselectedKVPageProcess(kvPageProcess);
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedKVPageProcessShowEvent(false));
			}
		}
	}

	/**
	 * This method validates the KV Grid before opening Advanced KV View.
	 * 
	 * @param advancedKVPageProcessShowEvent
	 */
	@EventHandler
	public void validateKVForAdvKV(final EditKVPageProcessEvent advancedKVPageProcessShowEvent) {
		if (isValid()) {
			view.getKVPageProcessGrid().getStore().commitChanges();
			List<KVPageProcessDTO> selected = view.getSelectedKVPageProcess();
			// The total comes from the pagination loader, so it counts rows on all pages, not only
			// the visible one.
			int totalCount = view.getKVPageProcessGrid().getPaginationLoader().getTotalCount();
			// With no rows selected in the grid, the process last picked through cell selection is
			// edited instead; an error shows when the grid is empty or nothing was ever picked.
			if (CollectionUtil.isEmpty(selected)) {
				if (totalCount == 0) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
							.getMessageValue("no_record_to_edit_kv_page_process"));
				} else if (null != controller.getSelectedKVPageProcessDTO()) {
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedKVPageProcessShowEvent(true));
				} else {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
							.getMessageValue("no_record_to_edit_kv_page_process"));
				}

			} else if (selected.size() > 1) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
						.getMessageValue("select_one_row_only_msg_kv_page_process"));
			}

			else if (selected.size() == 1) {

				controller.setselectedKVPageProcess(selected.get(0));
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedKVPageProcessShowEvent(true));
			}
		} else {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("Error"), LocaleDictionary.getMessageValue("invalid_view"));
		}
	}

	/**
	 * Handles the click on the delete button to perform the corresponding operation.
	 * 
	 * @param kvPageProcessDeletionEvent
	 */
	@EventHandler
	public void handleKVPageProcessDeletion(final DeleteKVPageProcessEvent kvPageProcessDeletionEvent) {
		if (null != kvPageProcessDeletionEvent) {
			final List<KVPageProcessDTO> selected = view.getSelectedKVPageProcess();
			// The selection is captured now; deletion runs only after OK, on the rows selected
			// when the dialog opened.
			if (!CollectionUtil.isEmpty(selected)) {
				final ConfirmationDialog dialog = DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("confirmation"),
						LocaleDictionary.getMessageValue("delete_kv_page_process_msg"), false, DialogIcon.QUESTION_MARK);
				dialog.setDialogListener(new DialogAdapter() {

					@Override
					public void onOkClick() {
						dialog.hide();
						deleteSelectedKVPageProcesses(selected);
					}

					public void onCancelClick() {
						dialog.hide();
					}

				});
			} else {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), LocaleDictionary
						.getMessageValue("no_row_selected"), DialogIcon.WARNING);
			}
		}
	}

	/**
	 * handle the kv-p process copy event. this method performs the copy of selected kv-p process.
	 * 
	 * @param copyKVPageProcessEvent
	 */
	@EventHandler
	public void handleKVPageProcessCopy(final CopyKVPageProcessEvent copyKVPageProcessEvent) {
		// Ignored while the view is not attached, and no copy is made while the grid fails
		// validation.
		if (view.isAttached() && copyKVPageProcessEvent != null) {
			if (view.isGridValidated()) {
				view.getKVPageProcessGrid().getStore().commitChanges();
				final List<KVPageProcessDTO> selected = view.getSelectedKVPageProcess();
				// As with edit, an empty grid selection falls back to the process last picked
				// through cell selection.
				if (CollectionUtil.isEmpty(selected)) {
					final KVPageProcessDTO kvPageProcess = controller.getSelectedKVPageProcessDTO();
					if (null != kvPageProcess) {
						copyKVPageProcess(kvPageProcess);
					} else {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), LocaleDictionary
								.getMessageValue("no_row_selected"), DialogIcon.WARNING);
					}
				} else if (selected.size() == 1) {
					copyKVPageProcess(selected.get(0));

				} else {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
							.getMessageValue("select_one_row_only_msg_kv_page_process"));
				}
			} else {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("please_save_pending_changes_first"));
			}

		}
	}

	/**
	 * perform the copying of selected KV-P process.
	 * 
	 * @param source
	 */
	private void copyKVPageProcess(KVPageProcessDTO source) {

		if (source != null) {
			BatchClassPluginConfigDTO pluginConfig = controller.getSelectedBatchClassPluginConfig();
			KVPageProcessDTO copy = new KVPageProcessDTO();
			BatchClassUtil.createCopyKVPageProcessDTO(source, copy, true);
			// The copy is shown in the grid, linked to the selected plugin config and appended to
			// its list, then the batch class is marked dirty. This requires a selected plugin
			// config.
			view.getKVPageProcessGrid().addNewItemInGrid(copy);
			copy.setBatchClassPluginConfigDTO(pluginConfig);
			pluginConfig.addKVPageProcessDTO(copy);
			setBatchClassDirtyOnChange();
			Message.display(LocaleDictionary.getConstantValue("success_title"), LocaleDictionary
					.getMessageValue("copy_kv_page_process_success_msg"));

		}
	}

	/**
	 * Marks the kv page processes selected for deletion as deleted and removes them from the grid.
	 * 
	 * @param selected
	 */
	private void deleteSelectedKVPageProcesses(List<KVPageProcessDTO> selected) {

		final BatchClassPluginConfigDTO pluginConfig = controller.getSelectedBatchClassPluginConfig();
		// Processes are only flagged as deleted in the plugin config, looked up by identifier, and
		// not removed from its list; every selected identifier must exist there.
		for (KVPageProcessDTO kvPageProcess : selected) {
			if (null != kvPageProcess) {
				pluginConfig.getKvPageProcessByIdentifier(String.valueOf(kvPageProcess.getIdentifier())).setIsDeleted(true);
			}
		}
		// The dirty flag is set so the deletion is saved; the rows are removed from the grid, the
		// store is committed and the grid reloaded, in that order.
		controller.setBatchClassDirtyFlag(true);
		view.removeItemsFromGrid(selected);
		view.commitChanges();
		view.reLoadGrid();
		Message.display(LocaleDictionary.getConstantValue("success"), LocaleDictionary
				.getMessageValue("delete_kv_page_process_success_msg"));
	}

	/**
	 * This method will create a new KVPageProcessDTO with all properties set.
	 * 
	 * @return KVPageProcessDTO
	 */
	private KVPageProcessDTO createKVPageProcessDTO() {
		final KVPageProcessDTO kvPageProcess = new KVPageProcessDTO();
		// Both DTOs get fresh random identifiers; the identifier is what deletion later uses to
		// find the process in the plugin config.
		kvPageProcess.setIdentifier(RandomIdGenerator.getIdentifier());
		// Empty patterns and field name, TOP location, zero words and full weight are defaults for the user
		// to fill in within the advanced view.
		kvPageProcess.setKeyPattern("");
		kvPageProcess.setValuePattern("");
		kvPageProcess.setBatchClassPluginConfigDTO(controller.getSelectedBatchClassPluginConfig());
		kvPageProcess.setLocationType(LocationType.TOP);
		kvPageProcess.setNoOfWords(0);
		kvPageProcess.setWeight(1F);
		kvPageProcess.setPageLevelFieldName("");
		kvPageProcess.setIsNew(true);

		final AdvancedKVPageProcessDTO advancedKVPageProcess = new AdvancedKVPageProcessDTO();
		advancedKVPageProcess.setIdentifier(RandomIdGenerator.getIdentifier());
		advancedKVPageProcess.setNew(true);
		kvPageProcess.setAdvancedKVPageProcessDTO(advancedKVPageProcess);
		return kvPageProcess;
	}

	/**
	 * This method is used to check if the grid data edited by the user is valid or not.
	 * 
	 * @return true if the data is valid, false otherwise.
	 */
	public boolean isValid() {
		return view.isGridValidated();
	}

	/**
	 * This method will set the selected grid item when the cell selection changes.
	 * 
	 * @param event {@link CellSelectionChangedEvent}
	 */
	public void selectKVPageProcess(CellSelectionChangedEvent<KVPageProcessDTO> event) {
		if (null != event) {
			// The picked model becomes the controller's selected process, which edit and copy fall
			// back to when the grid selection is empty.
			final KVPageProcessDTO selected = EventUtil.getSelectedModel(event);
			controller.setselectedKVPageProcess(selected);
		}
	}

	/**
	 * Reloads the kv grid for the selected batch class.
	 * 
	 * @param event
	 */
	@EventHandler
	public void reloadGrid(ReloadKVPageProcessGridEvent event) {
		if (null != controller.getSelectedBatchClass()) {
			// The selection is cleared before reloading so rows from the old data stay unselected.
			view.clearSelectionModel();
			view.loadGrid();
			view.setComponents(controller.getRegexBuilderView(), controller.getRegexGroupSelectionGridView());
		}

	}

	public void enableDisableEditButton(List<KVPageProcessDTO> selected) {
		// A null or empty selection disables edit; any other count, even more than one, enables
		// it, though the edit handler then rejects multiple rows.
		if (selected == null || selected.size() == 0) {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new EnableDisableEditKVPPEvent(false));
		} else {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new EnableDisableEditKVPPEvent(true));
		}
	}

	public KVPageProcessDTO getSelectedKvPageProcessDTO() {
		return controller.getSelectedKVPageProcessDTO();
	}
}
