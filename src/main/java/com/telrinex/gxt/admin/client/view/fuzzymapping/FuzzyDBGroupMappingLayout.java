package com.telrinex.gxt.admin.client.view.fuzzymapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.fuzzymapping.FuzzyGroupAddPropPresenter;
import com.telrinex.gxt.admin.client.presenter.fuzzymapping.FuzzyGroupGridPresenter;
import com.telrinex.gxt.admin.client.presenter.fuzzymapping.FuzzyGroupMenuPresenter;
import com.google.gwt.user.client.ui.Composite;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;

/**
 * Layout of the fuzzy DB group mapping window: the menu at the top, the grid of group mappings, and the additional
 * properties below. Each part gets its presenter when the layout is created.
 */
public class FuzzyDBGroupMappingLayout extends Composite {

	private final FuzzyGroupMenuView fuzzyGroupMenuView;

	private final FuzzyGroupMappingGridView fuzzyGroupGridView;

	private final FuzzyGroupAdditionalPropView fuzzyGroupAddPropView;

	/**
	 * @param controller {@link BatchClassManagementController} the presenters of the parts work with
	 */
	public FuzzyDBGroupMappingLayout(final BatchClassManagementController controller) {
		fuzzyGroupMenuView = new FuzzyGroupMenuView();
		fuzzyGroupGridView = new FuzzyGroupMappingGridView();
		fuzzyGroupAddPropView = new FuzzyGroupAdditionalPropView();
		// This menu is only placed in the container. No field or getter keeps it.
		final FuzzyDBGroupMenuView fuzzyDBGroupMenuView = new FuzzyDBGroupMenuView();
		// Add, Delete and Reset of the group's rows; its Learn and enabling go through the group menu's presenter.
		fuzzyDBGroupMenuView.setPresenter(new FuzzyGroupMenuPresenter(controller, fuzzyGroupMenuView));
		// The presenters are not kept here. Each constructor takes its view, and the grid's
		// presenter is reached later through its view in isValid.
		new FuzzyGroupGridPresenter(controller, fuzzyGroupGridView);
		new FuzzyGroupAddPropPresenter(controller, fuzzyGroupAddPropView);
		final VerticalLayoutContainer container = new VerticalLayoutContainer();
		// Width 1 fills the container. Height -1 keeps each menu at its own height, and the grid
		// and properties share the rest 60 to 40.
		container.add(fuzzyGroupMenuView, new VerticalLayoutData(1, -1));
		container.add(fuzzyDBGroupMenuView, new VerticalLayoutData(1, -1));
		container.add(fuzzyGroupGridView, new VerticalLayoutData(1, 0.6));
		container.add(fuzzyGroupAddPropView, new VerticalLayoutData(1, 0.4));
		initWidget(container);
	}

	public FuzzyGroupMenuView getFuzzyGroupMenuView() {
		return fuzzyGroupMenuView;
	}

	public FuzzyGroupMappingGridView getFuzzyGroupGridView() {
		return fuzzyGroupGridView;
	}

	public FuzzyGroupAdditionalPropView getFuzzyGroupAddPropView() {
		return fuzzyGroupAddPropView;
	}

	/**
	 * @return true when the group mappings entered are valid
	 */
	public boolean isValid() {
		// Only the grid's rows are checked here, not the additional properties.
		return fuzzyGroupGridView.getPresenter().isValid();
	}
}
