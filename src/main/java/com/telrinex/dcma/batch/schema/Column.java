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


/**
 * <p>Java class for column complex type</p>.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "column", propOrder = {
	"valid",
	"validationRequired",
	"alternateValues"
})
public class Column
	extends Field
	implements Serializable
{

	// Elements declared here are written after those of Field, in the order given by propOrder;
	// renaming a field means updating propOrder too.
	private static final long serialVersionUID = 100L;
	// The XML side is typed as String and the adapter converts it to Boolean.
	@XmlElement(name = "Valid", required = true, type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean valid;
	@XmlElement(name = "ValidationRequired", required = true, type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean validationRequired;
	@XmlElement(name = "AlternateValues", required = true)
	protected Column.AlternateValues alternateValues;

	/**
	 * Gets the value of the valid property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Boolean isValid() {
		// Returns null when Valid was absent from the input, so unboxing this in a condition
		// throws NullPointerException.
		return valid;
	}

	/**
	 * Sets the value of the valid property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setValid(Boolean value) {
		this.valid = value;
	}

	/**
	 * Gets the value of the validationRequired property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Boolean isValidationRequired() {
		return validationRequired;
	}

	/**
	 * Sets the value of the validationRequired property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setValidationRequired(Boolean value) {
		this.validationRequired = value;
	}

	/**
	 * Gets the value of the alternateValues property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Column.AlternateValues }
	 *     
	 */
	public Column.AlternateValues getAlternateValues() {
		return alternateValues;
	}

	/**
	 * Sets the value of the alternateValues property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Column.AlternateValues }
	 *     
	 */
	public void setAlternateValues(Column.AlternateValues value) {
		this.alternateValues = value;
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
		// Holds plain Field instances, not Column, so alternate values carry no Valid or
		// ValidationRequired flags of their own.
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
			// Created on first access, so callers never see null. Adding to the returned list is
			// the only way to fill it, since there is no setter.
			if (alternateValue == null) {
				alternateValue = new ArrayList<Field>();
			}
			return this.alternateValue;
		}

	}

}
