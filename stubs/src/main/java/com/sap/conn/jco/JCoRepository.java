// Stand-in for SAP Java Connector (JCo 3) class com.sap.conn.jco.JCoRepository (SAP JCo is not served by any registry).
package com.sap.conn.jco;

public interface JCoRepository {

	JCoFunction getFunction(String functionName) throws JCoException;
}
