package com.telrinex.dcma.kvfinder.service;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.kvfinder.data.InputDataCarrier;
import com.telrinex.dcma.kvfinder.data.KeyValueFieldCarrier;
import com.telrinex.dcma.kvfinder.data.OutputDataCarrier;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.client.constant.LocationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.springframework.stereotype.Service;

/**
 * Key value finder on the words of an hOCR page: the words are put in lines (words whose boxes overlap vertically), the key
 * pattern is looked for in the text of each line, and the value is the nearest run of words (at most
 * {@link #MAX_VALUE_WORDS} of one line) in the direction of the location of the key value definition whose text matches the
 * value pattern. The confidence of a value falls with its distance from its key.
 */
@Service("kvFinderService")
public class KVFinderServiceImpl implements KVFinderService {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(KVFinderServiceImpl.class);

	/**
	 * Most words of one line a value may span.
	 */
	private static final int MAX_VALUE_WORDS = 6;

	/**
	 * The key value pairs of the page: for each match of the key pattern the nearest value in the direction of the location
	 * (right of the key when no location is given), best first. The learn samples, the map of definitions and the page type
	 * indices are not needed to search a page.
	 */
	@Override
	public List<OutputDataCarrier> findKeyValue(final List<InputDataCarrier> learnFileName, final HocrPages.HocrPage recognizedPage,
			final Map<String, KeyValueFieldCarrier> keyValueMap, final KeyValueFieldCarrier currentKeyValuePairDef, final int docInputIndex,
			final String documentName, final Map<String, int[]> pageTypeProcessIndiciesMap) throws DCMAException {
		// A blank pattern would match the empty string at every position.
		if (null == currentKeyValuePairDef || null == currentKeyValuePairDef.getKeyPattern()
				|| currentKeyValuePairDef.getKeyPattern().trim().isEmpty()) {
			throw new DCMAException("No key pattern to look for.");
		}
		final Pattern keyPattern = compile(currentKeyValuePairDef.getKeyPattern());
		final String valueText = currentKeyValuePairDef.getValuePattern();
		// Without a value pattern only one-word values are taken (last == first below).
		final Pattern valuePattern = null == valueText || valueText.trim().isEmpty() ? null : compile(valueText);
		final LocationType location = null == currentKeyValuePairDef.getLocation() ? LocationType.RIGHT : currentKeyValuePairDef
				.getLocation();
		final List<OutputDataCarrier> results = new ArrayList<OutputDataCarrier>();
		final List<List<HocrPages.HocrPage.Spans.Span>> lines = getLines(recognizedPage);
		for (final List<HocrPages.HocrPage.Spans.Span> line : lines) {
			// The words of the line are joined by single spaces; starts holds each word's offset.
			// Example: "Invoice", "No:" give "Invoice No:" and starts {0, 8}.
			final StringBuilder text = new StringBuilder();
			final int[] starts = new int[line.size()];
			for (int index = 0; index < line.size(); index++) {
				if (index > 0) {
					text.append(' ');
				}
				starts[index] = text.length();
				text.append(line.get(index).getValue());
			}
			final Matcher matcher = keyPattern.matcher(text);
			while (matcher.find()) {
				// Empty matches are skipped: they cover no word.
				if (matcher.end() > matcher.start()) {
					final List<HocrPages.HocrPage.Spans.Span> keySpans = new ArrayList<HocrPages.HocrPage.Spans.Span>();
					for (int index = 0; index < line.size(); index++) {
						final int end = starts[index] + line.get(index).getValue().length();
						// A word belongs to the key when its characters overlap the match, so a
						// match on part of a word takes the whole word.
						if (starts[index] < matcher.end() && end > matcher.start()) {
							keySpans.add(line.get(index));
						}
					}
					// The value is searched on all lines, not only on the key's line.
					final OutputDataCarrier result = findValue(lines, keySpans, matcher.group(), valuePattern, location);
					if (null != result) {
						results.add(result);
					}
				}
			}
		}
		// The order is that of OutputDataCarrier.compareTo.
		Collections.sort(results, new Comparator<OutputDataCarrier>() {

			@Override
			public int compare(final OutputDataCarrier first, final OutputDataCarrier second) {
				return first.compareTo(second);
			}
		});
		LOGGER.debug("Key value pairs found for ", currentKeyValuePairDef.getKeyPattern(), " in ", documentName, ": ", results.size());
		return results;
	}

	private static Pattern compile(final String pattern) throws DCMAException {
		try {
			return Pattern.compile(pattern);
		} catch (final PatternSyntaxException syntaxException) {
			throw new DCMAException("Not a regular expression: " + pattern, syntaxException);
		}
	}

	/**
	 * @return the nearest value of the key in the direction of the location, null when none matches the value pattern
	 */
	private OutputDataCarrier findValue(final List<List<HocrPages.HocrPage.Spans.Span>> lines,
			final List<HocrPages.HocrPage.Spans.Span> keySpans, final String keyText, final Pattern valuePattern,
			final LocationType location) {
		// With no key words (a match of spaces only) the box is inverted: MAX_VALUE, MAX_VALUE,
		// MIN_VALUE, MIN_VALUE.
		final int[] key = union(keySpans);
		OutputDataCarrier best = null;
		double bestDistance = Double.MAX_VALUE;
		for (final List<HocrPages.HocrPage.Spans.Span> line : lines) {
			for (int first = 0; first < line.size(); first++) {
				final StringBuilder value = new StringBuilder();
				final List<HocrPages.HocrPage.Spans.Span> valueSpans = new ArrayList<HocrPages.HocrPage.Spans.Span>();
				// Runs of 1 to MAX_VALUE_WORDS consecutive words from each word. A run stops at a
				// key word, so a value never holds or crosses the key.
				for (int last = first; last < line.size() && last - first < MAX_VALUE_WORDS; last++) {
					final HocrPages.HocrPage.Spans.Span span = line.get(last);
					if (keySpans.contains(span)) {
						break;
					}
					if (value.length() > 0) {
						value.append(' ');
					}
					value.append(span.getValue());
					valueSpans.add(span);
					final int[] box = union(valueSpans);
					// The shortest run from this first word that lies in the direction and matches
					// is the only one taken; the break skips longer runs.
					if (isInDirection(key, box, location) && (null == valuePattern ? last == first : valuePattern.matcher(value).matches())) {
						// Distance between the centres of the value box and the key box.
						final double distance = Math.hypot(center(box, 0) - center(key, 0), center(box, 1) - center(key, 1));
						// Strictly less, so on a tie the first found (upper line, then leftmost
						// word) is kept.
						if (distance < bestDistance) {
							bestDistance = distance;
							best = new OutputDataCarrier(new ArrayList<HocrPages.HocrPage.Spans.Span>(valueSpans), 0f, value.toString());
							best.setSpan(valueSpans.get(0));
						}
						break;
					}
				}
			}
		}
		if (null != best) {
			// A new span holding the matched text and the box around the key words; it is not one
			// of the page's spans.
			final HocrPages.HocrPage.Spans.Span keySpan = new HocrPages.HocrPage.Spans.Span();
			keySpan.setValue(keyText);
			keySpan.setCoordinates(toCoordinates(key));
			best.setKeySpan(keySpan);
			best.setKey(keyText);
			// At least 1, so a flat key box does not divide by zero.
			final double keyHeight = Math.max(1, key[3] - key[1]);
			// 100 at distance 0, 50 at 20 key heights. Example: key height 20 and distance 400
			// give 100 / (1 + 1) = 50.
			best.setConfidence((float) (100.0 / (1.0 + bestDistance / (20.0 * keyHeight))));
		}
		return best;
	}

	/**
	 * @return true when the box lies from the key in the direction: beside it (right, left) on the same line, above or
	 *         below it overlapping its columns, or in the corner of the diagonal directions
	 */
	private static boolean isInDirection(final int[] key, final int[] box, final LocationType location) {
		// Boxes are x0, y0, x1, y1. sameRows means the boxes overlap vertically; sameColumns means
		// they overlap horizontally.
		final boolean sameRows = box[1] < key[3] && box[3] > key[1];
		final boolean sameColumns = box[0] < key[2] && box[2] > key[0];
		// The edge tests allow one pixel of overlap with the key.
		final boolean right = box[0] >= key[2] - 1;
		final boolean left = box[2] <= key[0] + 1;
		final boolean above = box[3] <= key[1] + 1;
		final boolean below = box[1] >= key[3] - 1;
		final boolean valid;
		switch (location) {
			case LEFT:
				valid = sameRows && left;
				break;
			case TOP:
				valid = sameColumns && above;
				break;
			case BOTTOM:
				valid = sameColumns && below;
				break;
			// The diagonal directions ask for no row or column overlap, only the corner.
			case TOP_LEFT:
				valid = above && left;
				break;
			case TOP_RIGHT:
				valid = above && right;
				break;
			case BOTTOM_LEFT:
				valid = below && left;
				break;
			case BOTTOM_RIGHT:
				valid = below && right;
				break;
			// RIGHT and any other location.
			default:
				valid = sameRows && right;
				break;
		}
		return valid;
	}

	/**
	 * @return the words of the page with a text and a box, in lines from the top, each from the left
	 */
	private static List<List<HocrPages.HocrPage.Spans.Span>> getLines(final HocrPages.HocrPage page) {
		final List<HocrPages.HocrPage.Spans.Span> spans = new ArrayList<HocrPages.HocrPage.Spans.Span>();
		if (null != page && null != page.getSpans()) {
			for (final HocrPages.HocrPage.Spans.Span span : page.getSpans().getSpan()) {
				// Words without text or without all four coordinates are dropped, so box() is not
				// null for the spans used below.
				if (null != span.getValue() && !span.getValue().trim().isEmpty() && null != box(span)) {
					spans.add(span);
				}
			}
		}
		Collections.sort(spans, new Comparator<HocrPages.HocrPage.Spans.Span>() {

			@Override
			public int compare(final HocrPages.HocrPage.Spans.Span first, final HocrPages.HocrPage.Spans.Span second) {
				// Sorted top to bottom by vertical centre.
				return Double.compare(center(box(first), 1), center(box(second), 1));
			}
		});
		final List<List<HocrPages.HocrPage.Spans.Span>> lines = new ArrayList<List<HocrPages.HocrPage.Spans.Span>>();
		List<HocrPages.HocrPage.Spans.Span> line = null;
		int[] lineBox = null;
		for (final HocrPages.HocrPage.Spans.Span span : spans) {
			final double middle = center(box(span), 1);
			// A word joins the current line while its vertical centre lies within the first word's
			// box. The line box is not widened. Example: first word y 100 to 120; a word centred
			// at 118 joins, one centred at 125 starts a new line.
			if (null == line || middle > lineBox[3] || middle < lineBox[1]) {
				line = new ArrayList<HocrPages.HocrPage.Spans.Span>();
				lines.add(line);
				lineBox = box(span);
			}
			line.add(span);
		}
		for (final List<HocrPages.HocrPage.Spans.Span> words : lines) {
			Collections.sort(words, new Comparator<HocrPages.HocrPage.Spans.Span>() {

				@Override
				public int compare(final HocrPages.HocrPage.Spans.Span first, final HocrPages.HocrPage.Spans.Span second) {
					// Left to right by left edge.
					return Integer.compare(box(first)[0], box(second)[0]);
				}
			});
		}
		return lines;
	}

	/**
	 * @return x0, y0, x1, y1 of the span, null when it has no full box
	 */
	private static int[] box(final HocrPages.HocrPage.Spans.Span span) {
		final Coordinates coordinates = span.getCoordinates();
		return null == coordinates || null == coordinates.getX0() || null == coordinates.getY0() || null == coordinates.getX1()
				|| null == coordinates.getY1() ? null : new int[] {coordinates.getX0().intValue(), coordinates.getY0().intValue(),
				coordinates.getX1().intValue(), coordinates.getY1().intValue()};
	}

	/**
	 * @return the box around all the spans
	 */
	private static int[] union(final List<HocrPages.HocrPage.Spans.Span> spans) {
		final int[] union = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
		for (final HocrPages.HocrPage.Spans.Span span : spans) {
			final int[] box = box(span);
			// Expects spans with a full box, as getLines keeps.
			union[0] = Math.min(union[0], box[0]);
			union[1] = Math.min(union[1], box[1]);
			union[2] = Math.max(union[2], box[2]);
			union[3] = Math.max(union[3], box[3]);
		}
		return union;
	}

	/**
	 * @param axis 0 for x, 1 for y
	 */
	private static double center(final int[] box, final int axis) {
		// Example: box {10, 20, 30, 60} on axis 1 gives 40.
		return (box[axis] + box[axis + 2]) / 2.0;
	}

	private static Coordinates toCoordinates(final int[] box) {
		final Coordinates coordinates = new Coordinates();
		coordinates.setX0(java.math.BigInteger.valueOf(box[0]));
		coordinates.setY0(java.math.BigInteger.valueOf(box[1]));
		coordinates.setX1(java.math.BigInteger.valueOf(box[2]));
		coordinates.setY1(java.math.BigInteger.valueOf(box[3]));
		return coordinates;
	}
}
