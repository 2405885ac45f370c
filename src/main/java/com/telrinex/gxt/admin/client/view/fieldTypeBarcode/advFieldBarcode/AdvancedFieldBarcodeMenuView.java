/*
 * Drives the menu strip of the advanced barcode screen: five menu items for apply, cancel, regex
 * validation, test extraction and back, an image combo box, a page combo box and a read-only
 * barcode field. Each forwards user actions to the presenter. Choosing an image asks the presenter
 * to populate pages. Choosing a page passes the image name and page number to the presenter and
 * updates the page navigation buttons. Shared state lives in previousSelectedValue, in
 * valueChanged and in the "isValidateRegexDirty" style on the validate item, which blocks test
 * extraction until removeStyleName clears it.
 */
package com.telrinex.gxt.admin.client.view.fieldTypeBarcode.advFieldBarcode;

import com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode.advFieldBarcode.AdvancedFieldBarcodeMenuPresenter;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuBar;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.ui.widget.TextField;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.shared.ListStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AdvancedFieldBarcodeMenuView extends AdvBarcodeInlineView<AdvancedFieldBarcodeMenuPresenter> {

	interface Binder extends UiBinder<Widget, AdvancedFieldBarcodeMenuView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected HorizontalPanel advFBMenuPanel;

	@UiField
	protected CustomMenuBar advFieldBarcodeMenuBar;

	@UiField
	protected TextField barcodeTextField;

	@UiField
	protected ComboBox pageNumberComboBox;

	@UiField
	protected ComboBox imageComboBox;

	@UiField
	protected Label barcodeType;
	
	
	@UiField
	protected Label image;

	@UiField
	protected Label pageNo;


	protected CustomMenuItem cancelMenuItem;
	protected CustomMenuItem applyMenuItem;
	protected CustomMenuItem validateRegexMenuItem;
	protected CustomMenuItem testExtractionMenuItem;
	protected CustomMenuItem backMenuItem;
	private String imageUrl;
	private boolean isSinglePage;	
	/**
	 * Page number from the last page selection event, -1 until one happens;
	 * setSelectedpageComboBoxValue uses it to detect a reselection of the first entry.
	 */
	private int previousSelectedValue = -1;

	public AdvancedFieldBarcodeMenuView() {
		initWidget(binder.createAndBindUi(this));
		intializeMenuItems();
		addStyleNames();
		addMenuItemActionEvents();
		addComboBoxActionEvents();
	}

	private void addStyleNames() {
		// Both combo boxes accept only values from their stores, and the barcode field below is
		// disabled, so its value changes only through setBarcode.
		imageComboBox.setEditable(false);
		pageNumberComboBox.setEditable(false);
		pageNumberComboBox.addStyleName("advKvPageNumber");

		advFBMenuPanel.addStyleName("advKVMenuPanel");
		advFieldBarcodeMenuBar.addStyleName("advKVMenuBar");
		pageNumberComboBox.addStyleName("advbarcodePageNumber");
		image.addStyleName("advbarcodeLabel");
		pageNo.addStyleName("advbarcodeLabel");
		barcodeType.addStyleName("advbarcodeLabel");
	
		advFBMenuPanel.addStyleName("advbarcodeMenuPanel");
		advFieldBarcodeMenuBar.addStyleName("advbarcodeMenuBar");
		
		 WidgetUtil.setID(advFieldBarcodeMenuBar, "advKVExtractionMenuBar");	
		
		image.setText(LocaleDictionary.getConstantValue("image"));
		pageNo.setText(LocaleDictionary.getConstantValue("page_no"));
		barcodeType.setText(LocaleDictionary.getConstantValue("barcode_type"));
		barcodeTextField.setEnabled(false);
		
	}

	private void addComboBoxActionEvents() {
		imageComboBox.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {				
				presenter.populatePages(imageComboBox.getValue());
			}
		});

		pageNumberComboBox.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {				
				// The flags compare the page number with the store size, not the index: the first
				// is false when the number equals the size and the second is false on page 1, so
				// with 3 pages, page 3 gives (false, true) and page 1 gives (true, false).
				int pageNumber = StringUtil.getIntegerValue(pageNumberComboBox.getValue());
				presenter.setImageNameInDTO(imageComboBox.getValue(), pageNumber, true);
				previousSelectedValue = pageNumber;
				presenter.enabledisablePageButtons(pageNumber != pageNumberComboBox.getStore().size(), pageNumber != 1);	
			}
		});

		barcodeTextField.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {				
				presenter.updateBarcodeInDTO(barcodeTextField.getValue());
			}
		});
	}

	private void addMenuItemActionEvents() {
		applyMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				presenter.onApplyButtonClicked();
			}
		});

		cancelMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				onCancel();
				enableDisableTestButton(true);
			}
		});

		validateRegexMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				presenter.onValidateRegexButtonClick();
			}
		});

		testExtractionMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				// The "isValidateRegexDirty" style set through addStyleName() acts as a flag;
				// while it is present, extraction is refused with an error dialog.
				if (validateRegexMenuItem.getStyleName().contains("isValidateRegexDirty")) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
							.getMessageValue("validate_the_regex_pattern"), DialogIcon.ERROR);
				} else {
					presenter.testBarcodeExtraction();
				}
			}
		});

		backMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				presenter.clearAdvBarcode();
				enableDisableTestButton(true);
			}
		});
	}

	/**
	 * There are three outcomes. With apply disabled, the combo boxes are cleared and the screen is
	 * exited. With unsaved changes, a dialog offers Save, which applies, or Discard, which clears
	 * and exits. Otherwise the screen is exited without clearing the combo boxes.
	 */
	private void onCancel() {
		if (!applyMenuItem.isEnabled()) {
			clearComboBoxValues();
			presenter.exitAdvPPScreen();
		}
		else if(valueChanged){
			final ConfirmationDialog dialog = DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("confirmation"),
					LocaleDictionary.getMessageValue("cancel_kv_msg"), false, DialogIcon.QUESTION_MARK);
			dialog.setOkButtonText(LocaleDictionary.getConstantValue("save"));
			dialog.setCancelButtonText(LocaleDictionary.getConstantValue("discard_button"));
			dialog.setDialogListener(new DialogAdapter() {
				public void onOkClick() {
					dialog.hide();
					presenter.onApplyButtonClicked();
				}
				public void onCancelClick() {
					dialog.hide();
					clearComboBoxValues();
					presenter.exitAdvPPScreen();
				}
			});
		} else {
			presenter.exitAdvPPScreen();
		}
	}

	private void intializeMenuItems() {
		applyMenuItem = new CustomMenuItem(SafeHtmlUtils.fromSafeConstant(LocaleDictionary
				.getConstantValue("apply_barcode")));
		cancelMenuItem = new CustomMenuItem(SafeHtmlUtils.fromSafeConstant(LocaleDictionary.getConstantValue("cancel")));
		validateRegexMenuItem = new CustomMenuItem(SafeHtmlUtils.fromSafeConstant(LocaleDictionary
				.getConstantValue("validate_regex")));
		testExtractionMenuItem = new CustomMenuItem(SafeHtmlUtils.fromSafeConstant(LocaleDictionary
				.getConstantValue("label_test_barcode_button")));
		backMenuItem = new CustomMenuItem(SafeHtmlUtils.fromSafeConstant(LocaleDictionary.getConstantValue("back_button")));

		advFieldBarcodeMenuBar.addItem(applyMenuItem);
		advFieldBarcodeMenuBar.addItem(cancelMenuItem);
		advFieldBarcodeMenuBar.addItem(validateRegexMenuItem);
		advFieldBarcodeMenuBar.addItem(testExtractionMenuItem);
		advFieldBarcodeMenuBar.addItem(backMenuItem);
	}

	@Override
	public void initialize() {
	}

	public void setDataAndReloadPage(final HashSet<String> imageNames) {
		// A null or empty set leaves the combo boxes untouched.
		if (null != imageNames && imageNames.size() != 0) {
			setimageComboBoxValues(imageNames);
		}
	}

	/**
	 * Callers must pass an index inside the store; passing true to setValue fires the image
	 * handler, which asks the presenter to populate pages for that image.
	 */
	public void setSelectedimageComboBoxValue(final int index) {
		if (null != imageComboBox && imageComboBox.getStore().size() != 0) {
			ListStore<String> store = imageComboBox.getStore();

			if (null != store) {
				imageComboBox.setValue(store.get(index), true);
			}
		}
	}

	public void setimageComboBoxValues(final HashSet<String> imageNames) {
		// Starts as the old store size, which is the position the first newly added image will
		// take.
		int index = imageComboBox.getStore().size();
		if (!CollectionUtil.isEmpty(imageNames)) {
			String selectedImage = "";
			enableDisableTestButton(true);
			// Names already in the store become the selection candidate; with several, the last
			// one in the set's iteration order wins. For store [a] and set {a, b}, b is appended
			// and a is the candidate.
			for (final String imageName : imageNames) {
				if (!imageComboBox.getStore().getAll().contains(imageName)) {
					imageComboBox.add(imageName);
				} else {
					selectedImage = imageName;
				}
			}

			// A display image name held by the presenter overrides the candidate and is reset to
			// null, so it applies only once.
			if (!StringUtil.isNullOrEmpty(presenter.getDisplayImageName())) {
				selectedImage = presenter.getDisplayImageName();
				presenter.setDisplayImageName(null);
			}

			if (!StringUtil.isNullOrEmpty(selectedImage)) {
				// setting an unchanged value fires no event, so fire it explicitly
				if (selectedImage.equals(imageComboBox.getValue())) {
					ValueChangeEvent.fire(imageComboBox, selectedImage);
				} else {
					index = imageComboBox.getStore().indexOf(selectedImage);
					index = index == -1 ? 0 : index;
					setSelectedimageComboBoxValue(index);
				}
			} else if (index < imageComboBox.getStore().size()) {
				setSelectedimageComboBoxValue(index);
			}

			imageComboBox.finishEditing();
		}
	}

	public void populatePageListBox(final int pageCount,String imageName) {
		List<String> pageNumbers = new ArrayList<String>();
		List<String> deletedPageNumbers = null;
		// The presenter must return a non-null list, since isEmpty is called on it without a null
		// check.
		deletedPageNumbers = presenter.getDeletedPageNumbers(imageName);
		// Page labels are 1-based strings; with pageCount 4 and deleted ["2"] the store becomes
		// ["1", "3", "4"], so an index no longer equals the page number minus one.
		for (int page = 1; page <= pageCount; page++) {
			pageNumbers.add(String.valueOf(page));
		}
		if(!deletedPageNumbers.isEmpty()){
			pageNumbers.removeAll(deletedPageNumbers);
		}
		// The combo box's own store is filled in place; binding it again would unbind it first, which fails while the
		// list has been opened (and leaves the combo box without a store).
		pageNumberComboBox.getStore().replaceAll(pageNumbers);
		int index = 0;
		// A page number held by the presenter is used once and then reset; if it is not in the
		// list, the first entry is selected.
		if (!StringUtil.isNullOrEmpty(presenter.getPageNumber())) {
			String pageNumber = presenter.getPageNumber();
			index = pageNumberComboBox.getStore().indexOf(pageNumber);
			index = index == -1 ? 0 : index;
			presenter.setPageNumber(null);
		}
		setSelectedpageComboBoxValue(index);
		pageNumberComboBox.finishEditing();
	}

	public void setSelectedpageComboBoxValue(final int index) {
		// When page 1 was the last selection and the first entry is requested, the presenter is
		// updated directly, because setting the same value may fire no change event. The flags
		// match what the page handler computes for page 1.
		if (previousSelectedValue == 1 && index == 0) {
			presenter.setImageNameInDTO(imageComboBox.getValue(), 1, false);
			presenter.enabledisablePageButtons(1 != pageNumberComboBox.getStore().size(), false);
		} 
		if (null != pageNumberComboBox && pageNumberComboBox.getStore().size() != 0) {
			ListStore<String> store = pageNumberComboBox.getStore();
			
			pageNumberComboBox.setValue(store.get(index), true);			
		}
	}

	public void onNextPreviousButtonClicked(final boolean next) {
		// Moves one entry within the store and stops at either end without wrapping.
		int index = pageNumberComboBox.getSelectedIndex();
		if (next) {
			if (index + 1 < pageNumberComboBox.getStore().size()) {
				index++;
				setSelectedpageComboBoxValue(index);
			}
		} else {
			if (index != 0) {
				index--;
				setSelectedpageComboBoxValue(index);
			}
		}
	}

	public void setImageUrl(final String url) {
		this.imageUrl = url;
	}

	public void clearComboBoxValues() {
		pageNumberComboBox.clear();
		imageComboBox.clear();
		pageNumberComboBox.getStore().clear();
		imageComboBox.getStore().clear();
		barcodeTextField.clear();
	}

	public String getImageSelected() {
		return imageComboBox.getValue();
	}

	public void enableApplyButton(boolean enabled) {
		applyMenuItem.setEnabled(enabled);
	}
	
	public void enableCancelButton(boolean enabled) {
		cancelMenuItem.setEnabled(enabled);
	}
	
	public void navigatePageToLast(){
		if (null != pageNumberComboBox && null != pageNumberComboBox.getStore()) {
			// An empty store yields -1 here, but setSelectedpageComboBoxValue skips selection when
			// the store is empty.
			setSelectedpageComboBoxValue(pageNumberComboBox.getStore().size()-1);
		}
	}

	public void navigatePageToFirst(){
		if (null != pageNumberComboBox && null != pageNumberComboBox.getStore()) {
			setSelectedpageComboBoxValue(0);
		}
	}
	
	/**
	 * Unsaved-change flag read by onCancel; setValueChanged also toggles the dirty style and
	 * tooltip on the apply item.
	 */
	private boolean valueChanged = false;
	
	public void setValueChanged(boolean changed){
		this.valueChanged = changed;
		onBarcodeDirty(changed);
	}
	
	public boolean getValueChanged(){
		return valueChanged;
	}
	
	public void onBarcodeDirty(boolean dirty) {
		if (dirty) {
			applyMenuItem.addStyleName("dirtyBatchClass");
			applyMenuItem.setTitle(LocaleDictionary.getMessageValue("save_dirty_batch_class_tooltip"));
			
		} else {
			applyMenuItem.removeStyleName("dirtyBatchClass");
			applyMenuItem.setTitle("");
		}
	} 
	
	public void setBarcode(String barcode){
		String currentBarcode = barcodeTextField.getValue();
		// When the field already holds this non-empty value, the event is fired by hand so the
		// presenter's updateBarcodeInDTO still runs.
		if(!StringUtil.isNullOrEmpty(currentBarcode)){
			// setting an unchanged value fires no event, so fire it explicitly
			if (currentBarcode.equals(barcode)) {
				ValueChangeEvent.fire(barcodeTextField, barcode);
			} else {
				barcodeTextField.setValue(barcode, true);
			}
		} else{
			barcodeTextField.setValue(barcode, true);
		}
	}
	
	public String getSelectedBarcode(){
		return barcodeTextField.getValue();
	}

	public void showReferencedView(final boolean referenced){
		// Test, validate, back and cancel items are left as they are; only apply and the two combo
		// boxes follow the referenced flag.
		applyMenuItem.setEnabled(!referenced);
				
		imageComboBox.setEnabled(!referenced);
		pageNumberComboBox.setEnabled(!referenced);
		
	}
	
	public void addStyleName(){
		validateRegexMenuItem.addStyleName("isValidateRegexDirty");
	}
	
	public void removeStyleName(){
		validateRegexMenuItem.removeStyleName("isValidateRegexDirty");
	}
	
	public void enableDisableMenuButtons(boolean enabled) {
		applyMenuItem.setEnabled(enabled);
	}
	
	/**
	 * Records the current page as deleted on the presenter, then removes it from the page list.
	 * Deleting the only page of an image removes the whole image. Deleting the only page of the
	 * only image empties both combo boxes and disables test and back. Returns the deleted image's
	 * name, or an empty string when the image combo box is null.
	 */
	public String deleteSelectedImage(){
		String imageName = "";
		if (null != imageComboBox && null != imageComboBox.getStore()) {
			int imageIndex = imageComboBox.getSelectedIndex();
			int nextImageIndex = imageIndex;
			imageName = getImageSelected();
		
			int pageIndex = pageNumberComboBox.getSelectedIndex();
			int nextPageIndex = pageIndex;
			presenter.setPagesDeleted(imageName,pageNumberComboBox.getCurrentValue());
			if(pageNumberComboBox.getStore().size() == 1){
				if(imageComboBox.getStore().size() == 1){
					imageComboBox.clear();
					imageComboBox.getStore().clear();
					pageNumberComboBox.clear();
					pageNumberComboBox.getStore().clear();
					presenter.setImagePresent();
					presenter.removeImage();
					disableTestAndBackButton();
				} else {
				// The next index is taken modulo the size after removal, so deleting the last
				// entry wraps to the first: of 3 images, deleting index 2 selects index 0, while
				// deleting index 1 selects the entry that moves into index 1.
				nextImageIndex %= imageComboBox.getStore().size() - 1;
				imageComboBox.getStore().remove(imageIndex);
				setSelectedimageComboBoxValue(nextImageIndex);
				}
			} else {
				// Same wrap rule for pages: with 4 pages, deleting index 3 selects index 0.
				nextPageIndex %= pageNumberComboBox.getStore().size() - 1;
				
				pageNumberComboBox.getStore().remove(pageIndex);
				setSelectedpageComboBoxValue(nextPageIndex);
			}
		}
		return imageName;
	}
	
	/**
	 * Test and back are always set opposite to each other, so exactly one of them is enabled after
	 * this call.
	 */
	public void enableDisableTestButton(boolean enabled) {
		testExtractionMenuItem.setEnabled(enabled);
		backMenuItem.setEnabled(!enabled);
	}
	
	public void disableTestAndBackButton(){
		testExtractionMenuItem.setEnabled(false);
		backMenuItem.setEnabled(false);
	}
	
	
}
