package com.telrinex.dcma.autotableextraction.util;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.dcma.common.LineDataCarrier;

import java.util.List;
import java.util.regex.Pattern;

import org.springframework.stereotype.Component;

/**
 * Tells the kind of data of the words and lines of a page for the automatic table extraction: numeric data (amounts, numbers,
 * dates) or text.
 */
@Component
public class DataAnalysisUtil {

	/** Data type of a numeric word (number, amount, date, percentage). */
	public static final int NUMERIC_TYPE = 0;

	/** Data type of a text word. */
	public static final int TEXT_TYPE = 1;

	/** Words of a line at least, for running text. */
	private static final int RUNNING_TEXT_MIN_WORDS = 6;

	/** Share of text words at least, for running text. */
	private static final float RUNNING_TEXT_MIN_TEXT_SHARE = 0.8f;

	/** Widest gap between the words of running text, in word heights. */
	private static final int RUNNING_TEXT_MAX_GAP_IN_HEIGHTS = 3;

	/**
	 * The first branch takes an optional opening bracket or sign, a currency sign, then digits
	 * mixed with dots, commas, colons, slashes or dashes, and an optional percent sign and closing
	 * bracket or minus, e.g. "(€1,234.50)", "-12%" or "45-". The second branch takes three digit
	 * groups split by dot, slash or dash.
	 */
	private static final Pattern NUMERIC_PATTERN = Pattern
			.compile("^[\\(\\-+]?[$€£¥]?\\s*[\\-+]?\\d[\\d.,:/\\-]*%?[\\)\\-]?$|^\\d{1,4}[./\\-]\\d{1,2}[./\\-]\\d{1,4}$");

	/**
	 * @param value {@link String} a word
	 * @return int {@link #NUMERIC_TYPE} for a number, amount or date, else {@link #TEXT_TYPE}
	 */
	public int getDataType(final String value) {
		// The word is trimmed before matching. Null, empty and blank words count as text because
		// both branches need a digit.
		return null != value && NUMERIC_PATTERN.matcher(value.trim()).matches() ? NUMERIC_TYPE : TEXT_TYPE;
	}

	/**
	 * @param line {@link LineDataCarrier}
	 * @return boolean true when no word of the line is numeric
	 */
	public boolean isLineNonNumeric(final LineDataCarrier line) {
		boolean nonNumeric = true;
		// A null line or null span list gives no words, so the line counts as non-numeric.
		for (Span span : getSpans(line)) {
			if (getDataType(span.getValue()) == NUMERIC_TYPE) {
				nonNumeric = false;
				break;
			}
		}
		return nonNumeric;
	}

	/**
	 * @param line {@link LineDataCarrier}
	 * @return boolean true when the line reads as running text: enough words, mostly text, and no gap between neighbouring words
	 *         as wide as a table column gap
	 */
	public boolean isLineRunningText(final LineDataCarrier line) {
		final List<Span> spans = getSpans(line);
		boolean runningText = spans.size() >= RUNNING_TEXT_MIN_WORDS;
		if (runningText) {
			int textWords = 0;
			for (Span span : spans) {
				if (getDataType(span.getValue()) == TEXT_TYPE) {
					textWords++;
				}
			}
			// The share is a float, so 8 words need at least 6.4 text words, that is 7.
			runningText = textWords >= RUNNING_TEXT_MIN_TEXT_SHARE * spans.size();
			// The loop stops at the first gap that is too wide.
			for (int index = 1; runningText && index < spans.size(); index++) {
				final Coordinates previous = spans.get(index - 1).getCoordinates();
				final Coordinates current = spans.get(index).getCoordinates();
				// A pair with a missing box is skipped and does not count against running text.
				if (null != previous && null != current) {
					// The height is at least 1, so a flat or inverted box still allows a small
					// gap. A word 20 high allows a gap of up to 60 before it.
					final int height = Math.max(1, current.getY1().intValue() - current.getY0().intValue());
					runningText = current.getX0().intValue() - previous.getX1().intValue() <= RUNNING_TEXT_MAX_GAP_IN_HEIGHTS * height;
				}
			}
		}
		return runningText;
	}

	private static List<Span> getSpans(final LineDataCarrier line) {
		return null == line || null == line.getSpanList() ? java.util.Collections.<Span> emptyList() : line.getSpanList();
	}
}
