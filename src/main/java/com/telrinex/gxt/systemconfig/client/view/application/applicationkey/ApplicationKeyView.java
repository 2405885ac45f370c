package com.telrinex.gxt.systemconfig.client.view.application.applicationkey;

import com.telrinex.gxt.systemconfig.client.presenter.application.applicationkey.ApplicationKeyPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigCompositeView;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;

/**
 * Application key screen: the Generate menu at the top, the key page in the centre.
 */
public class ApplicationKeyView extends SystemConfigCompositeView<ApplicationKeyPresenter> {

	private final ApplicationKeyOptionsView applicationKeyOptionsView;

	private final GenerateApplicationKeyView generateApplicationKeyView;

	/**
	 * Both parts are made once. The panel getters and the named getters return the same instances,
	 * so the layout and the presenters share the widgets.
	 */
	public ApplicationKeyView() {
		super();
		applicationKeyOptionsView = new ApplicationKeyOptionsView();
		generateApplicationKeyView = new GenerateApplicationKeyView();
	}

	@Override
	public SystemConfigInlineView<?> getTopPanelView() {
		return applicationKeyOptionsView;
	}

	@Override
	public SystemConfigInlineView<?> getCenterPanelView() {
		return generateApplicationKeyView;
	}

	@Override
	public SystemConfigInlineView<?> getBottomPanelView() {
		// This screen has no bottom panel.
		return null;
	}

	public ApplicationKeyOptionsView getApplicationKeyOptionsView() {
		return applicationKeyOptionsView;
	}

	public GenerateApplicationKeyView getGenerateApplicationKeyView() {
		return generateApplicationKeyView;
	}
}
