/*
 * Shows the batch-class menu bar with add, edit, copy and delete items, and manages a borderless,
 * non-modal dialog window that overlays the presenter's area and hosts the advanced BOX
 * configuration layout. Add fetches a layout from the presenter and opens the window itself, while
 * edit, copy and delete only fire events on the batch class management event bus; an existing
 * configuration is opened through addEditBoxConfigurationView. While the window is shown, the
 * menu's close item is swapped for a back item, the four action items are disabled and the
 * navigation node is masked, and hiding the window undoes all three. The back item asks whether to
 * save or discard when the batch class is dirty before hiding the window.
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

public class BOXConfigMenuView extends BatchClassInlineView<BOXConfigMenuPresenter> {

	interface Binder extends UiBinder<Widget, BOXConfigMenuView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel menuPanel;

	@UiField
	protected BatchClassManagementMenuBar bcmMenuBar;
	/**
	 * Set by the add command or by addEditBoxConfigurationView; generateAdvancedBoxConfigView and
	 * populateDTOValues skip it while it is null.
	 */
	private AdvanceBOXLayout advancedConfiguration;
	private DialogWindow advanceBOXConfigWindow;

	private CustomMenuItem addConfig;

	private CustomMenuItem editConfig;

	private CustomMenuItem copyConfig;

	private CustomMenuItem backButton;

	private CustomMenuItem deleteButton;

	/**
	 * Order matters: the UiBinder call fills bcmMenuBar, and the menu items must exist before they
	 * are added to the bar or given commands; the window is built last because its show and hide
	 * handlers use backButton.
	 */
	public BOXConfigMenuView() {
		initWidget(binder.createAndBindUi(this));
		initialiseMenuItems();
		customizeMenuItems();
		addMenuItems();
		addMenuItemActionEvents();
		createAdvanceLayoutWindow();
	}

	private void createAdvanceLayoutWindow() {
		advanceBOXConfigWindow = new DialogWindow(new GrayWindowAppearance());
		advanceBOXConfigWindow.setPreferCookieDimension(false);
		advanceBOXConfigWindow.addStyleName("advBOXDialogWindow");
		advanceBOXConfigWindow.addShowHandler(new ShowEvent.ShowHandler() {

			// Width is the presenter's offset width plus 10 px (for example 800 gives 810), and
			// the window is placed at the presenter's absolute top-left so that it covers it.
			public void onShow(final ShowEvent event) {
				bcmMenuBar.removeCloseMenuItem();
				bcmMenuBar.addItem(backButton);
				setAddAndEditButton(false);
				presenter.maskNavigationNode(true);
				advanceBOXConfigWindow.setWidth(presenter.getOffsetWidth() + 10);
				advanceBOXConfigWindow.setHeight(presenter.getOffsetHeight());
				advanceBOXConfigWindow.setPosition(presenter.getAbsoluteLeft(), presenter.getAbsoluteTop());
			}
		});
		advanceBOXConfigWindow.addHideHandler(new HideEvent.HideHandler() {

			// Runs on any hide, whether from hideWindow, closeWindow or the back flow, so the menu
			// and navigation are always restored the same way.
			public void onHide(HideEvent event) {
				bcmMenuBar.removeItem(backButton);
				addCloseButton();
				setAddAndEditButton(true);
				presenter.maskNavigationNode(false);
			}
		});
	}

	private void addMenuItemActionEvents() {
		addConfig.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				// The layout is fetched from the presenter again on every click and rebuilt before
				// the window is shown; a new document mapping config is created only after the
				// window is open.
				advancedConfiguration = presenter.getAdvancedConfiguration();
				generateAdvancedBoxConfigView();
				advanceBOXConfigWindow.show();
				presenter.createNewBoxDocumentMappingConfig();
			}
		});
		editConfig.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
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
	 * When the batch class is dirty, the three dialog buttons are relabelled: OK becomes save,
	 * CANCEL becomes cancel and CLOSE becomes discard. Save hides the window only if the layout
	 * validates, and otherwise leaves it open with an error message. Discard drops the selected
	 * DTOs, hides the window and clears the dirty flag. Cancel leaves everything as it is. When
	 * the batch class is not dirty, the window is hidden at once.
	 */
	private void onBackClick() {
		if (presenter.isBatchClassDirty()) {
			ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(
					LocaleDictionary.getConstantValue("confirmation"), LocaleDictionary
							.getMessageValue("unsaved_batch_class_save_needed"), true, DialogIcon.QUESTION_MARK);
			confirmationDialog.getButton(Dialog.PredefinedButton.OK).setText(LocaleDictionary.getConstantValue("save"));
			confirmationDialog.getButton(Dialog.PredefinedButton.CANCEL).setText(LocaleDictionary.getConstantValue("cancel"));
			confirmationDialog.getButton(Dialog.PredefinedButton.CLOSE).setText(LocaleDictionary.getConstantValue("discard_button"));

			confirmationDialog.setDialogListener(new DialogAdapter() {

				@Override
				public void onOkClick() {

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
					presenter.nullifySelectedBoxConfigDTOs();
					hideWindow();
					presenter.setBatchClassDirty(false);
				}

				@Override
				public void onCancelClick() {
					// Do Nothing
				}
			});
		} else {
			hideWindow();
		}
	}

	public void hideWindow() {
		advanceBOXConfigWindow.hide();
	}

	/**
	 * Toggles all four action items together; the back item is left as it is.
	 */
	public void setAddAndEditButton(final boolean enabled) {
		addConfig.setEnabled(enabled);
		editConfig.setEnabled(enabled);
		deleteButton.setEnabled(enabled);
		copyConfig.setEnabled(enabled);
	}

	private void addMenuItems() {
		bcmMenuBar.addItem(addConfig);
		bcmMenuBar.addItem(editConfig);
		bcmMenuBar.addItem(copyConfig);
		bcmMenuBar.addItem(deleteButton);
	}

	private void initialiseMenuItems() {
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

	/**
	 * Removes the bar's open item and turns its separator on; this must run before addMenuItems
	 * appends the action items.
	 */
	private void customizeMenuItems() {
		bcmMenuBar.removeOpenMenuItem();
		bcmMenuBar.showSeparator(true);
	}

	/**
	 * Dependent views are removed and the layout is cleared before it is added again, so the same
	 * layout object can be reused across openings. The height is pinned in pixels to the
	 * presenter's offset height. With no header, close tool, Esc handling or predefined buttons,
	 * the user cannot dismiss the window itself; it is hidden through hideWindow or closeWindow.
	 */
	public void generateAdvancedBoxConfigView() {

		if (null != advancedConfiguration) {
			advancedConfiguration.removeDependentViews();
			advancedConfiguration.clear();
			Element element = advancedConfiguration.getElement();
			Style style = element.getStyle();
			style.setHeight(presenter.getOffsetHeight(), Style.Unit.PX);
			advanceBOXConfigWindow.add(advancedConfiguration);
			advanceBOXConfigWindow.setBorders(false);
			advanceBOXConfigWindow.setModal(false);
			advanceBOXConfigWindow.setWidth(presenter.getOffsetWidth() + 10);
			advanceBOXConfigWindow.setHeight(presenter.getOffsetHeight());
			advanceBOXConfigWindow.setPosition(presenter.getAbsoluteLeft(), presenter.getAbsoluteTop());
			advanceBOXConfigWindow.setOnEsc(false);
			advanceBOXConfigWindow.setClosable(false);
			advanceBOXConfigWindow.setHeaderVisible(false);
			advanceBOXConfigWindow.setPredefinedButtons(new Dialog.PredefinedButton[] {});
		}
	}

	public void closeWindow() {
		advanceBOXConfigWindow.hide();
		presenter.maskNavigationNode(false);
	}

	/**
	 * Counts as valid when the layout is not attached; only an attached layout is asked to
	 * validate itself.
	 */
	public boolean isValid() {
		boolean valid = true;

		if (advancedConfiguration.isAttached()) {
			valid = advancedConfiguration.isValid();
		}
		return valid;
	}

	public boolean isAdvancedBoxConfigViewAttached() {
		return advanceBOXConfigWindow.isAttached();
	}

	/**
	 * generateAdvancedBoxConfigView removes dependent views, so they are added back afterwards.
	 * Showing the window fires the show handler before populateAllViewsFromDTO fills the views.
	 */
	public void addEditBoxConfigurationView(final AdvanceBOXLayout advancedLayout) {
		advancedConfiguration = advancedLayout;
		generateAdvancedBoxConfigView();
		advancedConfiguration.addDependentViews();
		advanceBOXConfigWindow.show();
		advancedConfiguration.populateAllViewsFromDTO();
	}

	private void addCloseButton() {
		bcmMenuBar.addCloseMenuItem();
	}

	public DialogWindow getAdvanceBOXConfigWindow() {
		return advanceBOXConfigWindow;
	}

	public void setAdvanceBOXConfigWindow(final DialogWindow advanceBOXConfigWindow) {
		this.advanceBOXConfigWindow = advanceBOXConfigWindow;
	}

	/**
	 * The batch class DTO is updated and the selected box config DTOs are cleared even when no
	 * layout is set.
	 */
	public void populateDTOValues() {
		if (advancedConfiguration != null) {
			advancedConfiguration.populateDTOValues();
		}
		presenter.updateBatchClassDTO();
		presenter.nullifySelectedBoxConfigDTOs();
	}
}
