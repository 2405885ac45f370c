/*
 * Carries five string values about a remote batch instance across GWT RPC, as IsSerializable
 * requires. Each getter returns its field exactly as last set, with no checks, defaults or
 * copying, so every field stays null until its setter is called.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class RemoteBatchInstanceDTO implements IsSerializable {

	private String remoteURL;
	private String remoteBatchInstanceIdentifier;
	/**
	 * The previous URL and identifier are held apart from the current pair; setting the current
	 * URL or identifier never moves the old value here, so a caller that needs the earlier pair
	 * must set it itself.
	 */
	private String previousRemoteURL;
	private String previousRemoteBatchInstanceIdentifier;
	private String sourceModule;

	/**
	 * @return the remoteURL
	 */
	public String getRemoteURL() {
		return remoteURL;
	}

	/**
	 * @param remoteURL the remoteURL to set
	 */
	public void setRemoteURL(String remoteURL) {
		this.remoteURL = remoteURL;
	}

	/**
	 * @return the remoteBatchInstanceIdentifier
	 */
	public String getRemoteBatchInstanceIdentifier() {
		return remoteBatchInstanceIdentifier;
	}

	/**
	 * @param remoteBatchInstanceIdentifier the remoteBatchInstanceIdentifier to set
	 */
	public void setRemoteBatchInstanceIdentifier(String remoteBatchInstanceIdentifier) {
		this.remoteBatchInstanceIdentifier = remoteBatchInstanceIdentifier;
	}

	public String getPreviousRemoteURL() {
		return previousRemoteURL;
	}

	public void setPreviousRemoteURL(String previousRemoteURL) {
		this.previousRemoteURL = previousRemoteURL;
	}

	public String getPreviousRemoteBatchInstanceIdentifier() {
		return previousRemoteBatchInstanceIdentifier;
	}

	public void setPreviousRemoteBatchInstanceIdentifier(String previousRemoteBatchInstanceIdentifier) {
		this.previousRemoteBatchInstanceIdentifier = previousRemoteBatchInstanceIdentifier;
	}

	public String getSourceModule() {
		return sourceModule;
	}

	public void setSourceModule(String sourceModule) {
		this.sourceModule = sourceModule;
	}
}
