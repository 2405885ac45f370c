/*
 * Builds the session options menu bar with an apply item and a cancel item, runs the presenter's
 * save or cancel when one is chosen, and marks the apply item when the presenter reports unsaved
 * edits. The constructor binds the UiBinder template first, because the panel and bar fields only
 * exist after binding. The items must then be created before they are added to the bar or given
 * handlers and IDs.
 */
package com.telrinex.gxt.systemconfig.client.view.application.sessionoptions;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuBar;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.systemconfig.client.presenter.application.sessionoptions.SessionOptionsMenuPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * This class contains the view for session options menu bar.
 * 
 */
public class SessionOptionsMenuView extends SystemConfigInlineView<SessionOptionsMenuPresenter> {

	interface Binder extends UiBinder<Widget, SessionOptionsMenuView> {
		// Binder interface for this widget.
	}

	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Vertical panel for holding menu items.
	 */
	@UiField
	protected VerticalPanel sessionOptionsMenuBarPanel;

	/**
	 * Create a menu bar.
	 */
	@UiField
	protected CustomMenuBar sessionOptionsMenuBar;

	/**
	 * Create Save menu item.
	 */
	protected CustomMenuItem saveButtonMenuItem;

	/**
	 * Create Cancel menu item.
	 */
	protected CustomMenuItem cancelButtonMenuItem;

	/**
	 * Constructor to create instance of the class.
	 */
	public SessionOptionsMenuView() {
		// createAndBindUi fills the @UiField panel and bar, so every later call on them depends on
		// this running first.
		initWidget(binder.createAndBindUi(this));
		// Must come before addItem, the handler setup and setWidgetIds, because those read the two
		// item fields, which are null until this runs.
		intializeMenuItems();
		sessionOptionsMenuBar.addItem(saveButtonMenuItem);
		sessionOptionsMenuBar.addItem(cancelButtonMenuItem);
		intializeSelectionHandlers();
		sessionOptionsMenuBarPanel.addStyleName("menuBarCSS");
		setWidgetIds();
		sessionOptionsMenuBar.setFocusOnHoverEnabled(false);
		sessionOptionsMenuBarPanel.addStyleName("menuBarPanelApplicationKey");
		sessionOptionsMenuBar.addStyleName("menuBarApplicationKey");
	}

	/**
	 * Initialize Menu Items.
	 */
	private void intializeMenuItems() {
		// The label is fetched from the locale dictionary each time asString is called. The save
		// item is labelled with the "apply_button" text.
		saveButtonMenuItem = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("apply_button");
			}
		});
		cancelButtonMenuItem = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("cancel_button");
			}
		});
	}

	/**
	 * Initialize selection handlers.
	 */
	private void intializeSelectionHandlers() {
		saveButtonMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				// presenter is read only when the item is chosen, so it needs to be set by then
				// rather than at construction.
				presenter.saveSessionOptions();
			}
		});
		cancelButtonMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.cancelSessionOptions();
			}
		});
	}

	/**
	 * Assigns widget IDs.
	 */
	private void setWidgetIds() {
		WidgetUtil.setID(sessionOptionsMenuBarPanel, "SOMV_menuBarVerticalPanel");
		WidgetUtil.setID(sessionOptionsMenuBar, "SOMV_menuBar");
		WidgetUtil.setID(saveButtonMenuItem, "SOMV_applyButton");
		WidgetUtil.setID(cancelButtonMenuItem, "SOMV_cancelButton");
	}

	/**
	 * Change save button according to session options dirty state.
	 * 
	 * @param isDirty true when session options are dirty and false otherwise.
	 */
	public void onSessionOptionsDirty(boolean isDirty) {
		// When dirty, the item gets the highlight style and a warning tooltip. Otherwise the style
		// is removed and the tooltip goes back to the item's own label.
		if (isDirty) {
			saveButtonMenuItem.addStyleName("dirtyBatchClass");
			saveButtonMenuItem.setTitle(LocaleDictionary.getConstantValue("save_dirty_batch_class_tooltip"));
		} else {
			saveButtonMenuItem.removeStyleName("dirtyBatchClass");
			saveButtonMenuItem.setTitle(saveButtonMenuItem.getText());
		}
	}
}
