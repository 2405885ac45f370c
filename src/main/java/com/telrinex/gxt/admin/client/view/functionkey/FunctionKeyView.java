package com.telrinex.gxt.admin.client.view.functionkey;

import com.telrinex.gxt.admin.client.presenter.functionkey.FunctionKeyPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * View class the contains all the widget which are required for FunctionKey entity.
 * 
 *
 */
public class FunctionKeyView extends BatchClassCompositeView<FunctionKeyPresenter> {

	/** The function key grid view. */
	private final FunctionKeyGridView	functionKeyGridView;

	/** The functionkey menu view. */
	public FunctionKeyMenuView	functionKeyMenuView;


	/**
	 * Both child views are built once here, and every getter returns these same instances.
	 */
	public FunctionKeyView() {
		functionKeyGridView = new FunctionKeyGridView();
		functionKeyMenuView = new FunctionKeyMenuView();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		// The menu view fills the options panel; the grid view fills the list panel.
		return functionKeyMenuView;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		// This view has no bottom panel, so callers receive null.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return functionKeyGridView;
	}

	/**
	 * This function returns the function Key grid view.
	 */
	public FunctionKeyGridView getFunctionKeyGridView() {
		return functionKeyGridView;
	}

	/**
	 * This function returns the function Key menu view.
	 */
	public FunctionKeyMenuView getFunctionKeyMenuView() {
		return functionKeyMenuView;
	}
	
	/**
	 * {@inheritDoc}.
	 */
	@Override
	public void refresh() {
		//do nothing
	}
}
