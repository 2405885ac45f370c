// Stand-in for SAP Java Connector (JCo 3) class com.sap.conn.jco.JCoDestination (SAP JCo is not served by any registry).
package com.sap.conn.jco;

public interface JCoDestination {

	String getDestinationName();

	JCoRepository getRepository() throws JCoException;
}
