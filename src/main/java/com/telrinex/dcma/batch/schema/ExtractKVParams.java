package com.telrinex.dcma.batch.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.telrinex.dcma.batch.adapter.FloatValueAdapter;
import com.telrinex.dcma.batch.adapter.IntegerValueAdapter;
import com.telrinex.dcma.batch.adapter.StringValueAdapter;


/**
 * <p>Java class for anonymous complex type</p>.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"params"
})
@XmlRootElement(name = "ExtractKVParams")
public class ExtractKVParams
	implements Serializable
{

	private static final long serialVersionUID = 100L;
	// Each Params element becomes one entry, in document order; adding to the list from the getter
	// is the only way to add entries.
	@XmlElement(name = "Params")
	protected List<ExtractKVParams.Params> params;

	/**
	 * Gets the value of the params property.
	 * 
	 * <p>This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the params property.</p>
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * </p>
	 * <pre>
	 * getParams().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ExtractKVParams.Params }
	 * </p>
	 * 
	 * 
	 * @return
	 *     The value of the params property.
	 */
	public List<ExtractKVParams.Params> getParams() {
		// The list is created empty on first call, so callers never see null; the returned list is
		// the one that gets marshalled.
		if (params == null) {
			params = new ArrayList<ExtractKVParams.Params>();
		}
		return this.params;
	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"locationType",
		"keyPattern",
		"valuePattern",
		"noOfWords",
		"fetchValue",
		"kvPageValue",
		"length",
		"width",
		"xoffset",
		"yoffset",
		"multiplier"
	})
	public static class Params
		implements Serializable
	{

		// One key-value extraction rule. Every member is optional and stays null when its element
		// is absent. The propOrder above fixes the order of child elements on output, and a
		// renamed field must be renamed there too or building the JAXB context fails.
		private static final long serialVersionUID = 100L;
		// String members are converted by StringValueAdapter in both directions, on unmarshal and
		// on marshal.
		@XmlElement(name = "LocationType")
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String locationType;
		@XmlElement(name = "KeyPattern")
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String keyPattern;
		@XmlElement(name = "ValuePattern")
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String valuePattern;
		// type = String.class makes the XML form plain text, which IntegerValueAdapter turns into
		// an Integer and back; @XmlSchemaType only sets int as the type written to a generated
		// schema.
		@XmlElement(name = "NoOfWords", type = String.class)
		@XmlJavaTypeAdapter(IntegerValueAdapter.class)
		@XmlSchemaType(name = "int")
		protected Integer noOfWords;
		@XmlElement(name = "FetchValue")
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String fetchValue;
		// The XML name is KVPageValue in capitals; binding goes by field, so the getter and setter
		// names play no part in the mapping.
		@XmlElement(name = "KVPageValue")
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String kvPageValue;
		@XmlElement(name = "Length", type = String.class)
		@XmlJavaTypeAdapter(IntegerValueAdapter.class)
		@XmlSchemaType(name = "int")
		protected Integer length;
		@XmlElement(name = "Width", type = String.class)
		@XmlJavaTypeAdapter(IntegerValueAdapter.class)
		@XmlSchemaType(name = "int")
		protected Integer width;
		@XmlElement(name = "Xoffset", type = String.class)
		@XmlJavaTypeAdapter(IntegerValueAdapter.class)
		@XmlSchemaType(name = "int")
		protected Integer xoffset;
		@XmlElement(name = "Yoffset", type = String.class)
		@XmlJavaTypeAdapter(IntegerValueAdapter.class)
		@XmlSchemaType(name = "int")
		protected Integer yoffset;
		// The only floating-point member; its text goes through FloatValueAdapter rather than the
		// integer adapter, so a value such as 1.5 can keep its fraction.
		@XmlElement(name = "Multiplier", type = String.class)
		@XmlJavaTypeAdapter(FloatValueAdapter.class)
		@XmlSchemaType(name = "float")
		protected Float multiplier;

		/**
		 * Gets the value of the locationType property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getLocationType() {
			return locationType;
		}

		/**
		 * Sets the value of the locationType property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setLocationType(String value) {
			this.locationType = value;
		}

		/**
		 * Gets the value of the keyPattern property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getKeyPattern() {
			return keyPattern;
		}

		/**
		 * Sets the value of the keyPattern property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setKeyPattern(String value) {
			this.keyPattern = value;
		}

		/**
		 * Gets the value of the valuePattern property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getValuePattern() {
			return valuePattern;
		}

		/**
		 * Sets the value of the valuePattern property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setValuePattern(String value) {
			this.valuePattern = value;
		}

		/**
		 * Gets the value of the noOfWords property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public Integer getNoOfWords() {
			// Returns null when NoOfWords was absent; unboxing it to int without a check throws
			// NullPointerException. The same holds for the other Integer and Float getters here.
			return noOfWords;
		}

		/**
		 * Sets the value of the noOfWords property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setNoOfWords(Integer value) {
			this.noOfWords = value;
		}

		/**
		 * Gets the value of the fetchValue property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getFetchValue() {
			return fetchValue;
		}

		/**
		 * Sets the value of the fetchValue property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setFetchValue(String value) {
			this.fetchValue = value;
		}

		/**
		 * Gets the value of the kvPageValue property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getKVPageValue() {
			return kvPageValue;
		}

		/**
		 * Sets the value of the kvPageValue property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setKVPageValue(String value) {
			this.kvPageValue = value;
		}

		/**
		 * Gets the value of the length property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public Integer getLength() {
			return length;
		}

		/**
		 * Sets the value of the length property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setLength(Integer value) {
			this.length = value;
		}

		/**
		 * Gets the value of the width property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public Integer getWidth() {
			return width;
		}

		/**
		 * Sets the value of the width property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setWidth(Integer value) {
			this.width = value;
		}

		/**
		 * Gets the value of the xoffset property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public Integer getXoffset() {
			return xoffset;
		}

		/**
		 * Sets the value of the xoffset property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setXoffset(Integer value) {
			this.xoffset = value;
		}

		/**
		 * Gets the value of the yoffset property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public Integer getYoffset() {
			return yoffset;
		}

		/**
		 * Sets the value of the yoffset property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setYoffset(Integer value) {
			this.yoffset = value;
		}

		/**
		 * Gets the value of the multiplier property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public Float getMultiplier() {
			return multiplier;
		}

		/**
		 * Sets the value of the multiplier property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setMultiplier(Float value) {
			this.multiplier = value;
		}

	}

}
