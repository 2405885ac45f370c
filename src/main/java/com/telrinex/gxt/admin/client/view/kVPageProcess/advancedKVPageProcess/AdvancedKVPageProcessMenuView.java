/*
 * Menu bar and selector strip for the advanced key-value page-processing screen: Apply, Test,
 * Validate Regex, Back and Cancel items, three non-editable combo boxes for test image, page
 * number and OCR text source, and a toggle between OCR data and the image. Changing the image asks
 * the presenter to populate pages, and changing the page or text source pushes the image name and
 * page number into the presenter and sets the page navigation buttons. The valueChanged flag, set
 * from outside, decides whether Apply validates or simply exits and whether Cancel asks for
 * confirmation. Image and page changes also raise a dirty event on the batch class event bus while
 * the view is attached.
 */
package com.telrinex.gxt.admin.client.view.kVPageProcess.advancedKVPageProcess;

import com.telrinex.dcma.shared.enums.OcrTextSource;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AdvanceKVPageProcessDirtyEvent;
import com.telrinex.gxt.admin.client.event.ChangeValidateRegexDirtyEvent;
import com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessMenuPresenter;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuBar;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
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
import com.google.gwt.user.client.ui.ToggleButton;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.shared.ListStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AdvancedKVPageProcessMenuView extends AdvancedKVPageProcessInlineView<AdvancedKVPageProcessMenuPresenter> {
	private static final Binder binder = GWT.create(Binder.class);
	interface Binder extends UiBinder<Widget, AdvancedKVPageProcessMenuView> {
	}
	
	@UiField
	protected HorizontalPanel advKVMenuPanel;
	@UiField
	protected CustomMenuBar advKVExtractionMenuBar;
	@UiField
	protected ComboBox pageNumberComboBox;
	@UiField
	protected ComboBox imageComboBox;
	@UiField
	protected ComboBox textSourceComboBox;
	protected CustomMenuItem testAdvKVMenuItem;
	protected CustomMenuItem clearMenuItem;
	protected CustomMenuItem cancelMenuItem;
	protected CustomMenuItem applyMenuItem;
	protected CustomMenuItem validateRegexMenuItem;
	
	public CustomMenuItem getValidateRegexMenuItem() {
		return validateRegexMenuItem;
	}

	public void setValidateRegexMenuItem(CustomMenuItem validateRegexMenuItem) {
		this.validateRegexMenuItem = validateRegexMenuItem;
	}

	@UiField
	protected ToggleButton viewOCRButton;
	private String imageUrl;
	private boolean isSinglePage;
	/**
	 * Last page number picked through the page or text-source combo handlers; -1 until the first
	 * such change.
	 */
	private int previousSelectedValue = -1;

	private ValueChangeHandler dirtyChangeHandler;

	/**
	 * Order matters: createAndBindUi fills the UiFields that intializeMenuItems uses, and the menu
	 * items must exist before addMenuItemActionEvents sets their commands.
	 */
	public AdvancedKVPageProcessMenuView() {
		initWidget(binder.createAndBindUi(this));
		intializeMenuItems();
		addStyleNames();
		initializeDirtyEvent();
		addMenuItemActionEvents();
		addComboBoxActionEvents();
		addToggleButtonActionEvents();
	}

	private void addStyleNames() {
		pageNumberComboBox.addStyleName("advKvPageNumber");
		advKVMenuPanel.addStyleName("advKVMenuPanel");
		advKVExtractionMenuBar.addStyleName("advKVMenuBar");
		WidgetUtil.setID(advKVExtractionMenuBar, "advKVExtractionMenuBar");
		viewOCRButton.setStylePrimaryName("testExtractionTogglerButton");
		imageComboBox.addStyleName("imageCombobox");
		textSourceComboBox.addStyleName("textSourceCombobox");
	}
	
	private void initializeDirtyEvent() {
		// One shared handler for the image and page combos, so any selection change in either
		// marks the batch class dirty.
		dirtyChangeHandler = new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				setDirty();
			}
		};
		imageComboBox.addValueChangeHandler(dirtyChangeHandler);
		pageNumberComboBox.addValueChangeHandler(dirtyChangeHandler);
	}

	private void setDirty() {
		// Values set while the view is detached, for example during setup, do not raise the dirty
		// event.
		if (isAttached()) {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvanceKVPageProcessDirtyEvent(true));
		}
	}
	private boolean valueChanged = false;
	/**
	 * Stores the flag read by the Apply and Cancel commands and updates the Apply item's dirty
	 * style and tooltip to match.
	 */
	public void setValueChanged(boolean valueChanged) {
		this.valueChanged = valueChanged;
		onAdvKVDirty(valueChanged);
	}

	public void onAdvKVDirty(boolean toggle) {
		
		// When dirty, Apply gets the dirty style and a save tooltip; otherwise the tooltip goes
		// back to the item's own text.
		if (toggle)	{
			applyMenuItem.addStyleName("dirtyBatchClass");
			applyMenuItem.setTitle(LocaleDictionary.getMessageValue("save_dirty_batch_class_tooltip"));	
		} else {
			applyMenuItem.removeStyleName("dirtyBatchClass");
			applyMenuItem.setTitle(applyMenuItem.getText());
		}
	}
	private void addToggleButtonActionEvents() {
		// The up face offers "view OCR data" and the down face "view image"; each toggle passes
		// the new pressed state to the presenter.
		viewOCRButton.getUpFace().setText(LocaleDictionary.getConstantValue("view_ocr_data"));
		viewOCRButton.getDownFace().setText(LocaleDictionary.getConstantValue("view_image"));
		viewOCRButton.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				presenter.onViewHOCRDataSelected(viewOCRButton.isDown());

			}
		});

	}
	
	private void addComboBoxActionEvents() {
		// add event handler on change of images combobox
		imageComboBox.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				presenter.populatePages(imageComboBox.getValue());
			}
		});
		// add event handler on change of pages combobox
		pageNumberComboBox.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// Next is enabled unless this is the last page and previous unless it is page 1;
				// with 3 pages, choosing "3" gives (false, true).
				int pageNumber = StringUtil.getIntegerValue(pageNumberComboBox.getValue());
				presenter.setImageNameInDTO(imageComboBox.getValue(), pageNumber);
				previousSelectedValue = pageNumber;
				presenter.enabledisablePageButtons(pageNumber != pageNumberComboBox.getStore().size(), pageNumber != 1);
			}
		});
		// add event handler on change of text source combobox
		textSourceComboBox.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// Repeats the page sync of the page handler before passing the chosen text source
				// to the presenter as an enum value.
				int pageNumber = StringUtil.getIntegerValue(pageNumberComboBox.getValue());
				presenter.setImageNameInDTO(imageComboBox.getValue(), pageNumber);
				previousSelectedValue = pageNumber;
				presenter.enabledisablePageButtons(pageNumber != pageNumberComboBox.getStore().size(), pageNumber != 1);
				presenter.setSelectedTextSource(OcrTextSource.convertStringValue(event.getValue()));
			}
		});
	}

	private void addMenuItemActionEvents() {
		applyMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				// With unsaved changes Apply runs validation in save mode (false); with none it
				// just leaves the screen.
				if (valueChanged) {
					presenter.validateFields(false);
				} else {
					presenter.exitAdvPPScreen();
				}
			}
		});

		testAdvKVMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				// Test runs the same validation with true instead of false.
				presenter.validateFields(true);
			}
		});

		clearMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				presenter.clearAdvKV();
			}
		});

		cancelMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				// Three cases: with Apply disabled the screen is reset and left without asking,
				// with unsaved changes a Save/Discard dialog is shown, and otherwise the screen is
				// left as is.
				if (!applyMenuItem.isEnabled()) {
					clearComboBoxValues();
					if (viewOCRButton.isDown()) {
						// Firing the event makes the toggle's handler tell the presenter to switch
						// back to the image view before leaving.
						viewOCRButton.setValue(false, true);
					}
					presenter.exitAdvPPScreen();
				} else if (valueChanged) {
					final ConfirmationDialog dialog = DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("confirmation"),
							LocaleDictionary.getMessageValue("cancel_kv_msg"), false,DialogIcon.QUESTION_MARK);
					dialog.setOkButtonText(LocaleDictionary.getConstantValue("save"));
					dialog.setCancelButtonText(LocaleDictionary.getConstantValue("discard_button"));
					dialog.setDialogListener(new DialogAdapter() {
						@Override
						public void onOkClick() {
							dialog.hide();
							// Save runs the same validation as Apply in save mode; the screen
							// stays open.
							presenter.validateFields(false);
						}

						@Override
						public void onCancelClick() {
							// Discard resets the combos and toggle just as the disabled-Apply
							// branch does, then leaves.
							dialog.hide();
							clearComboBoxValues();
							if (viewOCRButton.isDown()) {
								viewOCRButton.setValue(false, true);
							}
							presenter.exitAdvPPScreen();
						}
					});
				}else{
					presenter.exitAdvPPScreen();
				}
			}
		});
		
		validateRegexMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {
			
			@Override
			public void execute() {
				presenter.validateKeyValueRegex();
				// After the regex check the regex-dirty state is cleared on the event bus.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ChangeValidateRegexDirtyEvent(false));
			}
		});
	}

	private void intializeMenuItems() {
		// Items are created and added in menu order: apply, test, validate regex, back
		// (clearMenuItem), cancel. The combos are made non-editable so only stored values can be
		// selected.
		applyMenuItem = new CustomMenuItem(SafeHtmlUtils.fromSafeConstant(LocaleDictionary.getConstantValue("apply_kv")));
		testAdvKVMenuItem = new CustomMenuItem(SafeHtmlUtils.fromSafeConstant(LocaleDictionary.getConstantValue("test_advanced_kv")));
		clearMenuItem = new CustomMenuItem(SafeHtmlUtils.fromSafeConstant(LocaleDictionary.getConstantValue("back_button")));
		cancelMenuItem = new CustomMenuItem(SafeHtmlUtils.fromSafeConstant(LocaleDictionary.getConstantValue("cancel")));
		validateRegexMenuItem = new CustomMenuItem(SafeHtmlUtils.fromSafeConstant(LocaleDictionary.getConstantValue("validate_regex")));
		advKVExtractionMenuBar.addItem(applyMenuItem);
		advKVExtractionMenuBar.addItem(testAdvKVMenuItem);
		advKVExtractionMenuBar.addItem(validateRegexMenuItem);
		advKVExtractionMenuBar.addItem(clearMenuItem);
		advKVExtractionMenuBar.addItem(cancelMenuItem);
		pageNumberComboBox.setEditable(false);
		imageComboBox.setEditable(false);
		textSourceComboBox.setEditable(false);
		initHoverText();
		populateValueAndDefault();
	}

	private void populateValueAndDefault() {
		// Fills the text-source combo from the enum's string list, then selects OCR as the
		// default.
		for (String textSource : OcrTextSource.valuesAsStringList()) {
			textSourceComboBox.add(textSource);
		}
       setTextSourceDefault();
	}
	
	private void initHoverText() {
		imageComboBox.setTitle(LocaleDictionary.getMessageValue("title_select_test_image"));
		pageNumberComboBox.setTitle(LocaleDictionary.getMessageValue("title_page_number"));
		textSourceComboBox.setTitle(LocaleDictionary.getMessageValue("title_text_source"));
	}

	@Override
	public void initialize() {
	}

	public void setDataAndReloadPage(HashSet<String> imageNames) {
		// Null or empty sets leave the image combo and its selection unchanged.
		if (null != imageNames && imageNames.size() != 0) {
			setimageComboBoxValues(imageNames);
		}
	}

	public void setSelectedimageComboBoxValue(final int index) {
		// The index must lie within the store. Setting the value with events on runs the image
		// handler, which makes the presenter populate pages.
		if (null != imageComboBox && imageComboBox.getStore().size() != 0) {
			final ListStore<String> store = imageComboBox.getStore();
			final String name = store.get(index);
			imageComboBox.setValue(name, true);
		}
	}

	public void setimageComboBoxValues(final HashSet<String> imageNames) {
		// size keeps the count from before adding, which is the index of the first name added
		// below.
		String selectedName = "";
		int size = imageComboBox.getStore().size();
		if (!CollectionUtil.isEmpty(imageNames)) {
			// New names are appended; a name already present becomes the candidate selection, the
			// last such one in the set's iteration order.
			for (final String imageName : imageNames) {
				if (!imageComboBox.getStore().getAll().contains(imageName)) {
					imageComboBox.add(imageName);
				} else {
					selectedName = imageName;
				}
			}
			// A display image name held by the presenter takes priority and is cleared so it is
			// used only once.
			if (!StringUtil.isNullOrEmpty(presenter.getDisplayImageName())) {
				selectedName = presenter.getDisplayImageName();
				presenter.setDisplayImageName(null);
			}
			if (!StringUtil.isNullOrEmpty(selectedName)) {
				// Reselecting the current value is fired by hand so the page list is reloaded even
				// though the selection does not change; a name not in the store falls back to
				// index 0.
				if (selectedName.equals(imageComboBox.getValue())) {
					ValueChangeEvent.fire(imageComboBox, selectedName);
				} else {
					size = imageComboBox.getStore().indexOf(selectedName);
					size = size == -1 ? 0 : size;
					setSelectedimageComboBoxValue(size);
				}
			} else if (size < imageComboBox.getStore().size()) {
				setSelectedimageComboBoxValue(size);
			}
			imageComboBox.finishEditing();
		}
	}

	

	public void populatePageListBox(final int pageCount) {
		// Builds "1" to pageCount; a pageCount of 0 or less empties the list.
		final List<String> pages = new ArrayList<String>();
		for (int page = 1; page <= pageCount; page++) {
			pages.add(String.valueOf(page));
		}
		ListStore<String> store = pageNumberComboBox.getStore();
		store.replaceAll(pages);
		pageNumberComboBox.setStore(store);
		int index = 0;
		// A page number pending in the presenter is selected once and then cleared; if it is not
		// in the list, page 1 (index 0) is used.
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
		// Going back to page 1 when page 1 was the last selection updates the presenter and the
		// page buttons directly, without relying on the page combo's change handler.
		if (previousSelectedValue == 1 && index == 0) {
			presenter.setImageNameInDTO(imageComboBox.getValue(), 1);
			presenter.enabledisablePageButtons(1 != pageNumberComboBox.getStore().size(), false);
		}
		// With an empty store nothing is selected; otherwise setting the value with events on runs
		// the page handler.
		if (null != pageNumberComboBox && pageNumberComboBox.getStore().size() != 0) {
			final ListStore<String> store = pageNumberComboBox.getStore();
			final String name = store.get(index);
			pageNumberComboBox.setValue(name, true);
		}
	}

	public void onNextPreviousButtonClicked(boolean isNext) {
		// Moving between pages always returns to the image view first.
		if (viewOCRButton.isDown()) {
			viewOCRButton.setValue(false, true);
		}
		int index = pageNumberComboBox.getSelectedIndex();
		if (isNext) {
			// Stops at either end: with 3 pages at index 2, next does nothing, and at index 0,
			// previous does nothing.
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

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public boolean isSinglePage() {
		return isSinglePage;
	}

	public void setSinglePage(boolean isSinglePage) {
		this.isSinglePage = isSinglePage;
	}
	
	/**
	 * Cancel and Validate Regex keep their state here; only Apply, Test, Back and the OCR toggle
	 * are changed.
	 */
	public void disableAllButtons(){
		enableDisableMenuButtons(false,false,false);
		viewOCRButton.setEnabled(false);
	}
	
	public void enableAllButtons(){
		enableDisableMenuButtons(true,true,true);
		viewOCRButton.setEnabled(true);
	}

	public void enableDisableMenuButtons(boolean apply, boolean testKV, boolean clear) {
		applyMenuItem.setEnabled(apply);
		testAdvKVMenuItem.setEnabled(testKV);
		clearMenuItem.setEnabled(clear);
	}

	public void enableHOCRButton(boolean isEnabled) {
		viewOCRButton.setEnabled(isEnabled);
	}
	
	public void setClearButtonStatus(boolean status) {
		clearMenuItem.setEnabled(status);
	}
	
	public void setTestAdvButonStatus(boolean status) {
		testAdvKVMenuItem.setEnabled(status);
	}

	public void clearComboBoxValues() {
		// Clears both the selected values and the stored choices, so the combos start empty on the
		// next load.
		pageNumberComboBox.clear();
		imageComboBox.clear();
		pageNumberComboBox.getStore().clear();
		imageComboBox.getStore().clear();
	}

	public boolean isViewHOCRButtonDown() {
		return viewOCRButton.isDown();
	}

	public void setViewHOCRButtonstate(boolean isDown) {
		viewOCRButton.setValue(isDown, true);
	}

	public String getImageSelected() {
		return imageComboBox.getValue();
	}

	public void enableApplyButton(boolean status) {
		applyMenuItem.setEnabled(status);
	}

	public void enableCancelButton(boolean status) {
		cancelMenuItem.setEnabled(status);
	}
	
	public void enableTestKVButton(boolean status) {
		testAdvKVMenuItem.setEnabled(status);
	}
	
	public void enableClearButton(boolean status) {
		clearMenuItem.setEnabled(status);
	}

	/**
	 * Unlike the single-argument version, the caller chooses whether the toggle's handler runs.
	 */
	public void setViewHOCRButtonstate(boolean isDown, boolean fire) {
		viewOCRButton.setValue(isDown, fire);
	}

	public void navigatePageToLast() {
		// An empty store gives index -1, which setSelectedpageComboBoxValue ignores because the
		// store is empty.
		if (null != pageNumberComboBox && null != pageNumberComboBox.getStore()) {
			setSelectedpageComboBoxValue(pageNumberComboBox.getStore().size() - 1);
		}
	}

	public void navigatePageToFirst() {
		if (null != pageNumberComboBox && null != pageNumberComboBox.getStore()) {
			setSelectedpageComboBoxValue(0);
		}
	}

	public String deleteSelectedImage() {
		// Returns the name selected on entry, or "" when the image combo or its store is null.
		String imageName = "";
		if (null != imageComboBox && null != imageComboBox.getStore()) {
			int selectedIndex = imageComboBox.getSelectedIndex();
			int nextIndex = selectedIndex;
			imageName = getImageSelected();
			// The neighbour is selected before removal so its pages load: with 3 images and index
			// 2 selected, index 1 is chosen and then index 2 is removed.
			if (imageComboBox.getStore().size() > 1) {
				// select next image before deleting the image from advanced KV screen
				if (nextIndex == imageComboBox.getStore().size() - 1) {
					nextIndex--;
				} else {
					nextIndex++;
				}
				setSelectedimageComboBoxValue(nextIndex);
				imageComboBox.getStore().remove(selectedIndex);
			} else if (imageComboBox.getStore().size() == 1) {
				// Removing the last image empties both combos, tells the presenter, and leaves
				// only Apply enabled among Apply, Test and Back.
				imageComboBox.clear();
				imageComboBox.getStore().clear();
				pageNumberComboBox.clear();
				pageNumberComboBox.getStore().clear();
				presenter.removeImage();
				enableDisableMenuButtons(true, false, false);
			}
		}
		return imageName;
	}

	public OcrTextSource getOcrTextSource() {
		// Reads the combo's current string and converts it to the enum.
		return OcrTextSource.convertStringValue(textSourceComboBox.getValue());
	}
	
	public void enableTextSourceSelection(final boolean enable) {
		textSourceComboBox.setEnabled(enable);
	}
	
	public void setTextSourceDefault() {
		// Sets both the shown text and the value to the OCR name; this is also the startup
		// default.
		final String defaultName = OcrTextSource.OCR.getName();
		textSourceComboBox.setText(defaultName);
		textSourceComboBox.setValue(defaultName);
	}
}
