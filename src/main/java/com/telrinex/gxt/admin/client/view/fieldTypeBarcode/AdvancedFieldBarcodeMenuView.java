/*
 * Lets the user pick an image file and one of its pages, shows the barcode value, and offers Apply
 * and Cancel menu items for an advanced barcode field screen. User edits flow to the presenter:
 * changing the image asks it to populate pages, changing the page reports the image and page and
 * sets next/previous enablement, and barcode text goes into its DTO. The presenter pushes data
 * back through setDataAndReloadPage, populatePageListBox, setBarcode and the navigation methods.
 * The view keeps two pieces of state, the last chosen page number and a dirty flag, which decide
 * what page reselection and Cancel do.
 */
package com.telrinex.gxt.admin.client.view.fieldTypeBarcode;

import com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode.AdvancedFieldBarcodeMenuPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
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

public class AdvancedFieldBarcodeMenuView extends BatchClassInlineView<AdvancedFieldBarcodeMenuPresenter> {

	interface Binder extends UiBinder<Widget, AdvancedFieldBarcodeMenuView> {
	}

	/**
	 * Created once through GWT deferred binding and shared by every instance to build the widget
	 * tree from the UiBinder template.
	 */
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
			
	private String imageUrl;	
	
	private boolean isSinglePage;
	
	/**
	 * Last page number picked in the page combo, 1-based as in the combo's entries, and -1 until
	 * the first pick; setSelectedpageComboBoxValue checks it.
	 */
	private int previousSelectedValue = -1;

	public AdvancedFieldBarcodeMenuView() {
		// initWidget must run first so the UiField widgets exist before they are styled or get
		// handlers. intializeMenuItems must run before addMenuItemActionEvents, which calls
		// methods on both menu items.
		initWidget(binder.createAndBindUi(this));
		intializeMenuItems();
		addStyleNames();		
		addMenuItemActionEvents();
		addComboBoxActionEvents();
	}

	private void addStyleNames() {
		// Both combos are read-only, so only listed entries can be picked.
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
		// The barcode field is disabled for typing; its value arrives through setBarcode.
		barcodeTextField.setEnabled(false);
	}

	private void addComboBoxActionEvents() {
		imageComboBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				presenter.populatePages(imageComboBox.getValue());				
			}
		});

		pageNumberComboBox.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				// Page entries are the strings "1" to "n", so this is the 1-based page number, not
				// a store position.
				int index = StringUtil.getIntegerValue(pageNumberComboBox.getValue());
				presenter.setImageNameInDTO(imageComboBox.getValue(), index);								
				previousSelectedValue = index;
				// Next stays enabled unless this is the last page and previous unless it is page
				// 1; with 3 pages, picking "3" passes (false, true).
				presenter.enabledisablePageButtons(index != pageNumberComboBox.getStore().size(), index != 1);				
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
			}

		});
	}
	
	private void onCancel() {
		// With Apply disabled there is nothing to save, so the combos are cleared and the screen
		// is left without a prompt.
		if (!applyMenuItem.isEnabled()) {
			clearComboBoxValues();
			presenter.exitAdvPPScreen();
		} else if (valueChanged) {
			final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(LocaleDictionary
					.getConstantValue("confirmation"), LocaleDictionary.getMessageValue("cancel_kv_msg"), false, DialogIcon.QUESTION_MARK);
			confirmationDialog.setOkButtonText(LocaleDictionary.getConstantValue("save"));
			confirmationDialog.setCancelButtonText(LocaleDictionary.getConstantValue("discard_button"));
			confirmationDialog.setDialogListener(new DialogAdapter() {

				@Override
				public void onOkClick() {
					confirmationDialog.hide();
					presenter.onApplyButtonClicked();
				}

				@Override
				public void onCancelClick() {
					confirmationDialog.hide();
					clearComboBoxValues();
					presenter.exitAdvPPScreen();
				}
			});

		} else {
			// Nothing changed, so the screen is left and the combo contents are kept.
			presenter.exitAdvPPScreen();
		}
	}

	private void intializeMenuItems() {		
		applyMenuItem = new CustomMenuItem(SafeHtmlUtils.fromSafeConstant(LocaleDictionary.getConstantValue("apply_barcode")));
		
		cancelMenuItem = new CustomMenuItem(SafeHtmlUtils.fromSafeConstant(LocaleDictionary.getConstantValue("cancel")));
		advFieldBarcodeMenuBar.addItem(applyMenuItem);
		
		advFieldBarcodeMenuBar.addItem(cancelMenuItem);
	}

	@Override
	public void initialize() {
	}
	
	public void setDataAndReloadPage(HashSet<String> newFiles) {
		// A null or empty set is ignored and the current entries stay.
		if(null != newFiles && 0 != newFiles.size()){
			setimageComboBoxValues(newFiles);
		}
	}	
	
	/**
	 * Only an empty store is guarded; the caller must pass an index within the store.
	 */
	public void setSelectedimageComboBoxValue(int index){
		if(null != imageComboBox && 0 != imageComboBox.getStore().size()){
			ListStore<String> imageComboBoxValues = imageComboBox.getStore();
			imageComboBox.setValue(imageComboBoxValues.get(index), true);		
		}
	}

	/**
	 * index starts at the old store size, which is the position of the first name this call adds.
	 */
	public void setimageComboBoxValues(HashSet<String> newFiles) {		
		int index = imageComboBox.getStore().size();
		if(!CollectionUtil.isEmpty(newFiles)){
			String file = "";
			for (String newfile : newFiles) {
				if (!imageComboBox.getStore().getAll().contains(newfile)) {					
					imageComboBox.add(newfile);
				} else{
					// Remembers a name that was already listed; since a HashSet has no order,
					// which one is kept when several repeat is not fixed.
					file = newfile;
				}
			}
			// A display name set on the presenter overrides the choice and is cleared, so it
			// applies to one reload only.
			if (!StringUtil.isNullOrEmpty(presenter.getDisplayImageName())) {
				file = presenter.getDisplayImageName();
				presenter.setDisplayImageName(null);
			}
			if (!StringUtil.isNullOrEmpty(file)) {
				// The name is already selected, so the change event is raised by hand to make the
				// handler repopulate the pages.
				if (file.equals(imageComboBox.getValue())) {
					ValueChangeEvent.fire(imageComboBox, file);
				} else {
					index = imageComboBox.getStore().indexOf(file);
					// A name not in the store falls back to the first entry.
					index = (index == -1 ? 0 : index);
					setSelectedimageComboBoxValue(index);
				}
			} else {
				// Example: the store held 2 names and 3 new ones are added, so index 2 selects the
				// first new name.
				if (index < imageComboBox.getStore().size()) {
					setSelectedimageComboBoxValue(index);
				}
			}
			imageComboBox.finishEditing();
		}
	}
	
	/**
	 * Builds entries "1" to "pageCount"; a count of 0 or less leaves the store empty, and the
	 * later selection then does nothing.
	 */
	public void populatePageListBox(int pageCount) {		
		List<String> newItems = new ArrayList<String>();
		for (int i = 1; i <= pageCount; i++) {
			newItems.add(String.valueOf(i));
		}
		ListStore<String> listStore = pageNumberComboBox.getStore();
		listStore.replaceAll(newItems);
		pageNumberComboBox.setStore(listStore);
		int index = 0;		
		// A page number waiting on the presenter is selected once and then cleared; a number not
		// in the list falls back to the first page.
		if (!StringUtil.isNullOrEmpty(presenter.getPageNumber())) {
			String pageNumber = presenter.getPageNumber();
			index = pageNumberComboBox.getStore().indexOf(pageNumber);
			index = (index == -1 ? 0 : index);
			presenter.setPageNumber(null);
		} 
		setSelectedpageComboBoxValue(index);
		pageNumberComboBox.finishEditing();
	}

	public void setSelectedpageComboBoxValue(int index) {
		// Reselecting page 1 right after page 1 was chosen is reported to the presenter directly.
		// Previous is disabled, and next stays enabled only if there is more than one page.
		if(1 == previousSelectedValue && 0 == index){
			presenter.setImageNameInDTO(imageComboBox.getValue(), 1);			
			presenter.enabledisablePageButtons(1 != pageNumberComboBox.getStore().size(), false);
		}
		if(null != pageNumberComboBox && 0 != pageNumberComboBox.getStore().size()){
			ListStore<String> imageComboBoxValues = pageNumberComboBox.getStore();
			pageNumberComboBox.setValue(imageComboBoxValues.get(index), true);
		}
	}

	public void onNextPreviousButtonClicked(boolean isNext) {
		// getSelectedIndex is 0-based; next stops at the last entry and previous at the first.
		int index = pageNumberComboBox.getSelectedIndex();
		if (isNext) {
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

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public void clearComboBoxValues(){		
		// Clears the selected values and the entry lists of both combos, plus the barcode text.
		pageNumberComboBox.clear();
		imageComboBox.clear();
		pageNumberComboBox.getStore().clear();
		imageComboBox.getStore().clear();
		barcodeTextField.clear();
	}
	
	public String getImageSelected() {
		return imageComboBox.getValue();
	}	
	
	public void enableApplyButton(boolean enable) {
		applyMenuItem.setEnabled(enable);
	}

	public void enableCancelButton(boolean enable) {
		cancelMenuItem.setEnabled(enable);
	}
	
	public void navigatePageToLast() {
		if (null != pageNumberComboBox && null != pageNumberComboBox.getStore()) {
			// An empty store gives -1 here, but setSelectedpageComboBoxValue skips empty stores,
			// so no out-of-range get happens.
			setSelectedpageComboBoxValue(pageNumberComboBox.getStore().size() - 1);
		}
	}
	
	public void navigatePageToFirst() {
		if (null != pageNumberComboBox && null != pageNumberComboBox.getStore()) {
			setSelectedpageComboBoxValue(0);
		}		
	}
	
	/**
	 * Dirty flag read by onCancel to decide whether to ask before leaving.
	 */
	private boolean valueChanged = false;
	
	public void setValueChanged(boolean valueChanged){
		this.valueChanged = valueChanged;
		// Keeps the flag and the Apply item's highlight and tooltip in step.
		onBarcodeDirty(valueChanged);
	}
	
	 /** 
     * Called on a value change from the presenter
     * to reflect the change on the Apply button.
     */
    public void onBarcodeDirty(boolean isBatchClassDirty) {
        if (isBatchClassDirty) {
        	applyMenuItem.addStyleName("dirtyBatchClass");
        	applyMenuItem.setTitle(LocaleDictionary.getMessageValue("save_dirty_batch_class_tooltip"));
        } else {
        	applyMenuItem.removeStyleName("dirtyBatchClass");
        	applyMenuItem.setTitle("");
        }
    }

	public void setBarcode(String barcodeVal) {
		// As with the image combo, an unchanged value gets a hand-fired event, so the presenter's
		// DTO update runs on every call.
		String value = barcodeTextField.getValue();
		if(!StringUtil.isNullOrEmpty(value)){
			if(value.equals(barcodeVal)){
				ValueChangeEvent.fire(barcodeTextField,barcodeVal);
			} else {
				barcodeTextField.setValue(barcodeVal,true);
			}
		} else {
			barcodeTextField.setValue(barcodeVal,true);
		}
	}
	
	public String getSelectedBarcode(){
		return barcodeTextField.getValue();
	}

	public void showReferencedView(boolean referencedView) {
		// In referenced mode Apply and both combos are disabled while Cancel stays usable, and
		// with Apply disabled onCancel exits without prompting.
		applyMenuItem.setEnabled(!referencedView);
		imageComboBox.setEnabled(!referencedView);
		pageNumberComboBox.setEnabled(!referencedView);
	}
}
