/*
 * Scores each field's candidate values by where they sit on their page. Each page's size is taken
 * from its largest corner coordinates. Each value's top-left point is then classified into a
 * ValuePageZone, and the field's learning model gives that zone's importance, which becomes the
 * value's confidence. Both three-argument calculateScore overloads, one for a list of fields and
 * one for a single field, use extractDlf. Only fields with scored entries go into the returned
 * DlfConfidenceMap, and null training or job parameters give a null map.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.dimension.category.value;

import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.AbsoluteDimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.Dimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlf;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfConfidenceMap;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfConfidenceMap.SpanEntry;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfExtractionLearningModel;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.JobParameters;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.TrainingParameters;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.ValuePageZone;
import com.telrinex.dcma.sdk.machinelearning.extraction.weightage.model.DimensionType;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.CoordinateDto;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Corners.Corner;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValuePageZoneDimension implements AbsoluteDimension {

	private static final long serialVersionUID = 1L;

	private static final float VALUE_PAGE_DIMENSION_WEIGHT = 1;

	/**
	 * weight of dimension.
	 */
	private float weight = 0;
	
	private static Logger LOGGER = LoggerFactory.getLogger(ValuePageZoneDimension.class);

	/**
	 * constructor that accepts weight of dimension.
	 * 
	 * @param weight
	 *            weight of dimension.
	 */
	public ValuePageZoneDimension(final float weight) {
		super();

		this.weight = weight;
	}
	
    /**
     * constructor instantiating dimension with default weight.
     */
	public ValuePageZoneDimension() {
		this(VALUE_PAGE_DIMENSION_WEIGHT);
	}

	@Override
	public float getWeightage() {
		return this.weight;
	}

	@Override
	public Dimension.DimensionWeightType getType() {
		return Dimension.DimensionWeightType.ADDITIVE;
	}

	@Override
	public DlfConfidenceMap calculateScore(TrainingParameters trainingParams, JobParameters jobParameters) {
		return null;
	}
	
	@Override
	public DlfConfidenceMap calculateScore(TrainingParameters trainingParams, JobParameters jobParameters, List<Dlf> nonExtractedDlfs) {
		DlfConfidenceMap confidenceMap = null;
		if (null != trainingParams && null != jobParameters) {
			confidenceMap = new DlfConfidenceMap();
			// The list itself must not be null; null elements are skipped.
			for (Dlf dlfToExtract : nonExtractedDlfs) {
				if (null != dlfToExtract) {
					String dlfName = dlfToExtract.getName();
					LOGGER.debug("Starting extraction for DLF using value page dimension: {}", dlfName);
					DlfExtractionLearningModel learningModel = dlfToExtract.getLearningModel();
					List<SpanEntry> dlfResult = extractDlf(learningModel, jobParameters, dlfName);
					// A field with no entries is left out of the map rather than mapped to an
					// empty list.
					if (!CollectionUtil.isEmpty(dlfResult)) {
						confidenceMap.put(dlfToExtract, dlfResult);
					}
				}
			}
		}
		return confidenceMap;
	}

	@Override
	public DlfConfidenceMap calculateScore(TrainingParameters trainingParams, JobParameters jobParameters, Dlf dlfToExtract) {
		DlfConfidenceMap confidenceMap = null;
		if (null != trainingParams && null != jobParameters) {
			confidenceMap = new DlfConfidenceMap();
			if (null != dlfToExtract) {
				String dlfName = dlfToExtract.getName();
				LOGGER.debug("Starting extraction for DLF using value page dimension: {}", dlfName);
				DlfExtractionLearningModel learningModel = dlfToExtract.getLearningModel();
				List<SpanEntry> dlfResult = extractDlf(learningModel, jobParameters, dlfName);
				if (!CollectionUtil.isEmpty(dlfResult)) {
					confidenceMap.put(dlfToExtract, dlfResult);
				}
			}
		}
		return confidenceMap;
	}

	private List<SpanEntry> extractDlf(final DlfExtractionLearningModel dlfLearning, final JobParameters jobparams, String dlfName) {
		Collection<HocrPage> allPages = jobparams.getAllPages();
		List<SpanEntry> spanEntryList = jobparams.getValidPageValues(dlfName);
		List<SpanEntry> allEntries = null;
		// Scoring needs valid page values for the field, at least one page and a learning model;
		// otherwise null is returned.
		if (!CollectionUtil.isEmpty(spanEntryList) && !CollectionUtil.isEmpty(allPages) && null != dlfLearning) {	
			for (HocrPage page : allPages) {
				HocrPage.Corners corners = page.getCorners();
				// Pages without corners are skipped, so their entries are not scored against them.
				if (null != corners) {
					List<Corner> cornerList = corners.getCorner();
					// Page width and height are the largest corner x and y, starting from 0, so an
					// empty corner list gives 0 by 0. For example, corners (0,0), (2480,0),
					// (2480,3508) and (0,3508) give width 2480 and height 3508.
					int x0 = 0;
					int y0 = 0;				
					for (Corner corner : cornerList) {
						// Corner coordinates arrive as strings; a non-numeric one makes
						// Integer.parseInt throw NumberFormatException out of calculateScore.
						int newX0 = Integer.parseInt(corner.getX());
						int newY0 = Integer.parseInt(corner.getY());
						x0 = Math.max(x0, newX0);
						y0 = Math.max(y0, newY0);
					}
					// Each span entry is scored against the page it was found on; one without a
					// page id is scored against every page that has corners, the last one counting.
					if (null == allEntries) {
						// The list is created lazily, so null is returned when no page has
						// corners.
						allEntries = new ArrayList<SpanEntry>();
					}
					for (SpanEntry spanEntry : spanEntryList) {
						if (null != spanEntry.getPageId() && !spanEntry.getPageId().equals(page.getPageID())) {
							continue;
						}
						Data value = spanEntry.getValue();
						float score = getScore(x0, y0, value, dlfLearning);
						spanEntry.setConfidence(score);
						spanEntry.setMaxAlternateValueConfidence(spanEntry.getConfidence());
						// indexOf relies on SpanEntry equality. An entry equal to one already
						// collected is merged rather than added, keeping the higher confidence.
						int indexEntry = allEntries.indexOf(spanEntry);
						if (indexEntry == -1) {
							allEntries.add(spanEntry);
						} else {
							SpanEntry element = allEntries.get(indexEntry);
							element.setConfidence(Math.max(element.getConfidence(), spanEntry.getConfidence()));
						}
						
					}
				}
			}			
		}
		return allEntries;
	}

	/**
	 * This API returns score based on value page zone dimension.
	 * 
	 * @param pageWidth
	 *            {@link Integer}
	 * @param pageHeight
	 *            {@link Integer}
	 * @param value
	 *            {@link Data}
	 * @param learningModel
	 *            {@link DlfExtractionLearningModel}
	 * @return {@link Float}
	 */
	private float getScore(final int pageWidth, final int pageHeight, final Data value,
			final DlfExtractionLearningModel learningModel) {
		CoordinateDto coordinates = value.getCoordinates();
		float score = 0.0f;
		// A value without coordinates scores 0.
		if (null != coordinates) {
			// Only the value's top-left point decides the zone, and the int cast truncates
			// fractional coordinates toward zero.
			int x0 = (int) coordinates.getX0();
			int y0 = (int) coordinates.getY0();
			ValuePageZone zone = ValuePageZone.getZone(x0, y0, pageWidth, pageHeight);
			// The learned importance of that zone for this field becomes the confidence as it
			// stands.
			score = learningModel.getImportance(zone);
		}
		LOGGER.debug("Page zone dimension score: {}", score);
		return score;
	}
	
	@Override
	public DimensionType getDimensionType() {
		return DimensionType.VALUE_PAGE_ZONE;
	}
}
