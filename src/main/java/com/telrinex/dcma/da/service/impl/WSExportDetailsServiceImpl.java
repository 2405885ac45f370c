package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.da.dao.WSExportDetailsDao;
import com.telrinex.dcma.da.domain.WSExportDetails;
import com.telrinex.dcma.da.service.WSExportDetailsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of {@link WSExportDetailsService} over {@link WSExportDetailsDao}.
 */
@Service
public class WSExportDetailsServiceImpl implements WSExportDetailsService {

	@Autowired
	private WSExportDetailsDao wsExportDetailsDao;

	/**
	 * Looks up the export details of one batch class by its identifier, in a read-only
	 * transaction.
	 */
	@Override
	@Transactional(readOnly = true)
	public WSExportDetails getWSExportDetails(final String batchClassIdentifier) {
		return wsExportDetailsDao.getWSExportDetails(batchClassIdentifier);
	}

	/**
	 * Joins the caller's transaction if one is active, so the write commits with the caller's
	 * work.
	 */
	@Override
	@Transactional
	public void saveWSExportDetails(final WSExportDetails wsExportDetails) {
		wsExportDetailsDao.saveOrUpdate(wsExportDetails);
	}
}
