package com.telrinex.gxt.admin.client.view;

import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.google.gwt.user.client.ui.SimplePanel;

/**
 * A screen of the batch class management made of up to three inline views: the options panel at the top, the list
 * panel in the middle and the bottom panel. The controller places these views into the panels of the main layout when
 * the screen is shown.
 * 
 * @param <P> the composite presenter of the screen
 */
@SuppressWarnings("rawtypes")
public abstract class BatchClassCompositeView<P extends BatchClassCompositePresenter> extends BatchClassInlineView<P> {

	/**
	 * The composite view itself shows nothing; its parts are shown by the main layout.
	 */
	public BatchClassCompositeView() {
		super();
		// A GWT Composite needs initWidget before use, so an empty SimplePanel is set. The parts
		// are never placed in it.
		initWidget(new SimplePanel());
	}

	/**
	 * @return the view shown in the list panel, null for none
	 */
	public abstract BatchClassInlineView<?> getListPanelView();

	/**
	 * @return the view shown in the options panel, null for none
	 */
	public abstract BatchClassInlineView<?> getOptionsPanelView();

	/**
	 * @return the view shown in the bottom panel, null for none
	 */
	public abstract BatchClassInlineView<?> getBottomPanelView();

	/**
	 * @return the heading of the bottom panel, null for none
	 */
	public String getBottomHeader() {
		// Null means the bottom panel has no heading unless a screen overrides this.
		return null;
	}
}
