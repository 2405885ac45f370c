/*
 * Builds the add and delete menu for the currency configuration screen and announces each click on
 * the shared system-configuration event bus instead of calling the presenter. The constructor
 * binds the template, creates both items, adds them to the menu bar, sets their element IDs and
 * attaches the commands, in that order. Whatever handles AddCurrencyConfigEvent and
 * RemoveConfiguredCurrencyEvent does the actual work.
 */
package com.telrinex.gxt.systemconfig.client.view.currencyconf;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuBar;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.event.AddCurrencyConfigEvent;
import com.telrinex.gxt.systemconfig.client.event.RemoveConfiguredCurrencyEvent;
import com.telrinex.gxt.systemconfig.client.presenter.currencyconf.CurrencyConfigurationMenuPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

public class CurrencyConfigurationMenuView extends SystemConfigInlineView<CurrencyConfigurationMenuPresenter> {

	interface Binder extends UiBinder<Widget, CurrencyConfigurationMenuView> {

	}

	private static final Binder	BINDER	= GWT.create(Binder.class);
	
	@UiField
	protected VerticalPanel menuBarPanel;

	@UiField
	protected CustomMenuBar currencyConfMenuBar;

	protected CustomMenuItem addButton;

	protected CustomMenuItem deleteButton;
	
	public CurrencyConfigurationMenuView() {
		super();
		initWidget(BINDER.createAndBindUi(this));
		// Items must exist before they are added, given IDs or given commands, because each of the
		// calls below dereferences them.
		intializeMenuItems();
		currencyConfMenuBar.addItem(addButton);
		currencyConfMenuBar.addItem(deleteButton);
		menuBarPanel.setWidth("100%");
		currencyConfMenuBar.setFocusOnHoverEnabled(false);
		setWidgetIds();
		addMenuItemActionEvents();
	}
	
	private void setWidgetIds() {
		WidgetUtil.setID(addButton, "CCM_Add_MenuItem");
		WidgetUtil.setID(deleteButton, "CCM_Delete_MenuItem");	
	}

	private void addMenuItemActionEvents() {
		// Each click creates a new event with no constructor arguments, so the click itself
		// carries no data from this view.
		addButton.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				SystemConfigController.SystemConfigEventBus.fireEvent(new AddCurrencyConfigEvent());
			}
		});
		deleteButton.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				SystemConfigController.SystemConfigEventBus.fireEvent(new RemoveConfiguredCurrencyEvent());
			}
		});

	}

	private void intializeMenuItems() {

		// Labels resolve their localized text each time asString is called, not once when the item
		// is created.
		addButton = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("add");
			}
		});
		
		deleteButton = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("delete_btn");
			}
		});
	}

}
