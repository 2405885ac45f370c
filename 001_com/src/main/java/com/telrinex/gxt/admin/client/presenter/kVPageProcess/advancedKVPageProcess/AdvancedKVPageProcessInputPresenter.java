package com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.view.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessInputView;
import com.google.gwt.event.shared.EventBus;

/**
 * Presenter of the input panel of the advanced KV page process screen.
 */
public class AdvancedKVPageProcessInputPresenter extends AdvancedKVPageProcessInlinePresenter<AdvancedKVPageProcessInputView> {

	public AdvancedKVPageProcessInputPresenter(final BatchClassManagementController controller, final AdvancedKVPageProcessInputView view) {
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
