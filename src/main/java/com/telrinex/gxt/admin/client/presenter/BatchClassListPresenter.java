package com.telrinex.gxt.admin.client.presenter;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.view.BatchClassView;
import com.telrinex.gxt.core.client.BasePresenter;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPremiumDTO;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter of the batch class list, the first screen of the batch class management: it loads the batch classes the
 * user may see (and which of them are premium), and opens the one the user chooses.
 */
public class BatchClassListPresenter extends BasePresenter<BatchClassManagementController, BatchClassView> {

	public BatchClassListPresenter(final BatchClassManagementController controller, final BatchClassView view) {
		super(controller, view);
	}

	/**
	 * Loads the premium batch classes, then the list of batch classes.
	 */
	@Override
	public void bind() {
		// Premium classes are fetched first so the controller has them before the list is shown.
		// The list loads whether this call succeeds or not.
		controller.getRpcService().getAllPremiumBatchClass(new AsyncCallback<Map<String, BatchClassPremiumDTO>>() {

			@Override
			public void onSuccess(final Map<String, BatchClassPremiumDTO> premiumBatchClasses) {
				// Only the key set of the server map is used. Every premium identifier maps to
				// FALSE and the DTOs are dropped.
				final Map<String, Boolean> premium = new HashMap<String, Boolean>();
				// A null result still yields an empty map, so the controller never receives null
				// here.
				if (null != premiumBatchClasses) {
					for (final String identifier : premiumBatchClasses.keySet()) {
						premium.put(identifier, Boolean.FALSE);
					}
				}
				controller.setPremiumBatchClasses(premium);
				loadBatchClasses();
			}

			@Override
			public void onFailure(final Throwable caught) {
				// A failed premium lookup is not reported and does not set the controller's
				// premium map. The list still loads.
				loadBatchClasses();
			}
		});
	}

	/**
	 * Fills the list with the batch classes from the server.
	 */
	public void loadBatchClasses() {
		controller.getRpcService().getAllBatchClasses(new AsyncCallback<List<BatchClassDTO>>() {

			@Override
			public void onSuccess(final List<BatchClassDTO> batchClasses) {
				view.setBatchClasses(batchClasses);
			}

			@Override
			public void onFailure(final Throwable caught) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("unable_to_load_batch_classes"), DialogIcon.ERROR);
			}
		});
	}

	/**
	 * Opens the batch class in the screens of the batch class management.
	 * 
	 * @param batchClass {@link BatchClassDTO}
	 */
	public void openBatchClass(final BatchClassDTO batchClass) {
		// A null selection is ignored. Only the identifier goes to the controller.
		if (null != batchClass) {
			controller.openBatchClass(batchClass.getIdentifier());
		}
	}

	/**
	 * Copies the batch class to a new one with the given name, description and UNC folder (its modules, plug-ins,
	 * settings and document types), then lists the batch classes again.
	 * 
	 * @param source the batch class to copy
	 * @param name name of the copy
	 * @param description description of the copy
	 * @param uncFolder folder the copy watches for new batches
	 */
	public void copyBatchClass(final BatchClassDTO source, final String name, final String description, final String uncFolder) {
		// source must not be null. Unlike openBatchClass, this method does not check it.
		final BatchClassDTO copy = new BatchClassDTO();
		// The copy carries the source identifier. The identifier of the new batch class arrives in
		// onSuccess.
		copy.setIdentifier(source.getIdentifier());
		copy.setName(name);
		copy.setDescription(description);
		copy.setPriority(source.getPriority());
		copy.setUncFolder(uncFolder);
		controller.getRpcService().copyBatchClass(copy, Boolean.FALSE, new AsyncCallback<String>() {

			@Override
			public void onSuccess(final String identifier) {
				loadBatchClasses();
				com.telrinex.gxt.core.client.ui.widget.Message.display(LocaleDictionary.getConstantValue("success_title"),
						LocaleDictionary.getMessageValue("batch_class_copied", source.getIdentifier(), identifier));
			}

			@Override
			public void onFailure(final Throwable caught) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary.getMessageValue(
						"unable_to_copy_batch_class", source.getIdentifier(), caught.getMessage()), DialogIcon.ERROR);
			}
		});
	}

	/**
	 * Asks, then deletes the batch classes and lists the batch classes again.
	 * 
	 * @param batchClasses the batch classes to delete
	 */
	public void deleteBatchClasses(final List<BatchClassDTO> batchClasses) {
		// Null and an empty list both warn and return without calling the server.
		if (null == batchClasses || batchClasses.isEmpty()) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("select_batch_class_first"), DialogIcon.WARNING);
			return;
		}
		final StringBuilder names = new StringBuilder();
		for (final BatchClassDTO batchClass : batchClasses) {
			// Comma-separated identifiers, e.g. BC1 and BC4 give "BC1, BC4". Used in the
			// confirmation and the failure message.
			names.append(names.length() == 0 ? "" : ", ").append(batchClass.getIdentifier());
		}
		DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("delete"),
				LocaleDictionary.getMessageValue("delete_batch_class_confirm", names)).setDialogListener(
				new com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter() {

					@Override
					public void onOkClick() {
						// The server is called only when the user clicks OK.
						controller.getRpcService().deleteBatchClasses(batchClasses,
								new AsyncCallback<com.telrinex.gxt.admin.shared.DeleteBatchClassStatus>() {

									@Override
									public void onSuccess(final com.telrinex.gxt.admin.shared.DeleteBatchClassStatus status) {
										// Reloaded even after a partial deletion, so deleted
										// classes disappear while the rest are reported.
										loadBatchClasses();
										if (!status.isAllDeleted()) {
											DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
													.getMessageValue("unable_to_delete_batch_class", status.getNotDeletedNames()), DialogIcon.ERROR);
										}
									}

									@Override
									public void onFailure(final Throwable caught) {
										// On a call failure the whole selection is named, since no
										// status says which were deleted.
										DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
												.getMessageValue("unable_to_delete_batch_class", names), DialogIcon.ERROR);
									}
								});
					}
				});
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// the list reacts to its own widgets only.
	}
}
