/*
 * Carries web-scanner settings and session details through GWT RPC as a plain bean. It holds
 * several feature flags, a toolkit session timeout, an upload pool size, a user session id,
 * session cookies and a scheduler time. Setters store values without checks, and unset fields stay
 * false, 0 or null.
 */
package com.telrinex.gxt.webscannerwithoutapplet.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

public class WebScannerMetaData implements IsSerializable {

	private boolean waterMarkPageNumberFromOne;

	/**
	 * These fields keep an is prefix but their accessors drop it (isAutoRefreshFromSession,
	 * setAutoRefreshFromSession), so search by the accessor name when tracing uses.
	 */
	private boolean isAutoRefreshFromSession;

	private boolean isAutoSelectState;

	private boolean isBatchDescriptionChangeable;

	/**
	 * An int whose unit this class does not fix; both sides must agree on it, as with
	 * scanningSessionSchedulerTime.
	 */
	private int toolKitSessionTimeOut;
	
	/**
	 * Held as a String although it names a size, so readers must parse it and handle null or
	 * non-numeric text themselves.
	 */
	private String uploadThreadPoolSize;
	
	private String userSessionID;
	
	/**
	 * Stored as one unparsed string, the same as the cookie field on the finish-scan output.
	 */
	private String sessionCookies;
	
	private int scanningSessionSchedulerTime;

	public boolean isWaterMarkPageNumberFromOne() {
		return waterMarkPageNumberFromOne;
	}

	public void setWaterMarkPageNumberFromOne(final boolean waterMarkPageNumberFromOne) {
		this.waterMarkPageNumberFromOne = waterMarkPageNumberFromOne;
	}

	/**
	 * @return the isAutoRefreshFromSession
	 */
	public boolean isAutoRefreshFromSession() {
		return isAutoRefreshFromSession;
	}

	/**
	 * @param isAutoRefreshFromSession the isAutoRefreshFromSession to set
	 */
	public void setAutoRefreshFromSession(final boolean isAutoRefreshFromSession) {
		this.isAutoRefreshFromSession = isAutoRefreshFromSession;
	}

	/**
	 * @return the isAutoSelectState
	 */
	public boolean isAutoSelectState() {
		return isAutoSelectState;
	}

	/**
	 * @param isAutoSelectState the isAutoSelectState to set
	 */
	public void setAutoSelectState(final boolean isAutoSelectState) {
		this.isAutoSelectState = isAutoSelectState;
	}

	public int getToolKitSessionTimeOut() {
		return toolKitSessionTimeOut;
	}

	public void setToolKitSessionTimeOut(final int toolKitSessionTimeOut) {
		this.toolKitSessionTimeOut = toolKitSessionTimeOut;
	}
	
	public String getUploadThreadPoolSize() {
		return uploadThreadPoolSize;
	}

	public void setUploadThreadPoolSize(String uploadThreadPoolSize) {
		this.uploadThreadPoolSize = uploadThreadPoolSize;
	}

	public String getUserSessionID() {
		return userSessionID;
	}

	public void setUserSessionID(String userSessionID) {
		this.userSessionID = userSessionID;
	}

	/**
	 * @param isBatchDescriptionChangeable the isBatchDescriptionChangeable to set
	 */
	public void setBatchDescriptionChangeable(final boolean isBatchDescriptionChangeable) {
		this.isBatchDescriptionChangeable = isBatchDescriptionChangeable;
	}

	/**
	 * @return the isBatchDescriptionChangeable
	 */
	public boolean isBatchDescriptionChangeable() {
		return isBatchDescriptionChangeable;
	}

	public String getSessionCookies() {
		return sessionCookies;
	}

	public void setSessionCookies(final String sessionCookies) {
		this.sessionCookies = sessionCookies;
	}

	public int getScanningSessionSchedulerTime() {
		return scanningSessionSchedulerTime;
	}

	public void setScanningSessionSchedulerTime(final int scanningSessionSchedulerTime) {
		this.scanningSessionSchedulerTime = scanningSessionSchedulerTime;
	}
}
