/*
 * Four compass directions, bound to XML by their constant names.
 */
package com.telrinex.dcma.sdk.textanalyzer.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "direction")
@XmlEnum
public enum Direction {

	EAST, SOUTH, WEST, NORTH;

	public String value() {
		return name();
	}

	public static Direction fromValue(String v) {
		// Case-sensitive: any other text throws IllegalArgumentException.
		return valueOf(v);
	}

}
