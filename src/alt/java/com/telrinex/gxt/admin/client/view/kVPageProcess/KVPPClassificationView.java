/*
 * Assembles the KVPP classification screen from three child views, all created once in the
 * constructor. The base class gets them through the options, list and bottom panel getters: the
 * menu for options, the grid for the list, and the import view for the bottom panel with a
 * localized header. Typed getters hand the same instances to callers, and deselection is delegated
 * to the grid.
 */
package com.telrinex.gxt.admin.client.view.kVPageProcess;

import com.telrinex.gxt.admin.client.presenter.kVPageProcess.KVPPClassificationPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;

public class KVPPClassificationView extends BatchClassCompositeView<KVPPClassificationPresenter> {
	
	protected KVPPClassificationMenuView kvppClassificationMenuView;
	protected KVPPClassificationGridView kvppClassificationGridView;
	protected KVPPClassificationImportView kvppClassificationImportView;

	/**
	 * The children are created eagerly, so every getter returns the same non-null instance for the
	 * life of this view.
	 */
	public KVPPClassificationView() {
		kvppClassificationMenuView = new KVPPClassificationMenuView();
		kvppClassificationGridView = new KVPPClassificationGridView();
		kvppClassificationImportView = new KVPPClassificationImportView();
	}

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		return kvppClassificationMenuView;
	}

	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return kvppClassificationGridView;
	}

	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		return kvppClassificationImportView; 
	}
	
	public KVPPClassificationMenuView getKvppClassificationMenuView() {
		return kvppClassificationMenuView;
	}

	public KVPPClassificationGridView getKvppClassificationGridView() {
		return kvppClassificationGridView;
	}

	public KVPPClassificationImportView getImportView() {
		return kvppClassificationImportView;
	}

	@Override
	public String getBottomHeader() {
		// The header is looked up by dictionary key on each call.
		return LocaleDictionary.getConstantValue("import_classification_rule");
	}
	
	public void deSelectAllModels() {
		kvppClassificationGridView.deSelectAllModels();
	}

}
