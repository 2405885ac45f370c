package com.telrinex.gxt.core.client;

import com.google.gwt.event.shared.EventBus;

/**
 * Presenter of a view: knows the controller of its module and its view, binds the view's data and registers its event handlers.
 * 
 * @param <C> type of the controller.
 * @param <V> type of the view.
 */
@SuppressWarnings("rawtypes")
public abstract class BasePresenter<C extends Controller, V extends View> {

	/**
	 * Controller of the module.
	 */
	protected C controller;

	/**
	 * The view presented.
	 */
	protected V view;

	/**
	 * @param controller the controller of the module.
	 * @param view the view presented; it is given this presenter.
	 */
	@SuppressWarnings("unchecked")
	public BasePresenter(final C controller, final V view) {
		this.controller = controller;
		this.view = view;
		// A null view or controller is allowed. With a null controller no handlers are registered.
		if (null != view) {
			view.setPresenter(this);
		}
		if (null != controller) {
			// This runs inside the base constructor, before the subclass constructor body.
			// Subclass fields are still null or 0 inside injectEvents.
			injectEvents(controller.getEventBus());
		}
	}

	/**
	 * Fills the view with the data.
	 */
	public abstract void bind();

	/**
	 * Registers the handlers of the presenter on the event bus.
	 * 
	 * @param eventBus {@link EventBus}
	 */
	public abstract void injectEvents(EventBus eventBus);

	/**
	 * @return the controller.
	 */
	public C getController() {
		return controller;
	}

	/**
	 * @return the view.
	 */
	public V getView() {
		return view;
	}
}
