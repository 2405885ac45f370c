/*
 * Builds the SharePoint configuration menu bar with add, edit, copy, delete and a back item, plus
 * a non-modal window that lays the advanced configuration layout over the presenter's area. Add
 * opens the layout directly, while edit, copy and delete only fire events on the controller's
 * event bus. The edit flow comes back through addEditSPConfigurationView. While the window is
 * open, back replaces the menu bar's close item and the navigation node is masked. Leaving goes
 * through onBackClick, which offers save, cancel or discard when the batch class is dirty.
 * isEditClicked decides whether discarding restores the previous state or drops unsaved DTOs.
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

/**
 * View Class which corresponds to SharePoint configuration Menu Page. It provides the menu for the SharePoint configuration.
 * 
 * 
 */
public class SharePointMenuView extends BatchClassInlineView<SharePointMenuPresenter> {

	/**
	 * Binder interface for SharePointMenuView.
	 */
	interface Binder extends UiBinder<Widget, SharePointMenuView> {

	}

	/**
	 * BINDER instance of {@link Binder}.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel menuPanel;

	@UiField
	protected BatchClassManagementMenuBar bcmMenuBar;

	/**
	 * advancedConfiguration instance of {@link AdvSharePointLayout}.
	 */
	private AdvSharePointLayout advancedConfiguration;

	/**
	 * Menu items created in initialiseMenuItems; back is not added with the others and appears
	 * only while the advanced window is open.
	 */
	CustomMenuItem addConfig;

	CustomMenuItem editConfig;
	
	CustomMenuItem copyConfig;

	CustomMenuItem backButton;
	
	CustomMenuItem deleteButton;

	public DialogWindow advSPConfigWindow;
	
	// This variable will be used to differentiate if the modal window is opened for Edit or Add.
	private boolean isEditClicked;

	public SharePointMenuView() {

		// initialiseMenuItems must come first; the next three calls use the items it creates.
		initWidget(binder.createAndBindUi(this));
		initialiseMenuItems();
		customizeMenuItems();
		addMenuItems();
		addMenuItemActionEvents();
		advSPConfigWindow = new DialogWindow(new GrayWindowAppearance());
		advSPConfigWindow.setPreferCookieDimension(false);
		advSPConfigWindow.addStyleName("advSpDialogWindow");
		// On each show the window is fitted to the presenter's area, 10 pixels wider; an offset
		// width of 800 gives a window 810 wide.
		advSPConfigWindow.addShowHandler(new ShowEvent.ShowHandler() {
			@Override
			public void onShow(ShowEvent event) {
				advSPConfigWindow.setWidth(presenter.getOffsetWidth() + 10);
				advSPConfigWindow.setHeight(presenter.getOffsetHeight());
				advSPConfigWindow.setPosition(presenter.getAbsoluteLeft(), presenter.getAbsoluteTop());
			}
		});
		// Undoes generateAdvSPView's menu swap when the window hides: close returns and back goes
		// away.
		advSPConfigWindow.addHideHandler(new HideEvent.HideHandler() {

			@Override
			public void onHide(final HideEvent event) {
				bcmMenuBar.addCloseMenuItem();
				bcmMenuBar.removeItem(backButton);
			}
		});
	}

	private void addMenuItemActionEvents() {
		addConfig.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				// Marks this as an add, so a discard in onBackClick removes unsaved DTOs. The four
				// action items are disabled until the window is left.
				isEditClicked = false;
				setAddAndEditButton(false);
				advancedConfiguration = presenter.getAdvancedConfiguration();
				presenter.deselectAnySPDocTypeSelected();
				generateAdvSPView();
				advancedConfiguration.validate();
				advSPConfigWindow.show();
				// Flagged dirty right away, so leaving after an add always brings up the
				// save/discard prompt.
				presenter.setBatchClassDirty(true);
			}
		});

		editConfig.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				// Edit only records the mode and fires an event; the window opens later through
				// addEditSPConfigurationView.
				isEditClicked = true;
				presenter.ResetDTOsAtController();
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new EditSPConfigurationEvent());
			}
		});
		
		copyConfig.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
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
		
		deleteButton.setScheduledCommand(new Scheduler.ScheduledCommand(){

			@Override
			public void execute() {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new DeleteSpConfiguration());
			}
		});
	}
	

	private void onBackClick() {
		// OK is relabelled save, CANCEL keeps the window open, and CLOSE is relabelled discard.
		if (presenter.isbatchClassDirty()) {
			ConfirmationDialog unsavedDataChangesDialog = DialogUtil.showConfirmationDialog(LocaleDictionary
					.getConstantValue("confirmation"), LocaleDictionary.getMessageValue("unsaved_batch_class_save_needed"), true, DialogIcon.QUESTION_MARK);
			unsavedDataChangesDialog.getButton(Dialog.PredefinedButton.OK).setText(LocaleDictionary.getConstantValue("save"));
			unsavedDataChangesDialog.getButton(Dialog.PredefinedButton.CANCEL).setText(LocaleDictionary.getConstantValue("cancel"));
			unsavedDataChangesDialog.getButton(Dialog.PredefinedButton.CLOSE).setText(LocaleDictionary.getConstantValue("discard_button"));
			// Saves the current Batch Class.
			unsavedDataChangesDialog.setDialogListener(new DialogAdapter() {

				@Override
				public void onOkClick() {
					// isValid is false when the layout is not attached. In that case an error is
					// shown and the window stays open.
					if (isValid()) {
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new UpdateBatchClassEvent());
						closeWindow();
						setAddAndEditButton(true);
					} else {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
								.getMessageValue("incomplete_invalid_details"), DialogIcon.ERROR);
					}
				}

				@Override
				public void onCancelClick() {
					// If cancel pressed, then do nothing.
				}

				@Override
				public void onCloseClick() {
					// Discard reverts by mode: after edit the previous state is reloaded, after
					// add the unsaved DTOs are removed. Either way the dirty flag is cleared.
					if(isEditClicked){
						presenter.loadPreviousState();
					} else {
						presenter.removeUnsavedDTOs();
					}
					closeWindow();
					setAddAndEditButton(true);
					presenter.setBatchClassDirty(false);
				}
			});

		} else {
			closeWindow();
			setAddAndEditButton(true);
		}
	}

	/**
	 * Toggles add, edit, delete and copy together; back is not affected.
	 */
	public void setAddAndEditButton(boolean flag) {
		addConfig.setEnabled(flag);
		editConfig.setEnabled(flag);
		deleteButton.setEnabled(flag);
		copyConfig.setEnabled(flag);
	}

	private void addMenuItems() {
		bcmMenuBar.addItem(addConfig);
		bcmMenuBar.addItem(editConfig);
		bcmMenuBar.addItem(copyConfig);
		bcmMenuBar.addItem(deleteButton);
	}

	private void initialiseMenuItems() {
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

	private void customizeMenuItems() {
		// remove the open menu item and show the separator.

		bcmMenuBar.removeOpenMenuItem();
		bcmMenuBar.showSeparator(true);

	}

	/**
	 * The close/back swap always happens, but layout placement only happens when a layout is set.
	 * The layout's dependent views and contents are cleared before it is added, so no earlier
	 * content remains. It gets the presenter's height in pixels.
	 */
	public void generateAdvSPView() {
		bcmMenuBar.removeCloseMenuItem();
		bcmMenuBar.addItem(backButton);
		if (null != advancedConfiguration) {
			advancedConfiguration.removeDependentViews();
			advancedConfiguration.clear();
			Element canvas = advancedConfiguration.getElement();
			Style style = canvas.getStyle();
			style.setHeight(presenter.getOffsetHeight(), Style.Unit.PX);
			advSPConfigWindow.add(advancedConfiguration);
			advSPConfigWindow.setBorders(false);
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
	 * Hiding fires the hide handler, which restores the close item; the navigation node is then
	 * unmasked.
	 */
	public void closeWindow() {
		advSPConfigWindow.hide();
		presenter.maskNavigationNode(false);
	}

	public boolean isValid() {
		if (advancedConfiguration.isAttached()) {
			return advancedConfiguration.isValid();
		}
		return false;
	}

	public boolean isAdvSPConfigViewAttached() {
		return advSPConfigWindow.isAttached();
	}

	/**
	 * Takes the layout from the edit flow and places it in the window. Its dependent views are
	 * added before showing, and the values are loaded from the DTO and every view is validated
	 * after showing.
	 */
	public void addEditSPConfigurationView(AdvSharePointLayout advSharePointLayout) {
		advancedConfiguration = advSharePointLayout;
		generateAdvSPView();
		advancedConfiguration.addDependentViews();
		advSPConfigWindow.show();
		advancedConfiguration.setValuesFromDTO();
		advancedConfiguration.validateAllViews();
	}

}
