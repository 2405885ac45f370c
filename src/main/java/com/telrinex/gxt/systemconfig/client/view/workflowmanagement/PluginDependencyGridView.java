package com.telrinex.gxt.systemconfig.client.view.workflowmanagement;

import com.telrinex.gxt.systemconfig.client.presenter.workflowmanagement.WorkflowManagmentPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.google.gwt.user.client.ui.VerticalPanel;

/**
 * The grid view of the plug-in dependencies.
 * 
 */
public class PluginDependencyGridView extends SystemConfigInlineView<WorkflowManagmentPresenter> {

	public PluginDependencyGridView() {
		super();
		// The view's widget is a vertical panel that stretches to the full width of its container.
		final VerticalPanel panel = new VerticalPanel();
		panel.setWidth("100%");
		initWidget(panel);
	}
}
