package com.telrinex.dcma.batch.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.telrinex.dcma.batch.adapter.StringValueAdapter;


/**
 * <p>Java class for anonymous complex type</p>.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"batchClassIdentifier",
	"batchClassFields"
})
@XmlRootElement(name = "BatchClassFieldParams")
public class BatchClassFieldParams
	implements Serializable
{

	// Changing this value makes instances serialized under the old value fail to deserialize with
	// an InvalidClassException. The nested classes use the same rule.
	private static final long serialVersionUID = 100L;
	// Required only in the schema sense. Unmarshalling without schema validation still leaves this
	// null when the element is missing. The text passes through StringValueAdapter when reading
	// and when writing.
	@XmlElement(name = "BatchClassIdentifier", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String batchClassIdentifier;
	// Optional and, unlike the list getters, never created on demand, so getBatchClassFields
	// returns null when the element is absent. This nested type is distinct from the top-level
	// BatchClassFields class, and neither can be assigned to the other.
	@XmlElement(name = "BatchClassFields")
	protected BatchClassFieldParams.BatchClassFields batchClassFields;

	/**
	 * Gets the value of the batchClassIdentifier property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getBatchClassIdentifier() {
		return batchClassIdentifier;
	}

	/**
	 * Sets the value of the batchClassIdentifier property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setBatchClassIdentifier(String value) {
		this.batchClassIdentifier = value;
	}

	/**
	 * Gets the value of the batchClassFields property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BatchClassFieldParams.BatchClassFields }
	 *     
	 */
	public BatchClassFieldParams.BatchClassFields getBatchClassFields() {
		return batchClassFields;
	}

	/**
	 * Sets the value of the batchClassFields property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BatchClassFieldParams.BatchClassFields }
	 *     
	 */
	public void setBatchClassFields(BatchClassFieldParams.BatchClassFields value) {
		this.batchClassFields = value;
	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"batchClassField"
	})
	public static class BatchClassFields
		implements Serializable
	{

		private static final long serialVersionUID = 100L;
		// The propOrder entries must match these Java field names, not the XML element names.
		// Renaming a field without updating propOrder makes JAXB context creation fail.
		@XmlElement(name = "BatchClassField")
		protected List<BatchClassFieldParams.BatchClassFields.BatchClassField> batchClassField;

		/**
		 * Gets the value of the batchClassField property.
		 * 
		 * <p>This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the batchClassField property.</p>
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * </p>
		 * <pre>
		 * getBatchClassField().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link BatchClassFieldParams.BatchClassFields.BatchClassField }
		 * </p>
		 * 
		 * 
		 * @return
		 *     The value of the batchClassField property.
		 */
		public List<BatchClassFieldParams.BatchClassFields.BatchClassField> getBatchClassField() {
			// Creating the list on first access means callers never get null. An empty list writes
			// no BatchClassField elements, so calling this before marshalling leaves the output
			// unchanged.
			if (batchClassField == null) {
				batchClassField = new ArrayList<BatchClassFieldParams.BatchClassFields.BatchClassField>();
			}
			return this.batchClassField;
		}


		/**
		 * <p>Java class for anonymous complex type</p>.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {
			"name",
			"value"
		})
		public static class BatchClassField
			implements Serializable
		{

			private static final long serialVersionUID = 100L;
			@XmlElement(name = "Name", required = true)
			@XmlJavaTypeAdapter(StringValueAdapter.class)
			protected String name;
			// Optional, so a field can carry a Name with a null Value.
			@XmlElement(name = "Value")
			@XmlJavaTypeAdapter(StringValueAdapter.class)
			protected String value;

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

		}

	}

}
