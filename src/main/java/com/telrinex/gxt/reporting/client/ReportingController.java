package com.telrinex.gxt.reporting.client;

import com.telrinex.gxt.core.client.Controller;
import com.telrinex.gxt.reporting.client.presenter.ReportingPresenter;
import com.telrinex.gxt.reporting.client.view.ReportingView;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.ui.Composite;

/**
 * Controller of the reporting screen: builds the {@link ReportingView} with its {@link ReportingPresenter}.
 */
public class ReportingController extends Controller {

	/**
	 * Presenter of the reporting view.
	 */
	private ReportingPresenter presenter;

	/**
	 * @param eventBus {@link EventBus} of the module.
	 * @param rpcService {@link ReportingServiceAsync}
	 */
	public ReportingController(final EventBus eventBus, final ReportingServiceAsync rpcService) {
		super(eventBus, rpcService);
	}

	@Override
	public Composite createView() {
		final ReportingView view = new ReportingView();
		// Each call builds a fresh view and presenter, replacing the previous presenter.
		presenter = new ReportingPresenter(this, view);
		return view;
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// the reporting screen listens to no events of the bus.
	}

	@Override
	public void refresh() {
		// The presenter exists only after createView, so a refresh before that does nothing.
		if (null != presenter) {
			presenter.getTreeStoreData();
		}
	}

	@Override
	public ReportingServiceAsync getRpcService() {
		// The constructor accepts only a ReportingServiceAsync, which is what it hands to the
		// superclass.
		return (ReportingServiceAsync) rpcService;
	}

	/**
	 * @return {@link ReportingPresenter} the presenter of the reporting view.
	 */
	public ReportingPresenter getPresenter() {
		return presenter;
	}
}
