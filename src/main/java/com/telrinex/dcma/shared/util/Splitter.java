package com.telrinex.dcma.shared.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This utility class takes a string and splits it up into pieces using a separator.
 * 
 */
public enum Splitter {

	/**
	 * An enum with no constants cannot be instantiated, so only the static methods are usable.
	 */
	;

	/**
	 * This method takes a string and splits it up into pieces using a separator.
	 * 
	 * @param toSplit {@link String}
	 * @param separator character to use for splitting
	 * @returns {@link List<String>}
	 */
	public static List<String> split(final String toSplit, final char separator) {
		return split(toSplit, separator, null, false);
	}

	/**
	 * This method takes a string and splits it up into pieces using a separator.
	 * 
	 * @param toSplit {@link String}
	 * @param separator String to use for splitting
	 * @returns {@link List<String>}
	 */
	public static List<String> split(final String toSplit, final String separator) {
		// Passing '\0' as the character tells the private overload to split on the string instead.
		return split(toSplit, '\0', separator, true);
	}

	/**
	 * This method takes a string and splits it up into pieces using a separators.
	 * 
	 * @param toSplit string to split into the pieces
	 * @param group1Separator character to use for splitting
	 * @param group2Separator character to use for splitting
	 * @returns {@link Map<String, String>}
	 */
	public static Map<String, String> split(final String toSplit, final char group1Separator, final char group2Separator) {
		return split(toSplit, group1Separator, group2Separator, null, null, false);
	}

	/**
	 * This method takes a string and splits it up into pieces using a separators.
	 * 
	 * @param toSplit string to split into the pieces
	 * @param group1SeparatorString string to use for splitting
	 * @param group2SeparatorString string to use for splitting
	 * @returns {@link Map<String, String>}
	 */
	public static Map<String, String> split(final String toSplit, final String group1SeparatorString,
			final String group2SeparatorString) {
		return split(toSplit, '\0', '\0', group1SeparatorString, group2SeparatorString, true);
	}

	/**
	 * This method takes a string and splits it up into pieces.<br>
	 * If {@code useString} flag is true, then separator strings are used otherwise character separators are used.
	 * 
	 * @param toSplit string to split into the pieces
	 * @param group1Separator character to use for splitting
	 * @param group2Separator character to use for splitting
	 * @param group1SeparatorString string to use for splitting
	 * @param group2SeparatorString string to use for splitting
	 * @param useString flag to indicate the use of separator strings or character separators
	 * @returns {@link Map<String, String>}
	 */
	private static Map<String, String> split(final String toSplit, final char group1Separator, final char group2Separator,
			final String group1SeparatorString, final String group2SeparatorString, final boolean useString) {

		// The result is null, not empty, when nothing can be split. Pieces that do not split into
		// exactly two parts are dropped, and a later duplicate key overwrites an earlier one. For
		// example, "a=1,b=2,c" with "," and "=" gives {a=1, b=2}.
		Map<String, String> resultMap = null;

		// Both separators must be set in the same form, either two non-zero characters or two
		// non-empty strings.
		if (!StringUtils.isNullOrEmpty(toSplit)
				&& ((('\0' != group1Separator && '\0' != group2Separator)) || (!StringUtils.isNullOrEmpty(group1SeparatorString) && !StringUtils
						.isNullOrEmpty(group2SeparatorString)))) {

			List<String> firstGroup = useString ? Splitter.split(toSplit, '\0', group1SeparatorString, true) : Splitter.split(toSplit,
					group1Separator);

			if (!isEmpty(firstGroup)) {

				resultMap = new HashMap<String, String>(firstGroup.size());
				Iterator<String> iterator = firstGroup.iterator();
				String str = null;
				List<String> secondGroup = null;
				while (iterator.hasNext()) {
					str = iterator.next();
					if (!StringUtils.isNullOrEmpty(str)) {
						secondGroup = useString ? Splitter.split(str, '\0', group2SeparatorString, true) : Splitter.split(str,
								group2Separator);
						// "k=" splits into ["k"] because the trailing empty piece is not kept, so
						// it is dropped here.
						if (!isEmpty(secondGroup) && 2 == secondGroup.size()) {
							resultMap.put(secondGroup.get(0), secondGroup.get(1));
						}
					}
				}

			}

		}
		return resultMap;
	}

	/**
	 * This method takes a string and splits it up into pieces.<br>
	 * If {@code useString} flag is true, then the separator string is used otherwise the character separator is used.
	 * 
	 * @param toSplit {@link String}
	 * @param separator character to use for splitting
	 * @param separatorString string to use for splitting
	 * @param useString flag to indicate the use of the separator string or the character separator
	 * @returns {@link List<String>}
	 */
	private static List<String> split(final String toSplit, final char separator, final String separatorString, final boolean useString) {
		// This returns null for blank input (whitespace counts as blank) or when no separator is
		// given. Inner and leading empty pieces are kept but a trailing one is not: ";a;;b;" gives
		// ["", "a", "", "b"].
		List<String> result = null;
		if (!StringUtils.isNullOrEmpty(toSplit) && (('\0' != separator || (null != separatorString && !separatorString.isEmpty())))) {

			int previousIndex = 0;
			int i = 0;
			int length = toSplit.length();
			result = new ArrayList<String>(1);

			while (previousIndex < length) {
				i = useString ? toSplit.indexOf(separatorString, previousIndex) : toSplit.indexOf(separator, previousIndex);
				if (-1 == i) {
					break;
				}
				result.add(toSplit.substring(previousIndex, i));
				// The search moves past the whole separator, so a multi-character separator is
				// never matched against its own tail.
				previousIndex = useString ? i + separatorString.length() : i + 1;
			}
			if (previousIndex < length) {
				result.add(toSplit.substring(previousIndex, length));
			}
		}
		return result;
	}

	/**
	 * This method checks the collection to be empty.
	 * 
	 * @param collection {@link Collection<T>}
	 * @returns {@link Boolean}
	 */
	private static <T> boolean isEmpty(final Collection<T> collection) {
		return (null == collection || collection.isEmpty());
	}
}
