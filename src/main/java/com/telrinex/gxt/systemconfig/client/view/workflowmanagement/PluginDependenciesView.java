package com.telrinex.gxt.systemconfig.client.view.workflowmanagement;

import com.telrinex.gxt.systemconfig.client.presenter.workflowmanagement.WorkflowManagmentPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.google.gwt.user.client.ui.VerticalPanel;

/**
 * The plug-in dependencies view of the workflow management screen.
 * 
 */
public class PluginDependenciesView extends SystemConfigInlineView<WorkflowManagmentPresenter> {

	public PluginDependenciesView() {
		super();
		// The view's widget is a vertical panel that stretches to the full width of its container.
		final VerticalPanel panel = new VerticalPanel();
		panel.setWidth("100%");
		initWidget(panel);
	}
}
