package com.telrinex.gxt.admin.client.view.exporttowebserviceconfig;

import com.telrinex.gxt.admin.client.presenter.exporttowebserviceconfig.ExportToWebServiceConfigPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * Composite view of the export to web service configuration: the menu in the options panel and the layout in the list
 * panel.
 */
public class ExportToWebServiceConfigView extends BatchClassCompositeView<ExportToWebServiceConfigPresenter> {

	private final ExportToWebServiceMenuView exportToWebServiceMenuView;

	private final ExportToWebServiceLayoutView exportToWebServiceLayoutView;

	public ExportToWebServiceConfigView() {
		// Each child view is built once here and reused by every panel getter below.
		exportToWebServiceMenuView = new ExportToWebServiceMenuView();
		exportToWebServiceLayoutView = new ExportToWebServiceLayoutView();
	}

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		return exportToWebServiceMenuView;
	}

	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return exportToWebServiceLayoutView;
	}

	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		// This module has no footer.
		return null;
	}

	public ExportToWebServiceMenuView getExportToWebServiceMenuView() {
		return exportToWebServiceMenuView;
	}

	public ExportToWebServiceLayoutView getExportToWebServiceLayoutView() {
		return exportToWebServiceLayoutView;
	}

	/**
	 * @return true when the shown settings are complete
	 */
	public boolean isValid() {
		// Validity depends on the layout view only; the menu is not checked.
		return exportToWebServiceLayoutView.isValid();
	}
}
