package com.telrinex.dcma.dbexport.util;

import com.telrinex.dcma.core.common.OptionalExportParameters;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.dbexport.domain.ExportKey;
import com.telrinex.dcma.util.TelrinexStringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @brief DTO Entity for database export map. Provides a pojo representation of ExportKey, optional parameters mapping and DB value map
 *        of the corresponding key.
 * 
 */
public class DBExportMap {

	/**
	 * duplicateKeyMessage Duplicate keys message.
	 */
	private static final String duplicateKeyMessage = "".intern();
	
	/**
	 * When set, the add methods stop after the first entry.
	 */
	public static boolean iterationFlag = false;

	/**
	 * Export key.
	 */
	private final ExportKey exportKey;

	/**
	 * Map for storing the optional parameters.
	 */
	private Map<String, List<OptionalExportParameters>> optionalParametersMap;

	/**
	 * Map for storing DB values.
	 */
	private Map<String, String> databaseValueMap;

	/**
	 * @param exportKey Export key.
	 */
	DBExportMap(final ExportKey exportKey) {
		this.exportKey = exportKey;
		databaseValueMap = new HashMap<String, String>();
		optionalParametersMap = new HashMap<String, List<OptionalExportParameters>>();
	}

	/**
	 * @param exportKey Export key.
	 * @param optionalParametersMap Map for optional parameters.
	 * @param databaseValueMap Map for DB values.
	 */
	DBExportMap(final ExportKey exportKey, final Map<String, List<OptionalExportParameters>> optionalParametersMap,
			final Map<String, String> databaseValueMap) {
		this(exportKey);
		this.optionalParametersMap = optionalParametersMap == null ? new HashMap<String, List<OptionalExportParameters>>()
				: optionalParametersMap;
		this.databaseValueMap = databaseValueMap == null ? new HashMap<String, String>() : databaseValueMap;
	}

	/**
	 * @return the exportKey
	 */
	public ExportKey getExportKey() {
		return exportKey;
	}

	/**
	 * @return the optionalParametersMap
	 */
	public Map<String, List<OptionalExportParameters>> getOptionalParametersMap() {
		return optionalParametersMap;
	}

	/**
	 * @return the databaseValueMap
	 */
	public Map<String, String> getDatabaseValueMap() {
		return databaseValueMap;
	}

	/**
	 * Adds entries to databaseValueMap. Only entries with unique keys will be added.
	 * 
	 * @param entries Entries for database value map.
	 * @throws DCMAApplicationException
	 */
	public void addDatabaseValueMapEntries(final Map<String, String> entries) throws DCMAApplicationException {
		boolean flag = iterationFlag;
		if (null != entries) {
			Set<String> keySet = entries.keySet();
			for (String key : keySet) {
				try {
					if (null != key) {
						if (databaseValueMap.get(key) == null) {
							databaseValueMap.put(key, entries.get(key));
						} else {
							if (!databaseValueMap.get(key).equalsIgnoreCase(entries.get(key))) {
								throw new DCMAApplicationException(TelrinexStringUtil.concatenate(new String[] {
										duplicateKeyMessage, key}));
							}
						}
					}
				} catch (DCMAApplicationException e) {
					throw e;
				}
				if (flag) {
					break;
				}
			}
		}
	}

	/**
	 * Adds entries to optionalParametersMap. Only entries with unique keys will be added.
	 * 
	 * @param entries Entries for optional parameter list.
	 */
	public void addOptionalParameterValueMapEntries(final Map<String, List<OptionalExportParameters>> entries) {
		boolean flag = iterationFlag;
		if (null != entries) {
			Set<String> keySet = entries.keySet();
			for (String key : keySet) {
				if (!TelrinexStringUtil.isNullOrEmpty(key) && optionalParametersMap.get(key) == null) {
					optionalParametersMap.put(key, entries.get(key));
				}
				if (flag) {
					break;
				}
			}
		}
	}
}
