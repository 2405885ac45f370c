/*
 * Builds the dictionary screen's menu bar with Export and Delete items, whose commands call the
 * presenter. It also wires an optional form panel that posts the export download request. In the
 * constructor, the items are created before they are added to the bar and before their commands
 * are attached. addFormPanelEvents acts only after a panel has been supplied through
 * setExportFormPanel. Each submit sets the form action and appends a hidden "identifier" field in
 * the form "path;batchClassIdentifier". toggleButtons enables or disables both items and the bar's
 * open item together.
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

	private static final String IDENTIFIER = "identifier";
	private static final String EXPORT_DICTIONARY_DOWNLOAD = "gxt-admin/exportDictionaryDownload?";
	private static final Binder binder = GWT.create(Binder.class);

	interface Binder extends UiBinder<Widget, MachineLearningDictionaryMenuView> {}

	@UiField
	protected VerticalPanel gridViewMainPanel;

	@UiField
	protected BatchClassManagementMenuBar bcmMenuBar;

	protected CustomMenuItem deleteMenuItem;

	protected CustomMenuItem exportMenuItem;

	/**
	 * Stays null until setExportFormPanel is called, and while it is null addFormPanelEvents does
	 * nothing.
	 */
	protected FormPanel exportFormPanel;

	public FormPanel getExportFormPanel() {
		return exportFormPanel;
	}

	public void setExportFormPanel(final FormPanel exportFormPanel) {
		this.exportFormPanel = exportFormPanel;
	}

	public MachineLearningDictionaryMenuView() {
		initWidget(binder.createAndBindUi(this));
		// Creates the items before they are added; export is added first, so it appears before
		// delete on the bar.
		intializeMenuItems();
		bcmMenuBar.addItem(exportMenuItem);
		bcmMenuBar.addItem(deleteMenuItem);
		addMenuItemActionEvents();
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		WidgetUtil.setID(bcmMenuBar, "bcmMenuBar");
	}

	/**
	 * This method is used to add action event to each menu item.
	 */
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

	/**
	 * This method is used to intialize menu item.
	 */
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
	 * Copies the arguments into final locals so the submit handler can capture them.
	 */
	public void addFormPanelEvents(String fileName, String identifier) {
		final String defaultPath = fileName;
		final String batchClassIdentifier = identifier;
		if (null != exportFormPanel) {
			// Adds the panel to the main panel so that the form is in the page and can be
			// submitted.
			gridViewMainPanel.add(exportFormPanel);
			exportFormPanel.setMethod(FormPanel.METHOD_POST);
			exportFormPanel.addSubmitHandler(new FormPanel.SubmitHandler() {

				@Override
				public void onSubmit(final FormPanel.SubmitEvent submitEvent) {
					exportFormPanel.setAction(EXPORT_DICTIONARY_DOWNLOAD);
					// Joins the path and the identifier with ';', e.g. "dict/a" and "BC1" give
					// "dict/a;BC1", sent as the hidden field named by IDENTIFIER.
					String encodedParams = StringUtil.concatenate(new String[] {defaultPath, ";", batchClassIdentifier});
					final Hidden hiddenIP = new Hidden(IDENTIFIER);
					hiddenIP.setValue(encodedParams);
					exportFormPanel.add(hiddenIP);
				}
			});
			exportFormPanel.addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler() {

				@Override
				public void onSubmitComplete(final com.google.gwt.user.client.ui.FormPanel.SubmitCompleteEvent submitCompleteEvent) {
					if (submitCompleteEvent.getResults().toLowerCase().indexOf("error") > -1) {
						return;
					}
				}
			});
		}

	}

	/**
	 * Reports whether the export item is currently enabled, as last set by toggleButtons.
	 */
	public boolean isExportEnable() {
		boolean enabled = false;
		if (exportMenuItem.isEnabled()) {
			enabled = true;
		}
		return enabled;
	}

	/**
	 * Export, delete and the bar's open item are always switched together.
	 */
	public void toggleButtons(boolean enabled) {
		exportMenuItem.setEnabled(enabled);
		deleteMenuItem.setEnabled(enabled);
		bcmMenuBar.enableOpenMenuItem(enabled);
	}
}
