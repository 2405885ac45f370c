package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.da.dao.WebScannerUsersDao;
import com.telrinex.dcma.da.domain.WebScannerUsers;
import com.telrinex.dcma.da.service.WebScannerUsersService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of {@link WebScannerUsersService}.
 */
@Service
public class WebScannerUsersServiceImpl implements WebScannerUsersService {

	@Autowired
	private WebScannerUsersDao webScannerUsersDao;

	/**
	 * Session time of the web scanner users, as set by the web scanner.
	 */
	private volatile int sessionTime;

	@Override
	@Transactional(readOnly = true)
	public WebScannerUsers getUserEntry(final String authToken) {
		return webScannerUsersDao.getUserEntry(authToken);
	}

	@Override
	@Transactional
	public boolean insertUserEntry(final WebScannerUsers userEntry) {
		return webScannerUsersDao.insertUserEntry(userEntry);
	}

	@Override
	@Transactional
	public boolean updateUserEntry(final WebScannerUsers userEntry) {
		return webScannerUsersDao.updateUserEntry(userEntry);
	}

	@Override
	@Transactional
	public boolean removeUserEntry(final String authToken) {
		return webScannerUsersDao.removeUserEntry(authToken);
	}

	/**
	 * The session time is held only in this singleton's memory and never goes through the DAO. It
	 * is lost on restart and is not shared between nodes. It is volatile so other request threads
	 * see a new value.
	 */
	@Override
	public void setSessionTime(final int parseInt) {
		this.sessionTime = parseInt;
	}

	/**
	 * Returns 0 until setSessionTime has been called.
	 */
	@Override
	public int getSessionTime() {
		return sessionTime;
	}
}
