/*
 * Builds the scanning toolbar: a menu bar with start, stop, associate BCF, finish and a More
 * submenu, plus combo boxes for batch class, profile and scanner source, description and priority
 * fields, and a scanned-page counter. User actions go from menu-item ScheduledCommands and widget
 * handlers into the presenter, which calls back the public setContainers… and toggle methods to
 * enable or disable controls for each scan phase. The combo boxes hold display strings, and
 * batchClassMapping, profileMapping and batchClassPriorityMapping turn them into ids, profile
 * values and priorities, so the presenter has to set those maps before any selection is read. The
 * constructor builds widgets in a fixed order, because ids, styles and enable states can only be
 * applied once the menu items exist.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.view.buttonPanelView;

import com.telrinex.dcma.da.property.BatchPriority;
import com.telrinex.gxt.core.client.DragDropFlowPanel.DragImage;
import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.ShortcutView;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuBar;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.ui.widget.RotatableImage;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.util.HTMLDomUtil;
import com.telrinex.gxt.core.client.ui.widget.util.StorageUtil;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.PriorityValidator;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.ScanEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.presenter.buttonPanelPresenter.ButtonPanelPresenter;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.client.Scheduler.ScheduledCommand;
import com.google.gwt.core.client.impl.SchedulerImpl;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.GXT;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * View holding the web scanner menu bar, batch class, profile, scanner and description controls.
 */
public class ButtonPanelView extends View<ButtonPanelPresenter> {
	
	/** The Constant BATCH_CLASS_ID_DESC_SEPERATOR. */
	private static final String BATCH_CLASS_ID_DESC_SEPERATOR = " - ";

	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * This item and the other plain CustomMenuItem fields are built in code by setMenuItems and
	 * getMoreMenu, not bound from the template, so they stay null until the constructor reaches
	 * that call.
	 */
	protected CustomMenuItem startButton;

	protected CustomMenuItem stopButton;

	protected CustomMenuItem finishButton;

    protected CustomMenuItem moreButton;

    protected CustomMenuItem associateBCFButton;

	protected CustomMenuItem deleteButton;

	protected CustomMenuItem rescanButton;
	
	/**
	 * Created in the constructor and placed in scannerListHorizontalPanel; its value-change
	 * handler, attached in setSelectSoucreComboBoxProperties, reports a newly chosen scanner to
	 * the presenter.
	 */
	protected ComboBox selectSourceComboBox;//Scanner Drop Down -- Select Source
	
	protected CustomMenuItem refreshButton;

	protected CustomMenuItem insertButton;
	
	/**
	 * Toggled by toggleAutoRefresh; its selected look is the menuItem-Selected style, which is
	 * added and removed together with autoRefreshState.
	 */
	protected CustomMenuItem turnAutoRefresh;

	@UiField
	protected CustomMenuBar upperMenuBar;

	@UiField
	protected Button batchClassSortButton;

	/**
	 * Disabled by its own click handler and enabled again only through
	 * enableRefreshScannerListButton, which the state-change methods below call.
	 */
	protected Button refreshScannerListButton;
	
	/**
	 * Entries are display strings; batchClassMapping turns the selected string into a batch class
	 * id.
	 */
	@UiField
	protected ComboBox batchClassNameComboBox;

	/**
	 * The selected entry is a profile name that profileMapping turns into a value for the
	 * presenter; the last choice is kept per batch class in local storage.
	 */
	@UiField
	protected ComboBox profileListBox;

	@UiField
	protected VerticalPanel verticalButtonPanel;

	@UiField
	protected HorizontalPanel buttonPanel;

	@UiField
	protected VerticalPanel buttonBottomPanel;

	@UiField
	protected HorizontalPanel listBoxContainer;
	
	protected Label batchDescriptionLabel;
	
	protected TextField batchDescriptionTextBox;
	
	@UiField
	protected HorizontalPanel batchDescriptionHorizontalPanel;
	
	@UiField
    protected HorizontalPanel scannerListHorizontalPanel;
	
	protected AssociateBCFView associateBCFView ;
	
	/**
	 * Set by setContainersAfterSelectSource; setProfileListBoxValues enables start and the profile
	 * box for a non-empty list only while this is true.
	 */
	private boolean isSelected;

	/**
	 * Becomes true after the first batch class pick that passes the limit check; from then on
	 * setBatchClassNameListBoxValues reloads the list without choosing a default entry.
	 */
	private boolean onSelectBatchClass = false;

    /**
     * Maps combo display text to batch class id; null until setBatchClassMapping is called, and
     * the selection handlers and getters dereference it.
     */
    private Map<String, String> batchClassMapping;

	private Map<String, String> profileMapping;

	/**
	 * Shared property map handed to presenter.initiateScanOperation; setApplet writes per-scan
	 * entries into this same map, so they remain until overwritten by the next scan.
	 */
	private Map<String, String> scannerProperties;

	private boolean autoRefreshState;
	
	@UiField
	protected Label scannedPagesCountLabel;
	
	@UiField
	protected Label scannedPagesCount;
	
	/**
	 * Set true when stopping a scan leaves rescan enabled, and set false by disableAllButtons.
	 */
	private boolean isRescanEnableAllowed = false;

	/**
	 * Static, so it is shared by every instance: the first sort click anywhere loads the names,
	 * and later clicks in any instance only re-sort.
	 */
	private static boolean isDescriptionListAvailable = false;
	
	/**
	 * Set true after a rescan or insert started while the presenter reports an RV request; it is
	 * read and reset only through the accessors.
	 */
	private boolean actionTaken = false;

    /**
     * Submenu of keyboard shortcut hints; addShortcutMenu attaches it and fills it with a deferred
     * command.
     */
    private CustomMenuBar shortcutsMenu;
    
    protected Label batchPriorityLabel;
    
    protected TextField batchPriorityTextBox;
    
    /**
     * Batch class id to priority text; read when a batch class is picked, so an id with no entry
     * puts null into the priority box.
     */
    private  Map<String, String> batchClassPriorityMapping;
    
    private PriorityValidator priorityValidator;

    @UiField
    protected HorizontalPanel batchPriorityHorizontalPanel;
    
    /**
     * Numeric page count kept beside the label text; only setNumberOfScannedPages and
     * setScannedPages update it.
     */
    private int scannedPages;

	/**
	 * Creates the button panel view.
	 */
	public ButtonPanelView() {
		// Must run first: every later step adds to or styles @UiField panels, which hold null
		// before binding.
		initWidget(binder.createAndBindUi(this));
		
		// The scanner selector and its refresh button are built in code and appended to the
		// scanner panel in this order, selector first.
		selectSourceComboBox = new ComboBox();
		refreshScannerListButton = new Button();
		refreshScannerListButton.addStyleName("refreshScannerListButtonCss");
		scannerListHorizontalPanel.add(selectSourceComboBox);
		scannerListHorizontalPanel.add(refreshScannerListButton);
		scannerListHorizontalPanel.addStyleName("scannerListHorizontalPanel");
		addRefreshScannerListButtonHandler();
		batchDescriptionLabel = new Label();
		batchDescriptionTextBox = new TextField();
		batchDescriptionHorizontalPanel.add(batchDescriptionLabel);
		batchDescriptionHorizontalPanel.add(batchDescriptionTextBox);
		batchDescriptionHorizontalPanel.addStyleName("scannerBatchDescriptionHorizontalPanel");
		initialisePriorityPanel();
		// Must come before setWidgetId, setCss, setText and disableMenuOptions, which all
		// dereference the menu items created here and in getMoreMenu.
		setMenuItems();
		setWidgetId();
		setCss();
		setText();
		// Every scan action starts disabled; start becomes enabled later, once a batch class,
		// profile and scanner are available.
		disableMenuOptions();
		setScannedPagesCount(0);
		setSelectSoucreComboBoxProperties();
		// Both lists stay disabled until the presenter loads values and a scanner or batch class
		// selection enables them.
		batchClassNameComboBox.setEnabled(false);
		profileListBox.setEnabled(false);
		associateBCFView = new AssociateBCFView();

		profileListBox.addSelectionHandler(new SelectionHandler<String>() {

			@Override
			public void onSelection(SelectionEvent<String> event) {
				// Runs on each profile pick; it updates the tooltip, remembers the pick for the
				// current batch class and hands the profile's mapped value to the presenter.
				String selectedProfile = profileListBox.getValue();
				profileListBox.setToolTip(selectedProfile);
				if (StorageUtil.isLocalStorageIfSupported()) {
					String batchClassName = batchClassNameComboBox.getValue();
					// Key is per batch class id: a display text that maps to id BC1 gives key
					// SCANNER_PROFILE_BC1, which setProfileListBoxValues reads back when this
					// batch class's profiles are loaded again.
					String storageKey = StringUtil.concatenate("SCANNER_PROFILE", "_",  batchClassMapping.get(batchClassName));
					StorageUtil.setItem(storageKey, selectedProfile);
				}
				presenter.setScannerpropertiesOnProfileChange(profileMapping.get(selectedProfile));
			}
		});
		
		// Left and right arrows are stopped here so they stay with this box and don't reach key
		// handlers on enclosing widgets; the other combo boxes and text fields below do the same.
		profileListBox.addKeyDownHandler(new KeyDownHandler() {

			@Override
			public void onKeyDown(KeyDownEvent event) {
				if (event.isLeftArrow() || event.isRightArrow()) {
					event.stopPropagation();
				}
			}
		});
		
		batchClassNameComboBox.addKeyDownHandler(new KeyDownHandler() {

			@Override
			public void onKeyDown(KeyDownEvent event) {
				if (event.isLeftArrow() || event.isRightArrow()) {
					event.stopPropagation();
				}
			}
		});
		
		batchClassNameComboBox.addSelectionHandler(new SelectionHandler<String>() {

			@Override
			public void onSelection(SelectionEvent<String> event) {
			    // The box takes the picked item as its value at once (it would only on blur), so the reads below and the
			    // profile list of the reloaded batch class list see the chosen batch class.
			    batchClassNameComboBox.setValue(event.getSelectedItem());
			    // The id comes from batchClassMapping using the value just set above, so the limit
			    // check uses the picked batch class.
			    String selectedBatchClassId = getSelectedBatchClassNameListBoxValue();
			    // When the presenter reports the limit is reached, only an error dialog is shown;
			    // the box keeps the picked text, but profiles, tooltip and start are left as they
			    // were.
			    if(presenter.checkForBatchClassLimit(selectedBatchClassId)) {
			        String message = LocaleDictionary.getLocaleDictionary().getMessageValue(
							"scanner_instance_limit_error");
			        String title = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
					DialogUtil.showConfirmationDialog(title, message, false,
							DialogIcon.ERROR);
			    } else {
			        // Set before the presenter reloads the batch class list, so that reload no
			        // longer replaces the user's pick with a default entry.
			        onSelectBatchClass = true;
			        profileListBox.setEnabled(true);
			        String batchClassName = batchClassNameComboBox.getValue();
			        // In auto-select mode the chosen id is stored in the session, so later loads
			        // can preselect it as defaultBCId.
			        if (presenter.isAutoSelect()) {
			        	presenter.setSelectedBatchClassInfoToSession(getSelectedBatchClassComboBoxValue());
			        }
			        batchClassNameComboBox.setToolTip(batchClassName);
			        presenter.setSelectedBatchClass();
			        // Fills the priority box from the id-to-priority map; an id missing from the
			        // map leaves the box holding null.
			        setPriorityValue(batchClassPriorityMapping.get(getSelectedBatchClassComboBoxValue()));
			        // Start is offered only outside RV mode and only when a scanner can still be
			        // chosen, which means no scan is running.
			        if(!presenter.isRequestFromRV() && selectSourceComboBox.isEnabled()) {
			        	   setEnabled(startButton, true);
				       }
			    }
			}
		});
		
		batchDescriptionTextBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				// Caps the description at 255 characters: a pasted 300-character text is cut to
				// its first 255, and the title, shown as a tooltip, mirrors the stored value.
				String originalValue = event.getValue();
				if (originalValue.length() >= 255) {
					String newValue = originalValue.substring(0, 255);
					batchDescriptionTextBox.setValue(newValue);
					batchDescriptionTextBox.setTitle(newValue);
				} else {
					batchDescriptionTextBox.setValue(originalValue);
					batchDescriptionTextBox.setTitle(event.getValue());
				}
			}
		});
		
		batchDescriptionTextBox.addKeyDownHandler(new KeyDownHandler() {

			@Override
			public void onKeyDown(KeyDownEvent event) {
				// Once the text reaches 255 characters each key's default action is prevented;
				// below that, arrows are only kept from propagating.
				if (getBatchDescriptionTextBox().length() >= 255) {
					event.getNativeEvent().preventDefault();
				} else if (event.isLeftArrow() || event.isRightArrow()) {
					event.stopPropagation();
				}
			}
		});
	}

	/**
	 * Builds the priority label and a 50px field in their own panel; the validator accepts the
	 * range from URGENT's lower limit to LOW's upper limit and is used by isPrioritysValid when
	 * finishing.
	 */
	private void initialisePriorityPanel() {
		batchPriorityLabel = new Label();
		batchPriorityLabel.setText(LocaleDictionary.getConstantValue("priority_label"));
		batchPriorityLabel.addStyleName("advanceWebScannerBatchPriorityLabel");
		batchPriorityLabel.addStyleName("boldTxt");
		batchPriorityTextBox = new TextField();
		batchPriorityTextBox.setWidth("50px");
		batchPriorityHorizontalPanel.add(batchPriorityLabel);
		batchPriorityHorizontalPanel.add(batchPriorityTextBox);
		batchPriorityHorizontalPanel.addStyleName("scannerBatchPriorityHorizontalPanel");
		priorityValidator = new PriorityValidator(BatchPriority.URGENT.getLowerLimit(), BatchPriority.LOW.getUpperLimit());
		batchPriorityTextBox.addKeyDownHandler(new KeyDownHandler() {

			@Override
			public void onKeyDown(KeyDownEvent event) {
				// Unlike the other arrow-key handlers, this one also accepts a null event.
				if(event != null && (event.isLeftArrow() || event.isRightArrow())) {
					event.stopPropagation();
				}
			}
		});
	}

	/**
	 * Returns the mapped id of the shown batch class, or null when the box is empty; text with no
	 * map entry, such as the placeholder message, also gives null from the map lookup.
	 */
	public String getSelectedBatchClassComboBoxValue() {
	    String batchClassId = null;
	    String batchClassName = batchClassNameComboBox.getValue();
	    if (!StringUtil.isNullOrEmpty(batchClassName)) {
	        batchClassId = batchClassMapping.get(batchClassName);
        }
	    return batchClassId;
	}
	
	/**
	 * This method is used to create the menu items of the upper menu bar.
	 */
	private void setMenuItems() {
	    // Each item shows a localized label and runs its ScheduledCommand when activated; stop,
	    // finish and associate BCF take their enable state from the state methods below.
	    startButton = new CustomMenuItem(LocaleDictionary.getLocaleDictionary().getConstantValue("start_button"),
				getStartButtonCommand());
		stopButton = new CustomMenuItem(LocaleDictionary.getLocaleDictionary().getConstantValue("stop_button"),
				getStopButtonCommand());
		finishButton = new CustomMenuItem(
				LocaleDictionary.getLocaleDictionary().getConstantValue("finish_button"), getFinishButtonCommand());
		associateBCFButton = new CustomMenuItem(LocaleDictionary.getLocaleDictionary().getConstantValue(
				"associate_bcf_button"), getAssociateBCFButtonCommand());
		// Created before moreButton because getMoreMenu, through addShortcutMenu, attaches this
		// bar as a submenu and would otherwise attach null.
		shortcutsMenu = new CustomMenuBar(true);
		moreButton = new CustomMenuItem(LocaleDictionary.getLocaleDictionary().getConstantValue(
		                "more"), getMoreMenu());
	}

	/**
	 * @return the scheduled command for Start button.
	 */
	private ScheduledCommand getStartButtonCommand() {
		// Start checks the batch class instance limit first; only when the limit is not reached
		// does it delegate to the presenter.
		return new ScheduledCommand() {

			@Override
			public void execute() {
				if(presenter.checkForBatchClassLimit(getSelectedBatchClassNameListBoxValue())) {
					String message = LocaleDictionary.getLocaleDictionary().getMessageValue("scanner_instance_limit_error");
			        String title = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
					DialogUtil.showConfirmationDialog(title, message, false,
							DialogIcon.ERROR);
				} else {
				    presenter.onStartButtonClicked();
				}
			}
		};
	}

	/**
	 * @return the scheduled command for Stop button.
	 */
	private ScheduledCommand getStopButtonCommand() {
		return new ScheduledCommand() {

			@Override
			public void execute() {
				presenter.onStopButtonClicked();
			}
		};
	}

	/**
	 * Finish Button Scheduled Command.
	 * @return The Scheduled command on finish button.
	 */
	private ScheduledCommand getFinishButtonCommand() {
		return new ScheduledCommand() {
			
			@Override
			public void execute() {
			    // Java's && binds tighter than ||, so this reads as (associate enabled and no
			    // field widgets) or (fields invalid and not RV); either case opens the field view
			    // instead of finishing. In RV mode with invalid fields the second clause is false,
			    // so control falls through to the priority check.
			    if (associateBCFButton.isEnabled() && CollectionUtil.isEmpty(presenter.getAssociateBCFPresenter().getDocFieldWidgets())
						|| !presenter.getAssociateBCFPresenter().validateFieldsOnFinish() && !presenter.isRequestFromRV()) {
					presenter.getAssociateBCFPresenter().setOnFinish(false);
					presenter.onFieldsButtonClicked();
				} else if (!isPrioritysValid()) {
	                DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), 
	                        LocaleDictionary.getMessageValue("invalid_batch_priority_message"), DialogIcon.ERROR);
	            } else if (!presenter.isRequestFromRV() && StringUtil.isNullOrEmpty(getBatchDescriptionTextBox())) {
	                DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), 
	                        LocaleDictionary.getMessageValue("invalid_batch_description_message"), DialogIcon.ERROR);
	            } else {
					presenter.checkImageUploadStatus();
				}
			}
		};
	}

	/**
	 * @return the scheduled command for Delete button.
	 */
	private ScheduledCommand getDeleteButtonCommand() {
		// An empty title on the displayed image means nothing is shown: an error appears and
		// rescan and insert are disabled; otherwise the delete of the selected thumbnails waits
		// for OK in a confirmation dialog.
		return new ScheduledCommand() {

			@Override
			public void execute() {
				RotatableImage mainImg = presenter.getController().getWebScannerView().getImageView().getDisplayImage();
				String mainImgTitle = mainImg.getTitle();
				if (StringUtil.isNullOrEmpty(mainImgTitle)) {
					String title = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
					String message = LocaleDictionary.getLocaleDictionary().getMessageValue("no_image_to_delete");
					DialogUtil.showConfirmationDialog(title, message, false, DialogIcon.ERROR);
					setEnabled(rescanButton, false);
					setEnabled(insertButton, false);
				} else {
					String title = LocaleDictionary.getLocaleDictionary().getConstantValue("confirmation");
					String message = LocaleDictionary.getLocaleDictionary().getMessageValue("delete_conformation");
					final ConfirmationDialog dialog = DialogUtil.showConfirmationDialog(title, message);
					dialog.setDialogListener(new DialogAdapter() {

						@Override
						public void onOkClick() {
							dialog.hide();
							// The selection is read when OK is clicked, not when the dialog opens,
							// so thumbnails picked in between are included.
							List<DragImage> selectedImages = presenter.getController().getWebScannerView().getThumbView()
									.getListOfselectedImages();
							deleteSelectedImages(selectedImages);
						}

						@Override
						public void onCancelClick() {
							dialog.hide();
						}

					});
				}

			}
		};
	}

	/**
	 * @return the scheduled command for Rescan button.
	 */
	private ScheduledCommand getRescanButtonCommand() {
		return new ScheduledCommand() {

			@Override
			public void execute() {
				// Title of the displayed image is taken from its URL
				RotatableImage mainImg = presenter.getController().getWebScannerView().getImageView().getDisplayImage();
				// Title is derived from the URL's last path part up to its first dot:
				// .../page_0001.png gives page_0001, and a name like a.b.png gives a.
				String imgPath = mainImg.getUrl();
				imgPath = imgPath.substring(imgPath.lastIndexOf("/") + 1);
				String imgNameWithoutext = imgPath.substring(0, imgPath.indexOf("."));
				mainImg.setTitle(imgNameWithoutext);

				// if title is empty
				if (StringUtil.isNullOrEmpty(mainImg.getTitle())) {
					String title = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
					String message = LocaleDictionary.getLocaleDictionary().getMessageValue("no_image_to_rescan");
					DialogUtil.showConfirmationDialog(title, message, false, DialogIcon.ERROR);
				} else {
					presenter.onRescanButtonClicked(mainImg);
					if (presenter.isRequestFromRV()) {
						// Recorded only for RV requests; isActionTaken lets callers ask whether a
						// rescan or insert happened.
						actionTaken = true;
					}
				}
			}
		};
	}

	/**
	 * @return the scheduled command for Refresh button.
	 */
	private ScheduledCommand getRefreshButtonCommand() {
		return new ScheduledCommand() {

			@Override
			public void execute() {
				presenter.onRefresh();
			}
		};
	}

	/**
	 * @return the scheduled command for Insert button.
	 */
	private ScheduledCommand getInsertButtonCommand() {
		// Insert checks the instance limit first, and unlike rescan tests the existing title
		// before deriving a new one from the URL.
		return new ScheduledCommand() {

			@Override
			public void execute() {
				if(presenter.checkForBatchClassLimit(getSelectedBatchClassNameListBoxValue())) {
					String message = LocaleDictionary.getLocaleDictionary().getMessageValue("scanner_instance_limit_error");
			        String title = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
					DialogUtil.showConfirmationDialog(title, message, false,
							DialogIcon.ERROR);
				} else {
				    RotatableImage mainImg = presenter.getController().getWebScannerView().getImageView().getDisplayImage();

				    // if title is empty
				    if (StringUtil.isNullOrEmpty(mainImg.getTitle())) {
				        String title = LocaleDictionary.getLocaleDictionary().getConstantValue(
				                "error_title");
				        String message = LocaleDictionary.getLocaleDictionary().getMessageValue(
				                "no_image_to_insert_before");
				        DialogUtil.showConfirmationDialog(title, message, false, DialogIcon.ERROR);
				    } else {
					String imgPath = mainImg.getUrl();
					imgPath = imgPath.substring(imgPath.lastIndexOf("/") + 1);
					String imgNameWithoutext = imgPath.substring(0, imgPath.indexOf("."));
					mainImg.setTitle(imgNameWithoutext);
					presenter.onInsertButtonClick(mainImg);
					if (presenter.isRequestFromRV()) {
						actionTaken = true;
					}
				    }
				}
			}
		};
	}
	
	/**
	 * This method is used to create the More menu with its items.
	 * @return the More menu as CustomMenuBar.
	 */
	private CustomMenuBar getMoreMenu() {
		// Five items are created, each given a hidden empty submenu by addEmptySubMenu; they are
		// added in a different order from creation (insert before refresh), and the shortcut entry
		// is appended last by addShortcutMenu.
		final CustomMenuBar moreMenu = new CustomMenuBar(true);
		deleteButton = new CustomMenuItem(LocaleDictionary.getLocaleDictionary().getConstantValue("delete_button"),
				getDeleteButtonCommand());
		rescanButton = new CustomMenuItem(LocaleDictionary.getLocaleDictionary().getConstantValue("rescan_button"),
				getRescanButtonCommand());
		refreshButton = new CustomMenuItem(LocaleDictionary.getLocaleDictionary().getConstantValue("refresh"),
				getRefreshButtonCommand());
		insertButton = new CustomMenuItem(LocaleDictionary.getLocaleDictionary().getConstantValue("insert"),
				getInsertButtonCommand());
		turnAutoRefresh = new CustomMenuItem(LocaleDictionary.getLocaleDictionary().getConstantValue(
				"auto_Refresh"), getAutorefreshButtonCommand());
		addEmptySubMenu(deleteButton);
		addEmptySubMenu(rescanButton);
		addEmptySubMenu(refreshButton);
		addEmptySubMenu(insertButton);
		addEmptySubMenu(turnAutoRefresh);
		moreMenu.addItem(deleteButton);
		moreMenu.addItem(rescanButton);
		moreMenu.addItem(insertButton);
		moreMenu.addItem(refreshButton);
		moreMenu.addItem(turnAutoRefresh);
        addShortcutMenu(moreMenu);
		return moreMenu;
	}
	
	/**
	 * This method is used to set an empty menu to the parameter passed.
	 * @param menuItemValue as CustomMenuItem.
	 */
	private void addEmptySubMenu(CustomMenuItem menuItemValue) {
		// The item gets a submenu object that is invisible and has no entries, together with the
		// hideMenuBarImage and hideSubMenu style classes, so nothing opens under it.
		CustomMenuBar emptySubMenu = new CustomMenuBar(false);
		emptySubMenu.setVisible(false);
		menuItemValue.setSubMenu(emptySubMenu);
		menuItemValue.addStyleName("hideMenuBarImage");
		menuItemValue.addStyleName("hideSubMenu");
	}
	/**
	 * @return the scheduled command for Associate BCF button.
	 */
	private ScheduledCommand getAssociateBCFButtonCommand() {
		return new ScheduledCommand() {

			@Override
			public void execute() {
				// Clears the on-finish flag before opening the field view, as the finish command
				// does when it redirects here.
				presenter.getAssociateBCFPresenter().setOnFinish(false);
				presenter.onFieldsButtonClicked();
			}
		};
	}
	
	/**
	 * Function to return the scheduled Command for auto refresh button.
	 * 
	 * @return the scheduled command toggling auto refresh.
	 */
	private ScheduledCommand getAutorefreshButtonCommand() {
		return new ScheduledCommand() {

			@Override
			public void execute() {
				toggleAutoRefresh();
			}
		};
	}
	
	/**
	 * Function to toggle buttons on rescan/insert
	 * @param scanMode - Rescan or Insert
	 */
	public void toggleButtonsForRV(final String scanMode) {
		// For RV requests: batch class, sort, description, priority, start, stop, associate BCF
		// and delete are locked, while scanner, profile, finish and refresh stay available.
		enableRefresh();
		setEnabled(this.startButton, false);
		setEnabled(this.stopButton, false);
		setEnabled(this.associateBCFButton, false);
		setEnabled(this.deleteButton, false);
		this.batchClassNameComboBox.setEnabled(false);
		this.batchClassSortButton.setEnabled(false);
		this.batchDescriptionTextBox.setEnabled(false);
		this.batchPriorityTextBox.setEnabled(false);
		this.selectSourceComboBox.setEnabled(true);
		enableRefreshScannerListButton(true);
		this.profileListBox.setEnabled(true);
		setEnabled(this.finishButton, true);
		
		// Mode text is compared case-insensitively with Rescan; rescan then depends on the
		// presenter's status and insert is off, while any other mode string enables insert and
		// disables rescan.
		if ("Rescan".equalsIgnoreCase(scanMode)) {
			if (presenter.getRescanEnabledStatus()) {
				setEnabled(this.rescanButton, true);
			} else {
				setEnabled(this.rescanButton, false);
			}
			setEnabled(this.insertButton, false);

		} else {
			setEnabled(this.rescanButton, false);
			setEnabled(this.insertButton, true);
		}
	}
	
	/**
	 * This method is used to initialize the css.
	 */
	private void setCss() {
		// Applies panel styles and assembles the menu bar; the browser test gives IE or IE11 the
		// IE class, other non-Chrome browsers the Moz class and Chrome neither, with
		// buttonBottomPanel added in every case.
		verticalButtonPanel.addStyleName("top_Panel");
		verticalButtonPanel.addStyleName("buttonContainer");
		buttonPanel.addStyleName("buttonPanel");
		if (HTMLDomUtil.isIE11() || GXT.isIE()) {
			buttonBottomPanel.addStyleName("buttonBottomPanelIE");
		} else if (!GXT.isChrome()) {
			buttonBottomPanel.addStyleName("buttonBottomPanelMoz");
		}
		buttonBottomPanel.addStyleName("buttonBottomPanel");

		upperMenuBar.addStyleName("menuBar");
		upperMenuBar.setFocusOnHoverEnabled(false);
		// The order of these calls is the left-to-right order of the menu bar: start, stop,
		// associate BCF, finish, More.
		upperMenuBar.addItem(startButton);
		upperMenuBar.addItem(stopButton);
		upperMenuBar.addItem(associateBCFButton);
		upperMenuBar.addItem(finishButton);
		upperMenuBar.addItem(moreButton);
		batchClassSortButton.addStyleName("topPanelWidget");
		batchClassSortButton.addStyleName("gwt-small-button");
		batchClassNameComboBox.setWidth("150px");
		
		profileListBox.setWidth("150px");
		
		batchDescriptionTextBox.addStyleName("textBox_height");
		
		batchDescriptionTextBox.setWidth("110px");
		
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
	 * Sets the Required Text.
	 */
	private void setText() {
		// The initial tooltip offers description sorting, which matches
		// toggleBatchClassSortButtonToolTip(false).
		batchClassSortButton.setStyleName("setIconForSorting");
		batchClassSortButton.setTitle(LocaleDictionary.getLocaleDictionary().getConstantValue(
				"sort_on_description"));
		refreshScannerListButton.setTitle(LocaleDictionary.getLocaleDictionary().getConstantValue(
				"refresh_scanner_list"));
		batchDescriptionLabel.setText(LocaleDictionary.getLocaleDictionary().getConstantValue(
				"description"));
		batchDescriptionLabel.addStyleName("advanceWebScannerBatchDescriptionLabel");
		batchDescriptionLabel.addStyleName("boldTxt");
		
		scannedPagesCountLabel.setText(LocaleDictionary.getLocaleDictionary().getConstantValue("pages"));
		scannedPagesCountLabel.addStyleName("boldTxt");
		
		scannedPagesCount.addStyleName("boldTxt");
		
	}
	

	/**
	 * This method is used to disable the menu options and the profile list box.
	 */
	private void disableMenuOptions() {
			// Refresh and auto refresh are not touched here; they follow enableRefresh and
			// disableRefresh.
			setEnabled(startButton,false);
			setEnabled(stopButton,false);
			setEnabled(finishButton,false);
			setEnabled(associateBCFButton,false);
			setEnabled(deleteButton, false);
			setEnabled(rescanButton, false);
			setEnabled(insertButton, false);
			profileListBox.setEnabled(false);
	}
	

	/**
	 * Deletes the Selected images from List.
	 * @param images as DragImage.
	 */
	private void deleteSelectedImages(List<DragImage> images) {
		// With exactly one thumbnail selected, the thumb view picks the image to show after it;
		// with several, no follow-up image is set.
		int selectListSize = images.size();
		List<String> imagesToDelete = new ArrayList<String>(images.size());
		List<String> imageURLs = new ArrayList<String>(images.size());
		if (selectListSize == 1) {
			String imageTitle = images.get(0).getTitle();
			getNextImageForDeletedImage(imageTitle);
		} else {
			presenter.getController().getWebScannerView().getThumbView().setNextImageForDeletedImage(null);
		}
		// Builds two lists in parallel, index by index: image names converted from thumbnail
		// titles, and URLs falling back to the lazy-load URL when a thumbnail's URL is empty.
		for (DragImage dragImage : images) {
			// convert thumbnail name to image name.
			String name = presenter.convertThumbnailNameToImageName(dragImage.getTitle());
			imagesToDelete.add(name);
			String currentImageUrl = dragImage.getUrl();
			currentImageUrl = (StringUtil.isNullOrEmpty(currentImageUrl)) ? dragImage.getLazyLoadURL() : currentImageUrl;
			imageURLs.add(currentImageUrl);
		}
		presenter.deleteSelectedImages(imagesToDelete, imageURLs);
	}

	/**
	 * This method is used to set the next image for a particular deleted image.
	 * @param imageTitle as String, the title of the image for which you need to set the next image as the display image.
	 */
	private void getNextImageForDeletedImage(String imageTitle) {
		presenter.getController().getWebScannerView().getThumbView().getNextImageForDeletedImage(imageTitle);

	}

	/**
	 * This method is used to call when Batch Class Sort Button is clicked.
	 * @param event as ClickEvent.
	 */
	@UiHandler("batchClassSortButton")
	void onBatchClassSortButton(ClickEvent event) {
		// The first click anywhere sets the static flag and asks the presenter for batch class
		// names with true; each later click asks the presenter to sort the names it already has.
		if (isDescriptionListAvailable) {
			presenter.setSortedBatchClass();
		} else {
			isDescriptionListAvailable = true;
			presenter.getBatchClassName(true);
		}
	}

	/**
	 * true switches the tooltip to offer sorting by id, false back to sorting by description.
	 */
	public void toggleBatchClassSortButtonToolTip(final boolean isSortOrder) {
		if (isSortOrder) {
			batchClassSortButton.setTitle(LocaleDictionary.getLocaleDictionary()
					.getConstantValue("sort_on_id"));
		} else {
			batchClassSortButton.setTitle(LocaleDictionary.getLocaleDictionary().getConstantValue(
					"sort_on_description"));
		}
	}

	/**
	 * Appends key and value each followed by the separator ;;;; so both buffers split into
	 * matching positions: pairs a=1 and b=2 give a;;;;b;;;; and 1;;;;2;;;;.
	 */
	private void addKeyValuePair(StringBuffer keyBuffer, StringBuffer valueBuffer, String key, String value) {
		keyBuffer.append(key);
		keyBuffer.append(";;;;");
		valueBuffer.append(value);
		valueBuffer.append(";;;;");
	}

	/**
	 * Sets the Values of BatchClass ListBox.
	 * @param batchClassNames Map of the batch class display names.
	 * @param defaultBCId the default batch class id.
	 */

	public void setBatchClassNameListBoxValues(final Map<String, String> batchClassNames, final String defaultBCId) {
	    // Replaces the whole list; entries are the map keys in the map's iteration order, and
	    // sorting is offered only outside RV.
	    batchClassNameComboBox.setEditable(false);
		batchClassNameComboBox.getStore().clear();
		if (!batchClassNames.isEmpty()) {
		    if(!presenter.isRequestFromRV()) {
		        batchClassSortButton.setEnabled(true);        
		    }
			List<String> list = new ArrayList<String>(batchClassNames.size());
			for (String key : batchClassNames.keySet()) {
                list.add(key);
			}
			batchClassNameComboBox.add(list);
			ListStore<String> store = batchClassNameComboBox.getStore();
			String defaultValue = LocaleDictionary.getLocaleDictionary().getMessageValue(
					"please_select_batch_class");
			if (null != batchClassNameComboBox && store.size() != 0) {
				// A default entry is chosen only while no batch class has been picked
				// successfully; later reloads keep whatever value the box holds.
				if (!onSelectBatchClass) {
					if (presenter.isAutoSelect() || presenter.isRequestFromRV()) {
						if (!StringUtil.isNullOrEmpty(defaultBCId) && !presenter.isRequestFromRV()) {
							for (int i = 0, storeSize = store.size(); i < storeSize; i++) {
								// Matching uses contains, so the first entry holding the id text
								// wins: id BC1 also matches an entry BC10 - X listed earlier.
								if (store.get(i).contains(defaultBCId)) {
									// Passing true fires the box's change events, as a user pick
									// would.
									batchClassNameComboBox.setValue(store.get(i), true);
									profileListBox.setEnabled(true);
									setEnabled(this.startButton, true);
									break;
								}
							}
						} else if (presenter.isRequestFromRV()) {
							// RV requests always start on the first entry of the reloaded list.
							batchClassNameComboBox.setValue(store.get(0), true);
							profileListBox.setEnabled(true);
						} else {
							batchClassNameComboBox.setValue(defaultValue, true);
						}
					} else {
						// In this branch neither auto-select nor RV applies, so with or without a
						// default id the placeholder message is shown.
						if (StringUtil.isNullOrEmpty(defaultBCId)) {
						    batchClassNameComboBox.setValue(defaultValue, true);
						} else if(!presenter.isRequestFromRV()) {
							batchClassNameComboBox.setValue(defaultValue, true);	
						}
					}
				}
				batchClassNameComboBox.setToolTip(batchClassNameComboBox.getValue());
			}
		} else {
			// An empty map leaves the batch class box and its sort button disabled.
			batchClassNameComboBox.setEnabled(false);
			batchClassSortButton.setEnabled(false);
			batchClassNameComboBox.setWidth("150px");
		}
	}

	/**
	 * Sets the Values of ProfileListBox.
	 * @param profileNames Map of the profile names.
	 */
	public void setProfileListBoxValues(final Map<String, String> profileNames) {
		// Replaces the whole list; a non-empty list reenables start and the box only when
		// isSelected was set by a scanner selection.
		profileListBox.getStore().clear();
		profileListBox.setEditable(false);
		if (!profileNames.isEmpty()) {
			if (isSelected) {
				if (!presenter.isRequestFromRV()) {
					setEnabled(this.startButton, true);
				}
				profileListBox.setEnabled(true);
			}

			List<String> list = new ArrayList<String>(profileNames.size());
			for (String key : profileNames.keySet()) {
				list.add(key);
			}
			profileListBox.add(list);
			ListStore<String> listStore = profileListBox.getStore();

			String value = null;
			// Restores the profile saved for the current batch class under SCANNER_PROFILE_<id>,
			// the key the profile selection handler writes.
			if (StorageUtil.isLocalStorageIfSupported()) {
				String batchClassName = batchClassNameComboBox.getValue();
				String storageKey = StringUtil.concatenate("SCANNER_PROFILE", "_", batchClassMapping.get(batchClassName));
				value = StorageUtil.getItem(storageKey);
			}

			// A saved Color 300 with the list Gray, Color 300 selects Color 300; if the saved name
			// is missing from the new list, the first entry, Gray, is selected.
			if (!StringUtil.isNullOrEmpty(value) && list.contains(value)) {
				profileListBox.setValue(value, true);
				profileListBox.setToolTip(value);
			} else if (null != profileListBox && listStore.size() != 0) {
				profileListBox.setValue(listStore.get(0), true);
				profileListBox.setToolTip(profileListBox.getValue());
			}
		} else {
			// No profiles means nothing can be scanned, so start and the profile box are disabled.
			profileListBox.setEnabled(false);
			setEnabled(this.startButton, false);
		}
	}

	/**
	 * Returns the selected profile value in the profile ListBox.
	 * @return String.
	 */
	public String getSelectedProfile() {
		String profile = profileListBox.getValue();
		// Turns the shown profile name into its mapped value; a name with no entry gives null.
		return profileMapping.get(profile);
	}

	/**
	 * Returns the selected value in the Batch Class ListBox.
	 * @return String.
	 */
	public String getSelectedBatchClassNameListBoxValue() {
	    // Same lookup as getSelectedBatchClassComboBoxValue: empty selection gives null, otherwise
	    // the mapped id.
	    String selectedKey =  batchClassNameComboBox.getValue();
        String batchClassId = null;
	    if (!StringUtil.isNullOrEmpty(selectedKey)) {
	        batchClassId = batchClassMapping.get(selectedKey);
	    }
	    return batchClassId;
	}

	/**
	 * Returns the selected description in the Batch class ListBox.
	 * @return description as String.
	 */
	public String getBatchClassDescription() {
	    String batchClassId = null;
	    String description = null;
	    String selectedKey = batchClassNameComboBox.getValue();
	    if (!StringUtil.isNullOrEmpty(selectedKey)) {
	        batchClassId = batchClassMapping.get(selectedKey);
	        // Strips the leading id and separator: BC4 - Invoices with id BC4 gives Invoices.
	        // replaceFirst treats the joined text as a regular expression, so characters with
	        // regex meaning in the id take part in the match.
	        description = selectedKey.replaceFirst(StringUtil.concatenate(batchClassId, BATCH_CLASS_ID_DESC_SEPERATOR), "");
        }
		return description;
	}

	/**
	 * Calls {@link CustomMenuItem#setEnabled(boolean)}.
	 * @param menu CustomMenuItem , menu.
	 * @param enabled boolean , whether the button is enabled or not.
	 */
	public void setEnabled(final CustomMenuItem menu, final boolean enabled) {
		menu.setEnabled(enabled);
	}

	/**
	 * This method is used to call the dialog box to start the scanning process. 
	 */
	public void showBatchClassFieldViewOnStartButtonClicked() {
		// OK opens the field view through the presenter; cancel does nothing.
		String title = LocaleDictionary.getLocaleDictionary().getConstantValue("start_button");
		String message = LocaleDictionary.getLocaleDictionary().getMessageValue("start_in_process_asso_bcf");
		final ConfirmationDialog dialog = DialogUtil.showConfirmationDialog(title, message);
		dialog.setDialogListener(new DialogAdapter() {

			@Override
			public void onOkClick() {
				presenter.onFieldsButtonClicked();
			}

			@Override
			public void onCancelClick() {
				// Nothing to do on cancel Click.
			};
		});
	}

	/**
	 * This method is used to set the Bottom Set Buttons on Stop Button Click.
	 */
	public void setContainersStateAfterStopScan() {
		// Has no effect for RV requests; otherwise stop is disabled, start follows whether any
		// profile exists, and source and profile selection reopen.
		if (!presenter.isRequestFromRV()) {
				setEnabled(this.stopButton, false);
				if (this.profileListBox.getStore().size() == 0) {
					setEnabled(this.startButton, false);
				} else {
					setEnabled(this.startButton, true);
				}
				this.selectSourceComboBox.setEnabled(true);
				enableRefreshScannerListButton(true);
				
				this.profileListBox.setEnabled(true);
				
				// Insert and finish return only when at least one page was scanned; rescan and
				// delete additionally need the presenter's permission.
				if (presenter.getTotalNumberOfScannedImages() > 0) {
					setEnabled(this.insertButton, true);
					setEnabled(this.finishButton, true);
					if (presenter.getRescanEnabledStatus()) {
						setEnabled(this.rescanButton, true);
						setIsRescanEnabledAllowed(true);
					}
					if (presenter.getDeleteEnabledStatus()) {
						setEnabled(this.deleteButton, true);
					}
				}
		}

	}

	/**
	 * This method is used to set the Bottom Set Buttons on Start Button Click.
	 */
	public void setContainersStateOnStartClick() {
		// Locks selection controls while scanning; stop stays disabled when the presenter reports
		// the scanner flag that the source handler sets from the scanner name.
		enableRefresh();
		if (presenter.isPaperStreamScannerSelected()) {
			setEnabled(this.stopButton, false);
		} else {
			setEnabled(this.stopButton, true);
		}
		this.selectSourceComboBox.setEnabled(false);
		enableRefreshScannerListButton(false);
		setEnabled(this.startButton, false);
		setEnabled(this.finishButton, false);
		setEnabled(this.insertButton, false);
		this.batchClassNameComboBox.setEnabled(false);
		this.batchClassSortButton.setEnabled(false);
		// Set false for profile List box
		this.profileListBox.setEnabled(false);
	}
	
	/**
	 * This method is used to set the Bottom Set Buttons after Select Source Button Click.
	 * @param enabled boolean.
	 */
	public void setContainersAfterSelectSource(final boolean enabled) {
	    // Always reopens the scanner selector, and always ends by unmasking the screen, so callers
	    // that masked it can rely on this.
	    this.selectSourceComboBox.setEnabled(true);
	    enableRefreshScannerListButton(true);
		
		if (enabled) {
			// An enabled finish item means pages are pending, so the batch class cannot be changed
			// until they are finished.
			if (finishButton.isEnabled()) {
				this.batchClassNameComboBox.setEnabled(false);
			} else {
				this.batchClassNameComboBox.setEnabled(true);
			}

			if (this.profileListBox.getStore().size() != 0) {
				isSelected = enabled;
				if (!presenter.isRequestFromRV()) {
					setEnabled(this.startButton, enabled);
				}
				this.profileListBox.setEnabled(enabled);
			} else {
				// Here enabled is true, so !enabled is false: with no profiles, start and the
				// profile box are disabled and isSelected is cleared.
				isSelected = !enabled;
				setEnabled(this.startButton, !enabled);
				this.profileListBox.setEnabled(!enabled);
			}
		} else {
			// A failed source selection disables start, the profile box and the batch class box.
			isSelected = enabled;
			setEnabled(this.startButton, enabled);
			this.profileListBox.setEnabled(enabled);
			this.batchClassNameComboBox.setEnabled(enabled);
		}
		ScreenMaskUtility.unmaskScreen();
	}
	
	/**
	 * This method is used to set the Bottom Set Buttons on Finish Button Click.
	 */
	public void setContainerStateOnFinishClick() {
		// Resets for the next batch: start follows whether profiles exist, description and count
		// are cleared, the thumbnail stack and field values are cleaned up and field validation
		// flags are reset.
		if (this.profileListBox.getStore().size() == 0) {
			setEnabled(this.startButton, false);
		} else {
			setEnabled(this.startButton, true);
		}
		setEnabled(this.stopButton, false);
		setEnabled(this.finishButton, false);
		setEnabled(this.associateBCFButton, false);
		setEnabled(this.insertButton, false);
		setEnabled(this.rescanButton, false);
		this.batchClassNameComboBox.setEnabled(true);
		this.batchClassSortButton.setEnabled(true);
		this.profileListBox.setEnabled(true);
		setBatchDescriptionTextBox("");
		setScannedPagesCount(0);
		presenter.getController().getWebScannerView().getThumbNailStackView().cleanUp();
		presenter.getAssociateBCFPresenter().clearBatchClassFieldValues();
		presenter.setValidateBCFOnFinish(false);
		presenter.getAssociateBCFPresenter().setFieldsValid(false);
		disableRefresh();
		
	}
	
	/**
	 * This method is used to set Menu Bar Status after Finish Button Click.
	 */
	public void setMenuBarStatusOnFinishClick() {
		// Unlike setContainerStateOnFinishClick, this also disables delete and reopens scanner
		// selection, but it leaves the batch class box, description, count and field state
		// untouched.
		if (this.profileListBox.getStore().size() == 0) {
			setEnabled(this.startButton, false);
		} else {
			setEnabled(this.startButton, true);
		}
		setEnabled(this.stopButton, false);
		setEnabled(this.finishButton, false);
		setEnabled(this.insertButton, false);
		setEnabled(this.rescanButton, false);
		setEnabled(this.deleteButton, false);
		this.selectSourceComboBox.setEnabled(true);
		enableRefreshScannerListButton(true);
		this.profileListBox.setEnabled(true);
	}

	/**
	 * This method is used to check that whether the Stop Button is Enabled Or not.
	 * @return true if Stop Button is Enabled else false.
	 */
	public boolean isStopButtonEnabled() {
		return stopButton.isEnabled();
	}

	/**
	 * This method is used to disable all the Buttons.
	 */
	public void disableAllButtons() {
		// Start and auto refresh are not affected; the rescan allowance flag is cleared along with
		// the items.
		setEnabled(stopButton, false);
		setEnabled(finishButton, false);
		setEnabled(associateBCFButton, false);
		setEnabled(deleteButton, false);
		setEnabled(rescanButton, false);
		setEnabled(refreshButton, false);
		setEnabled(insertButton, false);
		setIsRescanEnabledAllowed(false);
	}
	
	/**
	 * This method is used to enable all the Refresh Buttons.
	 */
	public void enableRefresh() {
		// Enables both the one-time refresh and the auto-refresh toggle.
		setEnabled(this.refreshButton, true);
		setEnabled(this.turnAutoRefresh, true);
	}
	
	/**
	 * This method is used to disable Refresh Button.
	 */
	public void disableRefresh() {
		// Only the one-time refresh is disabled; the auto-refresh toggle keeps its state.
		setEnabled(this.refreshButton, false);
	}
	
	private void toggleAutoRefresh() {
		// Flips the state, stores it in the session and updates the selected style; turning off
		// cancels the thumbnail timer, turning on schedules it for one run after the main
		// presenter's interval. A missing timer only skips the timer step.
		Timer thumbViewTimer = presenter.getController().getMainPresenter().getThumbViewPresenter().getTimer();
		if (autoRefreshState) {
			autoRefreshState = false;
			
			presenter.setAutoRefreshStateInSession(autoRefreshState);
			
			turnAutoRefresh.removeStyleName("menuItem-Selected");
			if (thumbViewTimer != null) {
				thumbViewTimer.cancel();
			}
		} else {
			autoRefreshState = true;
			
			presenter.setAutoRefreshStateInSession(autoRefreshState);
			
			turnAutoRefresh.addStyleName("menuItem-Selected");
			if (thumbViewTimer != null) {
				thumbViewTimer.schedule(presenter.getController().getMainPresenter().getTimerInterval());
			}
		}

	}
	public void setIsRescanEnabledAllowed(boolean isRescanEnableAllowed) {
		this.isRescanEnableAllowed = isRescanEnableAllowed;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initialize() {
		// no contribution

	}
	
	public Button getBatchClassSortButton() {
		return batchClassSortButton;
	}

	public void setBatchClassSortButton(Button batchClassSortButton) {
		this.batchClassSortButton = batchClassSortButton;
	}

	public ComboBox getBatchClassNameListBox() {
		return batchClassNameComboBox;
	}

	public void setBatchClassNameListBox(ComboBox batchClassNameListBox) {
		this.batchClassNameComboBox = batchClassNameListBox;
	}

	public ComboBox getProfileListBox() {
		return profileListBox;
	}

	public void setProfileListBox(ComboBox profileListBox) {
		this.profileListBox = profileListBox;
	}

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

	public ComboBox getSelectSourceComboBox() {
		return selectSourceComboBox;
	}
	
	public void setEnabledSelectSourceComboBox(final boolean enable) {
		selectSourceComboBox.setEnabled(enable);
	}

	public CustomMenuItem getStartButton() {
		return startButton;
	}

	public Map<String, String> getBatchClassMapping() {
		return batchClassMapping;
	}

	public Map<String, String> getProfileMapping() {
		return profileMapping;
	}

	public void setProfileMapping(Map<String, String> profileMapping) {
		this.profileMapping = profileMapping;
	}

	public void setBatchClassMapping(Map<String, String> batchClassMapping) {
		this.batchClassMapping = batchClassMapping;
	}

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
	 * Looks up the element with id docTypeScan in the host window and calls its setProperty only
	 * when both the element and that function exist.
	 */
	private native void setScannerProperties(final String key, final String value, final String scannerName)/*-{
		if ($wnd.document.getElementById('docTypeScan')) {
			var appletScanner = $wnd.document.getElementById('docTypeScan');
			if (appletScanner.setProperty) {
				appletScanner.setProperty(key, value, scannerName);
			}
		}
	}-*/;

	/**
	 * Checks only that the docTypeScan element exists before calling its setImageDeleted.
	 */
	public native void setImageDeleted() /*-{
		if ($wnd.document.getElementById('docTypeScan')) {
			var appletScanner = $wnd.document.getElementById('docTypeScan');
			appletScanner.setImageDeleted();
		}
	}-*/;

	
	/**
	 * Calls initiateScanner on the docTypeScan element only when both the element and that
	 * function exist.
	 */
	private native void performScannerAction(String scanner)/*-{
		if ($wnd.document.getElementById('docTypeScan')) {
			var appletScanner = $wnd.document.getElementById('docTypeScan');
			if (appletScanner.initiateScanner) {
				appletScanner.initiateScanner(scanner);
			}
		}	
	}-*/;

	public String getBatchDescriptionTextBox() {
		return batchDescriptionTextBox.getText();
	}

	/**
	 * Sets the text and the matching title, so the tooltip shows the same description.
	 */
	public void setBatchDescriptionTextBox(String batchDescriptionTextBox) {
		this.batchDescriptionTextBox.setText(batchDescriptionTextBox);
		this.batchDescriptionTextBox.setTitle(batchDescriptionTextBox);
	}

	public Label getScannedPagesCount() {
		return scannedPagesCount;
	}

	/**
	 * Changes only the label text; the numeric scannedPages field keeps its value.
	 */
	public void setScannedPagesCount(final Integer currentScannedPagesCount) {
		scannedPagesCount.setText(currentScannedPagesCount.toString());
	}
	
	/**
	 * Updates both the visible count and the numeric field, keeping the two in step.
	 */
	public void setNumberOfScannedPages(Integer pages){
		setScannedPagesCount(pages);
		setScannedPages(pages);
	}

	public CustomMenuItem getInsertButton() {
		return insertButton;
	}

	public void setInsertButton(CustomMenuItem insertButton) {
		this.insertButton = insertButton;
	}

	public AssociateBCFView getAssociateBCFView() {
		return associateBCFView;
	}

	public void setAssociateBCFView(AssociateBCFView associateBCFView) {
		this.associateBCFView = associateBCFView;
	}

	public boolean isAutoRefreshState() {
		return autoRefreshState;
	}

	public void setAutoRefreshState(boolean autoRefreshState) {
		this.autoRefreshState = autoRefreshState;
	}

	/**
	 * Replaces the label widget reference itself, not its text.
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
	
	public int getScannedPages() {
		return scannedPages;
	}

	public void setScannedPages(int scannedPages) {
		this.scannedPages = scannedPages;
	}
	
	/**
	 * Assigns fixed DOM ids to the widgets; the refresh scanner list button and the description
	 * and priority panels get none here.
	 */
	private void setWidgetId() {
		WidgetUtil.setID(startButton, "webScanner-startButton-startScanningButton-menuItem");
		WidgetUtil.setID(stopButton, "webScanner-stopButton-stopScanningButton-menuItem");
		WidgetUtil.setID(finishButton, "webScanner-finishButton-finishScanningButton-menuItem");
		WidgetUtil.setID(associateBCFButton, "webScanner-associateBCFButton-fieldsButton-menuItem");
		WidgetUtil.setID(deleteButton, "webScanner-deleteButton-deleteSelectedThumb-menuItem");
		WidgetUtil.setID(rescanButton, "webScanner-rescanButton-rescanSelectedThumb-menuItem");
		WidgetUtil.setID(selectSourceComboBox, "webScanner-selectSourceButton-selectScanner-menuItem");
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


    /**
     * The parameter shadows the field of the same name; getMoreMenu passes the More submenu, so
     * the shortcut entry lands there, not on the top bar.
     */
    private void addShortcutMenu(CustomMenuBar upperMenuBar) {
        CustomMenuItem shortcut = new CustomMenuItem(LocaleDictionary.getConstantValue("shortcut_menu"),
                shortcutsMenu);
        upperMenuBar.addItem(shortcut);
        WidgetUtil.setID(shortcut, "WebScanner-shortcuts-Button");

        // The two shortcut hints are added later by a deferred command, so the shortcut submenu is
        // empty until the current event handling finishes.
        ScheduledCommand command = new ScheduledCommand() {

            @Override
            public void execute() {
                ShortcutView shortcutViewNP = new ShortcutView(LocaleDictionary.getConstantValue("next_page_label"), 
                        LocaleDictionary.getConstantValue("next_page_value"), "NextPageCss");
                addShortcutMenuItem(shortcutViewNP);
                ShortcutView shortcutViewPP = new ShortcutView(LocaleDictionary.getConstantValue("previous_page_label"), 
                        LocaleDictionary.getConstantValue("previous_page_value"), "PreviousPageCss");
                addShortcutMenuItem(shortcutViewPP);
            }
        };

        // A SchedulerImpl is created here instead of using Scheduler.get(); scheduleDeferred runs
        // the command after the current browser event returns.
        Scheduler scheduler = new SchedulerImpl();
        scheduler.scheduleDeferred(command);
    }
    
    private void addShortcutMenuItem(ShortcutView shortcutView) {
        // The menu text is the ShortcutView's rendered inner HTML, wrapped with fromTrustedString
        // so its markup is kept rather than escaped.
        String menuItemText = WidgetUtil.getInnerHTML(shortcutView);
        SafeHtml html = SafeHtmlUtils.fromTrustedString(menuItemText);
        shortcutsMenu.addItem(new CustomMenuItem(html));
    }
    
	/**
	 * Only turns auto refresh on: true sets the state and selected style, while false leaves both
	 * unchanged.
	 */
	public void setInitialAutoRefreshState(Boolean autoRefreshState) {
		if (autoRefreshState) {
			this.autoRefreshState = autoRefreshState;
			turnAutoRefresh.addStyleName("menuItem-Selected");
		}		
	}

	/**
	 * Updates only the visible count; scannedPages is not changed.
	 */
	public void setScannedImagesCount(final int count) {
		scannedPagesCount.setText(String.valueOf(count));
	}
	
	public boolean isStartButtonEnabled() {
		return startButton.isEnabled();
	}
	
	interface Binder extends UiBinder<Widget, ButtonPanelView> {
	}
	
	/**
	 * Appends to the current list without clearing it, which is why reInitialiseScannerList clears
	 * first; an empty or null list changes nothing.
	 */
	public void populateScannerList(final List<String> scannerList) {
		if (!CollectionUtil.isEmpty(scannerList)) {
			selectSourceComboBox.add(scannerList);
			String scannerLastHitDB = presenter.getSelectedScannerInfoFromSession();
			// The scanner stored in the session is kept when the new list still contains it;
			// otherwise the first scanner is chosen, so list A, B with stored C selects A.
			if (StringUtil.isNullOrEmpty(scannerLastHitDB) || !scannerList.contains(scannerLastHitDB)) {
				scannerLastHitDB = scannerList.get(0);
			}
			// Selected with its change event, as a pick from the list is, so the batch class and profile lists open for it.
			selectSourceComboBox.setValue(scannerLastHitDB, true);
			setTextOfSourceComboBox(scannerLastHitDB);
		}
	}
	
	public int getSelectedScannerIndex() {
		return selectSourceComboBox.getSelectedIndex();
	}
	
	/**
	 * Sets up the read-only scanner selector with a value-change handler and arrow-key handling
	 * like the other boxes.
	 */
	private void setSelectSoucreComboBoxProperties() {
		selectSourceComboBox.setEditable(false);
		selectSourceComboBox.addStyleName("selectSourceComboBoxCss");
		selectSourceComboBox.setWidth("150px");
		selectSourceComboBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				if (null != event) {
					String selectedScaner = event.getValue();
					if (!StringUtil.isNullOrEmpty(selectedScaner)) {
						String currentScannerName = presenter.getCurrentSelectedScanner();
						// Acts only when the new non-empty value differs from the presenter's
						// current scanner, so selecting the same scanner again causes no reload.
						if (StringUtil.isNullOrEmpty(currentScannerName) || !currentScannerName.equals(selectedScaner)) {
							setTextOfSourceComboBox(event.getValue());
							presenter.setSelectedScannerInfoToSession(selectedScaner);
							presenter.setCurrentSelectedScanner(selectedScaner);
							// The presenter's scanner flag is derived from whether the name
							// contains this marker text; setContainersStateOnStartClick reads it
							// to decide stop's state.
							boolean isPaperStream = selectedScaner.contains("PaperStream");
							presenter.setPaperStreamScannerSelected(isPaperStream);
							presenter.onScannerDriverSelected();
						}
					}
				}
			}
		});
		selectSourceComboBox.addKeyDownHandler(new KeyDownHandler() {

			@Override
			public void onKeyDown(final KeyDownEvent event) {
				if (event.isLeftArrow() || event.isRightArrow()) {
					event.stopPropagation();
				}
			}
		});
	}
	
	/**
	 * Sets the value, the visible text and the tooltip together; an empty or null value is
	 * ignored.
	 */
	public void setTextOfSourceComboBox(final String value) {
		if (!StringUtil.isNullOrEmpty(value)) {
			this.selectSourceComboBox.setValue(value);
			this.selectSourceComboBox.setText(value);
			this.selectSourceComboBox.setToolTip(value);
		}
	}
	/**
	 * This method is used to get the value of a particular property of the scanner.
	 * @param propertyKey as String.
	 * @return the value of the property of the scanner.
	 */
	public String getScannerPropertyValue(final String propertyKey) {
		// An empty key gives an empty string; a key with no entry gives whatever the map returns
		// for it, null for an absent key.
		String propertyValue = "";
		if (!StringUtil.isNullOrEmpty(propertyKey)) {
			propertyValue = scannerProperties.get(propertyKey);
		}
		return propertyValue;
	}
	/**
	 * This method is used to perform the different web scanner API action on the web scanner applet.
	 * @param action the ScanAction is the action to be performed.
	 * @param webScannedDirectory the webScannedDirectory where the image needs to be saved.
	 * @param imageName the imageName to be set as the image title.
	 * @param imagePath as String.
	 * @param noImageHiddenField as String.
	 */
	public void setApplet(final ScanEvent.ScanAction action, final String webScannedDirectory, final String imageName, final String imagePath, final String noImageHiddenField) {
		try {
			String userSessionID;
			String sessionCookies;
			// START, RESUME, RESCAN and INSERT fall through to one branch; FINISH and STOP each
			// call their own presenter API, and any other action does nothing.
			switch (action) {
				case START:
				case RESUME:
				case RESCAN:
				case INSERT:
	
					// With no property map set the scan is silently skipped; otherwise five
					// entries are written into the shared map before the presenter starts the scan
					// with the action's name.
					if (scannerProperties != null) {
						scannerProperties.put("WEB_SCANNED_DIRECTORY", webScannedDirectory);
						scannerProperties.put("IMAGE_NAME", imageName);
						scannerProperties.put("OLD_IMAGE_NAME", noImageHiddenField);
						userSessionID = presenter.getUserSessionID();
						scannerProperties.put("USER_SESSION_ID", userSessionID);
						sessionCookies = presenter.getSessionCookies();
						scannerProperties.put("sessionCookies", sessionCookies);
						presenter.initiateScanOperation(scannerProperties, action.toString());
					}
					break;
	
				case FINISH:
					presenter.finishedScanningAPI();
					break;
	
				case STOP:
					presenter.stopScanningAPI();
					break;
	
				default:
					break;
			}
		} catch (Exception exception) {
			// Any exception in the switch ends here: the dialog text joins the message, the action
			// name and a suffix, for example <message>: RESCAN <suffix>.
			final String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
			final String message = LocaleDictionary.getLocaleDictionary().getMessageValue("unable_to_perform_action");
			final String errorMessage = LocaleDictionary.getLocaleDictionary().getMessageValue("on_the_web_scanner_applet");
			final String eMessage = message + ": " + action + ' ' + errorMessage;
			//Display error message in case some exception occurs
			DialogUtil.showConfirmationDialog(errorTitle, eMessage, false, DialogIcon.ERROR);
		}
	}
	
	public void addRefreshScannerListButtonHandler() {
		refreshScannerListButton.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// The button stays disabled while the presenter refreshes the list;
				// enableRefreshScannerListButton, called from the state methods, turns it back on.
				refreshScannerListButton.setEnabled(false);
				presenter.onRefreshScannerClicked();
			}
			
		});
	}
	
	/**
	 * Clears the stored entries and commits that, then clears the shown value and closes the
	 * dropdown so no stale scanner stays visible.
	 */
	public void clearScannerList() {
		selectSourceComboBox.getStore().clear();
		selectSourceComboBox.getStore().commitChanges();
		selectSourceComboBox.clear();
		selectSourceComboBox.collapse();
	}
	
	public void reInitialiseScannerList(final List<String> scannerNames) {
		// An empty or null list leaves the current scanners untouched instead of clearing them.
		if (!CollectionUtil.isEmpty(scannerNames)) {
			clearScannerList();
			populateScannerList(scannerNames);
		}
	}
	
	public void enableRefreshScannerListButton(final boolean enabled) {
		refreshScannerListButton.setEnabled(enabled);
	}

	public void setPriorityMapping(Map<String, String> batchClassIdPriorityMap) {
		this.batchClassPriorityMapping = batchClassIdPriorityMap;
	}
	/**
	 * @return the batchClassPriorityMapping
	 */
	public  Map<String, String> getPriorityMapping() {
		return batchClassPriorityMapping;
	}
	/**
	 * This method is use to set batch priority value
	 * @param priority : Batch priority value to set
	 */
	public void setPriorityValue(final String priority) {
		// Sets both value and text so the field shows the priority right away and getValue reads
		// it back.
		this.batchPriorityTextBox.setValue(priority);
		this.batchPriorityTextBox.setText(priority);
	}
	
	/**
	 * This method is use to get batch priority value
	 * @return Batch priority value 
	 */
	public String getPriorityValue() {
		// Returns the value with surrounding spaces removed; a null value would fail on trim.
		return batchPriorityTextBox.getValue().trim();
	}
	/**
	 * This method is use to check valid Batch Priority or not
	 * @return True if Valid or False.
	 */
	public boolean isPrioritysValid() {
		// Validates the untrimmed value against the range set in initialisePriorityPanel.
		return priorityValidator.isValid(batchPriorityTextBox.getValue());
	}
	
	public void enableBatchDescriptionChange(boolean enabled) {
		batchDescriptionTextBox.setEnabled(enabled);
	}
}
