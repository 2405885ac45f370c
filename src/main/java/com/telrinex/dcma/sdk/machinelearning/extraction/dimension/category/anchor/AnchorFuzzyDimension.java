package com.telrinex.dcma.sdk.machinelearning.extraction.dimension.category.anchor;

import com.telrinex.dcma.sdk.machinelearning.extraction.constants.DimensionWeightConstant;
import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.Dimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.type.FuzzyDimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.weightage.model.DimensionType;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkFuzzyConfidenceService;

/**
 * this dimension is responsible to do fuzzy matching with anchor.
 * 
 */
public class AnchorFuzzyDimension implements FuzzyDimension {

	/**
	 * serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * SdkFuzzyConfidenceService instance.
	 */
	private SdkFuzzyConfidenceService sdkFuzzyConfidenceService;

	/**
	 * weight of dimension.
	 */
	private float weight = 0;

	/**
	 * constructor which accepts sdkFuzzyConfidenceService and weight.
	 * 
	 * @param sdkFuzzyConfidenceService
	 *            instance of SdkFuzzyConfidenceService
	 * @param weight
	 *            weight of dimension
	 */
	public AnchorFuzzyDimension(final SdkFuzzyConfidenceService sdkFuzzyConfidenceService, final float weight) {
		super();
		this.sdkFuzzyConfidenceService = sdkFuzzyConfidenceService;
		this.weight = weight;
	}

	/**
	 * constructor.
	 * 
	 * @param sdkFuzzyConfidenceService
	 *            instance of SdkFuzzyConfidenceService
	 */
	public AnchorFuzzyDimension(final SdkFuzzyConfidenceService sdkFuzzyConfidenceService) {
		// The default weight comes from FUZZY_ANCHOR_DIMENSION_WEIGHT, which is 1.
		this(sdkFuzzyConfidenceService, DimensionWeightConstant.FUZZY_ANCHOR_DIMENSION_WEIGHT);

	}

	/**
	 * returns {@link Dimension.DimensionWeightType}
	 */
	@Override
	public Dimension.DimensionWeightType getType() {
		return Dimension.DimensionWeightType.ADDITIVE;
	}

	/**
	 * returns weight of dimension.
	 */
	@Override
	public float getWeightage() {

		return this.weight;

	}

	/**
	 * returns score.
	 */
	@Override
	public Float calculateScore(final String trainingSet, final String jobParameters) {
		// The fuzzy confidence service alone decides the score; no weight is applied here.
		return sdkFuzzyConfidenceService.getFuzzyConfidence(trainingSet, jobParameters);
	}

	@Override
	public DimensionType getDimensionType() {
		return DimensionType.ANCHOR_FUZZY;
	}
	

}
