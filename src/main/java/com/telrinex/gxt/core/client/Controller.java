package com.telrinex.gxt.core.client;

import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.ui.Composite;

/**
 * Controller of a module: holds the event bus and the RPC service, builds the main view and wires the events.
 */
public abstract class Controller {

	/**
	 * Event bus of the module.
	 */
	protected final EventBus eventBus;

	/**
	 * RPC service of the module.
	 */
	protected final DCMARemoteServiceAsync rpcService;

	/**
	 * @param eventBus {@link EventBus}
	 * @param rpcService {@link DCMARemoteServiceAsync}
	 */
	public Controller(final EventBus eventBus, final DCMARemoteServiceAsync rpcService) {
		// The fields are set before injectEvents so getEventBus and getRpcService work inside it.
		this.eventBus = eventBus;
		this.rpcService = rpcService;
		// This runs before the subclass constructor body, so subclass fields are still unset here.
		injectEvents(eventBus);
	}

	/**
	 * @return the main view of the module.
	 */
	public abstract Composite createView();

	/**
	 * Registers the handlers of the module on the event bus.
	 * 
	 * @param eventBus {@link EventBus}
	 */
	public abstract void injectEvents(EventBus eventBus);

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
	public EventBus getEventBus() {
		return eventBus;
	}
}
