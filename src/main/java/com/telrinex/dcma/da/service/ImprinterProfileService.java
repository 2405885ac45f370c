package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.ImprinterProfile;

/**
 * Service of {@link ImprinterProfile}.
 */
public interface ImprinterProfileService {

	/**
	 * @param batchClassIdentifier {@link String}
	 * @return the imprinter profile of the batch class with its counter properties loaded, null when it has none
	 */
	ImprinterProfile getImprinterProfileForBatchClass(String batchClassIdentifier);
}
