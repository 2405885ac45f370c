package com.telrinex.dcma.barcode;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Field;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.core.threadpool.BatchInstanceThread;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Reads the barcodes of the page images of a batch (one {@link BarcodeExecutor} per page, run in the batch's thread pool) and
 * stores each barcode read as a page level field of its page.
 */
@Component
public class BarcodeReader {

	/**
	 * Barcode types the reader reads.
	 */
	public enum BarcodeReaderTypes {
		/**
		 * These names are the values BARCODE_READER_TYPES may list. When that property is empty,
		 * all of them are used.
		 */
		CODE39, QR, DATAMATRIX, CODE128, CODE93, ITF, CODABAR, PDF417, EAN13
	}

	/** Name of the plug-in whose properties configure the reader. */
	public static final String BARCODE_READER_PLUGIN = "BARCODE_READER";

	/**
	 * This default uses the same separators as the property, so split handles both.
	 */
	private static final String DEFAULT_VALID_EXTNS = "tif;tiff;png";

	/**
	 * Used when the maximum confidence property is missing or blank. It must parse as a float.
	 */
	private static final String DEFAULT_MAX_CONFIDENCE = "100";

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(BarcodeReader.class);

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Autowired
	@Qualifier("batchInstancePluginPropertiesService")
	private PluginPropertiesService pluginPropertiesService;

	/**
	 * Reads the barcodes of every page of the batch, with the batch class's barcode reader properties, and writes the batch XML.
	 * 
	 * @param batchInstanceIdentifier {@link String}
	 * @throws DCMAApplicationException when a page image cannot be read
	 */
	public void extractPageBarCode(final String batchInstanceIdentifier) throws DCMAApplicationException {
		// Only non-null values are stored, so a missing property falls back to its default below.
		final Map<BarcodeProperties, String> parameters = new EnumMap<BarcodeProperties, String>(BarcodeProperties.class);
		for (BarcodeProperties property : BarcodeProperties.values()) {
			final String value = pluginPropertiesService.getPropertyValue(batchInstanceIdentifier, BARCODE_READER_PLUGIN, property);
			if (null != value) {
				parameters.put(property, value);
			}
		}
		final Batch batch = batchSchemaService.getBatch(batchInstanceIdentifier);
		final String folderPath = batchSchemaService.getLocalFolderLocation() + File.separator + batchInstanceIdentifier;
		// The pages' fields are added to the loaded batch, which is then written back. A failed
		// page throws before updateBatch, so the batch XML is not written.
		extractPageBarCode(batchInstanceIdentifier, batch.getDocuments().getDocument(), folderPath, parameters);
		batchSchemaService.updateBatch(batch);
	}

	/**
	 * Reads the barcodes of the given documents' pages, whose images lie in the folder, and adds them to the pages.
	 * 
	 * @param batchInstanceIdentifier {@link String}
	 * @param documents {@link List}<{@link Document}>
	 * @param folderPath {@link String} folder of the page images
	 * @param parameters {@link Map} barcode properties (missing ones take their defaults)
	 * @throws DCMAApplicationException when a page image cannot be read
	 */
	public void extractPageBarCode(final String batchInstanceIdentifier, final List<Document> documents, final String folderPath,
			final Map<BarcodeProperties, String> parameters) throws DCMAApplicationException {
		// A missing or blank list of types means every type is read.
		String[] readerTypes = split(parameters.get(BarcodeProperties.BARCODE_READER_TYPES));
		if (readerTypes.length == 0) {
			final List<String> allTypes = new ArrayList<String>();
			for (BarcodeReaderTypes type : BarcodeReaderTypes.values()) {
				allTypes.add(type.name());
			}
			readerTypes = allTypes.toArray(new String[allTypes.size()]);
		}
		final String[] validExtensions = split(valueOf(parameters, BarcodeProperties.BARCODE_VALID_EXTNS, DEFAULT_VALID_EXTNS));
		// A value that is not a number throws NumberFormatException here, before any page is read.
		final float confidence = Float.parseFloat(valueOf(parameters, BarcodeProperties.BARCODE_MAX_CONFIDENCE, DEFAULT_MAX_CONFIDENCE));
		final List<Page> pages = new ArrayList<Page>();
		final List<BarcodeExecutor> executors = new ArrayList<BarcodeExecutor>();
		// Pages and executors are added together, so the same index pairs a page with its results.
		final BatchInstanceThread<Void> thread = new BatchInstanceThread<Void>(batchInstanceIdentifier);
		if (null != documents) {
			for (Document document : documents) {
				if (null != document.getPages()) {
					for (Page page : document.getPages().getPage()) {
						final String fileName = page.getNewFileName();
						// Pages with no file name or with another extension are not read and get
						// no fields.
						if (null != fileName && hasValidExtension(fileName, validExtensions)) {
							final BarcodeExecutor executor = new BarcodeExecutor(folderPath + File.separator + fileName, fileName,
									readerTypes);
							pages.add(page);
							executors.add(executor);
							thread.add(executor);
						}
					}
				}
			}
		}
		LOGGER.info("Reading barcodes of {} page(s) of batch {}", executors.size(), batchInstanceIdentifier);
		thread.execute();
		for (int index = 0; index < executors.size(); index++) {
			final BarcodeExecutor executor = executors.get(index);
			// The first failed page, in page order, ends the loop. Pages before it already have
			// their fields; pages after it get none.
			if (null != executor.getDcmaApplicationException()) {
				throw executor.getDcmaApplicationException();
			}
			addPageLevelFields(pages.get(index), executor.getBarCodeResults(), confidence);
		}
	}

	private void addPageLevelFields(final Page page, final BarcodeResult[] results, final float confidence) {
		// With no results the page is left as it is, and no empty PageLevelFields is created.
		if (null != results && results.length > 0) {
			Page.PageLevelFields pageLevelFields = page.getPageLevelFields();
			if (null == pageLevelFields) {
				pageLevelFields = new Page.PageLevelFields();
				page.setPageLevelFields(pageLevelFields);
			}
			for (BarcodeResult result : results) {
				final DocField docField = new DocField();
				// The barcode type name is both the field name and the field type. An unknown type
				// gives an empty string.
				final String type = null == result.getBarcodeType() ? "" : result.getBarcodeType().name();
				docField.setName(type);
				docField.setType(type);
				docField.setValue(result.getTexts());
				docField.setConfidence(confidence);
				docField.setPage(page.getIdentifier());
				final Coordinates coordinates = new Coordinates();
				coordinates.setValue(result.getTexts());
				// Min and max give x0 <= x1 and y0 <= y1 whatever corner order the reader reports.
				// For example, 10.6 and 3.2 give x0 3 and x1 11.
				coordinates.setX0(BigInteger.valueOf(Math.round(Math.min(result.getX0Cord(), result.getX1Cord()))));
				coordinates.setY0(BigInteger.valueOf(Math.round(Math.min(result.getY0Cord(), result.getY1Cord()))));
				coordinates.setX1(BigInteger.valueOf(Math.round(Math.max(result.getX0Cord(), result.getX1Cord()))));
				coordinates.setY1(BigInteger.valueOf(Math.round(Math.max(result.getY0Cord(), result.getY1Cord()))));
				final Field.CoordinatesList coordinatesList = new Field.CoordinatesList();
				coordinatesList.getCoordinates().add(coordinates);
				docField.setCoordinatesList(coordinatesList);
				// Fields are appended, and the page's existing fields are kept.
				pageLevelFields.getPageLevelField().add(docField);
			}
		}
	}

	private static String valueOf(final Map<BarcodeProperties, String> parameters, final BarcodeProperties property,
			final String defaultValue) {
		final String value = null == parameters ? null : parameters.get(property);
		// A blank value counts as missing, and a set value is trimmed.
		return null == value || value.trim().isEmpty() ? defaultValue : value.trim();
	}

	private static String[] split(final String value) {
		final List<String> parts = new ArrayList<String>();
		if (null != value) {
			// Commas and semicolons both separate, and empty parts are dropped, e.g. "tif;;png,"
			// gives tif and png.
			for (String part : value.split("[;,]")) {
				if (!part.trim().isEmpty()) {
					parts.add(part.trim());
				}
			}
		}
		return parts.toArray(new String[parts.size()]);
	}

	private static boolean hasValidExtension(final String fileName, final String[] validExtensions) {
		boolean valid = false;
		final String lowerName = fileName.toLowerCase(Locale.ENGLISH);
		for (String extension : validExtensions) {
			// The match ignores case and needs the dot. "a.TIF" matches tif, but "atif" does not.
			if (lowerName.endsWith("." + extension.toLowerCase(Locale.ENGLISH))) {
				valid = true;
				break;
			}
		}
		return valid;
	}
}
