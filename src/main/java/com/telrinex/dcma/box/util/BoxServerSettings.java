package com.telrinex.dcma.box.util;

import com.box.sdk.BoxAPIConnection;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Points Box connections at the Box server named in com/telrinex/dcma/box/box.properties (box.api.base_url and
 * box.api.upload_url); without these keys the connections keep the Box SDK's own addresses.
 */
public final class BoxServerSettings {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(BoxServerSettings.class);

	private static final String BOX_PROPERTIES = "/com/telrinex/dcma/box/box.properties";

	private static final Properties SETTINGS = new Properties();

	static {
		// The file is read once at class load, so changes need a restart. A missing resource gives
		// a null stream and leaves the settings empty.
		try (InputStream stream = BoxServerSettings.class.getResourceAsStream(BOX_PROPERTIES)) {
			if (null != stream) {
				SETTINGS.load(stream);
			}
		} catch (IOException ioException) {
			// A read failure is only logged, so the class still loads and connections keep the SDK
			// addresses.
			LOGGER.error(ioException, "Unable to read ", BOX_PROPERTIES);
		}
	}

	private BoxServerSettings() {
	}

	/**
	 * @param boxAPIConnection {@link BoxAPIConnection} the connection to point at the configured server
	 * @return {@link BoxAPIConnection} the same connection
	 */
	public static BoxAPIConnection apply(final BoxAPIConnection boxAPIConnection) {
		final String baseURL = SETTINGS.getProperty("box.api.base_url");
		final String uploadURL = SETTINGS.getProperty("box.api.upload_url");
		// Blank values count as absent, and values are trimmed before use.
		if (null != baseURL && !baseURL.trim().isEmpty()) {
			boxAPIConnection.setBaseURL(baseURL.trim());
		}
		if (null != uploadURL && !uploadURL.trim().isEmpty()) {
			boxAPIConnection.setBaseUploadURL(uploadURL.trim());
		}
		// The connection is returned for chaining, e.g. apply(new BoxAPIConnection(token)).
		return boxAPIConnection;
	}
}
