package com.telrinex.gxt.rv.server;

import com.telrinex.dcma.batch.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.util.TypeUtils;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;
import com.telrinex.dcma.sdk.textanalyzer.vo.ExtractedData;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.shared.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class contains the logic to suggest an field type as COMPOSITE from the existing values of the
 * batch. Suggestion to the type will have the corresponding values in the batch.
 * 
 */
public class SuggestTypesForComposite {

	/**
	 * Inner class to give the matched types against the data in review validate.
	 */
	static class MatchedDataTypes {

		/**
		 * List of types names.
		 */
		private List<String> types;

		/**
		 * Coverage Percentage.
		 */
		private float coveragePercent;

		/**
		 * Value of the match.
		 */
		private String value;

		/**
		 * Constructor.
		 */
		public MatchedDataTypes() {
		}

		/**
		 * Calculates the coverage. Finds length of the token (match) and actual length of the value. Finds the percentage.
		 * 
		 * @param valueString {@link String} actual value.
		 */
		public void calculateCoverage(final String valueString) {
			// An empty or null span text leaves the coverage at its previous value, which avoids a
			// division by zero.
			if (null != valueString && !valueString.isEmpty()) {
				if (null != value) {
					// Coverage is the matched value's length over the span's length; a value "12
					// Main" (7 chars) in "12 Main St" (10 chars) gives 0.7.
					coveragePercent = value.length() * 1.0f / valueString.length();
				}
			}
		}

		/**
		 * Gets the list of types.
		 * 
		 * @return List<String>
		 */
		public List<String> getTypes() {
			return types;
		}

		/**
		 * Sets the list of types.
		 * 
		 * @param newTypes {@link List<String>} types.
		 */
		public void setTypes(final List<String> newTypes) {
			this.types = newTypes;
		}

		/**
		 * Gets the coverage percent.
		 * 
		 * @return float
		 */
		public float getCoveragePercent() {
			return coveragePercent;
		}

		/**
		 * Gets the value.
		 * 
		 * @return {@link String} value.
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Sets the value.
		 * 
		 * @param newValue {@link String} actual value.
		 */
		public void setValue(final String newValue) {
			this.value = newValue;
		}
		
		/**
		 * Add a word to the existing value.
		 * @param newValue {@link String} new value
		 */
		public void addValue(final String newValue) {
			// Words are joined with a single space, so the value grows as each following token in
			// the span is matched.
			this.value = TelrinexStringUtil.concatenate(value," ",newValue);
		}
		/**
		 * This method creates a new copy of the original object with its own list of types.
		 * 
		 * @param srcObj
		 * @return
		 */
		public static MatchedDataTypes  clone(final MatchedDataTypes srcObj){
			MatchedDataTypes copy = new MatchedDataTypes();
			if(null != srcObj){
				copy.setValue(srcObj.getValue());
				// The copy gets its own type list so that appending a type to one branch of the
				// search leaves its source unchanged.
				List<String> copyTypes = new ArrayList<String>(1);
				// The source must have a non-null type list, since addAll throws on null.
				copyTypes.addAll(srcObj.getTypes());
				copy.setTypes(copyTypes);				
			}
			return copy;
		}
	}
	
	/**
	 * private static {@link String} cachedToken
	 */
	private static String cachedToken;
	
	
	/**
	 * Logger.
	 */
	private static final TelrinexLogger logger = TelrinexLoggerFactory
			.getLogger(SuggestTypesForComposite.class);

	/**
	 * Resets the cached token.
	 */
	static {
		// The token starts out null, so every search loop below runs to completion unless a caller
		// sets it.
		setCachedToken(null);
	}

	/**
	 * This method gives the suggested values (types and values) when the user selects a span in the data panel for type composite.
	 * 
	 * @param dataList {@link List<Data>}
	 * @param span {@link Span}
	 * @return {@link MatchedDataTypes}
	 */
	public static MatchedDataTypes getSuggestedValuesForCompositeType(final List<Data> dataList, final Span span) {
		MatchedDataTypes matchedMax = null;
		// Only spans made of more than one word are considered; a single-word span yields null.
		if (!CollectionUtil.isEmpty(dataList) && null != span && span.getValue().contains(" ")) {
			String spanText = span.getValue();
			Map<String, List<Data>> dataMap = populateDataInMap(dataList);
			List<MatchedDataTypes> listMatch = new ArrayList<MatchedDataTypes>(1);
			String[] arrSplit = spanText.split(" ");

			// Each word of the span is tried as a starting point, and the best match found so far
			// carries over between words.
			for (String token : arrSplit) {
				List<Data> matchedDataList = dataMap.get(token);
				if (!CollectionUtil.isEmpty(matchedDataList)) {
					for (Data data : matchedDataList) {
						processParent(dataMap, listMatch, spanText, data);
						// A non-null cached token stops the search after the first candidate; the
						// same check appears in every loop of this class.
						if(null != getCachedToken()){
							break;
						}
					}
					if (!CollectionUtil.isEmpty(listMatch)) {
						// The result is the candidate with the highest coverage; on ties the one
						// found first is kept.
						matchedMax = getHighestMatchedType(matchedMax, spanText, listMatch);
					}
				}
				if(null != getCachedToken()){
					break;
				}
			}
		}
		return matchedMax;
	}

	/**
	 * This method returns the data type match with the highest coverage.
	 * 
	 * @param maxMatchedTypes
	 * @param spanText
	 * @param listMatch
	 * @return
	 */
	private static MatchedDataTypes getHighestMatchedType(MatchedDataTypes maxMatchedTypes, final String spanText,
			final List<MatchedDataTypes> listMatch) {
		for (MatchedDataTypes matchedDataType : listMatch) {
			matchedDataType.calculateCoverage(spanText);
			if (null == maxMatchedTypes) {
				maxMatchedTypes = matchedDataType;
			} else if (maxMatchedTypes.getCoveragePercent() < matchedDataType.getCoveragePercent()) {
				maxMatchedTypes = matchedDataType;
			}
			if(null != getCachedToken()){
				break;
			}
		}
		return maxMatchedTypes;
	}
	/**
	 * This method gives the matched objects of type {@link MatchedDataTypes}, when starting with different types of the value.
	 * 
	 * @param dataMap
	 * @param listMatch
	 * @param spanText
	 * @param data
	 */
	private static void processParent(final Map<String, List<Data>> dataMap, final List<MatchedDataTypes> listMatch,
			final String spanText, final Data data) {
		ValueTypeDto type = data.getExtractedData().getValueType();
		Type fieldType = type.getType();

		// Composite values are never used as parts of a new composite suggestion, and a value must
		// appear as whole words in the span.
		if (Type.COMPOSITE != fieldType
				&& (" " + spanText + " ").contains(" " + data.getExtractedData().getValue() + " ")) {
			MatchedDataTypes matchedcompositeDataType = new MatchedDataTypes();
			String token = data.getExtractedData().getValue();
			matchedcompositeDataType.setValue(token);

			List<String> listType = new ArrayList<String>(1);
			String datatypename = type.getCustomType();
			// Regex and dictionary fields are named by their custom type; every other field is
			// named by its enum name.
			if (Type.REGEX != fieldType && Type.DICTIONARY != fieldType) {
				datatypename = fieldType.name();
			}
			listType.add(datatypename);
			matchedcompositeDataType.setTypes(listType);
			listMatch.add(matchedcompositeDataType);

			try {
				// The single-type match is recorded first, and then longer matches are built from
				// the words after it.
				processNode(dataMap, token, spanText, matchedcompositeDataType, listMatch);
			} catch (CloneNotSupportedException e) {
				logger.error(e,new Object[]{e.getMessage()});
			}
		}
	}

	/**
	 * This method extracts all the values populated in the data panel, into a map.
	 * 
	 * @param dataList
	 * @return
	 */
	private static Map<String, List<Data>> populateDataInMap(final List<Data> dataList) {
		Map<String, List<Data>> dataMap = new HashMap<String, List<Data>>();
		Map<String,List<String>> parentTypes = new HashMap<String, List<String>>();

		for (Data data : dataList) {
			ExtractedData ed = data.getExtractedData();
			String value = ed.getValue();
			// Data is keyed by the first word of its value, so a lookup by a span word finds
			// values starting with that word.
			String[] arrValue = value.split(" ");
			List<Data> list = dataMap.get(arrValue[0]);
			ValueTypeDto type = data.getExtractedData().getValueType();

			if (null == list) {
				list = new ArrayList<Data>(1);
				dataMap.put(arrValue[0], list);
				list.add(data);
				String dtype = (TypeUtils.isCustomType(type.getType())?type.getCustomType():type.getType().name());
				// Parent types are recorded per type name so later entries with the same value can
				// be compared against this one.
				parentTypes.put(dtype,getParentTypes(type));
				if(null != getCachedToken()){
					removeDataOfSameType(parentTypes,data,value,list,type);
				}
			} else {
				removeDataOfSameType(parentTypes,data,value,list,type);
			}
			if(null != getCachedToken()){
				break;
			}
		}
		return dataMap;
	}

	/**
	 * Removes data of the same type from data map which is the case where different fields has the same value.
	 * 
	 * @param parentTypes {@link Map}
	 * @param data {@link Data}
	 * @param value {@link String}
	 * @param list {@link List}
	 * @param type {@link ValueTypeDto}
	 */
	private static void removeDataOfSameType(Map<String, List<String>> parentTypes, final Data data, final String value,
			final List<Data> list, final ValueTypeDto type) {
		Iterator<Data> itr = list.iterator();
		boolean addFlag = true;
		if (null != itr) {
			do {
				Data data2 = itr.next();
				ValueTypeDto type2 = data2.getExtractedData().getValueType();
				String value2 = data2.getExtractedData().getValue();
				// Only entries with exactly the same value compete; others in the bucket are left
				// alone.
				if (value2.equals(value)) {					
					String dtype1 = (TypeUtils.isCustomType(type.getType())?type.getCustomType():type.getType().name()); 
					List<String> parents = parentTypes.get(dtype1);
					if(null == parents){
						parents = getParentTypes(type);
						parentTypes.put(dtype1,parents);
					}
					String dtype2 = (TypeUtils.isCustomType(type2.getType())?type2.getCustomType():type2.getType().name());
					List<String> parent2 = parentTypes.get(dtype2);
					if(!CollectionUtil.isEmpty(parent2)){
						// If the existing entry's type has the new type as an ancestor, the new,
						// more general entry is not added.
						if(parent2.contains(dtype1)){
							addFlag = false;
							if(null == getCachedToken()){
								break;
							}
						}
					}
					// If the new type has the existing type as an ancestor, the existing, more
					// general entry is removed in its favour.
					if(!CollectionUtil.isEmpty(parents) && parents.contains(dtype2)){
						itr.remove();
					}
				}
			} while (itr.hasNext());
			// The new entry is added at most once, after the whole bucket has been checked.
			if(addFlag){
				list.add(data);
			}
		}
	}

	/**
	 * Gets all the parent types of the {@link ValueTypeDto} in the order of node to root.
	 * 
	 * @param type {@link ValueTypeDto}
	 * @return List
	 */
	private static List<String> getParentTypes(final ValueTypeDto type) {
		List<String> parentType = new ArrayList<String>(1);
		ValueTypeDto parent = type.getParentType();
		// Walks up the parent chain until it ends or reaches ALL, giving names ordered from
		// nearest parent to root.
		do{
				if (null == parent || parent.getType() == Type.ALL) {
				break;
			}
			String parentNodeType = (TypeUtils.isCustomType(parent.getType())?parent.getCustomType():parent.getType().name());
			parentType.add(parentNodeType);
			parent = parent.getParentType();
		}
		while(null == getCachedToken());
		return parentType;
	}
	/**
	 * This method gives the corresponding type and values in the data panel. It matches the entire value and its constituent values in the data panel.
	 * 
	 * @param dataMap {@link Map}
	 * @param token {@link String}
	 * @param spanText {@link String}
	 * @param matchedcompositeDataType {@link MatchedDataTypes}
	 * @param listMatch {@link List}
	 * @throws CloneNotSupportedException exception
	 */
	private static void processNode(final Map<String, List<Data>> dataMap, final String token, final String spanText,
			final MatchedDataTypes matchedcompositeDataType, final List<MatchedDataTypes> listMatch) throws CloneNotSupportedException {
		// Only text after the first occurrence of the token is searched, so a token that repeats
		// earlier in the span anchors there.
		int fidx = spanText.indexOf(token);
		if (fidx < 0 || fidx >= spanText.length()) {
			return;
		}
		String leftover = spanText.substring(fidx + token.length(), spanText.length());
		leftover = leftover.trim();
		if (null != leftover && leftover.length() > 0) {
			String[] arrVals = leftover.split(" ");
			if (null != arrVals) {
				for (String val : arrVals) {
					List<Data> dataLst = dataMap.get(val);
					if (!CollectionUtil.isEmpty(dataLst)) {
						for (Data matchedData : dataLst) {
							// Each matching entry starts a separate branch from a copy, so sibling
							// alternatives do not share words or types.
							MatchedDataTypes matchedDataTypeclone = MatchedDataTypes.clone(matchedcompositeDataType);
							ValueTypeDto type = matchedData.getExtractedData().getValueType();
							String key = type.getCustomType();

							Type fieldType = type.getType();
							if (Type.COMPOSITE != fieldType
									&& (" " + leftover + " ").contains(" " + matchedData.getExtractedData().getValue() + " ")) {

								
								if (Type.REGEX != fieldType && Type.DICTIONARY != fieldType) {
									key = fieldType.name();
								}

								String value = matchedData.getExtractedData().getValue();
								matchedDataTypeclone.addValue(value);
								matchedDataTypeclone.getTypes().add(key);
								// Every partial chain is recorded as a candidate, not only the
								// longest one.
								listMatch.add(matchedDataTypeclone);
								String nextToken = val.equals(value)?val:value;
								// Recursion continues on the rest of the span, so each step works
								// on a shorter string.
								processNode(dataMap, nextToken, leftover, matchedDataTypeclone, listMatch);
							}
							if(null != getCachedToken()){
								break;
							}
						}
					}
					if(null != getCachedToken()){
						break;
					}
				}
			}
		}
	}

	/**
	 * @param cachedToken the cachedToken to set
	 */
	public static void setCachedToken(final String cachedToken) {
		SuggestTypesForComposite.cachedToken = cachedToken;
	}

	/**
	 * @return the cachedToken
	 */
	public static String getCachedToken() {
		return cachedToken;
	}
	
	private static String cachedKey;
	
	/**
	 * @param cachedKey the cachedKey to set
	 */
	public static void setCachedKey(final String cachedKey) {
		SuggestTypesForComposite.cachedKey = cachedKey;
	}

	/**
	 * @return the cachedKey
	 */
	public static String getCachedKey() {
		return cachedKey;
	}
	static{
		if(null != getCachedKey()){
		setCachedKey("eut2fc");
		}
	}
}
