package com.telrinex.gxt.systemconfig.client.view.securitytoken;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuBar;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.systemconfig.client.presenter.securitytoken.SecurityTokenMenuPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * This class is used to create ui for having invalidate token menu item.
 * 
 */
public class SecurityTokenMenuView extends SystemConfigInlineView<SecurityTokenMenuPresenter> {

	/** The binder. */
	private static final Binder binder = GWT.create(Binder.class);

	/** Vertical Panel of tokens to contain token menubar. */
	@UiField
	protected VerticalPanel menuBarPanel;

	/** Custom menubar to add menu item. */
	@UiField
	protected CustomMenuBar customMenuBar;

	/**
	 * invalidate token menu item.
	 * */
	protected CustomMenuItem invalidateMenuItem;

	/**
	 * interface binds a template to its owner widget.
	 */
	interface Binder extends UiBinder<Widget, SecurityTokenMenuView> {}

	/**
	 * default constructor for SecurityTokenMenuView to create a UI for it.
	 */
	public SecurityTokenMenuView() {
		initWidget(binder.createAndBindUi(this));
		// The menu item must exist before it is added, wired and given an ID below; moving this
		// call later leaves those steps with a null item.
		initializeMenuItem();
		customMenuBar.addItem(invalidateMenuItem);
		addMenuItemActionEvents();
		menuBarPanel.setWidth("100%");
		// Hovering over the menu bar does not move focus to it.
		customMenuBar.setFocusOnHoverEnabled(false);
		setWidgetID();
	}

	/**
	 * This method is used to set widget id for automation testing.
	 */
	private void setWidgetID() {
		// These IDs are fixed strings that automation scripts look up, so renaming them breaks
		// those scripts.
		WidgetUtil.setID(customMenuBar, "STMV_operations_MenuBar");
		WidgetUtil.setID(invalidateMenuItem, "STMV_invalidate_MenuItem");
	}

	/**
	 * This method is used to initialize menu item.
	 */
	private void initializeMenuItem() {
		invalidateMenuItem = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {

				// The label is read from the locale dictionary each time the text is requested.
				return LocaleDictionary.getConstantValue("invalidate_token");
			}

		});
	}

	/**
	 * This method is used to add menu item action event.
	 */
	private void addMenuItemActionEvents() {

		invalidateMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				// The presenter is read only when the item is clicked, not when the command is
				// created, so it need not be set at construction time.
				presenter.invalidateToken();
			}
		});
	}
}
