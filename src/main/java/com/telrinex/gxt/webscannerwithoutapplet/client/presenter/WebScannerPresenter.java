/*
 * Top-level web scanner presenter: its constructor asks the controller's RPC service for the timer
 * interval and, once the reply arrives, stores it and creates the thumbnail view, thumbnail stack,
 * image view and button panel presenters. Each of these is bound to the matching sub-view of the
 * same WebScannerView and is given the same controller. bind and injectEvents do nothing, so all
 * of the wiring happens in that callback.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.presenter;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.webscannerwithoutapplet.client.WebScannerController;
import com.telrinex.gxt.webscannerwithoutapplet.client.presenter.buttonPanelPresenter.ButtonPanelPresenter;
import com.telrinex.gxt.webscannerwithoutapplet.client.presenter.imageview.ImageViewPresenter;
import com.telrinex.gxt.webscannerwithoutapplet.client.presenter.thumbNailStackPresenter.ThumbNailStackPresenter;
import com.telrinex.gxt.webscannerwithoutapplet.client.presenter.thumbview.ThumbViewPresenter;
import com.telrinex.gxt.webscannerwithoutapplet.client.view.WebScannerView;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;

public class WebScannerPresenter extends AbstractWebScannerPresenter<WebScannerView> {

	private ThumbViewPresenter thumbViewPresenter;

	private ImageViewPresenter imageViewPresenter;
	
	private ButtonPanelPresenter buttonPanelPresenter;
	
	private ThumbNailStackPresenter thumbNailStackPresenter;

	private int timerInterval;

	/**
	 * The four sub-presenters are built only after the timer interval arrives. Until then their
	 * getters return null.
	 */
	public WebScannerPresenter(final WebScannerController controller, final WebScannerView view) {
		super(controller, view);
		// The call is asynchronous, so the constructor returns before either callback runs, and
		// callers must not assume the sub-presenters exist right after construction.
		controller.getRpcService().getTimerInterval(new AsyncCallback<Integer>() {

			@Override
			public void onSuccess(final Integer timerIntervalFromPreferences) {
				// Storing the interval first means it is already in place when the sub-presenters
				// below are built.
				setTimerInterval(timerIntervalFromPreferences);
				// The sub-presenters are created in this order: thumb view, thumbnail stack, image
				// view, button panel.
				thumbViewPresenter = new ThumbViewPresenter(controller, view.getThumbView());
				thumbNailStackPresenter = new ThumbNailStackPresenter(controller, view.getThumbNailStackView());
				imageViewPresenter = new ImageViewPresenter(controller, view.getImageView());
				buttonPanelPresenter = new ButtonPanelPresenter(controller, view.getButtonPanelView());
			}

			// On failure nothing is created: the sub-presenter getters stay null and timerInterval
			// stays 0, so the user is told that the web scanner could not start.
			@Override
			public void onFailure(final Throwable caught) {
				DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("web_scanner_start_fail"), false, DialogIcon.ERROR);
			}
		});
	}

	/**
	 * Nothing to bind here, because the sub-presenters are created in the constructor's RPC
	 * callback.
	 */
	@Override
	public void bind() {

	}

	/**
	 * 0 until the interval RPC has succeeded.
	 */
	public int getTimerInterval() {
		return timerInterval;
	}

	/**
	 * The parameter is an int, so the Integer from onSuccess is unboxed, and a null reply would
	 * throw NullPointerException there.
	 */
	public void setTimerInterval(final int timerIntervalFromPreferences) {
		timerInterval = timerIntervalFromPreferences;
	}

	@Override
	public void injectEvents(final EventBus eventBus) {

	}

	public ImageViewPresenter getImageViewPresenter() {
		return imageViewPresenter;
	}

	public ThumbViewPresenter getThumbViewPresenter() {
		return thumbViewPresenter;
	}
	
	public ButtonPanelPresenter getButtonPanelPresenter() {
		return buttonPanelPresenter;
	}
	
	public ThumbNailStackPresenter getThumbNailStackPresenter() {
		return thumbNailStackPresenter;
	}
}
