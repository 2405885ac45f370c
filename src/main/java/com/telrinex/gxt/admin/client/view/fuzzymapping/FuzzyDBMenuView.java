/*
 * Builds the options menu that FuzzyDBMappingView shows as its options panel and controls which of
 * its items are usable. The constructor binds the UiBinder template, creates the add, learn,
 * delete and reset items and places them on the bound menu bar in that order. Add, delete and
 * reset each fire a fuzzy database mapping event on the shared batch class management event bus,
 * while learn calls the presenter's learnFuzzyDatabase directly. On load, add, delete and reset
 * are enabled only when the presenter is not global.
 */
package com.telrinex.gxt.admin.client.view.fuzzymapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddFuzzyDBMappingEvent;
import com.telrinex.gxt.admin.client.event.DeleteFuzzyDBMappingEvent;
import com.telrinex.gxt.admin.client.event.ResetFuzzyDBMappingEvent;
import com.telrinex.gxt.admin.client.presenter.fuzzymapping.FuzzyDBMenuPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassManagementMenuBar;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler.ScheduledCommand;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;

/**
 * The Class FuzzyDBMenuView displays the options for the FuzzyDBMappingView.
 */
public class FuzzyDBMenuView extends BatchClassInlineView<FuzzyDBMenuPresenter> {
	
	/** db export menu bar. */
	@UiField
	protected BatchClassManagementMenuBar dbExportMenuBar;
	
	/**
	 * Exposed through the getter and setter; onLoad never disables it, so learning stays possible
	 * for a global presenter too.
	 */
	protected CustomMenuItem learnDatabaseMenuItem;
	
	public CustomMenuItem getLearnDatabaseMenuItem() {
		return learnDatabaseMenuItem;
	}

	/**
	 * Replaces only the field reference; the menu bar keeps the item added in the constructor, and
	 * onLoad touches neither.
	 */
	public void setLearnDatabaseMenuItem(CustomMenuItem learnDatabaseMenuItem) {
		this.learnDatabaseMenuItem = learnDatabaseMenuItem;
	}

	/** The Constant binder. */
	private static final Binder binder = GWT.create(Binder.class);
	
	/** The add menu item. */
	CustomMenuItem addMenuItem;
	
	/** The delete menu item. */
	CustomMenuItem deleteMenuItem;
	
	/** The reset menu item. */
	CustomMenuItem resetMenuItem;
	
	/**
	 * Instantiates a new fuzzy db menu view.
	 */
	public FuzzyDBMenuView() {
		// Has to run before the lines below, since UiBinder sets dbExportMenuBar here and it is
		// null until then.
		initWidget(binder.createAndBindUi(this));
		// Each label is looked up in LocaleDictionary by key, and each item gets its own command
		// that runs when the item is chosen.
		addMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("add"), getAddCommand());
		deleteMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("delete_btn"), getDeleteCommand());
		learnDatabaseMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("learn_db"), getLearnDBCommand());
		resetMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("reset_button"), getResetCommand());
		dbExportMenuBar.addItem(addMenuItem);
		dbExportMenuBar.addItem(learnDatabaseMenuItem);
		dbExportMenuBar.addItem(deleteMenuItem);
		dbExportMenuBar.addItem(resetMenuItem);
		// Keeps the bar from taking keyboard focus when the mouse only hovers over it.
		dbExportMenuBar.setFocusOnHoverEnabled(false);
		dbExportMenuBar.removeOpenMenuItem();
	}
	
	/**
	 * Gets the add command.
	 * 
	 * @return the add command
	 */
	private ScheduledCommand getAddCommand() {
		ScheduledCommand command = new ScheduledCommand() {
			
			@Override
			public void execute() {
				// The view only announces the request; whatever listens for this event type on the
				// shared bus carries out the add.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddFuzzyDBMappingEvent());
			}
		};
		return command;
		
	}
	
	/**
	 * Gets the reset command.
	 * 
	 * @return the reset command
	 */
	private ScheduledCommand getResetCommand() {
		return new ScheduledCommand() {
			
			@Override
			public void execute() {
				// No confirmation is asked in this view; the event is fired as soon as the item is
				// chosen.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ResetFuzzyDBMappingEvent());
			}
		};
	}
	
	/**
	 * Gets the delete command.
	 * 
	 * @return the delete command
	 */
	private ScheduledCommand getDeleteCommand() {
		ScheduledCommand command = new ScheduledCommand() {
			@Override
			public void execute() {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new DeleteFuzzyDBMappingEvent());
			}
		};
		return command;
	}
	
	private ScheduledCommand getLearnDBCommand() {
		ScheduledCommand command = new ScheduledCommand() {
			@Override
			public void execute() {
				// The only command here that calls the presenter instead of firing an event on the
				// bus.
				presenter.learnFuzzyDatabase();
			}
		};		
		return command;
		
	}
	/**
	 * The Interface Binder.
	 */
	interface Binder extends UiBinder<Widget, FuzzyDBMenuView> {
	}

	@Override
	protected void onLoad() {
		// Runs on every attach, so a change in the presenter's global flag shows the next time the
		// view is attached; presenter must be set before that.
		showReferencedView(!presenter.isGlobal());
	}	
	
	/**
	 * Enables or disables the add, delete and reset menu items.
	 * 
	 * @param show , boolean
	 */
	private void showReferencedView(boolean show) {
		// For a global presenter show is false, so these three are disabled while the learn item
		// keeps its state.
		addMenuItem.setEnabled(show);
		deleteMenuItem.setEnabled(show);
		resetMenuItem.setEnabled(show);
	}
}
