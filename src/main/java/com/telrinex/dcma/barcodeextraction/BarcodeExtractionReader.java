package com.telrinex.dcma.barcodeextraction;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Field;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.dcma.zxing.ZxingBarcodeReader;
import com.telrinex.dcma.zxing.common.ZxingException;
import com.telrinex.dcma.zxing.common.ZxingReaderResult;
import com.telrinex.dcma.zxing.common.ZxingReaderType;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Fills the document level fields whose field type names a barcode type with the barcode of that type read on the document's
 * pages (read with ZXing).
 */
@Component
public class BarcodeExtractionReader {

	/**
	 * Barcode types a field can be read from, with the ZXing type that reads each.
	 */
	public enum BarcodeReaderTypes {
		/**
		 * Each type maps to one ZXing type. getType(ZxingReaderType) returns the first match, so
		 * no two constants may share a ZXing type.
		 */
		CODE39(ZxingReaderType.CODE_39), QR(ZxingReaderType.QR_CODE), DATAMATRIX(ZxingReaderType.DATA_MATRIX), CODE128(
				ZxingReaderType.CODE_128), CODE93(ZxingReaderType.CODE_93), ITF(ZxingReaderType.ITF), CODABAR(ZxingReaderType.CODABAR), PDF417(
				ZxingReaderType.PDF_417), EAN13(ZxingReaderType.EAN_13);

		private final ZxingReaderType zxingType;

		private BarcodeReaderTypes(final ZxingReaderType zxingType) {
			this.zxingType = zxingType;
		}

		public ZxingReaderType getZxingType() {
			return zxingType;
		}

		/**
		 * @param name {@link String} type name (case ignored)
		 * @return {@link BarcodeReaderTypes}, null when none has that name
		 */
		public static BarcodeReaderTypes getType(final String name) {
			BarcodeReaderTypes found = null;
			for (BarcodeReaderTypes type : values()) {
				// Names are trimmed and case is ignored. A null name never matches.
				if (type.name().equalsIgnoreCase(null == name ? null : name.trim())) {
					found = type;
					break;
				}
			}
			return found;
		}

		/**
		 * @param zxingType {@link ZxingReaderType}
		 * @return {@link BarcodeReaderTypes} read by it, null when none
		 */
		public static BarcodeReaderTypes getType(final ZxingReaderType zxingType) {
			BarcodeReaderTypes found = null;
			for (BarcodeReaderTypes type : values()) {
				if (type.zxingType == zxingType) {
					found = type;
					break;
				}
			}
			return found;
		}
	}

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(BarcodeExtractionReader.class);

	/**
	 * Fills the barcode fields of every document of the batch.
	 * 
	 * @param batch {@link Batch}
	 * @param folderPath {@link String} folder of the page images
	 * @param pluginPropertiesService {@link PluginPropertiesService} giving the field types of the document types
	 * @param identifier {@link String} batch instance or batch class identifier for the properties service
	 * @throws DCMAApplicationException when a page image cannot be read
	 */
	public void extractFields(final Batch batch, final String folderPath, final PluginPropertiesService pluginPropertiesService,
			final String identifier) throws DCMAApplicationException {
		if (null != batch.getDocuments()) {
			for (Document document : batch.getDocuments().getDocument()) {
				// Each document gets the field types of its document type from the given service
				// and identifier. A batch without documents is left unchanged.
				extractFields(document, null, folderPath, pluginPropertiesService.getFieldTypes(identifier, document.getType()));
			}
		}
	}

	/**
	 * Fills the barcode fields of a document from its pages (or only from the given page).
	 * 
	 * @param document {@link Document}
	 * @param pageIdentifier {@link String} the page to read, null for all pages
	 * @param folderPath {@link String} folder of the page images
	 * @param fieldTypes {@link List} the field types of the document's type
	 * @return {@link List} the fields filled
	 * @throws DCMAApplicationException when a page image cannot be read
	 */
	public List<DocField> extractFields(final Document document, final String pageIdentifier, final String folderPath,
			final List<FieldType> fieldTypes) throws DCMAApplicationException {
		final List<DocField> filledFields = new ArrayList<DocField>();
		final List<FieldType> barcodeFieldTypes = new ArrayList<FieldType>();
		// Only the types named by this document's barcode fields are asked for, so each page is
		// read once for all fields.
		final EnumSet<ZxingReaderType> readerTypes = EnumSet.noneOf(ZxingReaderType.class);
		if (null != fieldTypes) {
			for (FieldType fieldType : fieldTypes) {
				// Field types whose barcode type is not a known name are not barcode fields.
				final BarcodeReaderTypes type = BarcodeReaderTypes.getType(fieldType.getBarcodeType());
				if (null != type) {
					barcodeFieldTypes.add(fieldType);
					readerTypes.add(type.getZxingType());
				}
			}
		}
		// Without barcode fields or pages, no image is read and an empty list is returned.
		if (!barcodeFieldTypes.isEmpty() && null != document.getPages()) {
			final List<BarcodeExtractionResult> results = new ArrayList<BarcodeExtractionResult>();
			// This list runs parallel to results, so the same index gives the page a result was
			// read on.
			final List<String> resultPages = new ArrayList<String>();
			final ZxingBarcodeReader reader = new ZxingBarcodeReader();
			for (Page page : document.getPages().getPage()) {
				// A null page identifier reads every page.
				if (null == pageIdentifier || pageIdentifier.equals(page.getIdentifier())) {
					try {
						for (ZxingReaderResult readerResult : reader.readBarcode(folderPath + File.separator + page.getNewFileName(),
								readerTypes)) {
							results.add(toResult(readerResult));
							resultPages.add(page.getIdentifier());
						}
					} catch (final ZxingException zxingException) {
						// A ZXing failure on any page ends extraction before any field of this
						// document is filled.
						throw new DCMAApplicationException(zxingException.getMessage(), zxingException);
					}
				}
			}
			for (FieldType fieldType : barcodeFieldTypes) {
				final BarcodeReaderTypes type = BarcodeReaderTypes.getType(fieldType.getBarcodeType());
				// The first result of the type, in page order, fills the field. With QR codes on
				// pages 1 and 2, the page 1 code is used. Several field types with the same
				// barcode type all get that same result.
				for (int index = 0; index < results.size(); index++) {
					if (results.get(index).getBarcodeType() == type) {
						filledFields.add(fillField(document, fieldType, results.get(index), resultPages.get(index)));
						break;
					}
				}
			}
			LOGGER.info("Read ", results.size(), " barcode(s) for document ", document.getIdentifier(), ", filled ", filledFields
					.size(), " field(s)");
		}
		return filledFields;
	}

	private static BarcodeExtractionResult toResult(final ZxingReaderResult readerResult) {
		final BarcodeExtractionResult result = new BarcodeExtractionResult();
		result.setX0Coordinate(readerResult.getX0Cord());
		result.setY0Coordinate(readerResult.getY0Cord());
		// ZXing gives a corner plus width and height, and these are turned into the opposite
		// corner. For example, x0 100 with width 50 gives x1 150.
		result.setX1Coordinate(readerResult.getX0Cord() + readerResult.getWidth());
		result.setY1Coordinate(readerResult.getY0Cord() + readerResult.getHeight());
		result.setTexts(readerResult.getTexts());
		// This is null for a ZXing type not listed above. Such a result never matches a field
		// type, since those types are non-null.
		result.setBarcodeType(BarcodeReaderTypes.getType(readerResult.getBarcodeType()));
		return result;
	}

	private static DocField fillField(final Document document, final FieldType fieldType, final BarcodeExtractionResult result,
			final String pageIdentifier) {
		Document.DocumentLevelFields documentLevelFields = document.getDocumentLevelFields();
		if (null == documentLevelFields) {
			documentLevelFields = new Document.DocumentLevelFields();
			document.setDocumentLevelFields(documentLevelFields);
		}
		DocField docField = null;
		for (DocField field : documentLevelFields.getDocumentLevelField()) {
			// A field that already has this name is updated in place. Otherwise a new field is
			// added, typed by the field type's data type name.
			if (fieldType.getName().equals(field.getName())) {
				docField = field;
				break;
			}
		}
		if (null == docField) {
			docField = new DocField();
			docField.setName(fieldType.getName());
			docField.setType(null == fieldType.getDataType() ? null : fieldType.getDataType().name());
			documentLevelFields.getDocumentLevelField().add(docField);
		}
		docField.setValue(result.getTexts());
		docField.setPage(pageIdentifier);
		// A barcode read always gets confidence 100.
		docField.setConfidence(100f);
		final Coordinates coordinates = new Coordinates();
		coordinates.setValue(result.getTexts());
		coordinates.setX0(BigInteger.valueOf(Math.round(result.getX0())));
		coordinates.setY0(BigInteger.valueOf(Math.round(result.getY0Coordinate())));
		coordinates.setX1(BigInteger.valueOf(Math.round(result.getX1Coordinate())));
		coordinates.setY1(BigInteger.valueOf(Math.round(result.getY1Coordinate())));
		final Field.CoordinatesList coordinatesList = new Field.CoordinatesList();
		coordinatesList.getCoordinates().add(coordinates);
		// The field's coordinates list is replaced, not extended.
		docField.setCoordinatesList(coordinatesList);
		return docField;
	}
}
