package com.telrinex.gxt.admin.client.presenter.fuzzymapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.CloseFuzzyDBGroupViewEvent;
import com.telrinex.gxt.admin.client.event.FuzzyApplyMappingDirtyEvent;
import com.telrinex.gxt.admin.client.event.FuzzyApplyMappingEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.fuzzymapping.FuzzyGroupMenuView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.FuzzyFieldGroupDetailsDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyGroupDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.List;

/**
 * Presenter for the fuzzy database group menu. It applies or discards edits to the controller's
 * selected fuzzy field group and closes the group view by firing CloseFuzzyDBGroupViewEvent.
 */
public class FuzzyGroupMenuPresenter extends BatchClassInlinePresenter<FuzzyGroupMenuView> {

	public FuzzyGroupMenuPresenter(BatchClassManagementController controller, FuzzyGroupMenuView view) {
		super(controller, view);
	}

	private static final CustomEventBinder eventBinder = GWT.<CustomEventBinder> create(CustomEventBinder.class);

	/**
	 * Using the GWT.create method we create an instance of this. We define the
	 * event binder and its corresponding methods will be responsible to handle
	 * the passed events.
	 */

	interface CustomEventBinder extends EventBinder<FuzzyGroupMenuPresenter> {
	}

	@Override
	public void bind() {
		// Fires a clean dirty event on bind, so the handler below resets the view's changed flag
		// and a fresh view never asks to save on close.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FuzzyApplyMappingDirtyEvent(false));
	}
	
	/**
	 * This method is called to handle the FuzzyApplyMappingDirtyEvent and it
	 * takes the event as a parameter. Its responsibility is to set the dirty
	 * flag.
	 * 
	 * @param event
	 *            FuzzyApplyMappingDirtyEvent
	 */
	@EventHandler
	public void handleFieldFuzzyDirtyEvent(final FuzzyApplyMappingDirtyEvent event) {
		// A null event leaves the view's changed flag as it was.
		if (null != event) {
			 view.setValueChanged(event.isDirty());
		}
	}

	/**
	 * This method is called by the binder with the event bus passed as a
	 * parameter. The event handlers of this class are bound to this event bus.
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}
	
	/**
	 * This will connect and learn the database for the selected field fuzzy details DTO.
	 */
	public void learnFuzzyDatabase(){
		// The screen stays masked until one of the callbacks runs, so both of them unmask before
		// showing their message.
		final String batchClassIdentifier = controller.getSelectedBatchClass().getIdentifier();
		if (null != batchClassIdentifier ) {
			ScreenMaskUtility.maskScreen();
			controller.getRpcService().learnDatabaseForGroup(controller.getSelectedBatchClass().getIdentifier(),
					controller.getSelectedDocumentType().getName(), controller.getSelectedFieldFuzzyDTO().getGroupName(), new AsyncCallback<Void>() {

						@Override
						public void onSuccess(Void result) {
							ScreenMaskUtility.unmaskScreen();
							Message.display(LocaleDictionary.getConstantValue("success"), LocaleDictionary
									.getMessageValue("database_learned_successfully"));
						}

						@Override
						public void onFailure(Throwable caught) {
							ScreenMaskUtility.unmaskScreen();
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
									.getMessageValue("unable_to_learn_database"), DialogIcon.ERROR);
							
						}
					});
		}

	}

	/**
	 * This method is called to handle the FuzzyApplyMappingEvent and it
	 * takes the event as a parameter. Its responsibility is to apply the
	 * fuzzy group mapping.
	 * 
	 * @param event
	 *            FuzzyApplyMappingEvent
	 */
	@EventHandler
	public void handleFuzzyGroupApplyMappingEvent(FuzzyApplyMappingEvent event) {
		if (null != event) {
			onApplyMappingClick();
		}

	}

	/**
	 * This method validates the mapping layout and the mapping grid and applies the fuzzy group mapping to the selected
	 * document type.
	 */
	public void onApplyMappingClick() {
		if (controller.getFuzzyDbGrpMappingLayout().isValid()) {
			// The grid result is computed here but only used after the group-name check.
			final boolean valid = validateFields();
			final FuzzyFieldGroupDetailsDTO fuzzyDetails = controller.getSelectedFieldFuzzyDTO();
			if (null != fuzzyDetails) {
				// An empty group name stops here with an error; nothing is saved and the view
				// stays open.
				if (null != fuzzyDetails.getFuzzyGroupDTO() && StringUtil.isNullOrEmpty(fuzzyDetails.getFuzzyGroupDTO().getGroupName())) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary.getMessageValue("please_enter_group_name"),
							DialogIcon.ERROR);
					return;
				}

				if (null != fuzzyDetails && valid) {
					FuzzyGroupDTO fuzzyGroup = fuzzyDetails.getFuzzyGroupDTO();
					// Nothing is saved and no message is shown unless the group has a mapping list
					// and containsFuzzyMapping() holds.
					if (null != fuzzyGroup && null != fuzzyGroup.getListOfMappings() && fuzzyGroup.containsFuzzyMapping()) {
						// The group's values are copied onto the details before saving, because
						// saveDataInBatchClassDTO stores this same details object in the document
						// type.
						fuzzyDetails.setGroupName(fuzzyGroup.getGroupName());
						fuzzyDetails.setMappingChanged(false);
						fuzzyDetails.setFieldFuzzyConnectionMappingDTO(fuzzyGroup.getConnectionsDTO());
						fuzzyDetails.setFuzzyGroupIndexFields(fuzzyGroup.getListOfMappings());
						fuzzyDetails.setTableName(fuzzyGroup.getTableName());
						fuzzyDetails.setEnabled(fuzzyGroup.isEnabled());
						fuzzyDetails.setWeight(fuzzyGroup.getConfidenceMultiplyingFactor());
						fuzzyDetails.setFuzzyGroupDTO(fuzzyGroup);
						// After this call the controller's selected fuzzy DTO is null. The dirty
						// flag and close event must come after it and must not read that
						// selection.
						saveDataInBatchClassDTO(fuzzyDetails);
						controller.setBatchClassDirtyFlag(true);
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new CloseFuzzyDBGroupViewEvent());
					}
				}
			}
		} else {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
					.getMessageValue("current_view_not_validated_err_msg"), DialogIcon.ERROR);
		}
	}

	/**
	 * Adds the details to the selected document type and then clears the selection. Any later
	 * getSelectedFieldFuzzyDTO() returns null.
	 */
	private void saveDataInBatchClassDTO(final FuzzyFieldGroupDetailsDTO fuzzyDetails) {
		// An edited group is in the list already.
		final List<FuzzyFieldGroupDetailsDTO> groups = controller.getSelectedDocumentType().getFieldFuzzyList();
		if (null == groups || !groups.contains(fuzzyDetails)) {
			controller.getSelectedDocumentType().addFuzzyFieldGroupDetailDTO(fuzzyDetails);
		}
		controller.setSelectedFieldFuzzyDTO(null);

	}

	/**
	 * This function validates mapping between selected document fields and indexField type columns.
	 * 
	 * @return true if the mapping grid is valid.
	 * 
	 */
	private boolean validateFields() {
		return controller.getFuzzyGrpGridView().getPresenter().isValid();
	}

	/**
	 * performs action on close button click.
	 */
	public void onCloseClick() {
		// With no changes the view closes at once. Otherwise a dialog offers Save (apply), Discard
		// (restore the old group) and Cancel (hide the dialog only).
		if (view.isValueChanged()) {
			final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(LocaleDictionary
					.getConstantValue("confirmation"), LocaleDictionary
					.getMessageValue("unsaved_batch_class_save_needed"), true, DialogIcon.QUESTION_MARK);
			confirmationDialog.setOkButtonText(LocaleDictionary.getConstantValue("save"));
			confirmationDialog.setCancelButtonText(LocaleDictionary.getConstantValue("cancel"));
			confirmationDialog.setCloseButtonText(LocaleDictionary.getConstantValue("discard_button"));
			confirmationDialog.setDialogListener(new DialogAdapter() {
				@Override
				public void onOkClick() {
					// Save runs the full apply. If validation fails, an error dialog is shown and
					// the view is not closed.
					onApplyMappingClick();
				}

				@Override
				public void onCloseClick() {
					// Discard puts back the old group DTO even when it is null. The detail fields
					// are restored only when the old group and its details DTO both exist.
					final FuzzyGroupDTO oldGroup = controller.getSelectedFieldFuzzyDTO().getOldFuzzyGrpDTO();
					controller.getSelectedFieldFuzzyDTO().setFuzzyGroupDTO(oldGroup);
					if (null != oldGroup && null != oldGroup.getFuzzyGroupDetailsDTO()) {
						controller.getSelectedFieldFuzzyDTO().setEnabled(
								oldGroup.getFuzzyGroupDetailsDTO().isEnabled());
						controller.getSelectedFieldFuzzyDTO().setWeight(
								oldGroup.getFuzzyGroupDetailsDTO().getWeight());
						controller.getSelectedFieldFuzzyDTO().setFieldFuzzyConnectionMappingDTO(
								oldGroup.getFuzzyGroupDetailsDTO().getFieldFuzzyConnectionMappingDTO());
						controller.getSelectedFieldFuzzyDTO().setGroupName(
								oldGroup.getFuzzyGroupDetailsDTO().getGroupName());
						controller.getSelectedFieldFuzzyDTO().setTableName(
								oldGroup.getFuzzyGroupDetailsDTO().getTableName());
						controller.getSelectedFieldFuzzyDTO().setNew(
								oldGroup.getFuzzyGroupDetailsDTO().isNew());
						controller.getSelectedFieldFuzzyDTO().setDeleted(
								oldGroup.getFuzzyGroupDetailsDTO().isDeleted());
						controller.getSelectedFieldFuzzyDTO().setIdentifier(
								oldGroup.getFuzzyGroupDetailsDTO().getIdentifier());
						controller.getSelectedFieldFuzzyDTO().setSelected(
								oldGroup.getFuzzyGroupDetailsDTO().isSelected());
						controller.getSelectedFieldFuzzyDTO().setDocumentTypeDTO(
								oldGroup.getFuzzyGroupDetailsDTO().getDocumentTypeDTO());
						controller.getSelectedFieldFuzzyDTO().setFuzzyGroupIndexFields(
								oldGroup.getFuzzyGroupDetailsDTO().getFuzzyGroupIndexFields());
					}
					// The view closes after a discard whether or not anything was restored.
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new CloseFuzzyDBGroupViewEvent());
				}

				@Override
				public void onCancelClick() {
					confirmationDialog.hide();
				}

			});
		} else {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new CloseFuzzyDBGroupViewEvent());
		}
	}

	/**
	 * @return boolean Return true if the selected fuzzy mapping is global and the batch class is not global.
	 */
	public boolean isGlobal() {
		return (controller.getFieldFuzzyPresenter().isSelectedFuzzyGlobal() && !controller
				.isBatchGlobal());
	}
}
