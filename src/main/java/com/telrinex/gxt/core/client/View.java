package com.telrinex.gxt.core.client;

import com.google.gwt.user.client.ui.Composite;

/**
 * View contains primary base functionality(abstract method which is making a call from the child) It will be common for all the Views
 * (code is shared between the Views) Methods will be overriding or calling from anonymous In dependency injection model View/View
 * <T extends BasePresenter>(View) interface will implements IsView to this interface.
 * 
 */
public abstract class View<P extends BasePresenter> extends Composite {
	
	/**
	 * BasePresenter to maintain set of functions and service calls between View and Model.
	 */
	protected P presenter;

	/**
	 * View Constructor, initialize() will be called.
	 */
	public View() {
		// initialize runs from the superclass constructor, before subclass fields are assigned and
		// before setPresenter, so presenter is still null there.
		this.initialize();
	}

	/**
	 * This method is used to initialize the presenter.
	 * 
	 * @param presenter BasePresenter to maintain set of functions and service calls between View and Model.
	 */
	public void setPresenter(final P presenter) {
		this.presenter = presenter;
	}

	/**
	 * This method is used to get the presenter.
	 * 
	 * @return P injected presenter class. Generally the derived interfaces will specify different formal type parameter.
	 */
	public P getPresenter() {
		return presenter;
	}

	/**
	 * initialize() initialize the view.
	 */
	public abstract void initialize();

}
