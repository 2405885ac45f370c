package com.telrinex.dcma.classification.multidimensional.model;

import java.io.Serializable;
import java.util.Map;

/**
 * This is a java bean class.
 * <li>
 * Job is to store a page details.
 * </li><li>
 * It provides getter and setter methods for storing and retrieving page details
 * which is trained in knowledge base.
 * </li>
 * 
 */
public class DimensionPage implements Serializable {
	private static final long serialVersionUID = 8648169647516708290L;
	private String pageId; // KB Page path
	private Map<String, Double> tfIdfMap; // TF-IDF map for terms of the page
	private int totalTerms; // Total number of terms
	private double magnitudeTfIdf; // Magnitude of the TF-IDF vector
	private double tfIdfSum; // Sum of TfIdf Scores

	public DimensionPage() {

	}

	/**
	 * 
	 * @param pageId
	 * @param tfIdfMap
	 * @param totalTerms
	 */
	public DimensionPage(String pageId, Map<String, Double> tfIdfMap,
			int totalTerms) {
		this.pageId = pageId;
		this.tfIdfMap = tfIdfMap;
		this.totalTerms = totalTerms;
	}

	/**
	 * @return the pageId
	 */
	public String getPageId() {
		return pageId;
	}

	/**
	 * @param pageId
	 *            the pageId to set
	 */
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	/**
	 * @return the tfIdfMap
	 */
	public Map<String, Double> getTfIdfMap() {
		return tfIdfMap;
	}

	/**
	 * @param tfIdfMap
	 *            the tfIdfMap to set
	 */
	public void setTfIdfMap(Map<String, Double> tfIdfMap) {
		this.tfIdfMap = tfIdfMap;
	}

	/**
	 * @return the totalTerms
	 */
	public int getTotalTerms() {
		return totalTerms;
	}

	/**
	 * @param totalTerms
	 *            the totalTerms to set
	 */
	public void setTotalTerms(int totalTerms) {
		this.totalTerms = totalTerms;
	}

	/**
	 * @return the magnitudeTfIdf
	 */
	public double getMagnitudeTfIdf() {
		return magnitudeTfIdf;
	}

	/**
	 * @param magnitudeTfIdf
	 *            magnitude of TF-IDF vector
	 */
	public void setMagnitudeTfIdf(double magnitudeTfIdf) {
		this.magnitudeTfIdf = magnitudeTfIdf;
	}

	/**
	 * 
	 * @return SUM of TfIdf scores
	 */
	public double getTfIdfSum() {
		return tfIdfSum;
	}

	/**
	 * 
	 * @param tfIdfSum
	 */
	public void setTfIdfSum(double tfIdfSum) {
		this.tfIdfSum = tfIdfSum;
	}

}
