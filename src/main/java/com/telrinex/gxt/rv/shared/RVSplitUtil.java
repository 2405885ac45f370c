package com.telrinex.gxt.rv.shared;

import com.telrinex.dcma.batch.constant.BatchConstants;
import com.telrinex.dcma.batch.encryption.service.XMLSignature;
import com.telrinex.dcma.batch.encryption.service.impl.XMLSignatureImpl;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.schema.SourceFile;
import com.telrinex.dcma.core.common.ExpediteDetails;
import com.telrinex.dcma.core.common.FileType;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.encryption.constant.CryptographyConstant;
import com.telrinex.dcma.util.BackUpFileService;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.FileUtils;
import com.telrinex.dcma.util.GenericJsonSerializer;
import com.telrinex.dcma.sdk.shared.enums.HOCRGenerationPlugin;
import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.dcma.workflows.constant.WorkflowConstants;
import com.telrinex.gxt.core.shared.util.CollectionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * This class is a utility class and contains functions to perform various actions for the split batches from the Review and Validate
 * Module.
 */
public class RVSplitUtil {

	/**
	 * The Constant LOGGER.
	 */
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(RVSplitUtil.class);

	private RVSplitUtil() {
	}

	/** This method is used to copy pages, etext folder and rename all possible files of pages to a split batch path.
	 * 
	 * @param sourceBatchInstance {@link BatchInstance}
	 * @param targetBatchInstance {@link BatchInstance}
	 * @param documents {@link List} of {@link Document}
	 * @return {@link Set} of the original names of the copied page files, or null if there are no documents
	 * @throws Exception
	 */
	public static Set<String> performRenameAndCopyOperation(final BatchInstance sourceBatchInstance,
			final BatchInstance targetBatchInstance, final List<Document> documents) throws Exception {
		Set<String> copiedFileNames = null;
		String sourceIdentifier = sourceBatchInstance.getIdentifier();
		String targetIdentifier = targetBatchInstance.getIdentifier();
		String sourceLocalFolder = sourceBatchInstance.getLocalFolder();
		String targetLocalFolder = targetBatchInstance.getLocalFolder();
		LOGGER.info("Performing rename and copy operations from batch : ", sourceIdentifier, " to batch : ", targetIdentifier);
		File targetBatch = new File(TelrinexStringUtil.concatenate(targetBatchInstance.getLocalFolder(), File.separator,
				targetIdentifier));
		FileUtils.createFolder(targetBatch);
		// With no documents, only the empty target folder is created and null is returned, not an
		// empty set.
		if (!CollectionUtil.isEmpty(documents)) {
			copiedFileNames = new HashSet<String>();
			String sourceEtextProcessingFolder = TelrinexStringUtil.concatenate(sourceLocalFolder, File.separator, sourceIdentifier,
					File.separator, "EText_Processing");
			boolean isEtextFolderExists = FileUtils.isFileExists(sourceEtextProcessingFolder);
			LOGGER.debug("isEtextFolderExists:{}", isEtextFolderExists);
			String targetEtextProcessingFolder = null;
			// The target EText folder is created only when the source folder exists. Otherwise the
			// target path stays null and no EText moves are attempted.
			if (isEtextFolderExists) {
				targetEtextProcessingFolder = TelrinexStringUtil.concatenate(targetLocalFolder, File.separator, targetIdentifier,
						File.separator, "EText_Processing");
				File etextProcessingFolderObj = new File(targetEtextProcessingFolder);
				FileUtils.createFolder(etextProcessingFolderObj);
			}

			// if encryption algorithm is set then key store file must be copied for target batch
			PrivateKeyEncryptionAlgorithm encryptionAlgorithm = targetBatchInstance.getEncryptionAlgorithm();
			LOGGER.debug("performRenameAndCopyOperation() encryptionAlgorithm :{}", encryptionAlgorithm);
			// An encrypted target batch cannot read its files without the keystore, so the
			// keystore is copied before any page files.
			if (encryptionAlgorithm != null) {
				File keyStoreFileSource = new File(TelrinexStringUtil.concatenate(sourceLocalFolder, File.separator, sourceIdentifier,
						File.separator, CryptographyConstant.KEYSTORE_FILE_NAME));
				File keyStoreFileTarget = new File(TelrinexStringUtil.concatenate(targetLocalFolder, File.separator, targetIdentifier,
						File.separator, CryptographyConstant.KEYSTORE_FILE_NAME));
				FileUtils.copyFile(keyStoreFileSource, keyStoreFileTarget);
				LOGGER.debug("keystore file copied to split batch location");
			}

			// Every page of every document is processed, and copiedFileNames collects the source
			// names across all of them.
			for (Document document : documents) {
				List<Page> pages = document.getPages().getPage();
				if (!CollectionUtil.isEmpty(pages)) {
					processPages(copiedFileNames, sourceIdentifier, targetIdentifier, sourceLocalFolder, targetLocalFolder,
							sourceEtextProcessingFolder, isEtextFolderExists, targetEtextProcessingFolder, pages);
				}
			}
		}
		return copiedFileNames;
	}

	private static void processPages(Set<String> copiedFileNames, String sourceIdentifier, String targetIdentifier,
			String sourceLocalFolder, String targetLocalFolder, String sourceEtextProcessingFolder, boolean isEtextFolderExists,
			String targetEtextProcessingFolder, List<Page> pages) throws Exception {
		for (Page page : pages) {
			// The EText files are moved before renameAndCopyPageFiles. moveEtextFiles builds its
			// names from page.getOCRInputFileName(), which still holds the source identifier only
			// until copyOCRInputFile rewrites it.
			if (isEtextFolderExists) {
				moveEtextFiles(sourceIdentifier, targetIdentifier, sourceEtextProcessingFolder, targetEtextProcessingFolder, page);
			}
			renameAndCopyPageFiles(sourceIdentifier, targetIdentifier, sourceLocalFolder, targetLocalFolder, page, copiedFileNames);
		}
	}

	/** This method is used to move Etext files from source batch to target batch. Also performs signature update for hocr files.
	 * 
	 * @param sourceIdentifier {@link String}
	 * @param targetIdentifier {@link String}
	 * @param sourceEtextProcessingFolder {@link String}
	 * @param targetEtextProcessingFolder {@link String}
	 * @param page {@link Page}
	 * @throws Exception
	 */
	private static void moveEtextFiles(String sourceIdentifier, String targetIdentifier, String sourceEtextProcessingFolder,
			String targetEtextProcessingFolder, Page page) throws Exception {
		String eTextFileName = page.getOCRInputFileName();
		if (TelrinexStringUtil.isNotNullOrEmpty(eTextFileName)) {

			String eTextWithoutExtension = FileUtils.getFileNameWithoutExtension(eTextFileName);
			// Unlike the other renames, this one uses replaceAll, so the source identifier is read
			// as a regular expression. Identifiers made only of letters and digits behave as plain
			// text.
			String targetWithoutExtension = eTextWithoutExtension.replaceAll(sourceIdentifier, targetIdentifier);
			String sourceFilePath = TelrinexStringUtil.concatenate(sourceEtextProcessingFolder, File.separator, eTextWithoutExtension,
					FileType.PDF.getExtensionWithDot());
			if (FileUtils.isFileExists(sourceFilePath)) {
				String targetFilePath = TelrinexStringUtil.concatenate(targetEtextProcessingFolder, File.separator,
						targetWithoutExtension, FileType.PDF.getExtensionWithDot());
				// The EText files are moved, not copied, so they leave the source batch. The page
				// files are only copied and are deleted later through deleteMovedFiles.
				FileUtils.moveFile(sourceFilePath, targetFilePath);
			}

			sourceFilePath = TelrinexStringUtil.concatenate(sourceEtextProcessingFolder, File.separator, eTextWithoutExtension,
					"_deNormalized", FileType.PDF.getExtensionWithDot());
			if (FileUtils.isFileExists(sourceFilePath)) {
				String targetFilePath = TelrinexStringUtil.concatenate(targetEtextProcessingFolder, File.separator,
						targetWithoutExtension, "_deNormalized", FileType.PDF.getExtensionWithDot());
				FileUtils.moveFile(sourceFilePath, targetFilePath);
			}

			sourceFilePath = TelrinexStringUtil.concatenate(sourceEtextProcessingFolder, File.separator, eTextWithoutExtension,
					FileType.HOCR_XML.getExtension());
			if (FileUtils.isFileExists(sourceFilePath)) {
				String targetFilePath = TelrinexStringUtil.concatenate(targetEtextProcessingFolder, File.separator,
						targetWithoutExtension, FileType.HOCR_XML.getExtension());
				FileUtils.moveFile(sourceFilePath, targetFilePath);
				// The signature is recomputed from the new file name, so it is generated only
				// after the move has given the file its target name.
				updateSignature(new File(targetFilePath));
			}
		}
	}

	/** This method is used to copy different types of files from source batch folder to target batch folder.
	 * 
	 * @param sourceIdentifier {@link String}
	 * @param targetIdentifier {@link String}
	 * @param sourceLocalFolder {@link String}
	 * @param targetLocalFolder {@link String}
	 * @param page {@link Page}
	 * @throws IOException
	 */
	private static void renameAndCopyPageFiles(String sourceIdentifier, String targetIdentifier, String sourceLocalFolder,
			String targetLocalFolder, Page page, Set<String> copiedFileNames) throws IOException {
		// The copies run in a fixed order, and each one rewrites one file-name field on the page
		// to the target identifier. If a step throws, the page is left with some fields renamed
		// and some not.
		copyNewFile(sourceIdentifier, targetIdentifier, sourceLocalFolder, targetLocalFolder, page, copiedFileNames);
		copyHocrFile(sourceIdentifier, targetIdentifier, sourceLocalFolder, targetLocalFolder, page, copiedFileNames);
		copyThumbnailFile(sourceIdentifier, targetIdentifier, sourceLocalFolder, targetLocalFolder, page, copiedFileNames);
		copyComparisonThumbnailFile(sourceIdentifier, targetIdentifier, sourceLocalFolder, targetLocalFolder, page, copiedFileNames);
		copyDisplayFile(sourceIdentifier, targetIdentifier, sourceLocalFolder, targetLocalFolder, page, copiedFileNames);
		// The OCR input file is copied last. moveEtextFiles runs earlier for the same page and
		// must read the OCR input name while it still holds the source identifier.
		copyOCRInputFile(sourceIdentifier, targetIdentifier, sourceLocalFolder, targetLocalFolder, page, copiedFileNames);
	}

	/** This method is used to copy the OCR input file from the source batch location to the target batch location.
	 * 
	 * @param sourceIdentifier {@link String}
	 * @param targetIdentifier {@link String}
	 * @param sourceLocalFolder {@link String}
	 * @param targetLocalFolder {@link String}
	 * @param page {@link Page}
	 * @throws IOException
	 */
	private static void copyOCRInputFile(String sourceIdentifier, String targetIdentifier, String sourceLocalFolder,
			String targetLocalFolder, Page page, Set<String> copiedFileNames) throws IOException {
		String ocrInputFileName = page.getOCRInputFileName();
		if (TelrinexStringUtil.isNotNullOrEmpty(ocrInputFileName)) {
			// The page object is renamed before the copy, so the copy reads the old name from the
			// local variable and the new name from the page. The old name goes into
			// copiedFileNames so the caller can later delete the source copy.
			page.setOCRInputFileName(changeFileName(ocrInputFileName, sourceIdentifier, targetIdentifier));
			copyFiles(sourceIdentifier, targetIdentifier, ocrInputFileName, page.getOCRInputFileName(), sourceLocalFolder,
					targetLocalFolder);
			copiedFileNames.add(ocrInputFileName);
		}
	}

	/** This method is used to copy the display file from source batch location to target batch location.
	 * 
	 * @param sourceIdentifier {@link String}
	 * @param targetIdentifier {@link String}
	 * @param sourceLocalFolder {@link String}
	 * @param targetLocalFolder {@link String}
	 * @param page {@link Page}
	 * @throws IOException
	 */
	private static void copyDisplayFile(String sourceIdentifier, String targetIdentifier, String sourceLocalFolder,
			String targetLocalFolder, Page page, Set<String> copiedFileNames) throws IOException {
		String displayFileNameOld = page.getDisplayFileName();
		if (TelrinexStringUtil.isNotNullOrEmpty(displayFileNameOld)) {
			page.setDisplayFileName(changeFileName(displayFileNameOld, sourceIdentifier, targetIdentifier));
			copyFiles(sourceIdentifier, targetIdentifier, displayFileNameOld, page.getDisplayFileName(), sourceLocalFolder,
					targetLocalFolder);
			copiedFileNames.add(displayFileNameOld);
		}
	}

	/** This method is used to copy the comparison thumbnail file from the source batch locatio to the target batch location.
	 * 
	 * @param sourceIdentifier {@link String}
	 * @param targetIdentifier {@link String}
	 * @param sourceLocalFolder {@link String}
	 * @param targetLocalFolder {@link String}
	 * @param page {@link Page}
	 * @throws IOException
	 */
	private static void copyComparisonThumbnailFile(String sourceIdentifier, String targetIdentifier, String sourceLocalFolder,
			String targetLocalFolder, Page page, Set<String> copiedFileNames) throws IOException {
		String comparisonThumnailFileNameOld = page.getComparisonThumbnailFileName();
		if (TelrinexStringUtil.isNotNullOrEmpty(comparisonThumnailFileNameOld)) {
			page.setComparisonThumbnailFileName(changeFileName(comparisonThumnailFileNameOld, sourceIdentifier, targetIdentifier));
			copyFiles(sourceIdentifier, targetIdentifier, comparisonThumnailFileNameOld, page.getComparisonThumbnailFileName(),
					sourceLocalFolder, targetLocalFolder);
			copiedFileNames.add(comparisonThumnailFileNameOld);
		}
	}

	/** This method is used to copy the thumbnail file from the source batch location to the target batch location.
	 * 
	 * @param sourceIdentifier {@link String}
	 * @param targetIdentifier {@link String}
	 * @param sourceLocalFolder {@link String}
	 * @param targetLocalFolder {@link String}
	 * @param page {@link Page}
	 * @throws IOException
	 */
	private static void copyThumbnailFile(String sourceIdentifier, String targetIdentifier, String sourceLocalFolder,
			String targetLocalFolder, Page page, Set<String> copiedFileNames) throws IOException {
		String thumnailFileNameOld = page.getThumbnailFileName();
		if (TelrinexStringUtil.isNotNullOrEmpty(thumnailFileNameOld)) {
			page.setThumbnailFileName(changeFileName(thumnailFileNameOld, sourceIdentifier, targetIdentifier));
			copyFiles(sourceIdentifier, targetIdentifier, thumnailFileNameOld, page.getThumbnailFileName(), sourceLocalFolder,
					targetLocalFolder);
			copiedFileNames.add(thumnailFileNameOld);
		}
	}

	/** This method is used to copy the hocr file from the source batch location to target batch location.
	 * 
	 * @param sourceIdentifier {@link String}
	 * @param targetIdentifier {@link String}
	 * @param sourceLocalFolder {@link String}
	 * @param targetLocalFolder {@link String}
	 * @param page {@link Page}
	 * @throws IOException
	 */
	private static void copyHocrFile(String sourceIdentifier, String targetIdentifier, String sourceLocalFolder,
			String targetLocalFolder, Page page, Set<String> copiedFileNames) throws IOException {
		String hocrFileNameOld = page.getHocrFileName();
		if (TelrinexStringUtil.isNotNullOrEmpty(hocrFileNameOld)) {
			page.setHocrFileName(changeFileName(hocrFileNameOld, sourceIdentifier, targetIdentifier));
			copyFiles(sourceIdentifier, targetIdentifier, hocrFileNameOld, page.getHocrFileName(), sourceLocalFolder,
					targetLocalFolder);
			File hocrFileObj = new File(TelrinexStringUtil.concatenate(targetLocalFolder, File.separator, targetIdentifier,
					File.separator, page.getHocrFileName()));
			// The HOCR signature is generated from the file name, so the copied file, which has
			// the new name, needs a fresh signature.
			updateSignature(hocrFileObj);
			copiedFileNames.add(hocrFileNameOld);
		}
	}

	/** This method is used to update the signature for the hocr file.
	 * 
	 * @param fileObj {@link File}
	 */
	private static void updateSignature(File fileObj) {
		if (fileObj.exists()) {
			LOGGER.info("Updating signature for HOCR file at path : ", fileObj);
			FileOutputStream fos = null;
			try {
				SAXBuilder saxbuilder = new SAXBuilder();
				org.jdom.Document jdomDocument = saxbuilder.build(fileObj);
				XMLSignature xmlSignature = new XMLSignatureImpl();
				// The signature value depends only on the plugin name and the file name, not on
				// the file's contents.
				String hocrSignatureValue = xmlSignature.generateHOCRSignature(HOCRGenerationPlugin.RECOSTAR_HOCR.toString(),
						fileObj.getName());
				LOGGER.debug("Signature generated for HOCR file ", fileObj.getName());
				Element signatureElement = jdomDocument.getRootElement().getChild(BatchConstants.HOCR_SIGNATURE_ELEMENT);
				// If the document has no signature element, the file is left as it is and nothing
				// is written.
				if (signatureElement != null) {
					signatureElement.setText(hocrSignatureValue);
					// The stream truncates the file only after parsing and signature generation
					// have succeeded, so a failure before this point leaves the file unchanged.
					fos = new FileOutputStream(fileObj);
					final XMLOutputter outp = new XMLOutputter();
					outp.output(jdomDocument, fos);
				}
			} catch (Exception exception) {
				LOGGER.error(exception, "Error occured while updating signature for HOCR file ", fileObj.getName());
			} finally {
				IOUtils.closeQuietly(fos);
			}
			LOGGER.info("Successfully updated signature for HOCR file at path : ", fileObj);
		}
	}

	/** This method is used to copy the new file from the source batch location to the target batch location and update the page
	 * object accordingly.
	 * 
	 * @param sourceIdentifier {@link String}
	 * @param targetIdentifier {@link String}
	 * @param sourceLocalFolder {@link String}
	 * @param targetLocalFolder {@link String}
	 * @param page {@link Page}
	 * @throws IOException
	 */
	private static void copyNewFile(String sourceIdentifier, String targetIdentifier, String sourceLocalFolder,
			String targetLocalFolder, Page page, Set<String> copiedFileNames) throws IOException {
		String newFileNameOld = page.getNewFileName();
		if (TelrinexStringUtil.isNotNullOrEmpty(newFileNameOld)) {
			page.setNewFileName(changeFileName(newFileNameOld, sourceIdentifier, targetIdentifier));
			copyFiles(sourceIdentifier, targetIdentifier, newFileNameOld, page.getNewFileName(), sourceLocalFolder, targetLocalFolder);
			copiedFileNames.add(newFileNameOld);
		}
	}

	/** This method is used to copy the files. The source file name and target file names are different.
	 * 
	 * @param sourceIdentifier {@link String}
	 * @param targetIdentifier {@link String}
	 * @param fileNameOld {@link String}
	 * @param fileNameNew {@link String}
	 * @param sourceLocalFolder {@link String}
	 * @param targetLocalFolder {@link String}
	 * @throws IOException
	 */
	private static void copyFiles(String sourceIdentifier, String targetIdentifier, String fileNameOld, String fileNameNew,
			String sourceLocalFolder, String targetLocalFolder) throws IOException {
		File sourceFile = new File(TelrinexStringUtil.concatenate(sourceLocalFolder, File.separator, sourceIdentifier, File.separator,
				fileNameOld));
		File destinationFile = new File(TelrinexStringUtil.concatenate(targetLocalFolder, File.separator, targetIdentifier,
				File.separator, fileNameNew));
		FileUtils.copyFile(sourceFile, destinationFile);
	}

	/** This method is used to change the old file name (if any) associated with the old identifier to new file name.
	 * 
	 * @param oldFileName {@link String}
	 * @param sourceIdentifier {@link String}
	 * @param targetIdentifier {@link String}
	 * @return {@link String}
	 */
	private static String changeFileName(String oldFileName, String sourceIdentifier, String targetIdentifier) {
		String newFileName = null;
		if (oldFileName != null) {
			// Every occurrence of the source identifier is replaced, not only a leading one. For
			// example "BI1_3.tif" with "BI1" -> "BI2" gives "BI2_3.tif".
			newFileName = oldFileName.replace(sourceIdentifier, targetIdentifier);
		}
		return newFileName;
	}

	/** This method is used to delete all the moved files from the source batch folder.
	 * 
	 * @param sourceIdentifier {@link String}
	 * @param sourceLocalFolder {@link String}
	 * @param copiedFileNames {@link Set} of {@link String}
	 */
	public static void deleteMovedFiles(final String sourceIdentifier, String sourceLocalFolder, Set<String> copiedFileNames) {
		// copiedFileNames must not be null. performRenameAndCopyOperation returns null when there
		// are no documents.
		for (String fileName : copiedFileNames) {
			boolean fileDeleted = FileUtils.forceDelete(new File(TelrinexStringUtil.concatenate(sourceLocalFolder, File.separator,
					sourceIdentifier, File.separator, fileName)));
			// A failed delete is only logged, and the loop carries on with the remaining files.
			if (!fileDeleted) {
				String msg = TelrinexStringUtil.concatenate(fileName + " could not be deleted for batch id: " + sourceIdentifier);
				LOGGER.error(msg);
			}
		}
	}

	/** This method is used to copy the source batch xml which is present in the local folder of the batch instance to the target
	 * batch folder. It is also used to check whether to copy the zip batch xml or not.
	 * 
	 * @param sourceBatchId {@link String}
	 * @param batchInstance {@link BatchInstance}
	 * @param isZip {@link Boolean}
	 * @param targertBatchIdentifier {@link String}
	 * @throws Exception
	 */
	public static void copyAndRenameBatchXml(final String sourceBatchId, BatchInstance batchInstance,
			final boolean isZip, String targertBatchIdentifier) throws Exception {
		// This copy lets the zip decision be cleared below without reassigning the final
		// parameter.
		boolean zip = isZip;
		String xmlFileNameWithOldId = TelrinexStringUtil.concatenate(sourceBatchId, "_batch.xml");
		String newFileNameWithExtensionNoZip = TelrinexStringUtil.concatenate(targertBatchIdentifier, "_batch.xml");
		String sourceFolderName = batchInstance.getLocalFolder();

		String sourcePathWithId = TelrinexStringUtil.concatenate(sourceFolderName, File.separator, sourceBatchId, File.separator,
				xmlFileNameWithOldId);
		// The source batch instance's local folder is used for both paths, so the target batch
		// folder is expected to sit beside the source folder.
		String targetPathWithId = TelrinexStringUtil.concatenate(batchInstance.getLocalFolder(), File.separator,
				targertBatchIdentifier, File.separator, newFileNameWithExtensionNoZip);

		// The zip copy is used only when the caller asks for it and the zipped batch XML exists.
		// Otherwise the plain "<id>_batch.xml" is copied. For example "BI1_batch.xml.zip" becomes
		// "BI2_batch.xml.zip".
		if (zip && FileUtils.isZipFileExists(sourcePathWithId)) {
			sourcePathWithId = TelrinexStringUtil.concatenate(sourcePathWithId, ".zip");
			targetPathWithId = TelrinexStringUtil.concatenate(targetPathWithId, ".zip");
		} else { // If the zip file is not present inside the source batch
			// folder.
			zip = false;
		}
		FileUtils.copyFile(new File(sourcePathWithId), new File(targetPathWithId));
		if (zip) {
			// After the copy, the zip still holds an entry named after the source identifier, so
			// that entry is renamed to match the target.
			changeFileNameInsideZip(sourceBatchId, targertBatchIdentifier, targetPathWithId);
		}
	}

	/** This method is used to change the file name of a old identifier type of file to new identifier.
	 * 
	 * @param oldIdentifier {@link String}
	 * @param newIdentifier {@link String}
	 * @param oldFileNamewithZip {@link String}
	 * @throws Exception
	 */
	public static void changeFileNameInsideZip(final String oldIdentifier, String newIdentifier, String oldFileNamewithZip)
			throws Exception {
		final Map<String, String> env = new HashMap<String, String>();
		// A "create" value of "false" makes opening the file system fail if the zip does not
		// exist, instead of creating an empty archive.
		env.put("create", "false");
		final URI uri = new URI("jar", "file:///" + oldFileNamewithZip, null);
		FileSystem zipfs = null;
		try {
			zipfs = FileSystems.newFileSystem(uri, env);
			final Path sourcePath = zipfs.getPath(oldIdentifier + "_batch.xml");
			final Path target = zipfs.getPath(newIdentifier + "_batch.xml");
			// The entry must exist and the target entry name must be free, or the move throws. The
			// changes are written to the archive when the file system is closed in finally.
			Files.move(sourcePath, target, StandardCopyOption.ATOMIC_MOVE);
		} finally {
			if (zipfs != null) {
				zipfs.close();
			}
		}
	}

	/** This method is used to copy the UNC sub folder while splitting batches.
	 * 
	 * @param sourceBatchInstance {@link BatchInstance}
	 * @param targetBatchInstance {@link BatchInstance}
	 * @param batch {@link Batch}
	 * @throws IOException
	 */
	public static void copySourceFilesUNCSubFolder(final BatchInstance sourceBatchInstance, final BatchInstance targetBatchInstance,
			Batch batch) throws IOException {
		// Copy old file names
		List<Document> documents = batch.getDocuments().getDocument();
		// The old images are copied into the target UNC subfolder before the backup folder is
		// copied.
		copyOldFileNames(sourceBatchInstance, targetBatchInstance, documents);
		String sourceBackup = TelrinexStringUtil.concatenate(sourceBatchInstance.getUncSubfolder(), File.separator,
				"_backup");
		String targetBackup = TelrinexStringUtil.concatenate(targetBatchInstance.getUncSubfolder(), File.separator,
				"_backup");
		// The .ser files are copied before the source files, and both go into the target's
		// "_backup" folder.
		FileUtils.copyAllSerFiles(sourceBackup, targetBackup);
		copySourceFiles(batch, sourceBackup, targetBackup);
	}

	/** This method is used to copy the source files from the source unc to the target unc sub folder path.
	 * 
	 * @param batch {@link Batch}
	 * @param sourceBackup {@link String}
	 * @param targetBackup {@link String}
	 * @throws IOException
	 */
	private static void copySourceFiles(Batch batch, String sourceBackup, String targetBackup) throws IOException {
		if (null != batch.getSourceFiles()) {
			List<SourceFile> sourceFiles = batch.getSourceFiles().getSourceFile();
			for (SourceFile sourceFile : sourceFiles) {
				if (TelrinexStringUtil.isNotNullOrEmpty(sourceFile.getSourceFileName())) {
					File fileObj = new File(TelrinexStringUtil.concatenate(sourceBackup, File.separator,
							sourceFile.getSourceFileName()));
					File targetFileObj = new File(TelrinexStringUtil.concatenate(targetBackup, File.separator,
							sourceFile.getSourceFileName()));
					// A missing backup file is treated as an entry inside an archive, for example
					// "a.zip/x.tif". In that case the whole archive named by the first segment is
					// copied.
					if (!fileObj.exists()) {
						String[] filePathSegments = sourceFile.getSourceFileName().split("/");
						if (com.telrinex.dcma.util.CollectionUtil.isNotEmpty(filePathSegments)
								&& FileUtils.isZip(filePathSegments[0])) {
							fileObj = new File(TelrinexStringUtil.concatenate(sourceBackup, File.separator, filePathSegments[0]));
							targetFileObj = new File(TelrinexStringUtil.concatenate(targetBackup, File.separator, filePathSegments[0]));
						}
					}
					// If neither the file nor its archive exists, the original path is still
					// passed to copyFile.
					FileUtils.copyFile(fileObj, targetFileObj);
				}
			}
		}
	}

	/** This method is used to copy the old images while splitting batches from source batch to target batch.
	 * 
	 * @param sourceBatchInstance {@link BatchInstance}
	 * @param targetBatchInstance {@link BatchInstance}
	 * @param documents {@link List}{@link Document}
	 * @throws IOException
	 */
	private static void copyOldFileNames(BatchInstance sourceBatchInstance, BatchInstance targetBatchInstance, List<Document> documents)
			throws IOException {
		for (Document document : documents) {
			List<Page> pages = document.getPages().getPage();
			if (!CollectionUtil.isEmpty(pages)) {
				for (Page page : pages) {
					if (TelrinexStringUtil.isNotNullOrEmpty(page.getOldFileName())) {
						File fileObj = new File(TelrinexStringUtil.concatenate(sourceBatchInstance.getUncSubfolder(), File.separator,
								page.getOldFileName()));

						File targetFileObj = new File(TelrinexStringUtil.concatenate(targetBatchInstance.getUncSubfolder(),
								File.separator, page.getOldFileName()));

						FileUtils.copyFile(fileObj, targetFileObj);
					}
				}
			}
		}
	}

	/** This method is used to get the old file names for all the pages.
	 * 
	 * @param batch {@link Batch}
	 * @return {@link String} of {@link String}
	 */
	public static String getOldFileName(final Batch batch) {
		List<Document> documents = batch.getDocuments().getDocument();
		StringBuilder oldFileNames = new StringBuilder();
		for (Document document : documents) {
			List<Page> pages = document.getPages().getPage();
			if (!CollectionUtil.isEmpty(pages)) {
				for (Page page : pages) {
					// A page with no old file name adds "null;". The result always ends with ";",
					// or is empty when there are no pages.
					oldFileNames.append(page.getOldFileName()).append(";");
				}
			}
		}
		return oldFileNames.toString();
	}

	/** This method is used to expedite export method write the old file names in json format at a UNC location of a batch.
	 * 
	 * @param details {@link ExpediteDetails}
	 * @param uncFolder {@link String}
	 * @param serializer {@link GenericJsonSerializer}{@link ExpediteDetails}
	 * @throws Exception
	 */
	public static void writeToJsonFile(final ExpediteDetails details, final String uncFolder,
			final GenericJsonSerializer<ExpediteDetails> serializer) throws Exception {

		String uncSubfolderBackup = TelrinexStringUtil.concatenate(uncFolder, File.separator, "_backup");
		File uncSubFolderBackupFile = new File(uncSubfolderBackup);
		// Only the last folder level is created, so the UNC folder itself must already exist.
		if (!uncSubFolderBackupFile.exists()) {
			uncSubFolderBackupFile.mkdir();
		}
		serializer.setPrettyPrinting();
		try {
			serializer.serializeObject(details, TelrinexStringUtil.concatenate(uncSubfolderBackup, File.separator,
					"expedite_export", FileType.JSON.getExtensionWithDot()));
		} catch (IOException ioExcption) {
			// The cause is joined into the message text instead of being chained.
			throw new Exception("IOException while writing expedite details in JSON file." + ioExcption);
		}
	}

	/** This method is used to get the executed modules from the batch instance.
	 * 
	 * @param sourceBatchInstance {@link BatchInstance}
	 * @return {@link String}
	 */
	public static String getExecutedModuleId(BatchInstance sourceBatchInstance) {
		String executedModuleId = null;
		String executedModuleList = sourceBatchInstance.getExecutedModules();
		if (TelrinexStringUtil.isNotNullOrEmpty(executedModuleList)) {
			String[] split = TelrinexStringUtil.splitString(executedModuleList, String.valueOf(";"));
			if (null != split) {
				// Only the first and last module IDs are kept, each followed by ";". For example
				// "M1;M2;M3" gives "M1;M3;", and "M1" alone gives "M1;M1;".
				executedModuleId = split[0] + ";" + split[split.length - 1] + ";";
			}
		}
		return executedModuleId;
	}

	/** This method is used to write the old file names for split batches on both source and target side in json format at the json
	 * path location.
	 * 
	 * @param sourceBatchInstance {@link BatchInstance}
	 * @param targetBatchInstance {@link BatchInstance}
	 * @param sourceBatch {@link Batch}
	 * @param targetBatch {@link Batch}
	 * @throws Exception
	 */
	public static void writeOldFileNames(final BatchInstance sourceBatchInstance, final BatchInstance targetBatchInstance,
			Batch sourceBatch, final Batch targetBatch) throws Exception {
		String targetOldFileName = getOldFileName(targetBatch);
		String sourceOldFileName = getOldFileName(sourceBatch);
		GenericJsonSerializer<ExpediteDetails> serializer = new GenericJsonSerializer<ExpediteDetails>();
		ExpediteDetails details = new ExpediteDetails();
		// Each side records the other side's old file names. The source gets the target's names,
		// and the target gets the source's names together with the expedite flag.
		details.setOldFileNames(targetOldFileName);
		writeToJsonFile(details, sourceBatchInstance.getUncSubfolder(), serializer);
		// A fresh object is created so the target's file does not inherit the source-side values.
		details = new ExpediteDetails();
		details.setOldFileNames(sourceOldFileName);
		details.setExpediteEvaluation("YES");
		writeToJsonFile(details, targetBatchInstance.getUncSubfolder(), serializer);
	}

	/** This method is used to copy the xml of the source batch to the target batch for the Pre Validate Module name.
	 * 
	 * @param sourceBatchInstance {@link BatchInstance}
	 * @param targetBatchInstance {@link BatchInstance}
	 * @return {@link String}
	 * @throws Exception
	 */
	public static String copyPreValidateBatchXml(final BatchInstance sourceBatchInstance, final BatchInstance targetBatchInstance)
			throws Exception {
		boolean isZip = false;
		String modulePrevalidationName = WorkflowConstants.PRE_VALIDATION_BACKUP_NAME;
		String sourceLocalFilePath = BackUpFileService.getSourceBatchXmlPath(sourceBatchInstance.getIdentifier());
		String sourceDestinationPath = BackUpFileService.getDestinationBatchXmlPath(sourceBatchInstance.getIdentifier(),
				modulePrevalidationName);
		String targetDestinationPath = BackUpFileService.getDestinationBatchXmlPath(targetBatchInstance.getIdentifier(),
				modulePrevalidationName);
		// When the zip switch is on and a zipped batch XML exists, both backup paths are switched
		// to their zip forms. The copy below must use matching forms.
		if (BackUpFileService.checkZipFile(BackUpFileService.isZipSwitchOn(), sourceLocalFilePath, false)) {
			sourceDestinationPath = BackUpFileService.getDestinationBatchZipPath(sourceBatchInstance.getIdentifier(),
					modulePrevalidationName);
			targetDestinationPath = BackUpFileService.getDestinationBatchZipPath(targetBatchInstance.getIdentifier(),
					modulePrevalidationName);
			isZip = true;
		}
		// The pre-validation backup of the source batch is copied to the target batch's backup
		// location.
		FileUtils.copyFile(new File(sourceDestinationPath), new File(targetDestinationPath));
		if (isZip) {
			changeFileNameInsideZip(sourceBatchInstance.getIdentifier(), targetBatchInstance.getIdentifier(), targetDestinationPath);
		}
		return targetDestinationPath;
	}
}
