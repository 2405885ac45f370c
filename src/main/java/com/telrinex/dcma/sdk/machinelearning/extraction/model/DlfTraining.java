package com.telrinex.dcma.sdk.machinelearning.extraction.model;

import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.layout.QuadrantTree;
import com.telrinex.dcma.sdk.textanalyzer.schema.Document;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;

import java.io.Serializable;

/**
 * Model point a training of DLF extraction.
 * 
 */
public class DlfTraining implements Serializable {

	/**
	 * Serial UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * DLF name.
	 */
	private String dlfName;

	/**
	 * Document.
	 */
	private Document document;

	/**
	 * Page.
	 */
	private HocrPages.HocrPage page;

	/**
	 * datat tree.
	 */
	private QuadrantTree tree;

	/**
	 * Value type.
	 */
	private ValueTypeDto valueType;

	/**
	 * Regex for DLF for training point.
	 */
	private String regex;

	/**
	 * @return the dlfName
	 */
	public String getDlfName() {
		return dlfName;
	}

	/**
	 * @param dlfName the dlfName to set
	 */
	public void setDlfName(String dlfName) {
		this.dlfName = dlfName;
	}

	/**
	 * @return the document
	 */
	public Document getDocument() {
		return document;
	}

	/**
	 * @param document the document to set
	 */
	public void setDocument(Document document) {
		this.document = document;
	}

	/**
	 * @return the page
	 */
	public HocrPages.HocrPage getPage() {
		return page;
	}

	/**
	 * @param page the page to set
	 */
	public void setPage(HocrPages.HocrPage page) {
		this.page = page;
	}

	/**
	 * @return the tree
	 */
	public QuadrantTree getTree() {
		return tree;
	}

	/**
	 * @param tree the tree to set
	 */
	public void setTree(QuadrantTree tree) {
		this.tree = tree;
	}

	/**
	 * @return the valueType
	 */
	public ValueTypeDto getValueType() {
		return valueType;
	}

	/**
	 * @param valueType the valueType to set
	 */
	public void setValueType(ValueTypeDto valueType) {
		this.valueType = valueType;
	}

	/**
	 * @return the regex
	 */
	public String getRegex() {
		return regex;
	}

	/**
	 * @param regex the regex to set
	 */
	public void setRegex(String regex) {
		this.regex = regex;
	}

	/**
	 * Page number details.
	 */
	private int pageNumber;

	/**
	 * @return the pageNumber
	 */
	public int getPageNumber() {
		return pageNumber;
	}

	/**
	 * @param pageNumber the pageNumber to set
	 */
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
}
