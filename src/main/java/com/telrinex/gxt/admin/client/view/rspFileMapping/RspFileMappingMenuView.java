/*
 * Supplies the add and delete menu bar for the RSP file mapping screen. The constructor builds
 * both menu items, adds them to the bound menu bar and gives each a command that fires its own
 * event on the batch class management event bus. On load, both items are enabled only when the
 * presenter reports the data as not global.
 */
package com.telrinex.gxt.admin.client.view.rspFileMapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddRSPFileMappingEvent;
import com.telrinex.gxt.admin.client.event.DeleteRSPFileMappingEvent;
import com.telrinex.gxt.admin.client.presenter.rspFileMapping.RspFileMappingMenuPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassManagementMenuBar;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

public class RspFileMappingMenuView extends BatchClassInlineView<RspFileMappingMenuPresenter> {

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel gridViewMainPanel;

	@UiField
	protected BatchClassManagementMenuBar bcmMenuBar;

	protected CustomMenuItem addMenuItem;

	protected CustomMenuItem deleteMenuItem;

	public RspFileMappingMenuView() {
		initWidget(binder.createAndBindUi(this));
		// The items must exist before they are added to the bar and given commands; in any other
		// order those calls would meet null fields.
		intializeMenuItems();
		bcmMenuBar.addItem(addMenuItem);
		bcmMenuBar.addItem(deleteMenuItem);
		addMenuItemActionEvents();
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		
		WidgetUtil.setID(bcmMenuBar, "bcmMenuBar");
		
		// Removes the menu bar's open item, so this screen's bar does not offer it.
		bcmMenuBar.removeOpenMenuItem();
	}

	/**
	 * Makes the add and delete menu items fire their events on the batch class management event bus.
	 */
	private void addMenuItemActionEvents() {
		addMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				// The command only fires the event; the add itself is left to whatever handles
				// AddRSPFileMappingEvent on that bus.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddRSPFileMappingEvent());
			}
		});

		deleteMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new DeleteRSPFileMappingEvent());
			}
		});
	}

	/**
	 * This function initializes the menu items on the BCM menu bar.
	 */
	private void intializeMenuItems() {
		// Labels come from the locale dictionary and are escaped as SafeHtml, so any markup in a
		// translation is shown as plain text.
		addMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("add")));
		deleteMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("delete")));
	}

	/**
	 * Enables the menu items only when the data is not global.
	 */
	@Override
	protected void onLoad() {
		boolean global = presenter.isGlobal();
		showReferencedView(!global);
	}

	private void showReferencedView(boolean referenced) {
		// Both items share one flag, so add and delete are always enabled or disabled together.
		addMenuItem.setEnabled(referenced);
		deleteMenuItem.setEnabled(referenced);
	}

	interface Binder extends UiBinder<Widget, RspFileMappingMenuView> {
	}
}
