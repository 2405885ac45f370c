package com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessCompositeView;

/**
 * Presenter of the advanced KV page process screen, made of the menu, input, image, grid and bottom views of an
 * {@link AdvancedKVPageProcessCompositeView}. It is initialised with the object the screen edits.
 * 
 * @param <V> the composite view
 * @param <T> the type of the object the screen edits
 */
@SuppressWarnings("rawtypes")
public abstract class AdvancedKVPageProcessCompositePresenter<V extends AdvancedKVPageProcessCompositeView, T> extends
		BatchClassInlinePresenter<V> {

	/**
	 * Subclasses supply init and getParentPresenter. V is bounded by the raw composite view type,
	 * which is why the class suppresses rawtypes warnings.
	 */
	public AdvancedKVPageProcessCompositePresenter(final BatchClassManagementController controller, final V view) {
		super(controller, view);
	}

	/**
	 * Fills the screen with the given object.
	 * 
	 * @param data the object the screen edits
	 */
	public abstract void init(T data);

	/**
	 * @return the presenter of the screen above this one, null for none
	 */
	public abstract AdvancedKVPageProcessCompositePresenter<?, ?> getParentPresenter();
}
