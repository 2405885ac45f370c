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
import com.telrinex.dcma.batch.adapter.BooleanValueAdapter;


/**
 * <p>Java class for anonymous complex type</p>.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"isRuleValid",
	"mannualExtraction",
	"rowCoordinates",
	"columns"
})
@XmlRootElement(name = "Row")
public class Row
	implements Serializable
{

	// Changing this value makes instances serialized under the old value fail to deserialize.
	private static final long serialVersionUID = 100L;
	// Both flags travel as text and are converted to Boolean by BooleanValueAdapter. The required
	// flag only shapes the schema: JAXB does not check it when unmarshalling without a schema, so
	// either flag can still be null.
	@XmlElement(name = "IsRuleValid", required = true, type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean isRuleValid;
	@XmlElement(name = "MannualExtraction", required = true, type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean mannualExtraction;
	// RowCoordinates and Columns are optional. Their getters return null when the element is
	// absent.
	@XmlElement(name = "RowCoordinates")
	protected Coordinates rowCoordinates;
	// Columns is a wrapper element. Each Column element sits inside a single Columns element, not
	// directly under Row.
	@XmlElement(name = "Columns")
	protected Row.Columns columns;

	/**
	 * Gets the value of the isRuleValid property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Boolean isIsRuleValid() {
		// This can return null. Unboxing it into a boolean throws NullPointerException. The same
		// holds for isMannualExtraction.
		return isRuleValid;
	}

	/**
	 * Sets the value of the isRuleValid property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setIsRuleValid(Boolean value) {
		this.isRuleValid = value;
	}

	/**
	 * Gets the value of the mannualExtraction property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Boolean isMannualExtraction() {
		return mannualExtraction;
	}

	/**
	 * Sets the value of the mannualExtraction property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setMannualExtraction(Boolean value) {
		this.mannualExtraction = value;
	}

	/**
	 * Gets the value of the rowCoordinates property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Coordinates }
	 *     
	 */
	public Coordinates getRowCoordinates() {
		return rowCoordinates;
	}

	/**
	 * Sets the value of the rowCoordinates property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Coordinates }
	 *     
	 */
	public void setRowCoordinates(Coordinates value) {
		this.rowCoordinates = value;
	}

	/**
	 * Gets the value of the columns property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Row.Columns }
	 *     
	 */
	public Row.Columns getColumns() {
		return columns;
	}

	/**
	 * Sets the value of the columns property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Row.Columns }
	 *     
	 */
	public void setColumns(Row.Columns value) {
		this.columns = value;
	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"column"
	})
	public static class Columns
		implements Serializable
	{

		private static final long serialVersionUID = 100L;
		@XmlElement(name = "Column")
		protected List<Column> column;

		/**
		 * Gets the value of the column property.
		 * 
		 * <p>This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the column property.</p>
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * </p>
		 * <pre>
		 * getColumn().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link Column }
		 * </p>
		 * 
		 * 
		 * @return
		 *     The value of the column property.
		 */
		public List<Column> getColumn() {
			// The list is created on first access, so this getter never returns null. The caller
			// gets the live list, and changes to it are marshalled. An empty list writes no Column
			// elements.
			if (column == null) {
				column = new ArrayList<Column>();
			}
			return this.column;
		}

	}

}
