package com.telrinex.gxt.admin.client.view.fuzzymapping;

import com.telrinex.gxt.admin.client.presenter.fuzzymapping.FuzzyDBGroupMappingPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;

/**
 * FuzzyDBGroupMappingView sets the menu view to FuzzyGroupMenuView, the list view to the grid of the group mappings and
 * the bottom view to the additional properties of the group.
 * 
 */
public class FuzzyDBGroupMappingView extends BatchClassCompositeView<FuzzyDBGroupMappingPresenter> {

	/**
	 * editView a FuzzyGroupMappingGridView.
	 */
	private FuzzyGroupMappingGridView editView = new FuzzyGroupMappingGridView();

	/**
	 * menuView a FuzzyGroupMenuView.
	 */
	private FuzzyGroupMenuView menuView = new FuzzyGroupMenuView();

	/**
	 * fuzzyAddPropView a FuzzyGroupAdditionalPropView.
	 */
	private FuzzyGroupAdditionalPropView fuzzyAddPropView = new FuzzyGroupAdditionalPropView();

	/**
	 * The three panels are built once with this view, and every getter returns the same instance.
	 */
	@Override
	public FuzzyGroupMenuView getOptionsPanelView() {
		return menuView;
	}

	/**
	 * The overrides narrow the return types, so callers get the concrete views without a cast.
	 */
	@Override
	public FuzzyGroupAdditionalPropView getBottomPanelView() {
		// Unlike FieldFuzzyView and FormatExtractionView, which return null here, this screen has
		// a bottom panel.
		return fuzzyAddPropView;
	}

	@Override
	public FuzzyGroupMappingGridView getListPanelView() {
		return editView;
	}

	/**
	 * The header text is looked up by locale key on every call.
	 */
	@Override
	public String getBottomHeader() {
		return LocaleDictionary.getConstantValue("additional_parameters_mapping_header");
	}
}
