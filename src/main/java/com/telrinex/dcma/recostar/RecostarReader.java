/*
 * Runs the Recostar OCR command line tool over batch page images to produce HOCR XML files, then
 * optionally post-processes the pages. generateHOCRFiles reads plugin switches for a batch
 * instance, picks the image per page, writes a list file naming the images to OCR, and runs the
 * external command either once on a thread pool or once per image synchronously; it then saves the
 * batch and optionally rotates, deskews or adds barcode fields from the HOCR content. The
 * directory and project-file entry points reuse the same list file, command building and process
 * executor paths. The cached license file name is the shared state.
 */
package com.telrinex.dcma.recostar;

import com.telrinex.dcma.batch.encryption.service.EncryptionKeyService;
import com.telrinex.dcma.batch.encryption.util.XMLKeyFinder;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Field;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.gxt.core.client.constant.CategoryType;
import com.telrinex.dcma.core.common.FileType;
import com.telrinex.dcma.core.component.ICommonConstants;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.core.threadpool.BatchInstanceThread;
import com.telrinex.dcma.core.threadpool.TelrinexProcessExecutor;
import com.telrinex.dcma.encryption.core.PasswordDecryptor;
import com.telrinex.dcma.imagemagick.ImageRotator;
import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.dcma.util.CustomFileFilter;
import com.telrinex.dcma.util.TelrinexRecostarUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.exception.CryptographyException;
import com.telrinex.dcma.util.exception.KeyGenerationException;
import com.telrinex.dcma.util.exception.KeyNotFoundException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Spring-managed bean; the license file name is cached on first use, and mandatorycmds and
 * overwriteHOCR are set from outside through their setters before the methods that read them are
 * called.
 */
@Component
public class RecostarReader implements ICommonConstants {

	public static final String RECOSTAR_BASE_PATH = "RECOSTAR_PATH";

	/**
	 * Default name of the list file written into the working folder to tell the OCR tool which
	 * images to process.
	 */
	private static final String FILE_LIST_RSBATCH = "FileList.rsbatch";

	/**
	 * Plugin name under which every per-batch-instance switch in generateHOCRFiles is looked up.
	 */
	private static final String RECOSTAR_HOCR_PLUGIN = "RECOSTAR_HOCR";

	/**
	 * The filename for recostart license.
	 */
	private String licenseFileName;

	/**
	 * PNG File Extensions
	 */
	public static final String PNG_FILE_EXT = ".png";

	/**
	 * HOCR file extensions.
	 */
	public static final String PATTERN = "_HOCR.xml";

	@Autowired
	private XMLKeyFinder xmlKeyFinder;

	@Autowired
	private EncryptionKeyService encryptionKeyService;

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Autowired
	@Qualifier("batchInstancePluginPropertiesService")
	private PluginPropertiesService pluginPropertiesService;

	private static final Logger LOGGER = LoggerFactory.getLogger(RecostarReader.class);

	/**
	 * Semicolon-separated command string that populateCommandsList splits.
	 */
	private transient String mandatorycmds;

	/**
	 * Compared case-insensitively with "TRUE"; any other value makes generateHOCRFiles skip pages
	 * whose HOCR file already exists.
	 */
	private transient String overwriteHOCR;

	public void setMandatorycmds(String mandatorycmds) {
		this.mandatorycmds = mandatorycmds;
	}

	/**
	 * @return batchSchemaService
	 */
	public BatchSchemaService getBatchSchemaService() {
		return batchSchemaService;
	}

	/**
	 * @param batchSchemaService
	 *            (BatchSchemaService)
	 */
	public void setBatchSchemaService(BatchSchemaService batchSchemaService) {
		this.batchSchemaService = batchSchemaService;
	}

	/**
	 * @return pluginPropertiesService
	 */
	public PluginPropertiesService getPluginPropertiesService() {
		return pluginPropertiesService;
	}

	/**
	 * @param pluginPropertiesService
	 */
	public void setPluginPropertiesService(PluginPropertiesService pluginPropertiesService) {
		this.pluginPropertiesService = pluginPropertiesService;
	}

	/**
	 * @return (String) overWriteHocr
	 */
	public String getOverwriteHOCR() {
		return overwriteHOCR;
	}

	/**
	 * @param overwriteHOCR
	 */
	public void setOverwriteHOCR(String overwriteHOCR) {
		this.overwriteHOCR = overwriteHOCR;
	}

	/**
	 * API to generate a list of commands on the basis of mandatory commands.
	 * 
	 * @return List<String>
	 */
	public List<String> populateCommandsList() {
		// StringTokenizer drops empty tokens, so "a;;b;" yields [a, b] and an empty string yields
		// an empty list.
		List<String> cmdList = new ArrayList<String>();
		StringTokenizer token = new StringTokenizer(mandatorycmds, ";");
		while (token.hasMoreTokens()) {
			String eachCmd = token.nextToken();
			cmdList.add(eachCmd);
		}
		return cmdList;
	}

	/**
	 * API generating HOCR files for batch instance.
	 * 
	 * @param batchInstanceID
	 *            String
	 * @param numberOfOCRCores
	 *            int.
	 * @throws DCMAApplicationException
	 */
	public void generateHOCRFiles(String batchInstanceID, String pluginName, int numberOfOCRCores) throws DCMAApplicationException {

		// The license name is resolved first so a missing or undecryptable license fails the call
		// before any switch is read or any file is written.
		String licenseFile = getLicenseFileName();
		String recostarSwitch = pluginPropertiesService.getPropertyValue(batchInstanceID, RECOSTAR_HOCR_PLUGIN,
				RecostarProperties.RECOSTAR_SWITCH);
		// Only "ON" in any letter case runs the plugin; everything else, including a missing
		// value, takes the skip branch below.
		if ("ON".equalsIgnoreCase(recostarSwitch)) {
			LOGGER.info("Started Processing image at " + new Date());

			// Working folder of this batch instance; images are read from it, and the list file
			// and HOCR files are written into it.
			String actualFolderLocation = batchSchemaService.getLocalFolderLocation() + File.separator + batchInstanceID;

			LOGGER.info("Initializing properties...");
			String projectFile = pluginPropertiesService.getPropertyValue(batchInstanceID, RECOSTAR_HOCR_PLUGIN,
					RecostarProperties.RECOSTAR_PROJECT_FILE);
			String colorSwitch = pluginPropertiesService.getPropertyValue(batchInstanceID, RECOSTAR_HOCR_PLUGIN,
					RecostarProperties.RECOSTAR_COLOR_SWITCH);
			String autoRotateSwitch = pluginPropertiesService.getPropertyValue(batchInstanceID, RECOSTAR_HOCR_PLUGIN,
					RecostarProperties.RECOSTAR_AUTO_ROTATE_SWITCH);
			String barcodeSwitch = pluginPropertiesService.getPropertyValue(batchInstanceID, RECOSTAR_HOCR_PLUGIN,
					RecostarProperties.RECOSTAR_BARCODE_SWITCH);
			String deskewSwitch = pluginPropertiesService.getPropertyValue(batchInstanceID, RECOSTAR_HOCR_PLUGIN,
					RecostarProperties.RECOSTAR_DESKEW_SWITCH);
			// Hex form of the instance key, or null when the service returns no key; it is handed
			// to the OCR command builder.
			String batchInstanceKey = getBatchInstanceKey(batchInstanceID);
			LOGGER.info("Properties Initialized Successfully");
			final Batch batch = batchSchemaService.getBatch(batchInstanceID);
			List<Page> ocrPages = null;
			try {
				// Sets each page's OCR input name from the color switch; the list returned holds
				// every page of every document in order.
				ocrPages = findPagesAndSetHOCRInputFileName(batch, colorSwitch);
			} catch (final DCMAApplicationException exp) {
				LOGGER.error("Exception while reading from XML" + exp.getMessage());
				throw new DCMAApplicationException(exp.getMessage(), exp);
			}
			if (ocrPages != null) {
				String rsBatchFileName = FILE_LIST_RSBATCH;
				List<String> listOfFileNames = new ArrayList<String>();

				for (Page page : ocrPages) {
					String ocrInputFileName = page.getOCRInputFileName();
					if (null != ocrInputFileName) {
						// Replaces the extension with the HOCR suffix, e.g. "img_0001.tif" becomes
						// "img_0001_HOCR.xml"; the name must contain a dot, otherwise substring(0,
						// -1) throws.
						String hocrFileName = ocrInputFileName.substring(0, ocrInputFileName.lastIndexOf(".")) + PATTERN;
						page.setHocrFileName(hocrFileName);

						// With overwrite every page is queued; otherwise only pages whose HOCR
						// file is not yet in the working folder, so a rerun OCRs only missing
						// pages.
						if (overwriteHOCR.equalsIgnoreCase("TRUE")) {

							listOfFileNames.add(ocrInputFileName);
						} else {
							File file = new File(actualFolderLocation + File.separator + hocrFileName);
							if (!file.exists()) {
								listOfFileNames.add(ocrInputFileName);
							}
						}

					} else {
						throw new DCMAApplicationException(TelrinexStringUtil.concatenate("OCR input file name is null for the batch ",
								batchInstanceID, " ."));
					}
				}
				// When every HOCR file already exists no command runs, but the batch is still
				// saved and the post-processing steps below still run.
				if (!listOfFileNames.isEmpty()) {
					BatchInstanceThread batchInstanceThread = null;
					if (projectFile == null) {
						throw new DCMAApplicationException(TelrinexStringUtil.concatenate(
								"No project file(RSP file)is found for batch ", batchInstanceID));
					} else {
						// A bare project file name is resolved under base folder / batch class /
						// project file folder, e.g. "/data" + "BC1" + "rsp" + "x.rsp" gives
						// "/data/BC1/rsp/x.rsp" with "/" as separator; if that file does not exist
						// the name is passed on unchanged.
						String projectFileAbsPath = batchSchemaService.getBaseFolderLocation() + File.separator
								+ batch.getBatchClassIdentifier() + File.separator + batchSchemaService.getProjectFileBaseFolder()
								+ File.separator + projectFile;
						File file = new File(projectFileAbsPath);
						if (file.exists()) {
							projectFile = projectFileAbsPath;
						}
					}
					// Positive core count: a single command covering all queued images runs on a
					// thread pool and execute() is called here; zero or less: each image is OCRed
					// by its own synchronous command.
					if (numberOfOCRCores > 0) {
						batchInstanceThread = new BatchInstanceThread(batchInstanceID, true);
						// Below 8 cores the pool's core size is cut to 1, so the one queued
						// command runs alone.
						if (numberOfOCRCores < 8) {
							batchInstanceThread.getThreadPoolInstance().setCorePoolSize(1);
						}
						// The list file is written before the command is built because the command
						// refers to it by name.
						TelrinexRecostarUtil.createAndWriteRsBatchFile(rsBatchFileName, listOfFileNames, actualFolderLocation);
						String ocrSwitchValue = getOcrConfidenceSwitchValue();
						String fileTypeExtension = FileType.BD.getExtension();
						// Core count, license, key and the deskew and confidence switches all
						// travel as command arguments; the HOCR suffix tells the tool how to name
						// its output.
						String[] cmds = TelrinexRecostarUtil.getCommand(actualFolderLocation, rsBatchFileName, projectFile,
								fileTypeExtension, numberOfOCRCores, licenseFile, PATTERN, null, ocrSwitchValue, deskewSwitch,
								batchInstanceKey, false);
						batchInstanceThread.add(new TelrinexProcessExecutor(cmds, ApplicationConfigProperties
								.getWaitTimeProperty("recostar.command.wait.time")));
						batchInstanceThread.execute();
					} else {
						// The 1000 is the pause passed to TelrinexRecostarUtil.sleep after each
						// image.
						performOCRingForZeroCores(licenseFile, projectFile, actualFolderLocation, rsBatchFileName, listOfFileNames,
								1000, deskewSwitch, batchInstanceKey);
					}
				}
				// Persists the batch, including the HOCR file names set on each page above, before
				// any post-processing reads those HOCR files.
				batchSchemaService.updateBatch(batch);
				// Unlike the other switches, auto-rotate is compared case-sensitively, so "on"
				// does not enable it.
				if ("ON".equals(autoRotateSwitch)) {
					final ImageRotator imageRotator = new ImageRotator();
					for (final Page actualPage : ocrPages) {
						String hocrFileName = actualPage.getHocrFileName();
						// The HOCR is read, written back unchanged and read again; orientation is
						// taken from the second read and only the first HOCR page is used.
						HocrPages hocrPages = batchSchemaService.getHocrPages(batchInstanceID, actualPage.getHocrFileName(),
								false);
						HocrPages.HocrPage hocrPage = hocrPages.getHocrPage().get(0);
						batchSchemaService.updateHOCR(hocrPages, batchInstanceID, hocrFileName);
						hocrPages = batchSchemaService.getHocrPages(batchInstanceID, actualPage.getHocrFileName(), false);
						hocrPage = hocrPages.getHocrPage().get(0);
						final String orientation = hocrPage.getOrientation();
						String folderLocation = actualFolderLocation + File.separator;
						if (!TelrinexStringUtil.isNullOrEmpty(orientation)) {
							double orientationDegree;
							try {
								orientationDegree = Double.parseDouble(orientation);
								// Rotates only for exact quarter turns that are not whole turns:
								// "90", "180" and "270" qualify, while "0", "360" and "45" are
								// left alone.
								if (orientationDegree % 360 != 0 && orientationDegree % 90 == 0) {
									// The rotation is the complement of the reported orientation,
									// e.g. 90 gives 270 and 270 gives 90.
									final double degreeOfRotation = 360 - orientationDegree;
									String newFileName = actualPage.getNewFileName();
									if (newFileName != null && !newFileName.isEmpty()) {
										imageRotator.rotateImage(folderLocation + newFileName, degreeOfRotation);
									}
									String displayFileName = actualPage.getDisplayFileName();
									if (displayFileName != null && !displayFileName.isEmpty()) {
										imageRotator.rotateImage(folderLocation + displayFileName, degreeOfRotation);
									}
									String thumbnailName = actualPage.getThumbnailFileName();
									if (thumbnailName != null && !thumbnailName.isEmpty()) {
										imageRotator.rotateImage(folderLocation + thumbnailName, degreeOfRotation);
									}

									// Orientation is reset to "0" and saved only after the
									// rotations, so a later run does not rotate the images again.
									hocrPage.setOrientation("0");
									batchSchemaService.updateHOCR(hocrPages, batchInstanceID, hocrFileName);
								}
							} catch (NumberFormatException numberFormatException) {
								LOGGER.error(
										"Unable to rotate image according to the Orientation tag in HOCR file for page id: "
												+ hocrFileName, numberFormatException);
							} catch (Exception exception) {
								LOGGER.error("Unable to rotate the files according to the values specified in the HOCR for page id:"
										+ hocrFileName + " for batch instance:" + batch.getBatchInstanceIdentifier(), exception);
							}
						}
					}
				}

				// Deskew runs after auto-rotate, so it works on images that have already been
				// turned to their upright orientation.
				if ("ON".equalsIgnoreCase(deskewSwitch)) {
					deskewImagesInBatchInstance(batchInstanceID, actualFolderLocation, ocrPages);
				}

				// Barcode fields are built last and the batch is saved again inside that step.
				if ("ON".equalsIgnoreCase(barcodeSwitch)) {
					extractingAndUpdatingBarcodeFields(actualFolderLocation, colorSwitch, batch);
				}

			}
		} else {
			LOGGER.info("Skipping recostar plugin. Switch set as OFF");
		}
	}

	/**
	 * API to get batch instance key.
	 * 
	 * @param batchInstanceIdentifier
	 *            String
	 * @return String
	 * @throws DCMAApplicationException
	 */
	private String getBatchInstanceKey(String batchInstanceIdentifier) throws DCMAApplicationException {
		String batchInstanceKey;
		try {
			// A KeyNotFoundException becomes a DCMAApplicationException naming the batch instance;
			// a null key array is returned as null, not as an error.
			byte[] encryptionKey = encryptionKeyService.getBatchInstanceKey(batchInstanceIdentifier);
			batchInstanceKey = encryptionKey == null ? null : TelrinexStringUtil.toHexString(encryptionKey);
		} catch (KeyNotFoundException keyNotFoundException) {
			throw new DCMAApplicationException(TelrinexStringUtil.concatenate(
					"Batch instance Key was not found for the Batch Instance ", batchInstanceIdentifier),
					keyNotFoundException);
		}
		return batchInstanceKey;
	}

	/**
	 * API to deskew images for batch instance. Whether to deskew or not is taken from the Deskew Angle parameter in the HOCR for each
	 * page.
	 * 
	 * @param batchInstanceID
	 *            String
	 * @param actualFolderLocation
	 *            String
	 * @param ocrPages
	 *            List<Page>
	 */
	private void deskewImagesInBatchInstance(String batchInstanceID, String actualFolderLocation, List<Page> ocrPages) {
		// A single rotator serves every page; a failure on one page is logged and the loop goes on
		// with the next.
		final ImageRotator imageRotator = new ImageRotator();
		for (final Page actualPage : ocrPages) {
			String hocrFileName = actualPage.getHocrFileName();
			HocrPages hocrPages = batchSchemaService.getHocrPages(batchInstanceID, actualPage.getHocrFileName(), false);
			HocrPages.HocrPage hocrPage = hocrPages.getHocrPage().get(0);
			// The angle comes from the first page of the page's HOCR file; empty or null means
			// nothing is rotated.
			final String deskewAngle = hocrPage.getDeskewAngle();
			double deskewDegree;
			try {
				if (!TelrinexStringUtil.isNullOrEmpty(deskewAngle)) {
					deskewDegree = Double.parseDouble(deskewAngle);

					// Multiples of 90, including 0, are left to orientation handling, so "2.5" is
					// deskewed but "0" and "90" are not.
					if (deskewDegree % 90 != 0) {
						// Rotates by the complement of the skew, e.g. an angle of 2.5 gives 357.5.
						final double degreeOfRotation = 360 - deskewDegree;

						String folderLocation = TelrinexStringUtil.concatenate(actualFolderLocation, File.separator);

						String newFileName = actualPage.getNewFileName();
						if (!TelrinexStringUtil.isNullOrEmpty(newFileName)) {
							imageRotator.rotateImage(TelrinexStringUtil.concatenate(folderLocation, newFileName), degreeOfRotation);
						}

						String displayFileName = actualPage.getDisplayFileName();
						if (!TelrinexStringUtil.isNullOrEmpty(displayFileName)) {
							imageRotator.rotateImage(TelrinexStringUtil.concatenate(folderLocation, displayFileName),
									degreeOfRotation);
						}

						String thumbnailName = actualPage.getThumbnailFileName();
						if (!TelrinexStringUtil.isNullOrEmpty(thumbnailName)) {
							imageRotator.rotateImage(
									TelrinexStringUtil.concatenate(folderLocation, thumbnailName),
									degreeOfRotation);
						}

					}
				}

				// Runs for every page that reaches this point, including those with an empty or
				// quarter-turn angle, so each such HOCR is rewritten with an angle of "0"; a parse
				// failure skips the reset.
				hocrPage.setDeskewAngle("0");
				batchSchemaService.updateHOCR(hocrPages, batchInstanceID, hocrFileName);
			} catch (NumberFormatException numberFormatException) {
				LOGGER.error(TelrinexStringUtil.concatenate("Unable to deskew page whose HOCR file is: ", hocrFileName,
						" for batch instance:", batchInstanceID), numberFormatException);
			} catch (Exception exception) {
				LOGGER.error(TelrinexStringUtil.concatenate(
						"Unable to deskew the files related to page whose HOCR file is:", hocrFileName,
						" for batch instance:", batchInstanceID), exception);
			}
		}
	}

	/**
	 * API to do OCR for multiple images in case number of cores is 0. It passes images in chunks of 1 pages to rsserverbatch.
	 * 
	 * @param licenseFile
	 *            String.
	 * @param projectFile
	 *            String.
	 * @param actualFolderLocation
	 *            String
	 * @param rsBatchFileName
	 *            String
	 * @param listOfFileNames
	 *            List<String>
	 * @param encryptionKey
	 *            String
	 */
	private void performOCRingForZeroCores(String licenseFile, String projectFile, String actualFolderLocation, String rsBatchFileName,
			List<String> listOfFileNames, String encryptionKey) {
		// Same as the full overload with no pause between images and no deskew switch.
		performOCRingForZeroCores(licenseFile, projectFile, actualFolderLocation, rsBatchFileName, listOfFileNames, 0, null,
				encryptionKey);
	}

	/**
	 * API to do OCR for multiple images in case number of cores is 0. It passes images in chunks of 1 pages to rsserverbatch.
	 * 
	 * @param licenseFile
	 *            String.
	 * @param projectFile
	 *            String.
	 * @param actualFolderLocation
	 *            String
	 * @param rsBatchFileName
	 *            String
	 * @param listOfFileNames
	 *            List<String>
	 * @param waitTime
	 *            long
	 * @param deskewSwitch
	 *            String
	 * @param encryptionKey
	 *            String
	 */
	private void performOCRingForZeroCores(String licenseFile, String projectFile, String actualFolderLocation, String rsBatchFileName,
			List<String> listOfFileNames, long waitTime, String deskewSwitch, String encryptionKey) {
		// The confidence switch is read once and reused for every per-image command.
		String ocrSwitchValue = getOcrConfidenceSwitchValue();
		// Chunk size 1 splits the list into one list file per image, and their names are returned
		// in order.
		List<String> rsBatchFileNames = TelrinexRecostarUtil.writeRsBatchFile(rsBatchFileName, listOfFileNames, actualFolderLocation, 1);
		for (String fileName : rsBatchFileNames) {
			// Each command gets a core count of 1 whatever the machine has, since it covers a
			// single image.
			final String[] cmds = TelrinexRecostarUtil.getCommand(actualFolderLocation, fileName, projectFile,
					FileType.BD.getExtension(), 1, licenseFile, PATTERN, null, ocrSwitchValue, deskewSwitch, encryptionKey, false);
			TelrinexProcessExecutor telrinexProcessExecutor = new TelrinexProcessExecutor(cmds, null, ApplicationConfigProperties
					.getWaitTimeProperty("recostar.command.wait.time"), true);
			telrinexProcessExecutor.run();
			// The executor's run() is called directly, so the images are processed one after
			// another, pausing waitTime after each.
			TelrinexRecostarUtil.sleep(waitTime);
		}
	}

	/**
	 * API to extract barcode information and update the same in batch file.
	 * 
	 * @param actualFolderLocation
	 *            String
	 * @param colorSwitch
	 *            String
	 * @param batch
	 *            Batch.
	 */
	private void extractingAndUpdatingBarcodeFields(String actualFolderLocation, String colorSwitch, final Batch batch) {
		// Walks every page of every document and reads its HOCR file by full path inside the
		// working folder.
		List<Document> documentList = batch.getDocuments().getDocument();
		for (Document document : documentList) {
			List<Page> pageList = document.getPages().getPage();
			for (Page page : pageList) {
				// Uses the HOCR name stored on the page by generateHOCRFiles, so this must run
				// after those names were set.
				HocrPages hocrPages = batchSchemaService.getHOCR(actualFolderLocation + File.separator + page.getHocrFileName());
				HocrPages.HocrPage hocrPage = hocrPages.getHocrPage().get(0);
				Page.PageLevelFields pageLevelFields = page.getPageLevelFields();
				HocrPages.HocrPage.Barcodes barcodes = hocrPage.getBarcodes();
				// Counts fields added for this page; it still being 1 after the loop means no
				// barcode field was created.
				int counter = 1;
				if (barcodes != null) {
					List<HocrPages.HocrPage.Barcodes.Barcode> barcodeList = barcodes.getBarcode();
					Coordinates barcodeCoordinate = null;
					Field.CoordinatesList coordinatesList = null;
					String type;
					String value;
					if (null != barcodeList && !barcodeList.isEmpty()) {
						for (HocrPages.HocrPage.Barcodes.Barcode barcode : barcodeList) {
							// Type and content are trimmed, and a missing type or content throws,
							// which ends the whole method.
							type = barcode.getType().trim();
							value = barcode.getContent().trim();
							barcodeCoordinate = barcode.getCoordinates();
							if (null == pageLevelFields) {
								pageLevelFields = new Page.PageLevelFields();
							}
							List<DocField> docFields = pageLevelFields.getPageLevelField();
							if (null == docFields) {
								docFields = new ArrayList<DocField>();
							}
							DocField docField = new DocField();

							docField.setConfidence(0.00f);
							docField.setFieldOrderNumber(0);
							docField.setForceReview(false);
							docField.setOcrConfidence(0.00f);
							docField.setOcrConfidenceThreshold(0.00f);
							// Fields are numbered per page in barcode order, e.g. two barcodes
							// give "Barcode_1" and "Barcode_2", leaving counter at 3.
							docField.setName("Barcode_" + counter++);
							docField.setType(type);
							docField.setCategory(CategoryType.GROUP_1.getCategoryName());
							// This later setting overrides the 0.00 confidence set above, so every
							// detected barcode is stored with confidence 100.
							docField.setConfidence(100.00f);
							// The value gets a fixed suffix, e.g. content " 123 " is stored as
							// "123_First_Page".
							docField.setValue(value + "_First_Page");
							if (null != barcodeCoordinate) {
								coordinatesList = new Field.CoordinatesList();
								coordinatesList.getCoordinates().add(barcodeCoordinate);
								docField.setCoordinatesList(coordinatesList);
							}
							docFields.add(docField);
						}
					}
				}
				// A page with no barcodes element or an empty list gets one placeholder
				// "Barcode_1" field with empty type and value and confidence 0.
				if (counter == 1) {
					if (null == pageLevelFields) {
						pageLevelFields = new Page.PageLevelFields();
					}
					List<DocField> docFields = pageLevelFields.getPageLevelField();
					if (null == docFields) {
						docFields = new ArrayList<DocField>();
					}
					DocField docField = new DocField();
					docField.setConfidence(0.00f);
					docField.setFieldOrderNumber(0);
					docField.setForceReview(false);
					docField.setOcrConfidence(0.00f);
					docField.setOcrConfidenceThreshold(0.00f);
					docField.setName("Barcode_1");
					docField.setConfidence(0.00f);
					docField.setType("");
					docField.setValue("");
					docFields.add(docField);
				}
				// Puts the field container back on the page, which matters when it was newly
				// created above.
				page.setPageLevelFields(pageLevelFields);
			}
		}
		// One save covers all pages of all documents once the loop ends.
		batchSchemaService.updateBatch(batch);
	}

	public List<Page> findPagesAndSetHOCRInputFileName(Batch batch, String colorSwitch) throws DCMAApplicationException {
		// Every page is returned whether or not an input name was set, so callers must handle
		// pages whose OCR input name stays null.
		List<Page> allPages = new ArrayList<Page>();
		List<Document> xmlDocuments = batch.getDocuments().getDocument();

		for (int i = 0; i < xmlDocuments.size(); i++) {
			Document document = xmlDocuments.get(i);
			final List<Page> listOfPages = document.getPages().getPage();
			for (int j = 0; j < listOfPages.size(); j++) {
				final Page page = listOfPages.get(j);

				// Compared case-sensitively: exactly "ON" picks the display image, anything else
				// the new file name.
				if ("ON".equals(colorSwitch)) {
					String displayFileName = page.getDisplayFileName();
					// A null or empty candidate leaves the page's current OCR input name untouched
					// instead of clearing it.
					if (displayFileName != null && !displayFileName.isEmpty()) {
						page.setOCRInputFileName(displayFileName);
					}
				} else {
					String newFileName = page.getNewFileName();
					if (newFileName != null && !newFileName.isEmpty()) {
						page.setOCRInputFileName(newFileName);
					}
				}
				allPages.add(page);
			}
		}
		return allPages;
	}

	/**
	 * 
	 * @param projectFile
	 *            String
	 * @param actualFolderLocation
	 *            String
	 * @param colorSwitch
	 *            String
	 * @param imageName
	 *            String
	 * @param outputFolderLocation
	 *            String
	 * @param numberOfOCRCores
	 *            int.
	 * @throws DCMAApplicationException
	 */
	public void createOCRForProjectFile(String projectFile, String actualFolderLocation, String colorSwitch, String imageName,
			String outputFolderLocation, int numberOfOCRCores) throws DCMAApplicationException {
		// Processes a single image; a list file named after the image is written and, with cores,
		// the command runs synchronously through run().
		LOGGER.info("Started Processing image \"" + imageName + "\" at " + new Date());

		String licenseFile = getLicenseFileName();
		ArrayList<String> arrayList = new ArrayList<String>(1);
		arrayList.add(imageName);

		// A key is looked up only when a folder is given; otherwise null is passed to the command
		// builder.
		String encryptionKey = null;
		if (!TelrinexStringUtil.isNullOrEmpty(actualFolderLocation)) {
			encryptionKey = getEncryptionKeyForFile(new File(actualFolderLocation));
		}
		// The list file name comes from the image name, e.g. "a.tif" plus the RS_BATCH extension
		// with its dot.
		final String nameOfRsBatchFile = imageName + FileType.RS_BATCH.getExtensionWithDot();

		if (numberOfOCRCores > 0) {
			TelrinexRecostarUtil.createAndWriteRsBatchFile(nameOfRsBatchFile, arrayList, actualFolderLocation);
			final String[] cmds = TelrinexRecostarUtil.getCommand(actualFolderLocation, nameOfRsBatchFile, projectFile,
					FileType.BD.getExtension(), numberOfOCRCores, licenseFile, FileType.HOCR_XML.getExtension(), null, null,
					encryptionKey);
			final TelrinexProcessExecutor telrinexProcessExecutor = new TelrinexProcessExecutor(cmds,
					ApplicationConfigProperties.getWaitTimeProperty("recostar.command.wait.time"));
			telrinexProcessExecutor.run();
		} else {
			performOCRingForZeroCores(licenseFile, projectFile, actualFolderLocation, nameOfRsBatchFile, arrayList, 1000, null,
					encryptionKey);
		}
	}

	/**
	 * API to get recostar license filename from properties.
	 * 
	 * @return String recostar license file name.
	 * @throws DCMAApplicationException
	 *             in case properties file not found or cannot be decrypted.
	 */
	public String getLicenseFileName() throws DCMAApplicationException {
		// Lazily loaded: the first successful call reads and decrypts the property, and later
		// calls return the cached name.
		if (licenseFileName == null) {
			try {
				final ApplicationConfigProperties applicationConfigProperties = ApplicationConfigProperties
						.getApplicationConfigProperties();
				// The property holds an encrypted value that PasswordDecryptor turns into the
				// usable file name.
				licenseFileName = applicationConfigProperties.getProperty("recostar_license_filename");
				PasswordDecryptor passwordDecryptor = new PasswordDecryptor(licenseFileName);
				licenseFileName = passwordDecryptor.getDecryptedString(false);
			} catch (final IOException exception) {
				LOGGER.error("Unable to fetch recostar license filename from property file.");
				throw new DCMAApplicationException(
						"Unable to fetch recostart license filename from property file" + exception.getMessage(), exception);
			} catch (CryptographyException exception) {
				LOGGER.error("Unable to decrypt recostar license filename.");
				throw new DCMAApplicationException("Unable to decrypt recostar license filename " + exception.getMessage(), exception);
			}
		}
		return licenseFileName;
	}

	/**
	 * API to generate HOCR files for the a batch class folder stored on file system.
	 * 
	 * @param folderPath
	 *            String path for the batch class folder.
	 * @param projectFileName
	 *            String represents the file name of the project file.
	 * @param numberOfOCRCores
	 *            int represents the number of cores of machine.
	 * @param isOverwrite
	 *            boolean represents whether to overwrite the existing HOCR files
	 * @throws DCMAApplicationException
	 */
	public void generateHOCRFilesForDirectory(String folderPath, String projectFileName, int numberOfOCRCores, boolean isOverwrite)
			throws DCMAApplicationException {

		final File fBatchClass = new File(folderPath);
		try {
			// The key is generated for the folder before any image is listed, since each page
			// folder's key is looked up from the same folder tree later.
			xmlKeyFinder.generateKey(fBatchClass);
		} catch (KeyNotFoundException keyNotFoundException) {
			throw new DCMAApplicationException("Could not find the keys for generating the key", keyNotFoundException);
		} catch (KeyGenerationException keyGenerationException) {
			throw new DCMAApplicationException("Could not find the keys for generating the key", keyGenerationException);
		}
		final String[] listOfDocumetFolders = fBatchClass.list();
		BatchInstanceThread batchInstanceThread = new BatchInstanceThread();
		String rsBatchFileName = FILE_LIST_RSBATCH;
		String pattern = FileType.HOCR_XML.getExtension();
		// An empty or unreadable folder logs a message, and execute() below still runs with no
		// queued commands.
		if (listOfDocumetFolders != null && listOfDocumetFolders.length > 0) {
			String ocrSwitch = getOcrConfidenceSwitchValue();
			for (String documentFolder : listOfDocumetFolders) {
				final File fDocumentFolder = new File(fBatchClass.getAbsolutePath() + File.separator + documentFolder);
				// The first entry that is not a directory makes the whole path be treated as one
				// page folder and stops the loop; folders listed before it have already been
				// processed.
				if (!fDocumentFolder.isDirectory()) {
					generateHOCRFilesForFolder(folderPath, rsBatchFileName, projectFileName, numberOfOCRCores, pattern,
							batchInstanceThread, isOverwrite, ocrSwitch);
					break;
				}
				// Each entry inside a document folder is passed on as a page folder; files there
				// simply find no images.
				final String[] listOfPageFolders = fDocumentFolder.list();
				if (listOfPageFolders != null && listOfPageFolders.length > 0) {
					for (String pageFolderName : listOfPageFolders) {
						final String pageFolderPath = fBatchClass.getAbsolutePath() + File.separator + documentFolder + File.separator
								+ pageFolderName;
						generateHOCRFilesForFolder(pageFolderPath, rsBatchFileName, projectFileName, numberOfOCRCores, pattern,
								batchInstanceThread, isOverwrite, ocrSwitch);
					}
				} else {
					LOGGER.info("No Page types present");
				}
			}
		} else {
			LOGGER.info("No Document types present");
		}
		LOGGER.info("Executing commands in multi thread environment");
		// All commands queued by generateHOCRFilesForFolder on the shared thread object run here
		// at once; with zero cores they already ran one by one.
		batchInstanceThread.execute();
		LOGGER.info("Learning completed successfully");
	}

	/**
	 * API to generate HOCR files for a folder.
	 * 
	 * @param folderPath
	 *            String path of the folder whose HOCR is to be generated.
	 * @param rsBatchFileName
	 *            String
	 * @param projectFileName
	 *            String
	 * @param numberOfOCRCores
	 *            int
	 * @param pattern
	 *            String
	 * @param batchInstanceThread
	 *            BatchInstanceThread object
	 * @param isOverwrite
	 *            boolean represents whether to overwrite HOCR files.
	 * @param ocrSwitch
	 *            String
	 * @throws DCMAApplicationException
	 */
	public void generateHOCRFilesForFolder(String folderPath, String rsBatchFileName, String projectFileName, int numberOfOCRCores,
			String pattern, BatchInstanceThread batchInstanceThread, boolean isOverwrite, String ocrSwitch)
			throws DCMAApplicationException {
		String[] cmds;
		// Each folder gets its own encryption key, its own image list and its own list file.
		final File fPageFolder = new File(folderPath);
		String encryptionKeyString = getEncryptionKeyForFile(fPageFolder);
		// Only images with the TIF, TIFF or PNG extensions are listed; HOCR files are listed
		// separately for the overwrite check.
		final String[] listOfImageFiles = fPageFolder.list(new CustomFileFilter(false, FileType.TIF.getExtensionWithDot(),
				FileType.TIFF.getExtensionWithDot(), FileType.PNG.getExtensionWithDot()));
		if (listOfImageFiles != null && listOfImageFiles.length > 0) {
			final String[] listOfHOCRFiles = fPageFolder.list(new CustomFileFilter(false, FileType.HOCR_XML.getExtension()));
			// Returns null when every image already has an HOCR file and overwrite is off, which
			// the next check treats like an empty list.
			List<String> listOfImagesForOCRing = getListOfImagesForOCRing(listOfImageFiles, listOfHOCRFiles, isOverwrite);
			if (listOfImagesForOCRing != null && !listOfImagesForOCRing.isEmpty()) {
				// With cores the command is only queued on the caller's thread object and runs
				// when the caller calls execute(); without cores the images are OCRed right here.
				if (numberOfOCRCores > 0) {
					if (numberOfOCRCores < 8) {
						batchInstanceThread.getThreadPoolInstance().setCorePoolSize(1);
					}
					TelrinexRecostarUtil.createAndWriteRsBatchFile(rsBatchFileName, listOfImagesForOCRing, folderPath);
					cmds = TelrinexRecostarUtil.getCommand(folderPath, rsBatchFileName, projectFileName,
							FileType.BD.getExtension(), numberOfOCRCores, getLicenseFileName(), pattern, null, ocrSwitch,
							null, encryptionKeyString, true);
					// Queued rather than run, so several folders can be processed in the one pool
					// run made by generateHOCRFilesForDirectory.
					batchInstanceThread.add(new TelrinexProcessExecutor(cmds, null, ApplicationConfigProperties
							.getWaitTimeProperty("recostar.command.wait.time"), true, false, null, true, (String) null));
				} else {
					performOCRingForZeroCores(getLicenseFileName(), projectFileName, folderPath, rsBatchFileName,
							listOfImagesForOCRing, encryptionKeyString);
				}
			}
		} else {
			LOGGER.info("No Image file found");
		}
	}

	/**
	 * API to get list of images for HOCR genaration. It determines based on the overwriteFlag whether to overwrite existing HOCR files
	 * or not
	 * 
	 * @param listOfImageFiles
	 *            String[]
	 * @param listOfHOCRFiles
	 *            String[]
	 * @param isOverwrite
	 *            boolean represents whether to overwrite HOCR files.
	 * @return List<String> representing the list of image for which HOCR is to be generated
	 */
	private List<String> getListOfImagesForOCRing(final String[] listOfImageFiles, final String[] listOfHOCRFiles, boolean isOverwrite) {
		// Stays null until the first image needs OCR, so callers receive null rather than an empty
		// list.
		List<String> imageList = null;
		for (final String fileName : listOfImageFiles) {
			String imageFileName = fileName;
			// The expected HOCR name is the image name up to its last dot plus the HOCR_XML
			// extension; a name without a dot makes substring throw.
			String hocrFileName = fileName.substring(0, imageFileName.lastIndexOf(".")) + FileType.HOCR_XML.getExtension();
			boolean hocrExists = false;
			// With overwrite on the existing HOCR list is never searched, so every image is
			// queued.
			if (!isOverwrite) {
				for (String nameOfHOCRFile : listOfHOCRFiles) {
					// Matching ignores case, so an HOCR name that differs from the image only in
					// letter case still counts as existing.
					if (nameOfHOCRFile.equalsIgnoreCase(hocrFileName)) {
						hocrExists = true;
						break;
					}
				}
			}
			if (!hocrExists) {
				if (imageList == null) {
					imageList = new ArrayList<String>();
				}
				imageList.add(imageFileName);
			}
		}
		return imageList;
	}

	/**
	 * 
	 * @param projectFile
	 *            String
	 * @param actualFolderLocation
	 *            String
	 * @param imageName
	 *            String
	 * @param outputFolderLocation
	 *            String
	 * @param numberOfOCRCores
	 *            int
	 * @throws DCMAApplicationException
	 */
	public void createOCRForProjectFile(String projectFile, String actualFolderLocation, String imageName, String outputFolderLocation,
			int numberOfOCRCores) throws DCMAApplicationException {
		// Single-image variant that runs the command on its own thread pool and passes no
		// encryption key to either path.
		LOGGER.info("Started Processing image \"" + imageName + "\" at " + new Date());

		String licenseFile = getLicenseFileName();
		ArrayList<String> arrayList = new ArrayList<String>(1);
		arrayList.add(imageName);

		final String nameOfRsBatchFile = imageName + FileType.RS_BATCH.getExtensionWithDot();

		// Below 8 cores the pool's core size is cut to 1; the pool is created with no batch
		// instance identifier.
		if (numberOfOCRCores > 0) {
			final BatchInstanceThread batchInstanceThread = new BatchInstanceThread(null, true);
			if (numberOfOCRCores < 8) {
				batchInstanceThread.getThreadPoolInstance().setCorePoolSize(1);
			}
			TelrinexRecostarUtil.createAndWriteRsBatchFile(nameOfRsBatchFile, arrayList, actualFolderLocation);
			final String[] cmds = TelrinexRecostarUtil.getCommand(actualFolderLocation, nameOfRsBatchFile, projectFile,
					FileType.BD.getExtension(), numberOfOCRCores, licenseFile, FileType.HOCR_XML.getExtension());
			batchInstanceThread.add(new TelrinexProcessExecutor(cmds, ApplicationConfigProperties
					.getWaitTimeProperty("recostar.command.wait.time")));
			batchInstanceThread.execute();
		} else {
			performOCRingForZeroCores(licenseFile, projectFile, actualFolderLocation, nameOfRsBatchFile, arrayList, 1000, null,
					null);
		}
	}

	/**
	 * API that returns the value of switch passed on in the Recostar command to enable or disable the calculation of confidence.
	 * 
	 * @return String ON to enable and OFF to disable.
	 */
	private String getOcrConfidenceSwitchValue() {
		// "ON" survives only when loading the properties throws IOException; otherwise whatever
		// getProperty returns is used.
		String ocrSwitch = "ON";
		try {
			ocrSwitch = ApplicationConfigProperties.getApplicationConfigProperties().getProperty("ocr_confidence_switch");
		} catch (IOException ioException) {
			LOGGER.error("Input ouput exception while reading the property: ocr_confidence_switch");
		}
		return ocrSwitch;
	}

	/**
	 * API to get the encryption key for a file/folder stored on file system.
	 * 
	 * @param fileToCrypt
	 *            File , path of the file whose encryption key is to be fetched.
	 * @return String, encryption key.
	 * @throws DCMAApplicationException
	 */
	private String getEncryptionKeyForFile(File fileToCrypt) throws DCMAApplicationException {
		// Keys are looked up per file or folder; a missing key becomes a DCMAApplicationException
		// and a null key array yields null.
		String encryptionKeyString;
		try {
			byte[] encryptionKey = xmlKeyFinder.getKey(fileToCrypt);
			encryptionKeyString = encryptionKey == null ? null : TelrinexStringUtil.toHexString(encryptionKey);
		} catch (KeyNotFoundException keyNotFoundException) {
			throw new DCMAApplicationException("The encryption key is not found", keyNotFoundException);
		}
		return encryptionKeyString;
	}

	/**
	 * 
	 * @param projectFile
	 *            String
	 * @param actualFolderLocation
	 *            String
	 * @param colorSwitch
	 *            String
	 * @param fileNameList
	 *            List<String>
	 * @param outputFolderLocation
	 *            String
	 * @param numberOfOCRCores
	 *            int
	 * @throws DCMAApplicationException
	 */
	public void createOCRForProjectFile(String projectFile, String actualFolderLocation, String colorSwitch,
			List<String> fileNameList, String outputFolderLocation, int numberOfOCRCores) throws DCMAApplicationException {
		// Multi-image variant: every name in the list goes into the default list file, and with
		// cores one synchronous command processes them all.
		final String rsBatchFileName = FILE_LIST_RSBATCH;
		LOGGER.info("Started Processing image \"" + rsBatchFileName + "\" at " + new Date());

		String licenseFile = getLicenseFileName();
		String encryptionKey = null;
		if (!TelrinexStringUtil.isNullOrEmpty(actualFolderLocation)) {
			encryptionKey = getEncryptionKeyForFile(new File(actualFolderLocation));
		}
		if (numberOfOCRCores > 0) {
			// The list file is written into actualFolderLocation, which is also where the
			// encryption key is looked up.
			TelrinexRecostarUtil.createAndWriteRsBatchFile(FILE_LIST_RSBATCH, fileNameList, actualFolderLocation);
			String fileTypeExtension = FileType.BD.getExtension();
			String[] cmds = TelrinexRecostarUtil.getCommand(actualFolderLocation, FILE_LIST_RSBATCH, projectFile, fileTypeExtension,
					numberOfOCRCores, licenseFile, FileType.HOCR_XML.getExtension(), null, null, encryptionKey);
			final TelrinexProcessExecutor telrinexProcessExecutor = new TelrinexProcessExecutor(cmds,
					ApplicationConfigProperties.getWaitTimeProperty("recostar.command.wait.time"));
			telrinexProcessExecutor.run();
		} else {
			performOCRingForZeroCores(licenseFile, projectFile, actualFolderLocation, rsBatchFileName, fileNameList, 1000, null,
					encryptionKey);
		}
	}

	public void createOCRForProjectFile(String projectFile, String actualFolderLocation, String colorSwitch,
			List<String> imageNames, String outputFolderLocation, int numberOfOCRCores, String deskewSwitch)
			throws DCMAApplicationException {
		// Multi-image variant that passes the deskew switch through to the command or to the
		// per-image runs.
		LOGGER.info("Started Processing image \"" + imageNames + "\" at " + new Date());

		String licenseFile = getLicenseFileName();
		String encryptionKey = null;
		if (!TelrinexStringUtil.isNullOrEmpty(actualFolderLocation)) {
			encryptionKey = getEncryptionKeyForFile(new File(actualFolderLocation));
		}
		final String nameOfRsBatchFile = FILE_LIST_RSBATCH;

		if (numberOfOCRCores > 0) {
			TelrinexRecostarUtil.createAndWriteRsBatchFile(nameOfRsBatchFile, imageNames, actualFolderLocation);
			// A core count of 1 is passed to the command even when numberOfOCRCores is larger;
			// that value only decides between this branch and the per-image branch.
			final String[] cmds = TelrinexRecostarUtil.getCommand(actualFolderLocation, nameOfRsBatchFile, projectFile,
					FileType.BD.getExtension(), 1, licenseFile, FileType.HOCR_XML.getExtension(), null, deskewSwitch, encryptionKey);
			final TelrinexProcessExecutor telrinexProcessExecutor = new TelrinexProcessExecutor(cmds,
					ApplicationConfigProperties.getWaitTimeProperty("recostar.command.wait.time"));
			telrinexProcessExecutor.run();
		} else {
			performOCRingForZeroCores(licenseFile, projectFile, actualFolderLocation, nameOfRsBatchFile, imageNames, 1000, deskewSwitch,
					encryptionKey);
		}
	}
}
