package com.telrinex.gxt.webscannerwithoutapplet.client;

import com.telrinex.gxt.core.client.Controller;
import com.telrinex.gxt.core.client.DCMAEntryPoint;
import com.telrinex.gxt.core.client.DCMARemoteServiceAsync;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.ui.widget.window.MessageDialog;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.BatchClassFieldDTO;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.webscannerwithoutapplet.client.SCannerAPIObjects.UserInfo;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.ImageNavigationEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.ImageSelectionEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.listener.WebScannerImageSelectionListener;
import com.telrinex.gxt.webscannerwithoutapplet.client.presenter.WebScannerPresenter;
import com.telrinex.gxt.webscannerwithoutapplet.client.view.WebScannerView;
import com.telrinex.gxt.webscannerwithoutapplet.client.view.thumbview.ThumbView;
import com.telrinex.gxt.webscannerwithoutapplet.shared.ImprintedPropertiesDTO;
import com.telrinex.gxt.webscannerwithoutapplet.shared.ImprinterProperty;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;
import com.google.gwt.http.client.URL;
import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONValue;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Client controller for the web scanner screen. It holds the scan and batch state, the scanned
 * image names and thumbnail URLs kept by position, the toolkit address and the scanner list
 * request. It also holds the keyboard navigation and Ctrl handlers, and the timer that keeps the
 * server session alive while navigation is blocked.
 */
public class WebScannerController extends Controller {

	private WebScannerPresenter webScannerPresenter;

	private WebScannerView webScannerView;
	
	private boolean isScanningPaused;
	
	private boolean isBatchStarted;
	
	private String folderName;
	
	private BatchClassFieldDTO selectedBatchClassField;
	
	private boolean isScanningInProgress;
	
	private boolean isBatchClassFieldConfirmation = false;
	
	private boolean isPagesFinished = false;
	
	private List<BatchClassFieldDTO> batchClassFieldDTOs;
	
	private String currentUrl;
	
	private boolean multipleThumbNailsSelected;
	
	private boolean thumbStackPanelCollapseStatus = false;
	
	private boolean autoRefreshState;
	
	private boolean autoSelectState;
	
	private boolean isBatchDescriptionChangeable;
	
	private int lastPageLabelNumber = 0;
	
	private int pageLabelCounterStartFrom = 0;
	
	private ThumbView.WebScannerImage previousImage;
	
	private ThumbView.WebScannerImage firstImage;
	
	private LastScanOperationDetails lastScanOperationDetails;
	
	/**
	 * Started insert image operation on thumbnail view.
	 */
	private boolean insertImage;
	
	private Map<String, String> batchDetailsMap;
	
	/**
	 * HTTP 200 is the only status accepted as a successful scanner list response.
	 */
	private final int successStatusCode = 200;
	
	private final String welcomeToken = "TWAIN";
	
	private String windowServicePort = "";
	
	private String windowServiceBaseUrl;
	
	private String windowServericeServerAddress = "";
	
	private List<String> availableScannerNameList;
	
	private String currentlySelectedScanner;
	
	private String userToken;
	
	private int totalScannedImages;
	
	private boolean localStorage;
	
	private boolean isEncryptionEnabled;
	
	/**
	 * In case of local storage, this index specifies the next image that has to be uploaded.
	 */
	private int nextImageToUploadIndex;
	
	/**
	 * Holds no null or empty names, but duplicates are kept.
	 */
	private final List<String> scannedImagesNameList = new ArrayList<String>();
	
	private final List<String> thumbImagesURLList = new ArrayList<String>();
	
	/**
	 * Thumbnail URLs are addressed by index, so positions must stay in step with the thumbnails
	 * they belong to.
	 */
	private final Vector<String> thumbImagesUrlVecLst = new Vector<String>();
	
	private boolean waterMarkPageNumberFromOne;
	
	private int toolKitSessionTimeOut = 30;
	
	private String uploadtThreadPoolSize;
	
	private int totalDeletedImages;
	
	private boolean allowedToNavigate = true;
	
	private String userSessionID;
	
	private String userName;
	
	private boolean isSecuredServer;
	
	private String currentBatchInstanceIdentifier;

	private Map<String, String> urlCustomParameters;
	
	private String sessionCookies;
	
	private Timer activateScanningSessionTimer;
	
	/**
	 * Interval of the session keep-alive, in minutes.
	 */
	private int scanningSessionSchedulerTime;
	
	private int pageCounter;
	
	private String hostName;
	
	private boolean isImprinterEnabled;
	
	private ImprinterProperty imprinterProperty;
	
	private int batchCounter;

	/**
	 * Constructor for setting event bus and remote service object.
	 * 
	 * @param eventBus {@link EventBus}
	 * @param remoteService {@link DCMARemoteServiceAsync}
	 */
	public WebScannerController(EventBus eventBus, DCMARemoteServiceAsync remoteService) {
		super(eventBus, remoteService);
		// The bus is stored statically, so the most recently constructed controller's bus is the
		// one used by WebScannerEventBus.fireEvent.
		WebScannerEventBus.registerEventBus(eventBus);
		setBatchClassFieldDTOs(new ArrayList<BatchClassFieldDTO>());
		addNavigationHandler();
		multiImageSelectorHandler();
	}

	/**
	 * Initializes {@link WebScannerView} and {@link WebScannerPresenter} when the page loads.
	 * 
	 * @return {@link Composite} of {@link WebScannerView}
	 */
	@Override
	public Composite createView() {
		webScannerView = new WebScannerView();
		// The saved collapse state is applied to the new view before the presenter is attached to
		// it.
		if (getThumbStackPanelCollapseStatus()) {
			webScannerView.collapseThumbStackPanel();
		}
		webScannerPresenter = new WebScannerPresenter(this, webScannerView);
		return webScannerView;
	}
	
	/**
	 * Class for event handling.
	 */
	public static class WebScannerEventBus {
			
		/**
		 * {@link EventBus} object.
		 */
		private static EventBus eventBus;
			
		private WebScannerEventBus() {
			// unused
		}
			
		/**
		 * Adds the event to the {@link EventBus} container.
		 * 
		 * @param event {@link GwtEvent}
		 */
		public static void fireEvent(final GwtEvent<?> event) {
			// Events fired before any controller has registered a bus are silently dropped.
			if (null != eventBus) {
				eventBus.fireEvent(event);
			}
		}
			
		/**
		 * Registers event.
		 * (Sets the event bus locally.)
		 * 
		 * @param bus {@link EventBus}
		 */
		private static void registerEventBus(EventBus bus) {
			WebScannerEventBus.eventBus = bus;
		}
			
	}

	@Override
	public void injectEvents(EventBus eventBus) {
	}

	/**
	 * Gets the {@link WebScannerServiceAsync} rpc service.
	 * 
	 * @return {@link WebScannerServiceAsync}
	 */
	@Override
	public WebScannerServiceAsync getRpcService() {
		return (WebScannerServiceAsync) super.getRpcService();
	}
	
	/**
	 * Gets boolean value for the scanning is paused.
	 * 
	 * @return true if scanning is paused.
	 */
	public boolean isScanningPaused() {
		return isScanningPaused;
	}

	/**
	 * Set boolean value for the scanning is paused.
	 * 
	 * @param isScanningPaused
	 */
	public void setScanningPaused(final boolean isScanningPaused) {
		this.isScanningPaused = isScanningPaused;
	}
	
	/**
	 * Sets boolean value for batch is started.
	 * @param isBatchStarted
	 */
	public void setBatchStarted(final boolean isBatchStarted) {
		this.isBatchStarted = isBatchStarted;
	}
	
	/**
	 * Gets boolean value for batch is started.
	 * @return {@link Boolean}
	 */
	public boolean isBatchStarted() {
		return isBatchStarted;
	}
	
	/**
	 * Sets the folder name of temporarily folder for saving images.
	 * @param folderName {@link String}
	 */
	public void setFolderName(final String folderName) {
		this.folderName = folderName;
	}
	
	/**
	 * Gets the folder name where the images are stored.
	 * @return {@link String}
	 */
	public String getFolderName() {
		return folderName;
	}

	/**
	 * Set Refresh views.
	 */
	@Override
	public void refresh() {
		
	}
	
	/**
	 * Gets the main view
	 * @return {@link WebScannerView}
	 */
	public WebScannerView getWebScannerView() {
		return webScannerView;
	}

	/**
	 * Method for getting the {@link WebScannerPresenter}.
	 * 
	 * @return {@link WebScannerPresenter}
	 */
	public WebScannerPresenter getMainPresenter() {
		return webScannerPresenter;
	}

	/**
	 * To get the selected batch class field.
	 * @return selectedBatchClassField
	 */
	public BatchClassFieldDTO getSelectedBatchClassField() {
		return selectedBatchClassField;
	}
	
	/**
	 * To set the selected batch class field.
	 * @param selectedBatchClassField
	 */
	public void setSelectedBatchClassField(final BatchClassFieldDTO selectedBatchClassField) {
		this.selectedBatchClassField = selectedBatchClassField;
	}
	
	/**
	 * To get the scanning in progress value.
	 * @return isScanningInProgress
	 */
	public boolean isScanningInProgress() {
		return isScanningInProgress;
	}

	/**
	 * To set the scanning in progress value.
	 * @param isScanningInProgress
	 */
	public void setScanningInProgress(final boolean isScanningInProgress) {
		this.isScanningInProgress = isScanningInProgress;
	}
	
	public void setBatchClassFieldConfirmation(final boolean isBatchClassFieldConfirmation) {
		this.isBatchClassFieldConfirmation = isBatchClassFieldConfirmation;
	}

	public boolean isBatchClassFieldConfirmation() {
		return isBatchClassFieldConfirmation;
	}

	public void setPagesFinished(boolean isPagesFinished) {
		this.isPagesFinished = isPagesFinished;
	}

	public boolean isPagesFinished() {
		return isPagesFinished;
	}
	
	/**
	 * To get all the batch class fields along with their values.
	 * @return batchClassFieldDTOs {@link List<BatchClassFieldDTO>}
	 */
	public List<BatchClassFieldDTO> getBatchClassFieldDTOs() {
		return batchClassFieldDTOs;
	}

	/**
	 * To set all the batch class fields along with their values.
	 * @param batchClassFields {@link List<BatchClassFieldDTO>}
	 */
	public void setBatchClassFieldDTOs(final List<BatchClassFieldDTO> batchClassFields) {
		this.batchClassFieldDTOs = batchClassFields;
	}
	
	/**
	 * Gets the current url.
	 * @return currentURL {@link String}
	 */
	public String getCurrentUrl() {
		return currentUrl;
	}

	/**
	 * Sets the current Url.
	 * @param currentUrl
	 */
	public void setCurrentUrl(final String currentUrl) {
		this.currentUrl = currentUrl;
	}

	/**
	 * @return isMultipleThumbNailsSelected {@link Boolean}
	 */
	public boolean isMultipleThumbNailsSelected() {
		return multipleThumbNailsSelected;
	}

	/**
	 * @param multipleThumbNailsSelected {@link Boolean}
	 */
	public void setMultipleThumbNailsSelected(boolean multipleThumbNailsSelected) {
		this.multipleThumbNailsSelected = multipleThumbNailsSelected;
	}
	
	/**
	 * Adds handler to rootpanel for navigation.
	 */
	private void addNavigationHandler() {
		RootPanel.get().addDomHandler(new KeyDownHandler() {

			@Override
			public void onKeyDown(KeyDownEvent event) {
				int keyCode = event.getNativeKeyCode();
				// 80 is the key code of 'P'
				if(event.isControlKeyDown()){
					// Shift is tested first because Ctrl+Shift+P would also match the plain Ctrl
					// branch below. Key code 80 or the character '3' (51) with Ctrl moves to the
					// next image, and with Ctrl+Shift to the previous one. preventDefault keeps
					// the browser from acting on the same keys, such as Ctrl+P printing.
					if (event.isShiftKeyDown() && (keyCode == 80 || keyCode == '3')){
						event.preventDefault();
						getEventBus().fireEvent(new ImageSelectionEvent(ImageNavigationEvent.Image.PREVIOUS));
					} else if (keyCode == 80 || keyCode == '3'){
						event.preventDefault();
						getEventBus().fireEvent(new ImageSelectionEvent(ImageNavigationEvent.Image.NEXT));
					}
				} else if (keyCode == KeyCodes.KEY_RIGHT){
					event.preventDefault();
					getEventBus().fireEvent(new ImageSelectionEvent(ImageNavigationEvent.Image.NEXT));
				} else if (keyCode == KeyCodes.KEY_LEFT){
					event.preventDefault();
					getEventBus().fireEvent(new ImageSelectionEvent(ImageNavigationEvent.Image.PREVIOUS));
				}
			}
		}, KeyDownEvent.getType());
	}
	
	public boolean getThumbStackPanelCollapseStatus() {
		return thumbStackPanelCollapseStatus;
	}
	
	public void setThumbStackPanelCollapseStatus(final boolean collapseStatus) {
		this.thumbStackPanelCollapseStatus = collapseStatus;
	}
	
	public boolean isAutoRefreshState() {
		return autoRefreshState;
	}

	public void setAutoRefreshState(boolean autoRefreshState) {
		this.autoRefreshState = autoRefreshState;
	}
	
	public boolean isAutoSelectState() {
		return autoSelectState;
	}

	public void setAutoSelectState(boolean autoSelectState) {
		this.autoSelectState = autoSelectState;
	}
	
	/**
	 * Handles the multiple image selection functionality.
	 */
	private void multiImageSelectorHandler() {
		RootPanel.get().addDomHandler(new KeyDownHandler() {

			@Override
			public void onKeyDown(KeyDownEvent event) {
				int keyCode = event.getNativeKeyCode();
				// Key code 17 is the Ctrl key. Pressing it alone clears the last selected image
				// held by the selection listener. This handler and the navigation handler are both
				// attached to the root panel, so both see every key press.
				if (keyCode == 17) {
					WebScannerImageSelectionListener.setLastSelectedImage(null);
				}
			}
		}, KeyDownEvent.getType());
	}

	public int getLastPageLabelNumber() {
		return lastPageLabelNumber;
	}

	public void setLastPageLabelNumber(int lastPageLabelNumber) {
		this.lastPageLabelNumber = lastPageLabelNumber;
	}

	public ThumbView.WebScannerImage getPreviousImage() {
		return previousImage;
	}

	public void setPreviousImage(ThumbView.WebScannerImage previousImage) {
		this.previousImage = previousImage;
	}
	
	public ThumbView.WebScannerImage getFirstImage() {
		return firstImage;
	}

	public void setFirstImage(ThumbView.WebScannerImage firstImage) {
		this.firstImage = firstImage;
	}

	public void setLastScanOperationDetails(LastScanOperationDetails lastScanOperationDetails) {
		this.lastScanOperationDetails = lastScanOperationDetails;
	}

	public LastScanOperationDetails getLastScanOperationDetails() {
		return lastScanOperationDetails;
	}

	public int getPageLabelCounterStartFrom() {
		return pageLabelCounterStartFrom;
	}

	public void setPageLabelCounterStartFrom(int pageLabelCounterStartFrom) {
		this.pageLabelCounterStartFrom = pageLabelCounterStartFrom;
	}
	
	/**
	 * Method to check if valid insert image operation has started on thumbnail panel
	 * @return
	 */
	public boolean isInsertImage() {
		return insertImage;
	}

	/**
	 * Method to specify if insert image operation has started on thumbnail panel
	 * @param insertImage
	 */
	public void setInsertImage(final boolean insertImage) {
		this.insertImage = insertImage;
	}
	
	public void setBatchDetailsMap(final Map<String, String> batchDetailsMap) {
		this.batchDetailsMap = batchDetailsMap;
	}

	public Map<String, String> getBatchDetailsMap() {
		return batchDetailsMap;
	}

	public String getWelcomeToken() {
		return welcomeToken;
	}

	public void setWindowServicePort(final String windowServicePort) {
		this.windowServicePort = windowServicePort;
	}

	public String getWindowServicePort() {
		return windowServicePort;
	}
	
	public String getWindowServiceBaseUrl() {
		return windowServiceBaseUrl;
	}

	public void setWindowServiceBaseUrl(final String windowServiceBaseUrl) {
		this.windowServiceBaseUrl = StringUtil.concatenate(windowServericeServerAddress, windowServiceBaseUrl);
	}

	public String getWindowServericeServerAddress() {
		return windowServericeServerAddress;
	}

	public void setAvailableScannerNameList(final List<String> availableScannerNameList) {
		this.availableScannerNameList = availableScannerNameList;
	}

	public List<String> getAvailableScannerNameList() {
		return availableScannerNameList;
	}

	public String getCurrentlySelectedScanner() {
		return currentlySelectedScanner;
	}

	public void setCurrentlySelectedScanner(final String currentlySelectedScanner) {
		this.currentlySelectedScanner = currentlySelectedScanner;
	}
	
	public void setUserToken(final String userToken) {
		this.userToken = userToken;
	}

	public String getUserToken() {
		return userToken;
	}
	
	public int getSuccessStatusCode() {
		return successStatusCode;
	}

	public void setTotalScannedImages(final int totalScannedImages) {
		this.totalScannedImages = totalScannedImages;
	}

	public int getTotalScannedImages() {
		return totalScannedImages;
	}

	public boolean isLocalStorage() {
		return localStorage;
	}

	public void setLocalStorage(boolean localStorage) {
		this.localStorage = localStorage;
	}

	public boolean isEncryptionEnabled() {
		return isEncryptionEnabled;
	}

	public void setEncryptionEnabled(boolean isEncryptionEnabled) {
		this.isEncryptionEnabled = isEncryptionEnabled;
	}
	
	public int getNextImageToUploadIndex() {
		return nextImageToUploadIndex;
	}

	public void setNextImageToUploadIndex(int nextImageToUploadIndex) {
		this.nextImageToUploadIndex = nextImageToUploadIndex;
	}

	/**
	 * Method to add image names to internal list in controller. Rules:
	 * 
	 * 1. If imageName is empty or null then it will not be added to list.
	 * 2. If there are duplicate imageNames then in this case image will be added without checking for duplicate image name.
	 * 
	 * @param imageName {@link String}
	 */
	public void addImageToScannedList(final String imageName) {
		// Null or empty names are skipped, and duplicates are appended as they come.
		if(!StringUtil.isNullOrEmpty(imageName)) {
			scannedImagesNameList.add(imageName);
		}
	}
	
	/**
	 * Method to insert image names list at specified index. In case index is not specified, image names list will be added at end of controller images name List. Rules:
	 * 
	 * 1. Images names List should not be null and empty.
	 * 2. In case specified index is negative, image names list will be added at end of controller images name List.
	 * 
	 * @param index {@link Integer}.
	 * @param imageNames {@link List}
	 * @see ArrayList#addAll(int, Collection)
	 */
	public void addImagesToScannedList(final int index, final List<String> imageNames) {
		if(!CollectionUtil.isEmpty(imageNames)) {
			boolean result = false;
			// A non-negative index inserts the names at that position. An index past the end makes
			// ArrayList.addAll throw IndexOutOfBoundsException. A negative index appends, and a
			// null or empty list adds nothing.
			if (index > -1) {
				result = scannedImagesNameList.addAll(index, imageNames);
			} else {
				result = scannedImagesNameList.addAll(imageNames);
			}
		}
	}
	
	/**
	 * 
	 * @param imageName {@link String}
	 * @return {@link Integer}
	 */
	public int getScannedImageIndex(final String imageName) {
		int index = -1;
		if (!StringUtil.isNullOrEmpty(imageName)) {
			// Duplicate names are allowed, so this finds the first occurrence. The result is -1
			// for a null or empty name or a name not in the list.
			index = scannedImagesNameList.indexOf(imageName);
		}
		return index;
	}
	
	/**
	 * 
	 * @param index {@link Integer}
	 * @param imageName {@link String}
	 */
	public void updateScannedImageName(final int index, final String imageName) {
		if (!StringUtil.isNullOrEmpty(imageName)) {
			// A null or empty name leaves the entry unchanged. An index outside the list throws.
			scannedImagesNameList.set(index, imageName);
		}
	}
	
	/**
	 * 
	 * @param index {@link Integer}
	 * @return {@link String}
	 */
	public String getScannedImageName(final int index) {
		// An index outside 0 to size-1 throws.
		return scannedImagesNameList.get(index);
	}
	
	public void clearScannedImageNameList() {
		scannedImagesNameList.clear();
	}
	
	public void setWaterMarkPageNumberFromOne(boolean waterMarkPageNumberFromOne) {
		this.waterMarkPageNumberFromOne = waterMarkPageNumberFromOne;
	}

	public boolean isWaterMarkPageNumberFromOne() {
		return waterMarkPageNumberFromOne;
	}

	/**
	 * Method to add image urls to controller images url list. Rules:
	 * 
	 * 1. imageUrl should not be null and empty.
	 * @param imageUrl {@link String}
	 */
	public void addImagesToThumbNailList(final String imageUrl) {
		if (!StringUtil.isNullOrEmpty(imageUrl)) {
			// Null or empty URLs are skipped, and duplicates are appended.
			thumbImagesUrlVecLst.add(imageUrl);
		}
	}
	
	/**
	 * 
	 * @param index {@link Integer}
	 * @param thumbnailUrl {@link String}
	 */
	public void updateImageUrlinThumbNailList(final int index, final String thumbnailUrl) {
		if (!StringUtil.isNullOrEmpty(thumbnailUrl)) {
			// A null or empty URL leaves the entry unchanged. An index outside the vector throws.
			thumbImagesUrlVecLst.set(index, thumbnailUrl);
		}
	}
	
	/**
	 * Method to get image url from thumbnail list.
	 * @param index {@link Integer}
	 * @return {@link String}
	 */
	public String getImageUrlFromThumbnailList(final int index) {
		return thumbImagesUrlVecLst.get(index);
	}
	
	/**
	 * Method to get controller thumbnail images url list
	 * @return {@link List}
	 */
	public Vector<String> getThumbImagesUrlVecLst() {
		return thumbImagesUrlVecLst;
	}
	
	/**
	 * Method to clear controller thumbnail images url list.
	 */
	public void clearThumbImagesUrlVecLst() {
		thumbImagesUrlVecLst.clear();
	}

	/**
	 * Method to perform operation on last scanned images from toolkit operation status.
	 * Does nothing if the operation details are null.
	 * 
	 * @param operationDetails {@link LastScanOperationDetails}
	 */
	public void performOperationScanningRescanStop(final LastScanOperationDetails operationDetails) {
		if (null != operationDetails) {
			// The presenter is set only by createView, so this must not run before the view is
			// created.
			webScannerPresenter.getThumbViewPresenter().performOperationScanningRescanStop(operationDetails);
		}
	}

	/**
	 * Method to get the server address from href
	 * 
	 * @return {@link String} baseServerAddress
	 */
	public String getBaseServerAddress() {
		String serverAddress = Window.Location.getHref();
		if (!StringUtil.isNullOrEmpty(serverAddress)) {
			int indexOfLastOccurence = serverAddress.lastIndexOf("/");
			if (indexOfLastOccurence == -1) {
				serverAddress = "";
			} else {
				serverAddress = serverAddress.substring(0, indexOfLastOccurence);
			}

		}
		return serverAddress;
	}
	
	/**
	 * Method to update the thumb nail with newly scanned image url.
	 * 
	 * @param imageName {@link String}
	 * @param thumbNailUrl {@link String}
	 */
	public void updateThumbNailUrl(final String imageName, final String thumbNailUrl) {
		// The presenter is set only by createView, so this must not run before the view is
		// created.
		webScannerPresenter.getThumbViewPresenter().updateThumbNailUrl(imageName, thumbNailUrl);
	}

	/**
	 * Method to set toolkit session timeout
	 * @param toolKitSessionTimeOut {@link Integer}
	 */
	public void setToolkitSessionTimeout(final int toolKitSessionTimeOut) {
		this.toolKitSessionTimeOut = toolKitSessionTimeOut;
	}
	
	/**
	 * Method to get toolkit session timeout
	 * @return {@link Integer}
	 */
	public int getToolkitSessionTimeout() {
		return toolKitSessionTimeOut;
	}
	
	/**
	 * Method to get thread pool size for uploading images from toolkit.
	 * @return {@link String}
	 */
	public String getUploadtThreadPoolSize() {
		return uploadtThreadPoolSize;
	}
	
	/**
	 * Method to set thread pool size for uploading images from toolkit.
	 * 
	 * @param uploadtThreadPoolSize {@link String}
	 */
	public void setUploadtThreadPoolSize(String uploadtThreadPoolSize) {
		this.uploadtThreadPoolSize = uploadtThreadPoolSize;
	}
	
	/**
	 * Method to get the total deleted images.
	 * @return totalDeletedImages {@link Integer}
	 */
	public int getTotalDeletedImages() {
		return totalDeletedImages;
	}
	
	/**
	 * Method to set the total deleted images.
	 * @param totalDeletedImages {@link Integer}
	 */
	public void setTotalDeletedImages(final int totalDeletedImages) {
		this.totalDeletedImages = totalDeletedImages;
	}

	/**
	 * Requests the list of available scanners from the toolkit.
	 * 
	 * @param initialLoad {@link Boolean}
	 */
	public void getAvailableScannerListFromToolKit(final boolean initialLoad) {
		final String activeScannerListUrl = getWindowServiceBaseUrl();
		final String api = "/webscanner/scannerlist";
		final String url = StringUtil.concatenate(activeScannerListUrl, api);
		final UserInfo userInfo = new UserInfo(getUserToken(), getUserName(), getToolkitSessionTimeout());
		final JSONObject jsonObject = userInfo.getJSONObject();
		final String jsonString = jsonObject.toString();
		// The whole URL is encoded and sent as a POST. The JSON body carries the user token, the
		// user name and the toolkit session timeout.
		final RequestBuilder requestBuilder = new RequestBuilder(RequestBuilder.POST, URL.encode(url));
		try {
			requestBuilder.setHeader("content-type","application/json");
			requestBuilder.sendRequest(jsonString, new RequestCallback() {
				@Override
				public void onError(final Request request, final Throwable exception) {
					// The view and its button panel are null-checked because on the initial load
					// createView has not run yet. The refresh button is re-enabled on both the
					// error and the response path.
					if (null != webScannerView && null != webScannerView.getButtonPanelView()) {
						webScannerView.getButtonPanelView().enableRefreshScannerListButton(true);
					}
					ScreenMaskUtility.unmaskScreen();
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("error_occured_while_getting_scanner_list"), DialogIcon.ERROR);
				}
				
				@Override
				public void onResponseReceived(final Request request, final Response response) {
					if (null != webScannerView && null != webScannerView.getButtonPanelView()) {
						webScannerView.getButtonPanelView().enableRefreshScannerListButton(true);
					}
					if (response != null) {
						final int registerStatusCode = response.getStatusCode();
						final String jsonString = response.getText();
						// A status other than 200 or an empty body is treated the same as an empty
						// scanner list, and both show the no-scanner message. A null response
						// takes no action at all.
						if (registerStatusCode == getSuccessStatusCode() && !StringUtil.isNullOrEmpty(jsonString)) {
							final List<String> scannerNameList = parseScannerJSONList(jsonString);
							if (!CollectionUtil.isEmpty(scannerNameList)) {
								setAvailableScannerNameList(scannerNameList);
								ScreenMaskUtility.unmaskScreen();
								// On the initial load, the whole view is created and attached to
								// the root panel only after at least one scanner is found. Later
								// calls only refresh the scanner list in the existing view.
								if (initialLoad) {
									RootLayoutPanel.get().add(createView());
								} else {
									webScannerView.getButtonPanelView().reInitialiseScannerList(getAvailableScannerNameList());
								}
							} else {
								showNoScannerMessage();
							}
						} else {
							showNoScannerMessage();
						}
					}
				}
			});
		} catch (RequestException e) {
			ScreenMaskUtility.unmaskScreen();
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("error_occured_while_getting_scanner_list"), DialogIcon.ERROR);
		}
	}
	
	/**
	 * 
	 * @param jsonString {@link String}
	 * @return {@link List}
	 */
	private List<String> parseScannerJSONList(final String jsonString) {
		// Null or empty input returns null rather than an empty list.
		List<String> scannerNameList = null;
		if(!StringUtil.isNullOrEmpty(jsonString)) {
			scannerNameList = parseScannerListJsonData(jsonString);
		}
		return scannerNameList;
	}
	
	private List<String> parseScannerListJsonData(final String jsonString) {
		List<String> scannerNameList = null;
		// Malformed JSON makes JSONParser.parse throw. A top level that is not an array yields
		// null instead of a list, and each array element is expected to be a JSON string.
		JSONValue array = JSONParser.parse(jsonString);
		final JSONArray jsonArray = array.isArray();
		if (jsonArray != null) {
			int size = jsonArray.size();
			scannerNameList = new ArrayList<String>(size);
			for (int i = 0; i < size; i++) {
				final JSONValue jsonValue = jsonArray.get(i);
				final String scannerName = jsonValue.isString().stringValue();
				scannerNameList.add(scannerName);
			}
		}
		return scannerNameList;
	}

	public boolean isAllowedToNavigate() {
		return allowedToNavigate;
	}

	/**
	 * Sets the navigation flag; the scanning session is kept active while navigation is not allowed.
	 * 
	 * @param allowedToNavigate
	 */
	public void setAllowedToNavigate(final boolean allowedToNavigate) {
		this.allowedToNavigate = allowedToNavigate;
		// The keep-alive runs exactly while navigation is blocked. Passing false starts or keeps
		// the repeating session ping, and passing true cancels it.
		activateScanningSession(!allowedToNavigate);
	}
	
	public void showErrorPopupServiceDown() {
		ScreenMaskUtility.unmaskScreen();
		final MessageDialog messageBox = DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
				LocaleDictionary.getMessageValue("error_occured_while_scanning_service_down"), DialogIcon.ERROR);
		messageBox.getButton(Dialog.PredefinedButton.OK).addSelectHandler(new SelectEvent.SelectHandler() {
			/**
			 * 
			 * @param event {@link SelectEvent}
			 */
			@Override
			public void onSelect(final SelectEvent event) {
				// Setting navigation to true first cancels the keep-alive timer, and only then
				// does the page leave for the home screen.
				setAllowedToNavigate(true);
				navigateToHomeScreen();
			}
		});
	}
	
	/**
	 * Method to show if no scanners are available and go to the home screen. 
	 * */
	private void showNoScannerMessage() {
		ScreenMaskUtility.unmaskScreen();
		final MessageDialog messageBox = DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),LocaleDictionary.getMessageValue("no_scanner_available"), DialogIcon.INFO);
		messageBox.getButton(Dialog.PredefinedButton.OK).addSelectHandler(new SelectEvent.SelectHandler() {
			/**
			 * 
			 * @param event {@link SelectEvent}
			 */
			@Override
			public void onSelect(final SelectEvent event) {
				// Setting navigation to true first cancels the keep-alive timer, and only then
				// does the page leave for the home screen.
				setAllowedToNavigate(true);
				navigateToHomeScreen();
			}
		});
	}
	
	/**
	 * Navigate to home screen if there is any error.
	 */
	private void navigateToHomeScreen() {
		// The home page is resolved against the host page base URL, not the current href.
		final String pagePathWithName = StringUtil.concatenate(GWT.getHostPageBaseURL(), "home.html");
		Window.Location.assign(pagePathWithName);
	}

	/**
	 * @return the userSessionID
	 */
	public String getUserSessionID() {
		return userSessionID;
	}

	/**
	 * @param userSessionID the userSessionID to set
	 */
	public void setUserSessionID(final String userSessionID) {
		this.userSessionID = userSessionID;
	}

	public String getUserName() {
		// The user name is fetched once from the UI context and cached. setUserName clears the
		// cache, so the next call fetches it again.
		if (null == userName) {
			userName = DCMAEntryPoint.TelrinexUIContext.getUserName();
		}
		return userName;
	}

	public void setUserName() {
		this.userName = null;
	}

	/**
	 * Sets the secured server flag and the window service server address from the page protocol.
	 */
	public void setSecuredServer() {
		// The flag is reset on every call. An empty or null protocol leaves the server address
		// prefix at its previous value, which starts as "".
		isSecuredServer = false;
		final String href = Window.Location.getProtocol();
		if (!StringUtil.isNullOrEmpty(href)) {
			// The protocol is compared as "https:" with its trailing colon, which is how
			// Window.Location reports it.
			if (href.equalsIgnoreCase("https:")) {
				isSecuredServer = true;
				windowServericeServerAddress = "https://localhost:";
			} else {
				windowServericeServerAddress = "http://localhost:";
			}
		}
	}

	public boolean isSecuredServer() {
		return isSecuredServer;
	}

	/**
	 * Returns the ports the scanner toolkit may listen on, for the protocol set by {@link #setSecuredServer()}. The list is
	 * filled when the server answers.
	 * 
	 * @return List<String>
	 */
	public List<String> getAvailablePorts() {
		final List<String> availablePorts = new ArrayList<String>();
		getRpcService().getAvailablePortsList(isSecuredServer, new AsyncCallback<List<String>>() {

			@Override
			public void onFailure(final Throwable caught) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("error_occured_while_checking_window_service_up_or_not"), DialogIcon.ERROR);
			}

			@Override
			public void onSuccess(final List<String> ports) {
				if (null != ports) {
					availablePorts.addAll(ports);
				}
			}
		});
		return availablePorts;
	}
	
	public List<Widget> getAllAttachedWidgets() {
		// Delegates to the view, which exists only after createView.
		return getWebScannerView().getThumbView().getAllAttachedWidgets();
	}

	/**
	 * @param currentBatchInstanceIdentifier the currentBatchInstanceIdentifier to set
	 */
	public void setCurrentBatchInstanceIdentifier(final String currentBatchInstanceIdentifier) {
		this.currentBatchInstanceIdentifier = currentBatchInstanceIdentifier;
	}

	/**
	 * @return the currentBatchInstanceIdentifier
	 */
	public String getCurrentBatchInstanceIdentifier() {
		return currentBatchInstanceIdentifier;
	}

	/**
	 * @param isBatchDescriptionChangeable the isBatchDescriptionChangeable to set
	 */
	public void setBatchDescriptionChangeable(boolean isBatchDescriptionChangeable) {
		this.isBatchDescriptionChangeable = isBatchDescriptionChangeable;
	}

	/**
	 * @return the isBatchDescriptionChangeable
	 */
	public boolean isBatchDescriptionChangeable() {
		return isBatchDescriptionChangeable;
	}
	
	/**
	 * @return the sessionCookies
	 */
	public String getSessionCookies() {
		return sessionCookies;
	}

	/**
	 * @param sessionCookies the sessionCookies to set
	 */
	public void setSessionCookies(String sessionCookies) {
		this.sessionCookies = sessionCookies;
	}
	/**
	 * @return the urlCustomParameters
	 */
	public Map<String, String> getUrlCustomParameters() {
		return urlCustomParameters;
	}

	/**
	 * @param urlCustomParameters the urlCustomParameters to set
	 */
	public void setUrlCustomParameters(final Map<String, String> urlCustomParameters) {
		this.urlCustomParameters = urlCustomParameters;
	}
	
	public int getTotalNumberOfScannedImages(){
		// Delegates to the view, which exists only after createView.
		return getWebScannerView().getThumbView().getTotalNumberOfScannedImages();
	}
	private void activateScanningSession(boolean isActive) {
		if (isActive) {
			// A new keep-alive timer is built only when none exists or the old one has stopped.
			// Repeated calls with true while scanning therefore never stack several repeating
			// timers.
			if (null == activateScanningSessionTimer || !activateScanningSessionTimer.isRunning()) {
				activateScanningSessionTimer = new Timer() {

					@Override
					public void run() {
						getRpcService().activateScanningSession(new AsyncCallback<Void>() {

							@Override
							public void onSuccess(final Void result) {
							}
							
							@Override
							public void onFailure(final Throwable caught) {
							}
						});
					}
				};
				// The scheduler time is taken in minutes and turned into milliseconds for the
				// repeat period. For example, 5 gives 5 * 60 * 1000 = 300,000 ms, so the session
				// is pinged every five minutes. Success and failure of each ping are both ignored.
				activateScanningSessionTimer.scheduleRepeating(getScanningSessionSchedulerTime() * 60 * 1000);
			}
		} else {
			// Cancelling leaves the timer object in place but not running. The next activation
			// then builds and schedules a fresh one.
			if (null != activateScanningSessionTimer) {
				activateScanningSessionTimer.cancel();
			}
		}
	}
	
	public void setScanningSessionSchedulerTime(final int scanningSessionSchedulerTime) {
		this.scanningSessionSchedulerTime = scanningSessionSchedulerTime;
	}
	
	public int getScanningSessionSchedulerTime() {
		return scanningSessionSchedulerTime;
	}
	
	public int getPageCounter() {
		return pageCounter;
	}
	
	public void setPageCounter(int pageCounter) {
		this.pageCounter = pageCounter;
	}

	public boolean isImprinterEnabled() {
		return isImprinterEnabled;
	}

	public void setImprinterEnabled(boolean isImprintingEnabled) {
		this.isImprinterEnabled = isImprintingEnabled;
	}
	
	/**
	 * @return the imprinterProperty
	 */
	public ImprinterProperty getImprinterProperty() {
		return imprinterProperty;
	}

	/**
	 * @param imprinterProperty the imprinterProperty to set
	 */
	public void setImprinterProperty(ImprinterProperty imprinterProperty) {
		this.imprinterProperty = imprinterProperty;
	}
	
	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	
	public int getBatchCounter() {
		return batchCounter;
	}

	public void setBatchCounter(int batchCounter) {
		this.batchCounter = batchCounter;
	}

	public ImprintedPropertiesDTO parseImprintedData(JSONObject imprintedObj) throws UIException {
		return WebScannerControllerHelper.parseImprintedData(imprintedObj);
	}
}
