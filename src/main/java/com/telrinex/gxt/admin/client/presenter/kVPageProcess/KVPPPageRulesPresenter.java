package com.telrinex.gxt.admin.client.presenter.kVPageProcess;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.kVPageProcess.KVPPPageRulesView;
import com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO;
import com.google.gwt.event.shared.EventBus;

/**
 * 
 * This class represents the presenter for KVPPPageRulesView.
 * 
 */
public class KVPPPageRulesPresenter extends BatchClassCompositePresenter<KVPPPageRulesView, KVPPClassificationDTO> {

	/**
	 * Presenter for KVPPPageRulesGridView to handle event of pageRules grid.
	 */
	private final KVPPPageRulesGridPresenter kvppPageRulesGridPresenter;

	/**
	 * Presenter for KVPPPageRulesMenuView to handle event of pageRules menu.
	 */
	private final KVPPPageRulesMenuPresenter kvppPageRulesMenuPresenter;

	/**
	 * Constructor for this presenter to instantiate controller and respective views.
	 * 
	 * @param controller {@link BatchClassManagementController} controller of the BCM module
	 * @param view {@link KVPPPageRulesView} the view of this presenter
	 */
	public KVPPPageRulesPresenter(final BatchClassManagementController controller, final KVPPPageRulesView view) {
		// Both child presenters share this controller and wrap the sub-views owned by this view,
		// so they exist before bind or init is called.
		super(controller, view);
		kvppPageRulesGridPresenter = new KVPPPageRulesGridPresenter(controller, view.getKvppPageRulesGridView());
		kvppPageRulesMenuPresenter = new KVPPPageRulesMenuPresenter(controller, view.getKvppPageRulesMenuView());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telrinex.gxt.core.client.presenter.Presenter#bind()
	 */
	@Override
	public void bind() {
		// The grid child loads only if a classification is already selected, so init must run
		// before bind for a new classification to appear.
		kvppPageRulesGridPresenter.bind();
		kvppPageRulesMenuPresenter.bind();
	}
	
	@Override
	public void init(final KVPPClassificationDTO classificationDTO) {
		// A null classification keeps the previously selected one rather than clearing it.
		if (null != classificationDTO) {
			controller.setSelectedKVPPClassificationDTO(classificationDTO);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.telrinex.gxt.core.client.presenter.CompositePresenter#getParentPresenter
	 * ()
	 */
	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		// This presenter has no parent or child in the composite chain; both lookups return null.
		return null;
	}

	/**
	 * No application level events are injected by this presenter.
	 * 
	 * @param eventBus HandlerManager EventBus
	 */
	public void injectEvents(final EventBus eventBus) {
		// Do Nothing
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telrinex.gxt.core.client.presenter.CompositePresenter#getChildPresenter()
	 */
	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telrinex.gxt.admin.client.presenter.Presenter#isValid()
	 */
	@Override
	public boolean isValid() {
		// Only the grid holds editable data, so the menu presenter takes no part in validation.
		return kvppPageRulesGridPresenter.isValid();
	}

	/**
	 * Masks or unmasks the batch class tree in the navigation view.
	 */
	public void maskNavigationNode(boolean shouldMask) {
		controller.getNavigationView().maskBCMTree(shouldMask);
	}

}
