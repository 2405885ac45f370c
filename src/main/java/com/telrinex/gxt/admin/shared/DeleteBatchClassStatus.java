package com.telrinex.gxt.admin.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of deleting batch classes: the identifiers of the batch classes deleted, and the names of those that could
 * not be deleted (batches of theirs still running or in error, or the deletion failed). Sent over GWT RPC.
 */
public class DeleteBatchClassStatus implements IsSerializable {

	private List<String> deletedIdentifiers = new ArrayList<String>();

	private List<String> notDeletedNames = new ArrayList<String>();

	/**
	 * Both getters return the live lists, not copies.
	 */
	public List<String> getDeletedIdentifiers() {
		return deletedIdentifiers;
	}

	public void addDeletedIdentifier(final String identifier) {
		deletedIdentifiers.add(identifier);
	}

	public List<String> getNotDeletedNames() {
		return notDeletedNames;
	}

	public void addNotDeletedName(final String name) {
		notDeletedNames.add(name);
	}

	/**
	 * @return true when every batch class asked for was deleted
	 */
	public boolean isAllDeleted() {
		return notDeletedNames.isEmpty();
	}
}
