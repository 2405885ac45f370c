package com.telrinex.dcma.batch.service;

/**
 * Names the folders that a batch class keeps in the database (its UNC folder, watched for new batches).
 */
public interface BatchClassFolderResolver {

	/**
	 * @param batchClassIdentifier {@link String}
	 * @return {@link String} the UNC folder of the batch class, null for an unknown batch class.
	 */
	String getUncFolder(String batchClassIdentifier);
}
