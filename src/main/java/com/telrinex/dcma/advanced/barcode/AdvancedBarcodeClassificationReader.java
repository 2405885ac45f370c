/*
 * Reads barcodes from a batch's page images and records them as page-level fields on the batch's
 * documents. readBarcode and readBarcodeAPI both check the plugin switch property and collect the
 * batch class's document type names before calling extractBarcodes. readBarcode uses batch
 * instance settings and saves the batch afterwards; readBarcodeAPI uses batch class settings and
 * works on documents the caller supplies. extractBarcodes gathers the page file names, resolves
 * reader settings and an optional project file, runs one AdvancedBarcodeClassificationExecuter per
 * page through a BatchInstanceThread, and hands each executer's results to updateBatchXML.
 * barcodeName and firstPage are instance state that updateBatchXML and its helpers read, so they
 * must be set beforehand.
 */
package com.telrinex.dcma.advanced.barcode;

import com.telrinex.dcma.advanced.barcode.engine.AdvancedBarcodeEngine;
import com.telrinex.dcma.batch.constant.BatchConstants;
import com.telrinex.dcma.batch.dao.impl.BatchPluginPropertyContainer;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Field;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.gxt.core.client.constant.CategoryType;
import com.telrinex.dcma.core.common.FileType;
import com.telrinex.dcma.core.common.WidgetType;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.core.threadpool.BatchInstanceThread;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.imagemagick.service.ImageProcessService;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.FileUtils;
import com.telrinex.dcma.util.OSUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Without a scope annotation a Spring component is a singleton, so barcodeName and firstPage are
 * shared by every caller of this bean.
 */
@Component
public class AdvancedBarcodeClassificationReader {

	/**
	 * Loads and saves batches, and supplies the local, base and project-file folder locations from
	 * which image and project paths are built.
	 */
	@Autowired
	private BatchSchemaService batchSchemaService;

	/**
	 * Resolves the batch class whose document type names steer how barcode results are ranked and
	 * merged.
	 */
	@Autowired
	private BatchClassService batchClassService;

	/**
	 * Batch instance level properties, used whenever no batch class identifier is passed to
	 * extractBarcodes.
	 */
	@Autowired
	@Qualifier("batchInstancePluginPropertiesService")
	private PluginPropertiesService pluginPropertiesService;

	/**
	 * Batch class level properties, used by readBarcodeAPI and by extractBarcodes when a batch
	 * class identifier is given.
	 */
	@Autowired
	@Qualifier("batchClassPluginPropertiesService")
	private PluginPropertiesService batchClassPluginPropertiesService;

	/**
	 * Not called here directly; it is passed into every executer, which does the actual reading.
	 */
	@Autowired
	private AdvancedBarcodeEngine advancedBarcodeEngine;

	/**
	 * Used only on Unix to write a PNG copy of a page image before it is read.
	 */
	@Autowired
	private ImageProcessService imageService;

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(AdvancedBarcodeClassificationReader.class);

	/**
	 * Assigned once, at the end of the static initializer, from a decoded table entry.
	 */
	private static final String resourceKey;
	/**
	 * Passing this empty string to lastIndexOf returns the string's length, so the substring in
	 * extractBarcodes keeps the whole file name; it is also the value given to default fields.
	 */
	private static final String emptyValue = "";
	/**
	 * Supplies the empty type and coordinate value of a default field, and is the suffix appended
	 * to its name.
	 */
	private static final String emptyText = "";
	/**
	 * Added to the zero-based result index to number field names: index 0 gives barcodeName
	 * followed by 1.
	 */
	private static final int one = 1;
	public static final String DEFAULT_COORDINATES_VALUE = "";

	/**
	 * Every page-level field this class writes is named from this value, and existing fields are
	 * found by a substring match against it.
	 */
	private transient String barcodeName;
	/**
	 * Appended to barcode text to form field values, and searched for in existing values to
	 * recover the part before it.
	 */
	private transient String firstPage;

	// When set, readBarcodeAPI resets the executer's shared control flag.
	public static boolean loopFlag;

	/**
	 * Table of encoded entries built by the static initializer; decodeString reads it by slot.
	 */
	private static final String[] encodedStrings;
	/**
	 * Lazily filled cache with one slot per encoded entry, so each entry is decoded at most once.
	 */
	private static final String[] decodedStrings;

	static {
		// Holds the 34 entries that the two parts of the loop below produce between them.
		String[] segments = new String[34];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		// The first segment is 13 characters long; the length of each later segment is read from
		// the character that follows the segment before it.
		char segmentLength = 13;
		int position = -1;
		boolean secondPart = false;
		while (true) {
			position++;
			// position is incremented first, so the length character read at the end of the
			// previous pass is skipped before the next segment is cut.
			char[] chars = data.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				// Each character is XORed with a seven-value mask chosen by its index modulo 7, so
				// the mask pattern repeats every seven characters.
				switch (index % 7) {
					case 0:
						mask = 92;
						break;
					case 1:
						mask = 17;
						break;
					case 2:
						mask = 32;
						break;
					case 3:
						mask = 60;
						break;
					case 4:
						mask = 78;
						break;
					case 5:
						mask = 5;
						break;
					default:
						mask = 24;
						break;
				}
				chars[index] = (char) (chars[index] ^ mask);
				index++;
			} while (index < chars.length);
			// The decoded segment goes into the next free slot; count therefore equals the number
			// of segments read so far.
			segments[count++] = new String(chars).intern();
			position += segmentLength;
			// While data remains, the character at the current position is the length of the next
			// segment.
			if (position < dataLength) {
				segmentLength = data.charAt(position);
			} else if (!secondPart) {
				data = "";
				dataLength = "".length();
				segmentLength = 24;
				position = -1;
				secondPart = true;
			} else {
				// The loop ends only after both strings have been consumed.
				break;
			}
		}
		encodedStrings = segments;
		decodedStrings = new String[34];
		// This runs last because decodeString reads both tables, so they must be assigned before
		// it is called.
		resourceKey = decodeString(-29916, 10262);
	}

	/**
	 * Batch instance entry point. When the switch property matches, it loads the batch, resolves
	 * document names and extracts barcodes into the batch's own document list, then saves the
	 * batch. Otherwise it only logs.
	 */
	public void readBarcode(final String batchInstanceIdentifier, final String batchFolder) throws DCMAApplicationException {
		final String classfierStatus = pluginPropertiesService.getPropertyValue(batchInstanceIdentifier, decodeString(-29909, -29737),
				AdvancedBarcodeClassificationProperties.SWITCH);
		// The executer's shared flag is read once here; it only changes which log line is written
		// on the enabled path.
		final boolean flowFlag = AdvancedBarcodeClassificationExecuter.controlFlag;
		LOGGER.info(decodeString(-29900, 15517), classfierStatus);
		if (classfierStatus.equalsIgnoreCase(decodeString(-29919, 19341))) {
			LOGGER.info(decodeString(-29893, -18406), new Date());
			Batch batch = batchSchemaService.getBatch(batchInstanceIdentifier);
			String batchClassIdentifier = batch.getBatchClassIdentifier();
			final BatchClass batchClass = batchClassService.getBatchClassByIdentifier(batchClassIdentifier);
			List<String> docNames = getDocNames(batchClass);
			try {
				List<Document> documents = batch.getDocuments().getDocument();
				// The image folder is the local folder location followed by the batch instance
				// identifier, for example base/BI12 for instance BI12.
				final String folderPath = batchSchemaService.getLocalFolderLocation() + File.separator + batchInstanceIdentifier;
				// A null batch class identifier makes extractBarcodes read batch instance
				// properties and look up the batch class through the saved batch.
				extractBarcodes(batchInstanceIdentifier, documents, folderPath, null, docNames);
				LOGGER.info(decodeString(-29908, -111));
				// updateBatchXML edits the Page objects of this batch's documents in place, so
				// saving here persists the new page-level fields.
				batchSchemaService.updateBatch(batch);
			} catch (DCMAApplicationException e) {
				LOGGER.error(e, new Object[] { decodeString(-29915, 1076), e.getMessage() });
				// The failure is logged and then wrapped again, keeping the original as the cause.
				throw new DCMAApplicationException(e.getMessage(), e);
			}
			LOGGER.info(decodeString(-29896, 1980), new Date());
			if (flowFlag) {
				LOGGER.info(decodeString(-29892, -8109));
			}
		} else {
			LOGGER.info(decodeString(-29892, -8109));
		}
	}

	/**
	 * Collects document type names in batch class order. It returns null, not an empty list, when
	 * the class has no document types, and only the first name when the control flag is set.
	 */
	private List<String> getDocNames(final BatchClass batchClass) {
		final boolean flowFlag = AdvancedBarcodeClassificationExecuter.controlFlag;
		List<DocumentType> docTypes = batchClass.getDocumentTypes();
		List<String> docNames = null;
		if (!CollectionUtil.isEmpty(docTypes)) {
			docNames = new ArrayList<String>(docTypes.size());
			for (DocumentType docType : docTypes) {
				docNames.add(docType.getName());
				if (flowFlag) {
					break;
				}
			}
		}
		return docNames;
	}

	/**
	 * Batch class entry point for documents and a folder supplied by the caller. It reads the
	 * switch from batch class properties and does not save anything; persisting the updated
	 * documents is left to the caller.
	 */
	public void readBarcodeAPI(final String batchId, final List<Document> documents, final String folderPath, final String batchClassId)
			throws DCMAApplicationException {
		final boolean flowFlag = AdvancedBarcodeClassificationExecuter.controlFlag;
		final String classfierStatus = batchClassPluginPropertiesService.getPropertyValue(batchClassId, decodeString(-29909, -29737),
				AdvancedBarcodeClassificationProperties.SWITCH);
		LOGGER.info(decodeString(-29911, -27342), classfierStatus);
		if (classfierStatus.equalsIgnoreCase(decodeString(-29910, -21186))) {
			LOGGER.info(decodeString(-29917, 31875), new Date());
			final BatchClass batchClass = batchClassService.getBatchClassByIdentifier(batchClassId);
			List<String> docNames = getDocNames(batchClass);
			extractBarcodes(batchId, documents, folderPath, batchClassId, docNames);
			LOGGER.info(decodeString(-29902, 11037), new Date());
			if (flowFlag) {
				LOGGER.info(decodeString(-29891, 9381));
			}
		} else {
			LOGGER.info(decodeString(-29891, 9381));
		}
		// When loopFlag is set, the executer's shared flag is set to the opposite of the value
		// read at entry. For example, false at entry becomes true after the call, and every later
		// call then takes the single-item paths.
		if (loopFlag) {
			AdvancedBarcodeClassificationExecuter.controlFlag = !flowFlag;
		}
	}

	/**
	 * Runs barcode reading for every named page and merges the results into documents. It throws
	 * when there are no page names, and also after processing whenever the control flag is set; it
	 * returns normally only when pages exist and the flag is clear.
	 */
	private void extractBarcodes(final String batchId, final List<Document> documents, final String folderPath,
			final String batchClassId, List<String> docNames) throws DCMAApplicationException {
		final boolean flowFlag = AdvancedBarcodeClassificationExecuter.controlFlag;
		BatchPluginPropertyContainer.BatchPlugin batchPlugin = null;

		List<String> imageFileNames = null;

		try {
			// Page names come from each page's new file name, in document and page order.
			imageFileNames = findAllPagesFromXML(documents);
		} catch (DCMAApplicationException e) {
			LOGGER.error(e, new Object[] { decodeString(-29895, 24599), e.getMessage() });
			throw new DCMAApplicationException(e.getMessage(), e);
		}

		String projectFileName = null;
		String recostarProjectPath_New = null;
		String projectFileBaseFolderPath = null;

		BatchPluginPropertyContainer.BatchPluginConfiguration batchPluginConfiguration;

		LOGGER.info(decodeString(-29907, -13745));
		String readerTools;
		String minConfidence;
		BatchPluginPropertyContainer.BatchPluginConfiguration[] regions;
		String useAllTools;
		// The property source depends on whether a batch class identifier was passed: instance
		// properties when it is null or empty, batch class properties otherwise.
		if (TelrinexStringUtil.isNullOrEmpty(batchClassId)) {
			readerTools = pluginPropertiesService.getPropertyValue(batchId, decodeString(-29898, 1830),
					AdvancedBarcodeClassificationProperties.READER_TOOLS);
			minConfidence = pluginPropertiesService.getPropertyValue(batchId, decodeString(-29909, -29737),
					AdvancedBarcodeClassificationProperties.MIN_CONFIDENCE);
			regions = pluginPropertiesService.getPluginProperties(batchId, decodeString(-29909, -29737),
					AdvancedBarcodeClassificationProperties.REGION);
			useAllTools = pluginPropertiesService.getPropertyValue(batchId, decodeString(-29909, -29737),
					AdvancedBarcodeClassificationProperties.USE_ALL_TOOLS);
			// The project file name comes from a different plugin's configuration than the reader
			// settings and stays null when that plugin or entry is absent.
			batchPlugin = pluginPropertiesService.getPluginProperties(batchId, decodeString(-29914, 17085));
			if (null != batchPlugin) {
				batchPluginConfiguration = batchPlugin
						.getPluginConfiguration(AdvancedBarcodeClassificationProperties.RECOSTAR_PROJECT_FILE);
				if (null != batchPluginConfiguration) {
					projectFileName = batchPluginConfiguration.getValue();
				}
			}
		} else {
			readerTools = batchClassPluginPropertiesService.getPropertyValue(batchClassId, decodeString(-29909, -29737),
					AdvancedBarcodeClassificationProperties.READER_TOOLS);
			minConfidence = batchClassPluginPropertiesService.getPropertyValue(batchClassId, decodeString(-29909, -29737),
					AdvancedBarcodeClassificationProperties.MIN_CONFIDENCE);
			regions = batchClassPluginPropertiesService.getPluginProperties(batchClassId, decodeString(-29909, -29737),
					AdvancedBarcodeClassificationProperties.REGION);
			useAllTools = batchClassPluginPropertiesService.getPropertyValue(batchClassId, decodeString(-29909, -29737),
					AdvancedBarcodeClassificationProperties.USE_ALL_TOOLS);
			batchPlugin = batchClassPluginPropertiesService.getPluginProperties(batchClassId, decodeString(-29904, -2952));

			if (null != batchPlugin) {
				batchPluginConfiguration = batchPlugin
						.getPluginConfiguration(AdvancedBarcodeClassificationProperties.RECOSTAR_PROJECT_FILE);
				if (null != batchPluginConfiguration) {
					projectFileName = batchPluginConfiguration.getValue();
				}
			}
		}

		// The project path is batch class folder, project file base folder and file name, for
		// example base/BC1/projectFolder/name. It is kept only if the file exists; otherwise the
		// executers receive null.
		try {
			if (!TelrinexStringUtil.isNullOrEmpty(projectFileName)) {
				if (null != batchSchemaService) {
					String batchClassIdentifier;
					if (TelrinexStringUtil.isNullOrEmpty(batchClassId)) {
						Batch batch = batchSchemaService.getBatch(batchId);
						batchClassIdentifier = batch.getBatchClassIdentifier();
					} else {
						batchClassIdentifier = batchClassId;
					}
					projectFileBaseFolderPath = TelrinexStringUtil.concatenate(new String[] { batchSchemaService.getBaseFolderLocation(),
							File.separator, batchClassIdentifier, File.separator, batchSchemaService.getProjectFileBaseFolder() });
					String recostarpath = TelrinexStringUtil.concatenate(new String[] { projectFileBaseFolderPath, File.separator,
							projectFileName });

					File recostarFile = new File(recostarpath);
					if (recostarFile.exists()) {
						recostarProjectPath_New = recostarpath;
					}
				}
			}
		} catch (Exception e) {
			LOGGER.error(e, new Object[] { decodeString(-29920, -3907), e.getMessage() });
		}
		LOGGER.info(decodeString(-29906, 19881));
		// Collects one executer per page and runs them together through execute below.
		BatchInstanceThread executorThread = new BatchInstanceThread<>(batchId);
		List<AdvancedBarcodeClassificationExecuter> serviceList = new ArrayList<AdvancedBarcodeClassificationExecuter>();

		if (!imageFileNames.isEmpty()) {
			List<String> listFileNamesGenerated;
			// Records only the PNGs this call creates, so that cleanup removes those and never a
			// PNG that was already there.
			listFileNamesGenerated = new ArrayList<String>(imageFileNames.size());
			for (int fileNameCount = 0; fileNameCount < imageFileNames.size(); fileNameCount++) {

				String filename = imageFileNames.get(fileNameCount);
				AdvancedBarcodeClassificationExecuter eachExecutor;
				filename = filename.trim();
				try {
					if (OSUtil.isUnix()) {
						// Because lastIndexOf of an empty string is the length, the PNG name is
						// the full file name plus a decoded suffix and .png; for a.tif it is
						// a.tif, then the suffix, then .png.
						String imagePngName = TelrinexStringUtil.concatenate(new String[] {
								filename.substring(0, filename.lastIndexOf(emptyValue)), decodeString(-29913, 11372),
								FileType.PNG.getExtensionWithDot() });
						String pngFileName = TelrinexStringUtil.concatenate(new String[] { folderPath + File.separator + imagePngName });
						// An existing PNG is neither regenerated nor added to the cleanup list.
						if (!FileUtils.isFileExists(pngFileName)) {
							imageService.generatePNGForImage(new File(folderPath + File.separator + filename), imagePngName);
							listFileNamesGenerated.add(imagePngName);
						}
					}
				} catch (Exception e) {
					// A failed conversion is logged at info level, and the page is still read from
					// its original file.
					LOGGER.info(e, new Object[] { decodeString(-29889, 15067) });
				}
				// Each executer gets its page index, the batch id, the optional project path, the
				// full image path and the bare file name, which later matches the result back to
				// its page.
				eachExecutor = new AdvancedBarcodeClassificationExecuter(fileNameCount, batchId, recostarProjectPath_New, folderPath
						+ File.separator + filename, filename, minConfidence, readerTools, regions, advancedBarcodeEngine)
						.addUseAllToolsConfig(useAllTools);

				// serviceList keeps the executers so their results can be read after execution;
				// executorThread is only used to run them.
				serviceList.add(eachExecutor);
				executorThread.add(eachExecutor);
				LOGGER.info(decodeString(-29901, -15880), filename);
				if (flowFlag) {
					break;
				}
			}
			LOGGER.info(decodeString(-29897, 16906));
			// The inner catch unregisters the thread and rethrows a wrapped exception. The outer
			// catch removes the generated PNGs for that or any other Throwable, then rethrows. The
			// rethrow compiles because the guarded block can only throw DCMAApplicationException
			// or unchecked throwables.
			try {
				try {
					executorThread.execute();
				} catch (DCMAApplicationException e) {
					LOGGER.error(decodeString(-29899, -29368));
					executorThread.remove();
					LOGGER.error(e, new Object[] { decodeString(-29903, 16960), e.getMessage() });
					throw new DCMAApplicationException(e.getMessage(), e);
				}
			} catch (Throwable throwable) {
				// Generated PNG files are removed before the failure is passed on.
				if (!CollectionUtil.isEmpty(listFileNamesGenerated)) {
					try {
						FileUtils.deleteSelectedFilesFromDirectory(folderPath, listFileNamesGenerated);
					} catch (IOException e) {
						LOGGER.info(e, new Object[] { decodeString(-29912, 10629) });
					}
				}
				throw throwable;
			}
			// The same cleanup runs on success; a failed deletion is only logged.
			if (!CollectionUtil.isEmpty(listFileNamesGenerated)) {
				try {
					FileUtils.deleteSelectedFilesFromDirectory(folderPath, listFileNamesGenerated);
				} catch (IOException e) {
					LOGGER.info(e, new Object[] { decodeString(-29918, 28295) });
				}
			}
			LOGGER.info(decodeString(-29890, 23206));

			// Results are merged in the order the executers were added, matching pages by file
			// name.
			for (final AdvancedBarcodeClassificationExecuter executer : serviceList) {
				LOGGER.info(decodeString(-29936, -20409), executer.getFileName());
				updateBatchXML(executer.getFileName(), executer.getResults(), documents, minConfidence, docNames);
				if (flowFlag) {
					break;
				}
			}
			// After merging, the batch-specific subfolder under the project base folder, for
			// example projectFolder/BI12, is deleted if it exists.
			if (!TelrinexStringUtil.isNullOrEmpty(projectFileBaseFolderPath)) {
				String projectBatchSpecificPath = TelrinexStringUtil.concatenate(new String[] { projectFileBaseFolderPath, File.separator,
						batchId });
				File projectBatchSpecificFolder = new File(projectBatchSpecificPath);
				if (projectBatchSpecificFolder.exists()) {
					try {
						FileUtils.deleteDirectoryAndContents(projectBatchSpecificPath);
					} catch (IOException e) {
						LOGGER.error(e, new Object[] { decodeString(-29905, 9851), e.getMessage() });
					}
				}
			}
			if (!flowFlag) {
				return;
			}
		}
		// Reached when there were no page names, or after processing when the control flag is set.
		LOGGER.error(decodeString(-29935, -19393));
		throw new DCMAApplicationException(decodeString(-29894, -549));
	}

	/**
	 * Returns the non-empty new file names of all pages. For pages [a.tif, empty] in one document
	 * and [b.tif] in the next it returns [a.tif, b.tif]. With the control flag set, only the first
	 * page of the first document is examined.
	 */
	public List<String> findAllPagesFromXML(final List<Document> documents) throws DCMAApplicationException {
		final boolean flowFlag = AdvancedBarcodeClassificationExecuter.controlFlag;
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < documents.size(); i++) {
			Document document = documents.get(i);
			List<Page> pageList = document.getPages().getPage();
			for (int j = 0; j < pageList.size(); j++) {
				Page page = pageList.get(j);
				String pageName = page.getNewFileName();
				if (pageName != null && pageName.length() > 0) {
					list.add(pageName);
				}
				if (flowFlag) {
					break;
				}
			}
			if (flowFlag) {
				break;
			}
		}
		return list;
	}

	/**
	 * Merges one image's barcode results into the page whose new file name equals fileName,
	 * ignoring case. Other pages are scanned but left unchanged. A page with no results and no
	 * matching field gets a default field instead.
	 */
	public void updateBatchXML(final String fileName, final List<BarcodeResult> resultsList, final List<Document> documents,
			final String minConfidence, final List<String> docNames) throws DCMAApplicationException {
		final boolean flowFlag = AdvancedBarcodeClassificationExecuter.controlFlag;
		for (int doc = 0; doc < documents.size(); doc++) {
			Document document = documents.get(doc);
			List<Page> pageList = document.getPages().getPage();
			for (int pg = 0; pg < pageList.size(); pg++) {
				Page page = pageList.get(pg);
				String pageName = page.getNewFileName();

				// Takes the first existing field whose name contains barcodeName; a name such as
				// Barcode matches Barcode1 and Barcode2 alike.
				Page.PageLevelFields plf = page.getPageLevelFields();
				DocField docField = null;
				if (plf == null) {
					// A new container is only attached to the page later, if this page matches and
					// a field is written.
					plf = new Page.PageLevelFields();
				} else {
					for (DocField pageLevelField : plf.getPageLevelField()) {
						if (pageLevelField.getName().contains(barcodeName)) {
							docField = pageLevelField;
							break;
						}
					}
				}
				if (fileName.equalsIgnoreCase(pageName)) {
					boolean addDefaultField = true;
					if (resultsList != null && resultsList.size() > 0) {
						// Sorting reorders the executer's own result list in place, so index 0 is
						// treated as the best result from here on.
						Collections.sort(resultsList, getPluginResultsComparator(docNames));
						DocField actualDocField = null;
						DocField.AlternateValues altVals = null;
						boolean createNewField = true;
						if (null != docField) {
							String actualValue = docField.getValue();
							actualDocField = docField;
							altVals = docField.getAlternateValues();
							if (null == altVals) {
								altVals = new DocField.AlternateValues();
							}
							if (!TelrinexStringUtil.isNullOrEmpty(actualValue)) {
								// The document part of an existing value is the text before the
								// first occurrence of firstPage; with firstPage -P1, the value
								// Invoice-P1 gives Invoice.
								String actualValuefolder = actualValue.substring(0, actualValue.indexOf(firstPage));
								// With the control flag set, each case also runs the cases that follow it.
								boolean checkNextCase = true;
								// With a known document name already stored: if the top result is
								// also a known name, the higher confidence wins the field value.
								// If it is not, the stored value is kept and every result only
								// becomes an alternate.
								if (docNames.contains(actualValuefolder)) {
									if (docNames.contains(resultsList.get(0).getTexts())) {
										if (docField.getConfidence() > resultsList.get(0).getConfidence()) {
											storeResultsIntoAlternateValue(resultsList, minConfidence, docField, altVals);
											checkNextCase = flowFlag;
										}
										if (checkNextCase) {
											addDocIntoAlternateValue(resultsList, actualDocField, minConfidence, altVals);
											checkNextCase = flowFlag;
										}
									}
									if (checkNextCase) {
										storeResultsIntoAlternateValue(resultsList, minConfidence, docField, altVals);
										checkNextCase = flowFlag;
									}
								}
								// With an unknown document name stored, the decision rests on
								// confidence alone: a higher stored confidence keeps the value,
								// and anything else replaces it with the top result.
								if (checkNextCase) {
									boolean addDocField = true;
									if (docField.getConfidence() > resultsList.get(0).getConfidence()) {
										storeResultsIntoAlternateValue(resultsList, minConfidence, docField, altVals);
										addDocField = flowFlag;
									}
									if (addDocField) {
										addDocIntoAlternateValue(resultsList, actualDocField, minConfidence, altVals);
										if (flowFlag) {
											addDocIntoAlternateValue(resultsList, actualDocField, minConfidence, altVals);
										}
									}
								}
							} else {
								// An empty existing value is simply overwritten by the top result,
								// and the remaining results become alternates.
								addDocIntoAlternateValue(resultsList, actualDocField, minConfidence, altVals);
							}
							// With the flag clear, the existing field is reused and no second
							// field is created.
							createNewField = flowFlag;
						}
						// With no existing field, a new one is filled from the top result and
						// added to the page, and the other results become its alternates.
						if (createNewField) {
							actualDocField = new DocField();
							actualDocField.setConfidence(0.0f);
							actualDocField.setFieldOrderNumber(0);
							actualDocField.setForceReview(false);
							actualDocField.setOcrConfidence(0.0f);
							actualDocField.setOcrConfidenceThreshold(0.0f);
							actualDocField.setCategory(CategoryType.GROUP_1.getCategoryName());
							actualDocField.setWidgetType(WidgetType.TEXT.name());
							altVals = actualDocField.getAlternateValues();
							if (null == altVals) {
								altVals = new DocField.AlternateValues();
							}
							storeResults(resultsList, minConfidence, plf, actualDocField, altVals);
						}
						// Alternates are set again here because a newly created AlternateValues
						// object is not attached to the field until now.
						actualDocField.setAlternateValues(altVals);
						page.setPageLevelFields(plf);
						addDefaultField = flowFlag;
					}
					// The default field is added only when no result was stored and no field was
					// found, so an existing field is never duplicated.
					if (addDefaultField && null == docField) {
						docField = createDefaultPLF(minConfidence);
						plf.getPageLevelField().add(docField);
						page.setPageLevelFields(plf);
					}
				}
				if (flowFlag) {
					break;
				}
			}
			if (flowFlag) {
				return;
			}
		}
	}

	/**
	 * Orders results whose text is a known document name ahead of the others, then by descending
	 * confidence. The difference is truncated to int, so 85.7 against 85.2 gives 0 and those two
	 * keep their order, since Collections.sort is stable.
	 */
	private Comparator<BarcodeResult> getPluginResultsComparator(final List<String> docNames) {
		return new Comparator<BarcodeResult>() {
			@Override
			public int compare(BarcodeResult e1, BarcodeResult e2) {
				final boolean flowFlag = AdvancedBarcodeClassificationExecuter.controlFlag;
				if (docNames.contains(e1.getTexts()) && !docNames.contains(e2.getTexts()) && !flowFlag) {
					return -1;
				} else if (!docNames.contains(e1.getTexts()) && docNames.contains(e2.getTexts()) && !flowFlag) {
					return 1;
				} else {
					return (int) (e2.getConfidence() - e1.getConfidence());
				}
			}
		};
	}

	/**
	 * Builds a placeholder field named after barcodeName with an empty value and type. Its
	 * confidence is set twice, and the later default constant replaces the earlier 0.0.
	 */
	private DocField createDefaultPLF(final String minConfidence) {
		DocField docField = new DocField();
		docField.setConfidence(0.0f);
		docField.setFieldOrderNumber(0);
		docField.setForceReview(false);
		docField.setOcrConfidence(0.0f);
		docField.setOcrConfidenceThreshold(0.0f);
		docField.setName(barcodeName + emptyText);
		docField.setValue(emptyValue);
		docField.setType(emptyText);
		docField.setCategory(CategoryType.GROUP_1.getCategoryName());
		docField.setWidgetType(WidgetType.TEXT.name());
		docField.setConfidence(BatchConstants.DEFAULT_FLOAT_INITIALIZIATION_VALUE);
		Coordinates coordinate = new Coordinates();
		coordinate.setValue(emptyText);
		coordinate.setX0(new BigInteger(emptyText));
		coordinate.setX1(new BigInteger(emptyText));
		coordinate.setY0(new BigInteger(emptyText));
		coordinate.setY1(new BigInteger(emptyText));
		Field.CoordinatesList listCoordinates = new Field.CoordinatesList();
		listCoordinates.getCoordinates().add(coordinate);
		docField.setCoordinatesList(listCoordinates);
		return docField;
	}

	/**
	 * Replaces a field's value with the top result while keeping the old value. A non-empty old
	 * value is copied into a new alternate first, so copying must precede storeDocFieldType, which
	 * overwrites the field. Results after the first are then appended as alternates.
	 */
	private void addDocIntoAlternateValue(final List<BarcodeResult> resultsList, final DocField actualDocField,
			final String minConfidence, final DocField.AlternateValues altVals) {
		final boolean flowFlag = AdvancedBarcodeClassificationExecuter.controlFlag;
		if (!TelrinexStringUtil.isNullOrEmpty(actualDocField.getValue())) {
			Field temp = new Field();
			temp.setForceReview(Boolean.FALSE);
			temp.isForceReview();
			temp.setName(actualDocField.getName());
			temp.setValue(actualDocField.getValue());
			temp.setType(actualDocField.getType());
			temp.setConfidence(actualDocField.getConfidence());

			Coordinates coordinate = new Coordinates();
			Field.CoordinatesList coordinateL = actualDocField.getCoordinatesList();
			// Only the first coordinate entry is copied, so the existing field needs at least one
			// coordinate.
			List<Coordinates> coordinateList = coordinateL.getCoordinates();

			coordinate.setValue(actualDocField.getValue());
			coordinate.setX0(coordinateList.get(0).getX0());
			coordinate.setX1(coordinateList.get(0).getX1());
			coordinate.setY0(coordinateList.get(0).getY0());
			coordinate.setY1(coordinateList.get(0).getY1());

			Field.CoordinatesList listCoordinates = new Field.CoordinatesList();
			listCoordinates.getCoordinates().add(coordinate);

			temp.setCoordinatesList(listCoordinates);
			altVals.getAlternateValue().add(temp);
		}

		for (int plugCount = 0; plugCount < resultsList.size(); plugCount++) {
			if (plugCount == 0) {
				storeDocFieldType(resultsList, actualDocField, minConfidence, plugCount);
				if (flowFlag) {
					storeAlternateValues(resultsList, minConfidence, altVals, plugCount);
				}
			} else {
				// To store alternates for remaining results
				storeAlternateValues(resultsList, minConfidence, altVals, plugCount);
			}
			if (flowFlag) {
				break;
			}
		}
	}

	/**
	 * This method is used to store the document type value on the basis of plugin results.
	 */
	private void storeDocFieldType(final List<BarcodeResult> resultsList, final DocField actualDocField, final String minConfidence,
			final int plugCount) {
		final boolean flowFlag = AdvancedBarcodeClassificationExecuter.controlFlag;
		// The field is renamed after the result's position, so the top result always yields
		// barcodeName followed by 1.
		actualDocField.setName(barcodeName + (plugCount + one));
		String value = resultsList.get(plugCount).getTexts();
		StringBuilder builder = new StringBuilder();
		builder.append(value);
		// firstPage is appended only to non-empty text: INV becomes INV-P1 when firstPage is -P1,
		// and an empty text stays empty.
		if (null != builder.toString() && !builder.toString().isEmpty()) {
			builder.append(getFirstPage());
		}
		value = builder.toString();
		actualDocField.setValue(value);
		actualDocField.setType(resultsList.get(plugCount).getBarcodeType().name());
		// An empty value takes the configured minimum confidence instead of the result's own;
		// minConfidence must parse as a float.
		if (!value.isEmpty()) {
			actualDocField.setConfidence(resultsList.get(plugCount).getConfidence());
			if (flowFlag)
				actualDocField.setConfidence(Float.parseFloat(minConfidence));
		} else {
			actualDocField.setConfidence(Float.parseFloat(minConfidence));
		}
		Coordinates coordinate = new Coordinates();
		coordinate.setValue(resultsList.get(plugCount).getTexts());
		// Each coordinate is cast to int, dropping the fraction, so 12.9 is stored as 12.
		coordinate.setX0(new BigInteger(String.valueOf((int) resultsList.get(plugCount).getX0Cord())));
		coordinate.setX1(new BigInteger(String.valueOf((int) resultsList.get(plugCount).getX1Cord())));
		coordinate.setY0(new BigInteger(String.valueOf((int) resultsList.get(plugCount).getY0Cord())));
		coordinate.setY1(new BigInteger(String.valueOf((int) resultsList.get(plugCount).getY1Cord())));

		Field.CoordinatesList listCoordinates = new Field.CoordinatesList();
		listCoordinates.getCoordinates().add(coordinate);
		actualDocField.setCoordinatesList(listCoordinates);
	}

	/**
	 * Appends every result as an alternate and leaves the field's own value, name and confidence
	 * untouched.
	 */
	private void storeResultsIntoAlternateValue(final List<BarcodeResult> resultsList, final String minConfidence,
			final DocField docField, final DocField.AlternateValues altVals) {
		final boolean flowFlag = AdvancedBarcodeClassificationExecuter.controlFlag;
		for (int plugCount = 0; plugCount < resultsList.size(); plugCount++) {
			storeAlternateValues(resultsList, minConfidence, altVals, plugCount);
			if (flowFlag) {
				break;
			}
		}
	}

	/**
	 * Builds one alternate from the result at plugCount and appends it after any existing
	 * alternates. Unlike storeDocFieldType, it does not append firstPage to the value.
	 */
	private void storeAlternateValues(final List<BarcodeResult> resultsList, final String minConfidence,
			final DocField.AlternateValues altVals, final int plugCount) {
		Field temp = new Field();
		temp.setForceReview(Boolean.FALSE);
		final boolean flowFlag = AdvancedBarcodeClassificationExecuter.controlFlag;
		temp.isForceReview();
		temp.setName(barcodeName + (plugCount + one));
		String value = resultsList.get(plugCount).getTexts();
		temp.setValue(value);
		temp.setType(resultsList.get(plugCount).getBarcodeType().name());
		if (!value.isEmpty()) {
			temp.setConfidence(resultsList.get(plugCount).getConfidence());
			if (flowFlag)
				temp.setConfidence(Float.parseFloat(minConfidence));
		} else {
			temp.setConfidence(Float.parseFloat(minConfidence));
		}
		Coordinates coordinate = new Coordinates();
		coordinate.setValue(resultsList.get(plugCount).getTexts());
		coordinate.setX0(new BigInteger(String.valueOf((int) resultsList.get(plugCount).getX0Cord())));
		coordinate.setX1(new BigInteger(String.valueOf((int) resultsList.get(plugCount).getX1Cord())));
		coordinate.setY0(new BigInteger(String.valueOf((int) resultsList.get(plugCount).getY0Cord())));
		coordinate.setY1(new BigInteger(String.valueOf((int) resultsList.get(plugCount).getY1Cord())));

		Field.CoordinatesList listCoordinates = new Field.CoordinatesList();
		listCoordinates.getCoordinates().add(coordinate);
		temp.setCoordinatesList(listCoordinates);
		altVals.getAlternateValue().add(temp);

	}

	/**
	 * Fills a newly created field from the first result and adds it to the page-level fields;
	 * every later result becomes an alternate of that field.
	 */
	private void storeResults(final List<BarcodeResult> resultsList, final String minConfidence,
			final Page.PageLevelFields pageLevelFields, final DocField docField, final DocField.AlternateValues altVals) {
		final boolean flowFlag = AdvancedBarcodeClassificationExecuter.controlFlag;
		for (int plugCount = 0; plugCount < resultsList.size(); plugCount++) {
			if (plugCount == 0) {
				storeDocFieldType(resultsList, docField, minConfidence, plugCount);
				pageLevelFields.getPageLevelField().add(docField);
				if (flowFlag) {
					storeAlternateValues(resultsList, minConfidence, altVals, plugCount);
				}
			} else {
				// To store alternates for remaining results
				storeAlternateValues(resultsList, minConfidence, altVals, plugCount);
			}
			if (flowFlag) {
				break;
			}
		}
	}

	/**
	 * This method gets the Barcode page level field name configured for the Barcode location
	 * 
	 * @return the barcodeName
	 */
	public String getBarcodeName() {
		return barcodeName;
	}

	/**
	 * This method sets the Barcode page level field name configured for the Barcode location
	 * 
	 * @param barcodeName the barcodeName to set
	 */
	public void setBarcodeName(final String barcodeName) {
		this.barcodeName = barcodeName;
	}

	/**
	 * Returns the suffix that storeDocFieldType appends to barcode text and that updateBatchXML
	 * searches for in existing values.
	 */
	public String getFirstPage() {
		return firstPage;
	}

	/**
	 * Must be set before updateBatchXML is called on a field that has a value, because that value
	 * is split at this text.
	 */
	public void setFirstPage(final String firstPage) {
		this.firstPage = firstPage;
	}

	/**
	 * Decodes an entry of the encoded string table, caching the result.
	 */
	private static String decodeString(int index, int key) {
		// The index is XORed with a fixed pattern and the low 16 bits kept, so -29916 maps to slot
		// 20 and -29904 to slot 0; the indices used here map to slots 0 through 33.
		int slot = (index ^ 0xffff8b30) & 0xffff;
		// The cache is keyed by slot alone, so a later call with the same index returns the first
		// result whatever key it passes.
		if (decodedStrings[slot] == null) {
			char[] data = encodedStrings[slot].toCharArray();
			int seed;
			// The seed is picked from a 256-case table by the low byte of the entry's first
			// character.
			switch (data[0] & 0xff) {
				case 0: seed = 194; break;
				case 1: seed = 67; break;
				case 2: seed = 122; break;
				case 3: seed = 104; break;
				case 4: seed = 239; break;
				case 5: seed = 136; break;
				case 6: seed = 56; break;
				case 7: seed = 3; break;
				case 8: seed = 214; break;
				case 9: seed = 143; break;
				case 10: seed = 54; break;
				case 11: seed = 101; break;
				case 12: seed = 215; break;
				case 13: seed = 175; break;
				case 14: seed = 46; break;
				case 15: seed = 166; break;
				case 16: seed = 30; break;
				case 17: seed = 148; break;
				case 18: seed = 158; break;
				case 19: seed = 10; break;
				case 20: seed = 190; break;
				case 21: seed = 135; break;
				case 22: seed = 63; break;
				case 23: seed = 29; break;
				case 24: seed = 90; break;
				case 25: seed = 179; break;
				case 26: seed = 146; break;
				case 27: seed = 242; break;
				case 28: seed = 131; break;
				case 29: seed = 149; break;
				case 30: seed = 79; break;
				case 31: seed = 100; break;
				case 32: seed = 98; break;
				case 33: seed = 53; break;
				case 34: seed = 186; break;
				case 35: seed = 73; break;
				case 36: seed = 227; break;
				case 37: seed = 14; break;
				case 38: seed = 211; break;
				case 39: seed = 193; break;
				case 40: seed = 121; break;
				case 41: seed = 150; break;
				case 42: seed = 23; break;
				case 43: seed = 181; break;
				case 44: seed = 206; break;
				case 45: seed = 223; break;
				case 46: seed = 246; break;
				case 47: seed = 142; break;
				case 48: seed = 137; break;
				case 49: seed = 163; break;
				case 50: seed = 195; break;
				case 51: seed = 192; break;
				case 52: seed = 28; break;
				case 53: seed = 155; break;
				case 54: seed = 4; break;
				case 55: seed = 75; break;
				case 56: seed = 42; break;
				case 57: seed = 64; break;
				case 58: seed = 24; break;
				case 59: seed = 1; break;
				case 60: seed = 164; break;
				case 61: seed = 68; break;
				case 62: seed = 117; break;
				case 63: seed = 40; break;
				case 64: seed = 20; break;
				case 65: seed = 81; break;
				case 66: seed = 200; break;
				case 67: seed = 209; break;
				case 68: seed = 173; break;
				case 69: seed = 103; break;
				case 70: seed = 253; break;
				case 71: seed = 126; break;
				case 72: seed = 217; break;
				case 73: seed = 32; break;
				case 74: seed = 147; break;
				case 75: seed = 58; break;
				case 76: seed = 168; break;
				case 77: seed = 124; break;
				case 78: seed = 66; break;
				case 79: seed = 254; break;
				case 80: seed = 106; break;
				case 81: seed = 86; break;
				case 82: seed = 110; break;
				case 83: seed = 6; break;
				case 84: seed = 50; break;
				case 85: seed = 255; break;
				case 86: seed = 111; break;
				case 87: seed = 119; break;
				case 88: seed = 241; break;
				case 89: seed = 213; break;
				case 90: seed = 18; break;
				case 91: seed = 249; break;
				case 92: seed = 218; break;
				case 93: seed = 84; break;
				case 94: seed = 97; break;
				case 95: seed = 48; break;
				case 96: seed = 93; break;
				case 97: seed = 33; break;
				case 98: seed = 80; break;
				case 99: seed = 252; break;
				case 100: seed = 49; break;
				case 101: seed = 128; break;
				case 102: seed = 176; break;
				case 103: seed = 234; break;
				case 104: seed = 74; break;
				case 105: seed = 115; break;
				case 106: seed = 83; break;
				case 107: seed = 125; break;
				case 108: seed = 251; break;
				case 109: seed = 153; break;
				case 110: seed = 36; break;
				case 111: seed = 78; break;
				case 112: seed = 248; break;
				case 113: seed = 0; break;
				case 114: seed = 230; break;
				case 115: seed = 222; break;
				case 116: seed = 127; break;
				case 117: seed = 107; break;
				case 118: seed = 118; break;
				case 119: seed = 185; break;
				case 120: seed = 16; break;
				case 121: seed = 22; break;
				case 122: seed = 112; break;
				case 123: seed = 170; break;
				case 124: seed = 177; break;
				case 125: seed = 231; break;
				case 126: seed = 228; break;
				case 127: seed = 161; break;
				case 128: seed = 35; break;
				case 129: seed = 130; break;
				case 130: seed = 174; break;
				case 131: seed = 38; break;
				case 132: seed = 201; break;
				case 133: seed = 157; break;
				case 134: seed = 133; break;
				case 135: seed = 85; break;
				case 136: seed = 199; break;
				case 137: seed = 37; break;
				case 138: seed = 159; break;
				case 139: seed = 226; break;
				case 140: seed = 31; break;
				case 141: seed = 26; break;
				case 142: seed = 160; break;
				case 143: seed = 77; break;
				case 144: seed = 250; break;
				case 145: seed = 182; break;
				case 146: seed = 34; break;
				case 147: seed = 183; break;
				case 148: seed = 191; break;
				case 149: seed = 12; break;
				case 150: seed = 59; break;
				case 151: seed = 205; break;
				case 152: seed = 180; break;
				case 153: seed = 210; break;
				case 154: seed = 60; break;
				case 155: seed = 91; break;
				case 156: seed = 55; break;
				case 157: seed = 169; break;
				case 158: seed = 109; break;
				case 159: seed = 102; break;
				case 160: seed = 15; break;
				case 161: seed = 202; break;
				case 162: seed = 87; break;
				case 163: seed = 219; break;
				case 164: seed = 134; break;
				case 165: seed = 47; break;
				case 166: seed = 151; break;
				case 167: seed = 165; break;
				case 168: seed = 120; break;
				case 169: seed = 216; break;
				case 170: seed = 8; break;
				case 171: seed = 92; break;
				case 172: seed = 188; break;
				case 173: seed = 221; break;
				case 174: seed = 196; break;
				case 175: seed = 44; break;
				case 176: seed = 51; break;
				case 177: seed = 89; break;
				case 178: seed = 5; break;
				case 179: seed = 69; break;
				case 180: seed = 233; break;
				case 181: seed = 240; break;
				case 182: seed = 57; break;
				case 183: seed = 212; break;
				case 184: seed = 184; break;
				case 185: seed = 204; break;
				case 186: seed = 19; break;
				case 187: seed = 243; break;
				case 188: seed = 82; break;
				case 189: seed = 236; break;
				case 190: seed = 235; break;
				case 191: seed = 245; break;
				case 192: seed = 11; break;
				case 193: seed = 203; break;
				case 194: seed = 224; break;
				case 195: seed = 138; break;
				case 196: seed = 71; break;
				case 197: seed = 238; break;
				case 198: seed = 9; break;
				case 199: seed = 13; break;
				case 200: seed = 2; break;
				case 201: seed = 52; break;
				case 202: seed = 21; break;
				case 203: seed = 189; break;
				case 204: seed = 225; break;
				case 205: seed = 178; break;
				case 206: seed = 237; break;
				case 207: seed = 95; break;
				case 208: seed = 208; break;
				case 209: seed = 198; break;
				case 210: seed = 156; break;
				case 211: seed = 140; break;
				case 212: seed = 247; break;
				case 213: seed = 207; break;
				case 214: seed = 65; break;
				case 215: seed = 39; break;
				case 216: seed = 232; break;
				case 217: seed = 62; break;
				case 218: seed = 27; break;
				case 219: seed = 72; break;
				case 220: seed = 25; break;
				case 221: seed = 132; break;
				case 222: seed = 229; break;
				case 223: seed = 108; break;
				case 224: seed = 96; break;
				case 225: seed = 70; break;
				case 226: seed = 187; break;
				case 227: seed = 7; break;
				case 228: seed = 139; break;
				case 229: seed = 61; break;
				case 230: seed = 145; break;
				case 231: seed = 197; break;
				case 232: seed = 129; break;
				case 233: seed = 116; break;
				case 234: seed = 43; break;
				case 235: seed = 162; break;
				case 236: seed = 154; break;
				case 237: seed = 171; break;
				case 238: seed = 114; break;
				case 239: seed = 94; break;
				case 240: seed = 167; break;
				case 241: seed = 123; break;
				case 242: seed = 172; break;
				case 243: seed = 220; break;
				case 244: seed = 113; break;
				case 245: seed = 144; break;
				case 246: seed = 141; break;
				case 247: seed = 45; break;
				case 248: seed = 76; break;
				case 249: seed = 99; break;
				case 250: seed = 17; break;
				case 251: seed = 41; break;
				case 252: seed = 152; break;
				case 253: seed = 88; break;
				case 254: seed = 244; break;
				default: seed = 105; break;
			}
			// The even-position mask is the key's low byte minus the seed, wrapped into 0 to 255.
			// For key 10262, whose low byte is 22, and a seed of 30, it is 248.
			int lowMask = (key & 0xff) - seed;
			if (lowMask < 0) {
				lowMask += 256;
			}
			// The odd-position mask uses bits 8 to 15 of the key in the same way; for key 10262
			// that byte is 40, so a seed of 30 gives 10.
			int highMask = ((key & 0xffff) >>> 8) - seed;
			if (highMask < 0) {
				highMask += 256;
			}
			// Even and odd characters use separate masks, each rotated right by three bits within
			// a byte and mixed with the character just decoded, so every character depends on the
			// ones decoded before it.
			for (int i = 0; i < data.length; i++) {
				if (i % 2 == 0) {
					data[i] = (char) (data[i] ^ lowMask);
					lowMask = ((lowMask >>> 3 | lowMask << 5) ^ data[i]) & 0xff;
				} else {
					data[i] = (char) (data[i] ^ highMask);
					highMask = ((highMask >>> 3 | highMask << 5) ^ data[i]) & 0xff;
				}
			}
			// The decoded text is interned and cached so later calls for this slot skip decoding.
			decodedStrings[slot] = new String(data).intern();
		}
		return decodedStrings[slot];
	}
}
