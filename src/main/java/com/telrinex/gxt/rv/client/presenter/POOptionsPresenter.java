/*
 * Binds a PO options panel to the current document and turns PO rows into data-table rows for
 * copying. On bind, it finds the comment and LIM document-level fields by case-insensitive name,
 * taken from the controller's metadata, and hands both to the view; either may be null. The copy
 * actions take all or only the selected PO rows from the controller. They build one Row for each
 * row that has a PO line and pass the ordered row-to-DTO map back to controller.copyPODetails. An
 * enable-comments event switches the comment widgets one way and the LIM field the opposite way.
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
import com.telrinex.gxt.core.shared.util.BatchSchemaUtil;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.rv.client.LineItemMatchingController;
import com.telrinex.gxt.rv.client.event.EnableCommentsEvent;
import com.telrinex.gxt.rv.client.view.POOptionsView;
import com.telrinex.lineitem.dto.DLFMetaDataDTO;
import com.telrinex.lineitem.dto.podetails.POColumnDTO;
import com.telrinex.lineitem.dto.podetails.PORowDTO;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class POOptionsPresenter extends LineItemMatchingInlinePresenter<POOptionsView> {

	public POOptionsPresenter(final LineItemMatchingController controller, final POOptionsView view) {
		super(controller, view);
	}

	interface CustomEventBinder extends EventBinder<POOptionsPresenter> {
	}

	public static final CustomEventBinder EVENT_BINDER = GWT.create(CustomEventBinder.class);

	@Override
	public void bind() {
		DocField commentFld = null;
		DocField limFld = null;
		Document.DocumentLevelFields dlfs = getAllDLFs(controller.getDocument());
		if (null != dlfs) {
			List<DocField> lstDlfs = dlfs.getDocumentLevelField();
			if (!CollectionUtil.isEmpty(lstDlfs)) {
				String commentFldName = null;
				String limFldName = null;
				DLFMetaDataDTO dlfMetaDataDTO = controller.getDlfMetaData();
				if (null != dlfMetaDataDTO) {
					commentFldName = dlfMetaDataDTO.getDlfCommentFld();
					limFldName = dlfMetaDataDTO.getDlfLimFld();
				}
				// Each lookup keeps the first match. If the metadata is absent or a name is empty,
				// that field stays null.
				if (!StringUtil.isNullOrEmpty(commentFldName)) {
					for (DocField docField : lstDlfs) {
						if (docField.getName().equalsIgnoreCase(commentFldName)) {
							commentFld = docField;
							break;
						}
					}
				}
				if (!StringUtil.isNullOrEmpty(limFldName)) {
					for (DocField docField : lstDlfs) {
						if (null != docField && docField.getName().equalsIgnoreCase(limFldName)) {
							limFld = docField;
							break;
						}
					}
				}
			}
		}
		// Runs even when the document has no level fields, so the view may receive (null, null).
		view.initializeFields(commentFld, limFld);
	}

	@Override
	public void injectEvents(EventBus eventBus) {
		EVENT_BINDER.bindEventHandlers(this, eventBus);
	}

	/**
	 * This method fetches the all models available in the PO table and perform copy all operation on all models.
	 */
	public void triggerCopyAllItem() {
		List<PORowDTO> list = controller.getAllModels();
		if (!CollectionUtil.isEmpty(list)) {
			// The list is non-empty here, so the map is not null. It can still be empty if no row
			// has a PO line.
			Map<Row, PORowDTO> rowsToCopy = triggerCopy(list);
			controller.copyPODetails(rowsToCopy);
		} else {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
					LocaleDictionary.getMessageValue("no_row_available_for_copy_all_operation"));
		}
	}

	/**
	 * This method returns map of row and PO row dto based on selected model.
	 * 
	 * @param selectedModels {@link List<PORowDTO>}
	 * @return {@link Map<Row, PORowDTO>}
	 */
	public Map<Row, PORowDTO> triggerCopy(final List<PORowDTO> selectedModels) {

		Row row;
		Column column;
		Map<Row, PORowDTO> dataTablePODetailDTOMap = null;

		if (!CollectionUtil.isEmpty(selectedModels)) {

			DataTable dataTable = controller.getSelectedDataTable();
			List<Column> headerColumn = BatchSchemaUtil.getHeaderColumn(dataTable);
			// LinkedHashMap keeps the rows in selection order, which is the order copyPODetails
			// receives them.
			dataTablePODetailDTOMap = new LinkedHashMap<Row, PORowDTO>(selectedModels.size());
			Map<String, String> poInvoiceColumnMapping = controller.getInvoicePOColumnMapping();
			for (PORowDTO selectedRow : selectedModels) {
				// Rows without a PO line are skipped and keep their flags. Included rows are
				// marked valid on the caller's own DTO objects before copying.
				if (null != selectedRow.getPoLine()) {
					selectedRow.setIsInValid(false);
					selectedRow.setValid(true);
					row = new Row();
					Row.Columns columns = new Row.Columns();
					List<Column> columnList = columns.getColumn();
					List<POColumnDTO> poColumnDTOList = selectedRow.getPoColumns();
					// Adds one column per mapping entry, in mapping order. The key is a PO column
					// name, matched case-insensitively, and the value is the table column name.
					// For example, mapping Qty->Quantity with PO column QTY=5 gives Quantity=5. If
					// no PO column matches, an unnamed, empty Column is still added.
					for (Map.Entry<String, String> entry : poInvoiceColumnMapping.entrySet()) {
						column = new Column();
						for (POColumnDTO poColDTO : poColumnDTOList) {
							if (poColDTO.getName().equalsIgnoreCase(entry.getKey())) {
								column.setName(entry.getValue());
								column.setValue(poColDTO.getValue());
								break;
							}
						}
						columnList.add(column);
					}
					// Appends any header column still missing, without a value. For example,
					// header [Quantity, Price] with built [Quantity=5] adds an empty Price.
					addUnmappedColumns(headerColumn, columnList);
					row.setColumns(columns);
					dataTablePODetailDTOMap.put(row, selectedRow);
				}
			}
		}
		return dataTablePODetailDTOMap;
	}

	/**
	 * Matches header names exactly and case-sensitively, unlike the mapping match. Unnamed
	 * placeholder columns never count as present.
	 */
	private void addUnmappedColumns(final List<Column> columnHeaders, final List<Column> columns) {
		boolean isColumnExist;
		for (Column tableHeaderColumn : columnHeaders) {
			isColumnExist = isColumnExist(columns, tableHeaderColumn.getName());
			if (!isColumnExist) {
				Column column = new Column();
				column.setName(tableHeaderColumn.getName());
				columns.add(column);
			}
		}
	}

	private boolean isColumnExist(final List<Column> columns, final String columnNameToSearch) {
		boolean isColumnExist = false;
		for (Column column : columns) {
			// Linear scan; columns with null names are skipped.
			if (null != column.getName() && column.getName().equals(columnNameToSearch)) {
				isColumnExist = true;
				break;
			}
		}
		return isColumnExist;
	}

	/**
	 * This method fetches the selected models in the PO table and performs the copy operation on them.
	 */
	public void triggerCopySelectedItems() {
		List<PORowDTO> list = controller.getSelectedModels();
		if (!CollectionUtil.isEmpty(list)) {
			Map<Row, PORowDTO> rowsToCopy = triggerCopy(list);
			controller.copyPODetails(rowsToCopy);
		} else {
			// Unlike the copy-all message, this one is shown with the INFO icon.
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
					LocaleDictionary.getMessageValue("no_row_selected_for_copy_operation"), DialogIcon.INFO);
		}
	}

	/**
	 * This event handler is to handle the enable comment event.
	 * 
	 * @param event {@link EnableCommentsEvent}
	 */
	@EventHandler
	public void enableComment(final EnableCommentsEvent event) {
		// true enables the comment checkbox and text field and disables the LIM field; false does
		// the reverse.
		view.enableCommentCheckBox(event.isEnable());
		view.enableCommentTextField(event.isEnable());
		boolean lim = !event.isEnable();
		view.enableLIMDocField(lim);
	}
}
