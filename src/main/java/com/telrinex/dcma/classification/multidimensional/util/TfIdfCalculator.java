package com.telrinex.dcma.classification.multidimensional.util;

/**
 * <b>TF-IDF Calculator:</b>
 * <p>
 * Enum solution for TF-IDF calculation.
 * </p>
 * 
 */
public enum TfIdfCalculator {
	;

	/**
	 * tfIdf candidate value.
	 */
	public static boolean enabled = false;

	/**
	 * Method to calculate term frequency.
	 * 
	 * @param count number of occurrance.
	 * @param max max number of occurrance.
	 * @return normalize term frequency.
	 */
	public static double normalizeTf(final int count, final int max) {
		// Augmented term frequency, always between 0.4 and 1.0; e.g. count 2, max 4 gives 0.4 +
		// 0.6 * 0.5 = 0.7. A max of 0 yields Infinity or NaN, not an exception.
		final double alpha = 0.4;
		return alpha + (1 - alpha) * count / max;
	}

	/**
	 * Method to normalize calculated IDF.
	 * 
	 * @param docFreq int.
	 * @param totalDocs int.
	 * @return normalize calculated IDF.
	 */
	public static double normailzeDf(final int docFreq, final int totalDocs) {
		// Adding 1 keeps the result positive even when every document holds the term (log 2);
		// docFreq 0 gives Infinity.
		return Math.log(1 + ((double) totalDocs) / docFreq);
	}

	public static double getTfIdf(final double tf, final double idf) {
		return tf * idf;
	}
}
