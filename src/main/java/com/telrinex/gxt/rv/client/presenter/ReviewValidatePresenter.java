package com.telrinex.gxt.rv.client.presenter;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Field;
import com.telrinex.dcma.batch.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.core.common.LearnFilesObject;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.rv.client.controller.ReviewValidateController;
import com.telrinex.gxt.rv.client.event.DocumentModificationEvent;
import com.telrinex.gxt.rv.client.event.DocumentReRenderEvent;
import com.telrinex.gxt.rv.client.event.NextBatchOpenEvent;
import com.telrinex.gxt.rv.client.event.ToggleAutoExtractedTableEvent;
import com.telrinex.gxt.rv.client.event.UpdateTableViewEvent;
import com.telrinex.gxt.rv.client.view.ReviewValidateView;
import com.telrinex.gxt.rv.client.view.navigator.ReviewValidateNavigator;
import com.telrinex.gxt.rv.shared.metadata.ReviewValidateMetaData;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.gwt.xml.client.Element;
import com.google.gwt.xml.client.NodeList;
import com.google.gwt.xml.client.XMLParser;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter of the review validate screen: opens a batch instance waiting for review or validation, shows its documents, pages and
 * fields, takes the user's changes, and saves, finishes or leaves the batch instance.
 */
public class ReviewValidatePresenter extends ReviewValidateBasePresenter<ReviewValidateView> {

	/**
	 * Parameter of the host page address naming the batch instance to open.
	 */
	public static final String BATCH_ID_PARAMETER = "batch_id";

	/**
	 * Binds the event handlers of this presenter.
	 */
	interface CustomEventBinder extends EventBinder<ReviewValidatePresenter> {
	}

	/**
	 * Generated through deferred binding.
	 */
	private static final CustomEventBinder EVENT_BINDER = GWT.create(CustomEventBinder.class);

	/**
	 * The field the user selected last: a word clicked on the page image becomes its value.
	 */
	private DocField selectedDocField;

	/**
	 * The words (hOCR spans) of the pages read so far, by page identifier.
	 */
	private final Map<String, List<Span>> pageSpans = new HashMap<String, List<Span>>();

	/**
	 * @param controller {@link ReviewValidateController}
	 * @param view {@link ReviewValidateView}
	 */
	public ReviewValidatePresenter(final ReviewValidateController controller, final ReviewValidateView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// getParameter gives null when the address has no batch_id, and then the next batch
		// instance waiting is opened.
		openBatch(Window.Location.getParameter(BATCH_ID_PARAMETER));
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		EVENT_BINDER.bindEventHandlers(this, eventBus);
	}

	/**
	 * Opens a batch instance waiting for review or validation.
	 * 
	 * @param batchInstanceIdentifier the batch instance; the next one waiting, other than the one open, when empty.
	 */
	public void openBatch(final String batchInstanceIdentifier) {
		// Every callback unmasks first, so the screen does not stay masked on success or failure.
		ScreenMaskUtility.maskScreen();
		// The batch instance open now is passed so that it is not chosen as the next one.
		rpcService.getReviewValidateMetaData(batchInstanceIdentifier, ReviewValidateNavigator.getCurrentBatchInstanceIdentifier(),
				new AsyncCallback<ReviewValidateMetaData>() {

			@Override
			public void onSuccess(final ReviewValidateMetaData metaData) {
				ScreenMaskUtility.unmaskScreen();
				// The server gives a relative address; it is made absolute against the module base
				// URL.
				if (null != metaData && null != metaData.getBatchInstanceURL()) {
					metaData.setBatchInstanceURL(GWT.getModuleBaseURL() + metaData.getBatchInstanceURL());
				}
				// Must come first: isValidation() and the navigator calls below read this
				// metadata.
				ReviewValidateNavigator.setReviewValidateMetaData(metaData);
				// The learn files, the selected field and the cached words belong to the batch
				// instance opened before.
				controller.clearLearnFileDocuments();
				selectedDocField = null;
				pageSpans.clear();
				final Batch batch = null == metaData ? null : metaData.getBatch();
				// A null batch empties the screen.
				view.setBatch(batch, isValidation());
				if (null == batch) {
					Message.display(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
							.getMessageValue("no_batch_to_review_or_validate"));
				} else {
					openFirstDocument(batch, !isValidation());
				}
			}

			@Override
			public void onFailure(final Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				Message.display(LocaleDictionary.getConstantValue("error_title"), caught.getMessage());
			}
		});
	}

	/**
	 * Any status other than READY_FOR_VALIDATION is handled as review.
	 */
	private static boolean isValidation() {
		return BatchInstanceStatus.READY_FOR_VALIDATION == ReviewValidateNavigator.getBatchInstanceStatus();
	}

	/**
	 * Opens the first document to work on: in review the first not reviewed, in validation the first invalid, else the first.
	 */
	private void openFirstDocument(final Batch batch, final boolean review) {
		final List<Document> documents = getDocuments(batch);
		Document documentToOpen = documents.isEmpty() ? null : documents.get(0);
		for (Document document : documents) {
			// In review, a reviewed flag of null or false counts as not reviewed. In validation,
			// only an explicit false counts as invalid. With no documents, null is opened.
			if (review ? !Boolean.TRUE.equals(document.isReviewed()) : Boolean.FALSE.equals(document.isValid())) {
				documentToOpen = document;
				break;
			}
		}
		openDocument(documentToOpen);
	}

	private static List<Document> getDocuments(final Batch batch) {
		List<Document> documents = null;
		if (null != batch && null != batch.getDocuments()) {
			documents = batch.getDocuments().getDocument();
		}
		// Never null; an empty list when the batch has no documents.
		return null == documents ? new ArrayList<Document>() : documents;
	}

	/**
	 * Shows a document and its first page.
	 * 
	 * @param document the document.
	 */
	public void openDocument(final Document document) {
		ReviewValidateNavigator.setCurrentDocument(document);
		view.showDocument(document, getDocumentTypeNames());
	}

	private static List<String> getDocumentTypeNames() {
		final List<String> names = new ArrayList<String>();
		final BatchClassDTO batchClass = ReviewValidateNavigator.getBatchClassDTO();
		if (null != batchClass && null != batchClass.getDocuments()) {
			for (DocumentTypeDTO documentType : batchClass.getDocuments()) {
				// Deleted types and types without a name are not offered.
				if (null != documentType && null != documentType.getName() && !documentType.isDeleted()) {
					names.add(documentType.getName());
				}
			}
		}
		return names;
	}

	/**
	 * Shows the page after or before the page shown.
	 * 
	 * @param next true for the page after.
	 */
	public void showNeighbourPage(final boolean next) {
		final Document document = ReviewValidateNavigator.getCurrentDocument();
		final Page currentPage = ReviewValidateNavigator.getCurrentPage();
		final String pageIdentifier = next ? ReviewValidateNavigator.getNextPageIdentifier(document, currentPage)
				: ReviewValidateNavigator.getPreviousPageIdentifier(document, currentPage);
		// When there is no neighbour identifier, or it matches no page, the page shown stays.
		final Page page = getPage(document, pageIdentifier);
		if (null != page) {
			showPage(page);
		}
	}

	private static Page getPage(final Document document, final String pageIdentifier) {
		Page foundPage = null;
		if (null != pageIdentifier) {
			for (Page page : ReviewValidateNavigator.getPages(document)) {
				if (pageIdentifier.equals(page.getIdentifier())) {
					foundPage = page;
					break;
				}
			}
		}
		return foundPage;
	}

	private void showPage(final Page page) {
		ReviewValidateNavigator.setCurrentPage(page);
		view.showPage(page);
	}

	/**
	 * Shows the page of a field and draws its rectangles on it.
	 * 
	 * @param field a field or a table cell of the document shown.
	 */
	public void selectField(final Field field) {
		// Selecting a table cell or nothing clears the selected field, so clicks on words are then
		// ignored.
		selectedDocField = field instanceof DocField ? (DocField) field : null;
		if (null != field) {
			final Page page = getPage(ReviewValidateNavigator.getCurrentDocument(), field.getPage());
			// The page changes only if it differs and page selection is enabled. The overlays are
			// drawn in any case.
			if (null != page && page != ReviewValidateNavigator.getCurrentPage() && ReviewValidateNavigator.isPageSelectionEnable()) {
				showPage(page);
			}
			view.drawOverlays(ReviewValidateView.getCoordinates(field));
		}
	}

	/**
	 * Takes the word of the page shown under a point as the value of the field selected last, with its page and rectangle; the
	 * words of the page are read from its hOCR file first.
	 * 
	 * @param x abscissa in pixels of the page image file.
	 * @param y ordinate in pixels of the page image file.
	 */
	public void selectWord(final int x, final int y) {
		final Page page = ReviewValidateNavigator.getCurrentPage();
		if (null != selectedDocField && null != page && null != page.getHocrFileName()) {
			final List<Span> spans = pageSpans.get(page.getIdentifier());
			// On the first click on a page its hOCR file is read asynchronously and the click is
			// retried. The words are then cached by page identifier.
			if (null == spans) {
				loadSpans(page, x, y);
			} else {
				for (Span span : spans) {
					final Coordinates coordinates = span.getCoordinates();
					// Bounds are inclusive and the first span containing the point wins. Example:
					// x0=10, x1=50, y0=20, y1=30 takes the point (50, 30).
					if (coordinates.getX0().intValue() <= x && x <= coordinates.getX1().intValue() && coordinates.getY0().intValue() <= y
							&& y <= coordinates.getY1().intValue()) {
						setFieldWord(selectedDocField, page, span);
						break;
					}
				}
			}
		}
	}

	private void setFieldWord(final DocField docField, final Page page, final Span span) {
		final Document document = ReviewValidateNavigator.getCurrentDocument();
		docField.setValue(span.getValue());
		docField.setPage(page.getIdentifier());
		final Field.CoordinatesList coordinatesList = new Field.CoordinatesList();
		// The single word rectangle replaces any rectangles the field had before.
		coordinatesList.getCoordinates().add(span.getCoordinates());
		docField.setCoordinatesList(coordinatesList);
		// Validity is computed before the document and thumbnails are shown again, so they show
		// the new flags.
		validateDocument(document);
		view.showDocument(document, getDocumentTypeNames());
		view.refreshThumbnails();
		view.drawOverlays(coordinatesList.getCoordinates());
	}

	private void loadSpans(final Page page, final int x, final int y) {
		final RequestBuilder requestBuilder = new RequestBuilder(RequestBuilder.GET, ReviewValidateNavigator.getAbsoluteURL(page
				.getHocrFileName()));
		try {
			requestBuilder.sendRequest(null, new RequestCallback() {

				@Override
				public void onResponseReceived(final Request request, final Response response) {
					// Any status other than 200 is ignored without a message, nothing is cached,
					// and the next click reads the file again.
					if (Response.SC_OK == response.getStatusCode()) {
						pageSpans.put(page.getIdentifier(), parseSpans(response.getText()));
						// The words are now cached, so this does not load again. The word goes to
						// the field and page selected when the response arrives.
						selectWord(x, y);
					}
				}

				@Override
				public void onError(final Request request, final Throwable exception) {
					Message.display(LocaleDictionary.getConstantValue("error_title"), exception.getMessage());
				}
			});
		} catch (final RequestException exception) {
			Message.display(LocaleDictionary.getConstantValue("error_title"), exception.getMessage());
		}
	}

	private static List<Span> parseSpans(final String hocrXml) {
		final List<Span> spans = new ArrayList<Span>();
		// Only elements named Span are read; those without a Coordinates child are skipped.
		final NodeList spanElements = XMLParser.parse(hocrXml).getDocumentElement().getElementsByTagName("Span");
		for (int index = 0; index < spanElements.getLength(); index++) {
			final Element spanElement = (Element) spanElements.item(index);
			final Element coordinatesElement = (Element) spanElement.getElementsByTagName("Coordinates").item(0);
			if (null != coordinatesElement) {
				final Coordinates coordinates = new Coordinates();
				// A missing coordinate gives an empty text. The BigInteger constructor rejects it
				// with NumberFormatException, and nothing is cached for the page.
				coordinates.setX0(new BigInteger(getText(coordinatesElement, "x0")));
				coordinates.setY0(new BigInteger(getText(coordinatesElement, "y0")));
				coordinates.setX1(new BigInteger(getText(coordinatesElement, "x1")));
				coordinates.setY1(new BigInteger(getText(coordinatesElement, "y1")));
				final Span span = new Span();
				span.setValue(getText(spanElement, "Value"));
				span.setCoordinates(coordinates);
				spans.add(span);
			}
		}
		return spans;
	}

	private static String getText(final Element element, final String childName) {
		final Element child = (Element) element.getElementsByTagName(childName).item(0);
		// The trimmed text of the first child node of the first match; empty when there is none.
		return null == child || null == child.getFirstChild() ? "" : child.getFirstChild().getNodeValue().trim();
	}

	/**
	 * Gives a document another type; the fields of the new type replace its fields.
	 * 
	 * @param document the document.
	 * @param documentTypeName name of the new type.
	 */
	public void changeDocumentType(final Document document, final String documentTypeName) {
		// Choosing the current type changes nothing and keeps the fields.
		if (null != document && null != documentTypeName && !documentTypeName.equals(document.getType())) {
			document.setType(documentTypeName);
			// Looked up after setType, because the lookup goes by the document's type. If no type
			// is found, the type changes but the old fields stay.
			final DocumentTypeDTO documentType = ReviewValidateNavigator.getDocumentTypeForDocument(document);
			if (null != documentType) {
				document.setDescription(documentType.getDescription());
				final Document.DocumentLevelFields documentLevelFields = new Document.DocumentLevelFields();
				if (null != documentType.getFields()) {
					for (FieldTypeDTO fieldType : documentType.getFields()) {
						// A null deleted flag counts as not deleted.
						if (null != fieldType && !Boolean.TRUE.equals(fieldType.getIsDeleted())) {
							final DocField docField = new DocField();
							docField.setName(fieldType.getName());
							docField.setType(null == fieldType.getDataType() ? null : fieldType.getDataType().name());
							docField.setFieldOrderNumber(fieldType.getFieldOrderNumber());
							docField.setValue(fieldType.getDefaultValue());
							docField.setHidden(fieldType.getIsHidden());
							documentLevelFields.getDocumentLevelField().add(docField);
						}
					}
				}
				// Replaces every field; values entered earlier are lost and take the type
				// defaults.
				document.setDocumentLevelFields(documentLevelFields);
			}
			validateDocument(document);
			view.showDocument(document, getDocumentTypeNames());
			view.refreshThumbnails();
		}
	}

	/**
	 * @param docField a field of the document shown.
	 * @param value its new value.
	 */
	public void changeFieldValue(final DocField docField, final String value) {
		if (null != docField) {
			docField.setValue(value);
			validateDocument(ReviewValidateNavigator.getCurrentDocument());
			view.refreshThumbnails();
		}
	}

	/**
	 * @param column a table cell of the document shown.
	 * @param value its new value.
	 */
	public void changeColumnValue(final Column column, final String value) {
		if (null != column) {
			column.setValue(value);
			// Cells are marked valid without a pattern check, and the document's validity is not
			// computed again.
			column.setValid(true);
		}
	}

	/**
	 * @param docField a field.
	 * @param fieldType its type.
	 * @return true when the value matches the pattern of the type, or the type has none.
	 */
	public boolean isValid(final DocField docField, final FieldTypeDTO fieldType) {
		boolean valid = true;
		final String pattern = null == fieldType ? null : fieldType.getPattern();
		// A null or empty pattern accepts any value.
		if (null != pattern && !pattern.isEmpty()) {
			// A null value is tested as an empty string.
			final String value = null == docField.getValue() ? "" : docField.getValue();
			final String separator = fieldType.getRegexListingSeparator();
			final List<String> patterns = new ArrayList<String>();
			// The pattern is split on the separator as literal text. Example: with ";" the pattern
			// "\d+;[A-Z]+" gives "\d+" and "[A-Z]+". An empty piece accepts only an empty value.
			if (null != separator && !separator.isEmpty() && pattern.contains(separator)) {
				int start = 0;
				int index;
				while ((index = pattern.indexOf(separator, start)) >= 0) {
					patterns.add(pattern.substring(start, index));
					start = index + separator.length();
				}
				patterns.add(pattern.substring(start));
			} else {
				patterns.add(pattern);
			}
			valid = false;
			for (String regex : patterns) {
				try {
					// Anchored to the whole value. The group keeps alternation inside the anchors:
					// "a|b" becomes "^(?:a|b)$", where "^a|b$" would also match "ax".
					if (RegExp.compile("^(?:" + regex + ")$").test(value)) {
						valid = true;
						break;
					}
				} catch (RuntimeException exception) {
					// a pattern that does not compile matches nothing.
				}
			}
		}
		return valid;
	}

	/**
	 * Marks a document valid when all its fields are.
	 * 
	 * @param document the document.
	 * @return whether it is valid.
	 */
	private boolean validateDocument(final Document document) {
		boolean valid = true;
		if (null != document) {
			final DocumentTypeDTO documentType = ReviewValidateNavigator.getDocumentTypeForDocument(document);
			if (null != document.getDocumentLevelFields()) {
				for (DocField docField : document.getDocumentLevelFields().getDocumentLevelField()) {
					// Stops at the first invalid field. A field with no type found counts as
					// valid.
					if (!isValid(docField, ReviewValidateNavigator.getField(docField, documentType))) {
						valid = false;
						break;
					}
				}
			}
			// A document without fields is valid.
			document.setValid(valid);
		}
		return valid;
	}

	/**
	 * Writes the batch XML with the user's changes.
	 */
	public void saveBatch() {
		final Batch batch = ReviewValidateNavigator.getBatch();
		if (null != batch) {
			ScreenMaskUtility.maskScreen();
			rpcService.saveBatch(batch, new AsyncCallback<Batch>() {

				@Override
				public void onSuccess(final Batch result) {
					ScreenMaskUtility.unmaskScreen();
					Message.display(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary.getMessageValue("batch_saved"));
				}

				@Override
				public void onFailure(final Throwable caught) {
					ScreenMaskUtility.unmaskScreen();
					Message.display(LocaleDictionary.getConstantValue("error_title"), caught.getMessage());
				}
			});
		}
	}

	/**
	 * Ends the review or validation of the batch instance: in validation every document must be valid. The learn files chosen
	 * are kept, the batch instance goes back to the workflow and the next one waiting is opened.
	 */
	public void finishBatch() {
		final Batch batch = ReviewValidateNavigator.getBatch();
		if (null != batch) {
			final boolean validation = isValidation();
			Document invalidDocument = null;
			// In validation every document gets its flag set again and the first invalid one is
			// kept. In review every document is marked reviewed.
			for (Document document : getDocuments(batch)) {
				if (validation && !validateDocument(document) && null == invalidDocument) {
					invalidDocument = document;
				}
				if (!validation) {
					document.setReviewed(true);
				}
			}
			if (null != invalidDocument) {
				// Shows the flags set in the loop above.
				view.refreshThumbnails();
				openDocument(invalidDocument);
				Message.display(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary.getMessageValue(
						"document_is_invalid", invalidDocument.getIdentifier()));
			} else {
				learnFilesAndFinish(batch);
			}
		}
	}

	private void learnFilesAndFinish(final Batch batch) {
		final List<LearnFilesObject> learnFilesObjects = controller.getLearnFileDocuments();
		// The learn files are sent before the batch instance is finished. If they fail, it is not
		// finished and the learn files stay for another try.
		if (learnFilesObjects.isEmpty()) {
			finish(batch);
		} else {
			ScreenMaskUtility.maskScreen();
			rpcService.learnFiles(batch.getBatchInstanceIdentifier(), learnFilesObjects, new AsyncCallback<Integer>() {

				@Override
				public void onSuccess(final Integer result) {
					ScreenMaskUtility.unmaskScreen();
					// Cleared so that a finish retried after a failure does not send them again.
					controller.clearLearnFileDocuments();
					finish(batch);
				}

				@Override
				public void onFailure(final Throwable caught) {
					ScreenMaskUtility.unmaskScreen();
					Message.display(LocaleDictionary.getConstantValue("error_title"), caught.getMessage());
				}
			});
		}
	}

	private void finish(final Batch batch) {
		ScreenMaskUtility.maskScreen();
		rpcService.finishBatch(batch, new AsyncCallback<String>() {

			@Override
			public void onSuccess(final String nextBatchInstanceIdentifier) {
				ScreenMaskUtility.unmaskScreen();
				// With nothing else waiting, the screen is emptied.
				if (null == nextBatchInstanceIdentifier) {
					ReviewValidateNavigator.setReviewValidateMetaData(null);
					view.setBatch(null, false);
					Message.display(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
							.getMessageValue("no_batch_to_review_or_validate"));
				} else {
					openBatch(nextBatchInstanceIdentifier);
				}
			}

			@Override
			public void onFailure(final Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				Message.display(LocaleDictionary.getConstantValue("error_title"), caught.getMessage());
			}
		});
	}

	/**
	 * Opens the auto extracted tables of the document shown, to replace a table.
	 * 
	 * @param dataTable the table to replace.
	 */
	public void openAutoExtractedTables(final DataTable dataTable) {
		// Fired on the static bus; lost if no controller has registered one.
		ReviewValidateController.ReviewValidateEventBus.fireEvent(new ToggleAutoExtractedTableEvent(dataTable));
	}

	/**
	 * Opens the next batch instance waiting, after the one shown was suspended.
	 * 
	 * @param event {@link NextBatchOpenEvent}
	 */
	@EventHandler
	public void handleNextBatchOpenEvent(final NextBatchOpenEvent event) {
		openBatch(null);
	}

	/**
	 * Replaces a table of the document shown by the auto extracted table chosen.
	 * 
	 * @param event {@link UpdateTableViewEvent}
	 */
	@EventHandler
	public void handleUpdateTableViewEvent(final UpdateTableViewEvent event) {
		final Document document = ReviewValidateNavigator.getCurrentDocument();
		if (null != event && null != document && null != document.getDataTables() && null != event.getSelectedDataTable()) {
			final List<DataTable> dataTables = document.getDataTables().getDataTable();
			// indexOf compares with equals; a table not found, -1, is added at the end.
			final int index = dataTables.indexOf(event.getDataTableToBeReplaced());
			final DataTable newTable = event.getSelectedDataTable();
			if (null != event.getDataTableToBeReplaced()) {
				// The new table takes the name of the table it replaces.
				newTable.setName(event.getDataTableToBeReplaced().getName());
			}
			if (index >= 0) {
				dataTables.set(index, newTable);
			} else {
				dataTables.add(newTable);
			}
			view.showDocument(document, getDocumentTypeNames());
		}
	}

	/**
	 * Shows a document again after it was changed by another view.
	 * 
	 * @param event {@link DocumentModificationEvent}
	 */
	@EventHandler
	public void handleDocumentModificationEvent(final DocumentModificationEvent event) {
		// Compared by identity; changes to documents not shown are ignored.
		if (null != event && event.getModifiedDocument() == ReviewValidateNavigator.getCurrentDocument()) {
			// Read before showDocument, which goes back to the first page, so the page shown can
			// be restored after it.
			final Page page = ReviewValidateNavigator.getCurrentPage();
			view.showDocument(event.getModifiedDocument(), getDocumentTypeNames());
			if (null != page) {
				showPage(page);
			}
		}
	}

	/**
	 * Opens a document on one of its pages.
	 * 
	 * @param event {@link DocumentReRenderEvent}
	 */
	@EventHandler
	public void handleDocumentReRenderEvent(final DocumentReRenderEvent event) {
		if (null != event && null != event.getDocumentUpdated()) {
			openDocument(event.getDocumentUpdated());
			final List<Page> pages = ReviewValidateNavigator.getPages(event.getDocumentUpdated());
			final int pageIndex = event.getPageIndexToOpen();
			// An index out of range leaves the document on its first page.
			if (pageIndex >= 0 && pageIndex < pages.size()) {
				showPage(pages.get(pageIndex));
			}
		}
	}
}
