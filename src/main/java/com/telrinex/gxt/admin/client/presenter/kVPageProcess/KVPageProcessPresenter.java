package com.telrinex.gxt.admin.client.presenter.kVPageProcess;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.kVPageProcess.KVPageProcessView;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.google.gwt.event.shared.EventBus;

/**
 * Presenter of the key-value page process screen of the KV page process plugin configuration; it builds the menu and
 * grid presenters.
 */
public class KVPageProcessPresenter extends BatchClassCompositePresenter<KVPageProcessView, BatchClassPluginConfigDTO> {

	private final KVPageProcessMenuPresenter kvPageProcessMenuPresenter;

	private final KVPageProcessGridPresenter kvPageProcessGridPresenter;

	public KVPageProcessPresenter(final BatchClassManagementController controller, final KVPageProcessView view) {
		super(controller, view);
		// Both child presenters are built once, on the sub-views of this view, and live as long as
		// this presenter.
		kvPageProcessMenuPresenter = new KVPageProcessMenuPresenter(controller, view.getMenuView());
		kvPageProcessGridPresenter = new KVPageProcessGridPresenter(controller, view.getGridView());
	}

	@Override
	public void bind() {
		// Only the grid is bound here. The injectEvents method of this class binds the events of
		// neither child.
		kvPageProcessGridPresenter.bind();
	}

	@Override
	public void init(final BatchClassPluginConfigDTO data) {
		// A null configuration leaves the previously selected one in place.
		if (null != data) {
			controller.setSelectedBatchClassPluginConfig(data);
		}
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		// This presenter is the top of its own chain, with no parent and no child composite.
		return null;
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		return null;
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
	}

	@Override
	public boolean isValid() {
		// Validity of the screen is the grid's alone.
		return kvPageProcessGridPresenter.isValid();
	}

	public KVPageProcessMenuPresenter getKvPageProcessMenuPresenter() {
		return kvPageProcessMenuPresenter;
	}

	public KVPageProcessGridPresenter getKvPageProcessGridPresenter() {
		return kvPageProcessGridPresenter;
	}
}
