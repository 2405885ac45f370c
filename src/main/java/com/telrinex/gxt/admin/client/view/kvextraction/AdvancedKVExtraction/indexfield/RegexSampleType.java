package com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.indexfield;

/**
 * Where the sample of a suggested regex comes from: a predefined regex pattern or the user's own text.
 */
public enum RegexSampleType {

	/**
	 * Declaration order fixes each constant's ordinal(), so reordering changes those values.
	 */
	PREDEFINED, CUSTOM
}
