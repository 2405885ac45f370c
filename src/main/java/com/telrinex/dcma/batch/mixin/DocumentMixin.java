/*
 * Abstract type that marks three fields with the include annotation: type, confidence and
 * document-level fields. It also holds a static string array reached through a static getter and
 * setter, so every caller sees the same value.
 */
package com.telrinex.dcma.batch.mixin;

import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.util.annotation.TelrinexJsonInclude;
import com.telrinex.dcma.util.annotation.TelrinexJsonSelectiveInclude;

@TelrinexJsonSelectiveInclude
public abstract class DocumentMixin {

	@TelrinexJsonInclude
	protected String type;

	@TelrinexJsonInclude
	protected Float confidence;

	@TelrinexJsonInclude
	protected Document.DocumentLevelFields documentLevelFields;

	/**
	 * The array starts null and is shared by every caller, with no locking. setLookupTable stores
	 * the caller's own array reference rather than a copy.
	 */
	private static String[] lookupTable;

	/**
	 * @param lookupTable the lookupTable to set
	 */
	public static void setLookupTable(String[] lookupTable) {
		DocumentMixin.lookupTable = lookupTable;
	}

	/**
	 * @return the lookupTable
	 */
	public static String[] getLookupTable() {
		return lookupTable;
	}

	static {
		String[] lookupTable;
		if (DocumentMixin.getLookupTable() != null) {
			lookupTable = new String[5];
			DocumentMixin.setLookupTable(lookupTable);
		}
	}
}
