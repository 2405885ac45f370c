package com.telrinex.dcma.sdk.textanalyzer.util;

/**
 * Utility class to calculate list of values frequency coefficients , variance, standard deviation etc.
 * 
 */
public final class MathUtils {

	private MathUtils() {
	}

	/**
	 * Calculates mean for lists of values with frequency.
	 * 
	 * @param frequencies values defining number of occurrence of each value.
	 * @param values of each element
	 * @return mean {@link Double}
	 */
	public static double mean(final int[] frequencies, final double[] values) {
		double mean = 0D;
		// Null or empty input gives 0 rather than an error.
		if (null != frequencies && null != values && values.length > 0) {
			if (frequencies.length != values.length) {
				throw new IllegalArgumentException(
						"Invalid Arguments for calculating mean, values and frequencies arrays should have same length");
			}
			double weightedSum = 0D;
			double frequencySum = 0D;
			for (int i = 0; i < frequencies.length; i++) {
				// For values {2, 4} with frequencies {1, 3}, the mean is (2 + 12) / 4 = 3.5.
				weightedSum += values[i] * frequencies[i];
				frequencySum += frequencies[i];
			}
			// A total frequency of zero gives 0 instead of dividing by zero.
			if (frequencySum > 0D) {
				mean = weightedSum / frequencySum;
			}
		}
		return mean;
	}

	/**
	 * Calculates Standard Deviation for list of values with frequency.
	 * 
	 * @param frequencies values defining number of occurrences of each value.
	 * @param values of each element
	 * @return standardDeviation {@link Double}
	 */
	public static double calculateStandardDeviation(final int[] frequencies, final double[] values) {
		double standardDeviation = 0D;
		if (null != frequencies && null != values && values.length > 0) {
			final double mean = mean(frequencies, values);
			standardDeviation = calculateStandardDeviation(frequencies, values, mean);
		}
		return standardDeviation;
	}

	/**
	 * Calculates coefficient of variance {@link Double} for list of values with frequency.
	 * 
	 * @param frequencies values defining number of occurrences of each value.
	 * @param values of each element
	 * @return coefficientOfVariation
	 */
	public static double coffiecientOfVariation(final int[] frequencies, final double[] values) {
		// Unlike the public overloads, there is no null check here, so null arrays throw.
		final double mean = mean(frequencies, values);
		final double standardDeviation = calculateStandardDeviation(frequencies, values, mean);
		// A mean of exactly zero gives 0 instead of dividing by zero.
		return Double.compare(mean, 0D) == 0 ? 0D : standardDeviation / mean;
	}

	/**
	 * Calculates Standard Deviation for list of values with frequency and their mean.
	 * 
	 * @param frequencies values defining number of occurrence of each value.
	 * @param values of each element
	 * @param mean
	 * @return standardDeviation
	 */
	private static double calculateStandardDeviation(final int[] frequencies, final double[] values, final double mean) {
		double standardDeviation = 0D;
		double weightedDeivationSquare = 0D;
		double frequencySum = 0D;
		for (int i = 0; i < frequencies.length; i++) {
			// This is the population deviation, dividing by the total frequency and not by the
			// total minus one; for {2, 4} with frequencies {1, 3} the result is sqrt(3 / 4), about
			// 0.866.
			weightedDeivationSquare += frequencies[i] * Math.pow(values[i] - mean, 2D);
			frequencySum += frequencies[i];
		}
		if (frequencySum > 0D) {
			standardDeviation = Math.sqrt(weightedDeivationSquare / frequencySum);
		}
		return standardDeviation;
	}

	/**
	 * <p>
	 * Returns the cosine similarity between two double arrays representing vectors.
	 * </p>
	 * 
	 * <p>
	 * Cosine similarity is defined as:
	 * 
	 * <pre>
	 * a . b
	 * --------
	 * |a| * |b|
	 * </pre>
	 * 
	 * </p>
	 * 
	 * <p>
	 * The cosine similarity takes on values: [-1, 1], where:
	 * <ul>
	 * <li>1: vector a and b point in exactly the same direction</li>
	 * <li>0: vectors a and b are orthogonal (90 degree angle between them)</li>
	 * <li>-1: vector a and b point in exactly opposite directions</li>
	 * </ul>
	 * </p>
	 * 
	 * @param firstArray first vector
	 * @param secondArray second vector
	 * @return cosine similarity in the range of [-1, 1], or 0 if either vector has zero length
	 */
	public static double cosSimilarity(final double[] firstArray, final double[] secondArray) {
		// Null arrays throw a NullPointerException here, before any check.
		if (firstArray.length != secondArray.length) {
			throw new IllegalArgumentException("Cosine Similarity of Unequal Arrays cannot be computed");
		}

		double firstLength = 0D;
		double secondLength = 0D;
		double dotProduct = 0D;
		for (int i = 0; i < firstArray.length; i++) {
			dotProduct += firstArray[i] * secondArray[i];
			firstLength += Math.pow(firstArray[i], 2D);
			secondLength += Math.pow(secondArray[i], 2D);
		}

		final double denominator = Math.sqrt(firstLength) * Math.sqrt(secondLength);
		return denominator > 0D ? dotProduct / denominator : 0D;
	}
}
