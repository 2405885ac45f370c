/*
 * Builds the options menu bar of the KVPP classification screen. It has four menu items (add,
 * delete, edit rules, export), and each one's command calls a presenter method. An export form
 * panel can be supplied, and addFormPanelEvents wires it to post an identifier to the rule
 * download endpoint. The constructor must first run the UiBinder so the bound panels exist, then
 * create the items, add them, and only then attach their commands.
 */
package com.telrinex.gxt.admin.client.view.kVPageProcess;

import com.telrinex.gxt.admin.client.presenter.kVPageProcess.KVPPClassificationMenuPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassManagementMenuBar;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.Hidden;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

public class KVPPClassificationMenuView extends BatchClassInlineView<KVPPClassificationMenuPresenter> {

	private static final String BCM_MENU_BAR = "bcmMenuBar";
	private static final String GRID_VIEW_MAIN_PANEL = "gridViewMainPanel";
	private static final Binder binder = GWT.create(Binder.class);

	interface Binder extends UiBinder<Widget, KVPPClassificationMenuView> {
	}

	@UiField
	protected VerticalPanel gridViewMainPanel;

	@UiField
	protected BatchClassManagementMenuBar bcmMenuBar;

	/**
	 * The menu items stay null until intializeMenuItems runs in the constructor.
	 */
	protected CustomMenuItem addMenuItem;
	protected CustomMenuItem viewRulesMenuItem;
	protected CustomMenuItem deleteMenuItem;
	protected CustomMenuItem exportMenuItem;
	/**
	 * This is only set through setExportFormPanel, and addFormPanelEvents works on whatever panel
	 * was set.
	 */
	protected FormPanel exportFormPanel;

	private static final String EXPORT_KVPP_CLASSIFICATION_RULE_DOWNLOAD = "gxt-admin/exportKVProcessRuleDocumentDownload?";
	private static final String KVPP_CLASSIFICATION_RULE_IDENTIFIER = "identifier";

	public FormPanel getExportFormPanel() {
		return exportFormPanel;
	}

	public void setExportFormPanel(FormPanel exportFormPanel) {
		this.exportFormPanel = exportFormPanel;
	}

	public KVPPClassificationMenuView() {
		// This must come first, because bcmMenuBar and gridViewMainPanel are null until
		// createAndBindUi injects them.
		initWidget(binder.createAndBindUi(this));
		intializeMenuItems();
		// Items appear in the order they are added: add, delete, edit rules, export.
		bcmMenuBar.addItem(addMenuItem);
		bcmMenuBar.addItem(deleteMenuItem);
		bcmMenuBar.addItem(viewRulesMenuItem);
		bcmMenuBar.addItem(exportMenuItem);
		bcmMenuBar.removeOpenMenuItem();
		// Commands are attached after the items are created, since setScheduledCommand needs
		// existing item objects.
		addMenuItemActionEvents();
		gridViewMainPanel.addStyleName(GRID_VIEW_MAIN_PANEL);
		WidgetUtil.setID(bcmMenuBar, BCM_MENU_BAR);
	}

	/**
	 * Initializes all the menu items.
	 */
	private void intializeMenuItems() {
		// Labels are looked up by dictionary key and passed through SafeHtmlUtils.fromString, so
		// the text is escaped and shown as plain text, not markup.
		addMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("add")));
		deleteMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("delete")));
		viewRulesMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("kvpp_button_label_edit_rules")));
		exportMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("export")));
	}

	/**
	 * Adds the action events for the various menu items to the presenter.
	 */
	private void addMenuItemActionEvents() {
		// Each command runs when its item is clicked and forwards to the presenter inherited from
		// the base view, so the presenter must be set by then.
		addMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.addDocumentTypeForKVPP();
			}
		});

		deleteMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.deleteDocumentTypeForKVPP();
			}
		});

		viewRulesMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.editKVPPRulesForDocumentType();
			}
		});
		exportMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.exportKVPPRulesForDocumentType();
			}
		});
	}

	/**
	 * FormPanel events for exporting KVPP classification rules
	 * 
	 * @param identifier
	 */
	public void addFormPanelEvents(final String identifier) {

		if (null != exportFormPanel) {
			gridViewMainPanel.add(exportFormPanel);
		}
		// The form is submitted as POST, so the identifier goes in the request body.
		exportFormPanel.setMethod(FormPanel.METHOD_POST);
		exportFormPanel.addSubmitHandler(new FormPanel.SubmitHandler() {
			public void onSubmit(final FormPanel.SubmitEvent event) {

				// The action and the hidden "identifier" field are set at submit time, using the
				// identifier captured when addFormPanelEvents was called.
				exportFormPanel.setAction(EXPORT_KVPP_CLASSIFICATION_RULE_DOWNLOAD);
				final Hidden identifierField = new Hidden(KVPP_CLASSIFICATION_RULE_IDENTIFIER);
				identifierField.setValue(identifier);
				exportFormPanel.add(identifierField);
			}
		});
		exportFormPanel.addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler() {
			public void onSubmitComplete(final FormPanel.SubmitCompleteEvent event) {
				// The response is lowercased so that "error" matches in any letter case.
				final String tmp = event.getResults().toLowerCase();
				if (tmp.indexOf("error") > -1) {
					return;
				}
			}
		});

	}
}
