package com.telrinex.dcma.sdk.textanalyzer.util;

import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomBlockData;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomParameters;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomRegexData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The KnowledgeBaseRegexType is an enum of the regex resources of the knowledge base. Each type implements the abstract methods
 * to read its regex file and to add new regex types to it.
 */

public enum KnowledgeBaseRegexType {

	/**
	 * Reads the plain regex file and writes new types into it, recording each new type in the
	 * mapping file under the ALL parent.
	 */
	SIMPLE {

		@Override
		protected CustomParameters getTypesSet(final String path) {

			String predefinedRegex = "regex.txt";
			final CustomParameters customParameters = new CustomParameters();

			// When the file yields no entries the custom regex data is left unset rather than set
			// to an empty collection.
			final Set<CustomRegexData> regexesSet = getRegexesSet(getRegexFolderPath(path), predefinedRegex);
			if (!CollectionUtil.isEmpty(regexesSet)) {
				customParameters.setCustomRegexDatas(regexesSet);
			}
			return customParameters;
		}

		@Override
		protected boolean addNewRegexType(final String key, final String value, final String path, final String keyIfExists)
				throws MLException {
			String regexFolderPath = getRegexFolderPath(path);
			return updateNewTypeInRegex(key, value, regexFolderPath);
		}
	},
	/**
	 * Reads and writes the composite file, where each value is a list of type names separated by
	 * '|'.
	 */
	COMPOSITE {

		@Override
		protected CustomParameters getTypesSet(final String path) {

			String compositeRegex = "composite.txt";
			final CustomParameters customParameters = new CustomParameters();
			// A missing or unreadable file leaves the block data unset, since getCompositeSet then
			// returns null.
			final Set<CustomBlockData> regexesSet = getCompositeSet(getRegexFolderPath(path), compositeRegex);
			if (!CollectionUtil.isEmpty(regexesSet)) {
				customParameters.setCustomBlockDatas(regexesSet);
			}
			return customParameters;
		}

		@Override
		protected boolean addNewRegexType(final String key, final String value, final String path, final String keyIfExists)
				throws MLException {
			// The full root path is passed because updateNewTypeInComposite builds the regex
			// folder path itself.
			return updateNewTypeInComposite(key, value, path, keyIfExists);
		}
	};

	private static final Logger LOGGER = LoggerFactory.getLogger(KnowledgeBaseRegexType.class);

	protected abstract CustomParameters getTypesSet(final String path);

	protected abstract boolean addNewRegexType(final String key, final String value, final String path, final String keyIfExists)
			throws MLException;

	public CustomParameters getTypeSet(final String path) {
		return getTypesSet(path);
	}

	public boolean addRegexType(final String key, final String value, final String path, final String keyIfExists) throws MLException {
		return addNewRegexType(key, value, path, keyIfExists);
	}

	/**
	 * Builds the regex folder under the root, for example "/root" becomes
	 * "/root/knowledge-base/regex" on a system that separates with '/'.
	 */
	static String getRegexFolderPath(final String path) {
		return StringUtil.concatenate(path, File.separator, "knowledge-base", File.separator,
				"regex");
	}

	/**
	 * This method gets the composite regular expression data from the input file.
	 * 
	 * @param path the absolute path of the folder containing the file.
	 * @param nameFile the name of the file.
	 * @return set of CustomBlockData.
	 */
	public Set<CustomBlockData> getCompositeSet(final String path, final String nameFile) {
		// Create properties variable and load properties into it
		final File file = new File(StringUtil.concatenate(path, File.separator, nameFile));
		// Stays null when the file has no entries, so callers must check for null as well as for
		// an empty set.
		Set<CustomBlockData> customBlocks = null;
		final Properties properties = new Properties();
		CustomBlockData typeVO = null;
		try {
			try (FileInputStream stream = new FileInputStream(file);
					InputStreamReader propertyInStream = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
				properties.load(propertyInStream);
			}
			for (Map.Entry<Object, Object> entry : properties.entrySet()) {
				if (null != entry) {
					typeVO = new CustomBlockData();
					typeVO.setTypeName(entry.getKey().toString());
					String value = entry.getValue().toString();
					typeVO.setTypeList(getTypeDto(value));
					if (null == customBlocks) {
						customBlocks = new HashSet<CustomBlockData>(1);
					}
					customBlocks.add(typeVO);
				}
			}
		} catch (Exception ex) {
			LOGGER.error("Error occurred while reading composite set ", ex);
		}
		return customBlocks;
	}

	private List<ValueTypeDto> getTypeDto(final String value) {
		List<ValueTypeDto> valueTypes = null;
		if (!StringUtil.isNullOrEmpty(value)) {
			valueTypes = new ArrayList<ValueTypeDto>(1);
			// Splitting always returns at least one element, so the else branch below never runs;
			// "A|B" gives the two types A and B.
			String[] split = value.split("\\|");
			if (null != split && split.length > 0) {
				for (String val : split) {
					createValueType(val, valueTypes);
				}
			} else {
				createValueType(value, valueTypes);
			}
		}
		return valueTypes;
	}

	private void createValueType(final String value, List<ValueTypeDto> valueTypes) {

		ValueTypeDto valueTypeDto = new ValueTypeDto();
		valueTypeDto.setType(Type.REGEX);
		valueTypeDto.setCustomType(value);
		valueTypes.add(valueTypeDto);
	}

	/**
	 * This method gets the regular expression data from the input file and links each type to its parent type from the mapping
	 * file.
	 * 
	 * @param path the absolute path of the folder containing the file.
	 * @param nameFile the name of the file.
	 * @return set of CustomRegexData.
	 */
	public Set<CustomRegexData> getRegexesSet(final String path, final String nameFile) {
		// Create properties variable and load properties into it
		final File file = new File(StringUtil.concatenate(path, File.separator, nameFile));
		final File mappingFile = new File(StringUtil.concatenate(path, File.separator, "regex_mappings.properties"));
		Set<CustomRegexData> typesSet = null;
		Map<String, CustomRegexData> map = new HashMap<String, CustomRegexData>();
		CustomRegexData regexData = null;
		// Ordered properties keep the file order of keys, so types are created in the order they
		// are written.
		final OrderedProperties properties = new OrderedProperties();
		final OrderedProperties mappingProperties = new OrderedProperties();

		try {

			try (FileInputStream stream = new FileInputStream(file);
					InputStreamReader propertyInStream = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
				properties.load(propertyInStream);
			}

			for (Object key : properties.orderedKeys()) {
				if (null != key) {
					regexData = new CustomRegexData();
					Object value = properties.get(key);
					regexData.setTypeName(key.toString());
					regexData.setRegex(value.toString());

					if (null == typesSet) {
						typesSet = new HashSet<CustomRegexData>();
					}
					typesSet.add(regexData);
					// The map lets parent lookups in the mapping file resolve to the same
					// instances held in the returned set.
					map.put(key.toString(), regexData);
				}
			}
			// The mapping file is read only when the regex file produced at least one type.
			if (map.size() > 0) {
				try (FileInputStream mappingStream = new FileInputStream(mappingFile);
						InputStreamReader propertyMappingInStream = new InputStreamReader(mappingStream, StandardCharsets.UTF_8)) {
					mappingProperties.load(propertyMappingInStream);
				}
				for (Object key : mappingProperties.orderedKeys()) {
					if (null != key) {
						CustomRegexData type = map.get(key.toString());
						if (null != type) {
							Object value = mappingProperties.get(key);
							String stringValue = value.toString();
							// Mapping values have the form parent=flag, for example "ALL=1" keeps
							// only "ALL" as the parent name.
							int indexOfEqual = stringValue.indexOf("=");
							if (indexOfEqual != -1) {
								stringValue = stringValue.substring(0, indexOfEqual);
							}
							// A parent name that is not itself a type in the regex file gives a
							// null parent.
							CustomRegexData parentType = map.get(stringValue);
							type.setParentType(parentType);
						}
					}
				}
			}
		} catch (IOException ioException) {
			LOGGER.error("Error occurred while reading regex set ", ioException);
		}
		return typesSet;
	}

	public static Map<String, ValueTypeDto> getRegexMappingPropertyMap(final String rootPath) {
		Map<String, ValueTypeDto> mappingProperty = new HashMap<String, ValueTypeDto>(1);
		try {

			final File mappingFile = new File(StringUtil.concatenate(rootPath, File.separator,
					"knowledge-base", File.separator, "regex", File.separator,
					"regex_mappings.properties"));
			Properties mappingProperties = new Properties();
			try (FileInputStream mappingStream = new FileInputStream(mappingFile);
					InputStreamReader propertyMappingInStream = new InputStreamReader(mappingStream, StandardCharsets.UTF_8)) {
				mappingProperties.load(propertyMappingInStream);
			}
			for (Map.Entry<Object, Object> entry : mappingProperties.entrySet()) {
				if (null != entry) {
					String key = entry.getKey().toString();
					String value = entry.getValue().toString();
					int indexOfEqual = value.indexOf("=");
					if (indexOfEqual != -1) {
						value = value.substring(0, indexOfEqual);
					}

					// One shared object is kept per name, so a name seen first as a parent and
					// later as a key keeps a single instance.
					if (null == mappingProperty.get(key)) {
						ValueTypeDto valueTypeDto = new ValueTypeDto();
						valueTypeDto.setType(Type.REGEX);
						valueTypeDto.setCustomType(key);
						mapProperty(mappingProperty, value, valueTypeDto);
						mappingProperty.put(key, valueTypeDto);
					} else {
						ValueTypeDto valueType = mappingProperty.get(key);
						mapProperty(mappingProperty, value, valueType);
					}
				}
			}
		} catch (IOException exc) {
			LOGGER.error("Error occurred while reading regex property map ", exc);
		}
		return mappingProperty;
	}

	private static void mapProperty(final Map<String, ValueTypeDto> mappingProperty, final String value,
			ValueTypeDto valueTypeDto) {
		// Parents are stored in the same map as children, so a parent named later as a key reuses
		// this object.
		if (mappingProperty.get(value) == null) {
			ValueTypeDto parentType = new ValueTypeDto();
			parentType.setType(Type.REGEX);
			parentType.setCustomType(value);
			valueTypeDto.setParentType(parentType);
			mappingProperty.put(value, parentType);
		} else {
			ValueTypeDto parentType = mappingProperty.get(value);
			valueTypeDto.setParentType(parentType);
		}
	}

	/**
	 * Adds the new type in regex.
	 * 
	 * @param key {@link String} name of the type.
	 * @param value {@link String} value
	 * @param path {@link String} path of file.
	 * @throws MLException is thrown if any error.
	 */
	void addNewTypeInRegex(final String key, final String value, final String path) throws MLException {
		try {
			// A null or empty path makes this a silent no-op.
			if (!StringUtil.isNullOrEmpty(path)) {
				final File file = new File(path);
				Map<String, String> map = new HashMap<String, String>(1);
				map.put(key, value);
				// Update the property to the file based on the key value.
				FileUtils.updateProperty(file, map);
			}
		} catch (IOException ex) {
			throw new MLException(ex.getMessage(), ex);
		}
	}

	boolean updateNewTypeInComposite(String key, final String value, final String path, final String keyIfExists)
			throws MLException {
		boolean isUpdated = false;
		String compositeFilePath = StringUtil.concatenate(getRegexFolderPath(path), File.separator,
				"composite.txt");
		// Extract the property from the file.
		final OrderedProperties properties = FileUtils.getOrderedProperties(compositeFilePath);
		// When the key already exists, the entry is written under keyIfExists instead, and true
		// tells the caller the name was swapped.
		if (null != FileUtils.extractProperty(key, properties)) {
			isUpdated = true;
			key = keyIfExists;
		}
		// Add the new type.
		addNewTypeInRegex(key, value, compositeFilePath);
		return isUpdated;
	}

	boolean updateNewTypeInRegex(final String key, final String value, final String regexFolderPath) throws MLException {
		boolean isChangedExisting = false;
		String simpleFilePath = StringUtil.concatenate(regexFolderPath, File.separator, "regex.txt");
		OrderedProperties properties = FileUtils.getOrderedProperties(simpleFilePath);
		// Extract the property from the file.
		if (null != properties) {
			try {
				Map.Entry<Object, Object> extractProperty = FileUtils.extractProperty(key, properties);
				String propertyValue;
				// Matches a single literal backslash so each one can be doubled before writing,
				// because properties loading treats a backslash as an escape.
				Pattern pattern = Pattern.compile("\\", Pattern.LITERAL);
				/**
				 * In case of no entry found for the key, add the new type.
				 */
				if (null == extractProperty) {
					// Adding two slash for each existing one to handle them when reading and getting values from regex file.
					String check = pattern.matcher(value).replaceAll(Matcher.quoteReplacement("\\\\"));
					addNewTypeInRegex(key, check, simpleFilePath);
					String mappingFilePath = StringUtil.concatenate(regexFolderPath, File.separator,
							"regex_mappings.properties");
					// Gives new types a mapping value such as "ALL=1", meaning parent ALL with
					// display flag 1.
					String valueWithCustomFlag = StringUtil.concatenate(Type.ALL.name(), "=", Integer.valueOf(1));
					addNewTypeInRegex(key, valueWithCustomFlag, mappingFilePath);
				}
				// In case key already exists in regex file, add new regex value by appending it to the existing value with separator
				// |.
				else {
					// The existing value was already unescaped on load; the new value is appended
					// raw and the whole file is then re-escaped.
					propertyValue = (String) extractProperty.getValue();
					propertyValue = StringUtil.concatenate(propertyValue, "|", value);

					// Rewrites every entry in its original order, so each value's backslashes have
					// to be doubled again.
					properties.put(extractProperty.getKey(), propertyValue);
					List<String> propertiesToWrite = new ArrayList<String>(properties.size());
					for (Object orderedKey : properties.orderedKeys()) {
						String keyVal = (String) properties.get(orderedKey);
						// Adding two slash for each existing one to handle them when reading and getting values from regex file.
						keyVal = pattern.matcher(keyVal).replaceAll(Matcher.quoteReplacement("\\\\"));
						String line = StringUtil.concatenate(orderedKey, "=", keyVal);
						propertiesToWrite.add(line);
					}
					FileUtils.replaceFileWithProperties(new File(simpleFilePath), propertiesToWrite, StandardOpenOption.WRITE);
					isChangedExisting = true;
				}
			} catch (IOException ex) {
				throw new MLException(ex.getMessage(), ex);
			}
		}
		// True only when an existing key was extended, and false when a new type was added or the
		// file could not be read.
		return isChangedExisting;
	}

}
