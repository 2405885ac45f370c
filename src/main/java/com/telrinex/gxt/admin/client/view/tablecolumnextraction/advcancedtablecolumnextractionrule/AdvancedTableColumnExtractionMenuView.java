/*
 * Builds the toolbar used while editing advanced table column extraction: menu items for apply,
 * reset, reset all, cancel and validate regex, toggle buttons for testing the table and viewing
 * OCR data, and combo boxes for the test image, its page and the OCR text source. The constructor
 * binds the UI, creates the menu items, wires their commands and handlers, and then appends the
 * items to the bar. User actions go to the presenter, and the presenter calls back the public
 * methods to enable controls and to fill the combo boxes. The valueChanged flag decides whether
 * cancel asks for confirmation, and isEdit stops combo changes from raising dirty events. The page
 * combo holds 1-based page strings, while the selection methods take 0-based store indices.
 */
package com.telrinex.gxt.admin.client.view.tablecolumnextraction.advcancedtablecolumnextractionrule;

import com.telrinex.dcma.shared.enums.OcrTextSource;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AdvancedTableColumnExtractionDirtyEvent;
import com.telrinex.gxt.admin.client.event.ChangeValidateRegexDirtyEvent;
import com.telrinex.gxt.admin.client.presenter.tablecolumnextraction.advancedtablecolumnextractionrule.AdvancedTableColumnExtractionMenuPresenter;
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
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.ToggleButton;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.shared.ListStore;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Class to Render View Of Advanced Table Column Extraction.
 */
public class AdvancedTableColumnExtractionMenuView extends
		AdvancedTableColumnExtractionInlineView<AdvancedTableColumnExtractionMenuPresenter> {

	/**
	 * Interface to bind UI. This interface is uses UI binder.
	 */
	interface Binder extends UiBinder<Widget, AdvancedTableColumnExtractionMenuView> {

	}

	/**
	 * BINDER instance (mind upper case and final modifier.
	 */
	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected HorizontalPanel advTableColumnExtractionMenuPanel;

	@UiField
	protected CustomMenuBar advTableColumnExtractionMenuBar;

	/**
	 * Menu items are not bound by UiBinder; they are created in initializeMenuItems.
	 */
	private CustomMenuItem resetMenuItem;

	private CustomMenuItem resetAllMenuItem;

	private CustomMenuItem cancelMenuItem;

	private CustomMenuItem applyMenuItem;

	protected CustomMenuItem validateRegexMenuItem;

	@UiField
	protected ToggleButton testTable;

	@UiField
	protected ToggleButton viewOCRButton;

	/** The page number combo box. */
	@UiField
	protected ComboBox<String> pageNumberComboBox;

	/** The image combo box. */
	@UiField
	protected ComboBox imageComboBox;

	/** The text source combo box. */
	@UiField
	protected ComboBox textSourceComboBox;

	/**
	 * Holds the 1-based page number last applied by the page or text source handlers; it is -1
	 * until a page is chosen.
	 */
	private int previousSelectedValue = -1;

	/**
	 * Only stored and returned by its accessors here.
	 */
	private boolean isSinglePage;

	/**
	 * valueChanged.
	 */
	private boolean valueChanged = false;

	/**
	 * One handler instance, registered on both the image and page combo boxes.
	 */
	private ValueChangeHandler<String> dirtyChangeHandler;

	/** The image url. */
	private String imageUrl;

	/**
	 * isEdit.
	 */
	private boolean isEdit = false;

	/**
	 * Constructor.
	 */
	AdvancedTableColumnExtractionMenuView() {
		// initWidget must run first so that the @UiField widgets exist before any of the setup
		// calls below touch them.
		initWidget(BINDER.createAndBindUi(this));
		setWidgetIDs();
		// The menu items must exist before addMenuItemActions sets their commands and before they
		// are added to the bar.
		initializeMenuItems();
		addMenuItemActions();
		addStyleNames();
		addToggleButtonActionEvents();
		addComboBoxActionEvents();
		// Items appear in the order they are added: apply, reset, reset all, cancel, validate
		// regex.
		advTableColumnExtractionMenuBar.addItem(applyMenuItem);
		advTableColumnExtractionMenuBar.addItem(resetMenuItem);
		advTableColumnExtractionMenuBar.addItem(resetAllMenuItem);
		advTableColumnExtractionMenuBar.addItem(cancelMenuItem);
		advTableColumnExtractionMenuBar.addItem(validateRegexMenuItem);
		initializeDirtyEvent();
		// hideButtons only makes the test table toggle visible.
		hideButtons();
	}

	private void initializeDirtyEvent() {
		dirtyChangeHandler = new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// While isEdit is true, image and page changes do not mark the rule dirty.
				if (!isEdit()) {
					setDirty();
				}
			}
		};
		imageComboBox.addValueChangeHandler(dirtyChangeHandler);
		pageNumberComboBox.addValueChangeHandler(dirtyChangeHandler);
	}

	private void setDirty() {
		// Nothing is fired while the view is detached, so combo values set before the view is
		// shown raise no dirty event on the bus.
		if (isAttached()) {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AdvancedTableColumnExtractionDirtyEvent(true));
		}
	}

	public void setValueChanged(final boolean valueChanged) {
		// The stored flag is read by the cancel command, and the same value drives the highlight
		// on the apply item.
		this.valueChanged = valueChanged;
		onAdvKVDirty(valueChanged);
	}

	public void onAdvKVDirty(final boolean isDirty) {
		if (isDirty) {
			// When dirty, the apply item gets the dirtyBatchClass style and a tooltip; otherwise
			// its title is reset to an empty string.
			applyMenuItem.addStyleName("dirtyBatchClass");
			applyMenuItem.setTitle(LocaleDictionary.getMessageValue("save_dirty_batch_class_tooltip"));
		} else {
			applyMenuItem.removeStyleName("dirtyBatchClass");
			applyMenuItem.setTitle("");
		}
	}

	private void hideButtons() {
		testTable.setVisible(true);
	}

	private void addToggleButtonActionEvents() {
		// The up face offers the OCR data and the down face offers the image, so the label names
		// the view the user can switch to.
		viewOCRButton.getUpFace().setText(LocaleDictionary.getConstantValue("view_ocr_data"));
		viewOCRButton.getDownFace().setText(LocaleDictionary.getConstantValue("view_image"));

		viewOCRButton.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				// The test table toggle is released first, and that fires its handler, which
				// re-enables the menus and reverts to the image before the OCR view changes.
				setTestTableDown();
				presenter.onViewHOCRDataSelected(viewOCRButton.isDown());
				if (viewOCRButton.isDown()) {
					viewOCRButton.setTitle(viewOCRButton.getDownFace().getText());
				} else {
					viewOCRButton.setTitle(viewOCRButton.getUpFace().getText());
				}
				// Cancel is unavailable while the OCR data is shown.
				cancelMenuItem.setEnabled(!viewOCRButton.isDown());
			}
		});
	}

	private void setTestTableDown() {
		if (testTable.isDown()) {
			// Releases with events fired only when down, so the test table handler runs once and
			// only if a test was active.
			testTable.setValue(false, true);
		}
	}

	private void setViewOCRButtonDown() {
		if (viewOCRButton.isDown()) {
			// Firing the event runs the OCR toggle handler, which also re-enables the cancel item.
			viewOCRButton.setValue(false, true);
		}
	}

	private void addComboBoxActionEvents() {
		imageComboBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				String imageName = event.getValue();
				// A null or empty value, as left by clearing the combo, does not trigger page
				// loading.
				if (!StringUtil.isNullOrEmpty(imageName)) {
					presenter.populatePages(event.getValue());
				}
			}
		});
		pageNumberComboBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// Next is enabled unless the page equals the store size, and previous is enabled
				// unless it is page 1; for example page 3 of 3 gives next false and previous true.
				if (event != null && pageNumberComboBox != null && pageNumberComboBox.getValue() != null) {
					final int pageNumber = StringUtil.getIntegerValue(pageNumberComboBox.getValue());

					presenter.setImageNameInDTO(imageComboBox.getValue(), pageNumber);
					previousSelectedValue = pageNumber;
					presenter
							.enabledisablePageButtons((pageNumber != pageNumberComboBox.getStore().size()), (pageNumber != 1));

				}
			}
		});

		// Repeats the page handler's update for the current page and then passes the chosen
		// source, converted from its display string, to the presenter.
		textSourceComboBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				if (event != null && pageNumberComboBox != null && pageNumberComboBox.getValue() != null) {
					final int pageNumber = StringUtil.getIntegerValue(pageNumberComboBox.getValue());

					presenter.setImageNameInDTO(imageComboBox.getValue(), pageNumber);
					previousSelectedValue = pageNumber;
					presenter
							.enabledisablePageButtons((pageNumber != pageNumberComboBox.getStore().size()), (pageNumber != 1));
					presenter.setSelectedTextSource(OcrTextSource.convertStringValue(event.getValue()));

				}
			}
		});
	}

	private void addStyleNames() {
		advTableColumnExtractionMenuPanel.addStyleName("advanceTableColumnMenuPanel");
		// Both toggles share one primary style, so they look the same.
		testTable.setStylePrimaryName("testExtractionTogglerButton");
		pageNumberComboBox.addStyleName("advKvPageNumber");
		viewOCRButton.setStylePrimaryName("testExtractionTogglerButton");
		imageComboBox.addStyleName("imageCombobox");
		textSourceComboBox.addStyleName("textSourceCombobox");
	}

	/**
	 * adds member functions, properties to the menu items.
	 */
	private void addMenuItemActions() {

		applyMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				// Both toggles are released, each running its handler, before the presenter
				// applies.
				setTestTableDown();
				setViewOCRButtonDown();
				presenter.onApply();
			}
		});

		resetAllMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				// The rule is marked dirty before the presenter resets; the reset item below does
				// the same.
				setDirty();
				presenter.onResetAll();
			}
		});

		resetMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				setDirty();
				presenter.onReset();
			}
		});

		cancelMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				// When apply is disabled, cancel clears the image and page combos, releases the
				// OCR view and cancels without asking.
				if (!applyMenuItem.isEnabled()) {
					clearComboBoxValues();
					setViewOCRButtonDown();
					presenter.onCancel();
				} else {
					// With unsaved changes, the dialog offers Save, which applies, or Discard,
					// which clears like the direct path and also clears the selected table's
					// extraction detail map; with no changes cancel runs without clearing the
					// combos.
					if (valueChanged) {
						final ConfirmationDialog dialog = DialogUtil.showConfirmationDialog(
								LocaleDictionary.getConstantValue("confirmation"),
								LocaleDictionary.getMessageValue("cancel_kv_msg"), false, DialogIcon.QUESTION_MARK);

						dialog.setOkButtonText(LocaleDictionary.getConstantValue("save"));
						dialog.setCancelButtonText(LocaleDictionary.getConstantValue("discard_button"));

						dialog.setDialogListener(new DialogAdapter() {

							@Override
							public void onOkClick() {
								dialog.hide();
								presenter.onApply();
							}

							@Override
							public void onCancelClick() {
								dialog.hide();
								clearComboBoxValues();
								setViewOCRButtonDown();
								presenter.onCancel();
								presenter.getController().getSelectedTableInfo().clearTableExtractionDetailMap();
							}
						});
					} else
						presenter.onCancel();
				}
			}
		});

		validateRegexMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.validateRegexColumns();
				// After validation, a ChangeValidateRegexDirtyEvent with false is fired on the
				// batch class event bus.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ChangeValidateRegexDirtyEvent(false));
			}
		});

		testTable.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				// While the test is shown, the reset, cancel and validate items and the page and
				// image combos are disabled; releasing restores them and reverts to the image.
				if (testTable.isDown()) {
					enableDisableMenus(false);
					presenter.testTable();

				} else {
					enableDisableMenus(true);
					presenter.revertBackToImage();

				}
			}
		});
	}

	/**
	 * create menu items.
	 */
	private void initializeMenuItems() {
		// None of the combos accepts typed text, so only listed values can be chosen.
		pageNumberComboBox.setEditable(false);
		imageComboBox.setEditable(false);
		textSourceComboBox.setEditable(false);
		// Each label is a SafeHtml whose asString returns the localized constant as it is, looked
		// up on every call.
		applyMenuItem = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("apply");
			}
		});

		resetAllMenuItem = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("reset_all_columns");
			}
		});
		resetMenuItem = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("reset_column");
			}
		});
		cancelMenuItem = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("cancel");
			}
		});

		validateRegexMenuItem = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("validate_regex");
			}
		});

		testTable.getUpFace().setText(LocaleDictionary.getConstantValue("test_table_label"));
		testTable.getDownFace().setText(LocaleDictionary.getConstantValue("label_close_button"));
		initHoverText();
		populateValueAndDefault();

	}

	/**
	 * Fills the text source combo box with all OCR text sources and selects the default.
	 */
	private void populateValueAndDefault() {
		// Adds every OcrTextSource as a display string, then selects the OCR entry.
		for (String text : OcrTextSource.valuesAsStringList()) {
			textSourceComboBox.add(text);
		}
		setTextSourceDefault();

	}

	/**
	 * This is function set hover text over combo box.
	 */
	private void initHoverText() {
		imageComboBox.setTitle(LocaleDictionary.getMessageValue("title_select_test_image"));
		pageNumberComboBox.setTitle(LocaleDictionary.getMessageValue("title_page_number"));
		textSourceComboBox.setTitle(LocaleDictionary.getMessageValue("title_text_source"));
	}

	/**
	 * this sets the ids of widgets.
	 */
	private void setWidgetIDs() {
		WidgetUtil.setID(advTableColumnExtractionMenuPanel, "advTableColumnExtractionMenuPanel");
		WidgetUtil.setID(advTableColumnExtractionMenuBar, "advTableColumnExtractionMenuBar");
		WidgetUtil.setID(applyMenuItem, "applyMenuItem");
		WidgetUtil.setID(resetAllMenuItem, "clearAllMenuItem");
		WidgetUtil.setID(resetMenuItem, "clearMenuItem");
		WidgetUtil.setID(cancelMenuItem, "cancelMenuItem");
	}

	/**
	 * Reset and reset all are always enabled or disabled together.
	 */
	public void enableClearButtons(boolean isEnabled) {
		resetMenuItem.setEnabled(isEnabled);
		resetAllMenuItem.setEnabled(isEnabled);
	}

	public void enableApplyButton(boolean isEnabled) {
		applyMenuItem.setEnabled(isEnabled);

	}

	/**
	 * Enables the test button, but keeps it disabled while the OCR view is shown.
	 * 
	 * @param isEnabled
	 */
	public void enableTestButton(final boolean isEnabled) {
		testTable.setEnabled(isEnabled);
		// While the OCR view is down, the test toggle stays disabled whatever isEnabled says.
		if (viewOCRButton.isDown()) {
			testTable.setEnabled(false);
		}
	}

	/**
	 * This method populates the image combobox with the given image names, if any.
	 */
	public void setDataAndReloadPage(LinkedHashSet<String> imageNames) {
		// A null or empty set leaves the current image list unchanged.
		if (null != imageNames && imageNames.size() != 0) {
			setimageComboBoxValues(imageNames);

		}
	}

	/**
	 * This method selects the image at the given index in the image combo box.
	 * 
	 * @param index int
	 */
	public void setSelectedimageComboBoxValue(final int index) {
		if (null != imageComboBox && imageComboBox.getStore().size() != 0) {
			final ListStore<String> store = imageComboBox.getStore();
			// setValue with events on runs the image handler, which loads the pages, and the dirty
			// handler; the index is not range-checked here.
			imageComboBox.setValue(store.get(index), true);
		}
	}

	/**
	 * This method sets the values of image combobox.
	 * 
	 * @param imageNames the image names
	 */

	public void setimageComboBoxValues(final LinkedHashSet<String> imageNames) {
		// size keeps the store size from before any names are added, so it becomes the index of
		// the first newly added image.
		int size = imageComboBox.getStore().size();

		if (!CollectionUtil.isEmpty(imageNames)) {
			String selectedImage = "";
			for (String imageName : imageNames) {
				if (!imageComboBox.getStore().getAll().contains(imageName)) {
					imageComboBox.add(imageName);
				} else {
					// A name already in the store is remembered; when several names are already
					// present, the last one wins.
					selectedImage = imageName;
				}
			}

			// Example: store [a, b] with names {c, d} adds c and d and selects c at index 2; names
			// {b, e} adds e and selects b, or re-fires the change event if b is already the value
			// so its pages reload.
			if (!StringUtil.isNullOrEmpty(selectedImage)) {
				if (imageComboBox.getValue().equals(selectedImage)) {
					ValueChangeEvent.fire(imageComboBox, selectedImage);
				} else {
					size = imageComboBox.getStore().indexOf(selectedImage);
					setSelectedimageComboBoxValue(size);
				}

			} else if (size < imageComboBox.getStore().size()) {
				setSelectedimageComboBoxValue(size);
			}
			imageComboBox.finishEditing();
		}
	}

	/**
	 * This method populates the page number list box with the page number .
	 * 
	 * @param pageCount the number of pages.
	 * @param name the image name.
	 */
	public void populatePageListBox(final int pageCount, String name) {
		final List<String> pageList = new ArrayList<String>();
		// Builds the strings "1" through pageCount; a count of 0 gives an empty list.
		for (int j = 1; j <= pageCount; j++) {
			pageList.add(String.valueOf(j));
		}
		final ListStore<String> store = pageNumberComboBox.getStore();
		store.replaceAll(pageList);
		pageNumberComboBox.setStore(store);
		// The presenter's page number is 1-based and the selection takes an index, so page 2
		// becomes index 1.
		setSelectedpageComboBoxValue(presenter.getPageNumber(name) - 1);
		pageNumberComboBox.finishEditing();
	}

	/**
	 * @return the validateRegexMenuItem
	 */
	public CustomMenuItem getValidateRegexMenuItem() {
		return validateRegexMenuItem;
	}

	/**
	 * index is 0-based; an empty entry at that index falls back to the first page.
	 */
	public void setSelectedpageComboBoxValue(int index) {
		if (null != pageNumberComboBox && pageNumberComboBox.getStore().size() != 0) {
			if (StringUtil.isNullOrEmpty(pageNumberComboBox.getStore().get(index))) {
				index = 0;
			}
			final ListStore<String> store = pageNumberComboBox.getStore();
			final String pageValue = store.get(index);
			final String currentValue = pageNumberComboBox.getValue();
			// Setting a value equal to the current one would not change anything, so for the same
			// page the page handler's work is repeated directly; otherwise setValue fires the page
			// and dirty handlers.
			if (pageValue.equals(currentValue)) {
				presenter.setImageNameInDTO(imageComboBox.getValue(), StringUtil.getIntegerValue(pageValue));
				presenter.enabledisablePageButtons((StringUtil.getIntegerValue(pageValue) != store.size()),
						(StringUtil.getIntegerValue(pageValue) != 1));
			} else {
				pageNumberComboBox.setValue(pageValue, true);
			}
		}
	}

	public void onNextPreviousButtonClicked(final boolean isNext) {
		// Moving pages leaves the OCR view first, with events, so the image view is shown for the
		// new page.
		if (viewOCRButton.isDown()) {
			viewOCRButton.setValue(false, true);
		}

		int index = pageNumberComboBox.getSelectedIndex();
		// The index stays between 0 and size minus 1; for example, on a 3-page store at index 2,
		// next does nothing.
		if (isNext && (index + 1) < pageNumberComboBox.getStore().size()) {
			setSelectedpageComboBoxValue(++index);
		} else if (!isNext && index != 0) {
			setSelectedpageComboBoxValue(--index);
		}
	}

	/**
	 * @return the imageUrl
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * @param imageUrl the imageUrl to set
	 */
	public void setImageUrl(final String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * @return the isSinglePage
	 */
	public boolean isSinglePage() {
		return isSinglePage;
	}

	/**
	 * @param isSinglePage the isSinglePage to set
	 */
	public void setSinglePage(final boolean isSinglePage) {
		this.isSinglePage = isSinglePage;
	}

	/**
	 * @param isApplyEnable
	 * @param isTableSelected
	 */
	public void enableDisableMenuButtons(boolean isApplyEnable, boolean isTableSelected, boolean isEnabled) {
		enableApplyButton(isApplyEnable);
		testTable.setEnabled(isTableSelected);
		enableClearButtons(isEnabled);
	}

	public void enableDisableMenus(boolean isEnabled) {
		enableClearButtons(isEnabled);
		cancelMenuItem.setEnabled(isEnabled);
		validateRegexMenuItem.setEnabled(isEnabled);
		pageNumberComboBox.setEnabled(isEnabled);
		imageComboBox.setEnabled(isEnabled);
	}

	public void navigatePageToLast() {
		if (null != pageNumberComboBox && null != pageNumberComboBox.getStore()) {
			// An empty store gives -1 here, which setSelectedpageComboBoxValue ignores because it
			// checks the size first.
			setSelectedpageComboBoxValue(pageNumberComboBox.getStore().size() - 1);
		}
	}

	public void navigatePageToFirst() {
		if (null != pageNumberComboBox && null != pageNumberComboBox.getStore()) {
			setSelectedpageComboBoxValue(0);
		}
	}

	/**
	 * @return image name
	 */
	public String getImageSelected() {
		return imageComboBox.getValue();
	}

	/**
	 * @return image name
	 */
	public String deleteSelectedImage() {
		// Returns the name selected before the removal, or an empty string when the combo or its
		// store is null.
		String imageName = "";
		if (null != imageComboBox && null != imageComboBox.getStore()) {
			int selectedIndex = imageComboBox.getSelectedIndex();
			int index = selectedIndex;
			imageName = getImageSelected();
			if (imageComboBox.getStore().size() > 1) {
				// The neighbour is selected before the old entry is removed: in [a, b, c],
				// deleting c selects b and deleting a selects b, then removes index 0.
				if (index == imageComboBox.getStore().size() - 1) {
					index -= 1;
				} else {
					index += 1;
				}
				setSelectedimageComboBoxValue(index);
				imageComboBox.getStore().remove(selectedIndex);
			} else if (imageComboBox.getStore().size() == 1) {
				imageComboBox.clear();
				imageComboBox.getStore().clear();
				pageNumberComboBox.clear();
				pageNumberComboBox.getStore().clear();
				presenter.removeImage();
			}
		}

		return imageName;
	}

	public void showReferencedView(boolean isTableSelected, boolean isReferenced) {
		// Validate regex follows table selection alone; a selected table that is not referenced
		// has reset, reset all and apply disabled.
		validateRegexMenuItem.setEnabled(isTableSelected);
		if (isTableSelected && !isReferenced) {
			resetAllMenuItem.setEnabled(false);
			resetMenuItem.setEnabled(false);
			applyMenuItem.setEnabled(false);
		} else {
			resetAllMenuItem.setEnabled(isTableSelected);
			resetMenuItem.setEnabled(isTableSelected);
			applyMenuItem.setEnabled(isTableSelected);
		}
	}

	/**
	 * Clears both the shown values and the stored lists of the page and image combos; the text
	 * source combo is kept.
	 */
	public void clearComboBoxValues() {
		pageNumberComboBox.clear();
		imageComboBox.clear();
		pageNumberComboBox.getStore().clear();
		imageComboBox.getStore().clear();
	}

	public void setTestTableUp() {
		enableDisableMenus(true);
		// Released without firing, so unlike the menu commands this does not call
		// revertBackToImage; the menus are re-enabled directly above.
		testTable.setValue(false, false);
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;

	}

	/**
	 * Lets the caller choose whether the OCR toggle handler runs; the one-argument overload below
	 * always fires it.
	 */
	public void setViewHOCRButtonstate(boolean isDown, boolean fireEvent) {
		viewOCRButton.setValue(isDown, fireEvent);
	}

	/**
	 * @param enableCancelButton
	 */
	public void enableCancelButton(boolean enableCancelButton) {
		cancelMenuItem.setEnabled(enableCancelButton);
	}

	/**
	 * @param enableHOCRButton
	 */
	public void enableHOCRButton(boolean enableHOCRButton) {
		viewOCRButton.setEnabled(enableHOCRButton);
	}

	/**
	 * @return whether the view OCR button is down
	 */
	public boolean isViewHOCRButtonDown() {
		return viewOCRButton.isDown();
	}

	/**
	 * @param isDown
	 */
	public void setViewHOCRButtonstate(boolean isDown) {
		viewOCRButton.setValue(isDown, true);
	}

	/**
	 * @return the selected OCR text source
	 */
	public OcrTextSource getOcrTextSource() {
		// Converts the combo's display string back to an OcrTextSource.
		return OcrTextSource.convertStringValue(textSourceComboBox.getValue());
	}

	/**
	 * @param isEnableTextSource whether the text source selection is enabled.
	 */
	public void enableTextSourceSelection(final boolean isEnableTextSource) {
		this.textSourceComboBox.setEnabled(isEnableTextSource);
	}

	public void setTextSourceDefault() {
		// The text and the value are both set to the OCR name, so the shown text and the selected
		// value match.
		final String OCR = OcrTextSource.OCR.getName();
		this.textSourceComboBox.setText(OCR);
		this.textSourceComboBox.setValue(OCR);
	}
}
