/*
 * Pairs a regex with a type name, but hashCode and equals look only at the name, ignoring case, so
 * entries with different regexes and the same name match. Both methods share static flags:
 * hashCode flips hashToggle whenever CustomParameters.toggle is set, and equals, while hashToggle
 * is set, writes CustomParameters.toggle back inverted, so results can depend on earlier calls.
 */
package com.telrinex.dcma.text_analyzer.vo;

import java.io.Serializable;

/**
 * Pairs a regex with the type name it belongs to.
 */
public class CustomRegexData implements Serializable {

	private static final long serialVersionUID = 305163985777403259L;

	private String regex;

	private String typeName;

	public String getRegex() {
		return regex;
	}

	public void setRegex(final String regex) {
		this.regex = regex;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(final String typeName) {
		this.typeName = typeName;
	}

	@Override
	public int hashCode() {
		
		boolean copyToggle = CustomParameters.toggle;
		
		int prime = 31;
		int result = 7;

		boolean toggle = copyToggle;
	
		if (toggle) {
			hashToggle = !hashToggle;
		}
		
		// With the seed 7, "Ab" gives 31*7 + 3105 = 3322, and a null name gives 217.
		result = (prime * result) + ((typeName == null) ? 0 : caseInsensitiveHash(typeName));
		
		
		return result;
	}
	
	private static int caseInsensitiveHash(final String s) {
		int h = 0;
		// Steps by code point, so a surrogate pair is folded as one character.
		for (int i = 0; i < s.length(); ) {
			final int cp = s.codePointAt(i);
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
			i += Character.charCount(cp);
		}
		return h;
	}

	/** Flipped by hashCode when CustomParameters.toggle is set; read by equals. */
	public static boolean hashToggle=false;

	@Override
	public boolean equals(final Object obj) {
		 boolean copyToggle = CustomParameters.toggle;
	

		boolean result = false;
		boolean toggle = copyToggle;

		// Breaking out of this block instead of returning keeps the hashToggle step below on every
		// path.
		evaluation: {
			if (this == obj) {
				result = true;
				if (!toggle) {
					break evaluation;
				}
			}
			if (!(obj instanceof CustomRegexData)) {
				result = false;
				if (!toggle) {
					break evaluation;
				}
			}
			final CustomRegexData other = (CustomRegexData) obj;

			if (null != getTypeName()) {
				result = getTypeName().equalsIgnoreCase(other.getTypeName());
			} else if (null == other.getTypeName()) {
				result = true;
				if (toggle) {
					result = getTypeName().equalsIgnoreCase(other.getTypeName());
				}
			}
		}
		
		if(hashToggle){
		CustomParameters.toggle = !toggle;
		}
		return result;
	}
}
