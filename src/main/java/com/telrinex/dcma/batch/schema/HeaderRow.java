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
	"columns"
})
@XmlRootElement(name = "HeaderRow")
public class HeaderRow
	implements Serializable
{

	// Columns is the only child. A HeaderRow without a Columns element unmarshals with columns
	// null.
	private static final long serialVersionUID = 100L;
	@XmlElement(name = "Columns")
	protected HeaderRow.Columns columns;

	/**
	 * Gets the value of the columns property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link HeaderRow.Columns }
	 *     
	 */
	public HeaderRow.Columns getColumns() {
		return columns;
	}

	/**
	 * Sets the value of the columns property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link HeaderRow.Columns }
	 *     
	 */
	public void setColumns(HeaderRow.Columns value) {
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

		// Anonymous nested type, marshalled only inside a HeaderRow. Column items are written in
		// list order.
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
			// Never returns null. The list is created empty on first call and is the same one JAXB
			// fills and marshals, so edits made through it are kept.
			if (column == null) {
				column = new ArrayList<Column>();
			}
			return this.column;
		}

	}

}
