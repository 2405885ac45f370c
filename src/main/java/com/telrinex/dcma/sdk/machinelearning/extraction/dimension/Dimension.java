package com.telrinex.dcma.sdk.machinelearning.extraction.dimension;

import com.telrinex.dcma.sdk.machinelearning.extraction.weightage.model.DimensionType;

import java.io.Serializable;

/**
 * represents dimension of machine learning.
 * 
 * @param <T> return type
 * @param <U> training parameters
 * @param <V> job parameters
 * 
 */
public interface Dimension<T, U, V> extends Serializable {

	/**
	 * ADDITIVE and ADJUSTIVE say how a dimension's weight is combined; every dimension shown here
	 * is ADDITIVE.
	 */
	enum DimensionWeightType
	{
		ADDITIVE,
		ADJUSTIVE;
	}
	/**
	 * returns weight of dimension.
	 * 
	 * @return weight
	 */
	float getWeightage();

	/**
	 * returns type of dimension eg additive and adjusting.
	 * @return DimensionWeightType
	 */
	DimensionWeightType getType();
	
	/**
	 * Identifies which dimension this is, apart from how its weight combines.
	 */
	DimensionType getDimensionType();
	/**
	 * calculates score.
	 * 
	 * @param trainingParams learned parameter
	 * @param jobParameters job parameters
	 * @return T
	 */
	T calculateScore(U trainingParams, V jobParameters);
}
