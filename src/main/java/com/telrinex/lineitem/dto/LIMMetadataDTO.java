package com.telrinex.lineitem.dto;

import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.lineitem.dto.podetails.PODetailsDTO;

import java.io.Serializable;
import java.util.Map;

/**
 * Bundles everything known about one data table: its document, PO, DLF and invoice metadata, PO
 * rows, tolerance, matching settings and the invoice to PO column map.
 */
public class LIMMetadataDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Represents the document of type Document.
	 *
	 */
	private Document document;

	/**
	 * Represents the PoMetaData of type POMetadataDTO.
	 *
	 */
	private POMetadataDTO poMetadata;

	/**
	 * Represents the DlfFields of type DLFMetaDataDTO.
	 *
	 */
	private DLFMetaDataDTO dlfFields;

	/**
	 * Represents the PODetailsDTO of type PODetailsDTO.
	 *
	 */
	private PODetailsDTO poDetailsDTO;

	/**
	 * Represents the InvoiceMetaData of type InvoiceMetaDataDTO.
	 *
	 */
	private InvoiceMetaDataDTO invoiceMetaData;

	/**
	 * Represents the tolerance of type String.
	 *
	 */
	private String tolerance;

	/**
	 * Represents the MatchingAlgoMetaData of type MatchingAlgoMetaDataDTO.
	 *
	 */
	private MatchingAlgoMetaDataDTO matchingAlgoMetaData;

	/**
	 * Represents the invoicePOColumnMapping of type Map<String, String>.
	 *
	 */
	private Map<String, String> invoicePOColumnMapping;

	/**
	 * Shared counter read and updated by InitializeMetaDataDTO.
	 *
	 */
	public static int changeCount = 0;

	/**
	 * Gets the document
	 *
	 * @return Document
	 */
	public Document getDocument() {
		return document;
	}

	/**
	 * Set the document
	 *
	 * @param document
	 */
	public void setDocument(final Document document) {
		this.document = document;
	}

	/**
	 * Gets the poMetadata
	 *
	 * @return POMetadataDTO
	 */
	public POMetadataDTO getPoMetadata() {
		return poMetadata;
	}

	/**
	 * Set the poMetadata
	 *
	 * @param poMetadata
	 */
	public void setPoMetadata(final POMetadataDTO poMetadata) {
		this.poMetadata = poMetadata;
	}

	/**
	 * Gets the dlfFields
	 *
	 * @return DLFMetaDataDTO
	 */
	public DLFMetaDataDTO getDlfFields() {
		return dlfFields;
	}

	/**
	 * Set the dlfFields.
	 *
	 * @param dlfFields
	 */
	public void setDlfFields(final DLFMetaDataDTO dlfFields) {
		this.dlfFields = dlfFields;
	}

	/**
	 * Gets the poDetailsDTO
	 *
	 * @return PODetailsDTO
	 */
	public PODetailsDTO getPoDetailsDTO() {
		return poDetailsDTO;
	}

	/**
	 * Set the poDetailsDTO.
	 *
	 * @param poDetailsDTO
	 */
	public void setPoDetailsDTO(final PODetailsDTO poDetailsDTO) {
		this.poDetailsDTO = poDetailsDTO;
	}

	/**
	 * Gets the invoiceMetaData
	 *
	 * @return InvoiceMetaDataDTO
	 */
	public InvoiceMetaDataDTO getInvoiceMetaData() {
		return invoiceMetaData;
	}

	/**
	 * Set the invoiceMetaData.
	 *
	 * @param invoiceMetaData
	 */
	public void setInvoiceMetaData(final InvoiceMetaDataDTO invoiceMetaData) {
		this.invoiceMetaData = invoiceMetaData;
	}

	/**
	 * Gets the tolerance for this table.
	 *
	 * @return String
	 */
	public String getTolerance() {
		return tolerance;
	}

	/**
	 * Sets the tolerance for this table.
	 *
	 * @param tolerance
	 */
	public void setTolerance(final String tolerance) {
		this.tolerance = tolerance;
	}

	/**
	 * Gets the matchingAlgoMetaData for this table.
	 *
	 * @return MatchingAlgoMetaDataDTO
	 */
	public MatchingAlgoMetaDataDTO getMatchingAlgoMetaData() {
		return matchingAlgoMetaData;
	}

	/**
	 * Sets the matchingAlgoMetaData for this table.
	 *
	 * @param matchingAlgoMetaData
	 */
	public void setMatchingAlgoMetaData(final MatchingAlgoMetaDataDTO matchingAlgoMetaData) {
		this.matchingAlgoMetaData = matchingAlgoMetaData;
	}

	/**
	 * Gets the invoicePOColumnMapping for this table.
	 *
	 * @return Map<String, String>
	 */
	public Map<String, String> getInvoicePOColumnMapping() {
		return invoicePOColumnMapping;
	}

	/**
	 * Sets the invoicePOColumnMapping for this table.
	 *
	 * @param invoicePOColumnMapping
	 */
	public void setInvoicePOColumnMapping(final Map<String, String> invoicePOColumnMapping) {
		this.invoicePOColumnMapping = invoicePOColumnMapping;
	}

}
