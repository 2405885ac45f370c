package com.telrinex.gxt.home.client.view;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.home.client.event.BatchListOpenedEvent;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.TabBar;

/**
 * Menu of the batch list screen: one tab per list (review, validation, assigned to me). Selecting a tab fires a
 * {@link BatchListOpenedEvent} with the status code of its list.
 */
public class BatchListMenuView extends Composite {

	/**
	 * Status code of the review list.
	 */
	public static final String REVIEW_STATUS = "9";

	/**
	 * Status code of the validation list.
	 */
	public static final String VALIDATION_STATUS = "10";

	/**
	 * Status code of the list of batches assigned to the user.
	 */
	public static final String ASSIGNED_STATUS = "19";

	/**
	 * Tab indexes follow the order of the addTab calls in the constructor; reordering those calls
	 * means renumbering these.
	 */
	private static final int REVIEW_TAB = 0;

	private static final int VALIDATION_TAB = 1;

	private static final int ASSIGNED_TAB = 2;

	/**
	 * The tabs.
	 */
	private final TabBar tabBar;

	/**
	 * @param eventBus {@link EventBus} the tab selections are fired on.
	 */
	public BatchListMenuView(final EventBus eventBus) {
		tabBar = new TabBar();
		tabBar.addTab(LocaleDictionary.getConstantValue("review_tab"));
		tabBar.addTab(LocaleDictionary.getConstantValue("validation_tab"));
		tabBar.addTab(LocaleDictionary.getConstantValue("assigned_to_me_tab"));
		tabBar.addStyleName("batchListMenu");
		// This runs on user clicks and on selectTab calls with events enabled; the setters below
		// pass false, so they fire nothing.
		tabBar.addSelectionHandler(new SelectionHandler<Integer>() {

			@Override
			public void onSelection(final SelectionEvent<Integer> event) {
				eventBus.fireEvent(new BatchListOpenedEvent(getStatus(event.getSelectedItem())));
			}
		});
		initWidget(tabBar);
	}

	/**
	 * Marks the validation tab active, or the review tab when false; fires no event.
	 * 
	 * @param active true for the validation tab, false for the review tab.
	 */
	public void setValidationtabActive(final boolean active) {
		tabBar.selectTab(active ? VALIDATION_TAB : REVIEW_TAB, false);
	}

	/**
	 * Marks the assigned to me tab active; fires no event.
	 */
	public void setAssignedtabActive() {
		tabBar.selectTab(ASSIGNED_TAB, false);
	}

	/**
	 * Marks the tab of the given list active; fires no event.
	 * 
	 * @param status {@link String} status code of the list.
	 */
	public void setActiveTab(final String status) {
		// Null or any unknown code falls back to the review tab, as getStatus does for unknown
		// indexes.
		if (VALIDATION_STATUS.equals(status)) {
			tabBar.selectTab(VALIDATION_TAB, false);
		} else if (ASSIGNED_STATUS.equals(status)) {
			tabBar.selectTab(ASSIGNED_TAB, false);
		} else {
			tabBar.selectTab(REVIEW_TAB, false);
		}
	}

	/**
	 * Maps a tab index to a status code; any index other than 1 or 2 yields the review code.
	 */
	private String getStatus(final int tabIndex) {
		final String status;
		switch (tabIndex) {
			case VALIDATION_TAB:
				status = VALIDATION_STATUS;
				break;
			case ASSIGNED_TAB:
				status = ASSIGNED_STATUS;
				break;
			default:
				status = REVIEW_STATUS;
				break;
		}
		return status;
	}
}
