package com.telrinex.dcma.auth0.service;

import com.telrinex.dcma.auth0.config.PlatformApiPropertiesConfiguration;
import com.telrinex.dcma.auth0.dto.PlatformGroup;
import com.telrinex.dcma.auth0.dto.PlatformUsers;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Client of the REST API of the identity platform: GET BASE/groups, BASE/groups/{id} (with its users) and BASE/users, each
 * answering JSON. The address and the bearer token are settings (see {@link PlatformApiPropertiesConfiguration}).
 */
@Component
public class PlatformRestClient {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(PlatformRestClient.class);

	/**
	 * Applies separately to connecting and to reading: 10 seconds each.
	 */
	private static final int TIMEOUT_MILLIS = 10000;

	/**
	 * Jackson's ObjectMapper can be shared between threads once configured, so one instance serves
	 * every call.
	 */
	private final ObjectMapper objectMapper = new ObjectMapper();

	@Autowired
	private PlatformApiPropertiesConfiguration platformApiPropertiesConfiguration;

	/**
	 * @return {@link List} the groups of the platform; empty when the platform can not be reached
	 */
	public List<PlatformGroup> fetchSemantikGroups() {
		// The anonymous subclass keeps the generic type List<PlatformGroup> for Jackson at
		// runtime.
		final List<PlatformGroup> groups = get("/groups", new TypeReference<List<PlatformGroup>>() {
		});
		return null == groups ? Collections.<PlatformGroup> emptyList() : groups;
	}

	/**
	 * @param groupId {@link String}
	 * @return {@link PlatformGroup} the group with its users; null when it is not found or the platform can not be reached
	 */
	public PlatformGroup fetchSemantikGroupById(final String groupId) {
		PlatformGroup group = null;
		try {
			// The IOException caught here comes only from the encoding name, since get() catches
			// its own errors. A null groupId throws NullPointerException.
			group = get("/groups/" + URLEncoder.encode(groupId, StandardCharsets.UTF_8.name()), new TypeReference<PlatformGroup>() {
			});
		} catch (final IOException ioException) {
			LOGGER.error(ioException, "Bad group identifier ", groupId);
		}
		return group;
	}

	/**
	 * @return {@link List} the users of the platform; empty when the platform can not be reached
	 */
	public List<PlatformUsers> fetchSemantikUsers() {
		final List<PlatformUsers> users = get("/users", new TypeReference<List<PlatformUsers>>() {
		});
		return null == users ? Collections.<PlatformUsers> emptyList() : users;
	}

	/**
	 * Returns null on any failure: no base address, any status other than 200 (other 2xx
	 * included), an I/O error, or a body Jackson cannot map, as its errors are IOExceptions too.
	 */
	private <T> T get(final String path, final TypeReference<T> type) {
		T result = null;
		final String baseUrl = platformApiPropertiesConfiguration.getApiBaseUrl();
		if (null == baseUrl || baseUrl.isEmpty()) {
			LOGGER.error("No address of the identity platform is set (platform.api.base_url).");
		} else {
			HttpURLConnection connection = null;
			try {
				// Trailing slashes are stripped so that "base/api//" plus "/groups" gives
				// "base/api/groups".
				connection = (HttpURLConnection) new URL(baseUrl.replaceAll("/+$", "") + path).openConnection();
				connection.setConnectTimeout(TIMEOUT_MILLIS);
				connection.setReadTimeout(TIMEOUT_MILLIS);
				connection.setRequestProperty("Accept", "application/json");
				final String token = platformApiPropertiesConfiguration.getApiToken();
				// An empty token, the settings default, sends no Authorization header.
				if (null != token && !token.isEmpty()) {
					connection.setRequestProperty("Authorization", "Bearer " + token);
				}
				// Sends the request; an error status does not throw here and is logged below
				// instead.
				final int status = connection.getResponseCode();
				if (status == HttpURLConnection.HTTP_OK) {
					try (InputStream inputStream = connection.getInputStream()) {
						result = objectMapper.readValue(inputStream, type);
					}
				} else {
					LOGGER.error("The identity platform answered ", status, " for ", path);
				}
			} catch (final IOException ioException) {
				LOGGER.error(ioException, "The identity platform can not be reached at ", baseUrl);
			} finally {
				if (null != connection) {
					// Runs on every path, success or failure.
					connection.disconnect();
				}
			}
		}
		return result;
	}
}
