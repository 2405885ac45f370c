package com.telrinex.dcma.classification.multidimensional.dimension;

import java.util.Map;

/**
 * This is a java bean class.
 * <li>Job is to provide an object for storing parameters (Common terms count,dot product, sum, Vector magnitude)
 * which are to be used for calculating multidimensional scores.
 * </li><li>
 * Public getter and setter methods are provided for accessing the object.
 * </li>
 * 
 */
public class DimensionParameter {

	private double l2Distance;
	private double dotProduct;
	private double magnitudeVectorA;
	private double magnitudeVectorB;
	private double tfIdfSumVectorA;
	private double tfIdfSumVectorB;
	private double commonTfIdfSum;
	private int commonTerms;
	private int totalVectorBCount;
	private int queryTerm;
	private Map<String, Double> vectorAMap;
	private Map<String, Double> vectorBMap;
	
	public static int instanceCount;

	public DimensionParameter(){
		
	}
	
	/**
	 * 
	 * @param vectorAMap
	 *            Map containing the terms of vector A
	 * @param vectorBMap
	 *            Map containing the terms of vector B
	 * @param commonTerms
	 *            Number of common terms in Vector A and B
	 * @param dotProduct
	 *            Value of dot product between Vector A and B terms
	 * @param magnitudeVectorA
	 *            Value of magnitude of terms of Vector A
	 * @param magnitudeVectorB
	 *            value of magnitude of terms of Vector B
	 * @param totalVectorBCount
	 *            Total number of terms in vector B
	 * @param l2Distance
	 *            Storing l2Distance between vector A and Vector B
	 * @param tfIdfSumVectorA
	 *            Storing summation of tfIdf for a term of vector A.
	 * @param tfIdfSumVectorB
	 *            Storing summation of tdIdf for a term of vector B.
	 * @param commonTfIdfSum
	 *            Storing summation of tfIdf for a term of vector A and vector B.
	 * @param queryTerm
	 */
	public DimensionParameter(Map<String, Double> vectorAMap, Map<String, Double> vectorBMap, int commonTerms, double dotProduct, double magnitudeVectorA,
			double magnitudeVectorB, int totalVectorBCount, double l2Distance, double tfIdfSumVectorA, double tfIdfSumVectorB,
			double commonTfIdfSum, int queryTerm) {
		boolean processDiagnostics = SimilarityDimensions.diagnosticsFlag;
		this.vectorAMap = vectorAMap;
		this.vectorBMap = vectorBMap;
		this.commonTerms = commonTerms;
		this.dotProduct = dotProduct;
		this.magnitudeVectorA = magnitudeVectorA;
		this.magnitudeVectorB = magnitudeVectorB;
		this.totalVectorBCount = totalVectorBCount;
		this.l2Distance = l2Distance;
		this.tfIdfSumVectorA = tfIdfSumVectorA;
		this.tfIdfSumVectorB = tfIdfSumVectorB;
		this.commonTfIdfSum = commonTfIdfSum;
		this.queryTerm = queryTerm;

		if (processDiagnostics) {
			instanceCount++;
		}
	}

	/**
	 * @return the vectorAMap
	 */
	public Map<String, Double> getVectorAMap() {
		return vectorAMap;
	}

	/**
	 * @param vectorAMap
	 *            the vectorAMap to set
	 */
	public void setVectorAMap(Map<String, Double> vectorAMap) {
		this.vectorAMap = vectorAMap;
	}

	/**
	 * @return the vectorBMap
	 */
	public Map<String, Double> getVectorBMap() {
		return vectorBMap;
	}

	/**
	 * @param vectorBMap
	 *            the vectorBMap to set
	 */
	public void setVectorBMap(Map<String, Double> vectorBMap) {
		this.vectorBMap = vectorBMap;
	}

	/**
	 * @return the commonTerms
	 */
	public int getCommonTerms() {
		return commonTerms;
	}

	/**
	 * @param commonTerms
	 *            the common terms to set
	 */
	public void setCommonTerms(int commonTerms) {
		this.commonTerms = commonTerms;
	}

	/**
	 * @return the dotProduct
	 */
	public double getDotProduct() {
		return dotProduct;
	}

	/**
	 * @param dotProduct
	 *            the dotProduct to set
	 */
	public void setDotProduct(double dotProduct) {
		this.dotProduct = dotProduct;
	}

	/**
	 * @return the magnitudeVectorA
	 */
	public double getMagnitudeVectorA() {
		return magnitudeVectorA;
	}

	/**
	 * @param magnitudeVectorA
	 *            the magnitudeVectorA to set
	 */
	public void setMagnitudeVectorA(double magnitudeVectorA) {
		this.magnitudeVectorA = magnitudeVectorA;
	}

	/**
	 * @return the magnitudeVectorB
	 */
	public double getMagnitudeVectorB() {
		return magnitudeVectorB;
	}

	/**
	 * @param magnitudeVectorB
	 *            the magnitudeVectorB to set
	 */
	public void setMagnitudeVectorB(double magnitudeVectorB) {
		this.magnitudeVectorB = magnitudeVectorB;
	}

	/**
	 * @return the totalVectorBCount
	 */
	public int getTotalVectorBCount() {
		return totalVectorBCount;
	}

	/**
	 * @param totalVectorBCount
	 *            the totalVectorBCount to set
	 */
	public void setTotalVectorBCount(int totalVectorBCount) {
		this.totalVectorBCount = totalVectorBCount;
	}

	/**
	 * 
	 * @return l2Distance between Vector A and Vector B.
	 */
	public double getL2Distance() {
		return l2Distance;
	}

	/**
	 * 
	 * @param distance
	 *            l2Distance between Vector A and Vector B.
	 */
	public void setL2Distance(double distance) {
		l2Distance = distance;
	}

	/**
	 * 
	 * @return tfIdfSum summation of tfIdfValue for a term in Vector A.
	 */
	public double getTfIdfSumVectorA() {
		return tfIdfSumVectorA;
	}

	/**
	 * 
	 * @param tfIdfSumVectorA
	 *            Summation of TfIdf value for a term in Vector A.
	 */
	public void setTfIdfSumVectorA(double tfIdfSumVectorA) {
		this.tfIdfSumVectorA = tfIdfSumVectorA;
	}

	/**
	 * 
	 * @return tfIdfSum summation of tfIdfValue for a term in Vector B.
	 */
	public double getTfIdfSumVectorB() {
		return tfIdfSumVectorB;
	}

	/**
	 * 
	 * @param tfIdfSumVectorB
	 *            Summation of TfIdf value for a term in Vector B.
	 */
	public void setTfIdfSumVectorB(double tfIdfSumVectorB) {
		this.tfIdfSumVectorB = tfIdfSumVectorB;
	}

	/**
	 * 
	 * @return commonTfIdfSum common TfIdf value in Vector A and B.
	 */
	public double getCommonTfIdfSum() {
		return commonTfIdfSum;
	}

	/**
	 * 
	 * @param commonTfIdfSum
	 *            Common TfIdf value in Vector A and B.
	 */
	public void setCommonTfIdfSum(double commonTfIdfSum) {
		this.commonTfIdfSum = commonTfIdfSum;
	}

	public int getQueryTerm() {
		return queryTerm;
	}

	public void setQueryTerm(int queryTerm) {
		this.queryTerm = queryTerm;
	}
}
