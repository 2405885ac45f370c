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
	"typeName",
	"typeList"
})
@XmlRootElement(name = "CustomBlockData")
public class CustomBlockData
	implements Serializable
{

	private static final long serialVersionUID = 100L;
	@XmlElement(name = "TypeName", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String typeName;
	@XmlElement(name = "TypeList")
	protected CustomBlockData.TypeList typeList;

	/**
	 * Gets the value of the typeName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getTypeName() {
		return typeName;
	}

	/**
	 * Sets the value of the typeName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setTypeName(String value) {
		this.typeName = value;
	}

	/**
	 * Gets the value of the typeList property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link CustomBlockData.TypeList }
	 *     
	 */
	public CustomBlockData.TypeList getTypeList() {
		return typeList;
	}

	/**
	 * Sets the value of the typeList property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link CustomBlockData.TypeList }
	 *     
	 */
	public void setTypeList(CustomBlockData.TypeList value) {
		this.typeList = value;
	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"valueTypeDto"
	})
	public static class TypeList
		implements Serializable
	{

		private static final long serialVersionUID = 100L;
		@XmlElement(name = "ValueTypeDto")
		protected List<ValueTypeDto> valueTypeDto;

		/**
		 * Gets the value of the valueTypeDto property.
		 * 
		 * <p>This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the valueTypeDto property.</p>
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * </p>
		 * <pre>
		 * getValueTypeDto().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link ValueTypeDto }
		 * </p>
		 * 
		 * 
		 * @return
		 *     The value of the valueTypeDto property.
		 */
		public List<ValueTypeDto> getValueTypeDto() {
			if (valueTypeDto == null) {
				valueTypeDto = new ArrayList<ValueTypeDto>();
			}
			return this.valueTypeDto;
		}

	}

}
