package com.telrinex.dcma.batch.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.telrinex.dcma.batch.adapter.BooleanValueAdapter;
import com.telrinex.dcma.batch.adapter.FloatValueAdapter;
import com.telrinex.dcma.batch.adapter.IntegerValueAdapter;
import com.telrinex.dcma.batch.adapter.StringValueAdapter;


/**
 * <p>Java class for field complex type</p>.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "field", propOrder = {
	"name",
	"value",
	"type",
	"confidence",
	"ocrConfidence",
	"ocrConfidenceThreshold",
	"coordinatesList",
	"page",
	"fieldOrderNumber",
	"forceReview",
	"fieldValueChangeScript",
	"competitiveValue",
	"extractionName",
	"fieldValueOptionList",
	"fuzzyExtractionType"
})
@XmlSeeAlso({
	// Adds DocField and Column to any JAXBContext built with Field, so instances of those
	// subclasses can stand where a Field is declared and keep their own type on output.
	DocField.class,
	Column.class
})
public class Field
	implements Serializable
{

	/**
	 * Sets the value of the ocrConfidence property from a primitive, e.g. a whole percentage.
	 */
	public void setOcrConfidence(final float value) {
		// Boxes the primitive, so getOcrConfidence returns non-null after this call until it is
		// set again. A float argument selects this overload; a Float object or a null argument
		// selects the Float one.
		this.ocrConfidence = value;
	}


	// Same 100L as the rest of the package; changing it breaks deserialization of instances
	// serialized earlier.
	private static final long serialVersionUID = 100L;
	// Members marked required are mandatory only in a generated schema; unmarshalling without
	// validation leaves them null when their element is absent.
	@XmlElement(name = "Name", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String name;
	@XmlElement(name = "Value", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String value;
	@XmlElement(name = "Type", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String type;
	@XmlElement(name = "Confidence", required = true, type = String.class)
	@XmlJavaTypeAdapter(FloatValueAdapter.class)
	@XmlSchemaType(name = "float")
	protected Float confidence;
	// Confidence is required but OcrConfidence and OcrConfidenceThreshold are not, so these two
	// are null for input that omits them.
	@XmlElement(name = "OcrConfidence", type = String.class)
	@XmlJavaTypeAdapter(FloatValueAdapter.class)
	@XmlSchemaType(name = "float")
	protected Float ocrConfidence;
	@XmlElement(name = "OcrConfidenceThreshold", type = String.class)
	@XmlJavaTypeAdapter(FloatValueAdapter.class)
	@XmlSchemaType(name = "float")
	protected Float ocrConfidenceThreshold;
	// Coordinates are nested one level: a CoordinatesList element wrapping zero or more
	// Coordinates elements.
	@XmlElement(name = "CoordinatesList", required = true)
	protected Field.CoordinatesList coordinatesList;
	// Page is a single string here, unlike the list of Page strings in ExtractTableParam.
	@XmlElement(name = "Page", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String page;
	@XmlElement(name = "FieldOrderNumber", required = true, type = String.class)
	@XmlJavaTypeAdapter(IntegerValueAdapter.class)
	@XmlSchemaType(name = "int")
	protected Integer fieldOrderNumber;
	// The three Boolean members travel as text through BooleanValueAdapter and are typed boolean
	// in a generated schema.
	@XmlElement(name = "ForceReview", required = true, type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean forceReview;
	@XmlElement(name = "FieldValueChangeScript", required = true, type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean fieldValueChangeScript;
	@XmlElement(name = "CompetitiveValue", required = true, type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean competitiveValue;
	@XmlElement(name = "ExtractionName", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String extractionName;
	@XmlElement(name = "FieldValueOptionList")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String fieldValueOptionList;
	// Holds the Type and GroupName pair; null when the element is absent.
	@XmlElement(name = "FuzzyExtractionType")
	protected Field.FuzzyExtractionType fuzzyExtractionType;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the value property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setType(String value) {
		this.type = value;
	}

	/**
	 * Gets the value of the confidence property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Float getConfidence() {
		return confidence;
	}

	/**
	 * Sets the value of the confidence property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setConfidence(Float value) {
		this.confidence = value;
	}

	/**
	 * Gets the value of the ocrConfidence property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Float getOcrConfidence() {
		return ocrConfidence;
	}

	/**
	 * Sets the value of the ocrConfidence property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setOcrConfidence(Float value) {
		this.ocrConfidence = value;
	}

	/**
	 * Gets the value of the ocrConfidenceThreshold property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Float getOcrConfidenceThreshold() {
		return ocrConfidenceThreshold;
	}

	/**
	 * Sets the value of the ocrConfidenceThreshold property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setOcrConfidenceThreshold(Float value) {
		this.ocrConfidenceThreshold = value;
	}

	/**
	 * Gets the value of the coordinatesList property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Field.CoordinatesList }
	 *     
	 */
	public Field.CoordinatesList getCoordinatesList() {
		// Returns the stored instance, not a copy, or null when the element was absent.
		return coordinatesList;
	}

	/**
	 * Sets the value of the coordinatesList property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Field.CoordinatesList }
	 *     
	 */
	public void setCoordinatesList(Field.CoordinatesList value) {
		this.coordinatesList = value;
	}

	/**
	 * Gets the value of the page property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getPage() {
		return page;
	}

	/**
	 * Sets the value of the page property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setPage(String value) {
		this.page = value;
	}

	/**
	 * Gets the value of the fieldOrderNumber property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Integer getFieldOrderNumber() {
		return fieldOrderNumber;
	}

	/**
	 * Sets the value of the fieldOrderNumber property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setFieldOrderNumber(Integer value) {
		this.fieldOrderNumber = value;
	}

	/**
	 * Gets the value of the forceReview property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Boolean isForceReview() {
		// Returns a Boolean that may be null; using it in a condition or unboxing it without a
		// check throws NullPointerException. The same applies to isFieldValueChangeScript and
		// isCompetitiveValue.
		return forceReview;
	}

	/**
	 * Sets the value of the forceReview property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setForceReview(Boolean value) {
		this.forceReview = value;
	}

	/**
	 * Gets the value of the fieldValueChangeScript property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Boolean isFieldValueChangeScript() {
		return fieldValueChangeScript;
	}

	/**
	 * Sets the value of the fieldValueChangeScript property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setFieldValueChangeScript(Boolean value) {
		this.fieldValueChangeScript = value;
	}

	/**
	 * Gets the value of the competitiveValue property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Boolean isCompetitiveValue() {
		return competitiveValue;
	}

	/**
	 * Sets the value of the competitiveValue property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setCompetitiveValue(Boolean value) {
		this.competitiveValue = value;
	}

	/**
	 * Gets the value of the extractionName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getExtractionName() {
		return extractionName;
	}

	/**
	 * Sets the value of the extractionName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setExtractionName(String value) {
		this.extractionName = value;
	}

	/**
	 * Gets the value of the fieldValueOptionList property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getFieldValueOptionList() {
		return fieldValueOptionList;
	}

	/**
	 * Sets the value of the fieldValueOptionList property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setFieldValueOptionList(String value) {
		this.fieldValueOptionList = value;
	}

	/**
	 * Gets the value of the fuzzyExtractionType property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Field.FuzzyExtractionType }
	 *     
	 */
	public Field.FuzzyExtractionType getFuzzyExtractionType() {
		return fuzzyExtractionType;
	}

	/**
	 * Sets the value of the fuzzyExtractionType property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Field.FuzzyExtractionType }
	 *     
	 */
	public void setFuzzyExtractionType(Field.FuzzyExtractionType value) {
		this.fuzzyExtractionType = value;
	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"coordinates"
	})
	public static class CoordinatesList
		implements Serializable
	{

		// Replaces the backing list, so lists obtained earlier from getCoordinates are no longer
		// attached. The given list is stored as is, and later changes to it show up here. Passing
		// null makes the next getCoordinates call create a fresh empty list.
		public void setCoordinates(final List<Coordinates> coordinates) {
			this.coordinates = coordinates;
		}


		private static final long serialVersionUID = 100L;
		@XmlElement(name = "Coordinates")
		protected List<Coordinates> coordinates;

		/**
		 * Gets the value of the coordinates property.
		 * 
		 * <p>This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the coordinates property.</p>
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * </p>
		 * <pre>
		 * getCoordinates().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link Coordinates }
		 * </p>
		 * 
		 * 
		 * @return
		 *     The value of the coordinates property.
		 */
		public List<Coordinates> getCoordinates() {
			// Created on first call, so callers can always add to it; an instance whose list is
			// never filled marshals as an empty CoordinatesList element.
			if (coordinates == null) {
				coordinates = new ArrayList<Coordinates>();
			}
			return this.coordinates;
		}

	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"type",
		"groupName"
	})
	public static class FuzzyExtractionType
		implements Serializable
	{

		private static final long serialVersionUID = 100L;
		// Both members are required in a generated schema; this Type element is separate from the
		// Type element of Field itself.
		@XmlElement(name = "Type", required = true)
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String type;
		@XmlElement(name = "GroupName", required = true)
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String groupName;

		/**
		 * Gets the value of the type property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getType() {
			return type;
		}

		/**
		 * Sets the value of the type property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setType(String value) {
			this.type = value;
		}

		/**
		 * Gets the value of the groupName property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getGroupName() {
			return groupName;
		}

		/**
		 * Sets the value of the groupName property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setGroupName(String value) {
			this.groupName = value;
		}

	}

}
