/*
 * Presenter for the menu view of the RSP file mapping screen, which RspFileMappingPresenter
 * creates alongside the grid presenter. bind does nothing. injectEvents attaches this class's
 * generated binder to a bus. isGlobal applies the same rule as the grid presenter: true only when
 * the selected document type is global and the controller's isBatchGlobal returns false.
 */
package com.telrinex.gxt.admin.client.presenter.rspFileMapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.rspFileMapping.RspFileMappingMenuView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

public class RspFileMappingMenuPresenter extends BatchClassInlinePresenter<RspFileMappingMenuView> {

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	interface CustomEventBinder extends EventBinder<RspFileMappingMenuPresenter> {
	}

	public RspFileMappingMenuPresenter(final BatchClassManagementController batchClassManagementController,
			final RspFileMappingMenuView rspFileMappingMenuView) {
		super(batchClassManagementController, rspFileMappingMenuView);
	}

	@Override
	public void bind() {

	}

	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	public boolean isGlobal() {
		return controller.getRspFileMappingPresenter().isGlobal() && !controller.isBatchGlobal();
	}
}
