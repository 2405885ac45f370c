package com.telrinex.gxt.admin.client.event;

import com.telrinex.gxt.core.client.ui.widget.ExceptionDialogWindow;
import com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.List;

/**
 * Carries the outcome of a KV page process classification rule import: the new rules, the message to show, the error
 * dialog (if any), the rules that were overwritten and the names that failed.
 */
public class LoadImportedClassificationRuleEvent extends GenericEvent {

	private final List<KVPPClassificationDTO> newlyImportedClassificationRules;

	private final String message;

	/**
	 * Null when the import raised no error dialog.
	 */
	private final ExceptionDialogWindow exceptionDialog;

	/**
	 * Rules the import overwrote, listed apart from the newly imported ones so handlers can treat
	 * each group differently.
	 */
	private final List<KVPPClassificationDTO> overriddenClassificationRules;

	private final List<String> failureNames;

	/**
	 * All five values are stored as given, lists included. A sender that changes a list afterwards
	 * changes what handlers see.
	 */
	public LoadImportedClassificationRuleEvent(final List<KVPPClassificationDTO> newlyImportedClassificationRules,
			final String message, final ExceptionDialogWindow exceptionDialog,
			final List<KVPPClassificationDTO> overriddenClassificationRules, final List<String> failureNames) {
		this.newlyImportedClassificationRules = newlyImportedClassificationRules;
		this.message = message;
		this.exceptionDialog = exceptionDialog;
		this.overriddenClassificationRules = overriddenClassificationRules;
		this.failureNames = failureNames;
	}

	public List<KVPPClassificationDTO> getNewlyImportedClassificationRules() {
		return newlyImportedClassificationRules;
	}

	public String getMessage() {
		return message;
	}

	public ExceptionDialogWindow getExceptionDialog() {
		return exceptionDialog;
	}

	public List<KVPPClassificationDTO> getOverriddenClassificationRules() {
		return overriddenClassificationRules;
	}

	public List<String> getFailureNames() {
		return failureNames;
	}
}
