package com.telrinex.gxt.admin.client.view.restApiLookup;

import com.telrinex.gxt.admin.client.presenter.restApiLookup.RestAPILookupMenuPresenter;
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
 * Menu bar for the REST API lookup grid, offering add, edit and delete; each item forwards to the
 * presenter.
 */
public class RestAPILookupMenuView extends BatchClassInlineView<RestAPILookupMenuPresenter> {

	/**
	 * Binder instance.
	 */

	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * gridViewMainPanel {@link VerticalPanel}.
	 */

	@UiField
	protected VerticalPanel gridViewMainPanel;

	/**
	 * bcmMenuBar {@link BatchClassManagementMenuBar}.
	 */

	@UiField
	protected BatchClassManagementMenuBar bcmMenuBar;

	/**
	 * addMenuItem {@link CustomMenuItem}.
	 */

	private CustomMenuItem addMenuItem;

	/**
	 * editMenuItem {@link CustomMenuItem}.
	 */

	private CustomMenuItem editMenuItem;
	
	/**
	 * deleteMenuItem {@link CustomMenuItem}.
	 */

	private CustomMenuItem deleteMenuItem;

	private static final String GRID_VIEW_MAIN_PANEL = "gridViewMainPanel";

	private static final String BCM_MENU_BAR_ID = "bcmMenuBar";

	public RestAPILookupMenuView() {
		initWidget(binder.createAndBindUi(this));
		// The items must exist before they are added to the bar and before commands are attached,
		// since both steps dereference them.
		intializeMenuItems();
		bcmMenuBar.addItem(addMenuItem);
		bcmMenuBar.addItem(editMenuItem);
		bcmMenuBar.addItem(deleteMenuItem);
		addMenuItemActionEvents();
		// The default open item is removed so that only the three lookup actions are shown.
		bcmMenuBar.removeOpenMenuItem();
		gridViewMainPanel.addStyleName(GRID_VIEW_MAIN_PANEL);
		WidgetUtil.setID(bcmMenuBar, BCM_MENU_BAR_ID);
	}

	@Override
	public void initialize() {

	}

	@Override
	public void refresh() {

	}

	/**
	 * Initialize the menu items of the Rest API lookup menu.
	 * 
	 */

	private void intializeMenuItems() {
		addMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("add")));
		deleteMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("delete")));
		// Unlike add and delete, the edit label is treated as a safe constant rather than escaped.
		editMenuItem = new CustomMenuItem(SafeHtmlUtils.fromSafeConstant(LocaleDictionary.getConstantValue("adv_edit")));
		
	}

	/**
	 * Add listeners for essential Menu item action event.<br>
	 * 
	 */
	private void addMenuItemActionEvents() {

		addMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.addRestAPILookupGroup();
			}
		});
		deleteMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.deleteRestAPILookupGroup();
			}

		});
		editMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {
			
			@Override
			public void execute() {
				presenter.editRestAPILookupGroup();
				
			}
		});
	}

	/**
	 * This method will enable or disable the edit and delete buttons of the grid.
	 * 
	 * @param enabled {@link boolean}
	 */

	public void enableDisableEditButton(final boolean enabled) {
		// Edit and delete are enabled together, driven by whether the grid has any rows.
		editMenuItem.setEnabled(enabled);
		enableDisableDeleteAndValidationButton(enabled);
	}

	/**
	 * This method will enable or disable the delete button of the grid.
	 * 
	 * @param enabled {@link boolean}
	 */

	private void enableDisableDeleteAndValidationButton(final boolean enabled) {
		deleteMenuItem.setEnabled(enabled);
	}

	/**
	 * This method will enable or disable the add and delete buttons of the grid and switches the edit button text between
	 * edit and view.
	 * 
	 * @param enabled {@link boolean}
	 */

	public void toggleAddDeleteButton(final boolean enabled) {
		addMenuItem.setEnabled(enabled);
		deleteMenuItem.setEnabled(enabled);
		// When disabled, meaning the global profile, the edit item is labelled as view because
		// rows can only be inspected.
		String textKey = enabled == false ? "view_button" : "adv_edit";
		editMenuItem.setText(LocaleDictionary.getConstantValue(textKey));
	}

	/**
	 * Local UiBinder.
	 *
	 */

	interface Binder extends UiBinder<Widget, RestAPILookupMenuView> {
		// Default binder interface.
	}
}
