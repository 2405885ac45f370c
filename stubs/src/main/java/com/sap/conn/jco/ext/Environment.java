// Stand-in for SAP Java Connector (JCo 3) class com.sap.conn.jco.ext.Environment (SAP JCo is not served by any registry).
package com.sap.conn.jco.ext;

public final class Environment {

	private static volatile DestinationDataProvider destinationDataProvider;

	private Environment() {
	}

	public static boolean isDestinationDataProviderRegistered() {
		return null != destinationDataProvider;
	}

	public static synchronized void registerDestinationDataProvider(final DestinationDataProvider provider) {
		if (null != destinationDataProvider) {
			throw new IllegalStateException("DestinationDataProvider already registered");
		}
		destinationDataProvider = provider;
	}

	public static DestinationDataProvider getDestinationDataProvider() {
		return destinationDataProvider;
	}
}
