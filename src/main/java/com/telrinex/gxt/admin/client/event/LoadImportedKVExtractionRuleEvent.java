/*
 * Event delivering an import result for KV extraction rules: the imported rules, a message, a
 * dialog window, the rules that already exist with a flag saying so, and whether the import came
 * from the cross-section extraction screen. Both constructors store the arguments as given; the
 * five-argument one leaves crossSectionExtraction false.
 */
package com.telrinex.gxt.admin.client.event;

import com.telrinex.gxt.core.client.ui.widget.ExceptionDialogWindow;
import com.telrinex.gxt.core.shared.dto.KVExtractionDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.List;

public class LoadImportedKVExtractionRuleEvent extends GenericEvent {

	private List<KVExtractionDTO> importedKVExtractionRule;

	private String message;

	/**
	 * Dialog window passed in by the sender; this class only holds the reference for handlers.
	 */
	private ExceptionDialogWindow dialogWindow;

	private List<KVExtractionDTO> alreadyExistingKVExtractionRules;

	private boolean kvExtractionRuleAlreadyExist;

	private boolean crossSectionExtraction;

	/**
	 * Parameter names differ from the fields: fieldTypeList fills importedKVExtractionRule,
	 * alreadyExistingIndexFields fills alreadyExistingKVExtractionRules, and
	 * indexFieldAlreadyExist fills kvExtractionRuleAlreadyExist.
	 */
	public LoadImportedKVExtractionRuleEvent(final List<KVExtractionDTO> fieldTypeList, final String message,
			final ExceptionDialogWindow dialogWindow, final List<KVExtractionDTO> alreadyExistingIndexFields, 
			final boolean indexFieldAlreadyExist) {
		this.importedKVExtractionRule = fieldTypeList;
		this.message = message;
		this.dialogWindow = dialogWindow;
		this.alreadyExistingKVExtractionRules = alreadyExistingIndexFields;
		this.kvExtractionRuleAlreadyExist = indexFieldAlreadyExist;
	}

	/**
	 * As above; crossSectionExtraction tells whether the rules were imported from the cross-section
	 * extraction screen (false for key-value extraction rules).
	 */
	public LoadImportedKVExtractionRuleEvent(final List<KVExtractionDTO> fieldTypeList, final String message,
			final ExceptionDialogWindow dialogWindow, final List<KVExtractionDTO> alreadyExistingIndexFields,
			final boolean indexFieldAlreadyExist, final boolean crossSectionExtraction) {
		// Delegates so the five shared fields are set in one place, then sets the extra flag.
		this(fieldTypeList, message, dialogWindow, alreadyExistingIndexFields, indexFieldAlreadyExist);
		this.crossSectionExtraction = crossSectionExtraction;
	}

	public boolean isCrossSectionExtraction() {
		return crossSectionExtraction;
	}

	public List<KVExtractionDTO> getImportedKVExtractionRule() {
		return importedKVExtractionRule;
	}

	public String getMessage() {
		return message;
	}

	public ExceptionDialogWindow getDialogWindow() {
		return dialogWindow;
	}

	public List<KVExtractionDTO> getAlreadyExistingKVExtractionRules() {
		return alreadyExistingKVExtractionRules;
	}

	public boolean isKvExtractionRuleAlreadyExist() {
		return kvExtractionRuleAlreadyExist;
	}
}
