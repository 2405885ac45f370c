package com.telrinex.gxt.admin.server.util;

import com.telrinex.dcma.util.ApplicationConfigProperties;

import java.io.IOException;

import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/**
 * Holds the REST client of the calls to the Gemini (SRE) key-value service, with the connect and read time-outs of the
 * application properties "sre.connect_timeout_millis" and "sre.read_timeout_millis" (milliseconds; 30 seconds and 5
 * minutes when not set).
 */
public final class GeminiConfigurationUtil {

	/**
	 * Application property of the connect time-out in milliseconds.
	 */
	public static final String CONNECT_TIMEOUT_PROPERTY = "sre.connect_timeout_millis";

	/**
	 * Application property of the read time-out in milliseconds.
	 */
	public static final String READ_TIMEOUT_PROPERTY = "sre.read_timeout_millis";

	private static final int DEFAULT_CONNECT_TIMEOUT = 30000;

	private static final int DEFAULT_READ_TIMEOUT = 300000;

	private static GeminiConfigurationUtil instance;

	private final RestTemplate restTemplate;

	private GeminiConfigurationUtil() {
		final SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
		// The properties are read only here, once per instance; a value of 0 passes the check and,
		// for the underlying HttpURLConnection, means no time-out.
		requestFactory.setConnectTimeout(getTimeout(CONNECT_TIMEOUT_PROPERTY, DEFAULT_CONNECT_TIMEOUT));
		requestFactory.setReadTimeout(getTimeout(READ_TIMEOUT_PROPERTY, DEFAULT_READ_TIMEOUT));
		restTemplate = new RestTemplate(requestFactory);
	}

	/**
	 * @return the single instance
	 */
	public static synchronized GeminiConfigurationUtil getInstance() {
		// Built on first use and kept for the life of the class, so later changes of the
		// properties have no effect on the REST client.
		if (null == instance) {
			instance = new GeminiConfigurationUtil();
		}
		return instance;
	}

	/**
	 * @return {@link RestTemplate} the REST client of the Gemini service calls
	 */
	public RestTemplate getRestTemplate() {
		return restTemplate;
	}

	private static int getTimeout(final String property, final int defaultTimeout) {
		int timeout = defaultTimeout;
		try {
			final String value = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(property);
			// Only a run of digits after trimming is taken, so "-1", "+500", "30s" or an empty
			// value keep the default.
			if (null != value && value.trim().matches("[0-9]+")) {
				timeout = Integer.parseInt(value.trim());
			}
		} catch (final IOException unreadable) {
			timeout = defaultTimeout;
		}
		return timeout;
	}
}
