package com.telrinex.dcma.sdk.textanalyzer.util;

import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;
import com.telrinex.dcma.sdk.textanalyzer.vo.ExtractedData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * This class contains common utility function to deal with {@link Data} object.
 */
public class DataUtils {

	/**
	 * Default constructor
	 */
	private DataUtils () {
		// Do not need a constructor
	}

	/**
	 * This method will fetch values from extracted data list - if type is same.
	 * 
	 * @param extractedDataList
	 * @param valueTypes
	 * @return Collection
	 */
	public static Collection<Data> getValuesByTypes (final Collection<Data> extractedDataList, final Type... valueTypes) {
		List<Data> valuesList = null;
		// Returns null, not an empty list, when no types or no data are given.
		if (null != valueTypes && valueTypes.length > 0 && !CollectionUtil.isEmpty(extractedDataList)) {
			valuesList = new ArrayList<Data>();
			// binarySearch needs a sorted array. Note that this sorts the caller's varargs array
			// in place.
			Arrays.sort(valueTypes);
			for (Data data : extractedDataList) {
				if (null != data) {
					ExtractedData extractedData = data.getExtractedData();
					if (null != extractedData) {
						ValueTypeDto valueType = extractedData.getValueType();
						// A data item whose value is the word "or" in any case is always skipped.
						if (null != valueType && !"or".equalsIgnoreCase(extractedData.getValue())) {
							Type dataType = valueType.getType();
							if (null != dataType) {
								int index = Arrays.binarySearch(valueTypes, dataType);
								if (index >= 0) {
									valuesList.add(data);
								}
							}
						}
					}
				}
			}
		}
		return valuesList;
	}

	/**
	 * This method will check if a types of value matches with types passed as the parameters. It will return the data if hierarchy of
	 * any value types matches with the types.
	 * 
	 * @param extractedDataList
	 * @param valueTypes
	 * @return Collection
	 */
	public static Collection<Data> getValuesByTypeInHierarchy (final Collection<Data> extractedDataList,
			final Type... valueTypes) {
		List<Data> valuesList = null;
		final List<String> typeList = TypeUtils.getTypes(valueTypes);
		if (CollectionUtil.isNotEmpty(typeList) && CollectionUtil.isNotEmpty(extractedDataList)) {
			valuesList = new ArrayList<Data>();
			// typeList is sorted, but the search below runs over hierarchyTypes using a reversed
			// comparator. That only works if getTypes returns its list in descending order.
			Collections.sort(typeList);
			for (Data data : extractedDataList) {
				if (null != data) {
					ExtractedData extractedData = data.getExtractedData();
					if (null != extractedData) {
						ValueTypeDto valueType = extractedData.getValueType();
						if (null != valueType && !"or".equalsIgnoreCase(extractedData.getValue())) {
							List<String> hierarchyTypes = TypeUtils.getTypes(valueType);
							if (CollectionUtil.isNotEmpty(hierarchyTypes)) {
								for (String type : typeList) {
									if (!StringUtil.isNullOrEmpty(type)) {
										final int index = Collections.binarySearch(hierarchyTypes, type, new Comparator<String>() {

											@Override
											public int compare (final String arg0, final String arg1) {
												return arg1.compareTo(arg0);
											}
										});
										if (index >= 0) {
											// A data item is added once for each requested type
											// found in its hierarchy, so duplicates are possible.
											valuesList.add(data);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return valuesList;

	}

	/**
	 * Returns flag depending on fuzzy confidence.
	 * 
	 * @param fuzzyConf
	 * @return the fuzzyConf
	 */
	public static boolean isFuzzyMatched (final float fuzzyConf) {
		// Strictly greater, so exactly 0.67 does not count as a match. Float.compare treats NaN as
		// the largest value, so NaN counts as a match.
		return Float.compare(fuzzyConf, 0.67F) > 0 ? Boolean.TRUE : Boolean.FALSE;
	}

	public static String getCurrentTime (String dateformat) {
		// A new SimpleDateFormat is made on each call because that class is not thread-safe. A bad
		// pattern throws IllegalArgumentException.
		DateFormat dateFormat = new SimpleDateFormat (dateformat);
		Date date = new Date();
		return dateFormat.format (date);
	}
}
