/*
 * Synchronous GWT RPC contract for the web scanner: the server implements these methods and the
 * client reaches them through WebScannerServiceAsync. That interface must declare each method here
 * with the same parameters plus a trailing callback. The methods cover image rotate, rename,
 * reorder, delete and thumbnails, batch folder creation and finishing, scanner profiles and
 * properties, imprinter counters and user entry checks. A UIException that a method declares
 * reaches the client as a callback failure.
 */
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
 * The path is resolved against the GWT module base URL, so the server servlet has to be mapped at
 * webScannerServiceWithoutApplet under that base.
 */
@RemoteServiceRelativePath("webScannerServiceWithoutApplet")
public interface WebScannerService extends DCMARemoteService {

	Map<String, Boolean> getThumbsURL(List<String> displayImageIdentifier) throws UIException;

	/**
	 * A primitive result such as this int reaches the async variant boxed, here as
	 * AsyncCallback<Integer>.
	 */
	int getRowsCount();

	/**
	 * There is a four-argument overload further down that adds isClockwise before isLocalStorage;
	 * each overload needs its own async counterpart.
	 */
	String rotateImage(String imageName, String newImageName, boolean isLocalStorage);

	String createFolder(String batchClassID);

	/**
	 * The seven parameters must keep this exact order in the async finishBatch.
	 */
	FinishScanOperationOutputData finishBatch(String batchClassID, String batchDescription, String scannerfolderName,
			List<BatchClassFieldDTO> batchClassFields, String batchPriority, final Map<String, String> customURLParams,
			final ImprintedPropertiesDTO imprintedPropertiesDTO) throws UIException;

	WebScannerInitialiseMetaData getWebScannerInitialMetaData(boolean onBasisOfSorting);

	Integer getResumeImageCount();

	boolean deleteImage(String imageName, boolean isLocalStorage) throws UIException;

	Map<String, String> getScannerProperties(String profileId, String batchClassID) throws UIException;

	List<BatchClassFieldDTO> getBatchClassFieldDTOByBatchClassIdentifier(String batchClassIdentifier);

	void serializeBatchClassField(String folderName, List<BatchClassFieldDTO> batchClassFieldList);

	Map<String, String> getProfiles(String batchClassId, String scannerProfileCookie) throws UIException;

	Integer getTimerInterval();

	Boolean getAutoRefreshState();

	Map<String, BatchClassCloudConfigDTO> getBatchClassImageLimit();

	Integer getNumberOfUploadedFiles();

	boolean isScanFolderPresent(String folderName);

	String getScanFolderName();

	String reorderImage(String originalImageUrl, String insertBeforeImageTitle, boolean isLocalStorage) throws UIException;

	/**
	 * Returns a List<String> instead of a flag, unlike deleteMultipleImages, which reports a
	 * single boolean for the whole list.
	 */
	List<String> deleteFilesByName(String folderName, List<String> fileNames);

	boolean deleteMultipleImages(List<String> listOfimageNames, boolean isLocalStorage);

	String renameImage(String originalImageUrl, String imageName, boolean isLocalStorage, String action) throws UIException;

	Map<String, String> populateBatchInfo(Map<String, String> parameterMap);

	BIFolderUpdateResponse makeChangesInBatchInstanceFolder(Map<String, String> batchDetailsMap,
			final ImprintedPropertiesDTO imprintedPropertiesDTO, final boolean serializeBatchCounter) throws UIException;

	void setWebScannerFolder();

	boolean getWebScannerAutoRefreshFromSession();

	String rotateImage(String imageName, String newImageName, boolean isClockwise, boolean isLocalStorage);

	Boolean getAutoSelectState();

	TwoBooleansType checkUserExistence();

	void removeUserEntry(final String currentBatchInstanceIdentifier, final boolean logWarningLogin);

	boolean checkExistingUserActive();

	int updateUserEntry();

	boolean insertCurrentUser();

	WebScannerMetaData getWebScannerMetaData();
	
	HandShakeOutPut verifyEncryptedString(String encryptedStringFromWebScannerApplet);
	
	Boolean isBatchDescriptionChangeable();

	void activateScanningSession();

	ImprinterProperty getImprinterPropertyForBatchClass (final String batchClassIdentifier, final String hostName) 
			throws UIException;

	/**
	 * A void method still gets a callback on the async side, typed AsyncCallback<Void>, whose
	 * onSuccess receives only null.
	 */
	void updatePageCounter (final String hostName, final int pageCounter);
	
	int getAndUpdateBatchCounter(final int maxLength) throws UIException;

	Integer getUploadedFileCount() throws UIException;
	
	List<String> getAvailablePortsList(final boolean isSecuredServer);

	/**
	 * A Set result means batch class identifiers come back without duplicates and in no order that
	 * this interface fixes.
	 */
	Set<String> getAllBatchClassByUserRoles();

}
