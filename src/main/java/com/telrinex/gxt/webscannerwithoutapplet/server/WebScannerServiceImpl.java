/*
 * Runs the server side of a browser-based scanning screen. Each HTTP session stores one
 * scan-folder name in the session attribute WEB_SCANNED_DIRECTORY, which createFolder sets. Most
 * file operations (thumbnail listing, rotate, rename, reorder, delete, upload counting) build
 * their paths from the scanned-images root plus that name. finishBatch turns the folder into a new
 * batch instance: it writes serialized side files into it, applies per-batch-class limits for
 * limited users, removes the JPG previews, creates the instance and copies the folder.
 * populateBatchInfo followed by makeChangesInBatchInstanceFolder rescans or inserts pages into an
 * existing batch by editing its batch XML. The rest reads settings, tracks users in a presence
 * table and manages imprinter counters.
 */
package com.telrinex.gxt.webscannerwithoutapplet.server;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Direction;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.TelrinexProperty;
import com.telrinex.dcma.core.common.BatchDetails;
import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.core.common.BatchSource;
import com.telrinex.dcma.core.common.ClusterPropertyType;
import com.telrinex.dcma.core.common.DataType;
import com.telrinex.dcma.core.common.TelrinexUser;
import com.telrinex.dcma.core.common.FileType;
import com.telrinex.dcma.core.common.UserType;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchClassCloudConfig;
import com.telrinex.dcma.da.domain.BatchClassField;
import com.telrinex.dcma.da.domain.BatchClassScannerConfiguration;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.da.domain.ImprinterProfile;
import com.telrinex.dcma.da.domain.WebScannerUsers;
import com.telrinex.dcma.da.service.BatchClassCloudConfigService;
import com.telrinex.dcma.da.service.BatchClassScannerService;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.da.service.BatchInstanceService;
import com.telrinex.dcma.da.service.ClusterPropertyService;
import com.telrinex.dcma.da.service.ImprinterProfileService;
import com.telrinex.dcma.da.service.PageCounterService;
import com.telrinex.dcma.da.service.WebScannerUsersService;
import com.telrinex.dcma.imagemagick.service.ImageProcessService;
import com.telrinex.dcma.shared.enums.ResetPageCounter;
import com.telrinex.dcma.twain.service.TwainScannerService;
import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.CustomFileFilter;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.FileUtils;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.server.DCMARemoteServiceServlet;
import com.telrinex.gxt.core.shared.dto.BatchClassCloudConfigDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassFieldDTO;
import com.telrinex.gxt.core.shared.dto.WebScannerInitialiseMetaData;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.webscannerwithoutapplet.client.WebScannerService;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.ScanEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.presenter.buttonPanelPresenter.ButtonPanelPresenter;
import com.telrinex.gxt.webscannerwithoutapplet.shared.FinishScanOperationOutputData;
import com.telrinex.gxt.webscannerwithoutapplet.shared.ImprintedPropertiesDTO;
import com.telrinex.gxt.webscannerwithoutapplet.shared.ImprinterProperty;
import com.telrinex.gxt.webscannerwithoutapplet.shared.TwoBooleansType;
import com.telrinex.gxt.webscannerwithoutapplet.shared.WebScannerMetaData;
import com.telrinex.gxt.webscannerwithoutapplet.shared.dto.BIFolderUpdateResponse;
import com.telrinex.gxt.webscannerwithoutapplet.shared.encrypt.HandShakeError;
import com.telrinex.gxt.webscannerwithoutapplet.shared.encrypt.HandShakeOutPut;
import com.telrinex.gxt.webscannerwithoutapplet.shared.encrypt.RSAEncryptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.SerializationUtils;

/**
 * The Class WebScannerServiceImpl.
 */
public class WebScannerServiceImpl extends DCMARemoteServiceServlet implements WebScannerService {

	/**
	 * ENABLE_UPLOAD_ON_CLIENT_SIDE_PROPERTY String
	 */
	private static final String ENABLE_UPLOAD_ON_CLIENT_SIDE_PROPERTY = "enable.uploadOnClientSide";

	/**
	 * MAX_SCAN_COUNT String.
	 */
	private static final String MAX_SCAN_COUNT = "maxScanCount";

	/**
	 * ON String.
	 */
	private static final String ON = "ON";

	/**
	 * DEFAULT_TIMER_INTERVAL int.
	 */
	private static final int DEFAULT_TIMER_INTERVAL = 5000;

	/**
	 * AUTO_REFRESH_TIME String.
	 */
	private static final String AUTO_REFRESH_TIME = "auto_refresh_time";

	/**
	 * FAILED_TO_UPLOAD_IMAGES String.
	 */
	private static final String FAILED_TO_UPLOAD_IMAGES = "Failed to upload images: ";

	/**
	 * THUMB String.
	 */
	private static final String THUMB = "thumb";

	/**
	 * serialVersionUID long.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * SERIALIZATION_EXT String.
	 */
	private static final String SERIALIZATION_EXT = FileType.SER.getExtensionWithDot();

	/**
	 * Batch directory key attribute in session.
	 */
	private static final String WEB_SCANNED_DIRECTORY = "WEB_SCANNED_DIRECTORY";

	/**
	 * Base name of the properties file that getScannerProperty loads from the META_INF directory,
	 * with ".properties" appended.
	 */
	private static final String PROPERTY_FILE_NAME = "dcma-webscanner";
	
	/**
	 * Relative resource directory joined with the platform separator; getScannerProperty passes
	 * the resulting path to FileUtils.loadPropertiesFile on every call.
	 */
	private static final String META_INF = "META-INF" + File.separator + "gwt-web-scanner";

	/**
	 * TelrinexLogger instance for WebScannerServiceImpl.
	 */
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(WebScannerServiceImpl.class);

	/**
	 * UPLOAD_USING_JAI.
	 */
	private static final String UPLOAD_USING_JAI = "uploadUsingJAI";

	/**
	 * DATE_FORMAT String
	 */
	private static final String DATE_FORMAT = "dd-MMM-yyyy_HH-mm-ss-SSS";

	/**
	 * BATCH_NAME_DATE_FORMAT.
	 */
	private static final String BATCH_NAME_DATE_FORMAT = "batch_name_date_format";

	/**
	 * Property name in application properties for allowable time in minutes for which a user can be inactive (without any activity) on
	 * server.
	 */
	private final String ALLOWABLE_INACTIVE_TIME_PROPERTY = "allowableUserInactiveTimeForWebScanner";

	/**
	 * DEFAULT_ALLOWABLE_INACTIVE_TIME.
	 */
	private final int DEFAULT_ALLOWABLE_INACTIVE_TIME = 5;

	/**
	 * Property name in application properties for thumb stack panel initial status to be in collapse or expand state.
	 */
	private final String THUMB_STACK_PANEL_COLLAPSE_STATUS = "thumbStackPanelCollapseStatus";

	/**
	 * DEFAULT_THUMB_STACK_PANEL_COLLAPSE_STATUS.
	 */
	private final boolean DEFAULT_THUMB_STACK_PANEL_COLLAPSE_STATUS = false;

	/**
	 * CUSTOM_PARAM_SER_FILE_NAME.
	 */
	private static final String CUSTOM_PARAM_SER_FILE_NAME = "Batch_URL_Params";

	/**
	 * BCF_SER_FILE_NAME.
	 */
	private static final String BCF_SER_FILE_NAME = "BCF_ASSO";
	
	/**
	 * AUTO_REFRESH_STATE.
	 */
	private static final String AUTO_REFRESH_STATE = "auto_refresh";
	
	/**
	 * USER.
	 */
	private static final String USER = "user";
	
	/**
	 * AUTO_SELECT.
	 */
	private static final String AUTO_SELECT = "auto_select_batch_class";
	
	/**
	 * RADIX_BASE = 10.
	 */
	public static final int RADIX_BASE = 10;
	
	/**
	 * DEFAULT_SCANNING_SESSION_SCHEDULER_TIME.
	 */
	private static final int DEFAULT_SCANNING_SESSION_SCHEDULER_TIME = 2;
	
	/**
	 * SCANNING_SESSION_SCHEDULER_TIME String.
	 */
	private static final String SCANNING_SESSION_SCHEDULER_TIME = "scanning_session_scheduler_time";
	
	/**
	 * scanningSessionSchedulerTime Integer.
	 */
	private static Integer scanningSessionSchedulerTime = null;

	/**
	 * TELRINEX_SYSTEM_FOLDER.
	 */
	private final String TELRINEX_SYSTEM_FOLDER = "telrinex-system-folder";
	
	/**
	 * List of http ports for fallback. 
	 */
	private List<String> availableHTTPPorts = new ArrayList<String>(Arrays.asList("50001","50002","50003","50004","50005"));
	
	/**
	 * List of https ports for fallback.
	 */
	private List<String> availableHTTPSPorts = new ArrayList<String>(Arrays.asList("60001","60002","60003","60004","60005"));

	/**
	 * Gets the thumbs URL.
	 * @param originalThumbNailList List
	 * @return the names of thumb nail in list
	 */
	public Map<String, Boolean> getThumbsURL(List<String> originalThumbNailList) throws UIException {
		// Runs first so that a reported upload failure aborts the whole refresh with a UIException
		// before any folder listing happens.
		checkForFailedImages();
		List<String> thumbNames = null;
		Map<String, Boolean> latestThumbNames = new TreeMap<String, Boolean>();
		try {
			// Find each of the JPG files with thumb in the name at the
			// path given for scanned images folder for the current user.
			String filesList[] = null;
			// Resolves to the scanned-images root plus the session folder name; with no name in
			// the session this is the root itself followed by a separator.
			File dir = new File(getDirectoryPath());
			// File.list returns null when the path is missing or is not a directory; in that case
			// the result holds only the page-numbering flag added at the end.
			filesList = dir.list(new CustomFileFilter(false, new String[] {FileType.JPG.getExtensionWithDot()}));
			if (null != filesList) {
				// Keeps only names containing "thumb" in any case, so the full-size display JPGs
				// are left out of the thumbnail stack.
				thumbNames = getThumbnailFiles(Arrays.asList(filesList));
				String webScannerImageUrl = getWebScannedImageURL();

				for (int index = 0; index < thumbNames.size(); index++) {
					// Each name is turned into a full URL because the client's list holds URLs,
					// and the comparisons below must match them exactly.
					thumbNames.set(index, TelrinexStringUtil.concatenate(new String[] {webScannerImageUrl, "/", thumbNames.get(index)}));
				}
				/*
				 * Compare the original thumb names list to new list and add only newly added thumb nails to original one.
				 */
				latestThumbNames = new TreeMap<String, Boolean>();
				// With no client list, every current thumbnail is sent as new (TRUE).
				if (CollectionUtil.isEmpty(originalThumbNailList)) {
					// First update
					for (String name : thumbNames) {
						latestThumbNames.put(name, Boolean.TRUE);
					}
				} else {
					// Incremental update to thumb stack
					for (String name : thumbNames) {
						// List.contains is a linear scan, so this comparison costs roughly client
						// size times folder size.
						if (!originalThumbNailList.contains(name)) {
							latestThumbNames.put(name, Boolean.TRUE);
						}
					}
					// Contents of list need to be refreshed as they have changed.
					if (latestThumbNames.size() + originalThumbNailList.size() != thumbNames.size()) {
						for (String name : originalThumbNailList) {
							if (!thumbNames.contains(name)) {
								// FALSE marks a URL the client still shows but that no longer
								// exists on the server, so the client should drop it.
								latestThumbNames.put(name,Boolean.FALSE);
							}
						}
					}
				}
			}
		} catch (Exception exception) {
			// Every exception is only logged; the caller still gets whatever was collected plus
			// the flag entry.
			LOGGER.error(exception, "Error in getting thumbnail list from scanned images folder.");
		}
		// A configuration flag travels in the same sorted map as the URLs, so the client must pick
		// out this key and not treat it as a thumbnail.
		latestThumbNames.put("page_identifier_start_from_1", getPageNumberingProperty());
		return latestThumbNames;
	}
	
	/**
	 * Does nothing when no TwainScannerService bean is found. Otherwise it throws as soon as that
	 * service lists any failed image names for the current user, with the names joined by ';'
	 * after the FAILED_TO_UPLOAD_IMAGES prefix.
	 */
	private void checkForFailedImages() throws UIException {
		TwainScannerService twainScanService = getSingleBeanOfType(TwainScannerService.class);
		if (null != twainScanService) {
			List<String> failureImageNameList = twainScanService.getFailureImageNameList(getUserName());
			if (!CollectionUtil.isEmpty(failureImageNameList)) {
				throw new UIException(TelrinexStringUtil.concatenate(FAILED_TO_UPLOAD_IMAGES, TelrinexStringUtil.join(failureImageNameList,
						';')));
			}
		}

	}

	/**
	 * Gets the thumbnail files.
	 * @param fileList List<String>
	 * @return the thumbnail files
	 */
	private List<String> getThumbnailFiles(List<String> fileList) {
		// The list is sized to the input because at most every file name can match.
		List<String> thumbNames = new ArrayList<String>(fileList.size());
		for (String string : fileList) {
			if (string.toLowerCase().contains(THUMB)) {
				thumbNames.add(string);
			}
		}
		return thumbNames;
	}

	/**
	 * Gets the rows count.
	 * @return the number of rows
	 */
	public int getRowsCount() {
		// Counts the batch instances in review or validation state that the current user's roles
		// and user name allow, using the NORMAL_USER mode.
		List<BatchInstanceStatus> statusList = new ArrayList<BatchInstanceStatus>();
		statusList.add(BatchInstanceStatus.READY_FOR_REVIEW);
		statusList.add(BatchInstanceStatus.READY_FOR_VALIDATION);

		BatchInstanceService batchInstanceService = getSingleBeanOfType(BatchInstanceService.class);
		return batchInstanceService.getCount(statusList, null, getUserRoles(), getUserName(), TelrinexUser.NORMAL_USER);
	}

	/**
	 * Rotates the image clockwise.
	 * 
	 * @param imageName The image name to rotate.
	 */
	public String rotateImage(String imageName, String newImageName, boolean isLocalStorage) {
		// The three-argument form always rotates clockwise, that is by 90 degrees.
		return rotateImage(imageName, newImageName, true, isLocalStorage);
	}
	
	/**
	 * Rotates the image and renames it to the new name.
	 * 
	 * @param imageName The image name to rotate.
	 */
	public String rotateImage(String imageName, String newImageName, boolean isClockWise, boolean isLocalStorage) {
		// imageName and newImageName are bare names without extension. The ".tif", ".jpg" and
		// "_thumb.jpg" variants are all derived from them inside the session scan folder.
		ImageProcessService imageProcessService = getSingleBeanOfType(ImageProcessService.class);
		
		try {
			// Both names are checked by resolving "<folder>/<name>.tif" canonically, so a name
			// such as "../other" that leaves the scan folder is rejected before any file is
			// touched.
			if (!isImageInsideFolder(getDirectoryPath(), imageName) || !isImageInsideFolder(getDirectoryPath(), newImageName)) {
				throw new UIException("Image name is not valid.");
			}
			// Clockwise is 90 degrees; anticlockwise is expressed as 270 degrees, three quarter
			// turns in the same direction.
			double degreeOfRotation = 0.0;
			if(isClockWise) {
				degreeOfRotation = 90.0;
			} else {
				degreeOfRotation = 270.0;
			}
			// When images are kept on the server (not local storage), the display JPG and its
			// thumbnail are rotated and renamed along with the TIFF, so all three keep the same
			// base name.
			if( !isLocalStorage){
				// Each file is rotated in place under its old name first and only then renamed, so
				// the rename carries the already rotated content.
				imageProcessService.rotateImage(TelrinexStringUtil.concatenate(new String[] {getDirectoryPath(), "/", imageName, ".jpg"}), degreeOfRotation);
				renameImagePath( TelrinexStringUtil.concatenate(new String[] {getDirectoryPath(), "/", imageName, ".jpg"}), 
						TelrinexStringUtil.concatenate(new String[] {getDirectoryPath(), "/", newImageName, ".jpg"}));

				imageProcessService.rotateImage(TelrinexStringUtil.concatenate(new String[] {getDirectoryPath(), "/", imageName, "_thumb",
						".jpg"}), degreeOfRotation);
				renameImagePath( TelrinexStringUtil.concatenate(new String[] {getDirectoryPath(), "/", imageName, "_thumb",
						".jpg"}), TelrinexStringUtil.concatenate(new String[] {getDirectoryPath(), "/", newImageName, "_thumb",
						".jpg"}));
			}
			// The TIFF is rotated and renamed in both storage modes because it is the file that
			// later becomes part of the batch.
			imageProcessService.rotateImage(TelrinexStringUtil.concatenate(new String[] {getDirectoryPath(), "/", imageName, ".tif"}), degreeOfRotation);
			renameImagePath(TelrinexStringUtil.concatenate(new String[] {getDirectoryPath(), "/", imageName, ".tif"}), 
					TelrinexStringUtil.concatenate(new String[] {getDirectoryPath(), "/", newImageName, ".tif"}));
		} catch (Exception exception) {
			LOGGER.error(exception, "Error occured while rotating the image in rotate image in web service impl.");
		}
		// Returns the folder URL with a trailing slash; the client appends the new image name
		// itself.
		return TelrinexStringUtil.concatenate(new String[] {getWebScannedImageURL(), "/"});
	}

	/**
	 * Gets the web scanned image url.
	 * 
	 * @return Image Url
	 */
	private String getWebScannedImageURL() {
		// The URL counterpart of getDirectoryPath. A missing session folder becomes "", which
		// gives the base images URL followed by "/".
		BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		String dirName = (String) getThreadLocalRequest().getSession().getAttribute(WEB_SCANNED_DIRECTORY);
		if (dirName == null) {
			dirName = "";
		}
		return batchSchemaService.getWebScannerScannedImagesURL() + "/" + dirName;
	}

	/**
	 * Creates the folder.
	 * 
	 * @param batchClassID String
	 * @return the folder name
	 */
	public String createFolder(String batchClassID) {
		// The batch-name date pattern comes from the application configuration. If the
		// configuration cannot be read, or anything else fails, the fixed DATE_FORMAT pattern is
		// used.
		String dateFormat;
		try {
			dateFormat = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(BATCH_NAME_DATE_FORMAT);
		} catch (IOException ioException) {
			dateFormat = DATE_FORMAT;
			LOGGER.error("Property " + BATCH_NAME_DATE_FORMAT + " is missing from property file.");
		} catch (Exception exception) {
			dateFormat = DATE_FORMAT;
		}
		SimpleDateFormat simpleDateFormat = null;
		String formattedDate;
		try {
			// A null property value makes trim() throw a NullPointerException, and an invalid
			// pattern makes the SimpleDateFormat constructor throw IllegalArgumentException; both
			// land in the catches below and fall back to DATE_FORMAT.
			simpleDateFormat = new SimpleDateFormat(dateFormat.trim());
		} catch (IllegalArgumentException illegalArgumentException) {
			simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
		} catch (Exception exception) {
			simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
		} finally {
			// Formatting sits in finally so the current time is formatted with whichever formatter
			// ended up assigned.
			formattedDate = simpleDateFormat.format(new Date());
		}
		// Strips off * ?  < > | : / \ .
		formattedDate = formattedDate.replaceAll("[ * ?  < > | : / \\ \" ]", "_");

		// The same characters, plus any whitespace, are removed from the user name rather than
		// replaced, so "scan user" becomes "scanuser".
		String formatedUserName = getUserName().replaceAll("[ * ?  < > | : / \\ \" \\s ]", "");
		boolean isAppendUsername = getAppendUsername();
		// With the username switch on, a batch class "BC1" and user "scan user" give
		// "BC1_scanuser_<stamp>"; with it off, the name is "BC1_<stamp>".
		String folderName = isAppendUsername ? TelrinexStringUtil.concatenate(new String[] {batchClassID, "_", formatedUserName, "_",
				formattedDate}) : TelrinexStringUtil.concatenate(new String[] {batchClassID, "_", formattedDate});

		// The name is stored in the session before the folder is created, so later calls use it
		// even when creation fails, which is only logged.
		getThreadLocalRequest().getSession().setAttribute(WEB_SCANNED_DIRECTORY, folderName);

		BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		try {
			batchSchemaService.createWebScannerFolder(folderName);
			LOGGER.info("Folder created with name: ", folderName);
		} catch (DCMAApplicationException e) {
			LOGGER.error("Error occured while creating folder: ", folderName);
		}
		// Returns the chosen name even if the folder could not be created.
		return folderName;
	}

	/**
	 * Gets the directory path.
	 * 
	 * @return the path containing the scanned images of current user.
	 */
	private String getDirectoryPath() {
		// Every per-session file path in this class goes through here or repeats the same root,
		// separator and session name join.
		BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		String dirName = (String) getThreadLocalRequest().getSession().getAttribute(WEB_SCANNED_DIRECTORY);
		if (dirName == null) {
			dirName = "";
		}
		return TelrinexStringUtil.concatenate(new String[] {batchSchemaService.getWebScannerScannedImagesFolderPath(), File.separator,
				dirName});
	}

	/**
	 * Submit the images that is current user's scanned images to web scanner impl.
	 * @param batchClassID String 
	 * @param batchDescription String
	 * @param scannerfolderName String 
	 * @param batchClassFields List<BatchClassFieldDTO>
	 * @param batchPriority String 
	 * @param customURLParams Map<String,String>
	 * @param imprintedPropertiesDTO ImprintedPropertiesDTO
	 * @return FinishScanOperationOutputData
	 * @throws UIException
	 */
	public FinishScanOperationOutputData finishBatch(String batchClassID, String batchDescription, String scannerfolderName,
			List<BatchClassFieldDTO> batchClassFields, String batchPriority, Map<String, String> customURLParams, ImprintedPropertiesDTO imprintedPropertiesDTO)
			throws UIException {
		BatchInstance batchInstance = null;
		// Batch-class fields are written only when the client sent a folder name and a non-empty
		// list. They are filtered to those whose batch class identifier equals batchClassID and
		// written into scannerfolderName, while everything after this block uses the session
		// folder.
		if (!TelrinexStringUtil.isNullOrEmpty(scannerfolderName) && !CollectionUtil.isEmpty(batchClassFields)) {
			List<BatchClassFieldDTO> batchClassFieldsList = new ArrayList<BatchClassFieldDTO>();
			for (BatchClassFieldDTO bcfdto : batchClassFields) {
				BatchClassDTO bcDto = bcfdto.getBatchClass();
				if (batchClassID.equals(bcDto.getIdentifier())) {
					batchClassFieldsList.add(bcfdto);
				}
			}

			if (!batchClassFieldsList.isEmpty()) {
				// serializeBatchClassField itself refuses paths outside the scanned-images root.
				serializeBatchClassField(scannerfolderName, batchClassFieldsList);
			}
		}

		// From here on the session attribute, not the client-supplied folder name, decides which
		// folder becomes the batch.
		String folderName = (String) getThreadLocalRequest().getSession().getAttribute(WEB_SCANNED_DIRECTORY);
		// When the session folder is missing, no batch is created; the result carries an empty
		// directory name and no batch instance id.
		boolean folderExist = isScanFolderPresent(folderName);
		if (folderExist) {

			// Only an empty description is replaced by the folder name; a null description is
			// passed on unchanged.
			if ("".equals(batchDescription)) {
				batchDescription = folderName;
			}

			// The details and custom parameters are written before the limit check. If the limit
			// check fails, it deletes the folder along with these files.
			serializeBatchDescription(folderName, batchDescription, batchPriority, imprintedPropertiesDTO);
			serializeCustomURLParam(folderName, customURLParams);
			/**
			 * On submitting the images, a batch instance needs to be created for the same.
			 */
			BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
			BatchInstanceService batchInstanceService = getSingleBeanOfType(BatchInstanceService.class);
			BatchClassService batchClassService = getSingleBeanOfType(BatchClassService.class);
			Integer userType = getUserType();
			String errorMessage = null;
			try {
				// Returns a message only for limited users who have reached their batch instance
				// limit; it has already deleted the scan folder in that case.
				errorMessage = checkForBatchClassLimit(userType, batchClassID, folderName, batchSchemaService
						.getWebScannerScannedImagesFolderPath());
				if (errorMessage != null && !errorMessage.isEmpty()) {
					throw new UIException(errorMessage);
				}
				String scannedImagesPath = TelrinexStringUtil
						.concatenate(new String[] {batchSchemaService.getWebScannerScannedImagesFolderPath(), File.separator, folderName});
				File webScannerDir = new File(scannedImagesPath);
				// The JPG display and thumbnail previews are deleted so only TIFFs and the
				// serialized side files go into the batch; a missing folder leaves this array
				// null.
				String jpgFilesNames[] = webScannerDir.list(new CustomFileFilter(false, new String[] {FileType.JPG.getExtensionWithDot()}));

				// Remove the display and thumbnail JPG files before creating the batch instance.
				for (int index = 0; index < jpgFilesNames.length; index++) {
					File jpgFile = new File(TelrinexStringUtil.concatenate(new String[] {scannedImagesPath, File.separator,
							jpgFilesNames[index]}));
					FileUtils.forceDelete(jpgFile);
					LOGGER.info("Deleting File : ", jpgFile.getAbsolutePath());
				}

				// A non-numeric priority throws NumberFormatException, which the catch below turns
				// into a UIException before any batch instance exists.
				int batchInstancePriority = Integer.parseInt(batchPriority);
				// Writes the Batch_Source marker into the folder so the batch is recorded as
				// coming from the web scanner.
				addBatchSource(scannedImagesPath);

				BatchClass batchClass = batchClassService.getBatchClassByIdentifier(batchClassID);
				// The instance's UNC folder is the batch class UNC folder plus this scan folder's
				// name.
				String uncFolder = batchClass.getUncFolder() + File.separator + folderName;
				// The instance is created in CREATED state before the folder is copied. If the
				// copy or a later step fails, the catch marks this instance DELETED.
				batchInstance = batchInstanceService.createBatchInstance(batchClass, batchDescription, uncFolder, batchSchemaService
						.getLocalFolderLocation(), batchInstancePriority, BatchInstanceStatus.CREATED, "");
				// The scanned-images root, the folder name and the batch class id are passed to
				// copyFolder, which moves the scan into the batch's location.
				batchSchemaService.copyFolder(batchSchemaService.getWebScannerScannedImagesFolderPath(), folderName, batchClassID);

				// Clearing the session name only after the copy succeeds means a failed submit
				// leaves the session pointing at its folder, while a successful one forces a fresh
				// createFolder before the next scan.
				getThreadLocalRequest().getSession().setAttribute(WEB_SCANNED_DIRECTORY, "");

				// The limited-user counter is raised only after the instance was created and
				// copied.
				updateBatchClassCounter(userType, batchClassID);
				LOGGER.info("Submitting the batch for processing.");
			} catch (Exception e) {
				// Any failure marks an already created instance as DELETED, then rethrows only the
				// message as a UIException; if the failure came before creation, there is nothing
				// to mark.
				setBatchInstanceAsDeleted(batchInstance, batchInstanceService);
				throw new UIException(e.getMessage());
			}
		} else {
			folderName = "";
		}

		// The request's cookies are joined into a single "name=value; name=value" string for the
		// client's later requests.
		String sessionCookies = joinCookieArrayToString(getThreadLocalRequest().getCookies());
		LOGGER.info(" On submiting batch of scanned images present inside ", folderName, " , session cookies string has been updated.");

		FinishScanOperationOutputData outputMetaData = new FinishScanOperationOutputData();
		outputMetaData.setScannedImagesDirectoryName(folderName);
		outputMetaData.setSessionCookies(sessionCookies);
		if (null != batchInstance) {
			outputMetaData.setBatchInstanceId(batchInstance.getIdentifier());
			outputMetaData.setBatchClassName(batchInstance.getBatchName());
		}

		return outputMetaData;
	}

	/**
	 * A null instance, meaning none was created yet, is ignored.
	 */
	private void setBatchInstanceAsDeleted(BatchInstance batchInstance, BatchInstanceService batchInstanceService) {
		if (null != batchInstance) {
			batchInstanceService.updateBatchInstanceStatus(batchInstance, BatchInstanceStatus.DELETED);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.gxt.webscannerwithoutapplet.client.WebScannerService#getWebScannerInitialMetaData(boolean)
	 */
	public WebScannerInitialiseMetaData getWebScannerInitialMetaData(boolean onBasisOfSorting) {
		// Returns null when the user has no roles or the service returns no list. Otherwise both
		// maps are filled, possibly empty.
		WebScannerInitialiseMetaData metaData = null;
		Map<String, String> batchClassMap = null;
		Map<String, String> batchClassPriorityMap = null;
		BatchClassService batchClassService = getSingleBeanOfType(BatchClassService.class);
		Set<String> allGroups = getUserRoles();
		List<BatchClass> batchClassList = null;
		if (null != allGroups) {
			// Sorting by description uses one service query; otherwise a query that excludes GBC
			// batch classes is used. The LinkedHashMap below keeps whichever order the service
			// returned.
			if (onBasisOfSorting) {
				batchClassList = batchClassService.getBatchClassesSortedOnDescription(allGroups);
			} else {
				batchClassList = batchClassService.getAllBatchClassesByUserRolesExcludeGBC(allGroups);
			}
			if (null != batchClassList) {
				String identifier = null;
				String description = null;

				metaData = new WebScannerInitialiseMetaData();

				metaData.setBatchClassMap(batchClassMap);
				batchClassMap = new LinkedHashMap<String, String>(batchClassList.size());
				batchClassPriorityMap = new HashMap<String, String>(batchClassList.size());
				for (BatchClass batchClass : batchClassList) {
					identifier = batchClass.getIdentifier();
					description = batchClass.getDescription();
					// A batch class whose identifier equals "BC3", ignoring case, is left out of
					// both maps.
					if(identifier.equalsIgnoreCase("BC3")) { continue;}
					// Descriptions are cut to 30 characters so the label "identifier -
					// description" stays short; a 45-character description keeps only its first
					// 30.
					if (description.length() > 30) {
						description = description.substring(0, 30);
					}
					// Key is the display label and value the identifier; two classes yielding the
					// same label would leave only the later one.
					batchClassMap.put(TelrinexStringUtil.concatenate(new String[] {identifier, " - ", description}), identifier);
					// Priorities are sent as strings keyed by identifier so the client can prefill
					// the priority for the chosen class.
					batchClassPriorityMap.put(identifier, String.valueOf(batchClass.getPriority()));
				}
				metaData.setBatchClassMap(batchClassMap);
				metaData.setBatchClassPriorityMap(batchClassPriorityMap);
			}
		}

		return metaData;
	}

	/**
	 * Get the user's batch class and its image limit.
	 * 
	 * @return Map.
	 */
	@Override
	public Map<String, BatchClassCloudConfigDTO> getBatchClassImageLimit() {
		// Every batch class the user's roles can reach gets an entry. The value stays null unless
		// the user is LIMITED and a cloud configuration exists for that class.
		Map<String, BatchClassCloudConfigDTO> map = new LinkedHashMap<String, BatchClassCloudConfigDTO>();
		BatchClassService batchClassService = getSingleBeanOfType(BatchClassService.class);
		BatchClassCloudConfigService batchClassCloudService = getSingleBeanOfType(BatchClassCloudConfigService.class);
		Set<String> allGroups = getUserRoles();
		Integer userType = getUserType();
		if (null != allGroups) {
			List<BatchClass> batchClassList = batchClassService.getAllBatchClassesByUserRoles(allGroups);
			if (null != batchClassList) {
				for (BatchClass batchClass : batchClassList) {
					String identifier = batchClass.getIdentifier();
					BatchClassCloudConfigDTO batchClassConfigDTO = null;
					BatchClassCloudConfig batchClassCloudConfig = batchClassCloudService
							.getBatchClassCloudConfigByBatchClassIdentifier(identifier);
					// userType is an Integer and is unboxed for this comparison.
					if (null != batchClassCloudConfig && userType == UserType.LIMITED.getUserType()) {
						batchClassConfigDTO = new BatchClassCloudConfigDTO();
						batchClassConfigDTO.setBatchInstanceCounter(batchClassCloudConfig.getCurrentCounter());
						batchClassConfigDTO.setBatchInstanceImageLimit(batchClassCloudConfig.getPageCount());
						batchClassConfigDTO.setBatchInstanceLimit(batchClassCloudConfig.getBatchInstanceLimit());

					}
					map.put(identifier, batchClassConfigDTO);
				}

			}
		}

		return map;
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.gxt.webscannerwithoutapplet.client.WebScannerService#getResumeImageCount()
	 */
	public Integer getResumeImageCount() {
		// Returns the highest trailing number among TIFF names in the session folder, so scanning
		// can resume numbering after it; "img_3.tif" and "img_12.tif" give 12.
		int resumeImageCount = 0;
		int thisCount = 0;

		try {
			File dir = new File(getDirectoryPath());
			String filesList[] = dir.list(new CustomFileFilter(false, new String[] {".tiff", ".tif"}));

			for (String string : filesList) {
				thisCount = convertImageNameToCount(string);
				if (thisCount > resumeImageCount) {
					resumeImageCount = thisCount;
				}
			}
		} catch (Exception e) {
		}

		return resumeImageCount;
	}

	/**
	 * Converts the image name to the count.
	 * 
	 * @param imageName String
	 * @return int count
	 */
	private int convertImageNameToCount(String imageName) {
		// Drops everything from the last '.' onward; a name without a dot makes substring throw,
		// which the caller's catch absorbs.
		imageName = imageName.substring(0, imageName.lastIndexOf('.'));

		int i;
		// Walks backward from the end while each character parses as a single digit; i stops on
		// the first non-digit from the right, or at -1 if every character is a digit.
		for (i = imageName.length() - 1; i >= 0; i--) {
			try {
				Integer.valueOf(String.valueOf(imageName.charAt(i)));
			} catch (NumberFormatException e) {
				break;
			}
		}
		// For "scan_0042" the loop stops on '_' at index 4, so "0042" parses to 42. A name ending
		// in a non-digit leaves an empty string, and parseInt throws NumberFormatException.
		return Integer.parseInt(imageName.substring(i + 1, imageName.length()));
	}

	/**
	 * Gets the scanner properties.
	 * @param profileId String
	 * @param batchClassID String.
	 * @return the scanner properties
	 */
	public Map<String, String> getScannerProperties(String profileId, String batchClassID) throws UIException {

		String folderName = (String) getThreadLocalRequest().getSession().getAttribute(WEB_SCANNED_DIRECTORY);
		Map<String, String> scannerProperties = null;
		scannerProperties = new HashMap<String, String>();
		BatchClassScannerService service = getSingleBeanOfType(BatchClassScannerService.class);

		// The map returned for the profile replaces the empty one created above, and the extra
		// keys below are put into that returned map.
		scannerProperties = service.getProfileProperties(profileId);

		scannerProperties.put(USER, getUserName());
		// Sent as the text "true" or "false" so the client can choose its upload mode.
		scannerProperties.put(UPLOAD_USING_JAI, setUploadUsingJAI().toString());

		Integer userType = getUserType();
		// Only a LIMITED user with a non-empty batch class gets maxScanCount, taken from the
		// class's cloud page count when both the configuration and the count exist.
		if (userType == UserType.LIMITED.getUserType() && null != batchClassID && !batchClassID.isEmpty()) {
			BatchClassCloudConfigService batchClassCloudService = getSingleBeanOfType(BatchClassCloudConfigService.class);
			BatchClassCloudConfig batchClassCloudConfig = batchClassCloudService
					.getBatchClassCloudConfigByBatchClassIdentifier(batchClassID);
			if (null != batchClassCloudConfig) {
				Integer pageCount = batchClassCloudConfig.getPageCount();
				if (null != pageCount) {
					scannerProperties.put(MAX_SCAN_COUNT, pageCount.toString());
				}
			}
		}

		return scannerProperties;
	}

	/**
	 * Delete image from local storage.
	 * 
	 * @param imageName String
	 * @throws UIException
	 */
	public boolean deleteImage(String imageName, boolean isLocalStorage) throws UIException {
		// Does nothing and returns false when the session folder is missing; the return value
		// reports only whether the folder existed, not whether files were deleted.
		String folderName = (String) getThreadLocalRequest().getSession().getAttribute(WEB_SCANNED_DIRECTORY);
		boolean folderExist = isScanFolderPresent(folderName);

		// checks if there is no scanned files on local disk then there is no need to
		// parse web scanned directory.
		String scannedImagesFolderPath;
		if (folderExist) {
			try {
				scannedImagesFolderPath = getDirectoryPath();
				File scannedImagesFolder = new File(scannedImagesFolderPath);
				// imageName has no extension. The TIFF is always targeted; the display and
				// thumbnail JPGs are targeted only for server-side storage.
				String tiffImage = TelrinexStringUtil.concatenate(new String[] {imageName, ".tif"});
				File deleteImage = new File(TelrinexStringUtil.concatenate(new String[] {scannedImagesFolderPath, File.separator,
						tiffImage}));
				// A name that resolves outside the scan folder is skipped silently. The boolean
				// from delete() is ignored, so a missing file is not treated as an error.
				if (isInsideFolder(scannedImagesFolder, deleteImage)) {
					deleteImage.delete();
				}
				if(!isLocalStorage){
					String displayImage = TelrinexStringUtil.concatenate(new String[] {imageName, ".jpg"});
					String thumbnailImage = TelrinexStringUtil.concatenate(new String[] {imageName, "_thumb", ".jpg"});
					deleteImage = new File(TelrinexStringUtil.concatenate(new String[] {scannedImagesFolderPath, File.separator,
							displayImage}));
					if (isInsideFolder(scannedImagesFolder, deleteImage)) {
						deleteImage.delete();
					}
					deleteImage = new File(TelrinexStringUtil.concatenate(new String[] {scannedImagesFolderPath, File.separator,
							thumbnailImage}));
					if (isInsideFolder(scannedImagesFolder, deleteImage)) {
						deleteImage.delete();
					}
				}

			} catch (Exception e) {
				// Only the message survives; the original exception is not attached.
				throw new UIException(e.getMessage());
			}
		}

		return folderExist;
	}

	/**
	 * To get the list of batch class field DTO given batch class identifier.
	 * 
	 * @param identifier :String
	 * @return list of {@link BatchClassFieldDTO}
	 */
	public List<BatchClassFieldDTO> getBatchClassFieldDTOByBatchClassIdentifier(String identifier) {
		// A null identifier gives an empty list. Otherwise all returned DTOs share one
		// BatchClassDTO, which also collects every field DTO through addBatchClassField.
		BatchClass batchClass = null;
		ArrayList<BatchClassFieldDTO> arrayList = new ArrayList<BatchClassFieldDTO>(10);
		LOGGER.info("Batch class identifier: ", identifier);
		if (null != identifier) {
			BatchClassService batchClassService = getSingleBeanOfType(BatchClassService.class);
			// The loaded variant is used because the class's field collection is read below.
			batchClass = batchClassService.getLoadedBatchClassByIdentifier(identifier);
			BatchClassDTO batchClassDTO = new BatchClassDTO();
			batchClassDTO.setIdentifier(batchClass.getIdentifier());
			batchClassDTO.setDescription(batchClass.getDescription());
			batchClassDTO.setName(batchClass.getName());
			batchClassDTO.setPriority(batchClass.getPriority());
			batchClassDTO.setUncFolder(batchClass.getUncFolder());
			batchClassDTO.setVersion(batchClass.getVersion());
			batchClassDTO.setDeleted(batchClass.isDeleted());
			for (BatchClassField batchClassField : batchClass.getBatchClassField()) {
				BatchClassFieldDTO batchClassFieldDTO = createBatchClassFieldDTO(batchClassDTO, batchClassField);
				batchClassDTO.addBatchClassField(batchClassFieldDTO);
				arrayList.add(batchClassFieldDTO);
			}
		}
		return arrayList;
	}

	/**
	 * To create BatchClassFieldDTO.
	 * 
	 * @param batchClassDTO :{@link BatchClassDTO}
	 * @param batchClassField :{@link BatchClassField}
	 * @return {@link BatchClassFieldDTO}
	 */
	private BatchClassFieldDTO createBatchClassFieldDTO(BatchClassDTO batchClassDTO, BatchClassField batchClassField) {
		// The data type travels as its enum constant name, or null, so the client does not need
		// the enum.
		BatchClassFieldDTO batchClassFieldDTO = new BatchClassFieldDTO();
		batchClassFieldDTO.setBatchClass(batchClassDTO);
		batchClassFieldDTO.setDataType(null == batchClassField.getDataType() ? null : batchClassField.getDataType().name());
		batchClassFieldDTO.setIdentifier(batchClassField.getIdentifier());
		batchClassFieldDTO.setName(batchClassField.getName());
		batchClassFieldDTO.setFieldOrderNumber(batchClassField.getFieldOrderNumber());
		batchClassFieldDTO.setDescription(batchClassField.getDescription());
		batchClassFieldDTO.setValidationPattern(batchClassField.getValidationPattern());
		batchClassFieldDTO.setSampleValue(batchClassField.getSampleValue());
		batchClassFieldDTO.setFieldOptionValueList(batchClassField.getFieldOptionValueList());
		batchClassFieldDTO.setValue(batchClassField.getValue());
		return batchClassFieldDTO;
	}

	/**
	 * To serialised object of BatchClassField.
	 * @param folderName String 
	 * @param values List<BatchClassFieldDTO>
	 */
	public void serializeBatchClassField(String folderName, List<BatchClassFieldDTO> values) {

		// Rebuilds domain BatchClassField objects from the DTOs with no batch class set. An
		// unknown data type name makes DataType.valueOf throw IllegalArgumentException, which is
		// not caught here.
		FileOutputStream fileOutputStream = null;
		File serializedExportFile = null;
		ArrayList<BatchClassField> batchClassFieldList = new ArrayList<BatchClassField>();
		for (BatchClassFieldDTO batchClassFieldDTO : values) {
			BatchClassField batchClassField = new BatchClassField();
			batchClassField.setBatchClass(null);
			batchClassField.setDataType(null == batchClassFieldDTO.getDataType() ? null : DataType.valueOf(batchClassFieldDTO.getDataType()));
			batchClassField.setIdentifier(batchClassFieldDTO.getIdentifier());
			batchClassField.setName(batchClassFieldDTO.getName());
			batchClassField.setFieldOrderNumber(batchClassFieldDTO.getFieldOrderNumber());
			batchClassField.setDescription(batchClassFieldDTO.getDescription());
			batchClassField.setValidationPattern(batchClassFieldDTO.getValidationPattern());
			batchClassField.setSampleValue(batchClassFieldDTO.getSampleValue());
			batchClassField.setFieldOptionValueList(batchClassFieldDTO.getFieldOptionValueList());
			batchClassField.setValue(batchClassFieldDTO.getValue());
			batchClassFieldList.add(batchClassField);
		}

		try {
			BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
			// Target path is "<root>/<folderName>/BCF_ASSO" plus the serialization extension.
			serializedExportFile = new File(batchSchemaService.getWebScannerScannedImagesFolderPath() + File.separator + folderName
					+ File.separator + BCF_SER_FILE_NAME + SERIALIZATION_EXT);
			// A folder name such as ".." that resolves outside the scanned-images root is logged
			// and nothing is written.
			if (!isInsideFolder(new File(batchSchemaService.getWebScannerScannedImagesFolderPath()), serializedExportFile)) {
				LOGGER.error("Serialized file path is not inside the scanned images folder: ", folderName);
				return;
			}
			fileOutputStream = new FileOutputStream(serializedExportFile);
			// The whole list is written as one serialized object.
			SerializationUtils.serialize(batchClassFieldList, fileOutputStream);
		} catch (FileNotFoundException fileNotFoundException) {
			LOGGER.info(fileNotFoundException, "Error occurred while creating the serializable file.",
					fileNotFoundException.getMessage());
		} finally {
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (Exception exception) {
				// can't do anything about this
				if (serializedExportFile != null) {
					LOGGER.error("Problem closing stream for file :", serializedExportFile.getName());
				}
			}
		}

	}

	/**
	 * @see com.telrinex.gxt.webscannerwithoutapplet.client.WebScannerService#getProfiles(java.lang.String, java.lang.String)
	 * @param batchClassId The batch class id.
	 * @param scannerProfileCookie String
	 * @return the profiles
	 */
	public Map<String, String> getProfiles(String batchClassId, String scannerProfileCookie) throws UIException {
		// Builds an ordered map from profile description to profile id. The first profile is the
		// default selection unless the cookie names another profile's description.
		BatchClassScannerService service = getSingleBeanOfType(BatchClassScannerService.class);

		Map<String, String> list = (Map<String, String>) new LinkedHashMap<String, String>();

		List<BatchClassScannerConfiguration> configs = service.getProfilesByBatchClass(batchClassId);
		String profileId = "";
		String description = "";
		String selectedProfileId = "";

		if (null != configs) {
			boolean defaultProfileStatus = false;
			for (BatchClassScannerConfiguration batchClassScannerConfiguration : configs) {
				profileId = String.valueOf(batchClassScannerConfiguration.getId());
				description = batchClassScannerConfiguration.getValue();
				// If two profiles share a description, the later id replaces the earlier one in
				// the map, while the default selection still holds the first profile's id.
				list.put(description, profileId);
				if (!defaultProfileStatus) {
					defaultProfileStatus = true;
					selectedProfileId = profileId;
				}
			}
		}
		// The cookie is matched against descriptions (the map keys), not ids.
		if (!TelrinexStringUtil.isNullOrEmpty(scannerProfileCookie) && list.containsKey(scannerProfileCookie)) {
			selectedProfileId = list.get(scannerProfileCookie);
		}

		// With no profiles the selected id stays "", and that is what gets passed to the
		// properties lookup.
		Map<String, String> scannerProperties = getScannerProperties(selectedProfileId, batchClassId);
		String rescanEnabledStatus = scannerProperties.get("rescan");
		// The rescan flag is added under the key "rescanEnabledStatus" in the same map, so the
		// client must separate it from the profile entries.
		list.put("rescanEnabledStatus", rescanEnabledStatus);

		return list;
	}

	/**
	 * Get scanner property value by passing property Key
	 * 
	 * @param key The property key.
	 * @return the scanner property
	 */
	public String getScannerProperty(String key) {
		// The file is loaded again on every call. An IOException is swallowed and gives null, as
		// does a missing key.
		String value = null;
		String filePath = META_INF + File.separator + PROPERTY_FILE_NAME + ".properties";
		Properties properties;
		try {
			properties = FileUtils.loadPropertiesFile(filePath, true);
			value = (String) properties.get(key);
		} catch (IOException ioException) { }
		return value;
	}
	
	
	/**
	 * This method gets the available ports to start the server from. 
	 * @param isSecuredServer Boolean
	 * @return List<String>
	 */
	public List<String> getAvailablePortsList(boolean isSecuredServer) {
		// Starts from the built-in port list. A non-empty http_ports or https_ports property
		// replaces it completely: "7001,7002" gives ["7001","7002"]. Entries are not trimmed, so
		// "7001, 7002" keeps the leading space on the second entry.
		List<String> availablePortsList = new ArrayList<String>();
		String availablePorts ;
		if(isSecuredServer){
			availablePortsList.addAll(availableHTTPSPorts);
			availablePorts = getScannerProperty("https_ports");
		}else{
			availablePortsList.addAll(availableHTTPPorts);
			availablePorts = getScannerProperty("http_ports");
		}
		if(StringUtil.isNotNullAndNotEmpty(availablePorts)){
			availablePortsList.clear();
			availablePortsList.addAll(Arrays.asList(availablePorts.split(",")));
		}
		return availablePortsList;
	}
	
	/**
	 * Gets the identifiers of the batch classes the user's roles give access to.
	 * 
	 * @return Set<String>
	 */
	@Override
	public Set<String> getAllBatchClassByUserRoles() {
		// A LinkedHashSet keeps the service's order and drops duplicate identifiers.
		Set<String> batchClassIdentifiers = new LinkedHashSet<String>();
		Set<String> allGroups = getUserRoles();
		if (null != allGroups) {
			List<BatchClass> batchClassList = getSingleBeanOfType(BatchClassService.class).getAllBatchClassesByUserRoles(allGroups);
			if (null != batchClassList) {
				for (BatchClass batchClass : batchClassList) {
					batchClassIdentifiers.add(batchClass.getIdentifier());
				}
			}
		}
		return batchClassIdentifiers;
	}

	/**
	 * Get auto refresh state set from properties file.
	 * @return autoRefreshState Boolean
	 */
	public Boolean getAutoRefreshState(){
		// Only "ON", in any case, enables auto refresh. A missing property makes equalsIgnoreCase
		// throw on null, which is logged and leaves false.
		String scannerProperty = getScannerProperty(AUTO_REFRESH_STATE);
		boolean parseBoolean = false;
		try {
			if(scannerProperty.equalsIgnoreCase(ON)){
				parseBoolean = true;
			}else{
				parseBoolean = false;
			}
		} catch ( Exception e) {
			LOGGER.info("Unable to parse the auto refresh property set to:",scannerProperty," to boolean.");
		}       
		return parseBoolean;
	}
	
	/**
	 * @return Integer.
	 */
	public Integer getTimerInterval() {
		// Reads the refresh interval in milliseconds. Unparsable text and values below 100 both
		// give 5000: "50" becomes 5000, "2000" stays 2000.
		String scannerProperty = getScannerProperty(AUTO_REFRESH_TIME);
		int timerInterval = DEFAULT_TIMER_INTERVAL ;
		try {
			timerInterval = Integer.parseInt(scannerProperty);
			// If timer interval is less than 100
			if (timerInterval < 100) {
				timerInterval = DEFAULT_TIMER_INTERVAL ;
			}
		} catch (Exception e) {
			LOGGER.info("Unable to parse the refresh timer property set to:",scannerProperty," to integer.");
		}
		return timerInterval;
	}
	
	/**
	 * updateBatchClassCounter.
	 * @param userType Integer 
	 * @param batchClassID String
	 */
	private void updateBatchClassCounter(Integer userType, String batchClassID) {
		// For LIMITED users only, raises the class's instance counter by one and saves it if the
		// new value stays within the limit. With counter 4 and limit 5 it saves 5; at counter 5
		// the new 6 exceeds 5 and nothing is saved. A null counter or limit skips the update.
		if (userType == UserType.LIMITED.getUserType()) {
			BatchClassCloudConfigService batchClassCloudService = getSingleBeanOfType(BatchClassCloudConfigService.class);
			BatchClassCloudConfig batchClassCloudConfig = batchClassCloudService
					.getBatchClassCloudConfigByBatchClassIdentifier(batchClassID);
			if (null != batchClassCloudConfig) {
				Integer batchInstanceCount = batchClassCloudConfig.getBatchInstanceLimit();
				Integer currentCounter = batchClassCloudConfig.getCurrentCounter();
				if(null != currentCounter && null != batchInstanceCount){
					currentCounter += 1;
					if (currentCounter <= batchInstanceCount) {
						batchClassCloudConfig.setCurrentCounter(currentCounter);
						batchClassCloudService.updateBatchClassCloudConfig(batchClassCloudConfig);
					}
				}
			}
		}
	}
	
	/**
	 * checkForBatchClassLimit.
	 * @param userType Integer
	 * @param batchClassID String
	 * @param scannerFolder String
	 * @param sourcePath String
	 * @return String
	 */
	private String checkForBatchClassLimit(Integer userType, String batchClassID, String scannerFolder, String sourcePath){
		// Returns null for non-limited users and for classes without a cloud configuration.
		String errorMessage = null;
		if (userType == UserType.LIMITED.getUserType()) {
			String finalPath = sourcePath + File.separator + scannerFolder;
			BatchClassCloudConfigService batchClassCloudService = getSingleBeanOfType(BatchClassCloudConfigService.class);
			BatchClassCloudConfig batchClassCloudConfig = batchClassCloudService.getBatchClassCloudConfigByBatchClassIdentifier(batchClassID);
			if (null != batchClassCloudConfig) {
				Integer batchInstanceLimit = batchClassCloudConfig.getBatchInstanceLimit();
				Integer currentCounter = batchClassCloudConfig.getCurrentCounter();
				// The += only changes the local copy, which is tested against the limit. With
				// counter 5 and limit 5 the test 6 <= 5 fails. A null limit or counter also counts
				// as over the limit.
				boolean isBatchLimit = null != batchInstanceLimit && null != currentCounter && 
						((currentCounter += 1) <= batchInstanceLimit);
				if (!isBatchLimit) {
					errorMessage = "Instance Error";
					try {
						// Over the limit, the whole scan folder is deleted recursively. A failed
						// deletion is only logged, and "Instance Error" is still returned.
						FileUtils.deleteDirectoryAndContentsRecursive(new File(finalPath));
					} catch (IOException e) {
						LOGGER.error(e, "Batch instance limit is reached . Unable to delete directory or file. ");
					}
				}
			}
		}
		return errorMessage;
	}
	
	/**
	 * @see com.telrinex.gxt.webscannerwithoutapplet.client.WebScannerService#getNumberOfUploadedFiles()
	 * @return Integer
	 */
	public Integer  getNumberOfUploadedFiles() {
		// Blocks the request until the upload looks complete, polling up to 180 times with a
		// 10-second pause, about 30 minutes at most. Returns the TIFF count once settled, or 0
		// when there is no session folder or it never settles.
		BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		String tifFilesList[] = null;
		String jpgFilesList[] = null;
		int uploadFiles = 0;
		int counter = 1;
		int MAX_RETRIES = 180;
		String userFolderName = (String) getThreadLocalRequest().getSession().getAttribute(WEB_SCANNED_DIRECTORY);
		if (userFolderName != null) {
			String webScannerFolderPath = TelrinexStringUtil.concatenate(new String[] { batchSchemaService.getWebScannerScannedImagesFolderPath(),
					File.separator, userFolderName });
			LOGGER.info("Path of the scanned images folder: ", webScannerFolderPath);
			File webScannerDir = new File(webScannerFolderPath);
			// counter starts at 1 and is compared before incrementing, so the body runs exactly
			// 180 times.
			while (counter++ <= MAX_RETRIES) {
				tifFilesList = webScannerDir.list(new CustomFileFilter(false, new String[] { FileType.TIF.getExtensionWithDot() }));
				jpgFilesList = webScannerDir.list(new CustomFileFilter(false, new String[] { FileType.JPG.getExtensionWithDot() }));
				if (tifFilesList != null && jpgFilesList != null) {
					int noOfJpgFiles = jpgFilesList.length;
					int noOfTiffFiles = tifFilesList.length;
					LOGGER.info("Tiff Files: ", noOfTiffFiles, ", Jpg Files: ", noOfJpgFiles);
					// Locks on the servlet instance, so this check runs one request at a time
					// across every session served by it.
					synchronized (this) {
						// Complete means each TIFF has its two JPGs (display and thumbnail) and
						// the folder has not changed within the last 10000 ms as judged by
						// FileUtils; 5 TIFFs and 10 JPGs give 5.
						if (noOfJpgFiles == 2 * noOfTiffFiles
								&& !FileUtils.isFolderModification(webScannerDir, 10000L)) {
							uploadFiles = noOfTiffFiles;
							break;
						}
					}
				}
				try {
					// An interrupt is swallowed and polling continues.
					Thread.sleep(10000L);
				} catch (InterruptedException e) {
				}
			}
		}
		return uploadFiles;
	}
	
	/**
	 * setUploadUsingJAI boolean.
	 * @return boolean.
	 */
	private Boolean setUploadUsingJAI() {
		// Boolean.parseBoolean is true only for "true" in any case, so a missing or other value
		// means false; a read failure also means false.
		boolean uploadUsingJAI = false;
		try {
			ApplicationConfigProperties configProperties = ApplicationConfigProperties.getApplicationConfigProperties();
			uploadUsingJAI = Boolean.parseBoolean(configProperties.getProperty(ENABLE_UPLOAD_ON_CLIENT_SIDE_PROPERTY));
			LOGGER.info("Value of uploadUsingJAI: ", uploadUsingJAI);
		} catch (IOException ioException) {
			LOGGER.error(ioException, "Error in reading property: " + ENABLE_UPLOAD_ON_CLIENT_SIDE_PROPERTY + " ", ioException.getMessage());
			uploadUsingJAI = false;
		}
		return uploadUsingJAI;
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.gxt.webscannerwithoutapplet.client.WebScannerService#isScanFolderPresent(java.lang.String)
	 */
	@Override
	public boolean isScanFolderPresent(String folderName) {
		// A null or empty name is reported as absent without touching the file system.
		BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		boolean folderExist = false;
		if (!TelrinexStringUtil.isNullOrEmpty(folderName)) {
			String scanFolderPath = TelrinexStringUtil.concatenate(
					new String[] { batchSchemaService.getWebScannerScannedImagesFolderPath(), File.separator, folderName });
			folderExist = FileUtils.isFileExists(scanFolderPath);
		}

		return folderExist;
	}

	/**
	 * To serialize the batch details.
	 * @param folderName String
	 * @param batchDescription String
	 * @param batchPriority String
	 * @param imprintedPropertiesDTO imprinted properties to serialize with the batch details.
	 */

	private void serializeBatchDescription(String folderName, String batchDescription, String batchPriority,
			ImprintedPropertiesDTO imprintedPropertiesDTO) throws UIException {

		// Writes Batch_Details into the scan folder with priority, description and, when
		// imprinting data is given, its batch counter and imprinted strings. A missing folder
		// becomes a UIException that stops finishBatch before the batch is created.
		FileOutputStream fileOutputStream = null;
		File serializedExportFile = null;
		try {
			BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
			serializedExportFile = new File(TelrinexStringUtil.concatenate(new String[] {
					batchSchemaService.getWebScannerScannedImagesFolderPath(), File.separator, folderName, File.separator,
					"Batch_Details", SERIALIZATION_EXT }));
			BatchDetails batchDetails = new BatchDetails();
			batchDetails.setBatchPriority(batchPriority);
			batchDetails.setBatchDescription(batchDescription);
			if (Objects.nonNull(imprintedPropertiesDTO)) {
				batchDetails.setBatchCounter(imprintedPropertiesDTO.getBatchCounter());
				batchDetails.setImprintedStringMap(imprintedPropertiesDTO.getImprintedStringMap());
			}
			fileOutputStream = new FileOutputStream(serializedExportFile);
			SerializationUtils.serialize(batchDetails, fileOutputStream);
		} catch (FileNotFoundException fileNotFoundException) {
			LOGGER.info(fileNotFoundException, "Error occurred while creating the serializable file.");
			throw new UIException(fileNotFoundException.getMessage());
		} finally {
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException ioException) {
				if (serializedExportFile != null) {
					LOGGER.error("Problem closing stream for file : ", serializedExportFile.getName(), ioException.getMessage());
				}
			}
		}

	}

	@Override
	public String getScanFolderName() {

		// Can be null before createFolder, or after setWebScannerFolder, and "" after a successful
		// finishBatch.
		return (String) getThreadLocalRequest().getSession().getAttribute(WEB_SCANNED_DIRECTORY);
	}

	@Override
	public String reorderImage(String originalImageUrl, String insertBeforeImageTitle, boolean isLocalStorage) throws UIException {
		// Moves a dragged image in front of another by renaming files. Returns the dragged image's
		// new thumbnail URL, or null if any step fails.
		boolean result = false;
		String imageNewUrl = null;
		LOGGER.info("Original image Url: ", originalImageUrl, " and insertBeforeImageTitle: ", insertBeforeImageTitle);
		// A URL without "/" leaves nothing to parse and returns null.
		int imageNameIndex = originalImageUrl.lastIndexOf("/");
		if (imageNameIndex >= 0) {
			String imageName = originalImageUrl.substring(imageNameIndex + 1);
			// The dragged title is the URL's last segment up to its last "_". For
			// ".../img7_thumb.jpg" this is "img7"; a segment without "_" returns null.
			int titleIndex = imageName.lastIndexOf("_");
			if (titleIndex >= 0) {
				String scannedImagesFolderPath = getDirectoryPath();
				String dragImageTitle = imageName.substring(0, titleIndex);
				// Both titles must resolve to a .tif inside the scan folder, which rejects names
				// that climb out of it.
				if (!isImageInsideFolder(scannedImagesFolderPath, insertBeforeImageTitle)
						|| !isImageInsideFolder(scannedImagesFolderPath, dragImageTitle)) {
					throw new UIException("Image name is not valid.");
				}
				// The target is renamed to its own title plus the DROPIMAGE appender. The dragged
				// image is later renamed to the target's title plus the DRAGIMAGE appender, so
				// both end up named after the target.
				String newImageName = TelrinexStringUtil.concatenate(new String[] { insertBeforeImageTitle,
						ButtonPanelPresenter.ImageRenameAppender.DROPIMAGE.getAppender() });
				File originalFile = new File(TelrinexStringUtil.concatenate(new String[] { scannedImagesFolderPath, File.separator,
						insertBeforeImageTitle, ".tif" }));
				File newFile = new File(TelrinexStringUtil.concatenate(new String[] { scannedImagesFolderPath, File.separator,
						newImageName, ".tif" }));
				// Each rename runs only if the previous one succeeded. A failure part way leaves
				// the earlier renames in place and the method returns null.
				result = originalFile.renameTo(newFile);
				if (result && !isLocalStorage) {
					originalFile = new File(TelrinexStringUtil.concatenate(new String[] { scannedImagesFolderPath, File.separator,
							insertBeforeImageTitle, ".jpg" }));
					newFile = new File(TelrinexStringUtil.concatenate(new String[] { scannedImagesFolderPath, File.separator,
							newImageName, ".jpg" }));
					result = originalFile.renameTo(newFile);
					if (result) {
						originalFile = new File(TelrinexStringUtil.concatenate(new String[] { scannedImagesFolderPath, File.separator,
								insertBeforeImageTitle, "_thumb", ".jpg" }));
						newFile = new File(TelrinexStringUtil.concatenate(new String[] { scannedImagesFolderPath, File.separator,
								newImageName, "_thumb", ".jpg" }));
						result = originalFile.renameTo(newFile);
					}
				}
				// The dragged image's files are renamed only after all of the target's files were
				// renamed.
				if (result) {
					newImageName = TelrinexStringUtil.concatenate(new String[] { insertBeforeImageTitle,
							ButtonPanelPresenter.ImageRenameAppender.DRAGIMAGE.getAppender() });

					originalFile = new File(TelrinexStringUtil.concatenate(new String[] { scannedImagesFolderPath, File.separator,
							dragImageTitle, ".tif" }));
					newFile = new File(TelrinexStringUtil.concatenate(new String[] { scannedImagesFolderPath, File.separator,
							newImageName, ".tif" }));
					result = originalFile.renameTo(newFile);
					if (result) {
						if(!isLocalStorage) {
							originalFile = new File(TelrinexStringUtil.concatenate(new String[] { scannedImagesFolderPath, File.separator,
									dragImageTitle, ".jpg" }));
							newFile = new File(TelrinexStringUtil.concatenate(new String[] { scannedImagesFolderPath, File.separator,
									newImageName, ".jpg" }));
							result = originalFile.renameTo(newFile);
							if (result) {
								originalFile = new File(TelrinexStringUtil.concatenate(new String[] { scannedImagesFolderPath, File.separator,
										dragImageTitle, "_thumb", ".jpg" }));
								newFile = new File(TelrinexStringUtil.concatenate(new String[] { scannedImagesFolderPath, File.separator,
										newImageName, "_thumb", ".jpg" }));
								result = originalFile.renameTo(newFile);
								if (result) {
									// The new URL keeps the original URL's base and points at the
									// renamed thumbnail.
									imageNewUrl = TelrinexStringUtil.concatenate(new String[] { originalImageUrl.substring(0, imageNameIndex),
											"/", newImageName, "_thumb", ".jpg" });
								}
							}
						} else {
							// With local storage no JPGs exist on the server, yet the returned URL
							// still names a "_thumb.jpg" file for the client to use.
							imageNewUrl = TelrinexStringUtil.concatenate(new String[] { originalImageUrl.substring(0, imageNameIndex),
									"/", newImageName, "_thumb", ".jpg" });
						}
					}
				}
			}
		}
		return imageNewUrl;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.telrinex.gxt.webscannerwithoutapplet.client.WebScannerService#deleteFilesByName(java.lang.String, java.util.List)
	 */
	public List<String> deleteFilesByName(String folderName, List<String> fileNames){
		
		// Returns the names that could not be deleted or were refused. A name that does not exist
		// is not reported.
		List<String> filesNotDeleted = new ArrayList<String>();
		BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		String folderPath = batchSchemaService.getWebScannerScannedImagesFolderPath()
				+ File.separator + folderName;
		File scannedImagesFolder = new File(batchSchemaService.getWebScannerScannedImagesFolderPath());
		File folder = new File(folderPath);
		for(String fileName:fileNames){
			File currentFile = new File(folderPath + File.separator + fileName);
			// Both checks are needed: the folder check stops names that leave the scan folder, and
			// the root check stops a folderName such as ".." from widening that folder beyond the
			// root.
			if (!isInsideFolder(scannedImagesFolder, currentFile) || !isInsideFolder(folder, currentFile)) {
				filesNotDeleted.add(fileName);
				LOGGER.info("File ", fileName, " is not inside the Folder:", folderPath);
				continue;
			}
			// An exception while deleting is recorded here; a plain false from delete() is caught
			// by the existence check that follows.
			if (currentFile.exists()) {
                try {
                    if (currentFile.exists()) {
                        currentFile.delete();
                    }
                } catch (Exception e) {
                    filesNotDeleted.add(fileName);
                    LOGGER.info("Error while deleting ", fileName, "file from the Folder:", folderPath);
                }
            }
			if (currentFile.exists()) {
				filesNotDeleted.add(fileName);
			}
		}
		return filesNotDeleted;
	}
	
	/**
	 * Canonical paths resolve "..", "." and symbolic links before the prefix test. The appended
	 * separator keeps "/scan/ab" from counting as inside a folder "/scan/a". An IOException counts
	 * as outside.
	 */
	private boolean isInsideFolder(File folder, File file) {
		try {
			String folderPath = folder.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			// A path equal to the folder itself does not start with "folder/", so the folder never
			// counts as inside itself.
			return filePath.startsWith(folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator);
		} catch (IOException ioException) {
			return false;
		}
	}

	/**
	 * Checks a bare image name by the TIFF path it would form, "<folder>/<name>.tif".
	 */
	private boolean isImageInsideFolder(String folderPath, String imageName) {
		return isInsideFolder(new File(folderPath), new File(TelrinexStringUtil.concatenate(new String[] { folderPath,
				File.separator, imageName, ".tif" })));
	}

	/**
	 * Deletes each image independently and logs failures. The result is the folder flag from the
	 * last call that did not throw, and false for an empty list.
	 */
	public boolean deleteMultipleImages(List<String> listOfimageNames, boolean isLocalStorage) {
		boolean folderExist = false;
		for (String imageName : listOfimageNames) {
			try {
				folderExist = deleteImage(imageName, isLocalStorage);
			} catch (UIException e) {
				LOGGER.error(e, e.getMessage());
			} 
		}
		return folderExist;
	}

	/**
	 * The new name is the old name plus an appender chosen by the action. RESCAN and INSERT have
	 * their own appenders; any other known action adds "", leaving the name unchanged.
	 */
	public String renameImage(String originalImageUrl, String imageName, boolean isLocalStorage, String action) throws UIException {
		boolean result = false;
		String imageNewUrl = null;
		String scanOperationAppender = getRenameAppender(action);
		String newImageName = TelrinexStringUtil.concatenate(new String[] { imageName, scanOperationAppender });
		String scannedImagesFolderPath = getDirectoryPath();
		// Only the source name is validated; the target differs from it only by the appender,
		// which is not checked here.
		if (!isImageInsideFolder(scannedImagesFolderPath, imageName)) {
			throw new UIException("Image name is not valid.");
		}

		File originalFile = new File(TelrinexStringUtil.concatenate(new String[] { scannedImagesFolderPath, File.separator, imageName,
				".tif" }));
		File newFile = new File(TelrinexStringUtil.concatenate(new String[] { scannedImagesFolderPath, File.separator, newImageName,
				".tif" }));
		// Same chain as reorderImage: TIFF first, then display JPG, then thumbnail, each only
		// after the previous rename succeeded. Any failure returns null.
		result = originalFile.renameTo(newFile);
		LOGGER.info("Tiff image renamed");
		if (result) {
			if(!isLocalStorage){
				originalFile = new File(TelrinexStringUtil.concatenate(new String[] { scannedImagesFolderPath, File.separator, imageName,
						".jpg" }));
				newFile = new File(TelrinexStringUtil.concatenate(new String[] { scannedImagesFolderPath, File.separator, newImageName,
						".jpg" }));
				result = originalFile.renameTo(newFile);
				LOGGER.info("Display image renamed");
				if (result) {
					originalFile = new File(TelrinexStringUtil.concatenate(new String[] { scannedImagesFolderPath, File.separator,
							imageName, "_thumb", ".jpg" }));
					newFile = new File(TelrinexStringUtil.concatenate(new String[] { scannedImagesFolderPath, File.separator, newImageName,
							"_thumb", ".jpg" }));
					result = originalFile.renameTo(newFile);
					LOGGER.info("Thumbnail image renamed");
					if (result) {
						LOGGER.info("Image original URL: ", originalImageUrl);
						// Only the last URL segment is replaced, so the base stays the same and
						// the name becomes "<newImageName>_thumb.jpg".
						int imageNameIndex = originalImageUrl.lastIndexOf("/");
						imageNewUrl = TelrinexStringUtil.concatenate(new String[] { originalImageUrl.substring(0, imageNameIndex), "/",
								newImageName, "_thumb", ".jpg" });
						LOGGER.info("Image original URL: ", originalImageUrl);
					}
				}
			} else {
				LOGGER.info("In Case of local storage Image original URL: ", originalImageUrl);
				int imageNameIndex = originalImageUrl.lastIndexOf("/");
				imageNewUrl = TelrinexStringUtil.concatenate(new String[] { originalImageUrl.substring(0, imageNameIndex), "/",
						newImageName, "_thumb", ".jpg" });
				LOGGER.info("In Case of local storage  Image original URL: ", originalImageUrl);
			}
		}
		return imageNewUrl;
	}
	

	/**
	 * begin=true returns the text before the last occurrence of character; otherwise it returns
	 * the text from that occurrence onward, including it. If the character is absent, lastIndexOf
	 * gives -1 and substring throws StringIndexOutOfBoundsException.
	 */
	private String getSubString(String originalString, char character, boolean begin) {
		String subString = null;
		if (begin) {
			subString = originalString.substring(0, originalString.lastIndexOf(character));
		} else {
			subString = originalString.substring(originalString.lastIndexOf(character));
		}
		return subString;
	}
	
	/**
	 * Cuts at the last dot, so "a.b.tif" gives "a.b".
	 */
	private String getFileNameWithoutExtension(String fileName) {
		return getSubString(fileName, '.', true);
	}

	/**
	 * Failure is only logged; callers get no signal.
	 */
	public void renameImagePath(String imagePath, String newImagePath){
		File oldImage = new File(imagePath);
		File newImage = new File(newImagePath);
		if (oldImage.renameTo(newImage)) {
			LOGGER.info("Successfully changed the file name");
		} else {
			LOGGER.error(" Error Occured while renaming the image path");
		}
	}
	
	/**
	 * Prepares a rescan or insert for one page of an existing batch, using the request parameters
	 * BID, DocID, PID, Action and optionally BCTR. It copies the page's TIFF into a new session
	 * scan folder and returns the details makeChangesInBatchInstanceFolder needs, or null if
	 * anything failed.
	 */
	public Map<String, String> populateBatchInfo(Map<String, String> parameterMap) {
		BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		boolean valid = true;
		String folderName = null;
		Map<String, String> batchDetailsMap = null;
		List<Page> pageList = null;
		Page selectedPage = null;
		Document selectedDoc = null;
		String batchInstanceId = parameterMap.get("BID");
		
		Batch batch = null;
		try {
			// A read failure is logged and leaves batch null, which is handled in the else branch
			// at the end.
			batch = batchSchemaService.getBatchFromXML(batchInstanceId, true);
		} catch (DCMAApplicationException e) {
			LOGGER.error(e, "Exception encountered when trying to read batch.xml");
			valid = false;
		}
		if (null != batch) {
			String batchClassId = batch.getBatchClassIdentifier();
			String batchClassDescription = batch.getBatchClassDescription();
			LOGGER.info("in populateBatchInfo batchClassId: ", batchClassId, " and batchClassDescription: ", batchClassDescription);
			List<Document> documentList = batch.getDocuments().getDocument();
			for (Document document : documentList) {
				// The first document whose identifier matches DocID, ignoring case, is chosen; a
				// missing DocID never matches.
				if (document.getIdentifier().equalsIgnoreCase(parameterMap.get("DocID"))) {
					pageList = document.getPages().getPage();
					selectedDoc = document;
					break;
				}
			}
			String tiffFileName = null;
			String displayFileName = null;
			String thumbFileName = null;
			if (null != pageList) {
				for(Page page:pageList) {
					if (page.getIdentifier().equalsIgnoreCase(parameterMap.get("PID"))) {
						tiffFileName = page.getNewFileName();
						displayFileName = page.getDisplayFileName();
						thumbFileName = page.getThumbnailFileName();
						selectedPage = page;
						LOGGER.info("in populateBatchInfo  tiffFileName: ", tiffFileName, ", displayFileName: ", displayFileName,
								" and thumbFileName: ", thumbFileName);
						break;
					}
				}
			} else {
				LOGGER.error("in populateBatchInfo  Document type not present");
				valid = false;
			}
			// A new scan folder is created only once the page is found, and createFolder makes it
			// the session's current folder.
			if(null != tiffFileName){
				folderName = createFolder(batchClassId);
				// The source TIFF is read from "<local folder>/<batch id>/<page TIFF name>".
				File batchTiffFile = new File(TelrinexStringUtil.concatenate(new String[] { batchSchemaService.getLocalFolderLocation(),
						"/", batchInstanceId, "/", tiffFileName }));
				File destTiffFile = new File(TelrinexStringUtil.concatenate(new String[] { getDirectoryPath(),
						"/", tiffFileName }));
				try {
					FileUtils.copyFile(batchTiffFile, destTiffFile);
					ImageProcessService imageProcessService = getSingleBeanOfType(ImageProcessService.class);
					// Generates the display and thumbnail JPGs beside the copied TIFF; the 200 and
					// 150 arguments are passed as strings.
					imageProcessService.generateThumbnailsAndJPGsForImage(destTiffFile, String.valueOf(200),
							String.valueOf(150));
				} catch (IOException ioException) {
					LOGGER.error(ioException, "in populateBatchInfo  Error in copying TIFF file: ");
					valid = false;
				} catch (DCMAException dcmaException) {
					LOGGER.error(dcmaException, "in populateBatchInfo  Error in generating thumbnail and display JPG files: ");
					valid = false;
				}
			} else {
				LOGGER.error("in populateBatchInfo  Page type not present");
				valid = false;
			}
			
			// These keys are read later by makeChangesInBatchInstanceFolder and its helpers, so
			// their names must stay in step.
			if(valid) {
				batchDetailsMap = new HashMap<String, String>(15);
				batchDetailsMap.put("folderName", folderName);
				batchDetailsMap.put("batchClassId", batchClassId);
				batchDetailsMap.put("batchClassDesc", batchClassDescription);
				batchDetailsMap.put("tiffFileName", tiffFileName);
				batchDetailsMap.put("displayFileName", displayFileName);
				batchDetailsMap.put("thumbFileName", thumbFileName);
				batchDetailsMap.put("webScannerURL", getWebScannedImageURL());
				batchDetailsMap.put("action", parameterMap.get("Action"));
				batchDetailsMap.put("pageId", parameterMap.get("PID"));
				batchDetailsMap.put("batchInstanceId", parameterMap.get("BID"));
				batchDetailsMap.put("docID", parameterMap.get("DocID"));
				batchDetailsMap.put("directoryPath", getDirectoryPath());
				batchDetailsMap.put("batchPriority", batch.getBatchPriority());
				// Without BCTR the batch counter defaults to "0".
				if(parameterMap.containsKey("BCTR")) {
					batchDetailsMap.put("batchCounter", parameterMap.get("BCTR"));
				} else {
					batchDetailsMap.put("batchCounter", "0");
				}
				// The image URL with "?1" appended is built only for the log line below and is not
				// returned.
				String imageURL = TelrinexStringUtil.concatenate(
					getWebScannedImageURL(),
					"/",
					displayFileName, 
					"?",
					1);
				LOGGER.info("Scanned Image Url   ", getWebScannedImageURL(),
						"   directory   ", getDirectoryPath(), "   image Url   ", imageURL);
			}
		} else {
			LOGGER.error("in populateBatchInfo  Batch is null");
			valid = false;
		}
		// Logging only; the result was already decided above.
		if (null != batch && null != selectedDoc && null != selectedPage) {
			String batchClassId = batch.getBatchClassIdentifier();
			String batchClassDescription = batch.getBatchClassDescription();
			LOGGER.info("in populateinfo  before adding  batch instance ID   ", batchInstanceId, "  batchClassId: ",
					batchClassId, " and batchClassDescription: ", batchClassDescription, "  selcted doc   ",
					selectedDoc.getIdentifier(), "    selected page   ", selectedPage.getIdentifier());
		}
		return batchDetailsMap;
	}
	
	/**
	 * Applies the rescanned or inserted images in the session folder to the batch chosen by
	 * populateBatchInfo. With no TIFFs it returns a default response and leaves the folder in
	 * place.
	 */
	public BIFolderUpdateResponse makeChangesInBatchInstanceFolder(Map<String, String> batchDetailsMap, ImprintedPropertiesDTO imprintedPropertiesDTO, boolean serializeBatchCounter) throws UIException {
		boolean success = true;
		BIFolderUpdateResponse response = new BIFolderUpdateResponse();
		File webScannerDir = new File( getDirectoryPath());
		String tiffFilesNames[] = webScannerDir.list(new CustomFileFilter(false, new String[] {FileType.TIF.getExtensionWithDot()}));
		
		if(CollectionUtil.isEmpty(tiffFilesNames)) {
			LOGGER.info("Inside makeChangesInBatchInstanceFolder method of Scanner Service Web scanner service impl, where no tiff files are present");
		} else {
			// Sorting by name fixes the page order and decides which TIFF counts as last.
			Arrays.sort(tiffFilesNames);
			File tiffFile;
			// PNG generation stops at the first failure, and no batch change is made in that case.
			for (int index = 0 ; index < tiffFilesNames.length && success; index++) {
				tiffFile = new File(TelrinexStringUtil.concatenate(new String[] { getDirectoryPath(),
						"/", tiffFilesNames[index] }));
				success = generateThumbnailsAndPNGsForImage(tiffFile);
			}
			
			if(success) {
				// "Rescan", in any case, replaces the page with the last TIFF in sorted order; any
				// other action inserts every TIFF in place of the page.
				if("Rescan".equalsIgnoreCase(batchDetailsMap.get("action"))) {
					String tiffFileName = tiffFilesNames[tiffFilesNames.length -1];
					response = updateBatchInstanceFolder(tiffFileName, batchDetailsMap,imprintedPropertiesDTO, serializeBatchCounter);
				} else {
					response = addPageTagToBatchXml(tiffFilesNames, batchDetailsMap,imprintedPropertiesDTO, serializeBatchCounter);
				}
			}
			LOGGER.info("Deleting directory in Insert or Rescan Case   :", webScannerDir.getAbsolutePath());
			// The scan folder is deleted even after a failed generation, but not when the update
			// step throws. The session attribute still names the deleted folder.
			FileUtils.forceDelete(webScannerDir);
		}
		return response;
	}
	
	/**
	 * Turns the service's DCMAException into false so the caller's loop can stop.
	 */
	private boolean generateThumbnailsAndPNGsForImage(File tiffFile) {
		boolean success = true;
		ImageProcessService imageProcessService = getSingleBeanOfType(ImageProcessService.class);
		try {
			imageProcessService.generateThumbnailsAndPNGsForImage(tiffFile, String.valueOf(200), 
					String.valueOf(150));
		} catch (DCMAException dcmaException) {
			LOGGER.error(dcmaException, "Error in generating thumbnail and display PNG files: ");
			success = false;
		}
		return success;
	}
	
	
	/**
	 * Replaces one page's images with a rescanned TIFF and its PNGs. The new PNG names are the old
	 * base plus "_" and the action: "x_displayImage.png" with action "Rescan" becomes
	 * "x_displayImage_Rescan.png". The old files stay in the batch folder.
	 */
	private BIFolderUpdateResponse updateBatchInstanceFolder(String tiffFileName, Map<String, String> batchDetailsMap, 
			ImprintedPropertiesDTO imprintedPropertiesDTO, boolean serializeBatchCounter) throws UIException {
		boolean success = true;
		String batchDisplayFileName = batchDetailsMap.get("displayFileName");
		String batchThumbFileName = batchDetailsMap.get("thumbFileName");
		String batchTiffFileName = batchDetailsMap.get("tiffFileName");
		String action = batchDetailsMap.get("action");
		String displayNewFileName = TelrinexStringUtil.concatenate( 
				getFileNameWithoutExtension(batchDisplayFileName),
				"_", 
				action,
				".png");
		String thumbNewFileName = TelrinexStringUtil.concatenate(
				getFileNameWithoutExtension(batchThumbFileName),
				"_", 
				action,
				".png");
		
		BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		String batchInstanceId = batchDetailsMap.get("batchInstanceId");
		Batch batch;
		try {
			// A read failure ends the method with a UIException.
			batch = batchSchemaService.getBatchFromXML(batchInstanceId, true);
		} catch (DCMAApplicationException e1) {
			LOGGER.error(e1, "Exception encountered when trying to fetch batch.xml");
			throw new UIException("Some unknown error occurred when reading batch.xml");
		}
		// imprintedPropertiesDTO must not be null here; only its map may be null.
		Map<String, String> imprintedStringMap = imprintedPropertiesDTO.getImprintedStringMap();
		if(success) {
			String batchInstancePath = TelrinexStringUtil.concatenate(
					batchSchemaService.getLocalFolderLocation(),
					"/", 
					batchInstanceId,
					"/");
			File batchDisplayFile = new File(batchInstancePath, batchDisplayFileName);
			File batchThumbFile = new File(batchInstancePath, batchThumbFileName);
			File batchTiffFile = new File(batchInstancePath, batchTiffFileName);
			File batchDisplayNewFile = new File(batchInstancePath, displayNewFileName);
			File batchThumbNewFile = new File(batchInstancePath, thumbNewFileName);
			// The new TIFF keeps its scan-folder name inside the batch folder.
			File batchTiffNewFile = new File(batchInstancePath, tiffFileName);
			File webScannerTiffFile = new File(TelrinexStringUtil.concatenate(new String[] { getDirectoryPath(),
					"/", tiffFileName }));
			// The PNGs are looked up beside the scanned TIFF as "<base>.png" and
			// "<base>_thumb.png".
			File WebScannerDisplayFile = new File(TelrinexStringUtil.concatenate(new String[] { getDirectoryPath(),
					"/", getFileNameWithoutExtension(tiffFileName), ".png" }));
			File WebScannerThumbFile = new File(TelrinexStringUtil.concatenate(new String[] { getDirectoryPath(),
					"/", getFileNameWithoutExtension(tiffFileName), "_thumb", ".png" }));
			try {
				
				// Copies run in the order display, thumbnail, TIFF. The first IOException skips
				// the rest and sets success to false, which keeps the XML unchanged.
				FileUtils.copyFile(WebScannerDisplayFile, batchDisplayNewFile);
				FileUtils.copyFile(WebScannerThumbFile, batchThumbNewFile);
				FileUtils.copyFile(webScannerTiffFile, batchTiffNewFile);
				LOGGER.info("New files copied in batch instance folder");
			} catch (IOException ioException) {
				LOGGER.error(ioException, "Error in copying files to batch instance folder: ");
				success = false;
			}
		}
		String pageId = null;
		if (null != batch) {
			String batchClassId = batch.getBatchClassIdentifier();
			String batchClassDescription = batch.getBatchClassDescription();
			LOGGER.info("in updateBatchInstanceFolder method batchClassId: ", batchClassId, " and batchClassDescription: ", batchClassDescription);
			List<Document> documentList = batch.getDocuments().getDocument();
			Page selectedPage = null;
			Document selectedDoc = null;
			for(Document document:documentList){
				// Only the first document matching docID, ignoring case, is searched for the page.
				if (document.getIdentifier().equalsIgnoreCase(batchDetailsMap.get("docID"))) {
					selectedDoc = document;
					List<Page> pageList = selectedDoc.getPages().getPage();
					if (null != pageList) {
						for(Page page:pageList){
							if (page.getIdentifier().equalsIgnoreCase(batchDetailsMap.get("pageId"))) {
								selectedPage = page;
								break;
							}
						}
					}
					break;
				}
			}
			if(success && null != selectedPage){
				LOGGER.info("in updateBatchInstanceFolder method  Updating Batch xml with displayFileName as ", displayNewFileName,
						"and thumbFileName as ", thumbNewFileName);
				// The page is pointed at the new files and its orientation reset to NORTH and not
				// rotated, because the new scan replaces any earlier rotation.
				selectedPage.setNewFileName(tiffFileName);
				selectedPage.setDisplayFileName(displayNewFileName);
				selectedPage.setThumbnailFileName(thumbNewFileName);
				selectedPage.setDirection(Direction.NORTH);
				selectedPage.setIsRotated(false);
				if (Objects.nonNull(imprintedStringMap)) {
					// Imprinted strings are keyed by the TIFF name without ".tif".
					String fileNameWithoutExt = tiffFileName.substring(0, tiffFileName.lastIndexOf(FileType.TIF.getExtensionWithDot()));
					selectedPage.setImprintedString(imprintedStringMap.get(fileNameWithoutExt));
				}
				try {
					batchSchemaService.updateBatchXML(batch);
				} catch (DCMAApplicationException e) {
					LOGGER.error(e, "Exception encountered when trying to update batch.xml");
					throw new UIException("Some unknown error occurred when updating batch.xml");
				}
				pageId = batchDetailsMap.get("pageId");
				LOGGER.info("in updateBatchInstanceFolder method  Batch xml updated sucessfully");
				// The batch counter is serialized only after the XML was saved.
				if (serializeBatchCounter) {
					serializeBatchCounter(batchSchemaService, batchInstanceId, imprintedPropertiesDTO);
				}
			}
		}
		// pageId stays null unless the XML was updated.
		return new BIFolderUpdateResponse(pageId, success);
	}

	/**
	 * Replaces the selected page with one new page per scanned TIFF, inserted at its position in
	 * sorted order. Copies the files under new page ids, saves the XML if every copy worked, and
	 * returns the id of the last inserted page.
	 */
	private BIFolderUpdateResponse addPageTagToBatchXml(String[] tiffFilesNames, Map<String, String> batchDetailsMap,
			ImprintedPropertiesDTO imprintedPropertiesDTO, boolean serializeBatchCounter) throws UIException {
		boolean success = true;
		String pageId = null;
		BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		String batchInstanceId = batchDetailsMap.get("batchInstanceId");
		Batch batch;
		try {
			batch = batchSchemaService.getBatchFromXML(batchInstanceId, true);
		} catch (DCMAApplicationException e) {
			LOGGER.error(e, "Exception encountered when trying to read batch.xml");
			throw new UIException("Some unknown error occurred when reading batch.xml");
		}
		String batchInstancePath = TelrinexStringUtil.concatenate(
				batchSchemaService.getLocalFolderLocation(),
				"/", 
				batchInstanceId,
				"/");
		String displayImageSuffix = "_displayImage.png";
		String thumbImageSuffix = "_displayThumb.png";
		File webScannerTiffFile = null;
		File webScannerDisplayFile = null;
		File webScannerThumbFile = null;
		File batchTiffFile = null;
		File batchDisplayFile = null;
		File batchThumbFile = null;
		String displayFileName = null;
		String thumbFileName = null;
		String tiffFileName = null;
		Long pageIDLg = null;
		String batchClassId = batch.getBatchClassIdentifier();
		String batchClassDescription = batch.getBatchClassDescription();
		List<Page> pageList = null;
		Page selectedPage = null;
		Document selectedDoc = null;
		Map<String, String> imprintedStringMap = imprintedPropertiesDTO.getImprintedStringMap();
		if (null != batch) {
			LOGGER.info("in addPageTagToBatchXml method batchClassId: ", batchClassId, " and batchClassDescription: ", batchClassDescription);
			List<Document> documentList = batch.getDocuments().getDocument();
			for(Document document:documentList){
				if (document.getIdentifier().equalsIgnoreCase(batchDetailsMap.get("docID"))) {
					selectedDoc = document;
					pageList = selectedDoc.getPages().getPage();
					if (null != pageList) {
						for(Page page:pageList){
							if (page.getIdentifier().equalsIgnoreCase(batchDetailsMap.get("pageId"))) {
								selectedPage = page;
								break;
							}
						}
					}
					break;
				}
			}
		}
		// The selected document and page must be found; insertIndex is where the first new page
		// goes.
		int insertIndex = pageList.indexOf(selectedPage);
		LOGGER.info("in addpagetoxml   batch instance ID   ", batchInstanceId, "  batchClassId: ",
				batchClassId, " and batchClassDescription: ", batchClassDescription, "  selcted doc   ",
				selectedDoc.getIdentifier(), "    selected page   ", selectedPage.getIdentifier(), "   index  is   ", insertIndex);
		// The original page entry is removed from the XML only; its files stay in the batch
		// folder.
		pageList.remove(selectedPage);
		try {
			// The service returns the next free page number across all documents. It is parsed in
			// base 10, so it must be all digits, and later ids are counted up from it.
			pageId = batchSchemaService.getNewPageTypeID(batch.getDocuments().getDocument());
			pageIDLg = Long.parseLong(pageId, WebScannerServiceImpl.RADIX_BASE);
		} catch (DCMAApplicationException dcmaApplicationException) {
			LOGGER.error(dcmaApplicationException, "in addpagetoxml   Error in fetching new page id: ");
			success = false;
		}
		for(int index = 0; index < tiffFilesNames.length && success; index++){
			webScannerTiffFile = new File(TelrinexStringUtil.concatenate(new String[] { getDirectoryPath(),
					"/", tiffFilesNames[index] }));
			webScannerDisplayFile = new File(TelrinexStringUtil.concatenate(new String[] { getDirectoryPath(),
					"/", getFileNameWithoutExtension(tiffFilesNames[index]), ".png" }));
			webScannerThumbFile = new File(TelrinexStringUtil.concatenate(new String[] { getDirectoryPath(),
					"/", getFileNameWithoutExtension(tiffFilesNames[index]), "_thumb", ".png" }));
			
			// The TIFF name uses the bare number, while the identifier and PNG names use the PAGE
			// prefix. With batch "B" and number 7: "B_7.tif", identifier PAGE+"7", display
			// "B_"+PAGE+"7_displayImage.png".
			tiffFileName = TelrinexStringUtil.concatenate(
					batchInstanceId,
					"_", 
					pageId,
					".tif");
			pageId = TelrinexStringUtil.concatenate(TelrinexProperty.PAGE.getProperty(), pageId);
			displayFileName = TelrinexStringUtil.concatenate(
					batchInstanceId,
					"_",
					pageId,
					displayImageSuffix);
			thumbFileName = TelrinexStringUtil.concatenate(
					batchInstanceId,
					"_", 
					pageId,
					thumbImageSuffix);

			batchTiffFile = new File(TelrinexStringUtil.concatenate(new String[] { batchInstancePath, tiffFileName }));
			batchDisplayFile = new File(TelrinexStringUtil.concatenate(new String[] { batchInstancePath, displayFileName }));
			batchThumbFile = new File(TelrinexStringUtil.concatenate(new String[] { batchInstancePath, thumbFileName }));

			// A failed copy sets success to false, which ends the loop after this iteration and
			// prevents the XML from being saved.
			try {
				FileUtils.copyFile(webScannerTiffFile, batchTiffFile);
				FileUtils.copyFile(webScannerDisplayFile, batchDisplayFile);
				FileUtils.copyFile(webScannerThumbFile, batchThumbFile);
			} catch (IOException ioException) {
				LOGGER.error(ioException, "in addpagetoxml   Error in copying files to batch instance folder: ");
				success = false;
			}
			if(TelrinexStringUtil.isNotNullOrEmpty(pageId)){
				Page page = new Page();
				page.setIdentifier(pageId);
				page.setNewFileName(tiffFileName);
				page.setDisplayFileName(displayFileName);
				page.setThumbnailFileName(thumbFileName);
				page.setPageLevelFields(null);
				page.setOldFileName(null);
				page.setOCRInputFileName(null);
				page.setHocrFileName(null);
				page.setDirection(Direction.NORTH);
				page.setIsRotated(false);
				// The last new page inherits the removed page's imprinted string; the others take
				// theirs from the map by TIFF base name.
				if (index == tiffFilesNames.length - 1) {
					page.setImprintedString(selectedPage.getImprintedString());
				} else {
					if (Objects.nonNull(imprintedStringMap)) {
						String fileName = tiffFilesNames[index];
						String fileNameWithoutExt = fileName.substring(0,
								fileName.lastIndexOf(FileType.TIF.getExtensionWithDot()));
						page.setImprintedString(imprintedStringMap.get(fileNameWithoutExt));
					}
				}
				LOGGER.info("in addpagetoxml  before adding  batch instance ID   ", batchInstanceId, "  batchClassId: ",
						batchClassId, " and batchClassDescription: ", batchClassDescription, "  selcted doc   ",
						selectedDoc.getIdentifier(), "    selected page   ", selectedPage.getIdentifier(), "   index  is   ", insertIndex);
				// Inserting at insertIndex and then advancing it keeps the new pages in sorted
				// order where the old page was.
				pageList.add(insertIndex, page);
				LOGGER.info("in addpagetoxml  after !!!!! adding  batch instance ID   ", batchInstanceId, "  batchClassId: ",
						batchClassId, " and batchClassDescription: ", batchClassDescription, "  selcted doc   ",
						selectedDoc.getIdentifier(), "    selected page   ", selectedPage.getIdentifier(), "   index  is   ", insertIndex);
				insertIndex++;
				// Advances to the next page number; the next iteration prefixes it again.
				pageIDLg += 1l;
				pageId = Long.toString(pageIDLg);
			} else {
				break;
			}
		}
		if(success) {
			try {
				batchSchemaService.updateBatchXML(batch);
			} catch (DCMAApplicationException e) {
				LOGGER.error(e, "Exception encountered when trying to update batch.xml");
				throw new UIException("Some unknown error occurred when updating batch.xml");
			}
			LOGGER.info("in addpagetoxml  Batch xml updated sucessfully");
			if (serializeBatchCounter) {
				serializeBatchCounter(batchSchemaService, batchInstanceId, imprintedPropertiesDTO);
			}
		}
		String pageIDToSelect = null;
		if (Objects.nonNull(pageIDLg)) {
			// pageIDLg is already one past the last used number. Starting at 7 with three TIFFs it
			// ends at 10, so PAGE+"9" is selected. It stays null if fetching the id failed.
			pageIDToSelect = TelrinexStringUtil.concatenate(TelrinexProperty.PAGE.getProperty(), Long.toString(pageIDLg - 1));
		}
		return new BIFolderUpdateResponse(pageIDToSelect, success);
	}
	
	/**
	 * To clear the web scanner folder name in session.
	 */
	public void setWebScannerFolder() {
		// Clears the session's scan folder, so folder-based methods fall back to the root path
		// until createFolder runs again.
		getThreadLocalRequest().getSession().setAttribute(WEB_SCANNED_DIRECTORY, null);
	}
	
	/**
	 * To check the user is present in web scanner users table.
	 * @return TwoBooleansType
	 */
	public TwoBooleansType checkUserExistence() {
		// Presence is assumed (true) and becomes false only when the users service is found and
		// has no entry for this name. The second boolean is the thumbnail panel setting.
		boolean  userExist = true;
		String currentUserName = getUserName();
		LOGGER.info("Current User Name is  in check user existence method ", currentUserName);
		if (!TelrinexStringUtil.isNullOrEmpty(currentUserName)) {
			WebScannerUsersService webScannerUsersService = getSingleBeanOfType(WebScannerUsersService.class);
			if (null != webScannerUsersService) {
				LOGGER.info("WebScannerUsersService is not null in check user existence method ");
				WebScannerUsers user = webScannerUsersService.getUserEntry(getUserName());
				if (null == user) {
					LOGGER.info("Current User  :  ", currentUserName, "  doesn't exist in web scanner users table");
					userExist = false;
				} else {
					LOGGER.info("Current User  :  ", currentUserName, "  Exist in web scanner users table");
				}
			} else {
				LOGGER.error("WebScannerUsersService is null in check user existence method");
			}
		} else {
			LOGGER.error("Current User Name in check user existence method is null or empty");
		}
		return new TwoBooleansType(userExist, isThumbStackPanelCollapse());
	}
	
	/**
	 * To insert the user in web scanner users table.
	 * @param webScannerUsersService WebScannerUsersService 
	 * @param currentUserName String 
	 * @return boolean
	 */
	private boolean insertUserEntry(WebScannerUsersService webScannerUsersService, String currentUserName) {
		// The entry records the current HTTP session id along with the user name.
		WebScannerUsers newUser = new WebScannerUsers();
		newUser.setUsername(currentUserName);
		newUser.setSessionID(getThreadLocalRequest().getSession().getId());
		return webScannerUsersService.insertUserEntry(newUser);
	}

	/**
	 * To remove user's entry (from web scanner users table)on session time out.
	 */
	public void removeUserEntry(String currentBatchInstanceIdentifier, boolean logWarningLogin) {
		
		// A batch id given by the client is handed to the parent's cleanUpCurrentBatch before the
		// user entry is removed.
		if(!StringUtil.isNullOrEmpty(currentBatchInstanceIdentifier)) {
			LOGGER.info("In removeUserEntry method removing lock of currentBatchInstanceIdentifier ", currentBatchInstanceIdentifier);
			super.cleanUpCurrentBatch(currentBatchInstanceIdentifier);
		}
		String currentUserName = getUserName();
		// Recorded at error level so it stands out even though the text is a warning.
		if(logWarningLogin) {
			LOGGER.error("WARN MESSAGE in scanner service: - User logged in even after getting warned about of User with same name already logged in. User name is ", currentUserName);
		}
		LOGGER.info("Current User Name is  in removeUserEntry method ", currentUserName);
		if (!TelrinexStringUtil.isNullOrEmpty(currentUserName)) {
			WebScannerUsersService webScannerUsersService = getSingleBeanOfType(WebScannerUsersService.class);
			if (null != webScannerUsersService) {
				LOGGER.info("WebScannerUsersService is not null in removeUserEntry method ");
				if (webScannerUsersService.removeUserEntry(currentUserName)) {
					LOGGER.info("Current New  User  :  ", currentUserName, "  successfully removed from web scanner users table");
				} else {
					LOGGER.error("Some error occurred while removing Current User  :  ", currentUserName, "   in removeUserEntry method");
				}
			} else {
				LOGGER.error("WebScannerUsersService is null in removeUserEntry method");
			}
		} else {
			LOGGER.info("Current User Name in removeUserEntry method is null or empty");
		}
	}
	
	/**
	 * To check the user latest active status , if user has entry in web scanner users table.
	 * @return boolean
	 */
	public boolean checkExistingUserActive() {
		// Returns false only for a user entry older than the allowed idle time, which is removed
		// on the spot; a missing entry or a missing service still returns true.
		boolean isActive = true;
		String currentUserName = getUserName();
		LOGGER.info("Current User Name is  in checkExistingUserActive method ", currentUserName);
		if (!TelrinexStringUtil.isNullOrEmpty(currentUserName)) {
			WebScannerUsersService webScannerUsersService = getSingleBeanOfType(WebScannerUsersService.class);
			if (null != webScannerUsersService) {
				LOGGER.info("WebScannerUsersService is not null in checkExistingUserActive method ");
				WebScannerUsers user = webScannerUsersService.getUserEntry(getUserName());
				if (null == user) {
					LOGGER.info("Current User  :  ", currentUserName, "  doesn't exist in web scanner users table");
				} else {
					LOGGER.info("Current User  :  ", currentUserName, "  Exist in web scanner users table");
					if (isCurrentUserInActive(user.getLastModified())) {
						isActive = false;
						if (webScannerUsersService.removeUserEntry(currentUserName)) {
							LOGGER.info("Current New  User  :  ", currentUserName, "  successfully removed from web scanner users table in checkExistingUserActive method");
						} else {
							LOGGER.error("Some error occurred while removing Current User  :  ", currentUserName,
									"   in checkExistingUserActive method");
						}
					} else {
						LOGGER.info("Current User  :  ", currentUserName, "  is not allowed to enter in web scanner users table");
					}
				}
			} else {
				LOGGER.error("WebScannerUsersService is null in checkExistingUserActive method");
			}
		} else {
			LOGGER.error("Current User Name in checkExistingUserActive method is null or empty");
		}
		return isActive;
	}
	
	/**
	 * Minutes of allowed idle time. A missing property makes parseInt(null) throw
	 * NumberFormatException; that case and any read failure give 5.
	 */
	private int getAllowableInactiveTime() {
		int allowableInactiveTime = 0;
		try {
			ApplicationConfigProperties configProperties = ApplicationConfigProperties.getApplicationConfigProperties();
			allowableInactiveTime = Integer.parseInt(configProperties.getProperty(ALLOWABLE_INACTIVE_TIME_PROPERTY));
			LOGGER.info("Value of allowableInactiveTime for Server is : ", allowableInactiveTime);
		} catch (NumberFormatException num) {
			LOGGER.error(num, "Number Format Exception while reading property: allowableInactiveTime  ", num.getMessage());
			allowableInactiveTime = DEFAULT_ALLOWABLE_INACTIVE_TIME;
		} catch (Exception ioException) {
			LOGGER.error(ioException, "Error in reading property: allowableInactiveTime ", ioException.getMessage());
			allowableInactiveTime = DEFAULT_ALLOWABLE_INACTIVE_TIME;
		}
		return allowableInactiveTime;
	}
	
	/**
	 * Converts minutes to seconds and subtracts them from now. With 5 minutes and a current time
	 * of 12:10:00 the cutoff is 12:05:00, so a last activity at 12:04:59 counts as inactive. The
	 * argument must not be null.
	 */
	private boolean isCurrentUserInActive(Date userLastActiveTime) {
		int allowableInactiveTime = getAllowableInactiveTime() * 60;
		Date currentDate = new Date(System.currentTimeMillis());
		Calendar currentCalAfterSub = Calendar.getInstance();
		currentCalAfterSub.setTimeInMillis(currentDate.getTime());
		currentCalAfterSub.add(Calendar.SECOND, -allowableInactiveTime);
		Date currentDateAfterSub = new Date(currentCalAfterSub.getTime().getTime());
		return userLastActiveTime.before(currentDateAfterSub);
	}
	
	/**
	 * To update current user's last active details in web scanner users table. 
	 */
	public int updateUserEntry() {
		// Refreshes the user's entry if one exists. It returns the service's session time whenever
		// the service is found, even without an entry, and 0 when the name or service is missing.
		int sessionTimeOutValue = 0;
		String currentUserName = getUserName();
		LOGGER.info("Current User Name is  in updateUserEntry method ", currentUserName);
		if (!TelrinexStringUtil.isNullOrEmpty(currentUserName)) {
			WebScannerUsersService webScannerUsersService = getSingleBeanOfType(WebScannerUsersService.class);
			if (null != webScannerUsersService) {
				LOGGER.info("WebScannerUsersService is not null in updateUserEntry method ");
				WebScannerUsers user = webScannerUsersService.getUserEntry(getUserName());
				if (null == user) {
					LOGGER.info("Current User  :  ", currentUserName, "  doesn't exist in web scanner users table");
				} else {
					LOGGER.info("Current User  :  ", currentUserName, "  Exist in web scanner users table");
					if (webScannerUsersService.updateUserEntry(user)) {
						LOGGER.info(" Succesfully Updated Current User  :  ", currentUserName, "  Entry in updateUserEntry method");
					} else {
						LOGGER.error(" Some error occurred while Updating Current User  :  ", currentUserName, "  Entry in updateUserEntry method");
					}
				}
				sessionTimeOutValue = webScannerUsersService.getSessionTime();
			} else {
				LOGGER.error("WebScannerUsersService is null in updateUserEntry method");
			}
		} else {
			LOGGER.error("Current User Name in updateUserEntry method is null or empty");
		}
		return sessionTimeOutValue;
	}
	
	/**
	 * Boolean.parseBoolean makes anything other than "true" mean expanded; read failures also fall
	 * back to false.
	 */
	private boolean isThumbStackPanelCollapse() {
		boolean collapseStatus = false;
		try {
			ApplicationConfigProperties configProperties = ApplicationConfigProperties.getApplicationConfigProperties();
			collapseStatus = Boolean.parseBoolean(configProperties.getProperty(THUMB_STACK_PANEL_COLLAPSE_STATUS));
			LOGGER.info("Current collapse status of Thumb Stack Panel is : ", collapseStatus);
		} catch (Exception ioException) {
			LOGGER.error(ioException, "Error in reading property: thumbStackPanelCollapseStatus ", ioException.getMessage());
			collapseStatus = DEFAULT_THUMB_STACK_PANEL_COLLAPSE_STATUS;
		}
		return collapseStatus;
	}
	
	public WebScannerMetaData getWebScannerMetaData() {
		// Gathers the settings the client needs at start-up in one call. The upload pool size is
		// always sent as "0" here.
		WebScannerMetaData webScannerMetaData = new WebScannerMetaData();
		HttpServletRequest request = getThreadLocalRequest();
		webScannerMetaData.setWaterMarkPageNumberFromOne(getPageNumberingProperty());
		webScannerMetaData.setAutoRefreshFromSession(getWebScannerAutoRefreshFromSession());
		webScannerMetaData.setAutoSelectState(getAutoSelectState());
		webScannerMetaData.setToolKitSessionTimeOut(getToolKitSessionTimeout()); 
		webScannerMetaData.setUploadThreadPoolSize("0"); 
		webScannerMetaData.setUserSessionID(request.getSession().getId());
		webScannerMetaData.setBatchDescriptionChangeable(isBatchDescriptionChangeable());
		webScannerMetaData.setSessionCookies(joinCookieArrayToString(request.getCookies()));
		webScannerMetaData.setScanningSessionSchedulerTime(getScanningSessionSchedulerTime());
		return webScannerMetaData;
	}
	
	/**
	 * Joins cookies as "a=1; b=2"; the trailing "; " is trimmed when there is at least one cookie,
	 * and an empty array gives "".
	 */
	private String joinCookieArrayToString(Cookie[] cookies) {
		StringBuilder sb = new StringBuilder();
		for(Cookie cookie : cookies) {
			sb.append(cookie.getName());
			sb.append("=");
			sb.append(cookie.getValue());
			sb.append("; ");
		}
		if(cookies.length > 0) {
			sb.setLength(sb.length() - 2);
		}
		return sb.toString();
	}
	
	/**
	 * The property value is copied into the session on first use, as a string, so later calls in
	 * the same session ignore changes to the property.
	 */
	public boolean getWebScannerAutoRefreshFromSession() {
		boolean autoRefreshState = false;
		if (null == getAttributeFromSession("Auto_Refresh_State")) {
			autoRefreshState = getAutoRefreshState();
			setAttributeInSession("Auto_Refresh_State", Boolean.toString(autoRefreshState));
		} else {
			autoRefreshState = Boolean.parseBoolean((String) getAttributeFromSession("Auto_Refresh_State"));
		}
		return autoRefreshState;
	}
	
	/**
	 * Get auto select state set from properties file.
	 * @return autoSelectState Boolean
	 */
	public Boolean getAutoSelectState(){
		// Only "ON", in any case, returns true. A missing property throws on null and is logged,
		// leaving false.
		boolean parseBoolean = false;
		try {
			String autoSelectProperty = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(AUTO_SELECT);
			if(autoSelectProperty.equalsIgnoreCase(ON)){
				parseBoolean = true;
			}else{
				parseBoolean = false;
			}
		} catch ( Exception e) {
			LOGGER.info("Unable to fetch the auto_select property so setting false by default.");
		}
		return parseBoolean;
	}
	
	/**
	 * Only "true", in any case, enables numbering from 1; a missing property ends up false through
	 * the catch.
	 */
	private Boolean getPageNumberingProperty() {
		boolean parseBoolean = false;
		try {
			String pageNumberingProperty = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(
					"page_identifier_start_from_1");
			if (pageNumberingProperty.equalsIgnoreCase("true")) {
				parseBoolean = true;
			}
		} catch (Exception e) {
			LOGGER.info("Unable to fetch the page_numbering_from_1 property so setting false by default.");
		}
		return parseBoolean;
	}
	
	/**
	 * Uses 10 unless a non-empty numeric value is configured; non-numeric text falls back to 10.
	 */
	private int getToolKitSessionTimeout() {
		int timeOut = 10;
		try {
			String toolKitSessionTimeoutProperty = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(
					"webscanner_toolkit_session_timeout");
			if (!TelrinexStringUtil.isNullOrEmpty(toolKitSessionTimeoutProperty)) {
				timeOut = Integer.parseInt(toolKitSessionTimeoutProperty);
			}
		} catch (Exception e) {
			LOGGER.info("Unable to fetch the save_webscanner_image_on_local_server property so setting false by default.");
			timeOut = 10;
		}
		return timeOut;
	}
	
	/**
	 * Returns the configured text unchecked, or "4" when it is empty or cannot be read.
	 */
	private String getUploadThreadPoolSize() {
		String size = "4";
		try {
			String toolKitSessionTimeoutProperty = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(
					"webscanner_uploadThreadPoolSize");
			if (!TelrinexStringUtil.isNullOrEmpty(toolKitSessionTimeoutProperty)) {
				size = toolKitSessionTimeoutProperty;
			}
		} catch (Exception e) {
			LOGGER.info("Unable to fetch the save_webscanner_image_on_local_server property so setting false by default.");
			size = "4";
		}
		return size;
	}
	
	/**
	 * Returns null for an empty input. The key location is "<DCMA_HOME>/obj". When decrypt reports
	 * no error, RSAEncryptor.encrypt is called on that path and the input string is echoed with
	 * the ENCRYPTED_STRING code; otherwise the error's code and message are returned.
	 */
	public HandShakeOutPut verifyEncryptedString(String encryptedString) {
		HandShakeOutPut output = null;
		if(!TelrinexStringUtil.isNullOrEmpty(encryptedString)){
			String dcmaHome = System.getenv("DCMA_HOME");
			String path = TelrinexStringUtil.concatenate(new String[]{dcmaHome, File.separator,"obj"});
			HandShakeError handShakeError = RSAEncryptor.decrypt(encryptedString, path);
			if(null == handShakeError){
				RSAEncryptor.encrypt(path);
				output = new HandShakeOutPut(HandShakeError.ENCRYPTED_STRING.getCode(),encryptedString);
			}else{
				
				output = new HandShakeOutPut(handShakeError.getCode(),handShakeError.getMessage());
			}
		}
		return output;
	}
	
	/**
	 * To insert the current user in web scanner users table.
	 * @return boolean
	 */
	public boolean insertCurrentUser() {
		// After a successful insert the session's scan folder is cleared, so a new presence entry
		// always starts without a folder.
		boolean insertSuccessfully = false;
		String currentUserName = getUserName();
		LOGGER.info("Current User Name is  in insertCurrentUser method ", currentUserName);
		if (!TelrinexStringUtil.isNullOrEmpty(currentUserName)) {
			WebScannerUsersService webScannerUsersService = getSingleBeanOfType(WebScannerUsersService.class);
			if (null != webScannerUsersService) {
				LOGGER.info("WebScannerUsersService is not null in insertCurrentUser ");
				if (insertUserEntry(webScannerUsersService, currentUserName)) {
					LOGGER.info("Current New  User  :  ", currentUserName, "  successfully inserted in web scanner users table in in insertCurrentUser method");
					setWebScannerFolder();
					insertSuccessfully = true;
				} else {
					LOGGER.error("Some error occurred while inserting Current User  :  ", currentUserName, "   in insertCurrentUser method");
				}
			} else {
				LOGGER.error("WebScannerUsersService is null in insertCurrentUser method");
			}
		} else {
			LOGGER.error("Current User Name ininsertCurrentUser method is null or empty");
		}
		return insertSuccessfully;
	}
	
	/**
	 * Returns "" when the property is missing, empty or unreadable.
	 */
	private String getAvailablePorts() {
		String availablePorts = "";
		try {
			availablePorts = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(
					"scanner_toolkit_available_ports");
			availablePorts = TelrinexStringUtil.isNullOrEmpty(availablePorts) ? "" : availablePorts;
		} catch (Exception e) {
			LOGGER.info("Unable to fetch the scanner_toolkit_available_ports property so setting empty by default.");
		} 
		return availablePorts;
	}
	
	/**
	 * ScanAction.valueOf throws IllegalArgumentException for an unknown name and
	 * NullPointerException for null; actions other than RESCAN and INSERT map to "".
	 */
	private String getRenameAppender(String scanAction) {
		String appender = "";
		switch (ScanEvent.ScanAction.valueOf(scanAction)) {
			case RESCAN:
				appender = ButtonPanelPresenter.ImageRenameAppender.RESCAN.getAppender();
				break;
			case INSERT:
				appender = ButtonPanelPresenter.ImageRenameAppender.INSERTFINAL.getAppender();
				break;
			default:
				break;
		}
		return appender;
	}
	
	/**
	 * Serializes the WEB_SCANNER source under "Batch_Source" into the folder; any failure becomes
	 * a UIException with the message only.
	 */
	private void addBatchSource(String uploadFolder) throws UIException {
		try {
			FileUtils.serializeFile(new File(uploadFolder), BatchSource.WEB_SCANNER, "Batch_Source");
		} catch (Exception exception) {
			throw new UIException(exception.getMessage());
		}
	}
	
	
	/**
	 * Stays true only when the configuration cannot be read. A readable configuration without the
	 * property gives parseBoolean(null), which is false.
	 */
	public Boolean isBatchDescriptionChangeable() {
		Boolean parseBoolean = true;
		try {
			ApplicationConfigProperties configProperties = ApplicationConfigProperties.getApplicationConfigProperties();
			parseBoolean = Boolean.parseBoolean(configProperties.getProperty("batch.description.enabled"));
		} catch (Exception e) {
			LOGGER.info("Unable to fetch the batch_description_enabled property so setting true by default.");
		}
		return parseBoolean;
	}
	
	/**
	 * The username is appended when the switch reads "ON" in any case; another value turns it off,
	 * and an IOException keeps the default of true.
	 */
	private boolean getAppendUsername() {
		boolean isAppendUsername = true;

		try {
			String isAppendUserNameProperty = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(
					"batch_name_username_switch");

			isAppendUsername = isAppendUserNameProperty.equalsIgnoreCase(ON);

		} catch (IOException ioException) {
			LOGGER.error(ioException, "  Unable to read batch name username switch from properties file. "
					+ "Either property or missing or property file missing.");
		}
		return isAppendUsername;
	}
	
	
	/**
	 * Only a non-empty map is written, as one object into "<root>/<folder>/Batch_URL_Params.ser".
	 * Try-with-resources closes both streams, and an IOException is only logged.
	 */
	private void serializeCustomURLParam(String folderName, Map<String, String> customURLParams) {
		if (!CollectionUtil.isEmpty(customURLParams)) {
			BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
			String serializeFilePath = TelrinexStringUtil.concatenate(new String[] {
					batchSchemaService.getWebScannerScannedImagesFolderPath(), File.separator, folderName, File.separator,
					CUSTOM_PARAM_SER_FILE_NAME, SERIALIZATION_EXT });
			try (FileOutputStream fileOut = new FileOutputStream(serializeFilePath); ObjectOutputStream out = new ObjectOutputStream(fileOut);) {
				out.writeObject(customURLParams);
			} catch (IOException ioEx) {
				LOGGER.error(ioEx, " Exception occured while serializing custom URL Params inside folder ", serializeFilePath);
			}
		}
	}
	
	/**
	 * Called periodically to keep the scanning session active; only logs the call.
	 */
	public void activateScanningSession() {
		LOGGER.debug("Inside web scanner service impl, to activate Scanning session by making dummy calls.");
	}
	
	/**
	 * Method to get the scanning session scheduler time from application property file.
	 * 
	 * @return scanning session scheduler time int
	 */
	private int getScanningSessionSchedulerTime() {
		// Cached in a static field shared by every session and servlet instance, so the first
		// value read, or the default of 2, holds until restart.
		if (null == scanningSessionSchedulerTime) {
			try {
				scanningSessionSchedulerTime = Integer.parseInt(ApplicationConfigProperties.getApplicationConfigProperties()
						.getProperty(SCANNING_SESSION_SCHEDULER_TIME));
			} catch (IOException | NumberFormatException exception) {
				LOGGER.error("Could not fetch " + SCANNING_SESSION_SCHEDULER_TIME + " from application.properties file. It has been assigned the default value: "
						+ DEFAULT_SCANNING_SESSION_SCHEDULER_TIME);
				scanningSessionSchedulerTime = DEFAULT_SCANNING_SESSION_SCHEDULER_TIME;
			}
		}
		return scanningSessionSchedulerTime;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.telrinex.gxt.webscannerwithoutapplet.client.WebScannerService#getImprinterPropertyForBatchClass(java.lang.String, java.lang.String)
	 */
	@Override
	public ImprinterProperty getImprinterPropertyForBatchClass(String batchClassID, String hostName) throws UIException {
		// Builds the imprinter settings for the batch class and proposes the next page counter for
		// this host. A missing profile throws in convertToImprinterProperty before the reset
		// setting below is read.
		ImprinterProfileService imprinterProfileService = getSingleBeanOfType(ImprinterProfileService.class);
		ImprinterProfile imprinterProfile = imprinterProfileService.getImprinterProfileForBatchClass(batchClassID);
		ImprinterProperty imprinterProperty = convertToImprinterProperty(imprinterProfile);
		
		int pageCounter = getPageCounterValue(hostName);
		boolean isResetPerBatch = ResetPageCounter.PER_BATCH.getValue().equalsIgnoreCase(imprinterProfile.getResetPageCounter().getPropertyValue());
		// Restarts at 1 when the current or the next value would need more digits than allowed, or
		// when counting resets per batch. With length 3, counter 998 gives 999, while 999 gives 1
		// because 1000 has four digits.
		if (Integer.toString(pageCounter).length() > imprinterProperty.getPageCounterLength()
				|| Integer.toString(pageCounter + 1).length() > imprinterProperty.getPageCounterLength() || isResetPerBatch) {
			pageCounter = 0;
		}
		imprinterProperty.setPageCounter(pageCounter + 1);
		return imprinterProperty;
	}
	
	/**
	 * An unknown host gets a new counter row at 0 and the call returns 0.
	 */
	private int getPageCounterValue(String hostName) throws UIException {
		PageCounterService pageCounterService = getSingleBeanOfType(PageCounterService.class);
		try {
			if (pageCounterService.exists(hostName)) {
				return pageCounterService.getPageCounterValue(hostName);
			}
			pageCounterService.create(hostName, 0);
			return 0;
		} catch (DCMAApplicationException dcmaApplicationException) {
			throw new UIException("Error occurred while fetching page counter.", dcmaApplicationException);
		}
	}

	/**
	 * Counter lengths are stored as text and parsed here. Non-numeric text becomes a UIException,
	 * and a null profile is rejected with one.
	 */
	private ImprinterProperty convertToImprinterProperty(ImprinterProfile imprinterProfile) throws UIException {
		if (Objects.nonNull(imprinterProfile)) {
			ImprinterProperty imprinterProperty = new ImprinterProperty();
			imprinterProperty.setImprinterString(imprinterProfile.getImprinterString());
			imprinterProperty.setBatchCounterFillLeadingZeros(imprinterProfile.isBatchCounterFillLeadingZeros());
			imprinterProperty.setPageCounterFillLeadingZeros(imprinterProfile.isPageCounterFillLeadingZeros());
			imprinterProperty.setActivateDigitalEndorser(imprinterProfile.isActivateDigitalEndorser());
			imprinterProperty.setxOffset(imprinterProfile.getxOffset());
			imprinterProperty.setyOffset(imprinterProfile.getyOffset());
			imprinterProperty.setPrintDirection(imprinterProfile.getPrintDirection());
			String batchCounterLength = imprinterProfile.getBatchCounterLength().getPropertyValue();
			String pageCounterLength = imprinterProfile.getPageCounterLength().getPropertyValue();
			try {
				imprinterProperty.setBatchCounterLength(Integer.parseInt(batchCounterLength));
				imprinterProperty.setPageCounterLength(Integer.parseInt(pageCounterLength));
			} catch (NumberFormatException numberFormatException) {
				throw new UIException("Error while getting value for page or batch counter length.", numberFormatException);
			}
			return imprinterProperty;
		} else {
			LOGGER.error("Imprinter profile object can not be null.");
			throw new UIException("Imprinter profile object can not be null.");
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.telrinex.gxt.webscannerwithoutapplet.client.WebScannerService#updatePageCounter(java.lang.String, int)
	 */
	@Override
	public void updatePageCounter(String hostName, int counter) {
		// The cluster-wide reset setting overrides the client: with per-batch reset the stored
		// counter is always 0, otherwise the given value is stored.
		ClusterPropertyService clusterPropertyService = getSingleBeanOfType(ClusterPropertyService.class);
		PageCounterService pageCounterService = getSingleBeanOfType(PageCounterService.class);
		if (ResetPageCounter.PER_BATCH.getValue().equals(clusterPropertyService.getClusterPropertyValue(ClusterPropertyType.RESET_PAGE_COUNTER).getPropertyValue())) {
			pageCounterService.updateCounter(hostName, 0);
		} else {
			pageCounterService.updateCounter(hostName, counter);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.telrinex.gxt.webscannerwithoutapplet.client.WebScannerService#getAndUpdateBatchCounter(int)
	 */
	@Override
	public int getAndUpdateBatchCounter(int maxLength) throws UIException {
		// The read and increment happen inside the cluster property service; its failure is
		// wrapped as a UIException.
		ClusterPropertyService clusterPropertyService = getSingleBeanOfType(ClusterPropertyService.class);
		try {
			return clusterPropertyService.getAndUpdateBatchCounter(maxLength);
		} catch (DCMAApplicationException dcmaApplicationException) {
			throw new UIException("Error while getting or updating batch counter in database.", dcmaApplicationException);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.telrinex.gxt.webscannerwithoutapplet.client.WebScannerService#getUploadedFileCount()
	 */
	@Override
	public Integer getUploadedFileCount() throws UIException {
		// Counts TIFFs once without waiting, unlike getNumberOfUploadedFiles. It returns 0 with no
		// session folder and throws when the named folder is not a directory.
		BatchSchemaService batchSchemaService = getSingleBeanOfType(BatchSchemaService.class);
		String userFolderName = (String) getThreadLocalRequest().getSession().getAttribute(WEB_SCANNED_DIRECTORY);
		int uploadedImagesCount = 0;
		if (Objects.nonNull(userFolderName)) {
			String webScannerFolderPath = TelrinexStringUtil.concatenate(new String[] { batchSchemaService.getWebScannerScannedImagesFolderPath(),
					File.separator, userFolderName });
			LOGGER.info("Path of the scanned images folder: ", webScannerFolderPath);
			File webScannerDir = new File(webScannerFolderPath);
			if (!webScannerDir.isDirectory()) {
				throw new UIException("Scanned images folder has not been created on the server.");
			}
			String tifFilesList[] = webScannerDir.list(new CustomFileFilter(false, new String[] { FileType.TIF.getExtensionWithDot() }));
			if (Objects.nonNull(tifFilesList)) {
				uploadedImagesCount = tifFilesList.length;
			}
		}
		return uploadedImagesCount;
	}
	
	/**
	 * Stores the imprinted batch counter for the batch instance through the schema service; a
	 * failure becomes a UIException.
	 */
	private void serializeBatchCounter(BatchSchemaService batchSchemaService, String batchInstanceIdentifier,
			ImprintedPropertiesDTO imprintedPropertiesDTO) throws UIException {
		try {
				batchSchemaService.serializeImprintedBatchCounter(batchInstanceIdentifier, imprintedPropertiesDTO.getBatchCounter());
		} catch (DCMAApplicationException dcmaApplicationException) {
			LOGGER.error("Error occurred while serializing the batch counter for batch instance ", batchInstanceIdentifier);
			throw new UIException("Error while serializing imprinted details.", dcmaApplicationException);
		}
	}
}
