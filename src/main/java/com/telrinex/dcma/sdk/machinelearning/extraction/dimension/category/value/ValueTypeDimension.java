/*
 * Scores DLFs by taking, for each one, the span entries the job parameters already hold under its
 * name and storing the kept ones in a new DlfConfidenceMap. Both calculateScore overloads that
 * take DLFs pass those entries through extractDlf, which drops entries scoring zero or below and
 * keeps one entry per region, the more confident one. The weight is fixed at construction and only
 * read back through getWeightage.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.dimension.category.value;

import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.AbsoluteDimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.Dimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlf;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfConfidenceMap;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfConfidenceMap.SpanEntry;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.JobParameters;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.TrainingParameters;
import com.telrinex.dcma.sdk.machinelearning.extraction.util.ExtractionUtil;
import com.telrinex.dcma.sdk.machinelearning.extraction.weightage.model.DimensionType;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValueTypeDimension implements AbsoluteDimension {

	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Default weight of this dimension.
	 */
	private static final float DIMENSION_WEIGHT = 5.0f;

	/**
	 * class variable weightage.
	 */
	private float weight = 0.0f;

	/**
	 * DECIMAL_SEPARATOR static constant.
	 */
	private static final String DECIMAL_SEPARATOR = ".";

	private static Logger LOGGER = LoggerFactory.getLogger(ValueTypeDimension.class);

	public ValueTypeDimension() {
		this(DIMENSION_WEIGHT);
	}

	public ValueTypeDimension(final float weight) {
		this.weight = weight;
	}

	@Override
	public float getWeightage() {
		return weight;
	}

	@Override
	public Dimension.DimensionWeightType getType() {
		return Dimension.DimensionWeightType.ADDITIVE;
	}

	@Override
	public DlfConfidenceMap calculateScore(final TrainingParameters trainingSet, final JobParameters jobParameters,
			final List<Dlf> dlfList) {
		DlfConfidenceMap confidenceMap = null;
		// Without both parameter objects no map is built and null is returned; with them, the map
		// is returned even when no DLF gets any entries.
		if (null != trainingSet && null != jobParameters) {
			confidenceMap = new DlfConfidenceMap();
			for (final Dlf dlfToExtract : dlfList) {
				if (null != dlfToExtract) {
					final String dlfName = dlfToExtract.getName();
					LOGGER.debug("Starting extraction for DLF using value type dimension: {}", dlfName);
					// Entries come from the job parameters, looked up by DLF name; the training
					// set is only null-checked and never read.
					final List<SpanEntry> dlfResult = extractDlf(jobParameters.getValidPageValues(dlfName));
					// Only DLFs with kept entries get a key in the map.
					if (!CollectionUtil.isEmpty(dlfResult)) {
						confidenceMap.put(dlfToExtract, dlfResult);
					}
				}
			}
		}
		return confidenceMap;
	}

	@Override
	public DlfConfidenceMap calculateScore(final TrainingParameters trainingSet, final JobParameters testSet, final Dlf dlfToExtract) {
		DlfConfidenceMap confidenceMap = null;
		if (null != trainingSet && null != testSet) {
			confidenceMap = new DlfConfidenceMap();
			// A null DLF still yields an empty, non-null map.
			if (null != dlfToExtract) {
				final String dlfName = dlfToExtract.getName();
				LOGGER.debug("Starting extraction for DLF using value type dimension: {}", dlfName);
				final List<SpanEntry> dlfResult = extractDlf(testSet.getValidPageValues(dlfName));
				if (!CollectionUtil.isEmpty(dlfResult)) {
					confidenceMap.put(dlfToExtract, dlfResult);
				}
			}
		}
		return confidenceMap;
	}

	/**
	 * This method collects the entries with a positive score, keeping only the most confident entry per span.
	 * 
	 * @param spanEntryList {@link List} of {@link SpanEntry} to be filtered.
	 * @return List<SpanEntry> {@link SpanEntry}, or null if the given list is empty.
	 */
	private List<SpanEntry> extractDlf(final List<SpanEntry> spanEntryList) {
		List<SpanEntry> allEntries = null;
		if (!CollectionUtil.isEmpty(spanEntryList)) {
			allEntries = new ArrayList<SpanEntry>();
			for (final SpanEntry spanEntry : spanEntryList) {
				if (spanEntry.getScore() > 0.0f) {
					final SpanEntry entry = ExtractionUtil.getEntry(spanEntry);
					// indexOf relies on SpanEntry.equals, which compares regions, so two entries
					// over the same region count as one; an entry with a null region never matches
					// and is always appended.
					final int indexEntry = allEntries.indexOf(entry);
					if (indexEntry == -1) {
						allEntries.add(entry);
					} else {
						final SpanEntry element = allEntries.get(indexEntry);
						// The strict comparison keeps the earlier entry on a tie. Example: entries
						// for region R with confidence 0.4 and then 0.7, plus a region S entry
						// with score 0, give [R at 0.7].
						if (element.getConfidence() < entry.getConfidence()) {
							allEntries.set(indexEntry, entry);
						}
					}
				}
			}
		}
		// An empty list, not null, comes back when every entry scores zero or less.
		return allEntries;
	}

	@Override
	public DimensionType getDimensionType() {
		return DimensionType.VALUE_TYPE;
	}

	@Override
	public DlfConfidenceMap calculateScore(TrainingParameters trainingSet, JobParameters jobParameters) {
		return null;
	}

}
