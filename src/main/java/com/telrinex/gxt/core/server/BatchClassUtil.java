package com.telrinex.gxt.core.server;

import com.telrinex.dcma.da.domain.AdvancedKVExtraction;
import com.telrinex.dcma.da.domain.AdvancedKVExtractionDetail;
import com.telrinex.dcma.da.domain.KVExtraction;

import java.util.ArrayList;
import java.util.List;

/**
 * Server side helpers for batch class entities.
 */
public final class BatchClassUtil {

	private BatchClassUtil() {
	}

	/**
	 * Replaces the advanced KV extraction of the rule by a detached copy (coordinates, image names, details), whose details point at
	 * the copy, so that the rule can be serialized on its own (for example for export) without the persisted objects.
	 * 
	 * @param kvExtraction the rule, may be null.
	 */
	public static void copyAdvancedKVExtraction(final KVExtraction kvExtraction) {
		if (null != kvExtraction && null != kvExtraction.getAdvancedKVExtraction()) {
			final AdvancedKVExtraction source = kvExtraction.getAdvancedKVExtraction();
			final AdvancedKVExtraction copy = new AdvancedKVExtraction();
			copy.setKeyX0Coord(source.getKeyX0Coord());
			copy.setKeyY0Coord(source.getKeyY0Coord());
			copy.setKeyX1Coord(source.getKeyX1Coord());
			copy.setKeyY1Coord(source.getKeyY1Coord());
			copy.setValueX0Coord(source.getValueX0Coord());
			copy.setValueY0Coord(source.getValueY0Coord());
			copy.setValueX1Coord(source.getValueX1Coord());
			copy.setValueY1Coord(source.getValueY1Coord());
			copy.setFilterX0Coord(source.getFilterX0Coord());
			copy.setFilterY0Coord(source.getFilterY0Coord());
			copy.setFilterX1Coord(source.getFilterX1Coord());
			copy.setFilterY1Coord(source.getFilterY1Coord());
			copy.setNormalized(source.isNormalized());
			copy.setSelectedImageName(source.getSelectedImageName());
			copy.setSelectedImageDisplayName(source.getSelectedImageDisplayName());
			final List<AdvancedKVExtractionDetail> details = new ArrayList<AdvancedKVExtractionDetail>();
			if (null != source.getAdvancedKVExtractionDetail()) {
				for (AdvancedKVExtractionDetail sourceDetail : source.getAdvancedKVExtractionDetail()) {
					if (null != sourceDetail) {
						final AdvancedKVExtractionDetail detail = new AdvancedKVExtractionDetail();
						detail.setFileName(sourceDetail.getFileName());
						detail.setPageNumber(sourceDetail.getPageNumber());
						detail.setPageCount(sourceDetail.getPageCount());
						detail.setMultiPage(sourceDetail.isMultiPage());
						detail.setAdvancedKVExtraction(copy);
						details.add(detail);
					}
				}
			}
			copy.setAdvancedKVExtractionDetail(details);
			kvExtraction.setAdvancedKVExtraction(copy);
		}
	}
}
