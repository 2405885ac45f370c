package com.telrinex.dcma.sdk.textanalyzer.schema;

import com.telrinex.dcma.sdk.textanalyzer.adapter.BooleanValueAdapter;
import com.telrinex.dcma.sdk.textanalyzer.adapter.FloatValueAdapter;
import com.telrinex.dcma.sdk.textanalyzer.adapter.IntegerValueAdapter;
import com.telrinex.dcma.sdk.textanalyzer.adapter.StringValueAdapter;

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

/**
 * This class includes the information of a field for the text analyzer.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "field", propOrder = {
		"name", "value", "type", "confidence", 
		"coordinatesList", "page", "fieldOrderNumber", "forceReview", 
		"fieldValueChangeScript","competitiveValue","extractionName"
})
@XmlSeeAlso({ Column.class, DocField.class })
public class Field implements Serializable {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 100L;

	// Element order in output follows propOrder on the class, not the order of these declarations.
	// A new field must be added to propOrder as well, or JAXB rejects the mapping.
	@XmlElement(name = "Name", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String name;
	// Only the getter hides null for this field, so marshalling reads the raw field and a null
	// value omits the element even though it is marked required.
	@XmlElement(name = "Value", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String value;
	@XmlElement(name = "Type", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String type;
	// The XML carries confidence as text, and FloatValueAdapter converts it to and from Float. The
	// type = String.class attribute tells JAXB the element content is a string, not a schema
	// float.
	@XmlElement(name = "Confidence", required = true, type = String.class)
	@XmlJavaTypeAdapter(FloatValueAdapter.class)
	protected Float confidence;
	// There is no adapter here, so coordinatesList stays null unless the element is present or the
	// setter is called, and getCoordinatesList may return null.
	@XmlElement(name = "CoordinatesList", required = true)
	protected CoordinatesList coordinatesList;
	// Page is kept as a string, not a number, so any page identifier format passes through
	// unchanged.
	@XmlElement(name = "Page", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String page;
	// The order number travels as a string through IntegerValueAdapter. @XmlSchemaType only
	// affects generated schema and does not change how the value is parsed.
	@XmlElement(name = "FieldOrderNumber", required = true, type = String.class)
	@XmlJavaTypeAdapter(IntegerValueAdapter.class)
	@XmlSchemaType(name = "int")
	protected Integer fieldOrderNumber;
	@XmlElement(name = "ForceReview", required = true, type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean forceReview;
	// This is stored as a boolean in XML text form through BooleanValueAdapter. The getter and
	// setter treat absent as FALSE.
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

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is
	 *         {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}


	/**
	 * Sets the value of the name property.
	 * 
	 * @param value allowed object is
	 *            {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the value property.
	 * 
	 * @return possible object is
	 *         {@link String }
	 * 
	 */
	public String getValue() {
		// Returns "" rather than null for a missing value, so callers can call string methods
		// without a null check. The field itself may still hold null, for example when JAXB leaves
		// the element unset or setValue(null) is called.
		return value == null ? "" : value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value allowed object is
	 *            {@link String }
	 * 
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is
	 *         {@link String }
	 * 
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value allowed object is
	 *            {@link String }
	 * 
	 */
	public void setType(String value) {
		this.type = value;
	}

	/**
	 * Gets the value of the confidence property.
	 * 
	 * @return possible object is
	 *         {@link Float }
	 * 
	 */
	public Float getConfidence() {
		return confidence == null ? 0f : confidence;
	}

	/**
	 * Sets the value of the confidence property.
	 * 
	 * @param value allowed object is
	 *            {@link Float }
	 * 
	 */
	public void setConfidence(Float value) {
		// A null confidence is stored as 0, so after any call to this setter the field is never
		// null. The getter gives 0 for a field that unmarshalling left null as well.
		this.confidence = value == null ? 0 : value;
	}

	/**
	 * Gets the value of the coordinatesList property.
	 * 
	 * @return possible object is
	 *         {@link Field.CoordinatesList }
	 * 
	 */
	public CoordinatesList getCoordinatesList() {
		return coordinatesList;
	}

	/**
	 * Sets the value of the coordinatesList property.
	 * 
	 * @param value allowed object is
	 *            {@link Field.CoordinatesList }
	 * 
	 */
	public void setCoordinatesList(CoordinatesList value) {
		this.coordinatesList = value;
	}

	/**
	 * Gets the value of the page property.
	 * 
	 * @return possible object is
	 *         {@link String }
	 * 
	 */
	public String getPage() {
		return page;
	}

	/**
	 * Sets the value of the page property.
	 * 
	 * @param value allowed object is
	 *            {@link String }
	 * 
	 */
	public void setPage(String value) {
		this.page = value;
	}

	/**
	 * Gets the value of the fieldOrderNumber property.
	 * 
	 * @return possible object is
	 *         {@link Integer }
	 * 
	 */
	public Integer getFieldOrderNumber() {
		return fieldOrderNumber == null ? 0 : fieldOrderNumber;
	}

	/**
	 * Sets the value of the fieldOrderNumber property.
	 * 
	 * @param value allowed object is
	 *            {@link Integer }
	 * 
	 */
	public void setFieldOrderNumber(Integer value) {
		// Null is stored as 0, matching getFieldOrderNumber, so sorting or comparing by order
		// number never hits a null Integer after this setter.
		this.fieldOrderNumber = value == null ? 0 : value;
	}

	/**
	 * Gets the value of the forceReview property.
	 * 
	 * @return possible object is
	 *         {@link Boolean }
	 * 
	 */
	public Boolean isForceReview() {
		return forceReview == null ? Boolean.FALSE : forceReview;
	}

	/**
	 * Sets the value of the forceReview property.
	 * 
	 * @param value allowed object is
	 *            {@link Boolean }
	 * 
	 */
	public void setForceReview(Boolean value) {
		// Null is stored as FALSE, so the tri-state Boolean becomes two-state once set. Callers
		// cannot tell "not given" apart from "false".
		this.forceReview = value == null ? Boolean.FALSE : value;
	}

	/**
	 * Gets the value of the fieldValueChangeScript property.
	 * 
	 * @return possible object is
	 *         {@link Boolean }
	 * 
	 */
	public Boolean isFieldValueChangeScript() {
		return fieldValueChangeScript == null ? Boolean.FALSE : fieldValueChangeScript;
	}

	/**
	 * Sets the value of the fieldValueChangeScript property.
	 * 
	 * @param value allowed object is
	 *            {@link Boolean }
	 * 
	 */
	public void setFieldValueChangeScript(Boolean value) {
		this.fieldValueChangeScript = value == null ? Boolean.FALSE : value;
	}

	/**
	 * Gets the value of the competitiveValue property.
	 * 
	 * @return possible object is
	 *         {@link Boolean}
	 * 
	 */
	public Boolean isCompetitiveValue() {
		return competitiveValue == null ? Boolean.FALSE : competitiveValue;
	}

	/**
	 * Sets the value of the competitiveValue property.
	 * 
	 * @param competitiveValue
	 * 
	 */
	public void setCompetitiveValue(Boolean competitiveValue) {
		// Same null-to-FALSE rule as forceReview and fieldValueChangeScript. The parameter shadows
		// the field, so the assignment must keep the explicit this.
		this.competitiveValue = competitiveValue == null ? Boolean.FALSE : competitiveValue;
	}

	/**
	 * Gets the value of the extractionName property.
	 * 
	 * @return possible object is
	 *         {@link String }
	 * 
	 */
	public String getExtractionName() {
		return extractionName;
	}

	/**
	 * Sets the value of the extractionName property.
	 * 
	 * @param value allowed object is
	 *            {@link String }
	 * 
	 */
	public void setExtractionName(String value) {
		this.extractionName = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element name="Coordinates" maxOccurs="unbounded" minOccurs="0"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "coordinates" })
	public static class CoordinatesList implements Serializable {

		/**
		 * serialVersionUID.
		 */
		private static final long serialVersionUID = 100L;

		@XmlElement(name = "Coordinates")
		private List<Coordinates> coordinates;

		/**
		 * Gets the value of the coordinates property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
		 * present inside the JAXB object.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getCoordinates().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link Coordinates }
		 * 
		 * 
		 */
		public List<Coordinates> getCoordinates() {
			// The list is created lazily on first read, so callers can always add to the result. A
			// CoordinatesList that was unmarshalled with no Coordinates elements keeps a null
			// field until this is called.
			if (coordinates == null) {
				coordinates = new ArrayList<Coordinates>();
			}
			// This returns the live list, not a copy, so changes made by the caller show up in the
			// next marshal.
			return this.coordinates;
		}

		/**
		 * Sets the coordinates property.
		 * 
		 * @param coordinates
		 */
		public void setCoordinates(List<Coordinates> coordinates) {
			// Unlike the getter, this keeps a null argument as is. The next getCoordinates call
			// then replaces it with a new empty list, and the caller's reference is not kept.
			this.coordinates = coordinates;
		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * <p>
	 * The following schema fragment specifies the expected content contained within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element name="Type" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *         &lt;element name="GroupName" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "type", "groupName" })
	public static class FuzzyExtractionType implements Serializable {

		/**
		 * serialVersionUID.
		 */
		private static final long serialVersionUID = 100L;

		// This nested type is bound on its own and has no field in Field that refers to it, so it
		// is marshalled only where other code uses it directly.
		@XmlElement(name = "Type", required = true)
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String type;
		@XmlElement(name = "GroupName", required = true)
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String groupName;

		/**
		 * Gets the value of the type property.
		 * @return {@link String}
		 */
		public String getType() {
			return type;
		}

		/**
		 * Sets the value of the type property.
		 * @param value String
		 */
		public void setType(String value) {
			this.type = value;
		}

		/**
		 * Gets the value of the groupName property.
		 * @return {@link String}
		 */
		public String getGroupName() {
			return groupName;
		}

		/**
		 * Sets the value of the groupName property.
		 * @param value String
		 */
		public void setGroupName(String value) {
			this.groupName = value;
		}

	}

}
