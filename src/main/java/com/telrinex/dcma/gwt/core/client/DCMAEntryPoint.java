package com.telrinex.dcma.gwt.core.client;

import com.telrinex.dcma.gwt.core.client.i18n.LocaleDictionary;
import com.telrinex.dcma.gwt.core.client.i18n.LocaleInfo;
import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.event.shared.HandlerManager;

/**
 * Base of the entry points of the older (dcma.gwt) modules: builds the locale dictionary, the event bus and the RPC service, then
 * calls {@link #onLoad()}.
 * 
 * @param <R> type of the RPC service of the module.
 */
public abstract class DCMAEntryPoint<R extends DCMARemoteServiceAsync> implements EntryPoint {

	/**
	 * Event bus of the module.
	 */
	protected HandlerManager eventBus;

	/**
	 * RPC service of the module.
	 */
	protected R rpcService;

	@Override
	public final void onModuleLoad() {
		// The dictionary is built first, so the RPC service and onLoad can already read texts.
		LocaleDictionary.create(createLocaleInfo(com.google.gwt.i18n.client.LocaleInfo.getCurrentLocale().getLocaleName()));
		// A null source: events fired on this bus carry no source object.
		eventBus = new HandlerManager(null);
		rpcService = createRpcService();
		// Last, so onLoad always sees eventBus and rpcService set. onModuleLoad is final to keep
		// this order.
		onLoad();
	}

	/**
	 * @param locale locale of the page.
	 * @return the locale information (dictionaries) of the module.
	 */
	public abstract LocaleInfo createLocaleInfo(String locale);

	/**
	 * @return the RPC service of the module.
	 */
	public abstract R createRpcService();

	/**
	 * @return the host page of the module.
	 */
	public abstract String getHomePage();

	/**
	 * Builds the screens of the module.
	 */
	public abstract void onLoad();
}
