/*
 * Puts an auto table extraction view inside a non-modal dialog window and lets callers read
 * whether that window is hidden.
 */
package com.telrinex.gxt.rv.client.view;

import com.telrinex.gxt.core.client.ui.widget.DialogWindow;

public class AutoTableViewPanel extends DialogWindow {

	private AutoTableExtractionView autoTableExtractionView;

	public AutoTableViewPanel(AutoTableExtractionView autotableExtractionView) {
		this.autoTableExtractionView = autotableExtractionView;
		this.add(autotableExtractionView);
		this.setModal(false);
	}

	public boolean isHidden() {
		return this.hidden;
	}

}
