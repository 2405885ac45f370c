package com.telrinex.gxt.admin.client.view.fuzzymapping;

import com.telrinex.gxt.admin.client.presenter.fuzzymapping.FuzzyDBMappingPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;

/**
 * FuzzyDBMappingView sets the menu view to FuzzyDBMenuView and the bottom view to the additional parameters mapping view.
 * 
 */
public class FuzzyDBMappingView extends BatchClassCompositeView<FuzzyDBMappingPresenter> {
	
	/**
	 * editView a FuzzyDBMappingGridView.
	 */
	private FuzzyDBMappingGridView editView = new FuzzyDBMappingGridView();
	
	/**
	 * menuView a FuzzyDBMenuView.
	 */
	private FuzzyDBMenuView menuView = new FuzzyDBMenuView();
	
	/**
	 * fuzzyAddPropView a FuzzyDocAdditionalPropView.
	 */
	private FuzzyDocAdditionalPropView fuzzyAddPropView = new FuzzyDocAdditionalPropView();
	
	/**
	 * The three panels are built once with this view, and every getter returns the same instance.
	 * The options panel is the non-group FuzzyDBMenuView.
	 */
	@Override
	public FuzzyDBMenuView getOptionsPanelView() {
		return menuView;
	}
	
	@Override
	public FuzzyDocAdditionalPropView getBottomPanelView() {
		return fuzzyAddPropView;
	}
	
	@Override
	public FuzzyDBMappingGridView getListPanelView() {
		return editView;
	}
	
	/**
	 * The header text is looked up by locale key on every call.
	 */
	@Override
	public String getBottomHeader(){
		return LocaleDictionary.getConstantValue("additional_parameters_mapping_header");
	}
}
