package com.telrinex.gxt.systemconfig.client.view.resource;

import com.telrinex.gxt.systemconfig.client.presenter.resource.ResourceManagementPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigCompositeView;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;

/**
 * Resource management screen: the grid of the screens each user role may open, in the centre.
 */
public class ResourceManagementView extends SystemConfigCompositeView<ResourceManagementPresenter> {

	private final ResourceManagementGridView resourceManagementGridView;

	public ResourceManagementView() {
		super();
		// The grid is built once here, so every call of getCenterPanelView returns the same
		// instance.
		resourceManagementGridView = new ResourceManagementGridView();
	}

	@Override
	public SystemConfigInlineView<?> getTopPanelView() {
		// This screen has no top panel view, so null is returned.
		return null;
	}

	@Override
	public ResourceManagementGridView getCenterPanelView() {
		return resourceManagementGridView;
	}

	@Override
	public SystemConfigInlineView<?> getBottomPanelView() {
		// This screen has no bottom panel view either; only the centre grid is shown.
		return null;
	}
}
