package com.telrinex.dcma.da.service;

import com.telrinex.dcma.core.common.ClusterPropertyType;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.domain.ClusterProperty;

/**
 * Service of {@link ClusterProperty}.
 */
public interface ClusterPropertyService {

	/**
	 * @param propertyType {@link ClusterPropertyType}
	 * @return the cluster property of the type, null when it is not set
	 */
	ClusterProperty getClusterPropertyValue(ClusterPropertyType propertyType);

	/**
	 * Saves the cluster property.
	 * 
	 * @param clusterProperty {@link ClusterProperty}
	 */
	void updateClusterProperty(ClusterProperty clusterProperty);

	/**
	 * Increments the batch counter shared by the cluster; it starts again at 1 after the highest value of the given
	 * number of digits.
	 * 
	 * @param maxLength int number of digits of the counter
	 * @return the new value of the counter
	 * @throws DCMAApplicationException when the counter cannot be read or written
	 */
	int getAndUpdateBatchCounter(int maxLength) throws DCMAApplicationException;
}
