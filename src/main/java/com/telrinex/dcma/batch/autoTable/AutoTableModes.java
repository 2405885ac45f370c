package com.telrinex.dcma.batch.autoTable;

/**
 * Modes of an auto table extraction: extract with the rule found (automated), or also save the rule to the table (create and
 * update).
 */
public enum AutoTableModes {

	/**
	 * The names are the JSON values, so renaming a constant changes what is sent and accepted.
	 */
	AutomatedMode, CreateAndUpdateMode;
}
