package com.telrinex.dcma.batch.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for anonymous complex type</p>.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"customRegexDatas",
	"customBlockDatas"
})
@XmlRootElement(name = "CustomParameters")
public class CustomParameters
	implements Serializable
{

	private static final long serialVersionUID = 100L;
	@XmlElement(name = "CustomRegexDatas")
	protected CustomParameters.CustomRegexDatas customRegexDatas;
	@XmlElement(name = "CustomBlockDatas")
	protected CustomParameters.CustomBlockDatas customBlockDatas;

	/**
	 * Gets the value of the customRegexDatas property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link CustomParameters.CustomRegexDatas }
	 *     
	 */
	public CustomParameters.CustomRegexDatas getCustomRegexDatas() {
		return customRegexDatas;
	}

	/**
	 * Sets the value of the customRegexDatas property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link CustomParameters.CustomRegexDatas }
	 *     
	 */
	public void setCustomRegexDatas(CustomParameters.CustomRegexDatas value) {
		this.customRegexDatas = value;
	}

	/**
	 * Gets the value of the customBlockDatas property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link CustomParameters.CustomBlockDatas }
	 *     
	 */
	public CustomParameters.CustomBlockDatas getCustomBlockDatas() {
		return customBlockDatas;
	}

	/**
	 * Sets the value of the customBlockDatas property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link CustomParameters.CustomBlockDatas }
	 *     
	 */
	public void setCustomBlockDatas(CustomParameters.CustomBlockDatas value) {
		this.customBlockDatas = value;
	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"customBlockData"
	})
	public static class CustomBlockDatas
		implements Serializable
	{

		private static final long serialVersionUID = 100L;
		@XmlElement(name = "CustomBlockData")
		protected List<CustomBlockData> customBlockData;

		/**
		 * Gets the value of the customBlockData property.
		 * 
		 * <p>This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the customBlockData property.</p>
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * </p>
		 * <pre>
		 * getCustomBlockData().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link CustomBlockData }
		 * </p>
		 * 
		 * 
		 * @return
		 *     The value of the customBlockData property.
		 */
		public List<CustomBlockData> getCustomBlockData() {
			if (customBlockData == null) {
				customBlockData = new ArrayList<CustomBlockData>();
			}
			return this.customBlockData;
		}

	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"customRegexData"
	})
	public static class CustomRegexDatas
		implements Serializable
	{

		private static final long serialVersionUID = 100L;
		@XmlElement(name = "CustomRegexData")
		protected List<CustomRegexData> customRegexData;

		/**
		 * Gets the value of the customRegexData property.
		 * 
		 * <p>This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the customRegexData property.</p>
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * </p>
		 * <pre>
		 * getCustomRegexData().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link CustomRegexData }
		 * </p>
		 * 
		 * 
		 * @return
		 *     The value of the customRegexData property.
		 */
		public List<CustomRegexData> getCustomRegexData() {
			if (customRegexData == null) {
				customRegexData = new ArrayList<CustomRegexData>();
			}
			return this.customRegexData;
		}

	}

}
