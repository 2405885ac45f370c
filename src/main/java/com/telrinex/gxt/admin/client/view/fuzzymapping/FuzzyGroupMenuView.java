package com.telrinex.gxt.admin.client.view.fuzzymapping;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.telrinex.gxt.admin.client.presenter.fuzzymapping.FuzzyGroupMenuPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassManagementMenuBar;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;

/**
 * Menu of the fuzzy DB group mapping: apply the mapping, learn the fuzzy database, close. The apply item is marked while the mapping has unapplied changes.
 */
public class FuzzyGroupMenuView extends BatchClassInlineView<FuzzyGroupMenuPresenter> {

	/**
	 * The template supplies gridViewMainPanel and bcmMenuBar, so neither can be used before
	 * createAndBindUi runs in the constructor.
	 */
	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel gridViewMainPanel;

	@UiField
	protected BatchClassManagementMenuBar bcmMenuBar;

	protected CustomMenuItem applyMenuItem;

	/**
	 * This flag is written only by setValueChanged, which also keeps the dirty style on the apply
	 * item in step with it.
	 */
	private boolean valueChanged;

	protected CustomMenuItem learnMenuItem;

	protected CustomMenuItem closeMenuItem;

	public FuzzyGroupMenuView() {
		// This must come first, because bcmMenuBar is a UiField that is null until the template is
		// bound.
		initWidget(BINDER.createAndBindUi(this));
		applyMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("label_apply_mapping"));
		bcmMenuBar.addItem(applyMenuItem);
		learnMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("label_learn"));
		bcmMenuBar.addItem(learnMenuItem);
		closeMenuItem = new CustomMenuItem(LocaleDictionary.getConstantValue("label_close"));
		bcmMenuBar.addItem(closeMenuItem);
		bcmMenuBar.removeOpenMenuItem();
		applyMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				// presenter is read when the item is clicked, not when the command is built, so it
				// may be set after construction.
				presenter.onApplyMappingClick();
			}
		});
		learnMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.learnFuzzyDatabase();
			}
		});
		closeMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.onCloseClick();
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
		// onLoad runs on every attach, so the enabled state is recomputed each time the view is
		// shown. Close is disabled as well.
		final boolean enabled = !presenter.isGlobal();
		applyMenuItem.setEnabled(enabled);
		learnMenuItem.setEnabled(enabled);
		closeMenuItem.setEnabled(enabled);
	}

	/**
	 * @param valueChanged true while the mapping has changes not applied yet
	 */
	public void setValueChanged(final boolean valueChanged) {
		this.valueChanged = valueChanged;
		if (valueChanged) {
			// GWT keeps style names as a set, so repeated true calls add the class only once.
			applyMenuItem.addStyleName("dirtyMenuItem");
		} else {
			applyMenuItem.removeStyleName("dirtyMenuItem");
		}
	}

	public boolean isValueChanged() {
		return valueChanged;
	}

	interface Binder extends UiBinder<Widget, FuzzyGroupMenuView> {
	}
}
