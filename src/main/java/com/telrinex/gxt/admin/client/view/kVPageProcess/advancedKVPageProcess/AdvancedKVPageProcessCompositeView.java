package com.telrinex.gxt.admin.client.view.kVPageProcess.advancedKVPageProcess;

import com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessCompositePresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.google.gwt.user.client.ui.SimplePanel;

/**
 * The advanced KV page process screen: its menu, input, image, grid and bottom views, which the advanced layout shows.
 * 
 * @param <P> the composite presenter
 */
@SuppressWarnings("rawtypes")
public abstract class AdvancedKVPageProcessCompositeView<P extends AdvancedKVPageProcessCompositePresenter> extends
		BatchClassInlineView<P> {

	/**
	 * The composite view itself shows nothing; its parts are shown by the advanced layout.
	 */
	public AdvancedKVPageProcessCompositeView() {
		super();
		// An empty SimplePanel gives the Composite its required widget; the advanced layout places
		// the five parts returned by the getters below.
		initWidget(new SimplePanel());
	}

	/**
	 * Each getter gives one part of the screen to the advanced layout.
	 */
	public abstract AdvancedKVPageProcessInlineView<?> getMenuPanelView();

	public abstract AdvancedKVPageProcessInlineView<?> getInputPanelView();

	public abstract AdvancedKVPageProcessInlineView<?> getImagePanelView();

	public abstract AdvancedKVPageProcessInlineView<?> getGridPanelView();

	public abstract AdvancedKVPageProcessInlineView<?> getBottomPanelView();
}
