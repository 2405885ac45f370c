/*
 * Holds the settings of one RSP file (name, document type, project folder path, and the common and
 * global flags), set through the full constructor or through setters. Equality and hashing let
 * instances be matched in hash-based collections.
 */
package com.telrinex.dcma.recostarExtraction;

public class RSPDetailDTO {

	private String rspFileName;

	private boolean common;

	private String docType;
	private boolean global;

	private String projectFileBaseFolderPath;
	
	public RSPDetailDTO() {
		
	}
	
	public RSPDetailDTO(final String rspFileName,
	final boolean common,
	final String docType,
	final boolean global,
	final String projectFileBaseFolderPath){
		this.rspFileName = rspFileName;
		this.common = common;
		this.docType = docType;
		this.projectFileBaseFolderPath = projectFileBaseFolderPath;
		this.global = global;
	}

	public String getRspFileName() {
		return rspFileName;
	}

	public void setRspFileName(String rspFileName) {
		this.rspFileName = rspFileName;
	}

	public boolean isCommon() {
		return common;
	}

	public void setCommon(boolean common) {
		this.common = common;
	}

	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public String getProjectFileBaseFolderPath() {
		return projectFileBaseFolderPath;
	}

	public void setProjectFileBaseFolderPath(String projectFileBaseFolderPath) {
		this.projectFileBaseFolderPath = projectFileBaseFolderPath;
	}

	public boolean isGlobal() {
		return global;
	}

	public void setGlobal(boolean global) {
		this.global = global;
	}
	
	@Override
	public int hashCode() {
		// Hashes by name length only, so entries with equal names share a hash; a null name throws
		// NullPointerException.
		return rspFileName.length();
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof RSPDetailDTO) {
			RSPDetailDTO other = (RSPDetailDTO) obj;
			// Compares name, common flag and folder path; docType counts only when both are not
			// common, so two common entries with different types are equal. The global flag is
			// never compared.
			result = this.rspFileName.equals(other.getRspFileName())
						&& (this.common == other.isCommon()) 
						&& (this.common || this.docType.equals(other.getDocType()))
						&& this.projectFileBaseFolderPath.equals(other.getProjectFileBaseFolderPath()); 
		}
		return result;
	}
	
}
