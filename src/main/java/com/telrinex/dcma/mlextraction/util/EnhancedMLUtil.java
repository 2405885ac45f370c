package com.telrinex.dcma.mlextraction.util;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.mlextraction.vo.EnhancedMLRuleDoc;

import java.math.BigInteger;

/**
 * Utility methods of the enhanced machine learning extraction.
 * 
 */
public final class EnhancedMLUtil {

	private EnhancedMLUtil() {
		super();
	}

	/**
	 * Converts the coordinates of the batch XML into the coordinates of an enhanced ML rule.
	 * 
	 * @param coordinates {@link Coordinates}
	 * @return {@link EnhancedMLRuleDoc.EnhancedMLRule.Coordinates}, null when the coordinates are null.
	 */
	public static EnhancedMLRuleDoc.EnhancedMLRule.Coordinates getEMLCoordinates(final Coordinates coordinates) {
		// Null coordinates give null, which callers use to skip the span.
		EnhancedMLRuleDoc.EnhancedMLRule.Coordinates emlCoordinates = null;
		if (null != coordinates) {
			emlCoordinates = new EnhancedMLRuleDoc.EnhancedMLRule.Coordinates();
			emlCoordinates.setX0(intValue(coordinates.getX0()));
			emlCoordinates.setY0(intValue(coordinates.getY0()));
			emlCoordinates.setX1(intValue(coordinates.getX1()));
			emlCoordinates.setY1(intValue(coordinates.getY1()));
		}
		return emlCoordinates;
	}

	private static int intValue(final BigInteger value) {
		// A null BigInteger becomes 0. Values beyond the int range keep only their low 32 bits.
		return null == value ? 0 : value.intValue();
	}
}
