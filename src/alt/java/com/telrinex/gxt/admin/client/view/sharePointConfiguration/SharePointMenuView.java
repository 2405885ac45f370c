/*
 * Builds the options-panel menu for SharePoint configurations and shows an advanced add/edit
 * layout in a floating dialog window sized and placed over the presenter's area. Add builds the
 * layout from the presenter directly, while Edit, Copy and Delete only fire events on the shared
 * event bus; addEditSPConfigurationView shows a layout passed in for editing. While the window is
 * open, the menu's close item is replaced by Back, the four action items are disabled and the
 * navigation node is masked. Back or the window's hide handler undoes these changes.
 */
package com.telrinex.gxt.admin.client.view.sharePointConfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.CopySPConfigurationEvent;
import com.telrinex.gxt.admin.client.event.DeleteSpConfiguration;
import com.telrinex.gxt.admin.client.event.EditSPConfigurationEvent;
import com.telrinex.gxt.admin.client.event.UpdateBatchClassEvent;
import com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.SharePointMenuPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassManagementMenuBar;
import com.telrinex.gxt.admin.client.view.sharePointConfiguration.advConfiguration.AdvSharePointLayout;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.theme.gray.client.window.GrayWindowAppearance;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.ShowEvent;

public class SharePointMenuView extends BatchClassInlineView<SharePointMenuPresenter> {

	@SuppressWarnings("deprecation")
	static interface Binder extends UiBinder<Widget, SharePointMenuView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel menuPanel;

	@UiField
	protected BatchClassManagementMenuBar bcmMenuBar;

	private AdvSharePointLayout advancedConfiguration;

	CustomMenuItem addConfig;
	CustomMenuItem editConfig;
	CustomMenuItem copyConfig;
	CustomMenuItem backButton;
	CustomMenuItem deleteButton;
	public DialogWindow advSPConfigWindow;

	/**
	 * Set true by Edit and false by Add. It is read only when the user discards changes on Back,
	 * to choose between reloading the previous state and removing unsaved DTOs.
	 */
	private boolean isEditClicked;

	/**
	 * The order matters: the UiBinder must bind bcmMenuBar before the items are created,
	 * customized and added, and the items must exist before their commands are attached.
	 */
	public SharePointMenuView() {
		initWidget(binder.createAndBindUi(this));
		initialiseMenuItems();
		customizeMenuItems();
		addMenuItems();
		addMenuItemActionEvents();

		advSPConfigWindow = new DialogWindow(new GrayWindowAppearance());
		advSPConfigWindow.setPreferCookieDimension(false);
		advSPConfigWindow.addStyleName("advSpDialogWindow");
		// Runs on every show so the window covers the presenter's current area, 10 pixels wider
		// than it; presenter must already be set by then.
		advSPConfigWindow.addShowHandler(new ShowEvent.ShowHandler() {

			public void onShow(ShowEvent event) {
				advSPConfigWindow.setWidth(presenter.getOffsetWidth() + 10);
				advSPConfigWindow.setHeight(presenter.getOffsetHeight());
				advSPConfigWindow.setPosition(presenter.getAbsoluteLeft(), presenter.getAbsoluteTop());
			}
		});

		// Reverses the menu-bar swap made in generateAdvSPView on every hide, so Back disappears
		// and the close item returns.
		advSPConfigWindow.addHideHandler(new HideEvent.HideHandler() {

			public void onHide(HideEvent event) {
				bcmMenuBar.addCloseMenuItem();
				bcmMenuBar.removeItem(backButton);
			}
		});
	}

	private void addMenuItemActionEvents() {
		addConfig.setScheduledCommand(new Scheduler.ScheduledCommand() {

			public void execute() {
				// Add marks the batch class dirty as soon as the window opens, so a later Back
				// always asks for confirmation. Any selected document type is deselected before
				// the layout is rebuilt and validated.
				isEditClicked = false;
				setAddAndEditButton(false);
				advancedConfiguration = presenter.getAdvancedConfiguration();
				presenter.deselectAnySPDocTypeSelected();
				generateAdvSPView();
				advancedConfiguration.validate();
				advSPConfigWindow.show();
				presenter.setBatchClassDirty(true);
			}
		});

		editConfig.setScheduledCommand(new Scheduler.ScheduledCommand() {

			public void execute() {
				// Edit does not open the window here; it only records the mode, resets the
				// controller's DTOs and fires the edit event.
				isEditClicked = true;
				presenter.ResetDTOsAtController();
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new EditSPConfigurationEvent());
			}
		});

		copyConfig.setScheduledCommand(new Scheduler.ScheduledCommand() {

			public void execute() {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new CopySPConfigurationEvent());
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
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new DeleteSpConfiguration());
			}
		});
	}

	private void onBackClick() {
		// With nothing dirty, the window closes without a prompt. Otherwise the dialog's buttons
		// are relabeled: OK saves, CLOSE discards and CANCEL does nothing, which keeps the user
		// editing.
		if (presenter.isbatchClassDirty()) {
			final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(LocaleDictionary
					.getConstantValue("confirmation"), LocaleDictionary
					.getMessageValue("unsaved_batch_class_save_needed"), true);
			confirmationDialog.getButton(Dialog.PredefinedButton.OK).setText(LocaleDictionary.getConstantValue("save"));
			confirmationDialog.getButton(Dialog.PredefinedButton.CANCEL).setText(LocaleDictionary.getConstantValue("cancel"));
			confirmationDialog.getButton(Dialog.PredefinedButton.CLOSE)
					.setText(LocaleDictionary.getConstantValue("discard_button"));
			confirmationDialog.setDialogListener(new DialogAdapter() {

				@Override
				public void onOkClick() {
					// Saving goes ahead only when the attached layout validates; otherwise an
					// error dialog appears and the window stays open.
					if(isValid()) {
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new UpdateBatchClassEvent());
						closeWindow();
						setAddAndEditButton(true);
					} else {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("incomplete_invalid_details"), DialogIcon.ERROR);
					}
				}

				public void onCloseClick() {
					// On discard, an edit reloads the previous state and an add drops the DTOs it
					// created. The window then closes, the items are re-enabled and the dirty flag
					// is cleared.
					if(isEditClicked){
						presenter.loadPreviousState();
					} else {
						presenter.removeUnsavedDTOs();
					}
					closeWindow();
					setAddAndEditButton(true);
					presenter.setBatchClassDirty(false);
				}

				public void onCancelClick() {
				}
			});
		} else {
			closeWindow();
			setAddAndEditButton(true);
		}
	}

	/**
	 * Toggles add, edit, delete and copy together; backButton is left unchanged.
	 */
	public void setAddAndEditButton(boolean value) {
		addConfig.setEnabled(value);
		editConfig.setEnabled(value);
		deleteButton.setEnabled(value);
		copyConfig.setEnabled(value);
	}

	private void addMenuItems() {
		bcmMenuBar.addItem(addConfig);
		bcmMenuBar.addItem(editConfig);
		bcmMenuBar.addItem(copyConfig);
		bcmMenuBar.addItem(deleteButton);
	}

	private void initialiseMenuItems() {
		// Each label is looked up from LocaleDictionary every time asString is called, not
		// captured once at construction.
		backButton = new CustomMenuItem(new SafeHtml() {

			public String asString() {
				return LocaleDictionary.getConstantValue("back_button");
			}
		});
		addConfig = new CustomMenuItem(new SafeHtml() {

			public String asString() {
				return LocaleDictionary.getConstantValue("adv_add");
			}
		});

		editConfig = new CustomMenuItem(new SafeHtml() {

			public String asString() {
				return LocaleDictionary.getConstantValue("adv_edit");
			}
		});

		copyConfig = new CustomMenuItem(new SafeHtml() {

			public String asString() {
				return LocaleDictionary.getConstantValue("copy");
			}
		});

		deleteButton = new CustomMenuItem(new SafeHtml() {

			public String asString() {
				return LocaleDictionary.getConstantValue("delete");
			}
		});
	}

	private void customizeMenuItems() {
		// The bar shows a separator and has no open item; the close item stays until a
		// configuration window opens.
		bcmMenuBar.removeOpenMenuItem();
		bcmMenuBar.showSeparator(true);
	}

	/**
	 * The close item is removed and Back is added even when advancedConfiguration is null. The
	 * window setup and navigation mask apply only to a non-null layout.
	 */
	public void generateAdvSPView() {
		bcmMenuBar.removeCloseMenuItem();
		bcmMenuBar.addItem(backButton);
		if (null != advancedConfiguration) {
			// Clears the reused layout's dependent views and contents before it goes into the
			// window, and pins its height in pixels to the presenter's height.
			advancedConfiguration.removeDependentViews();
			advancedConfiguration.clear();
			Element element = advancedConfiguration.getElement();
			Style style = element.getStyle();
			style.setHeight(presenter.getOffsetHeight(), Style.Unit.PX);
			advSPConfigWindow.add(advancedConfiguration);
			advSPConfigWindow.setBorders(false);
			// The window is non-modal, ignores Esc, has no close control, header or predefined
			// buttons, so the Back menu item is the only way to leave it.
			advSPConfigWindow.setModal(false);
			advSPConfigWindow.setWidth(presenter.getOffsetWidth() + 10);
			advSPConfigWindow.setHeight(presenter.getOffsetHeight());
			advSPConfigWindow.setPosition(presenter.getAbsoluteLeft(), presenter.getAbsoluteTop());
			advSPConfigWindow.setOnEsc(false);
			advSPConfigWindow.setClosable(false);
			advSPConfigWindow.setHeaderVisible(false);
			advSPConfigWindow.setPredefinedButtons();
			presenter.maskNavigationNode(true);
		}
	}

	/**
	 * Hiding fires the hide handler above, which restores the menu bar; this method then unmasks
	 * the navigation node.
	 */
	public void closeWindow() {
		advSPConfigWindow.hide();
		presenter.maskNavigationNode(false);
	}

	/**
	 * Returns false while the layout is not attached to the document, so a detached layout never
	 * counts as valid.
	 */
	public boolean isValid() {
		boolean valid = false;
		if(advancedConfiguration.isAttached()) {
			valid = advancedConfiguration.isValid();
		}
		return valid;
	}
	
	public boolean isAdvSPConfigViewAttached() {
		return advSPConfigWindow.isAttached();
	}

	/**
	 * generateAdvSPView clears the layout before its dependent views are added back. The window is
	 * shown before values are loaded from the DTO and every view is validated.
	 */
	public void addEditSPConfigurationView(AdvSharePointLayout layout) {
		advancedConfiguration = layout;
		generateAdvSPView();
		advancedConfiguration.addDependentViews();
		advSPConfigWindow.show();
		advancedConfiguration.setValuesFromDTO();
		advancedConfiguration.validateAllViews();
	}
}
