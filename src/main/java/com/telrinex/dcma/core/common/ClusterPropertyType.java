package com.telrinex.dcma.core.common;

/**
 * Properties shared by the servers of a cluster.
 */
public enum ClusterPropertyType {

	/**
	 * Reordering the constants changes their ordinal values.
	 */
	RESET_PAGE_COUNTER, LICENSE_FAILOVER_MECHANISM, BATCH_COUNTER;
}
