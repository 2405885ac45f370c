/*
 * Static helpers for the value-type model. They turn a ValueTypeDto parent chain or a Type array
 * into name lists, find a type's parent name, merge dictionary word sets and compile regex
 * definitions into Pattern keys. Custom types (REGEX, COMPOSITE, DICTIONARY) are named by their
 * custom string and all other types by the enum constant name; isCustomType decides this for both
 * getTypes and both getParentType overloads.
 */
package com.telrinex.dcma.sdk.textanalyzer.util;

import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomRegexData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class TypeUtils {

	/**
	 * Walks from the given node up through getParentType, adding one name for each node that has a
	 * Type, nearest node first. It returns null only when valueType is null. Example: a REGEX node
	 * with custom name invoiceNo whose parent has type ALL gives [invoiceNo, ALL].
	 */
	public static List<String> getTypes(ValueTypeDto valueType) {
		List<String> types = null;
		Type typeDto = null;
		String type = null;
		ValueTypeDto traversedType = valueType;
		while (traversedType != null) {
			if (null == types) {
				types = new ArrayList<String>();
			}
			typeDto = traversedType.getType();
			if (null != typeDto) {
				type = isCustomType(typeDto) ? traversedType.getCustomType() : typeDto.name();
				types.add(type);
			}
			traversedType = traversedType.getParentType();
		}
		return types;
	}

	/**
	 * Uses the same chain walk and naming rule as getTypes.
	 */
	public static List<String> getValueTypes(ValueTypeDto valueType) {
		List<String> types = null;
		Type typeDto = null;
		String type = null;
		ValueTypeDto traversedType = valueType;
		while (traversedType != null) {
			if (null == types) {
				types = new ArrayList<String>();
			}
			typeDto = traversedType.getType();
			if (null != typeDto) {
				type = isCustomType(typeDto) ? traversedType.getCustomType() : typeDto.name();
				types.add(type);
			}
			traversedType = traversedType.getParentType();
		}
		return types;
	}

	/**
	 * The array must not be null, since its length is read first. An empty array gives null, and
	 * null elements are skipped.
	 */
	public static List<String> getTypes(Type[] types) {
		List<String> typesStr = null;
		if (types.length != 0) {
			typesStr = new ArrayList<String>();
			for (Type typeDto : types) {
				if (null != typeDto) {
					typesStr.add(typeDto.name());
				}
			}
		}
		return typesStr;
	}

	public static boolean isCustomType(Type type) {
		return null != type && (type == Type.REGEX || type == Type.COMPOSITE || type == Type.DICTIONARY);
	}

	/**
	 * Starts from ALL's name. Non-custom names take their enum parent. Custom names are looked up
	 * in the map and use the parent's custom string, so an unmapped or parentless custom name
	 * yields ALL.
	 */
	public static String getParentType(Map<String, ValueTypeDto> regexMappingPropertyMap, String name) {
		String parent = Type.ALL.name();
		Type nameType = Type.fromValue(name);
		if (!isCustomType(nameType)) {
			parent = Type.getParent(nameType).name();
		} else if (null != regexMappingPropertyMap && null != name && !name.isEmpty()) {
			ValueTypeDto type = regexMappingPropertyMap.get(name);
			if (null != type) {
				ValueTypeDto parentType = type.getParentType();
				parent = null != parentType ? parentType.getCustomType() : parent;
			}
		}
		return parent;
	}

	/**
	 * Returns an empty string for a null node. A direct parent wins; otherwise the node's own
	 * custom name goes through the name-based overload.
	 */
	public static String getParentType(Map<String, ValueTypeDto> regexMappingPropertyMap, ValueTypeDto valueType) {
		String parent = "";
		if (null != valueType) {
			ValueTypeDto parentType = valueType.getParentType();
			if (null != parentType) {
				parent = parentType.getCustomType();
			} else {
				String name = valueType.getCustomType();
				parent = getParentType(regexMappingPropertyMap, name);
			}
		}
		return parent;
	}

	public static void updateDictionaryWithTempData(final Map<String, Set<String>> dictionaryTempData,
			final Map<String, Set<String>> dictionary) {
		if (null != dictionaryTempData && null != dictionary) {
			Set<Map.Entry<String, Set<String>>> entrySet = dictionaryTempData.entrySet();
			for (Map.Entry<String, Set<String>> entry : entrySet) {
				Set<String> set = dictionary.get(entry.getKey());
				if (null == set) {
					// The temp set itself is stored, not copied, so later changes to it also show
					// in dictionary.
					dictionary.put(entry.getKey(), entry.getValue());
				} else {
					set.addAll(entry.getValue());
				}
			}
		}

	}

	/**
	 * Pre-compiles patterns for all the supplied {@link CustomRegexData}
	 */
	public static Map<Pattern, List<CustomRegexData>> compileAllPatterns(Collection<CustomRegexData> regexDataCollection) {
		// Stays null when CollectionUtil reports the input empty.
		Map<Pattern, List<CustomRegexData>> compiledMap = null;
		if (!CollectionUtil.isEmpty(regexDataCollection)) {
			for (CustomRegexData regexData : regexDataCollection) {
				if (null == compiledMap) {
					compiledMap = new HashMap<Pattern, List<CustomRegexData>>(regexDataCollection.size(), 1.0f);
				}
				Pattern pattern = Pattern.compile(regexData.getRegex());
				// Pattern keeps Object's identity equality, so each compile makes a new key and
				// every list holds a single entry.
				List<CustomRegexData> list = compiledMap.get(pattern);
				if (null == list) {
					list = new ArrayList<CustomRegexData>(1);
					compiledMap.put(pattern, list);
				}
				list.add(regexData);
			}
		}
		return compiledMap;
	}
}
