package com.telrinex.dcma.batch.util;

import java.io.Serializable;
import java.util.Comparator;

import com.telrinex.dcma.batch.schema.Field;

/**
 * Orders index field values by confidence, highest first (a missing confidence counts as the lowest).
 */
public class IndexFieldConfidenceComparator implements Comparator<Field>, Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public int compare(final Field first, final Field second) {
		// NEGATIVE_INFINITY sorts a missing confidence after every real one, negative ones
		// included.
		final float firstConfidence = null == first.getConfidence() ? Float.NEGATIVE_INFINITY : first.getConfidence();
		final float secondConfidence = null == second.getConfidence() ? Float.NEGATIVE_INFINITY : second.getConfidence();
		// The arguments are swapped to sort descending, so 0.9 comes before 0.4. Float.compare
		// ranks NaN above all values, so NaN sorts first.
		return Float.compare(secondConfidence, firstConfidence);
	}
}
