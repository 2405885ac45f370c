package com.telrinex.dcma.sdk.machinelearning.extraction.util;

import java.io.Serializable;

/**
 * This class represents math utility functions.
 *
 *
 */
public class MathUtil implements Serializable {

	/**
	 * serialVersionUID for serialization.
	 */
	private static final long serialVersionUID = -4054269309582164507L;

	/**
	 * This method is used to return the minimum of the given doubles.
	 * 
	 * @param value {@link Double}
	 * @param values {@link Double}
	 * @return {@link Double}
	 */
	public static double min(double value, double... values) {
        // With no varargs the single value is returned.
        double min = value;
        for (double val: values) {
            if (val < min) {
                min = val;
            }
        }
        return min;
    }
}
