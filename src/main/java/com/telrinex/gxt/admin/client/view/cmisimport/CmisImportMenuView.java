/*
 * Menu bar for the CMIS import screen that offers add, delete and test actions, each forwarding
 * straight to the presenter. The constructor first builds the three items, then adds them to the
 * bound menu bar in that order, and then calls removeOpenMenuItem on the bar. Labels are looked up
 * in the locale dictionary by key, so the menu text follows the active locale.
 */
package com.telrinex.gxt.admin.client.view.cmisimport;

import com.telrinex.gxt.admin.client.presenter.cmisimport.CmisImportMenuPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassManagementMenuBar;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * CMIS Import Menu View.
 * 
 * 
 */
public class CmisImportMenuView extends BatchClassInlineView<CmisImportMenuPresenter> {

	interface Binder extends UiBinder<Widget, CmisImportMenuView> {}

	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel gridViewMainPanel;

	@UiField
	protected BatchClassManagementMenuBar bcmMenuBar;

	protected CustomMenuItem addMenuItem;

	protected CustomMenuItem deleteMenuItem;

	protected CustomMenuItem testCMISMenuItem;

	public CmisImportMenuView() {
		initWidget(BINDER.createAndBindUi(this));
		// Must come before the addItem calls, because the three item fields stay null until this
		// method creates them.
		addMenuItemActionEvents();

		// Set menu items to menu bar.
		bcmMenuBar.addItem(addMenuItem);
		bcmMenuBar.addItem(deleteMenuItem);
		bcmMenuBar.addItem(testCMISMenuItem);
		bcmMenuBar.removeOpenMenuItem();
		// Style names for widgets
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		WidgetUtil.setID(bcmMenuBar, "bcmMenuBar");
	}

	/**
	 * Each command reads presenter when the item is chosen, not when it is built, so the presenter
	 * only has to be set before a user clicks.
	 */
	private void addMenuItemActionEvents() {
		addMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("add"), new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.addCmisConfiguration();
			}
		});
		deleteMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("delete"), new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.deleteCmisConfigurations();
			}
		});
		testCMISMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("test_cmis"), new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.testCmisConfigurations();
			}
		});
	}

}
