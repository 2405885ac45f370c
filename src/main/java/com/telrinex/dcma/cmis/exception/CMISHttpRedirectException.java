package com.telrinex.dcma.cmis.exception;

import com.telrinex.dcma.core.exception.DCMAApplicationException;

/**
 * CMISHttpRedirectException is the exception class signalling a CMIS HTTP redirect.
 */
public class CMISHttpRedirectException extends DCMAApplicationException {

	private static final long serialVersionUID = -8659010002896061701L;
	
	public static int redirectCount;

	public CMISHttpRedirectException(String msg, Throwable e) {
		super(msg, e);
	}

	public CMISHttpRedirectException(String msg) {
		super(msg);
	}

}
