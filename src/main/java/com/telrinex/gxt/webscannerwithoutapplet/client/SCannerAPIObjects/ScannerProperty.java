/*
 * Collects the scanner settings sent to the scanning service and serialises them into one flat GWT
 * JSONObject. The long constructor sets the connection-related fields directly and then copies
 * scan settings out of a string map through initialiseData, which looks up each value by one of
 * the key fields declared below and stores "" for any absent or empty value. Setters may change
 * any field afterwards; getJSONObject reads all fields at call time and nests an ImprinterProperty
 * only when one has been set.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.SCannerAPIObjects;

import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.webscannerwithoutapplet.shared.ImprinterProperty;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONString;

import java.util.Map;

public class ScannerProperty {
	/**
	 * Sent as "action"; like uploadServerURL, saveOnServerFlag, scannerIndex, scannerName,
	 * uploadtThreadPoolSize and user, it is set only by constructor arguments or setters, never
	 * from the properties map.
	 */
	private String					action;

	private String					user;

	/**
	 * Filled from the "WEB_SCANNED_DIRECTORY" map entry, not from a key matching its own name.
	 */
	private String					folderName;

	private String					currentPixelType;

	private String					dpi;

	private String					color;

	/**
	 * Its JSON key keeps the underscore and is written as "paper_size", while the other keys are
	 * camelCase.
	 */
	private String					paper_size;

	private String					imageName;

	private String					oldImageName;

	/**
	 * The rotation multiples are kept as text exactly as the map supplied them; this class does no
	 * numeric parsing.
	 */
	private String					backPageRotationMultiple;

	private String					frontPageRotationMultiple;

	private String					blankPageThreshold;

	/**
	 * Duplex, auto-scan, hide-UI and the other switches are strings too, so "true", "false" or ""
	 * pass through unchanged to the JSON.
	 */
	private String					enableDuplex;

	private String					autoScan;

	private String					bitDepth;

	private String					multiTransfer;

	private String					hideUi;

	private String					selectFeeder;

	private String					multifeedDetection;

	private String					blankPageMode;

	/**
	 * Read from the "maxScanCount" map entry but sent as "maxCount".
	 */
	private String					maxCount;

	private String					uploadUsingJAI;

	/**
	 * Read from the map entry named by PAGES_CACHE_CLEAR_COUN and sent as "pageCacheClearCount".
	 */
	private String					pageCacheClearCount;

	private String					rescan;

	private String					delete;

	private String					saveOnServerFlag;

	private String					uploadServerURL;

	private String					scannerIndex;

	private String					scannerName;

	private String					uploadtThreadPoolSize;

	private String					userSessionID;

	/**
	 * Set neither from the properties map nor by the constructor; only setIsEncryptionEnabled
	 * assigns it.
	 */
	private String					isEncryptionEnabled;

	/**
	 * Starts as the string "false"; initialiseData overwrites it whenever the map is non-empty, so
	 * a non-empty map lacking INITIALIZE_PROPERTY leaves "" rather than "false".
	 */
	private String					initializeProperty	= Boolean.FALSE.toString();
	
	private String					sessionCookies;
	
	/**
	 * A string, not a boolean, read from the literal "imprinter_enabled" map key rather than
	 * through a key field.
	 */
	private String					imprinterEnabled;
	
	/**
	 * The only optional part of the JSON: it is added under "imprinterProperty" just when
	 * non-null.
	 */
	private ImprinterProperty		imprinterProperty;
	
	/**
	 * Key fields from here down name entries of the properties map; those read by initialiseData
	 * decide which entry feeds each setting, so renaming one breaks that link.
	 */
	String											SCANNER_ACTION					= "scanner_action";
	String											USER_TOKEN							= "userToken";
	String											WEB_SCANNED_DIRECTORY		= "WEB_SCANNED_DIRECTORY";
	String											IMAGE_NAME							= "IMAGE_NAME";
	String											OLD_IMAGE_NAME					= "OLD_IMAGE_NAME";
	String											INITIALIZE_PROPERTY			= "INITIALIZE_PROPERTY";

	// Property Keys
	String											CURRENT_PIXEL_TYPE			= "current_pixel_type";
	/**
	 * These keys mix snake_case, camelCase and upper case, and each must match the map's key
	 * exactly, since Map.get matches keys by equals.
	 */
	String											BIT_DEPTH								= "bit_depth";
	String											MULTI_TRANSFER					= "multi_transfer";
	String											HIDE_UI									= "hide_ui";
	String											SELECT_FEEDER						= "select_feeder";
	String											AUTO_SCAN								= "auto_scan";
	String											ENABLE_DUPLEX						= "enable_duplex";
	String											BLANK_PAGE_MODE					= "blank_page_mode";
	String											BACK_PAGE_ROTATION_MULTIPLE			= "back_page_rotation_multiple";
	String											FRONT_PAGE_ROTATION_MULTIPLE		= "front_page_rotation_multiple";
	String											DPI											= "dpi";
	String											COLOR										= "color";
	String											PAPER_SIZE							= "paper_size";
	String											BLANK_PAGE_THRESHOLD		= "blank_page_threshold";
	String											MULTIFEED_DETECTION			= "multifeed_detection";
	String											UPLOAD_USING_JAI 				= "uploadUsingJAI";
	String											PAGES_CACHE_CLEAR_COUN	= "pages_cache_clear_coun";
	String											RESCAN									= "rescan";
	String											DELETE									= "delete";
	String											USER										= "user";
	String											MAX_SCAN_COUNT					= "maxScanCount";
	String											USER_SESSION_ID					= "USER_SESSION_ID";
	String											SESSION_COOKIES		= "sessionCookies";

	public ScannerProperty() {
		super();
	}

	/**
	 * Order matters: the direct setters run first and initialiseData then fills only the
	 * map-backed fields, so the two groups never overwrite each other.
	 */
	public ScannerProperty(final String action, final String uploadServerURL, final String saveOnServerFlag,
			final Map<String, String> properties, final String scannerIndex, final String scannerName,
			final String uploadtThreadPoolSize, final String user) {
		super();
		this.setUser(user);
		this.setAction(action);
		this.setUploadServerURL(uploadServerURL);
		this.setSaveOnServerFlag(saveOnServerFlag);
		this.setScannerIndex(scannerIndex);
		this.setScannerName(scannerName);
		this.setUploadtThreadPoolSize(uploadtThreadPoolSize);
		initialiseData(properties);
	}

	/**
	 * Builds a new flat JSONObject on each call with a fixed key per field, wrapping each String
	 * field in a JSONString; every key except "imprinterProperty" is written unconditionally.
	 */
	public JSONObject getJSONObject() {

		JSONObject json = new JSONObject();

		json.put("action", new JSONString(action));
		json.put("uploadServerURL", new JSONString(uploadServerURL));
		json.put("scannerIndex", new JSONString(scannerIndex));
		json.put("scannerName", new JSONString(scannerName));
		json.put("uploadtThreadPoolSize", new JSONString(uploadtThreadPoolSize));
		json.put("saveOnServerFlag", new JSONString(saveOnServerFlag));
		json.put("isEncryptionEnabled", new JSONString(isEncryptionEnabled));

		json.put("user", new JSONString(user));
		json.put("folderName", new JSONString(folderName));
		json.put("currentPixelType", new JSONString(currentPixelType));
		json.put("dpi", new JSONString(dpi));
		json.put("color", new JSONString(color));
		json.put("paper_size", new JSONString(paper_size));
		json.put("imageName", new JSONString(imageName));
		json.put("oldImageName", new JSONString(oldImageName));
		json.put("backPageRotationMultiple", new JSONString(backPageRotationMultiple));
		json.put("frontPageRotationMultiple", new JSONString(frontPageRotationMultiple));
		json.put("blankPageThreshold", new JSONString(blankPageThreshold));
		json.put("enableDuplex", new JSONString(enableDuplex));
		json.put("autoScan", new JSONString(autoScan));
		json.put("bitDepth", new JSONString(bitDepth));
		json.put("multiTransfer", new JSONString(multiTransfer));
		json.put("hideUi", new JSONString(hideUi));
		json.put("selectFeeder", new JSONString(selectFeeder));
		json.put("blankPageMode", new JSONString(blankPageMode));
		json.put("multifeedDetection", new JSONString(multifeedDetection));
		json.put("maxCount", new JSONString(maxCount));
		json.put("uploadUsingJAI", new JSONString(uploadUsingJAI));
		json.put("pageCacheClearCount", new JSONString(pageCacheClearCount));
		json.put("rescan", new JSONString(rescan));
		json.put("delete", new JSONString(delete));
		// The session ID and cookies come from the map under USER_SESSION_ID and SESSION_COOKIES,
		// so session data travels in the same JSON object as the scan settings.
		json.put("userSessionID", new JSONString(userSessionID));
		json.put("sessionCookies", new JSONString(sessionCookies));
		json.put("imprinterEnabled", new JSONString(imprinterEnabled));
		json.put("initializeProperty", new JSONString(initializeProperty));
		// The imprinter block's shape is defined by ImprinterProperty.getJSONObject, not here.
		if (null != imprinterProperty) {
			json.put("imprinterProperty", imprinterProperty.getJSONObject());
		}

		return json;
	}

	/**
	 * With a null or empty map nothing is assigned, so the map-backed fields stay null and
	 * initializeProperty stays "false". With a non-empty map every map-backed field is assigned:
	 * {"dpi":"300"} sets dpi to "300" and every other field here, initializeProperty included, to
	 * "".
	 */
	private void initialiseData(Map<String, String> properties) {

		if (null != properties && !properties.isEmpty()) {
			folderName = checkEmptyOrNull(properties.get(WEB_SCANNED_DIRECTORY));
			currentPixelType = checkEmptyOrNull(properties.get(CURRENT_PIXEL_TYPE));
			dpi = checkEmptyOrNull(properties.get(DPI));
			color = checkEmptyOrNull(properties.get(COLOR));
			paper_size = checkEmptyOrNull(properties.get(PAPER_SIZE));
			imageName = checkEmptyOrNull(properties.get(IMAGE_NAME));
			oldImageName = checkEmptyOrNull(properties.get(OLD_IMAGE_NAME));
			backPageRotationMultiple = checkEmptyOrNull(properties.get(BACK_PAGE_ROTATION_MULTIPLE));
			frontPageRotationMultiple = checkEmptyOrNull(properties.get(FRONT_PAGE_ROTATION_MULTIPLE));
			blankPageThreshold = checkEmptyOrNull(properties.get(BLANK_PAGE_THRESHOLD));
			enableDuplex = checkEmptyOrNull(properties.get(ENABLE_DUPLEX));
			autoScan = checkEmptyOrNull(properties.get(AUTO_SCAN));
			bitDepth = checkEmptyOrNull(properties.get(BIT_DEPTH));
			multiTransfer = checkEmptyOrNull(properties.get(MULTI_TRANSFER));
			hideUi = checkEmptyOrNull(properties.get(HIDE_UI));
			selectFeeder = checkEmptyOrNull(properties.get(SELECT_FEEDER));
			blankPageMode = checkEmptyOrNull(properties.get(BLANK_PAGE_MODE));
			multifeedDetection = checkEmptyOrNull(properties.get(MULTIFEED_DETECTION));
			maxCount = checkEmptyOrNull(properties.get(MAX_SCAN_COUNT));
			uploadUsingJAI = checkEmptyOrNull(properties.get(UPLOAD_USING_JAI));
			pageCacheClearCount = checkEmptyOrNull(properties.get(PAGES_CACHE_CLEAR_COUN));
			rescan = checkEmptyOrNull(properties.get(RESCAN));
			delete = checkEmptyOrNull(properties.get(DELETE));
			userSessionID = checkEmptyOrNull(properties.get(USER_SESSION_ID));
			sessionCookies =checkEmptyOrNull(properties.get(SESSION_COOKIES));
			// This is the only map key written as a literal here rather than through a key field.
			imprinterEnabled = checkEmptyOrNull(properties.get("imprinter_enabled"));
			initializeProperty = checkEmptyOrNull(properties.get(INITIALIZE_PROPERTY));
		}
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public String getCurrentPixelType() {
		return currentPixelType;
	}

	public void setCurrentPixelType(String currentPixelType) {
		this.currentPixelType = currentPixelType;
	}

	public String getDpi() {
		return dpi;
	}

	public void setDpi(String dpi) {
		this.dpi = dpi;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getPaper_size() {
		return paper_size;
	}

	public void setPaper_size(String paper_size) {
		this.paper_size = paper_size;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getBackPageRotationMultiple() {
		return backPageRotationMultiple;
	}

	public void setBackPageRotationMultiple(String backPageRotationMultiple) {
		this.backPageRotationMultiple = backPageRotationMultiple;
	}

	public String getFrontPageRotationMultiple() {
		return frontPageRotationMultiple;
	}

	public void setFrontPageRotationMultiple(String frontPageRotationMultiple) {
		this.frontPageRotationMultiple = frontPageRotationMultiple;
	}

	public String getBlankPageThreshold() {
		return blankPageThreshold;
	}

	public void setBlankPageThreshold(String blankPageThreshold) {
		this.blankPageThreshold = blankPageThreshold;
	}

	public String getEnableDuplex() {
		return enableDuplex;
	}

	public void setEnableDuplex(String enableDuplex) {
		this.enableDuplex = enableDuplex;
	}

	public String getAutoScan() {
		return autoScan;
	}

	public void setAutoScan(String autoScan) {
		this.autoScan = autoScan;
	}

	public String getBitDepth() {
		return bitDepth;
	}

	public void setBitDepth(String bitDepth) {
		this.bitDepth = bitDepth;
	}

	public String getMultiTransfer() {
		return multiTransfer;
	}

	public void setMultiTransfer(String multiTransfer) {
		this.multiTransfer = multiTransfer;
	}

	public String getHideUi() {
		return hideUi;
	}

	public void setHideUi(String hideUi) {
		this.hideUi = hideUi;
	}

	public String getSelectFeeder() {
		return selectFeeder;
	}

	public void setSelectFeeder(String selectFeeder) {
		this.selectFeeder = selectFeeder;
	}

	public String getMultifeedDetection() {
		return multifeedDetection;
	}

	public void setMultifeedDetection(String multifeedDetection) {
		this.multifeedDetection = multifeedDetection;
	}

	public String getBlankPageMode() {
		return blankPageMode;
	}

	public void setBlankPageMode(String blankPageMode) {
		this.blankPageMode = blankPageMode;
	}

	public String getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(String maxCount) {
		this.maxCount = maxCount;
	}

	public String getUploadUsingJAI() {
		return uploadUsingJAI;
	}

	public void setUploadUsingJAI(String uploadUsingJAI) {
		this.uploadUsingJAI = uploadUsingJAI;
	}

	public String getPageCacheClearCount() {
		return pageCacheClearCount;
	}

	public void setPageCacheClearCount(String pageCacheClearCount) {
		this.pageCacheClearCount = pageCacheClearCount;
	}

	public String getRescan() {
		return rescan;
	}

	public void setRescan(String rescan) {
		this.rescan = rescan;
	}

	public String getDelete() {
		return delete;
	}

	public void setDelete(String delete) {
		this.delete = delete;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getOldImageName() {
		return oldImageName;
	}

	public void setOldImageName(String oldImageName) {
		this.oldImageName = oldImageName;
	}

	public String getInitializeProperty() {
		return initializeProperty;
	}

	public void setInitializeProperty(String initializeProperty) {
		this.initializeProperty = initializeProperty;
	}

	public String getUploadServerURL() {
		return uploadServerURL;
	}

	public void setUploadServerURL(String uploadServerURL) {
		this.uploadServerURL = uploadServerURL;
	}

	public String getSaveOnServerFlag() {
		return saveOnServerFlag;
	}

	public void setSaveOnServerFlag(String saveOnServerFlag) {
		this.saveOnServerFlag = saveOnServerFlag;
	}

	public String getScannerIndex() {
		return scannerIndex;
	}

	public void setScannerIndex(String scannerIndex) {
		this.scannerIndex = scannerIndex;
	}

	public String getScannerName() {
		return scannerName;
	}

	public void setScannerName(String scannerName) {
		this.scannerName = scannerName;
	}

	public String getUploadtThreadPoolSize() {
		return uploadtThreadPoolSize;
	}

	public void setUploadtThreadPoolSize(String uploadtThreadPoolSize) {
		this.uploadtThreadPoolSize = uploadtThreadPoolSize;
	}

	/**
	 * Turns any value StringUtil.isNullOrEmpty flags into "", so after initialiseData runs on a
	 * non-empty map, the map-backed fields hold either the map's text or "", not null.
	 */
	private String checkEmptyOrNull(final String value) {
		return StringUtil.isNullOrEmpty(value) ? "" : value;
	}

	public String getUserSessionID() {
		return userSessionID;
	}

	public void setUserSessionID(final String userSessionID) {
		this.userSessionID = userSessionID;
	}

	public String getIsEncryptionEnabled() {
		return isEncryptionEnabled;
	}

	public void setIsEncryptionEnabled(String isEncryptionEnabled) {
		this.isEncryptionEnabled = isEncryptionEnabled;
	}

	public String getSessionCookies() {
		return sessionCookies;
	}

	public void setSessionCookies(String sessionCookies) {
		this.sessionCookies = sessionCookies;
	}

	/**
	 * Despite the is-prefix it returns the stored String, not a boolean: the text taken from
	 * "imprinter_enabled" or given to setImprinterEnabled.
	 */
	public String isImprinterEnabled() {
		return imprinterEnabled;
	}

	public void setImprinterEnabled(String imprinterEnabled) {
		this.imprinterEnabled = imprinterEnabled;
	}

	/**
	 * Returns the stored object itself, so changes made to it after setting show up in the next
	 * getJSONObject call.
	 */
	public ImprinterProperty getImprinterProperty() {
		return imprinterProperty;
	}

	public void setImprinterProperty(ImprinterProperty imprinterProperty) {
		this.imprinterProperty = imprinterProperty;
	}

}
