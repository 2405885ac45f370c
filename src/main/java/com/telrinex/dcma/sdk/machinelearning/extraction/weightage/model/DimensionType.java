package com.telrinex.dcma.sdk.machinelearning.extraction.weightage.model;

/**
 * Enum for dimension types.
 */
public enum DimensionType {

    /**
     * Field name and Anchor same value.
     */
    FIELD_NAME_ANCHOR,
    /**
     * Anchor type.
     */
    ANCHOR_TYPE,
    /**
     * Value page Zone.
     */
    VALUE_PAGE_ZONE,
    /**
     * Value type.
     */
    VALUE_TYPE,
    /**
     * Block Location.
     */
    BLOCK_LOCATION,
    /**
     * Anchor Fuzzy.
     */
    ANCHOR_FUZZY,
    /**
     * Anchor stemming.
     */
    ANCHOR_STEMMING,
    /**
     * Lost value.
     */
    LOST_VALUE,
    /**
     * Value Fuzzy.
     */
    VALUE_FUZZY;

    /**
     * Method fetches the name of the DimensionType.
     * 
     * @return String
     */
    public String value() {
        // Returns the exact constant name, so renaming a constant changes every stored value that
        // uses it.
        return name();
    }

    /**
     * Method fetches DimensionType.
     * 
     * @param v
     *            : String
     * @return DimensionType
     */
    public static DimensionType fromValue(final String v) {
        // Matching is case-sensitive. Null throws NullPointerException and an unknown name throws
        // IllegalArgumentException.
        return valueOf(v);
    }

}
