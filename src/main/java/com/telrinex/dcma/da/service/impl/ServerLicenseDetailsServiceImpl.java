package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.da.dao.ServerLicenseDetailsDao;
import com.telrinex.dcma.da.service.ServerLicenseDetailsService;
import com.telrinex.dcma.util.exception.CryptographyException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation of {@link ServerLicenseDetailsService}; the DAO runs each update in its own transaction.
 */
@Service
public class ServerLicenseDetailsServiceImpl implements ServerLicenseDetailsService {

	@Autowired
	private ServerLicenseDetailsDao serverLicenseDetailsDao;

	/**
	 * No transaction is opened here. The count goes straight to the DAO, which may throw
	 * CryptographyException.
	 */
	@Override
	public void updateIdeImageCount(final int imageCount) throws CryptographyException {
		serverLicenseDetailsDao.updateIdeImageCount(imageCount);
	}
}
