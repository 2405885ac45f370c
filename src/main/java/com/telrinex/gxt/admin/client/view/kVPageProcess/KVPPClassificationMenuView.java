/*
 * Builds a menu bar with add, delete and edit-rules items for the key-value page-process
 * classification panel, and hands each click to the presenter. The constructor binds the UiBinder
 * template first, then creates the items, appends them to the bar and attaches their commands.
 * Each command reads the presenter field only when it is clicked, so the presenter must be set
 * before the user acts but need not exist during construction.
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
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * View class for KVPP Classification menu bar.
 * 
 */
public class KVPPClassificationMenuView extends BatchClassInlineView<KVPPClassificationMenuPresenter> {

	private static final String BCM_MENU_BAR = "bcmMenuBar";
	private static final String GRID_VIEW_MAIN_PANEL = "gridViewMainPanel";
	
	/**
	 * Constant for the UiBinder.
	 */
	private static final Binder binder = GWT.create(Binder.class);
	
	/**
	 * Field for the view container.
	 */
	@UiField
	protected VerticalPanel gridViewMainPanel;
	
	@UiField
	protected BatchClassManagementMenuBar bcmMenuBar;
	/**
	 * These items are created in intializeMenuItems, which must run before the constructor appends
	 * them, or addItem would receive null.
	 */
	protected CustomMenuItem addMenuItem;
	protected CustomMenuItem viewRulesMenuItem;
	protected CustomMenuItem deleteMenuItem;
	
	
	/**
	 * Constructor.
	 */
	public KVPPClassificationMenuView() {
		// Binding fills bcmMenuBar and gridViewMainPanel, so every later step that touches them
		// depends on this call coming first.
		initWidget(binder.createAndBindUi(this));
		intializeMenuItems();
		// Items are appended as add, delete, edit rules, which is not the order the fields are
		// declared in.
		bcmMenuBar.addItem(addMenuItem);
		bcmMenuBar.addItem(deleteMenuItem);
		bcmMenuBar.addItem(viewRulesMenuItem);
		bcmMenuBar.removeOpenMenuItem();
		addMenuItemActionEvents();
		gridViewMainPanel.addStyleName(GRID_VIEW_MAIN_PANEL);
		WidgetUtil.setID(bcmMenuBar, BCM_MENU_BAR);
	}

	private void intializeMenuItems() {
		// Labels come from LocaleDictionary keys and pass through SafeHtmlUtils.fromString, so any
		// markup in a translation is escaped and shows as plain text.
		addMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("add")));
		deleteMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("delete")));
		viewRulesMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("kvpp_button_label_edit_rules")));
	}

	private void addMenuItemActionEvents() {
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
	}

	/**
	 * Binder for the KVPP Classification menu view.
	 * 
	 */
	interface Binder extends UiBinder<Widget, KVPPClassificationMenuView> {
		// ui binder interface
	}
}
