/*
 * Builds the menu bar for the REST API lookup mapping screen. It removes the bar's default apply,
 * validate/deploy, open and close items and adds Apply, Test Connection and Close items whose
 * commands call the presenter. Dirty state is kept in valueChanged and shown by restyling the
 * Apply item, and on load the Apply item is disabled in global mode.
 */
package com.telrinex.gxt.admin.client.view.restApiLookup.mapping;

import com.telrinex.gxt.admin.client.presenter.restApiLookup.mapping.RestAPILookupMappingMenuPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassManagementMenuBar;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;

public class RestAPILookupMappingMenuView extends BatchClassInlineView<RestAPILookupMappingMenuPresenter> {

	interface Binder extends UiBinder<Widget, RestAPILookupMappingMenuView> {
	}

	@UiField
	protected BatchClassManagementMenuBar restAPILookupMappingMenuBar;

	@UiField
	protected HorizontalPanel restAPILookupMappingHorizontalPanel;

	CustomMenuItem applyGroupMappingMenuItem;
	CustomMenuItem closeMenuItem;
	CustomMenuItem testConnectionMenuItem;
	private boolean valueChanged;

	private static final Binder binder = GWT.create(Binder.class);

	public RestAPILookupMappingMenuView() {
		initWidget(binder.createAndBindUi(this));
		// The three items must be created here, before the addItem calls below use them.
		addMenuItemFunctions();
		restAPILookupMappingMenuBar.removeApplyMenuItem();
		restAPILookupMappingMenuBar.removeValidateDeployMenuItem();
		restAPILookupMappingMenuBar.addItem(applyGroupMappingMenuItem);
		restAPILookupMappingMenuBar.addItem(testConnectionMenuItem);
		// The separator sets Close apart from Apply and Test Connection.
		restAPILookupMappingMenuBar.addSeparator();
		restAPILookupMappingMenuBar.addItem(closeMenuItem);
		restAPILookupMappingMenuBar.setFocusOnHoverEnabled(false);
		restAPILookupMappingMenuBar.removeCloseMenuItem();
		restAPILookupMappingMenuBar.removeOpenMenuItem();
		this.restAPILookupMappingHorizontalPanel.addStyleName("buttonPanel");
	}

	private void addMenuItemFunctions() {
		applyGroupMappingMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("apply_fuzzy"), getApplyCommad());
		closeMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("close"), getCloseCommand());
		testConnectionMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("test_connection"), getTestConnectionCommad());
	}

	public boolean isValueChanged() {
		return valueChanged;
	}

	/**
	 * Each command only forwards to the presenter; execute runs when its menu item is chosen.
	 */
	private Scheduler.ScheduledCommand getCloseCommand() {
		Scheduler.ScheduledCommand command = new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				presenter.onCloseClick();
			}
		};
		return command;
	}

	private Scheduler.ScheduledCommand getApplyCommad() {
		Scheduler.ScheduledCommand command = new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				presenter.onApplyMappingClick();
			}
		};
		return command;
	}

	private Scheduler.ScheduledCommand getTestConnectionCommad() {
		Scheduler.ScheduledCommand command = new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				presenter.onTestConnectionClick();
			}
		};
		return command;
	}

	/**
	 * onRestAPILookupMappingDirty assigns the same flag, so either entry point leaves valueChanged
	 * equal to dirty and keeps the Apply styling in step with it.
	 */
	public void setValueChanged(final boolean dirty) {
		this.valueChanged = dirty;
		onRestAPILookupMappingDirty(dirty);
	}

	public void onRestAPILookupMappingDirty(final boolean dirty) {
		if (dirty) {
			this.valueChanged = true;
			applyGroupMappingMenuItem.addStyleName("dirtyBatchClass");
			// The dirty style and tooltip mark Apply as having unsaved changes; the clean branch
			// removes the style and sets an empty title.
			applyGroupMappingMenuItem.setTitle(LocaleDictionary.getMessageValue("save_dirty_batch_class_tooltip"));
		} else {
			this.valueChanged = false;
			applyGroupMappingMenuItem.removeStyleName("dirtyBatchClass");
			applyGroupMappingMenuItem.setTitle("");
		}
	}

	@Override
	protected void onLoad() {
		// Only the Apply item depends on global mode; Test Connection and Close stay enabled
		// either way.
		showReferencedView(!presenter.isGlobal());
	}

	private void showReferencedView(final boolean enabled) {
		applyGroupMappingMenuItem.setEnabled(enabled);
	}
}
