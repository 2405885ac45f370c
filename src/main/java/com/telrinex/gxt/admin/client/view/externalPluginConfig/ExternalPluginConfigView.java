/*
 * Supplies a single ExternalPluginConfigFrameView as the list panel of a batch class composite
 * view and provides neither an options panel nor a bottom panel.
 */
package com.telrinex.gxt.admin.client.view.externalPluginConfig;

import com.telrinex.gxt.admin.client.presenter.externalPluginConfig.externalPlugin.ExternalPluginConfigPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * This class is the view for the external plugin config.
 */
public class ExternalPluginConfigView extends BatchClassCompositeView<ExternalPluginConfigPresenter> {

	private ExternalPluginConfigFrameView frameView;

	public ExternalPluginConfigView() {
		// The frame view is built once here, so every call to getListPanelView returns the same
		// instance.
		frameView = new ExternalPluginConfigFrameView();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telrinex.gxt.admin.client.view.BatchClassCompositeView#getOptionsPanelView()
	 */
	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		// No options panel: null is returned.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telrinex.gxt.admin.client.view.BatchClassCompositeView#getBottomPanelView()
	 */
	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		// No bottom panel: null is returned.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telrinex.gxt.admin.client.view.BatchClassCompositeView#getListPanelView()
	 */
	@Override
	public ExternalPluginConfigFrameView getListPanelView() {
		return frameView;
	}

}
