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
	"batchClass"
})
@XmlRootElement(name = "BatchClasses")
public class BatchClasses
	implements Serializable
{

	// Changing this value breaks deserialization of previously serialized BatchClasses and
	// BatchClass instances.
	private static final long serialVersionUID = 100L;
	// The propOrder entries refer to this Java field name, so renaming it without updating
	// propOrder makes JAXB context creation fail.
	@XmlElement(name = "BatchClass")
	protected List<BatchClasses.BatchClass> batchClass;

	/**
	 * Gets the value of the batchClass property.
	 * 
	 * <p>This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the batchClass property.</p>
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * </p>
	 * <pre>
	 * getBatchClass().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link BatchClasses.BatchClass }
	 * </p>
	 * 
	 * 
	 * @return
	 *     The value of the batchClass property.
	 */
	public List<BatchClasses.BatchClass> getBatchClass() {
		// The list is created on first access, so callers never get null. An empty list marshals
		// to no BatchClass elements.
		if (batchClass == null) {
			batchClass = new ArrayList<BatchClasses.BatchClass>();
		}
		return this.batchClass;
	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"identifier",
		"name",
		"description"
	})
	public static class BatchClass
		implements Serializable
	{

		private static final long serialVersionUID = 100L;
		// Required only in the schema sense; without schema validation a missing Identifier
		// unmarshals as null. The propOrder fixes Identifier, Name and Description to this order
		// on output.
		@XmlElement(name = "Identifier", required = true)
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String identifier;
		// Name and Description are optional and may be null on any unmarshalled entry.
		@XmlElement(name = "Name")
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String name;
		@XmlElement(name = "Description")
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String description;

		/**
		 * Gets the value of the identifier property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getIdentifier() {
			return identifier;
		}

		/**
		 * Sets the value of the identifier property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setIdentifier(String value) {
			this.identifier = value;
		}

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
		 * Gets the value of the description property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getDescription() {
			return description;
		}

		/**
		 * Sets the value of the description property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setDescription(String value) {
			this.description = value;
		}

	}

}
