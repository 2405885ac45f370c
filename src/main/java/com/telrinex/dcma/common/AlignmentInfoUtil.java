package com.telrinex.dcma.common;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.dcma.core.common.TableColumnVO;
import com.telrinex.dcma.tablefinder.data.ColumnHeaderInfo;
import com.telrinex.dcma.tablefinder.data.DataCarrier;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

/**
 * 
 * This util class stores AlignmentInfo methods .
 */
public class AlignmentInfoUtil {

	/**
	 * This method gets the Lines whose header name are not found and fill the Map of spans from LineDataCarrier between the Left and
	 * Right Neighbour columns header DataCarrier.
	 * 
	 * @param lineList List<LineDataCarrier>
	 * @param alignmentInformationMap Map<String, AlignmentInformation>
	 * 
	 */
	public static void retrieveDataNotAlignedToHeader(final List<LineDataCarrier> lineList,
			Map<String, AlignmentInformation> alignmentInformationMap) {
		final HocrPages[] hocrPages = HocrUtil.getHocrPages();
		if (CollectionUtils.isNotEmpty(lineList) && MapUtils.isNotEmpty(alignmentInformationMap)) {
			boolean samePageCheck = true;
			LineDataCarrier lineDataCarrier = null;
			// The first line's page is the reference. The guard above makes sure lineList is not
			// empty. Once a line on another page is met, samePageCheck stays false for every later
			// line, because it is never set back to true.
			String firstPageName = lineList.get(0).getPageID();
			for (int i = 0; i < lineList.size(); i++) {
				lineDataCarrier = lineList.get(i);
				final String currentPage = lineDataCarrier.getPageID();
				if (!currentPage.equals(firstPageName)) {
					samePageCheck = false;
				}// end if() checks whether current page is the first page.

				final Set<String> headerNames = alignmentInformationMap.keySet();
				// The list index i becomes the key in both neighbour span maps, so it must match
				// the line's position in lineList.
				findLeftRightNeighborSpans(alignmentInformationMap, i, lineDataCarrier, currentPage, samePageCheck, headerNames);

				if (hocrPages != null) {
					break;
				}
			}// end For()
		}// end if() checks alignmentInformationMap and lineDataCarrierList is not empty

	}// end retrieveDataNotAlignedToHeader()

	/**
	 * Stores, for the given line index, the spans lying between each header and its left and right neighbour spans.
	 * 
	 * @param alignmentInformationMap the alignment information map
	 * @param i the line index
	 * @param lineDataCarrier the line data carrier
	 * @param currentPage the page of the line
	 * @param samePageCheck whether the line is on the first page
	 * @param headerNames the header names
	 */
	private static void findLeftRightNeighborSpans(Map<String, AlignmentInformation> alignmentInformationMap, int i,
			LineDataCarrier lineDataCarrier, final String currentPage, boolean samePageCheck, final Set<String> headerNames) {
		final HocrPages[] hocrPages = HocrUtil.getHocrPages();
		Iterator<String> iterator = headerNames.iterator();
		while (iterator.hasNext()) {
			final String headerName = iterator.next();
			AlignmentInformation alignmentInformation = alignmentInformationMap.get(headerName);
			// Headers not found on this line's page are skipped, so their neighbour span maps get
			// no entry for this line index.
			if (alignmentInformation.getHeaderDataCarrierMap().get(currentPage) != null) {
				// These getters create the maps on first use, so the puts below never meet a null
				// map.
				Map<Integer, List<HocrPages.HocrPage.Spans.Span>> spanInBetweenLeftNeighbourHeader = alignmentInformation
						.getSpanInBetweenLeftNeighbourHeader();

				Map<Integer, List<HocrPages.HocrPage.Spans.Span>> spanInBetweenRightNeighbourHeader = alignmentInformation
						.getSpanInBetweenRightNeighbourHeader();

				List<HocrPages.HocrPage.Spans.Span> spanList = null;
				// Uses the span stored for this page, falling back to the header-wide span, and
				// may be null when neither was found.
				HocrPages.HocrPage.Spans.Span leftNeighbourHeaderSpan = fetchBeforeHeaderSpan(alignmentInformation, currentPage);
				HocrPages.HocrPage.Spans.Span rightNeighbourHeaderSpan = fetchAfterHeaderSpan(alignmentInformation, currentPage);
				Coordinates headerCoordinates = alignmentInformation.getHeaderDataCarrierMap().get(currentPage).getCoordinates();

				// Without a left neighbour span, the search is made with null in place of the
				// neighbour's coordinates.
				if (leftNeighbourHeaderSpan != null) {
					spanList = HocrUtil.getSpanBetweenHeaderAndAdjacentLeftSpan(headerCoordinates, leftNeighbourHeaderSpan
							.getCoordinates(), lineDataCarrier, samePageCheck);
					if (hocrPages != null) {
						spanList = HocrUtil.getSpanBetweenHeaderAndAdjacentLeftSpan(headerCoordinates, null, lineDataCarrier, samePageCheck);
					}// end if()
				} else {
					spanList = HocrUtil.getSpanBetweenHeaderAndAdjacentLeftSpan(headerCoordinates, null, lineDataCarrier, samePageCheck);
				}// end if()

				List<HocrPages.HocrPage.Spans.Span> rightSpanList = null;
				if (rightNeighbourHeaderSpan != null) {
					rightSpanList = HocrUtil.getSpanBetweenHeaderAndAdjacentRightSpan(headerCoordinates, rightNeighbourHeaderSpan
							.getCoordinates(), lineDataCarrier, samePageCheck);
					if (hocrPages != null) {
						rightSpanList = HocrUtil
								.getSpanBetweenHeaderAndAdjacentRightSpan(headerCoordinates, null, lineDataCarrier, samePageCheck);
					}// end if()
				} else {
					rightSpanList = HocrUtil.getSpanBetweenHeaderAndAdjacentRightSpan(headerCoordinates, null, lineDataCarrier,
							samePageCheck);

				}// end if()

				/*
				 * Store mapping between line index against a span List.
				 */
				spanInBetweenLeftNeighbourHeader.put(i, spanList);
				// Both maps are keyed by line index, so a second call for the same index replaces
				// the lists stored earlier.
				spanInBetweenRightNeighbourHeader.put(i, rightSpanList);

			}// end outer if()

			if (hocrPages != null) {
				break;
			}// end outer if()
		}// end while()
	}

	/**
	 * This method returns the span present just before or on the left of the table header.
	 * 
	 * @param lineList List<LineDataCarrier>
	 * @param alignmentInformationMap Map<String, AlignmentInformation>
	 * @param checkSpanContained boolean
	 * 
	 */
	public static void findLeftSpanToHeader(final List<LineDataCarrier> lineList,
			Map<String, AlignmentInformation> alignmentInformationMap, boolean checkSpanContained) {
		HocrPages[] hocrPages = HocrUtil.getHocrPages();
		if (CollectionUtils.isNotEmpty(lineList) && MapUtils.isNotEmpty(alignmentInformationMap)) {
			final Set<String> dataCarrierSet = alignmentInformationMap.keySet();
			final Iterator<String> iterator = dataCarrierSet.iterator();
			// startIndex is declared outside the header loop, so the value left by one header's
			// last page is where the next header's first page scan starts.
			int startIndex = 0;
			while (iterator.hasNext()) {
				final String headerRegExMapKey = iterator.next();

				// Add check for empty/NULL headerDataCarrierMap.
				if (!MapUtils.isEmpty(alignmentInformationMap.get(headerRegExMapKey).getHeaderDataCarrierMap())) {

					final Set<String> keySet = alignmentInformationMap.get(headerRegExMapKey).getHeaderDataCarrierMap().keySet();
					// TreeSet visits page IDs in natural String order, not numeric order; for
					// example "PG10" comes before "PG2".
					final SortedSet<String> sortedSet = new TreeSet<String>(keySet);
					for (String pageID : sortedSet) {
						Coordinates coord = alignmentInformationMap.get(headerRegExMapKey).getHeaderDataCarrierMap().get(pageID)
								.getCoordinates();
						List<Span> spans = alignmentInformationMap.get(headerRegExMapKey).getHeaderDataCarrierMap().get(pageID)
								.getSpans();
						// The returned index is where the next page's scan starts. A return of 0
						// sends that scan back to the first line.
						startIndex = findLeftSpanToHeader(lineList, alignmentInformationMap, checkSpanContained, headerRegExMapKey,
								pageID, coord, spans, startIndex);
						if (hocrPages != null) {
							break;
						}// end if
					}// end for

					// Set Span information for first page when header does not contain any span
					if (alignmentInformationMap.get(headerRegExMapKey).getBeforeHeaderSpanMap().get(sortedSet.iterator().next()) != null) {
						// The span found for the first page in sorted order becomes the
						// header-wide default, used by fetchBeforeHeaderSpan for pages with no
						// entry of their own. sortedSet cannot be empty here, because the header
						// map was checked not empty.
						alignmentInformationMap.get(headerRegExMapKey).setBeforeHeaderSpan(
								alignmentInformationMap.get(headerRegExMapKey).getBeforeHeaderSpanMap()
										.get(sortedSet.iterator().next()));
					}// end if()
				}// end if header Data Carrier Map is empty/NULL.
				if (hocrPages != null) {
					break;
				}// end if()
			}// end while()
		}// end if() check on lineList and Map objects.
	}// end findLeftSpanToHeader()

	/**
	 * Find left span to header.
	 * 
	 * @param lineList the line list
	 * @param alignmentInformationMap the alignment information map
	 * @param checkSpanContained boolean
	 * @param headerRegExMapKey the header reg ex map key
	 * @param pageName the page name
	 * @param coord the coord
	 * @param spans List<Span>
	 * @param i int
	 * @return the index of the first header line on another page, or 0 if none is found
	 */
	private static int findLeftSpanToHeader(final List<LineDataCarrier> lineList,
			Map<String, AlignmentInformation> alignmentInformationMap, boolean checkSpanContained, final String headerRegExMapKey,
			String pageName, Coordinates coord, List<Span> spans, int i) {
		HocrPages[] hocrPages = HocrUtil.getHocrPages();
		// This stays 0 when no header line on another page is met, so the caller restarts from the
		// first line.
		int nextStartIndex = 0;
		// A header with no coordinates on this page adds no span and returns 0.
		if (null != coord) {

			for (int ii = i; ii < lineList.size(); ii++) {
				LineDataCarrier lineDataCarrier = lineList.get(ii);
				if (lineDataCarrier.isContainsHeader()) {
					if (!pageName.equalsIgnoreCase(lineDataCarrier.getPageID())) {
						nextStartIndex = ii;
						if (hocrPages == null) {
							break;
						}
					}
					// With checkSpanContained set, only header lines sharing at least one span
					// with this header are used. Otherwise every header line is used.
					if (checkSpanContained) {
						if (containsSpan(spans, lineDataCarrier)) {
							findLeftSpanToHeader(alignmentInformationMap, headerRegExMapKey, coord, lineDataCarrier);
							if (hocrPages != null) {
								findLeftSpanToHeader(alignmentInformationMap, headerRegExMapKey, coord, lineDataCarrier);
							}
						}
					} else {
						findLeftSpanToHeader(alignmentInformationMap, headerRegExMapKey, coord, lineDataCarrier);
					}
				}
				if (hocrPages != null) {
					break;
				}
			}
		}
		return nextStartIndex;

	}

	/**
	 * Find left span to header.
	 * 
	 * @param alignmentInformationMap the alignment information map
	 * @param headerRegExMapKey the header reg ex map key
	 * @param coord the coord
	 * @param lineDataCarrier the line data carrier
	 */
	private static void findLeftSpanToHeader(Map<String, AlignmentInformation> alignmentInformationMap, final String headerRegExMapKey,
			Coordinates coord, LineDataCarrier lineDataCarrier) {
	HocrPages[] hocrPages = HocrUtil.getHocrPages();
	final List<Span> lineSpanList = lineDataCarrier.getSpanList();
	
	// -1 means no span in the line matched the header coordinates, and the line is then ignored.
	int spanIndex = HocrUtil.getFirstSpanByCoordinate(lineDataCarrier, coord);
	if (spanIndex != -1) {
	
	if (MapUtils.isNotEmpty(alignmentInformationMap.get(headerRegExMapKey).getBeforeHeaderSpanMap())
			&& alignmentInformationMap.get(headerRegExMapKey).getBeforeHeaderSpanMap().get(lineDataCarrier.getPageID()) != null) {
	
	// Keeps the candidate with the greatest X1 for each page. For example, with a stored X1 of
	// 120, a new X1 of 150 replaces it, while a new X1 of 120 or 100 leaves it.
	if (lineSpanList.get(spanIndex).getCoordinates().getX1().intValue() <= alignmentInformationMap.get(
			headerRegExMapKey).getBeforeHeaderSpanMap().get(lineDataCarrier.getPageID()).getCoordinates().getX1().intValue()) {
	return;
	}// end if()
	alignmentInformationMap.get(headerRegExMapKey).getBeforeHeaderSpanMap().put(lineDataCarrier.getPageID(),
			lineSpanList.get(spanIndex));
		if (hocrPages == null) {
			return;
		}
		}// end if()
	
	// This is reached when no span is stored yet for this page, and then the candidate is taken
	// without comparison.
	alignmentInformationMap.get(headerRegExMapKey).getBeforeHeaderSpanMap().put(lineDataCarrier.getPageID(),
			lineSpanList.get(spanIndex));
	}// end if()
	}

	/**
	 * Indicates whether any span in provided span list is present in line list.
	 * 
	 * @param headerSpanList the header span list
	 * @param lineDataCarrier the line data carrier
	 * @return true, if successful
	 */
	private static boolean containsSpan(List<Span> headerSpanList, LineDataCarrier lineDataCarrier) {
	HocrPages[] hocrPages = HocrUtil.getHocrPages();
	final List<Span> lineSpanList = lineDataCarrier.getSpanList();
	// Membership uses List.contains, so a match follows Span.equals. An empty header span list
	// gives false.
	for (Span span : headerSpanList) {
		if (lineSpanList.contains(span)) {
			return true;
		}// end if()
		if (hocrPages != null) {
			break;
		}// end if()
	}
	return false;
	}

	/**
	 * This method returns the span present just after or on the right of the table header.
	 * 
	 * @param lineList List<LineDataCarrier>
	 * @param alignmentInformationMap Map<String, AlignmentInformation>
	 * @param checkSpanContained boolean
	 * 
	 */
	public static void findRightSpanToHeader(final List<LineDataCarrier> lineList,
			Map<String, AlignmentInformation> alignmentInformationMap, boolean checkSpanContained) {
		HocrPages[] hocrPages = HocrUtil.getHocrPages();
		if (CollectionUtils.isNotEmpty(lineList) && MapUtils.isNotEmpty(alignmentInformationMap)) {
			final Set<String> dataCarrierSet = alignmentInformationMap.keySet();
			int startIndex = 0;
			final Iterator<String> iterator = dataCarrierSet.iterator();
			while (iterator.hasNext()) {
				final String headerRegExMapKey = iterator.next();

				// Add check for empty/NULL headerDataCarrierMap.
				if (!MapUtils.isEmpty(alignmentInformationMap.get(headerRegExMapKey).getHeaderDataCarrierMap())) {

					final Set<String> keySet = alignmentInformationMap.get(headerRegExMapKey).getHeaderDataCarrierMap().keySet();
					// Pages are visited in String order, as on the left-hand side.
					final SortedSet<String> sortedSet = new TreeSet<String>(keySet);

					for (String pageID : sortedSet) {
						Coordinates coord = alignmentInformationMap.get(headerRegExMapKey).getHeaderDataCarrierMap().get(pageID)
								.getCoordinates();
						List<Span> spans = alignmentInformationMap.get(headerRegExMapKey).getHeaderDataCarrierMap().get(pageID)
								.getSpans();
						// The returned index seeds the next page's scan. A return of 0 restarts it
						// from the first line.
						startIndex = findRightSpanToHeader(lineList, alignmentInformationMap, checkSpanContained, headerRegExMapKey,
								pageID, coord, spans, startIndex);
						if (hocrPages != null) {
							break;
						}// end if
					}// end for()

					// Set Span information for first page when header does not contain any span
					if (alignmentInformationMap.get(headerRegExMapKey).getAfterHeaderSpanMap().get(sortedSet.iterator().next()) != null) {
						// The first sorted page's span becomes the header-wide default that
						// fetchAfterHeaderSpan falls back on.
						alignmentInformationMap.get(headerRegExMapKey).setAfterHeaderSpan(
								alignmentInformationMap.get(headerRegExMapKey).getAfterHeaderSpanMap()
										.get(sortedSet.iterator().next()));
					}// end if()
				}// end if header Data Carrier Map is empty/NULL.
				if (hocrPages != null) {
					break;
				}// end if()
			}// end while()
		}// end if() checks alignmentInformationMap and lineList objects

	}// end findRightSpanToHeader()

	/**
	 * Find right span to header.
	 * 
	 * @param lineList the line list
	 * @param alignmentInformationMap the alignment information map
	 * @param checkSpanContained the check span contained
	 * @param headerRegExMapKey the header reg ex map key
	 * @param pageName the page name
	 * @param coord the coord
	 * @param spans List<Span>
	 * @param i int
	 * @return the index of the first header line on another page, or 0 if none is found
	 */
	private static int findRightSpanToHeader(final List<LineDataCarrier> lineList,
			Map<String, AlignmentInformation> alignmentInformationMap, boolean checkSpanContained, final String headerRegExMapKey,
			String pageName, Coordinates coord, List<Span> spans, int i) {
		HocrPages[] hocrPages = HocrUtil.getHocrPages();
		// This stays 0 when no header line on another page is found.
		int nextStartIndex = 0;
		if (null != coord) {
			for (int ii = i; ii < lineList.size(); ii++) {
				LineDataCarrier lineDataCarrier = lineList.get(ii);
				if (lineDataCarrier.isContainsHeader()) {
					if (!pageName.equalsIgnoreCase(lineDataCarrier.getPageID())) {
						nextStartIndex = ii;
						if (hocrPages == null) {
							break;
						}// end if()
					}
					// With checkSpanContained set, only header lines sharing a span with this
					// header are used.
					if (checkSpanContained) {
						if (containsSpan(spans, lineDataCarrier)) {
							findRightSpanToHeader(alignmentInformationMap, headerRegExMapKey, coord, lineDataCarrier);
							if (hocrPages != null) {
								findRightSpanToHeader(alignmentInformationMap, headerRegExMapKey, coord, lineDataCarrier);
							}// end if()
						}
					} else {
						findRightSpanToHeader(alignmentInformationMap, headerRegExMapKey, coord, lineDataCarrier);
					}
				}// end if()
				if (hocrPages != null) {
					break;
				}// end if()
			}// end for()
		}// end if()
		return nextStartIndex;
	}// end method()

	/**
	 * Find right span to header.
	 * 
	 * @param alignmentInformationMap the alignment information map
	 * @param headerRegExMapKey the header reg ex map key
	 * @param coord the coord
	 * @param lineDataCarrier the line data carrier
	 */
	private static void findRightSpanToHeader(Map<String, AlignmentInformation> alignmentInformationMap, final String headerRegExMapKey,
			Coordinates coord, LineDataCarrier lineDataCarrier) {
		HocrPages[] hocrPages = HocrUtil.getHocrPages();
		final List<Span> lineSpanList = lineDataCarrier.getSpanList();

		// Unlike the left-side lookup, this lookup also receives the whole alignment map.
		int spanIndex = HocrUtil.getLastSpanByCoordinate(lineDataCarrier, coord, alignmentInformationMap);
		if (spanIndex != -1) {
			if (MapUtils.isNotEmpty(alignmentInformationMap.get(headerRegExMapKey).getAfterHeaderSpanMap())
					&& alignmentInformationMap.get(headerRegExMapKey).getAfterHeaderSpanMap().get(lineDataCarrier.getPageID()) != null) {

				// Keeps the candidate with the smallest X0 for each page. For example, with a
				// stored X0 of 400, a new X0 of 350 replaces it, while a new X0 of 400 or 450
				// leaves it.
				if (lineSpanList.get(spanIndex).getCoordinates().getX0().intValue() >= alignmentInformationMap.get(headerRegExMapKey)
						.getAfterHeaderSpanMap().get(lineDataCarrier.getPageID()).getCoordinates().getX0().intValue()) {
					return;
				}// end if()
				alignmentInformationMap.get(headerRegExMapKey).getAfterHeaderSpanMap().put(lineDataCarrier.getPageID(),
						lineSpanList.get(spanIndex));
				if (hocrPages == null) {
				return;
			}// end if()
			}// end if()

			// This is reached when no span is stored yet for this page, and then the candidate is
			// taken without comparison.
			alignmentInformationMap.get(headerRegExMapKey).getAfterHeaderSpanMap().put(lineDataCarrier.getPageID(),
					lineSpanList.get(spanIndex));
		}// end if

	}// end method()

	/**
	 * This method fill the Column header related information to DataCarrier like header name, Coordinates, found in perticular page
	 * fetch from ColumnHeaderInfo class Map like headerName and its Coordinates and Page information.
	 * 
	 * @param alignmentInformationMap Map<String, AlignmentInformation>
	 * @param columnHeaderInfoMap Map<String, ColumnHeaderInfo>
	 * 
	 */
	public static void populateDataFromHeaderColumnInfoMapToAlignmentInformation(
			Map<String, AlignmentInformation> alignmentInformationMap, Map<String, ColumnHeaderInfo> columnHeaderInfoMap) {
		final HocrPages[] hocrPages = HocrUtil.getHocrPages();
		// When columnHeaderInfoMap has entries, alignmentInformationMap must be non-null, and each
		// column's header map must be non-null because of the size() calls below.
		if (columnHeaderInfoMap != null) {
			Collection<ColumnHeaderInfo> columnHeaderInfoSet = columnHeaderInfoMap.values();
			Iterator<ColumnHeaderInfo> columnHeaderInfoIterator = columnHeaderInfoSet.iterator();
			AlignmentInformation alignmentInformation;
			ColumnHeaderInfo columnHeaderInfo;
			while (columnHeaderInfoIterator.hasNext()) {
				columnHeaderInfo = columnHeaderInfoIterator.next();
				alignmentInformation = new AlignmentInformation();
				// The header map is shared with the ColumnHeaderInfo, not copied.
				alignmentInformation.setHeaderDataCarrierMap(columnHeaderInfo.getHeaderDataCarrierMap());
				
				// The before and after maps start empty and are sized to the number of pages where
				// the header was found. They must exist before fetchBeforeHeaderSpan or
				// fetchAfterHeaderSpan runs.
				alignmentInformation.setBeforeHeaderSpanMap(new LinkedHashMap<String, HocrPages.HocrPage.Spans.Span>(columnHeaderInfo.getHeaderDataCarrierMap().size()));
				alignmentInformation.setAfterHeaderSpanMap(new LinkedHashMap<String, HocrPages.HocrPage.Spans.Span>(columnHeaderInfo.getHeaderDataCarrierMap().size()));
				
				// The map is keyed by column name, so a repeated column name replaces the earlier
				// entry.
				alignmentInformationMap.put(columnHeaderInfo.getColumnName(), alignmentInformation);
				if (hocrPages != null) {
					break;
				}// end if()
			}// end while()
		}// end if()
	}// end populateDataFromHeaderColumnInfoMapToAlignmentInformation()

	/**
	 * This method resets the CenterCoordinate, LeftMostCoordinate and RightMostCoordinate fields of AlignmentInformation class to NULL.
	 * 
	 * @param alignmentInformationMap Map<String, AlignmentInformation>
	 * 
	 */
	public static void resetFields(Map<String, AlignmentInformation> alignmentInformationMap) {
		final HocrPages[] hocrPages = HocrUtil.getHocrPages();
		if (MapUtils.isNotEmpty(alignmentInformationMap)) {
			Iterator<String> keySetIterator = alignmentInformationMap.keySet().iterator();
			String key;
			AlignmentInformation alignmentInformation;
			while (keySetIterator.hasNext()) {
				key = keySetIterator.next();
				alignmentInformation = alignmentInformationMap.get(key);
				// Only the three coordinates are cleared. Span maps, neighbour spans, header maps
				// and the table column stay as they are.
				alignmentInformation.setCenterCoordinate(null);
				alignmentInformation.setLeftMostCoordinate(null);
				alignmentInformation.setRightMostCoordinate(null);
				if (hocrPages != null) {
					break;
				}// end if()
			}// end while()
		}// end if()
	}// end resetFields()

	/**
	 * This method populates tableColumnVO to AlignmentInformation Table Column list uses to get average and min width and max width of
	 * Table column and store in the TableColumnVO class after alignment of columns.
	 * 
	 * @param alignmentInformationMap Map<String, AlignmentInformation>
	 * @param tableColumnVOlist List<TableColumnVO>
	 * 
	 */
	public static void populateTableColumnVOToAlignmentInformation(Map<String, AlignmentInformation> alignmentInformationMap,
			List<TableColumnVO> tableColumnVOlist) {
		final HocrPages[] hocrPages = HocrUtil.getHocrPages();
		if (CollectionUtils.isNotEmpty(tableColumnVOlist) && MapUtils.isNotEmpty(alignmentInformationMap)) {
			Iterator<TableColumnVO> listIterator = tableColumnVOlist.iterator();
			TableColumnVO tableColumnVO;
			String colName = null;
			while (listIterator.hasNext()) {
				tableColumnVO = listIterator.next();
				colName = tableColumnVO.getColumnName();
				// Each column name in the list must be a key of the map. An unknown name makes get
				// return null, and the call throws NullPointerException.
				alignmentInformationMap.get(colName).setTableColumnVO(tableColumnVO);
				if (hocrPages != null) {
					break;
				}// end if()
			}// end while()
		}// end if()
	}// end populateTableColumnVOToAlignmentInformation()

	
	/**
	 * Prefers the span stored for this page, then the header-wide span, and gives null when
	 * neither exists. The before map must already be set.
	 */
	public static HocrPages.HocrPage.Spans.Span fetchBeforeHeaderSpan(final AlignmentInformation alignmentInformation, String pageId) {
		HocrPages.HocrPage.Spans.Span beforeSpan = alignmentInformation.getBeforeHeaderSpanMap().get(pageId);
		if (beforeSpan == null) {
			beforeSpan = alignmentInformation.getBeforeHeaderSpan();
		}
		return beforeSpan;
	}

	
	/**
	 * Prefers the span stored for this page, then the header-wide span, and gives null when
	 * neither exists. The after map must already be set.
	 */
	public static HocrPages.HocrPage.Spans.Span fetchAfterHeaderSpan(final AlignmentInformation alignmentInformation, String pageId) {
		HocrPages.HocrPage.Spans.Span afterSpan = alignmentInformation.getAfterHeaderSpanMap().get(pageId);
		if (afterSpan == null) {
			afterSpan = alignmentInformation.getAfterHeaderSpan();
		}
		return afterSpan;
	}
}// end AlignmentInfoUtil
