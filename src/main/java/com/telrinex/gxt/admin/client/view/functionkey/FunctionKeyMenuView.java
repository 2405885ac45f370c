/*
 * Provides the add and delete menu bar for function keys and passes each click on to the
 * presenter. The constructor creates the two items, adds them to the menu bar, removes the bar's
 * open item and then wires their commands. This order matters because the items must exist before
 * they are added or wired. onLoad enables both items only when the presenter reports a non-global
 * batch class.
 */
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
 * Function key menu view.
 * 
 */
public class FunctionKeyMenuView extends BatchClassInlineView<FunctionKeyMenuPresenter> {
	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel gridViewMainPanel;

	@UiField
	protected BatchClassManagementMenuBar bcmMenuBar;

	protected CustomMenuItem addMenuItem;

	protected CustomMenuItem deleteMenuItem;

	/**
	 * Default Constructor.
	 */
	public FunctionKeyMenuView() {
		initWidget(BINDER.createAndBindUi(this));
		// Must come before addItem and addMenuItemActionEvents, both of which dereference the two
		// item fields.
		intializeMenuItems();
		bcmMenuBar.addItem(addMenuItem);
		bcmMenuBar.addItem(deleteMenuItem);
		bcmMenuBar.removeOpenMenuItem();
		addMenuItemActionEvents();
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		WidgetUtil.setID(bcmMenuBar, "bcmMenuBar");
	}

	/**
	 * Adding menuItem actionEvents.
	 */
	private void addMenuItemActionEvents() {
		// The commands only delegate, so all add and delete logic sits in the presenter.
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
	 * Creating the add and delete menuItems.
	 */
	private void intializeMenuItems() {
		// The label text is looked up in the locale dictionary each time asString is called, not
		// once at creation.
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

	@Override
	protected void onLoad() {
		// For a global batch class both items are disabled, so rows cannot be added or deleted
		// from this menu.
		showReferencedView(!presenter.isGlobal());
	}

	private void showReferencedView(final boolean enabled) {
		addMenuItem.setEnabled(enabled);
		deleteMenuItem.setEnabled(enabled);

	}

	interface Binder extends UiBinder<Widget, FunctionKeyMenuView> {
	}
}
