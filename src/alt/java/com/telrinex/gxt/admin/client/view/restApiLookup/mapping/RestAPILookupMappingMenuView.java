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

/**
 * Menu bar for the mapping editor with apply, test connection and close items. The apply item's
 * style shows unsaved changes.
 */
@SuppressWarnings("rawtypes")
public class RestAPILookupMappingMenuView extends BatchClassInlineView<RestAPILookupMappingMenuPresenter> {

	@UiField
	protected BatchClassManagementMenuBar restAPILookupMappingMenuBar;

	@UiField
	protected HorizontalPanel restAPILookupMappingHorizontalPanel;

	CustomMenuItem applyGroupMappingMenuItem;
	CustomMenuItem closeMenuItem;
	CustomMenuItem testConnectionMenuItem;
	private boolean valueChanged;

	/**
	 * The Binder interface.
	 */
	interface Binder extends UiBinder<Widget, RestAPILookupMappingMenuView> {

	}

	public RestAPILookupMappingMenuView() {
		// addMenuItemFunctions must run before the items are added to the bar. The shared bar's
		// built-in apply, validate-deploy, close and open items are removed, and this view's own
		// items are used instead.
		initWidget(binder.<Widget> createAndBindUi(this));
		addMenuItemFunctions();
		restAPILookupMappingMenuBar.removeApplyMenuItem();
		restAPILookupMappingMenuBar.removeValidateDeployMenuItem();
		restAPILookupMappingMenuBar.addItem(applyGroupMappingMenuItem);
		restAPILookupMappingMenuBar.addItem(testConnectionMenuItem);
		restAPILookupMappingMenuBar.addSeparator();
		restAPILookupMappingMenuBar.addItem(closeMenuItem);
		restAPILookupMappingMenuBar.setFocusOnHoverEnabled(false);
		restAPILookupMappingMenuBar.removeCloseMenuItem();
		restAPILookupMappingMenuBar.removeOpenMenuItem();
		restAPILookupMappingHorizontalPanel.addStyleName("buttonPanel");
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
	 * Single instance of UiBinder.
	 */
	private static final Binder binder = GWT.<Binder> create(Binder.class);

	/**
	 * To get the command to close the Rest API lookup tab
	 * 
	 * @return the close command
	 */
	private Scheduler.ScheduledCommand getCloseCommand() {
		final Scheduler.ScheduledCommand command = new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				// Commands run when the menu item is chosen and only forward to the presenter.
				presenter.onCloseClick();
			}
		};
		return command;
	}

	/**
	 * To get the command to apply the Rest API lookup mapping
	 * 
	 * @return the apply command
	 */
	private Scheduler.ScheduledCommand getApplyCommad() {
		final Scheduler.ScheduledCommand command = new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.onApplyMappingClick();
			}
		};
		return command;
	}

	/**
	 * To get the command to test connection the Rest API lookup mapping
	 * 
	 * @return the test connection command
	 */
	private Scheduler.ScheduledCommand getTestConnectionCommad() {
		final Scheduler.ScheduledCommand command = new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				((RestAPILookupMappingMenuPresenter) presenter).onTestConnectionClick();
			}
		};
		return command;
	}

	/**
	 * Keeps the flag and the apply item's dirty style in step. onRestAPILookupMappingDirty sets
	 * the flag again itself.
	 */
	public void setValueChanged(boolean valueChanged) {
		this.valueChanged = valueChanged;
		onRestAPILookupMappingDirty(valueChanged);
	}

	/**
	 * Method to add css style on apply group mapping menu item when TRUE corresponding to dirty state of rest-api-lookup mapping.
	 * 
	 * @param dirty boolean
	 */
	public void onRestAPILookupMappingDirty(boolean dirty) {
		// Dirty adds the highlight style and the save tooltip; clean removes the style and clears
		// the tooltip.
		if (dirty) {
			valueChanged = true;
			applyGroupMappingMenuItem.addStyleName("dirtyBatchClass");
			applyGroupMappingMenuItem.setTitle(LocaleDictionary.getMessageValue("save_dirty_batch_class_tooltip"));
		} else {
			valueChanged = false;
			applyGroupMappingMenuItem.removeStyleName("dirtyBatchClass");
			applyGroupMappingMenuItem.setTitle("");
		}
	}

	@Override
	protected void onLoad() {
		// For global lookups, apply is disabled. Test connection and close stay available.
		showReferencedView(!((RestAPILookupMappingMenuPresenter) presenter).isGlobal());
	}

	/**
	 * Enables or disables the apply group mapping menu item.
	 * 
	 * @param view true to enable the menu item
	 */
	private void showReferencedView(boolean view) {
		applyGroupMappingMenuItem.setEnabled(view);
	}

}
