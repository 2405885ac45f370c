package com.telrinex.gxt.admin.client.view.imprinter;

import com.telrinex.gxt.admin.client.presenter.imprinter.ImprinterProfilePresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * Class used as composite view to display the Imprinter module.
 * 
 */
public class ImprinterProfileView extends BatchClassCompositeView<ImprinterProfilePresenter> {

	/**
	 * Reference of ImprinterProfileMenuView.
	 */
	private final ImprinterProfileMenuView imprinterProfileMenuView;

	/**
	 * Reference of ImprinterProfileConfigurationView
	 */
	private final ImprinterProfileConfigurationView imprinterProfileConfigView;

	/**
	 * Parameterless constructor.
	 */
	public ImprinterProfileView() {
		// Each child view is built once here and reused by every panel getter below.
		imprinterProfileConfigView = new ImprinterProfileConfigurationView();
		imprinterProfileMenuView = new ImprinterProfileMenuView();
	}

	/**
	 * This function is an over ridden function returns the menu of the panel
	 */
	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		return imprinterProfileMenuView;
	}

	/**
	 * This function is an over ridden function returns the footer of the panel
	 */
	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		// This module has no footer, so callers get null and must handle it.
		return null;

	}

	/**
	 * This function is an over ridden function returns the Imprinter List panel view of the panel
	 */
	@Override
	public BatchClassInlineView<?> getListPanelView() {
		// The configuration form is shown in the list panel slot.
		return imprinterProfileConfigView;

	}

	public ImprinterProfileConfigurationView getImprinterProfileConfigView() {
		return imprinterProfileConfigView;
	}

	public ImprinterProfileMenuView getImprinterProfileMenuView() {
		return imprinterProfileMenuView;
	}

}
