package com.telrinex.dcma.classification.multidimensional.dimension;

/**
 * Similarity dimensions of the multi-dimensional classification: the measures ({@link DimensionParameter}) by which two term
 * vectors are compared.
 */
public final class SimilarityDimensions {

	/**
	 * Diagnostics switch: when on, the dimension parameters created are counted.
	 */
	public static boolean diagnosticsFlag;

	/**
	 * No instances: the class only holds the static switch.
	 */
	private SimilarityDimensions() {
	}
}
