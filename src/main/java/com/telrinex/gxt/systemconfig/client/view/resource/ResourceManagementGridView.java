/*
 * Lists resources in a grid built from a UiBinder template: the constructor binds the template,
 * which fills resourceManagementGrid, then add appends resources to the grid's store and
 * setGridSize sizes it.
 */
package com.telrinex.gxt.systemconfig.client.view.resource;

import com.telrinex.gxt.core.shared.dto.ResourceDTO;
import com.telrinex.gxt.systemconfig.client.presenter.resource.ResourceManagementGridPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.telrinex.gxt.systemconfig.client.widget.ResourceManagementGrid;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;

import java.util.Collection;

public class ResourceManagementGridView extends SystemConfigInlineView<ResourceManagementGridPresenter> {

	interface Binder extends UiBinder<Widget, ResourceManagementGridView> {}

	protected @UiField ResourceManagementGrid resourceManagementGrid;

	private static final Binder binder = GWT.create(Binder.class);

	public ResourceManagementGridView() {
		// Must run before add or setGridSize, because binding is what assigns
		// resourceManagementGrid; before it the field is null.
		initWidget(binder.createAndBindUi(this));
	}

	public void add(final Collection<ResourceDTO> resources) {
		// Appends to the rows already in the store; nothing here clears them first.
		resourceManagementGrid.getStore().addAll(resources);
	}

	@Override
	protected void onLoad() {
		super.onLoad();
	}

	public void setGridSize(int width, int height) {
		resourceManagementGrid.setWidth(width);
		resourceManagementGrid.setHeight(height);
	}

}
