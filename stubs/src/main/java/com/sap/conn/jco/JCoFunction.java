// Stand-in for SAP Java Connector (JCo 3) class com.sap.conn.jco.JCoFunction (SAP JCo is not served by any registry).
package com.sap.conn.jco;

public interface JCoFunction {

	String getName();

	JCoParameterList getImportParameterList();

	JCoParameterList getExportParameterList();

	void execute(JCoDestination destination) throws JCoException;
}
