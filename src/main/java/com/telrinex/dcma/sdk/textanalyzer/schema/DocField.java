package com.telrinex.dcma.sdk.textanalyzer.schema;

import com.telrinex.dcma.sdk.textanalyzer.adapter.BooleanValueAdapter;
import com.telrinex.dcma.sdk.textanalyzer.adapter.StringValueAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Element order follows propOrder after Field's own elements; adding a field requires adding it
 * here, or JAXB will reject the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "docField", propOrder = { "alternateValues", "previousValue", "category", "readOnly", "hidden",
		"widgetType", "scriptEnabled", "message" })
public class DocField extends Field implements Serializable {

	private static final long serialVersionUID = 100L;

	@XmlElement(name = "AlternateValues", required = true)
	protected AlternateValues alternateValues;

	// A DocField nested inside itself, so a chain of earlier values can be carried; nothing limits
	// its depth.
	@XmlElement(name = "PreviousValue", required = true)
	protected DocField previousValue;

	// Category, widgetType and message go through StringValueAdapter, so their serialized form
	// depends on that adapter rather than raw strings.
	@XmlElement(name = "Category", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String category;

	@XmlElement(required = true, type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean readOnly;

	@XmlElement(required = true, type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean hidden;

	@XmlElement(required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String widgetType;

	@XmlElement(required = true, type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean scriptEnabled;

	@XmlElement(name = "Message", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String message;

	/**
	 * @return the alternateValues
	 */
	public AlternateValues getAlternateValues() {
		return alternateValues;
	}

	/**
	 * @param value the alternateValues to set
	 */
	public void setAlternateValues(AlternateValues value) {
		this.alternateValues = value;
	}

	/**
	 * @return the previousValue
	 */
	public DocField getPreviousValue() {
		return previousValue;
	}

	/**
	 * @param value the previousValue to set
	 */
	public void setPreviousValue(DocField value) {
		this.previousValue = value;
	}

	/**
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * @param value the category to set
	 */
	public void setCategory(String value) {
		this.category = value;
	}

	/**
	 * @return the readOnly
	 */
	public Boolean isReadOnly() {
		// Unlike Column, readOnly and hidden are returned as stored, so these may be null and
		// unboxing them directly will throw.
		return readOnly;
	}

	/**
	 * @param value the readOnly to set
	 */
	public void setReadOnly(Boolean value) {
		this.readOnly = value;
	}

	/**
	 * @return the hidden
	 */
	public Boolean isHidden() {
		return hidden;
	}

	/**
	 * @param value the hidden to set
	 */
	public void setHidden(Boolean value) {
		this.hidden = value;
	}

	/**
	 * @return the widgetType
	 */
	public String getWidgetType() {
		return widgetType;
	}

	/**
	 * @param value the widgetType to set
	 */
	public void setWidgetType(String value) {
		this.widgetType = value;
	}

	/**
	 * @return the scriptEnabled
	 */
	public Boolean isScriptEnabled() {
		// Only scriptEnabled defaults: null reads as false, while the setter still stores null.
		return scriptEnabled == null ? false : scriptEnabled.booleanValue();
	}

	/**
	 * @param value the scriptEnabled to set
	 */
	public void setScriptEnabled(Boolean value) {
		this.scriptEnabled = value;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param value the message to set
	 */
	public void setMessage(String value) {
		this.message = value;
	}

	// A separate nested type from Column.AlternateValues, though both hold a list of Field under
	// the same AlternateValue element name.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "alternateValue" })
	public static class AlternateValues implements Serializable {

		private static final long serialVersionUID = 100L;

		// Private with no setter, so the list can only change through the live reference returned
		// by getAlternateValue.
		@XmlElement(name = "AlternateValue")
		private List<Field> alternateValue;

		/**
		 * Gets the value of the alternateValue property.
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the
		 * alternateValue property.
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getAlternateValue().add(newItem);
		 * </pre>
		 * <p>
		 * Objects of the following type(s) are allowed in the list Field
		 */
		public List<Field> getAlternateValue() {
			// Created lazily so callers always receive a non-null list that they may mutate in
			// place.
			if (alternateValue == null) {
				alternateValue = new ArrayList<Field>();
			}
			return this.alternateValue;
		}

	}

}
