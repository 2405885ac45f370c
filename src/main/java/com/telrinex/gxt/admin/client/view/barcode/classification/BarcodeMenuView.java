package com.telrinex.gxt.admin.client.view.barcode.classification;

import com.telrinex.gxt.admin.client.presenter.barcode.classification.BarcodeMenuPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassManagementMenuBar;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.ToggleButton;
import com.google.gwt.user.client.ui.Widget;

/**
 * Menu of the advanced barcode plugin screen: the toggle buttons that test the barcode reading on the uploaded image
 * and show that image. While one of them is down, the other is disabled.
 */
public class BarcodeMenuView extends BatchClassInlineView<BarcodeMenuPresenter> {

	interface Binder extends UiBinder<Widget, BarcodeMenuView> {
	}

	/**
	 * The template binder. UiField fields must keep the names used in the template and cannot be
	 * private.
	 */
	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected HorizontalPanel barcodeMenuPanel;

	/**
	 * Down while the results of the barcode test are shown.
	 */
	@UiField
	protected ToggleButton testAdvBarcode;

	/**
	 * Down while the uploaded image is shown.
	 */
	@UiField
	protected ToggleButton previewImage;

	/**
	 * The shared items of the batch class management (open, apply, validate and deploy, close).
	 */
	@UiField
	protected BatchClassManagementMenuBar bcmMenuBar;

	public BarcodeMenuView() {
		// Binding fills the UiField fields, so it must run before any of them is used below.
		initWidget(BINDER.createAndBindUi(this));
		testAdvBarcode.getUpFace().setText(LocaleDictionary.getConstantValue("label_test_barcode_button"));
		testAdvBarcode.getDownFace().setText(LocaleDictionary.getConstantValue("label_close_button"));
		previewImage.getUpFace().setText(LocaleDictionary.getConstantValue("view_image"));
		previewImage.getDownFace().setText(LocaleDictionary.getConstantValue("label_close_button"));
		barcodeMenuPanel.addStyleName("advanceTableColumnMenuPanel");
		testAdvBarcode.setStylePrimaryName("testExtractionTogglerButton");
		previewImage.setStylePrimaryName("testExtractionTogglerButton");
		// Fixed ids name the two buttons in the page.
		WidgetUtil.setID(testAdvBarcode, "testAdvBarcodeButton");
		WidgetUtil.setID(previewImage, "previewBarcodeImageButton");
		addToggleButtonHandlers();
	}

	private void addToggleButtonHandlers() {
		testAdvBarcode.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				// A null value counts as up.
				final boolean down = Boolean.TRUE.equals(event.getValue());
				// While one button is down the other cannot be pressed, so the test and the
				// preview are not open together.
				previewImage.setEnabled(!down);
				presenter.testBarcode(down);
			}
		});
		previewImage.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				final boolean down = Boolean.TRUE.equals(event.getValue());
				testAdvBarcode.setEnabled(!down);
				presenter.priviewImage(down);
			}
		});
	}

	/**
	 * Puts the test button down or up without running its handler.
	 * 
	 * @param down boolean
	 */
	public void pushTestBarcodeButton(final boolean down) {
		// No ValueChangeEvent fires, so neither the other button's enabled state nor the presenter
		// changes. The caller keeps them in step.
		testAdvBarcode.setValue(down, false);
	}

	/**
	 * Puts the preview button down or up without running its handler.
	 * 
	 * @param down boolean
	 */
	public void pushPreviewImageButton(final boolean down) {
		previewImage.setValue(down, false);
	}

	/**
	 * @return the button that shows the uploaded image
	 */
	public ToggleButton getPreviewImage() {
		return previewImage;
	}

	/**
	 * @return the button that tests the barcode reading
	 */
	public ToggleButton getTestAdvBarcode() {
		return testAdvBarcode;
	}
}
