package de.talnovik.fellowkv2exportplugin.helpers;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.da.service.BatchClassPluginConfigService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.ScriptLoggerFactory;

import de.talnovik.fellowkv2exportplugin.constants.EnumConstants;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

public class PropertiesHelpers {

	/** The logger. */
	private static final TelrinexLogger LOGGER = ScriptLoggerFactory.getLogger(PropertiesHelpers.class);

	// -------------------------------------- Begin Props Initialization -----------------------------------------//

	public static boolean updatePluginProperties(final HashMap<String, String> propsMap,
			final String batchInstanceID, final BatchClassPluginConfigService batchClassPluginConfigService) {
		// Returns true only when the plugin is enabled; all other properties are then copied into
		// propsMap. When disabled, propsMap is left untouched.
		boolean isAllPropsSet = Boolean.FALSE;

		String propValue = (getPropertyValue(EnumConstants.PLUGIN_ENABLED.getStringValue(),
				batchInstanceID, batchClassPluginConfigService, EnumConstants.FALSE.getStringValue()));
		LOGGER.info("propValue" + propValue);
		if (propValue.equals(EnumConstants.PLUGIN_ENABLED_TRUE_VALUE.getStringValue())) {
			LOGGER.info("Value is True");
			propsMap.put(EnumConstants.PLUGIN_ENABLED.getStringValue(),
					EnumConstants.TRUE.getStringValue());

			propValue = getPropertyValue(EnumConstants.AUTO_KV_DLF_LIST.getStringValue(), batchInstanceID,
					batchClassPluginConfigService, EnumConstants.EMPTY_STRING.getStringValue());
			propsMap.put(EnumConstants.AUTO_KV_DLF_LIST.getStringValue(), propValue);
			LOGGER.info("DLF List" + propValue);

			propValue = getPropertyValue(EnumConstants.RULES_FILTER_DLF.getStringValue(),
					batchInstanceID, batchClassPluginConfigService, EnumConstants.EMPTY_STRING.getStringValue());
			propsMap.put(EnumConstants.RULES_FILTER_DLF.getStringValue(), propValue);
			LOGGER.info("Filter" + propValue);

			propValue = getPropertyValue(EnumConstants.RULES_DB_PATH.getStringValue(), batchInstanceID,
					batchClassPluginConfigService, EnumConstants.DEFAULT_RULES_DB_PATH.getStringValue());
			propsMap.put(EnumConstants.RULES_DB_PATH.getStringValue(), propValue);
			LOGGER.info("Rules" + propValue);

			propValue = getPropertyValue(EnumConstants.SERVICE_URL.getStringValue(), batchInstanceID,
					batchClassPluginConfigService, EnumConstants.EMPTY_STRING.getStringValue());
			propsMap.put(EnumConstants.SERVICE_URL.getStringValue(), propValue);
			LOGGER.info("Rules" + propValue);

			propValue = getPropertyValue(EnumConstants.SERVICE_KEY.getStringValue(), batchInstanceID,
					batchClassPluginConfigService, EnumConstants.EMPTY_STRING.getStringValue());
			propsMap.put(EnumConstants.SERVICE_KEY.getStringValue(), propValue);
			// The service key is a secret, only log whether it is set
			LOGGER.info("Rules" + (propValue.isEmpty() ? "" : "****"));

			isAllPropsSet = Boolean.TRUE;

		}
		return isAllPropsSet;
	}

	/** Description: Get a Properties Value from a batchClassPluginConfigService using batchInstanceID. Return the default value instead of
	 * passing null or blank back to code using the property, and an empty string if the lookup fails.
	 * 
	 * @param pluginConfigName
	 *            the plugin config name
	 * @param batchInstanceID
	 *            the batch instance id
	 * @param batchClassPluginConfigService
	 *            the batch class plugin config service
	 * @param defaultValue
	 *            the value used when the property is not set
	 * @return the property value */
	public static String getPropertyValue(final String pluginConfigName, final String batchInstanceID,
			final BatchClassPluginConfigService batchClassPluginConfigService, final String defaultValue) {
		// A failed lookup, such as an unknown batch or a missing plugin map, returns an empty
		// string rather than the default. Blank values fall back to the default.
		String propValue;
		try {
			propValue = (batchClassPluginConfigService.getPluginPropertiesForBatch(batchInstanceID,
					EnumConstants.PLUGIN_NAME.getStringValue())).get(pluginConfigName);
			if (null == propValue || propValue.trim().isEmpty()) {
				propValue = defaultValue;
			}
		} catch (final Exception e) {
			propValue = EnumConstants.EMPTY_STRING.getStringValue();
		}
		return propValue;
	}

	/**
	 * Relative paths resolve against the batch class folder via batchSchemaService. A bare file
	 * name has no parent, so it resolves directly in the batch class folder.
	 */
	public static String getrulesDBPath(final String dbPathPropertyValue, final String batchClassID,
			final BatchSchemaService batchSchemaService) {

		final Path rawPath = Paths.get(dbPathPropertyValue);

		if (rawPath.isAbsolute()) {
			return rawPath.toString();
		} else {
			final String absoluteDir = batchSchemaService.getAbsolutePath(batchClassID,
					null == rawPath.getParent() ? "" : rawPath.getParent().toString(), false);

			final Path fullPath = Paths.get(absoluteDir + File.separator + rawPath.getFileName());
			return fullPath.toString();
		}
	}

	/** Description: Gets the enabled dlf list. If the value contains '|' it is split into the list, otherwise it is treated as the path of a
	 * file (relative paths are resolved against the batch class folder) with one dlf per line. If the value is empty or the file doesn't
	 * exist or can't be read an empty list is returned.
	 * 
	 * @param rawDLFList
	 *            the raw dlf list
	 * @param batchClassID
	 *            the batch class id
	 * @param batchSchemaService
	 *            the batch schema service
	 * @return the enabled dlf list */
	public static List<String> getEnabledDLFList(final String rawDLFList, final String batchClassID,
			final BatchSchemaService batchSchemaService) {
		LOGGER.info("1.3.1");

		if (null != rawDLFList && !rawDLFList.isEmpty()) {
			LOGGER.info("1.3.2");
			// A value containing "|" is read as an inline list; for example "a|b|c" gives [a, b,
			// c]. Empty entries between separators are kept, except trailing ones.
			if (rawDLFList.contains("|")) {
				LOGGER.info("1.3.3");
				return new ArrayList<String>(Arrays.asList(rawDLFList.split("\\|")));

			} else {
				LOGGER.info("1.3.4");
				final Path rawPath = Paths.get(rawDLFList);
				Path fullPath;
				if (rawPath.isAbsolute()) {
					if (!Files.exists(rawPath)) {
						LOGGER.error("DLF list not found whilst executing " + EnumConstants.PLUGIN_NAME.getStringValue() + " Plugin: "
								+ rawDLFList);
						return new ArrayList<String>();
					} else {
						fullPath = rawPath;
					}

				} else {
					// A relative path with no directory part has no parent, so a bare file name
					// resolves directly in the batch class folder.
					final String absoluteDir = batchSchemaService.getAbsolutePath(batchClassID,
							null == rawPath.getParent() ? "" : rawPath.getParent().toString(), false);

					fullPath = Paths.get(absoluteDir + File.separator + rawPath.getFileName());
					if (!Files.exists(fullPath)) {
						return new ArrayList<String>();
					}
				}

				try {
					// Reads every line as one entry, including blank lines. close() is skipped if
					// reading throws.
					final Scanner s = new Scanner(fullPath);
					final ArrayList<String> dlfList = new ArrayList<String>();
					while (s.hasNextLine()) {
						dlfList.add(s.nextLine());
					}
					s.close();
					return dlfList;
				} catch (final IOException e) {
					LOGGER.error("Error reading DLF List file whilst executing " + EnumConstants.PLUGIN_NAME.getStringValue()
							+ " Plugin: " + rawDLFList + " The error was: " + e.getMessage());
					return new ArrayList<String>();
				}
			}

		}
		LOGGER.error("Empty DLF List Value whilst executing " + EnumConstants.PLUGIN_NAME.getStringValue()
				+ " Plugin: " + rawDLFList);
		return new ArrayList<String>();
	}

}
