package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.BatchClassCloudConfig;

/**
 * Service of {@link BatchClassCloudConfig}.
 */
public interface BatchClassCloudConfigService {

	/**
	 * @param batchClassIdentifier {@link String}
	 * @return the cloud config of the batch class, null when it has none
	 */
	BatchClassCloudConfig getBatchClassCloudConfigByBatchClassIdentifier(String batchClassIdentifier);

	/**
	 * Saves the cloud config.
	 * 
	 * @param batchClassCloudConfig {@link BatchClassCloudConfig}
	 */
	void updateBatchClassCloudConfig(BatchClassCloudConfig batchClassCloudConfig);
}
