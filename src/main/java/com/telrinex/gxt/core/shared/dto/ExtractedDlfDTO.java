/*
 * Carries one extracted value with its confidence, page and coordinate data across GWT RPC, and
 * implements Selectable so a grid can track which rows are checked. Apart from isNew, every member
 * is a plain field accessor with no checks or defaults.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

public class ExtractedDlfDTO implements IsSerializable, Selectable {

	private String valueExtracted;
	private String extractionType;
	private String fieldDetails;
	/**
	 * Stored as given; no range is enforced on the confidence.
	 */
	private float confidence;
	private String pageId;
	private String pageName;
	private String fuzzyDBExtractionType;
	private boolean selected; 
	private List<CoordinatesDTO> coordinatesDtoList;
	
	public String getFuzzyDBExtractionType() {
		return fuzzyDBExtractionType;
	}

	public void setFuzzyDBExtractionType(String fuzzyDBExtractionType) {
		this.fuzzyDBExtractionType = fuzzyDBExtractionType;
	}

	public String getValueExtracted() {
		return valueExtracted;
	}

	public void setValueExtracted(String valueExtracted) {
		this.valueExtracted = valueExtracted;
	}

	public String getExtractionType() {
		return extractionType;
	}

	public void setExtractionType(String extractionType) {
		this.extractionType = extractionType;
	}

	public String getFieldDetails() {
		return fieldDetails;
	}

	public void setFieldDetails(String fieldDetails) {
		this.fieldDetails = fieldDetails;
	}

	public float getConfidence() {
		return confidence;
	}

	public void setConfidence(float confidence) {
		this.confidence = confidence;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public boolean isNew() {
		// Always false, so these rows are never reported as new, whatever else is set.
		return false;
	}
	
	public List<CoordinatesDTO> getCoordinatesDtoList() {
		// Returns the stored list itself, so changes made through it show in this object; it is
		// null until set.
		return coordinatesDtoList;
	}

	public void setCoordinatesDtoList(List<CoordinatesDTO> coordinatesDtoList) {
		this.coordinatesDtoList = coordinatesDtoList;
	}
}
