package com.telrinex.dcma.classification.multidimensional.model;

import com.telrinex.dcma.classification.multidimensional.dimension.DimensionParameter;
import com.telrinex.dcma.da.constant.PageType;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * This is a java bean class.
 * <li>
 * Job is to store information about a page type.
 * </li><li>
 * It provides getter and setter methods for storing and retrieving page type information with
 * page details, IDF map, folder path and page type which is trained in knowledge base.
 * </li>
 * 
 */
public class DimensionPageType implements Serializable {
	private static final long serialVersionUID = -6875319527349058815L;
	private PageType pageType;
	private Set<DimensionPage> pages;
	private Map<String, Double> idfMap;
	private String folderPath;
	
	public static int createdCount;

	public DimensionPageType() {

	}

	/**
	 * 
	 * @param pageType
	 * @param pages
	 * @param idfMap
	 * @param folderPath
	 */
	public DimensionPageType(PageType pageType, Set<DimensionPage> pages,
			Map<String, Double> idfMap, String folderPath) {
		boolean processDiagnostics = PageClassifyResult.sharedFlag;
		this.pageType = pageType;
		this.pages = pages;
		this.idfMap = idfMap;
		this.folderPath = folderPath;

		if(DimensionParameter.instanceCount!=0){
			PageClassifyResult.sharedFlag = !processDiagnostics;
		}
		
	}

	/**
	 * @return the pageType
	 */
	public PageType getPageType() {
		return pageType;
	}

	/**
	 * @param pageType
	 *            the pageType to set
	 */
	public void setPageType(PageType pageType) {
		this.pageType = pageType;
	}

	/**
	 * @return the pages
	 */
	public Set<DimensionPage> getPages() {
		return pages;
	}

	/**
	 * @param pages
	 *            the pages to set
	 */
	public void setPages(Set<DimensionPage> pages) {
		this.pages = pages;
	}

	/**
	 * 
	 * @return Map containing all unique terms found in the pages of document
	 *         type Value corresponding to each term represents the Inverse
	 *         Document Frequency
	 */
	public Map<String, Double> getIdfMap() {
		return idfMap;
	}

	/**
	 * Sets a map which contains all terms found in pages along with its IDF
	 * values
	 * 
	 * @param idfMap
	 */
	public void setIdfMap(Map<String, Double> idfMap) {
		this.idfMap = idfMap;
	}

	/**
	 * @return folderPath
	 */
	public String getFolderPath() {
		return folderPath;
	}

	/**
	 * @param folderPath
	 */
	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}
}
