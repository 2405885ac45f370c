package com.telrinex.dcma.common;

import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects, for one document type, what changed: deleted or renamed field types, tables and table
 * columns, and the files per extraction kind that may be rerun. Every collection is created on
 * first add, so each getter returns null until something has been added.
 */
public class RedundantMetadata {

	private String docName;

	private String docTypeidentifier;

	private boolean docDelete;

	private List<AdvancedKVDetailFiles> advKVFiles;

	private List<AdvancedKVDetailFiles> removedAdvKVFiles;

	private List<TableExtractionDetailFiles> tableExtractionFiles;

	private List<TableExtractionDetailFiles> removedTableExtractionFiles;

	private Map<String, String> deletedFieldTypes;

	private Map<String, String> renamedFieldTypes;

	private List<AdvancedFieldBarcodeDetailFiles> advFieldBarcodeFiles;

	private List<AdvancedFieldBarcodeDetailFiles> removedAdvFieldBarcodeFiles;

	private List<String> deletedTables;

	private Map<String, List<String>> mapOfDeletedTableColumn;

	private Map<String, Map<String, String>> mapOfRenamedTableColumn;

	private Map<String, String> renamedTables;

	/**
	 * Only setDirty changes this flag; none of the add or remove methods touch it.
	 */
	private boolean dirty;

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	private List<BatchClass> batchClassList;

	public RedundantMetadata(final String docName, final String docTypeidentifier) {
		this.docName = docName;
		this.docTypeidentifier = docTypeidentifier;
	}

	/**
	 * This class holds the details of Advanced Field Barcode redundant files which can be used to rerun ocr and export of modules.
	 * 
	 */
	private class AdvancedFieldBarcodeDetailFiles {

		/**
		 * Equality is by fileName and pageCount, which List.contains and List.remove rely on in
		 * the add and remove methods below.
		 */
		private final String fileName;

		private final Integer pageCount;

		/**
		 * pageCount arrives as an int, so it is never null when built here; the null branches in
		 * equals and hashCode are not reached through this constructor.
		 */
		AdvancedFieldBarcodeDetailFiles(String fileName, int pageCount) {
			this.fileName = fileName;
			this.pageCount = pageCount;
		}

		public String getFileName() {
			return fileName;
		}

		public Integer getPageCount() {
			return pageCount;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj == null || obj.getClass() != this.getClass()) {
				return false;
			}
			AdvancedFieldBarcodeDetailFiles other = (AdvancedFieldBarcodeDetailFiles) obj;
			if ((this.fileName == null) && (other.fileName != null)) {
				return false;
			}
			if ((this.fileName != null) && !this.fileName.equals(other.fileName)) {
				return false;
			}
			if ((this.pageCount == null) && (other.pageCount != null)) {
				return false;
			}
			if ((this.pageCount != null) && !this.pageCount.equals(other.pageCount)) {
				return false;
			}
			return true;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode() {
			// Adds the field hashes to 31. A null and an empty fileName both add nothing, which
			// keeps equal objects on equal hashes since equals treats two nulls as equal.
			int hash = 31;
			if (!TelrinexStringUtil.isNullOrEmpty(this.fileName)) {
				hash = hash + this.fileName.hashCode();
			}
			if (null != this.pageCount) {
				hash = hash + this.pageCount.hashCode();
			}
			return hash;
		}
	}

	/**
	 * This class holds the details of Advanced KV data redundant files which can be used to rerun ocr and export of modules.
	 * 
	 */
	class AdvancedKVDetailFiles {

		private final String fileName;

		private final Integer pageCount;

		AdvancedKVDetailFiles(String fileName, int pageCount) {
			this.fileName = fileName;
			this.pageCount = pageCount;
		}

		public String getFileName() {
			return fileName;
		}

		public Integer getPageCount() {
			return pageCount;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj == null) {
				return false;
			}

			if (obj.getClass() != this.getClass()) {
				return false;
			}

			AdvancedKVDetailFiles other = (AdvancedKVDetailFiles) obj;

			if (this.fileName == null) {
				if (other.fileName != null) {
					return false;
				}
			} else {
				if (!this.fileName.equals(other.fileName)) {
					return false;
				}
			}

			if (this.pageCount == null) {
				if (other.pageCount != null) {
					return false;
				}
			} else {
				if (!this.pageCount.equals(other.pageCount)) {
					return false;
				}
			}
			return true;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode() {
			// Folds each field in with factor 7; with a null fileName and pageCount 2 the hash is
			// 7*3+2 = 23.
			int hash = 3;
			if (!TelrinexStringUtil.isNullOrEmpty(this.fileName)) {
				hash = 7 * hash + this.fileName.hashCode();
			}
			if (null != this.pageCount) {
				hash = 7 * hash + this.pageCount.hashCode();
			}
			return hash;
		}

	}

	/**
	 * This class holds the details of Table Extraction redundant files which can be used to rerun ocr and export of modules.
	 * 
	 */
	class TableExtractionDetailFiles {

		private final String fileName;

		private final Integer pageCount;

		TableExtractionDetailFiles(String fileName, int pageCount) {
			this.fileName = fileName;
			this.pageCount = pageCount;
		}

		public String getFileName() {
			return fileName;
		}

		public Integer getPageCount() {
			return pageCount;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj == null) {
				return false;
			}

			if (obj.getClass() != this.getClass()) {
				return false;
			}

			TableExtractionDetailFiles other = (TableExtractionDetailFiles) obj;

			if (this.fileName == null) {
				if (other.fileName != null) {
					return false;
				}
			} else {
				if (!this.fileName.equals(other.fileName)) {
					return false;
				}
			}

			if (this.pageCount == null) {
				if (other.pageCount != null) {
					return false;
				}
			} else {
				if (!this.pageCount.equals(other.pageCount)) {
					return false;
				}
			}
			return true;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode() {
			// Same scheme as AdvancedKVDetailFiles: a null fileName with pageCount 4 hashes to
			// 7*3+4 = 25.
			int hash = 3;
			if (!TelrinexStringUtil.isNullOrEmpty(this.fileName)) {
				hash = 7 * hash + this.fileName.hashCode();
			}
			if (null != this.pageCount) {
				hash = 7 * hash + this.pageCount.hashCode();
			}
			return hash;
		}
	}

	/**
	 * @return the docName
	 */
	public String getDocName() {
		return docName;
	}

	/**
	 * @param docName the docName to set
	 */
	public void setDocName(final String docName) {
		this.docName = docName;
	}

	/**
	 * @return the docDelete
	 */
	public boolean isDocDelete() {
		return docDelete;
	}

	/**
	 * @param docDelete the docDelete to set
	 */
	public void setDocDelete(final boolean docDelete) {
		this.docDelete = docDelete;
	}

	/**
	 * @return the deletedFieldTypes
	 */
	public Map<String, String> getDeletedFieldTypes() {
		return deletedFieldTypes;
	}

	/**
	 * This method is used for adding deleted Field types.
	 * 
	 * @param fieldTypeName The identifier of the Field Type which has been deleted.
	 * @param tableName Type of {@link String}
	 */
	public void addDeletedFieldType(String fieldTypeName, String tableName) {
		// Null or empty names are ignored. Adding the same field type again replaces its table
		// name.
		if (!TelrinexStringUtil.isNullOrEmpty(fieldTypeName)) {
			if (CollectionUtil.isEmpty(deletedFieldTypes)) {
				deletedFieldTypes = new HashMap<String, String>(1);
			}
			deletedFieldTypes.put(fieldTypeName, tableName);
		}
	}

	public List<String> getDeletedTables() {
		return deletedTables;
	}

	/**
	 * Only the new identifier is checked; a null old identifier is stored as a null key, and
	 * renaming the same old table again overwrites the earlier target.
	 */
	public void addRenamedTables(String oldTableIdenifier, String newTableIdentifier) {
		if (!TelrinexStringUtil.isNullOrEmpty(newTableIdentifier)) {
			if (CollectionUtil.isEmpty(renamedTables)) {
				renamedTables = new HashMap<String, String>();
			}
			renamedTables.put(oldTableIdenifier, newTableIdentifier);
		}
	}

	public Map<String, String> getRenamedTables() {
		return renamedTables;
	}

	/**
	 * Duplicates are appended; nothing checks whether the table is already listed.
	 */
	public void addDeletedTables(String tableIdentifier) {
		if (!TelrinexStringUtil.isNullOrEmpty(tableIdentifier)) {
			if (CollectionUtil.isEmpty(deletedTables)) {
				deletedTables = new ArrayList<String>();
			}
			deletedTables.add(tableIdentifier);
		}
	}

	public void addRenamedFieldType(String oldName, String newName) {
		// Only the old name is checked, so a null or empty new name is stored as given.
		if (!TelrinexStringUtil.isNullOrEmpty(oldName)) {
			if (CollectionUtil.isEmpty(renamedFieldTypes)) {
				renamedFieldTypes = new HashMap<String, String>(1);
			}
			renamedFieldTypes.put(oldName, newName);
		}
	}

	public Map<String, String> getRenamedFieldTypes() {
		return renamedFieldTypes;
	}

	/**
	 * @param tableName
	 * @param columnName
	 */
	public void addMapOfDeletedTableColumn(String tableName, String columnName) {
		// Columns are grouped by table name; tableName itself is not checked, and the same column
		// may be listed twice for a table.
		if (!TelrinexStringUtil.isNullOrEmpty(columnName)) {
			if (CollectionUtil.isEmpty(mapOfDeletedTableColumn)) {
				mapOfDeletedTableColumn = new HashMap<String, List<String>>();
			}
			if (!mapOfDeletedTableColumn.containsKey(tableName)) {
				List<String> columnNames = new ArrayList<String>();
				columnNames.add(columnName);
				mapOfDeletedTableColumn.put(tableName, columnNames);
			} else {
				List<String> columnNames = mapOfDeletedTableColumn.get(tableName);
				columnNames.add(columnName);
			}
		}
	}

	/**
	 * @return the mapOfRenamedTableColumn
	 */
	public Map<String, Map<String, String>> getMapOfRenamedTableColumn() {
		return mapOfRenamedTableColumn;
	}

	/**
	 * @param tableName
	 * @param oldColumnName
	 * @param newColumnName
	 */
	public void addMapOfRenamedTableColumn(final String tableName, final String oldColumnName, final String newColumnName) {
		// Keyed by table, then by old column name; renaming the same column twice in one table
		// keeps only the latest new name.
		if (!TelrinexStringUtil.isNullOrEmpty(oldColumnName)) {
			if (CollectionUtil.isEmpty(mapOfRenamedTableColumn)) {
				mapOfRenamedTableColumn = new HashMap<String, Map<String, String>>();
			}
			if (!mapOfRenamedTableColumn.containsKey(tableName)) {
				Map<String, String> columnNameWithNewName = new HashMap<String, String>();
				columnNameWithNewName.put(oldColumnName, newColumnName);
				mapOfRenamedTableColumn.put(tableName, columnNameWithNewName);
			} else {
				Map<String, String> columnNameWithNewName = mapOfRenamedTableColumn.get(tableName);
				columnNameWithNewName.put(oldColumnName, newColumnName);
			}
		}
	}

	/**
	 * @return the mapOfDeletedTableColumn
	 */
	public Map<String, List<String>> getMapOfDeletedTableColumn() {
		return mapOfDeletedTableColumn;
	}

	/**
	 * This method is used for addition of Redundant Files for Advanced KV extraction.
	 * 
	 * @param fileName
	 * @param pageCount Type of int
	 */
	public void addAdvKVFiles(final String fileName, final int pageCount) {
		// A removed (fileName, pageCount) pair blocks later adds of that pair for the life of this
		// object, since nothing clears the removed list. Pairs not removed may be added more than
		// once.
		if (!TelrinexStringUtil.isNullOrEmpty(fileName)) {
			final AdvancedKVDetailFiles advKVAdvancedKVDetailFiles = new AdvancedKVDetailFiles(fileName, pageCount);
			// If the file with page count is completely removed. Its should not be readded.
			if (CollectionUtil.isEmpty(removedAdvKVFiles) || !removedAdvKVFiles.contains(advKVAdvancedKVDetailFiles)) {
				if (CollectionUtil.isEmpty(advKVFiles)) {
					advKVFiles = new ArrayList<AdvancedKVDetailFiles>();
				}
				advKVFiles.add(advKVAdvancedKVDetailFiles);
			}
		}
	}

	/**
	 * This method is used for removing redundant entry from Advanced KV classes
	 * 
	 * @param fileName
	 * @param pageCount Type of int
	 */
	public void removeAdvKVFiles(final String fileName, final int pageCount) {
		// Records the pair even if it was never added and without any name check, so a later add
		// is blocked. List.remove drops only the first equal entry, so a pair added twice keeps
		// one copy.
		if (CollectionUtil.isEmpty(removedAdvKVFiles)) {
			removedAdvKVFiles = new ArrayList<AdvancedKVDetailFiles>();
		}
		removedAdvKVFiles.add(new AdvancedKVDetailFiles(fileName, pageCount));
		// remove the added data in addAdvKVFiles if exists
		if (!CollectionUtil.isEmpty(advKVFiles)) {
			advKVFiles.remove(new AdvancedKVDetailFiles(fileName, pageCount));
		}
	}

	/**
	 * This method is used for returning the list of files plus page number for Advanced KV redundancy to optimize rerun ocr modules.
	 * It also requires page number because all the Advanced KV pages may not be needed to process.
	 * 
	 * @return List
	 */
	public List<String> getFilesWithPage() {
		// Returns null rather than an empty list when there are no files. Each entry is the file
		// name and page count joined by a semicolon, e.g. "page.xml" with 3 becomes "page.xml;3".
		List<String> filesWithPage = null;
		if (!CollectionUtil.isEmpty(advKVFiles)) {
			filesWithPage = new ArrayList<String>(advKVFiles.size());
			for (final AdvancedKVDetailFiles advKVDetailFile : advKVFiles) {
				// The fileNames and pages will have semicolon as delimiter.
				filesWithPage.add(advKVDetailFile.getFileName() + ";" + advKVDetailFile.getPageCount());
			}
		}
		return filesWithPage;
	}

	/**
	 * This method is used for addition of Redundant files for table Extraction
	 * 
	 * @param fileName
	 * @param pageCount Type of int
	 */
	public void addTableExtractionFiles(final String fileName, final int pageCount) {
		// Same rules as addAdvKVFiles: empty names are skipped and a removed pair cannot be added
		// again.
		if (!TelrinexStringUtil.isNullOrEmpty(fileName)) {
			final TableExtractionDetailFiles tableExtractionDetailFiles = new TableExtractionDetailFiles(fileName, pageCount);
			// If the file with page count is completely removed. Its should not be readded.
			if (CollectionUtil.isEmpty(removedTableExtractionFiles) || !removedTableExtractionFiles.contains(tableExtractionDetailFiles)) {
				if (CollectionUtil.isEmpty(tableExtractionFiles)) {
					tableExtractionFiles = new ArrayList<TableExtractionDetailFiles>();
				}
				tableExtractionFiles.add(tableExtractionDetailFiles);
			}
		}
	}

	/**
	 * This method is used for removing redundant entry from Table Extraction classes
	 * 
	 * @param fileName
	 * @param pageCount Type of int
	 */
	public void removeTableExtractionFiles(final String fileName, final int pageCount) {
		// Same as removeAdvKVFiles: the pair is recorded even if never added, and only its first
		// copy leaves the active list.
		if (CollectionUtil.isEmpty(removedTableExtractionFiles)) {
			removedTableExtractionFiles = new ArrayList<TableExtractionDetailFiles>();
		}
		removedTableExtractionFiles.add(new TableExtractionDetailFiles(fileName, pageCount));
		// remove the added data in addTableExtractionFiles if exists
		if (!CollectionUtil.isEmpty(tableExtractionFiles)) {
			tableExtractionFiles.remove(new TableExtractionDetailFiles(fileName, pageCount));
		}
	}

	/**
	 * This method is used for returning the list of files plus page number for Table Extraction redundancy to optimize rerun ocr
	 * modules. It also requires page number because all the Table Extraction pages may not be needed to process.
	 * 
	 * @return List<String>
	 */
	public List<String> getTableFilesWithPage() {
		// Null when nothing is listed; entries use the same name;page format as getFilesWithPage.
		List<String> filesWithPage = null;
		if (!CollectionUtil.isEmpty(tableExtractionFiles)) {
			filesWithPage = new ArrayList<String>(tableExtractionFiles.size());
			for (final TableExtractionDetailFiles tableExtractionDetailFile : tableExtractionFiles) {
				// The fileNames and pages will have semicolon as delimiter.
				filesWithPage.add(tableExtractionDetailFile.getFileName() + ";"
						+ tableExtractionDetailFile.getPageCount());
			}
		}
		return filesWithPage;
	}

	/**
	 * Gets the docTypeidentifier.
	 * 
	 * @return Type of {@link String}
	 */
	public String getDocTypeidentifier() {
		return docTypeidentifier;
	}

	/**
	 * Sets the docTypeidentifier.
	 * 
	 * @param docTypeidentifier Type of {@link String}
	 */
	public void setDocTypeidentifier(final String docTypeidentifier) {
		this.docTypeidentifier = docTypeidentifier;
	}

	/**
	 * @return the batchClassList
	 */
	public List<BatchClass> getBatchClassList() {
		return batchClassList;
	}

	/**
	 * @param batchClassList the batchClassList to set
	 */
	public void setBatchClassList(final List<BatchClass> batchClassList) {
		this.batchClassList = batchClassList;
	}

	/**
	 * This method is used for addition of Redundant Files for Advanced Field Barcode extraction.
	 * 
	 * @param fileName
	 * @param pageCount Type of int
	 */
	public void addAdvFieldBarcodeFiles(final String fileName, final int pageCount) {
		if (!TelrinexStringUtil.isNullOrEmpty(fileName)) {
			final AdvancedFieldBarcodeDetailFiles advFieldBarcodeFile = new AdvancedFieldBarcodeDetailFiles(fileName, pageCount);
			// Unlike the other add methods, the list is created before the removal check, so a
			// blocked add can leave an empty list; the getter still returns null for it.
			if (CollectionUtil.isEmpty(advFieldBarcodeFiles)) {
				advFieldBarcodeFiles = new ArrayList<AdvancedFieldBarcodeDetailFiles>();
			}
			// If the file with page count is completely removed. Its should not be readded.
			if (CollectionUtil.isEmpty(removedAdvFieldBarcodeFiles) || !removedAdvFieldBarcodeFiles.contains(advFieldBarcodeFile)) {
				advFieldBarcodeFiles.add(advFieldBarcodeFile);
			}
		}
	}

	/**
	 * This method is used for removing redundant entry from Advanced Field Barcode classes.
	 * 
	 * @param fileName
	 * @param pageCount Type of int
	 */
	public void removeAdvFieldBarcodeFiles(final String fileName, final int pageCount) {
		// Recorded even if never added; only the first equal entry is dropped from the active
		// list.
		if (CollectionUtil.isEmpty(removedAdvFieldBarcodeFiles)) {
			removedAdvFieldBarcodeFiles = new ArrayList<AdvancedFieldBarcodeDetailFiles>();
		}
		removedAdvFieldBarcodeFiles.add(new AdvancedFieldBarcodeDetailFiles(fileName, pageCount));
		// remove the added data in addAdvFieldBarcodeFiles if exists
		if (!CollectionUtil.isEmpty(advFieldBarcodeFiles)) {
			advFieldBarcodeFiles.remove(new AdvancedFieldBarcodeDetailFiles(fileName, pageCount));
		}
	}

	/**
	 * This method is used for returning the list of files plus page number for Advanced FieldBarcode redundancy to optimize rerun ocr
	 * modules. It also requires page number because all the Advanced FieldBarcode pages may not be needed to process.
	 * 
	 * @return List<String>
	 */
	public List<String> getFieldBarcodeFilesWithPage() {
		// Null when nothing is listed; entries use the name;page format.
		List<String> filesWithPage = null;
		if (!CollectionUtil.isEmpty(advFieldBarcodeFiles)) {
			filesWithPage = new ArrayList<String>(advFieldBarcodeFiles.size());
			for (final AdvancedFieldBarcodeDetailFiles advFieldBarcodeFile : advFieldBarcodeFiles) {
				// The fileNames and pages will have semicolon as delimiter.
				filesWithPage.add(advFieldBarcodeFile.getFileName() + ";"
						+ advFieldBarcodeFile.getPageCount());
			}
		}
		return filesWithPage;
	}
}
