package com.telrinex.gxt.systemconfig.client.presenter.workflowmanagement;

import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigCompositePresenter;
import com.telrinex.gxt.systemconfig.client.view.workflowmanagement.WorkflowManagmentView;

/**
 * Workflow Managment Presenter: presents the workflow management screen (menu, plug-in dependencies and import plug-in views).
 * 
 */
public class WorkflowManagmentPresenter extends SystemConfigCompositePresenter<WorkflowManagmentView, String> {

	/**
	 * All four sub views point back at this one presenter, so their actions are handled here and
	 * have no presenters of their own.
	 */
	public WorkflowManagmentPresenter(final SystemConfigController controller, final WorkflowManagmentView view) {
		super(controller, view);
		// The sub views of the screen are presented by this presenter.
		view.getWorkflowManagmentMenuView().setPresenter(this);
		view.getPluginDependenciesView().setPresenter(this);
		view.getImportPluginView().setPresenter(this);
		view.getPluginDependencyGridView().setPresenter(this);
	}
}
