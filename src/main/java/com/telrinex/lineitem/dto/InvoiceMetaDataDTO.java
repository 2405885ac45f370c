package com.telrinex.lineitem.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Invoice side of a table: the columns to show and the names of its price, quantity, description
 * and PO line fields.
 */
public class InvoiceMetaDataDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Represents the invoice Columns To Display of type List<String>
	 *
	 */
	private List<String> invoiceColsToDisp;

	/**
	 * Represents the Invoice Price fld of type String
	 *
	 */
	private String invoicePriceFld;

	/**
	 * Represents the Invoice Quantity Fld of type String
	 *
	 */
	private String invoiceQuantityFld;

	/**
	 * Represents the Invoice Description Fld of type String
	 *
	 */
	private String invoiceDescFld;

	/**
	 * Represents the Invoice Po Line Fld of type String
	 *
	 */
	private String invoicePoLineFld;

	/**
	 * Represents the data table name of type String.
	 *
	 */
	private String dataTableName;

	/**
	 * Gets the InvoiceColsToDisp
	 *
	 * @return List<String>
	 */
	public List<String> getInvoiceColsToDisp() {
		return invoiceColsToDisp;
	}

	/**
	 * Set the invoiceColsToDisp
	 *
	 * @param invoiceColsToDisp
	 */
	public void setInvoiceColsToDisp(final List<String> invoiceColsToDisp) {
		this.invoiceColsToDisp = invoiceColsToDisp;
	}

	/**
	 * Gets the invoiceDescFld
	 *
	 * @return String
	 */
	public String getInvoiceDescFld() {
		return invoiceDescFld;
	}

	/**
	 * Set the invoiceDescFld
	 *
	 * @param invoiceDescFld
	 */
	public void setInvoiceDescFld(final String invoiceDescFld) {
		this.invoiceDescFld = invoiceDescFld;

	}

	/**
	 * Gets the invoicePriceFld
	 *
	 * @return String
	 */
	public String getInvoicePriceFld() {
		return invoicePriceFld;
	}

	/**
	 * Set the Invoice price fld
	 *
	 * @param invoicePriceFld
	 */
	public void setInvoicePriceFld(final String invoicePriceFld) {
		this.invoicePriceFld = invoicePriceFld;
	}

	/**
	 * Gets the invoiceQuantityFld
	 *
	 * @return String
	 */
	public String getInvoiceQuantityFld() {
		return invoiceQuantityFld;
	}

	/**
	 * Set the Invoice Quantity Fld
	 *
	 * @param invoiceQuantityFld
	 */
	public void setInvoiceQuantityFld(final String invoiceQuantityFld) {
		this.invoiceQuantityFld = invoiceQuantityFld;
	}

	/**
	 * Gets the invoicePoLineFld
	 *
	 * @return String
	 */
	public String getInvoicePoLineFld() {
		return invoicePoLineFld;
	}

	/**
	 * Set the invoicePoLineFld
	 *
	 * @param invoicePoLineFld
	 */
	public void setInvoicePoLineFld(final String invoicePoLineFld) {
		this.invoicePoLineFld = invoicePoLineFld;
	}

	/**
	 * Gets the dataTableName
	 *
	 * @return String
	 */
	public String getDataTableName() {
		return dataTableName;
	}

	/**
	 * Set the dataTableName
	 *
	 * @param dataTableName
	 */
	public void setDataTableName(final String dataTableName) {
		this.dataTableName = dataTableName;
	}
}
