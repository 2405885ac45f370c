package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.da.dao.BatchClassPremiumDao;
import com.telrinex.dcma.da.domain.BatchClassPremium;
import com.telrinex.dcma.da.service.BatchClassPremiumService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This class is service layer of java code of {@link BatchClassPremium}. The methods of this class fetch BatchClassPremium related
 * information from database.
 */
@Service
public class BatchClassPremiumServiceImpl implements BatchClassPremiumService {

	/**
	 * Injected by Spring, so it is only set when this class is created as a Spring bean.
	 */
	@Autowired
	private BatchClassPremiumDao batchClassPremiumDao;

	@Override
	public List<BatchClassPremium> getAllBatchClassPremium() {

		return batchClassPremiumDao.getAll();
	}

	/**
	 * Looks the record up by its premium identifier through the DAO.
	 */
	@Override
	public BatchClassPremium getBatchClassPremiumByIdentifier(final String identifier) {
		return batchClassPremiumDao.getBatchClassPremiumByPremIdentifier(identifier);
	}
}
