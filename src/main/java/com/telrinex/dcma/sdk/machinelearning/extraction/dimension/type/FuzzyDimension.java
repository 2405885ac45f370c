/*
 * Marker type for Float, String, String dimensions that adds no members.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.dimension.type;

import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.Dimension;

public interface FuzzyDimension extends Dimension<Float, String, String> {
}
