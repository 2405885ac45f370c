package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Table;

/**
 * Entity used for storing the data for page level field training.
 */
@Entity
@Table(name = "field_training")
public class FieldTraining extends AbstractChangeableEntity implements Serializable {

	/**
	 * SerialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * zone
	 */
	@JoinColumn(name = "zone")
	private String zone;

	/**
	 * regex type
	 */
	@JoinColumn(name = "regex_type")
	private String regexType;

	/**
	 * page
	 */
	@JoinColumn(name = "page_id")
	private String pageId;

	/**
	 * x0coordinate
	 */
	@JoinColumn(name = "x0_coordinate")
	private Integer X0Coordinate;

	/**
	 * y0coordinate
	 */
	@JoinColumn(name = "y0_coordinate")
	private Integer Y0Coordinate;

	/**
	 * x1coordinate
	 */
	@JoinColumn(name = "x1_coordinate")
	private Integer X1Coordinate;

	/**
	 * y1coordinate
	 */
	@JoinColumn(name = "y1_coordinate")
	private Integer Y1Coordinate;

	/**
	 * valueType
	 */
	@JoinColumn(name = "value_type")
	private String valueType;

	/**
	 * fieldTypeName
	 */
	@JoinColumn(name = "fieldtype_name")
	private String fieldTypeName;

	/**
	 * batchInstanceName
	 */
	@JoinColumn(name = "batchinstance_name")
	private String batchInstanceName;

	/**
	 * type
	 */
	@JoinColumn(name = "type")
	private String type;

	/**
	 * doc Id
	 */
	@JoinColumn(name = "doc_Id")
	private String docId;

	/**
	 * field value
	 */
	@JoinColumn(name = "value")
	private String value;

	/**
	 * hocr String
	 */
	@JoinColumn(name = "hocrXML")
	private String hocrXML;
	
	/**
	 * page type
	 */
	@JoinColumn(name = "page_type")
	private String pageType;
	
	/**
	 * competitivePageIds
	 */
	@JoinColumn(name = "competitive_page_ids")
	private String competitivePageIds;
	
	/**
	 * batchClassId
	 */
	@Column(name = "batchClassId")
	private String batchClassId;

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public String getRegexType() {
		return regexType;
	}

	public void setRegexType(String regexType) {
		this.regexType = regexType;
	}

	/**
	 * Page, document and batch class ids are plain strings here, not references to other entities.
	 */
	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	/**
	 * @return the x0Coordinate
	 */
	public Integer getX0Coordinate() {
		// May return null because the field is an Integer; unboxing it into an int throws
		// NullPointerException. The same holds for the other three coordinate getters.
		return X0Coordinate;
	}

	/**
	 * @param x0Coordinate the x0Coordinate to set
	 */
	public void setX0Coordinate(Integer x0Coordinate) {
		// The field starts with a capital letter and differs from the parameter only in case, so
		// no "this." is needed. Renaming the parameter to exactly match the field would make this
		// assign the parameter to itself. The same applies to the other coordinate setters.
		X0Coordinate = x0Coordinate;
	}

	/**
	 * @return the y0Coordinate
	 */
	public Integer getY0Coordinate() {
		return Y0Coordinate;
	}

	/**
	 * @param y0Coordinate the y0Coordinate to set
	 */
	public void setY0Coordinate(Integer y0Coordinate) {
		Y0Coordinate = y0Coordinate;
	}

	/**
	 * @return the x1Coordinate
	 */
	public Integer getX1Coordinate() {
		return X1Coordinate;
	}

	/**
	 * @param x1Coordinate the x1Coordinate to set
	 */
	public void setX1Coordinate(Integer x1Coordinate) {
		// Coordinates are stored exactly as given; nothing here checks that x1 is at least x0 or
		// y1 at least y0.
		X1Coordinate = x1Coordinate;
	}

	/**
	 * @return the y1Coordinate
	 */
	public Integer getY1Coordinate() {
		return Y1Coordinate;
	}

	/**
	 * @param y1Coordinate the y1Coordinate to set
	 */
	public void setY1Coordinate(Integer y1Coordinate) {
		Y1Coordinate = y1Coordinate;
	}

	public String getValueType() {
		return valueType;
	}

	public void setValueType(String valueType) {
		this.valueType = valueType;
	}

	public String getFieldTypeName() {
		return fieldTypeName;
	}

	public void setFieldTypeName(String fieldTypeName) {
		this.fieldTypeName = fieldTypeName;
	}

	public String getBatchInstanceName() {
		return batchInstanceName;
	}

	public void setBatchInstanceName(String batchInstanceName) {
		this.batchInstanceName = batchInstanceName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * @return the hocrXML
	 */
	public String getHocrXML() {
		return hocrXML;
	}
	
	/**
	 * @param hocrXML the hocrXML to set
	 */
	public void setHocrXML(String hocrXML) {
		this.hocrXML = hocrXML;
	}

	/**
	 * @return the pageType
	 */
	public String getPageType() {
		return pageType;
	}

	/**
	 * @param pageType the pageType to set
	 */
	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	/**
	 * @return the competitivePageIds
	 */
	public String getCompetitivePageIds() {
		// Kept as a single string; this class neither splits nor validates its contents.
		return competitivePageIds;
	}

	/**
	 * @param competitivePageIds the competitivePageIds to set
	 */
	public void setCompetitivePageIds(String competitivePageIds) {
		this.competitivePageIds = competitivePageIds;
	}
	
	/**
	 * @return the batchClassId
	 */
	public String getBatchClassId() {
		return batchClassId;
	}

	/**
	 * @param batchClassId the batchClassId to set
	 */
	public void setBatchClassId(String batchClassId) {
		this.batchClassId = batchClassId;
	}

	
}
