/*
 * Builds the options menu for box export configuration, with add, edit, copy and delete items,
 * plus a back item that appears only while the advanced configuration dialog is open. Add opens
 * the dialog itself, using a layout fetched from the presenter. Edit, copy and delete only fire
 * events on the batch class management event bus. The dialog's show handler swaps the menu bar's
 * close item for back, disables the four action items and masks navigation, and its hide handler
 * undoes each of these. The layout field is shared by the open, validate and DTO-population paths.
 */
package com.telrinex.gxt.admin.client.view.boxconfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.boxConfigurationEvents.CopyBoxConfigurationEvent;
import com.telrinex.gxt.admin.client.event.boxConfigurationEvents.DeleteBOXConfigurationEvent;
import com.telrinex.gxt.admin.client.event.boxConfigurationEvents.ValidateAndEditBOXConfigurationEvent;
import com.telrinex.gxt.admin.client.presenter.boxConfiguration.BOXConfigMenuPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassManagementMenuBar;
import com.telrinex.gxt.admin.client.view.boxconfiguration.advanceConfiguration.AdvanceBOXLayout;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.theme.gray.client.window.GrayWindowAppearance;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.ShowEvent;

/**
 * Menu view for Box XML export configuration window.
 * 
 */
public class BOXConfigMenuView extends BatchClassInlineView<BOXConfigMenuPresenter> {

	/** The binder. */
	private static final Binder binder = GWT.create(Binder.class);

	/** Menu container for menu items. */
	@UiField
	protected VerticalPanel menuPanel;

	/** The bcm menu bar. */
	@UiField
	protected BatchClassManagementMenuBar bcmMenuBar;

	/** The advanced configuration. */
	private AdvanceBOXLayout advancedConfiguration;

	/** The advance box config window. */
	private DialogWindow advanceBOXConfigWindow;

	/** The add config. */
	private CustomMenuItem addConfig;

	/** The edit config. */
	private CustomMenuItem editConfig;

	/** The copy config. */
	private CustomMenuItem copyConfig;

	/** The back button. */
	private CustomMenuItem backButton;

	/** The delete button. */
	private CustomMenuItem deleteButton;

	/**
	 * Instantiates a new BOX config menu view.
	 */
	public BOXConfigMenuView() {
		// Binding must come first because the steps after it dereference the bound bcmMenuBar.
		initWidget(binder.createAndBindUi(this));
		// Items are created before they are added to the bar and wired to commands, and before the
		// window exists, because the window's show handler adds backButton.
		initialiseMenuItems();
		customizeMenuItems();
		addMenuItems();
		addMenuItemActionEvents();
		createAdvanceLayoutWindow();
	}

	/**
	 * Creates the advance layout window.
	 */
	private void createAdvanceLayoutWindow() {
		// The window is created once per view and reused for every add and edit;
		// generateAdvancedBoxConfigView swaps its content each time.
		advanceBOXConfigWindow = new DialogWindow(new GrayWindowAppearance());
		advanceBOXConfigWindow.setPreferCookieDimension(false);
		advanceBOXConfigWindow.addStyleName("advBOXDialogWindow");

		advanceBOXConfigWindow.addShowHandler(new ShowEvent.ShowHandler() {

			@Override
			public void onShow(final ShowEvent event) {
				// While the dialog is shown, back replaces close, so leaving the dialog goes
				// through onBackClick and its unsaved-changes check.
				bcmMenuBar.removeCloseMenuItem();
				bcmMenuBar.addItem(backButton);
				setAddAndEditButton(false);
				presenter.maskNavigationNode(true);
				// Size and position are recomputed on every show from the presenter's current
				// geometry, so the dialog overlays that area. For example, a presenter area of
				// 800x600 at (200, 50) gives a dialog of 810x600 placed at (200, 50).
				advanceBOXConfigWindow.setWidth(presenter.getOffsetWidth() + 10);
				advanceBOXConfigWindow.setHeight(presenter.getOffsetHeight());
				advanceBOXConfigWindow.setPosition(presenter.getAbsoluteLeft(), presenter.getAbsoluteTop());
			}

		});

		advanceBOXConfigWindow.addHideHandler(new HideEvent.HideHandler() {

			@Override
			public void onHide(final HideEvent event) {
				// Reverses the show handler: back is removed, close returns, the action items are
				// enabled again and navigation is unmasked.
				bcmMenuBar.removeItem(backButton);
				addCloseButton();
				setAddAndEditButton(true);
				presenter.maskNavigationNode(false);

			}
		});
	}

	/**
	 * Adds the menu item action events.
	 */
	private void addMenuItemActionEvents() {

		addConfig.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				// The layout must be fetched before generateAdvancedBoxConfigView, which does
				// nothing while it is null. The new mapping is created only after the window is
				// shown.
				advancedConfiguration = presenter.getAdvancedConfiguration();
				generateAdvancedBoxConfigView();
				advanceBOXConfigWindow.show();
				presenter.createNewBoxDocumentMappingConfig();
			}
		});

		editConfig.setScheduledCommand(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				// Edit, copy and delete take no action here beyond firing their event; the bus
				// handlers do the work.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ValidateAndEditBOXConfigurationEvent());
			}
		});

		copyConfig.setScheduledCommand(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new CopyBoxConfigurationEvent());
			}
		});

		backButton.setScheduledCommand(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				onBackClick();
			}
		});

		deleteButton.setScheduledCommand(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new DeleteBOXConfigurationEvent());
			}
		});
	}

	/**
	 * Called when back button is clicked.
	 */
	private void onBackClick() {
		// A clean batch class closes at once. A dirty one asks first, with OK relabelled as save
		// and the close button relabelled as discard.
		if (presenter.isBatchClassDirty()) {
			final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("confirmation"),
					LocaleDictionary.getMessageValue("unsaved_batch_class_save_needed"), true);
			confirmationDialog.getButton(Dialog.PredefinedButton.OK).setText(LocaleDictionary.getConstantValue("save"));
			confirmationDialog.getButton(Dialog.PredefinedButton.CANCEL).setText(LocaleDictionary.getConstantValue("cancel"));
			confirmationDialog.getButton(Dialog.PredefinedButton.CLOSE).setText(LocaleDictionary.getConstantValue("discard_button"));
			confirmationDialog.setDialogListener(new DialogAdapter() {

				@Override
				public void onOkClick() {
					// Save writes the UI into the DTOs and closes only when validation passes.
					// Otherwise an error is shown and the dialog stays open.
					if (isValid()) {
						populateDTOValues();
						hideWindow();
					} else {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("mandatory_fields_error_msg"), DialogIcon.ERROR);
					}
				}

				@Override
				public void onCloseClick() {
					// Discard drops the selected config DTOs, closes the dialog and then clears
					// the dirty flag, so edits made in the dialog are not kept.
					presenter.nullifySelectedBoxConfigDTOs();
					hideWindow();
					presenter.setBatchClassDirty(false);
				}

				// Cancel leaves the advanced dialog open with its state unchanged.
				@Override
				public void onCancelClick() {
					// No implementation required

				}
			});
		} else {
			hideWindow();
		}
	}

	/**
	 * Hide box xml configuration advance window.
	 */
	public void hideWindow() {
		// Hiding fires the hide handler, which restores the menu bar and unmasks navigation.
		advanceBOXConfigWindow.hide();
	}

	/**
	 * Sets the enable or disable the button
	 * 
	 * @param set the add config and edit config button enable or disable.
	 */
	public void setAddAndEditButton(final boolean set) {
		// All four action items are toggled together; backButton is not affected.
		addConfig.setEnabled(set);
		editConfig.setEnabled(set);
		deleteButton.setEnabled(set);
		copyConfig.setEnabled(set);
	}

	/**
	 * Adds the menu items.
	 */
	private void addMenuItems() {
		// The order of these calls sets the order of items in the bar. backButton is left out here
		// and added only when the dialog shows.
		bcmMenuBar.addItem(addConfig);
		bcmMenuBar.addItem(editConfig);
		bcmMenuBar.addItem(copyConfig);
		bcmMenuBar.addItem(deleteButton);
	}

	/**
	 * Initialize menu items.
	 */
	private void initialiseMenuItems() {
		// Each label is a SafeHtml whose asString looks up the localized constant on every call.
		backButton = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("back_button");
			}
		});
		addConfig = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("adv_add");
			}
		});
		editConfig = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("adv_edit");
			}
		});
		copyConfig = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("copy");
			}
		});
		deleteButton = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("delete");
			}
		});
	}

	/**
	 * Customize menu items.
	 */
	private void customizeMenuItems() {
		bcmMenuBar.removeOpenMenuItem();
		bcmMenuBar.showSeparator(true);
	}

	/**
	 * Generate advanced box config view.
	 */
	public void generateAdvancedBoxConfigView() {
		// A null layout makes this a no-op. Otherwise dependent views are removed and the layout
		// is cleared before it is re-added, and its height is pinned in pixels to the presenter's
		// height.
		if (null != advancedConfiguration) {
			advancedConfiguration.removeDependentViews();
			advancedConfiguration.clear();
			final Element elt = advancedConfiguration.getElement();
			final Style style = elt.getStyle();
			style.setHeight(presenter.getOffsetHeight(), Style.Unit.PX);
			advanceBOXConfigWindow.add(advancedConfiguration);
			advanceBOXConfigWindow.setBorders(false);
			advanceBOXConfigWindow.setModal(false);
			advanceBOXConfigWindow.setWidth(presenter.getOffsetWidth() + 10);
			advanceBOXConfigWindow.setHeight(presenter.getOffsetHeight());
			advanceBOXConfigWindow.setPosition(presenter.getAbsoluteLeft(), presenter.getAbsoluteTop());
			// Escape, the close tool, the header and predefined buttons are all turned off, so the
			// dialog closes only through this view's hide calls.
			advanceBOXConfigWindow.setOnEsc(false);
			advanceBOXConfigWindow.setClosable(false);
			advanceBOXConfigWindow.setHeaderVisible(false);
			advanceBOXConfigWindow.setPredefinedButtons();
		}
	}

	/**
	 * Close window.
	 */
	public void closeWindow() {
		// Unlike hideWindow, this also unmasks navigation directly.
		advanceBOXConfigWindow.hide();
		presenter.maskNavigationNode(false);
	}

	/**
	 * @return true, if is valid
	 */
	public boolean isValid() {
		boolean isValid = true;
		// Requires advancedConfiguration to be set. A layout that is not attached counts as valid.
		if (advancedConfiguration.isAttached()) {
			isValid = advancedConfiguration.isValid();
		}
		return isValid;
	}

	/**
	 * @return true if advanced Box configuration view is attached else false
	 */
	public boolean isAdvancedBoxConfigViewAttached() {
		return advanceBOXConfigWindow.isAttached();
	}

	/**
	 * Add edit Box configuration to view.
	 * 
	 * @param advanceBOXLayout the advance box layout
	 */
	public void addEditBoxConfigurationView(final AdvanceBOXLayout advanceBOXLayout) {
		// The order matters. The layout is regenerated (cleared), its dependent views are added
		// back, and the window is shown before the layout is filled from the DTO.
		advancedConfiguration = advanceBOXLayout;
		generateAdvancedBoxConfigView();
		advancedConfiguration.addDependentViews();
		advanceBOXConfigWindow.show();
		advancedConfiguration.populateAllViewsFromDTO();
	}

	/**
	 * Adds the close button.
	 */
	private void addCloseButton() {
		bcmMenuBar.addCloseMenuItem();
	}

	/**
	 * @return the advanceBOXConfigWindow
	 */
	public DialogWindow getAdvanceBOXConfigWindow() {
		return advanceBOXConfigWindow;
	}

	/**
	 * @param advanceBOXConfigWindow the advanceBOXConfigWindow to set
	 */
	public void setAdvanceBOXConfigWindow(final DialogWindow advanceBOXConfigWindow) {
		this.advanceBOXConfigWindow = advanceBOXConfigWindow;
	}

	/**
	 * Populate dto values and sync with ui.
	 */
	public void populateDTOValues() {
		// The layout's values are copied only when one exists, but the batch class DTO update and
		// the clearing of the selection always run.
		if (advancedConfiguration != null) {
			advancedConfiguration.populateDTOValues();
		}
		presenter.updateBatchClassDTO();
		presenter.nullifySelectedBoxConfigDTOs();

	}

	interface Binder extends UiBinder<Widget, BOXConfigMenuView> {
	}
}
