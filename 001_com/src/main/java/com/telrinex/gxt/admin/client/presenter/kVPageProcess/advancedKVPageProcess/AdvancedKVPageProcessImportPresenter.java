package com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.view.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessImportView;
import com.google.gwt.event.shared.EventBus;

/**
 * Presenter of the import panel of the advanced KV page process screen.
 */
public class AdvancedKVPageProcessImportPresenter extends AdvancedKVPageProcessInlinePresenter<AdvancedKVPageProcessImportView> {

	public AdvancedKVPageProcessImportPresenter(final BatchClassManagementController controller, final AdvancedKVPageProcessImportView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// the panel holds no data of its own.
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// no events of its own.
	}
}
