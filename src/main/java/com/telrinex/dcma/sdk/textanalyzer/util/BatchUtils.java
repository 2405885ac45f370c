/*
 * Static helpers over the text-analyzer schema objects: they look up document-level fields by
 * name, copy region bounds into a coordinate DTO, stamp a page id on alternate values, merge
 * custom regex and block data without duplicates, and collect the OCR text of spans that overlap a
 * rectangle. The text lookup first orders the first page's spans into reading order with a
 * comparator that also tightens some span heights, then tests each span against the rectangle. The
 * class holds no fields. Several methods change the objects passed to them in place.
 */
package com.telrinex.dcma.sdk.textanalyzer.util;

import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.CoordinateDto;
import com.telrinex.dcma.sdk.textanalyzer.layout.Region;
import com.telrinex.dcma.sdk.textanalyzer.schema.DocField;
import com.telrinex.dcma.sdk.textanalyzer.schema.DocField.AlternateValues;
import com.telrinex.dcma.sdk.textanalyzer.schema.Document.DocumentLevelFields;
import com.telrinex.dcma.sdk.textanalyzer.schema.Field;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.dcma.sdk.textanalyzer.vo.Coordinate;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomBlockData;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomParameters;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomRegexData;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class BatchUtils {

	private BatchUtils() {

	}

	/**
	 * Get document level field by name from provided document level fields list.
	 * 
	 * @param documentLevelFields {@link DocumentLevelFields}
	 * @param name {@link String}
	 * @return {@link DocField}
	 */
	public static DocField getDocFieldByName(final DocumentLevelFields documentLevelFields, final String name) {

		DocField reqDocField = null;

		// A null field list or a null or empty name returns null without scanning. Otherwise the
		// first field whose name matches ignoring case wins.
		if (null != documentLevelFields && !StringUtil.isNullOrEmpty(name)) {
			final List<DocField> docFieldList = documentLevelFields.getDocumentLevelField();

			for (DocField docField : docFieldList) {
				if (name.equalsIgnoreCase(docField.getName())) {
					reqDocField = docField;
					break;
				}
			}
		}

		return reqDocField;
	}

	/**
	 * Make {@link CoordinateDto} object form given coordinates.
	 * 
	 * @param span {@link Region}
	 * @return {@link CoordinateDto}, or null if no span is given
	 */
	public static CoordinateDto getCoordinates(Region span) {

		// Null in gives null out. Otherwise all four bounds are copied onto a new DTO.
		CoordinateDto spanCoordinates = null;

		if (null != span) {

			spanCoordinates = new CoordinateDto();
			spanCoordinates.setX0(span.getX0());
			spanCoordinates.setX1(span.getX1());
			spanCoordinates.setY0(span.getY0());
			spanCoordinates.setY1(span.getY1());
		}

		return spanCoordinates;
	}

	/**
	 * Set page ID for alternate values for all document level fields.
	 * 
	 * @param pageId
	 * @param docFields
	 */
	public static void assignPageIDs(final String pageId, final DocumentLevelFields docFields) {

		if (null != docFields) {
			List<DocField> documentLevelFieldList = docFields.getDocumentLevelField();

			// Each field goes to the single-field overload, so every alternate value of every
			// field ends up with the same page id.
			for (DocField field : documentLevelFieldList) {
				assignPageIDs(pageId, field);
			}
		}
	}

	/**
	 * Set page ID for alternate values for provided document level field.
	 * 
	 * @param pageId
	 * @param field
	 */
	public static void assignPageIDs(final String pageId, final DocField field) {

		if (null != field) {
			AlternateValues alternateValues = field.getAlternateValues();

			if (null != alternateValues) {
				List<Field> alternateValueList = alternateValues.getAlternateValue();

				for (Field alternateValue : alternateValueList) {
					// Overwrites any page id the alternate value already had.
					alternateValue.setPage(pageId);
				}
			}
		}
	}

	/**
	 * Merge the custom parameters of different fields into one custom parameter object.
	 * 
	 * @param customsMap Map of fields and their custom parameters objects.
	 * @return {@link CustomParameters}
	 */
	public static CustomParameters createCustomParameter(final Map<String, Map<String, CustomParameters>> customsMap) {
		final CustomParameters customParameters = new CustomParameters();
		// The result starts with whatever collections a new CustomParameters holds. They are
		// replaced with a fresh list, attached to the result, the first time a source has items to
		// add while they are still empty.
		Collection<CustomRegexData> customRegexDatas = customParameters.getCustomRegexDatas();
		Collection<CustomBlockData> customBlockDatas = customParameters.getCustomBlockDatas();
		customParameters.setCustomRegexDatas(customRegexDatas);
		if (null != customsMap && !customsMap.isEmpty()) {
			// Items are collected in the iteration order of the outer map's values, then of each
			// inner map's values. Null maps and null parameter objects are skipped.
			for (Map<String, CustomParameters> map : customsMap.values()) {
				if (null != map) {

					for (CustomParameters param : map.values()) {
						if (null != param) {
							// Merging the custom regexs.
							Collection<CustomRegexData> fieldCustomRegexs = param.getCustomRegexDatas();

							if (!CollectionUtil.isEmpty(fieldCustomRegexs)) {
								if (CollectionUtil.isEmpty(customRegexDatas)) {
									customRegexDatas = new ArrayList<>(1);
									customParameters.setCustomRegexDatas(customRegexDatas);
								}
								for (CustomRegexData regex : fieldCustomRegexs) {
									// Duplicates are detected with contains, so they are judged by
									// the data class's equals. Each add scans the list built so
									// far.
									if (!customRegexDatas.contains(regex)) {
										customRegexDatas.add(regex);
									}
								}
							}
							// Merging the custom blocks.
							Collection<CustomBlockData> fieldCustomBlocks = param.getCustomBlockDatas();

							if (!CollectionUtil.isEmpty(fieldCustomBlocks)) {
								if (CollectionUtil.isEmpty(customBlockDatas)) {
									customBlockDatas = new ArrayList<>(1);
									customParameters.setCustomBlockDatas(customBlockDatas);
								}
								for (CustomBlockData regex : fieldCustomBlocks) {
									if (!customBlockDatas.contains(regex)) {
										customBlockDatas.add(regex);
									}
								}
							}
						}
					}
				}
			}
		}
		return customParameters;
	}

	/**
	 * This method merges the deserCP custom parameter into the modelCP custom parameter and stores the result in modelCP.
	 * 
	 * @param modelCP {@link CustomParameters}
	 * @param deserCP {@link CustomParameters}
	 */
	public static void mergeCustomParameters(final CustomParameters modelCP, final CustomParameters deserCP) {

		if (null != modelCP && null != deserCP) {
			Collection<CustomBlockData> modelBlockDatas = modelCP.getCustomBlockDatas();
			Collection<CustomRegexData> modelRegexDatas = modelCP.getCustomRegexDatas();
			Collection<CustomBlockData> deserBlockDatas = deserCP.getCustomBlockDatas();
			Collection<CustomRegexData> deserRegexDatas = deserCP.getCustomRegexDatas();

			if (!CollectionUtil.isEmpty(deserRegexDatas)) {
				if (CollectionUtil.isEmpty(modelRegexDatas)) {
					// When the model has no regex data, the deser collection is handed to the
					// model's setter as a whole instead of being added item by item.
					modelCP.setCustomRegexDatas(deserRegexDatas);
				} else {
					// Otherwise new items are appended to the model's own collection, so that
					// collection must accept adds.
					for (CustomRegexData data : deserRegexDatas) {
						if (!modelRegexDatas.contains(data)) {
							modelRegexDatas.add(data);
						}
					}
				}
			}

			if (!CollectionUtil.isEmpty(deserBlockDatas)) {
				if (CollectionUtil.isEmpty(modelBlockDatas)) {
					// Block data follows the same rule as regex data: adopt the whole collection
					// when the model has none, else append the missing items.
					modelCP.setCustomBlockDatas(deserBlockDatas);
				} else {
					for (CustomBlockData data : deserBlockDatas) {
						if (!modelBlockDatas.contains(data)) {
							modelBlockDatas.add(data);
						}
					}
				}
			}
		}
	}

	/**
	 * This method retrieves the text coming within the coordinate provided.
	 * 
	 * @param coordinate {@link Coordinate}
	 * @param hocrPageList {@link List}
	 * @return {@link String}
	 */
	public static String getHOCRContentFromPage(final Coordinate coordinate, final List<HocrPage> hocrPageList) {

		// An empty string is returned when there are no pages or when no span overlaps the
		// rectangle.
		String selectedText = "";
		List<Span> spanSelectedList = null;

		if (!CollectionUtil.isEmpty(hocrPageList)) {

			// Only the first page is searched. A page with no spans element is treated as having
			// no spans.
			HocrPage hocrPage = hocrPageList.get(0);
			List<Span> spanList = new ArrayList<>();
			if (hocrPage.getSpans() != null) {
				spanList = hocrPage.getSpans().getSpan();
			}

			Integer x0Coordinate = coordinate.getX0IntValue();
			Integer y0Coordinate = coordinate.getY0IntValue();
			Integer x1Coordinate = coordinate.getX1IntValue();
			Integer y1Coordinate = coordinate.getY1IntValue();

			// Sorting can change the stored Y bounds of spans, and spans the comparator ranks as
			// equal are kept only once.
			List<Span> spanSortedList = getSortedList(spanList);

			int counter = 0;
			final StringBuilder valueStringBuffer = new StringBuilder();

			for (Span span : spanSortedList) {

				boolean isValidSpan = false;

				// Fetching Span Co-ordinates

				long spanX0 = span.getCoordinates().getX0().longValue();
				long spanY0 = span.getCoordinates().getY0().longValue();
				long spanX1 = span.getCoordinates().getX1().longValue();
				long spanY1 = span.getCoordinates().getY1().longValue();

				// A span corner lies within the rectangle.
				if ((spanX1 >= x0Coordinate.intValue() && spanX1 <= x1Coordinate.intValue()
						|| spanX0 >= x0Coordinate.intValue() && spanX0 <= x1Coordinate.intValue())
						&& (spanY1 <= y1Coordinate.intValue() && spanY1 >= y0Coordinate.intValue()
								|| spanY0 <= y1Coordinate.intValue() && spanY0 >= y0Coordinate.intValue())) {
					isValidSpan = true;
				} else if ((x0Coordinate.intValue() <= spanX0 && x1Coordinate.intValue() >= spanX0
						|| x0Coordinate.intValue() >= spanX1 && x1Coordinate.intValue() <= spanX1)
						&& (y0Coordinate.intValue() >= spanY0 && y0Coordinate.intValue() <= spanY1
								|| y1Coordinate.intValue() >= spanY0 && y1Coordinate.intValue() <= spanY1)
						|| (y0Coordinate.intValue() <= spanY0 && y1Coordinate.intValue() >= spanY0
								|| y0Coordinate.intValue() >= spanY1 && y1Coordinate.intValue() <= spanY1)
						&& (x0Coordinate.intValue() >= spanX0 && x0Coordinate.intValue() <= spanX1
								|| x1Coordinate.intValue() >= spanX0 && x1Coordinate.intValue() <= spanX1)) {
					// Span and rectangle cross each other.
					isValidSpan = true;
				} else if ((x0Coordinate.intValue() > spanX0 && x0Coordinate.intValue() < spanX1
						|| x1Coordinate.intValue() > spanX0 && x1Coordinate.intValue() < spanX1)
						&& (y0Coordinate.intValue() > spanY0 && y0Coordinate.intValue() < spanY1
								|| y1Coordinate.intValue() > spanY0 && y1Coordinate.intValue() < spanY1)) {
					// A rectangle corner lies within the span.
					isValidSpan = true;
				}

				if (isValidSpan) {
					// Spans that pass a test are added in sorted order.
					if (counter != 0) {
						valueStringBuffer.append(' ');
					}
					valueStringBuffer.append(span.getValue());
					counter++;
					if (spanSelectedList == null) {
						spanSelectedList = new ArrayList<>();
					}
					spanSelectedList.add(span);
				}
			}

			// The returned text joins the selected span values with single spaces and trims the
			// ends.
			if (!CollectionUtil.isEmpty(spanSelectedList)) {
				final StringBuilder selectedSpanText = new StringBuilder();
				for (Span span : spanSelectedList) {
					selectedSpanText.append(span.getValue()).append(" ");
				}
				selectedText = selectedSpanText.toString().trim();
			}
		}

		return selectedText;
	}

	/**
	 * Returns the spans in comparator order as a new list.
	 */
	private static List<Span> getSortedList(List<Span> spanList) {
		Set<Span> set = new TreeSet<>(new Comparator<Span>() {

			@Override
			public int compare(Span firstSpan, Span secSpan) {
				int returnValue;
				BigInteger s1Y0 = firstSpan.getCoordinates().getY0();
				BigInteger s1Y1 = firstSpan.getCoordinates().getY1();
				BigInteger s2Y0 = secSpan.getCoordinates().getY0();
				BigInteger s2Y1 = secSpan.getCoordinates().getY1();
				// The two Y bounds of the second span are widened by half its height. For a second
				// span with y 100-120, the half height is 10, so y1=130 and y0=90.
				int halfOfSecSpan = (s2Y1.intValue() - s2Y0.intValue()) / 2;
				int y1 = s2Y1.intValue() + halfOfSecSpan;
				int y0 = s2Y0.intValue() - halfOfSecSpan;
				// If the tops differ by at most 5 and the first span reaches below the widened
				// bottom, the first span's Y1 is clamped to it and stored back on the span. For
				// example, a first span 102-150 becomes 102-130.
				if (isApproxEqual(s1Y0.intValue(), s2Y0.intValue()) && s1Y1.intValue() > y1) {
					s1Y1 = BigInteger.valueOf(y1);
					firstSpan.getCoordinates().setY1(s1Y1);
				} else if (isApproxEqual(s1Y1.intValue(), s2Y1.intValue()) && s1Y0.intValue() < y0) {
					s1Y0 = BigInteger.valueOf(y0);
					firstSpan.getCoordinates().setY0(s1Y0);
				}
				BigInteger s1Y = s1Y1.add(s1Y0);
				BigInteger s2Y = s2Y1.add(s2Y0);

				// If the second span's vertical midpoint (110 in the example) lies within the
				// first span's bounds, both are taken as one line and ordered by right edge X1.
				// Otherwise they are ordered by the sum of their Y bounds, which is twice the
				// centre.
				int oldSpanMid = s2Y.intValue() / 2;
				if (oldSpanMid >= s1Y0.intValue() && oldSpanMid <= s1Y1.intValue()) {
					BigInteger s1X1 = firstSpan.getCoordinates().getX1();
					BigInteger s2X1 = secSpan.getCoordinates().getX1();
					returnValue = s1X1.compareTo(s2X1);
				} else {
					returnValue = s1Y.compareTo(s2Y);
				}
				return returnValue;
			}
		});

		// A compare result of 0, such as equal X1 on the same line, makes the TreeSet drop the
		// later span.
		set.addAll(spanList);

		List<Span> spanSortedList = new LinkedList<>();
		spanSortedList.addAll(set);
		return spanSortedList;
	}

	private static boolean isApproxEqual(int first, int second) {
		// Returns true when the absolute difference is at most 5. For example, 100 and 105 give
		// true, while 100 and 106 give false.
		int compare = first - second;
		if (compare < 0) {
			compare = 0 - compare;
		}
		boolean result;
		if (compare <= 5) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}
}
