package com.telrinex.gxt.rv.client.presenter;

import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.rv.client.LineItemMatchingController;
import com.telrinex.gxt.rv.client.event.EnableCommentsEvent;
import com.telrinex.gxt.rv.client.event.UpdateTotalFieldsEvent;
import com.telrinex.gxt.rv.client.view.InvoiceOptionsView;
import com.telrinex.gxt.rv.client.view.navigator.LIMNavigator;
import com.telrinex.lineitem.constant.ConstantUtil;
import com.telrinex.lineitem.dto.DLFMetaDataDTO;
import com.telrinex.lineitem.dto.podetails.PORowDTO;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class acts as a presenter for Options of Invoice Data Table.
 * 
 * 
 */
public class InvoiceOptionsPresenter extends LineItemMatchingInlinePresenter<InvoiceOptionsView> {

	/**
	 * 
	 * Custom Event Binder interface for passing and receiving custom messages.
	 * 
	 * 
	 */
	interface CustomEventBinder extends EventBinder<InvoiceOptionsPresenter> {
	}

	/**
	 * This constructor creates an instance of {@link InvoiceOptionsPresenter}
	 * 
	 * @param controller
	 * @param view
	 */
	public InvoiceOptionsPresenter(final LineItemMatchingController controller, final InvoiceOptionsView view) {
		super(controller, view);
	}

	public static final CustomEventBinder EVENT_BINDER = GWT.create(CustomEventBinder.class);

	/**
	 * This method bind the data of {@link InvoiceOptionsPresenter}
	 * 
	 * @see com.telrinex.gxt.core.client.BasePresenter#bind()
	 */
	@Override
	public void bind() {
		Document document = controller.getDocument();
		if (null != document) {
			// The result is stored on the controller even when null, so a document without level
			// fields replaces any earlier value.
			Document.DocumentLevelFields dlFields = getAllDLFs(document);
			controller.setDocField(dlFields);
			if (null != dlFields) {
				List<DocField> docFields = dlFields.getDocumentLevelField();

				DLFMetaDataDTO dlfMetaData = controller.getDlfMetaData();

				List<String> dlfFooterCols = null;
				if (null != dlfMetaData) {
					dlfFooterCols = dlfMetaData.getDlfFooterCols();
				}

				// Yields null when the document has no fields, and an empty list when no footer
				// columns are configured, so nothing is shown.
				List<DocField> dlfsToShow = getDLFsToBeShown(docFields, dlfFooterCols);
				view.initializeFields(dlfsToShow);

				// calculating total field , when Grid is initialized
				calculateTotalFields();
			}
		}
	}

	/**
	 * This method returns list of {@link DocField} that is to be shown on view.
	 * 
	 * @param docFields {@link List}<{@link DocField}> all DLFS
	 * @param footerCols {@link List}<{@link String}>
	 * @return {@link List}<{@link DocField}> list of DLFS to show.
	 */
	private List<DocField> getDLFsToBeShown(final List<DocField> docFields, final List<String> footerCols) {
		// Stays null for an empty field list, which separates "no fields" from "no fields
		// selected".
		List<DocField> result = null;
		if (!CollectionUtil.isEmpty(docFields)) {
			result = new ArrayList<DocField>(docFields.size());
			if (!CollectionUtil.isEmpty(footerCols)) {				
				for (DocField field : docFields) {
					String fieldName = field.getName();
					// Names match ignoring case, and the line item matching field itself is never
					// shown, even if it is listed as a footer column.
					if (indexFieldExist(footerCols, fieldName) && !fieldName.equalsIgnoreCase(ConstantUtil.DOCUMENT_LVL_LIM_FIELD)) {
						result.add(field);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Checks if field exist in a collection.
	 * 
	 * @param names {@link List}<{@link String}> of field names.
	 * @param name {@link String} to be checked in the list
	 * @return true, if the name found in list, false otherwise.
	 */
	public boolean indexFieldExist(final List<String> names, final String name) {
		boolean found = false;
		// names must not be null and must hold no null entries. A null name never matches, because
		// equalsIgnoreCase(null) is false.
		for (String item : names) {
			if (item.equalsIgnoreCase(name)) {
				found = true;
				break;
			}
		}

		return found;
	}

	/**
	 * This method clears the selected rows.
	 * 
	 * @return void
	 */
	public void clearSelected() {
		// The info dialog appears only when the controller reports that nothing was cleared.
		boolean cleared = controller.clearSelected(true);
		if (!cleared) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
					LocaleDictionary.getMessageValue("no_row_selected_for_clear_operation"));
		}
	}

	/**
	 * This method clear all the rows (no matter selected or not) in Invoice Data Table View Grid.
	 * 
	 * @return void
	 */
	public void clearAll() {
		// The result is ignored, so clearing an empty grid shows no message.
		controller.clearSelected(false);
	}

	/**
	 * This method inject the events
	 * 
	 * @see com.telrinex.gxt.core.client.BasePresenter#injectEvents(com.google.gwt.event.shared.EventBus)
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
		EVENT_BINDER.bindEventHandlers(this, eventBus);
	}

	/**
	 * This event handler calculates the total count of the matched and unmatched rows
	 * 
	 * @param UpdateTotalFieldsEvent event
	 */
	@EventHandler
	public void changeMatchedFields(final UpdateTotalFieldsEvent event) {
		calculateTotalFields();
	}

	/**
	 * This calculates the total count of the matched, unmatched, valid and invalid rows and shows them on view.
	 */
	private void calculateTotalFields() {
		// Null map values are skipped. A row with a PO line counts as matched, and isInValid wins
		// over isValid. For example, with PO lines 5, null and 7 where 7 is invalid, the counts
		// are matched 2, unmatched 1, invalid 1 and valid 0.
		int matchedCount = 0;
		int unMatchedCount = 0;
		int validCount = 0;
		int invalidCount = 0;
		Map<Integer, PORowDTO> poLineMatchingMap = LIMNavigator.getPoLineMatchingMap();
		if (!CollectionUtil.isEmpty(poLineMatchingMap)) {
			Set<Map.Entry<Integer, PORowDTO>> entries = poLineMatchingMap.entrySet();

			for (Map.Entry<Integer, PORowDTO> entry : entries) {
				PORowDTO row = entry.getValue();
				if (null != row) {
					Integer poLine = row.getPoLine();
					if (null != poLine) {
						matchedCount++;
						if (row.isInValid()) {
							invalidCount++;
						} else if (row.isValid()) {
							validCount++;
						}
					} else {
						unMatchedCount++;
					}
				}
			}
		}

		view.setTotalMatched(String.valueOf(matchedCount));
		view.setTotalUnMatched(String.valueOf(unMatchedCount));
		view.setInvalidRowCount(String.valueOf(invalidCount));
		view.setValidRowCount(String.valueOf(validCount));

		// Comments are enabled only while at least one row is unmatched or invalid.
		boolean enableComments = false;
		if (unMatchedCount > 0 || invalidCount > 0) {
			enableComments = true;
		}

		LineItemMatchingController.LIMEventBus.fireEvent(new EnableCommentsEvent(enableComments));
	}

	/**
	 * This method returns total un-match.
	 * 
	 * @return int total un-match.
	 */
	public int getTotalUnmatch() {
		// Parses the text written by calculateTotalFields with String.valueOf. Any non-integer
		// text throws NumberFormatException.
		return Integer.parseInt(view.getTotalUnmatch());
	}

	/**
	 * This method returns invalid count.
	 * 
	 * @return int invalid count.
	 */
	public int getTotalInvalid() {
		// Same parsing rule as getTotalUnmatch, applied to the invalid count.
		return Integer.parseInt(view.getInvalidRowCount());
	}
}
