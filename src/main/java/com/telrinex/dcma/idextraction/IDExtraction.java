/*
 * Extracts identity-document field values for the documents of a batch and merges them into each
 * document's document-level fields. extractFields works on a batch instance and saves the batch,
 * while extractFieldsTestExtractionAPI works on a batch class, reads images from a given folder
 * and only changes the Batch object in memory. Both entry points check a plugin switch and the
 * image license, then call processDocPage, which builds field lists through getExtractedDocFields,
 * getIdCaptureExtract and createDocLevelFieldsWithFieldTypes and passes them to updateBatchXML.
 * Log and error texts come from decodeString, which decodes entries of a table built in the static
 * initializer and caches them. The static processedCount is copied into a local flag by most
 * methods, and a non-zero value changes their loops and branches; being static, it is shared by
 * every instance and thread.
 */
package com.telrinex.dcma.idextraction;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.gxt.core.client.constant.CategoryType;
import com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.domain.IdcDocumentTypeMapping;
import com.telrinex.dcma.da.domain.IdcFieldTypeMapping;
import com.telrinex.dcma.da.service.DocumentTypeService;
import com.telrinex.dcma.da.service.FieldTypeService;
import com.telrinex.dcma.da.service.ServerLicenseDetailsService;
import com.telrinex.dcma.transact.idcapture.dto.TransactFieldExtractDto;
import com.telrinex.dcma.transact.idcapture.exception.IdCaptureException;
import com.telrinex.dcma.transact.idcapture.exception.InvalidDocumentType;
import com.telrinex.dcma.transact.idcapture.service.IDCaptureExtractService;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.exception.CryptographyException;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * This class provides functionality for Extract Identity Document type Field function.
 */
@Component
public class IDExtraction {

	/** Text decoded while the class is loaded. */
	private static final String preloadedText;

	/**
	 * logger : TelrinexLogger instance to log the statements.
	 */
	private static final TelrinexLogger logger;

	/**
	 * Batch-class level plugin properties; the qualifier picks this bean among the
	 * PluginPropertiesService beans, and only extractFieldsTestExtractionAPI reads the switch from
	 * it.
	 */
	@Autowired
	@Qualifier("batchClassPluginPropertiesService")
	private PluginPropertiesService batchClassPluginPropertiesService;

	/**
	 * Supplies the field types configured for a document type within a batch class; both entry
	 * points throw before doing any work if this was not injected.
	 */
	@Autowired
	private FieldTypeService fieldTypeService;

	/**
	 * Resolves a DocumentType from a batch class identifier and a document type name;
	 * processDocPage and getIdCaptureExtract each run their own lookup.
	 */
	@Autowired
	private DocumentTypeService documentTypeService;

	/**
	 * Loads the batch for an instance identifier, and saves it again once updateBatchXML has
	 * changed at least one document.
	 */
	@Autowired
	private BatchSchemaService batchSchemaService;

	/**
	 * Batch-instance level plugin properties, from which extractFields reads the switch.
	 */
	@Autowired
	@Qualifier("batchInstancePluginPropertiesService")
	private PluginPropertiesService pluginPropertiesService;

	/**
	 * Runs the extraction on one image path and returns the extracted field values.
	 */
	@Autowired
	private IDCaptureExtractService idCaptureExtractService;

	/**
	 * Receives the processed-image count reported by updateImageCount.
	 */
	@Autowired
	private ServerLicenseDetailsService serverLicenseDetailsService;

	/** Flow flag; a non-zero value changes how the processing loops and branches proceed. */
	public static int processedCount = 0;

	/** Encoded string table, filled while the class is loaded. */
	private static final String[] ENCODED_STRING_DATA;

	/** Cache of the strings already decoded by {@link #decodeString(int, int)}. */
	private static final String[] DECODED_STRING_DATA;

	static {
		// The table has 69 slots, so every index that decodeString computes must fall in 0..68.
		final String[] encodedData = new String[69];
		// Next free slot in encodedData; it advances once per entry read.
		int count = 0;
		// Packed entries, each preceded by its length character; read in two passes.
		String packedData = "";
		// Reader state: the current packed string, its length, the length of the next entry and
		// the position of that entry's length character.
		int packedLength = "".length();
		// The first entry has no length prefix, so its length comes from the code of this
		// character literal.
		int entryLength = '"';
		// Starting at -1 lets the increment at the top of the loop land on index 0 for the first
		// entry.
		int position = -1;
		boolean secondPass = false;
		// Each pass of the loop takes one entry, unmasks it and stores it, then reads the length
		// character that precedes the next entry.
		while (true) {
			position++;
			// The entry's characters are copied into an array so they can be unmasked in place.
			final char[] entryChars = packedData.substring(position, position + entryLength).toCharArray();
			int index = 0;
			do {
				final int mask;
				// The mask repeats every 7 characters of an entry; for example, the character at
				// index 9 uses 9 % 7 = 2 and so mask 27.
				switch (index % 7) {
					case 0:
						mask = 39;
						break;
					case 1:
						mask = 13;
						break;
					case 2:
						mask = 27;
						break;
					case 3:
						mask = 1;
						break;
					case 4:
						mask = 35;
						break;
					case 5:
						mask = 67;
						break;
					default:
						mask = 105;
						break;
				}
				// XOR with the same mask is its own inverse, so this removes the mask that was
				// applied when the entry was packed.
				entryChars[index] ^= mask;
				index++;
			} while (index < entryChars.length);
			// Interning lets equal entries share one String instance.
			encodedData[count++] = new String(entryChars).intern();
			// Moves position onto the character after the entry, which holds the next entry's
			// length as its character code.
			position += entryLength;
			if (position < packedLength) {
				entryLength = packedData.charAt(position);
				continue;
			}
			// Past the end of the second packed string the table is complete; past the end of the
			// first, the loop switches to the second.
			if (secondPass) {
				break;
			}
			// Resets the reader for the second packed string; its first entry again takes its
			// length from a literal instead of a prefix.
			packedData = "";
			packedLength = "".length();
			entryLength = ')';
			position = -1;
			secondPass = true;
		}
		// Both tables must be assigned before decodeString is called on the next lines, because it
		// reads them.
		ENCODED_STRING_DATA = encodedData;
		DECODED_STRING_DATA = new String[69];
		preloadedText = decodeString(20236, -13105);
		// The logger is created after the decode call above, so decodeString must not log
		// anything.
		logger = TelrinexLoggerFactory.getLogger(IDExtraction.class);
	}

	/**
	 * This method contains the business logic for the Extraction functionality.
	 * 
	 * @param batchInstanceIdentifier String
	 * @return boolean
	 * @throws DCMAApplicationException
	 */
	public final boolean extractFields(final String batchInstanceIdentifier) throws DCMAApplicationException {
		// The flag is read once, so this call sees one value even if another thread changes
		// processedCount during it.
		final int flag = processedCount;
		boolean result = false;
		// A null identifier is rejected before any property lookup; the message is logged and also
		// thrown.
		if (null == batchInstanceIdentifier) {
			final String errorMessage = decodeString(20283, -31635);
			logger.error(errorMessage);
			throw new DCMAApplicationException(errorMessage);
		}
		// The switch is read per batch instance from the ID extraction plugin's properties.
		final String switchValue = pluginPropertiesService.getPropertyValue(batchInstanceIdentifier,
				decodeString(20227, 8424), IDExtractionProperties.ID_EXTRACTION_SWITCH);
		// Extraction runs only when the switch matches the decoded value, ignoring case; any other
		// value, including null, goes to the closing log line and returns false.
		if (decodeString(20313, -20006).equalsIgnoreCase(switchValue)) {
			if (null == fieldTypeService) {
				final String errorMessage = decodeString(20234, -20988);
				logger.error(errorMessage);
				throw new DCMAApplicationException(errorMessage);
			}
			logger.info(decodeString(20275, 8902), batchInstanceIdentifier);
			// When no batch exists for the identifier, or it has no documents element, nothing is
			// extracted and result stays false.
			final Batch batch = batchSchemaService.getBatch(batchInstanceIdentifier);
			try {
				if (null != batch) {
					final Batch.Documents batchDocuments = batch.getDocuments();
					if (null != batchDocuments) {
						final List<Document> documentList = batchDocuments.getDocument();
						// A missing document list is only logged; with a non-zero flag the shared
						// IDExtractionProperties.flowFlag is also incremented.
						if (null == documentList) {
							logger.info(decodeString(20251, 21083));
							if (flag != 0) {
								IDExtractionProperties.flowFlag++;
							}
						}
						if (null != documentList || flag != 0) {
							int imageCount = 0;
							// Counts pages across all documents for the license check; for
							// example, documents with 2 and 3 pages give 5. getDocumentImagePath
							// sends only the first page of each document to extraction.
							for (final Document document : documentList) {
								imageCount += document.getPages().getPage().size();
								if (flag != 0) {
									break;
								}
							}
							// The license is checked before any extraction, so a batch that
							// exceeds the remaining images fails without changing any field.
							checkLicenseForImageCount(imageCount);
							// The result is true when at least one document produced a field list.
							result = processDocPage(documentList, batchInstanceIdentifier, batch, true, null);
						}
					}
				}
			} catch (final DCMAApplicationException dcmaException) {
				// Every failure leaves this method as a DCMAApplicationException carrying the
				// original message and cause.
				logger.error(dcmaException.getMessage());
				throw new DCMAApplicationException(dcmaException.getMessage(), dcmaException);
			} catch (final Exception e) {
				logger.error(e.getMessage());
				throw new DCMAApplicationException(e.getMessage(), e);
			}
			if (flag == 0) {
				return result;
			}
		}
		// Reached when the switch is off, or after processing when the flag is non-zero.
		logger.info(decodeString(20269, 10833));
		return result;
	}

	/**
	 * 
	 * @param batchClassIdentifier String
	 * @param imageFolderPath String
	 * @param batch Batch
	 * @throws DCMAApplicationException
	 */
	public void extractFieldsTestExtractionAPI(final String batchClassIdentifier, final String imageFolderPath, final Batch batch)
			throws DCMAApplicationException {
		// Not final, because it is incremented at the end and written back to processedCount.
		int flag = processedCount;
		// The switch is read from the batch class properties rather than the instance properties.
		final String switchValue = batchClassPluginPropertiesService.getPropertyValue(batchClassIdentifier,
				decodeString(20261, 22084), IDExtractionProperties.ID_EXTRACTION_SWITCH);
		if (decodeString(20225, -11565).equalsIgnoreCase(switchValue)) {
			if (null == fieldTypeService) {
				final String errorMessage = decodeString(20273, 956);
				logger.error(errorMessage);
				throw new DCMAApplicationException(errorMessage);
			}
			// A null or empty batch class identifier skips all work, without logging and without
			// throwing.
			if (!TelrinexStringUtil.isNullOrEmpty(batchClassIdentifier)) {
				logger.info(decodeString(20226, -4379), batchClassIdentifier);
				List<Document> documentList;
				try {
					// The caller supplies the batch; if it or its documents element is null, the
					// resulting exception is wrapped by the catch below.
					documentList = batch.getDocuments().getDocument();
					if (null == documentList) {
						logger.info(decodeString(20271, -18325));
					}
					if (null != documentList || flag != 0) {
						int imageCount = 0;
						for (final Document document : documentList) {
							imageCount += document.getPages().getPage().size();
							if (flag != 0) {
								break;
							}
						}
						checkLicenseForImageCount(imageCount);
						// The batch class identifier is passed in the instance identifier
						// position, which makes getDocumentImagePath use imageFolderPath.
						// modifyBatchXml is false, and the boolean result is not used.
						processDocPage(documentList, batchClassIdentifier, batch, false, imageFolderPath);
					}
				} catch (final DCMAApplicationException dcmaException) {
					logger.error(dcmaException.getMessage());
					throw new DCMAApplicationException(dcmaException.getMessage(), dcmaException);
				} catch (final Exception e) {
					logger.error(e.getMessage());
					throw new DCMAApplicationException(e.getMessage(), e);
				}
			}
		} else {
			logger.info(decodeString(20268, 15028));
		}
		// When flowFlag is non-zero, processedCount becomes this call's flag plus one, which
		// changes the flag that every method reads on later calls.
		if (IDExtractionProperties.flowFlag != 0) {
			flag++;
			processedCount = flag;
		}
	}

	private boolean processDocPage(final List<Document> documentList, final String batchInstanceIdentifier, final Batch batch,
			final boolean modifyBatchXml, final String imageFolderPath) throws DCMAApplicationException {
		final int flag = processedCount;
		boolean isIDExtractPerformed = false;
		// An empty or null document list is an error, so a batch with no documents fails instead
		// of returning false.
		if (null == documentList || documentList.isEmpty()) {
			throw new DCMAApplicationException(decodeString(20249, 5339));
		}

		// Entry i holds the fields for document i; updateBatchXML relies on the two lists having
		// the same size and order.
		final List<List<DocField>> extractedDocFieldsForBatch = new ArrayList<List<DocField>>();

		for (final Document document : documentList) {
			final String docTypeName = document.getType();
			// The lookup uses the batch's own class identifier, not the identifier passed in,
			// which may be a batch class id.
			final DocumentType documentType = documentTypeService.getDocTypeByBatchClassAndDocTypeName(
					batch.getBatchClassIdentifier(), docTypeName);
			// One unknown document type aborts the whole batch before anything is written.
			if (documentType == null) {
				throw new DCMAApplicationException(decodeString(20250, 14420) + docTypeName + decodeString(20319, -7390));
			}
			// A type with no ID mapping still adds an empty list to keep positions aligned; with a
			// zero flag it then skips extraction.
			if (documentType.getIdcDocumentTypeMapping() == null) {
				logger.info(decodeString(20230, -11002), docTypeName, decodeString(20287, 6307));
				extractedDocFieldsForBatch.add(new ArrayList<DocField>());
				if (flag == 0) {
					continue;
				}
			}
			logger.info(decodeString(20262, -28374), documentType.getIdcDocumentTypeMapping().getTransactDocumentType(),
					decodeString(20245, -17978), docTypeName);
			// Returns null when no field types are configured for the document type.
			final List<DocField> extractedDocFields = getExtractedDocFields(batchInstanceIdentifier, document, batch,
					imageFolderPath);
			// Null is replaced by an empty placeholder, and isIDExtractPerformed is left unchanged
			// for this document.
			if (null == extractedDocFields && flag == 0) {
				extractedDocFieldsForBatch.add(new ArrayList<DocField>());
				continue;
			}
			// Set once any document yields a list, even if every value in it is empty.
			isIDExtractPerformed = true;
			extractedDocFieldsForBatch.add(extractedDocFields);
			if (flag != 0) {
				break;
			}
		}

		// With a zero flag every document adds exactly one entry, so this list is not empty at
		// this point.
		if (!extractedDocFieldsForBatch.isEmpty()) {
			updateBatchXML(batchInstanceIdentifier, extractedDocFieldsForBatch, batch, modifyBatchXml);
			logger.info(decodeString(20228, 10970));
			if (flag == 0) {
				return isIDExtractPerformed;
			}
		}
		logger.info(decodeString(20238, 26718));
		return isIDExtractPerformed;
	}

	private List<DocField> getExtractedDocFields(final String batchInstanceIdentifier, final Document document, final Batch batch,
			final String imageFolderPath) throws DCMAApplicationException {
		final String docTypeName = document.getType();
		logger.info(decodeString(20316, 20759), docTypeName);
		// Starts with an empty list when the document has no document-level fields element.
		List<DocField> existingDocLevelFields = new ArrayList<DocField>();
		if (null != document.getDocumentLevelFields()) {
			existingDocLevelFields = document.getDocumentLevelFields().getDocumentLevelField();
		}

		final String batchClassId = batch.getBatchClassIdentifier();

		final List<FieldType> fieldTypeList = fieldTypeService.getFdTypeByDocTypeNameForBatchClass(docTypeName, batchClassId);
		// With no field types there is nothing to fill, so this logs an error and returns null
		// instead of throwing.
		if (null == fieldTypeList || fieldTypeList.isEmpty()) {
			final String errorMessage = decodeString(20254, 21571) + docTypeName;
			logger.error(errorMessage);
			return null;
		}

		logger.debug(decodeString(20240, -14728), docTypeName);

		final Map<FieldType, TransactFieldExtractDto> idTransactExtractedDataMap;
		// Calls the capture service; a capture failure comes back as an empty map rather than an
		// exception.
		idTransactExtractedDataMap = getIdCaptureExtract(batchInstanceIdentifier, document, batch, fieldTypeList, imageFolderPath);

		// Merges values already in the document with the extracted values, one DocField per field
		// type.
		return createDocLevelFieldsWithFieldTypes(fieldTypeList, idTransactExtractedDataMap, existingDocLevelFields);
	}

	/**
	 * This method creates doc level fields list for the given values
	 * 
	 * @param fieldTypeList List of {@link FieldType}
	 * @param idTransactExtractedDataMap Map of {@link FieldType} to {@link TransactFieldExtractDto}
	 * @param existingDocLevelFields List of {@link DocField}
	 * @return List of {@link DocField} created for the field types
	 */
	private List<DocField> createDocLevelFieldsWithFieldTypes(final List<FieldType> fieldTypeList,
			final Map<FieldType, TransactFieldExtractDto> idTransactExtractedDataMap, final List<DocField> existingDocLevelFields) {
		final int flag = processedCount;
		// Sized for one field per field type, and the result follows the order of fieldTypeList.
		final List<DocField> docLevelFields = new ArrayList<DocField>(fieldTypeList.size());
		for (final FieldType ft : fieldTypeList) {
			final String fieldName = ft.getName();
			String fieldType = null;
			if (ft.getDataType() != null) {
				fieldType = ft.getDataType().name();
			}
			DocField docField = new DocField();

			// A field already present with a non-blank value is reused as the same object, so
			// extraction does not overwrite it here.
			final DocField existingDocField = hasValueInXmlDocument(existingDocLevelFields, ft);
			if (existingDocField != null) {
				logger.info(decodeString(20229, -19705), fieldName, decodeString(20256, 14757));
				docField = existingDocField;
			}
			// New fields get defaults first, then the name, type, value and confidences from the
			// matching extraction.
			if (existingDocField == null || flag != 0) {
				setDocFieldDefaultValues(docField, ft);

				// Null when the extraction had no value for this field type; the field then keeps
				// an empty value and zero confidence.
				final TransactFieldExtractDto idTransactExtractDto = idTransactExtractedDataMap.get(ft);

				docField.setName(fieldName);
				docField.setType(fieldType);
				// Setting the value in the docField object
				if (idTransactExtractDto != null) {
					float confidenceAndOcrConfidence = (float) idTransactExtractDto.getConfidence();
					// An image field with a non-blank value gets 100 for both confidences; for
					// example, a DTO confidence of 0 still becomes 100.
					if (idTransactExtractDto.isImageField() && StringUtils.isNotBlank(idTransactExtractDto.getFieldValue())) {
						confidenceAndOcrConfidence = 100.0f;
					}
					docField.setValue(idTransactExtractDto.getFieldValue());
					docField.setConfidence(confidenceAndOcrConfidence);
					docField.setOcrConfidence(confidenceAndOcrConfidence);
				}
				// The threshold comes from the field type, replacing the 0 set by the defaults.
				docField.setOcrConfidenceThreshold(ft.getOcrConfidenceThreshold());
			}
			docLevelFields.add(docField);
			if (flag != 0) {
				break;
			}
		}
		return docLevelFields;
	}

	private void setDocFieldDefaultValues(final DocField docField, final FieldType ft) {
		// Every attribute is reset, so a reused DocField keeps no earlier values; the caller then
		// sets the name and type.
		docField.setName("");
		docField.setType("");
		final int flag = processedCount;
		docField.setConfidence(0.0F);
		docField.setOcrConfidence(0.0F);
		docField.setOcrConfidenceThreshold(0.0F);
		// Order number, value-change script flag and option list are copied from the field type.
		docField.setFieldOrderNumber(ft.getFieldOrderNumber());
		docField.setFieldValueChangeScript(ft.isFieldValueChangeScriptEnabled());
		docField.setFieldValueOptionList(ft.getFieldOptionValueList());
		docField.setValue("");
		// Uses the field type's category when it has one, and otherwise the group 1 category; with
		// a non-zero flag the group 1 category always wins.
		boolean useDefaultCategory = true;
		if (null != ft.getCategoryName()) {
			docField.setCategory(ft.getCategoryName());
			useDefaultCategory = flag != 0;
		}
		if (useDefaultCategory) {
			docField.setCategory(CategoryType.GROUP_1.getCategoryName());
		}
		docField.setExtractionName(decodeString(20224, 24926));
	}

	/**
	 * Returns the existing field only when the first field with the same name (compared with case)
	 * has a non-blank value; later fields with that name are not examined.
	 */
	private DocField hasValueInXmlDocument(final List<DocField> existingDocLevelFields, final FieldType fieldType) {
		DocField resultField = null;
		if (!CollectionUtil.isEmpty(existingDocLevelFields)) {
			for (final DocField docField : existingDocLevelFields) {
				if (docField.getName().equals(fieldType.getName())) {
					if (StringUtils.isNotBlank(docField.getValue())) {
						resultField = docField;
					}
					break;
				}
			}
		}
		return resultField;
	}

	private Map<FieldType, TransactFieldExtractDto> getIdCaptureExtract(final String batchInstanceIdentifier, final Document document,
			final Batch batch, final List<FieldType> fieldTypeList, final String imageFolderPath) throws DCMAApplicationException {
		final int flag = processedCount;
		// The image path is worked out first, because both log branches below report its file
		// name.
		final String imagePath = getDocumentImagePath(batchInstanceIdentifier, document, batch, imageFolderPath);
		final DocumentType docType = documentTypeService.getDocTypeByBatchClassAndDocTypeName(batch.getBatchClassIdentifier(),
				document.getType());
		if (docType == null) {
			throw new DCMAApplicationException(decodeString(20247, -3490) + document.getType()
					+ decodeString(20233, -19952) + batch.getBatchClassIdentifier());
		}

		// Starts empty, so a capture failure falls through to the empty-data log and produces an
		// empty map.
		Collection<TransactFieldExtractDto> idTransactExtractedData = new ArrayList<TransactFieldExtractDto>();
		// One image is reported only if extraction succeeds and returns at least one non-blank
		// value.
		boolean toDeductImageCount = true;
		try {
			idTransactExtractedData = extractIdImageData(docType, imagePath);
		} catch (final IdCaptureException ice) {
			toDeductImageCount = false;
			// A cause of InvalidDocumentType is logged at info level and other causes at error
			// level; in both cases the exception is not rethrown.
			final boolean invalidDocumentType = ice.getCause() != null && ice.getCause() instanceof InvalidDocumentType;
			if (invalidDocumentType) {
				logger.info(decodeString(20241, -12870), docType.getName(), decodeString(20282, 25020),
						batchInstanceIdentifier, decodeString(20266, -10781), getFileNameFromPath(imagePath),
						decodeString(20272, 25089));
			}
			if (!invalidDocumentType || flag != 0) {
				logger.error(decodeString(20279, 1672), docType.getName(), decodeString(20270, 4446),
						batchInstanceIdentifier, " ", ice.getMessage(), decodeString(20263, -32248),
						getFileNameFromPath(imagePath), decodeString(20317, 28421));
			}
		}
		// hasAllFieldsEmpty is also true for an empty collection, so both checks lead to no image
		// being reported.
		if (CollectionUtil.isEmpty(idTransactExtractedData) || hasAllFieldsEmpty(idTransactExtractedData)) {
			toDeductImageCount = false;
			logger.info(decodeString(20318, -6973), docType.getName(), decodeString(20239, -14356),
					getFileNameFromPath(imagePath), decodeString(20277, -18806), batchInstanceIdentifier,
					decodeString(20317, 28421));
		}
		// Reports one image per document, however many pages the document has.
		if (toDeductImageCount) {
			updateImageCount(1);
		}
		final Map<FieldType, TransactFieldExtractDto> fieldTypeVsFieldValue = mapFieldTypeWithTransactExtract(fieldTypeList,
				idTransactExtractedData);

		return fieldTypeVsFieldValue;
	}

	private String getFileNameFromPath(final String completePath) {
		// Returns the last element of the path, or null when the path has no file name, such as a
		// root path.
		final Path fileName = Paths.get(completePath).getFileName();
		return fileName != null ? fileName.toString() : null;
	}

	private boolean hasAllFieldsEmpty(final Collection<TransactFieldExtractDto> idTransactExtractedData) {
		// noneMatch on an empty stream is true, so an empty collection counts as all-empty.
		return idTransactExtractedData.stream().noneMatch(o -> StringUtils.isNotBlank(o.getFieldValue()));
	}

	private Map<FieldType, TransactFieldExtractDto> mapFieldTypeWithTransactExtract(final List<FieldType> fieldTypeList,
			final Collection<TransactFieldExtractDto> idTransactExtractedData) {
		final int flag = processedCount;
		final Map<FieldType, TransactFieldExtractDto> fieldTypeVsFieldValue = new HashMap<FieldType, TransactFieldExtractDto>();
		// Without extracted data every field type stays unmapped, and
		// createDocLevelFieldsWithFieldTypes then gives each field an empty value.
		if (CollectionUtil.isEmpty(idTransactExtractedData)) {
			return fieldTypeVsFieldValue;
		}
		for (final FieldType fieldType : fieldTypeList) {
			final IdcFieldTypeMapping fieldTypeMapping = fieldType.getIdcFieldTypeMapping();
			// A field type with no ID mapping cannot be matched; it is logged and, with a zero
			// flag, skipped.
			if (fieldTypeMapping == null) {
				logger.warn(decodeString(20259, 1007), fieldType.getName(), decodeString(20264, -18132));
				if (flag == 0) {
					continue;
				}
			}
			// Matches the DTO's field key to the mapped key ignoring case; if several DTOs share a
			// key, the first in iteration order wins.
			final Optional<TransactFieldExtractDto> foundMatchingDto = idTransactExtractedData.stream()
					.filter(o -> o.getFieldKey().equalsIgnoreCase(fieldTypeMapping.getTransactFieldKey())).findFirst();

			if (foundMatchingDto.isPresent()) {
				final TransactFieldExtractDto matchingDto = foundMatchingDto.get();
				fieldTypeVsFieldValue.put(fieldType, matchingDto);
				logger.debug(decodeString(20257, -22190), fieldType.getName(), decodeString(20258, -12159),
						fieldTypeMapping.getTransactFieldKey(), decodeString(20280, 20354),
						fieldTypeMapping.getTransactFieldName());
			}
			// A field type with a mapping but no extracted value is logged as a warning and left
			// out of the map.
			if (!foundMatchingDto.isPresent() || flag != 0) {
				logger.warn(decodeString(20286, 28700), fieldType.getName(), decodeString(20253, -24048),
						fieldTypeMapping.getTransactFieldKey());
			}
			if (flag != 0) {
				break;
			}
		}

		return fieldTypeVsFieldValue;
	}

	private String getDocumentImagePath(final String transactBatchPath, final Document document, final Batch batch,
			final String imageFolderPath) {
		final int flag = processedCount;
		String imagePath = null;
		final String batchLocalPath = batch.getBatchLocalPath();
		// Only the first page's new file name is used; documents with more pages are still sent to
		// extraction as this single image.
		final String imageFileName = document.getPages().getPage().get(0).getNewFileName();

		// A blank identifier, or one equal to the batch class id as passed by
		// extractFieldsTestExtractionAPI, selects imageFolderPath.
		final boolean useImageFolder = StringUtils.isBlank(transactBatchPath)
				|| transactBatchPath.equalsIgnoreCase(batch.getBatchClassIdentifier());
		if (useImageFolder) {
			logger.debug(decodeString(20248, -9431));
			imagePath = Paths.get(imageFolderPath, imageFileName).toString();
		}
		if (!useImageFolder || flag != 0) {
			// Otherwise the path is local path, then identifier, then file name; for example local
			// path base, identifier BI1 and file a.tif give base/BI1/a.tif on Unix.
			imagePath = Paths.get(batchLocalPath, transactBatchPath, imageFileName).toString();
		}

		logger.info(decodeString(20237, -19993), imagePath);
		return imagePath;
	}

	private Collection<TransactFieldExtractDto> extractIdImageData(final DocumentType docType, final String imagePath)
			throws DCMAApplicationException, IdCaptureException {
		Collection<TransactFieldExtractDto> idTransactExtractedData;

		logger.info(decodeString(20243, -879), docType.getName());
		final IdcDocumentTypeMapping idcDocumentTypeMapping = docType.getIdcDocumentTypeMapping();
		// Throws when the type has no ID mapping; processDocPage skips such types when the flag is
		// zero.
		if (idcDocumentTypeMapping == null) {
			throw new DCMAApplicationException(decodeString(20260, -22837) + docType.getName() + decodeString(20274, 31662));
		}
		// Whether images are also extracted is set per mapped document type and passed to the
		// service as given.
		final boolean extractImage = idcDocumentTypeMapping.getExtractImages();
		logger.info(decodeString(20255, 7250), idcDocumentTypeMapping.getTransactDocumentType(), decodeString(20232, -19177),
				idcDocumentTypeMapping.getTransactDocumentTypeIndex(), decodeString(20242, 27750), extractImage);
		// Any IdCaptureException from the service passes to getIdCaptureExtract, which handles it.
		idTransactExtractedData = idCaptureExtractService.extractTransactFields(imagePath,
				idcDocumentTypeMapping.getTransactDocumentType(), extractImage);
		return idTransactExtractedData;
	}

	private void updateBatchXML(final String batchInstanceIdentifier, final List<List<DocField>> extractedDocFieldsForBatch,
			final Batch batch, final boolean modifyBatchXml) throws DCMAApplicationException {
		final int flag = processedCount;
		logger.info(decodeString(20285, -3232), batchInstanceIdentifier);
		// A blank identifier is rejected before any document is touched.
		if (StringUtils.isBlank(batchInstanceIdentifier)) {
			final String errorMessage = decodeString(20244, 17909);
			logger.error(errorMessage);
			throw new DCMAApplicationException(errorMessage);
		}
		// An empty list is rejected; processDocPage calls this only with a non-empty list.
		if (null == extractedDocFieldsForBatch || extractedDocFieldsForBatch.isEmpty()) {
			final String errorMessage = decodeString(20252, 7154);
			logger.error(errorMessage);
			throw new DCMAApplicationException(errorMessage);
		}
		Document document;
		final List<Document> documentList = batch.getDocuments().getDocument();
		boolean fieldsExtracted = false;
		// Fields are applied by position only when both lists have the same size; otherwise no
		// document changes and a warning is logged when saving is enabled.
		if (null != documentList && documentList.size() == extractedDocFieldsForBatch.size()) {
			for (int index = 0; index < documentList.size(); index++) {
				final List<DocField> extractedDocFields = extractedDocFieldsForBatch.get(index);
				// Empty placeholder lists, from unmapped types or types without fields, leave
				// their documents unchanged.
				if (null != extractedDocFields && (!extractedDocFields.isEmpty() || flag != 0)) {
					document = documentList.get(index);
					updateDocumentLevelFields(document, extractedDocFields);
					fieldsExtracted = true;
				}
				if (flag != 0) {
					break;
				}
			}
		}
		// For the batch class path this returns after the documents have been changed in memory,
		// without saving.
		if (!modifyBatchXml) {
			return;
		}
		// The batch is saved only if at least one document received fields.
		if (fieldsExtracted) {
			batchSchemaService.updateBatch(batch);
			logger.info(decodeString(20265, 32021));
		}
		if (!fieldsExtracted || flag != 0) {
			logger.warn(decodeString(20235, 20291));
		}
		logger.info(decodeString(20246, -19166));
	}

	private void updateDocumentLevelFields(final Document document, final List<DocField> extractedDocFields) {
		final int flag = processedCount;
		Document.DocumentLevelFields documentLevelFields = document.getDocumentLevelFields();
		// A document without a fields container gets a new one, which is attached by the
		// setDocumentLevelFields call at the end.
		if (null == documentLevelFields) {
			documentLevelFields = new Document.DocumentLevelFields();
		}
		final List<DocField> existingDocLevelFields = documentLevelFields.getDocumentLevelField();
		final boolean noExistingFields = existingDocLevelFields.isEmpty();
		// When the document has no fields yet, all extracted fields are appended in the order
		// created.
		if (noExistingFields) {
			existingDocLevelFields.addAll(extractedDocFields);
		}
		// Otherwise existing fields are replaced in place by name; an extracted field with no
		// existing counterpart is not added.
		if (!noExistingFields || flag != 0) {
			for (int indexOfDocField = 0; indexOfDocField < existingDocLevelFields.size(); indexOfDocField++) {
				final DocField existingDocField = existingDocLevelFields.get(indexOfDocField);
				final DocField updatedDocField = getMatchingUpdatedDocField(existingDocField, extractedDocFields);
				if (null != updatedDocField) {
					existingDocLevelFields.set(indexOfDocField, updatedDocField);
				}
				if (flag != 0) {
					break;
				}
			}
		}
		document.setDocumentLevelFields(documentLevelFields);
	}

	/**
	 * The first extracted field whose name equals the existing name, ignoring case, decides the
	 * result. A field kept by createDocLevelFieldsWithFieldTypes is the same object as the
	 * existing one, so it is compared with itself and set back unchanged.
	 */
	private DocField getMatchingUpdatedDocField(final DocField existingDocField, final List<DocField> extractedDocFields) {
		final int flag = processedCount;
		final String existingDocFieldName = existingDocField.getName();
		for (final DocField updatedDocField : extractedDocFields) {
			final String updatedDocFieldName = updatedDocField.getName();
			if (null != existingDocFieldName && existingDocFieldName.equalsIgnoreCase(updatedDocFieldName)) {
				if (shouldUpdate(updatedDocField, existingDocField)) {
					return updatedDocField;
				}
				break;
			}
			if (flag != 0) {
				break;
			}
		}

		return null;
	}

	private boolean shouldUpdate(final DocField updatedDocField, final DocField existingDocField) {

		final String extractedValue = updatedDocField.getValue();
		// A blank extracted value never replaces an existing field, whatever its confidence.
		if (!StringUtils.isNotBlank(extractedValue)) {
			return false;
		}

		// Either confidence being at least as high is enough; for example, OCR confidence 80
		// against 90 but confidence 95 against 90 still replaces the field.
		return updatedDocField.getOcrConfidence() >= existingDocField.getOcrConfidence()
				|| updatedDocField.getConfidence() >= existingDocField.getConfidence();
	}

	void checkLicenseForImageCount(final int imageCount) throws DCMAApplicationException {
		try {
			// The license check runs first; a failure is logged and rethrown with the same
			// message.
			TelrinexLicenseAspectUtil.verifyIdeImagesProcessed();
		} catch (final DCMAException e) {
			logger.warn(decodeString(20284, 17549));
			throw new DCMAApplicationException(e.getMessage());
		}
		// With zero images the remaining-count check is skipped.
		if (imageCount > 0) {
			String licensemsg = null;
			Long imagesLeft = null;
			// The number of images left is reported through the exception message.
			try {
				// The remaining count is taken from the message of the exception this call throws.
				// If it throws nothing, licensemsg stays null and Long.parseLong(null) raises
				// NumberFormatException.
				TelrinexLicenseAspectUtil.getIdeNumberOfImagesLeft();
			} catch (final DCMAException e) {
				licensemsg = e.getMessage();
			}
			try {
				imagesLeft = Long.parseLong(licensemsg);
			} catch (final NumberFormatException e) {
				logger.info(e, decodeString(20278, -7735));
				// A missing or non-numeric count stops the batch instead of letting it continue
				// unchecked.
				throw new DCMAApplicationException(decodeString(20276, 16188));
			}
			// A value of -1 skips the comparison; otherwise, for example, 3 images left and 5
			// requested throws.
			if (null != imagesLeft && imagesLeft != -1) {
				if (imageCount > imagesLeft) {
					throw new DCMAApplicationException(decodeString(20231, -17229));
				}
			}
		}
	}

	void updateImageCount(final int count) throws DCMAApplicationException {
		try {
			// Reports the given number of processed images to the license service; callers in this
			// class pass 1 per successful document.
			serverLicenseDetailsService.updateIdeImageCount(count);
		} catch (final CryptographyException e) {
			logger.error(e, decodeString(20267, 19968));
			// A CryptographyException is logged and replaced by a DCMAApplicationException without
			// the original cause.
			throw new DCMAApplicationException(decodeString(20281, 18859));
		}
	}

	/**
	 * This method returns the decoded string stored under the given index, decoding and caching it on first use.
	 * 
	 * @param input index of the encoded string
	 * @param seed seed for the decoding keys
	 * @return the decoded string
	 */
	private static String decodeString(final int input, final int seed) {
		// The low 16 bits of input XOR 0x4F1D give the table slot; for example 20236 ^ 0x4F1D =
		// 17, and every slot must fall in 0..68.
		final int index = (input ^ 0x4F1D) & 0xFFFF;
		// Each entry is decoded once and then served from the cache. Without synchronization two
		// threads may both decode the same entry, and both store the same interned value.
		if (DECODED_STRING_DATA[index] == null) {
			final char[] charArray = ENCODED_STRING_DATA[index].toCharArray();
			int key1;
			// The first key byte comes from this 256-entry table, indexed by the low byte of the
			// entry's first character; the default branch covers 255.
			switch (charArray[0] & 0xFF) {
				case 0:
					key1 = 191;
					break;
				case 1:
					key1 = 188;
					break;
				case 2:
					key1 = 41;
					break;
				case 3:
					key1 = 33;
					break;
				case 4:
					key1 = 79;
					break;
				case 5:
					key1 = 99;
					break;
				case 6:
					key1 = 158;
					break;
				case 7:
					key1 = 77;
					break;
				case 8:
					key1 = 122;
					break;
				case 9:
					key1 = 32;
					break;
				case 10:
					key1 = 24;
					break;
				case 11:
					key1 = 107;
					break;
				case 12:
					key1 = 213;
					break;
				case 13:
					key1 = 93;
					break;
				case 14:
					key1 = 233;
					break;
				case 15:
					key1 = 144;
					break;
				case 16:
					key1 = 13;
					break;
				case 17:
					key1 = 119;
					break;
				case 18:
					key1 = 103;
					break;
				case 19:
					key1 = 173;
					break;
				case 20:
					key1 = 136;
					break;
				case 21:
					key1 = 39;
					break;
				case 22:
					key1 = 195;
					break;
				case 23:
					key1 = 135;
					break;
				case 24:
					key1 = 52;
					break;
				case 25:
					key1 = 125;
					break;
				case 26:
					key1 = 25;
					break;
				case 27:
					key1 = 217;
					break;
				case 28:
					key1 = 209;
					break;
				case 29:
					key1 = 62;
					break;
				case 30:
					key1 = 254;
					break;
				case 31:
					key1 = 247;
					break;
				case 32:
					key1 = 202;
					break;
				case 33:
					key1 = 154;
					break;
				case 34:
					key1 = 29;
					break;
				case 35:
					key1 = 162;
					break;
				case 36:
					key1 = 75;
					break;
				case 37:
					key1 = 232;
					break;
				case 38:
					key1 = 70;
					break;
				case 39:
					key1 = 219;
					break;
				case 40:
					key1 = 82;
					break;
				case 41:
					key1 = 34;
					break;
				case 42:
					key1 = 241;
					break;
				case 43:
					key1 = 159;
					break;
				case 44:
					key1 = 184;
					break;
				case 45:
					key1 = 22;
					break;
				case 46:
					key1 = 145;
					break;
				case 47:
					key1 = 85;
					break;
				case 48:
					key1 = 113;
					break;
				case 49:
					key1 = 215;
					break;
				case 50:
					key1 = 203;
					break;
				case 51:
					key1 = 255;
					break;
				case 52:
					key1 = 211;
					break;
				case 53:
					key1 = 19;
					break;
				case 54:
					key1 = 250;
					break;
				case 55:
					key1 = 6;
					break;
				case 56:
					key1 = 87;
					break;
				case 57:
					key1 = 138;
					break;
				case 58:
					key1 = 164;
					break;
				case 59:
					key1 = 151;
					break;
				case 60:
					key1 = 248;
					break;
				case 61:
					key1 = 94;
					break;
				case 62:
					key1 = 115;
					break;
				case 63:
					key1 = 69;
					break;
				case 64:
					key1 = 28;
					break;
				case 65:
					key1 = 224;
					break;
				case 66:
					key1 = 131;
					break;
				case 67:
					key1 = 100;
					break;
				case 68:
					key1 = 143;
					break;
				case 69:
					key1 = 168;
					break;
				case 70:
					key1 = 38;
					break;
				case 71:
					key1 = 83;
					break;
				case 72:
					key1 = 137;
					break;
				case 73:
					key1 = 71;
					break;
				case 74:
					key1 = 169;
					break;
				case 75:
					key1 = 66;
					break;
				case 76:
					key1 = 139;
					break;
				case 77:
					key1 = 236;
					break;
				case 78:
					key1 = 74;
					break;
				case 79:
					key1 = 4;
					break;
				case 80:
					key1 = 220;
					break;
				case 81:
					key1 = 246;
					break;
				case 82:
					key1 = 89;
					break;
				case 83:
					key1 = 117;
					break;
				case 84:
					key1 = 104;
					break;
				case 85:
					key1 = 40;
					break;
				case 86:
					key1 = 47;
					break;
				case 87:
					key1 = 198;
					break;
				case 88:
					key1 = 199;
					break;
				case 89:
					key1 = 81;
					break;
				case 90:
					key1 = 88;
					break;
				case 91:
					key1 = 0;
					break;
				case 92:
					key1 = 214;
					break;
				case 93:
					key1 = 86;
					break;
				case 94:
					key1 = 116;
					break;
				case 95:
					key1 = 18;
					break;
				case 96:
					key1 = 180;
					break;
				case 97:
					key1 = 239;
					break;
				case 98:
					key1 = 37;
					break;
				case 99:
					key1 = 42;
					break;
				case 100:
					key1 = 110;
					break;
				case 101:
					key1 = 187;
					break;
				case 102:
					key1 = 118;
					break;
				case 103:
					key1 = 175;
					break;
				case 104:
					key1 = 155;
					break;
				case 105:
					key1 = 200;
					break;
				case 106:
					key1 = 243;
					break;
				case 107:
					key1 = 251;
					break;
				case 108:
					key1 = 149;
					break;
				case 109:
					key1 = 212;
					break;
				case 110:
					key1 = 238;
					break;
				case 111:
					key1 = 218;
					break;
				case 112:
					key1 = 63;
					break;
				case 113:
					key1 = 160;
					break;
				case 114:
					key1 = 35;
					break;
				case 115:
					key1 = 179;
					break;
				case 116:
					key1 = 208;
					break;
				case 117:
					key1 = 55;
					break;
				case 118:
					key1 = 44;
					break;
				case 119:
					key1 = 234;
					break;
				case 120:
					key1 = 146;
					break;
				case 121:
					key1 = 16;
					break;
				case 122:
					key1 = 244;
					break;
				case 123:
					key1 = 36;
					break;
				case 124:
					key1 = 60;
					break;
				case 125:
					key1 = 174;
					break;
				case 126:
					key1 = 147;
					break;
				case 127:
					key1 = 156;
					break;
				case 128:
					key1 = 23;
					break;
				case 129:
					key1 = 80;
					break;
				case 130:
					key1 = 225;
					break;
				case 131:
					key1 = 141;
					break;
				case 132:
					key1 = 182;
					break;
				case 133:
					key1 = 176;
					break;
				case 134:
					key1 = 186;
					break;
				case 135:
					key1 = 92;
					break;
				case 136:
					key1 = 7;
					break;
				case 137:
					key1 = 105;
					break;
				case 138:
					key1 = 43;
					break;
				case 139:
					key1 = 8;
					break;
				case 140:
					key1 = 90;
					break;
				case 141:
					key1 = 84;
					break;
				case 142:
					key1 = 109;
					break;
				case 143:
					key1 = 133;
					break;
				case 144:
					key1 = 227;
					break;
				case 145:
					key1 = 194;
					break;
				case 146:
					key1 = 91;
					break;
				case 147:
					key1 = 58;
					break;
				case 148:
					key1 = 126;
					break;
				case 149:
					key1 = 161;
					break;
				case 150:
					key1 = 5;
					break;
				case 151:
					key1 = 59;
					break;
				case 152:
					key1 = 166;
					break;
				case 153:
					key1 = 205;
					break;
				case 154:
					key1 = 167;
					break;
				case 155:
					key1 = 73;
					break;
				case 156:
					key1 = 242;
					break;
				case 157:
					key1 = 1;
					break;
				case 158:
					key1 = 101;
					break;
				case 159:
					key1 = 134;
					break;
				case 160:
					key1 = 252;
					break;
				case 161:
					key1 = 106;
					break;
				case 162:
					key1 = 170;
					break;
				case 163:
					key1 = 10;
					break;
				case 164:
					key1 = 249;
					break;
				case 165:
					key1 = 201;
					break;
				case 166:
					key1 = 222;
					break;
				case 167:
					key1 = 123;
					break;
				case 168:
					key1 = 253;
					break;
				case 169:
					key1 = 148;
					break;
				case 170:
					key1 = 61;
					break;
				case 171:
					key1 = 72;
					break;
				case 172:
					key1 = 51;
					break;
				case 173:
					key1 = 130;
					break;
				case 174:
					key1 = 76;
					break;
				case 175:
					key1 = 196;
					break;
				case 176:
					key1 = 128;
					break;
				case 177:
					key1 = 12;
					break;
				case 178:
					key1 = 229;
					break;
				case 179:
					key1 = 177;
					break;
				case 180:
					key1 = 2;
					break;
				case 181:
					key1 = 185;
					break;
				case 182:
					key1 = 142;
					break;
				case 183:
					key1 = 190;
					break;
				case 184:
					key1 = 111;
					break;
				case 185:
					key1 = 206;
					break;
				case 186:
					key1 = 165;
					break;
				case 187:
					key1 = 102;
					break;
				case 188:
					key1 = 178;
					break;
				case 189:
					key1 = 230;
					break;
				case 190:
					key1 = 11;
					break;
				case 191:
					key1 = 216;
					break;
				case 192:
					key1 = 132;
					break;
				case 193:
					key1 = 207;
					break;
				case 194:
					key1 = 14;
					break;
				case 195:
					key1 = 78;
					break;
				case 196:
					key1 = 183;
					break;
				case 197:
					key1 = 108;
					break;
				case 198:
					key1 = 140;
					break;
				case 199:
					key1 = 223;
					break;
				case 200:
					key1 = 65;
					break;
				case 201:
					key1 = 114;
					break;
				case 202:
					key1 = 221;
					break;
				case 203:
					key1 = 46;
					break;
				case 204:
					key1 = 163;
					break;
				case 205:
					key1 = 192;
					break;
				case 206:
					key1 = 45;
					break;
				case 207:
					key1 = 57;
					break;
				case 208:
					key1 = 129;
					break;
				case 209:
					key1 = 67;
					break;
				case 210:
					key1 = 96;
					break;
				case 211:
					key1 = 231;
					break;
				case 212:
					key1 = 210;
					break;
				case 213:
					key1 = 171;
					break;
				case 214:
					key1 = 112;
					break;
				case 215:
					key1 = 20;
					break;
				case 216:
					key1 = 245;
					break;
				case 217:
					key1 = 54;
					break;
				case 218:
					key1 = 150;
					break;
				case 219:
					key1 = 97;
					break;
				case 220:
					key1 = 226;
					break;
				case 221:
					key1 = 121;
					break;
				case 222:
					key1 = 193;
					break;
				case 223:
					key1 = 3;
					break;
				case 224:
					key1 = 26;
					break;
				case 225:
					key1 = 181;
					break;
				case 226:
					key1 = 17;
					break;
				case 227:
					key1 = 95;
					break;
				case 228:
					key1 = 172;
					break;
				case 229:
					key1 = 120;
					break;
				case 230:
					key1 = 9;
					break;
				case 231:
					key1 = 68;
					break;
				case 232:
					key1 = 189;
					break;
				case 233:
					key1 = 152;
					break;
				case 234:
					key1 = 56;
					break;
				case 235:
					key1 = 98;
					break;
				case 236:
					key1 = 27;
					break;
				case 237:
					key1 = 31;
					break;
				case 238:
					key1 = 157;
					break;
				case 239:
					key1 = 49;
					break;
				case 240:
					key1 = 48;
					break;
				case 241:
					key1 = 30;
					break;
				case 242:
					key1 = 235;
					break;
				case 243:
					key1 = 127;
					break;
				case 244:
					key1 = 53;
					break;
				case 245:
					key1 = 50;
					break;
				case 246:
					key1 = 15;
					break;
				case 247:
					key1 = 153;
					break;
				case 248:
					key1 = 237;
					break;
				case 249:
					key1 = 64;
					break;
				case 250:
					key1 = 204;
					break;
				case 251:
					key1 = 197;
					break;
				case 252:
					key1 = 240;
					break;
				case 253:
					key1 = 21;
					break;
				case 254:
					key1 = 124;
					break;
				default:
					key1 = 228;
					break;
			}
			// The even-position key is the seed's low byte minus key1, wrapped into 0..255; for
			// example 16 - 40 = -24 becomes 232.
			int key = (seed & 0xFF) - key1;
			if (key < 0) {
				key += 256;
			}
			// The odd-position key is built the same way from the seed's second byte.
			int key2 = ((seed & 0xFFFF) >>> 8) - key1;
			if (key2 < 0) {
				key2 += 256;
			}

			// Even and odd positions use separate keys. After each character, its key is rotated
			// right by 3 bits within a byte and XORed with the decoded character, so each key
			// depends on the earlier characters at the same parity.
			for (int i = 0; i < charArray.length; i++) {
				if (i % 2 == 0) {
					charArray[i] ^= key;
					key = ((key >>> 3 | key << 5) ^ charArray[i]) & 0xFF;
				} else {
					charArray[i] ^= key2;
					key2 = ((key2 >>> 3 | key2 << 5) ^ charArray[i]) & 0xFF;
				}
			}

			// The decoded text is interned and cached, so later calls with the same input return
			// the same instance whatever seed they pass.
			DECODED_STRING_DATA[index] = new String(charArray).intern();
		}
		return DECODED_STRING_DATA[index];
	}
}
