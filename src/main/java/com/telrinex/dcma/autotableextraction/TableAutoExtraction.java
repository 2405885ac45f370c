package com.telrinex.dcma.autotableextraction;

import com.telrinex.dcma.autotableextraction.data.AutoDataTableWrapper;
import com.telrinex.dcma.autotableextraction.data.Range;
import com.telrinex.dcma.autotableextraction.data.TextEdge;
import com.telrinex.dcma.autotableextraction.util.AlignmentFinderUtility;
import com.telrinex.dcma.autotableextraction.util.ColumnFormationUtil;
import com.telrinex.dcma.autotableextraction.util.HeaderFinderUtility;
import com.telrinex.dcma.autotableextraction.util.WrapDataUtility;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.HeaderRow;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.common.HocrUtil;
import com.telrinex.dcma.common.LineDataCarrier;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * This component generates data table from hocr data.
 */
@Component
@Scope("prototype")
public class TableAutoExtraction {

	/**
	 * This instance holds a constant decoded at class initialization.
	 */
	private final static String primaryLookupKey;

	/**
	 * This instance holds a constant decoded at class initialization.
	 */
	private final static String secondaryLookupKey;

	/**
	 * This instance hold the batchSchemaService.
	 */
	@Autowired
	private BatchSchemaService batchSchemaService;

	/**
	 * This instance hold the alignment finder utility.
	 */
	@Autowired
	private AlignmentFinderUtility alignmentFinder;

	/**
	 * This instance hold the column formation utility.
	 */
	@Autowired
	private ColumnFormationUtil colGenerator;

	/**
	 * This instance hold the header finder utility.
	 */
	@Autowired
	private HeaderFinderUtility headerFinder;

	/**
	 * This instance hold the list of line data carrier.
	 */
	private List<LineDataCarrier> lineDataCarriers;

	/**
	 * This instance hold the logger instance.
	 */
	private static final TelrinexLogger logger = TelrinexLoggerFactory.getLogger(TableAutoExtraction.class);

	/**
	 * Encoded form of the strings used by this class.
	 */
	private static final String[] encodedStrings;

	/**
	 * Cache of the decoded strings.
	 */
	private static final String[] decodedStrings;

	static {
		String[] strings = new String[11];
		int stringCount = 0;
		String encodedBlock = "";
		int encodingKey = "".length();
		int decodingKey = 5;
		int offset = -1;
		boolean lastBlock = false;
		while (true) {
			offset++;
			String currentEncodedSection = encodedBlock.substring(offset, offset + decodingKey);
			char[] charArray = currentEncodedSection.toCharArray();
			int i = 0;
			// Every character is xored with a key chosen by its position in the section.
			do {
				int key;
				switch (i % 7) {
					case 0:
						key = 122;
						break;
					case 1:
						key = 17;
						break;
					case 2:
						key = 99;
						break;
					case 3:
						key = 17;
						break;
					case 4:
						key = 54;
						break;
					case 5:
						key = 59;
						break;
					default:
						key = 52;
						break;
				}
				charArray[i] ^= key;
				i++;
			} while (i < charArray.length);

			strings[stringCount++] = new String(charArray).intern();
			if ((offset += decodingKey) < encodingKey) {
				decodingKey = encodedBlock.charAt(offset);
				continue;
			}
			if (lastBlock) {
				break;
			}
			encodedBlock = "";
			encodingKey = "".length();
			decodingKey = 5;
			offset = -1;
			lastBlock = true;
		}
		encodedStrings = strings;
		decodedStrings = new String[11];
		secondaryLookupKey = decryptString(-1797, 12703);
		primaryLookupKey = decryptString(-1808, -2013);
	}

	/**
	 * This method initializes range to edges map and updates list of text edges of that range
	 *
	 * @param alignments {@link List}
	 * @return {@link Map}
	 */
	private Map<Range, List<TextEdge>> getPossibleTableAreas(final List<TextEdge> alignments) {
		Map<Range, List<TextEdge>> rangeToAllignment = new TreeMap<Range, List<TextEdge>>();
		initializeRangeToEdgeMap(alignments, rangeToAllignment);
		updateEdgeList(alignments, rangeToAllignment);

		removeDuplicateAllignments(rangeToAllignment);

		removeInnerAllignments(rangeToAllignment);

		return rangeToAllignment;
	}

	/**
	 * This method removes inner alignments from range to edges map.
	 *
	 * @param rangeToAllignment {@link Map}<{@link Range},{@link List<TextEdge>}> range to edges map
	 */
	private void removeInnerAllignments(final Map<Range, List<TextEdge>> rangeToAllignment) {
		Set<Range> setOfRangesToBeRemoved = new HashSet<Range>();

		for (Entry<Range, List<TextEdge>> entry1 : rangeToAllignment.entrySet()) {
			Range range1 = entry1.getKey();
			for (Entry<Range, List<TextEdge>> entry2 : rangeToAllignment.entrySet()) {
				Range range2 = entry2.getKey();
				if (range2 != range1 && range1.covers(range2)) {
					setOfRangesToBeRemoved.add(getRangeToBeDeleted(rangeToAllignment, setOfRangesToBeRemoved, range1, range2));
				}
			}
		}

		rangeToAllignment.keySet().removeAll(setOfRangesToBeRemoved);
	}

	/**
	 * This method return the value from range to be deleted from the map.
	 *
	 * @param rangeToAllignment {@link Map}<{@link Range}, {@link List<TextEdge>}>range to edges map.
	 * @param setOfRangesToBeRemoved {@link Set}<{@link Range}>set of range to be removed.
	 * @param range1 {@link Range}
	 * @param range2 {@link Range}
	 * @return {@link Range}
	 */
	private Range getRangeToBeDeleted(final Map<Range, List<TextEdge>> rangeToAllignment, final Set<Range> setOfRangesToBeRemoved,
			final Range range1, final Range range2) {
		boolean upperBoundNear = range2.getStartLdc().getLineNumber() - range1.getStartLdc().getLineNumber() - 1 < 1;
		boolean lowerBoundsClose = range1.getEndLdc().getLineNumber() - range2.getEndLdc().getLineNumber() - 1 < 1;

		List<TextEdge> tcvr = rangeToAllignment.get(range1);
		List<TextEdge> curr = rangeToAllignment.get(range2);
		boolean coveringRangeHasFewerEdges = false;
		if (tcvr != null && curr != null) {
			coveringRangeHasFewerEdges = tcvr.size() < curr.size();
		}

		boolean allowedMatch = upperBoundNear && lowerBoundsClose && coveringRangeHasFewerEdges;

		if (!allowedMatch || setOfRangesToBeRemoved.contains(range2)) {
			return range2;
		} else {
			return range1;
		}
	}

	/**
	 * This method remove the duplicate alignments from range to edges map.
	 *
	 * @param rangeToAllignment {@link Map}<{@link Range},{@link List<TextEdge>}>range to edges map
	 */
	private void removeDuplicateAllignments(final Map<Range, List<TextEdge>> rangeToAllignment) {
		Iterator<Entry<Range, List<TextEdge>>> rangeList = rangeToAllignment.entrySet().iterator();
		while (rangeList.hasNext()) {
			Range range = rangeList.next().getKey();
			List<TextEdge> list = rangeToAllignment.get(range);

			if (list == null || list.isEmpty()) {
				continue;
			}
			boolean allNonText = true;
			list.sort(Comparator.comparing(TextEdge::getX0));
			ListIterator<TextEdge> listIterator = list.listIterator();
			TextEdge prevEdge = listIterator.next();
			int nonTextEdges = prevEdge.getDataType() == 1 ? 0 : 1;
			for (; listIterator.hasNext();) {
				TextEdge currEdge = listIterator.next();
				if (isOverSameVerticalListofSpans(prevEdge, currEdge)) {
					int prevWdt = prevEdge.getY1() - prevEdge.getY0();
					int currWdt = currEdge.getY1() - currEdge.getY0();
					if (prevWdt > currWdt) {
						listIterator.previous();
						listIterator.previous();
						listIterator.remove();
						listIterator.next();
						prevEdge = currEdge;
					} else {
						listIterator.remove();
					}
					continue;
				}
				prevEdge = currEdge;
				nonTextEdges += currEdge.getDataType() == 1 ? 0 : 1;
			}
			allNonText = nonTextEdges > 1 ? false : true;

			HeaderRow hrdr = headerFinder.findHeaders(lineDataCarriers, range, list);
			range.setHeaderRow(hrdr);

			if (list.size() < 3 || allNonText) {
				rangeList.remove();
			}
		}
	}

	/**
	 * This method updates the edge list of alignments.
	 *
	 * @param alignments {@link List}<{@link TextEdge}>alignment list of text edges
	 * @param rangeToAllignment {@link Map}<{@link Range},{@link List<TextEdge>}>map of range to alignments
	 */
	private void updateEdgeList(final List<TextEdge> alignments, final Map<Range, List<TextEdge>> rangeToAllignment) {
		for (TextEdge curredge : alignments) {
			for (Entry<Range, List<TextEdge>> entry : rangeToAllignment.entrySet()) {
				updateTextEdge(curredge, entry);
			}
		}
	}

	/**
	 * This method updates the text edge of range.
	 *
	 * @param curredge {@link TextEdge}
	 * @param entry {@link Entry}<{@link Range},{@link List<TextEdge>}>entry of range
	 */
	private void updateTextEdge(final TextEdge curredge, final Entry<Range, List<TextEdge>> entry) {
		Range range = entry.getKey();

		List<TextEdge> prevEdge = entry.getValue();

		if (curredge.coversExactlySomePartOfRange(range)) {
			boolean allSpansAreInLines = true;
			Coordinates c1 = curredge.getFirstSpan().getCoordinates();
			Coordinates c2 = curredge.getLastSpan().getCoordinates();

			int edgeStartIx = lineDataCarriers.indexOf(curredge.getStartLdc());
			int rangeStartIx = lineDataCarriers.indexOf(range.getStartLdc());
			int edgeEndIx = lineDataCarriers.indexOf(curredge.getEndLdc());
			int rangeEndIx = lineDataCarriers.indexOf(range.getEndLdc());

			for (int i = edgeEndIx + 1; i <= rangeEndIx && allSpansAreInLines; i++) {
				allSpansAreInLines = isSpanPartOfLine(c2, i);
			}
			if (allSpansAreInLines) {
				// Checking to add the first span.
				for (int i = edgeStartIx - 1; i >= rangeStartIx && allSpansAreInLines; i--) {
					allSpansAreInLines = isSpanPartOfLine(c1, i);
				}
				if (allSpansAreInLines) {
					prevEdge.add(curredge);
				}
			}
		}
	}

	/**
	 * This method checks whether the span overlaps no span of the given line.
	 *
	 * @param c1 {@link Coordinates}
	 * @param i {@link Integer}
	 * @return {@link Boolean}
	 */
	private boolean isSpanPartOfLine(final Coordinates c1, final int i) {
		boolean value = true;
		LineDataCarrier ldc = lineDataCarriers.get(i);
		List<Span> spanList = ldc.getSpanList();
		for (Span span : spanList) {
			Coordinates co = span.getCoordinates();
			if (c1.getX0().intValue() <= co.getX1().intValue() && c1.getX1().intValue() >= co.getX0().intValue()) {
				value = false;
				break;
			}
		}
		return value;
	}

	/**
	 * This method initialize the range to edge map.
	 *
	 * @param textEdges {@link List}<{@link TextEdge}>list of edges to get the range
	 * @param rangeToAllignment {@link Map}<{@link Range},{@link List<TextEdge>}>the edges to be searched in this range
	 */
	private void initializeRangeToEdgeMap(final List<TextEdge> textEdges, final Map<Range, List<TextEdge>> rangeToAllignment) {
		boolean isSameRange = false;
		for (TextEdge currEdge : textEdges) {
			isSameRange = false;
			for (Entry<Range, List<TextEdge>> entry : rangeToAllignment.entrySet()) {
				Range range = entry.getKey();
				if (currEdge.coversRange(range)) {
					List<TextEdge> edgeList = entry.getValue();
					edgeList.add(currEdge);
				}
				if (currEdge.rangeEquals(range)) {
					isSameRange = true;
				}
			}
			if (!isSameRange) {
				List<TextEdge> newList = new ArrayList<TextEdge>();
				newList.add(currEdge);
				Range range = currEdge.getRange();
				rangeToAllignment.put(range, newList);
			}
		}
	}

	/**
	 * This method checks whether the two text edges lie over the same vertical list of spans.
	 *
	 * @param prevEdge {@link TextEdge}
	 * @param currEdge {@link TextEdge}
	 * @return {@link Boolean}
	 */
	private boolean isOverSameVerticalListofSpans(final TextEdge prevEdge, final TextEdge currEdge) {
		if (prevEdge == currEdge) {
			return true;
		}
		if (prevEdge.getAlignmentType() >= currEdge.getAlignmentType()) {
			return false;
		}
		Coordinates c1 = prevEdge.getFirstSpan().getCoordinates();
		boolean overSameSpans = prevEdge.getFirstSpan() == currEdge.getFirstSpan() || prevEdge.getLastSpan() == currEdge.getLastSpan();
		overSameSpans = overSameSpans || c1.getX0().intValue() < currEdge.getX0() && c1.getX1().intValue() + 10 >= currEdge.getX0();
		c1 = currEdge.getFirstSpan().getCoordinates();
		overSameSpans = overSameSpans || c1.getX0().intValue() - 10 <= prevEdge.getX0() && c1.getX1().intValue() > prevEdge.getX0();
		return overSameSpans;
	}

	/*
	 * This method return the data tables.
	 *
	 * @param rangeToAllignment {@link Map}
	 * @return {@link List}
	 */
	private List<AutoDataTableWrapper> findTableFields(final Map<Range, List<TextEdge>> rangeToAllignment) {
		AutoDataTableWrapper dtw = null;
		List<AutoDataTableWrapper> result = new ArrayList<AutoDataTableWrapper>();

		Set<Entry<Range, List<TextEdge>>> entrySet = rangeToAllignment.entrySet();
		int endOfTable = 0;

		for (Entry<Range, List<TextEdge>> entry : entrySet) {
			dtw = new AutoDataTableWrapper();
			DataTable dt = new DataTable();
			dtw.setTable(dt);
			List<Coordinates> coList = new ArrayList<Coordinates>();
			dtw.setTableBoundary(coList);

			HeaderRow headerRow = entry.getKey().getHeaderRow();
			dt.setHeaderRow(headerRow);

			result.add(dtw);
			DataTable.Rows rows = new DataTable.Rows();
			dt.setRows(rows);
			List<Row> rowList = dt.getRows().getRow();
			Range range = entry.getKey();

			int startOfTable = lineDataCarriers.indexOf(range.getStartLdc());
			endOfTable = lineDataCarriers.indexOf(range.getEndLdc());
			for (int endIndex = startOfTable; endIndex <= endOfTable; endIndex++) {
				Row row = new Row();
				rowList.add(row);
				row.setColumns(new Row.Columns());
				List<Column> columns = row.getColumns().getColumn();
				LineDataCarrier ldc = lineDataCarriers.get(endIndex);
				row.setRowCoordinates(ldc.getRowCoordinates());

				colGenerator.formTableRowColumns(ldc, entry.getValue(), columns, coList);
			}
			// A table starting near the top of the page may continue a table of the previous page.
			if (startOfTable < 4) {
				dtw.setUpperLineCountValidForMergining(true);
			}
		}

		if (dtw != null) {
			// The last table ending near the bottom of the page may continue on the next page.
			if (lineDataCarriers.size() - 1 - endOfTable < 4) {
				dtw.setLowerLineCountValidForMergining(true);
			}
		}
		return result;
	}

	/**
	 * This method creates the header row of data table and cell for each column.
	 *
	 * @param dataTablesFromPage {@link List}
	 * @param pageId {@link String}
	 * @return {@link List}
	 */
	private List<AutoDataTableWrapper> postProcessTables(final List<AutoDataTableWrapper> dataTablesFromPage, final String pageId) {
		removeWrappedRows(dataTablesFromPage);

		updateTableAndColumnName(dataTablesFromPage, pageId);

		return dataTablesFromPage;
	}

	/**
	 * This method updates the table and column name of the data table.
	 *
	 * @param dataTablesFromPage {@link List}
	 * @param pageId {@link String}
	 */
	private void updateTableAndColumnName(final List<AutoDataTableWrapper> dataTablesFromPage, final String pageId) {
		int tableCounter = 1;

		for (AutoDataTableWrapper dtw : dataTablesFromPage) {
			int colNum = 0;
			DataTable dt = dtw.getTable();
			dt.setName(decryptString(-1799, -9231) + tableCounter++);

			List<Row> wrappedRowList = dtw.getTable().getRows().getRow();
			HeaderRow hrl = null;
			List<Column> headerColumns;
			if (dtw.getTable().getHeaderRow() == null) {
				hrl = new HeaderRow();
				hrl.setColumns(new HeaderRow.Columns());
				dtw.getTable().setHeaderRow(hrl);
				headerColumns = dtw.getTable().getHeaderRow().getColumns().getColumn();
				int len = wrappedRowList.get(0).getColumns().getColumn().size();
				for (int i = 1; i <= len; i++) {
					Column col = new Column();
					col.setName(decryptString(-1805, 20483) + i);
					col.setValid(true);
					headerColumns.add(col);
				}
			} else {
				hrl = dtw.getTable().getHeaderRow();

				headerFinder.handleRepeatingHeaders(hrl);

				List<Column> columns = hrl.getColumns().getColumn();
				for (Column col : columns) {
					colNum++;
					if (col.getValue().trim().isEmpty()) {
						col.setName(decryptString(-1793, -12895) + colNum);
						col.setValue(null);
						col.setValid(true);
					} else {
						col.setName(col.getValue().trim());
						col.setValue(null);
						col.setValid(true);
					}
				}
			}
			headerColumns = dtw.getTable().getHeaderRow().getColumns().getColumn();
			for (Row wrapperRow : wrappedRowList) {
				wrapperRow.setIsRuleValid(Boolean.TRUE);
				int colNumber = 0;
				for (Column col : wrapperRow.getColumns().getColumn()) {
					col.setName(headerColumns.get(colNumber++).getName());
					col.setValid(true);
					col.setPage(pageId);
				}
			}
		}
	}

	/**
	 * This method removes the wrapped rows of the table.
	 *
	 * @param dataTablesFromPage {@link List}
	 */
	private void removeWrappedRows(final List<AutoDataTableWrapper> dataTablesFromPage) {
		Iterator<AutoDataTableWrapper> iterator = dataTablesFromPage.iterator();
		while (iterator.hasNext()) {
			AutoDataTableWrapper dtw = iterator.next();
			List<Row> wrappedRowList = dtw.getTable().getRows().getRow();
			removeNullColumnIfPresent(wrappedRowList);
			int numCol = wrappedRowList.get(0).getColumns().getColumn().size();
			if (numCol < 3) {
				iterator.remove();
				continue;
			}
			Set<Row> redundantLeads = new HashSet<>();
			Row prevRow = wrappedRowList.get(0);
			for (int i = 1; i < wrappedRowList.size(); i++) {
				Row currentRow = wrappedRowList.get(i);
				if (WrapDataUtility.isRowWrapped.test(currentRow, wrappedRowList.get(i - 1))) {
					WrapDataUtility.mergeWrappedRows.accept(prevRow, currentRow);
					redundantLeads.add(currentRow);
				} else {
					prevRow = currentRow;
				}
			}
			wrappedRowList.removeAll(redundantLeads);
		}
	}

	/**
	 * This method removes the null columns if present.
	 *
	 * @param wrappedRowList {@link List}
	 */
	private void removeNullColumnIfPresent(final List<Row> wrappedRowList) {
		Set<Integer> nullColumnIndexes = new HashSet<>();
		int numColumn = wrappedRowList.get(0).getColumns().getColumn().size();
		for (int startClmn = 0; startClmn < numColumn; startClmn++) {
			nullColumnIndexes.add(startClmn);
		}
		for (Row row : wrappedRowList) {
			List<Column> columnList = row.getColumns().getColumn();
			for (int rowColumn = 0; rowColumn < columnList.size(); rowColumn++) {
				Column col = columnList.get(rowColumn);
				if (col.getValue() != null && !col.getValue().equals("")) {
					nullColumnIndexes.remove(rowColumn);
				}
			}
		}
		for (Row row : wrappedRowList) {
			List<Column> columnList = row.getColumns().getColumn();
			List<Column> colToBeRemove = new ArrayList<>();
			for (Integer nullColumnIx : nullColumnIndexes) {
				colToBeRemove.add(columnList.get(nullColumnIx));
			}
			columnList.removeAll(colToBeRemove);
		}
	}

	/**
	 * This method return the auto extracted data table.
	 *
	 * @param lineDataCArrs {@link List}<{@link LineDataCarrier}>list line data carrier
	 * @param pageIdentifier {@link String}
	 * @return list of DataTables
	 */
	public List<AutoDataTableWrapper> getDataTablesFromLines(final List<LineDataCarrier> lineDataCArrs, final String pageIdentifier) {
		lineDataCarriers = lineDataCArrs;

		List<TextEdge> alignments = alignmentFinder.getAlignments(lineDataCArrs);

		Map<Range, List<TextEdge>> finalResult = getPossibleTableAreas(alignments);
		List<AutoDataTableWrapper> result = findTableFields(finalResult);
		result = postProcessTables(result, pageIdentifier);
		return result;
	}

	/**
	 * This method extracts the tables of the documents of a batch.
	 *
	 * @param identifier {@link String} batch identifier.
	 * @throws DCMAApplicationException
	 */
	public void extractTables(final String identifier) throws DCMAApplicationException {
		logger.info(decryptString(-1796, 27167), identifier, decryptString(-1798, -26577));
		Batch btch = batchSchemaService.getBatch(identifier);
		List<Document> documents = btch.getDocuments().getDocument();
		if (null == documents || documents.isEmpty()) {
			throw new DCMAApplicationException(decryptString(-1794, 20499));
		}
		processDocuments(documents, identifier);
		batchSchemaService.updateBatch(btch);
	}

	/**
	 * This method process the documents that have a type and pages.
	 *
	 * @param documents list of documents in the batch
	 * @param identifier {@link String} batch identifier.
	 */
	private void processDocuments(final List<Document> documents, final String identifier) {
		for (Document doc : documents) {
			String type = doc.getType();
			List<Page> pages = doc.getPages().getPage();
			if (null != type && !type.isEmpty() && null != pages && !pages.isEmpty()) {
				AutoDataTableWrapper previousPageLastTable = null;
				for (Page page : pages) {
					List<LineDataCarrier> lineDataCarriers;
					HocrPages hocrPages = batchSchemaService.getHocrPages(identifier, page.getHocrFileName(), false);
					if (Objects.isNull(hocrPages)) {
						logger.error(TelrinexStringUtil.concatenate(new String[] {decryptString(-1807, 15644), page.getIdentifier(),
								decryptString(-1800, 24114), identifier, decryptString(-1795, -8301)}));
						continue;
					}

					String pageIdentifier = page.getIdentifier();
					lineDataCarriers = HocrUtil.getLineDataCarrierList(hocrPages.getHocrPage().get(0).getSpans(), pageIdentifier);
					List<AutoDataTableWrapper> dataTablesFromPage = getDataTablesFromLines(lineDataCarriers, pageIdentifier);

					Document.AutoSuggestedDataTables autoSuggestedDataTables = doc.getAutoSuggestedDataTables();
					if (null == autoSuggestedDataTables) {
						autoSuggestedDataTables = new Document.AutoSuggestedDataTables();
						doc.setAutoSuggestedDataTables(autoSuggestedDataTables);
					}
					List<DataTable> dataTables = autoSuggestedDataTables.getDataTable();

					previousPageLastTable = addTable(previousPageLastTable, dataTablesFromPage, dataTables);
				}
				if (previousPageLastTable != null) {
					Document.AutoSuggestedDataTables autoSuggestedDataTables = doc.getAutoSuggestedDataTables();
					if (null == autoSuggestedDataTables) {
						autoSuggestedDataTables = new Document.AutoSuggestedDataTables();
						doc.setAutoSuggestedDataTables(autoSuggestedDataTables);
					}
					List<DataTable> dataTables = autoSuggestedDataTables.getDataTable();
					dataTables.add(previousPageLastTable.getTable());
				}
			}
		}
	}

	/**
	 * This method add the table to the document.
	 *
	 * @param dataTablesFromPage {@link List} of tables
	 * @param dataTables {@link List}
	 * @param previousPageLastTable {@link AutoDataTableWrapper}
	 * @return {@link AutoDataTableWrapper}
	 */
	private AutoDataTableWrapper addTable(AutoDataTableWrapper previousPageLastTable,
			final List<AutoDataTableWrapper> dataTablesFromPage, final List<DataTable> dataTables) {
		if (null != dataTablesFromPage && !dataTablesFromPage.isEmpty()) {
			// Merge last table of previous page with first table of current page
			if (previousPageLastTable != null) {
				previousPageLastTable = updateAndAddTable(dataTablesFromPage, dataTables, previousPageLastTable);
				return previousPageLastTable;
			}
			// Adding tables from page except last. All tables except last don't have
			// scope of merging so will be directly added.
			for (int i = 0; i < dataTablesFromPage.size() - 1; i++) {
				dataTables.add(dataTablesFromPage.get(i).getTable());
			}
			// Adding last table of page to previousPageLastTable.
			// will use it for merge for possible merging with next page.
			previousPageLastTable = dataTablesFromPage.get(dataTablesFromPage.size() - 1);
			return previousPageLastTable;
		}
		// Current page has no table, so the last table of the previous page is added as it is.
		if (previousPageLastTable != null) {
			dataTables.add(previousPageLastTable.getTable());
			previousPageLastTable = null;
		}
		return previousPageLastTable;
	}

	/**
	 * This method merges the first table of the current page into the last table of the previous page when possible and adds
	 * the other tables but the last, which is returned for merging with the next page.
	 *
	 * @param previousPageLastTable {@link AutoDataTableWrapper}
	 * @param dataTablesFromPage {@link List}
	 * @param dataTables {@link List}
	 * @return {@link AutoDataTableWrapper}
	 */
	private AutoDataTableWrapper updateAndAddTable(final List<AutoDataTableWrapper> dataTablesFromPage,
			final List<DataTable> dataTables, AutoDataTableWrapper previousPageLastTable) {
		// Logic to merge first table of current page with last table of previous page
		if (checkIfTablesAreMergeable(previousPageLastTable, dataTablesFromPage)) {
			HeaderRow priorHeaderRow = previousPageLastTable.getTable().getHeaderRow();
			List<Row> currentPageFirstTableRows = dataTablesFromPage.get(0).getTable().getRows().getRow();
			// Column names of the previous table by column index
			Map<Integer, String> previousTableColumnNameMap = new HashMap<>();
			List<Column> column = priorHeaderRow.getColumns().getColumn();
			for (int i = 0; i < column.size(); i++) {
				previousTableColumnNameMap.put(i, column.get(i).getName() != null ? column.get(i).getName() : "");
			}

			// Assigning column names from previous table to current table
			for (Row row : currentPageFirstTableRows) {
				List<Column> currentPageColumns = row.getColumns().getColumn();
				for (int i = 0; i < currentPageColumns.size(); i++) {
					currentPageColumns.get(i).setName(previousTableColumnNameMap.get(i).trim());
				}
			}
			previousPageLastTable.getTable().getRows().getRow().addAll(currentPageFirstTableRows);
			if (dataTablesFromPage.size() > 1) {
				dataTables.add(previousPageLastTable.getTable());
				for (int i = 1; i < dataTablesFromPage.size() - 1; i++) {
					dataTables.add(dataTablesFromPage.get(i).getTable());
				}
				previousPageLastTable = dataTablesFromPage.get(dataTablesFromPage.size() - 1);
			}
		} else {
			dataTables.add(previousPageLastTable.getTable());
			previousPageLastTable = dataTablesFromPage.get(dataTablesFromPage.size() - 1);
			for (int i = 0; i < dataTablesFromPage.size() - 1; i++) {
				dataTables.add(dataTablesFromPage.get(i).getTable());
			}
		}
		return previousPageLastTable;
	}

	/**
	 * This method checks the mergeablity of two tables.
	 *
	 * @param previousPageLastTable {@link AutoDataTableWrapper}
	 * @param currentPageTables {@link List}
	 * @return true|false
	 */
	private boolean checkIfTablesAreMergeable(final AutoDataTableWrapper previousPageLastTable,
			final List<AutoDataTableWrapper> currentPageTables) {
		boolean isMergeable = hasTwoTablesSameNumberOfColumns(previousPageLastTable, currentPageTables);
		isMergeable = isMergeable && isLeftBoundaryuOfTableAligned(previousPageLastTable, currentPageTables);
		isMergeable = isMergeable && isRightBoundaryOfTableAligned(previousPageLastTable, currentPageTables);
		isMergeable = isMergeable && previousPageLastTable.isLowerLineCountValidForMergining();
		isMergeable = isMergeable && currentPageTables.get(0).isUpperLineCountValidForMergining();
		return isMergeable;
	}

	/*
	 * This method checks whether both table have has same number of column or not.
	 *
	 * @param {@link AutoDataTableWrapper}
	 * @param {@link List}
	 * @return true if both tables have the same number of columns, else false.
	 */
	private boolean hasTwoTablesSameNumberOfColumns(final AutoDataTableWrapper previousPageLastTable,
			final List<AutoDataTableWrapper> currentPageTables) {
		return previousPageLastTable.getTable().getHeaderRow().getColumns().getColumn().size() == currentPageTables.get(0).getTable()
				.getHeaderRow().getColumns().getColumn().size();
	}

	/**
	 * This method checks the right boundary of the table.
	 *
	 * @param {@link AutoDataTableWrapper}
	 * @param currentPageTables {@link List}
	 *
	 * @return {@link Boolean}
	 */
	private boolean isRightBoundaryOfTableAligned(final AutoDataTableWrapper previousPageLastTable,
			final List<AutoDataTableWrapper> currentPageTables) {
		Coordinates currentPageTableCoord = HocrUtil.getRectangleCoordinates(currentPageTables.get(0).getTableBoundary());
		Coordinates prevTableCoord = HocrUtil.getRectangleCoordinates(previousPageLastTable.getTableBoundary());
		int rightLimitDiffPx = Math.abs(currentPageTableCoord.getX1().intValue() - prevTableCoord.getX1().intValue());
		return rightLimitDiffPx < 60;
	}

	/**
	 * This method checks the left boundary of the table.
	 *
	 * @param {@link AutoDataTableWrapper}
	 * @param {@link List}
	 *
	 * @return {@link Boolean}
	 */
	private boolean isLeftBoundaryuOfTableAligned(final AutoDataTableWrapper previousPageLastTable,
			final List<AutoDataTableWrapper> currentPageTables) {
		Coordinates currentPageTableCoord = HocrUtil.getRectangleCoordinates(currentPageTables.get(0).getTableBoundary());
		Coordinates prevTableCoord = HocrUtil.getRectangleCoordinates(previousPageLastTable.getTableBoundary());
		int leftLimitDiffPx = Math.abs(currentPageTableCoord.getX0().intValue() - prevTableCoord.getX0().intValue());
		return leftLimitDiffPx < 60;
	}

	/*
	 * This method decrypts different encrypted strings.
	 *
	 * @param index the index of the encoded string to be decrypted.
	 * @param key the key of the encoded string.
	 * @return decrypted String
	 */
	private static String decryptString(final int index, final int key) {
		int x = (-1799 ^ index) & 65535;
		if (decodedStrings[x] == null) {
			char[] enc = encodedStrings[x].toCharArray();
			int seed;
			switch (enc[0] & 255) {
				case 0: seed = 87; break;
				case 1: seed = 38; break;
				case 2: seed = 135; break;
				case 3: seed = 100; break;
				case 4: seed = 203; break;
				case 5: seed = 113; break;
				case 6: seed = 82; break;
				case 7: seed = 109; break;
				case 8: seed = 120; break;
				case 9: seed = 192; break;
				case 10: seed = 204; break;
				case 11: seed = 217; break;
				case 12: seed = 213; break;
				case 13: seed = 22; break;
				case 14: seed = 186; break;
				case 15: seed = 63; break;
				case 16: seed = 251; break;
				case 17: seed = 172; break;
				case 18: seed = 0; break;
				case 19: seed = 221; break;
				case 20: seed = 207; break;
				case 21: seed = 182; break;
				case 22: seed = 212; break;
				case 23: seed = 16; break;
				case 24: seed = 41; break;
				case 25: seed = 231; break;
				case 26: seed = 57; break;
				case 27: seed = 252; break;
				case 28: seed = 128; break;
				case 29: seed = 184; break;
				case 30: seed = 10; break;
				case 31: seed = 125; break;
				case 32: seed = 72; break;
				case 33: seed = 218; break;
				case 34: seed = 130; break;
				case 35: seed = 154; break;
				case 36: seed = 97; break;
				case 37: seed = 179; break;
				case 38: seed = 44; break;
				case 39: seed = 152; break;
				case 40: seed = 40; break;
				case 41: seed = 138; break;
				case 42: seed = 176; break;
				case 43: seed = 155; break;
				case 44: seed = 47; break;
				case 45: seed = 250; break;
				case 46: seed = 67; break;
				case 47: seed = 7; break;
				case 48: seed = 227; break;
				case 49: seed = 93; break;
				case 50: seed = 2; break;
				case 51: seed = 167; break;
				case 52: seed = 249; break;
				case 53: seed = 145; break;
				case 54: seed = 20; break;
				case 55: seed = 243; break;
				case 56: seed = 78; break;
				case 57: seed = 206; break;
				case 58: seed = 181; break;
				case 59: seed = 15; break;
				case 60: seed = 95; break;
				case 61: seed = 127; break;
				case 62: seed = 242; break;
				case 63: seed = 33; break;
				case 64: seed = 27; break;
				case 65: seed = 45; break;
				case 66: seed = 199; break;
				case 67: seed = 143; break;
				case 68: seed = 129; break;
				case 69: seed = 162; break;
				case 70: seed = 52; break;
				case 71: seed = 255; break;
				case 72: seed = 91; break;
				case 73: seed = 254; break;
				case 74: seed = 198; break;
				case 75: seed = 205; break;
				case 76: seed = 66; break;
				case 77: seed = 229; break;
				case 78: seed = 201; break;
				case 79: seed = 117; break;
				case 80: seed = 6; break;
				case 81: seed = 96; break;
				case 82: seed = 166; break;
				case 83: seed = 200; break;
				case 84: seed = 98; break;
				case 85: seed = 75; break;
				case 86: seed = 247; break;
				case 87: seed = 29; break;
				case 88: seed = 191; break;
				case 89: seed = 228; break;
				case 90: seed = 49; break;
				case 91: seed = 126; break;
				case 92: seed = 54; break;
				case 93: seed = 31; break;
				case 94: seed = 35; break;
				case 95: seed = 81; break;
				case 96: seed = 94; break;
				case 97: seed = 133; break;
				case 98: seed = 14; break;
				case 99: seed = 194; break;
				case 100: seed = 151; break;
				case 101: seed = 185; break;
				case 102: seed = 211; break;
				case 103: seed = 246; break;
				case 104: seed = 118; break;
				case 105: seed = 59; break;
				case 106: seed = 105; break;
				case 107: seed = 88; break;
				case 108: seed = 163; break;
				case 109: seed = 12; break;
				case 110: seed = 92; break;
				case 111: seed = 216; break;
				case 112: seed = 245; break;
				case 113: seed = 183; break;
				case 114: seed = 30; break;
				case 115: seed = 102; break;
				case 116: seed = 89; break;
				case 117: seed = 174; break;
				case 118: seed = 233; break;
				case 119: seed = 170; break;
				case 120: seed = 173; break;
				case 121: seed = 232; break;
				case 122: seed = 74; break;
				case 123: seed = 119; break;
				case 124: seed = 141; break;
				case 125: seed = 164; break;
				case 126: seed = 169; break;
				case 127: seed = 18; break;
				case 128: seed = 178; break;
				case 129: seed = 122; break;
				case 130: seed = 144; break;
				case 131: seed = 165; break;
				case 132: seed = 238; break;
				case 133: seed = 84; break;
				case 134: seed = 108; break;
				case 135: seed = 28; break;
				case 136: seed = 11; break;
				case 137: seed = 239; break;
				case 138: seed = 134; break;
				case 139: seed = 248; break;
				case 140: seed = 197; break;
				case 141: seed = 68; break;
				case 142: seed = 1; break;
				case 143: seed = 9; break;
				case 144: seed = 180; break;
				case 145: seed = 36; break;
				case 146: seed = 13; break;
				case 147: seed = 60; break;
				case 148: seed = 104; break;
				case 149: seed = 51; break;
				case 150: seed = 142; break;
				case 151: seed = 202; break;
				case 152: seed = 226; break;
				case 153: seed = 55; break;
				case 154: seed = 139; break;
				case 155: seed = 65; break;
				case 156: seed = 85; break;
				case 157: seed = 137; break;
				case 158: seed = 71; break;
				case 159: seed = 240; break;
				case 160: seed = 56; break;
				case 161: seed = 222; break;
				case 162: seed = 110; break;
				case 163: seed = 253; break;
				case 164: seed = 39; break;
				case 165: seed = 171; break;
				case 166: seed = 4; break;
				case 167: seed = 234; break;
				case 168: seed = 190; break;
				case 169: seed = 58; break;
				case 170: seed = 220; break;
				case 171: seed = 99; break;
				case 172: seed = 32; break;
				case 173: seed = 236; break;
				case 174: seed = 112; break;
				case 175: seed = 115; break;
				case 176: seed = 106; break;
				case 177: seed = 136; break;
				case 178: seed = 90; break;
				case 179: seed = 17; break;
				case 180: seed = 148; break;
				case 181: seed = 70; break;
				case 182: seed = 25; break;
				case 183: seed = 187; break;
				case 184: seed = 23; break;
				case 185: seed = 3; break;
				case 186: seed = 46; break;
				case 187: seed = 161; break;
				case 188: seed = 111; break;
				case 189: seed = 53; break;
				case 190: seed = 73; break;
				case 191: seed = 224; break;
				case 192: seed = 159; break;
				case 193: seed = 123; break;
				case 194: seed = 77; break;
				case 195: seed = 24; break;
				case 196: seed = 43; break;
				case 197: seed = 168; break;
				case 198: seed = 21; break;
				case 199: seed = 114; break;
				case 200: seed = 64; break;
				case 201: seed = 101; break;
				case 202: seed = 8; break;
				case 203: seed = 158; break;
				case 204: seed = 48; break;
				case 205: seed = 235; break;
				case 206: seed = 34; break;
				case 207: seed = 223; break;
				case 208: seed = 237; break;
				case 209: seed = 214; break;
				case 210: seed = 219; break;
				case 211: seed = 147; break;
				case 212: seed = 230; break;
				case 213: seed = 225; break;
				case 214: seed = 62; break;
				case 215: seed = 116; break;
				case 216: seed = 156; break;
				case 217: seed = 153; break;
				case 218: seed = 210; break;
				case 219: seed = 131; break;
				case 220: seed = 160; break;
				case 221: seed = 132; break;
				case 222: seed = 195; break;
				case 223: seed = 50; break;
				case 224: seed = 157; break;
				case 225: seed = 37; break;
				case 226: seed = 146; break;
				case 227: seed = 83; break;
				case 228: seed = 103; break;
				case 229: seed = 121; break;
				case 230: seed = 177; break;
				case 231: seed = 149; break;
				case 232: seed = 215; break;
				case 233: seed = 209; break;
				case 234: seed = 196; break;
				case 235: seed = 107; break;
				case 236: seed = 5; break;
				case 237: seed = 241; break;
				case 238: seed = 80; break;
				case 239: seed = 69; break;
				case 240: seed = 79; break;
				case 241: seed = 189; break;
				case 242: seed = 150; break;
				case 243: seed = 244; break;
				case 244: seed = 19; break;
				case 245: seed = 86; break;
				case 246: seed = 208; break;
				case 247: seed = 140; break;
				case 248: seed = 175; break;
				case 249: seed = 26; break;
				case 250: seed = 42; break;
				case 251: seed = 188; break;
				case 252: seed = 193; break;
				case 253: seed = 61; break;
				case 254: seed = 124; break;
				default: seed = 76; break;
			}
			int keyByte1 = (key & 255) - seed;
			if (keyByte1 < 0) {
				keyByte1 = keyByte1 + 256;
			}
			int keyByte2 = ((key & 65535) >>> 8) - seed;
			if (keyByte2 < 0) {
				keyByte2 = keyByte2 + 256;
			}
			for (int i = 0; i < enc.length; i++) {
				if (i % 2 == 0) {
					enc[i] ^= keyByte1;
					keyByte1 = (((keyByte1 >>> 3) | (keyByte1 << 5)) ^ enc[i]) & 255;
				} else {
					enc[i] ^= keyByte2;
					keyByte2 = (((keyByte2 >>> 3) | (keyByte2 << 5)) ^ enc[i]) & 255;
				}
			}
			decodedStrings[x] = (new String(enc)).intern();
		}
		return decodedStrings[x];
	}
}
