package com.telrinex.dcma.user.service.impl;

import com.telrinex.dcma.user.service.UserConnectivityService;
import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * User store read from a users file in the format of Jetty's login service ("USER: PASSWORD,GROUP,GROUP..."), the file
 * named by the setting "user.realm_file" (a class path resource "dcma-realm.properties" when not set). The super
 * administrator groups are the setting "user.super_admin_groups" (comma separated).
 */
@Component
public class UserConnectivityServiceImpl implements UserConnectivityService {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(UserConnectivityServiceImpl.class);

	private static final String REALM_FILE = "user.realm_file";

	private static final String DEFAULT_REALM_RESOURCE = "dcma-realm.properties";

	private static final String SUPER_ADMIN_GROUPS = "user.super_admin_groups";

	@Override
	public Set<String> getAllSuperAdminGroups() {
		// Keeps the groups in the order of the setting; blank entries are dropped, so an unset or
		// empty setting gives an empty set.
		final Set<String> groups = new LinkedHashSet<String>();
		try {
			final String value = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(SUPER_ADMIN_GROUPS, "");
			for (final String group : value.split(",")) {
				if (!group.trim().isEmpty()) {
					groups.add(group.trim());
				}
			}
		} catch (final IOException ioException) {
			LOGGER.error(ioException, "The settings of the application can not be read.");
		}
		return groups;
	}

	@Override
	public Set<String> getUserGroups(final String userName) {
		final Set<String> groups = new HashSet<String>();
		// A null user is treated as unknown, because Properties does not take a null key.
		final String entry = null == userName ? null : readRealm().getProperty(userName);
		if (null != entry) {
			// For the value "secret,admin, ops" the groups are admin and ops.
			final String[] parts = entry.split(",");
			// the first part is the password
			for (int index = 1; index < parts.length; index++) {
				if (!parts[index].trim().isEmpty()) {
					groups.add(parts[index].trim());
				}
			}
		}
		// An unknown user gets the immutable empty set; a known user without groups gets an empty
		// modifiable one.
		return null == entry ? Collections.<String> emptySet() : groups;
	}

	@Override
	public Set<String> getAllGroups() {
		final Set<String> groups = new LinkedHashSet<String>();
		for (final Object entry : readRealm().values()) {
			final String[] parts = entry.toString().split(",");
			// the first part is the password
			for (int index = 1; index < parts.length; index++) {
				if (!parts[index].trim().isEmpty()) {
					groups.add(parts[index].trim());
				}
			}
		}
		return groups;
	}

	@Override
	public Set<String> getAllUsers() {
		// The copy is a modifiable set; its order follows the Properties table, not the file.
		return new LinkedHashSet<String>(readRealm().stringPropertyNames());
	}

	/**
	 * Read anew on every call, so edits to the users file show without a restart; a missing or
	 * unreadable file gives an empty store.
	 */
	private Properties readRealm() {
		final Properties realm = new Properties();
		try {
			final String realmFile = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(REALM_FILE);
			// A set path that is not a file falls back to the class path resource without a
			// message.
			if (null != realmFile && new File(realmFile).isFile()) {
				try (InputStream inputStream = new FileInputStream(realmFile)) {
					realm.load(inputStream);
				}
			} else {
				try (InputStream inputStream = UserConnectivityServiceImpl.class.getClassLoader().getResourceAsStream(
						DEFAULT_REALM_RESOURCE)) {
					if (null != inputStream) {
						realm.load(inputStream);
					}
				}
			}
		} catch (final IOException ioException) {
			LOGGER.error(ioException, "The users file can not be read.");
		}
		return realm;
	}
}
