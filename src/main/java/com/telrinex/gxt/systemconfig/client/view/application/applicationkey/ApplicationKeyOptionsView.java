package com.telrinex.gxt.systemconfig.client.view.application.applicationkey;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuBar;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.systemconfig.client.presenter.application.applicationkey.ApplicationKeyOptionsPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.user.client.ui.VerticalPanel;

/**
 * Menu of the application key screen with its one item, Generate. The item stays disabled until the server tells that
 * no application key exists yet.
 */
public class ApplicationKeyOptionsView extends SystemConfigInlineView<ApplicationKeyOptionsPresenter> {

	private final VerticalPanel menuBarPanel;

	private final CustomMenuBar applicationKeyMenuBar;

	private final CustomMenuItem generateKeyMenuItem;

	public ApplicationKeyOptionsView() {
		menuBarPanel = new VerticalPanel();
		applicationKeyMenuBar = new CustomMenuBar();
		// The item's text is read from the dictionary each time asString is called.
		generateKeyMenuItem = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("generate_key");
			}
		});
		applicationKeyMenuBar.addItem(generateKeyMenuItem);
		// The presenter field is read when the item is chosen, not when the command is made, so it
		// only has to be set before the first click.
		generateKeyMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.generateApplicationLevelKey();
			}
		});
		menuBarPanel.add(applicationKeyMenuBar);
		menuBarPanel.setWidth("100%");
		menuBarPanel.addStyleName("menuBarPanelApplicationKey");
		applicationKeyMenuBar.addStyleName("menuBarApplicationKey");
		applicationKeyMenuBar.setFocusOnHoverEnabled(false);
		// The item starts disabled, and only disableGenerateKey(false) enables it.
		generateKeyMenuItem.setEnabled(false);
		initWidget(menuBarPanel);
		WidgetUtil.setID(applicationKeyMenuBar, "AKOV_menuBar");
		WidgetUtil.setID(generateKeyMenuItem, "AKOV_generateKey");
	}

	/**
	 * @param disable true to disable the Generate item, false to enable it
	 */
	public void disableGenerateKey(final boolean disable) {
		// The flag is inverted: disableGenerateKey(true) gives setEnabled(false).
		generateKeyMenuItem.setEnabled(!disable);
	}
}
