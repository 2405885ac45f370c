package com.telrinex.gxt.home.client;

import com.telrinex.gxt.core.client.DCMAEntryPoint;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.i18n.LocaleInfo;
import com.telrinex.gxt.core.client.ui.widget.util.HTMLDomUtil;
import com.telrinex.gxt.home.client.controller.BatchListController;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.RootLayoutPanel;

/**
 * Entry point of the batch list (home) module: builds the {@link BatchListController} and shows its screen.
 */
public class Home extends DCMAEntryPoint<BatchListServiceAsync> {

	@Override
	public LocaleInfo createLocaleInfo(final String locale) {
		return new LocaleInfo(locale, "batchListConstants", "batchListMessages");
	}

	@Override
	public BatchListServiceAsync createRpcService() {
		return GWT.create(BatchListService.class);
	}

	@Override
	public String getHomePage() {
		return "home.html";
	}

	@Override
	public ScreenType getScreenType() {
		return ScreenType.OPERATOR;
	}

	@Override
	public void onLoad() {
		final BatchListController controller = new BatchListController(eventBus, rpcService);
		RootLayoutPanel.get().add(controller.createView());
		HTMLDomUtil.setContentByTagName("title", LocaleDictionary.getConstantValue("batch_list_title"));
	}
}
