/*
 * Client-side controller for the system configuration screen. Its constructor creates a batch
 * class management controller and a custom workflow controller on the same event bus and RPC
 * service. createView builds the custom workflow view first, then this screen's view and a
 * presenter that receives this controller. That presenter can reach both sub-controllers through
 * the getters. The view and presenter getters return null until createView has run.
 */
package com.telrinex.dcma.gwt.systemConfig.client;

import com.telrinex.dcma.gwt.admin.bm.client.BatchClassManagementController;
import com.telrinex.dcma.gwt.core.client.Controller;
import com.telrinex.dcma.gwt.core.client.DCMARemoteServiceAsync;
import com.telrinex.dcma.gwt.customWorkflow.client.CustomWorkflowController;
import com.telrinex.dcma.gwt.systemConfig.client.presenter.SystemConfigManagementPresenter;
import com.telrinex.dcma.gwt.systemConfig.client.view.SystemConfigManagementView;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.user.client.ui.Composite;

/**
 * This class is controller to handle System configuration related events.
 */
public class SystemConfigController extends Controller {

	/**
	 * View instance.
	 */
	private SystemConfigManagementView systemConfigManagementView;

	/**
	 * System configuration management presenter.
	 */
	private SystemConfigManagementPresenter systemConfigManagementPresenter;

	/**
	 * batchClassManagementController
	 */
	private final BatchClassManagementController batchClassManagementController;

	private final CustomWorkflowController customWorkflowController;

	public SystemConfigController(final HandlerManager eventBus, final DCMARemoteServiceAsync rpcService) {
		super(eventBus, rpcService);

		// Both sub-controllers share this controller's event bus and RPC service, so events and
		// calls from their screens go through the same channels.
		batchClassManagementController = new BatchClassManagementController(eventBus, rpcService);
		customWorkflowController = new CustomWorkflowController(eventBus, rpcService);
	}

	@Override
	public Composite createView() {
		// Only the custom workflow controller's view is built here, and the Composite it returns
		// is not kept.
		customWorkflowController.createView();
		systemConfigManagementView = new SystemConfigManagementView();
		// The presenter receives this controller, which gives it access to the RPC service and
		// both sub-controllers.
		systemConfigManagementPresenter = new SystemConfigManagementPresenter(this, systemConfigManagementView);
		return systemConfigManagementView;
	}

	@Override
	public void injectEvents(final HandlerManager eventBus) {}

	@Override
	public void refresh() {}

	@Override
	public SystemConfigServiceAsync getRpcService() {
		// The cast holds only if the constructor was given a SystemConfigServiceAsync, which is
		// what the entry point passes.
		return (SystemConfigServiceAsync) super.getRpcService();
	}

	public SystemConfigManagementView getSystemConfigManagementView() {
		return systemConfigManagementView;
	}

	public SystemConfigManagementPresenter getSystemConfigManagementPresenter() {
		return systemConfigManagementPresenter;
	}

	public BatchClassManagementController getBatchClassManagementController() {
		return batchClassManagementController;
	}

	public CustomWorkflowController getCustomWorkflowController() {
		return customWorkflowController;
	}
}
