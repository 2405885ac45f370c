package com.telrinex.dcma.sdk.machinelearning.extraction.model.learning;

import com.telrinex.dcma.sdk.textanalyzer.schema.PageType;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * This class contains the page list and page zone related values.
 * 
 */
public class PageLearning implements Serializable {

	/**
	 * The serial version UID of this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The learned page numbers.
	 */
	private Set<Integer> pageNumberList;

	/**
	 * The learned page types.
	 */
	private Set<PageType> pageTypeList;

	/**
	 * The ValuePageZone class.
	 */
	private ValuePageZone pageZone;

	private DlfLearning dlfLearning;

	/**
	 * This method sets the page zone if none is set yet.
	 * 
	 * @param pageZone {@link ValuePageZone}
	 */
	public void addPageZone(ValuePageZone pageZone) {
		if (null != pageZone) {
			if (null == this.pageZone) {
				this.pageZone = pageZone;
			}
		}
	}

	public void addPageType(PageType pageType) {
		if (null != pageType) {
			if (null == pageTypeList) {
				pageTypeList = new HashSet<PageType>();
			}
			pageTypeList.add(pageType);
		}
	}

	/**
	 * Page numbers form a set, so repeats are stored once.
	 */
	public void addPageNumber(int pageNumber) {
		if (null == pageNumberList) {
			pageNumberList = new HashSet<Integer>();
		}
		pageNumberList.add(pageNumber);
	}

	public Set<Integer> getPageNumberList() {
		return pageNumberList;
	}

	public void setPageNumberList(Set<Integer> pageNumberList) {
		this.pageNumberList = pageNumberList;
	}

	public Set<PageType> getPageTypeList() {
		return pageTypeList;
	}

	public void setPageTypeList(Set<PageType> pageTypeList) {
		this.pageTypeList = pageTypeList;
	}

	public ValuePageZone getPageZone() {
		return pageZone;
	}

	public void setPageZone(ValuePageZone pageZone) {
		this.pageZone = pageZone;
	}

	public DlfLearning getDlfLearning() {
		return dlfLearning;
	}

	public void setDlfLearning(DlfLearning dlfLearning) {
		this.dlfLearning = dlfLearning;
	}

}
