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
	"kvExtractionFieldPattern"
})
@XmlRootElement(name = "KVExtractionFieldPatterns")
public class KVExtractionFieldPatterns
	implements Serializable
{

	// Changing this breaks deserialization of instances serialized under the current value.
	private static final long serialVersionUID = 100L;
	// Each repeated KVExtractionFieldPattern element becomes one list entry, in document order.
	// With no such elements the field stays null until the getter is first called.
	@XmlElement(name = "KVExtractionFieldPattern")
	protected List<KVExtractionFieldPatterns.KVExtractionFieldPattern> kvExtractionFieldPattern;

	/**
	 * Gets the value of the kvExtractionFieldPattern property.
	 * 
	 * <p>This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the kvExtractionFieldPattern property.</p>
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * </p>
	 * <pre>
	 * getKVExtractionFieldPattern().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link KVExtractionFieldPatterns.KVExtractionFieldPattern }
	 * </p>
	 * 
	 * 
	 * @return
	 *     The value of the kvExtractionFieldPattern property.
	 */
	public List<KVExtractionFieldPatterns.KVExtractionFieldPattern> getKVExtractionFieldPattern() {
		// Creating the list on first access means callers never get null and can add entries
		// directly. An empty list marshals to no elements, the same as null.
		if (kvExtractionFieldPattern == null) {
			kvExtractionFieldPattern = new ArrayList<KVExtractionFieldPatterns.KVExtractionFieldPattern>();
		}
		return this.kvExtractionFieldPattern;
	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"fieldName",
		"extractKVParams"
	})
	public static class KVExtractionFieldPattern
		implements Serializable
	{

		// This nested class has no XmlRootElement, so it is read and written only inside
		// KVExtractionFieldPatterns unless wrapped in a JAXBElement.
		private static final long serialVersionUID = 100L;
		@XmlElement(name = "FieldName", required = true)
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String fieldName;
		// Optional element: this stays null when ExtractKVParams is absent, so callers must check
		// before use.
		@XmlElement(name = "ExtractKVParams")
		protected ExtractKVParams extractKVParams;

		/**
		 * Gets the value of the fieldName property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getFieldName() {
			return fieldName;
		}

		/**
		 * Sets the value of the fieldName property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setFieldName(String value) {
			this.fieldName = value;
		}

		/**
		 * Gets the value of the extractKVParams property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link ExtractKVParams }
		 *     
		 */
		public ExtractKVParams getExtractKVParams() {
			return extractKVParams;
		}

		/**
		 * Sets the value of the extractKVParams property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link ExtractKVParams }
		 *     
		 */
		public void setExtractKVParams(ExtractKVParams value) {
			this.extractKVParams = value;
		}

	}

}
