package com.telrinex.dcma.gwt.core.client;

import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.user.client.ui.Composite;

/**
 * Controller of an older (dcma.gwt) module: holds the event bus and the RPC service, builds the view and wires the events.
 */
public abstract class Controller {

	/**
	 * Event bus of the module.
	 */
	protected final HandlerManager eventBus;

	/**
	 * RPC service of the module.
	 */
	protected final DCMARemoteServiceAsync rpcService;

	/**
	 * @param eventBus {@link HandlerManager}
	 * @param rpcService {@link DCMARemoteServiceAsync}
	 */
	public Controller(final HandlerManager eventBus, final DCMARemoteServiceAsync rpcService) {
		this.eventBus = eventBus;
		this.rpcService = rpcService;
		// Runs before subclass fields are set, so overriding injectEvents must not read the
		// subclass's own fields.
		injectEvents(eventBus);
	}

	/**
	 * @return the view of the module.
	 */
	public abstract Composite createView();

	/**
	 * @param eventBus registers the handlers of the module on it.
	 */
	public abstract void injectEvents(HandlerManager eventBus);

	/**
	 * Reloads the data shown.
	 */
	public abstract void refresh();

	/**
	 * @return the RPC service of the module.
	 */
	public DCMARemoteServiceAsync getRpcService() {
		return rpcService;
	}

	/**
	 * @return the event bus of the module.
	 */
	public HandlerManager getEventBus() {
		return eventBus;
	}
}
