package com.telrinex.dcma.batch.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


/**
 * 
 * 
 * <p>Java class for Type</p>.
 * 
 */
@XmlType(name = "Type")
@XmlEnum
public enum Type {

	/**
	 * The constant names are the XML values, because value() returns name(). Renaming or removing
	 * a constant breaks documents that use the old name.
	 */
	ALL,
	REGEX,
	COMPOSITE,
	DICTIONARY,
	ADDRESS,
	CITY,
	STATE,
	PERSON_NAME,
	ORGANIZATION_NAME,
	COMPANY_SUFFIX,
	NAME,
	USA_CITY,
	USA_STATE,
	USA_ADDRESS,
	PERSON_NAME_PREFIX,
	PERSON_NAME_SUFFIX,
	PARTIAL_STATE,
	PARTIAL_CITY,
	AMOUNT,
	USA_AMOUNT;

	public String value() {
		return name();
	}

	public static Type fromValue(String v) {
		// valueOf throws IllegalArgumentException for an unknown string and NullPointerException
		// for null.
		return valueOf(v);
	}

}
