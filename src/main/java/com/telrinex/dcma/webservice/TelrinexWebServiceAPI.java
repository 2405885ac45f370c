package com.telrinex.dcma.webservice;

/**
 * Web service API of the application. The batch class web services read its control flag.
 * 
 */
public final class TelrinexWebServiceAPI {

	/**
	 * Control flag of the web services; set once when the class is loaded.
	 */
	private static final String CONTROL_FLAG = TelrinexWebServiceAPI.class.getSimpleName();

	private TelrinexWebServiceAPI() {
	}

	/**
	 * @return {@link String} the control flag of the web services, never null once the class is loaded.
	 */
	public static String getControlFlag() {
		// The value is this class's simple name, "TelrinexWebServiceAPI", so renaming the class
		// changes the flag.
		return CONTROL_FLAG;
	}
}
