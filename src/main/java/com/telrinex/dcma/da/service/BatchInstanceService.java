package com.telrinex.dcma.da.service;

import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.core.common.TelrinexUser;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.da.property.BatchPriority;

import java.util.List;
import java.util.Set;

/**
 * Service of {@link BatchInstance}.
 */
public interface BatchInstanceService {

	/**
	 * Creates a batch instance of the batch class; its identifier is "BI" and its id in hexadecimal.
	 * 
	 * @param batchClass {@link BatchClass}
	 * @param batchDescription {@link String}
	 * @param uncSubfolder {@link String} folder the batch was picked up from
	 * @param localFolder {@link String} folder the batch is processed in
	 * @param priority int
	 * @param status {@link BatchInstanceStatus}
	 * @param batchName {@link String}, the name of the UNC folder when empty
	 * @return the new batch instance
	 */
	BatchInstance createBatchInstance(BatchClass batchClass, String batchDescription, String uncSubfolder, String localFolder,
			int priority, BatchInstanceStatus status, String batchName);

	/**
	 * Sets and saves the status of the batch instance.
	 * 
	 * @param batchInstance {@link BatchInstance}
	 * @param status {@link BatchInstanceStatus}
	 */
	void updateBatchInstanceStatus(BatchInstance batchInstance, BatchInstanceStatus status);

	/**
	 * Counts the batch instances a user may work on.
	 * 
	 * @param statuses the statuses to count, all when null or empty
	 * @param priorities the priority bands to count, all when null or empty
	 * @param userRoles roles of the user; only batch instances of batch classes assigned to one of them count
	 * @param userName {@link String} the user
	 * @param userType {@link TelrinexUser}; a normal user does not count batch instances another user works on
	 * @return the number of batch instances
	 */
	int getCount(List<BatchInstanceStatus> statuses, List<BatchPriority> priorities, Set<String> userRoles, String userName,
			TelrinexUser userType);

	/**
	 * Lists the batch instances a user may work on, with the same filters as
	 * {@link #getCount(List, List, Set, String, TelrinexUser)}.
	 * 
	 * @return the batch instances, most urgent (lowest priority number) first, then oldest first
	 */
	List<BatchInstance> getBatchInstances(List<BatchInstanceStatus> statuses, List<BatchPriority> priorities, Set<String> userRoles,
			String userName, TelrinexUser userType);

	/**
	 * @param status {@link BatchInstanceStatus}
	 * @return the batch instances in the status, oldest first
	 */
	List<BatchInstance> getBatchInstByStatus(BatchInstanceStatus status);

	/**
	 * @param batchClassIdentifier {@link String}
	 * @param statuses {@link List} statuses to count
	 * @return the number of batch instances of the batch class in one of the statuses
	 */
	int getCountByBatchClassAndStatuses(String batchClassIdentifier, List<BatchInstanceStatus> statuses);
}
