package com.telrinex.gxt.admin.client.view.kVPageProcess;

import com.telrinex.gxt.admin.client.presenter.kVPageProcess.KVPPClassificationPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * View class for KVPP Classification panel.
 * 
 */
public class KVPPClassificationView extends BatchClassCompositeView<KVPPClassificationPresenter>{
	
	/**
	 * Field for menu panel.
	 */
	protected KVPPClassificationMenuView kvppClassificationMenuView;
	
	/**
	 * Field for grid panel.
	 */
	protected KVPPClassificationGridView kvppClassificationGridView;

	
	/**
	 * Constructor.
	 */
	public KVPPClassificationView() {
		// Both child views are built eagerly here and returned as the same instances on every
		// later call.
		this.kvppClassificationMenuView = new KVPPClassificationMenuView();
		this.kvppClassificationGridView = new KVPPClassificationGridView();
	}

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		return kvppClassificationMenuView;
	}

	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return kvppClassificationGridView;
	}

	/**
	 * This view has no bottom panel; callers must accept null here.
	 */
	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		return null;
	}
	
	/**
	 * @return KVPP Classification menu view instance.
	 */
	public KVPPClassificationMenuView getKvppClassificationMenuView() {
		return kvppClassificationMenuView;
	}

	/**
	 * @return KVPP Classification Grid view instance.
	 */
	public KVPPClassificationGridView getKvppClassificationGridView() {
		return kvppClassificationGridView;
	}
}
