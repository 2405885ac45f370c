/*
 * Backfills a default page number of 1 on each key-value extraction detail the DAO reports as
 * lacking one, saving each through the DAO inside one transaction.
 */
package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.da.dao.AdvancedKVExtractionDetailDao;
import com.telrinex.dcma.da.domain.AdvancedKVExtractionDetail;
import com.telrinex.dcma.da.service.AdvancedKVExtractionDetailService;
import com.telrinex.dcma.util.CollectionUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AdvancedKVExtractionDetailServiceImpl implements AdvancedKVExtractionDetailService {

	@Autowired
	private AdvancedKVExtractionDetailDao advancedKVExtractionDetailDao;

	@Override
	@Transactional
	public void setDefaultValueToPageNumber() {
		List<AdvancedKVExtractionDetail> kVDetails = advancedKVExtractionDetailDao.getKVDetailsIfNullPageNumber();
		// Guards against the DAO returning null; an empty list leaves nothing to update.
		if (null != kVDetails && !CollectionUtil.isEmpty(kVDetails)) {
			for (AdvancedKVExtractionDetail kVDetail : kVDetails) {
				kVDetail.setPageNumber(1);
				// Each detail is written back one at a time; an unchecked exception partway
				// through rolls back the earlier updates too, under Spring's default transaction
				// rules.
				advancedKVExtractionDetailDao.updateKVExtraction(kVDetail);
			}
		}
	}

}
