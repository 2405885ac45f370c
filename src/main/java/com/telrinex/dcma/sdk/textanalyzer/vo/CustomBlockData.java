package com.telrinex.dcma.sdk.textanalyzer.vo;

import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;

import java.io.Serializable;
import java.util.List;

/**
 * Value object of a composite (block) type: its type name and the list of value types the block is
 * made of; identity in sets and maps rests on the type name alone.
 */
public class CustomBlockData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String typeName;
	private List<ValueTypeDto> typeList;

	/**
	 * Returns the value for typeName.
	 * @return typeName.
	 */
	public String getTypeName() {
		return typeName;
	}

	/**
	 * Sets the value for typeName.
	 * @param typeName the typeName to set.
	 */
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * Returns the value types the block is made of.
	 * @return typeList.
	 */
	public List<ValueTypeDto> getTypeList() {
		return typeList;
	}

	/**
	 * Sets the value types the block is made of.
	 * @param typeList the typeList to set.
	 */
	public void setTypeList(List<ValueTypeDto> typeList) {
		this.typeList = typeList;
	}

	@Override
	public int hashCode() {
		int hash = 7;
		hash = 31 * hash + (null == typeName ? 0 : typeName.hashCode());
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (this == obj) {
			result = true;
		} else if (obj instanceof CustomBlockData) {
			String otherTypeName = ((CustomBlockData) obj).getTypeName();
			result = null == typeName ? null == otherTypeName : typeName.equals(otherTypeName);
		}
		return result;
	}
}
