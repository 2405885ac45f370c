package com.telrinex.gxt.uploadbatch.client;

import com.telrinex.gxt.core.client.DCMAEntryPoint;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.i18n.LocaleInfo;
import com.telrinex.gxt.core.client.ui.widget.util.HTMLDomUtil;
import com.telrinex.gxt.uploadbatch.client.view.UploadBatchView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.RootPanel;

/**
 * Entry point of the upload batch module.
 */
public class UploadBatch extends DCMAEntryPoint<UploadBatchServiceAsync> {

	@Override
	public LocaleInfo createLocaleInfo(final String locale) {
		// The two names pick the constant and message bundles that the LocaleDictionary lookups of
		// this module, such as "upload_batch_title", are resolved against.
		return new LocaleInfo(locale, "uploadBatchConstants", "uploadBatchMessages");
	}

	@Override
	public UploadBatchServiceAsync createRpcService() {
		return GWT.create(UploadBatchService.class);
	}

	@Override
	public String getHomePage() {
		return "UploadBatch.html";
	}

	@Override
	public ScreenType getScreenType() {
		return ScreenType.OPERATOR;
	}

	@Override
	public void onLoad() {
		// The view starts loading the batch classes and the uploaded files as soon as it is built,
		// so the RPC proxy must already exist here.
		RootPanel.get().add(new UploadBatchView(rpcService));
		HTMLDomUtil.setContentByTagName("title", LocaleDictionary.getConstantValue("upload_batch_title"));
	}
}
