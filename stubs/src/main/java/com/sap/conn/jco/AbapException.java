// Stand-in for SAP Java Connector (JCo 3) class com.sap.conn.jco.AbapException (SAP JCo is not served by any registry).
package com.sap.conn.jco;

public class AbapException extends JCoException {

	private static final long serialVersionUID = 1L;

	public AbapException(final String key, final String message) {
		super(JCO_ERROR_ABAP_EXCEPTION, key, message);
	}
}
