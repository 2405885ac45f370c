package com.telrinex.gxt.admin.client.view.tablecolumnextraction.advcancedtablecolumnextractionrule;

import com.telrinex.gxt.admin.client.presenter.tablecolumnextraction.advancedtablecolumnextractionrule.AdvancedTableColumnExtractionPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.layout.AdvancedViewLayout;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;

/**
 * Advanced table column extraction screen of a table extraction rule: the menu in the options panel, the rule and column
 * patterns in the input panel, the page image of the test image in the image panel and the table found by a test in the
 * bottom panel of its own layout.
 */
public class AdvancedTableColumnExtractionView extends BatchClassCompositeView<AdvancedTableColumnExtractionPresenter> {

	private final AdvancedTableColumnExtractionMenuView menuView;

	private final AdvancedTableColumnExtractionInputView inputView;

	private final AdvancedTableColumnExtractionImageView imageView;

	private final AdvanvcedTableExtractionGridView gridView;

	private final AdvancedViewLayout layout;

	public AdvancedTableColumnExtractionView() {
		menuView = new AdvancedTableColumnExtractionMenuView();
		inputView = new AdvancedTableColumnExtractionInputView();
		imageView = new AdvancedTableColumnExtractionImageView();
		gridView = new AdvanvcedTableExtractionGridView();
		layout = new AdvancedViewLayout(LocaleDictionary.getConstantValue("test_table_label"));
		layout.setOptionsPanelView(menuView);
		layout.setInputPanelView(inputView);
		// The image view goes in through setGridView, while the grid of test results goes in the
		// bottom panel on the next line but one.
		layout.setGridView(imageView);
		// Must run after the layout is built, since it hands the layout's image panel to the page
		// image of the image view.
		imageView.getPageImage().setImagePanel(layout.getImagePanel());
		layout.setBottomPanelView(gridView);
	}

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		return menuView;
	}

	/**
	 * On this screen the list panel slot holds the input view of rule and column patterns, not a
	 * grid.
	 */
	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return inputView;
	}

	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		return gridView;
	}

	public AdvancedTableColumnExtractionMenuView getMenuView() {
		return menuView;
	}

	public AdvancedTableColumnExtractionInputView getInputView() {
		return inputView;
	}

	public AdvancedTableColumnExtractionImageView getImageView() {
		return imageView;
	}

	public AdvanvcedTableExtractionGridView getGridView() {
		return gridView;
	}

	/**
	 * @return the layout holding the four panels of the screen
	 */
	public AdvancedViewLayout getLayout() {
		return layout;
	}
}
