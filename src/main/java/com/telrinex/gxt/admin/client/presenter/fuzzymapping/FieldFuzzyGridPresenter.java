/*
 * Drives the grid of a document type's field fuzzy groups and the window that edits one group's
 * database mapping. Add, edit, learn, delete and close requests arrive as events on the
 * controller's event bus. Add and edit first store the chosen row in the controller as the
 * selected field fuzzy DTO and keep a clone of its fuzzy group. They then open a non-modal
 * DialogWindow laid over the list, option and bottom panels. The window is kept in a field so the
 * close and resize handlers and selectFieldFuzzy can reach it later. Closing clears the selection
 * and unmasks the navigation tree.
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
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;

import java.util.Collection;
import java.util.List;

/**
 * @class FieldFuzzyGridPresenter
 * @extends BatchClassInlinePresenter<FieldFuzzyGridView>
 */
public class FieldFuzzyGridPresenter extends BatchClassInlinePresenter<FieldFuzzyGridView> {

	/**
	 * Set by openAddFuzzyGroupView and null until the first add or edit; each opening replaces it
	 * with a new window, so the close and resize handlers always act on the latest one.
	 */
	private DialogWindow addFuzzyGroupMappingView;

	/**
	 * Define the parameterized CustomEventBinder.
	 * 
	 * @interface CustomEventBinder<FieldFuzzyGridPresenter>
	 */
	interface CustomEventBinder extends EventBinder<FieldFuzzyGridPresenter> {
	}

	/**
	 * An event binder for binding custom events to the listener.
	 **/
	private static final CustomEventBinder EVENT_BINDER = GWT.create(CustomEventBinder.class);

	/**
	 * Instantiates a new field fuzzy grid presenter.
	 * 
	 * @param controller BatchClassManagementController.
	 * @param view FieldFuzzyGridView.
	 */
	public FieldFuzzyGridPresenter(final BatchClassManagementController controller, final FieldFuzzyGridView view) {
		super(controller, view);
	}
	
	@Override
	public void bind() {
		// The view is cleared and then reloaded; FieldFuzzyPresenter.bind calls this to show the
		// groups of the document type just selected.
		view.clear();
		view.reloadGrid();
	}
	
	@Override
	public void injectEvents(final EventBus eventBus) {
		// Handlers are bound to the controller's event bus, not to the eventBus argument, so
		// events must be fired on the controller's bus to reach this presenter.
		EVENT_BINDER.bindEventHandlers(this, controller.getEventBus());
	}
	
	/**
	 * Sets the batch class dirty on change.
	 * 
	 * @param traceLogFlag boolean
	 */
	public void setBatchClassDirtyOnChange(final boolean traceLogFlag) {
		// The argument is forwarded as the controller's batch class dirty flag; passing false
		// clears it.
		controller.setBatchClassDirtyFlag(traceLogFlag);
	}
	
	/**
	 * Returns null rather than an empty collection when no document type is selected, so callers
	 * must check for null.
	 */
	public Collection<FuzzyFieldGroupDetailsDTO> getFieldFuzzyDTOs() {
		final DocumentTypeDTO documentType = controller.getSelectedDocumentType();
		Collection<FuzzyFieldGroupDetailsDTO> fieldFuzzyDTOs = null;
		if (documentType != null) {
			fieldFuzzyDTOs = documentType.getFieldFuzzyList();
		}
		return fieldFuzzyDTOs;
	}
	
	public void selectFieldFuzzy(final CellSelectionChangedEvent<FuzzyFieldGroupDetailsDTO> event) {
		if (null != event) {
			final FuzzyFieldGroupDetailsDTO selectedFieldFuzzy = EventUtil.getSelectedModel(event);
			// While the mapping window is attached, grid clicks do not replace the DTO the window
			// is editing; the selection is written through only when no window exists yet or the
			// last one is detached.
			if (null == addFuzzyGroupMappingView || !addFuzzyGroupMappingView.isAttached()) {
				controller.setSelectedFieldFuzzyDTO(selectedFieldFuzzy);
			}
			
		}
	}
	
	public boolean isValid() {
		return view.isValid();
	}
	
	/**
	 * Handle edit field fuzzy event.
	 * 
	 * @param event EditFieldFuzzyEvent
	 */
	@EventHandler
	public void handleEditFieldFuzzyEvent(final EditFieldFuzzyEvent event) {
		if (null != event) {
			// Committing the store first writes pending cell edits into the models before one is
			// handed to the mapping window.
			view.getFieldFuzzyGrid().getStore().commitChanges();
			// Checked rows choose the path: exactly one opens it, two or more show a warning, and
			// none falls back to the grid's current row, or shows an info dialog if there is none.
			final int count = view.getSelectedModels().size();
			if (count > 0) {
				if (count == 1) {
					final List<FuzzyFieldGroupDetailsDTO> selectedModels = view.getSelectedModels();
					final FuzzyFieldGroupDetailsDTO fuzzyDTO = selectedModels.get(0);
					if (null != fuzzyDTO.getFuzzyGroupDTO()) {
						// The clone is stored as the old group, so the value from before editing
						// stays available next to the live group the window changes.
						fuzzyDTO.setOldFuzzyGrpDTO(fuzzyDTO.getFuzzyGroupDTO().clone());
					}
					controller.setSelectedFieldFuzzyDTO(fuzzyDTO);
					openAddFuzzyGroupView();
				} else {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), LocaleDictionary
							.getMessageValue("only_one_record_can_be_opened_at_time"), DialogIcon.WARNING);
				}
			} else {
				// With no checked rows, the row under the grid's current selection is edited
				// instead.
				final FuzzyFieldGroupDetailsDTO currentModel = view.getCurrentSelectedModel();
				if (null != currentModel) {
					if (null != currentModel.getFuzzyGroupDTO()) {
						currentModel.setOldFuzzyGrpDTO(currentModel.getFuzzyGroupDTO().clone());
					}
					controller.setSelectedFieldFuzzyDTO(currentModel);
					openAddFuzzyGroupView();
				} else if (count == 0) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
							.getMessageValue("no_row_selected"), DialogIcon.INFO);
				}
			}
		}
	}
	
	/**
	 * Handle add new fuzzy field event.
	 * 
	 * @param event AddFieldFuzzyEvent
	 */
	@EventHandler
	public void handleAddNewFuzzyFieldEvent(final AddFieldFuzzyEvent event) {
		// Adding proceeds only when the view is valid; otherwise the event is dropped without a
		// message.
		if (null != event && view.isValid()) {
			final FuzzyFieldGroupDetailsDTO newDTO = createFuzzyGroupDTO();
			// The new DTO becomes the controller's selection before the window opens, and it is
			// that same selected object that is added to the grid afterwards.
			controller.setSelectedFieldFuzzyDTO(newDTO);
			final FuzzyGroupDTO fuzzyGroupDTO = newDTO.getFuzzyGroupDTO();
			newDTO.setEnabled(true);
			// The group gets its own random mapping id, a back-reference to its details DTO, and
			// the default weight as its confidence multiplying factor.
			fuzzyGroupDTO.setFuzzyKeyMappingId(RandomIdGenerator.getIdentifier());
			fuzzyGroupDTO.setFuzzyGroupDetailsDTO(newDTO);
			fuzzyGroupDTO.setConfidenceMultiplyingFactor(BatchClassConstants.DEFAULT_WEIGHT);
			if (null != newDTO.getFuzzyGroupDTO()) {
				newDTO.setOldFuzzyGrpDTO(newDTO.getFuzzyGroupDTO().clone());
			}
			openAddFuzzyGroupView();
			// The row is added after the window is shown, using the object the controller holds as
			// selected, which is newDTO.
			view.getGrid().addNewItemInGrid(controller.getSelectedFieldFuzzyDTO());
		}
	}
	
	/**
	 * Handle fuzzy group learn event.
	 * 
	 * @param event LearnGroupFuzzyDBEvent
	 */
	@EventHandler
	public void handleFuzzyGroupLearnEvent(final LearnGroupFuzzyDBEvent event) {
		// Only checked rows are learned; unlike edit, there is no fallback to the current row.
		final List<FuzzyFieldGroupDetailsDTO> selectedModels = view.getSelectedModels();
		if (CollectionUtil.isEmpty(selectedModels)) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("Error"), LocaleDictionary.getMessageValue("no_row_selected"),
					DialogIcon.ERROR);
		} else {
			for (FuzzyFieldGroupDetailsDTO detailsDTO : selectedModels) {
				// Each selected group gets its own learnDatabaseForGroup call, keyed by the batch
				// class identifier, the selected document type's name and the group name. The
				// screen is masked before every call, and each callback unmasks it, on success or
				// failure.
				ScreenMaskUtility.maskScreen();
				rpcService.learnDatabaseForGroup(controller.getSelectedBatchClass().getIdentifier(), controller.getSelectedDocumentType()
						.getName(), detailsDTO.getFuzzyGroupDTO().getGroupName(), new AsyncCallback<Void>() {

					@Override
					public void onSuccess(Void result) {
						ScreenMaskUtility.unmaskScreen();
						Message.display(LocaleDictionary.getConstantValue("success"), LocaleDictionary
								.getMessageValue("database_learned_successfully"));
					}

					public void onFailure(Throwable caught) {
						ScreenMaskUtility.unmaskScreen();
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
								.getMessageValue("unable_to_learn_database"), DialogIcon.ERROR);
					}
				});
			}
		}
	}
	
	/**
	 * Handle delete fuzzy field event.
	 * 
	 * @param event DeleteFieldFuzzyEvent
	 */
	@EventHandler
	public void handleDeleteFuzzyFieldEvent(final DeleteFieldFuzzyEvent event) {
		if (null != event) {
			// The selection is captured before the confirmation prompt appears, so the OK handler
			// deletes exactly these rows even if the grid selection changes meanwhile.
			final List<FuzzyFieldGroupDetailsDTO> selectedGroups = view.getSelectedModels();
			if (!CollectionUtil.isEmpty(selectedGroups)) {
				final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(LocaleDictionary
						.getConstantValue("confirmation"), LocaleDictionary.getMessageValue("are_you_sure_to_delete_groups"), false,
						DialogIcon.QUESTION_MARK);
				confirmationDialog.setDialogListener(new DialogAdapter() {

					@Override
					public void onOkClick() {
						confirmationDialog.hide();
						// The dialog is hidden first, then the captured rows are marked deleted
						// and a success message is shown; close and cancel only hide it.
						deletedSelectedGroups(selectedGroups);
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
	
	/**
	 * Handle fuzzy group view event.
	 * 
	 * @param event AddFuzzyDBGroupMappingEvent
	 */
	@EventHandler
	public void handleFuzzyGroupViewShowEvent(final AddFuzzyDBGroupMappingEvent event) {

	}
	
	/**
	 * Open add fuzzy group view.
	 */
	public void openAddFuzzyGroupView() {
		// The shared layout comes from the controller, and its three child presenters are bound
		// before it is put into a fresh window; callers set the selected field fuzzy DTO before
		// calling this.
		final FuzzyDBGroupMappingLayout layout = controller.getFuzzyDbGrpMappingLayout();
		layout.getFuzzyGroupMenuView().getPresenter().bind();
		layout.getFuzzyGroupGridView().getPresenter().bind();
		layout.getFuzzyGroupAddPropView().getPresenter().bind();
		addFuzzyGroupMappingView = new DialogWindow();
		addFuzzyGroupMappingView.add(layout);
		// Esc, a close button, dragging and resizing are all turned off and there is no header,
		// leaving the close event handler as the way this presenter hides it.
		addFuzzyGroupMappingView.setOnEsc(false);
		addFuzzyGroupMappingView.setClosable(false);
		addFuzzyGroupMappingView.setDraggable(false);
		addFuzzyGroupMappingView.setHeaderVisible(false);
		addFuzzyGroupMappingView.setModal(false);
		addFuzzyGroupMappingView.setPredefinedButtons();
		// The window is sized and placed to cover the panels. With an option panel of 40, a list
		// panel of 400 and a bottom panel of 60, the height is 500 and the width is the list
		// panel's width. It sits at the list panel's left and the option panel's top.
		addFuzzyGroupMappingView.setHeight(getOffsetHeight());
		addFuzzyGroupMappingView.setWidth(getOffsetWidth());
		addFuzzyGroupMappingView.setPosition(getAbsoluteLeft(), getAbsoluteTop());
		addFuzzyGroupMappingView.setPreferCookieDimension(false);
		// The controller's border layout container receives the same height and width as the
		// window.
		controller.setBorderLayoutContainer(getOffsetHeight(), getOffsetWidth());
		addFuzzyGroupMappingView.setResizable(false);
		addFuzzyGroupMappingView.show();
		// The navigation view's tree stays masked while the window is open; the close handler
		// unmasks it.
		controller.getNavigationView().maskBCMTree(true);
	}
	
	/**
	 * Handler for {@link CloseFuzzyDBGroupViewEvent} fired by close button at
	 * Fuzzy Db group view.
	 * 
	 * @param event CloseFuzzyDBGroupViewEvent
	 */
	@EventHandler
	public void hanleFuzzyGroupMappingCloseEvent(final CloseFuzzyDBGroupViewEvent event) {
		if (null != event) {
			// The grid is reloaded and the selection is cleared, so later grid clicks set it
			// again. The window is then hidden and the tree unmasked.
			view.reloadGrid();
			controller.setSelectedFieldFuzzyDTO(null);
			addFuzzyGroupMappingView.hide();
			controller.getNavigationView().maskBCMTree(false);
		}
	}
	
	/**
	 * Gets the offset height.
	 * 
	 * @return the offsetHeight
	 */
	private int getOffsetHeight() {
		// Height is the sum of three panels. For example, option 50, list 450 and bottom 80 give
		// 580.
		final int optionPanelHeight = controller.getOptionPanelAbsoluteHeight();
		final int listPanelOffsetHeight = controller.getListPanelOffsetHeight();
		final int bottomPanelHeight = controller.getBottomPanelAbsoluteHeight();
		return optionPanelHeight + bottomPanelHeight + listPanelOffsetHeight;
	}
	
	/**
	 * Gets the offset width.
	 * 
	 * @return the offsetWidth
	 */
	private int getOffsetWidth() {
		return controller.getListPanelAbsoluteWidth();
	}
	
	/**
	 * Gets the absolute left.
	 * 
	 * @return the absoluteLeft
	 */
	private int getAbsoluteLeft() {
		return controller.getListPanelAbsoluteLeft();
	}
	
	/**
	 * Gets the absolute top.
	 * 
	 * @return the absoluteTop
	 */
	private int getAbsoluteTop() {
		return controller.getOptionPanelAbsoluteTop();
	}
	
	/**
	 * The DTO is marked new and enabled, given a random identifier as a string, and linked to the
	 * selected document type; it is not put into the document type's field fuzzy list here.
	 */
	private FuzzyFieldGroupDetailsDTO createFuzzyGroupDTO() {
		final FuzzyFieldGroupDetailsDTO detailsDTO = new FuzzyFieldGroupDetailsDTO();
		detailsDTO.setNew(true);
		detailsDTO.setEnabled(true);
		detailsDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
		detailsDTO.setDocumentTypeDTO(controller.getSelectedDocumentType());
		return detailsDTO;
	}
	
	/**
	 * Delete selected groups from grid and dto
	 * 
	 * @param selectedGroups List<FuzzyFieldGroupDetailsDTO>
	 */
	private void deletedSelectedGroups(final List<FuzzyFieldGroupDetailsDTO> selectedGroups) {
		// Each non-null row is looked up by identifier in the selected document type, and a match
		// is flagged deleted rather than removed from the list; rows without a match are skipped.
		if (null != selectedGroups && !selectedGroups.isEmpty()) {
			final DocumentTypeDTO documentType = controller.getSelectedDocumentType();
			for (FuzzyFieldGroupDetailsDTO detail : selectedGroups) {
				if (null != detail) {
					final FuzzyFieldGroupDetailsDTO found = documentType.getFieldFuzzyDetailByIdentifer(detail.getIdentifier());
					if (null != found) {
						found.setDeleted(true);
					}
				}
			}
			// The dirty flag is set once for the whole deletion, even if no row matched.
			// Afterwards the rows leave the grid, the store is committed and the grid is reloaded.
			controller.setBatchClassDirtyFlag(true);
			view.getFieldFuzzyGrid().removeItemsFromGrid(selectedGroups);
			view.getFieldFuzzyGrid().getStore().commitChanges();
			view.reloadGrid();
		}
	}
	
	/**
	 * Handles DialogWindowResizeEvent.
	 * 
	 * @param event DialogWindowResizeEvent
	 */
	@EventHandler
	public void beforeDialogWindowResize(final DialogWindowResizeEvent event) {
		// This acts only while a window exists and is visible. Resizable is switched on just for
		// the size and position update, then off again, so the user still cannot resize it.
		if (null != addFuzzyGroupMappingView && addFuzzyGroupMappingView.isVisible()) {
			addFuzzyGroupMappingView.setResizable(true);
			addFuzzyGroupMappingView.setHeight(getOffsetHeight());
			addFuzzyGroupMappingView.setWidth(getOffsetWidth());
			addFuzzyGroupMappingView.setPosition(getAbsoluteLeft(), getAbsoluteTop());
			controller.setBorderLayoutContainer(getOffsetHeight(), getOffsetWidth());
			addFuzzyGroupMappingView.setResizable(false);
		}
	}

	/**
	 * Checks if is global.
	 *
	 * @return true, if is global
	 */
	public boolean isGlobal() {
		// True only when the selected document type is global and the batch class is not; a global
		// document type inside a global batch class gives false.
		return controller.getFieldFuzzyPresenter().isGlobal() && !controller.isBatchGlobal();
	}
}
