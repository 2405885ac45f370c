package com.telrinex.gxt.webscannerwithoutapplet.client;

/**
 * This interface used for interacting with RestController for API calls.
 */
public interface ScannerAPIUrls {

	/** Constant <code>WELCOME_API = "/webscanner/"</code> */
	static final String WELCOME_API = "/webscanner/"; 
	/** Constant <code>GET_SCANNER_LIST_API = "/webscanner/scannerlist"</code> */
	static final String GET_SCANNER_LIST_API = WELCOME_API+ "scannerlist"; 
	/** Constant <code>SELECT_SCANNER_API = "/webscanner/selectscanner"</code> */
	static final String SELECT_SCANNER_API = WELCOME_API + "selectscanner";
	/** Constant <code>PERFORM_OPERATION_API = "/webscanner/startscanner"</code> */
	static final String PERFORM_OPERATION_API = WELCOME_API + "startscanner";
	/** Constant <code>FINISHED_SCANNING_API = "/webscanner/finishedScanning"</code> */
	static final String FINISHED_SCANNING_API = WELCOME_API + "finishedScanning";
	/** Constant <code>SCANNER_LIMIT_API = "/api/greetings"</code> */
	static final String SCANNER_LIMIT_API = "/api/greetings";
	/** Constant <code>IS_STOP_API = "/webscanner/scannedstatus"</code> */
	static final String IS_STOP_API = WELCOME_API + "scannedstatus"; 
	/** Constant <code>GET_IMAGE_BY_ID_API = "/webscanner/getimagepath"</code> */
	static final String GET_IMAGE_BY_ID_API = WELCOME_API + "getimagepath";
	/** Constant <code>STOP_SCANNING_API = "/webscanner/stopscanner"</code> */
	static final String STOP_SCANNING_API=WELCOME_API + "stopscanner";
	/** Constant <code>IS_UPLOADED_API = "/webscanner/scanningUploadStatus"</code> */
	static final String IS_UPLOADED_API=WELCOME_API + "scanningUploadStatus";
	/** Constant <code>DELETE_IMAGES_API = "/webscanner/deleteImages"</code> */
	static final String DELETE_IMAGES_API=WELCOME_API + "deleteImages";
	/** Constant <code>RENAME_IMAGE_API = "/webscanner/renameImage"</code> */
	static final String RENAME_IMAGE_API=WELCOME_API + "renameImage";
	/** Constant <code>ROTATE_IMAGE_API = "/webscanner/rotateImage"</code> */
	static final String ROTATE_IMAGE_API=WELCOME_API + "rotateImage";
	/** Constant <code>GETIMAGEPATH="/webscanner/getImage?path="</code> */
	static final String GETIMAGEPATH=WELCOME_API + "getImage?path=";
	/** Constant <code>IS_RESCAN_INSERT_STOP_API = "/webscanner/rescanInsertScannedstatus"</code> */
	static final String IS_RESCAN_INSERT_STOP_API = WELCOME_API + "rescanInsertScannedstatus"; 
	/** Constant <code>REORDER_IMAGE_API = "/webscanner/reorderImage"</code> */
	static final String REORDER_IMAGE_API=WELCOME_API + "reorderImage";
	/** Constant <code>REMOVE_USER_API = "/webscanner/removeUser"</code> */
	static final String REMOVE_USER_API=WELCOME_API + "removeUser"; 
	/** Constant <code>GET_ENCRYPTED_STRING = "/webscanner/getEncrytedString"</code> */
	static final String GET_ENCRYPTED_STRING=WELCOME_API + "getEncrytedString";
	/** Constant <code>VERIFY_ENCRYPTED_STRING = "/webscanner/verifyEncrytedString"</code> */
	static final String VERIFY_ENCRYPTED_STRING=WELCOME_API + "verifyEncrytedString"; 
	/** Constant <code>GET_HOST_NAME = "/webscanner/getHostName"</code> */
	static final String GET_HOST_NAME=WELCOME_API + "getHostName";
}
