package com.telrinex.dcma.auth0.config;

import com.telrinex.dcma.util.ApplicationConfigProperties;

import java.io.IOException;

import org.springframework.stereotype.Component;

/**
 * Settings of the identity platform (users, groups and roles) the platform sign in reads, from the settings of the
 * application: "platform.api.base_url", "platform.api.token" and "platform.super_admin_role".
 */
@Component
public class PlatformApiPropertiesConfiguration {

	/**
	 * These names must match the application settings exactly; the REST client names the base URL
	 * key in its error log.
	 */
	private static final String BASE_URL = "platform.api.base_url";

	private static final String TOKEN = "platform.api.token";

	private static final String SUPER_ADMIN_ROLE = "platform.super_admin_role";

	/**
	 * @return {@link String} the address of the REST API of the platform
	 */
	public String getApiBaseUrl() {
		return getSetting(BASE_URL);
	}

	/**
	 * @return {@link String} the bearer token the REST API of the platform is called with; may be empty
	 */
	public String getApiToken() {
		return getSetting(TOKEN);
	}

	/**
	 * @return {@link String} the identifier of the platform role of the super administrators
	 */
	public String getSemantikSuperAdminRole() {
		return getSetting(SUPER_ADMIN_ROLE);
	}

	/**
	 * A missing key gives "" rather than null. Settings that cannot be read become an unchecked
	 * IllegalStateException, so every getter can throw it.
	 */
	private static String getSetting(final String key) {
		try {
			return ApplicationConfigProperties.getApplicationConfigProperties().getProperty(key, "");
		} catch (final IOException ioException) {
			throw new IllegalStateException("The settings of the application can not be read.", ioException);
		}
	}
}
