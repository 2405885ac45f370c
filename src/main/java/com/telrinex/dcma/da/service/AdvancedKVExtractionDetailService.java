package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.AdvancedKVExtractionDetail;

/**
 * Service of AdvancedKVExtractionDetail.
 */
public interface AdvancedKVExtractionDetailService {

	/**
	 * Sets page number 1 on the advanced key value extraction details that have none.
	 */
	void setDefaultValueToPageNumber();
}
