/*
 * Finds text in an HOCR document held as a JDOM tree, and finds the words next to a region of it.
 * Spans come from an XPath query or from a span collection element. Each span has a coordinates
 * child with x0, y0, x1 and y1, read with Integer.parseInt, and a value child that holds its text.
 * The region searches (intersecting text, adjacent word) walk the spans in document order and use
 * that order to stop early or to pick a candidate. Every box test is an inclusive overlap, so
 * boxes that share only an edge still count.
 */
package de.talnovik.fellowkv2exportplugin.helpers;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.ScriptLoggerFactory;

import de.talnovik.fellowkv2exportplugin.constants.EnumAdjacentWordLocation;
import de.talnovik.fellowkv2exportplugin.constants.EnumConstants;
import de.talnovik.fellowkv2exportplugin.dao.AutoKVRuleRow;
import de.talnovik.fellowkv2exportplugin.model.CoordsObject;
import de.talnovik.fellowkv2exportplugin.model.HocrMatch;
import de.talnovik.fellowkv2exportplugin.utils.RegexUtils;
import de.talnovik.fellowkv2exportplugin.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.xpath.XPath;

public class HocrHelper {

	/** The logger. */
	private static final TelrinexLogger LOGGER = ScriptLoggerFactory.getLogger(HocrHelper.class);

	/**
	 * A precomputed value text is returned as is. Otherwise each Coordinates box gets the text of
	 * the spans it overlaps, and these texts are joined with a space. Each box runs its own XPath
	 * query over the whole document.
	 */
	public static String getValueTextFromCoords(final CoordsObject coordsObject, final Document hocrDoc) {
		if (null != coordsObject.getValueTextString()) {
			return coordsObject.getValueTextString();
		} else {
			final StringBuilder fullTextPhrase = new StringBuilder();
			final List<Coordinates> coordsEls = coordsObject.getCoordsElementList();
			for (final Coordinates coordsElement : coordsEls) {
				final String hocrText = HocrHelper.getIntersectingSpansText(coordsElement, hocrDoc);
				StringUtils.addToSBWithSeparator(fullTextPhrase, hocrText, " ");
			}
			return fullTextPhrase.toString();
		}
	}

	/**
	 * If no adjacent span qualifies, getSPANValueText yields an empty string, and that empty
	 * string is passed to generateRegExFromString.
	 */
	public static String getNonNumericAdjacentWordPattern(final Document hocrDoc, final CoordsObject dlfCoords, final EnumAdjacentWordLocation direction) {

		return RegexUtils
				.generateRegExFromString(getSPANValueText(getAdjacentSPAN(hocrDoc, dlfCoords, direction, true)));
	}

	/**
	 * Returns the space-joined value texts of the spans whose box overlaps coordsObj, or an empty
	 * string if the XPath query fails.
	 */
	private static String getIntersectingSpansText(final Coordinates coordsObj, final Document hocrDoc) {
		final List<Element> spanList;
		try {
			spanList = XPath.selectNodes(hocrDoc, EnumConstants.HOCR_SPANS_SPAN_XPATH.getStringValue());
		} catch (final JDOMException e) {
			LOGGER.error("Unable to Find SPANS in HOCR File, returning empty Span Text");
			return "";
		}
		final StringBuilder fullValueText = new StringBuilder();
		for (final Element span : spanList) {

			// A span without a coordinates child, or with a non-integer coordinate text, throws
			// here instead of being skipped.
			final int spanY0 = Integer.parseInt(span.getChild(EnumConstants.COORDINATES.getStringValue())
					.getChildText(EnumConstants.Y0.getStringValue()));
			final int spanY1 = Integer.parseInt(span.getChild(EnumConstants.COORDINATES.getStringValue())
					.getChildText(EnumConstants.Y1.getStringValue()));

			// Do we need to continue, Spans are in order so if nope, break
			if (spanY1 < coordsObj.getY0().intValue()) {
				continue;
			} else if (spanY0 > coordsObj.getY1().intValue()) {
				break;
			}

			final int spanX0 = Integer.parseInt(span.getChild(EnumConstants.COORDINATES.getStringValue())
					.getChildText(EnumConstants.X0.getStringValue()));
			final int spanX1 = Integer.parseInt(span.getChild(EnumConstants.COORDINATES.getStringValue())
					.getChildText(EnumConstants.X1.getStringValue()));

			// The overlap test is inclusive. For example, a box spanning X 100 to 200 and a span
			// at X 200 to 250 give 100 <= 250 and 200 >= 200, so the span's text is included.
			if (coordsObj.getX0().intValue() <= spanX1 && coordsObj.getX1().intValue() >= spanX0) {
				final String valueElText = span.getChildText(EnumConstants.VALUE.getStringValue());
				StringUtils.addToSBWithSeparator(fullValueText, valueElText, " ");
			}
		}
		return fullValueText.toString();
	}

	/**
	 * hocrMatch wins only when matchScore is strictly higher; it is then stamped with ruleID and
	 * the score and returned. On a tie, such as 80 against an existing 80, highestMatch is
	 * returned unchanged, so the earlier winner stays.
	 */
	public static HocrMatch updateHighestMatch(final HocrMatch hocrMatch, final HocrMatch highestMatch, final String ruleID,
			final int matchScore) {

		if (highestMatch.getMatchScore() < matchScore) {
			hocrMatch.setRuleID(ruleID);
			hocrMatch.setMatchScore(matchScore);
			return hocrMatch;
		}
		return highestMatch;
	}

	/**
	 * Turns the match extent into a CoordsObject so the same span search serves both HocrMatch and
	 * CoordsObject callers.
	 */
	public static String getNonNumericAdjacentWord(final Document hocrDoc, final HocrMatch hocrMatch, final EnumAdjacentWordLocation direction) {

		final CoordsObject coordsObj = new CoordsObject(hocrMatch.getExtentX0(), hocrMatch.getExtentY0(),
				hocrMatch.getExtentX1(), hocrMatch.getExtentY1());
		return getNonNumericAdjacentWord(hocrDoc, coordsObj, direction);
	}

	public static String getNonNumericAdjacentWord(final Document hocrDoc, final CoordsObject dlfCoords,
			final EnumAdjacentWordLocation direction) {

		return getSPANValueText(getAdjacentSPAN(hocrDoc, dlfCoords, direction, true));
	}

	/**
	 * Returns an empty string when no span was found or when it has no value child, so callers
	 * never receive null.
	 */
	private static String getSPANValueText(final Element span) {

		if (span != null && span.getChildText(EnumConstants.VALUE.getStringValue()) != null) {
			return span.getChildText(EnumConstants.VALUE.getStringValue());
		}
		return "";
	}

	/**
	 * Unlike getNonNumericAdjacentWord, numeric-only and currency-only spans can be returned here.
	 */
	public static String getAdjacentWord(final Document hocrDoc, final CoordsObject dlfCoords, final EnumAdjacentWordLocation direction) {

		return getSPANValueText(getAdjacentSPAN(hocrDoc, dlfCoords, direction, false));
	}

	/** Description: Utility function to get adjacent span to the coordinates.
	 * 
	 * @param hocrDoc
	 *            the hocr doc.
	 * @param dlfCoords
	 *            the dlf coords.
	 * @param direction
	 *            the direction.
	 * @param ignoreNumeric
	 *            the numeric flag indicating if the return value is supposed to be not a numeric value.
	 * @return the adjacent span. */
	private static Element getAdjacentSPAN(final Document hocrDoc, final CoordsObject dlfCoords,
			final EnumAdjacentWordLocation direction, final boolean ignoreNumeric) {
		List<Element> spanList;
		try {
			spanList = XPath.selectNodes(hocrDoc, EnumConstants.HOCR_SPANS_SPAN_XPATH.getStringValue());
		} catch (final JDOMException e) {
			LOGGER.error("Unable to Find SPANS in HOCR File, returning empty Adjacent Word");
			return null;
		}
		// LEFT and ABOVE look backward: lastSPAN holds the latest qualifying span and is returned
		// once the scan passes the box. RIGHT and BELOW return the first qualifying span ahead.
		// null means the XPath query failed or no span was returned.
		Element lastSPAN = null;
		for (final Element span : spanList) {
			final int x0 = Integer.parseInt(span.getChild(EnumConstants.COORDINATES.getStringValue())
					.getChildText(EnumConstants.X0.getStringValue()));
			final int y0 = Integer.parseInt(span.getChild(EnumConstants.COORDINATES.getStringValue())
					.getChildText(EnumConstants.Y0.getStringValue()));
			final int x1 = Integer.parseInt(span.getChild(EnumConstants.COORDINATES.getStringValue())
					.getChildText(EnumConstants.X1.getStringValue()));
			final int y1 = Integer.parseInt(span.getChild(EnumConstants.COORDINATES.getStringValue())
					.getChildText(EnumConstants.Y1.getStringValue()));
			switch (direction) {
			// Among spans that overlap the box vertically, the last one ending at or before the
			// box's x0 is kept. The first overlapping span that extends past x0 returns it. For
			// example, with x0 = 300 and line spans ending at 120, 250 and 340, the span ending at
			// 250 is returned when the 340 span is reached.
			case LEFT:
				if (y0 <= dlfCoords.getY1Int()) {
					if (y1 >= dlfCoords.getY0Int()) {
						if (x1 <= dlfCoords.getX0Int()) {
							// With ignoreNumeric set, a span whose value is empty, numeric-only or
							// currency-only is not kept, but it also does not stop the scan.
							if (ignoreNumeric) {
								if (!spanValueIsNumericOnly(span) && !spanValueIsCurrencyOnly(span)) {
									lastSPAN = span;
								}
							} else {
								lastSPAN = span;
							}
						} else {
							return lastSPAN;
						}
					}
				}
				break;
			// Returns the first span in document order that overlaps the box vertically and starts
			// at or after the box's x1.
			case RIGHT:
				if (y0 <= dlfCoords.getY1Int()) {
					if (y1 >= dlfCoords.getY0Int()) {
						if (x0 >= dlfCoords.getX1Int()) {
							if (ignoreNumeric) {
								if (!spanValueIsNumericOnly(span) && !spanValueIsCurrencyOnly(span)) {
									return span;
								}
							} else {
								return span;
							}
						}
					}
				}
				break;
			// Spans that overlap horizontally and end at or above the box's top are kept. The
			// first horizontally overlapping span whose bottom goes below y0 returns the last one
			// kept.
			case ABOVE:
				if (x0 <= dlfCoords.getX1Int()) {
					if (x1 >= dlfCoords.getX0Int()) {
						// Last Good SPAN
						if (y1 > dlfCoords.getY0Int()) {
							return lastSPAN;
						} else {
							if (ignoreNumeric) {
								if (!spanValueIsNumericOnly(span) && !spanValueIsCurrencyOnly(span)) {
									lastSPAN = span;
								}
							} else {
								lastSPAN = span;
							}
						}
					}
				}
				break;
			// Returns the first span in document order that overlaps horizontally and starts at or
			// below the box's bottom edge y1.
			case BELOW:
				if (x0 <= dlfCoords.getX1Int()) {
					if (x1 >= dlfCoords.getX0Int()) {
						if (y0 >= dlfCoords.getY1Int()) {
							if (ignoreNumeric) {
								if (!spanValueIsNumericOnly(span) && !spanValueIsCurrencyOnly(span)) {
									return span;
								}
							} else {
								return span;
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}
		return null;
	}

	public static String getAdjacentWord(final Document hocrDoc, final HocrMatch hocrMatch, final EnumAdjacentWordLocation direction) {

		final CoordsObject coordsObj = new CoordsObject(hocrMatch.getExtentX0(), hocrMatch.getExtentY0(),
				hocrMatch.getExtentX1(), hocrMatch.getExtentY1());
		return getAdjacentWord(hocrDoc, coordsObj, direction);
	}

	private static boolean spanValueIsNumericOnly(final Element span) {
		final String valueText;
		valueText = span.getChildText(EnumConstants.VALUE.getStringValue());
		// String.matches needs the whole value to match, so "12,50" can count as numeric, while a
		// value that mixes in a letter cannot.
		return (null == valueText || valueText.isEmpty() || valueText.matches(EnumConstants.NUMERIC_AND_AMOUNT_SEPARATORS_REGEX.getStringValue()));
	}

	private static boolean spanValueIsCurrencyOnly(final Element span) {
		String valueText;
		valueText = span.getChildText(EnumConstants.VALUE.getStringValue());
		// The value is upper-cased before matching, so the currency regex is applied to upper-case
		// text only.
		valueText = valueText.toUpperCase();
		return (null == valueText || valueText.isEmpty() || valueText.matches(EnumConstants.CURRENCY_REGEX.getStringValue()));
	}

	/**
	 * Inclusive overlap on both axes. For example, match Y 10 to 20 against rule Y 20 to 30 counts
	 * as vertical overlap, because 10 <= 30 and 20 >= 20.
	 */
	public static boolean coordinatesIntersect(final HocrMatch hocrMatch, final AutoKVRuleRow autoKVRuleRow) {
		final boolean verticalIntersect;
		final boolean horizontalIntersect;

		verticalIntersect = (hocrMatch.getExtentY0Int() <= autoKVRuleRow.getCoordsY1Int()
				&& hocrMatch.getExtentY1Int() >= autoKVRuleRow.getCoordsY0Int());

		horizontalIntersect = (hocrMatch.getExtentX0Int() <= autoKVRuleRow.getCoordsX1Int()
				&& hocrMatch.getExtentX1Int() >= autoKVRuleRow.getCoordsX0Int());

		return (verticalIntersect && horizontalIntersect);

	}

	/** Description: Method to retrieve coordinates of a phrase or single word in a hocr file. The method makes the assumption that the first
	 * word in the phrase is unique.
	 * 
	 * @param phrase
	 *            the phrase
	 * @param spansCollEl
	 *            the span collection element
	 * @param allowSingleWordPartialMatch
	 *            if true and the supplied phrase is a single word that doesn't match a span value but is contained in a span value then
	 *            the matched coordinates of the span will be returned and the found value should be guessed based on the match value in the
	 *            rules
	 * @param spanStart
	 *            the index of the first span to check
	 * @return the coords for phrase
	 * */
	public static ArrayList<Element> getCoordsForPhrase(final String phrase, final Element spansCollEl,
			final boolean allowSingleWordPartialMatch, final int spanStart) {
		// Return null if function has no work to do
		if (null == phrase || phrase.trim().isEmpty() || null == spansCollEl) {
			// A null or blank phrase, or a missing collection, gives null. Having no span children
			// (checked below) also gives null, unlike the empty list that a failed search returns.
			return null;
		}
		final ArrayList<Element> coordsList = new ArrayList<Element>();
		final ArrayList<Element> partialMatchCoordsList = new ArrayList<Element>();

		final List<Element> spans = spansCollEl.getChildren(EnumConstants.SPAN.getStringValue());
		// There has to be spans
		if (spans.size() == 0) {
			return null;
		}

		// String.split treats the separator as a regular expression.
		final String[] phraseWords = phrase.split(EnumConstants.HOCR_WORD_SEPARATOR.getStringValue());
		int wordsFound = 0;
		final int wordsToFind = phraseWords.length;

		// Each span from spanStart on is compared with the next expected word. An exact match
		// stores a clone of its coordinates plus a clone of its value element. For example, for
		// "Invoice Number", consecutive spans "Invoice" and "Number" return two elements. A
		// spanStart beyond the last span skips the loop.
		for (int i = spanStart; i < spans.size(); i++) {

			final Element span = spans.get(i);
			final Element spanValueEl = span.getChild(EnumConstants.VALUE.getStringValue());
			final String spanValue = spanValueEl.getText();
			// wordsFound stays below wordsToFind because the list is returned as soon as the two
			// are equal.
			final String wordToFind = phraseWords[wordsFound];
			if (null != spanValue && spanValue.equals(wordToFind)) {
				wordsFound++;
				final Element expandedCoordsEl = (Element) span.getChild(EnumConstants.COORDINATES.getStringValue()).clone();
				expandedCoordsEl.addContent((Element) spanValueEl.clone());
				coordsList.add(expandedCoordsEl);
				if (wordsFound == wordsToFind) {
					return coordsList;
				}
			} else if (null != spanValue && allowSingleWordPartialMatch && wordsToFind == 1 && (spanValue.contains(wordToFind))
					&& partialMatchCoordsList.size() == 0) {
				// Only single-word phrases use this branch, and only the first containing span is
				// recorded. Its coordinates clone has no value child, unlike the exact matches.
				partialMatchCoordsList.add((Element) span.getChild(EnumConstants.COORDINATES.getStringValue()).clone());
			} else if (wordsFound > 0) {
				// The words of a phrase must sit in consecutive spans; an interruption discards
				// the words matched so far.
				wordsFound = 0;
				coordsList.clear();
			}
		}
		// Reached only when no full match was found. The result is the partial-match list, which
		// is empty unless a single-word partial match was recorded, so callers get an empty list
		// rather than null.
		return partialMatchCoordsList;
	}
}
