// Stand-in for SAP Java Connector (JCo 3) interface com.sap.conn.jco.ext.DestinationDataProvider (SAP JCo is not served by any registry).
package com.sap.conn.jco.ext;

import java.util.Properties;

public interface DestinationDataProvider {

	String JCO_ASHOST = "jco.client.ashost";

	String JCO_SYSNR = "jco.client.sysnr";

	String JCO_CLIENT = "jco.client.client";

	String JCO_USER = "jco.client.user";

	String JCO_PASSWD = "jco.client.passwd";

	String JCO_LANG = "jco.client.lang";

	String JCO_MSHOST = "jco.client.mshost";

	String JCO_R3NAME = "jco.client.r3name";

	String JCO_GROUP = "jco.client.group";

	Properties getDestinationProperties(String destinationName);
}
