/*
 * Manages the grid of REST API lookup groups for the selected document type, and the dialog in
 * which one group is added or edited. Add, edit and delete requests arrive as events on the
 * controller's event bus. Add and edit put a group into the controller's selected-group slot, then
 * open a dialog that overlays the option, list and bottom panels and masks the navigation tree.
 * The close event reloads the grid, hides the dialog, unmasks the tree and clears the selected
 * group. The resize event re-fits the dialog while it is visible. Deletes flag groups as deleted,
 * drop them from the grid and mark the batch class dirty.
 */
package com.telrinex.gxt.admin.client.presenter.restApiLookup;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.CloseRestAPILookupGroupViewEvent;
import com.telrinex.gxt.admin.client.event.DialogWindowResizeEvent;
import com.telrinex.gxt.admin.client.event.restApiLookup.AddRestAPILookupGroupEvent;
import com.telrinex.gxt.admin.client.event.restApiLookup.DeleteRestAPILookupGroupEvent;
import com.telrinex.gxt.admin.client.event.restApiLookup.EditRestAPILookupGroupEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.restApiLookup.RestAPILookupGridView;
import com.telrinex.gxt.admin.client.view.restApiLookup.mapping.RestAPILookupMappingLayout;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.EventUtil;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupGroupDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter to support the respective operations on grid of the view.
 */
public class RestAPILookupGridPresenter extends BatchClassInlinePresenter<RestAPILookupGridView> {

	/** The Constant eventBinder. */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Weight given to every group built by createNewRestAPILookupGroupDTO.
	 */
	private static final float DEFAULT_GROUP_WEIGHT = 0.50F;

	/**
	 * Dialog view for rest api lookup mapping.
	 */
	private DialogWindow restAPILookupMappingView;

	/**
	 * Constructor for the presenter.
	 * @param controller BatchClassManagementController.
	 * @param view object.
	 */
	public RestAPILookupGridPresenter(final BatchClassManagementController controller, final RestAPILookupGridView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// The grid is loaded only when a batch class is selected; otherwise bind leaves the view
		// untouched.
		if (null != controller.getSelectedBatchClass()) {
			view.loadGrid();
		}
	}

	@Override
	/**
	 * Binds the presenter's event handlers to the controller's event bus.
	 */
	public void injectEvents(final EventBus eventBus) {
		// Binds the handlers to the controller's bus, not to the eventBus argument, because the
		// menu presenter fires add, edit and delete on the controller's bus.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * @return List<RestAPILookupGroupDTO> : Get the list rest api groups.
	 */
	public List<RestAPILookupGroupDTO> getRestAPILookupDTOList() {
		// Stays null when no document type is selected, so callers must handle a null list.
		List<RestAPILookupGroupDTO> groupDTOs = null;
		DocumentTypeDTO documentType = controller.getSelectedDocumentType();
		if (null != documentType) {
			// A document type with no group list gets an empty one first, so a selected document
			// type never yields a null list here.
			if (null == documentType.getRestAPILookupGroupDTOs()) {
				documentType.setRestAPILookupGroupDTOs(new ArrayList<RestAPILookupGroupDTO>());
			}
			groupDTOs = documentType.getRestAPILookupGroupDTOs(false);
		}
		return groupDTOs;
	}

	/**
	 * @return boolean whether grid is valid.
	 */
	public boolean isValid() {
		return view.isGridValidated();
	}

	/**
	 * Setting the batch class dirty flag if changes occur on this display page.
	 */
	public void setBatchClassDirtyOnChange() {
		controller.setBatchClassDirtyFlag(true);
	}

	/**
	 * Create new rest api lookup group dto.
	 */
	public RestAPILookupGroupDTO createNewRestAPILookupGroupDTO() {
		// The new group gets a random identifier, an empty name and authentication type, and is
		// flagged new, not deleted, not selected and enabled, with weight 0.50.
		RestAPILookupGroupDTO groupDTO = new RestAPILookupGroupDTO();

		groupDTO.setIdentifier(RandomIdGenerator.getIdentifier());
		groupDTO.setAuthenticationType("");
		groupDTO.setGroupName("");
		groupDTO.setNew(true);
		groupDTO.setDeleted(false);
		groupDTO.setSelected(false);
		groupDTO.setWeight(DEFAULT_GROUP_WEIGHT);
		groupDTO.setEnabled(Boolean.TRUE);
		return groupDTO;
	}

	/**
	 * Event handler to handle add rest api look up group to grid.
	 * @param event {@link AddRestAPILookupGroupEvent}.
	 */
	@EventHandler
	public void handleAddRestAPILookupGroup(final AddRestAPILookupGroupEvent event) {
		// The dialog opens only if the grid validates. A failed validation, and also a null event,
		// shows the duplicate-group-name error instead.
		if (null != event && isValid()) {
			boolean forEdit = false;
			RestAPILookupGroupDTO groupDTO = createNewRestAPILookupGroupDTO();
			// The new group must be stored as the selected group before opening, because
			// openAddRestAPILookupGroupView reads it from the controller.
			controller.setSelectedRestAPILookupGroupDTO(groupDTO);
			openAddRestAPILookupGroupView(forEdit);
		} else {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
					LocaleDictionary.getMessageValue("rest_api_duplicate_group_name_exist_validate"), DialogIcon.ERROR);
		}
	}

	/**
	 * Open add rest api look up group form.
	 */
	public void openAddRestAPILookupGroupView(final boolean edit) {
		// Precondition: the controller's selected group must already be set, as both add and edit
		// do before calling this. A second DTO is built from it through its copy constructor and
		// stored as the controller's cloned group.
		RestAPILookupGroupDTO selectedGroup = controller.getSelectedRestAPILookupGroupDTO();
		RestAPILookupGroupDTO clonedGroup = new RestAPILookupGroupDTO(selectedGroup);
		controller.setClonedRestAPILookupGroupDTO(clonedGroup);
		RestAPILookupMappingLayout mappingLayout = controller.getRestAPILookupMappingLayout();
		// Both mapping presenters are bound before the edit flag is set on the menu presenter.
		mappingLayout.getRestAPILookupMappingMenuView().getPresenter().bind();
		mappingLayout.getRestAPILookupMappingGridView().getPresenter().bind();
		mappingLayout.getRestAPILookupMappingMenuView().getPresenter().setEdit(edit);
		// Each call creates a new dialog and replaces the field, so the close and resize handlers
		// act on the most recently opened one.
		restAPILookupMappingView = new DialogWindow();
		restAPILookupMappingView.add(mappingLayout);
		// With Esc, the close button and the header all off, the dialog is dismissed through the
		// close-event handler below, which calls hide.
		restAPILookupMappingView.setOnEsc(false);
		restAPILookupMappingView.setClosable(false);
		restAPILookupMappingView.setDraggable(false);
		restAPILookupMappingView.setHeaderVisible(false);
		restAPILookupMappingView.setModal(false);
		restAPILookupMappingView.setPredefinedButtons();
		// Height, width and position come from the controller's panel measurements, so the dialog
		// covers the option, list and bottom panels.
		restAPILookupMappingView.setHeight(getOffsetHeight());
		restAPILookupMappingView.setWidth(getOffsetWidth());
		restAPILookupMappingView.setPosition(getAbsoluteLeft(), getAbsoluteTop());
		restAPILookupMappingView.setPreferCookieDimension(false);
		// Gives the controller's border layout the same height and width as the dialog.
		controller.setBorderLayoutContainer(getOffsetHeight(), getOffsetWidth());
		restAPILookupMappingView.setResizable(false);
		restAPILookupMappingView.show();
		// The navigation tree stays masked while the dialog is open and is unmasked in
		// handleRestAPILookupGroupCloseEvent.
		controller.getNavigationView().maskBCMTree(true);
	}

	/**
	 * Event handler to close rest api group view.
	 * @param event CloseRestAPILookupGroupViewEvent
	 */
	@EventHandler
	public void handleRestAPILookupGroupCloseEvent(final CloseRestAPILookupGroupViewEvent event) {
		// Expects the dialog to have been opened, since restAPILookupMappingView is assigned only
		// in openAddRestAPILookupGroupView. Clearing the selected group lets the next edit fall
		// back to the grid's own selection.
		if (null != event) {
			view.reloadGrid();
			restAPILookupMappingView.hide();
			controller.getNavigationView().maskBCMTree(false);
			controller.setSelectedRestAPILookupGroupDTO(null);
		}
	}

	@EventHandler
	public void handleDeleteRestAPILookupGroup(final DeleteRestAPILookupGroupEvent event) {
		// The selection is read before the confirmation dialog. The OK listener deletes this
		// captured list, even if the grid selection changes while the dialog is open.
		final List<RestAPILookupGroupDTO> selectedModels = view.getSelectedModels();

		// A null event or an empty selection shows the none-selected error, and no dialog asks for
		// confirmation.
		if (event != null && !CollectionUtil.isEmpty(selectedModels)) {
			final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(LocaleDictionary
					.getConstantValue("confirmation"), LocaleDictionary
					.getMessageValue("delete_rest_api_lookup_group_msg"), false, DialogIcon.QUESTION_MARK);

			confirmationDialog.setDialogListener(new DialogAdapter() {

				@Override
				public void onCancelClick() {
					confirmationDialog.hide();
				}

				@Override
				public void onOkClick() {
					confirmationDialog.hide();
					deleteModels(selectedModels);
				}
			});

		} else {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("none_selected_warning"), DialogIcon.ERROR);
		}
	}

	/**
	 * Groups are flagged deleted, not discarded. They are then removed from the grid, the changes
	 * are committed and the grid is reloaded, and the batch class dirty flag records the change.
	 */
	private void deleteModels(final List<RestAPILookupGroupDTO> groups) {
		for (RestAPILookupGroupDTO group : groups) {
			group.setDeleted(true);
		}
		view.getGrid().removeItemsFromGrid(groups);
		view.commitChanges();
		view.reloadGrid();
		setBatchClassDirtyOnChange();
	}

	@EventHandler
	public void handleEditRestAPILookupGroup(final EditRestAPILookupGroupEvent event) {
		// Does nothing when the view is not attached.
		if (event != null && view.isAttached()) {
			if (isValid()) {
				// Pending grid edits are committed before the selection and record count are read.
				view.commitChanges();
				List<RestAPILookupGroupDTO> selectedModels = view.getSelectedModels();
				int totalCount = view.getGrid().getPaginationLoader().getTotalCount();
				// With nothing selected, the edit opens only if the grid has records and the
				// controller still holds a selected group, set for example by
				// setSelectedRestAPIGroupDTO. Example: 5 records and a held group open the form; 0
				// records show the view or edit warning, depending on view.isGlobal.
				if (CollectionUtil.isEmpty(selectedModels)) {
					if (totalCount == 0) {
						if (view.isGlobal()) {
							showMessage("no_record_to_view_rest_group_dto", null);
						} else {
							showMessage("no_record_to_edit_rest_group_dto", null);
						}
					} else if (null != controller.getSelectedRestAPILookupGroupDTO()) {
						boolean editForm = true;
						openAddRestAPILookupGroupView(editForm);
					} else {
						if (view.isGlobal()) {
							showMessage("no_record_to_view_rest_group_dto", null);
						} else {
							showMessage("no_record_to_edit_rest_group_dto", null);
						}
					}
				} else if (selectedModels.size() > 1) {
					if(view.isGlobal()){
						showMessage("select_one_row_only_msg", "view_rest_api_lookup");
					}else{
						showMessage("select_one_row_only_msg", "edit_rest_api_lookup");
					}

				} else {
					// Exactly one row is selected, so it becomes the controller's selected group
					// before the form opens.
					boolean editForm = true;
					controller.setSelectedRestAPILookupGroupDTO(selectedModels.get(0));
					openAddRestAPILookupGroupView(editForm);
				}
			} else {
				// An invalid grid blocks editing with the duplicate-group-name error.
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("rest_api_duplicate_group_name_exist_validate"),
						DialogIcon.ERROR);
			}

		}
	}

	/**
	 * A null or empty secondKey shows only the first message. Otherwise the two looked-up messages
	 * are joined, for example select_one_row_only_msg followed by edit_rest_api_lookup.
	 */
	private void showMessage(final String key, final String secondKey) {
		String message = LocaleDictionary.getMessageValue(key);
		if (!StringUtil.isNullOrEmpty(secondKey)) {
			message = StringUtil.concatenate(message, LocaleDictionary.getMessageValue(secondKey));
		}
		DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message,
				DialogIcon.WARNING);
	}

	/**
	 * The dialog height spans all three panels. Example: option 40, bottom 30 and list 500 give
	 * 570.
	 */
	private int getOffsetHeight() {
		int optionPanelHeight = controller.getOptionPanelAbsoluteHeight();
		int listPanelHeight = controller.getListPanelOffsetHeight();
		int bottomPanelHeight = controller.getBottomPanelAbsoluteHeight();
		return optionPanelHeight + bottomPanelHeight + listPanelHeight;
	}

	/**
	 * Width is the list panel's width.
	 */
	private int getOffsetWidth() {
		return controller.getListPanelAbsoluteWidth();
	}

	/**
	 * Left edge is the list panel's left edge.
	 */
	private int getAbsoluteLeft() {
		return controller.getListPanelAbsoluteLeft();
	}

	/**
	 * Top edge is the option panel's top, so the dialog starts above the list panel.
	 */
	private int getAbsoluteTop() {
		return controller.getOptionPanelAbsoluteTop();
	}

	/**
	 * Only a non-null selected model replaces the controller's selected group. A null model leaves
	 * the previous group in place, and the edit handler can still use that group when no rows are
	 * selected.
	 */
	public void setSelectedRestAPIGroupDTO(final CellSelectionChangedEvent<RestAPILookupGroupDTO> event) {
		if (null != event) {
			RestAPILookupGroupDTO selectedGroup = EventUtil.getSelectedModel(event);
			if(selectedGroup != null) {
				controller.setSelectedRestAPILookupGroupDTO(selectedGroup);
			}
		}
	}

	@EventHandler
	public void beforeDialogWindowResize(final DialogWindowResizeEvent event) {
		// Runs only while the dialog exists and is visible. It is made resizable just long enough
		// to apply the new size and position, the mapping layout is re-fitted, and resizing is
		// locked again.
		if (null != restAPILookupMappingView && restAPILookupMappingView.isVisible()) {
			restAPILookupMappingView.setResizable(true);
			restAPILookupMappingView.setHeight(getOffsetHeight());
			restAPILookupMappingView.setWidth(getOffsetWidth());
			restAPILookupMappingView.setPosition(getAbsoluteLeft(), getAbsoluteTop());
			controller.getRestAPILookupMappingLayout().resize();
			restAPILookupMappingView.setResizable(false);
		}
	}

	public boolean isGlobal() {
		// True only when the parent presenter reports a global document type and the batch is not
		// global. Example: global document type in a non-global batch gives true && !false, which
		// is true.
		return controller.getRestApiLookupPresenter().isGlobal() && !controller.isBatchGlobal();
	}
	/**
	 *EventBinder interface for RestAPILookupGridPresenter.
	 *
	 */
	interface CustomEventBinder extends EventBinder<RestAPILookupGridPresenter> {
	}
}
