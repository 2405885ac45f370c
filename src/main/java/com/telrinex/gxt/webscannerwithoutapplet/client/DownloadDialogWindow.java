/*
 * Shows a confirmation dialog whose Cancel button is relabelled as a toolkit download action, and
 * after either button sends the browser to home.html under the host page base URL.
 * getDownloadDialogWindow is the only entry point, and each call replaces the dialog held in the
 * static field.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

public class DownloadDialogWindow {
	
	private static ConfirmationDialog confirmationDialog;
	
	public static void getDownloadDialogWindow(final String title, final String msg, DialogIcon icon) {
		initialiseConfirmationDialog(title, msg, icon);
	}

	private static void initialiseConfirmationDialog(String title, String msg, DialogIcon icon) {
		// Confirmation dialog
		confirmationDialog = DialogUtil.showConfirmationDialog(title, msg, icon);
		// The Cancel button is repurposed: its label comes from the locale dictionary under
		// download_tool_kit, so users no longer see it as a plain cancel.
		confirmationDialog.getButton(Dialog.PredefinedButton.CANCEL).setText(LocaleDictionary.getConstantValue("download_tool_kit"));
		confirmationDialog.getButton(Dialog.PredefinedButton.CANCEL).addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(final SelectEvent event) {
				// The toolkit page opens in a separate tab first, so the navigation of this page
				// on the next two lines does not take it away.
				openScannerToolkitDownLoadWindow("/dcma/DownloadWebScannerToolKit.html");
				String uploadBatchUrl = StringUtil.concatenate(GWT.getHostPageBaseURL(), "home.html");
				Window.Location.assign(uploadBatchUrl);
			}
		});
		
		// OK only leaves for home.html, with no download.
		confirmationDialog.getButton(Dialog.PredefinedButton.OK).addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(final SelectEvent event) {
				String uploadBatchUrl = StringUtil.concatenate(GWT.getHostPageBaseURL(), "home.html");
				Window.Location.assign(uploadBatchUrl);
			}
		});
		
		confirmationDialog.addHideHandler(new HideEvent.HideHandler() {
			@Override
			public void onHide(final HideEvent event) {
				
			}
		});

	}

	/**
	 * opens web scanner toolkit download window.
	 */
	private native static void openScannerToolkitDownLoadWindow(String toolKitURL) /*-{
		$wnd.window.open(toolKitURL, '_blank');
	}-*/;

}
