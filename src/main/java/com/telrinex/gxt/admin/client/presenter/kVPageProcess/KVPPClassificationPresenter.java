package com.telrinex.gxt.admin.client.presenter.kVPageProcess;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.kVPageProcess.KVPPClassificationView;
import com.telrinex.gxt.core.shared.dto.BatchClassKVProcessConfigDTO;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

/**
 * Base Batch Class KVPP Classification Presenter for providing implementation
 * for binding the UI events with the handlers. It receive all events coming to
 * view and handles them in the presenter.
 * 
 */
public class KVPPClassificationPresenter
		extends
		BatchClassCompositePresenter<KVPPClassificationView, BatchClassKVProcessConfigDTO> {

	/**
	 * Custom event binder for presenter class KVPPClassificationPresenter.
	 */
	interface CustomEventBinder extends
			EventBinder<KVPPClassificationPresenter> {
		/*
		 * Nothing to do here.
		 */
	}

	/**
	 * Custom Event binder object for event binder
	 */
	private static final CustomEventBinder eventBinder = GWT
			.create(CustomEventBinder.class);

	/**
	 * These child presenters are built in the constructor over the sub-views that
	 * KVPPClassificationView supplies.
	 */
	protected KVPPClassificationMenuPresenter kvppClassificationMenuPresenter;

	protected KVPPClassificationGridPresenter kvppClassificationGridPresenter;

	/**
	 * Constructor of Base Batch Class KVPP Classification Presenter Initialize
	 * controller and view.
	 * 
	 * @param controller
	 *            the BatchClassManagementController
	 * @param view
	 *            the KVPPClassificationView
	 */
	public KVPPClassificationPresenter(
			final BatchClassManagementController controller,
			final KVPPClassificationView view) {
		super(controller, view);
		kvppClassificationMenuPresenter = new KVPPClassificationMenuPresenter(
				controller, view.getKvppClassificationMenuView());
		kvppClassificationGridPresenter = new KVPPClassificationGridPresenter(
				controller, view.getKvppClassificationGridView());
	}

	/*
	 * {@inheritDoc}
	 * 
	 * @see com.telrinex.gxt.core.client.BasePresenter#bind()
	 */
	@Override
	public void bind() {
		// the grid loads the classifications of the selected KV process config.
		kvppClassificationGridPresenter.bind();
	}

	/**
	 * Stores the given KV process config as the selected one in the controller.
	 * 
	 * @param data
	 *            BatchClassKVProcessConfigDTO
	 */
	@Override
	public void init(BatchClassKVProcessConfigDTO data) {
		// A null config leaves the controller's previous selection in place.
		if (null != data) {
			controller.setSelectedBatchClassKVProcessConfigDTO(data);
		}
	}

	/*
	 * {@inheritDoc}
	 * 
	 * @see com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter
	 * #getParentPresenter()
	 */
	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		// This presenter has no parent and no child in the composite chain.
		return null;
	}

	/*
	 * {@inheritDoc}
	 * 
	 * @see com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter
	 * #getChildPresenter()
	 */
	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		return null;
	}

	/**
	 * Binds this presenter's event handlers to the controller's event bus.
	 * 
	 * @param eventBus
	 *            EventBus
	 */
	public void injectEvents(EventBus eventBus) {
		// The eventBus argument is ignored; handlers bind to the controller's bus.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/*
	 * {@inheritDoc}
	 * 
	 * @see
	 * com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter#
	 * isValid()
	 */
	@Override
	public boolean isValid() {
		// Validity depends only on the grid; the menu adds no checks.
		return kvppClassificationGridPresenter.isValid();
	}

}
