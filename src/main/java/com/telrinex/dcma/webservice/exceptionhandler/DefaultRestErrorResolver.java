package com.telrinex.dcma.webservice.exceptionhandler;

/**
 * Default <code>RestErrorResolver</code> of the batch class web services; resolves as the mobile web services do.
 * 
 */
public class DefaultRestErrorResolver extends com.telrinex.dcma.mobile.webservice.exceptionhandler.DefaultRestErrorResolver
		implements RestErrorResolver {

}
