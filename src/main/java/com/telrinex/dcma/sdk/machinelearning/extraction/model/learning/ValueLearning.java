package com.telrinex.dcma.sdk.machinelearning.extraction.model.learning;

import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.util.TypeUtils;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomRegexData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * This class contains data related to value learning.
 * 
 */
public class ValueLearning implements Serializable {

	/**
	 * The serial version UID of class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The learned value types.
	 */
	private Set<ValueTypeDto> valueTypeCollection;

	/**
	 * The learned custom regexes.
	 */
	private Set<CustomRegexData> customRegexCollection;

	private DlfLearning dlfLearning;

	/**
	 * This method returns Set<ValueType> object.
	 * 
	 * @return Set<ValueTypeDto> valueTypeCollection
	 */
	public Set<ValueTypeDto> getValueType() {
		return valueTypeCollection;
	}

	/**
	 * This method sets Set<ValueType> object.
	 * 
	 * @param valueType Set<ValueTypeDto>
	 */
	public void setValueType(Set<ValueTypeDto> valueType) {
		this.valueTypeCollection = valueType;
	}

	/**
	 * This method returns Set<CustomRegex> object.
	 * 
	 * @return set of {@link CustomRegexData}
	 */
	public Set<CustomRegexData> getCustomRegexSet() {
		return customRegexCollection;
	}

	/**
	 * This method sets the value in customRegexSet
	 * 
	 * @param customRegexList - Set of {@link CustomRegexData}
	 */
	public void setCustomRegexSet(Set<CustomRegexData> customRegexList) {
		this.customRegexCollection = customRegexList;
	}

	public DlfLearning getDlfLearning() {
		return dlfLearning;
	}

	public void setDlfLearning(DlfLearning dlfLearning) {
		this.dlfLearning = dlfLearning;
	}

	/**
	 * This method adds the ValueTypeDto object to valueTypeCollection.
	 * 
	 * @param valueType ValueTypeDto
	 */
	public void addValueTypeDto(ValueTypeDto valueType) {
		if (null != valueType) {
			if (null == valueTypeCollection) {
				valueTypeCollection = new HashSet<ValueTypeDto>();
			}
			valueTypeCollection.add(valueType);
		}
	}

	/**
	 * This method adds the CustomeRegexData object to customRegexCollection.
	 * 
	 * @param customRegex
	 */
	public void addCustomRegexData(CustomRegexData customRegex) {
		if (null != customRegex) {
			if (null == customRegexCollection) {
				customRegexCollection = new HashSet<CustomRegexData>();
			}
			customRegexCollection.add(customRegex);
		}
	}

	/**
	 * Both sets end up non-null after a non-null merge, even when the other side has none; equal
	 * entries collapse by the element types' equality.
	 */
	public void merge(ValueLearning valueLearning) {
		if (null != valueLearning) {
			if (null == customRegexCollection) {
				customRegexCollection = new HashSet<CustomRegexData>();
			}
			if (null != valueLearning.customRegexCollection) {
				customRegexCollection.addAll(valueLearning.customRegexCollection);
			}
			if (null == valueTypeCollection) {
				valueTypeCollection = new HashSet<ValueTypeDto>();
			}
			if (null != valueLearning.valueTypeCollection) {
				valueTypeCollection.addAll(valueLearning.valueTypeCollection);
			}
		}
	}

	/**
	 * Custom types contribute their custom name, others the enum text. A non-custom entry with a
	 * null type would throw here.
	 */
	public Collection<String> getTypes() {
		Collection<String> valueTypes = new ArrayList<String>();
		if (null != valueTypeCollection) {
			for (ValueTypeDto valueTypeDto : valueTypeCollection) {
				if (null != valueTypeDto) {
					Type typeDto = valueTypeDto.getType();
					String type = TypeUtils.isCustomType(typeDto) ? valueTypeDto.getCustomType() : typeDto.toString();
					valueTypes.add(type);
				}
			}
		}
		return valueTypes;
	}
}
