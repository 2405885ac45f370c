package com.telrinex.gxt.admin.client.view.tableinfo;

import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassManagementMenuBar;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.google.gwt.core.client.Scheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu of the table screens: the shared items of the batch class (apply, close...) followed by the items of the screen,
 * each running a command of the screen's presenter.
 */
@SuppressWarnings("rawtypes")
public class TableMenuView extends BatchClassInlineView<BatchClassInlinePresenter> {

	private final BatchClassManagementMenuBar menuBar;

	private final List<CustomMenuItem> items = new ArrayList<CustomMenuItem>();

	public TableMenuView() {
		menuBar = new BatchClassManagementMenuBar();
		// Of the shared batch class items, only the open item is taken off this menu.
		menuBar.removeOpenMenuItem();
		initWidget(menuBar);
		// Gives the menu bar a fixed ID; every table menu created gets the same one.
		WidgetUtil.setID(menuBar, "tableMenuBar");
	}

	/**
	 * Adds an item of the screen.
	 * 
	 * @param labelKey key of its label
	 * @param command what it does
	 */
	public void addItem(final String labelKey, final Scheduler.ScheduledCommand command) {
		final CustomMenuItem item = new CustomMenuItem(LocaleDictionary.getConstantValue(labelKey), command);
		// Only the items added here are tracked, so setItemsEnabled never touches the shared batch
		// class items.
		items.add(item);
		menuBar.addItem(item);
	}

	/**
	 * Enables or disables the items of the screen (a table of a global document type seen from another batch class can
	 * only be looked at).
	 */
	public void setItemsEnabled(final boolean enabled) {
		for (final CustomMenuItem item : items) {
			item.setEnabled(enabled);
		}
	}
}
