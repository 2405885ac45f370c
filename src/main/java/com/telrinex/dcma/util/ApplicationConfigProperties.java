package com.telrinex.dcma.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Settings of the application. They come in groups, one class path resource "GROUP.properties" a group: the general
 * group {@value #PROPERTIES_FILE_NAME} and the groups of {@link #GROUPS} (for example "dcma-batch", the batch settings).
 * A file named by the system property {@value #PROPERTIES_FILE_SYSTEM_PROPERTY} is read over them all, and a system
 * property of the same name as a setting wins over any file. A value may name system properties as "${name}" (for example
 * "${user.home}").
 */
public final class ApplicationConfigProperties {

	/**
	 * Class path resource holding the settings.
	 */
	public static final String PROPERTIES_FILE_NAME = "dcma-application.properties";

	/**
	 * System property naming a settings file read over the class path resource.
	 */
	public static final String PROPERTIES_FILE_SYSTEM_PROPERTY = "dcma.application.properties";

	/**
	 * Groups of settings read besides the general one, each from the class path resource "GROUP.properties".
	 */
	public static final String[] GROUPS = {"dcma-batch"};

	/**
	 * Setting (group "dcma-batch") of the folder holding the batch data (the shared folders).
	 */
	public static final String BATCH_BASE_FOLDER = "batch.base_folder";

	/**
	 * Wait time, in minutes, used when a wait time setting is missing or not a number.
	 */
	private static final int DEFAULT_WAIT_TIME = 30;

	/**
	 * Matches "${name}" with a non-empty name; "${}" is left as it stands.
	 */
	private static final Pattern PLACE_HOLDER = Pattern.compile("\\$\\{([^}]+)\\}");

	private static ApplicationConfigProperties applicationConfigProperties;

	/**
	 * All the settings.
	 */
	private final Properties properties;

	/**
	 * The settings of each group, by group name.
	 */
	private final Map<String, Properties> groupProperties;

	private ApplicationConfigProperties(final Properties properties, final Map<String, Properties> groupProperties) {
		this.properties = properties;
		this.groupProperties = groupProperties;
	}

	/**
	 * @return {@link ApplicationConfigProperties} the settings, read on the first call
	 * @throws IOException when the settings can not be read
	 */
	public static synchronized ApplicationConfigProperties getApplicationConfigProperties() throws IOException {
		// The load order sets precedence: a group's resource overrides the general one for a
		// shared key, and the override file beats both. System properties win later, at lookup.
		if (null == applicationConfigProperties) {
			final Properties properties = new Properties();
			final Map<String, Properties> groupProperties = new java.util.HashMap<String, Properties>();
			loadResource(PROPERTIES_FILE_NAME, properties);
			for (final String group : GROUPS) {
				final Properties groupSettings = new Properties();
				loadResource(group + ".properties", groupSettings);
				// The group keeps only its own resource, so getAllProperties lists its keys even
				// when the override file changed their values.
				groupProperties.put(group, groupSettings);
				properties.putAll(groupSettings);
			}
			final String overrideFile = System.getProperty(PROPERTIES_FILE_SYSTEM_PROPERTY);
			// A named override file that does not exist is ignored without a message.
			if (null != overrideFile && new File(overrideFile).isFile()) {
				try (InputStream inputStream = new FileInputStream(overrideFile)) {
					properties.load(inputStream);
				}
			}
			// Set only after every read succeeded; when one throws, the field stays null and the
			// next call tries again. Once set, the files are never read again.
			applicationConfigProperties = new ApplicationConfigProperties(properties, groupProperties);
		}
		return applicationConfigProperties;
	}

	/**
	 * @param key {@link String} the name of the setting
	 * @return {@link String} its value, with "${name}" place holders filled from the system properties; null when not set
	 */
	public String getProperty(final String key) {
		// Looked up on every call, so a system property set at run time overrides the files.
		String value = System.getProperty(key);
		if (null == value) {
			value = properties.getProperty(key);
		}
		return resolve(value);
	}

	/**
	 * @param key {@link String} the name of the setting
	 * @param defaultValue {@link String} value returned when the setting is not set
	 * @return {@link String} the value of the setting
	 */
	public String getProperty(final String key, final String defaultValue) {
		final String value = getProperty(key);
		return null == value ? defaultValue : value;
	}

	/**
	 * @param group {@link String} the name of a group of settings, for example "dcma-batch"
	 * @return {@link Properties} a copy of the settings of the group, values resolved; all the settings for a group that
	 *         is not known
	 */
	public Properties getAllProperties(final String group) {
		final Properties source = groupProperties.containsKey(group) ? groupProperties.get(group) : properties;
		final Properties selected = new Properties();
		for (final String key : source.stringPropertyNames()) {
			selected.setProperty(key, getProperty(key));
		}
		return selected;
	}

	/**
	 * @param key {@link String} the name of a wait time setting
	 * @return int the wait time it holds (minutes), {@value #DEFAULT_WAIT_TIME} when it is missing, not a number, or the settings
	 *         can not be read
	 */
	public static int getWaitTimeProperty(final String key) {
		int waitTime = DEFAULT_WAIT_TIME;
		try {
			final String value = getApplicationConfigProperties().getProperty(key);
			if (null != value && !value.trim().isEmpty()) {
				// Negative numbers pass: "-5" gives -5 and " 45 " gives 45, while "4.5" gives the
				// default 30.
				waitTime = Integer.parseInt(value.trim());
			}
		} catch (final IOException | NumberFormatException exception) {
			waitTime = DEFAULT_WAIT_TIME;
		}
		return waitTime;
	}

	private static void loadResource(final String resourceName, final Properties properties) throws IOException {
		try (InputStream inputStream = ApplicationConfigProperties.class.getClassLoader().getResourceAsStream(resourceName)) {
			if (null != inputStream) {
				properties.load(inputStream);
			}
		}
	}

	private static String resolve(final String value) {
		String resolved = value;
		if (null != value && value.contains("${")) {
			final Matcher matcher = PLACE_HOLDER.matcher(value);
			final StringBuffer buffer = new StringBuffer();
			while (matcher.find()) {
				final String replacement = System.getProperty(matcher.group(1), matcher.group(0));
				// quoteReplacement keeps "$" and "\" in the value, as in Windows paths, from being
				// read as group references.
				matcher.appendReplacement(buffer, Matcher.quoteReplacement(replacement));
			}
			matcher.appendTail(buffer);
			// One pass only: "${a}" with a = "${b}" leaves "${b}" in the result, and an unknown
			// name stays as "${name}".
			resolved = buffer.toString();
		}
		return resolved;
	}
}
