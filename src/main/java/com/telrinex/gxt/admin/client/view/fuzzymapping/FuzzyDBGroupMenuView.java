/*
 * Builds the options menu bar of the fuzzy database group mapping screen and decides which of its
 * items can be used. The constructor binds the UiBinder template, then creates four menu items and
 * adds them to the bound bar. Add, delete and reset fire events on the shared batch class
 * management event bus, while learn calls the presenter directly. When the widget loads, add,
 * delete and reset are enabled only if the presenter is not global.
 */
package com.telrinex.gxt.admin.client.view.fuzzymapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddFuzzyDBGroupMappingEvent;
import com.telrinex.gxt.admin.client.event.DeleteFuzzyDBGroupMappingEvent;
import com.telrinex.gxt.admin.client.event.ResetFuzzyGroupMappingEvent;
import com.telrinex.gxt.admin.client.presenter.fuzzymapping.FuzzyGroupMenuPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassManagementMenuBar;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler.ScheduledCommand;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;

public class FuzzyDBGroupMenuView extends BatchClassInlineView<FuzzyGroupMenuPresenter> {
	
	/**
	 * Injected by the UiBinder template; it is null until createAndBindUi runs in the constructor.
	 */
	@UiField
	protected BatchClassManagementMenuBar dbExportMenuBar;
	/**
	 * Exposed through the getter and setter; unlike add, delete and reset, onLoad never disables
	 * it.
	 */
	protected CustomMenuItem learnDatabaseMenuItem;
	
	public CustomMenuItem getLearnDatabaseMenuItem() {
		return learnDatabaseMenuItem;
	}

	/**
	 * Only reassigns the field; the item the constructor already put on the menu bar stays there.
	 */
	public void setLearnDatabaseMenuItem(CustomMenuItem learnDatabaseMenuItem) {
		this.learnDatabaseMenuItem = learnDatabaseMenuItem;
	}

	/** The Constant binder. */
	private static final Binder binder = GWT.create(Binder.class);

	CustomMenuItem addMenuItem;
	CustomMenuItem deleteMenuItem;
	CustomMenuItem resetMenuItem;

	public FuzzyDBGroupMenuView() {
		// Must come first: it fills dbExportMenuBar, which the addItem calls below use.
		initWidget(binder.createAndBindUi(this));

		addMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("add"), getAddCommand());
		deleteMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("delete_btn"), getDeleteCommand());
		learnDatabaseMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("learn_db"), getLearnDBCommand());
		resetMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("reset_button"), getResetCommand());

		// Items appear in the order they are added: add, learn, delete, reset.
		dbExportMenuBar.addItem(addMenuItem);
		dbExportMenuBar.addItem(learnDatabaseMenuItem);
		dbExportMenuBar.addItem(deleteMenuItem);
		dbExportMenuBar.addItem(resetMenuItem);
		dbExportMenuBar.setFocusOnHoverEnabled(false);
		dbExportMenuBar.removeOpenMenuItem();

	}

	private ScheduledCommand getAddCommand() {
		ScheduledCommand command = new ScheduledCommand() {
			@Override
			public void execute() {
				// The view does not perform the add itself; it only announces the request on the
				// shared bus.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddFuzzyDBGroupMappingEvent());
			}
		};
		return command;

	}

	private ScheduledCommand getResetCommand() {
		return new ScheduledCommand() {
			@Override
			public void execute() {
				// The group grid asks first, and on OK also clears the group's additional mappings.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ResetFuzzyGroupMappingEvent());
			}
		};
	}

	private ScheduledCommand getDeleteCommand() {
		ScheduledCommand command = new ScheduledCommand() {
			@Override
			public void execute() {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new DeleteFuzzyDBGroupMappingEvent());
			}
		};
		return command;
	}
	
	private ScheduledCommand getLearnDBCommand() {
		ScheduledCommand command = new ScheduledCommand() {
			@Override
			public void execute() {
				// Unlike the other three items, learning goes straight to this view's presenter
				// instead of through the event bus.
				presenter.learnFuzzyDatabase();
			}
		};		
		return command;
		
	}

	/** The Interface Binder. */
	interface Binder extends UiBinder<Widget, FuzzyDBGroupMenuView> {
	}

	@Override
	protected void onLoad() {
		// Runs each time the widget is attached, so the enabled state follows the presenter's
		// current global flag; presenter must already be set by then.
		showReferencedView(!presenter.isGlobal());
	}

	/**
	 * With show false, as for a global presenter, add, delete and reset are disabled while learn
	 * stays usable.
	 */
	private void showReferencedView(boolean show) {
		addMenuItem.setEnabled(show);
		deleteMenuItem.setEnabled(show);
		resetMenuItem.setEnabled(show);
	}

}
