package com.telrinex.gxt.rv.client.widget;

import com.telrinex.gxt.core.client.ui.widget.util.PersistentStorageUtil;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.rv.client.widget.invoicegrid.DataTableGrid;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.sencha.gxt.widget.core.client.event.ColumnMoveEvent;
import com.sencha.gxt.widget.core.client.event.ColumnWidthChangeEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * class to support Row Validation Table Column Persistent storage as well this class can be used by other tables as well
 * using string identifiers.
 */
public class ColumnStorer {

	/**
	 * enumeration to use prefixes for the column storage keys
	 */
	private enum Prefix {
		NAME_COLUMN("n-c"), HIDDEN_COLUMN("h-c"), WIDTH_COLUMN("w-c"), ORDER_COLUMN("o-c");

		/**
		 * value string of prefix
		 */
		private String value;

		/**
		 * @param value String to set as our prefix.
		 */
		Prefix(String value) {
			this.value = value;
		}

		/**
		 * return value of enum.
		 * 
		 * @return String - the string of prefix
		 */
		public String getValue() {
			return value;
		}
	}

	/**
	 * enumeration of items to store about a column, order, width or visibility
	 */
	public enum ColumnStorageFlags {
		WIDTH, ORDER, HIDDEN
	}

	/**
	 * unique id assosiated with the table
	 */
	private String uniqueTableId = null;

	/**
	 * the flags indicating which things should be stored
	 */
	private Set<ColumnStorageFlags> columnStorageFlags = null;

	/**
	 * the grid to attach to for persistent storage
	 */
	private DataTableGrid attachedGrid = null;

	/**
	 * to help us know we attached handlers once to grid 
	 */
	private boolean alreadyAttachedHandlersToGrid = false;

	/**
	 * Constructor to put in column storage flags and an identifier of the table
	 * 
	 * @param dataTableGrid the grid we are storing the data for
	 * @param uniqueTableIdToSet unique id of table
	 * @param inStorageFlagsToSet the storage flags of the things we shall store about the columns
	 */
	public ColumnStorer(final DataTableGrid dataTableGrid, final String uniqueTableIdToSet,
			final Set<ColumnStorageFlags> inStorageFlagsToSet) {

		// The flag set must not be null; every save and restore calls contains() or isEmpty() on
		// it.
		this.attachedGrid = dataTableGrid;
		this.uniqueTableId = uniqueTableIdToSet;
		this.columnStorageFlags = inStorageFlagsToSet;
	}

	/** 
	 * return column ordering or null if we aren't told to store that
	 *  @return null if we aren't told to store column order, otherwise list of column names from storage
	 */
	public List<String> getColumnOderOrNull() {
		List<String> returnVal = null;
		if (columnStorageFlags.contains(ColumnStorageFlags.ORDER)) {
			returnVal = getAllColumnNamesFromStorage();
		}
		return returnVal;
	}

	/**
	 * use to attach to the column model in order to automatically store data when columns are changed
	 * 
	 * @param cmToSetOn column model to use to setup column order and widths
	 */
	public void attachAndRestoreFromStorage(final ColumnModel cmToSetOn) {
		// On the first call, restore runs before the handlers exist, so its own changes are not
		// saved back.
		restoreColumnsFromStorage(cmToSetOn);
		// The flag is per storer, not per model: a different column model passed later gets no
		// handlers.
		if (!alreadyAttachedHandlersToGrid) {
			try {
				cmToSetOn.addColumnWidthChangeHandler(new ColumnWidthChangeEvent.ColumnWidthChangeHandler() {

					@Override
					public void onColumnWidthChange(ColumnWidthChangeEvent event) {
						saveGridColumnInfoToStorage();
					}
				});
				cmToSetOn.addColumnMoveHandler(new ColumnMoveEvent.ColumnMoveHandler() {

					@Override
					public void onColumnMove(ColumnMoveEvent event) {
						saveGridColumnInfoToStorage();
					}
				});
			} catch (Exception e) {
			}

			alreadyAttachedHandlersToGrid = true;
		}
	}

	/**
	 * restore the column information from storage
	 * 
	 * @param cmToSetAttributesOn column model to use to setup column order and widths
	 */
	private void restoreColumnsFromStorage(final ColumnModel cmToSetAttributesOn) {

		if (!columnStorageFlags.isEmpty()) {
			List<String> allColumnNames = getAllColumnNamesFromStorage();
			// The stored names index the stored widths, so nothing is restored when no names were
			// saved.
			if (!allColumnNames.isEmpty()) {
				if (columnStorageFlags.contains(ColumnStorageFlags.ORDER)) {
					restoreColumnOrderFromStorage(cmToSetAttributesOn, allColumnNames);
				}

				if (columnStorageFlags.contains(ColumnStorageFlags.WIDTH)) {
					restoreColumnWidthsFromStorage(allColumnNames);
				}
				if (columnStorageFlags.contains(ColumnStorageFlags.HIDDEN)) {
					restoreHiddenColumnsFromStorage();
				}
			}
		}
	}

	/**
	 * @param cmToSetAttributesOn column model to use to setup column order and widths
	 * @param allColumnNames names of all columns to display
	 */
	private void restoreColumnOrderFromStorage(final ColumnModel cmToSetAttributesOn, List<String> allColumnNames) {

		// for each index above zero in the list.					
		for (int i = 1; i < allColumnNames.size(); i++) {
			String columnNameToFind = allColumnNames.get(i);

			// for each column, starting at index 1; index 0 is left in place
			for (int currentColumnIndex = 1; currentColumnIndex < cmToSetAttributesOn.getColumnCount(); currentColumnIndex++) {
				SafeHtml hdr = cmToSetAttributesOn.getColumnHeader(currentColumnIndex);
				if (hdr != null && columnNameToFind.equals(hdr.asString())) {
					if (currentColumnIndex != i) {
						cmToSetAttributesOn.moveColumn(currentColumnIndex, i);		
					}
					break;
				}
			}
		}
	}

	/**
	 * @param allColumnNames names of all columns available to choose from
	 */
	private void restoreColumnWidthsFromStorage(final List<String> allColumnNames) {

		String storageKeyName = getStorageKeyName(Prefix.WIDTH_COLUMN);
		String value = PersistentStorageUtil.getValueFromStorage(storageKeyName);

		if (!StringUtil.isNullOrEmpty(value)) {

			List<String> widthStringList = splitStringByCommas(value);
			// An entry that is not a number becomes 30. Example: "100,,80" gives [100,30,80].
			List<Integer> widthList = toIntList(widthStringList, DEFAULT_COLUMN_WIDTH);

			setColumnWidths(allColumnNames, widthList);
		}
	}

	/**
	 * default column width for blank entries
	 */
	private static final int DEFAULT_COLUMN_WIDTH = 30;

	/**
	 * Restore hidden columns from storage
	 */
	private void restoreHiddenColumnsFromStorage() {
		String storageKeyName = getStorageKeyName(Prefix.HIDDEN_COLUMN);
		String value = PersistentStorageUtil.getValueFromStorage(storageKeyName);
		List<String> columnNamesToHide = splitStringByCommas(value);
		hideColumns(columnNamesToHide);
	}

	/**
	 * Get all column names from storage
	 * @return List<String> list of all column names 
	 */
	private List<String> getAllColumnNamesFromStorage() {
		String storageKeyName = getStorageKeyName(Prefix.NAME_COLUMN);
		String value = PersistentStorageUtil.getValueFromStorage(storageKeyName);

		return splitStringByCommas(value);
	}

	/**
	 * @param valueToSplit value that needs to be split based on the commas
	 * @return List<String> list of items split from value based on comma
	 */
	private List<String> splitStringByCommas(String valueToSplit) {
		// String.split drops trailing empty strings, so "a,b," gives [a,b]. A header that contains
		// a comma would be split into two names.
		List<String> namesToReturn;

		if (StringUtil.isNullOrEmpty(valueToSplit)) {
			namesToReturn = new ArrayList<String>();
		} else {
			String split[] = valueToSplit.split(",");
			// Arrays.asList returns a fixed-size list, so callers must not add to or remove from
			// it.
			namesToReturn = Arrays.asList(split);
		}
		return namesToReturn;
	}

	/**
	 * @param stringsToConvert list of text to convert to int list
	 * @param defaultNumberIfCantExtract number to return if string can't be converted to number
	 * @return list of int
	 */
	private List<Integer> toIntList(List<String> stringsToConvert, int defaultNumberIfCantExtract) {
		List<Integer> intList = new ArrayList<Integer>();
		for (String s : stringsToConvert) {
			int currentWidth;
			try {
				currentWidth = Integer.parseInt(s);
				intList.add(currentWidth);
			} catch (Exception e) {
				intList.add(defaultNumberIfCantExtract);
			}
		}
		return intList;
	}	

	/**
	 * method to do the work of saving things to storage from the datatablegrid (view) of the document, to the storage.
	 */
	public void saveGridColumnInfoToStorage() {

		// save whatever we need to
		if (!columnStorageFlags.isEmpty()) {
			// for sure we store this so we know what to restore
			saveColumnNamesInOrderToStorage();

			if (columnStorageFlags.contains(ColumnStorageFlags.HIDDEN)) {
				saveHiddenColumnNamesToStorage();
			}
			if (columnStorageFlags.contains(ColumnStorageFlags.ORDER)) {
				// nothing to do order is already stored always above, redundant save isn't called for 
			}
			if (columnStorageFlags.contains(ColumnStorageFlags.WIDTH)) {
				saveColumnWidthsToStorage();
			}
		}
	}

	/**
	 * method to save the column widths to the storage
	 */
	private void saveColumnWidthsToStorage() {
		String storageKeyName = getStorageKeyName(Prefix.WIDTH_COLUMN);
		List<String> columnWidths = getColumnWidths();
		String toSet = StringUtil.concatenateUsingSeperator(",", columnWidths.toArray());
		PersistentStorageUtil.setValueInStorage(storageKeyName, toSet);
	}

	/**
	 * method to save the hidden column names to the storage
	 */
	private void saveHiddenColumnNamesToStorage() {
		String storageKeyName = getStorageKeyName(Prefix.HIDDEN_COLUMN);
		List<String> hiddenColumnNames = getColumnNames(true);
		String toSet = StringUtil.concatenateUsingSeperator(",", hiddenColumnNames.toArray());
		PersistentStorageUtil.setValueInStorage(storageKeyName, toSet);
	}

	/**
	 * method to save column names in order to storage
	 */
	private void saveColumnNamesInOrderToStorage() {
		String storageKeyName = getStorageKeyName(Prefix.NAME_COLUMN);
		List<String> columnNames = getColumnNames(false);
		String toSet = StringUtil.concatenateUsingSeperator(",", columnNames.toArray());
		PersistentStorageUtil.setValueInStorage(storageKeyName, toSet);
	}

	/**
	 * @param prefixToUse the prefix to use to make a key that we shall use to store values
	 * @return the key name to be used for storage
	 */
	private String getStorageKeyName(Prefix prefixToUse) {
		return StringUtil.concatenate(prefixToUse.getValue(), '.', this.uniqueTableId);
	}

	/**
	 * @param columnsToHide list columns to hide from storage
	 */
	private void hideColumns(final List<String> columnsToHide) {
		// Only sets columns hidden; a column not in the list keeps whatever hidden state it
		// already has.
		if (!CollectionUtil.isEmpty(columnsToHide)) {
			ColumnModel cm = attachedGrid.getColumnModel();
			int count = cm.getColumnCount();
			for (int i = 0; i < count; ++i) {
				ColumnConfig<?, ?> columnConfig = cm.getColumn(i);
				if (columnConfig != null) {
					SafeHtml headerNameSafeHtml = columnConfig.getHeader();

					if (columnsToHide.contains(headerNameSafeHtml.asString())) {
						columnConfig.setHidden(true);
					}
				}
			}
		}
	}

	/**
	 * @param hiddenOnly if we only want hidden column names or not (false means all)
	 * @return get a list of the column names
	 */
	private List<String> getColumnNames(final boolean hiddenOnly) {
		ColumnModel cm = attachedGrid.getColumnModel();
		int count = cm.getColumnCount();

		final List<String> columnNames = new LinkedList<String>();
		for (int i = 0; i < count; ++i) {
			ColumnConfig<?, ?> columnConfig = cm.getColumn(i);
			if (null != columnConfig) {
				if (hiddenOnly && !columnConfig.isHidden()) {
					;
				} else {
					String headerNameSafeHtml = columnConfig.getHeader().asString();
					columnNames.add(headerNameSafeHtml);
				}
			}
		}
		return columnNames;
	}

	/**
	 * @return gets a list of the column widths
	 */
	private List<String> getColumnWidths() {
		ColumnModel cm = attachedGrid.getColumnModel();
		int count = cm.getColumnCount();

		final List<String> columnWidths = new LinkedList<String>();
		for (int i = 0; i < count; ++i) {
			ColumnConfig<?, ?> columnConfig = cm.getColumn(i);
			if (null != columnConfig) {
				String numberString = Integer.toString(columnConfig.getWidth());
				columnWidths.add(numberString);
			}
		}
		return columnWidths;
	}

	/**
	 * @param currentColumnNames stored column names, in the order of the stored widths
	 * @param widthList stored column widths
	 */
	private void setColumnWidths(final List<String> currentColumnNames, List<Integer> widthList) {
		if (!CollectionUtil.isEmpty(widthList)) {
			ColumnModel cm = attachedGrid.getColumnModel();
			int count = cm.getColumnCount();

			for (int i = 0; i < count; ++i) {
				ColumnConfig<?, ?> columnConfig = cm.getColumn(i);
				if (null != columnConfig) {
					SafeHtml headerNameSafe = columnConfig.getHeader();
					String headerNameSafeText = headerNameSafe.asString();
					// The width is looked up by the column's position in the stored name list, not
					// by its position in the model.
					int indexOfText = currentColumnNames.indexOf(headerNameSafeText);

					// if index in range
					if (indexOfText >= 0 && indexOfText < widthList.size()) {
						int newWidth = widthList.get(indexOfText);
						columnConfig.setWidth(newWidth);
					}
				}
			}
		}
	}
}
