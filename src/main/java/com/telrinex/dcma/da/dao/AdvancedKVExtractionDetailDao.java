package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.da.domain.AdvancedKVExtractionDetail;

import java.util.List;

/**
 * Data access of {@link AdvancedKVExtractionDetail}.
 */
public interface AdvancedKVExtractionDetailDao extends CacheableDao<AdvancedKVExtractionDetail> {

	/**
	 * @return the details that have no page number
	 */
	List<AdvancedKVExtractionDetail> getKVDetailsIfNullPageNumber();

	/**
	 * Saves the detail.
	 * 
	 * @param advancedKVExtractionDetail {@link AdvancedKVExtractionDetail}
	 */
	void updateKVExtraction(AdvancedKVExtractionDetail advancedKVExtractionDetail);
}
