/*
 * Presenter for the grid of fuzzy field groups that belong to the controller's selected document
 * type. It reacts to add, edit, delete, learn, close and resize events arriving on the
 * controller's event bus. Add and edit make a group the controller's selected fuzzy field and save
 * a clone of its fuzzy group as the old group. They then open a dialog window holding the
 * controller's fuzzy DB group mapping layout over the option, list and bottom panels, and mask the
 * navigation tree. The close event reverses this. The window field is shared state: selection
 * changes are ignored while it is attached, and resize events re-lay it out while it is visible.
 */
package com.telrinex.gxt.admin.client.presenter.fuzzymapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddFieldFuzzyEvent;
import com.telrinex.gxt.admin.client.event.AddFuzzyDBGroupMappingEvent;
import com.telrinex.gxt.admin.client.event.CloseFuzzyDBGroupViewEvent;
import com.telrinex.gxt.admin.client.event.DeleteFieldFuzzyEvent;
import com.telrinex.gxt.admin.client.event.DialogWindowResizeEvent;
import com.telrinex.gxt.admin.client.event.EditFieldFuzzyEvent;
import com.telrinex.gxt.admin.client.event.LearnGroupFuzzyDBEvent;
import com.telrinex.gxt.admin.client.i18n.BatchClassConstants;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.fuzzymapping.FieldFuzzyGridView;
import com.telrinex.gxt.admin.client.view.fuzzymapping.FuzzyDBGroupMappingLayout;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.EventUtil;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyFieldGroupDetailsDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyGroupDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;

import java.util.Collection;
import java.util.List;

public class FieldFuzzyGridPresenter extends BatchClassInlinePresenter<FieldFuzzyGridView> {

	/**
	 * Mapping window; null until the first openAddFuzzyGroupView call, which replaces it with a
	 * new instance each time; the selection, close and resize handlers read it.
	 */
	private DialogWindow createFuzzyDbGrpMapView;

	private static final CustomEventBinder EVENT_BINDER = GWT.create(CustomEventBinder.class);

	public FieldFuzzyGridPresenter(BatchClassManagementController batchClassController, FieldFuzzyGridView fuzzyGridView) {
		super(batchClassController, fuzzyGridView);
	}

	@Override
	public void bind() {
		view.clear();
		view.reloadGrid();
	}

	@Override
	public void injectEvents(EventBus eventBus) {
		// Handlers are registered on the controller's event bus, not on the eventBus argument,
		// which is ignored.
		EVENT_BINDER.bindEventHandlers(this, controller.getEventBus());
	}

	public void setBatchClassDirtyOnChange(final boolean dirty) {
		controller.setBatchClassDirtyFlag(dirty);
	}

	/**
	 * This method is used to retrieve list of <code>FuzzyFieldGroupDetailsDTO</code>
	 * 
	 * @return list of <code>FuzzyFieldGroupDetailsDTO</code>
	 */
	public Collection<FuzzyFieldGroupDetailsDTO> getFieldFuzzyDTOs() {
		// Returns null rather than an empty collection when no document type is selected;
		// otherwise it returns whatever the document type's getFieldFuzzyList gives.
		final DocumentTypeDTO documentTypeDTO = controller.getSelectedDocumentType();
		Collection<FuzzyFieldGroupDetailsDTO> fieldFuzzyDTOs = null;
		if (documentTypeDTO != null) {
			fieldFuzzyDTOs = documentTypeDTO.getFieldFuzzyList();
		}
		return fieldFuzzyDTOs;
	}

	/**
	 * This method handles the selection change of the data present in the grid.
	 * 
	 * @param event {@link CellSelectionChangedEvent}
	 */
	public void selectFieldFuzzy(CellSelectionChangedEvent<FuzzyFieldGroupDetailsDTO> event) {
		if (null != event) {
			final FuzzyFieldGroupDetailsDTO fuzzyFieldGroupDetailsDTO = EventUtil.getSelectedModel(event);
			// While the mapping window is attached, grid clicks do not replace the controller's
			// selected DTO, so the group being edited in the window stays selected.
			if (null == createFuzzyDbGrpMapView || !createFuzzyDbGrpMapView.isAttached()) {
				controller.setSelectedFieldFuzzyDTO(fuzzyFieldGroupDetailsDTO);
			}
		}
	}

	/**
	 * This method returns the flag on the basis of which the data in fields of the screen is considered valid.
	 * 
	 * @return boolean value
	 */
	public boolean isValid() {
		return view.isValid();
	}

	/**
	 * This method is used to edit a selected fuzzy field.
	 */
	@EventHandler
	public void handleEditFieldFuzzyEvent(EditFieldFuzzyEvent event) {
		if (null != event) {
			// Pending grid edits are committed before the selection is read, so the DTO handed to
			// the window carries values typed into the grid.
			view.getFieldFuzzyGrid().getStore().commitChanges();
			final int selectedCount = view.getSelectedModels().size();

			// With one checked row that row opens; with two or more a warning is shown and nothing
			// opens; with none the current grid model is used, and an info message appears if that
			// is also null.
			if (selectedCount > 0) {
				if (selectedCount == 1) {
					final List<FuzzyFieldGroupDetailsDTO> selectedModels = view.getSelectedModels();
					final FuzzyFieldGroupDetailsDTO fuzzyFieldGroupDetailsDTO = selectedModels.get(0);
					if (null != fuzzyFieldGroupDetailsDTO.getFuzzyGroupDTO()) {
						// The clone keeps the group's state from before editing in the old-group
						// slot; rows without a fuzzy group skip this step.
						fuzzyFieldGroupDetailsDTO.setOldFuzzyGrpDTO(fuzzyFieldGroupDetailsDTO.getFuzzyGroupDTO().clone());
					}
					controller.setSelectedFieldFuzzyDTO(fuzzyFieldGroupDetailsDTO);
					openAddFuzzyGroupView();
				} else {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), LocaleDictionary
							.getMessageValue("only_one_record_can_be_opened_at_time"), DialogIcon.WARNING);
				}
			} else {
				final FuzzyFieldGroupDetailsDTO currentSelectedModel = view.getCurrentSelectedModel();
				if (null != currentSelectedModel) {
					if (null != currentSelectedModel.getFuzzyGroupDTO()) {
						currentSelectedModel.setOldFuzzyGrpDTO(currentSelectedModel.getFuzzyGroupDTO().clone());
					}
					controller.setSelectedFieldFuzzyDTO(currentSelectedModel);
					openAddFuzzyGroupView();
				} else if (selectedCount == 0) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
							.getMessageValue("no_row_selected"), DialogIcon.INFO);
				}
			}
		}
	}

	/**
	 * This method is used to create a new fuzzy field.
	 */
	@EventHandler
	public void handleAddNewFuzzyFieldEvent(AddFieldFuzzyEvent event) {
		// When the grid's current data is not valid, the add event is ignored without any message.
		if (null != event && view.isValid()) {
			final FuzzyFieldGroupDetailsDTO fuzzyFieldGroupDetailsDTO = createFuzzyGroupDTO();
			controller.setSelectedFieldFuzzyDTO(fuzzyFieldGroupDetailsDTO);
			// The following lines dereference this group without a null check, so they rely on a
			// new FuzzyFieldGroupDetailsDTO already holding a group, because createFuzzyGroupDTO
			// sets none.
			final FuzzyGroupDTO fuzzyGroupDTO = fuzzyFieldGroupDetailsDTO.getFuzzyGroupDTO();
			fuzzyFieldGroupDetailsDTO.setEnabled(true);
			// The group gets a random mapping id, a back-reference to its details DTO and the
			// default weight as its confidence multiplying factor.
			fuzzyGroupDTO.setFuzzyKeyMappingId(RandomIdGenerator.getIdentifier());
			fuzzyGroupDTO.setFuzzyGroupDetailsDTO(fuzzyFieldGroupDetailsDTO);
			fuzzyGroupDTO.setConfidenceMultiplyingFactor(BatchClassConstants.DEFAULT_WEIGHT);
			if (null != fuzzyFieldGroupDetailsDTO.getFuzzyGroupDTO()) {
				// The snapshot is taken after the defaults are set, so the old group matches the
				// group's initial state.
				fuzzyFieldGroupDetailsDTO.setOldFuzzyGrpDTO(fuzzyFieldGroupDetailsDTO.getFuzzyGroupDTO().clone());
			}
			openAddFuzzyGroupView();
			view.getGrid().addNewItemInGrid(controller.getSelectedFieldFuzzyDTO());
		}
	}

	/**
	 * This method is used to learn a fuzzy database for a selected group.
	 */
	@EventHandler
	public void handleFuzzyGroupLearnEvent(LearnGroupFuzzyDBEvent event) {
		final List<FuzzyFieldGroupDetailsDTO> selectedModels = view.getSelectedModels();
		if (CollectionUtil.isEmpty(selectedModels)) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("Error"), LocaleDictionary
					.getMessageValue("no_row_selected"), DialogIcon.ERROR);
		} else {
			// One learn RPC is started per checked group, without waiting for earlier ones; each
			// callback unmasks the screen and shows its own message, so three groups give three
			// messages.
			for (final FuzzyFieldGroupDetailsDTO fuzzyFieldGroupDetailsDTO : selectedModels) {
				// Arguments are the selected batch class identifier, the selected document type
				// name and the group name, so all three must be non-null.
				rpcService.learnDatabaseForGroup(controller.getSelectedBatchClass().getIdentifier(), controller
						.getSelectedDocumentType().getName(), fuzzyFieldGroupDetailsDTO.getFuzzyGroupDTO().getGroupName(),
						new AsyncCallback<Void>() {

							@Override
							public void onSuccess(Void result) {
								ScreenMaskUtility.unmaskScreen();
								Message.display(LocaleDictionary.getConstantValue("success"), LocaleDictionary
										.getMessageValue("database_learned_successfully"));
							}

							@Override
							public void onFailure(Throwable caught) {
								ScreenMaskUtility.unmaskScreen();
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
										LocaleDictionary.getMessageValue("unable_to_learn_database"), DialogIcon.ERROR);
							}
						});
			}
		}
	}

	/**
	 * This method is used to delete a fuzzy field.
	 */
	@EventHandler
	public void handleDeleteFuzzyFieldEvent(DeleteFieldFuzzyEvent event) {
		if (null != event) {
			final List<FuzzyFieldGroupDetailsDTO> selectedModels = view.getSelectedModels();
			if (!CollectionUtil.isEmpty(selectedModels)) {
				final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(LocaleDictionary
						.getConstantValue("confirmation"), LocaleDictionary
						.getMessageValue("are_you_sure_to_delete_groups"), false, DialogIcon.QUESTION_MARK);
				// Only OK deletes the list captured above; close and cancel just hide the dialog.
				confirmationDialog.setDialogListener(new DialogAdapter() {

					@Override
					public void onOkClick() {
						confirmationDialog.hide();
						deletedSelectedGroups(selectedModels);
						Message.display(LocaleDictionary.getConstantValue("delete_groups"), LocaleDictionary
								.getMessageValue("groups_delete_successfully"));
					}

					@Override
					public void onCloseClick() {
						confirmationDialog.hide();
					}

					@Override
					public void onCancelClick() {
						confirmationDialog.hide();
					}
				});
			} else {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
						.getMessageValue("no_row_selected"), DialogIcon.INFO);
			}
		}
	}

	@EventHandler
	public void handleFuzzyGroupViewShowEvent(final AddFuzzyDBGroupMappingEvent event) {
	}

	public void openAddFuzzyGroupView() {
		// The layout comes from the controller and is reused, and its menu, grid and
		// additional-property presenters are bound again on every open before a new window wraps
		// it.
		final FuzzyDBGroupMappingLayout fuzzyDbGrpMappingLayout = controller.getFuzzyDbGrpMappingLayout();
		final FuzzyGroupMenuPresenter fuzzyGroupMenuPresenter = fuzzyDbGrpMappingLayout.getFuzzyGroupMenuView().getPresenter();
		fuzzyGroupMenuPresenter.bind();
		final FuzzyGroupGridPresenter fuzzyGroupGridPresenter = fuzzyDbGrpMappingLayout.getFuzzyGroupGridView().getPresenter();
		fuzzyGroupGridPresenter.bind();
		final FuzzyGroupAddPropPresenter fuzzyGroupAddPropPresenter = fuzzyDbGrpMappingLayout.getFuzzyGroupAddPropView()
				.getPresenter();
		fuzzyGroupAddPropPresenter.bind();
		createFuzzyDbGrpMapView = new DialogWindow();
		createFuzzyDbGrpMapView.add(fuzzyDbGrpMappingLayout);
		// The window has no Esc or close button, no header and no buttons, and it cannot be
		// dragged; closing is left to hanleFuzzyGroupMappingCloseEvent.
		createFuzzyDbGrpMapView.setOnEsc(false);
		createFuzzyDbGrpMapView.setClosable(false);
		createFuzzyDbGrpMapView.setDraggable(false);
		createFuzzyDbGrpMapView.setHeaderVisible(false);
		createFuzzyDbGrpMapView.setModal(false);
		createFuzzyDbGrpMapView.setPredefinedButtons(new Dialog.PredefinedButton[] {});
		// The window covers the panels: with option 40, list 300 and bottom 60, it is 400 high, as
		// wide as the list panel, and sits at the list panel's left and the option panel's top.
		createFuzzyDbGrpMapView.setHeight(getOffsetHeight());
		createFuzzyDbGrpMapView.setWidth(getOffsetWidth());
		createFuzzyDbGrpMapView.setPosition(getAbsoluteLeft(), getAbsoluteTop());
		createFuzzyDbGrpMapView.setPreferCookieDimension(false);
		// The controller gets the same height and width so it can size its border layout container
		// to match the window.
		controller.setBorderLayoutContainer(getOffsetHeight(), getOffsetWidth());
		createFuzzyDbGrpMapView.setResizable(false);
		createFuzzyDbGrpMapView.show();
		// The tree stays masked until the close handler unmasks it.
		controller.getNavigationView().maskBCMTree(true);
	}

	@EventHandler
	public void hanleFuzzyGroupMappingCloseEvent(final CloseFuzzyDBGroupViewEvent event) {
		// The grid is reloaded to show edits, the selection is cleared and the window hidden; this
		// handler expects the window created by openAddFuzzyGroupView.
		if (null != event) {
			view.reloadGrid();
			controller.setSelectedFieldFuzzyDTO(null);
			createFuzzyDbGrpMapView.hide();
			controller.getNavigationView().maskBCMTree(false);
		}
	}

	private int getOffsetHeight() {
		final int optionPanelHeight = controller.getOptionPanelAbsoluteHeight();
		final int listPanelOffsetHeight = controller.getListPanelOffsetHeight();
		final int bottomPanelHeight = controller.getBottomPanelAbsoluteHeight();
		// Height is the sum of the three panels, for example 40 + 60 + 300 = 400.
		return optionPanelHeight + bottomPanelHeight + listPanelOffsetHeight;
	}

	private int getOffsetWidth() {
		return controller.getListPanelAbsoluteWidth();
	}

	private int getAbsoluteLeft() {
		return controller.getListPanelAbsoluteLeft();
	}

	private int getAbsoluteTop() {
		return controller.getOptionPanelAbsoluteTop();
	}

	interface CustomEventBinder extends EventBinder<FieldFuzzyGridPresenter> {
	}

	/**
	 * Creation of the instance of {@link FuzzyFieldGroupDetailsDTO}
	 * 
	 * @return FuzzyFieldGroupDetailsDTO
	 */
	private FuzzyFieldGroupDetailsDTO createFuzzyGroupDTO() {
		// The DTO is flagged new and enabled, gets a random identifier as a string and is linked
		// to the selected document type; no fuzzy group is set here.
		final FuzzyFieldGroupDetailsDTO fuzzyFieldGroupDetailsDTO = new FuzzyFieldGroupDetailsDTO();
		fuzzyFieldGroupDetailsDTO.setNew(true);
		fuzzyFieldGroupDetailsDTO.setEnabled(true);
		fuzzyFieldGroupDetailsDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
		fuzzyFieldGroupDetailsDTO.setDocumentTypeDTO(controller.getSelectedDocumentType());
		return fuzzyFieldGroupDetailsDTO;
	}

	private void deletedSelectedGroups(final List<FuzzyFieldGroupDetailsDTO> fuzzyFieldGroupDetailsDTOs) {
		// A null or empty list makes the whole method a no-op, so neither the dirty flag nor the
		// grid changes.
		if (null != fuzzyFieldGroupDetailsDTOs && !fuzzyFieldGroupDetailsDTOs.isEmpty()) {
			final DocumentTypeDTO documentTypeDTO = controller.getSelectedDocumentType();
			for (final FuzzyFieldGroupDetailsDTO fuzzyFieldGroupDetailsDTO : fuzzyFieldGroupDetailsDTOs) {
				if (null != fuzzyFieldGroupDetailsDTO) {
					// A match is marked deleted on the document type instead of being removed from
					// it; identifiers with no match are skipped there but still leave the grid
					// below.
					final FuzzyFieldGroupDetailsDTO existingDetailDTO = documentTypeDTO
							.getFieldFuzzyDetailByIdentifer(fuzzyFieldGroupDetailsDTO.getIdentifier());
					if (null != existingDetailDTO) {
						existingDetailDTO.setDeleted(true);
					}
				}
			}
			// Any non-empty deletion marks the batch class dirty before the grid rows are removed,
			// the store is committed and the grid reloaded.
			controller.setBatchClassDirtyFlag(true);
			view.getFieldFuzzyGrid().removeItemsFromGrid(fuzzyFieldGroupDetailsDTOs);
			view.getFieldFuzzyGrid().getStore().commitChanges();
			view.reloadGrid();
		}
	}

	@EventHandler
	public void beforeDialogWindowResize(DialogWindowResizeEvent event) {
		// This handler only acts when a window exists and is visible; resizing is switched on
		// around the size and position update and switched off again.
		if (null != createFuzzyDbGrpMapView && createFuzzyDbGrpMapView.isVisible()) {
			createFuzzyDbGrpMapView.setResizable(true);
			createFuzzyDbGrpMapView.setHeight(getOffsetHeight());
			createFuzzyDbGrpMapView.setWidth(getOffsetWidth());
			createFuzzyDbGrpMapView.setPosition(getAbsoluteLeft(), getAbsoluteTop());
			controller.setBorderLayoutContainer(getOffsetHeight(), getOffsetWidth());
			createFuzzyDbGrpMapView.setResizable(false);
		}
	}
	
	public boolean isGlobal() {
		// This is true only when the selected document type is global and the batch class is not.
		return controller.getFieldFuzzyPresenter().isGlobal() && !controller.isBatchGlobal();
	}

}
