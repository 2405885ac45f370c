package com.telrinex.gxt.webscannerwithoutapplet.client;

import com.telrinex.gxt.core.client.DCMARemoteService;
import com.telrinex.gxt.core.shared.dto.BatchClassCloudConfigDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassFieldDTO;
import com.telrinex.gxt.core.shared.dto.WebScannerInitialiseMetaData;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.webscannerwithoutapplet.shared.FinishScanOperationOutputData;
import com.telrinex.gxt.webscannerwithoutapplet.shared.ImprintedPropertiesDTO;
import com.telrinex.gxt.webscannerwithoutapplet.shared.ImprinterProperty;
import com.telrinex.gxt.webscannerwithoutapplet.shared.TwoBooleansType;
import com.telrinex.gxt.webscannerwithoutapplet.shared.WebScannerMetaData;
import com.telrinex.gxt.webscannerwithoutapplet.shared.dto.BIFolderUpdateResponse;
import com.telrinex.gxt.webscannerwithoutapplet.shared.encrypt.HandShakeOutPut;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;
import java.util.Set;
import java.util.Map;

/**
 * GWT RPC service reached at this path relative to the module base URL. Every method here needs a
 * twin in WebScannerServiceAsync with the same parameter types in the same order, plus a trailing
 * AsyncCallback typed with the boxed return type.
 */
@RemoteServiceRelativePath("webScannerServiceWithoutApplet")
public interface WebScannerService extends DCMARemoteService {

	Map<String, Boolean> getThumbsURL(List<String> displayImageIdentifier) throws UIException;

	int getRowsCount();

	/**
	 * Overloaded by the four-argument rotateImage below. RPC tells overloads apart by parameter
	 * types, so both must stay distinct and mirrored in the async interface.
	 */
	String rotateImage(String batchInstanceIndentifier, String imageName, boolean isRotateClockwise);

	String createFolder(String directory);

	/**
	 * The seven parameters must keep this exact order in the async finishBatch. Names may differ
	 * between the two interfaces, but types and positions may not.
	 */
	FinishScanOperationOutputData finishBatch(String batchInstanceIndentifier, String batchClassIdentifier, String description,
			List<BatchClassFieldDTO> batchClassFieldDTOList, String batchPriority, final Map<String, String> batchClassModifiedValues,
			final ImprintedPropertiesDTO imprintedPropertiesDTO) throws UIException;

	WebScannerInitialiseMetaData getWebScannerInitialMetaData(boolean isScanOnly);

	Integer getResumeImageCount();

	boolean deleteImage(String imageList, boolean deleteAll) throws UIException;

	Map<String, String> getScannerProperties(String scannerTypeName, String scannerType) throws UIException;

	List<BatchClassFieldDTO> getBatchClassFieldDTOByBatchClassIdentifier(String batchClassIdentifier);

	void serializeBatchClassField(String batchClassIdentifier, List<BatchClassFieldDTO> batchClassFieldList);

	Map<String, String> getProfiles(String selectedScannerNameStr, String selectedDriverStr) throws UIException;

	Integer getTimerInterval();

	Boolean getAutoRefreshState();

	Map<String, BatchClassCloudConfigDTO> getBatchClassImageLimit();

	Integer getNumberOfUploadedFiles();

	boolean isScanFolderPresent(String scan);

	String getScanFolderName();

	/**
	 * The async twin names these parameters batchName, scan and isNext. Only position and type
	 * link the two declarations.
	 */
	String reorderImage(String value, String name, boolean isNext) throws UIException;

	List<String> deleteFilesByName(String scan, List<String> displayImageIdentifier);

	boolean deleteMultipleImages(List<String> displayImageIdentifier, boolean isAll);

	String renameImage(String batchName, String imageName, boolean isPrefix, String extensionText) throws UIException;

	Map<String, String> populateBatchInfo(Map<String, String> scannedImages);

	BIFolderUpdateResponse makeChangesInBatchInstanceFolder(Map<String, String> scannedImages,
			final ImprintedPropertiesDTO imprintedPropertiesDTO, final boolean completeProcessing) throws UIException;

	void setWebScannerFolder();

	boolean getWebScannerAutoRefreshFromSession();

	/**
	 * Four-argument overload, selected by arity and types, not by name.
	 */
	String rotateImage(String imageName, String extension, boolean isClockwise, boolean visibleListNames);

	Boolean getAutoSelectState();

	TwoBooleansType checkUserExistence();

	void removeUserEntry(final String clientSessionId, final boolean isInterval);

	boolean checkExistingUserActive();

	int updateUserEntry();

	boolean insertCurrentUser();

	WebScannerMetaData getWebScannerMetaData();
	
	HandShakeOutPut verifyEncryptedString(String encryptedStringFromWebScannerApplet);
	
	Boolean isBatchDescriptionChangeable();

	void activateScanningSession();

	ImprinterProperty getImprinterPropertyForBatchClass (final String batchClassName, final String imprinterNameFromProfile) 
			throws UIException;

	void updatePageCounter (final String currentImprinterName, final int pageCounter);
	
	/**
	 * The async twin calls this parameter pageCounter. It is still the value passed here as
	 * batchCounter, matched by position.
	 */
	int getAndUpdateBatchCounter(final int batchCounter) throws UIException;

	Integer getUploadedFileCount() throws UIException;
	
	List<String> getAvailablePortsList(final boolean saveButton);

	Set<String> getAllBatchClassByUserRoles();

}
