/*
 * Orders files by name in natural order. Each name is split into alternating text and delimiter
 * pieces, which are compared pair by pair. Pieces that both parse as long compare numerically, and
 * all others compare case-insensitively. The first unequal pair decides, and a name whose pieces
 * run out first sorts earlier.
 */
package com.telrinex.dcma.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WindowFileComparator implements Comparator<File> {

	/**
	 * The static block has already set the regex before any instance exists.
	 */
	private final Pattern	delimiterPattern	= Pattern.compile(WindowFileComparator.DELIMITER_REGEX);

	private static final String	DELIMITER_REGEX;

	static {
		// The regex is stored encoded and XOR-decoded at class load time.
		char[] chars = "".toCharArray();
		// Each character is XORed with 81 combined with one of seven keys, chosen by its position
		// modulo seven.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 7) {
				case 0:
					key = 35;
					break;
				case 1:
					key = 26;
					break;
				case 2:
					key = 49;
					break;
				case 3:
					key = 124;
					break;
				case 4:
					key = 19;
					break;
				case 5:
					key = 114;
					break;
				default:
					key = 39;
					break;
			}
			chars[i] = (char) (chars[i] ^ (81 ^ key));
		}
		DELIMITER_REGEX = new String(chars).intern();
	}

	@Override
	public int compare(File file1, File file2) {
		List<String> file1StringList = splitStringPreserveDelimiter(file1.getName());
		List<String> file2StringList = splitStringPreserveDelimiter(file2.getName());
		Iterator<String> file1StringItr = file1StringList.iterator();
		Iterator<String> file2StringItr = file2StringList.iterator();
		while (true) {
			if (!file1StringItr.hasNext() && !file2StringItr.hasNext()) {
				return 0;
			} else if (!file1StringItr.hasNext()) {
				return -1;
			} else if (!file2StringItr.hasNext()) {
				return 1;
			} else {
				String string1 = file1StringItr.next();
				String string2 = file2StringItr.next();
				int result;
				// A non-numeric piece on either side, or one too large for long, throws here and
				// falls back to text comparison.
				try {
					Long num1 = Long.valueOf(string1);
					Long num2 = Long.valueOf(string2);
					result = num1.compareTo(num2);
					if (result == 0) {
						Integer num1len = Integer.valueOf(string1.length());
						Integer num2len = Integer.valueOf(string2.length());
						// Equal values put the longer digit string first: "007" against "7" gives
						// 3 versus 1, and negating the result makes "007" sort earlier.
						result = -num1len.compareTo(num2len);
					}
				} catch (NumberFormatException e) {
					result = string1.compareToIgnoreCase(string2);
				}
				if (result != 0) {
					return result;
				}

			}
		}

	}

	/**
	 * Finding n delimiters yields 2n+1 pieces, and a name with no delimiter yields just itself.
	 */
	private List<String> splitStringPreserveDelimiter(String str) {
		Matcher matcher = delimiterPattern.matcher(str);

		List<String> list = new ArrayList<String>();
		int end = 0;
		while (matcher.find()) {
			list.add(str.substring(end, matcher.start()));
			list.add(matcher.group());
			end = matcher.end();
		}

		list.add(str.substring(end));
		return list;
	}
}
