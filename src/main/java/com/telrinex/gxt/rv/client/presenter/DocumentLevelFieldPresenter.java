/*
 * Fills the document-level field panel for line-item matching and turns edits of those fields into
 * a fresh PO lookup. bind reads the current document, loads its data tables into the combobox,
 * picks which fields to show from the header and footer column lists in the controller's metadata,
 * and finds the field named as the LIM field. fetchResults maps changed field names to PO query
 * fields, blanks the PO line column of the selected table while the server call runs, and on
 * success rebuilds the PO and invoice grids, or else puts the saved PO line values back.
 */
package com.telrinex.gxt.rv.client.presenter;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.rv.client.LineItemMatchingController;
import com.telrinex.gxt.rv.client.event.LIMRefreshMatchingEvent;
import com.telrinex.gxt.rv.client.event.limevents.RefreshLIMData;
import com.telrinex.gxt.rv.client.view.DocumentLevelFieldView;
import com.telrinex.gxt.rv.client.view.navigator.LIMNavigator;
import com.telrinex.lineitem.dto.DLFMetaDataDTO;
import com.telrinex.lineitem.dto.LIMMetadataDTO;
import com.telrinex.lineitem.dto.podetails.POEditDetailsDTO;
import com.telrinex.lineitem.util.BatchSchemaUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DocumentLevelFieldPresenter extends LineItemMatchingInlinePresenter<DocumentLevelFieldView> {

	interface CustomEventBinder extends EventBinder<DocumentLevelFieldPresenter> {
	}

	public DocumentLevelFieldPresenter(final LineItemMatchingController controllers, final DocumentLevelFieldView views) {
		super(controllers, views);
	}

	public static final CustomEventBinder EVENT_BINDER = GWT.create(CustomEventBinder.class);

	@Override
	public void bind() {
		Document document = controller.getDocument();
		if (null != document) {
			Document.DataTables dataTables = document.getDataTables();
			if (null != dataTables) {
				final List<DataTable> dataTableList = dataTables.getDataTable();
				view.populateCombobox(dataTableList, controller.getTableName());
			}
			Document.DocumentLevelFields docLevelFields = getAllDLFs(document);
			// Stored on the controller even when null.
			controller.setDocField(docLevelFields);
			if (null != docLevelFields) {
				DocField headerLimField = null;
				List<DocField> docLevelFieldList = docLevelFields.getDocumentLevelField();

				List<String> headerCols = null;
				List<String> footerCols = null;
				String commentField = null;
				DLFMetaDataDTO dlfMetaData = controller.getDlfMetaData();
				if (null != dlfMetaData) {
					headerCols = dlfMetaData.getDlfHeaderCols();
					footerCols = dlfMetaData.getDlfFooterCols();
					commentField = dlfMetaData.getDlfCommentFld();
					String limFieldName = dlfMetaData.getDlfLimFld();
					if (!StringUtil.isNullOrEmpty(limFieldName)) {
						for (DocField docField : docLevelFieldList) {
							// Matching is case-insensitive, null entries are skipped and the first
							// match wins; with no metadata or no LIM field name the header LIM
							// field stays null.
							if (null != docField && docField.getName().equalsIgnoreCase(limFieldName)) {
								headerLimField = docField;
								break;
							}
						}
					}
				}
				List<DocField> shownFields = getDLFsToBeShown(docLevelFieldList, headerCols, footerCols);
				view.prepareDLFView(shownFields, commentField, headerLimField);
			}

		}
	}

	/**
	 * Header columns, when present, act as an allow-list and footer columns as a deny-list;
	 * otherwise footer columns alone deny, and with neither every field is kept. Example: fields
	 * A, B, C with header [a, b] and footer [B] give [A]; with no header and footer [C] they give
	 * [A, B]. An empty or null field list yields null, not an empty list.
	 */
	private List<DocField> getDLFsToBeShown(final List<DocField> docFields, final List<String> headerCols,
			final List<String> footerCols) {
		List<DocField> shownFields = null;
		if (!CollectionUtil.isEmpty(docFields)) {
			shownFields = new ArrayList<DocField>(docFields.size());
			if (!CollectionUtil.isEmpty(headerCols)) {
				for (DocField docField : docFields) {
					final String fieldName = docField.getName();
					if (indexFieldExist(headerCols, fieldName) && !indexFieldExist(footerCols, fieldName)) {
						shownFields.add(docField);
					}
				}
			} else if (!CollectionUtil.isEmpty(footerCols)) {
				for (DocField docField : docFields) {
					final String fieldName = docField.getName();
					if (!indexFieldExist(footerCols, fieldName)) {
						shownFields.add(docField);
					}
				}
			} else {
				shownFields.addAll(docFields);
			}
		}
		return shownFields;
	}

	/**
	 * Case-insensitive membership test; a null or empty list gives false, as does a null
	 * fieldName.
	 */
	public boolean indexFieldExist(final List<String> fieldNames, final String fieldName) {
		boolean exists = false;
		if (!CollectionUtil.isEmpty(fieldNames)) {
			for (String name : fieldNames) {
				if (name.equalsIgnoreCase(fieldName)) {
					exists = true;
					break;
				}
			}
		}
		return exists;
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		EVENT_BINDER.bindEventHandlers(this, eventBus);
	}

	public void fetchResults(final Map<String, String> changedFields) {
		if (!CollectionUtil.isEmpty(changedFields)) {
			// Null or empty when no changed field maps to a PO field, which leads to the info
			// dialog below.
			Map<String, Object> poQueryFields = getPOQueryBasedLFs(changedFields);
			DataTable selectedTable = controller.getSelectedDataTable();
			if (!CollectionUtil.isEmpty(poQueryFields)) {
				LineItemMatchingController.LIMEventBus.fireEvent(new RefreshLIMData(selectedTable.getName()));
				final LIMMetadataDTO limMetaData = LIMNavigator.getLimMetaData();
				final String invoicePoLineField = limMetaData.getInvoiceMetaData().getInvoicePoLineFld();
				// Old values are captured before clearing so either failure path can write them
				// back row by row.
				final List<String> oldPoLines = getAllPOLines(selectedTable, invoicePoLineField);
				// The PO line column stays blank in every row until the callback runs.
				clearAllPOLines(selectedTable, invoicePoLineField);
				rpcService.getNewPODetails(poQueryFields, selectedTable, limMetaData, new AsyncCallback<POEditDetailsDTO>() {

					@Override
					public void onSuccess(final POEditDetailsDTO details) {
						if (null != details) {
							view.clearChangedFieldsMap();
							controller.setAllPoRows(details.getPoRows());
							limMetaData.setPoDetailsDTO(details);
							LIMNavigator.createPODetails(details);
							List<String> allPoIndexes = details.getAllPoIndexes();
							// Grids are rebuilt only after the new rows and details are stored on
							// the controller, metadata and navigator.
							controller.recreatePOGrid();
							controller.recreateInvoiceGrid(allPoIndexes);
							controller.refreshGrids(false);
						} else {
							// A null result restores the old PO lines but keeps the changed-fields
							// map, unlike the failure path, which clears it.
							restorePOLines(selectedTable, invoicePoLineField, oldPoLines);
						}
					}

					@Override
					public void onFailure(final Throwable error) {
						restorePOLines(selectedTable, invoicePoLineField, oldPoLines);
						view.clearChangedFieldsMap();
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
								.getMessageValue("new_po_details_not_found_error"), DialogIcon.ERROR);
					}
				});
			} else {
				view.clearChangedFieldsMap();
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
						.getMessageValue("po_results_remain_same"), DialogIcon.INFO);
			}
		} else {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
					.getMessageValue("no_fields_changed_message"), DialogIcon.INFO);
		}
	}

	/**
	 * This method clears the PO line value in each invoice row of a data table.
	 * 
	 * @param dataTable {@link DataTable}
	 * @param invoicePoLineField {@link String}
	 */
	private void clearAllPOLines(final DataTable dataTable, final String invoicePoLineField) {
		List<Row> rows = dataTable.getRows().getRow();
		if (!CollectionUtil.isEmpty(rows)) {
			for (Row row : rows) {
				Column column = BatchSchemaUtil.getColumn(row, invoicePoLineField);
				column.setValue("");
			}
		}
	}

	/**
	 * Returns one value per row in row order, which restorePOLines relies on to match values back
	 * by index.
	 */
	private List<String> getAllPOLines(final DataTable dataTable, final String invoicePoLineField) {
		List<String> poLines = new ArrayList<String>();
		List<Row> rows = dataTable.getRows().getRow();
		if (!CollectionUtil.isEmpty(rows)) {
			for (Row row : rows) {
				poLines.add(BatchSchemaUtil.getColumn(row, invoicePoLineField).getValue());
			}
		}
		return poLines;
	}

	private void restorePOLines(final DataTable dataTable, final String invoicePoLineField, final List<String> poLines) {
		List<Row> rows = dataTable.getRows().getRow();
		if (!CollectionUtil.isEmpty(rows)) {
			// Stops at the shorter of the rows and saved values, so rows added after the snapshot
			// keep their blank PO line.
			for (int i = 0; i < rows.size() && i < poLines.size(); i++) {
				BatchSchemaUtil.getColumn(rows.get(i), invoicePoLineField).setValue(poLines.get(i));
			}
		}
	}

	/**
	 * Builds the server query from changed fields that appear as keys in dlfNameIds, keyed by the
	 * mapped PO field name. Example: dlfNameIds {Vendor -> VENDOR_ID} and changes {Vendor -> 42,
	 * Note -> x} give {VENDOR_ID -> 42}. Keys match case-sensitively; returns null with no
	 * metadata or an empty map, and if two fields map to the same PO name the one iterated last
	 * wins.
	 */
	private Map<String, Object> getPOQueryBasedLFs(final Map<String, String> changedFields) {
		Map<String, Object> poQueryFields = null;
		DLFMetaDataDTO dlfMetaData = controller.getDlfMetaData();
		if (null != dlfMetaData) {
			Map<String, String> dlfNameIds = dlfMetaData.getDlfNameIds();
			if (!CollectionUtil.isEmpty(dlfNameIds)) {
				poQueryFields = new HashMap<String, Object>(dlfNameIds.size());
				final Set<Map.Entry<String, String>> changedEntries = changedFields.entrySet();
				for (Map.Entry<String, String> entry : changedEntries) {
					String key = entry.getKey();
					if (dlfNameIds.containsKey(key)) {
						String poFieldName = dlfNameIds.get(key);
						poQueryFields.put(poFieldName, entry.getValue());
					}
				}
			}
		}
		return poQueryFields;
	}

	/**
	 * A null name is ignored; otherwise the controller fetches new details for it.
	 */
	public void getNewMetaData(final String fieldName) {
		if (null != fieldName) {
			controller.fetchNewDetails(fieldName);
		}
	}

	public void setComboboxValue(final String value, final boolean selected) {
		view.setComboboxValue(value, selected);
	}

	@EventHandler
	public void handleLIMRefreshMatchingEvent(final LIMRefreshMatchingEvent event) {
		// Passes true where the success path of fetchResults passes false.
		controller.refreshGrids(true);
	}
}
