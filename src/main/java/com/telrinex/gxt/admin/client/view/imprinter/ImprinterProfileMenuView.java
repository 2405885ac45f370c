package com.telrinex.gxt.admin.client.view.imprinter;

import com.telrinex.gxt.admin.client.presenter.imprinter.ImprinterProfileMenuPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassManagementMenuBar;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Class is used to display the menubar associated with Imprinter module.
 * 
 */
public class ImprinterProfileMenuView extends BatchClassInlineView<ImprinterProfileMenuPresenter> {

	/**
	 * uiBinder Binder
	 * 
	 */
	interface Binder extends UiBinder<Widget, ImprinterProfileMenuView> {
	}

	/**
	 * uiBinder BINDER
	 */
	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * uiField VerticalPanel gridViewMainPanel
	 */
	@UiField
	protected VerticalPanel gridViewMainPanel;

	/**
	 * uiField BatchClassManagementMenuBar bcmMenuBar
	 */
	@UiField
	protected BatchClassManagementMenuBar bcmMenuBar;

	/**
	 * Binding must come before any use of bcmMenuBar or gridViewMainPanel, since both are null
	 * until createAndBindUi fills them.
	 */
	public ImprinterProfileMenuView() {
		initWidget(BINDER.createAndBindUi(this));
		intializeMenuItems();
		// This view does not offer the menu bar's open item.
		bcmMenuBar.removeOpenMenuItem();
		addMenuItemActionEvents();
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		// set the ID to the widget
		WidgetUtil.setID(bcmMenuBar, "bcmMenuBar");
	}

	/**
	 * Function for adding all the action events of menuItems.
	 */
	private void addMenuItemActionEvents() {
	}

	/**
	 * Function for adding the menuitems to the menu.
	 */
	private void intializeMenuItems() {
	}

}
