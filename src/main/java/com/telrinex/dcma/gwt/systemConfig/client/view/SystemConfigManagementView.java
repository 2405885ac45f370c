package com.telrinex.dcma.gwt.systemConfig.client.view;

import com.telrinex.dcma.gwt.systemConfig.client.presenter.SystemConfigManagementPresenter;
import com.google.gwt.user.client.ui.ResizeComposite;
import com.google.gwt.user.client.ui.SimpleLayoutPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Main view of the system configuration page: it fills the page below the header with the system configuration screens
 * (navigation on the left, the screen chosen on the right).
 */
public class SystemConfigManagementView extends ResizeComposite {

	/**
	 * Holds the system configuration screens.
	 */
	private final SimpleLayoutPanel systemConfigPanel;

	private SystemConfigManagementPresenter presenter;

	public SystemConfigManagementView() {
		// ResizeComposite needs a widget that takes resizes. SimpleLayoutPanel passes them on to
		// its single child, so the screens follow the page size.
		systemConfigPanel = new SimpleLayoutPanel();
		initWidget(systemConfigPanel);
	}

	/**
	 * @param presenter {@link SystemConfigManagementPresenter}
	 */
	public void setPresenter(final SystemConfigManagementPresenter presenter) {
		this.presenter = presenter;
	}

	public SystemConfigManagementPresenter getPresenter() {
		return presenter;
	}

	/**
	 * @param systemConfigScreens the system configuration screens shown by this view
	 */
	public void setSystemConfigScreens(final Widget systemConfigScreens) {
		// setWidget replaces whatever was shown before. The panel stays empty until the
		// presenter's context callback calls this.
		systemConfigPanel.setWidget(systemConfigScreens);
	}
}
