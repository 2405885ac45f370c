package com.telrinex.dcma.sdk.textanalyzer.vo;

import java.io.Serializable;

/**
 * Value object pairing a regex with a type name; identity in sets and maps rests on the type name
 * alone, compared without regard to case.
 */
public class CustomRegexData implements Serializable{

	private static final long serialVersionUID = 305163985777403259L;
	private String regex;
	private String typeName;
	private CustomRegexData parentType;
	
	/**
	 * Returns the value for regex.
	 * @return regex.
	 */
	public String getRegex() {
		return regex;
	}
	/**
	 * Sets the value for regex.
	 * @param regex the regex to set.
	 */
	public void setRegex(String regex) {
		this.regex = regex;
	}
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
	 * Returns the value for parentType.
	 * @return parentType.
	 */
	public CustomRegexData getParentType() {
		return parentType;
	}
	/**
	 * Sets the value for parentType.
	 * @param parentType the parentType to set.
	 */
	public void setParentType(CustomRegexData parentType) {
		this.parentType = parentType;
	}
	
	@Override
	public int hashCode() {
		// Hashes the type name with each character folded to one case, matching equals.
		int hash = 7;
		int nameHash = 0;
		if (null != typeName) {
			for (int i = 0; i < typeName.length(); i++) {
				nameHash = 31 * nameHash + Character.toLowerCase(Character.toUpperCase(typeName.charAt(i)));
			}
		}
		hash = 31 * hash + nameHash;
		return hash;
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (this == obj) {
			result = true;
		} else if (!(obj instanceof CustomRegexData)) {
			result = false;
		} else {
			CustomRegexData data = (CustomRegexData) obj;
			// Two objects with null type names are equal; a null name never equals a non-null one.
			if (null == this.getTypeName()) {
				if (null == data.getTypeName()) {
					result = true;
				}
			} else {
				result = this.getTypeName().equalsIgnoreCase(data.getTypeName());
			}
		}
		return result;
	}
}
