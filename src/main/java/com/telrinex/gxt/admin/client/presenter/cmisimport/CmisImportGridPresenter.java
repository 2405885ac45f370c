package com.telrinex.gxt.admin.client.presenter.cmisimport;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddCmisConfigEvent;
import com.telrinex.gxt.admin.client.event.DeleteMultiCmisConfigsEvent;
import com.telrinex.gxt.admin.client.event.TestCmisConfigsEvent;
import com.telrinex.gxt.admin.client.event.UpdateCmisConfigsEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.cmisimport.CmisImportGridView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.CmisConfigurationDTO;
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

/**
 * Presenter of the grid of the CMIS import configurations of the selected batch class. The configurations are read from
 * the server when the screen opens; deleted ones stay in the list, marked, until they are stored.
 */
public class CmisImportGridPresenter extends BatchClassInlinePresenter<CmisImportGridView> {

	/**
	 * GWT generates this binder; it connects the add, delete, test and update handlers below to
	 * the bus.
	 */
	interface CustomEventBinder extends EventBinder<CmisImportGridPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/** All the configurations of the batch class, the deleted ones included. */
	private final List<CmisConfigurationDTO> cmisConfigurations = new ArrayList<CmisConfigurationDTO>();

	public CmisImportGridPresenter(final BatchClassManagementController controller, final CmisImportGridView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// Until loadCmisConfigurations returns, the grid shows whatever the list holds, empty at
		// first.
		view.loadGrid();
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Reads the configurations of the selected batch class from the server and shows them.
	 */
	public void loadCmisConfigurations() {
		// The list is cleared before the call so another batch class's rows never remain. With a
		// null identifier it stays empty and the grid is not reloaded.
		cmisConfigurations.clear();
		final String batchClassIdentifier = controller.getBatchClassIdentifer();
		if (null != batchClassIdentifier) {
			rpcService.getCmisImportConfigurations(batchClassIdentifier, new AsyncCallback<List<CmisConfigurationDTO>>() {

				@Override
				public void onSuccess(final List<CmisConfigurationDTO> configurations) {
					// The list is cleared again, so overlapping loads never add up; the last
					// response wins.
					cmisConfigurations.clear();
					if (null != configurations) {
						cmisConfigurations.addAll(configurations);
					}
					view.loadGrid();
				}

				@Override
				public void onFailure(final Throwable caught) {
					// After a failure the grid is reloaded with the emptied list, then the error
					// is shown.
					view.loadGrid();
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), caught.getMessage(), DialogIcon.ERROR);
				}
			});
		}
	}

	/**
	 * Stores the configurations on the server when the grid is valid.
	 */
	public void saveCmisConfigurations() {
		final String batchClassIdentifier = controller.getBatchClassIdentifer();
		// An invalid grid or missing batch class is not saved, and no message is given.
		if (null != batchClassIdentifier && isValid()) {
			// Edits pending in the grid are committed to the DTOs before the list is copied and
			// sent.
			view.commitChanges();
			// The copy keeps the deleted configurations, so the server receives their delete
			// marks.
			rpcService.updateCmisImportConfigurations(batchClassIdentifier, new ArrayList<CmisConfigurationDTO>(cmisConfigurations),
					new AsyncCallback<Void>() {

						@Override
						public void onSuccess(final Void result) {
							// the stored list is read again, so new and deleted marks no longer apply.
							loadCmisConfigurations();
						}

						@Override
						public void onFailure(final Throwable caught) {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), caught.getMessage(),
									DialogIcon.ERROR);
						}
					});
		}
	}

	/**
	 * @return {@link Collection} the configurations shown, the deleted ones left out
	 */
	public Collection<CmisConfigurationDTO> getCmisConfigDTOs() {
		// A new list is built on each call, so changing it leaves the held configurations
		// untouched.
		final List<CmisConfigurationDTO> shown = new ArrayList<CmisConfigurationDTO>(cmisConfigurations.size());
		for (final CmisConfigurationDTO configuration : cmisConfigurations) {
			if (!configuration.isDeleted()) {
				shown.add(configuration);
			}
		}
		return shown;
	}

	public void setBatchClassDirtyOnChange() {
		setBatchClassDirty(true);
	}

	public boolean isValid() {
		return view.isGridValidated();
	}

	@EventHandler
	public void handleAddCmisConfig(final AddCmisConfigEvent event) {
		// Edits are committed first so the validity check covers the latest values.
		view.commitChanges();
		if (isValid()) {
			final CmisConfigurationDTO configuration = new CmisConfigurationDTO();
			// The identifier is made on the client. The new mark means the row was never stored,
			// which decides how a delete treats it.
			configuration.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
			configuration.setNew(true);
			// the row joins the list only if the grid accepted it.
			if (view.addNewItemInGrid(configuration)) {
				cmisConfigurations.add(configuration);
				setBatchClassDirty(true);
			}
		} else {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
					LocaleDictionary.getMessageValue("cannot_add_more_fields_validate_view_first"));
		}
	}

	@EventHandler
	public void handleDeleteCmisConfigs(final DeleteMultiCmisConfigsEvent event) {
		final List<CmisConfigurationDTO> selectedConfigurations = view.getSelectedCmisConfigs();
		// With nothing selected, only a warning is shown and nothing is removed.
		if (CollectionUtil.isEmpty(selectedConfigurations)) {
			final String message = StringUtil.concatenate(LocaleDictionary.getMessageValue("select_atleast_one_record"),
					LocaleDictionary.getMessageValue("to_delete"));
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);
		} else {
			final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(
					LocaleDictionary.getConstantValue("confirmation"), LocaleDictionary.getMessageValue("sure_to_delete_cmis_configuration"),
					false, DialogIcon.QUESTION_MARK);
			confirmationDialog.setDialogListener(new DialogAdapter() {

				@Override
				public void onOkClick() {
					confirmationDialog.hide();
					// This copies the rows selected when the event arrived, so removing them from
					// the grid cannot change what the loop works on.
					final List<CmisConfigurationDTO> deleted = new ArrayList<CmisConfigurationDTO>(selectedConfigurations);
					view.removeItemsFromGrid(deleted);
					for (final CmisConfigurationDTO configuration : deleted) {
						// a configuration never stored is dropped, a stored one is marked for removal.
						if (configuration.isNew()) {
							cmisConfigurations.remove(configuration);
						} else {
							configuration.setDeleted(true);
						}
					}
					view.commitChanges();
					view.reLoadGrid();
					setBatchClassDirty(true);
				}

				@Override
				public void onCancelClick() {
					confirmationDialog.hide();
				}
			});
		}
	}

	/**
	 * Tests the connection of the selected configurations, else of all shown ones, one after the other.
	 */
	@EventHandler
	public void handleTestCmisConfigs(final TestCmisConfigsEvent event) {
		view.commitChanges();
		if (!isValid()) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("mandatory_fields_error_msg"), DialogIcon.ERROR);
		} else {
			// Selected rows are tested first. With no selection, every configuration not marked
			// deleted is tested.
			List<CmisConfigurationDTO> configurations = view.getSelectedCmisConfigs();
			if (CollectionUtil.isEmpty(configurations)) {
				configurations = new ArrayList<CmisConfigurationDTO>(getCmisConfigDTOs());
			}
			// With nothing to test, the screen is never masked.
			if (!configurations.isEmpty()) {
				// The mask stays on through the whole chain and is removed by the last success or
				// by the first failure.
				ScreenMaskUtility.maskScreen();
				testConnection(configurations, 0);
			}
		}
	}

	/**
	 * Tests one configuration and moves to the next only from the success callback, so the tests
	 * run one at a time. index must be below the list size. The chain stops at the first failure,
	 * and later configurations are not tested.
	 */
	private void testConnection(final List<CmisConfigurationDTO> configurations, final int index) {
		final CmisConfigurationDTO configuration = configurations.get(index);
		rpcService.checkImportCmisConnection(configuration, new AsyncCallback<Boolean>() {

			@Override
			public void onSuccess(final Boolean connected) {
				// A null or false answer counts as a failure with no reason attached.
				if (Boolean.TRUE.equals(connected)) {
					testNextOrFinish(configurations, index);
				} else {
					showTestFailure(configuration, null);
				}
			}

			@Override
			public void onFailure(final Throwable caught) {
				showTestFailure(configuration, caught.getMessage());
			}
		});
	}

	private void testNextOrFinish(final List<CmisConfigurationDTO> configurations, final int index) {
		// With three configurations, indexes 0, 1 and 2 are tested. After index 2, 3 < 3 is false,
		// so the success message follows.
		if (index + 1 < configurations.size()) {
			testConnection(configurations, index + 1);
		} else {
			ScreenMaskUtility.unmaskScreen();
			Message.display(LocaleDictionary.getConstantValue("success"), LocaleDictionary.getMessageValue("cmis_connection_success"));
		}
	}

	private void showTestFailure(final CmisConfigurationDTO configuration, final String reason) {
		ScreenMaskUtility.unmaskScreen();
		final String message = StringUtil.concatenate(LocaleDictionary.getMessageValue("cmis_connection_failure"), " ",
				configuration.getServerURL(), null == reason ? "" : " - " + reason);
		DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), message, DialogIcon.ERROR);
	}

	/**
	 * Stores the configurations when asked to.
	 */
	@EventHandler
	public void handleUpdateCmisConfigs(final UpdateCmisConfigsEvent event) {
		saveCmisConfigurations();
	}
}
