package com.telrinex.gxt.rv.client.event.shortcut.initializer;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event to navigate pages in the application.
 * 
 */
public class PageNavigationEvent extends GenericEvent {

	/**
	 * Package-private and not final, so code in this package can change the target page after the
	 * event is built.
	 */
	Page page;

	public PageNavigationEvent(Page page) {
		this.page = page;
	}

	/**
	 * The Enum Page.
	 * <ul>
	 * <li>Previous page</li>
	 * <li>Next page</li>
	 * <li>First Page</li>
	 * <li>Last Page</li>
	 * </ul>
	 * 
	 */
	public enum Page {

		/** The First. */
		FIRST,
		/** The Last. */
		LAST,
		/** The Next. */
		NEXT,
		/** The Previous. */
		PREVIOUS;

	}

	/**
	 * Gets the page.
	 * 
	 * @return the page
	 */
	public Page getPage() {
		return this.page;
	}

}
