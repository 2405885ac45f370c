package com.telrinex.dcma.sharepoint.export.common;

import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.springframework.stereotype.Component;

/**
 * Settings of the SharePoint sites the SharePoint export uploads to, read from com/telrinex/dcma/sharepoint/export/sharepoint.properties:
 * sharepoint.&lt;key&gt; for all connections, sharepoint.&lt;connection name&gt;.&lt;key&gt; for one connection.
 */
@Component("spExportDetails")
public class SPExportDetails {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(SPExportDetails.class);

	private static final String SHAREPOINT_PROPERTIES = "/com/telrinex/dcma/sharepoint/export/sharepoint.properties";

	private static final String PREFIX = "sharepoint.";

	private final Properties settings = new Properties();

	/**
	 * If the properties file is missing, the settings stay empty, so every getter returns null
	 * except the timeout, which falls back to 60000.
	 */
	public SPExportDetails() {
		try (InputStream stream = SPExportDetails.class.getResourceAsStream(SHAREPOINT_PROPERTIES)) {
			if (null != stream) {
				settings.load(stream);
			}
		} catch (IOException ioException) {
			LOGGER.error(ioException, "Unable to read ", SHAREPOINT_PROPERTIES);
		}
	}

	/**
	 * Looks up sharepoint.<connection>.<key> first and falls back to sharepoint.<key>. For
	 * connection "main" and key "user", sharepoint.main.user is tried, then sharepoint.user.
	 */
	private String get(final String connectionName, final String key) {
		String value = null;
		if (null != connectionName) {
			value = settings.getProperty(PREFIX + connectionName + '.' + key);
		}
		return null == value ? settings.getProperty(PREFIX + key) : value;
	}

	/**
	 * @param connectionName {@link String} name of the SharePoint connection, may be null
	 * @return {@link String} URL of the SharePoint site, without a trailing slash
	 */
	public String getSiteUrl(final String connectionName) {
		final String url = get(connectionName, "site_url");
		// One trailing slash is removed, so API paths that start with / join without a double
		// slash.
		return null != url && url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}

	public String getUserName(final String connectionName) {
		return get(connectionName, "user");
	}

	public String getPassword(final String connectionName) {
		return get(connectionName, "password");
	}

	public String getDocumentLibrary(final String connectionName) {
		return get(connectionName, "document_library");
	}

	public int getTimeoutMillis(final String connectionName) {
		final String timeout = get(connectionName, "timeout_millis");
		// Defaults to 60000 ms when unset; a non-numeric value throws NumberFormatException.
		return null == timeout ? 60000 : Integer.parseInt(timeout.trim());
	}
}
