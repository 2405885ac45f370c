package com.telrinex.gxt.systemconfig.client.view;

import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigCompositePresenter;
import com.google.gwt.user.client.ui.SimplePanel;

/**
 * A screen of the system configuration made of up to three inline views: the menu at the top, the page in the centre
 * and the bottom panel. The controller places these views into the panels of the main layout when the screen is laid
 * out.
 * 
 * @param <P> the composite presenter of the screen
 */
@SuppressWarnings("rawtypes")
public abstract class SystemConfigCompositeView<P extends SystemConfigCompositePresenter> extends SystemConfigInlineView<P> {

	/**
	 * The composite view itself shows nothing; its parts are shown by the main layout.
	 */
	public SystemConfigCompositeView() {
		super();
		// A widget is still given to initWidget although it shows nothing. The parts returned by
		// the getters below are placed in the main layout, not inside this panel.
		initWidget(new SimplePanel());
	}

	/**
	 * @return the view shown in the top panel, null for none
	 */
	public abstract SystemConfigInlineView<?> getTopPanelView();

	/**
	 * @return the view shown in the centre panel, null for none
	 */
	public abstract SystemConfigInlineView<?> getCenterPanelView();

	/**
	 * @return the view shown in the bottom panel, null for none
	 */
	public abstract SystemConfigInlineView<?> getBottomPanelView();
}
