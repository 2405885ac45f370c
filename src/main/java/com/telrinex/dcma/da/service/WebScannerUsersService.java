/*
 * Declares storage of web scanner user entries keyed by an auth token, with insert, update and
 * removal reporting success as booleans, plus a session time setting.
 */
package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.WebScannerUsers;

public interface WebScannerUsersService {

	WebScannerUsers getUserEntry(final String authToken);

	boolean insertUserEntry(final WebScannerUsers userEntry);

	boolean updateUserEntry(final WebScannerUsers userEntry);

	boolean removeUserEntry(final String authToken);

	void setSessionTime(final int parseInt);

	int getSessionTime();

}
