package com.telrinex.gxt.admin.client.view.boxconfiguration;

import com.telrinex.gxt.admin.client.presenter.boxConfiguration.BOXConfigPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * Composite of the Box export screen: the menu goes in the options panel and the grid in the list
 * panel.
 */
public class BOXConfigView extends BatchClassCompositeView<BOXConfigPresenter>{
	
	/** The menu panel. */
	private BOXConfigMenuView boxConfigMenuView= new BOXConfigMenuView();
	
	/** The grid panel. */
	private BOXConfigGridView boxConfigGridView= new BOXConfigGridView();
	
	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		return boxConfigMenuView;
	}
	
	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		// There is no bottom panel for this screen.
		return null;
	}
	
	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return boxConfigGridView;
	}
	
	/**
	 * Gets the bOX config menu view.
	 *
	 * @return the bOX config menu view
	 */
	public BOXConfigMenuView getBOXConfigMenuView() {
		return boxConfigMenuView;
	}
	/**
	 * Gets the bOX config grid view.
	 *
	 * @return the bOX config grid view
	 */
	public BOXConfigGridView getBOXConfigGridView() {
		return boxConfigGridView;
	}
	
	public boolean isValid(){
		boolean isValid = true;
		// Validation applies only while the advanced window is attached. Otherwise the screen
		// counts as valid.
		if(boxConfigMenuView.isAdvancedBoxConfigViewAttached()) {
			isValid = boxConfigMenuView.isValid();
		}
		return isValid;
	}
}
