package com.telrinex.gxt.webscanner.client.view.buttonPanelView;

import com.telrinex.gxt.core.client.DragDropFlowPanel;
import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuBar;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.ui.widget.RotatableImage;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.webscanner.client.event.ScanEvent;
import com.telrinex.gxt.webscanner.client.presenter.buttonPanelPresenter.ButtonPanelPresenter;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The Class ButtonPanelView extends {@link View}.
 * It displays the various controls available on the screen for performing the scanning operation.
 */
public class ButtonPanelView extends View<ButtonPanelPresenter> {

	/**
	 * The binder.
	 */
	private static final Binder binder = GWT.create(Binder.class);
	
	/** The start main menu item. */
	protected CustomMenuItem startButton;

	/** The stop main menu item. */
	protected CustomMenuItem stopButton;

	/** The finish main menu item. */
	protected CustomMenuItem finishButton;
	
	/** The more menu item holding the secondary actions. */
	protected CustomMenuItem moreButton;
	
	/** The associate bcf menu item. */
	protected CustomMenuItem associateBCFButton;

	/** The delete main menu item. */
	protected CustomMenuItem deleteButton;

	/** The rescan main menu item. */
	protected CustomMenuItem rescanButton;

	/** The select source main menu item. */
	protected CustomMenuItem selectSourceButton;

	/** The refresh main menu item. */
	protected CustomMenuItem refreshButton;
	
	/** The insert main menu item. */
	protected CustomMenuItem insertButton;

	/** The turn auto refresh main menu item */
	protected CustomMenuItem turnAutoRefresh;
	@UiField
	protected CustomMenuBar upperMenuBar;
	/** embedded button used for sorting batch class. */
	@UiField
	protected Button batchClassSortButton;

	/** The batch class name list box. */
	@UiField
	protected ComboBox batchClassNameComboBox;
	
	@UiField
	protected ComboBox profileListBox;

	/** The upper menu panel. */
	@UiField
	protected VerticalPanel verticalButtonPanel;
	
	@UiField
	protected VerticalPanel buttonPanel;
	
	@UiField
	protected VerticalPanel buttonBottomPanel;
	
	@UiField
	protected HorizontalPanel listBoxContainer;

	@UiField
	protected Label batchDescriptionLabel;
	
	@UiField
	protected TextField batchDescriptionTextBox;

	/** The associate bcf screen. */
	protected AssociateBCFView associateBCFView;	
	

	/** The condition for populating the profile list box. */
	private boolean isSelected;

	/** The on select batch class. */
	private boolean onSelectBatchClass = false;

	/** The mapping of batch class combo box values to batch class ids. */
	private Map<String, String> batchClassMapping;
	
	/** The profile description:id mapping. */
	private Map<String, String> profileMapping;

	/** The scanner properties. */
	private Map<String, String> scannerProperties;
	
	/** The auto refresh state. */
	private boolean autoRefreshState;	

	/** The number of scanned pages label. */
	@UiField
	protected Label scannedPagesCountLabel;

	/** The scanned pages count label. */
	@UiField
	protected Label scannedPagesCount;
	
	/** To Check whether Rescan button can be enabled. */
	private boolean isRescanEnableAllowed = false;
	
	/** Checks whether batch class description list is available in memory or not */
	private static boolean isDescriptionListAvailable = false;
	
	private boolean actionTaken = false;
	
	/**
	 * Instantiates a new button panel view.
	 */
	public ButtonPanelView() {
		// The order matters: setMenuItems must create every menu item before setWidgetId, setCss
		// and disableMenuOptions touch them, and getMoreMenu (called from setMenuItems) creates
		// the delete, rescan, refresh, insert and auto refresh items, so moving these calls would
		// hit null fields.
		initWidget(binder.createAndBindUi(this));
		setMenuItems();
		setWidgetId();
		setCss();
		setText();
		disableMenuOptions();
		setScannedPagesCount(Integer.valueOf(0));
		associateBCFView = new AssociateBCFView();

		profileListBox.addSelectionHandler(new SelectionHandler<String>() {
			
			public void onSelection(SelectionEvent<String> event) {
				String selectedProfile = profileListBox.getValue();
				profileListBox.setToolTip(selectedProfile);
				presenter.setScannerpropertiesOnProfileChange(profileMapping.get(selectedProfile));
			}
		});
		
		batchClassNameComboBox.addSelectionHandler(new SelectionHandler<String>() {
			public void onSelection(SelectionEvent<String> event) {
				String newBatchClassId = getSelectedBatchClassNameListBoxValue();
				// Selecting a batch class that has hit its scanner instance limit only shows the
				// error; the previous selection state in the presenter and session is left
				// unchanged even though the combo box now shows the new value.
				if (presenter.checkForBatchClassLimit(newBatchClassId)) {
					String message = LocaleDictionary.getLocaleDictionary().getMessageValue("scanner_instance_limit_error");
					String title = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
					DialogUtil.showConfirmationDialog(title, message, false, DialogIcon.ERROR);
				} else {
					// Marks that the user picked a batch class, so later reloads in
					// setBatchClassNameListBoxValues keep the current combo box value instead of
					// reselecting the item passed in.
					onSelectBatchClass = true;
					String selectedBatchClass = batchClassNameComboBox.getValue();
					presenter.setSelectedBatchClassInfoToSession(selectedBatchClass);
					batchClassNameComboBox.setToolTip(selectedBatchClass);
					presenter.setSelectedBatchClass();
				}
			}
		});
		
		batchDescriptionTextBox.addValueChangeHandler(new ValueChangeHandler<String>() {
			
			public void onValueChange(ValueChangeEvent<String> event) {
				String value = event.getValue();
				// Descriptions are capped at 255 characters, for example a pasted 300 character
				// value keeps only characters 0 to 254, and the tooltip is set to the same trimmed
				// text.
				if(value.length() >= 255) {
					String trimValue = value.substring(0, 255); 
					batchDescriptionTextBox.setValue(trimValue);
					batchDescriptionTextBox.setTitle(trimValue);
				} else {
					batchDescriptionTextBox.setValue(value);
					batchDescriptionTextBox.setTitle(event.getValue());
				}
			}
		});
		
		batchDescriptionTextBox.addKeyDownHandler(new KeyDownHandler() {
			
			public void onKeyDown(KeyDownEvent event) {
				// Blocks any further key press once the text reaches 255 characters; this also
				// blocks keys such as backspace, so pasted text is handled by the value change
				// handler above instead.
				if(getBatchDescriptionTextBox().length() >= 255) {
					event.getNativeEvent().preventDefault();
				}
			}
		});
		
	}

	/**
	 * Sets the menu items.
	 */
	private void setMenuItems() {
		selectSourceButton = new CustomMenuItem(LocaleDictionary.getLocaleDictionary().getConstantValue("select_scanner"), getSelectSourceButtonCommand());
		startButton = new CustomMenuItem(LocaleDictionary.getLocaleDictionary().getConstantValue("start_button"), getStartButtonCommand());
		stopButton = new CustomMenuItem(LocaleDictionary.getLocaleDictionary().getConstantValue("stop_button"), getStopButtonCommand());
		finishButton = new CustomMenuItem(LocaleDictionary.getLocaleDictionary().getConstantValue("finish_button"), getFinishButtonCommand());
		associateBCFButton = new CustomMenuItem(LocaleDictionary.getLocaleDictionary().getConstantValue("associate_bcf_button"), getAssociateBCFButtonCommand());		
		moreButton = new CustomMenuItem(LocaleDictionary.getLocaleDictionary().getConstantValue("more"), getMoreMenu());
	}
	
	private Scheduler.ScheduledCommand getSelectSourceButtonCommand() {
		return new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				// The scanner is told to select a source before the presenter is notified; folder,
				// image name and count are empty because SELECT_SOURCE does not send scanner
				// properties.
				setApplet(ScanEvent.ScanAction.SELECT_SOURCE, "", "", "");
				presenter.onSelectSourceButtonClicked();
				presenter.checkPSIPDriverSelected();
			}
		};
	}

	private Scheduler.ScheduledCommand getStartButtonCommand() {
		return new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				if (presenter.checkForBatchClassLimit(getSelectedBatchClassNameListBoxValue())) {
					String message = LocaleDictionary.getLocaleDictionary().getMessageValue("scanner_instance_limit_error");
					String title = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
					DialogUtil.showConfirmationDialog(title, message, false, DialogIcon.ERROR);
				} else {
					// The scanner's stop status is reset before the presenter starts scanning, and
					// this is skipped when the batch class limit is reached.
					setScannerStopStatusOnStart();
					presenter.onStartButtonClicked();
				}
			}
		};
	}
	
	private Scheduler.ScheduledCommand getStopButtonCommand() {
		return new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				presenter.onStopButtonClicked();
			}
		};
	}
	
	private Scheduler.ScheduledCommand getFinishButtonCommand() {
		return new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				// Clears any earlier on-finish flag so it is set only when this finish attempt
				// fails validation below.
				presenter.getAssociateBCFPresenter().setOnFinish(false);
				// When finish validation is off the fields are treated as valid, so the
				// confirmation dialog is shown straight away.
				if (presenter.isValidateBCFOnFinish()) {
					presenter.getAssociateBCFPresenter().validateBatchClassFields();
				} else {
					presenter.getAssociateBCFPresenter().setFieldsValid(true);
				}
				// Invalid fields open the fields screen with the on-finish flag set, except for
				// requests from RV, which always go to the confirmation dialog.
				if (!presenter.getAssociateBCFPresenter().isFieldsValid() && !presenter.isRequestFromRV()) {
					presenter.getAssociateBCFPresenter().setOnFinish(true);
					presenter.onFieldsButtonClicked();

				} else {
					String confirmation = LocaleDictionary.getLocaleDictionary().getConstantValue("confirmation");
					final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(confirmation,
							LocaleDictionary.getLocaleDictionary().getMessageValue("finish_scan"));
					confirmationDialog.setDialogListener(new DialogAdapter() {

						@Override
						public void onOkClick() {
							// RV requests write their changes into the existing batch instance
							// folder instead of running the normal finish.
							if (presenter.isRequestFromRV()) {
								presenter.makeChangesInBatchInstanceFolder();
							} else {
								presenter.onFinishButtonClicked();
							}
						}

						@Override
						public void onCancelClick() {							
						}
					});
				}
			}
		};
	}
	
	private Scheduler.ScheduledCommand getDeleteButtonCommand() {
		return new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				RotatableImage displayImage = presenter.getController().getWebScannerView().getImageView().getDisplayImage();
				String displayImageTitle = displayImage.getTitle();
				// An empty display image title means no image is shown; rescan and insert are
				// disabled too, since they need the same image.
				if (StringUtil.isNullOrEmpty(displayImageTitle)) {
					String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
					DialogUtil.showConfirmationDialog(errorTitle, LocaleDictionary.getLocaleDictionary().getMessageValue("no_image_to_delete"), false,
							DialogIcon.ERROR);
					setEnabled(rescanButton, false);
					setEnabled(insertButton, false);
				} else {
					String confirmation = LocaleDictionary.getLocaleDictionary().getConstantValue("confirmation");
					final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(confirmation,
							LocaleDictionary.getLocaleDictionary().getMessageValue("delete_conformation"));

					confirmationDialog.setDialogListener(new DialogAdapter() {

						// The dialog is hidden before deleting so it does not stay open while the
						// thumbnails change.
						@Override
						public void onOkClick() {
							confirmationDialog.hide();
							List<DragDropFlowPanel.DragImage> listOfselectedImages = presenter.getController().getWebScannerView().getThumbView()
									.getListOfselectedImages();
							deleteSelectedImages(listOfselectedImages);
						}

						@Override
						public void onCancelClick() {
							confirmationDialog.hide();
						}
					});
				}
			}
		};
	}
	
	private Scheduler.ScheduledCommand getRescanButtonCommand() {
		return new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				RotatableImage displayImage = presenter.getController().getWebScannerView().getImageView().getDisplayImage();
				if (StringUtil.isNullOrEmpty(displayImage.getTitle())) {
					String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
					DialogUtil.showConfirmationDialog(errorTitle, LocaleDictionary.getLocaleDictionary().getMessageValue("no_image_to_rescan"), false,
							DialogIcon.ERROR);
				} else {
					presenter.onRescanButtonClicked(displayImage);
					// For RV requests, actionTaken records that the batch was changed by rescan or
					// insert.
					if (presenter.isRequestFromRV()) {
						actionTaken = true;
					}
				}
			}
		};
	}
	
	private Scheduler.ScheduledCommand getRefreshButtonCommand() {
		return new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				presenter.onRefresh();
			}
		};
	}
	
	private Scheduler.ScheduledCommand getInsertButtonCommand() {
		return new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				// Inserting adds pages, so the batch class instance limit is checked first, as on
				// start.
				if (presenter.checkForBatchClassLimit(getSelectedBatchClassNameListBoxValue())) {
					String message = LocaleDictionary.getLocaleDictionary().getMessageValue("scanner_instance_limit_error");
					String title = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
					DialogUtil.showConfirmationDialog(title, message, false, DialogIcon.ERROR);
				} else {
					RotatableImage displayImage = presenter.getController().getWebScannerView().getImageView().getDisplayImage();
					if (StringUtil.isNullOrEmpty(displayImage.getTitle())) {
						String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
						DialogUtil.showConfirmationDialog(errorTitle, LocaleDictionary.getLocaleDictionary().getMessageValue("no_image_to_insert_before"),
								false, DialogIcon.ERROR);
					} else {
						presenter.onInsertButtonClick(displayImage);
						if (presenter.isRequestFromRV()) {
							actionTaken = true;
						}
					}
				}
			}
		};
	}
	
	private CustomMenuBar getMoreMenu() {
		CustomMenuBar moreMenuBar = new CustomMenuBar(true);
		deleteButton = new CustomMenuItem(LocaleDictionary.getLocaleDictionary().getConstantValue("delete_button"), getDeleteButtonCommand());
		rescanButton = new CustomMenuItem(LocaleDictionary.getLocaleDictionary().getConstantValue("rescan_button"), getRescanButtonCommand());
		refreshButton = new CustomMenuItem(LocaleDictionary.getLocaleDictionary().getConstantValue("refresh"), getRefreshButtonCommand());
		insertButton = new CustomMenuItem(LocaleDictionary.getLocaleDictionary().getConstantValue("insert"), getInsertButtonCommand());
		turnAutoRefresh = new CustomMenuItem(LocaleDictionary.getLocaleDictionary().getConstantValue("auto_Refresh"), getAutorefreshButtonCommand());
		
		moreMenuBar.addItem(deleteButton);
		moreMenuBar.addItem(rescanButton);
		moreMenuBar.addItem(insertButton);
		moreMenuBar.addItem(refreshButton);
		moreMenuBar.addItem(turnAutoRefresh);
		
		return moreMenuBar;
	}
	
	private Scheduler.ScheduledCommand getAssociateBCFButtonCommand() {
		return new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				presenter.getAssociateBCFPresenter().setOnFinish(false);
				presenter.onFieldsButtonClicked();
			}
		};
	}
	
	private Scheduler.ScheduledCommand getAutorefreshButtonCommand() {
		return new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				toggleAutoRefresh();
			}
		};
	}	
	
	public void toggleButtonsForRV(String selectedOption) {
		enableRefresh();
		setEnabled(startButton, false);
		setEnabled(stopButton, false);
		setEnabled(associateBCFButton, false);
		setEnabled(deleteButton, false);
		batchClassNameComboBox.setEnabled(false);
		batchClassSortButton.setEnabled(false);
		batchDescriptionTextBox.setEnabled(false);
		setEnabled(selectSourceButton, true);
		profileListBox.setEnabled(true);
		setEnabled(finishButton, true);
		// In RV mode only one of rescan and insert is offered: rescan when the option is "Rescan"
		// (in any case) and the presenter allows it, insert otherwise.
		if ("Rescan".equalsIgnoreCase(selectedOption)) {
			if(presenter.getRescanEnabledStatus()) {
				setEnabled(rescanButton, true);	
			} else {
				setEnabled(rescanButton, false);
			}
			setEnabled(insertButton, false);
		} else {
			setEnabled(rescanButton, false);
			setEnabled(insertButton, true);
		}
	}

	/**
	 * Sets the css.
	 */
	private void setCss() {
		verticalButtonPanel.addStyleName("top_Panel");
		verticalButtonPanel.addStyleName("buttonContainer");
		buttonPanel.addStyleName("buttonPanel");
		buttonBottomPanel.addStyleName("buttonBottomPanel");
		upperMenuBar.addStyleName("menuBar");
		// Focus on hover is turned off for the menu bar so moving the mouse over it does not take
		// focus away from other widgets.
		upperMenuBar.setFocusOnHoverEnabled(false);
		// The order of these addItem calls is the left-to-right order of the items in the menu
		// bar.
		upperMenuBar.addItem(selectSourceButton);
		upperMenuBar.addItem(startButton);
		upperMenuBar.addItem(stopButton);
		upperMenuBar.addItem(associateBCFButton);
		upperMenuBar.addItem(finishButton);
		upperMenuBar.addItem(moreButton);
		batchClassSortButton.addStyleName("topPanelWidget");
		batchClassSortButton.addStyleName("gwt-small-button");
		batchClassNameComboBox.setWidth("195px");
		profileListBox.setWidth("150px");
		batchDescriptionTextBox.addStyleName("textBox_height");
		selectSourceButton.addStyleName("menuItem_height");
		startButton.addStyleName("menuItem_height");
		stopButton.addStyleName("menuItem_height");
		finishButton.addStyleName("menuItem_height");
		associateBCFButton.addStyleName("menuItem_height");
		deleteButton.addStyleName("menuItem_height");
		rescanButton.addStyleName("menuItem_height");
		refreshButton.addStyleName("menuItem_height");
		insertButton.addStyleName("menuItem_height");
		turnAutoRefresh.addStyleName("menuItem_height");
		
	}

	/**
	 * Sets the text.
	 */
	private void setText() {
		batchClassSortButton.setStyleName("setIconForSorting");
		batchClassSortButton.setTitle(LocaleDictionary.getLocaleDictionary().getConstantValue("sort_on_description"));
		batchDescriptionLabel.setText("Description: ");
		batchDescriptionLabel.addStyleName("boldTxt");
		scannedPagesCountLabel.setText("Pages: ");
		scannedPagesCountLabel.addStyleName("boldTxt");
		scannedPagesCount.addStyleName("boldTxt");
	}	
		

	/**
	 * Disable menu options.
	 */
	private void disableMenuOptions() {
		setEnabled(startButton, false);
		setEnabled(stopButton, false);
		setEnabled(finishButton, false);
		setEnabled(associateBCFButton, false);
		setEnabled(deleteButton, false);
		setEnabled(rescanButton, false);
		setEnabled(insertButton, false);
		profileListBox.setEnabled(false);
	}

	private void deleteSelectedImages(List<DragDropFlowPanel.DragImage> listOfselectedImages) {
		int imageListSize = listOfselectedImages.size();
		List<String> imageTitleList = new ArrayList<String>(listOfselectedImages.size());
		// With exactly one selected image, the thumb view is told which image follows it so it can
		// be shown after deletion; with none or several, no next image is set.
		if (imageListSize == 1) {
			getNextImageForDeletedImage(listOfselectedImages.get(0).getTitle());
		} else {
			presenter.getController().getWebScannerView().getThumbView().setNextImageForDeletedImage(null);
		}
		for (DragDropFlowPanel.DragImage image : listOfselectedImages) {
			// Thumbnail titles are converted to image names before being sent to the presenter for
			// deletion.
			imageTitleList.add(presenter.convertThumbnailNameToImageName(image.getTitle()));
		}
		presenter.deleteSelectedImages(imageTitleList);
	}

	/**
	 * Method to set the next thumbnail object for a deleted one. This method is invoked when the user performs deletion on an Image
	 * 
	 * @param imageId whose corresponding Thumbnail object is to be retrieved
	 */
	private void getNextImageForDeletedImage(String imageId) {
		presenter.getController().getWebScannerView().getThumbView().getNextImageForDeletedImage(imageId);
	}

	/**
	 * Called when batch class sort button is clicked to toggle between id/description sorting. Sorts batch class id in order of
	 * descriptions and vice versa.
	 * 
	 * @param event {@link ClickEvent}
	 */
	@UiHandler("batchClassSortButton")
	void onBatchClassSortButton(ClickEvent event) {
		// The first click loads the batch class descriptions from the presenter; later clicks only
		// sort again. The flag is static, so it is shared by every instance of this view.
		if (isDescriptionListAvailable) {
			presenter.setSortedBatchClass();
		} else {
			isDescriptionListAvailable = true;
			presenter.getBatchClassName(true);
		}

	}

	/**
	 * Toggle batch class sort button tool tip.
	 * 
	 * @param descriptionToolTip indicates the state of the batch class sort button
	 */
	public void toggleBatchClassSortButtonToolTip(boolean descriptionToolTip) {
		if (descriptionToolTip) {
			batchClassSortButton.setTitle(LocaleDictionary.getLocaleDictionary().getConstantValue("sort_on_id"));
		} else {
			batchClassSortButton.setTitle(LocaleDictionary.getLocaleDictionary().getConstantValue("sort_on_description"));
		}
	}

	/**
	 * Sets the applet.
	 * 
	 * @param action {@link ScanEvent.ScanAction}
	 * @param folderName {@link String}
	 * @param imageName the title
	 * @param imageCount the image count
	 */
	public void setApplet(ScanEvent.ScanAction action, String folderName, String imageName, String imageCount) {
		// call to set the values of the applet based on various action parameters
		try {
			switch (action) {
			// START, RESUME, RESCAN and INSERT fall through to INITIALIZE, so all five send the
			// folder, image name and scanner properties before the action runs; other actions only
			// run performScannerAction.
			case START:
			case RESUME:
			case RESCAN:
			case INSERT:
				// intentional fall through
			case INITIALIZE:
				// Keys and values are built as two parallel strings, each entry followed by
				// ";;;;", for example keys "WEB_SCANNED_DIRECTORY;;;;IMAGE_NAME;;;;" and values
				// "folder;;;;img;;;;"; entry n of one lines up with entry n of the other.
				StringBuffer keys = new StringBuffer();
				StringBuffer values = new StringBuffer();

				addKeyValuePair(keys, values, "WEB_SCANNED_DIRECTORY", folderName);
				addKeyValuePair(keys, values, "IMAGE_NAME", imageName);
				// With no scanner properties set only the folder and image name pairs are sent.
				if (null != scannerProperties) {
					Iterator<Map.Entry<String, String>> iter = scannerProperties.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry<String, String> pairs = iter.next();
						addKeyValuePair(keys, values, pairs.getKey(), pairs.getValue());
					}
				}
				// The separator passed here must match the one used in addKeyValuePair, or the
				// scanner side will split the strings wrongly.
				setScannerProperties(keys.toString(), values.toString(), ";;;;");
				break;
			default:
				break;
			}
			// Perform the respective applet method for user action
			performScannerAction(action.name());
		} catch (Exception e) {
			String constantValue = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
			String fullMessage = LocaleDictionary.getLocaleDictionary().getMessageValue("unable_to_perform_action") + ": " + action + " "
					+ LocaleDictionary.getLocaleDictionary().getMessageValue("on_the_web_scanner_applet");
			DialogUtil.showConfirmationDialog(constantValue, fullMessage, false, DialogIcon.ERROR);
		}
	}

	/**
	 * Adds the key value pair.
	 * 
	 * @param keys the keys
	 * @param values the values
	 * @param key the key
	 * @param value the value
	 */
	private void addKeyValuePair(StringBuffer keys, StringBuffer values, String key, String value) {
		// A key or value containing ";;;;" would shift every later pair out of line, since the
		// separator is not escaped.
		keys.append(key);
		keys.append(";;;;");
		values.append(value);
		values.append(";;;;");
	}

	/**
	 * Sets the batch class name list box values.
	 * 
	 * @param batchClassesMap {@link Map<String,String>} the batch classes map to be set
	 * @param selectedItem based on which the batchclass combo box value is set
	 */
	public void setBatchClassNameListBoxValues(Map<String, String> batchClassesMap, String selectedItem) {
		// The store is cleared first so each call replaces the list rather than adding to it.
		batchClassNameComboBox.setEditable(false);
		batchClassNameComboBox.getStore().clear();
		if (!batchClassesMap.isEmpty()) {
			batchClassNameComboBox.setEnabled(true);
			// The sort button stays disabled for RV requests, since they cannot change the batch
			// class.
			if (!presenter.isRequestFromRV()) { 
				batchClassSortButton.setEnabled(true);
			}
			List<String> listItems;
			listItems = new ArrayList<String>(batchClassesMap.size());
			// The combo box shows the map keys; batchClassMapping is used later to turn the shown
			// value into a batch class id.
			for (String currentValue : batchClassesMap.keySet()) {
				listItems.add(currentValue);
			}
			batchClassNameComboBox.add(listItems); 
			
			ListStore<String> batchClassStore = batchClassNameComboBox.getStore();
			if (null != batchClassNameComboBox && batchClassStore.size() != 0) {
				// After the user picks a batch class the current value is kept; otherwise the
				// first entry that contains selectedItem is selected, or the first entry when
				// selectedItem is null or empty.
				if (!onSelectBatchClass) {
					if (!StringUtil.isNullOrEmpty(selectedItem)) {
						int batchClassValuesIndex = 0;
						int batchClassListSize = batchClassStore.size();
						for (; batchClassValuesIndex < batchClassListSize; batchClassValuesIndex++) {
							// This is a substring match, so the first item whose text contains
							// selectedItem wins; if none matches, the value is left as it was.
							if (batchClassStore.get(batchClassValuesIndex).contains(selectedItem)) {
								batchClassNameComboBox.setValue(batchClassStore.get(batchClassValuesIndex), true);
								break;
							}
						}
					} else {
						batchClassNameComboBox.setValue(batchClassStore.get(0), true);
					}
				}
				batchClassNameComboBox.setToolTip(batchClassNameComboBox.getValue());
			}
		} else {
			batchClassNameComboBox.setEnabled(false);
			batchClassSortButton.setEnabled(false);
			// With no batch classes the box is narrowed to 150 pixels from the 195 set in setCss.
			batchClassNameComboBox.setWidth("150px");
		}
	}

	/**
	 * Method for setting the list of profiles available for selection.
	 * 
	 * @param profileValues {@link Map<String,String>} the values to be set
	 */
	public void setProfileListBoxValues(Map<String, String> profileValues) {
		// clear the list store
		profileListBox.getStore().clear();
		profileListBox.setEditable(false);
		if (!profileValues.isEmpty()) {
			// Start and the profile box are enabled only after a scanner source was selected;
			// start also stays disabled for RV requests.
			if (isSelected) {
				if (!presenter.isRequestFromRV()) {
					setEnabled(startButton, true);
				}
				profileListBox.setEnabled(true);
			}
			List<String> listItems;
			listItems = new ArrayList<String>(profileValues.size());
			for (String currentValue : profileValues.keySet()) {
				listItems.add(currentValue);
			}
			profileListBox.add(listItems);

			ListStore<String> profileStore = profileListBox.getStore();
			if (null != profileListBox && profileStore.size() != 0) {
				// The first profile is always selected, and the true flag fires the value change
				// events.
				profileListBox.setValue(profileStore.get(0), true);
				profileListBox.setToolTip(profileListBox.getValue());
			}
		} else {
			profileListBox.setEnabled(false);
			setEnabled(startButton, false);
		}
	}

	public String getSelectedProfile() {		
		String selectedValue = profileListBox.getValue();
		// Returns the profile id for the shown description, or whatever profileMapping gives for a
		// null value when nothing is selected.
		return profileMapping.get(selectedValue);
	}

	/**
	 * Gets the Value selected from the Batch Class ListBox.
	 * 
	 * @return {@link String}
	 */
	public String getSelectedBatchClassNameListBoxValue() {
		String selectedValue = batchClassNameComboBox.getValue();
		String batchClassId = null;
		// Returns null when nothing is selected, without looking in batchClassMapping.
		if (!StringUtil.isNullOrEmpty(selectedValue)) {
			batchClassId = batchClassMapping.get(selectedValue);
		}
		return batchClassId;
	}

	/**
	 * Sets the enabled state of a menu item.
	 * 
	 * @param menuItem {@link CustomMenuItem}
	 * @param enabled {@link boolean}
	 */
	public void setEnabled(CustomMenuItem menuItem, boolean enabled) {
		menuItem.setEnabled(enabled);
	}

	/**
	 * Show batch class field view on start button clicked.
	 */
	public void showBatchClassFieldViewOnStartButtonClicked() {
		String confirmation = LocaleDictionary.getLocaleDictionary().getConstantValue("start_button");
		final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(confirmation, LocaleDictionary.getLocaleDictionary()
				.getMessageValue("start_in_process_asso_bcf"));
		confirmationDialog.setDialogListener(new DialogAdapter() {
			@Override
			public void onOkClick() {
				presenter.onFieldsButtonClicked();
			}

			@Override
			public void onCancelClick() {
			}
		});
	}
	
	public void setContainersStateAfterStopScan() {
		if (!presenter.isRequestFromRV()) {
			setEnabled(stopButton, false);
			// Start is enabled only when at least one profile is loaded.
			if (profileListBox.getStore().size() == 0) {
				setEnabled(startButton, false);
			} else {
				setEnabled(startButton, true);
			}
			setEnabled(finishButton, true);
			setEnabled(selectSourceButton, true);
			setEnabled(insertButton, true);
			profileListBox.setEnabled(true);
			// Rescan and delete come back only when the presenter allows them; otherwise they keep
			// their current state.
			if (presenter.getRescanEnabledStatus()) {
				setEnabled(rescanButton, true);
				setIsRescanEnabledAllowed(true);
			}
			if (presenter.getDeleteEnabledStatus()) {
				setEnabled(deleteButton, true);
			}
		}
	}
	
	/**
	 * method to set the look of containers when the start button is clicked.
	 */
	public void setContainersStateOnStartClick() {
		enableRefresh();
		// Stop stays disabled while a PaperStream scanner is used.
		if (presenter.isPaperStreamScannerSelected()) {
			setEnabled(stopButton, false);
		} else {
			setEnabled(stopButton, true);
		}
		setEnabled(selectSourceButton, false);
		setEnabled(startButton, false);
		setEnabled(finishButton, false);
		setEnabled(insertButton,false);
		batchClassNameComboBox.setEnabled(false);
		batchClassSortButton.setEnabled(false);
		profileListBox.setEnabled(false);
	}
	
	/**
	 * method to set the look of containers when the select source button is clicked.
	 *
	 * @param isSelected {@link Boolean}
	 */
	public void setContainersAfterSelectSource(boolean isSelected) {
		setEnabled(selectSourceButton, true);
		if (isSelected) {
			// A selected source without any profiles is treated as not selected, so start and the
			// profile box stay disabled.
			if (profileListBox.getStore().size() != 0) {
				this.isSelected = isSelected;
				if (!presenter.isRequestFromRV()) {
					setEnabled(startButton, isSelected);
				}
				profileListBox.setEnabled(isSelected);
			} else {
				this.isSelected = !isSelected;
				setEnabled(startButton, !isSelected);
				profileListBox.setEnabled(!isSelected);
			}
		} else {
			this.isSelected = isSelected;
			setEnabled(startButton, isSelected);
			profileListBox.setEnabled(isSelected);
		}
		// The screen mask is removed here, when the source selection finishes.
		ScreenMaskUtility.unmaskScreen();
	}
	
	/**
	 * method to set the look of containers when the finish button is clicked.
	 */
	public void setContainerStateOnFinishClick() {
		if (profileListBox.getStore().size() == 0) {
			setEnabled(startButton, false);
		} else {
			setEnabled(startButton, true);
		}

		setEnabled(stopButton, false);
		setEnabled(finishButton, false);
		setEnabled(associateBCFButton, false);
		setEnabled(insertButton, false);
		setEnabled(rescanButton, false);

		batchClassNameComboBox.setEnabled(true);
		batchClassSortButton.setEnabled(true);
		profileListBox.setEnabled(true);
		// Finishing resets the description and page count, clears the thumbnail stack and the
		// field values, and turns off validation on finish for the next batch.
		setBatchDescriptionTextBox("");
		setScannedPagesCount(Integer.valueOf(0));
		presenter.getController().getWebScannerView().getThumbNailStackView().cleanUp();
		presenter.getAssociateBCFPresenter().clearBatchClassFieldValues();
		presenter.setValidateBCFOnFinish(false);
		// Disables refresh last; auto refresh is stopped but kept on, see disableRefresh.
		disableRefresh();
	}
	
	/**
	 * Checks if is stop button enabled.
	 *
	 * @return the boolean
	 */
	public boolean isStopButtonEnabled() {
		return stopButton.isEnabled();
	}

	/**
	 * Method to disable all buttons.
	 */
	public void disableAllButtons() {
		setEnabled(stopButton, false);
		setEnabled(finishButton, false);
		setEnabled(associateBCFButton, false);
		setEnabled(deleteButton, false);
		setEnabled(rescanButton, false);
		setEnabled(refreshButton, false);
		setEnabled(insertButton,false);
		setIsRescanEnabledAllowed(false);
	}
	
	public void enableRefresh(){
		setEnabled(refreshButton, true);
		setEnabled(turnAutoRefresh, true);
		if (autoRefreshState) {
			// autoRefreshState is true at this point only if it was kept on by disableRefresh
			// while the timer was stopped, so toggling it here flips it to false and, if the timer
			// exists, the next toggle would be needed to resume; the timer is cancelled by this
			// call.
			toggleAutoRefresh();
		}
	}
	
	public void disableRefresh(){
		setEnabled(refreshButton, false);
		if (autoRefreshState) {
			toggleAutoRefresh();
			// toggleAutoRefresh clears autoRefreshState when it stops the timer; it is set back to
			// true here so that the next enableRefresh sees the flag and restarts the timer,
			// keeping the user's auto refresh choice across a finish.
			autoRefreshState = true;
		} 
	}
	
	private void toggleAutoRefresh() {
		Timer timer = presenter.getController().getMainPresenter().getThumbViewPresenter().getTimer();
		if (autoRefreshState) {
			autoRefreshState = false;
			turnAutoRefresh.removeStyleName("gwt-MenuItem-selected");
			if (timer != null) {
				timer.cancel();
			}
		} else {
			if(timer != null){
				autoRefreshState = true;
				turnAutoRefresh.addStyleName("gwt-MenuItem-selected");
				// schedule fires the timer once after the interval from the main presenter; any
				// repeat depends on the timer's own run logic.
				timer.schedule(presenter.getController().getMainPresenter().getTimerInterval());
			}
		}
	}
	
	public void setIsRescanEnabledAllowed(boolean b) {
		this.isRescanEnableAllowed = b;
	}
	
	interface Binder extends UiBinder<Widget, ButtonPanelView> {
	}

	@Override
	public void initialize() {// not implemented
	}

	/**
	 * Gets the batch class sort button.
	 * 
	 * @return the batch class sort button
	 */
	public Button getBatchClassSortButton() {
		return batchClassSortButton;
	}

	/**
	 * Sets the batch class sort button.
	 * 
	 * @param batchClassSortButton the new batch class sort button
	 */
	public void setBatchClassSortButton(Button batchClassSortButton) {
		this.batchClassSortButton = batchClassSortButton;
	}

	/**
	 * Gets the batch class name list box.
	 * 
	 * @return the batch class name list box
	 */
	public ComboBox getBatchClassNameListBox() {
		return batchClassNameComboBox;
	}

	/**
	 * Sets the batch class name list box.
	 * 
	 * @param batchClassNameListBox the new batch class name list box
	 */
	public void setBatchClassNameListBox(ComboBox batchClassNameListBox) {
		this.batchClassNameComboBox = batchClassNameListBox;
	}

	/**
	 * Gets the profile list box.
	 * 
	 * @return the profile list box
	 */
	public ComboBox getProfileListBox() {
		return profileListBox;
	}

	/**
	 * Sets the profile list box.
	 * 
	 * @param profileListBox the new profile list box
	 */
	public void setProfileListBox(ComboBox profileListBox) {
		this.profileListBox = profileListBox;
	}	

	/**
	 * Gets the scanner properties.
	 * 
	 * @return the scanner properties
	 */
	public Map<String, String> getScannerProperties() {
		return scannerProperties;
	}
	
	public VerticalPanel getVerticalButtonPanel() {
		return verticalButtonPanel;
	}

	public void setVerticalButtonPanel(VerticalPanel verticalButtonPanel) {
		this.verticalButtonPanel = verticalButtonPanel;
	}	

	public CustomMenuItem getStopButton() {
		return stopButton;
	}

	public void setStopButton(CustomMenuItem stopButton) {
		this.stopButton = stopButton;
	}

	public CustomMenuItem getFinishButton() {
		return finishButton;
	}

	public void setFinishButton(CustomMenuItem finishButton) {
		this.finishButton = finishButton;
	}

	public CustomMenuItem getAssociateBCFButton() {
		return associateBCFButton;
	}

	public void setAssociateBCFButton(CustomMenuItem associateBCFButton) {
		this.associateBCFButton = associateBCFButton;
	}

	public CustomMenuItem getDeleteButton() {
		return deleteButton;
	}

	public void setDeleteButton(CustomMenuItem deleteButton) {
		this.deleteButton = deleteButton;
	}

	public CustomMenuItem getRescanButton() {
		return rescanButton;
	}

	public void setRescanButton(CustomMenuItem rescanButton) {
		this.rescanButton = rescanButton;
	}
	
	public CustomMenuItem getRefreshButton() {
		return refreshButton;
	}

	public void setRefreshButton(CustomMenuItem refreshButton) {
		this.refreshButton = refreshButton;
	}

	public void setStartButton(CustomMenuItem startButton) {
		this.startButton = startButton;
	}

	public CustomMenuItem getSelectSourceButton() {
		return selectSourceButton;
	}

	public void setSelectSourceButton(CustomMenuItem selectSourceButton) {
		this.selectSourceButton = selectSourceButton;
	}

	public CustomMenuItem getStartButton() {
		return startButton;
	}
	
	/**
	 * Gets the batch class mapping.
	 * 
	 * @return the batch class mapping
	 */
	public Map<String, String> getBatchClassMapping() {
		return batchClassMapping;
	}
	
	/**
	 * Gets the profile mapping.
	 * 
	 * @return the profile mapping
	 */
	public Map<String, String> getProfileMapping() {
		return profileMapping;
	}

	/**
	 * Sets the profile mapping.
	 * 
	 * @param profileMapping the profile mapping to set
	 */
	public void setProfileMapping(Map<String, String> profileMapping) {
		this.profileMapping = profileMapping;
	}
	
	/**
	 * Sets the batch class mapping.
	 * 
	 * @param batchClassMapping the batch class mapping to set
	 */
	public void setBatchClassMapping(Map<String, String> batchClassMapping) {
		this.batchClassMapping = batchClassMapping;
	}

	/**
	 * Sets the scanner properties.
	 * 
	 * @param scannerProperties the scanner properties
	 */
	public void setScannerProperties(Map<String, String> scannerProperties) {
		this.scannerProperties = scannerProperties;
	}	

	public HorizontalPanel getListBoxContainer() {
		return listBoxContainer;
	}

	public void setListBoxContainer(HorizontalPanel listBoxContainer) {
		this.listBoxContainer = listBoxContainer;
	}

	/**
	 * Calls the applet setScannerProperties method.
	 * 
	 * @param scannerKeys the scanner keys
	 * @param scannerValues the scanner values
	 * @param separator the separator
	 */
	private native void setScannerProperties(String scannerKeys, String scannerValues, String separator)/*-{
		$wnd.setScannerProperties(scannerKeys, scannerValues, separator);
	}-*/;

	/**
	 * Sets the image deleted.
	 */
	public native void setImageDeleted()/*-{
		$wnd.setImageDeleted();
	}-*/;

	/**
	 * Calls the applet performScannerAction method.
	 * 
	 * @param actionName the action name
	 */
	private native void performScannerAction(String actionName)/*-{
		$wnd.performScannerAction(actionName);
	}-*/;
	
	public native void setScannerStopStatusOnStart()/*-{
		$wnd.setScannerStopStatusOnStart();
	}-*/;

	/**
	 * Gets the batch name text box.
	 * 
	 * @return the batch name text box
	 */
	public String getBatchDescriptionTextBox() {
		return batchDescriptionTextBox.getText();
	}

	/**
	 * Sets the batch name text box.
	 * 
	 * @param folderName the new batch name text box
	 */
	public void setBatchDescriptionTextBox(String folderName) {
		batchDescriptionTextBox.setText(folderName);
	}
	
	/**
	 * Gets the scanned pages count.
	 * 
	 * @return the scanned pages count
	 */
	public Label getScannedPagesCount() {
		return scannedPagesCount;
	}

	/**
	 * Sets the scanned pages count.
	 * 
	 * @param scanpagesCount the new scanned pages count
	 */
	public void setScannedPagesCount(Integer scanpagesCount) {
		// A null count throws here.
		scannedPagesCount.setText(scanpagesCount.toString());
	}
	
	/**
	 * Method to set the count of the pages scanned.
	 * 
	 * @param scanpagesCount {@link Integer}
	 */
	public void setNumberOfScannedPages(Integer scanpagesCount) {
		setScannedPagesCount(scanpagesCount);
	}

	/**
	 * Gets the insert button.
	 * 
	 * @return the insert button
	 */
	public CustomMenuItem getInsertButton() {
		return insertButton;
	}

	/**
	 * Sets the insert button.
	 * 
	 * @param insertButton the new insert button
	 */
	public void setInsertButton(CustomMenuItem insertButton) {
		this.insertButton = insertButton;
	}

	/**
	 * Gets the associate BCF screen.
	 * 
	 * @return the associate BCF screen
	 */
	public AssociateBCFView getAssociateBCFView() {
		return associateBCFView;
	}

	/**
	 * Sets the associate BCF screen.
	 * 
	 * @param associateBCFView the new associate BCF screen
	 */
	public void setAssociateBCFView(AssociateBCFView associateBCFView) {
		this.associateBCFView = associateBCFView;
	}

	/**
	 * Checks if auto refresh is On.
	 * 
	 * @return true if on
	 */
	
	public boolean isAutoRefreshState() {
		return autoRefreshState;
	}
	
	public void setAutoRefreshState(boolean autoRefreshState){
		this.autoRefreshState = autoRefreshState;
	}

	/**
	 * Sets the scanned pages count.
	 * 
	 * @param scannedPagesCount the new scanned pages count
	 */
	public void setScannedPagesCount(Label scannedPagesCount) {
		this.scannedPagesCount = scannedPagesCount;
	}
	
	public boolean isActionTaken() {
		return actionTaken;
	}

	public void setActionTaken(boolean actionTaken) {
		this.actionTaken = actionTaken;
	}
	
	/**
	 * Sets the ID's for each of the button being used.
	 */
	private void setWidgetId() {

		WidgetUtil.setID(startButton, "webScanner-startButton-startScanningButton-menuItem");
		WidgetUtil.setID(stopButton, "webScanner-stopButton-stopScanningButton-menuItem");
		WidgetUtil.setID(finishButton, "webScanner-finishButton-finishScanningButton-menuItem");
		WidgetUtil.setID(associateBCFButton, "webScanner-associateBCFButton-fieldsButton-menuItem");
		WidgetUtil.setID(deleteButton, "webScanner-deleteButton-deleteSelectedThumb-menuItem");
		WidgetUtil.setID(rescanButton, "webScanner-rescanButton-rescanSelectedThumb-menuItem");
		WidgetUtil.setID(selectSourceButton, "webScanner-selectSourceButton-selectScanner-menuItem");
		WidgetUtil.setID(refreshButton, "webScanner-refreshButton-refreshButton-menuItem");
		WidgetUtil.setID(insertButton, "webScanner-insertButton-insertThumbBeforeImage-menuItem");
		WidgetUtil.setID(batchClassSortButton, "webScanner-batchClassSortButton-batchClassSortButton-button");
		WidgetUtil.setID(batchClassNameComboBox, "webScanner-batchClassNameListBox-batchClassNameListBox-listBox");
		WidgetUtil.setID(profileListBox, "webScanner-profileListBox-profileListBox-listBox");
		WidgetUtil.setID(turnAutoRefresh, "webScanner-turnAutoRefresh-autoRefreshButton-menuItem");
		WidgetUtil.setID(upperMenuBar, "webScanner-upperMenuBar-upperListOfButtons-menuBar");
		WidgetUtil.setID(verticalButtonPanel, "webScanner-verticalButtonPanel-mainContainerOfButtonPanel-verticalPanel");
		WidgetUtil.setID(listBoxContainer, "webScanner-listBoxContainer-listBoxContainer-horizontalPanel");
		WidgetUtil.setID(batchDescriptionLabel, "webScanner-batchDescriptionLabel-batchDescriptionLabel-label");
		WidgetUtil.setID(batchDescriptionTextBox, "webScanner-batchDescriptionTextBox-batchDescriptionTextBox-textBox");
		WidgetUtil.setID(scannedPagesCountLabel, "webScanner-scannedPagesCountLabel-scannedPagesCountLabel-label");
		WidgetUtil.setID(scannedPagesCount, "webScanner-scannedPagesCount-scannedPagesCount-label");
		WidgetUtil.setID(moreButton, "webScanner-moreButton-moreButtonOption-customMenuItem");
	}

}
