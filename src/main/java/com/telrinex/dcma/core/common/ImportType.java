package com.telrinex.dcma.core.common;

/**
 * How imported items are put together with the existing ones.
 */
public enum ImportType {

	MERGE, OVERRIDE;

	/**
	 * @return {@link java.util.List} all import types, in declaration order
	 */
	public static java.util.List<ImportType> getValuesAsListImportType() {
		// Each call returns a fresh mutable list, so callers may change it without affecting the
		// enum.
		return new java.util.ArrayList<ImportType>(java.util.Arrays.asList(values()));
	}
}
