package com.telrinex.gxt.admin.client.view.functionkey;

import com.telrinex.gxt.admin.client.presenter.functionkey.FunctionKeyMenuPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassManagementMenuBar;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * View of Functionkey options panel.
 * 
 * 
 */
public class FunctionKeyMenuView extends BatchClassInlineView<FunctionKeyMenuPresenter> {

	/** The binder. */
	private static final Binder BINDER = GWT.create(Binder.class);

	/** The main panel. */
	@UiField
	protected VerticalPanel gridViewMainPanel;

	/** The functionkey menu bar. */
	@UiField
	protected BatchClassManagementMenuBar bcmMenuBar;

	/** The add menu item. */
	protected CustomMenuItem addMenuItem;

	/** The delete menu item. */
	protected CustomMenuItem deleteMenuItem;

	/**
	 * {@link UiBinder} interface for {@link FunctionKeyMenuView}.
	 * 
	 * 
	 */
	interface Binder extends UiBinder<Widget, FunctionKeyMenuView> {
	}

	/**
	 * Instantiates a new functionkey menu view.
	 */
	public FunctionKeyMenuView() {
		initWidget(BINDER.createAndBindUi(this));
		// Menu items must exist before they are added to the bar and before their commands are
		// set.
		intializeMenuItems();
		bcmMenuBar.addItem(addMenuItem);
		bcmMenuBar.addItem(deleteMenuItem);

		bcmMenuBar.removeOpenMenuItem();
		addMenuItemActionEvents();
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		WidgetUtil.setID(bcmMenuBar, "bcmMenuBar");
	}

	/**
	 * Adds the action event on each menu item.
	 */
	private void addMenuItemActionEvents() {
		// Menu actions only forward to the presenter; the grid is not touched here.
		addMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.addFunctionKey();

			}
		});
		deleteMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.deleteFunctionKeys();
			}
		});

	}

	/**
	 * Intializes the menu items.
	 */
	private void intializeMenuItems() {
		// The label is looked up in LocaleDictionary each time the item asks for its text.
		addMenuItem = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("label_add_button");
			}
		});

		deleteMenuItem = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("label_delete_button");
			}
		});
	}

	/**
	 * Disables the add and delete menu items in case of global entity.
	 */
	@Override
	protected void onLoad() {
		// Re-evaluated on every load, so for a global entity add and delete are disabled and
		// re-enabled when a non-global one is shown.
		showReferencedView(!presenter.isGlobal());
	}

	/**
	 * Enables or disables the add and delete menu items.
	 * 
	 * @param visible whether the menu items are enabled.
	 */
	private void showReferencedView(final boolean visible) {
		addMenuItem.setEnabled(visible);
		deleteMenuItem.setEnabled(visible);
	}
}
