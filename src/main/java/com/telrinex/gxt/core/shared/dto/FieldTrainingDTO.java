package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Carries one field's training data over GWT RPC. Every field is therefore a serializable type,
 * and the class keeps a public no-argument constructor. Nothing is validated, so any field, the
 * four coordinates included, may be null.
 */
public class FieldTrainingDTO implements IsSerializable {

	/** The id. */
	private Long id;

	/** The identifier. */
	private String identifier;

	/** The zone. */
	private String zone;

	/** The regex type. */
	private String regexType;

	/** The page id. */
	private String pageId;

	/** The x0 coordinate. */
	private Integer X0Coordinate;

	/** The y0 coordinate. */
	private Integer Y0Coordinate;

	/** The x1 coordinate. */
	private Integer X1Coordinate;

	/** The y1 coordinate. */
	private Integer Y1Coordinate;

	/** The value type. */
	private String valueType;

	/** The field type name. */
	private String fieldTypeName;

	/** The batch instance identifier. */
	private String batchInstanceId;

	/** The doc name. */
	private String docName;

	/** The doc id. */
	private String docId;

	/** The type. */
	private String type;

	/** The value. */
	private String value;

	/** The hocr xml. */
	private String hocrXML;

	/** The page type. */
	private String pageType;

	/** The dictionary tokens. */
	private Collection<String> dictionaryTokens;

	/**
	 * Further page ids kept alongside pageId. Stays null until it is set or its getter is first
	 * called.
	 */
	private List<String> competitivePageIds;

	/** The batchClassId. */
	private String batchClassId;

	/**
	 * Instantiates a new field training dto.
	 */
	public FieldTrainingDTO() {

	}

	/**
	 * Instantiates a new field training dto.
	 *
	 * @param id
	 *            the id
	 */
	public FieldTrainingDTO(final Long id) {
		// Sets only the id. Every other field, the competitive page list included, stays null.
		this.id = id;
	}

	/**
	 * Instantiates a new field training dto.
	 *
	 * @param id
	 *            the id
	 * @param identifier
	 *            the identifier
	 * @param zone
	 *            the zone
	 * @param regexType
	 *            the regex type
	 * @param pageId
	 *            the page id
	 * @param x0Coordinate
	 *            the x0 coordinate
	 * @param y0Coordinate
	 *            the y0 coordinate
	 * @param x1Coordinate
	 *            the x1 coordinate
	 * @param y1Coordinate
	 *            the y1 coordinate
	 * @param valueType
	 *            the value type
	 * @param fieldTypeName
	 *            the field type name
	 * @param competitivePageIds
	 *            the competitive page ids
	 */
	public FieldTrainingDTO(final Long id, final String identifier, final String zone, final String regexType, final String pageId,
			final Integer x0Coordinate, final Integer y0Coordinate, final Integer x1Coordinate, final Integer y1Coordinate,
			final String valueType, final String fieldTypeName, List<String> competitivePageIds) {
		// Stores each argument as given, nulls included. The competitivePageIds list is kept by
		// reference, so later changes by the caller show up here. batchInstanceId, docName, docId,
		// type, value, hocrXML, pageType, dictionaryTokens and batchClassId are left null.
		this.id = id;
		this.identifier = identifier;
		this.zone = zone;
		this.regexType = regexType;
		this.pageId = pageId;
		// The lower-case parameters fill the upper-case X0/Y0/X1/Y1 fields. The getters and
		// setters use the same pairing.
		this.X0Coordinate = x0Coordinate;
		this.Y0Coordinate = y0Coordinate;
		this.X1Coordinate = x1Coordinate;
		this.Y1Coordinate = y1Coordinate;
		this.valueType = valueType;
		this.fieldTypeName = fieldTypeName;
		this.competitivePageIds = competitivePageIds;
	}

	/**
	 * Gets the id.
	 *
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * Sets the id.
	 *
	 * @param id
	 *            the new id
	 */
	public void setId(final Long id) {
		this.id = id;
	}

	/**
	 * Gets the identifier.
	 *
	 * @return the identifier
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Sets the identifier.
	 *
	 * @param identifier
	 *            the new identifier
	 */
	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Gets the zone.
	 *
	 * @return the zone
	 */
	public String getZone() {
		return zone;
	}

	/**
	 * Sets the zone.
	 *
	 * @param zone
	 *            the new zone
	 */
	public void setZone(final String zone) {
		this.zone = zone;
	}

	/**
	 * Gets the regex type.
	 *
	 * @return the regex type
	 */
	public String getRegexType() {
		return regexType;
	}

	/**
	 * Sets the regex type.
	 *
	 * @param regexType
	 *            the new regex type
	 */
	public void setRegexType(final String regexType) {
		this.regexType = regexType;
	}

	/**
	 * Gets the page id.
	 *
	 * @return the page id
	 */
	public String getPageId() {
		return pageId;
	}

	/**
	 * Sets the page id.
	 *
	 * @param pageId
	 *            the new page id
	 */
	public void setPageId(final String pageId) {
		this.pageId = pageId;
	}

	/**
	 * Gets the x0 coordinate.
	 *
	 * @return the x0 coordinate
	 */
	public Integer getX0Coordinate() {
		return X0Coordinate;
	}

	/**
	 * Sets the x0 coordinate.
	 *
	 * @param x0Coordinate
	 *            the new x0 coordinate
	 */
	public void setX0Coordinate(final Integer x0Coordinate) {
		this.X0Coordinate = x0Coordinate;
	}

	/**
	 * Gets the y0 coordinate.
	 *
	 * @return the y0 coordinate
	 */
	public Integer getY0Coordinate() {
		return Y0Coordinate;
	}

	/**
	 * Sets the y0 coordinate.
	 *
	 * @param y0Coordinate
	 *            the new y0 coordinate
	 */
	public void setY0Coordinate(final Integer y0Coordinate) {
		this.Y0Coordinate = y0Coordinate;
	}

	/**
	 * Gets the x1 coordinate.
	 *
	 * @return the x1 coordinate
	 */
	public Integer getX1Coordinate() {
		return X1Coordinate;
	}

	/**
	 * Sets the x1 coordinate.
	 *
	 * @param x1Coordinate
	 *            the new x1 coordinate
	 */
	public void setX1Coordinate(final Integer x1Coordinate) {
		this.X1Coordinate = x1Coordinate;
	}

	/**
	 * Gets the y1 coordinate.
	 *
	 * @return the y1 coordinate
	 */
	public Integer getY1Coordinate() {
		return Y1Coordinate;
	}

	/**
	 * Sets the y1 coordinate.
	 *
	 * @param y1Coordinate
	 *            the new y1 coordinate
	 */
	public void setY1Coordinate(final Integer y1Coordinate) {
		this.Y1Coordinate = y1Coordinate;
	}

	/**
	 * Gets the value type.
	 *
	 * @return the value type
	 */
	public String getValueType() {
		return valueType;
	}

	/**
	 * Sets the value type.
	 *
	 * @param valueType
	 *            the new value type
	 */
	public void setValueType(final String valueType) {
		this.valueType = valueType;
	}

	/**
	 * Gets the field type name.
	 *
	 * @return the field type name
	 */
	public String getFieldTypeName() {
		return fieldTypeName;
	}

	/**
	 * Sets the field type name.
	 *
	 * @param fieldTypeName
	 *            the new field type name
	 */
	public void setFieldTypeName(final String fieldTypeName) {
		this.fieldTypeName = fieldTypeName;
	}

	/**
	 * Gets the batch instance identifier.
	 *
	 * @return the batch instance identifier
	 */
	public String getBatchInstanceIdentifier() {
		// Reads the same batchInstanceId field as getBatchInstanceId, so the two getters always
		// agree.
		return batchInstanceId;
	}

	/**
	 * Sets the batch instance identifier.
	 *
	 * @param batchInstanceIdentifier
	 *            the new batch instance identifier
	 */
	public void setBatchInstanceIdentifier(final String batchInstanceIdentifier) {
		// Writes the same field as setBatchInstanceId, so the last call of either one wins.
		this.batchInstanceId = batchInstanceIdentifier;
	}

	/**
	 * Gets the doc name.
	 *
	 * @return the doc name
	 */
	public String getDocName() {
		return docName;
	}

	/**
	 * Sets the doc name.
	 *
	 * @param docName
	 *            the new doc name
	 */
	public void setDocName(final String docName) {
		this.docName = docName;
	}

	/**
	 * Gets the type.
	 *
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the type.
	 *
	 * @param type
	 *            the new type
	 */
	public void setType(final String type) {
		this.type = type;
	}

	/**
	 * Gets the doc id.
	 *
	 * @return the doc id
	 */
	public String getDocId() {
		return docId;
	}

	/**
	 * Sets the doc id.
	 *
	 * @param docId
	 *            the new doc id
	 */
	public void setDocId(final String docId) {
		this.docId = docId;
	}

	/**
	 * Gets the batch instance id.
	 *
	 * @return the batch instance id
	 */
	public String getBatchInstanceId() {
		return batchInstanceId;
	}

	/**
	 * Sets the batch instance id.
	 *
	 * @param batchInstanceId
	 *            the new batch instance id
	 */
	public void setBatchInstanceId(final String batchInstanceId) {
		this.batchInstanceId = batchInstanceId;
	}

	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the value.
	 *
	 * @param value
	 *            the new value
	 */
	public void setValue(final String value) {
		this.value = value;
	}

	/**
	 * Gets the hocr xml.
	 *
	 * @return the hocr xml
	 */
	public String getHocrXML() {
		return hocrXML;
	}

	/**
	 * Sets the hocr xml.
	 *
	 * @param hocrXML
	 *            the new hocr xml
	 */
	public void setHocrXML(final String hocrXML) {
		this.hocrXML = hocrXML;
	}

	/**
	 * Gets the page type.
	 *
	 * @return the page type
	 */
	public String getPageType() {
		return pageType;
	}

	/**
	 * Sets the page type.
	 *
	 * @param pageType
	 *            the new page type
	 */
	public void setPageType(final String pageType) {
		this.pageType = pageType;
	}

	/**
	 * Gets the dictionary tokens.
	 *
	 * @return the dictionary tokens
	 */
	public Collection<String> getDictionaryTokens() {
		// Returns the stored collection itself, possibly null. Unlike the competitive page ids, it
		// is never created here.
		return dictionaryTokens;
	}

	/**
	 * Sets the dictionary tokens.
	 *
	 * @param dictionaryTokens
	 *            the new dictionary tokens
	 */
	public void setDictionaryTokens(final Collection<String> dictionaryTokens) {
		this.dictionaryTokens = dictionaryTokens;
	}

	public List<String> getCompetitivePageIds() {
		// Creates the list on first use, so this getter never returns null. Callers can add to the
		// result and the additions stay on this object. The capacity of 4 only sizes the first
		// array.
		if (null == competitivePageIds) {
			competitivePageIds = new ArrayList<>(4);
		}
		return competitivePageIds;
	}

	public void setCompetitivePageIds(List<String> competitivePageIds) {
		// Accepts null. The next getCompetitivePageIds call then replaces it with a new empty
		// list.
		this.competitivePageIds = competitivePageIds;
	}

	/**
	 * Gets the batch class id.
	 *
	 * @return the batchClassId
	 */
	public String getBatchClassId() {
		return batchClassId;
	}

	/**
	 * Sets the batch class id.
	 *
	 * @param batchClassId
	 *            the batchClassId to set
	 */
	public void setBatchClassId(String batchClassId) {
		this.batchClassId = batchClassId;
	}

}
