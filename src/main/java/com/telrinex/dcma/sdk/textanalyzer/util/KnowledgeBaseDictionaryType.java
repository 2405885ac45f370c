/*
 * Manages plain-text word-list dictionaries for a batch class. They are stored under
 * knowledge-base/dictionaries beside a dictionary_mappings.properties file, which maps each
 * dictionary type to its file and splits the types into displayed and hidden groups. Writes go
 * through createOrUpdateDict, which either adds a new file and mapping entry or writes to the file
 * already mapped. Reads are either uncached, reading the files on every call, or cached as a
 * BatchClassDictionaryData in DictionaryCache keyed by folder path. A cached entry holds
 * lowercased word sets and, for fuzzy extraction, n-gram indexes.
 * updateCacheWithLatestDictionaries rebuilds an entry when a mapped file is newer than the entry
 * or when indexes are needed but missing.
 */
package com.telrinex.dcma.sdk.textanalyzer.util;

import com.telrinex.dcma.sdk.shared.enums.FileType;
import com.telrinex.dcma.sdk.textanalyzer.constant.TextAnalyzerConstants;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.fuzzy.algo.Index;
import com.telrinex.dcma.sdk.textanalyzer.fuzzy.algo.NGramIndexerM2;
import com.telrinex.dcma.sdk.textanalyzer.fuzzy.algo.SimpleAlphabet;
import com.telrinex.dcma.sdk.textanalyzer.vo.BatchClassDictionaryData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.StandardOpenOption;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.SerializationUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The single constant DICTIONARY implements every abstract method by delegating to a protected
 * helper on the enum, so callers reach all behaviour through
 * KnowledgeBaseDictionaryType.DICTIONARY.
 */
public enum KnowledgeBaseDictionaryType {
	DICTIONARY {
		@Override
		public void createOrUpdateDict(final String dictFolderPath, final String dictionaryType,
				final Collection<String> dictionaryTokens) throws MLException {
			createOrUpdateDictionary(dictFolderPath, dictionaryType, dictionaryTokens);
		}

		
		@Override
		public Map<String, Set<String>> getDisplayedDictionary(final String dictFolderPath) throws MLException {
			// Reads the displayed files from disk on each call and bypasses DictionaryCache.
			return getDictionaryOfType(dictFolderPath, true);
		}
		
		@Override
		public Collection<String> getDisplayNames(final String dictFolderPath) throws MLException {
			// Only displayed types whose mapped file currently exists are returned.
			return getDisplayDictionaryNames(dictFolderPath);
		}
		
		@Override
		public Map<String, Set<String>> getHiddenDictionary(final String dictFolderPath) throws MLException {
			return getDictionaryOfType(dictFolderPath, false);
		}

		@Override
		public Map<String, Set<String>> getDisplayedDictionaryToAnalyzeSpans(String dictFolderPath, boolean isFuzzyExtract) throws MLException {
			// Double-checked load, locked on this enum constant, which every cached loader shares.
			// A single load fills both the displayed and hidden maps. An empty cached map is
			// treated like a missing one, so a folder with no displayed dictionaries takes the
			// lock and reloads on every call.
			if (CollectionUtil.isEmpty(DictionaryCache.getDisplayedDictionary(dictFolderPath))) {
				synchronized (this) {
					if (CollectionUtil.isEmpty(DictionaryCache.getDisplayedDictionary(dictFolderPath))) {
						loadDictionaryDatas(dictFolderPath, isFuzzyExtract);
					}
				}
			}
			return DictionaryCache.getDisplayedDictionary(dictFolderPath);
		}

		@Override
		public Map<String, Set<String>> getHiddenDictionaryToAnalyzeSpans(final String dictFolderPath, boolean isFuzzyExtract) throws MLException {
			// Same pattern as the displayed getter; a load triggered here also rebuilds the
			// displayed map and replaces the whole cached entry.
			if (CollectionUtil.isEmpty(DictionaryCache.getHiddenDictionary(dictFolderPath))) {
				synchronized (this) {
					if (CollectionUtil.isEmpty(DictionaryCache.getHiddenDictionary(dictFolderPath))) {
						loadDictionaryDatas(dictFolderPath, isFuzzyExtract);
					}
				}
			}
			return DictionaryCache.getHiddenDictionary(dictFolderPath);
		}

		@Override
		public Index getDictonaryTypeIndex(final String dictFolderPath, final String dictionaryType) throws MLException {
			// Always loads with fuzzy indexing on, because indexes exist only when that flag was
			// set. If the type is unmapped or its file failed to read, the index stays null and
			// each call reloads.
			if (Objects.isNull(DictionaryCache.getDictionaryTypeIndex(dictFolderPath, dictionaryType))) {
				synchronized (this) {
					if (Objects.isNull(DictionaryCache.getDictionaryTypeIndex(dictFolderPath, dictionaryType))) {
						loadDictionaryDatas(dictFolderPath, true);
					}
				}
			}
			return DictionaryCache.getDictionaryTypeIndex(dictFolderPath, dictionaryType);
		}

		@Override
		public void updateCacheWithLatestDictionaries(String dictFolderPath, boolean isFuzzyExtract) throws MLException {
			updateCacheIfAnyDictModified(dictFolderPath, isFuzzyExtract);
		}
		
	};

	private static final Logger LOGGER = LoggerFactory.getLogger(KnowledgeBaseDictionaryType.class);

	/**
	 * Appended straight to the caller's folder path, which therefore must not end with a
	 * separator; "/data/bc1" becomes "/data/bc1/knowledge-base/dictionaries" on Unix.
	 */
	private static final String DICTIONARY_PATH = StringUtil.concatenate(File.separator, "knowledge-base", File.separator, "dictionaries");

	/**
	 * The span and index methods read through DictionaryCache and load it on demand, while
	 * getDisplayedDictionary, getHiddenDictionary and getDisplayNames read the files directly.
	 */
	public abstract void createOrUpdateDict(String dictFolderPath, String dictionaryType, Collection<String> dictionaryTokens) throws MLException;

	public abstract Map<String, Set<String>> getDisplayedDictionary(String dictFolderPath) throws MLException;

	public abstract Map<String, Set<String>> getHiddenDictionary(String dictFolderPath) throws MLException;
	
	public abstract Collection<String> getDisplayNames(String dictFolderPath) throws MLException;
	
	public abstract Map<String, Set<String>> getDisplayedDictionaryToAnalyzeSpans(String dictFolderPath, boolean isFuzzyExtract) throws MLException;

	public abstract Map<String, Set<String>> getHiddenDictionaryToAnalyzeSpans(String dictFolderPath, boolean isFuzzyExtract) throws MLException;

	public abstract Index getDictonaryTypeIndex(String dictFolderPath, String dictionaryType) throws MLException;

	public abstract void updateCacheWithLatestDictionaries(String dictFolderPath, boolean isFuzzyExtract) throws MLException;

	/**
	 * The parameter is a full file path. Each line is lowercased into a set, so "Apple" and
	 * "apple" collapse to one entry "apple". An empty file yields an empty set, a missing file
	 * throws MLException, and an IOException is wrapped in MLException.
	 */
	private static Set<String> getDictionaryContent(final String dictFolderPath) throws MLException {
		Set<String> dictionarySet = new HashSet<String>(1);
		File file = new File(dictFolderPath);
		if (!file.exists()) {
			throw new MLException(StringUtil.concatenate("Dictionary not found: ", dictFolderPath));
		}
		String line = "";
		try (FileInputStream inputStream = new FileInputStream(file);
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
			while ((line = bufferedReader.readLine()) != null) {
				dictionarySet.add(line.toLowerCase());
			}
		} catch (IOException ioException) {
			throw new MLException(StringUtil.concatenate("Error while reading dictionary: ", dictFolderPath), ioException);
		}
		return dictionarySet;
	}

	protected void createOrUpdateDictionary(final String dictFolderPath, final String dictionaryType, final Collection<String> dictionaryTokens)
			throws MLException {
		// Does nothing, with no error, when the folder, the type or the token collection is null
		// or empty.
		if (!StringUtil.isNullOrEmpty(dictFolderPath) && !StringUtil.isNullOrEmpty(dictionaryType) && !CollectionUtil.isEmpty(dictionaryTokens)) {
			try {
				final String fullPath = StringUtil.concatenate(dictFolderPath, DICTIONARY_PATH);
				String mappingPath = StringUtil.concatenate(fullPath, File.separator, "dictionary_mappings.properties");
				Map.Entry<Object, Object> prop = FileUtils.getProperty(mappingPath, dictionaryType);
				// A missing key and an empty value both send the type to createDictionary.
				String propertyValue = prop == null ? "" : (String) prop.getValue();
				if (StringUtil.isNullOrEmpty(propertyValue)) {
					createDictionary(fullPath, dictionaryType, dictionaryTokens, mappingPath);
				} else {
					updateDictionary(fullPath, dictionaryTokens, propertyValue);
				}
			} catch (IOException ex) {
				throw new MLException(ex.getMessage(), ex);
			}
		}
	}

	private void updateDictionary(final String dictFolderPath, final Collection<String> dictionaryTokens, final String propertyValue) throws IOException {
		// The mapping value has the form "<fileName>=<flag>"
		String fileName = propertyValue.substring(0, propertyValue.indexOf("="));
		File file = new File(StringUtil.concatenate(dictFolderPath, File.separator, fileName));
		// A mapped file that was deleted is recreated, so the existing mapping entry points at a
		// real file again.
		if (!file.exists()) {
			FileUtils.createFile(file);
		}
		FileUtils.writeToFile(file, dictionaryTokens);
	}

	/**
	 * Picks the first free name in the order Vendor.txt, Vendor1.txt, Vendor2.txt and so on.
	 */
	private void createDictionary(final String dictFolderPath, final String dictionaryType, final Collection<String> dictionaryTokens,
			String mappingPath) throws IOException {
		String filePath = StringUtil.concatenate(dictFolderPath, File.separator, dictionaryType, FileType.TXT.getExtensionWithDot());
		File file = new File(filePath);
		int copyCount = 0;
		// Append a counter to the file name until an unused one is found
		while (file.exists()) {
			copyCount++;
			filePath = StringUtil.concatenate(dictFolderPath, File.separator, dictionaryType, copyCount, FileType.TXT.getExtensionWithDot());
			file = new File(filePath);
		}
		// Trace: if Vendor.txt and Vendor1.txt exist, copyCount ends at 2 and the stored value
		// becomes "Vendor2.txt=1".
		String dictionaryValue = dictionaryType;
		if (0 != copyCount) {
			dictionaryValue = StringUtil.concatenate(dictionaryType, copyCount);
		}
		dictionaryValue = StringUtil.concatenate(dictionaryValue, FileType.TXT.getExtensionWithDot(), "=", 1);
		Map<String, String> propertyMap = new HashMap<String, String>(1, 1.0f);
		// The key stays the plain type, so callers keep using "Vendor" even when the file carries
		// a numeric suffix.
		propertyMap.put(dictionaryType, dictionaryValue);
		// The mapping is written before the word file, so the mapping entry is already updated
		// when doFileOperation runs.
		FileUtils.updateProperty(new File(mappingPath), propertyMap);
		FileUtils.doFileOperation(file, dictionaryTokens, StandardOpenOption.CREATE);
	}
	
	/**
	 * Returns an empty map when the base folder path is null or empty.
	 */
	protected Map<String, Set<String>> getDictionaryOfType(final String dictFolderPath, final boolean isDisplayDictionary)
			throws MLException {
		final Map<String, Set<String>> typeDictionary = new HashMap<String, Set<String>>();
		if (!StringUtil.isNullOrEmpty(dictFolderPath)) {
			final String fullPath = StringUtil.concatenate(dictFolderPath, DICTIONARY_PATH);
			Map<String, String> dictionaryTypeMap = getDictionaryTypeMap(isDisplayDictionary, fullPath);
			// Any file that cannot be read is logged and skipped, so the result may lack some
			// mapped types.
			createDictionary(fullPath, typeDictionary, dictionaryTypeMap);	
		}
		return typeDictionary;
	}

	/**
	 * Returns the displayed or the hidden half of the mapping, as split by Mapper.
	 */
	private  Map<String, String> getDictionaryTypeMap(boolean isDisplayDictionary, final String fullPath) throws MLException {
		Mapper mapper = getMapper(fullPath);
		return isDisplayDictionary ? mapper.getDisplayMap() : mapper.getHiddenMap();
	}

	private Mapper getMapper(final String fullPath) throws MLException {
		String mappingPath = StringUtil.concatenate(fullPath, File.separator, "dictionary_mappings.properties");
		// The mapping file is reread on every call; nothing here caches it.
		OrderedProperties properties = FileUtils.getOrderedProperties(mappingPath);
		return new Mapper(properties);
	}

	
	/**
	 * The order of names follows the iteration order of the display map.
	 */
	protected Collection<String> getDisplayDictionaryNames(final String dictFolderPath) throws MLException {
		final Collection<String> displayDictionaryNames = new ArrayList<String>();
		if (!StringUtil.isNullOrEmpty(dictFolderPath)) {
			final String fullPath = StringUtil.concatenate(dictFolderPath, DICTIONARY_PATH);
			final Map<String, String> displayMap = getDictionaryTypeMap(true, fullPath);
			if (!CollectionUtil.isEmpty(displayMap)) {
				for (Map.Entry<String, String> entry : displayMap.entrySet()) {
					File file = new File(StringUtil.concatenate(fullPath, File.separator, entry.getValue()));
					if (file.exists()) {
						displayDictionaryNames.add(entry.getKey());
					}
				}
			}
		}
		return displayDictionaryNames;
	}
		
	/**
	 * Uncached fill used for both displayed and hidden maps, despite the parameter names. Each
	 * MLException from a file is logged and the loop moves on to the next type.
	 */
	private void createDictionary(final String dictFolderPath, final Map<String, Set<String>> displayDictionary, final Map<String, String> displayMap) throws MLException {
		if (!CollectionUtil.isEmpty(displayMap)) {
			for (Map.Entry<String, String> entry : displayMap.entrySet()) {
				try {
					String fileName = entry.getValue();
					Set<String> fileContent = getDictionaryContent(StringUtil.concatenate(dictFolderPath, File.separator, fileName));
					displayDictionary.put(entry.getKey(), fileContent);
				} catch (MLException exc) {
					LOGGER.error("Error occurred while creating dictionary.", exc);
				}
			}
		}
	}


	
	/**
	 * Builds a complete new cache entry from disk and stores it only after both size checks pass.
	 * On any exception DictionaryCache is left untouched, so an earlier entry for the path stays
	 * in place.
	 */
	protected void loadDictionaryDatas(String dictFolderPath, boolean isFuzzyExtract) throws MLException {
		BatchClassDictionaryData batchClassDictionaryData = new BatchClassDictionaryData(dictFolderPath);
		LOGGER.info("New batch class data object created:"+dictFolderPath);
		getDictionaryOfType(dictFolderPath, true, batchClassDictionaryData, isFuzzyExtract);
		getDictionaryOfType(dictFolderPath, false, batchClassDictionaryData, isFuzzyExtract);
		// Taken after all files are read; updateCacheIfAnyDictModified compares each file's
		// lastModified against this value.
		batchClassDictionaryData.setCreateTimestamp(new Timestamp(new Date().getTime()));
		// Serialized size, converted from bytes to MB
		int currSizeInMB = SerializationUtils.serialize(batchClassDictionaryData).length / 1000000;
		// Per-entry check: a single folder larger than the whole cache limit can never be cached.
		if (currSizeInMB > DictionaryCache.getDictCacheLimitInMB()) {
			throw new MLException(
					"Cannot process extraction for BC " + dictFolderPath + ". Dictionary size is more than cache limit");
		}
		batchClassDictionaryData.setMemorySizeInMB(currSizeInMB);
		// Total check against what is already cached, using the size recorded just above.
		if (DictionaryCache.isDictCacheSizeInLimit(batchClassDictionaryData)) {
			DictionaryCache.put(dictFolderPath, batchClassDictionaryData);
		} else {
			throw new MLException("Cannot process extraction for BC " + dictFolderPath + ". Please increase the cache limit.");
		}
	}

	
	/**
	 * Fills the data object's own displayed or hidden map in place and returns that same instance.
	 * With an empty path the map is returned unfilled.
	 */
	private Map<String, Set<String>> getDictionaryOfType(final String dictFolderPath, final boolean isDisplayDictionary, final BatchClassDictionaryData batchClassDictionaryData, final boolean isFuzzyExtract)
			throws MLException {
		Map<String, Set<String>> typeDictionary;
		if (isDisplayDictionary) {
			LOGGER.info("Load displayed dictionary from folder path:" + dictFolderPath);
			typeDictionary = batchClassDictionaryData.getDisplayedDictionaryMap();
		} else {
			LOGGER.info("Load hidden dictionary from folder path:" + dictFolderPath);
			typeDictionary = batchClassDictionaryData.getHiddenDictionaryMap();
		}
		if (StringUtil.isNotNullOrEmpty(dictFolderPath)) {
			final String fullPath = StringUtil.concatenate(dictFolderPath, DICTIONARY_PATH);
			Map<String, String> dictionaryTypeMap = getDictionaryTypeMap(isDisplayDictionary, fullPath);
			createDictionary(fullPath, typeDictionary, batchClassDictionaryData, dictionaryTypeMap, isFuzzyExtract);
		}
		return typeDictionary;
	}


	private void createDictionary(final String dictFolderPath, final Map<String, Set<String>> displayDictionary,
			final BatchClassDictionaryData batchClassDictionaryData, final Map<String, String> displayMap, boolean isFuzzyExtract)
			throws MLException {
		LOGGER.info("Fuzzy flag is:" + isFuzzyExtract);
		if (!CollectionUtil.isEmpty(displayMap)) {
			for (Map.Entry<String, String> entry : displayMap.entrySet()) {
				try {
					String fileName = entry.getValue();
					Set<String> fileContent = getDictionaryContent(StringUtil.concatenate(dictFolderPath, File.separator, fileName));
					displayDictionary.put(entry.getKey(), fileContent);
					if (isFuzzyExtract) {
						// Each dictionary gets its own indexer over its lowercased words; the
						// array order comes from a HashSet and is unspecified.
						String[] dictionaryContent = fileContent.toArray(new String[fileContent.size()]);
						final NGramIndexerM2 indexerM2 = new NGramIndexerM2(new SimpleAlphabet(TextAnalyzerConstants.DICTIONARY_CHARSET));
						final Index dictionaryIndex = indexerM2.createIndex(dictionaryContent);
						// Stored under the same type key as the word set, which is the key
						// getDictonaryTypeIndex and the pruning code look up.
						batchClassDictionaryData.getDictionaryIndexMap().put(entry.getKey(), dictionaryIndex);
					}
				} catch (MLException exc) {
					// A read failure leaves this type with neither a word set nor an index.
					LOGGER.error("Error occurred while creating dictionary.", exc);
				}
			}
		}
	}
	
	
	/**
	 * Decides whether the cached entry for the folder is stale and reloads it if so. The mapping
	 * file is read fresh, so types added to or removed from it are picked up here.
	 */
	protected void updateCacheIfAnyDictModified(String dictFolderPath, boolean isFuzzyExtract) throws MLException {
		String fullPath = StringUtil.concatenate(dictFolderPath, DICTIONARY_PATH);
		Map<String, String> displayedDictionaryTypeMap = getDictionaryTypeMap(true, fullPath);
		Map<String, String> hiddenDictionaryTypeMap = getDictionaryTypeMap(false, fullPath);
		// Hidden entries overwrite displayed ones that share a type key.
		Map<String, String> allDictionaryTypeMap = new HashMap<>();
		if (CollectionUtil.isNotEmpty(displayedDictionaryTypeMap)) {
			allDictionaryTypeMap.putAll(displayedDictionaryTypeMap);
		}
		if (CollectionUtil.isNotEmpty(hiddenDictionaryTypeMap)) {
			allDictionaryTypeMap.putAll(hiddenDictionaryTypeMap);
		}
		BatchClassDictionaryData batchClassDictionaryData = DictionaryCache.getBatchClassDictionaryData(dictFolderPath);
		boolean isNeedToLoadDict = false;
		if (Objects.nonNull(batchClassDictionaryData)) {
			// Reload if any dictionary file changed after the cache entry was built
			for (Map.Entry<String, String> entry : allDictionaryTypeMap.entrySet()) {
				String filePath = StringUtil.concatenate(fullPath, File.separator, entry.getValue());
				File file = new File(filePath);
				// A mapped but missing file aborts with an exception instead of reloading, unlike
				// a load, which would log and skip it.
				if (!file.exists()) {
					throw new MLException(StringUtil.concatenate("Dictionary not found: ", dictFolderPath));
				}
				Timestamp lastModifiedTimestamp = new Timestamp(file.lastModified());
				Timestamp createTimestamp = batchClassDictionaryData.getCreateTimestamp();
				// Example: an entry created at 10:00 and a file saved at 10:05 trigger a reload,
				// and the remaining files are not checked.
				if (createTimestamp.before(lastModifiedTimestamp)) {
					isNeedToLoadDict = true;
					break;
				}
				// Checks the whole index map, not each type. An entry built without fuzzy indexing
				// and then requested with it has no indexes, so it is reloaded. The loop does not
				// stop on this case.
				if (isFuzzyExtract && batchClassDictionaryData.getDictionaryIndexMap().size() <= 0) {
					isNeedToLoadDict = true;
				}
			}
			// Pruning runs even when a reload follows; the reload then replaces the entry anyway.
			removeDictionaryFromCacheIfnotInMap(dictFolderPath, allDictionaryTypeMap);
		} else {
			isNeedToLoadDict = true;
		}
		if (isNeedToLoadDict) {
			// Shares the enum-constant lock with the other cached loaders, so this load cannot run
			// while one of their loads is in progress.
			synchronized (this) {
				if (isNeedToLoadDict) {
					LOGGER.info("Dictionary/Index need to be loaded.");
					loadDictionaryDatas(dictFolderPath, isFuzzyExtract);
					isNeedToLoadDict = false;
				}
			}
		}
	}

	/**
	 * Removes types that are no longer in the mapping from the cached entry's displayed, hidden
	 * and index maps in place. It iterates over a merged copy, so removing from the live maps does
	 * not cause a ConcurrentModificationException.
	 */
	private void removeDictionaryFromCacheIfnotInMap(final String dictFolderPath, final Map<String, String> dictionaryTypeMap) {
		BatchClassDictionaryData batchClassDictionaryData = DictionaryCache.getBatchClassDictionaryData(dictFolderPath);
		if (Objects.nonNull(batchClassDictionaryData)) {
			Map<String, Set<String>> displayedDictionaries = batchClassDictionaryData.getDisplayedDictionaryMap();
			Map<String, Set<String>> hiddenDictionaries = batchClassDictionaryData.getHiddenDictionaryMap();
			Map<String, Index> dictionaryIndexMap = batchClassDictionaryData.getDictionaryIndexMap();
			Map<String, Set<String>> allDictionaries = new HashMap<>(displayedDictionaries);
			allDictionaries.putAll(hiddenDictionaries);
			Iterator<Map.Entry<String, Set<String>>> entryIt = allDictionaries.entrySet().iterator();
			while (entryIt.hasNext()) {
				Map.Entry<String, Set<String>> entry = entryIt.next();
				String dictionaryType = entry.getKey();
				if (!dictionaryTypeMap.containsKey(dictionaryType)) {
					if (displayedDictionaries.containsKey(dictionaryType)) {
						displayedDictionaries.remove(dictionaryType);
					}
					if (hiddenDictionaries.containsKey(dictionaryType)) {
						hiddenDictionaries.remove(dictionaryType);
					}
					if (dictionaryIndexMap.containsKey(dictionaryType)) {
						dictionaryIndexMap.remove(dictionaryType);
					}
				}
			}
		}
	}
	
}
