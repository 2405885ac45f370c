package com.telrinex.gxt.admin.client.view.kvextraction;

import com.telrinex.gxt.admin.client.presenter.kvextraction.KVExtractionPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;

/**
 * Key-value extraction screen of a field type: the menu above, the rule grid as the list and the rule import at the
 * bottom.
 */
public class KVExtractionView extends BatchClassCompositeView<KVExtractionPresenter> {

	private final KVExtractionMenuView menuView;

	private final KVExtractionGridView gridView;

	private final KVExtractionImportView importView;

	/**
	 * The three sub-views are created once; the getters always return these same instances.
	 */
	public KVExtractionView() {
		menuView = new KVExtractionMenuView();
		gridView = new KVExtractionGridView();
		importView = new KVExtractionImportView();
	}

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		return menuView;
	}

	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return gridView;
	}

	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		return importView;
	}

	/**
	 * Title shown above the bottom import panel.
	 */
	@Override
	public String getBottomHeader() {
		return LocaleDictionary.getConstantValue("import_kv_extraction_rules");
	}

	public KVExtractionMenuView getMenuView() {
		return menuView;
	}

	public KVExtractionGridView getGridView() {
		return gridView;
	}

	public KVExtractionImportView getImportView() {
		return importView;
	}
}
