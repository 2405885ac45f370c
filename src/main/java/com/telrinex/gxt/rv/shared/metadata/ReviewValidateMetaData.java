package com.telrinex.gxt.rv.shared.metadata;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.rv.shared.KeyShortcutList;
import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * What the review validate screens need of the batch instance opened: the batch XML, the configuration of its batch class, its
 * status, the address of its folder and the shortcut keys.
 */
public class ReviewValidateMetaData implements IsSerializable {

	/**
	 * The batch XML.
	 */
	private Batch batch;

	/**
	 * Configuration of the batch class (document types, fields, tables).
	 */
	private BatchClassDTO batchClassDTO;

	/**
	 * Status of the batch instance.
	 */
	private BatchInstanceStatus batchInstanceStatus;

	/**
	 * Identifier of the batch class.
	 */
	private String batchClassIdentifier;

	/**
	 * Address of the folder of the batch instance, under which its images are read.
	 */
	private String batchInstanceURL;

	/**
	 * Name of the signed in user.
	 */
	private String currentUser;

	/**
	 * Shortcut keys of the batch class.
	 */
	private KeyShortcutList batchClassShortcutKeys;

	/**
	 * @return the batch XML.
	 */
	public Batch getBatch() {
		// The class implements IsSerializable for GWT RPC, so each field has to stay of a type GWT
		// can serialize and the implicit no argument constructor has to remain.
		return batch;
	}

	/**
	 * @param batch the batch XML.
	 */
	public void setBatch(final Batch batch) {
		// While no identifier has been set, this batch also decides what getBatchClassIdentifier
		// returns.
		this.batch = batch;
	}

	/**
	 * @return the configuration of the batch class.
	 */
	public BatchClassDTO getBatchClassDTO() {
		return batchClassDTO;
	}

	/**
	 * @param batchClassDTO the configuration of the batch class.
	 */
	public void setBatchClassDTO(final BatchClassDTO batchClassDTO) {
		this.batchClassDTO = batchClassDTO;
	}

	/**
	 * @return the status of the batch instance.
	 */
	public BatchInstanceStatus getBatchInstanceStatus() {
		return batchInstanceStatus;
	}

	/**
	 * @param batchInstanceStatus the status of the batch instance.
	 */
	public void setBatchInstanceStatus(final BatchInstanceStatus batchInstanceStatus) {
		this.batchInstanceStatus = batchInstanceStatus;
	}

	/**
	 * @return the identifier of the batch class; that of the batch XML when not set.
	 */
	public String getBatchClassIdentifier() {
		// The stored identifier wins even when the batch XML names another class; the batch is
		// read only while the field is null, and with neither set the result is null.
		return null == batchClassIdentifier && null != batch ? batch.getBatchClassIdentifier() : batchClassIdentifier;
	}

	/**
	 * @param batchClassIdentifier the identifier of the batch class.
	 */
	public void setBatchClassIdentifier(final String batchClassIdentifier) {
		// Setting null brings back the fallback to the identifier read from the batch XML.
		this.batchClassIdentifier = batchClassIdentifier;
	}

	/**
	 * @return the address of the folder of the batch instance.
	 */
	public String getBatchInstanceURL() {
		return batchInstanceURL;
	}

	/**
	 * @param batchInstanceURL the address of the folder of the batch instance.
	 */
	public void setBatchInstanceURL(final String batchInstanceURL) {
		this.batchInstanceURL = batchInstanceURL;
	}

	/**
	 * @return the name of the signed in user.
	 */
	public String getCurrentUser() {
		return currentUser;
	}

	/**
	 * @param currentUser the name of the signed in user.
	 */
	public void setCurrentUser(final String currentUser) {
		this.currentUser = currentUser;
	}

	/**
	 * @return the shortcut keys of the batch class.
	 */
	public KeyShortcutList getBatchClassShortcutKeys() {
		return batchClassShortcutKeys;
	}

	/**
	 * @param batchClassShortcutKeys the shortcut keys of the batch class.
	 */
	public void setBatchClassShortcutKeys(final KeyShortcutList batchClassShortcutKeys) {
		this.batchClassShortcutKeys = batchClassShortcutKeys;
	}
}
