package com.telrinex.gxt.systemconfig.client.view.workflowmanagement;

import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.systemconfig.client.presenter.workflowmanagement.WorkflowManagmentPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigCompositeView;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;

/**
 * {@link WorkflowManagmentView} combines the workflow management menu, plug-in dependency grid and import plug-in views; it is a
 * subclass of {@link SystemConfigCompositeView}.
 * 
 */
public class WorkflowManagmentView extends SystemConfigCompositeView<WorkflowManagmentPresenter> {

	/**
	 * {@link WorkflowManagmentMenuView} to store the reference of the menu view of workflows.
	 */
	private WorkflowManagmentMenuView workflowManagmentMenuView;

	/**
	 * pluginDependenciesView
	 */
	private PluginDependenciesView pluginDependenciesView;

	/**
	 * importPluginView
	 */
	private ImportPluginView importPluginView;

	/**
	 * {@link PluginDependencyGridView} to store the reference of the grid view of plug-in dependencies.
	 */
	private PluginDependencyGridView pluginDependencyGridView;

	public PluginDependencyGridView getPluginDependencyGridView() {
		return pluginDependencyGridView;
	}

	public ImportPluginView getImportPluginView() {
		return importPluginView;
	}

	public PluginDependenciesView getPluginDependenciesView() {
		return pluginDependenciesView;
	}

	/**
	 * This method is used to get the menu view of the workflow management page.
	 * 
	 * @return {@link WorkflowManagmentMenuView} object.
	 */
	public WorkflowManagmentMenuView getWorkflowManagmentMenuView() {
		return workflowManagmentMenuView;
	}

	/**
	 * Constructor.
	 */
	public WorkflowManagmentView() {
		workflowManagmentMenuView = new WorkflowManagmentMenuView();
		pluginDependenciesView = new PluginDependenciesView();
		// Only this sub-view gets a fixed ID here, for lookup by that name.
		WidgetUtil.setID(pluginDependenciesView, "pluginDependenciesView");
		importPluginView = new ImportPluginView();
		pluginDependencyGridView = new PluginDependencyGridView();
	}

	/**
	 * This method is used to get top panel view to be added in content panel.
	 * 
	 * @return {@link WorkflowManagmentMenuView}
	 */
	@Override
	public SystemConfigInlineView<?> getTopPanelView() {
		return workflowManagmentMenuView;
	}

	/**
	 * This method is used to get bottom panel view to be added in content panel.
	 * 
	 * @return Widget
	 */
	@Override
	public SystemConfigInlineView<?> getBottomPanelView() {
		// The import plug-in view fills the bottom panel; the plug-in dependencies view is not
		// placed by any of the panel getters.
		return importPluginView;
	}

	/**
	 * This overload is not an override; it ignores its argument and always returns null, unlike
	 * the no-argument version above.
	 */
	public SystemConfigInlineView<?> getBottomPanelView(boolean isVisible) {
		return null;
	}

	/**
	 * This method is used to get center panel view to be added in content panel.
	 * 
	 * @return Widget
	 */
	@Override
	public SystemConfigInlineView<?> getCenterPanelView() {
		return pluginDependencyGridView;
	}

}
