package com.telrinex.dcma.workflows.service.impl;

import com.telrinex.dcma.util.FileType;

import java.util.Map;

/**
 * Holds the eText mode, a map of page keys to eText status flags, and the ocringImagesExt file
 * type together.
 */
public class ClassificationHOCRResultsDTO {

	/**
	 * String eTextMode
	 */
	private String eTextMode;

	/**
	 * Map<String, Boolean> pagesETextStatusMap
	 */
	private Map<String, Boolean> pagesETextStatusMap;

	/**
	 * FileType ocringImagesExt
	 */
	private FileType ocringImagesExt;

	/**
	 * @param eTextMode
	 * @param pagesETextStatusMap
	 * @param ocringImagesExt
	 */
	public ClassificationHOCRResultsDTO(String eTextMode, Map<String, Boolean> pagesETextStatusMap, FileType ocringImagesExt) {
		this.eTextMode = eTextMode;
		// The map is kept by reference, not copied, so later changes by the caller show through
		// this object.
		this.pagesETextStatusMap = pagesETextStatusMap;
		this.setOcringImagesExt(ocringImagesExt);
	}

	/**
	 * @return the eTextMode
	 */
	public String geteTextMode() {
		return eTextMode;
	}

	/**
	 * @param eTextMode the eTextMode to set
	 */
	public void seteTextMode(String eTextMode) {
		this.eTextMode = eTextMode;
	}

	/**
	 * @return the pagesETextStatusMap
	 */
	public Map<String, Boolean> getPagesETextStatusMap() {
		// Returns the stored map itself, so callers can change the page statuses.
		return pagesETextStatusMap;
	}

	/**
	 * @param pagesETextStatusMap the pagesETextStatusMap to set
	 */
	public void setPagesETextStatusMap(Map<String, Boolean> pagesETextStatusMap) {
		this.pagesETextStatusMap = pagesETextStatusMap;
	}

	/**
	 * @return the ocringImagesExt
	 */
	public FileType getOcringImagesExt() {
		return ocringImagesExt;
	}

	/**
	 * @param ocringImagesExt the ocringImagesExt to set
	 */
	public void setOcringImagesExt(FileType ocringImagesExt) {
		this.ocringImagesExt = ocringImagesExt;
	}
}
