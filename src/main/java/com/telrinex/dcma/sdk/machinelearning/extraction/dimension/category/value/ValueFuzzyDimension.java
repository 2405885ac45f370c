/*
 * Scores each field's candidate values by the fuzzy confidence already stored on each value. The
 * dimension is additive, and its weight defaults to 1. Both three-argument calculateScore
 * overloads, one for a list of fields and one for a single field, send each field through
 * extractDlf. That method takes the field's valid page values from the job parameters, copies each
 * value's fuzzy confidence into its span entry, and merges equal entries by keeping the higher
 * confidence. Only fields with at least one scored entry go into the returned map.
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
import com.telrinex.dcma.sdk.machinelearning.extraction.weightage.model.DimensionType;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValueFuzzyDimension implements AbsoluteDimension {

	private static final long serialVersionUID = 1L;

	private static final float VALUE_FUZZY_DIMENSION_WEIGHT = 1;

	/**
	 * weight of dimension.
	 */
	private float weight = 0;
	
	private static Logger LOGGER = LoggerFactory.getLogger(ValueFuzzyDimension.class);

	/**
	 * constructor that accepts weight of dimension.
	 * 
	 * @param weight
	 *            weight of dimension.
	 */
	public ValueFuzzyDimension(final float weight) {
		super();

		this.weight = weight;
	}
	
    /**
     * constructor instantiating dimension with default weight.
     */
	public ValueFuzzyDimension() {
		this(VALUE_FUZZY_DIMENSION_WEIGHT);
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
		// Null training or job parameters give null rather than an empty map, so callers can tell
		// "not run" apart from "nothing found".
		if (null != trainingParams && null != jobParameters) {
			confidenceMap = new DlfConfidenceMap();
			// The list itself must not be null; null elements are skipped.
			for (Dlf dlfToExtract : nonExtractedDlfs) {
				if (null != dlfToExtract) {
					String dlfName = dlfToExtract.getName();
					LOGGER.debug("Starting extraction for DLF using value fuzzy dimension: {}", dlfName);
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
				LOGGER.debug("Starting extraction for DLF using value fuzzy dimension: {}", dlfName);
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
		// Entries are scored only when the field has valid page values, the job has at least one
		// page, and the field has a learning model; otherwise null is returned.
		if (!CollectionUtil.isEmpty(spanEntryList) && !CollectionUtil.isEmpty(allPages) && null != dlfLearning) {
			allEntries = new ArrayList<SpanEntry>();
			for (SpanEntry spanEntry : spanEntryList) {
				Data value = spanEntry.getValue();
				float score = value.getFuzzyConfidence();
				// The entry object is updated in place, so the list returned by getValidPageValues
				// also holds the new confidence.
				spanEntry.setConfidence(score);
				// The maximum alternate confidence starts equal to the entry's own confidence.
				spanEntry.setMaxAlternateValueConfidence(spanEntry.getConfidence());
				// indexOf relies on SpanEntry equality, so an entry equal to one already collected
				// is merged rather than added. For example, with 0.6 stored and 0.8 arriving on a
				// distinct but equal entry, the kept entry ends at 0.8.
				int indexEntry = allEntries.indexOf(spanEntry);
				if (indexEntry == -1) {
					allEntries.add(spanEntry);
				} else {
					SpanEntry element = allEntries.get(indexEntry);
					element.setConfidence(Math.max(element.getConfidence(), spanEntry.getConfidence()));
				}
			}
		}
		return allEntries;
	}
	
	@Override
	public DimensionType getDimensionType() {
		return DimensionType.VALUE_FUZZY;
	}
	
}
