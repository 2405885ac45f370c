package com.telrinex.gxt.admin.client.view;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController.BatchClassManagementEventBus;
import com.telrinex.gxt.admin.client.event.CloseBatchClassEvent;
import com.telrinex.gxt.admin.client.event.ReloadBatchClassEvent;
import com.telrinex.gxt.admin.client.event.UpdateBatchClassEvent;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuBar;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.ui.MenuItemSeparator;

/**
 * Menu bar of the batch class management screens. It starts with the items every screen shares: open (reloads the
 * batch class from the server), apply (saves the batch class), validate and deploy (saves it too; the server validates
 * and deploys what it saves), and close (closes the batch class).
 * Screens add their own items with {@link #addItem}, and remove the shared ones they do not offer.
 */
public class BatchClassManagementMenuBar extends CustomMenuBar {

	private final CustomMenuItem openMenuItem;

	private final CustomMenuItem applyMenuItem;

	private final CustomMenuItem validateDeployMenuItem;

	private final CustomMenuItem closeMenuItem;

	private final MenuItemSeparator separator;

	public BatchClassManagementMenuBar() {
		super();
		openMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("label_open"));
		openMenuItem.setScheduledCommand(new FireCommand(new ReloadBatchClassEvent()));
		applyMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("label_apply"));
		applyMenuItem.setScheduledCommand(new FireCommand(new UpdateBatchClassEvent()));
		validateDeployMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("label_validate_deploy"));
		// Validate and deploy fires the same update event as apply.
		validateDeployMenuItem.setScheduledCommand(new FireCommand(new UpdateBatchClassEvent()));
		closeMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("label_close"));
		closeMenuItem.setScheduledCommand(new FireCommand(new CloseBatchClassEvent()));
		addItem(openMenuItem);
		addItem(applyMenuItem);
		addItem(validateDeployMenuItem);
		addItem(closeMenuItem);
		// The separator comes after the shared items, so items a screen adds later follow it. It
		// stays hidden until showSeparator(true).
		separator = addSeparator();
		separator.setVisible(false);
		addStyleName("bcmMenuBar");
	}

	/**
	 * Command of a shared item: fires its event on the batch class management bus.
	 */
	private static final class FireCommand implements Scheduler.ScheduledCommand {

		/**
		 * One event object per item, created with the bar and fired on every click.
		 */
		private final com.google.gwt.event.shared.GwtEvent<?> event;

		private FireCommand(final com.google.gwt.event.shared.GwtEvent<?> event) {
			this.event = event;
		}

		@Override
		public void execute() {
			// Fires on the batch class management bus, not on a bus handed in.
			BatchClassManagementEventBus.fireEvent(event);
		}
	}

	public void removeOpenMenuItem() {
		removeItem(openMenuItem);
	}

	public void enableOpenMenuItem(final boolean enabled) {
		openMenuItem.setEnabled(enabled);
	}

	public void removeApplyMenuItem() {
		removeItem(applyMenuItem);
	}

	public void removeValidateDeployMenuItem() {
		removeItem(validateDeployMenuItem);
	}

	public void removeCloseMenuItem() {
		removeItem(closeMenuItem);
	}

	/**
	 * Puts the close item back at the end of the bar.
	 */
	public void addCloseMenuItem() {
		// Removing first makes the add put the item last, after the items the screen added.
		removeItem(closeMenuItem);
		addItem(closeMenuItem);
	}

	/**
	 * Shows or hides the separator between the shared items and the items of the screen.
	 * 
	 * @param show boolean
	 */
	public void showSeparator(final boolean show) {
		separator.setVisible(show);
	}
}
