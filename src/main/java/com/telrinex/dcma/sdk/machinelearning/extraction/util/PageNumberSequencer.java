/*
 * Builds an ordered set of page numbers to search, starting from the learned pages and widening
 * outward by one page per level. The set is backed by an insertion-ordered map, so pages added
 * earlier come first and duplicates are ignored. Pages outside 1 to maxPageNumber are skipped, and
 * when no valid learned page remains, pages counted up from 1 are used instead.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.util;

import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class PageNumberSequencer {

	private PageNumberSequencer() {

	}

	/**
	 * Invalid entries are removed from the caller's pageNumbers collection, so that collection
	 * must be modifiable. For example, pages [5] with max 10 and level 2 give 5, 4, 6, 3, 7.
	 */
	public static Set<Integer> generatePageNumbersSequence(Collection<Integer> pageNumbers, int maxPageNumber, int level) {
		LinkedHashMap<Integer, Boolean> map = new LinkedHashMap<>(maxPageNumber, .75F, false);
		Set<Integer> sequence = Collections.newSetFromMap(map);
		if (!CollectionUtil.isEmpty(pageNumbers) && maxPageNumber > 0) {
			processLearnedPages(pageNumbers, maxPageNumber, sequence);
			// In case if learned pages does not have any valid page. Then consider the pages from the start.
			if (CollectionUtil.isEmpty(pageNumbers)) {
				processEmptyPages(maxPageNumber, level, sequence);
			} else {
				// Each pass widens by one more page on both sides of every learned page, and the
				// method returns early once every page from 1 to maxPageNumber is present.
				for (int count = 1; level - count >= 0; count++) {
					for (Integer pageNumber : pageNumbers) {
						// Adding left number
						processLeftPage(maxPageNumber, sequence, getLeftNumber(pageNumber, count));
						// Adding right number
						processRightPage(maxPageNumber, sequence, getRightNumber(pageNumber, count));
						if (sequence.size() == maxPageNumber) {
							return sequence;
						}
					}
				}
			}
		} else if (maxPageNumber > 0) {
			processEmptyPages(maxPageNumber, level, sequence);
		}
		return sequence;
	}

	private static void processEmptyPages(int maxPageNumber, int level, Set<Integer> sequence) {
		// A level outside 1 to maxPageNumber-1 selects all pages; for example, level 3 with 10
		// pages gives 1, 2, 3, while level 0 gives 1 to 10.
		int range = level > 0 && level < maxPageNumber ? level : maxPageNumber;
		for (int count = 1; count <= range; count++) {
			sequence.add(count);
		}
	}

	private static void processLearnedPages(Collection<Integer> pageNumbers, int maxPageNumber, Set<Integer> sequence) {
		Iterator<Integer> iter = pageNumbers.iterator();
		while (iter.hasNext()) {
			Integer number = iter.next();
			if (number > 0 && number <= maxPageNumber) {
				sequence.add(number);
			} else {
				// Remove invalid page number
				iter.remove();
			}
		}
	}

	private static void processRightPage(int maxPageNumber, Set<Integer> sequence, Integer rightPage) {
		if (rightPage > 0 && rightPage <= maxPageNumber) {
			sequence.add(rightPage);
		}
	}

	private static void processLeftPage(int maxPageNumber, Set<Integer> sequence, Integer leftPage) {
		if (leftPage > 0 && leftPage <= maxPageNumber) {
			sequence.add(leftPage);
		}
	}

	private static Integer getRightNumber(Integer pageNumber, int level) {
		return pageNumber + level;
	}

	private static Integer getLeftNumber(Integer pageNumber, int level) {
		return pageNumber - level;
	}

}
