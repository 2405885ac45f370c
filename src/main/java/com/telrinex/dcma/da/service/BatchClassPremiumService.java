package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.BatchClassPremium;

import java.util.List;

/**
 * Service of BatchClassPremium.
 */
public interface BatchClassPremiumService {

	/**
	 * See the implementation BatchClassPremiumServiceImpl.
	 */
	List<BatchClassPremium> getAllBatchClassPremium();

	/**
	 * See the implementation BatchClassPremiumServiceImpl.
	 */
	BatchClassPremium getBatchClassPremiumByIdentifier(final String identifier);
}
