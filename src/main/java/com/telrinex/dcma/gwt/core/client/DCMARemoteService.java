package com.telrinex.dcma.gwt.core.client;

import com.google.gwt.user.client.rpc.RemoteService;

/**
 * Methods every RPC service of the older (dcma.gwt) screens offers.
 */
public interface DCMARemoteService extends RemoteService {

	/**
	 * @return true if the signed in user is a super admin.
	 */
	boolean isSuperAdmin();

	/**
	 * @return the full name of the signed in user.
	 */
	String getUserFullName();

	/**
	 * @return true if the reporting screens are available.
	 */
	boolean isReportingEnabled();
}
