package com.telrinex.gxt.rv.client;

import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.gxt.core.client.Controller;
import com.telrinex.gxt.core.client.DCMARemoteServiceAsync;
import com.telrinex.gxt.rv.client.widget.invoicegrid.DataTableGrid;
import com.telrinex.gxt.rv.client.widget.pogrid.PODetailsGrid;
import com.telrinex.lineitem.dto.DLFMetaDataDTO;
import com.telrinex.lineitem.dto.InitializeMetaDataDTO;
import com.telrinex.lineitem.dto.InvoiceMetaDataDTO;
import com.telrinex.lineitem.dto.MatchingAlgoMetaDataDTO;
import com.telrinex.lineitem.dto.POMetadataDTO;
import com.telrinex.lineitem.dto.podetails.PORowDTO;
import com.google.gwt.event.shared.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controller for LIM modules which use Document selection
 * 
 */
public abstract class LIMSelectionController extends Controller {

	/**
	 * Document wrapped by this controller.
	 */
	protected Document document;

	/** The PO meta data. */
	protected POMetadataDTO poMetadata;

	/** The DLF meta data. */
	protected DLFMetaDataDTO dlfMetaData;

	/** The invoice meta data. */
	protected InvoiceMetaDataDTO invoiceMetaData;

	/** The tolerance. */
	protected String tolerance;

	/** The matching algo meta data. */
	protected MatchingAlgoMetaDataDTO matchingAlgoMetaData;

	/** The invoice po column mapping. */
	protected Map<String, String> invoicePOColumnMapping;

	/** The selected data table. */
	protected DataTable selectedDataTable;

	/** Document level fields information. */
	protected Document.DocumentLevelFields allDocFields;

	/** List of the PO rows. */
	protected List<PORowDTO> allPoRows;

	/**
	 * The invoice quantity field.
	 */
	protected String invoiceQuantityField;

	/**
	 * The invoice price field.
	 */
	protected String invoicePriceField;

	/** The po details grid. */
	protected PODetailsGrid poDetailsGrid;

	/** The invoice table grid. */
	protected DataTableGrid invoiceDataTableGrid;

	/**
	 * InitializeMetaDataDTO contains common objects used by the presenters.
	 */
	protected InitializeMetaDataDTO initializeMetaDataDTO;

	/**
	 * Currently Displayed page.
	 */
	protected Page currentlyDisplayedPage;

	/**
	 * This method is used to extract all the document level fields information of the document.
	 * 
	 * @return Map<String, String> Key is the name of docField and value is the Value of that docField.
	 */
	public Map<String, String> getDocumentFieldsValue() {
		// Both the document and its document-level fields holder must be non-null before this is
		// called.
		Map<String, String> invoiceDetailMap = null;
		List<DocField> docFieldList = document.getDocumentLevelFields().getDocumentLevelField();
		if (null != docFieldList) {
			// The map is sized to the field count. When two fields share a name, the later value
			// replaces the earlier one. Null names and null values are stored as they are.
			invoiceDetailMap = new HashMap<String, String>(docFieldList.size());
			for (DocField docField : docFieldList) {
				invoiceDetailMap.put(docField.getName(), docField.getValue());
			}
		} else {
			// A missing field list gives an empty map, so callers never get null back.
			invoiceDetailMap = new HashMap<String, String>(1);
		}
		// A new map is built on every call. Changing it does not change the document's fields.
		return invoiceDetailMap;
	}

	/**
	 * @return Document the wrapped document
	 */
	public Document getDocument() {
		return document;
	}

	/**
	 * Sets the document to be wrapped by this controller
	 * 
	 * @param document the document to be wrapped
	 */
	public void setDocument(final Document document) {
		// getDocumentFieldsValue reads from this document. Replacing it changes the result of
		// later calls only; maps returned earlier are not affected.
		this.document = document;
	}

	/**
	 * @return the poMetadata
	 */
	public POMetadataDTO getPoMetadata() {
		return poMetadata;
	}

	/**
	 * Sets the poMetadata.
	 * 
	 * @param poMetadata
	 */
	public void setPoMetadata(POMetadataDTO poMetadata) {
		this.poMetadata = poMetadata;
	}

	/**
	 * @return the dlfMetaData
	 */
	public DLFMetaDataDTO getDlfMetaData() {
		return dlfMetaData;
	}

	/**
	 * Sets the dlfMetaData.
	 * 
	 * @param dlfMetaData
	 */
	public void setDlfMetaData(DLFMetaDataDTO dlfMetaData) {
		this.dlfMetaData = dlfMetaData;
	}

	/**
	 * Getter for tolerance.
	 * 
	 * @return the tolerance
	 */
	public String getTolerance() {
		// The tolerance is stored as text and is not parsed or range-checked here.
		return tolerance;
	}

	/**
	 * Sets the tolerance.
	 * 
	 * @param tolerance
	 */
	public void setTolerance(String tolerance) {
		this.tolerance = tolerance;
	}

	/**
	 * Getter for matchingAlgoMetaData.
	 * 
	 * @return the matchingAlgoMetaData
	 */
	public MatchingAlgoMetaDataDTO getMatchingAlgoMetaData() {
		return matchingAlgoMetaData;
	}

	/**
	 * Sets the matchingAlgoMetaData.
	 * 
	 * @param matchingAlgoMetaData
	 */
	public void setMatchingAlgoMetaData(MatchingAlgoMetaDataDTO matchingAlgoMetaData) {
		this.matchingAlgoMetaData = matchingAlgoMetaData;
	}

	/**
	 * Getter for invoicePOColumnMapping.
	 * 
	 * @return the invoicePOColumnMapping
	 */
	public Map<String, String> getInvoicePOColumnMapping() {
		// The stored map itself is returned, not a copy. Edits made by callers change the
		// controller's mapping.
		return invoicePOColumnMapping;
	}

	/**
	 * Sets the invoicePOColumnMapping.
	 * 
	 * @param invoicePOColumnMapping
	 */
	public void setInvoicePOColumnMapping(Map<String, String> invoicePOColumnMapping) {
		this.invoicePOColumnMapping = invoicePOColumnMapping;
	}

	/**
	 * Getter for SelectedDataTable
	 * 
	 * @return the selectedDataTable
	 */
	public DataTable getSelectedDataTable() {
		return selectedDataTable;
	}

	/**
	 * Sets the SelectedDataTable
	 * 
	 * @param selectedDataTable
	 */
	public void setSelectedDataTable(DataTable selectedDataTable) {
		this.selectedDataTable = selectedDataTable;
	}

	/**
	 * Getter for allDocFields
	 * 
	 * @return the allDocFields
	 */
	public Document.DocumentLevelFields getDocField() {
		// This returns the separately set allDocFields, not the fields of the wrapped document.
		// The two can differ unless setDocField is kept in step with setDocument.
		return allDocFields;
	}

	/**
	 * Sets the allDocFields
	 * 
	 * @param allDocFields
	 */
	public void setDocField(Document.DocumentLevelFields allDocFields) {
		this.allDocFields = allDocFields;
	}

	/**
	 * Constructor.
	 * 
	 * @param eventBus
	 * @param remoteService
	 */
	public LIMSelectionController(final EventBus eventBus, final DCMARemoteServiceAsync remoteService) {
		// All other state starts as null and must be filled in through the setters before the
		// getters are used.
		super(eventBus, remoteService);
	}

	/**
	 * Getter for invoiceMetaData.
	 * 
	 * @return the invoiceMetaData
	 */
	public InvoiceMetaDataDTO getInvoiceMetaData() {
		return invoiceMetaData;
	}

	/**
	 * Sets the invoiceMetaData.
	 * 
	 * @param invoiceMetaData
	 */
	public void setInvoiceMetaData(InvoiceMetaDataDTO invoiceMetaData) {
		this.invoiceMetaData = invoiceMetaData;
	}

	/**
	 * @return the poDetailsGrid
	 */
	public PODetailsGrid getPoDetailsGrid() {
		return poDetailsGrid;
	}

	/**
	 * Set the poDetailsGrid
	 * 
	 * @param poDetailsGrid
	 */
	public void setPoDetailsGrid(PODetailsGrid poDetailsGrid) {
		this.poDetailsGrid = poDetailsGrid;
	}

	/**
	 * Get invoice table grid.
	 * 
	 * @return the invoiceDataTableGrid
	 */
	public DataTableGrid getInvoiceDataTableGrid() {
		return invoiceDataTableGrid;
	}

	/**
	 * To set the invoiceDataTableGrid
	 * 
	 * @param invoiceDataTableGrid
	 */
	public void setInvoiceDataTableGrid(DataTableGrid invoiceDataTableGrid) {
		this.invoiceDataTableGrid = invoiceDataTableGrid;
	}

	/**
	 * @return the allPoRows
	 */
	public List<PORowDTO> getAllPoRows() {
		// The stored list itself is returned, so callers that change it change the controller's PO
		// rows. The value is null until setAllPoRows is called.
		return allPoRows;
	}

	/**
	 * @param allPoRows the allPoRows to set
	 */
	public void setAllPoRows(List<PORowDTO> allPoRows) {
		this.allPoRows = allPoRows;
	}

	/**
	 * @return the invoiceQuantityField
	 */
	public String getInvoiceQuantityField() {
		return invoiceQuantityField;
	}

	/**
	 * To set the invoice quantity field.
	 * 
	 * @param invoiceQuantityField
	 */
	public void setInvoiceQuantityField(String invoiceQuantityField) {
		this.invoiceQuantityField = invoiceQuantityField;
	}

	/**
	 * @return the invoicePriceField
	 */
	public String getInvoicePriceField() {
		return invoicePriceField;
	}

	/**
	 * To set the invoice price field.
	 * 
	 * @param invoicePriceField
	 */
	public void setInvoicePriceField(String invoicePriceField) {
		this.invoicePriceField = invoicePriceField;
	}

	/**
	 * Returns currently displayed page.
	 * 
	 * @return the currentlyDisplayedPage
	 */
	public Page getCurrentDisplayedPage() {
		return currentlyDisplayedPage;
	}

	/**
	 * Sets currently displayed page.
	 * 
	 * @param currentlyDisplayedPage the currentlyDisplayedPage to set
	 */
	public void setCurrentDisplayedPage(Page currentlyDisplayedPage) {
		this.currentlyDisplayedPage = currentlyDisplayedPage;
	}

	/**
	 * @return the initializeMetaDataDTO
	 */
	public InitializeMetaDataDTO getInitializeMetaDataDTO() {
		return initializeMetaDataDTO;
	}

	/**
	 * @param initializeMetaDataDTO the initializeMetaDataDTO to set
	 */
	public void setInitializeMetaDataDTO(InitializeMetaDataDTO initializeMetaDataDTO) {
		this.initializeMetaDataDTO = initializeMetaDataDTO;
	}

}
