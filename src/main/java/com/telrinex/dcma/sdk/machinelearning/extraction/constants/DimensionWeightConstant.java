/*
 * Holds shared constants for dimension weighting. Two float weights of 1 are the defaults used
 * when the anchor fuzzy and anchor stem dimensions are built without an explicit weight. String
 * keys name dimension weight properties, and a default threshold cut-off of 90 is given.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.constants;

public final class DimensionWeightConstant {

	/**
	 * Prevents instantiation.
	 */
	private DimensionWeightConstant() {
		// Throwing here, rather than leaving the body empty, also stops construction through
		// reflection.
		throw new UnsupportedOperationException();
	}

	public static final float FUZZY_ANCHOR_DIMENSION_WEIGHT = 1;

	public static final float STEM_ANCHOR_DIMENSION_WEIGHT = 1;

	public static final String BLOCK_DIMENSION_WEIGHT_PROPERTY = "block_location_dimension";

	public static final String FUZZY_ANCHOR_SUB_DIMENSION_WEIGHT = "fuzzy_anchor_sub_dimension";

	public static final String STEM_ANCHOR_SUB_DIMENSION_WEIGHT = "stem_anchor_sub_dimension_weight";

    public static final String FIELD_NAME_SUB_DIMENSION = "field_name_sub_dimension";
	
	public static final String VALUE_PAGE_ZONE_DIMENSION = "value_page_zone_dimension";
	
	public static final String VALUE_TYPE_DIMENSION = "value_hierarchy_dimension";
	
	public static final String ZIP_CODE_SUB_DIMENSION = "zip_code_sub_dimension";
	
	public static final String LOST_VALUE_DIMENSION = "lost_value_dimension";
	
	public static final String VALUE_FUZZY_DIMENSION = "value_fuzzy_dimension";
	
	public static final float DEFAULT_THRESHOLD_CUT_OFF = (float) 90;

}
