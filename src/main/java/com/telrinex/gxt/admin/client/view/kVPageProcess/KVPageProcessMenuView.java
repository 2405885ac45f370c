package com.telrinex.gxt.admin.client.view.kVPageProcess;

import com.telrinex.gxt.admin.client.presenter.kVPageProcess.KVPageProcessMenuPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassManagementMenuBar;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;

/**
 * Menu bar of the key-value page processes: add and edit (both in the advanced screen), copy and delete.
 */
public class KVPageProcessMenuView extends BatchClassInlineView<KVPageProcessMenuPresenter> {

	interface Binder extends UiBinder<Widget, KVPageProcessMenuView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected BatchClassManagementMenuBar kvPageProcessMenuBar;

	/**
	 * SafeHtmlUtils.fromString escapes the localized label, so any markup in it is shown as text,
	 * not rendered.
	 */
	private final CustomMenuItem addMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("add")));

	private final CustomMenuItem editMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("edit")));

	private final CustomMenuItem copyMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("copy")));

	private final CustomMenuItem deleteMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary
			.getConstantValue("delete")));

	public KVPageProcessMenuView() {
		initWidget(binder.createAndBindUi(this));
		// The items appear in the bar in the order they are added here.
		kvPageProcessMenuBar.addItem(addMenuItem);
		kvPageProcessMenuBar.addItem(editMenuItem);
		kvPageProcessMenuBar.addItem(copyMenuItem);
		kvPageProcessMenuBar.addItem(deleteMenuItem);
		// Each command reads presenter at click time, so the presenter may be attached after
		// construction.
		addMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.addKVPageProcess();
			}
		});
		editMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.editKVPageProcess();
			}
		});
		copyMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.copyKVPageProcess();
			}
		});
		deleteMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.deleteKVPageProcess();
			}
		});
		// This gives the bar a fixed DOM id, which must stay unique on the page.
		WidgetUtil.setID(kvPageProcessMenuBar, "kvPageProcessMenuBar");
	}

	/**
	 * Only the edit item is toggled here. Add, copy and delete keep whatever state they have.
	 */
	public void enableDisableEditButton(final boolean enabled) {
		editMenuItem.setEnabled(enabled);
	}

	/**
	 * Nothing has to be prepared before binding, since this view has no provided fields and its
	 * items are field initializers.
	 */
	@Override
	public void initialize() {
	}
}
