// Stand-in for SAP Java Connector (JCo 3) class com.sap.conn.jco.JCoStructure (SAP JCo is not served by any registry): named fields of a structure parameter.
package com.sap.conn.jco;

public interface JCoStructure {

	String getString(String name);
}
