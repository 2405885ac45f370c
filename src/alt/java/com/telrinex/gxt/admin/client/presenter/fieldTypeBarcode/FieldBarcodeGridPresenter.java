/*
 * Manages the barcode grid of the selected field type: it reloads the grid when a batch class is
 * selected and reacts to delete, validate and reload events posted on the controller's bus.
 * Deleting asks for confirmation, marks each matching barcode on the selected field type as
 * deleted, removes the rows, flags the batch class dirty and fires an event that enables or
 * disables the edit menu. Add and edit requests first check that the grid is valid, then open the
 * advanced view with a new barcode or a copy of the chosen one, and fire a bottom-panel event. The
 * controller holds the state they share: the selected field type, document type and barcode.
 */
package com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AdvancedBarcodeEvent;
import com.telrinex.gxt.admin.client.event.FieldBarcodeGridEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.fieldTypeBarcode.FieldBarcodeGridView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.BatchClassUtil;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.EventUtil;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.FieldTypeBarcodeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;

import java.util.Collection;
import java.util.List;

public class FieldBarcodeGridPresenter extends BatchClassInlinePresenter<FieldBarcodeGridView> {

	interface CustomEventBinder extends EventBinder<FieldBarcodeGridPresenter> {

	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Constructor to FieldBarcodeGridPresenter.
	 * @param batchClassManagementController {@link BatchClassManagementController},
	 * @param view {@link FieldBarcodeGridView}
	 */
	public FieldBarcodeGridPresenter(final BatchClassManagementController batchClassManagementController,
			final FieldBarcodeGridView view) {
		super(batchClassManagementController, view);
	}

	/**
	 * Override bind() of BatchClassInlinePresenter.
	 */
	@Override
	public void bind() {
		// The grid is cleared and reloaded only when a batch class is selected; otherwise the view
		// is left as it was.
		if (null != controller.getSelectedBatchClass()) {
			view.clearSelectionModel();
			view.reloadGrid();
		}
	}

	/**
	 * Binds the presenter's event handlers to the controller's event bus.
	 */
	public void injectEvents(final EventBus eventBus) {
		// Handlers are bound to the bus the controller returns, not to the eventBus argument.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * Returns collection of FieldTypeBarcodeDTO from selected fieldTypeDTO.
	 * @return {@link Collection<FieldTypeBarcodeDTO>}
	 */
	public Collection<FieldTypeBarcodeDTO> getBarcodesFromSelectedDTO() {
		final FieldTypeDTO fieldTypeDTO = controller.getSelectedFieldType();
		// Stays null when no field type is selected, so callers get null rather than an empty
		// collection.
		Collection<FieldTypeBarcodeDTO> barcodeDTOs = null;
		if (fieldTypeDTO != null) {
			barcodeDTOs = fieldTypeDTO.getFieldTypeBarcodeList();
		}
		return barcodeDTOs;
	}

	/**
	 * Method to handle deletion of advanced barcode configuration.
	 */
	@EventHandler
	public void handleKVDeletion(final FieldBarcodeGridEvent.DeleteEvent deleteEvent) {
		if (null != deleteEvent) {
			// This list is the one passed to deleteBarcodes when OK is clicked.
			final List<FieldTypeBarcodeDTO> selectedBarcodes = view.getSelectedBarcodes();
			if (!CollectionUtil.isEmpty(selectedBarcodes)) {
				// Create a confirmation dialog.
				final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(LocaleDictionary
						.getConstantValue("confirmation"), LocaleDictionary.getMessageValue("delete_barcode_msg"), false,
						DialogIcon.QUESTION_MARK);
				confirmationDialog.setDialogListener(new DialogAdapter() {

					/**
					 * This method is for handling the click event of the OK button of a DialogBox whenever a confirmation dialog box is opened.
					 */
					@Override
					public void onOkClick() {
						confirmationDialog.hide();
						// The dialog is hidden before the barcodes are removed.
						deleteBarcodes(selectedBarcodes);
					}

					/**
					 * This method is for handling the click event of the Cancel button of a DialogBox whenever a confirmation dialog box is opened.
					 */
					public void onCancelClick() {
						confirmationDialog.hide();
					}

				});
			} else {

				// A null or empty selection only shows an info dialog and deletes nothing.
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
						.getMessageValue("no_row_selected"), DialogIcon.INFO);
			}
		}
	}

	/**
	 * Method to delete barcode from grid.
	 * @param barcodes {@link List<FieldTypeBarcodeDTO>}
	 */
	private void deleteBarcodes(final List<FieldTypeBarcodeDTO> barcodes) {
		final FieldTypeDTO selectedFieldType = controller.getSelectedFieldType();
		for (FieldTypeBarcodeDTO barcode : barcodes) {
			if (null != barcode) {
				// The lookup by identifier sets the flag on the field type's own DTO, not only on
				// the grid row; a barcode with no match is just removed from the grid. A selected
				// field type is assumed whenever the list holds a non-null barcode.
				FieldTypeBarcodeDTO existingBarcode = selectedFieldType.getFieldBarcodeDTOByIdentifier(barcode.getIdentifier());
				if (null != existingBarcode) {
					existingBarcode.setDeleted(true);
				}
			}
		}
		setBatchClassDirtyOnChange(true);
		view.getBarcodeGrid().removeItemsFromGrid(barcodes);
		view.getBarcodeGrid().getStore().commitChanges();
		view.reloadGrid();
		// The menu state follows the rows that remain. For example, deleting the only row leaves
		// an empty store, so EnableMenuEvent(false) is fired.
		enableDisableEditButton(view.getBarcodeGrid().getStore().getAll());
	}

	public void setBatchClassDirtyOnChange(boolean dirty) {
		controller.setBatchClassDirtyFlag(dirty);
	}

	public boolean isValid() {
		// A null or empty store counts as valid; only a grid with rows is checked by the view.
		if (view.getGrid().getStore() != null && view.getGrid().getStore().size() != 0) {
			return view.isGridValidated();
		} else {
			return true;
		}
	}

	@EventHandler
	public void validateGridForAdv(final FieldBarcodeGridEvent.ValidateEvent validateEvent) {
		// The document type is taken from the selected field type before validation, so a field
		// type must be selected.
		controller.setSelectedDocumentType(controller.getSelectedFieldType().getDocTypeDTO());
		if (isValid()) {
			boolean expand = true;
			// The add path builds a fresh barcode, makes it the controller's selection and opens
			// the view in non-edit mode.
			if (!validateEvent.isEdit()) {
				FieldTypeBarcodeDTO newBarcode = createFieldTypeBarcodeDTOObject();
				controller.setSelectedFieldTypeBarcodeDTO(newBarcode);
				openAdvView(newBarcode, false);

			} else {
				expand = false;
				// Pending grid edits are committed before the selection and total count are read.
				view.getBarcodeGrid().getStore().commitChanges();
				List<FieldTypeBarcodeDTO> selectedBarcodes = view.getSelectedBarcodes();
				int totalCount = view.getBarcodeGrid().getPaginationLoader().getTotalCount();
				// Cases: no selection and a total of 0 gives a warning. No selection but a barcode
				// kept from an earlier cell selection opens a copy of that barcode. Two or more
				// rows give a warning. Exactly one row opens a copy and makes the original the
				// controller's selection.
				if (CollectionUtil.isEmpty(selectedBarcodes)) {
					if (totalCount == 0) {
						showMessage("no_record_to_edit");
					} else if (null != controller.getSelectedFieldTypeBarcodeDTO()) {
						FieldTypeBarcodeDTO copy = new FieldTypeBarcodeDTO();
						// The advanced view gets a copy, while the controller keeps the original
						// DTO.
						BatchClassUtil.createCopyFieldTypeBarcodeDTO(controller.getSelectedFieldTypeBarcodeDTO(), copy);
						openAdvView(copy, validateEvent.isEdit());
					} else {
						showMessage("no_record_to_edit");
					}
				} else if (selectedBarcodes.size() > 1) {
					showMessage("select_one_row_only_msg");
				} else {
					FieldTypeBarcodeDTO copy = new FieldTypeBarcodeDTO();
					BatchClassUtil.createCopyFieldTypeBarcodeDTO(selectedBarcodes.get(0), copy);
					controller.setSelectedFieldTypeBarcodeDTO(selectedBarcodes.get(0));
					openAdvView(copy, validateEvent.isEdit());
				}
			}
			// Fired for every valid request, including edit requests that only showed a warning;
			// expand is true only on the add path.
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.BottomPanelEvent(expand));

		} else {
			showMessage("kv_invalid");
		}
	}

	private void showMessage(final String messageKey) {
		String errormessage;
		// Both branches read the same key. For any key other than kv_invalid, the
		// edit_barcode_config message is appended, e.g. select_one_row_only_msg followed by that
		// text.
		if (messageKey.equals("kv_invalid")) {
			errormessage = LocaleDictionary.getMessageValue(messageKey);
		} else {
			errormessage = LocaleDictionary.getMessageValue(messageKey);
			errormessage = StringUtil.concatenate(errormessage, LocaleDictionary.getMessageValue("edit_barcode_config"));
		}
		DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), errormessage,
				DialogIcon.WARNING);
	}

	private void openAdvView(final FieldTypeBarcodeDTO barcode, final boolean edit) {
		// The first argument asks for the panel to be shown; the edit flag is set separately
		// before firing.
		AdvancedBarcodeEvent.AdvancedBarcodeShowEvent showEvent = new AdvancedBarcodeEvent.AdvancedBarcodeShowEvent(true, barcode);
		showEvent.setEdit(edit);
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(showEvent);
	}

	/**
	 * Creates the FieldTypeBarcodeDTO object
	 */
	public FieldTypeBarcodeDTO createFieldTypeBarcodeDTOObject() {
		// create new FieldTypeBarcodeDTO
		final FieldTypeBarcodeDTO barcode = new FieldTypeBarcodeDTO();
		barcode.setNew(true);
		barcode.setFieldType(controller.getSelectedFieldType());
		// A new random identifier lets deleteBarcodes find this barcode again by identifier.
		barcode.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
		barcode.setEnabled(true);
		return barcode;
	}

	@EventHandler
	public void reloadBarcodeGrid(final FieldBarcodeGridEvent.ReloadGridEvent reloadEvent) {
		view.reloadGrid();
	}

	public void enableDisableEditButton(final List<FieldTypeBarcodeDTO> barcodes) {
		// A null or empty list disables the edit menu; any row enables it.
		if (barcodes == null || barcodes.size() == 0) {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FieldBarcodeGridEvent.EnableMenuEvent(false));
		} else {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FieldBarcodeGridEvent.EnableMenuEvent(true));
		}
	}

	/**
	 * To handle event of selection change of a type field barcode .
	 * @param event {@link CellSelectionChangedEvent}
	 */
	public void selectFieldTypeBarcode(CellSelectionChangedEvent<FieldTypeBarcodeDTO> event) {
		if (null != event) {
			FieldTypeBarcodeDTO selectedBarcode = EventUtil.getSelectedModel(event);
			// Keeps the clicked barcode on the controller, so a later edit with no grid selection
			// can fall back to it.
			controller.setSelectedFieldTypeBarcodeDTO(selectedBarcode);
		}
	}

	/**
	 * Sets the dirty flag of batchClass which has been changed.
	 */
	public void setBatchClassDirtyOnChange() {
		controller.setBatchClassDirtyFlag(true);
	}

	public boolean isGlobal() {
		// True only when the selected field type's document type is global and the batch class
		// itself is not global.
		return controller.getFieldBarcodePresenter().isGlobal() && !controller.isBatchGlobal();
	}

}
