package com.telrinex.dcma.gwt.customWorkflow.client;

import com.telrinex.dcma.gwt.core.client.Controller;
import com.telrinex.dcma.gwt.core.client.DCMARemoteServiceAsync;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

/**
 * Controller of the custom workflow screens, built by the system configuration controller on the same event bus and RPC
 * service.
 */
public class CustomWorkflowController extends Controller {

	/**
	 * The view, built by {@link #createView()}.
	 */
	private Composite customWorkflowView;

	/**
	 * @param eventBus {@link HandlerManager} of the module.
	 * @param rpcService {@link DCMARemoteServiceAsync}, a {@link CustomWorkflowServiceAsync}.
	 */
	public CustomWorkflowController(final HandlerManager eventBus, final DCMARemoteServiceAsync rpcService) {
		super(eventBus, rpcService);
	}

	@Override
	public Composite createView() {
		final FlowPanel panel = new FlowPanel();
		panel.addStyleName("customWorkflowPanel");
		customWorkflowView = new Composite() {

			{
				// initWidget is protected, so the anonymous subclass calls it in its initializer.
				// A Composite must have its widget before it is shown.
				initWidget(panel);
			}
		};
		return customWorkflowView;
	}

	@Override
	public void injectEvents(final HandlerManager eventBus) {
		// the custom workflow screens listen to no events of the bus.
	}

	@Override
	public void refresh() {
		// nothing is cached.
	}

	@Override
	public CustomWorkflowServiceAsync getRpcService() {
		// Throws ClassCastException unless the rpcService given to the constructor implements
		// CustomWorkflowServiceAsync.
		return (CustomWorkflowServiceAsync) super.getRpcService();
	}
}
