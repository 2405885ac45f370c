package com.telrinex.gxt.admin.client.view.fieldTypeBarcode;

import com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode.FieldBarcodeMenuPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassManagementMenuBar;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * View class for Field Type Barcode Menu view.
 */
public class FieldBarcodeMenuView extends BatchClassInlineView<FieldBarcodeMenuPresenter> {

	/**
	 * The {@link UiBinder} interface for the options for the field type.
	 */
	interface Binder extends UiBinder<Widget, FieldBarcodeMenuView> {
	}

	/**
	 * Binder instance.
	 */
	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * Horizontal panel for Field Type Barcode Menu.
	 */
	@UiField
	HorizontalPanel fieldBarcodeMenuPanel;

	/**
	 * Menu bar for Field Type Barcode Menu.
	 */
	@UiField
	BatchClassManagementMenuBar fieldBarcodeMenuBar;

	/**
	 * Menu item for deleting Field Type Barcode properties.
	 */
	CustomMenuItem delete;

	/**
	 * Menu item for advance add for Field Type Barcode properties.
	 */
	CustomMenuItem advAdd;

	/**
	 * Menu item for advance edit for Field Type Barcode properties.
	 */
	CustomMenuItem advEdit;

	/**
	 * Constructor for Field Type Barcode Menu View.
	 */
	public FieldBarcodeMenuView() {
		initWidget(BINDER.createAndBindUi(this));
		// Items must be created before they are added and before commands are attached to them, so
		// these three calls depend on this order.
		intializeMenuItems();
		addMenuItems();
		addMenuItemActionEvents();
	}

	/**
	 * This method intializes all the menu items.
	 */
	private void intializeMenuItems() {
		// Initializing the menu items
		delete = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				// The label is looked up on each render, so it follows the current locale
				// dictionary.
				return LocaleDictionary.getConstantValue("delete");
			}
		});
		advAdd = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("adv_add");
			}
		});
		advEdit = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("adv_edit");
			}
		});

	}

	/**
	 * This methods add all the menu items to Field Type Barcode Menu in order.
	 */
	private void addMenuItems() {
		// Order of menu items followed
		fieldBarcodeMenuBar.addItem(advAdd);
		fieldBarcodeMenuBar.addItem(advEdit);
		fieldBarcodeMenuBar.addItem(delete);
		// The bar's default open item is removed, so only add, edit and delete are shown.
		fieldBarcodeMenuBar.removeOpenMenuItem();
	}

	/**
	 * This methods adds the key events for each menu item.
	 */
	private void addMenuItemActionEvents() {
		// Adding action events to the menu item

		delete.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.deleteBarcodes();
			}
		});

		advAdd.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.advAdd();
			}
		});

		advEdit.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.advEdit();
			}
		});
	}

	@Override
	public void refresh() {
	}

	/**
	 * This method enables and disables the edit button.
	 * 
	 * @param enable
	 *            {@link Boolean}
	 */
	public void enableDisableEditButton(boolean enable) {
		advEdit.setEnabled(enable);
		// In a global batch class delete stays disabled whatever the selection, while edit still
		// follows it so rows can be opened for viewing.
		if (!presenter.isGlobal()) {
			delete.setEnabled(enable);
		}
	}

	@Override
	protected void onLoad() {
		// Add and delete are available only outside a global batch class; in a global one the edit
		// item is relabelled as view.
		this.showReferencedView(!presenter.isGlobal());
	}

	/**
	 * This method shows refrenced view.
	 * 
	 * @param visible
	 *            {@link Boolean}
	 */
	private void showReferencedView(boolean visible) {
		advAdd.setEnabled(visible);
		delete.setEnabled(visible);
		if (visible) {
			// The same item and command serve for both edit and view; only its label changes.
			advEdit.setText(LocaleDictionary.getConstantValue("edit"));
		} else {
			advEdit.setText(LocaleDictionary.getConstantValue("view_button"));
		}
	}
}
