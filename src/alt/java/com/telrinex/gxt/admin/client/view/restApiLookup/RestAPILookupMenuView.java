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
 * This class will render the menu view and will contain logic for enabling disabling options in menu.
 * 
 */
public class RestAPILookupMenuView extends BatchClassInlineView<RestAPILookupMenuPresenter> {

	/**
	 * Interface for Binder.
	 */
	interface Binder extends UiBinder<Widget, RestAPILookupMenuView> {
	};

	/**
	 * Binder object for showing view.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * MainPanel.
	 */
	@UiField
	protected VerticalPanel gridViewMainPanel;

	/**
	 * Menu Bar for Management View.
	 */
	@UiField
	protected BatchClassManagementMenuBar bcmMenuBar;

	private CustomMenuItem addMenuItem;

	private CustomMenuItem editMenuItem;

	private CustomMenuItem deleteMenuItem;

	/**
	 * Menu items are set up in the constructor.
	 * 
	 */
	@Override
	public void initialize() {
		// Do Nothing
	}

	/**
	 * This constructor will initialize view and call all necessary operations.
	 * 
	 */
	public RestAPILookupMenuView() {
		initWidget(binder.createAndBindUi(this));
		// Menu items must exist before they are added to the bar and given commands, or these
		// calls would get null.
		intializeMenuItems();
		bcmMenuBar.addItem(addMenuItem);
		bcmMenuBar.addItem(editMenuItem);
		bcmMenuBar.addItem(deleteMenuItem);
		addMenuItemActionEvents();
		// The bar's default open item is removed so only Add, Edit and Delete remain.
		bcmMenuBar.removeOpenMenuItem();
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		WidgetUtil.setID(bcmMenuBar, "bcmMenuBar");
	}

	/**
	 * This method will refresh the view.
	 * 
	 */
	@Override
	public void refresh() {
		// Do Nothing
	}

	/**
	 * This private method will initialize all the menu items for RestAPILookup menu.
	 */
	private void intializeMenuItems() {
		addMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("add")));
		deleteMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("delete")));
		// The edit label is treated as safe HTML with no escaping, unlike the add and delete
		// labels.
		editMenuItem = new CustomMenuItem(SafeHtmlUtils.fromSafeConstant(LocaleDictionary.getConstantValue("adv_edit")));
	}

	/**
	 * This private method will add action listeners to respective menu items.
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
	 * This method will enable/disable Edit Button on basis of the flag value.
	 * 
	 * @param flag
	 */
	public void enableDisableEditButton(boolean flag) {
		editMenuItem.setEnabled(flag);
		// Delete always follows the Edit state, since both need at least one row.
		enableDisableDeleteAndValidationButton(flag);
	}

	/**
	 * This private method would enable/disable the Delete Button basis of flag value.
	 * 
	 * @param flag boolean value.
	 */
	private void enableDisableDeleteAndValidationButton(boolean flag) {
		deleteMenuItem.setEnabled(flag);
	}

	/**
	 * This method will enable Add/Delete Buttons if flag is true, otherwise disable them and show the edit item as view.
	 * 
	 * @param flag for enabling
	 */
	public void toggleAddDeleteButton(boolean flag) {
		// When flag is false the Edit item is relabelled as a view action, because rows can then
		// only be looked at, not changed.
		addMenuItem.setEnabled(flag);
		deleteMenuItem.setEnabled(flag);
		String buttonKey = !flag ? "view_button" : "adv_edit";
		editMenuItem.setText(LocaleDictionary.getConstantValue(buttonKey));
	}
}
