package com.telrinex.gxt.admin.client.presenter;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;

/**
 * Presenter of a batch class management screen made of several inline views (see {@link BatchClassCompositeView}). It is
 * initialised with the object the screen edits (a batch class, document type, field, plugin configuration...), and it
 * knows its parent and child screens in the navigation.
 * 
 * @param <V> the composite view
 * @param <T> the type of the object the screen edits
 */
@SuppressWarnings("rawtypes")
public abstract class BatchClassCompositePresenter<V extends BatchClassCompositeView, T> extends BatchClassInlinePresenter<V> {

	/**
	 * V is bound to the raw BatchClassCompositeView type, which is why raw type warnings are
	 * suppressed for the class.
	 */
	public BatchClassCompositePresenter(final BatchClassManagementController controller, final V view) {
		super(controller, view);
	}

	/**
	 * Fills the screen with the given object.
	 * 
	 * @param data the object the screen edits
	 */
	public abstract void init(T data);

	/**
	 * Shows this screen in the main layout, filled with the given object.
	 * 
	 * @param data the object the screen edits
	 */
	public void layout(final T data) {
		// Showing and filling are left to the controller. This method itself never calls init.
		controller.showCompositePresenter(this, data);
	}

	/**
	 * @return the presenter of the screen above this one, null for none
	 */
	public abstract BatchClassCompositePresenter<?, ?> getParentPresenter();

	/**
	 * @return the presenter of the screen below this one, null for none
	 */
	public abstract BatchClassCompositePresenter<?, ?> getChildPresenter();

	/**
	 * @return true when the values entered on the screen are valid; screens without input keep this default
	 */
	public boolean isValid() {
		// Defaults to true, so a screen with input that does not override this is always taken as
		// valid.
		return true;
	}

	/**
	 * Copies the values entered on the screen into the DTOs of the selected batch class; screens whose widgets write into
	 * the DTOs directly keep this default.
	 */
	public void populateDTOValues() {
		// values are already in the DTOs.
	}
}
