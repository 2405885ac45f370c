package com.telrinex.gxt.admin.client.view.exporttowebserviceconfig;

import com.telrinex.gxt.admin.client.presenter.exporttowebserviceconfig.ExportToWebServiceMenuPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassManagementMenuBar;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Menu view of the export to web service configuration.
 * 
 */

public class ExportToWebServiceMenuView extends BatchClassInlineView<ExportToWebServiceMenuPresenter> {

	interface Binder extends UiBinder<Widget, ExportToWebServiceMenuView> {
		// Empty interface body
	}

	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel menuPanel;

	@UiField
	protected BatchClassManagementMenuBar bcmMenuBar;

	/**
	 * Binding must happen before customizing, since bcmMenuBar is null until then.
	 */
	public ExportToWebServiceMenuView() {
		initWidget(BINDER.createAndBindUi(this));
		customizeMenuItems();
	}

	/**
	 * Customize the Menu bar items of the batch class management menu bar.
	 */
	private void customizeMenuItems() {
		// Hides the open item and the separator of the shared menu bar for this screen only.
		bcmMenuBar.removeOpenMenuItem();
		bcmMenuBar.showSeparator(false);
	}
	
}
