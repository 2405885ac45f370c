package com.telrinex.dcma.shared.enums;

/**
 * This class defines all the Default Value String Key assigned to the Batch Class Fields.These keys follow the key value pair convention
 * and are utilized during String replace utilities being called inside the batch class level fields of Value Returning Folder and
 * UNC Folder Path fields.
 *
 */
public enum SystemLevelBatchClassFields {

	/** The batch class identifier. */
	BATCH_CLASS_IDENTIFIER("SYS:$BatchClass:Identifier", "Batch Class Identifier"),
	/** The batch class name. */
	BATCH_CLASS_NAME("SYS:$BatchClass:Name", "Batch Class Name"),
	/** The batch class description. */
	BATCH_CLASS_DESCRIPTION("SYS:$BatchClass:Description", "Batch Class Description"),
	/** The batch creation date. */
	BATCH_CLASS_CREATION_DATE("SYS:$Batch:CreationDate", "Batch Creation Date"),
	/** The UNC folder path. */
	UNC_FOLDER_PATH("SYS:$Batch:UNCPath", "UNC Folder Path");

	/** The key. */
	public final String key;

	/** The display value. */
	private final String displayValue;

	/**
	 * Gets the display value.
	 * 
	 * @return the display value
	 */
	public String getDisplayValue() {
		return displayValue;
	}

	/**
	 * This is the consutructor for enum classes defined. Every enum will have :
	 * 
	 * @param key String Key String for enum Constant
	 * @param displayValue String Value for Display String Key for enum Constant
	 */
	SystemLevelBatchClassFields(String key, String displayValue) {
		// Every key starts with "SYS:$". Creation date and UNC path use the "$Batch" section; the
		// others use "$BatchClass".
		this.key = key;
		this.displayValue = displayValue;
	}

	/**
	 * Gets the key.
	 * 
	 * @return the key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Utility method for getting Enum Constant by Value.
	 * 
	 * @param displayValue String Display Value of enum
	 * @return SystemLevelBatchClassFields Enum Constant corresponding to param
	 */
	public static SystemLevelBatchClassFields lookupByValue(String displayValue) {
		// Matches the display text exactly and case-sensitively: "Batch Class Name" gives
		// BATCH_CLASS_NAME. Any other text, null included, gives null.
		for (SystemLevelBatchClassFields systemLevelBatchClassFields : SystemLevelBatchClassFields.values()) {
			if (systemLevelBatchClassFields.getDisplayValue().equals(displayValue)) {
				return systemLevelBatchClassFields;
			}
		}
		return null;
	}

	/**
	 * Utility method for getting Enum Constant by Key.
	 * 
	 * @param keyString String Key for enum Constant
	 * @return SystemLevelBatchClassFields Enum Constant corresponding to param
	 */
	public static SystemLevelBatchClassFields lookupByKey(final String keyString) {
		// Matches the key exactly: "SYS:$Batch:UNCPath" gives UNC_FOLDER_PATH. It returns null
		// when no key matches, null included.
		for (SystemLevelBatchClassFields systemLevelBatchClassFields : SystemLevelBatchClassFields.values()) {
			if (systemLevelBatchClassFields.getKey().equals(keyString)) {
				return systemLevelBatchClassFields;
			}
		}
		return null;
	}
}
