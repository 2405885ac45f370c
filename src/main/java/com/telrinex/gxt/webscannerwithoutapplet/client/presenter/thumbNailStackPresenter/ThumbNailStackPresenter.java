/*
 * Presenter for the thumbnail stack view. Its one working call passes a request for the attached
 * widgets straight on to the shared controller, so the list reflects controller state rather than
 * anything held in this presenter.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.presenter.thumbNailStackPresenter;

import com.telrinex.gxt.webscannerwithoutapplet.client.WebScannerController;
import com.telrinex.gxt.webscannerwithoutapplet.client.presenter.AbstractWebScannerPresenter;
import com.telrinex.gxt.webscannerwithoutapplet.client.view.thumbNailStackView.ThumbNailStackView;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

public class ThumbNailStackPresenter extends AbstractWebScannerPresenter<ThumbNailStackView> {

	public ThumbNailStackPresenter(final WebScannerController controller, final ThumbNailStackView view) {
		// The controller read by getAllAttachedImages is not declared here but inherited from the
		// superclass.
		super(controller, view);
	}

	@Override
	public void bind() {

	}

	@Override
	public void injectEvents(final EventBus eventBus) {

	}

	/**
	 * Gets the widgets attached to the thumb view, through the controller.
	 */
	public List<Widget> getAllAttachedImages() {
		// The controller's list is returned as is, with no filtering, copying or null check here.
		return controller.getAllAttachedWidgets();
	}

}
