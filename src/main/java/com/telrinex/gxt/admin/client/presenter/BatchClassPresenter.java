package com.telrinex.gxt.admin.client.presenter;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Results of the batch class operations of the batch class management: {@link Results} is the outcome the server
 * reports for operations on several batch classes (clearing their current user, importing, checking encryption). The
 * list of batch classes itself is presented by {@link BatchClassListPresenter}.
 */
public final class BatchClassPresenter {

	/**
	 * Outcome of a batch class operation.
	 */
	public enum Results implements IsSerializable {
		/**
		 * Done for every batch class.
		 */
		SUCCESSFUL,
		/**
		 * Done for some batch classes only.
		 */
		PARTIAL_SUCCESS,
		/**
		 * Not done.
		 */
		FAILURE
	}

	/**
	 * Holds only the Results enum, so the class is never instantiated.
	 */
	private BatchClassPresenter() {
	}
}
