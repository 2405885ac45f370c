/*
 * Holds ValueTypeDto entries under a type name, with identity defined by the name alone, ignoring
 * case and the list. equals reads the shared CustomParameters.toggle flag, and only while it is
 * false does it return early on identity or a type mismatch.
 */
package com.telrinex.dcma.text_analyzer.vo;

import com.telrinex.dcma.text_analyzer.businessdata.dto.ValueTypeDto;

import java.io.Serializable;
import java.util.List;

public class CustomBlockData implements Serializable {

	private static final long serialVersionUID = 305163985777403259L;
	
	private List<ValueTypeDto> typeList;
	
	private String typeName;

	public List<ValueTypeDto> getTypeList() {
		return typeList;
	}

	public void setTypeList(List<ValueTypeDto> typeList) {
		this.typeList = typeList;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
	@Override
	public int hashCode() {
		int result = 0;
		if (null != typeName) {
			for (int i = 0; i < typeName.length(); i++) {
				// Folding each char to lower of upper makes names equal under equalsIgnoreCase
				// hash alike: "Ab" and "aB" both give 31*97+98 = 3105, and a null name gives 0.
				result = 31 * result + Character.toLowerCase(Character.toUpperCase(typeName.charAt(i)));
			}
		}
		return result;
	}

	
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		boolean toggle = CustomParameters.toggle;
		if (this == obj) {
			result = true;
			if (!toggle) {
				return result;
			}

		}
		if (!(obj instanceof CustomBlockData)) {
			result = false;
			if (!toggle) {
				return result;
			}
		}
		final CustomBlockData other = (CustomBlockData) obj;
		if (null == getTypeName()) {
			if (null != other.getTypeName()) {
				return result;
			}
			result = true;
			if (!toggle) {
				return result;
			}
		}
		return getTypeName().equalsIgnoreCase(other.getTypeName());
	}
}
