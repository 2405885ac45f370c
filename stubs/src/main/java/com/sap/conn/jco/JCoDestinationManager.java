// Stand-in for SAP Java Connector (JCo 3) class com.sap.conn.jco.JCoDestinationManager (SAP JCo is not served by any registry): hands out destinations on a local SAP stand-in that archives what it is sent into a folder (system property sap.archive.dir, default <tmp>/sap-archivelink).
package com.sap.conn.jco;

import com.sap.conn.jco.ext.DestinationDataProvider;
import com.sap.conn.jco.ext.Environment;

import java.util.Properties;

public final class JCoDestinationManager {

	private JCoDestinationManager() {
	}

	public static JCoDestination getDestination(final String destinationName) throws JCoException {
		final DestinationDataProvider provider = Environment.getDestinationDataProvider();
		// Unlike JCo, which then reads a name.jcoDestination file, this stub throws.
		if (null == provider) {
			throw new JCoException(JCoException.JCO_ERROR_CONFIGURATION, "JCO_ERROR_CONFIGURATION",
					"No DestinationDataProvider registered");
		}
		final Properties properties = provider.getDestinationProperties(destinationName);
		if (null == properties) {
			throw new JCoException(JCoException.JCO_ERROR_CONFIGURATION, "JCO_ERROR_CONFIGURATION", "Destination "
					+ destinationName + " does not exist");
		}
		return new StandInDestination(destinationName, properties);
	}
}
