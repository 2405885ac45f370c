package com.telrinex.gxt.rv.client.widget;

import com.telrinex.dcma.batch.schema.Page;

/**
 * Info to be passed to server to execute table value change script. An object of this class is maintained as the user navigates from
 * one cell to another or prior to requesting a document change.
 */
public class TableValueChangeScriptCellSelectionObject {

	/**
	 * Selected Row
	 */
	private int rowIndex;

	/**
	 * Selected Column
	 */
	private int columnIndex;

	/**
	 * Selected Table (grid panel name) (to handle blank grids)
	 */
	private String gridName;
	/**
	 * Page to focus after script execution
	 */
	private Page pageToFocus;

	/**
	 * Selected (Before selection) Row
	 */
	private int prevRowIndex;

	/**
	 * Selected (Before selection) Column
	 */
	private int prevColIndex;

	/**
	 * Previous Grid Name
	 */
	private String prevTableName;

	/**
	 * Name of the document where script is to be executed.
	 */
	private String docIdentifier;

	/**
	 * Constructor
	 * 
	 * @param rowIndex(int)
	 * @param columnIndex(int)
	 * @param gridName(String)
	 * @param pageToFocus(Page)
	 * @param prevRowIndex(int)
	 * @param prevColIndex(int)
	 * @param prevTableName(String)
	 * @param docIdentifier (String)
	 */
	public TableValueChangeScriptCellSelectionObject(final int rowIndex, final int columnIndex, final String gridName,
			final Page pageToFocus, final int prevRowIndex, final int prevColIndex, final String prevTableName, final String docIdentifier) {
		this.rowIndex = rowIndex;
		this.columnIndex = columnIndex;
		this.gridName = gridName;
		// Only the reference is kept, so later changes to this Page object show through
		// getPageToFocus().
		this.pageToFocus = pageToFocus;
		this.prevRowIndex = prevRowIndex;
		this.prevColIndex = prevColIndex;
		this.prevTableName = prevTableName;
		// Every value is stored exactly as passed, with no range or null checks, so a negative
		// index or a null grid name reaches callers unchanged.
		this.docIdentifier = docIdentifier;
	}

	public Page getPageToFocus() {
		return pageToFocus;
	}

	public int getPrevRowIndex() {
		return prevRowIndex;
	}

	public int getPrevColIndex() {
		return prevColIndex;
	}

	public String getGridName() {
		return gridName;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	public String getPrevTableName() {
		return prevTableName;
	}

	/**
	 * Document identifier is the only field that can change after construction; all selection
	 * fields stay fixed for the object's lifetime.
	 */
	public String getDocIdentifier() {
		return docIdentifier;
	}

	/**
	 * Replacing the identifier keeps the stored cell selection, letting the same selection be
	 * reused for a different document.
	 */
	public void setDocIdentifier(String docIdentifier) {
		this.docIdentifier = docIdentifier;
	}
}
