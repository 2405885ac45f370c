// Stand-in for SAP Java Connector (JCo 3) class com.sap.conn.jco.JCoException (SAP JCo is not served by any registry).
package com.sap.conn.jco;

public class JCoException extends Exception {

	private static final long serialVersionUID = 1L;

	public static final int JCO_ERROR_CONFIGURATION = 106;

	public static final int JCO_ERROR_ABAP_EXCEPTION = 123;

	private final int group;

	private final String key;

	public JCoException(final int group, final String key, final String message) {
		super(message);
		this.group = group;
		this.key = key;
	}

	public int getGroup() {
		return group;
	}

	public String getKey() {
		return key;
	}
}
