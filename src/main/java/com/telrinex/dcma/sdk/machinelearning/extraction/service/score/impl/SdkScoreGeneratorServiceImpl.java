/*
 * Merges keyword confidence scores from several scoring dimensions into one weighted map and
 * rescales them. Both generateScore overloads ask each non-null dimension to score the candidates.
 * For each scored Dlf they pick a weight through getDimensionWeightage and merge that dimension's
 * span entries into one shared DlfConfidenceMap. normalize then rescales each entry against the
 * sum of the weights stored on its Dlf. Both the caller's JobParameters and the Dlf instances are
 * changed as a side effect.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.service.score.impl;

import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.AbsoluteDimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlf;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfConfidenceMap;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.JobParameters;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.TrainingParameters;
import com.telrinex.dcma.sdk.machinelearning.extraction.service.score.SdkScoreGeneratorService;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This Class is concrete implementation of Service to find Score of every Dlf instance for input Absolute Dimension
 * collection.
 */
public class SdkScoreGeneratorServiceImpl implements SdkScoreGeneratorService {

	/**
	 * Constant for serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * LOGGER to log the information.
	 */
	private static Logger LOGGER = LoggerFactory.getLogger(SdkScoreGeneratorServiceImpl.class);
	

	@Override
	public DlfConfidenceMap generateScore(TrainingParameters trainingSet, JobParameters jobParameters, Collection<AbsoluteDimension> dimensionCollection, List<Dlf> singleKeywordCandidates) throws MLException {
		// Stays null when the dimension collection is empty or either parameter object is null;
		// normalize accepts null, so the method then returns null.
		DlfConfidenceMap mergedDimensions = null;
		if (!CollectionUtil.isEmpty(dimensionCollection) && null != jobParameters && null != trainingSet) {
			mergedDimensions = new DlfConfidenceMap();
			// Set before any dimension is scored, and left set on the caller's object after the
			// call returns.
			jobParameters.setCompetitorEvaluationRequired(true);
			for (AbsoluteDimension dimension : dimensionCollection) {
				if (null != dimension) {
					DlfConfidenceMap dimensionMap = dimension.calculateScore(trainingSet, jobParameters, singleKeywordCandidates);
					Iterator<Map.Entry<Dlf, List<DlfConfidenceMap.SpanEntry>>> iterator = dimensionMap.iterator();
					while (iterator.hasNext()) {
						Map.Entry<Dlf, List<DlfConfidenceMap.SpanEntry>> entry = iterator.next();
						// The weight is looked up per entry, so one Dlf scored by two dimensions
						// is merged once with each dimension's own weight.
						float dimensionWeight = getDimensionWeightage(dimension, entry.getKey());
						mergedDimensions.merge(entry.getKey(), entry.getValue(), dimensionWeight);
					}
				}
			}
		}
		// Runs only after every dimension has been merged, so the divisor includes all weights
		// recorded on each Dlf during this call.
		normalize(mergedDimensions);
		return mergedDimensions;
	}
	
	/**
	 * API to fetch weightage for dimension type and Dlf instance. If the Dlf has no weightage for the dimension type yet,
	 * the dimension's default weightage is stored on the Dlf.
	 * @param dimension {@link AbsoluteDimension}
	 * @param dlf {@link Dlf}
	 * @return the weightage
	 */
	private float getDimensionWeightage(AbsoluteDimension dimension, Dlf dlf) {
		float weight = dimension.getWeightage();
		// A weight already stored on the Dlf wins over the dimension's default.
		Float weightageFromModel = dlf.getWeightage(dimension.getDimensionType());
		if (null != weightageFromModel) {
			weight = weightageFromModel;
		} else {
			// Stores the default on the Dlf, so later calls and normalize read the same value for
			// this dimension type.
			dlf.addWeightage(dimension.getDimensionType(), weight);
		}
		LOGGER.debug("Dimension: ", dimension.getDimensionType().value(), " and weightage: ", weight);
		return weight;
	}
	
	/**
	 * Normalize method is used to normalize the confidence score of all the entries per dimension.
	 * 
	 * @param dlfConfidenceMap the dlf confidence map
	 */
	private void normalize(DlfConfidenceMap dlfConfidenceMap){
		if (dlfConfidenceMap != null) {
			Iterator<Map.Entry<Dlf, List<DlfConfidenceMap.SpanEntry>>> iterator = dlfConfidenceMap.iterator();
			while (iterator.hasNext()) {
				float factor = 0.0f;
				Map.Entry<Dlf, List<DlfConfidenceMap.SpanEntry>> entry = iterator.next();
				// Sums every weight held by the Dlf, including any stored by earlier calls for
				// dimension types not scored in this run.
				Collection<Float> weights = entry.getKey().getAllWeightage();
				Iterator<Float> weightIterator = weights.iterator();
				while(weightIterator.hasNext()){
					Float weight = weightIterator.next();
					factor = factor +weight;
				}
				// With a zero weight sum, the entries of this Dlf are left exactly as merged,
				// including any negative confidences. Example: weights 2 and 3 give a factor of 5,
				// so a confidence of 4 becomes 4 * 100 / 5 = 80.
				if (Double.compare(factor, 0.0) != 0) {
					List<DlfConfidenceMap.SpanEntry> spanEntries = entry.getValue();
					Iterator<DlfConfidenceMap.SpanEntry> entries = spanEntries.iterator();
					while (entries.hasNext()) {
						DlfConfidenceMap.SpanEntry spanEntry = entries.next();
						if (spanEntry.getConfidence() > 0.0) {
							float confidence = spanEntry.getConfidence();
							spanEntry.setConfidence(confidence * 100.0f / factor);
							// The best alternate-value confidence is rescaled by the same factor,
							// computed in double.
							spanEntry.setMaxAlternateValueConfidence(spanEntry.getMaxAlternateValueConfidence() * 100.0 / factor);
						} else {
							// Zero and negative confidences become 0, and their alternate-value
							// confidence is not rescaled.
							spanEntry.setConfidence(0.0f);
						}
					}
				}
			}
		}
	}

	
	/**
	 * Same flow as the list overload, but every dimension scores only the one given Dlf.
	 */
	@Override
	public DlfConfidenceMap generateScore(TrainingParameters trainingSet, JobParameters jobParameters, Collection<AbsoluteDimension> dimensionCollection, Dlf multipleKeywordsCandidates) throws MLException {
		DlfConfidenceMap mergedDimensions = null;
		if (!CollectionUtil.isEmpty(dimensionCollection) && null != jobParameters && null != trainingSet) {
			mergedDimensions = new DlfConfidenceMap();
			jobParameters.setCompetitorEvaluationRequired(true);
			for (AbsoluteDimension dimension : dimensionCollection) {
				if (null != dimension) {
					DlfConfidenceMap dimensionMap = dimension.calculateScore(trainingSet, jobParameters, multipleKeywordsCandidates);
					Iterator<Map.Entry<Dlf, List<DlfConfidenceMap.SpanEntry>>> iterator = dimensionMap.iterator();
					while (iterator.hasNext()) {
						Map.Entry<Dlf, List<DlfConfidenceMap.SpanEntry>> entry = iterator.next();
						float dimensionWeight = getDimensionWeightage(dimension, entry.getKey());
						mergedDimensions.merge(entry.getKey(), entry.getValue(), dimensionWeight);
					}
				}
			}
		}
		normalize(mergedDimensions);
		return mergedDimensions;
	}
	
}
