package com.telrinex.gxt.core.shared.comparator;

import java.util.Comparator;

/**
 * This class is used to compare the strings. By specifying whether case is sensitive or not.
 * 
 */
public class CustomComparator<T> implements Comparator<Comparable<T>> {

	private boolean isCaseSentive;

	/**
	 * Default constructor for this class.
	 */
	public CustomComparator() {
	}

	/**
	 * Constructor for this class, which sets Boolean value weather to check case sensitivity or not.
	 * 
	 * @param isCaseSentive
	 */
	public CustomComparator(final boolean isCaseSentive) {
		this.isCaseSentive = isCaseSentive;
	}

	/**
	 * Gives the numerical compare by comparing the two values.
	 * 
	 * @param prop1 {@link Comparable}
	 * @param prop2 {@link Comparable}
	 * @return {@link Integer}
	 */
	@Override
	public int compare(final Comparable<T> prop1, final Comparable<T> prop2) {

		int toReturn = 0;

		if (null == prop1 && null == prop2) {
			toReturn = 0;
		} else if (null == prop1) {
			toReturn = -1;
		} else if (null == prop2) {
			toReturn = 1;
		} else if (prop1 instanceof String) {
			String firstText = ((String) prop1).trim();
			String secondText = ((String) prop2).trim();
			if (!isCaseSentive) {
				firstText = firstText.toLowerCase();
				secondText = secondText.toLowerCase();
			}

			toReturn = firstText.compareTo(secondText);
			toReturn = toReturn > 0 ? 1 : toReturn < 0 ? -1 : 0;
		} else {
			toReturn = prop1.compareTo((T) prop2);
		}

		return toReturn;
	}

}
