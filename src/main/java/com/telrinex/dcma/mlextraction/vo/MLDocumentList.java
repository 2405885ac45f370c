/*
 * Groups the documents for one ML extraction request with three folder or home paths that travel
 * alongside them. It only holds these values, and being Serializable it lets the whole set pass as
 * one object.
 */
package com.telrinex.dcma.mlextraction.vo;

import java.io.Serializable;
import java.util.List;

public class MLDocumentList implements Serializable {

	private static final long serialVersionUID = 100L;

	private List<MLDocument> docList;

	private String sharedFolderPath;
	
	private String batchInstFolderPath;
	
	private String executableHome;

	/**
	 * The only constructor, so all four values must be supplied at creation. The list is stored by
	 * reference, not copied.
	 */
	public MLDocumentList(List<MLDocument> docList, String sharedFolderPath, String batchInstFolderPath, String executableHome) {
		this.docList = docList;
		this.sharedFolderPath = sharedFolderPath;
		this.batchInstFolderPath = batchInstFolderPath;
		this.executableHome = executableHome;
	}
	
	public List<MLDocument> getDocList() {
		return docList;
	}

	public void setDocList(List<MLDocument> docList) {
		this.docList = docList;
	}

	public String getSharedFolderPath() {
		return sharedFolderPath;
	}

	public void setSharedFolderPath(String sharedFolderPath) {
		this.sharedFolderPath = sharedFolderPath;
	}

	public String getBatchInstFolderPath() {
		return batchInstFolderPath;
	}

	public void setBatchInstFolderPath(String batchInstFolderPath) {
		this.batchInstFolderPath = batchInstFolderPath;
	}
	
	public String getExecutableHome() {
		return executableHome;
	}

	public void setExecutableHome(String executableHome) {
		this.executableHome = executableHome;
	}

	
}
