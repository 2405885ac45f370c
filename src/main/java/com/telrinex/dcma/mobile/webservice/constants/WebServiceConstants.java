package com.telrinex.dcma.mobile.webservice.constants;

/**
 * Constants of the web services.
 * 
 */
public final class WebServiceConstants {

	/**
	 * "More info" address put in every RestError the web services answer with: the root of the REST web services
	 * (the DispatcherServlet mapped to /rest/* in web.xml).
	 */
	public static final String DEFAULT_URL = "/rest/";

	/**
	 * Constants only, no instances.
	 */
	private WebServiceConstants() {
	}
}
