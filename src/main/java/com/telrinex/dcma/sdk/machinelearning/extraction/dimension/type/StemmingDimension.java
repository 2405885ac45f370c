/*
 * Float, String, String dimension with an extra float score over a value, its stem and another
 * value.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.dimension.type;

import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.Dimension;

public interface StemmingDimension extends Dimension<Float, String, String> {

	public float calculateScore(String value, String stem, String otherValue);
}
