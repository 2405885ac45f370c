package com.telrinex.dcma.batch.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


/**
 * 
 * 
 * <p>Java class for BatchStatus</p>.
 * 
 */
@XmlType(name = "BatchStatus")
@XmlEnum
public enum BatchStatus {

	NEW,
	LOCKED,
	ERROR,
	READY,
	RUNNING,
	FINISHED,
	READY_FOR_REVIEW,
	READY_FOR_VALIDATION,
	RESTARTED,
	DELETED,
	TRANSFERRED,
	RESTART_IN_PROGRESS,
	REMOTE;

	/**
	 * Returns the constant name, so renaming a constant changes the XML text.
	 */
	public String value() {
		return name();
	}

	/**
	 * Unknown or wrong-case text throws IllegalArgumentException.
	 */
	public static BatchStatus fromValue(String v) {
		return valueOf(v);
	}

}
