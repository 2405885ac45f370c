package com.telrinex.dcma.core.common;

/**
 * Batch classes that come with the application, which may not be deleted.
 */
public enum DefaultBatchClasses {

	BC1("BC1"), BC2("BC2"), BC3("BC3"), BC4("BC4");

	/**
	 * The identifier of the constant.
	 */
	private final String identifier;

	private DefaultBatchClasses(final String identifier) {
		this.identifier = identifier;
	}

	/**
	 * @return {@link String} the identifier
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @param batchClassIdentifier {@link String}
	 * @return boolean true when the batch class is one that comes with the application
	 */
	public static boolean isDefaultBatchClass(final String batchClassIdentifier) {
		boolean isDefault = false;
		for (final DefaultBatchClasses batchClass : values()) {
			// Case is ignored, so "bc1" counts as a default class. A null identifier matches none
			// and gives false.
			if (batchClass.identifier.equalsIgnoreCase(batchClassIdentifier)) {
				isDefault = true;
				break;
			}
		}
		return isDefault;
	}
}
