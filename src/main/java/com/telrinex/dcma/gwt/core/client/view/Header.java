package com.telrinex.dcma.gwt.core.client.view;

import com.google.gwt.event.logical.shared.BeforeSelectionEvent;
import com.google.gwt.event.logical.shared.BeforeSelectionHandler;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TabBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Header of the older (dcma.gwt) screens: a tab per application page (choosing a tab opens its page) and the name of the signed in
 * user.
 */
public class Header extends Composite {

	/**
	 * The tabs.
	 */
	private final TabBar tabBar = new TabBar();

	/**
	 * Page of each tab, null for a tab that cannot be clicked.
	 */
	private final List<String> tabPages = new ArrayList<String>();

	/**
	 * Whether each tab opens its page in a new window.
	 */
	private final List<Boolean> tabNewWindow = new ArrayList<Boolean>();

	/**
	 * Shows the user name.
	 */
	private final Label userNameLabel = new Label();

	/**
	 * Event bus of the module.
	 */
	private HandlerManager eventBus;

	/**
	 * Creates the header.
	 */
	public Header() {
		final HorizontalPanel panel = new HorizontalPanel();
		panel.addStyleName("header");
		tabBar.addStyleName("headerTabBar");
		userNameLabel.addStyleName("headerUserName");
		panel.add(tabBar);
		panel.add(userNameLabel);
		tabBar.addBeforeSelectionHandler(new BeforeSelectionHandler<Integer>() {

			@Override
			public void onBeforeSelection(final BeforeSelectionEvent<Integer> event) {
				final int index = event.getItem();
				// A tab added straight through getTabBar has no entry in tabPages and is treated
				// like a non-clickable tab.
				final String page = index < tabPages.size() ? tabPages.get(index) : null;
				if (null != page) {
					// tabNewWindow shares its indexes with tabPages, because both addTab methods
					// add to both lists together.
					if (tabNewWindow.get(index)) {
						Window.open(page, "_blank", "");
						// Cancelling keeps the current tab selected, since this page stays open
						// beside the new window.
						event.cancel();
					} else {
						// The selection goes through and the page is left for the tab's page.
						Window.Location.assign(page);
					}
				}
			}
		});
		initWidget(panel);
	}

	/**
	 * @param label text of the tab.
	 * @param page page opened by the tab.
	 * @param openInNewWindow true to open the page in a new window.
	 */
	public void addTab(final String label, final String page, final boolean openInNewWindow) {
		tabPages.add(page);
		// Both lists and tabBar must grow together, or tab indexes stop matching their page.
		tabNewWindow.add(openInNewWindow);
		tabBar.addTab(label);
	}

	/**
	 * Adds the tab of the current page, which does nothing when clicked.
	 * 
	 * @param label text of the tab.
	 * @param page the current page.
	 */
	public void addNonClickableTab(final String label, final String page) {
		tabPages.add(null);
		// A null page makes selecting this tab do nothing.
		tabNewWindow.add(Boolean.FALSE);
		tabBar.addTab(label);
	}

	/**
	 * @return the tabs (selecting the tab of the current page changes nothing).
	 */
	public TabBar getTabBar() {
		return tabBar;
	}

	/**
	 * @param userName name of the signed in user.
	 */
	public void setUserName(final String userName) {
		// A null name shows as empty text.
		userNameLabel.setText(null == userName ? "" : userName);
	}

	/**
	 * @param eventBus event bus of the module.
	 */
	public void setEventBus(final HandlerManager eventBus) {
		this.eventBus = eventBus;
	}

	/**
	 * @return the event bus of the module.
	 */
	public HandlerManager getEventBus() {
		return eventBus;
	}
}
