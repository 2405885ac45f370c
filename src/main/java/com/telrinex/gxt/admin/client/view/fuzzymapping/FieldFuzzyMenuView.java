package com.telrinex.gxt.admin.client.view.fuzzymapping;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.telrinex.gxt.admin.client.event.AddFieldFuzzyEvent;
import com.telrinex.gxt.admin.client.event.DeleteFieldFuzzyEvent;
import com.telrinex.gxt.admin.client.event.EditFieldFuzzyEvent;
import com.telrinex.gxt.admin.client.presenter.fuzzymapping.FieldFuzzyMenuPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassManagementMenuBar;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;

/**
 * Menu of the field fuzzy grid: add, edit and delete fuzzy fields. Each item fires its event, which the grid presenter handles.
 */
public class FieldFuzzyMenuView extends BatchClassInlineView<FieldFuzzyMenuPresenter> {

	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel gridViewMainPanel;

	@UiField
	protected BatchClassManagementMenuBar bcmMenuBar;

	protected CustomMenuItem addMenuItem;

	protected CustomMenuItem editMenuItem;

	protected CustomMenuItem deleteMenuItem;

	public FieldFuzzyMenuView() {
		// initWidget runs first because bcmMenuBar and gridViewMainPanel are injected by
		// createAndBindUi and are still null before it.
		initWidget(BINDER.createAndBindUi(this));
		addMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("label_add_button"));
		bcmMenuBar.addItem(addMenuItem);
		editMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("label_edit_button"));
		bcmMenuBar.addItem(editMenuItem);
		deleteMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("label_delete_button"));
		bcmMenuBar.addItem(deleteMenuItem);
		bcmMenuBar.removeOpenMenuItem();
		addMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				// The item only fires the event. The presenter must be set before any click, or
				// this throws.
				presenter.getController().getEventBus().fireEvent(new AddFieldFuzzyEvent());
			}
		});
		editMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.getController().getEventBus().fireEvent(new EditFieldFuzzyEvent());
			}
		});
		deleteMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.getController().getEventBus().fireEvent(new DeleteFieldFuzzyEvent());
			}
		});
		gridViewMainPanel.addStyleName("gridViewMainPanel");
	}

	/**
	 * The items are disabled while global configuration is shown, which a batch class may not change.
	 */
	@Override
	protected void onLoad() {
		super.onLoad();
		// The presenter is read on attach, so it must be set before the view is shown.
		final boolean enabled = !presenter.isGlobal();
		addMenuItem.setEnabled(enabled);
		editMenuItem.setEnabled(enabled);
		deleteMenuItem.setEnabled(enabled);
	}

	interface Binder extends UiBinder<Widget, FieldFuzzyMenuView> {
	}
}
