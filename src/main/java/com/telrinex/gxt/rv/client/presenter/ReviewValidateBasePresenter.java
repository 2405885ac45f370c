package com.telrinex.gxt.rv.client.presenter;

import com.telrinex.gxt.core.client.BasePresenter;
import com.telrinex.gxt.rv.client.ReviewValidateServiceAsync;
import com.telrinex.gxt.rv.client.controller.ReviewValidateController;
import com.telrinex.gxt.rv.client.view.ReviewValidateBaseView;

/**
 * Base presenter for Review Validate views, giving access to the RPC service.
 * 
 * @param <T> Generic View extending from ReviewValidateBaseView.
 */
public abstract class ReviewValidateBasePresenter<T extends ReviewValidateBaseView> extends BasePresenter<ReviewValidateController, T> {

	/**
	 * Taken from the controller once at construction; subclasses use this field directly.
	 */
	protected ReviewValidateServiceAsync rpcService;

	/**
	 * Function to initialize the RPC Service and the Controller for the Inherited Presenter and Parent Presenter using Controller
	 * 
	 * @param controller the Controller for the Inherited View.
	 * @param view the View for the Inherited Presenter.
	 */
	public ReviewValidateBasePresenter(ReviewValidateController controller, T view) {
		super(controller, view);
		// Set after the super constructor so the controller is already stored by the base
		// presenter.
		rpcService = controller.getRpcService();
	}

}
