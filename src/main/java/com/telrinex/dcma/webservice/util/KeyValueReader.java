package com.telrinex.dcma.webservice.util;

import com.telrinex.dcma.batch.schema.HocrPages.HocrPage;
import com.telrinex.dcma.batch.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.gxt.core.client.constant.LocationType;
import com.telrinex.dcma.da.domain.KVExtraction;
import com.telrinex.dcma.util.TelrinexStringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Reads a field value from an HOCR page with key-value extraction rules: finds the words matching the key pattern, then the
 * nearest words in the rule's location (right of the key, below it, ...) matching the value pattern.
 * 
 */
final class KeyValueReader {

	/**
	 * Most words a key or a value may span.
	 */
	private static final int MAX_WORDS = 6;

	/**
	 * Confidence of a value found by a rule without a weight.
	 */
	private static final float FOUND_CONFIDENCE = 100.0f;

	private KeyValueReader() {
	}

	/**
	 * @param kvExtractions {@link List}<{@link KVExtraction}> the rules, tried in order
	 * @param hocrPage {@link HocrPage}
	 * @return value and confidence of the first rule that finds a value, null when none does.
	 */
	static String[] read(final List<KVExtraction> kvExtractions, final HocrPage hocrPage) {
		// Rules or spans missing means no value; a null page is not handled here.
		if (null == kvExtractions || null == hocrPage.getSpans()) {
			return null;
		}
		// Only spans with coordinates and text are kept, so box never meets missing coordinates
		// and every word takes part in the matching.
		final List<Span> spans = new ArrayList<Span>();
		for (final Span span : hocrPage.getSpans().getSpan()) {
			if (null != span.getCoordinates() && !TelrinexStringUtil.isNullOrEmpty(span.getValue())) {
				spans.add(span);
			}
		}
		for (final KVExtraction kvExtraction : kvExtractions) {
			if (!kvExtraction.isEnabled()) {
				continue;
			}
			// A rule with a blank or invalid pattern is skipped instead of failing the whole read.
			final Pattern keyPattern = compile(kvExtraction.getKeyPattern());
			final Pattern valuePattern = compile(kvExtraction.getValuePattern());
			if (null == keyPattern || null == valuePattern) {
				continue;
			}
			// Every word is tried as the start of the key, in page order. A key occurrence with no
			// value nearby moves on to the next start, and the first value found wins.
			for (int start = 0; start < spans.size(); start++) {
				final int keyEnd = matchWords(spans, start, keyPattern);
				if (keyEnd < 0) {
					continue;
				}
				final int[] keyBox = box(spans.subList(start, keyEnd + 1));
				final String value = findValue(spans, keyBox, kvExtraction.getLocationType(), valuePattern);
				if (null != value) {
					// A rule without a weight gives 100.0. A weight of 0.8 gives 80.0, and a
					// weight of 1.5 is capped at 100.0.
					final float confidence = null == kvExtraction.getWeight() ? FOUND_CONFIDENCE : Math.min(FOUND_CONFIDENCE,
							kvExtraction.getWeight() * FOUND_CONFIDENCE);
					return new String[] {value, String.valueOf(confidence)};
				}
			}
		}
		return null;
	}

	/**
	 * @return the index of the last of the words from start on (same line, at most MAX_WORDS) whose text the pattern matches
	 *         whole, -1 when none.
	 */
	private static int matchWords(final List<Span> spans, final int start, final Pattern pattern) {
		// The words are joined with single spaces, and matches() needs the whole joined text. The
		// shortest match is returned: for words "Invoice", "No." and the pattern "Invoice No\.?",
		// the result is start + 1.
		final StringBuilder text = new StringBuilder();
		for (int end = start; end < spans.size() && end < start + MAX_WORDS; end++) {
			// Every word is compared with the first word's box, not the previous one's, so a line
			// that drifts upward or downward ends the key early.
			if (end > start && !sameLine(box(spans.subList(start, start + 1)), box(spans.subList(end, end + 1)))) {
				break;
			}
			if (text.length() > 0) {
				text.append(' ');
			}
			text.append(spans.get(end).getValue());
			if (pattern.matcher(text).matches()) {
				return end;
			}
		}
		return -1;
	}

	/**
	 * Tries the words in the location of the key, nearest first, each with its following words on the same line.
	 */
	private static String findValue(final List<Span> spans, final int[] keyBox, final LocationType locationType,
			final Pattern valuePattern) {
		// A rule without a location looks to the right of the key.
		final LocationType location = null == locationType ? LocationType.RIGHT : locationType;
		final List<Integer> candidates = new ArrayList<Integer>();
		for (int index = 0; index < spans.size(); index++) {
			if (isInLocation(keyBox, box(spans.subList(index, index + 1)), location)) {
				candidates.add(index);
			}
		}
		// The candidates are sorted by squared distance between box centres. The sort is stable,
		// so equal distances keep page order.
		Collections.sort(candidates, new Comparator<Integer>() {

			@Override
			public int compare(final Integer first, final Integer second) {
				return Long.compare(distance(keyBox, box(spans.subList(first, first + 1))), distance(keyBox, box(spans.subList(second,
						second + 1))));
			}
		});
		for (final Integer candidate : candidates) {
			// The value may run on to following words on the same line, up to MAX_WORDS, as with
			// the key.
			final int end = matchWords(spans, candidate, valuePattern);
			if (end >= 0) {
				final StringBuilder value = new StringBuilder();
				for (int index = candidate; index <= end; index++) {
					if (value.length() > 0) {
						value.append(' ');
					}
					// The value is joined with single spaces, the same way as the text the pattern
					// matched.
					value.append(spans.get(index).getValue());
				}
				return value.toString();
			}
		}
		return null;
	}

	private static boolean isInLocation(final int[] key, final int[] word, final LocationType location) {
		// Boxes are x0, y0, x1, y1, with y growing downward. A word touching the key's edge still
		// counts as on that side.
		final boolean right = word[0] >= key[2];
		final boolean left = word[2] <= key[0];
		final boolean below = word[1] >= key[3];
		final boolean above = word[3] <= key[1];
		// Above and below need horizontal overlap with the key. The corner locations need the word
		// to lie fully outside the key on both axes.
		final boolean overlapsHorizontally = word[0] < key[2] && word[2] > key[0];
		switch (location) {
			case LEFT:
				return left && sameLine(key, word);
			case TOP:
				return above && overlapsHorizontally;
			case BOTTOM:
				return below && overlapsHorizontally;
			case TOP_LEFT:
				return above && left;
			case TOP_RIGHT:
				return above && right;
			case BOTTOM_LEFT:
				return below && left;
			case BOTTOM_RIGHT:
				return below && right;
			case RIGHT:
			default:
				return right && sameLine(key, word);
		}
	}

	private static boolean sameLine(final int[] first, final int[] second) {
		// The test is not symmetric: the second box's vertical middle must lie within the first
		// box's height. For y 100 to 120 the middle is 110, which is inside a first box spanning
		// 95 to 118.
		final int middle = (second[1] + second[3]) / 2;
		return middle >= first[1] && middle <= first[3];
	}

	private static long distance(final int[] first, final int[] second) {
		// The centres use integer division. For a key centre (100, 50) and a word centre (130, 54)
		// the result is 30 * 30 + 4 * 4 = 916. The square is kept, which is enough for ordering,
		// and long keeps the products from overflowing.
		final long dx = (second[0] + second[2]) / 2 - (first[0] + first[2]) / 2;
		final long dy = (second[1] + second[3]) / 2 - (first[1] + first[3]) / 2;
		return dx * dx + dy * dy;
	}

	/**
	 * @return x0, y0, x1, y1 of the box around the words.
	 */
	private static int[] box(final List<Span> spans) {
		// The box starts from the widest values so the first span sets it. Callers always pass at
		// least one span.
		final int[] box = {Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0};
		for (final Span span : spans) {
			box[0] = Math.min(box[0], span.getCoordinates().getX0().intValue());
			box[1] = Math.min(box[1], span.getCoordinates().getY0().intValue());
			box[2] = Math.max(box[2], span.getCoordinates().getX1().intValue());
			box[3] = Math.max(box[3], span.getCoordinates().getY1().intValue());
		}
		return box;
	}

	private static Pattern compile(final String regex) {
		// Returning null makes read skip the rule; an empty or invalid pattern is not reported.
		if (TelrinexStringUtil.isNullOrEmpty(regex)) {
			return null;
		}
		try {
			return Pattern.compile(regex);
		} catch (final PatternSyntaxException exception) {
			return null;
		}
	}
}
