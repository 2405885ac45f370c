package com.telrinex.gxt.core.shared.comparator;

import com.telrinex.gxt.core.shared.util.NumberUtil;

import java.util.Comparator;

/**
 * This class defines methods to compare to Strings starting with a particular prefix.
 */
public class PrefixComparator implements Comparator<String> {

	/**
	 * Prefix string.
	 */
	private String prefix;

	/**
	 * Constructor for the class.
	 */
	public PrefixComparator(final String prefix) {
		this.prefix = prefix;
	}

	@Override
	public int compare(final String string1, final String string2) {
		int toReturn = 0;
		if (null == string1 && null == string2) {
			toReturn = 0;
		} else if (null == string1) {
			toReturn = -1;
		} else if (null == string2) {
			toReturn = 1;
		} else {
			final int value1 = NumberUtil.parseInt(string1.substring(prefix.length()));
			final int value2 = NumberUtil.parseInt(string2.substring(prefix.length()));
			toReturn = value1 > value2 ? 1 : value1 < value2 ? -1 : 0;
		}
		return toReturn;
	}
}
