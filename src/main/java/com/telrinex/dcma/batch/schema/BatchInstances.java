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
	"batchInstance"
})
@XmlRootElement(name = "BatchInstances")
public class BatchInstances
	implements Serializable
{

	// Changing this value breaks deserialization of previously serialized BatchInstances and
	// BatchInstance instances.
	private static final long serialVersionUID = 100L;
	// The propOrder entries name this Java field, so renaming it requires the same change there or
	// JAXB context creation fails.
	@XmlElement(name = "BatchInstance")
	protected List<BatchInstances.BatchInstance> batchInstance;

	/**
	 * Gets the value of the batchInstance property.
	 * 
	 * <p>This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the batchInstance property.</p>
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * </p>
	 * <pre>
	 * getBatchInstance().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link BatchInstances.BatchInstance }
	 * </p>
	 * 
	 * 
	 * @return
	 *     The value of the batchInstance property.
	 */
	public List<BatchInstances.BatchInstance> getBatchInstance() {
		// The list is created on first access, so the result is never null. An empty list writes
		// no BatchInstance elements.
		if (batchInstance == null) {
			batchInstance = new ArrayList<BatchInstances.BatchInstance>();
		}
		return this.batchInstance;
	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"identifier",
		"batchName",
		"status"
	})
	public static class BatchInstance
		implements Serializable
	{

		private static final long serialVersionUID = 100L;
		// Required only in the schema sense; without validation a missing Identifier unmarshals as
		// null. The propOrder fixes Identifier, BatchName and Status to this order on output.
		@XmlElement(name = "Identifier", required = true)
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String identifier;
		@XmlElement(name = "BatchName")
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String batchName;
		// Status is a plain String, and no check against a set of allowed values is made here.
		// Like BatchName, it is optional and may be null.
		@XmlElement(name = "Status")
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String status;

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
		 * Gets the value of the batchName property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getBatchName() {
			return batchName;
		}

		/**
		 * Sets the value of the batchName property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setBatchName(String value) {
			this.batchName = value;
		}

		/**
		 * Gets the value of the status property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getStatus() {
			return status;
		}

		/**
		 * Sets the value of the status property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setStatus(String value) {
			this.status = value;
		}

	}

}
