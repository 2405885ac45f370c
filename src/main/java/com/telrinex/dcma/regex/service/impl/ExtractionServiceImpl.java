package com.telrinex.dcma.regex.service.impl;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Field;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.annotation.PostProcess;
import com.telrinex.dcma.core.annotation.PreProcess;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.regex.constant.RegexConstants;
import com.telrinex.dcma.regex.service.ExtractionService;
import com.telrinex.dcma.util.BackUpFileService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * Service implementation of the regular expression extraction plug-in: the value of each document level field is the first text of
 * the document's hOCR pages that matches a regular expression of its field type (the field type's pattern, a list split by its regex
 * listing separator), with the coordinates of the words it spans.
 */
@Service("regexExtractionService")
public class ExtractionServiceImpl implements ExtractionService {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(ExtractionServiceImpl.class);

	/** Confidence of a value that matched its regular expression. */
	private static final float MATCH_CONFIDENCE = 100.0f;

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Autowired
	@Qualifier("batchInstancePluginPropertiesService")
	private PluginPropertiesService batchInstancePluginPropertiesService;

	@Autowired
	@Qualifier("batchClassPluginPropertiesService")
	private PluginPropertiesService batchClassPluginPropertiesService;

	/**
	 * Pre-processing method to validate input parameters and to backup batch.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String}
	 */
	@PreProcess
	public void preProcess(final BatchInstanceID batchInstanceID, final String pluginWorkflow) {
		Assert.notNull(batchInstanceID);
		// The batch is backed up before extraction starts changing its document level fields.
		BackUpFileService.backUpBatch(batchInstanceID.getID());
	}

	/**
	 * Post-processing method to copy the batch XML.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String}
	 */
	@PostProcess
	public void postProcess(final BatchInstanceID batchInstanceID, final String pluginWorkflow) {
		Assert.notNull(batchInstanceID);
		BackUpFileService.copyBatchXML(batchInstanceID.getID(), pluginWorkflow);
	}

	@Override
	public void extractDocumentFields(final BatchInstanceID batchInstanceID, final String batchClassIdentifier) throws DCMAException {
		Assert.notNull(batchInstanceID);
		final String batchInstanceIdentifier = batchInstanceID.getID();
		final Batch batch = batchSchemaService.getBatch(batchInstanceIdentifier);
		if (null == batch || null == batch.getDocuments()) {
			throw new DCMAException("No batch found for " + batchInstanceIdentifier);
		}
		for (Document document : batch.getDocuments().getDocument()) {
			// Here field types come from the batch instance's properties; the two other entry
			// points read the batch class's.
			extractDocument(document, batchInstanceIdentifier, batchInstancePluginPropertiesService.getFieldTypes(batchInstanceIdentifier,
					document.getType()));
		}
		// Written once after all documents, so an exception in any document leaves nothing saved
		// by this call.
		batchSchemaService.updateBatch(batch);
	}

	@Override
	public List<DocField> extractDocumentFieldsFromHOCR(final String batchClassIdentifier, final String docIdentifier,
			final HocrPages hocrPages) throws DCMAException {
		final List<DocField> docFields = new ArrayList<DocField>();
		final List<FieldType> fieldTypes = batchClassPluginPropertiesService.getFieldTypes(batchClassIdentifier, docIdentifier);
		// Null field types or pages give an empty list. Otherwise every field type yields a field,
		// with an empty value when no page matched.
		if (null != fieldTypes && null != hocrPages) {
			for (FieldType fieldType : fieldTypes) {
				final DocField docField = createDocField(fieldType);
				for (HocrPages.HocrPage hocrPage : hocrPages.getHocrPage()) {
					// Pages are tried in order, and the first page with a match sets the value.
					if (extract(docField, fieldType, hocrPage)) {
						break;
					}
				}
				docFields.add(docField);
			}
		}
		return docFields;
	}

	@Override
	public void extractDocumentFieldsForExtraction(final String batchClassIdentifier, final String docIdentifier, final Batch batch)
			throws DCMAApplicationException {
		if (null == batch || null == batch.getDocuments()) {
			throw new DCMAApplicationException("No batch given for extraction.");
		}
		for (Document document : batch.getDocuments().getDocument()) {
			// A null docIdentifier extracts every document, otherwise only the matching one. The
			// batch changes only in memory; this method does not save it.
			if (null == docIdentifier || docIdentifier.equals(document.getIdentifier())) {
				extractDocument(document, batch.getBatchInstanceIdentifier(), batchClassPluginPropertiesService.getFieldTypes(
						batchClassIdentifier, document.getType()));
			}
		}
	}

	private void extractDocument(final Document document, final String batchInstanceIdentifier, final List<FieldType> fieldTypes) {
		if (null == fieldTypes || fieldTypes.isEmpty() || null == document.getPages()) {
			return;
		}
		final List<HocrPages.HocrPage> hocrPageList = new ArrayList<HocrPages.HocrPage>();
		for (Page page : document.getPages().getPage()) {
			// Pages without hOCR are skipped; the rest are gathered in page order, so the earliest
			// page with a match wins.
			final HocrPages hocrPages = batchSchemaService.getHocrPages(batchInstanceIdentifier, page.getHocrFileName(), true);
			if (null != hocrPages) {
				hocrPageList.addAll(hocrPages.getHocrPage());
			}
		}
		if (null == document.getDocumentLevelFields()) {
			document.setDocumentLevelFields(new Document.DocumentLevelFields());
		}
		final List<DocField> docFields = document.getDocumentLevelFields().getDocumentLevelField();
		for (FieldType fieldType : fieldTypes) {
			DocField docField = null;
			for (DocField existing : docFields) {
				// An existing field of the same name is reused, so a rerun does not add a
				// duplicate.
				if (fieldType.getName().equals(existing.getName())) {
					docField = existing;
					break;
				}
			}
			if (null == docField) {
				docField = createDocField(fieldType);
				docFields.add(docField);
			}
			// A field that already has a value keeps it; only null or empty fields are extracted.
			if (null == docField.getValue() || docField.getValue().isEmpty()) {
				for (HocrPages.HocrPage hocrPage : hocrPageList) {
					if (extract(docField, fieldType, hocrPage)) {
						break;
					}
				}
			}
		}
	}

	private DocField createDocField(final FieldType fieldType) {
		final DocField docField = new DocField();
		docField.setName(fieldType.getName());
		docField.setValue(RegexConstants.EMPTY);
		// A field type without a data type gives a field whose type is null.
		docField.setType(null == fieldType.getDataType() ? null : fieldType.getDataType().name());
		docField.setFieldOrderNumber(fieldType.getFieldOrderNumber());
		return docField;
	}

	/**
	 * Looks for the first text of the page matching a regular expression of the field type and sets it as the field's value.
	 * 
	 * @return true when a value was found.
	 */
	private boolean extract(final DocField docField, final FieldType fieldType, final HocrPages.HocrPage hocrPage) {
		if (null == fieldType.getPattern() || fieldType.getPattern().isEmpty() || null == hocrPage.getSpans()) {
			return false;
		}
		final List<HocrPages.HocrPage.Spans.Span> spans = hocrPage.getSpans().getSpan();
		// Span texts are joined by SPACE, and spanStarts keeps each span's offset so a match can
		// be mapped back to its words. Example with a one-character SPACE: "Invoice", "No" and
		// "42" give "Invoice No 42", with starts 0, 8 and 11. A null span counts as empty but
		// still takes a separator.
		final StringBuilder pageText = new StringBuilder();
		final int[] spanStarts = new int[spans.size()];
		for (int index = 0; index < spans.size(); index++) {
			if (index > 0) {
				pageText.append(RegexConstants.SPACE);
			}
			spanStarts[index] = pageText.length();
			pageText.append(null == spans.get(index).getValue() ? RegexConstants.EMPTY : spans.get(index).getValue());
		}
		final String separator = fieldType.getRegexListingSeparator();
		// Pattern.quote makes the separator literal, so a separator such as "|" is not read as
		// regex alternation. Without a separator the whole pattern is one expression.
		final String[] patterns = null == separator || separator.isEmpty() ? new String[] {fieldType.getPattern()} : fieldType
				.getPattern().split(Pattern.quote(separator));
		for (String pattern : patterns) {
			if (pattern.trim().isEmpty()) {
				continue;
			}
			try {
				// Patterns are compiled on each call and tried in listed order; the first that
				// finds a match decides.
				final Matcher matcher = Pattern.compile(pattern.trim()).matcher(pageText);
				// An empty match, as "\d*" can give, is ignored so that it cannot set an empty
				// value.
				if (matcher.find() && matcher.end() > matcher.start()) {
					// The value is trimmed, but the coordinates below use the untrimmed match
					// range.
					final String value = matcher.group().trim();
					final Field.CoordinatesList coordinatesList = new Field.CoordinatesList();
					for (int index = 0; index < spans.size(); index++) {
						final int spanEnd = spanStarts[index] + (null == spans.get(index).getValue() ? 0 : spans.get(index).getValue()
								.length());
						// A span is taken when its range overlaps the match. In the example above,
						// "No 42" spans 8 to 13 and takes "No" and "42" but not "Invoice". Spans
						// without coordinates are left out.
						if (spanStarts[index] < matcher.end() && spanEnd > matcher.start()
								&& null != spans.get(index).getCoordinates()) {
							final Coordinates spanCoordinates = spans.get(index).getCoordinates();
							final Coordinates coordinates = new Coordinates();
							coordinates.setValue(spans.get(index).getValue());
							coordinates.setX0(spanCoordinates.getX0());
							coordinates.setY0(spanCoordinates.getY0());
							coordinates.setX1(spanCoordinates.getX1());
							coordinates.setY1(spanCoordinates.getY1());
							coordinatesList.getCoordinates().add(coordinates);
						}
					}
					docField.setValue(value);
					docField.setConfidence(MATCH_CONFIDENCE);
					docField.setPage(hocrPage.getPageID());
					docField.setCoordinatesList(coordinatesList);
					return true;
				}
			} catch (PatternSyntaxException patternSyntaxException) {
				// A bad pattern is logged and skipped, so the next listed pattern still gets its
				// turn.
				LOGGER.error(patternSyntaxException, "Invalid extraction pattern of field ", fieldType.getName(), ": ", pattern);
			}
		}
		return false;
	}
}
