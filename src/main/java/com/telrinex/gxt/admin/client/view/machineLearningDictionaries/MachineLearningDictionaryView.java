/*
 * Assembles the machine learning dictionary screen from child views: the menu view fills the
 * options panel, the grid view the list panel and the dictionary import view the bottom panel,
 * under a localized header. Each child is created once, held in a final field and returned as that
 * same instance by its getter.
 */
package com.telrinex.gxt.admin.client.view.machineLearningDictionaries;

import com.telrinex.gxt.admin.client.presenter.machineLearningDictionaries.MachineLearningDictionaryPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;

public class MachineLearningDictionaryView extends BatchClassCompositeView<MachineLearningDictionaryPresenter> {
	
	private final MachineLearningDictionaryGridView machineLearningDictionaryGridView;
	
	/**
	 * Created in the field initializer, which runs before the constructor body builds the other
	 * three views.
	 */
	private final MachineLearningDictionaryMenuView machineLearningDictionaryMenuView = new MachineLearningDictionaryMenuView();
	
	private final MachineLearningDictionaryImportView machineLearningDictionaryImportView;
	
	/**
	 * Not returned by any of the panel getters, so it reaches the screen only through
	 * getMachineLearningConditionalImportView.
	 */
	private final MachineLearningConditionalImportView machineLearningConditionalImportView;
		
	public MachineLearningDictionaryMenuView getMachineLearningDictionaryMenuView() {
		return machineLearningDictionaryMenuView;
	}
	
	public MachineLearningDictionaryImportView getMachineLearningDictionaryImportView() {
		return machineLearningDictionaryImportView;
	}

	public MachineLearningDictionaryView() {
		machineLearningDictionaryGridView = new MachineLearningDictionaryGridView();
        machineLearningDictionaryImportView = new MachineLearningDictionaryImportView();
	    machineLearningConditionalImportView = new MachineLearningConditionalImportView();
	}

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		return machineLearningDictionaryMenuView;
	}

	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		return machineLearningDictionaryImportView;
	}
	
	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return machineLearningDictionaryGridView;
	}

	public MachineLearningDictionaryGridView getMachineLearningDictionaryGridView() {
		return machineLearningDictionaryGridView;
	}

	/**
	 * The title for the bottom panel, looked up from the import_machine_learning_dictionary key
	 * through LocaleDictionary.
	 */
	@Override
	public String getBottomHeader() {
		return LocaleDictionary.getConstantValue("import_machine_learning_dictionary");
	}
	
	public MachineLearningConditionalImportView getMachineLearningConditionalImportView() {
		return machineLearningConditionalImportView;
	}
}
