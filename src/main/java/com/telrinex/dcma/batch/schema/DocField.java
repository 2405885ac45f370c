package com.telrinex.dcma.batch.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.telrinex.dcma.batch.adapter.BooleanValueAdapter;
import com.telrinex.dcma.batch.adapter.StringValueAdapter;


/**
 * <p>Java class for docField complex type</p>.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "docField", propOrder = {
	"alternateValues",
	"previousValue",
	"category",
	"readOnly",
	"hidden",
	"widgetType",
	"message"
})
public class DocField
	extends Field
	implements Serializable
{

	// Elements declared here follow those of Field in the output, in propOrder sequence. A field
	// rename must be mirrored in propOrder.
	private static final long serialVersionUID = 100L;
	// This nested AlternateValues is a separate type from Column.AlternateValues even though both
	// hold plain Field items. Objects of one cannot be assigned to the other.
	@XmlElement(name = "AlternateValues", required = true)
	protected DocField.AlternateValues alternateValues;
	// PreviousValue is a full DocField and can carry its own PreviousValue, so each level nests
	// one element deeper. An object must never be reachable from its own chain, since nested
	// elements cannot express a cycle.
	@XmlElement(name = "PreviousValue")
	protected DocField previousValue;
	// Category is required only in a generated schema. It is null after reading input that lacks
	// it.
	@XmlElement(name = "Category", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String category;
	// ReadOnly and Hidden are optional, and null means the element was absent, not false. Their
	// is-getters return Boolean wrappers, which java.beans introspection does not recognise as
	// property getters.
	@XmlElement(name = "ReadOnly", type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean readOnly;
	@XmlElement(name = "Hidden", type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean hidden;
	@XmlElement(name = "WidgetType")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String widgetType;
	@XmlElement(name = "Message")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String message;

	/**
	 * Gets the value of the alternateValues property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link DocField.AlternateValues }
	 *     
	 */
	public DocField.AlternateValues getAlternateValues() {
		return alternateValues;
	}

	/**
	 * Sets the value of the alternateValues property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link DocField.AlternateValues }
	 *     
	 */
	public void setAlternateValues(DocField.AlternateValues value) {
		this.alternateValues = value;
	}

	/**
	 * Gets the value of the previousValue property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link DocField }
	 *     
	 */
	public DocField getPreviousValue() {
		return previousValue;
	}

	/**
	 * Sets the value of the previousValue property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link DocField }
	 *     
	 */
	public void setPreviousValue(DocField value) {
		this.previousValue = value;
	}

	/**
	 * Gets the value of the category property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * Sets the value of the category property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setCategory(String value) {
		this.category = value;
	}

	/**
	 * Gets the value of the readOnly property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * Sets the value of the readOnly property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setReadOnly(Boolean value) {
		this.readOnly = value;
	}

	/**
	 * Gets the value of the hidden property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Boolean isHidden() {
		return hidden;
	}

	/**
	 * Sets the value of the hidden property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setHidden(Boolean value) {
		this.hidden = value;
	}

	/**
	 * Gets the value of the widgetType property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getWidgetType() {
		return widgetType;
	}

	/**
	 * Sets the value of the widgetType property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setWidgetType(String value) {
		this.widgetType = value;
	}

	/**
	 * Gets the value of the message property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Sets the value of the message property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setMessage(String value) {
		this.message = value;
	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"alternateValue"
	})
	public static class AlternateValues
		implements Serializable
	{

		private static final long serialVersionUID = 100L;
		@XmlElement(name = "AlternateValue")
		protected List<Field> alternateValue;

		/**
		 * Gets the value of the alternateValue property.
		 * 
		 * <p>This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the alternateValue property.</p>
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * </p>
		 * <pre>
		 * getAlternateValue().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link Field }
		 * </p>
		 * 
		 * 
		 * @return
		 *     The value of the alternateValue property.
		 */
		public List<Field> getAlternateValue() {
			// Created on first access so callers never see null. An empty list writes no
			// AlternateValue elements.
			if (alternateValue == null) {
				alternateValue = new ArrayList<Field>();
			}
			return this.alternateValue;
		}

	}

}
