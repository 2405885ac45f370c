package com.telrinex.lineitem.util;

import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.lineitem.dto.LIMMetadataDTO;
import com.telrinex.lineitem.dto.MatchingAlgoMetaDataDTO;
import com.telrinex.lineitem.dto.podetails.POColumnDTO;
import com.telrinex.lineitem.dto.podetails.PORowDTO;
import com.telrinex.lineitem.exception.LIMErrors;
import com.telrinex.lineitem.exception.LIMException;
import com.telrinex.lineitem.match.algo.MatchingAlgo;
import com.telrinex.lineitem.match.algo.MatchingAlgoFactory;
import com.telrinex.lineitem.match.domain.MatchMetadata;
import com.telrinex.lineitem.match.domain.MatchingType;
import com.telrinex.lineitem.match.domain.NoDuplicateMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Matches the rows of an invoice table with the rows of a PO: the mapped column pairs are compared with each matching algorithm
 * in the configured order of priority until every invoice row has its PO row.
 */
public final class MatchUtil {

	/**
	 * Separators of the configured priority of the matching algorithms.
	 */
	private static final String PRIORITY_SEPARATORS = "[,;|]";

	private MatchUtil() {
	}

	/**
	 * @param poRows the PO rows.
	 * @param invoiceRows the rows of the invoice table.
	 * @param limMetaData the line item matching configuration.
	 * @return the matched PO row by the index of the invoice row.
	 * @throws LIMException when no matching algorithm or no PO/invoice column pair is configured.
	 */
	public static Map<Integer, PORowDTO> getMatchingAlgoCombinations(final List<PORowDTO> poRows, final List<Row> invoiceRows,
			final LIMMetadataDTO limMetaData) throws LIMException {
		// Filled only from the merged map at the end. It stays empty when either row list is
		// empty.
		final Map<Integer, PORowDTO> matchingMap = new HashMap<Integer, PORowDTO>();
		final MatchingAlgoMetaDataDTO algoMetaData = null == limMetaData ? null : limMetaData.getMatchingAlgoMetaData();
		// A null configuration gives an empty priority list, which leads to the exception below.
		// Past this check, algoMetaData is never null.
		final List<MatchingType> priorityList = getPriorityList(null == algoMetaData ? null : algoMetaData.getMatchAlgoPriority());
		if (priorityList.isEmpty()) {
			throw new LIMException(LIMErrors.EXCEPTION_MATCHING_ALGO_NOT_CONF);
		}
		final Map<String, String> poInvoiceFields = getPOInvoiceFields(algoMetaData, limMetaData);
		if (CollectionUtil.isEmpty(poInvoiceFields)) {
			throw new LIMException(LIMErrors.EXCEPTION_PO_INVOICE_MAPPING_NOT_FOUND);
		}
		// Configuration errors are thrown before this check, even when there are no rows. Empty
		// rows give an empty result, not an exception.
		if (!CollectionUtil.isEmpty(poRows) && !CollectionUtil.isEmpty(invoiceRows)) {
			final List<Map<Integer, String>> compareLHSList = new ArrayList<Map<Integer, String>>();
			final List<NoDuplicateMap<String, Integer>> compareRHSList = new ArrayList<NoDuplicateMap<String, Integer>>();
			// Position i of both lists belongs to one column pair. That position is the column
			// index passed to match.
			for (Map.Entry<String, String> poInvoiceField : poInvoiceFields.entrySet()) {
				compareLHSList.add(getInvoiceValues(invoiceRows, poInvoiceField.getValue()));
				compareRHSList.add(getPOValues(poRows, poInvoiceField.getKey()));
			}
			final MatchMetadata matchMetadata = new MatchMetadata();
			matchMetadata.setPriorityMatchingList(priorityList);
			matchMetadata.setCompareLHSList(compareLHSList);
			matchMetadata.setCompareRHSList(compareRHSList);
			matchMetadata.setDataTableRowCount(invoiceRows.size());
			// A fraction separator of char 0 means it is unset and falls back to '.'.
			matchMetadata.setFractionSeparator(algoMetaData.getFractionSeparator() == 0 ? '.' : algoMetaData.getFractionSeparator());
			boolean allMatched = false;
			for (MatchingType matchingType : priorityList) {
				final MatchingAlgo matchingAlgo = MatchingAlgoFactory.getMatchingAlgo(matchingType);
				// allMatched ends this loop and the outer one as soon as a match call returns
				// true. Otherwise every algorithm runs over every column pair in turn.
				for (int columnIndex = 0; columnIndex < compareLHSList.size() && !allMatched; columnIndex++) {
					allMatched = matchingAlgo.match(matchMetadata, columnIndex);
				}
				if (allMatched) {
					break;
				}
			}
			for (Map.Entry<Integer, Integer> merged : matchMetadata.getMergedMap().entrySet()) {
				final Integer poIndex = merged.getKey();
				// Keys are PO row indexes and values are invoice row indexes. Entries with a null
				// or out of range index are skipped.
				if (null != poIndex && null != merged.getValue() && poIndex >= 0 && poIndex < poRows.size()) {
					matchingMap.put(merged.getValue(), poRows.get(poIndex));
				}
			}
		}
		return matchingMap;
	}

	private static List<MatchingType> getPriorityList(final String matchAlgoPriority) {
		final List<MatchingType> priorityList = new ArrayList<MatchingType>();
		if (!StringUtil.isNullOrEmpty(matchAlgoPriority)) {
			// Names may be separated by ',', ';' or '|'. Unknown names are dropped, and a repeated
			// name keeps its first position, so "A;B,A" gives [A, B] when both names are known.
			for (String name : matchAlgoPriority.split(PRIORITY_SEPARATORS)) {
				final MatchingType matchingType = MatchingType.getMatchingType(name);
				if (null != matchingType && !priorityList.contains(matchingType)) {
					priorityList.add(matchingType);
				}
			}
		}
		return priorityList;
	}

	/**
	 * @return PO column name by invoice column name pairs; the configured pairs of the algorithm, else the reverse of the
	 *         invoice/PO column mapping.
	 */
	private static Map<String, String> getPOInvoiceFields(final MatchingAlgoMetaDataDTO algoMetaData, final LIMMetadataDTO limMetaData) {
		Map<String, String> poInvoiceFields = null == algoMetaData ? null : algoMetaData.getPoInvoiceFlds();
		// Falls back to the invoice/PO column mapping, swapped so that the PO column becomes the
		// key. When two invoice columns map to one PO column, only the one seen last is kept.
		if (CollectionUtil.isEmpty(poInvoiceFields) && null != limMetaData && !CollectionUtil.isEmpty(limMetaData.getInvoicePOColumnMapping())) {
			poInvoiceFields = new HashMap<String, String>();
			for (Map.Entry<String, String> invoicePOColumn : limMetaData.getInvoicePOColumnMapping().entrySet()) {
				poInvoiceFields.put(invoicePOColumn.getValue(), invoicePOColumn.getKey());
			}
		}
		return poInvoiceFields;
	}

	private static Map<Integer, String> getInvoiceValues(final List<Row> invoiceRows, final String columnName) {
		final Map<Integer, String> values = new HashMap<Integer, String>();
		// Keyed by row index. Null or empty values are left out, so the map can hold fewer entries
		// than there are rows. Values are kept untrimmed, unlike the PO values.
		for (int index = 0; index < invoiceRows.size(); index++) {
			final String value = BatchSchemaUtil.getColumnValue(invoiceRows.get(index), columnName);
			if (!StringUtil.isNullOrEmpty(value)) {
				values.put(index, value);
			}
		}
		return values;
	}

	private static NoDuplicateMap<String, Integer> getPOValues(final List<PORowDTO> poRows, final String columnName) {
		final NoDuplicateMap<String, Integer> values = new NoDuplicateMap<String, Integer>();
		for (int index = 0; index < poRows.size(); index++) {
			final POColumnDTO poColumn = BatchSchemaUtil.getPOColumn(poRows.get(index), columnName);
			final String value = null == poColumn ? null : poColumn.getValue();
			if (!StringUtil.isNullOrEmpty(value)) {
				// Keyed by the trimmed value, which maps to the index of the PO row.
				values.put(value.trim(), index);
			}
		}
		return values;
	}
}
