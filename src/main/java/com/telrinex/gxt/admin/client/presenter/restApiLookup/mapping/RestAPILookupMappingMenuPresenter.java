/*
 * Handles the apply, close and test-connection actions of the REST API lookup group editor. Apply
 * and test both check the mapping layout and the additional properties presenter, then write the
 * grid and additional property data into the controller's cloned group DTO. Apply then adds or
 * merges that group into the selected document type, marks the batch class dirty and fires an
 * event that closes the editor. Test instead fires an event that opens the test-connection dialog.
 * A dirty event from the bus sets the view's value-changed flag, which decides whether closing
 * asks to save first, and bind resets that flag to false.
 */
package com.telrinex.gxt.admin.client.presenter.restApiLookup.mapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.CloseRestAPILookupGroupViewEvent;
import com.telrinex.gxt.admin.client.event.RestAPILookupApplyMappingDirtyEvent;
import com.telrinex.gxt.admin.client.event.RestAPITestConnectionViewEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.restApiLookup.mapping.RestAPILookupMappingLayout;
import com.telrinex.gxt.admin.client.view.restApiLookup.mapping.RestAPILookupMappingMenuView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.BatchClassUtil;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.RestAPILookupGroupDTO;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

/**
 * Presenter to handle the action with the Rest API Lookup Mapping.
 */
public class RestAPILookupMappingMenuPresenter extends BatchClassInlinePresenter<RestAPILookupMappingMenuView> {

	/**
	 * CustomEventBinder interface.
	 */
	interface CustomEventBinder extends EventBinder<RestAPILookupMappingMenuPresenter> {

	}

	/**
	 * eventBinder CustomEventBinder.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Decides how apply stores the group. When true, the cloned group is merged into the
	 * controller's selected group; when false, it is appended to the selected document type's
	 * groups and becomes the selected group. It starts false and is changed only through setEdit.
	 */
	private boolean isEdit = false;

	/**
	 * A constructor.
	 * 
	 * @param controller {@link BatchClassManagementController}
	 * @param view {@link RestAPILookupMappingMenuView}
	 */
	public RestAPILookupMappingMenuPresenter(final BatchClassManagementController controller, final RestAPILookupMappingMenuView view) {
		super(controller, view);
	}

	/**
	 * This method binds the view. Sets the initial behaviour for the view.
	 */
	@Override
	public void bind() {
		// The view's flag is changed through handleRestAPILookupMappingDirtyEvent, so this only
		// has an effect once injectEvents has bound this presenter to the bus the event is fired
		// on.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(false));
	}

	/**
	 * This method handles the RestAPILookupApplyMappingDirtyEvent to set the value changed flag of the view.
	 * 
	 * @param event {@link RestAPILookupApplyMappingDirtyEvent}
	 */
	@EventHandler
	public void handleRestAPILookupMappingDirtyEvent(final RestAPILookupApplyMappingDirtyEvent event) {
		if (null != event) {
			view.setValueChanged(event.isDirty());
		}
	}

	/**
	 * This method injects events.
	 * 
	 * @param eventBus {@link EventBus}
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * This method handles the apply mapping.
	 */
	public void onApplyMappingClick() {
		// Both failed checks show the same error dialog, while a null cloned group does nothing
		// and shows no message. On success the save runs before the merge, so the added or merged
		// group carries the new grid and property data.
		if (controller.getRestAPILookupMappingLayout().isValid()) {
			boolean validate = validateFields();
			RestAPILookupGroupDTO restAPILookupGroupDTO = controller.getClonedRestAPILookupGroupDTO();
			if (null != restAPILookupGroupDTO) {
				if (validate) {
					saveDataInBatchClassDTO(restAPILookupGroupDTO);
					mergeInSelectedGroupDTO(restAPILookupGroupDTO);
					controller.setBatchClassDirtyFlag(true);
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new CloseRestAPILookupGroupViewEvent());
				} else {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("current_view_not_validated_err_msg"), DialogIcon.ERROR);
				}
			}
		} else {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("current_view_not_validated_err_msg"), DialogIcon.ERROR);
		}

	}

	/**
	 * This method saves data in the given group DTO.
	 * 
	 * @param restApiLookupGroupDTO {@link RestAPILookupGroupDTO}
	 */
	private void saveDataInBatchClassDTO(final RestAPILookupGroupDTO restApiLookupGroupDTO) {
		// The grid presenter writes into the group first, and the additional property presenter
		// writes into the same group after it.
		RestAPILookupMappingLayout restAPILookupMappingLayout = controller.getRestAPILookupMappingLayout();

		restAPILookupMappingLayout.getRestAPILookupMappingGridView().getPresenter().saveDataInBatchClassDTO(restApiLookupGroupDTO);
		restAPILookupMappingLayout.getRestAPILookupMappingAdditionalPropView().getPresenter().saveDataInBatchClassDTO(
				restApiLookupGroupDTO);

	}

	private void mergeInSelectedGroupDTO(RestAPILookupGroupDTO restAPILookupGroupDTO) {
		// When editing, the cloned values are merged into the existing selected group. A new group
		// is appended to the document type's list and becomes the selected group.
		if (isEdit) {
			BatchClassUtil.mergeRestAPILookupGroupDTO(controller.getSelectedRestAPILookupGroupDTO(), restAPILookupGroupDTO);
		} else {
			controller.getSelectedDocumentType().getRestAPILookupGroupDTOs().add(restAPILookupGroupDTO);
			controller.setSelectedRestAPILookupGroupDTO(restAPILookupGroupDTO);
		}
	}

	private boolean validateFields() {
		// Only the additional property presenter is checked here; both callers check the whole
		// layout separately beforehand.
		boolean isValidated = false;
		if (controller.getRestAPILookupMappingLayout().getRestAPILookupMappingAdditionalPropView()
				.getPresenter().isValid()) {
			isValidated = true;
		}
		return isValidated;
	}

	/**
	 * This method handles the on close click.
	 */
	public void onCloseClick() {
		// With unsaved changes, a dialog offers Save, Cancel and Discard. Save runs the same path
		// as the apply button, which closes the editor only when validation passes. Discard closes
		// without saving, and Cancel hides the dialog and keeps the editor open.
		if (view.isValueChanged()) {
			final ConfirmationDialog showConfirmationDialog = DialogUtil.showConfirmationDialog(
					LocaleDictionary.getConstantValue("confirmation"), LocaleDictionary.getMessageValue("unsaved_batch_class_save_needed"),
					true, DialogIcon.QUESTION_MARK);
			showConfirmationDialog.setOkButtonText(LocaleDictionary.getConstantValue("save"));
			showConfirmationDialog.setCancelButtonText(LocaleDictionary.getConstantValue("cancel"));
			showConfirmationDialog.setCloseButtonText(LocaleDictionary.getConstantValue("discard_button"));
			showConfirmationDialog.setDialogListener(new DialogAdapter() {

				@Override
				public void onOkClick() {
					onApplyMappingClick();
				}

				@Override
				public void onCloseClick() {
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new CloseRestAPILookupGroupViewEvent());
				}

				@Override
				public void onCancelClick() {
					showConfirmationDialog.hide();
				}
			});
		} else {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new CloseRestAPILookupGroupViewEvent());
		}

	}

	/**
	 * This method handles the onTestConnectionClick
	 */
	public void onTestConnectionClick() {
		// Runs the same checks and save as onApplyMappingClick, but does not merge into the
		// selected group, set the dirty flag or close the editor. handleTestConnectionViewEvent in
		// the input presenter reads the cloned group saved here.
		if (controller.getRestAPILookupMappingLayout().isValid()) {
			boolean validate = validateFields();
			RestAPILookupGroupDTO restAPILookupGroupDTO = controller.getClonedRestAPILookupGroupDTO();
			if (null != restAPILookupGroupDTO) {
				if (validate) {
					saveDataInBatchClassDTO(restAPILookupGroupDTO);
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPITestConnectionViewEvent());
				} else {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("current_view_not_validated_err_msg"), DialogIcon.ERROR);
				}
			}
		} else {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("current_view_not_validated_err_msg"), DialogIcon.ERROR);
		}
	}

	/**
	 * Checks if is global.
	 * 
	 * @return true, if is global
	 */
	public boolean isGlobal() {
		// True only when the selected lookup is global and the batch class itself is not.
		return controller.getRestApiLookupPresenter().isSelectedRestAPILookupGlobal() && !controller.isBatchGlobal();
	}

	/**
	 * @return the isEdit
	 */
	public boolean isEdit() {
		return isEdit;
	}

	/**
	 * @param isEdit the isEdit to set
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

}
