/*
 * Presenter for the barcode grid of the selected field type. It handles delete, validate and
 * reload events from the controller's event bus and applies them to the field type's barcode list
 * and to the grid. Deletion only sets a deleted flag on matching barcodes, marks the batch class
 * dirty, reloads the grid and then fires an EnableMenuEvent that says whether rows remain. Add and
 * edit both go through validateGridForAdv, which checks the grid, fires a show event carrying a
 * new barcode or a copy, and then fires a BottomPanelEvent. The selected field type, document type
 * and barcode are kept on the controller.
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

	interface CustomEventBinder extends EventBinder<FieldBarcodeGridPresenter> {}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public FieldBarcodeGridPresenter(final BatchClassManagementController controller, final FieldBarcodeGridView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// The grid is only refreshed when a batch class is selected, and the selection is cleared
		// first so no row from the earlier data stays selected.
		if (null != controller.getSelectedBatchClass()) {
			view.clearSelectionModel();
			view.reloadGrid();
		}
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// Handlers are bound to the controller's event bus; the eventBus argument is not used.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * Returns null when no field type is selected, not an empty collection. Barcodes marked deleted are left out.
	 */
	public Collection<FieldTypeBarcodeDTO> getBarcodesFromSelectedDTO() {
		// Example: a field type with barcodes A, B(deleted) and a null entry returns [A]; one with
		// a null barcode list returns an empty list.
		final FieldTypeDTO fieldType = controller.getSelectedFieldType();
		Collection<FieldTypeBarcodeDTO> barcodes = null;
		if (fieldType != null) {
			barcodes = new java.util.ArrayList<FieldTypeBarcodeDTO>();
			if (null != fieldType.getFieldTypeBarcodeList()) {
				for (final FieldTypeBarcodeDTO barcode : fieldType.getFieldTypeBarcodeList()) {
					if (null != barcode && !barcode.isDeleted()) {
						barcodes.add(barcode);
					}
				}
			}
		}
		return barcodes;
	}

	@EventHandler
	public void handleKVDeletion(final FieldBarcodeGridEvent.DeleteEvent event) {
		if (null != event) {
			// The selection is captured here, so OK in the dialog deletes this list even if the
			// grid selection changes while the dialog is open.
			final List<FieldTypeBarcodeDTO> selectedBarcodes = view.getSelectedBarcodes();
			if (!CollectionUtil.isEmpty(selectedBarcodes)) {
				final ConfirmationDialog dialog = DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("confirmation"),
						LocaleDictionary.getMessageValue("delete_barcode_msg"), false, DialogIcon.QUESTION_MARK);
				dialog.setDialogListener(new DialogAdapter() {

					@Override
					public void onOkClick() {
						dialog.hide();
						deleteBarcodes(selectedBarcodes);
					}

					@Override
					public void onCancelClick() {
						dialog.hide();
					}
				});
			} else {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
						LocaleDictionary.getMessageValue("no_row_selected"), DialogIcon.INFO);
			}
		}
	}

	/**
	 * A selected field type is needed: with none, the lookup below throws a NullPointerException
	 * on the first non-null barcode.
	 */
	private void deleteBarcodes(final List<FieldTypeBarcodeDTO> barcodes) {
		final FieldTypeDTO fieldType = controller.getSelectedFieldType();
		for (final FieldTypeBarcodeDTO barcode : barcodes) {
			if (null != barcode) {
				// The flag is set on the field type's own entry, found by identifier, not on the
				// grid row object.
				final FieldTypeBarcodeDTO matchingBarcode = fieldType.getFieldBarcodeDTOByIdentifier(barcode.getIdentifier());
				if (null != matchingBarcode) {
					matchingBarcode.setDeleted(true);
				}
			}
		}
		setBatchClassDirtyOnChange(true);
		// Rows are removed from the store and committed before the reload, and the store content
		// afterwards decides the edit button state.
		view.getBarcodeGrid().removeItemsFromGrid(barcodes);
		view.getBarcodeGrid().getStore().commitChanges();
		view.reloadGrid();
		enableDisableEditButton(view.getBarcodeGrid().getStore().getAll());
	}

	public void setBatchClassDirtyOnChange(final boolean dirty) {
		controller.setBatchClassDirtyFlag(dirty);
	}

	public boolean isValid() {
		boolean valid;
		// A missing or empty store counts as valid, so a field type with no barcodes never blocks
		// add or edit.
		if (view.getGrid().getStore() == null || view.getGrid().getStore().size() == 0) {
			valid = true;
		} else {
			valid = view.isGridValidated();
		}
		return valid;
	}

	@EventHandler
	public void validateGridForAdv(final FieldBarcodeGridEvent.ValidateEvent event) {
		// Requires a selected field type; its document type becomes the controller's selected
		// document type before validation.
		controller.setSelectedDocumentType(controller.getSelectedFieldType().getDocTypeDTO());
		if (isValid()) {
			boolean expand = true;
			// Add path: a new barcode becomes the selected barcode and the panel opens in add
			// mode, with expand left true.
			if (!event.isEdit()) {
				final FieldTypeBarcodeDTO newBarcode = createFieldTypeBarcodeDTOObject();
				controller.setSelectedFieldTypeBarcodeDTO(newBarcode);
				openAdvView(newBarcode, false);
			} else {
				// Edit path: pending grid edits are committed before the selection is read.
				// Example: no selected rows, a total count of 3 and a barcode held by the
				// controller opens a copy of that barcode; two selected rows show the one-row
				// warning.
				expand = false;
				view.getBarcodeGrid().getStore().commitChanges();
				final List<FieldTypeBarcodeDTO> selectedBarcodes = view.getSelectedBarcodes();
				final int totalCount = view.getBarcodeGrid().getPaginationLoader().getTotalCount();
				if (CollectionUtil.isEmpty(selectedBarcodes)) {
					if (totalCount == 0) {
						showMessage("no_record_to_edit");
					} else if (null != controller.getSelectedFieldTypeBarcodeDTO()) {
						// The panel gets a copy made by BatchClassUtil, not the controller's
						// barcode object.
						final FieldTypeBarcodeDTO copy = new FieldTypeBarcodeDTO();
						BatchClassUtil.createCopyFieldTypeBarcodeDTO(controller.getSelectedFieldTypeBarcodeDTO(), copy);
						openAdvView(copy, event.isEdit());
					} else {
						showMessage("no_record_to_edit");
					}
				} else {
					if (selectedBarcodes.size() > 1) {
						showMessage("select_one_row_only_msg");
					} else {
						final FieldTypeBarcodeDTO copy = new FieldTypeBarcodeDTO();
						BatchClassUtil.createCopyFieldTypeBarcodeDTO(selectedBarcodes.get(0), copy);
						// The controller keeps the original row while the panel receives the copy.
						controller.setSelectedFieldTypeBarcodeDTO(selectedBarcodes.get(0));
						openAdvView(copy, event.isEdit());
					}
				}
			}
			// Fired on both paths, including when an edit warning was shown, with false for every
			// edit.
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedBarcodeEvent.BottomPanelEvent(expand));
		} else {
			showMessage("kv_invalid");
		}
	}

	/**
	 * "kv_invalid" is shown alone; any other key gets the "edit_barcode_config" message appended,
	 * so "no_record_to_edit" shows its text followed by that one.
	 */
	private void showMessage(String key) {
		if (key.equals("kv_invalid")) {
			key = LocaleDictionary.getMessageValue(key);
		} else {
			key = LocaleDictionary.getMessageValue(key);
			key = StringUtil.concatenate(key, LocaleDictionary.getMessageValue("edit_barcode_config"));
		}
		DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), key, DialogIcon.WARNING);
	}

	private void openAdvView(final FieldTypeBarcodeDTO barcodeDTO, final boolean edit) {
		final AdvancedBarcodeEvent.AdvancedBarcodeShowEvent showEvent = new AdvancedBarcodeEvent.AdvancedBarcodeShowEvent(true, barcodeDTO);
		showEvent.setEdit(edit);
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(showEvent);
	}

	public FieldTypeBarcodeDTO createFieldTypeBarcodeDTOObject() {
		final FieldTypeBarcodeDTO barcode = new FieldTypeBarcodeDTO();
		barcode.setNew(true);
		barcode.setFieldType(controller.getSelectedFieldType());
		// The random identifier is what deleteBarcodes later uses to find this barcode in the
		// field type.
		barcode.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
		barcode.setEnabled(true);
		return barcode;
	}

	@EventHandler
	public void reloadBarcodeGrid(final FieldBarcodeGridEvent.ReloadGridEvent event) {
		view.reloadGrid();
	}

	public void enableDisableEditButton(final List<FieldTypeBarcodeDTO> barcodes) {
		// A null or empty list disables the edit menu item; one or more rows enable it.
		if (barcodes != null && barcodes.size() != 0) {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FieldBarcodeGridEvent.EnableMenuEvent(true));
		} else {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FieldBarcodeGridEvent.EnableMenuEvent(false));
		}
	}

	/**
	 * A null event leaves the controller's selected barcode unchanged.
	 */
	public void selectFieldTypeBarcode(final CellSelectionChangedEvent<FieldTypeBarcodeDTO> event) {
		if (null != event) {
			final FieldTypeBarcodeDTO selectedBarcode = EventUtil.getSelectedModel(event);
			controller.setSelectedFieldTypeBarcodeDTO(selectedBarcode);
		}
	}

	public void setBatchClassDirtyOnChange() {
		controller.setBatchClassDirtyFlag(true);
	}

	public boolean isGlobal() {
		// True only when the selected field type's document type is global and the batch class
		// itself is not global.
		return controller.getFieldBarcodePresenter().isGlobal() && !controller.isBatchGlobal();
	}
}
