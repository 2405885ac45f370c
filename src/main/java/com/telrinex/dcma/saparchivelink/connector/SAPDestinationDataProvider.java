package com.telrinex.dcma.saparchivelink.connector;

import com.telrinex.dcma.saparchivelink.common.SAPConnectionProperties;
import com.sap.conn.jco.ext.DestinationDataProvider;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives JCo the connection settings of the SAP destinations the SAP connector uses; one instance for the whole program, since JCo
 * takes only one provider.
 */
public final class SAPDestinationDataProvider implements DestinationDataProvider {

	/**
	 * Created eagerly at class load, so getInstance needs no locking.
	 */
	private static final SAPDestinationDataProvider INSTANCE = new SAPDestinationDataProvider();

	/** Connection type that reaches the SAP system through one application server (else through a message server). */
	public static final String APPLICATION_SERVER_CONNECTION = "APPLICATION_SERVER";

	/**
	 * Concurrent, since JCo reads destinations from its own threads while addDestination may run;
	 * null names are rejected on put and on get.
	 */
	private final Map<String, Properties> destinations = new ConcurrentHashMap<String, Properties>();

	private SAPDestinationDataProvider() {
	}

	/**
	 * @return {@link SAPDestinationDataProvider} the single instance
	 */
	public static SAPDestinationDataProvider getInstance() {
		return INSTANCE;
	}

	/**
	 * Adds (or replaces) a destination.
	 * 
	 * @param destinationName {@link String}
	 * @param connectionProperties {@link SAPConnectionProperties} its connection settings
	 */
	public void addDestination(final String destinationName, final SAPConnectionProperties connectionProperties) {
		// A fresh Properties each time, so a replaced destination keeps none of the keys of its
		// earlier settings.
		final Properties properties = new Properties();
		put(properties, JCO_CLIENT, connectionProperties.getClient());
		put(properties, JCO_USER, connectionProperties.getUser());
		put(properties, JCO_PASSWD, connectionProperties.getPassword());
		put(properties, JCO_LANG, connectionProperties.getLanguage());
		// Any connection type other than APPLICATION_SERVER, null included, takes the message
		// server branch.
		if (APPLICATION_SERVER_CONNECTION.equalsIgnoreCase(connectionProperties.getConnectionType())) {
			put(properties, JCO_ASHOST, connectionProperties.getApplicationServer());
			put(properties, JCO_SYSNR, connectionProperties.getSystemNumber());
		} else {
			put(properties, JCO_MSHOST, connectionProperties.getMessageServer());
			put(properties, JCO_R3NAME, connectionProperties.getSystemId());
			put(properties, JCO_GROUP, connectionProperties.getGroupServer());
		}
		destinations.put(destinationName, properties);
	}

	@Override
	public Properties getDestinationProperties(final String destinationName) {
		// Null for a name never added.
		return destinations.get(destinationName);
	}

	private static void put(final Properties properties, final String key, final String value) {
		// Properties does not take null values, so an unset setting leaves its key out instead of
		// failing.
		if (null != value) {
			properties.setProperty(key, value);
		}
	}
}
