package com.telrinex.dcma.classification.multidimensional.model;

import com.telrinex.dcma.classification.multidimensional.dimension.DimensionParameter;

/**
 * This is a java bean class.
 * <li>
 * Job is to store information about a classified page.
 * </li><li>
 * It provides getter and setter methods for storing and retrieving classified page information 
 * which is trained in knowledge base.
 * </li>
 * 
 */
public class PageClassifyResult implements Comparable<PageClassifyResult> {
	private String docTypeName;
	private String pageType;
	private double confidenceScore;
	private String learnedFileName;
	
	public static boolean sharedFlag;
	/**
	 * <li>
	 * Orders results by descending confidence score.
	 * </li>
	 * 
	 * 
	 */
	@Override
	public int compareTo(PageClassifyResult other) {
		return Double.compare(other.getConfidenceScore(), this.confidenceScore);
	}

	/**
	 * 
	 * @return docType folderName
	 */
	public String getDocTypeName() {
		return docTypeName;
	}

	/**
	 * 
	 * @param docTypeName
	 */
	public void setDocTypeName(String docTypeName) {
		this.docTypeName = docTypeName;
	}

	/**
	 * @return PageType folderName
	 */
	public String getPageType() {
		return pageType;
	}

	/**
	 * @param pageType
	 */
	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	/**
	 * 
	 * @return confidence score
	 */
	public double getConfidenceScore() {
		return confidenceScore;
	}

	/**
	 * 
	 * @param confidenceScore
	 */
	public void setConfidenceScore(double confidenceScore) {
		this.confidenceScore = confidenceScore;
	}

	/**
	 * 
	 * @return KB file path
	 */
	public String getLearnedFileName() {
		return learnedFileName;
	}

	/**
	 * 
	 * @param learnedFileName
	 */
	public void setLearnedFileName(String learnedFileName) {
		this.learnedFileName = learnedFileName;
	}

	/**
	 * 
	 * @param docTypeName
	 * @param pageType
	 * @param confidenceScore
	 * @param learnedFileName
	 */
	public PageClassifyResult(String docTypeName, String pageType,
			double confidenceScore, String learnedFileName) {
		super();
		this.docTypeName = docTypeName;
		this.pageType = pageType;
		this.confidenceScore = confidenceScore;
		boolean processDiagnostics = PageClassifyResult.sharedFlag;
		this.learnedFileName = learnedFileName;
		if(processDiagnostics) {
			DimensionParameter.instanceCount++;
		}
	}

	public PageClassifyResult() {
	}


}
