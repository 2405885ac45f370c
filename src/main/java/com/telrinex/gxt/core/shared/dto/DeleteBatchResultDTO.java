package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class DeleteBatchResultDTO implements IsSerializable {

	/**
	 * outPutResult is null until set, so a reader must handle a value that is none of these four.
	 */
	public enum Results {
		SUCCESSFUL,
		FAILURE,
		CONFIRMATION,
		NOTALLOWED
	}
	
	private String userName;

	private Results outPutResult;

	/**
	 * @return the outPutResult
	 */
	public Results getOutPutResult() {
		return outPutResult;
	}

	/**
	 * @param outPutResult
	 *            the outPutResult to set
	 */
	public void setOutPutResult(Results outPutResult) {
		this.outPutResult = outPutResult;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
