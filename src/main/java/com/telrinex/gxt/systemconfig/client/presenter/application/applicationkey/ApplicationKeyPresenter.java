/*
 * Composite presenter for the application key screen, taking a String as its data model. Its
 * constructor builds child presenters for the options and generate-key sub-views taken from its
 * own view. bind clears the bottom panel header.
 */
package com.telrinex.gxt.systemconfig.client.presenter.application.applicationkey;

import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigCompositePresenter;
import com.telrinex.gxt.systemconfig.client.view.application.applicationkey.ApplicationKeyView;

public class ApplicationKeyPresenter extends SystemConfigCompositePresenter<ApplicationKeyView, String> {

	/**
	 * The child presenters are created once in the constructor and kept only in these fields.
	 */
	private ApplicationKeyOptionsPresenter applicationKeyOptionsPresenter;
	private GenerateApplicationKeyPresenter generateApplicationKeyPresenter;

	/**
	 * Constructor.
	 * 
	 * @param controller SystemConfigController
	 * @param view ApplicationKeyView
	 */
	public ApplicationKeyPresenter(SystemConfigController controller, ApplicationKeyView view) {
		super(controller, view);
		applicationKeyOptionsPresenter = new ApplicationKeyOptionsPresenter(controller, view.getApplicationKeyOptionsView());
		generateApplicationKeyPresenter = new GenerateApplicationKeyPresenter(controller, view.getGenerateApplicationKeyView());
	}

	@Override
	public void bind() {
		// Passing null clears the header; this runs inside layout after init and before the panels
		// are bound and handed to the controller.
		controller.setBottomPanelHeader(null);
	}
}
