/*
 * Client-side counterpart of WebScannerService for GWT RPC: a proxy generated for the service
 * implements this interface. Each method sends its request and returns at once, and the result or
 * exception reaches the callback later through onSuccess or onFailure. Every method mirrors a
 * WebScannerService method with the same parameter types in the same order, plus a trailing
 * AsyncCallback typed with the boxed return type, and the GWT compile checks this pairing. Calls
 * in flight may complete in any order, so a call that needs an earlier result must be made from
 * inside that result's callback.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client;

import com.telrinex.gxt.core.client.DCMARemoteServiceAsync;
import com.telrinex.gxt.core.shared.dto.BatchClassCloudConfigDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassFieldDTO;
import com.telrinex.gxt.core.shared.dto.WebScannerInitialiseMetaData;
import com.telrinex.gxt.webscannerwithoutapplet.shared.FinishScanOperationOutputData;
import com.telrinex.gxt.webscannerwithoutapplet.shared.ImprintedPropertiesDTO;
import com.telrinex.gxt.webscannerwithoutapplet.shared.ImprinterProperty;
import com.telrinex.gxt.webscannerwithoutapplet.shared.TwoBooleansType;
import com.telrinex.gxt.webscannerwithoutapplet.shared.WebScannerMetaData;
import com.telrinex.gxt.webscannerwithoutapplet.shared.dto.BIFolderUpdateResponse;
import com.telrinex.gxt.webscannerwithoutapplet.shared.encrypt.HandShakeOutPut;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;
import java.util.Set;
import java.util.Map;

public interface WebScannerServiceAsync extends DCMARemoteServiceAsync {

	void getThumbsURL(List<String> displayImageIdentifier, AsyncCallback<Map<String, Boolean>> callback); //NOPMD

	void getRowsCount(AsyncCallback<Integer> callback);

	/**
	 * Pairs with the three-argument rotateImage. Its four-argument overload must stay distinguishable by
	 * parameter list.
	 */
	void rotateImage(String imageName, String newImageName, boolean isLocalStorage, AsyncCallback<String> callback);

	/**
	 * The folder name from createFolder exists only inside onSuccess; code that depends on it must
	 * run from there.
	 */
	void createFolder(String batchClassID, AsyncCallback<String> callback);

	/**
	 * The UIException that the synchronous finishBatch declares arrives here through onFailure,
	 * because async methods declare no exceptions.
	 */
	void finishBatch(String batchClassID, String batchDescription, String scannerfolderName,
			List<BatchClassFieldDTO> batchClassFields, String batchPriority, final Map<String, String> customURLParams,
			final ImprintedPropertiesDTO imprintedPropertiesDTO, AsyncCallback<FinishScanOperationOutputData> callback);

	void getWebScannerInitialMetaData(boolean onBasisOfSorting, AsyncCallback<WebScannerInitialiseMetaData> asyncCallback);

	void getResumeImageCount(AsyncCallback<Integer> callback);

	void getScannerProperties(String profileId, String batchClassID, AsyncCallback<Map<String, String>> asyncCallback);

	void deleteImage(String imageName, boolean isLocalStorage, AsyncCallback<Boolean> asyncCallback);

	void getBatchClassFieldDTOByBatchClassIdentifier(String batchClassIdentifier,
			AsyncCallback<List<BatchClassFieldDTO>> asyncCallBack);

	void serializeBatchClassField(String folderName, List<BatchClassFieldDTO> batchClassFieldList,
			AsyncCallback<Void> asyncCallBack);

	void getProfiles(String batchClassId, String scannerProfileCookie, AsyncCallback<Map<String, String>> asyncCallBack);

	void getTimerInterval(AsyncCallback<Integer> asyncCallBack);
	
	void getAutoRefreshState(AsyncCallback<Boolean> asyncCallBack);

	void getBatchClassImageLimit(AsyncCallback<Map<String, BatchClassCloudConfigDTO>> callback);

	void getNumberOfUploadedFiles(AsyncCallback<Integer> callback);

	void isScanFolderPresent(String folderName, AsyncCallback<Boolean> callback);

	void getScanFolderName(AsyncCallback<String> callback);


	/**
	 * Parameter names and the final modifier play no part in the pairing; only the types and their
	 * order must agree with the service.
	 */
	void reorderImage(final String originalImageUrl, String insertBeforeImageTitle, boolean isLocalStorage, AsyncCallback<String> callback);

	void deleteFilesByName(String folderName, List<String> fileNames, AsyncCallback<List<String>> callback);

	void deleteMultipleImages(List<String> listOfimageNames, boolean isLocalStorage, AsyncCallback<Boolean> asyncCallback);

	void renameImage(String originalImageUrl, String imageName, boolean isLocalStorage, String action, AsyncCallback<String> callback);

	void populateBatchInfo(Map<String, String> parameterMap, AsyncCallback<Map<String, String>> callback);

	/**
	 * serializeBatchCounter stays directly before the callback, because the callback must always
	 * be the last parameter.
	 */
	void makeChangesInBatchInstanceFolder(Map<String, String> batchDetailsMap, final ImprintedPropertiesDTO imprintedPropertiesDTO,
			final boolean serializeBatchCounter, AsyncCallback<BIFolderUpdateResponse> callback);

	void setWebScannerFolder(AsyncCallback<Void> callback);

	void getWebScannerAutoRefreshFromSession(AsyncCallback<Boolean> callback);

	/**
	 * Against the three-argument rotateImage, only the count of booleans separates the two, so a
	 * call with one boolean too few binds to the other server method.
	 */
	void rotateImage(String imageName, String newImageName, boolean isClockwise, boolean isLocalStorage, final AsyncCallback<String> callback);

	void getAutoSelectState(AsyncCallback<Boolean> asyncCallback);
	
	void checkUserExistence(final AsyncCallback<TwoBooleansType> asyncCallback);

	void removeUserEntry(String currentBatchInstanceIdentifier, final boolean logWarningLogin, final AsyncCallback<Void> asyncCallback);

	void checkExistingUserActive(final AsyncCallback<Boolean> asyncCallback);

	void updateUserEntry(final AsyncCallback<Integer> asyncCallback);

	void insertCurrentUser(final AsyncCallback<Boolean> asyncCallback);

	void getWebScannerMetaData(final AsyncCallback<WebScannerMetaData> asyncCallback);
	
	/**
	 * The parameter is named encryptedHexString here but encryptedStringFromWebScannerApplet in
	 * the service; names are not matched, only types and positions.
	 */
	void verifyEncryptedString(String encryptedHexString, final AsyncCallback<HandShakeOutPut> asyncCallback); //NOPMD
	
	void isBatchDescriptionChangeable(AsyncCallback<Boolean> callback);

	void activateScanningSession(final AsyncCallback<Void> asyncCallback);

	void getImprinterPropertyForBatchClass(final String batchClassIdentifier, final String hostName, 
			final AsyncCallback<ImprinterProperty> asyncCallback);

	void updatePageCounter(final String hostName, final int pageCounter, final AsyncCallback<Void> asyncCallback);

	/**
	 * maxLength is sent as a plain int, and both the counter value and any UIException come back
	 * through this callback.
	 */
	void getAndUpdateBatchCounter(final int maxLength, final AsyncCallback<Integer> asyncCallback);

	void getUploadedFileCount(final AsyncCallback<Integer> asyncCallback);

	void getAvailablePortsList(final boolean isSecuredServer, final AsyncCallback<List<String>> callback);

	/**
	 * Any method added to WebScannerService needs a matching declaration here, or the GWT compile
	 * of the service fails.
	 */
	void getAllBatchClassByUserRoles(AsyncCallback<Set<String>> callback);
	
}
