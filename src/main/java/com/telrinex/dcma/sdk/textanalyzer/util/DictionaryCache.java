package com.telrinex.dcma.sdk.textanalyzer.util;

import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.fuzzy.algo.Index;
import com.telrinex.dcma.sdk.textanalyzer.vo.BatchClassDictionaryData;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Process-wide cache of batch class dictionary data, keyed by dictionary path, that is trimmed by
 * least recent use against a size limit in MB.
 */
public class DictionaryCache {

	/**
	 * Constant object to store the Dictionary cache Limit Value
	 */
	public static final String DICT_CACHE_LIMIT_MB = "dict_cache_limit_MB";
	
	
	/**
	 * Constant object to store the Default Dictionary cache Limit Value
	 */
	public static final int DEFAULT_DICT_CACHE_LIMIT_MB = 100;
	
	/**
	 * Map object to store the dictionary data entry
	 */
	private static Map<String, BatchClassDictionaryData> batchClassDictionaryDatas = new ConcurrentHashMap<String, BatchClassDictionaryData> ();

	/**
	 * Dictionary Cache limit value in MB unit
	 */
	private static int dictCacheLimitInMB;

	/**
	 * The default logger for the dictionary cache details.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger (DictionaryCache.class);
		 	

	/**
	 * Check if the cache size is with in the given limit
	 * @param batchClassDictionaryData BatchClassDictionaryData
	 * @return true if cache size is within limit
	 * @throws MLException 
	 */
	public static boolean isDictCacheSizeInLimit(final BatchClassDictionaryData batchClassDictionaryData) throws MLException{
		boolean cacheSizeInLimit = false;
		// The size of the entry about to be added counts toward the limit before anything is
		// evicted.
		final int currBatchClassSize = batchClassDictionaryData.getMemorySizeInMB();
		int totalSize = getTotalCacheSizeInMB() + currBatchClassSize;
		if(totalSize > getDictCacheLimitInMB()){
			// This snapshot of the values lets entries be removed from the live map while
			// iterating.
			List<BatchClassDictionaryData> batchClassDataList = new ArrayList<BatchClassDictionaryData>(batchClassDictionaryDatas.values());//get the Dictionary Data
			//sort on date in ascending order
			Collections.sort(batchClassDataList, new Comparator<BatchClassDictionaryData>() {
				@Override
				public int compare(BatchClassDictionaryData o1, BatchClassDictionaryData o2) {
					// Oldest first, so the least recently used entries are evicted first. Every
					// entry needs a non-null timestamp.
					return Long.compare(o1.getLastUsedTimestamp().getTime(), o2.getLastUsedTimestamp().getTime());
				}
			});
			Iterator<BatchClassDictionaryData> iterator = batchClassDataList.iterator();	
			while(iterator.hasNext()){
				BatchClassDictionaryData batchClassdata = iterator.next();
				// Any timestamp earlier than now passes, so in practice almost every entry can be
				// evicted.
				if (batchClassdata.getLastUsedTimestamp().before(new Date())) {
					String path = batchClassdata.getBatchClassDictionaryPath();
					batchClassDictionaryDatas.remove(path);
					LOGGER.debug("Least used batch class dictionary data removed from cache:"+ batchClassdata.getBatchClassDictionaryPath());
					//check if capacity is free
					totalSize = getTotalCacheSizeInMB() + currBatchClassSize;
					// Strictly below the limit is required here, while the first check accepts a
					// total equal to the limit. If every entry is removed and the total still does
					// not fit, the result is false.
					if(totalSize < getDictCacheLimitInMB()){
						cacheSizeInLimit = true;
						break;
					}
				}
			}
		}else{
			cacheSizeInLimit = true;
		}
		return cacheSizeInLimit;
	}
	
	/**
	 * To get the total cache size in MB
	 * @return currentCacheSize Integer 
	 */
	public static int getTotalCacheSizeInMB(){
		int currentCacheSize = 0;
		// Sizes are added from the live map, so concurrent puts or removals can change the total
		// mid-sum.
		for (Map.Entry<String, BatchClassDictionaryData> bcdd : batchClassDictionaryDatas.entrySet()) 
			currentCacheSize += bcdd.getValue().getMemorySizeInMB();
		LOGGER.info("Current dictionary cache size in MB:"+currentCacheSize);
		return currentCacheSize;
	}
		
	/**
	 * This method returns the BatchClassDictionaryData for the given dictionary path.
	 * @param dictionaryPath String containing displayed dictionary directory path.
	 * @return BatchClassDictionaryData
	 */
	public static BatchClassDictionaryData getBatchClassDictionaryData(String dictionaryPath){
		BatchClassDictionaryData batchClassDictionaryData = batchClassDictionaryDatas.get(dictionaryPath);
		if(Objects.nonNull(batchClassDictionaryData)){
			// A hit refreshes the entry's last-used time, which keeps it from eviction for longer.
			batchClassDictionaryData.setLastUsedTimestamp(new Timestamp(new Date().getTime()));
		}
		return batchClassDictionaryData;
	}
	
	
	/**
	 * This method returns the displayed dictionary information map for the given dictionary path.
	 * @param dictionaryPath String containing displayed dictionary directory path.
	 * @return Map<String, Set<String>>
	 */
	public static Map<String, Set<String>> getDisplayedDictionary(String dictionaryPath){
		// The map is read twice, so a concurrent eviction between the check and the second read
		// can cause a NullPointerException.
		if(Objects.isNull(batchClassDictionaryDatas.get(dictionaryPath)))
			return null;
		return batchClassDictionaryDatas.get(dictionaryPath).getDisplayedDictionaryMap();
	}
	
	
	/**
	 * This method returns the hidden dictionary information map for the given dictionary path.
	 * @param dictionaryPath String containing dictionary directory path.
	 * @return Map<String, Set<String>>
	 */
	public static Map<String, Set<String>> getHiddenDictionary(String dictionaryPath){
		if(Objects.isNull(batchClassDictionaryDatas.get(dictionaryPath)))
			return null;
		return batchClassDictionaryDatas.get(dictionaryPath).getHiddenDictionaryMap();
	}
	
	/**
	 * This method return the {@link Index} for the given Dictionary type in the given directory.
	 * @param dictionaryPath
	 * @param dictionaryType String containing directory name of dictionary.
	 * @return {@link Index}
	 */
	public static Index getDictionaryTypeIndex(String dictionaryPath, String dictionaryType){
		if(Objects.isNull(batchClassDictionaryDatas.get(dictionaryPath)))
			return null;
		// The cast fails with ClassCastException if the stored value is not an Index; a missing
		// type returns null.
		return batchClassDictionaryDatas.get(dictionaryPath).getDictionaryIndexMap().get(dictionaryType);
	}
	
	/**
	 * This method puts the dictionary information in the Map structure for the reference of batch class.
	 * @param batchClassDictionarypath String containing displayed dictionary location of batch class.
	 * @param batchClassDictionaryData
	 */
	public static void put(String batchClassDictionarypath, BatchClassDictionaryData batchClassDictionaryData){
		// A later put under the same path replaces the earlier entry. No size check happens here;
		// callers use isDictCacheSizeInLimit first. ConcurrentHashMap rejects null keys and
		// values.
		batchClassDictionaryDatas.put(batchClassDictionarypath, batchClassDictionaryData);
		LOGGER.info("Batch class dictionary data added in cache:"+ batchClassDictionaryData.getBatchClassDictionaryPath());
	}	
	
	/**
	 * This method gives the dict cache limit in MB
	 * @return int  - Dict Cache limit
	 */
	public static int getDictCacheLimitInMB(){
		// 0 means not set and falls back to 100 MB. A negative limit is kept, which makes every
		// size check fail.
		if(dictCacheLimitInMB == 0){
			return DEFAULT_DICT_CACHE_LIMIT_MB;
		}
		return dictCacheLimitInMB;
	}

	/**
	 * This method sets the dict cache limit in MB
	 */
	public static void setDictCacheLimitInMB(int limit){
		dictCacheLimitInMB = limit;
	}
		
}
