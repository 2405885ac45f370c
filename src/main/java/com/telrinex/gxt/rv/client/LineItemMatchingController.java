package com.telrinex.gxt.rv.client;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.gxt.core.client.DCMARemoteServiceAsync;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.core.shared.util.BatchSchemaUtil;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.rv.client.controller.ReviewValidateController;
import com.telrinex.gxt.rv.client.event.UpdateTotalFieldsEvent;
import com.telrinex.gxt.rv.client.event.limevents.LIMFilterPOLinesEvent;
import com.telrinex.gxt.rv.client.event.limevents.RefreshLIMData;
import com.telrinex.gxt.rv.client.layout.LineItemMatchingLayout;
import com.telrinex.gxt.rv.client.presenter.DocumentLevelFieldPresenter;
import com.telrinex.gxt.rv.client.presenter.InvoiceGridPresenter;
import com.telrinex.gxt.rv.client.presenter.InvoiceOptionsPresenter;
import com.telrinex.gxt.rv.client.presenter.LIMImagePresenter;
import com.telrinex.gxt.rv.client.presenter.POGridPresenter;
import com.telrinex.gxt.rv.client.presenter.POOptionsPresenter;
import com.telrinex.gxt.rv.client.view.navigator.LIMNavigator;
import com.telrinex.gxt.rv.client.view.navigator.ReviewValidateNavigator;
import com.telrinex.lineitem.dto.InitializeMetaDataDTO;
import com.telrinex.lineitem.dto.LIMMetadataDTO;
import com.telrinex.lineitem.dto.podetails.PODetailsDTO;
import com.telrinex.lineitem.dto.podetails.PORowDTO;
import com.telrinex.lineitem.exception.LIMException;
import com.telrinex.lineitem.util.MatchUtil;
import com.telrinex.lineitem.util.RowValidator;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Controller for the Line Item Matching view. It creates the {@link LineItemMatchingLayout} and the presenters for its
 * views.
 * 
 */
public class LineItemMatchingController extends LIMSelectionController {

	/**
	 * Instance of LineItemMatchingLayout.
	 */
	private final LineItemMatchingLayout lineItemMatchingLayout;

	/**
	 * Reference to the selected data table name.
	 */
	private String tableName;

	/**
	 * Instance of {@link InvoiceGridPresenter}
	 */
	private InvoiceGridPresenter invoiceGridPresenter;

	/**
	 * Instance of {@link POGridPresenter}
	 */
	private POGridPresenter poGridPresenter;

	/**
	 * Instance of {@link DocumentLevelFieldPresenter}
	 */
	private DocumentLevelFieldPresenter documentLevelFieldPresenter;

	/**
	 * Instance of {@link POOptionsPresenter}
	 */
	private POOptionsPresenter poOptionsPresenter;

	/**
	 * Instance of {@link InvoiceOptionsPresenter}
	 */
	private InvoiceOptionsPresenter invoiceOptionsPresenter;

	/**
	 * LIMImagePresenter
	 */
	private LIMImagePresenter limImagePresenter;

	/**
	 * ReviewValidateController
	 */
	private ReviewValidateController reviewValidateController;

	/**
	 * Instance of event binder.
	 */
	private static final CustomEventBinder eventBinder = (CustomEventBinder) GWT.create(CustomEventBinder.class);

	public LineItemMatchingController(final EventBus eventBus, final DCMARemoteServiceAsync rpcService,
			final ReviewValidateController reviewValidateController) {
		super(eventBus, rpcService);
		this.reviewValidateController = reviewValidateController;
		lineItemMatchingLayout = new LineItemMatchingLayout();
		// The static LIM bus is replaced by each new controller. Events fired through LIMEventBus
		// go to the bus of the most recently built controller.
		LIMEventBus.registerEventBus(eventBus);
		// Presenters are created only after the layout exists, because each takes one of its
		// views.
		initialisePresenters();
	}

	private void initialisePresenters() {
		invoiceGridPresenter = new InvoiceGridPresenter(this, lineItemMatchingLayout.getInvoiceGridView());
		poGridPresenter = new POGridPresenter(this, lineItemMatchingLayout.getPoGridView());
		documentLevelFieldPresenter = new DocumentLevelFieldPresenter(this, lineItemMatchingLayout.getDocumentLevelFieldView());
		poOptionsPresenter = new POOptionsPresenter(this, lineItemMatchingLayout.getPoOptionsView());
		invoiceOptionsPresenter = new InvoiceOptionsPresenter(this, lineItemMatchingLayout.getInvoiceOptionsView());
		limImagePresenter = new LIMImagePresenter(this, lineItemMatchingLayout.getLimImageView());
	}

	/**
	 * Binds the event handlers of this controller to the given event bus.
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Interface for Event Binder for {@link LineItemMatchingController}
	 * 
	 */
	interface CustomEventBinder extends EventBinder<LineItemMatchingController> {
	}

	/**
	 * Inner class for firing LIM GWT events for View presenter and controller interactions.
	 * 
	 * 
	 */
	public static class LIMEventBus {

		private static EventBus eventBus;

		private LIMEventBus() {
		}

		/**
		 * Events fired before any controller registers a bus are dropped silently.
		 */
		public static void fireEvent(final GwtEvent<?> event) {
			if (null != eventBus) {
				eventBus.fireEvent(event);
			}
		}

		private static void registerEventBus(EventBus eventBus) {
			LIMEventBus.eventBus = eventBus;

		}

	}

	/**
	 * Overridden method to create the view.
	 */
	@Override
	public Composite createView() {
		return lineItemMatchingLayout;
	}

	/**
	 * Method for binding presenters.
	 */
	public void bindPresenters(final boolean bindDocumentLevelField) {
		poGridPresenter.bind();
		invoiceGridPresenter.bind();
		poOptionsPresenter.bind();
		// Only the first render binds the document level field presenter. Later table switches
		// pass false so it is not bound again.
		if (bindDocumentLevelField) {
			documentLevelFieldPresenter.bind();
		}
		invoiceOptionsPresenter.bind();
		limImagePresenter.bind();
	}

	/**
	 * Overridden method for refreshing the Line Item Matching View's component. Does nothing.
	 */
	@Override
	public void refresh() {
	}

	/**
	 * Overridden method to get the RPC service.
	 */
	@Override
	public LineItemMatchingServiceAsync getRpcService() {
		final DCMARemoteServiceAsync rpcService = super.getRpcService();
		// The shared service must also implement the LIM async interface. Any other service makes
		// every RPC in this controller throw.
		if (rpcService instanceof LineItemMatchingServiceAsync) {
			return (LineItemMatchingServiceAsync) rpcService;
		} else {
			throw new UnsupportedOperationException("RPC Service of Line Item Matching is not valid");
		}
	}

	/**
	 * Get table name.
	 * 
	 * @return Selected data table name
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * Set table name.
	 * 
	 * @param tableName
	 *            the table name to set.
	 */
	public void setTableName(final String tableName) {
		this.tableName = tableName;
	}

	/**
	 * This method calls clearSelected() of the {@link InvoiceGridPresenter}.
	 *
	 * @param selected
	 *            boolean
	 */
	public boolean clearSelected(final boolean selected) {
		return invoiceGridPresenter.clearSelected(selected);
	}

	/**
	 * Add the po line details to the respective rows of invoice data table.
	 */
	public void copyPODetails(final Map<Row, PORowDTO> poDetailsByRow) {
		invoiceGridPresenter.copyPODetails(poDetailsByRow);
	}

	/**
	 * This method returns list of {@link PORowDTO} whose corresponding check-box is checked.
	 * 
	 * @return List<PORowDTO> list
	 */
	public List<PORowDTO> getSelectedModels() {
		return poDetailsGrid.getSelectedModels();
	}

	/**
	 * This method returns list of {@link PORowDTO}.
	 * 
	 * @return List<PORowDTO> list
	 */
	public List<PORowDTO> getAllModels() {
		return poDetailsGrid.getAllModels();
	}

	/**
	 * This method fetches the meta data details for LIM from server.
	 */
	public void fetchMetaData() {
		ScreenMaskUtility.maskScreen();
		getRpcService().getInitialMetaData(ReviewValidateNavigator.getBatchClassIdentifier(), ReviewValidateNavigator.getCurrentDocument(),
				ReviewValidateNavigator.getCurrentBatchInstanceIdentifier(), new AsyncCallback<InitializeMetaDataDTO>() {

					@Override
					public void onSuccess(final InitializeMetaDataDTO metaData) {
						// The mask is lifted before any dialog or view change, on both the success
						// and the failure path.
						ScreenMaskUtility.unmaskScreen();
						if (null != metaData) {
							setInitializeMetaDataDTO(metaData);
							// The first render uses the metadata of the table the server chose to
							// display.
							LIMMetadataDTO metadataToUse = metaData.getMetadataToUse(metaData.getTableNameToDisplay());
							renderView(metadataToUse, true);
							// The LIM view is shown only after the presenters are bound by
							// renderView.
							reviewValidateController.showLIMView();
						} else {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
									.getMessageValue("unable_to_fetch_metadata"), DialogIcon.ERROR);
						}

					}

					@Override
					public void onFailure(final Throwable throwable) {
						ScreenMaskUtility.unmaskScreen();
						String message = throwable.getMessage();
						message = getFailureMessage(message);
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), message,
								DialogIcon.ERROR);

					}
				});

	}

	private String getFailureMessage(final String messageKey) {
		String message = messageKey;
		// A known key is replaced by its localized message. An unknown non-empty message passes
		// through unchanged, and a null or empty one falls back to the generic fetch error.
		if (!StringUtil.isNullOrEmpty(message)) {
			switch (message) {
				case "comment_dlf_does_not_exist":
					message = LocaleDictionary.getMessageValue("comment_dlf_does_not_exist");
					break;
				case "lim_dlf_does_not_exist":
					message = LocaleDictionary.getMessageValue("lim_dlf_does_not_exist");
					break;
				case "po_line_column_do_not_exist_in_batch":
					message = LocaleDictionary.getMessageValue("po_line_column_do_not_exist_in_batch");
					break;
				case "po_line_column_do_not_exist_in_schema":
					message = LocaleDictionary.getMessageValue("po_line_column_do_not_exist_in_schema");
					break;
				case "exception_batch_in_zip_source":
					message = LocaleDictionary.getMessageValue("exception_batch_in_zip_source");
					break;
				case "exception_doc_flds_not_cnfgrd":
					message = LocaleDictionary.getMessageValue("exception_doc_flds_not_cnfgrd");
					break;
				case "exception_properties_loading":
					message = LocaleDictionary.getMessageValue("exception_properties_loading");
					break;
				case "exception_matching_algo_not_conf":
					message = LocaleDictionary.getMessageValue("exception_matching_algo_not_conf");
					break;
				case "exception_po_invoice_mapping_not_found":
					message = LocaleDictionary.getMessageValue("exception_po_invoice_mapping_not_found");
					break;
				case "exception_occur_prep_column_filtermap":
					message = LocaleDictionary.getMessageValue("exception_occur_prep_column_filtermap");
					break;
				case "exception_batch_xmlpath_notfound":
					message = LocaleDictionary.getMessageValue("exception_batch_xmlpath_notfound");
					break;
				case "exception_datasource_notconf":
					message = LocaleDictionary.getMessageValue("exception_datasource_notconf");
					break;
				case "exception_poitem_query":
					message = LocaleDictionary.getMessageValue("exception_poitem_query");
					break;
				case "exception_unzip_file":
					message = LocaleDictionary.getMessageValue("exception_unzip_file");
					break;
				case "exception_invoice_line_not_in_batch":
					message = LocaleDictionary.getMessageValue("exception_invoice_line_not_in_batch");
					break;
				case "exception_quan_not_found":
					message = LocaleDictionary.getMessageValue("exception_quan_not_found");
					break;
				case "exception_price_not_found_in_batch":
					message = LocaleDictionary.getMessageValue("exception_price_not_found_in_batch");
					break;
				case "exception_invoice_quan_not_found":
					message = LocaleDictionary.getMessageValue("exception_invoice_quan_not_found");
					break;
				case "exception_invoice_price_not_found":
					message = LocaleDictionary.getMessageValue("exception_invoice_price_not_found");
					break;
				case "exception_invoice_line_not_found":
					message = LocaleDictionary.getMessageValue("exception_invoice_line_not_found");
					break;
				case "exception_poprice_in_props":
					message = LocaleDictionary.getMessageValue("exception_poprice_in_props");
					break;
				case "exception_poquan_in_props":
					message = LocaleDictionary.getMessageValue("exception_poquan_in_props");
					break;
				case "exception_poline_in_props":
					message = LocaleDictionary.getMessageValue("exception_poline_in_props");
					break;
				case "no_datatable_extracted_in_batch_instance":
					message = LocaleDictionary.getMessageValue("no_datatable_extracted_in_batch_instance");
					break;
				case "no_docfield_extracted_in_batch_instance":
					message = LocaleDictionary.getMessageValue("no_docfield_extracted_in_batch_instance");
					break;
				case "no_document_found_in_batch_instance":
					message = LocaleDictionary.getMessageValue("no_document_found_in_batch_instance");
					break;
				case "exception_occured_while_fetching_batch_object":
					message = LocaleDictionary.getMessageValue("exception_occured_while_fetching_batch_object");
					break;
				case "ex_po_confg_table_not_found":
					message = LocaleDictionary.getMessageValue("ex_po_confg_table_not_found");
					break;
				case "exception_file_writer_object":
					message = LocaleDictionary.getMessageValue("exception_file_writer_object");
					break;
				default:
					break;
			}
		}
		else {
			message = LocaleDictionary.getMessageValue("unable_to_fetch_metadata");
		}
		return message;
	}

	/**
	 * This method renders the views for LIM Module.
	 * 
	 * @param metadata {@link LIMMetadataDTO}
	 * @param bindDocumentLevelField boolean
	 */
	private void renderView(final LIMMetadataDTO metadata, final boolean bindDocumentLevelField) {
		// The navigator must be filled first. setPoRows and setPOLinesInMatchedValues below read
		// the PO details and matching map from it.
		LIMNavigator.create(metadata);
		LIMNavigator.createPODetails(metadata.getPoDetailsDTO());
		setTableName(metadata.getInvoiceMetaData().getDataTableName());
		setInvoiceMetaData(metadata.getInvoiceMetaData());
		setDlfMetaData(metadata.getDlfFields());
		// The document must be set before the data table is looked up in it on the next line.
		setDocument(ReviewValidateNavigator.getCurrentDocument());
		setSelectedDataTable(BatchSchemaUtil.getDataTable(document, metadata.getInvoiceMetaData().getDataTableName()));
		setInvoicePOColumnMapping(metadata.getInvoicePOColumnMapping());
		setMatchingAlgoMetaData(metadata.getMatchingAlgoMetaData());
		setPoRows(LIMNavigator.getPoDetailsDTO());
		setPoMetadata(metadata.getPoMetadata());
		setTolerance(metadata.getTolerance());
		// This reads invoiceMetaData, which only holds this metadata because setInvoiceMetaData
		// ran above.
		setInvoicePriceField(invoiceMetaData.getInvoicePriceFld());
		setInvoiceQuantityField(invoiceMetaData.getInvoiceQuantityFld());
		// The PO line column is filled only after the table, metadata and tolerance are set, since
		// row validation reads all of them.
		setPOLinesInMatchedValues(LIMNavigator.getPoLineMatchingMap());
		// Presenters bind last so they see the fully populated controller state.
		bindPresenters(bindDocumentLevelField);
	}

	/**
	 * Renders the view for the given data table, fetching its metadata from the server if it is not cached yet.
	 * 
	 * @param dataTableName name of the selected data table
	 */
	public void fetchNewDetails(final String dataTableName) {
		// A cached table renders at once with no server call. Only an uncached table masks the
		// screen and fetches its metadata.
		LIMMetadataDTO cachedMetadata = initializeMetaDataDTO.getMetadataToUse(dataTableName);

		if (null == cachedMetadata) {
			final DataTable dataTable = BatchSchemaUtil.getDataTable(document, dataTableName);
			ScreenMaskUtility.maskScreen();
			getRpcService().fetchNewTableDetails(initializeMetaDataDTO.getBatchClassID(), initializeMetaDataDTO.getDocument(),
					dataTable, ReviewValidateNavigator.getCurrentBatchInstanceIdentifier(), new AsyncCallback<LIMMetadataDTO>() {

						@Override
						public void onFailure(final Throwable throwable) {
							ScreenMaskUtility.unmaskScreen();
							// On failure the combobox is set back to the table that was last
							// rendered, since tableName has not yet changed.
							documentLevelFieldPresenter.setComboboxValue(tableName, false);
							String message = throwable.getMessage();
							message = getFailureMessage(message);
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
									message, DialogIcon.ERROR);
						}

						@Override
						public void onSuccess(final LIMMetadataDTO metadata) {
							ScreenMaskUtility.unmaskScreen();
							if (null != metadata) {
								// The table is cached only after a successful render. A null
								// result is neither rendered nor cached, so the next selection
								// asks the server again.
								renderView(metadata, false);
								initializeMetaDataDTO.addDataTable(dataTable, metadata);
							} else {
								DialogUtil.showMessageDialog(
										LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
												.getMessageValue("unable_to_fetch_metadata"), DialogIcon.ERROR);
							}
						}
					});
		} else {
			// Switching tables never rebinds the document level field presenter, because it was
			// bound once by the first render.
			renderView(cachedMetadata, false);
		}
	}

	/**
	 * This method is responsible for show/hide selected document page view.
	 * @param show boolean
	 */
	public void showImageView(final boolean show) {
		this.lineItemMatchingLayout.showImageView(show);
	}

	/**
	 * @param poDetails the PO details whose rows are set
	 */
	private void setPoRows(final PODetailsDTO poDetails) {
		if (null != poDetails) {
			setAllPoRows(poDetails.getPoRows());
		}
	}

	/**
	 * This method computes the matching algorithm's combinations and sets the matched {@link PORowDTO} in the invoice rows.
	 * 
	 * @param keepExisting whether existing matches are kept
	 */
	public void apply2WayMatching(final boolean keepExisting) throws UIException {
		Map<Integer, PORowDTO> matchingMap;
		try {
			// The matching runs over every PO row and every row of the selected invoice table. Its
			// map is keyed by the invoice row index that setPOLinesInMatchedValues resolves.
			matchingMap = MatchUtil.getMatchingAlgoCombinations(LIMNavigator.getPoDetailsDTO().getPoRows(), selectedDataTable
					.getRows().getRow(), LIMNavigator.getLimMetaData());
			if (keepExisting) {
				matchingMap = updateMatchingMap(matchingMap, LIMNavigator.getPoLineMatchingMap());
			}
			setPOLinesInMatchedValues(matchingMap);
			// The merged map is stored back in LIMNavigator, so the next refresh with keepExisting
			// merges against this result.
			LIMNavigator.setPoLineMatchingMap(matchingMap);
		} catch (LIMException e) {
			// ignored
		}
	}

	/**
	 * Merges the new matches into the existing ones; an existing entry without a PO line takes the new match unless its PO
	 * line is already mapped.
	 * 
	 * @param newMap new matches
	 * @param existingMap existing matches
	 * @return the merged matches
	 */
	private Map<Integer, PORowDTO> updateMatchingMap(final Map<Integer, PORowDTO> newMap, final Map<Integer, PORowDTO> existingMap) {
		Map<Integer, PORowDTO> result = new HashMap<>();
		if (CollectionUtil.isEmpty(existingMap)) {
			// With no existing matches the new map is returned as is, so the caller stores the
			// same instance that the matching algorithm built.
			result = newMap;
		} else {
			final Set<Map.Entry<Integer, PORowDTO>> entries = existingMap.entrySet();
			for (Map.Entry<Integer, PORowDTO> entry : entries) {
				boolean include = true;
				final PORowDTO poRow = entry.getValue();
				final Integer poLine = poRow.getPoLine();
				// Only an existing entry that has no PO line can be replaced. An entry whose PO
				// line is set is always kept, so manual matches survive a refresh.
				if (null == poLine) {
					// This assumes the new map has an entry for every existing key. A missing key
					// gives null here, and the next line then throws.
					PORowDTO newRow = newMap.get(entry.getKey());
					Integer newPoLine = newRow.getPoLine();
					if (null != newPoLine) {
						// The new match is taken only if its PO line is not already used by some
						// existing entry. For example, if row 2 has no PO line and the new map
						// gives it line 5 while row 4 already holds line 5, row 2 keeps its empty
						// entry, so one PO line is not matched twice.
						include = isMappingAlreadyExist(existingMap, newPoLine);
						if (!include) {
							result.put(entry.getKey(), newRow);
						}
					}
				}
				// Reached when the existing entry kept its PO line, or when the new match was
				// skipped because its PO line is already mapped.
				if (include) {
					result.put(entry.getKey(), poRow);
				}
			}
		}
		return result;
	}

	/**
	 * @param matchingMap matches to search
	 * @param poLine PO line to look for
	 * @return true if a row in the map has the given PO line
	 */
	private boolean isMappingAlreadyExist(final Map<Integer, PORowDTO> matchingMap, final Integer poLine) {
		boolean exists = false;
		final Set<Map.Entry<Integer, PORowDTO>> entries = matchingMap.entrySet();
		for (Map.Entry<Integer, PORowDTO> entry : entries) {
			PORowDTO row = entry.getValue();
			// Objects.equals lets a null poLine match entries whose PO line is also null.
			if (Objects.equals(row.getPoLine(), poLine)) {
				exists = true;
				break;
			}
		}
		return exists;
	}

	/**
	 * This method sets the PO line column of the invoice rows based on the matchedMap.
	 * 
	 * @param matchedMap Map<Integer, PORowDTO>
	 */
	private void setPOLinesInMatchedValues(final Map<Integer, PORowDTO> matchedMap) {

		if (!CollectionUtil.isEmpty(matchedMap)) {
			final Set<Map.Entry<Integer, PORowDTO>> entries = matchedMap.entrySet();

			for (Map.Entry<Integer, PORowDTO> entry : entries) {
				final Integer rowIndex = entry.getKey();
				final PORowDTO poRow = entry.getValue();
				// A null PO row leaves the invoice row untouched. The PO line column is neither
				// set nor cleared.
				if (null != poRow) {
					final Row row = BatchSchemaUtil.getDataTableRow(selectedDataTable, rowIndex);
					final Column column = BatchSchemaUtil.getColumn(row, invoiceMetaData.getInvoicePoLineFld());
					final Integer poLine = poRow.getPoLine();
					if (null != poLine) {
						if (null != row) {
							// The valid and invalid flags are always set as opposites, so a row is
							// never left marked both ways.
							boolean valid = RowValidator.isValid(invoiceMetaData.getInvoiceQuantityFld(), invoiceMetaData
									.getInvoicePriceFld(), row, poRow, poMetadata.getPoQuanField(), poMetadata.getPoPriceField(),
									tolerance, matchingAlgoMetaData.getFractionSeparator());
							if (valid) {
								poRow.setValid(valid);
								poRow.setIsInValid(false);
							} else {
								poRow.setIsInValid(!valid);
								poRow.setValid(false);
							}
							if (null != column) {
								// The column is written only when the invoice row exists. A PO row
								// with a line whose index is not in the table only gets no update.
								column.setValue(String.valueOf(poLine));
							}
						}
					} else if (null != column) {
						column.setValue("");
					}

				}
			}
		}
	}

	/**
	 * @param poLines the PO lines to set in the invoice grid
	 */
	public void recreateInvoiceGrid(final List<String> poLines) {
		invoiceDataTableGrid.setPOLines(poLines);
	}

	public void recreatePOGrid() {
	}

	/**
	 * This method updates all grids built on top of grid models. Its basically a wrapper for various refresh calls that must be made
	 * when something changes the data of the grids.
	 */
	public void updateGrids() {
		poDetailsGrid.deactivateFilters();
		poDetailsGrid.recreateStore();
		invoiceDataTableGrid.recreateStore();
	}

	/**
	 * This method refreshes the line item matching grids.
	 */
	public void refreshGrids(final boolean keepExisting) {
		try {
			apply2WayMatching(keepExisting);
		} catch (UIException e) {
		}
		updateGrids();
		// This fires after the stores are recreated, so total listeners read the refreshed rows.
		LIMEventBus.fireEvent(new UpdateTotalFieldsEvent());
	}

	/**
	 * This method returns number of un-matched rows in invoice grid.
	 * @return int
	 */
	public int getTotalUnmatchRows() {
		return invoiceOptionsPresenter.getTotalUnmatch();
	}

	/**
	 * Shows / hides image section in LIM screen.
	 * @param show boolean
	 */
	public void toggleImagePreview(final boolean show) {
		lineItemMatchingLayout.toggleImagePreview(show);
	}

	/**
	 * Event handler for LIMFilterPOLinesEvent to filter PO Lines in the invoice grid.
	 * 
	 * @param event LIMFilterPOLinesEvent
	 */
	@EventHandler
	public void handleLIMFilterPOLinesEvent(final LIMFilterPOLinesEvent event) {
		invoiceDataTableGrid.setPOLines(event.getPoIndexes());
	}

	/**
	 * Event handler for RefreshLIMData to clear the cached lim data of a table.
	 * 
	 * @param event RefreshLIMData
	 */
	@EventHandler
	public void handleLIMRefreshLIMDataEvent(final RefreshLIMData event) {

		initializeMetaDataDTO.clearOldData(event.getTableName());
	}

	/**
	 * This method returns the number of invalid line items in invoice grid.
	 * @return int
	 */
	public int getTotalInvalidRows() {
		return invoiceOptionsPresenter.getTotalInvalid();
	}

	/**
	 * Getter method getLimImagePresenter.
	 * 
	 * @return the limImagePresenter
	 */
	public LIMImagePresenter getLimImagePresenter() {
		return limImagePresenter;
	}

}
