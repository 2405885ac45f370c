package com.telrinex.dcma.gwt.admin.bm.client;

import com.telrinex.dcma.gwt.core.client.Controller;
import com.telrinex.dcma.gwt.core.client.DCMARemoteServiceAsync;
import com.telrinex.dcma.gwt.core.client.i18n.LocaleDictionary;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

/**
 * Controller of batch class management inside the older (dcma.gwt) screens: the screens themselves are the batch class management
 * module (BatchClassManagement.html), so its view leads there.
 */
public class BatchClassManagementController extends Controller {

	/**
	 * Page of the batch class management module.
	 */
	public static final String BATCH_CLASS_MANAGEMENT_PAGE = "BatchClassManagement.html";

	/**
	 * @param eventBus event bus of the module.
	 * @param rpcService RPC service of the module.
	 */
	public BatchClassManagementController(final HandlerManager eventBus, final DCMARemoteServiceAsync rpcService) {
		// The super constructor calls injectEvents before this body runs. That is harmless here
		// because no fields are involved.
		super(eventBus, rpcService);
	}

	@Override
	public Composite createView() {
		final FlowPanel panel = new FlowPanel();
		panel.addStyleName("batchClassManagementLink");
		// A plain link: clicking it leaves this page for the module page, resolved relative to the
		// current page.
		panel.add(new Anchor(LocaleDictionary.get().getConstantValue("batch_class_management_tab_label"), BATCH_CLASS_MANAGEMENT_PAGE));
		// An anonymous subclass, because initWidget is protected and can only be called from
		// inside a Composite.
		return new Composite() {

			{
				initWidget(panel);
			}
		};
	}

	@Override
	public void injectEvents(final HandlerManager eventBus) {
		// listens to no events of the bus.
	}

	@Override
	public void refresh() {
		// nothing is cached.
	}
}
