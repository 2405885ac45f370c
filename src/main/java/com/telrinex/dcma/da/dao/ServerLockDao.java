package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.domain.ServerLock;

import java.util.List;

/**
 * Exposes a range of methods for introducing server lock information on machine learned batch classes. Basically, allows one or more
 * servers to interact with machine learned batch classes specifically.
 */

public interface ServerLockDao extends Dao<ServerLock> {

	/**
	 * Lock a machine learned batch class.
	 * 
	 * @param serverLock
	 * @return number of rows affected
	 * @throws DCMAApplicationException, if the batch class identifier is currently locked.
	 */
	Integer lockMachineLearnedObject(ServerLock serverLock) throws DCMAApplicationException;

	/**
	 * Un-Lock a machine learned batch class.
	 * 
	 * @param serverLock
	 * @return number of rows affected
	 */
	int unLockMachineLearnedObject(ServerLock serverLock);

	/**
	 * Un-Lock a machine learned batch class on server failure.
	 * 
	 * @param serverIPAddress
	 * @return number of rows affected
	 */
	int unLockMachineLearnedObjectOnServerDown(String serverIPAddress);

	/**
	 * Inserts a BatchClassMachineLearningEntry.
	 * 
	 * @param serverLock
	 */
	void insertBatchClassMachineLearningEntry(ServerLock serverLock);

	/**
	 * Removes a BatchClassMachineLearningEntry.
	 * 
	 * @param batchClassIdentifier
	 * @return boolean flag
	 */
	boolean removeBatchClassMachineLearningEntry(String batchClassIdentifier);

	/**
	 * Inserts machine learned batchclasses list.
	 * 
	 * @param batchClassIdentifiers list of machine learned batch class identifiers.
	 */
	public void insertBatchClasses(final List<String> batchClassIdentifiers);

}
