/*
 * Composite view for the cloud plugin screen that supplies only the frame view, as its list panel.
 * The options and bottom panels are returned as null, and the single frame view instance is
 * created with this view and reused.
 */
package com.telrinex.gxt.admin.client.view.cloudplugin;

import com.telrinex.gxt.admin.client.presenter.cloudplugin.CloudPluginPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

public class CloudPluginView extends BatchClassCompositeView<CloudPluginPresenter> {

	private CloudPluginFrameView	frameView	= new CloudPluginFrameView();

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		return null;
	}

	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		return null;
	}

	@Override
	public CloudPluginFrameView getListPanelView() {
		return frameView;
	}

}
