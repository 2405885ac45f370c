package com.telrinex.gxt.systemconfig.client.presenter.resource;

import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigCompositePresenter;
import com.telrinex.gxt.systemconfig.client.view.resource.ResourceManagementView;

/**
 * Class extends {@link SystemConfigCompositePresenter} and provides functionality and behavior to the
 * {@link ResourceManagementView}.The class gives provision to add internal presenters and their respective inner views inside it.
 * 
 */

public class ResourceManagementPresenter extends SystemConfigCompositePresenter<ResourceManagementView, String> {

	/**
	 * {@link ResourceManagementGridPresenter} instance.
	 */
	private ResourceManagementGridPresenter gridPresenter;

	/**
	 * Instantiates a new resource management presenter.
	 * 
	 * @param controller {@link SystemConfigController}
	 * @param view {@link ResourceManagementView}
	 */
	public ResourceManagementPresenter(SystemConfigController controller, ResourceManagementView view) {
		super(controller, view);
		// The grid presenter shares this controller and drives the center panel of this view. This
		// field is its only reference here.
		gridPresenter = new ResourceManagementGridPresenter(controller, view.getCenterPanelView());
	}

	/**
	 * Binds the {@link ResourceManagementView}.
	 */
	@Override
	public void bind() {
		// Only delegates to the superclass; the grid presenter is not bound here.
		super.bind();
	}
}
