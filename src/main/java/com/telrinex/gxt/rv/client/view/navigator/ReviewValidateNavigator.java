package com.telrinex.gxt.rv.client.view.navigator;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.telrinex.gxt.rv.shared.metadata.ReviewValidateMetaData;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the review validate screens shared by their views: the batch instance opened ({@link ReviewValidateMetaData}), the
 * document and page shown, and lookups in the batch and its batch class.
 */
public final class ReviewValidateNavigator {

	/**
	 * Metadata of the batch instance opened.
	 */
	private static ReviewValidateMetaData reviewValidateMetaData;

	/**
	 * Document shown.
	 */
	private static Document currentDocument;

	/**
	 * Page shown.
	 */
	private static Page currentPage;

	/**
	 * Table column selected last.
	 */
	private static Column currentSelectedColumnField;

	/**
	 * Whether the auto suggested table view is shown in place of the image.
	 */
	private static boolean autoSuggestedTableView;

	/**
	 * Whether selecting a cell or field shows its page.
	 */
	private static boolean pageSelectionEnable = true;

	/**
	 * Whether table values below their OCR confidence threshold are marked invalid.
	 */
	private static boolean requiredOcrValidation;

	/**
	 * All state is static, so the whole client shares one navigation state; no instance is made.
	 */
	private ReviewValidateNavigator() {
	}

	/**
	 * @param metaData metadata of the batch instance opened; the document and page shown are reset.
	 */
	public static void setReviewValidateMetaData(final ReviewValidateMetaData metaData) {
		// A new batch drops the document, page, column and table view of the previous one. Page
		// selection and OCR validation flags are kept.
		reviewValidateMetaData = metaData;
		currentDocument = null;
		currentPage = null;
		currentSelectedColumnField = null;
		autoSuggestedTableView = false;
	}

	/**
	 * @return metadata of the batch instance opened.
	 */
	public static ReviewValidateMetaData getReviewValidateMetaData() {
		return reviewValidateMetaData;
	}

	/**
	 * @return the batch XML of the batch instance opened, or null.
	 */
	public static Batch getBatch() {
		return null == reviewValidateMetaData ? null : reviewValidateMetaData.getBatch();
	}

	/**
	 * @return the identifier of the batch instance opened, or null.
	 */
	public static String getCurrentBatchInstanceIdentifier() {
		final Batch batch = getBatch();
		return null == batch ? null : batch.getBatchInstanceIdentifier();
	}

	/**
	 * @return the identifier of the batch class of the batch instance opened, or null.
	 */
	public static String getBatchClassIdentifier() {
		return null == reviewValidateMetaData ? null : reviewValidateMetaData.getBatchClassIdentifier();
	}

	/**
	 * @return the status of the batch instance opened, or null.
	 */
	public static BatchInstanceStatus getBatchInstanceStatus() {
		return null == reviewValidateMetaData ? null : reviewValidateMetaData.getBatchInstanceStatus();
	}

	/**
	 * @return the name of the signed in user, or null.
	 */
	public static String getCurrentUser() {
		return null == reviewValidateMetaData ? null : reviewValidateMetaData.getCurrentUser();
	}

	/**
	 * @return the document shown.
	 */
	public static Document getCurrentDocument() {
		return currentDocument;
	}

	/**
	 * @param document the document shown; its first page becomes the page shown.
	 */
	public static void setCurrentDocument(final Document document) {
		currentDocument = document;
		final List<Page> pages = getPages(document);
		// The page is null when the document is null or has no pages.
		currentPage = pages.isEmpty() ? null : pages.get(0);
	}

	/**
	 * @return the page shown.
	 */
	public static Page getCurrentPage() {
		return currentPage;
	}

	/**
	 * @param page the page shown.
	 */
	public static void setCurrentPage(final Page page) {
		currentPage = page;
	}

	/**
	 * @param column the table column selected last.
	 */
	public static void setCurrentSelectedColumnField(final Column column) {
		currentSelectedColumnField = column;
	}

	/**
	 * @return the table column selected last.
	 */
	public static Column getCurrentSelectedColumnField() {
		return currentSelectedColumnField;
	}

	/**
	 * @param autoSuggestedTable whether the auto suggested table view is shown.
	 */
	public static void setAutoSuggestedTableView(final boolean autoSuggestedTable) {
		autoSuggestedTableView = autoSuggestedTable;
	}

	/**
	 * @return whether the auto suggested table view is shown.
	 */
	public static boolean isAutoSuggestedTableView() {
		return autoSuggestedTableView;
	}

	/**
	 * @return whether selecting a cell or field shows its page; not while the auto suggested table view is shown.
	 */
	public static boolean isPageSelectionEnable() {
		// The auto suggested table view overrides the flag without changing it, so the flag
		// applies again once that view is left.
		return pageSelectionEnable && !autoSuggestedTableView;
	}

	/**
	 * @param enable whether selecting a cell or field shows its page.
	 */
	public static void setPageSelectionEnable(final boolean enable) {
		pageSelectionEnable = enable;
	}

	/**
	 * @return whether table values below their OCR confidence threshold are marked invalid.
	 */
	public static boolean isRequiredOcrValidation() {
		return requiredOcrValidation;
	}

	/**
	 * @param required whether table values below their OCR confidence threshold are marked invalid.
	 */
	public static void setRequiredOcrValidation(final boolean required) {
		requiredOcrValidation = required;
	}

	/**
	 * @param fileName name of a file of the batch instance folder.
	 * @return the address of the file, under the folder address of the batch instance.
	 */
	public static String getAbsoluteURL(final String fileName) {
		String url = fileName;
		final String baseUrl = null == reviewValidateMetaData ? null : reviewValidateMetaData.getBatchInstanceURL();
		if (null != fileName && null != baseUrl) {
			// Exactly one slash joins the parts: base "x/y" or "x/y/" with "a.png" both give
			// "x/y/a.png". Without a base or a file name, the name is returned unchanged, possibly
			// null.
			url = baseUrl.endsWith("/") ? baseUrl + fileName : baseUrl + "/" + fileName;
		}
		return url;
	}

	/**
	 * @param document a document.
	 * @return its pages, an empty list when it has none.
	 */
	public static List<Page> getPages(final Document document) {
		List<Page> pages = null;
		if (null != document && null != document.getPages()) {
			pages = document.getPages().getPage();
		}
		// When the document has pages, the list returned is the one taken from it; reorderPages
		// edits that list in place.
		return null == pages ? new ArrayList<Page>() : pages;
	}

	/**
	 * @param document a document.
	 * @param url address of the thumbnail or display image of one of its pages.
	 * @return that page, or null.
	 */
	public static Page getPage(final Document document, final String url) {
		Page foundPage = null;
		if (null != url) {
			for (Page page : getPages(document)) {
				// A page matches by its thumbnail or its display address, both resolved through
				// getAbsoluteURL. The first match wins.
				if (url.equals(getAbsoluteURL(page.getThumbnailFileName())) || url.equals(getAbsoluteURL(page.getDisplayFileName()))) {
					foundPage = page;
					break;
				}
			}
		}
		return foundPage;
	}

	/**
	 * Puts the pages of the document in the order of the given image addresses; pages without address in the list keep their
	 * order after them.
	 * 
	 * @param document the document.
	 * @param urls addresses of the thumbnail or display images of its pages in the new order.
	 */
	public static void reorderPages(final Document document, final List<String> urls) {
		final List<Page> pages = getPages(document);
		if (!pages.isEmpty() && null != urls) {
			// Built apart because the document's list is cleared afterwards. Example: pages P1,
			// P2, P3 and addresses of P3 and P1 give P3, P1, P2.
			final List<Page> orderedPages = new ArrayList<Page>(pages.size());
			for (String url : urls) {
				final Page page = getPage(document, url);
				// Addresses of no page are skipped, and repeated ones keep only their first place.
				if (null != page && !orderedPages.contains(page)) {
					orderedPages.add(page);
				}
			}
			for (Page page : pages) {
				if (!orderedPages.contains(page)) {
					orderedPages.add(page);
				}
			}
			pages.clear();
			pages.addAll(orderedPages);
		}
	}

	/**
	 * @param document a document.
	 * @param page one of its pages.
	 * @return identifier of the page after it, or null at the last page.
	 */
	public static String getNextPageIdentifier(final Document document, final Page page) {
		return getNeighbourPageIdentifier(document, page, 1);
	}

	/**
	 * @param document a document.
	 * @param page one of its pages.
	 * @return identifier of the page before it, or null at the first page.
	 */
	public static String getPreviousPageIdentifier(final Document document, final Page page) {
		return getNeighbourPageIdentifier(document, page, -1);
	}

	private static String getNeighbourPageIdentifier(final Document document, final Page page, final int step) {
		String identifier = null;
		final List<Page> pages = getPages(document);
		// A null page, or one not in the document, gives null in both directions.
		final int index = null == page ? -1 : pages.indexOf(page);
		if (index >= 0) {
			final int neighbour = index + step;
			if (neighbour >= 0 && neighbour < pages.size()) {
				identifier = pages.get(neighbour).getIdentifier();
			}
		}
		return identifier;
	}

	/**
	 * @param pageIdentifier identifier of a page, such as "PG3".
	 * @return its number, such as "3"; the identifier itself when it has no digits.
	 */
	public static String getPageIdentificationNumber(final String pageIdentifier) {
		String number = pageIdentifier;
		if (null != pageIdentifier) {
			int index = 0;
			// Everything from the first digit on is kept: "PG3" gives "3", "P1G2" gives "1G2", and
			// "PG" stays "PG".
			while (index < pageIdentifier.length() && !Character.isDigit(pageIdentifier.charAt(index))) {
				index++;
			}
			if (index < pageIdentifier.length()) {
				number = pageIdentifier.substring(index);
			}
		}
		return number;
	}

	/**
	 * @return the configuration of the batch class of the batch instance opened, or null.
	 */
	public static BatchClassDTO getBatchClassDTO() {
		return null == reviewValidateMetaData ? null : reviewValidateMetaData.getBatchClassDTO();
	}

	/**
	 * @param document a document.
	 * @return the document type of the batch class of the same name as the type of the document, or null.
	 */
	public static DocumentTypeDTO getDocumentTypeForDocument(final Document document) {
		DocumentTypeDTO documentType = null;
		final BatchClassDTO batchClass = getBatchClassDTO();
		if (null != document && null != batchClass && null != batchClass.getDocuments()) {
			for (DocumentTypeDTO documentTypeDTO : batchClass.getDocuments()) {
				// Names must match exactly; the first match wins, and types without a name are
				// skipped.
				if (null != documentTypeDTO && null != documentTypeDTO.getName() && documentTypeDTO.getName().equals(document.getType())) {
					documentType = documentTypeDTO;
					break;
				}
			}
		}
		return documentType;
	}

	/**
	 * @param docField a field of a document.
	 * @param documentType the type of the document.
	 * @return the field type of the same name, or null.
	 */
	public static FieldTypeDTO getField(final DocField docField, final DocumentTypeDTO documentType) {
		FieldTypeDTO fieldType = null;
		if (null != docField && null != documentType && null != documentType.getFields()) {
			for (FieldTypeDTO fieldTypeDTO : documentType.getFields()) {
				if (null != fieldTypeDTO && null != fieldTypeDTO.getName() && fieldTypeDTO.getName().equals(docField.getName())) {
					fieldType = fieldTypeDTO;
					break;
				}
			}
		}
		return fieldType;
	}

	/**
	 * @param documentType a document type.
	 * @param tableName name of one of its tables.
	 * @return the table of that name, or null.
	 */
	public static TableInfoDTO getTableByName(final DocumentTypeDTO documentType, final String tableName) {
		TableInfoDTO tableInfo = null;
		if (null != documentType && null != tableName && null != documentType.getTableInfos()) {
			for (TableInfoDTO tableInfoDTO : documentType.getTableInfos()) {
				// Calling equals on tableName skips tables whose name is null.
				if (null != tableInfoDTO && tableName.equals(tableInfoDTO.getName())) {
					tableInfo = tableInfoDTO;
					break;
				}
			}
		}
		return tableInfo;
	}
}
