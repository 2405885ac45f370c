// Stand-in for SAP Java Connector (JCo 3) class com.sap.conn.jco.JCoParameterList (SAP JCo is not served by any registry): named import or export parameters of a function.
package com.sap.conn.jco;

public interface JCoParameterList {

	void setValue(String name, Object value);

	String getString(String name);

	JCoStructure getStructure(String name);
}
