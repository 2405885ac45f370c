/*
 * Post-processes extraction results with static helpers. normalize ranks DlfResultInfo entries by
 * confidence and rescales them against the top two. anchorAddToMap groups anchors under a
 * zone-plus-value key, and mergeAnchorsPageLevel then reduces each group of that map to one anchor
 * carrying the group's highest weight. The two getEntry overloads build a span entry from a data
 * value or finish an existing one for output.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.util;

import com.telrinex.dcma.sdk.machinelearning.extraction.model.Anchor;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfConfidenceMap;
import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.CoordinateDto;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.layout.Region;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.TypeUtils;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;
import com.telrinex.dcma.sdk.textanalyzer.vo.DlfResultInfo;
import com.telrinex.dcma.sdk.textanalyzer.vo.ExtractedData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class ExtractionUtil {

	private ExtractionUtil() {

	}

	private static final int MAX_INCLUDE_INTO_TOTAL = 2;

	public static List<DlfResultInfo> normalize(List<DlfResultInfo> dlfResultInfoList) {
		// The list is not copied, so sorting and the confidence updates change the caller's list
		// and objects.
		List<DlfResultInfo> normalizeDlfResultInfoList = dlfResultInfoList;
		Collections.sort(normalizeDlfResultInfoList, new Comparator<DlfResultInfo>() {
			@Override
			public int compare(DlfResultInfo a, DlfResultInfo b) {
				return Double.valueOf(a.getConfidence()).compareTo(b.getConfidence());
			}
		});
		// Ascending sort followed by reverse leaves the highest confidences first, which the total
		// below depends on.
		Collections.reverse(normalizeDlfResultInfoList);
		double total = 0;
		int index = 0;
		// first sort the list then only include first max two values into total
		for (DlfResultInfo dlfResultInfo : normalizeDlfResultInfoList) {
			// Pre-increment lets only positions 1 and 2 into the total; a single-element list
			// totals just its own value.
			if (++index > MAX_INCLUDE_INTO_TOTAL) {
				break;
			}
			total += dlfResultInfo.getConfidence();
		}
		// An empty list or a zero total skips rescaling and avoids division by zero, leaving
		// confidences unchanged.
		if (Double.compare(0.0, total) != 0) {
			for (DlfResultInfo dlfResultInfo : normalizeDlfResultInfoList) {
				double confidence = dlfResultInfo.getConfidence();
				// For confidences 60, 30, 10 the total is 90, giving about 66.67, 33.33 and 11.11,
				// so the top two always sum to 100.
				double newConfidence = confidence / total * 100;
				dlfResultInfo.setConfidence(newConfidence);
			}
		}
		return normalizeDlfResultInfoList;
	}

	public static void anchorAddToMap(Map<String, List<Anchor>> anchorMap, Anchor anchor) {
		// Anchors with the same zone and value share one list, so duplicates end up in one group.
		String key = StringUtil.concatenate(anchor.getWordZoneEnum(), anchor.getValue());
		List<Anchor> anchorList;
		if (anchorMap.containsKey(key)) {
			anchorList = anchorMap.get(key);
		} else {
			anchorList = new ArrayList<Anchor>();
			anchorMap.put(key, anchorList);
		}
		anchorList.add(anchor);

	}

	public static List<Anchor> mergeAnchorsPageLevel(Map<String, List<Anchor>> anchorMap) {
		List<Anchor> finalAnchorList = new ArrayList<Anchor>();
		for (List<Anchor> anchorList : anchorMap.values()) {
			int count = 0;
			// Starting at 0 means a group whose weights are all negative reports 0.
			double topScore = 0;
			for (Anchor anchor : anchorList) {
				count++;
				if (topScore < anchor.getWeight()) {
					topScore = anchor.getWeight();
				}
			}
			if (0 != count) {
				// The first anchor added represents the group; for weights 0.2 then 0.7 it is
				// returned with 0.7.
				Anchor anchor = anchorList.get(0);
				finalAnchorList.add(anchor);
				// This changes the anchor object that is still held in the map's list.
				anchor.setWeight(topScore);
			}

		}
		return finalAnchorList;
	};

	/**
	 * Creates a span entry for the given data value with the calculated score as confidence.
	 * 
	 * @param dataValue
	 * @param calculatedScore
	 * @return
	 */
	public static DlfConfidenceMap.SpanEntry getEntry(Data dataValue, float calculatedScore) {
		DlfConfidenceMap.SpanEntry entry = new DlfConfidenceMap.SpanEntry();
		entry.setConfidence(calculatedScore);
		CoordinateDto coordinates = dataValue.getCoordinates();
		Region region = new Region();
		// Narrowing long to int, so coordinates beyond the int range would not keep their value.
		region.setX0((int) coordinates.getX0());
		region.setX1((int) coordinates.getX1());
		region.setY0((int) coordinates.getY0());
		region.setY1((int) coordinates.getY1());
		ExtractedData data = dataValue.getExtractedData();
		region.setData(data.getValue());
		entry.setSpan(region);
		entry.setValue(dataValue);
		return entry;
	}

	/**
	 * Updates the given span entry with its score as confidence, its format type and match type.
	 * 
	 * @param spanEntry
	 * @return
	 */
	public static DlfConfidenceMap.SpanEntry getEntry(final DlfConfidenceMap.SpanEntry spanEntry) {
		// No copy is made; the passed entry itself is changed and returned.
		DlfConfidenceMap.SpanEntry entry = spanEntry;
		// The old confidence must be saved here before the next line overwrites it with the score.
		entry.setMaxAlternateValueConfidence(spanEntry.getConfidence());
		entry.setConfidence(spanEntry.getScore());
		final Data data = spanEntry.getValue();
		ExtractedData extractedData = data.getExtractedData();
		ValueTypeDto valueType = extractedData.getValueType();
		Type formatTypes = valueType.getType();
		// A missing or custom type falls back to the custom type name; otherwise the enum's string
		// is used.
		entry.setFormatType(
				(formatTypes == null || TypeUtils.isCustomType(formatTypes)) ? valueType.getCustomType() : formatTypes.toString());
		entry.setType(spanEntry.getMatchType());
		return entry;
	}

}
