package com.telrinex.dcma.sdk.machinelearning.extraction.model.learning;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class contains the information related to anchor learning.
 * 
 */
public class AnchorLearning implements Serializable {

	/**
	 * Serial version UID of class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Class member for the name field.
	 */
	private String name;

	/**
	 * Class member for the confidence filed.
	 */
	private Float confidence;

	/**
	 * Class member for the count field.
	 */
	private AtomicInteger count = new AtomicInteger(1);

	private int totalWords;

	private int numberOfOccurences;

	private double dlfSimilarityConfidence;

	/**
	 * This method returns the AnchorLearning name.
	 * 
	 * @return String(name)
	 */
	public String getName() {
		// The stored name "no", in any case, is read back as "number"; equality and hashing use
		// the raw stored name.
		return "no".equalsIgnoreCase(name) ? "number" : name;
	}

	/**
	 * This method sets the AnchorLearning name.
	 * 
	 * @param name String
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * This method returns the AnchorLearning confidence value.
	 * 
	 * @return Float(confidence)
	 */
	public Float getConfidence() {
		return confidence;
	}

	/**
	 * This method sets the AnchorLearning confidence value.
	 * 
	 * @param confidence Float
	 */
	public void setConfidence(Float confidence) {
		this.confidence = confidence;
	}

	/**
	 * This method returns the AnchorLearning occurence count.
	 * 
	 * @return int(count)
	 */
	public int getCount() {
		return count.intValue();
	}

	/**
	 * This method evaluates the confidence value for anchor word and sets this new confidence value.
	 * 
	 * @param newConfidence float
	 */
	public void normalizeConfidence(float newConfidence) {
		// Running mean: with confidence 0.8 over 1 sample and a new value of 0.5, the count
		// becomes 2 and confidence (0.8 + 0.5) / 2 = 0.65.
		int total = count.incrementAndGet();
		confidence = ((confidence * (total - 1)) + newConfidence) / total;
	}

	/**
	 * Previews normalizeConfidence without changing state and returns the smaller over the larger
	 * of old and new mean. Throws if confidence is unset.
	 */
	public float getConfidenceMatch(float newConfidence) {
		float previousConfidence = confidence;
		float finalConfidence;
		int total = count.get() + 1;
		finalConfidence = ((confidence * (total - 1)) + newConfidence) / total;
		return Math.min(finalConfidence, previousConfidence) / Math.max(finalConfidence, previousConfidence);
	}

	public int getTotalWords() {
		return totalWords;
	}

	public void setTotalWords(int totalWords) {
		this.totalWords = totalWords;
	}

	public int getNumberOfOccurences() {
		return numberOfOccurences;
	}

	public void setNumberOfOccurences(int numberOfOccurences) {
		this.numberOfOccurences = numberOfOccurences;
	}

	public double getDlfSimilarityConfidence() {
		return dlfSimilarityConfidence;
	}

	public void setDlfSimilarityConfidence(double dlfSimilarityConfidence) {
		this.dlfSimilarityConfidence = dlfSimilarityConfidence;
	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		boolean isEqual = false;
		if (null != obj && obj instanceof AnchorLearning) {
			AnchorLearning anchorLearningToCompareWith = (AnchorLearning) obj;
			// Compares names ignoring case, but hashCode uses the case-sensitive hash; both throw
			// when name is null.
			if (name.equalsIgnoreCase(anchorLearningToCompareWith.name)) {
				isEqual = true;
			}
		}
		return isEqual;
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
