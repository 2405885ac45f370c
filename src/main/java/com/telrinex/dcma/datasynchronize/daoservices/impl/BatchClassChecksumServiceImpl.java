package com.telrinex.dcma.datasynchronize.daoservices.impl;

import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.datasynchronize.dao.BatchClassChecksumDao;
import com.telrinex.dcma.datasynchronize.daoservices.BatchClassChecksumService;
import com.telrinex.dcma.datasynchronize.domain.BatchClassChecksum;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The Class BatchClassChecksumServiceImpl defines service for BatchClassChecksum.
 * 
 * @see BatchClassChecksumService
 */
@Service
public class BatchClassChecksumServiceImpl implements BatchClassChecksumService {

	@Autowired
	private BatchClassChecksumDao batchClassChecksumDao;

	/**
	 * The lookup runs in a read-only transaction, or joins the caller's transaction if one is
	 * active.
	 */
	@Override
	@Transactional(readOnly = true)
	public BatchClassChecksum getChecksumByBatchClass(final BatchClass batchClass) {
		return batchClassChecksumDao.getChecksumByBatchClass(batchClass);
	}

	/**
	 * The write joins the caller's transaction when one exists, so the checksum commits or rolls
	 * back together with the caller's work.
	 */
	@Override
	@Transactional
	public void saveOrUpdate(final BatchClassChecksum bcc) {
		batchClassChecksumDao.saveOrUpdate(bcc);
	}
}
