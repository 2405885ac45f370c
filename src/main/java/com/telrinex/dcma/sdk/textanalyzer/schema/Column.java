package com.telrinex.dcma.sdk.textanalyzer.schema;

import com.telrinex.dcma.sdk.textanalyzer.adapter.BooleanValueAdapter;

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
 * Element order is fixed by propOrder, after the elements inherited from Field; reordering changes
 * the XML produced.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "column", propOrder = { "valid", "validationRequired", "alternateValues" })
public class Column extends Field implements Serializable {

	private static final long serialVersionUID = 100L;

	// Written as a string through BooleanValueAdapter while the schema still declares boolean; the
	// same pattern applies to ValidationRequired.
	@XmlElement(name = "Valid", required = true, type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean valid;

	@XmlElement(name = "ValidationRequired", required = true, type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean validationRequired;

	@XmlElement(name = "AlternateValues", required = true)
	protected AlternateValues alternateValues;

	// The getters and setters both turn null into FALSE, so callers never see null, though a field
	// unmarshalled as absent stays null internally.
	public Boolean isValid() {
		return valid == null ? Boolean.FALSE : valid;
	}

	public void setValid(Boolean value) {
		this.valid = (value == null) ? Boolean.FALSE : value;
	}

	public Boolean isValidationRequired() {
		return validationRequired == null ? Boolean.FALSE : validationRequired;
	}

	public void setValidationRequired(Boolean value) {
		this.validationRequired = (value == null) ? Boolean.FALSE : value;
	}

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

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "alternateValue" })
	public static class AlternateValues implements Serializable {

		private static final long serialVersionUID = 100L;

		@XmlElement(name = "AlternateValue")
		protected List<Field> alternateValue;

		/**
		 * Gets the value of the alternateValue property.
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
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
			// The list is created lazily on first access, so this getter never returns null and
			// the returned live list can be appended to directly.
			if (alternateValue == null) {
				alternateValue = new ArrayList<Field>();
			}
			return this.alternateValue;
		}

		// Replaces the list reference itself; passing null makes the next get create a fresh empty
		// list.
		public void setAlternateValue(List<Field> alternateValue) {
			this.alternateValue = alternateValue;
		}
	}
}
