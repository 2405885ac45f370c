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
import com.telrinex.dcma.batch.adapter.StringValueAdapter;


/**
 * <p>Java class for anonymous complex type</p>.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"name",
	"ruleName",
	"tableCellValueChangeScript",
	"headerRow",
	"rows"
})
@XmlRootElement(name = "DataTable")
public class DataTable
	implements Serializable
{

	// This is the root element DataTable. The same type also appears nested inside the DataTables
	// and AutoSuggestedDataTables wrappers of Document.
	private static final long serialVersionUID = 100L;
	@XmlElement(name = "Name", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String name;
	@XmlElement(name = "RuleName")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String ruleName;
	// This optional flag is null when absent, which is distinct from false. Callers must check for
	// null before unboxing the result of isTableCellValueChangeScript.
	@XmlElement(name = "TableCellValueChangeScript", type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean tableCellValueChangeScript;
	@XmlElement(name = "HeaderRow")
	protected HeaderRow headerRow;
	// A null Rows writes no Rows element, while a Rows with an empty list writes an empty Rows
	// element, so the two cases stay distinguishable in XML.
	@XmlElement(name = "Rows")
	protected DataTable.Rows rows;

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
	 * Gets the value of the ruleName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getRuleName() {
		return ruleName;
	}

	/**
	 * Sets the value of the ruleName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setRuleName(String value) {
		this.ruleName = value;
	}

	/**
	 * Gets the value of the tableCellValueChangeScript property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Boolean isTableCellValueChangeScript() {
		// Because the return type is the Boolean wrapper, java.beans introspection does not treat
		// this is-prefixed method as a property getter.
		return tableCellValueChangeScript;
	}

	/**
	 * Sets the value of the tableCellValueChangeScript property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setTableCellValueChangeScript(Boolean value) {
		this.tableCellValueChangeScript = value;
	}

	/**
	 * Gets the value of the headerRow property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link HeaderRow }
	 *     
	 */
	public HeaderRow getHeaderRow() {
		return headerRow;
	}

	/**
	 * Sets the value of the headerRow property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link HeaderRow }
	 *     
	 */
	public void setHeaderRow(HeaderRow value) {
		this.headerRow = value;
	}

	/**
	 * Gets the value of the rows property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link DataTable.Rows }
	 *     
	 */
	public DataTable.Rows getRows() {
		return rows;
	}

	/**
	 * Sets the value of the rows property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link DataTable.Rows }
	 *     
	 */
	public void setRows(DataTable.Rows value) {
		this.rows = value;
	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"row"
	})
	public static class Rows
		implements Serializable
	{

		private static final long serialVersionUID = 100L;
		@XmlElement(name = "Row")
		protected List<Row> row;

		/**
		 * Gets the value of the row property.
		 * 
		 * <p>This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the row property.</p>
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * </p>
		 * <pre>
		 * getRow().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link Row }
		 * </p>
		 * 
		 * 
		 * @return
		 *     The value of the row property.
		 */
		public List<Row> getRow() {
			// Created on first access so callers never see null. Row order in this list is the
			// order of the Row elements in the XML.
			if (row == null) {
				row = new ArrayList<Row>();
			}
			return this.row;
		}

	}

}
