/*
 * Scores how closely an anchor word from training matches a word from the job after both words are
 * reduced to their stems. The dimension is additive, and its weight defaults to 1. The
 * language-aware calculateScore picks a stemmer from the language code, stems both words, and
 * returns the fuzzy confidence service's score for the two stems.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.dimension.category.anchor;

import com.telrinex.dcma.sdk.machinelearning.extraction.constants.DimensionWeightConstant;
import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.Dimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.type.StemmingDimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.weightage.model.DimensionType;
import com.telrinex.dcma.sdk.textanalyzer.analyzer.StemmerType;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkFuzzyConfidenceService;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

public class AnchorStemDimension implements StemmingDimension {

	private static final long serialVersionUID = 1L;

	private final SdkFuzzyConfidenceService sdkFuzzyConfidenceService;

	/**
	 * Set once by a constructor; the one-argument constructor supplies
	 * STEM_ANCHOR_DIMENSION_WEIGHT.
	 */
	private float weight = 0;

	public AnchorStemDimension(final SdkFuzzyConfidenceService sdkFuzzyConfidenceService) {
		this(sdkFuzzyConfidenceService, DimensionWeightConstant.STEM_ANCHOR_DIMENSION_WEIGHT);
	}

	public AnchorStemDimension(final SdkFuzzyConfidenceService sdkFuzzyConfidenceService, final float weight) {
		this.sdkFuzzyConfidenceService = sdkFuzzyConfidenceService;
		this.weight = weight;
	}

	/**
	 * returns weight of dimension.
	 */
	@Override
	public float getWeightage() {

		return this.weight;
	}

	/**
	 * returns {@link Dimension.DimensionWeightType}
	 */
	@Override
	public Dimension.DimensionWeightType getType() {
		return Dimension.DimensionWeightType.ADDITIVE;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Float calculateScore(final String trainingSetWord, final String jobParameters) {
		return Float.valueOf(0.0f);
	}

	@Override
	public DimensionType getDimensionType() {
		return DimensionType.ANCHOR_STEMMING;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public float calculateScore(String trainingSetWord, String jobParameters, String languageCode) {
		float confidence = 0.0f;
		// A null or empty word on either side skips both the stemmer and the service, so the score
		// stays 0.
		if (!StringUtil.isNullOrEmpty(jobParameters) && !StringUtil.isNullOrEmpty(trainingSetWord)) {
			// The stemmer is looked up on each call, so one instance can score words in different
			// languages.
			StemmerType stemmerType = StemmerType.getStemmerType(languageCode);
			String trainingStemWord = stemmerType.stemWord(trainingSetWord);
			String jobStemWord = stemmerType.stemWord(jobParameters);
			confidence = sdkFuzzyConfidenceService.getFuzzyConfidence(trainingStemWord, jobStemWord);
		}
		return confidence;
	}

}
