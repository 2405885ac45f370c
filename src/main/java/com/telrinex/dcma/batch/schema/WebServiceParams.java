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
	"params"
})
@XmlRootElement(name = "WebServiceParams")
public class WebServiceParams
	implements Serializable
{

	// Fixed version number shared with the nested Params and Param classes, which are serialized
	// along with this object.
	private static final long serialVersionUID = 100L;
	// This is null when the XML has no Params element. Callers must check it before calling
	// getParam().
	@XmlElement(name = "Params")
	protected WebServiceParams.Params params;

	/**
	 * Gets the value of the params property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link WebServiceParams.Params }
	 *     
	 */
	public WebServiceParams.Params getParams() {
		return params;
	}

	/**
	 * Sets the value of the params property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link WebServiceParams.Params }
	 *     
	 */
	public void setParams(WebServiceParams.Params value) {
		this.params = value;
	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"param"
	})
	public static class Params
		implements Serializable
	{

		private static final long serialVersionUID = 100L;
		@XmlElement(name = "Param")
		protected List<WebServiceParams.Params.Param> param;

		/**
		 * Gets the value of the param property.
		 * 
		 * <p>This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the param property.</p>
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * </p>
		 * <pre>
		 * getParam().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link WebServiceParams.Params.Param }
		 * </p>
		 * 
		 * 
		 * @return
		 *     The value of the param property.
		 */
		public List<WebServiceParams.Params.Param> getParam() {
			// JAXB leaves the list null when no Param element was read. Creating it here means
			// callers never get null. The returned list is the live field, so changes made to it
			// are marshalled.
			if (param == null) {
				param = new ArrayList<WebServiceParams.Params.Param>();
			}
			return this.param;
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
		public static class Param
			implements Serializable
		{

			private static final long serialVersionUID = 100L;
			// Name is marked required. The field can still be null on an object built in code,
			// because the setter does not check it.
			@XmlElement(name = "Name", required = true)
			@XmlJavaTypeAdapter(StringValueAdapter.class)
			protected String name;
			// Value may be absent, so getValue() can return null even when Name is set.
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
