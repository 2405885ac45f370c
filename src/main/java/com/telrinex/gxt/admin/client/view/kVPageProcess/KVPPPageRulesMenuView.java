package com.telrinex.gxt.admin.client.view.kVPageProcess;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.telrinex.gxt.admin.client.presenter.kVPageProcess.KVPPPageRulesMenuPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassManagementMenuBar;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;

/**
 * Menu of the KV page process page rules: add, edit, copy and delete rules, and open the classification view.
 */
public class KVPPPageRulesMenuView extends BatchClassInlineView<KVPPPageRulesMenuPresenter> {

	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel gridViewMainPanel;

	@UiField
	protected BatchClassManagementMenuBar bcmMenuBar;

	protected CustomMenuItem addMenuItem;

	protected CustomMenuItem editMenuItem;

	protected CustomMenuItem copyMenuItem;

	protected CustomMenuItem deleteMenuItem;

	protected CustomMenuItem classificationMenuItem;

	public KVPPPageRulesMenuView() {
		// bcmMenuBar is null until the template is bound, so the items can only be added after
		// this call.
		initWidget(BINDER.createAndBindUi(this));
		// The order of the addItem calls is the order in which the items appear in the bar.
		addMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("label_add_button"));
		bcmMenuBar.addItem(addMenuItem);
		editMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("label_edit_button"));
		bcmMenuBar.addItem(editMenuItem);
		copyMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("label_copy_button"));
		bcmMenuBar.addItem(copyMenuItem);
		deleteMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("label_delete_button"));
		bcmMenuBar.addItem(deleteMenuItem);
		classificationMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("label_classification"));
		bcmMenuBar.addItem(classificationMenuItem);
		// The open item is removed only after all items are added, which leaves just these five
		// entries.
		bcmMenuBar.removeOpenMenuItem();
		addMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				// presenter is dereferenced only at click time, so it need not be set when the
				// constructor runs.
				presenter.addKVPageProcessRule();
			}
		});
		editMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.editKVPageProcessRule();
			}
		});
		copyMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.copyKVPageProcessRule();
			}
		});
		deleteMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				// Delete is named in the plural and takes no argument. The presenter decides which
				// rules, possibly several, are removed.
				presenter.deleteKVPageProcessRules();
			}
		});
		classificationMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.openKVPPClassificationView();
			}
		});
		gridViewMainPanel.addStyleName("gridViewMainPanel");
	}

	interface Binder extends UiBinder<Widget, KVPPPageRulesMenuView> {
	}
}
