package com.telrinex.dcma.workflows.service;

import java.util.Set;

/**
 * Checks identifiers that users send against the database.
 */
public interface VerifyUserInputsService {

	/**
	 * @param batchClassIdentifier {@link String}
	 * @return true when a batch class of the identifier exists
	 */
	boolean isValidBatchClass(String batchClassIdentifier);

	/**
	 * @param batchClassIdentifier {@link String}
	 * @param userRoles {@link Set} roles of the user
	 * @return true when the batch class is assigned to one of the roles
	 */
	boolean isBatchClassViewableToUser(String batchClassIdentifier, Set<String> userRoles);
}
