/*
 * Builds the add, edit and delete menu for managing connections and hands each click to the
 * presenter. The constructor binds the UiBinder template, creates the three items, adds them to
 * the bound menu bar in that order, attaches a scheduled command to each and then assigns fixed
 * element IDs. Each command calls a presenter method, so the presenter inherited from the base
 * view is read when an item is clicked, not when the view is built.
 */
package com.telrinex.gxt.systemconfig.client.view.connectionmanager;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuBar;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.systemconfig.client.presenter.connectionmanager.ConnectionMenuPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

public class ConnectionMenuView extends SystemConfigInlineView<ConnectionMenuPresenter> {

	interface Binder extends UiBinder<Widget, ConnectionMenuView> {

	}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel menuBarPanel;

	@UiField
	protected CustomMenuBar batchClassMenuBar;

	protected CustomMenuItem addMenuItem;

	protected CustomMenuItem editMenuItem;

	protected CustomMenuItem deleteMenuItem;

	public ConnectionMenuView() {
		super();
		initWidget(binder.createAndBindUi(this));
		// Items must be created here, after the template is bound and before they are added, wired
		// or given IDs; any of those steps run earlier would dereference null fields.
		intializeMenuItems();
		batchClassMenuBar.addItem(addMenuItem);
		batchClassMenuBar.addItem(editMenuItem);
		batchClassMenuBar.addItem(deleteMenuItem);
		addMenuItemActionEvents();
		menuBarPanel.setWidth("100%");
		batchClassMenuBar.setFocusOnHoverEnabled(false);
		// Runs last because setID is handed each menu item, and the items are null until
		// intializeMenuItems has run.
		setWidgetID();
	}

	private void setWidgetID() {
		WidgetUtil.setID(batchClassMenuBar, "CMV_operations_MenuBar");
		WidgetUtil.setID(addMenuItem, "CMV_add_MenuItem");
		WidgetUtil.setID(editMenuItem, "CMV_edit_MenuItem");
		WidgetUtil.setID(deleteMenuItem, "CMV_delete_MenuItem");
	}

	private void addMenuItemActionEvents() {
		// No arguments go with these calls; each command only forwards the click to the presenter.
		addMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.showAddConnectionView();
			}
		});
		deleteMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.deleteSelectedConnection();
			}
		});
		editMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.showEditConnectionView();
			}
		});

	}

	private void intializeMenuItems() {

		// Each label is an anonymous SafeHtml whose asString looks the text up in LocaleDictionary
		// on every call. The key is therefore resolved when the item reads its label, not when the
		// item is built here.
		addMenuItem = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("add_constant");
			}
		});
		editMenuItem = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("edit_constant");
			}
		});
		deleteMenuItem = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("delete_constant");
			}
		});
	}

	@Override
	public void initialize() {

	}

}
