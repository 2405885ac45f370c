package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.da.domain.BatchClassPremium;

/**
 * Data access of {@link BatchClassPremium}.
 */
public interface BatchClassPremiumDao extends CacheableDao<BatchClassPremium> {

	/**
	 * @param premiumIdentifier {@link String}
	 * @return the premium batch class of the identifier, null when there is none
	 */
	BatchClassPremium getBatchClassPremiumByPremIdentifier(String premiumIdentifier);
}
