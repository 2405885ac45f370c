package com.telrinex.gxt.rv.client;

import com.telrinex.gxt.core.client.DCMAEntryPoint;
import com.telrinex.gxt.core.client.i18n.LocaleInfo;
import com.telrinex.gxt.rv.client.controller.ReviewValidateController;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the review validate module (ReviewValidate.html): opens the batch instance named by the "batch_id" parameter of
 * the page address, or the next one waiting for review or validation.
 */
public class ReviewValidateEntryPoint extends DCMAEntryPoint<ReviewValidateServiceAsync> {

	/**
	 * Controller of the module.
	 */
	private ReviewValidateController reviewValidateController;

	@Override
	public LocaleInfo createLocaleInfo(final String locale) {
		// Names of the constants and messages dictionaries that hold this module's localized
		// texts; LocaleConstant and LocaleMessage read their values from them.
		final List<String> constantsList = new ArrayList<String>();
		final List<String> messagesList = new ArrayList<String>();
		constantsList.add("reviewValidateConstants");
		messagesList.add("reviewValidateMessages");
		return new LocaleInfo(locale, constantsList, messagesList);
	}

	@Override
	public ReviewValidateServiceAsync createRpcService() {
		return GWT.create(ReviewValidateService.class);
	}

	@Override
	public String getHomePage() {
		return "ReviewValidate.html";
	}

	@Override
	public ScreenType getScreenType() {
		return ScreenType.OPERATOR;
	}

	@Override
	public void onLoad() {
		// createView also binds the main presenter, which starts opening the batch instance. The
		// title is set only after the screen is in the page.
		reviewValidateController = new ReviewValidateController(eventBus, rpcService);
		RootPanel.get().add(reviewValidateController.createView());
		Window.setTitle(com.telrinex.gxt.core.client.i18n.LocaleDictionary.getConstantValue("review_validate_title"));
	}
}
