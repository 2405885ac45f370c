/*
 * Combines the SharePoint menu view and grid view as the options and list panels of a composite
 * view that has no bottom panel. Validation is sent to the advanced configuration window when it
 * is attached, and to the grid otherwise.
 */
package com.telrinex.gxt.admin.client.view.sharePointConfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.SaveSPValueEvent;
import com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.SharePointPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

public class SharePointView extends BatchClassCompositeView<SharePointPresenter> {

	private SharePointMenuView sharePointMenuView;
	private SharePointGridView sharePointGridView;
	
	public SharePointView() {
		sharePointMenuView = new SharePointMenuView();
		sharePointGridView = new SharePointGridView();
	}

	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		return null;
	}

	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return sharePointGridView;
	}

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		return sharePointMenuView;
	}
	
	public SharePointMenuView getSharePointMenuView() {
		return sharePointMenuView;
	}
	
	public SharePointGridView getSharePointGridView() {
		return sharePointGridView;
	}

	public boolean isValid() {
		boolean valid;
		// When the advanced window is attached, the menu view decides validity, and a valid result
		// also fires SaveSPValueEvent. Otherwise the grid view decides and no event is fired.
		if(sharePointMenuView.isAdvSPConfigViewAttached()) {
			valid = sharePointMenuView.isValid();
			if(sharePointMenuView.isValid()) {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new SaveSPValueEvent());
			}
		} else {
			valid = sharePointGridView.isValid();
		}
		return valid;
	}	
}
