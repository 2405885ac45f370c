package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.BatchClassScannerConfiguration;

import java.util.List;
import java.util.Map;

/**
 * Service of the scanner profiles of batch classes, {@link BatchClassScannerConfiguration}.
 */
public interface BatchClassScannerService {

	/**
	 * @param profileId {@link String} id of the profile
	 * @return the properties of the profile, scanner property name to value; empty when the profile is unknown
	 */
	Map<String, String> getProfileProperties(String profileId);

	/**
	 * @param batchClassIdentifier {@link String}
	 * @return the profiles of the batch class; a profile is a configuration without parent, its value the profile name
	 */
	List<BatchClassScannerConfiguration> getProfilesByBatchClass(String batchClassIdentifier);
}
