/*
 * Builds the options menu of the machine learning dictionary screen: a menu bar holding an Export
 * item and a Delete item whose commands call the presenter's exportDictionary and
 * deleteDictionary. The constructor binds the UiBinder template, creates both items, adds them to
 * the bar and wires their commands, in that order. Export downloads go through an optional
 * FormPanel that callers supply with setExportFormPanel and then wire with addFormPanelEvents.
 * toggleButtons and isExportEnable let the presenter switch the items on and off and read back
 * their state.
 */
package com.telrinex.gxt.admin.client.view.machineLearningDictionaries;

import com.telrinex.gxt.admin.client.presenter.machineLearningDictionaries.MachineLearningDictionaryMenuPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassManagementMenuBar;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.Hidden;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

public class MachineLearningDictionaryMenuView extends BatchClassInlineView<MachineLearningDictionaryMenuPresenter> {

	/**
	 * UiBinder interface for this view.
	 **/
	interface Binder extends UiBinder<Widget, MachineLearningDictionaryMenuView> {
	}

	/**
	 * Name of the hidden form field that carries the batch class identifier and module name to the
	 * export download endpoint.
	 */
	private static final String IDENTIFIER = "identifier";
	private static final String EXPORT_DICTIONARY_DOWNLOAD = "gxt-admin/exportDictionaryDownload?";
	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel gridViewMainPanel;

	@UiField
	protected BatchClassManagementMenuBar bcmMenuBar;

	/**
	 * Both menu items are created in code rather than by the UiBinder template, so they stay null
	 * until intializeMenuItems runs.
	 */
	protected CustomMenuItem deleteMenuItem;

	protected CustomMenuItem exportMenuItem;

	/**
	 * Stays null until setExportFormPanel is called, and addFormPanelEvents does nothing while it
	 * is null.
	 */
	protected FormPanel exportFormPanel;

	public FormPanel getExportFormPanel() {
		return exportFormPanel;
	}

	public void setExportFormPanel(FormPanel exportFormPanel) {
		this.exportFormPanel = exportFormPanel;
	}

	public MachineLearningDictionaryMenuView() {
		initWidget(binder.createAndBindUi(this));
		// The items must exist before they are added to the bar or given commands; moving this
		// call later would cause a NullPointerException.
		intializeMenuItems();
		bcmMenuBar.addItem(exportMenuItem);
		bcmMenuBar.addItem(deleteMenuItem);
		addMenuItemActionEvents();
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		WidgetUtil.setID(bcmMenuBar, "bcmMenuBar");
	}

	private void addMenuItemActionEvents() {
		deleteMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.deleteDictionary();
			}
		});

		exportMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.exportDictionary();
			}
		});
	}

	private void intializeMenuItems() {
		deleteMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("delete")));
		exportMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("export")));
	}

	@Override
	public void initialize() {
	}

	@Override
	public void refresh() {
	}

	/**
	 * Call after setExportFormPanel; each call adds the panel again and registers another pair of
	 * handlers, so it is meant to run once per panel.
	 */
	public void addFormPanelEvents(final String batchClassIdentifier, final String moduleName) {
		if (null != exportFormPanel) {
			gridViewMainPanel.add(exportFormPanel);
			exportFormPanel.setMethod("post");
			exportFormPanel.addSubmitHandler(new FormPanel.SubmitHandler() {

				@Override
				public void onSubmit(FormPanel.SubmitEvent event) {
					// The action and payload are set at submit time, so the identifier and module
					// name captured from this call's arguments are always the ones posted.
					exportFormPanel.setAction(EXPORT_DICTIONARY_DOWNLOAD);
					// The value joins the batch class identifier and module name with a semicolon,
					// using StringUtil.concatenate.
					String moduleValue = StringUtil.concatenate(batchClassIdentifier, ";", moduleName);
					Hidden hidden = new Hidden(IDENTIFIER);
					hidden.setValue(moduleValue);
					// FormPanel holds one child, so setWidget replaces any hidden field from an
					// earlier submit instead of piling up duplicates.
					exportFormPanel.setWidget(hidden);
				}
			});

			exportFormPanel.addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler() {

				@Override
				public void onSubmitComplete(FormPanel.SubmitCompleteEvent event) {
					String response = event.getResults();
					if (response.toLowerCase().indexOf("error") > -1) {
						return;
					}

				}
			});

		}
	}

	/**
	 * Reports the Export item's current enabled flag, which toggleButtons sets.
	 */
	public boolean isExportEnable() {
		boolean exportEnable = false;
		if (exportMenuItem.isEnabled()) {
			exportEnable = true;
		}
		return exportEnable;
	}

	/**
	 * Enables or disables Export, Delete and the menu bar's open item together, so all three
	 * always share one state after this call.
	 */
	public void toggleButtons(boolean enable) {
		exportMenuItem.setEnabled(enable);
		deleteMenuItem.setEnabled(enable);
		bcmMenuBar.enableOpenMenuItem(enable);
	}
}
