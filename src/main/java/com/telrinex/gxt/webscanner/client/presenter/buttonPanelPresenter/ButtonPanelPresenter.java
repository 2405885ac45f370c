/*
 * Drives the web scanner's button panel. It loads batch classes and profiles over RPC and starts,
 * resumes, stops and finishes scans by passing a ScanEvent action to view.setApplet. It learns
 * what the scanner is doing by polling the scannerStatusConveyer servlet once a second with GWT
 * Timers, reading each answer from a response header. Scan state is shared with the controller
 * (folder name, paused, pages finished, batch class field confirmation) and with the static
 * SCANNER_STOPPED flag. Event bus handlers registered in injectEvents turn the rescan, delete and
 * insert buttons on and off using rescanEnabledStatus and deleteEnabledStatus, which come from the
 * scanner properties.
 */
package com.telrinex.gxt.webscanner.client.presenter.buttonPanelPresenter;

import com.telrinex.dcma.core.common.UserType;
import com.telrinex.gxt.core.client.DragDropFlowPanel;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.RotatableImage;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.URLUtil;
import com.telrinex.gxt.core.shared.dto.BatchClassCloudConfigDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassFieldDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.webscanner.client.WebScannerController;
import com.telrinex.gxt.webscanner.client.event.DeleteImageEvent;
import com.telrinex.gxt.webscanner.client.event.MultipleThumbnailSelectionEvent;
import com.telrinex.gxt.webscanner.client.event.MultipleThumbnailSelectionEventHandler;
import com.telrinex.gxt.webscanner.client.event.ScanEvent;
import com.telrinex.gxt.webscanner.client.event.ScanEventHandler;
import com.telrinex.gxt.webscanner.client.presenter.AbstractWebScannerPresenter;
import com.telrinex.gxt.webscanner.client.presenter.thumbview.ThumbViewPresenter;
import com.telrinex.gxt.webscanner.client.view.buttonPanelView.ButtonPanelView;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;
import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Random;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Button panel Presenter Class.<br>
 * This class is responsible for defining all the operations with in Button panel.
 * 
 */
public class ButtonPanelPresenter extends AbstractWebScannerPresenter<ButtonPanelView> {

	/**
	 * Maximum number of tries to be done.
	 */
	protected static final int MAXIMUM_RETRIES = 15;

	/**
	 * Presenter for the associate batch class field view.
	 */
	private AssociateBCFPresenter associateBCFPresenter;

	/**
	 * selectSourceTimer.
	 */
	private Timer selectSourceTimer;

	/**
	 * startScanTimer.
	 */
	private Timer startScanTimer;

	/**
	 * scanLimitCheckTimer.
	 */
	private Timer scanLimitCheckTimer;

	/**
	 * stopScanTimer.
	 */
	private Timer stopScanTimer;

	/**
	 * batchClassLimitMap.
	 */
	private final Map<String, BatchClassCloudConfigDTO> batchClassLimitMap = new HashMap<String, BatchClassCloudConfigDTO>();

	/**
	 * userType Integer.
	 */
	private Integer userType;

	/**
	 * SCANNER_STOPPED.
	 */
	private static boolean SCANNER_STOPPED = false;

	/**
	 * TIME_SCHEDULE.
	 */
	private static final int TIME_SCHEDULE = 1000;

	/**
	 * Map<String, String> batchClassListSortedOnId.
	 */
	private Map<String, String> batchClassListSortedOnId;

	/**
	 * Map<String, String> batchClassListSortedOnDescription.
	 */
	private Map<String, String> batchClassListSortedOnDescription;

	/**
	 * INSERT_IMAGE Boolean.
	 */
	private boolean insertImage = false;

	/**
	 * REQUEST_FROM_RV.
	 */
	private boolean requestFromRV = false;

	/**
	 * Map<String, String> parameterMap.
	 */
	private Map<String, String> parameterMap;

	/**
	 * REQUEST_URL.
	 */
	private String requestUrl;

	/**
	 * validateBCFOnFinish.
	 */
	private boolean validateBCFOnFinish;

	/**
	 * Boolean for sortOnDescription.
	 */
	private static boolean sortOnDescription = false;
	
	/**
	 *  Scanner Name.
	 */
	private static final String PSIPScanner = "PaperStream";
	
	/**
	 * Boolean for PaperStream Scanner Driver Selected.
	 */
	private boolean paperStreamScannerSelected;
	
	/**
	 * Timer for scanner name.
	 */
	public Timer checkScannerNameTimer;

	/**
	 * Scanner Status.
	 */
	private boolean rescanEnabledStatus;

	/**
	 * Delete image status.
	 */
	private boolean deleteEnabledStatus;
	

	/**
	 * Constructor of the class.
	 * 
	 * @param controller {@link WebScannerController} controller
	 * @param view {@link ButtonPanelView} view
	 */
	public ButtonPanelPresenter(WebScannerController controller, ButtonPanelView view) {
		super(controller, view);
		// The flag is cleared first because the checks below and the bind call read it to choose
		// between the query-string path and the normal batch class list.
		requestFromRV = false;
		associateBCFPresenter = new AssociateBCFPresenter(controller, view.getAssociateBCFView());
		requestUrl = controller.getCurrentUrl();
		// A '?' anywhere in the controller's current URL switches the presenter into requestFromRV
		// mode. The screen stays masked until one of the populateBatchInfo callbacks or the later
		// list and profile loading finishes.
		if (requestUrl.contains("?")) {
			requestFromRV = true;
			ScreenMaskUtility.maskScreen();
		}
		// Both calls only start asynchronous RPCs. The user-name callback from initializeScanner
		// and the batch loading started by bind can therefore complete in either order.
		initializeScanner();
		bind();
	}

	/**
	 * Reads the batch details from the request parameters when opened with a query string, otherwise loads the batch class names.
	 */
	private void checkIfRequestFromRV() {
		// Both calls fill fields asynchronously. Until they answer, userType is null and
		// batchClassLimitMap is empty, so checkForBatchClassLimit returns false.
		setUserType();
		setBatchClassLimitMap();
		if (requestFromRV) {
			parameterMap = new HashMap<String, String>(4);
			// Everything after the last '?' is split on '&' and then on '='. For example
			// "BID=B1&Action=rescan" becomes {BID → B1, Action → rescan}. Values are stored
			// exactly as they appear, with no URL decoding.
			final String parameterList = requestUrl.substring(requestUrl.lastIndexOf("?") + 1);
			final String[] urlParameters = parameterList.split("&");
			String param;
			String name;
			String value;
			int index = 0;
			while (index < urlParameters.length) {
				param = urlParameters[index];
				name = param.split("=")[0];
				value = param.split("=")[1];
				parameterMap.put(name, value);
				index++;
			}
			// The server turns these parameters into a details map. This callback reads the keys
			// folderName, batchClassId, batchClassDesc, displayFileName and webScannerURL from it.
			controller
					.getRpcService()
					.populateBatchInfo(parameterMap,
							new AsyncCallback<Map<String, String>>() {

								public void onFailure(final Throwable throwable) {
									ScreenMaskUtility.unmaskScreen();
									String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
									String message = LocaleDictionary.getLocaleDictionary().getMessageValue("error_message");
									DialogUtil.showConfirmationDialog(errorTitle, message, false,
											DialogIcon.ERROR);
								}

								public void onSuccess(
										final Map<String, String> batchDetailsMap) {
									// A null map is handled the same way as an RPC failure: the
									// screen is unmasked and the generic error dialog is shown.
									if (null == batchDetailsMap) {
										ScreenMaskUtility.unmaskScreen();
										String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
										String message = LocaleDictionary.getLocaleDictionary().getMessageValue("error_message");
										DialogUtil.showConfirmationDialog(errorTitle, message,
												false, DialogIcon.ERROR);
									} else {
										// The server's folder becomes the controller's current
										// folder, so later STOP, RESCAN, INSERT and FINISH calls
										// to setApplet work inside it.
										controller.setFolderName(
												batchDetailsMap.get("folderName"));
										view.setBatchDescriptionTextBox("");
										// The batch class list box gets a single entry. Its
										// display key is "id - description" and its value is the
										// id; for example id BC1 with description Invoices gives
										// "BC1 - Invoices" → "BC1".
										final Map<String, String> batchClassMap = new HashMap<String, String>(
												1);
										batchClassMap.put(StringUtil.concatenate(
												batchDetailsMap.get("batchClassId"), " - ",
												batchDetailsMap.get("batchClassDesc")),
												batchDetailsMap.get("batchClassId"));
										setBatchClass(batchClassMap);
										// The page count starts at one because exactly one image,
										// the display file, is shown for this batch.
										view.setScannedPagesCount(1);
										final String displayFileName = batchDetailsMap
												.get("displayFileName");
										// Random.nextInt() is appended as a query so that each
										// load uses a different URL and a cached copy of an
										// earlier image is not reused.
										final String imageURL = StringUtil.concatenate(
												batchDetailsMap.get("webScannerURL"), "/",
												displayFileName, "?", Random.nextInt());
										controller.getWebScannerView().getImageView()
												.setSelectedImage(imageURL, displayFileName);
										// onRefresh asks the thumb view presenter to load every
										// image in the folder into the thumbnail panel.
										onRefresh();
									}
								}
							});
		} else {
			// On a normal open, the list is first fetched sorted on id. The result is cached in
			// batchClassListSortedOnId.
			getBatchClassName(false);
		}
	}

	@Override
	public void bind() {
		// bind does all of its work through checkIfRequestFromRV. The constructor calls it once,
		// after initializeScanner.
		checkIfRequestFromRV();
	}

	/**
	 * This is a callback function/method which sets the batch description after the scenario of clicking on start button after stop button has been clicked.
	 * This operation is performed in the same batch folder which was previously there.
	 */
	public void setBatchDescription() {
		// If this call fails, the description box is left unchanged and no error is shown.
		controller.getRpcService().getScanFolderName(
				new AsyncCallback<String>() {

					@Override
					public void onFailure(final Throwable e) {

					}

					@Override
					public void onSuccess(final String folderName) {
						view.setBatchDescriptionTextBox(folderName);
					}
				});
	}

	/**
	 * This function is to set the selected batch class after refresh operation or batch class has been clicked.
	 */
	public void setSelectedBatchClass() {
		setUserType();
		// The choice uses the cached map for the current sort order. setBatchClass does nothing
		// when that map is still null because that order was never fetched.
		if (isSortOnDescription()) {
			setBatchClass(batchClassListSortedOnDescription);
		} else {
			setBatchClass(batchClassListSortedOnId);
		}
		setBatchClassLimitMap();
	}

	/**
	 * initializeScanner.
	 */
	void initializeScanner() {
		// The user name is needed before any polling starts, because every scannerStatusConveyer
		// request carries it as the user parameter.
		controller.getRpcService().getUserName(new AsyncCallback<String>() {

			@Override
			public void onFailure(final Throwable throwable) {

			}

			@Override
			public void onSuccess(final String user) {
				// Clear the user map held by the servlet for this user.
				conveyClearUserMapToServlet(user);
				// The scanner properties are replaced by a map holding only the user.
				// onSelectSourceButtonClicked and checkPSIPDriverSelected read "user" from this
				// map, so it must be set before they are called.
				final Map<String, String> scannerProperties = new HashMap<String, String>(1);
				scannerProperties.put("user", user);
				view.setScannerProperties(scannerProperties);
				// This starts the once-a-second poll that waits for the user to pick a scanner
				// driver. Until then, select source, start and rescan stay disabled.
				onSelectSourceButtonClicked();
				// INITIALIZE is sent with an empty folder name because no scan folder exists yet.
				view.setApplet(ScanEvent.ScanAction.INITIALIZE, "", "", "");
				// This starts a second poll that records whether the chosen driver's name contains
				// PSIPScanner.
				checkPSIPDriverSelected();
			}
		});
	}

	/**
	 * This is responsible for starting new scan folder.
	 */
	public void onStartButtonClicked() {
		// The containers are switched and the screen is masked before the branch. Every path below
		// unmasks the screen, either in conveyStartToScanner or in its error handling.
		view.setContainersStateOnStartClick();
		ScreenMaskUtility.maskScreen();
		// When scanning is not paused, a new folder is created. A paused scan (set by the STOP
		// event handler) instead resumes in the existing folder, provided the server still has it.
		if (!controller.isScanningPaused()) {
			controller.getRpcService().createFolder(view.getSelectedBatchClassNameListBoxValue(),
					new AsyncCallback<String>() {

						@Override
						public void onFailure(final Throwable throwable) {
							ScreenMaskUtility.unmaskScreen();
							String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
							String folderCreationFailedMessage = LocaleDictionary.getLocaleDictionary().getMessageValue(
									"folder_creation_failed");
							DialogUtil.showConfirmationDialog(errorTitle, folderCreationFailedMessage, false,
									DialogIcon.ERROR);
						}

						@Override
						public void onSuccess(final String folderName) {
							// The folder name must be stored before conveyStartToScanner runs,
							// because that method passes controller.getFolderName() to setApplet.
							controller.setFolderName(folderName);
							setBatchDescription();
							conveyStartToScanner(ScanEvent.ScanAction.START);
						}
					});
			// These two calls run at once and do not wait for createFolder. The batch class field
			// list and the end-of-pages poll therefore start even if folder creation later fails.
			setBatchClassFields(view.getSelectedBatchClassNameListBoxValue());
			// startTimerToCheckForPages also clears SCANNER_STOPPED, which lets the next stop go
			// through onStopButtonClicked again.
			startTimerToCheckForPages();
		} else {
			controller.getRpcService().isScanFolderPresent(controller.getFolderName(),
					new AsyncCallback<Boolean>() {

						@Override
						public void onFailure(Throwable throwable) {
							String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
							String folderNotPresentMessage = LocaleDictionary.getLocaleDictionary().getMessageValue(
									"folder_not_present");
							DialogUtil.showConfirmationDialog(errorTitle, folderNotPresentMessage);
							ScreenMaskUtility.unmaskScreen();
						}

						@Override
						public void onSuccess(Boolean isFolderPresent) {
							// A null answer counts as a missing folder.
							if (null != isFolderPresent && isFolderPresent) {
								conveyStartToScanner(ScanEvent.ScanAction.RESUME);
								startTimerToCheckForPages();
							} else {
								String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
								String folderNotPresentMessage = LocaleDictionary.getLocaleDictionary().getMessageValue(
										"folder_not_present");
								DialogUtil.showConfirmationDialog(errorTitle, folderNotPresentMessage);
								ScreenMaskUtility.unmaskScreen();
								// With the folder gone, only Start is re-enabled.
								view.disableAllButtons();
								view.getStartButton().setEnabled(true);
							}
						}
					});
		}
	}

	/**
	 * This function is responsible for Checking for pages and stop scanner.
	 */
	public void checkAndStopScanner() {
		// The confirmation flag is cleared first. If the page poll saw the end of pages while the
		// confirmation was pending, it set pagesFinished instead of stopping, and the deferred
		// stop runs here.
		controller.setBatchClassFieldConfirmation(false);
		if (controller.isPagesFinished()) {
			onStopButtonClicked();
		}
	}

	/**
	 * This function is responsible for communicating to servlets with file path on start of scan operation.
	 * 
	 * @param scanAction the action to convey to the scanner
	 */
	private void conveyStartToScanner(final ScanEvent.ScanAction scanAction) {
		final String profileName = view.getSelectedProfile();
		final String batchClassIdentifier = view.getSelectedBatchClassNameListBoxValue();
		// Scanner properties depend on both the selected profile and the selected batch class, so
		// both are read from the view at call time.
		controller.getRpcService().getScannerProperties(profileName, batchClassIdentifier, new AsyncCallback<Map<String, String>>() {

			@Override
			public void onFailure(final Throwable throwable) {
				ScreenMaskUtility.unmaskScreen();
				String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
				String webScannerStartFailMessage = LocaleDictionary.getLocaleDictionary().getMessageValue(
						"web_scanner_start_fail");
				DialogUtil.showConfirmationDialog(errorTitle, webScannerStartFailMessage, false, DialogIcon.ERROR);
			}

			@Override
			public void onSuccess(final Map<String, String> scannerProperties) {
				view.setScannerProperties(scannerProperties);
				// Boolean.parseBoolean gives false for a missing key or any text other than "true"
				// in any case. A property map without "rescan" or "delete" therefore leaves those
				// buttons disabled later.
				rescanEnabledStatus = Boolean.parseBoolean((String) view.getScannerProperties().get("rescan"));
				deleteEnabledStatus = Boolean.parseBoolean((String) view.getScannerProperties().get("delete"));
				// scanAction is START for a new folder or RESUME for a paused one. The folder name
				// is the controller's current one.
				view.setApplet(scanAction, controller.getFolderName(), "", "");
				ScreenMaskUtility.unmaskScreen();
				// The fired event always carries START, whether this was a new scan or a resume,
				// so the same start handlers run in both cases.
				controller.getEventBus().fireEvent(new ScanEvent(ScanEvent.ScanAction.START));
				// The scan limit is polled only when the properties include a maxScanCount entry.
				// Otherwise no limit timer is started.
				if (scannerProperties.get("maxScanCount") != null) {
					startTimerToCheckForScanLimit();
				}
			}
		});
	}

	/**
	 * This method is responsible for Calling of stop button on toolbar
	 */
	public void onStopButtonClicked() {
		// The static SCANNER_STOPPED flag makes a second stop request do nothing until
		// startTimerToCheckForPages clears the flag. The flag is shared by every instance of this
		// class.
		if (!SCANNER_STOPPED) {
			// The thumbnail refresh timer is cancelled before stopping so it does not run during
			// the stop and upload wait.
			controller.getMainPresenter().getThumbViewPresenter().cancelTimer();
			SCANNER_STOPPED = true;
			// This mask stays up until onScannerStopped, which runs when the upload poll sees
			// completion or runs out of retries.
			ScreenMaskUtility.maskScreen(LocaleDictionary.getLocaleDictionary().getMessageValue("scanning_in_progress"));
			view.setApplet(ScanEvent.ScanAction.STOP, controller.getFolderName(), "", "");
			startTimerToCheckForUpload();
		}
	}

	/**
	 * Method to check if pages have been finished after the completion of the scanner.
	 */
	private void startTimerToCheckForPages() {
		// Clearing the flag here re-arms onStopButtonClicked for this scan session.
		SCANNER_STOPPED = false;
		final String href = Window.Location.getHref();
		// The base is the page URL cut at its last '/'. For a page "a/b/Scan.html" with user u1,
		// the poll URL becomes "a/b/scannerStatusConveyer?isStop=GET&user=u1".
		final String baseUrl = href.substring(0, href.lastIndexOf("/"));
		final StringBuilder url = new StringBuilder();
		url.append(baseUrl);
		url.append("/");
		url.append("scannerStatusConveyer");
		url.toString();
		// If the cut base already holds a '?', the parameter is joined with '&' instead.
		if (!baseUrl.contains("?")) {
			url.append("?");
		} else {
			url.append("&");
		}
		url.append("isStop");
		url.append("=");
		url.append("GET");
		// The user parameter is added only when the scanner properties hold a "user" entry.
		final String user = (String) view.getScannerProperties().get("user");
		if (user != null) {
			url.append("&");
			url.append("user");
			url.append("=");
			url.append(user);
		}
		final String urlToCheckStatus = url.toString();

		startScanTimer = new Timer() {

			@Override
			public void run() {
				// URL.encode escapes characters that are not allowed in a URL but keeps '?', '&'
				// and '=', so the built parameters survive encoding.
				RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, URL.encode(urlToCheckStatus));
				// The fixed If-Modified-Since header makes every poll ask the server afresh
				// instead of getting a stored reply.
				builder.setHeader("If-Modified-Since", "01 Jan 1970 00:00:00 GMT");
				builder.setHeader("Content-type", "application/x-www-form-urlencoded");
				try {
					builder.sendRequest(null, new RequestCallback() {

						public void onResponseReceived(final Request request, final Response response) {
							if (response != null) {
								// The servlet reports state in the isStop response header rather
								// than in the body. Any value other than TRUE, in any case, keeps
								// the poll running.
								final String status = response.getHeader("isStop");
								if ("TRUE".equalsIgnoreCase(status)) {
									// Polling ends as soon as TRUE is seen, so the stop logic
									// below runs at most once per timer.
									startScanTimer.cancel();
									if (!SCANNER_STOPPED) {
										// While a batch class field confirmation is pending, the
										// stop is only recorded in pagesFinished.
										// checkAndStopScanner performs it once the confirmation is
										// cleared.
										if (controller.isBatchClassFieldConfirmation()) {
											controller.setPagesFinished(true);
										} else {
											onStopButtonClicked();
										}
									}
								}
							}
						}

						// Network errors and RequestException are ignored. The repeating timer
						// simply tries again on the next tick.
						public void onError(final Request request, final Throwable exception) {

						}
					});
				} catch (RequestException e) {

				}
			}
		};
		startScanTimer.scheduleRepeating(TIME_SCHEDULE);
	}

	/**
	 * Check for upload in progress and working.
	 */
	private void startTimerToCheckForUpload() {
		final String href = Window.Location.getHref();
		final String baseUrl = href.substring(0, href.lastIndexOf("/"));
		final StringBuilder url = new StringBuilder();

		url.append(baseUrl);
		url.append("/");
		url.append("scannerStatusConveyer");
		url.toString();
		if (!baseUrl.contains("?")) {
			url.append("?");
		} else {
			url.append("&");
		}
		url.append("isUploadCompleted");
		url.append("=");
		url.append("GET");
		final String user = (String) view.getScannerProperties().get("user");
		if (user != null) {
			url.append("&");
			url.append("user");
			url.append("=");
			url.append(user);
		}

		final String urlToCheckStatus = url.toString();

		stopScanTimer = new Timer() {

			// Each new upload timer has its own counter, starting at zero.
			private int counter;

			@Override
			public void run() {
				// The post-increment allows 15 requests, on ticks 1 to 15 (counter 0 to 14). On
				// tick 16, the check 15 < 15 fails, and the timer cancels itself and calls
				// onScannerStopped anyway so the mask is removed.
				if (counter++ < MAXIMUM_RETRIES) {
					RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, URL.encode(urlToCheckStatus));
					builder.setHeader("If-Modified-Since", "01 Jan 1970 00:00:00 GMT");
					builder.setHeader("Content-type", "application/x-www-form-urlencoded");
					try {
						builder.sendRequest(null, new RequestCallback() {

							public void onResponseReceived(final Request request, final Response response) {
								if (response != null) {
									final String status = response.getHeader("isUploadCompleted");
									if ("TRUE".equalsIgnoreCase(status)) {
										stopScanTimer.cancel();
										// pagesFinished is reset for the next scan once the upload
										// has finished.
										controller.setPagesFinished(false);
										onScannerStopped();
									}
								}
							}

							public void onError(final Request request, final Throwable exception) {

							}
						});
					} catch (RequestException e) {

					}
				} else {
					stopScanTimer.cancel();
					onScannerStopped();
				}
			}
		};
		stopScanTimer.scheduleRepeating(TIME_SCHEDULE);
	}

	/**
	 * Method to start timer to check for scan limit.
	 */
	private void startTimerToCheckForScanLimit() {
		final String href = Window.Location.getHref();
		final String baseUrl = href.substring(0, href.lastIndexOf("/"));
		final StringBuilder url = new StringBuilder();

		url.append(baseUrl);
		url.append("/");
		url.append("scannerStatusConveyer");
		url.toString();
		if (!baseUrl.contains("?")) {
			url.append("?");
		} else {
			url.append("&");
		}
		url.append("isScanLimitReached");
		url.append("=");
		url.append("GET");
		final String user = (String) view.getScannerProperties().get("user");
		if (user != null) {
			url.append("&");
			url.append("user");
			url.append("=");
			url.append(user);
		}
		final String urlToCheckStatus = url.toString();

		// Any earlier limit timer is cancelled before it is replaced, so only one limit poll runs
		// at a time.
		if (null != scanLimitCheckTimer) {
			scanLimitCheckTimer.cancel();
		}
		scanLimitCheckTimer = new Timer() {

			@Override
			public void run() {
				RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, URL.encode(urlToCheckStatus));
				builder.setHeader("If-Modified-Since", "01 Jan 1970 00:00:00 GMT");
				builder.setHeader("Content-type", "application/x-www-form-urlencoded");
				try {
					builder.sendRequest(null, new RequestCallback() {

						public void onResponseReceived(final Request request, final Response response) {
							if (null != response) {
								final String status = response.getHeader("isScanLimitReached");
								// The timer keeps polling until onScannerLimitReached cancels it,
								// when OK is clicked in the dialog, or the next Start replaces it.
								if (null != status && status.equalsIgnoreCase("TRUE")) {
									String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
									String scanLimitReachedMessage = LocaleDictionary.getLocaleDictionary().getMessageValue(
											"scan_limit_reached_message");
									ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(errorTitle,
											scanLimitReachedMessage, false, DialogIcon.ERROR);
									confirmationDialog.setDialogListener(new DialogAdapter() {

										@Override
										public void onOkClick() {
											onScannerLimitReached();
										}

										@Override
										public void onCancelClick() {}
									});
								}
							}
						}

						public void onError(final Request request, final Throwable exception) {}
					});
				} catch (RequestException e) {}
			}
		};

		scanLimitCheckTimer.scheduleRepeating(TIME_SCHEDULE);
	}

	/**
	 * Method to be called when scan limit is reached.
	 */
	public void onScannerLimitReached() {
		// Limit polling is cancelled first. The stop then goes through the same guarded path as
		// the Stop button.
		scanLimitCheckTimer.cancel();
		onStopButtonClicked();
	}

	/**
	 * Method to be called when scanner is stopped.
	 */
	public void onScannerStopped() {
		// The STOP event reaches onStopScan in injectEvents, which marks scanning paused and
		// re-enables buttons. After that, the mask from onStopButtonClicked is removed.
		controller.getEventBus().fireEvent(new ScanEvent(ScanEvent.ScanAction.STOP));
		ScreenMaskUtility.unmaskScreen();
	}

	/**
	 * This method is responsible for Finish of scan operation.
	 */
	public void onFinishButtonClicked() {
		// An info dialog is shown on every call, including each retry, and each retry hides its
		// own dialog.
		final String infoTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("info_title");
		final String scannerInProcessMessage = LocaleDictionary.getLocaleDictionary().getMessageValue("scanning_in_process");
		final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(infoTitle, scannerInProcessMessage, false,
				DialogIcon.INFO);
		// While the controller reports scanning in progress, the method schedules itself again one
		// second later. It keeps doing so until scanning ends.
		if (controller.isScanningInProgress()) {
			new Timer() {

				@Override
				public void run() {
					confirmationDialog.hide();
					onFinishButtonClicked();
				}
			}.schedule(TIME_SCHEDULE);
			return;
		}
		confirmationDialog.hide();
		// Clearing the paused flag makes the next Start create a new folder instead of resuming
		// this one.
		controller.setScanningPaused(false);
		controller.getEventBus().fireEvent(new ScanEvent(ScanEvent.ScanAction.FINISH));
		view.setApplet(ScanEvent.ScanAction.FINISH, controller.getFolderName(), "", "");
		ScreenMaskUtility.maskScreen();
		// finishBatch receives the selected batch class and the text in the description box. The
		// success message quotes the same text.
		controller.getRpcService().finishBatch(view.getSelectedBatchClassNameListBoxValue(),
				view.getBatchDescriptionTextBox(), new AsyncCallback<String>() {

					@Override
					public void onFailure(final Throwable throwable) {
						String errorMessage = throwable.getMessage();
						String appnededMessage = null;
						ScreenMaskUtility.unmaskScreen();
						final String errorTitle;
						// A failure message of exactly "Instance Error" shows the instance limit
						// dialog. Any other message is appended to the batch_process_fail text.
						if ("Instance Error".equals(errorMessage)) {
							final String limitMessage = LocaleDictionary.getLocaleDictionary().getMessageValue(
									"scanner_instance_limit_error");
							errorTitle = LocaleDictionary.getLocaleDictionary().getMessageValue("limit_reached");
							DialogUtil.showConfirmationDialog(errorTitle, limitMessage);
						} else {
							appnededMessage = errorMessage;
							errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
							final String errorMessageLocal = LocaleDictionary.getLocaleDictionary().getMessageValue(
									"batch_process_fail")
									+ " " + appnededMessage;
							DialogUtil.showConfirmationDialog(errorTitle, errorMessageLocal);
						}
						view.setContainerStateOnFinishClick();
					}

					@Override
					public void onSuccess(final String scannedFolderPath) {
						// The current folder is cleared before the result is checked, so it is
						// cleared whether the path is empty or not.
						controller.setFolderName("");
						ScreenMaskUtility.unmaskScreen();
						// An empty or null path means the batch was not processed, even though the
						// RPC itself succeeded.
						if (!StringUtil.isNullOrEmpty(scannedFolderPath)) {
							final String successTitle = LocaleDictionary.getLocaleDictionary().getConstantValue(
									"success_title");
							final String message = StringUtil.concatenate(LocaleDictionary.getLocaleDictionary().getConstantValue(
									"batch"), "'",
									view.getBatchDescriptionTextBox(),
									"'", LocaleDictionary.getLocaleDictionary().getMessageValue("finish_scan_alert"));
							Message.display(successTitle, message);
						} else {
							final String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
							final String batchCannotBeProcessedMessage = LocaleDictionary.getLocaleDictionary().getMessageValue(
									"batch_cannot_process");
							DialogUtil.showConfirmationDialog(errorTitle, batchCannotBeProcessedMessage);
						}
						// The static thumbnail list is reset so the next scan starts with no
						// pages.
						ThumbViewPresenter.setThumbNailList(null);
						view.setContainerStateOnFinishClick();
					}
				});

	}

	/**
	 * This method is responsible for applying the changes to the batch instance folder and then opening the review validate screen.
	 */
	public void makeChangesInBatchInstanceFolder() {
		ScreenMaskUtility.maskScreen();

		final String baseHTTPURL = Window.Location.getHref();
		if(!StringUtil.isNullOrEmpty(baseHTTPURL)){
			final int index = baseHTTPURL.lastIndexOf("/");
			// The review validate page is looked up next to the current page. When the href has no
			// '/', the whole href is used as the base.
			final String resourceURL = (index == -1) ? baseHTTPURL : baseHTTPURL.substring(0, index);
			final String rvURL = StringUtil.concatenate(resourceURL, "/", "ReviewValidate.html");
			// The batch id comes from the BID query parameter. parameterMap is filled only in
			// checkIfRequestFromRV when the page was opened with a query string.
			final String batchID = URLUtil.createArgument("batch_id", parameterMap.get("BID"));
			final String urlArguments = URLUtil.formArgumentsList(batchID);
			final String urlToOpen = URLUtil.formURL(rvURL, urlArguments);
			// When the view reports that actions were taken, the changes are applied first. The
			// browser goes to the target page after success, after a false result and even after
			// an RPC failure, each time after any error dialog is shown.
			if (view.isActionTaken()) {
				controller.getRpcService().makeChangesInBatchInstanceFolder(new AsyncCallback<Boolean>() {

					@Override
					public void onFailure(final Throwable caught) {
						ScreenMaskUtility.unmaskScreen();
						final String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
						final String unableToLoadBatchMessage = LocaleDictionary.getLocaleDictionary()
								.getMessageValue("error_message");
						DialogUtil.showConfirmationDialog(errorTitle, unableToLoadBatchMessage, false, DialogIcon.ERROR);
						Window.Location.assign(urlToOpen);
					}

					@Override
					public void onSuccess(final Boolean result) {
						ScreenMaskUtility.unmaskScreen();
						if (!result) {
							final String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
							final String unableToLoadBatchMessage = LocaleDictionary.getLocaleDictionary().getMessageValue(
									"error_message");
							DialogUtil.showConfirmationDialog(errorTitle, unableToLoadBatchMessage, false, DialogIcon.ERROR);
						}
						Window.Location.assign(urlToOpen);
					}
				});
			} else {
				// With no actions taken, the browser goes to the target page directly, without an
				// RPC.
				Window.Location.assign(urlToOpen);
			}
		}
	}

	/**
	 * This method is responsible for Getting the batch list names.
	 * 
	 * @param sortOnDescription whether the batch classes are sorted on description
	 */
	public void getBatchClassName(final boolean sortOnDescription) {
		controller.getRpcService().getBatchClassName(sortOnDescription, new AsyncCallback<Map<String, String>>() {

			@Override
			public void onFailure(final Throwable throwable) {
				final String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
				final String getBatchFailMessage = LocaleDictionary.getLocaleDictionary().getMessageValue("web_scanner_start_fail");
				DialogUtil.showConfirmationDialog(errorTitle, getBatchFailMessage, false, DialogIcon.ERROR);
			}

			@Override
			public void onSuccess(final Map<String, String> batchClassMap) {
				if (null != batchClassMap) {
					// The static sort order changes only when the server returns a map, so a
					// failure keeps the previous order.
					ButtonPanelPresenter.sortOnDescription = sortOnDescription;
					// Each order's map is cached separately so that setSortedBatchClass and
					// setSelectedBatchClass can switch orders without another RPC.
					if (sortOnDescription) {
						batchClassListSortedOnDescription = new HashMap<String, String>(batchClassMap.size());
						batchClassListSortedOnDescription = batchClassMap;
					} else {
						batchClassListSortedOnId = new HashMap<String, String>(batchClassMap.size());
						batchClassListSortedOnId = batchClassMap;
					}
					setBatchClass(batchClassMap);
				}
			}
		});
	}

	/**
	 * This method is responsible for Loading the batch list names.
	 * 
	 * @param batchClassMap the batch classes to load
	 */
	public void setBatchClass(final Map<String, String> batchClassMap) {
		// A null map is ignored: the view is not changed, no mask is shown and no profiles are
		// loaded.
		if (null != batchClassMap) {
			view.setBatchClassMapping(batchClassMap);
			ScreenMaskUtility.maskScreen();
			// The batch class stored in the session picks the preselected list entry. If the
			// lookup fails, the list is filled with no preselection.
			controller.getRpcService().getBatchClassInfoFromSession(new AsyncCallback<String>() {

				@Override
				public void onFailure(final Throwable e) {
					ScreenMaskUtility.unmaskScreen();
					populateBatchClassListBox(batchClassMap, null);
					// Profiles are loaded only after the list box is filled, because
					// setProfileAccordingToSelectedBatchClass reads the selected list box value.
					setProfileAccordingToSelectedBatchClass();
				}

				@Override
				public void onSuccess(final String result) {
					ScreenMaskUtility.unmaskScreen();
					populateBatchClassListBox(batchClassMap, result);
					setProfileAccordingToSelectedBatchClass();
				}
			});
		}
	}

	/**
	 * setProfileAccordingToSelectedBatchClass.
	 */
	public void setProfileAccordingToSelectedBatchClass() {
		final String id = view.getSelectedBatchClassNameListBoxValue();
		controller.getRpcService().getProfiles(id, new AsyncCallback<Map<String, String>>() {

			@Override
			public void onFailure(final Throwable throwable) {
				String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
				String webScannerStartFailMessage = LocaleDictionary.getLocaleDictionary().getMessageValue(
						"web_scanner_start_fail");
				DialogUtil.showConfirmationDialog(errorTitle, webScannerStartFailMessage, false, DialogIcon.ERROR);
			}

			@Override
			public void onSuccess(final Map<String, String> profileMap) {
				// In requestFromRV mode the rescan flag comes from the profile map, and the
				// buttons follow the Action query parameter.
				if (requestFromRV) {
					rescanEnabledStatus = Boolean.parseBoolean(profileMap.get("rescanEnabledStatus"));
					view.toggleButtonsForRV(parameterMap.get("Action"));
				}
				// The rescanEnabledStatus entry is removed before the map is used, so it is not
				// shown as a profile.
				profileMap.remove("rescanEnabledStatus");
				view.setProfileMapping(profileMap);
				view.setProfileListBoxValues(profileMap);
				view.toggleBatchClassSortButtonToolTip(sortOnDescription);
			}
		});
	}

	/**
	 * setSortedBatchClass.
	 */
	public void setSortedBatchClass() {
		// The order is flipped and the cached map for the new order is shown. No new fetch is
		// made, so an order that was never loaded shows nothing new.
		if (sortOnDescription) {
			sortOnDescription = false;
			setBatchClass(batchClassListSortedOnId);
		} else {
			sortOnDescription = true;
			setBatchClass(batchClassListSortedOnDescription);
		}
	}

	/**
	 * injectEvents.
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBus.addHandler(ScanEvent.TYPE, new ScanEventHandler() {

			@Override
			public void onStopScan(final ScanEvent event) {
				// Marking scanning as paused makes the next Start resume in the same folder (see
				// onStartButtonClicked).
				controller.setScanningPaused(true);
				view.setApplet(ScanEvent.ScanAction.STOP, controller.getFolderName(), "", "");
				view.setContainersStateAfterStopScan();
				// In requestFromRV mode, the rescan and delete buttons are not re-enabled by a
				// stop. Elsewhere they follow the flags read from the scanner properties.
				if (!isRequestFromRV()) {
					if (rescanEnabledStatus) {
						view.setIsRescanEnabledAllowed(true);
						view.setEnabled(view.getRescanButton(), true);
					}
					if (deleteEnabledStatus) {
						view.setEnabled(view.getDeleteButton(), true);
					}
				}
			}

			@Override
			public void onStartScan(final ScanEvent event) {
				// A scan in progress always disables rescan and delete, whatever the property
				// flags say.
				view.setEnabled(view.getRescanButton(), false);
				view.setEnabled(view.getDeleteButton(), false);
				view.setIsRescanEnabledAllowed(false);
			}

			@Override
			public void onFinishScan(final ScanEvent event) {

			}

			@Override
			public void onRescan(final ScanEvent event) {
				// The mask is removed by onScannerStopped after the upload poll, or directly in
				// the null-properties branch below.
				ScreenMaskUtility.maskScreen(LocaleDictionary.getLocaleDictionary().getMessageValue("rescanning_in_progress"));
				String profileName = view.getSelectedProfile();
				String batchClassIdentifier = view.getSelectedBatchClassNameListBoxValue();
				controller.getRpcService().getScannerProperties(profileName, batchClassIdentifier,
						new AsyncCallback<Map<String, String>>() {

							@Override
							public void onFailure(final Throwable throwable) {
								final String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
								final String reScanFailMessage = LocaleDictionary.getLocaleDictionary().getMessageValue(
										"web_scanner_rescan_fail");
								DialogUtil.showConfirmationDialog(errorTitle, reScanFailMessage, false, DialogIcon.ERROR);
							}

							@Override
							public void onSuccess(final Map<String, String> scannerProperties) {
								if (null != scannerProperties) {
									view.setScannerProperties(scannerProperties);
									// The image name carried by the event tells the applet which
									// page to rescan inside the current folder.
									view.setApplet(ScanEvent.ScanAction.RESCAN, controller.getFolderName(), event.getImageName(),
											"");
									startTimerToCheckForUpload();
								} else {
									final String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue(
											"error_title");
									final String reScanFailMessage = LocaleDictionary.getLocaleDictionary().getMessageValue(
											"folder_not_present");
									DialogUtil.showConfirmationDialog(errorTitle, reScanFailMessage, false, DialogIcon.ERROR);
									ScreenMaskUtility.unmaskScreen();
								}
							}
						});

			}

			@Override
			public void onInsert(final ScanEvent event) {
				// The image name here is the one from onInsertButtonClick, for example
				// "page_3-00".
				String profileName = view.getSelectedProfile();
				String batchClassIdentifier = view.getSelectedBatchClassNameListBoxValue();
				controller.getRpcService().getScannerProperties(profileName, batchClassIdentifier,
						new AsyncCallback<Map<String, String>>() {

							@Override
							public void onFailure(final Throwable throwable) {
								final String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
								final String reScanFailMessage = LocaleDictionary.getLocaleDictionary().getMessageValue(
										"web_scanner_rescan_fail");
								DialogUtil.showConfirmationDialog(errorTitle, reScanFailMessage, false, DialogIcon.ERROR);
							}

							@Override
							public void onSuccess(final Map<String, String> scannerProperties) {
								if (null != scannerProperties) {
									view.setScannerProperties(scannerProperties);
									view.setApplet(ScanEvent.ScanAction.INSERT, controller.getFolderName(), event.getImageName(), "");
									// The insert reuses the upload poll, so the mask from
									// onInsertButtonClick is removed through onScannerStopped.
									startTimerToCheckForUpload();
								} else {
									final String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue(
											"error_title");
									final String reScanFailMessage = LocaleDictionary.getLocaleDictionary().getMessageValue(
											"folder_not_present");
									DialogUtil.showConfirmationDialog(errorTitle, reScanFailMessage, false, DialogIcon.ERROR);
									ScreenMaskUtility.unmaskScreen();
								}
							}
						});
			}
		});
		eventBus.addHandler(MultipleThumbnailSelectionEvent.TYPE, new MultipleThumbnailSelectionEventHandler() {

			@Override
			public void onMultipleThumbnailSelection(final MultipleThumbnailSelectionEvent event) {
				// In requestFromRV mode, thumbnail selection does not change the buttons.
				if (!isRequestFromRV()) {
					if (event.isMultipleImagesSelected()) {
						view.setEnabled(view.getInsertButton(), false);
						// Insert and rescan act on one page at a time, so both are disabled while
						// several thumbnails are selected. A single selection restores insert and
						// sets rescan from rescanEnabledStatus.
						view.setEnabled(view.getRescanButton(), false);
					} else {
						view.setEnabled(view.getInsertButton(), true);
						view.setEnabled(view.getRescanButton(), rescanEnabledStatus);
					}
				}

			}
		});
	}

	/**
	 * This method is responsible for opening the scanner source driver for selecting the scanner options
	 */
	public void onSelectSourceButtonClicked() {
		// The three buttons stay disabled until the poll below reports whether a driver was
		// chosen.
		view.setEnabled(view.getSelectSourceButton(), false);
		view.setEnabled(view.getStartButton(), false);
		view.setEnabled(view.getRescanButton(), false);
		final String href = Window.Location.getHref();
		final String baseUrl = href.substring(0, href.lastIndexOf("/"));
		final StringBuilder url = new StringBuilder();

		url.append(baseUrl);
		url.append("/");
		url.append("scannerStatusConveyer");
		if (!baseUrl.contains("?")) {
			url.append("?");
		} else {
			url.append("&");
		}
		url.append("isScannerDriverSelected");
		url.append("=");
		url.append("GET");
		// "user" is read from the scanner properties. initializeScanner sets it before calling
		// this method.
		final String user = (String) view.getScannerProperties().get("user");
		if (user != null) {
			url.append("&");
			url.append("user");
			url.append("=");
			url.append(user);
		}

		final String urlToCheckStatus = url.toString();

		selectSourceTimer = new Timer() {

			@Override
			public void run() {
				RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, URL.encode(urlToCheckStatus));
				builder.setHeader("If-Modified-Since", "01 Jan 1970 00:00:00 GMT");
				builder.setHeader("Content-type", "application/x-www-form-urlencoded");
				try {
					builder.sendRequest(null, new RequestCallback() {

						public void onResponseReceived(final Request request, final Response response) {
							if (response != null) {
								final String status = response.getHeader("isScannerDriverSelected");
								if (status != null) {
									// Here the header is compared exactly, in upper case: TRUE or
									// FALSE ends the poll. A missing header or any other value
									// keeps it running.
									if (status.equals("TRUE")) {
										onScannerDriverSelected();
									} else if (status.equals("FALSE")) {
										onScannerDriverNotSelected();
									}
								}
							}
						}

						public void onError(final Request request, final Throwable exception) {
						}
					});
				} catch (RequestException e) {
				}
			}
		};
		selectSourceTimer.scheduleRepeating(TIME_SCHEDULE);
	}

	/**
	 * onScannerDriverSelected.
	 */
	private void onScannerDriverSelected() {
		selectSourceTimer.cancel();
		// While the stop button is enabled, the containers are left as they are so a running scan
		// is not disturbed.
		if (!view.isStopButtonEnabled()) {
			view.setContainersAfterSelectSource(true);
		}
		// With no thumbnails there is nothing to rescan. Otherwise rescan follows
		// rescanEnabledStatus, except in requestFromRV mode where the button is left unchanged.
		if (ThumbViewPresenter.getThumbNailList().size() <= 0) {
			view.setEnabled(view.getRescanButton(), false);
		} else {
			if (!requestFromRV) {
				if (rescanEnabledStatus) {
					view.setEnabled(view.getRescanButton(), true);
				} else {
					view.setEnabled(view.getRescanButton(), false);
				}
			}
		}
	}

	/**
	 * onScannerDriverNotSelected.
	 */
	private void onScannerDriverNotSelected() {
		// The screen is unmasked and the containers are set for the no-driver state before polling
		// stops.
		ScreenMaskUtility.unmaskScreen();
		view.setContainersAfterSelectSource(false);
		selectSourceTimer.cancel();
	}

	/**
	 * This method is responsible for populating the Batch class Name listbox and setting the selected item from session on the listbox.
	 * 
	 * @param batchClassMap List Name of Batch classes available.
	 * @param batchClassName Selected Batch Class Name from the session.
	 */
	private void populateBatchClassListBox(final Map<String, String> batchClassMap, final String batchClassName) {
		view.setBatchClassNameListBoxValues(batchClassMap, batchClassName);
	}

	/**
	 * For setting selected batch class info in the session.
	 * 
	 * @param selectedBatchClassInfo {@link String} info relating to the selected batch class.
	 */
	public void setSelectedBatchClassInfoToSession(final String selectedBatchClassInfo) {
		// The result is ignored. A failure leaves the session value unchanged and shows nothing.
		controller.getRpcService().setBatchClassInfoFromSession(selectedBatchClassInfo, new AsyncCallback<Void>() {

			@Override
			public void onFailure(final Throwable throwable) {

			}

			@Override
			public void onSuccess(final Void result) {

			}
		});
	}

	/**
	 * This method is responsible for setting the batch class image limit map.
	 */
	private void setBatchClassLimitMap() {
		controller.getRpcService().getBatchClassImageLimit(new AsyncCallback<Map<String, BatchClassCloudConfigDTO>>() {

			@Override
			public void onFailure(final Throwable throwable) {}

			@Override
			public void onSuccess(final Map<String, BatchClassCloudConfigDTO> batchClassImageLimitMap) {
				// New entries are merged into the final map. Keys already present are overwritten,
				// other earlier entries stay, and a null or empty answer changes nothing.
				if (null != batchClassImageLimitMap && !batchClassImageLimitMap.isEmpty()) {
					batchClassLimitMap.putAll(batchClassImageLimitMap);
				}
			}
		});
	}

	/**
	 * This method is responsible for checking batch class image limit.
	 * 
	 * @param identifier Selected batch class identifier.
	 * @return Batch class image limit is reached or not?
	 */
	public boolean checkForBatchClassLimit(final String identifier) {
		boolean isScanLimit = false;
		// The limit applies only to an identifier that has an entry in batchClassLimitMap.
		if (null != identifier && null != batchClassLimitMap && !batchClassLimitMap.isEmpty() && batchClassLimitMap.containsKey(identifier)) {
			final BatchClassCloudConfigDTO batchClassCloudConfigDTO = batchClassLimitMap.get(identifier);
			if (null != batchClassCloudConfigDTO) {
				final Integer batchInstanceLimit = batchClassCloudConfigDTO.getBatchInstanceLimit();
				final Integer batchInstanceCounter = batchClassCloudConfigDTO.getBatchInstanceCounter();
				// The whole && chain is the condition of the ?: operator. Only a LIMITED user with
				// both numbers present can hit the limit; for example counter 5 and limit 5 give
				// true, counter 4 gives false, and any other user type gives false.
				isScanLimit = null != batchInstanceLimit && null != batchInstanceCounter && null != userType
						&& userType.intValue() == UserType.LIMITED.getUserType() ? batchInstanceCounter.intValue() >= batchInstanceLimit
						.intValue() : false;
			}
		}
		return isScanLimit;
	}

	/**
	 * This method is responsible for setting the user type.
	 */
	private void setUserType() {
		controller.getRpcService().getUserType(new AsyncCallback<Integer>() {

			@Override
			public void onFailure(final Throwable throwable) {}

			@Override
			public void onSuccess(final Integer userType) {
				// A null answer keeps the previous userType.
				if (null != userType) {
					setUserType(userType);
				}
			}
		});
	}

	/**
	 * convey user to java servlet for clearing user:profile map as on refreshing page, user paramter is lost.
	 * 
	 * @param user {@link String}
	 */
	protected void conveyClearUserMapToServlet(final String user) {
		// No request is sent for a null or empty user.
		if (null != user && user.length() > 0) {
			final String href = Window.Location.getHref();
			final String baseUrl = href.substring(0, href.lastIndexOf("/"));
			final StringBuilder url = new StringBuilder();
			url.append(baseUrl);
			url.append("/");
			url.append("scannerStatusConveyer");
			if (baseUrl.contains("?")) {
				url.append("&");
			} else {
				url.append("?");
			}
			url.append("clearUserMap");
			url.append("=");
			url.append("GET");
			url.append("&");
			url.append("user");
			url.append("=");
			url.append(user);
			final String urlToCheckStatus = url.toString();
			final RequestBuilder clearUserBuilder = new RequestBuilder(RequestBuilder.GET, URL.encode(urlToCheckStatus));
			clearUserBuilder.setHeader("If-Modified-Since", "01 Jan 1970 00:00:00 GMT");
			clearUserBuilder.setHeader("Content-type",
					"application/x-www-form-urlencoded");
			try {
				// The request is sent and then forgotten: its response, errors and exceptions are
				// all ignored.
				clearUserBuilder.sendRequest(null, new RequestCallback() {

					@Override
					public void onResponseReceived(final Request request, final Response response) {}

					@Override
					public void onError(final Request request, final Throwable exception) {}
				});
			} catch (RequestException requestException) {}
		}
	}

	/**
	 * This function is called on refresh operation to set all the images present in the folder after scan, insert or rescan operation has been
	 * performed and then set all these images in the Thumb View Panel.
	 */

	public void onRefresh() {
		// Finish is disabled while thumbnails reload. The thumb view presenter is told to enable
		// it again after the refresh.
		if (view.getFinishButton().isEnabled()) {
			view.getFinishButton().setEnabled(false);
			controller.getMainPresenter().getThumbViewPresenter().setEnableFinishAfterRefresh(true);
		}
		controller.getMainPresenter().getThumbViewPresenter().getAllThumbImages();
	}

	/**
	 * onInsertButtonClick is responsible for communicating with the scanners servlet for insertion of selected thumbnail page in the scanned
	 * folder at the end.
	 */
	public void onInsertButtonClick(final RotatableImage image) {
		// The insert flag is set before the rename RPC. The mask is removed on failure or later
		// through the upload poll.
		setInsertImage(true);
		ScreenMaskUtility.maskScreen(LocaleDictionary.getLocaleDictionary().getMessageValue("insertion_in_progress"));
		controller.getRpcService().renameImage(image.getUrl(), image.getTitle(), new AsyncCallback<String>() {

			@Override
			public void onFailure(final Throwable caught) {
				final String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
				final String insertFailedMessage = LocaleDictionary.getLocaleDictionary().getMessageValue("insert_failed");
				DialogUtil.showMessageDialog(errorTitle, insertFailedMessage, DialogIcon.ERROR);
				ScreenMaskUtility.unmaskScreen();

			}

			@Override
			public void onSuccess(final String newImageUrl) {
				if (StringUtil.isNullOrEmpty(newImageUrl)) {
					final String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
					final String insertFailedMessage = LocaleDictionary.getLocaleDictionary().getMessageValue("insert_failed");
					DialogUtil.showMessageDialog(errorTitle, insertFailedMessage, DialogIcon.ERROR);
					ScreenMaskUtility.unmaskScreen();
				} else {
					final DragDropFlowPanel.DragImage dragImage = new DragDropFlowPanel.DragImage(newImageUrl);
					// The title is the file name between the last '/' and the last '.'. For
					// example ".../img/page_3.png" gives "page_3".
					dragImage.setTitle(newImageUrl.substring(newImageUrl.lastIndexOf("/") + 1, newImageUrl.lastIndexOf('.')));
					controller.getWebScannerView().getThumbView().setSelectedImage(dragImage);
					// The INSERT event carries the original title plus "-00", for example
					// "page_3-00". onInsert passes it to setApplet.
					controller.getEventBus().fireEvent(
							new ScanEvent(ScanEvent.ScanAction.INSERT, StringUtil.concatenate(image.getTitle(), "-00")));
				}
			}
		});
	}

	/**
	 * onRescanButtonClicked is responsible to fire scan event for rescanning of the thumbnail pages.
	 */
	public void onRescanButtonClicked(final RotatableImage image) {
		controller.getEventBus().fireEvent(new ScanEvent(ScanEvent.ScanAction.RESCAN, image.getTitle()));
	}

	/**
	 * Deletes the selected thumbnail pages and fires a delete event for each of them.
	 */
	public void deleteSelectedImages(final List<String> imagesToBedeleted) {
		ScreenMaskUtility.maskScreen();
		controller.getRpcService().deleteMultipleImages(imagesToBedeleted, new AsyncCallback<Boolean>() {

			@Override
			public void onFailure(final Throwable throwable) {
				final String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
				final String deletionFailedMessage = LocaleDictionary.getLocaleDictionary().getMessageValue(
						"delete_failed") + "" + throwable.getMessage();
				DialogUtil.showMessageDialog(errorTitle, deletionFailedMessage, DialogIcon.ERROR);
				ScreenMaskUtility.unmaskScreen();
			}

			@Override
			public void onSuccess(final Boolean param) {
				// On true, one DeleteImageEvent is fired per name and the thumbnails are reloaded.
				// On false, the folder-not-present dialog is shown. The screen is unmasked in both
				// cases.
				if (param) {
					for (String imageName : imagesToBedeleted) {
						controller.getEventBus().fireEvent(new DeleteImageEvent(imageName));
					}
					onRefresh();
				} else {
					final String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
					final String msg = LocaleDictionary.getLocaleDictionary().getMessageValue("folder_not_present");
					DialogUtil.showMessageDialog(errorTitle, msg, DialogIcon.ERROR);
				}
				ScreenMaskUtility.unmaskScreen();
			}
		});
	}

	/**
	 * onFieldsButtonClicked is responsible for creating the associate bcf view.
	 */
	public void onFieldsButtonClicked() {
		// Nothing opens until setBatchClassFields has stored a non-empty field list in the
		// controller.
		if (!controller.getBatchClassFieldDTOs().isEmpty()) {

			// A new dialog is created on every click. It is handed to the associate presenter
			// together with the fields before bind and show.
			final DialogWindow dialogBox = new DialogWindow(true, null);
			associateBCFPresenter.setAssociatedBCFVeiwDialogBox(dialogBox);
			associateBCFPresenter.setBatchClassFieldDTOs(controller.getBatchClassFieldDTOs());
			associateBCFPresenter.bind();
			associateBCFPresenter.showAssociateBCFView();
			dialogBox.setWidth("575px");
			dialogBox.center();
		}
	}

	/**
	 * setBatchClassFields is responsible to fetch the List of Batch Class Field for the selected batch class identifier for creating the
	 * associate bcf view.
	 * 
	 * @param batchClassIdentifier String
	 */
	public void setBatchClassFields(final String batchClassIdentifier) {
		controller.getRpcService().getBatchClassFieldDTOByBatchClassIdentifier(batchClassIdentifier,
				new AsyncCallback<List<BatchClassFieldDTO>>() {

					@Override
					public void onFailure(final Throwable caught) {
						DialogUtil.showMessageDialog(LocaleDictionary.getLocaleDictionary().getConstantValue(
								"error_title"), StringUtil.concatenate(
								"Unable to fetch Batch Class Fields for ", batchClassIdentifier), DialogIcon.ERROR);
					}

					@Override
					public void onSuccess(final List<BatchClassFieldDTO> batchClassFieldList) {
						// An empty list disables the associate button and turns off field
						// validation on finish. A non-empty list is sorted, stored and shown.
						if (batchClassFieldList.isEmpty()) {
							view.setEnabled(view.getAssociateBCFButton(), false);
							validateBCFOnFinish = false;
						} else {
							validateBCFOnFinish = true;
							loadAndSortBCFList(batchClassFieldList);
							view.setEnabled(view.getAssociateBCFButton(), true);
							view.showBatchClassFieldViewOnStartButtonClicked();
						}
					}
				});
	}

	/**
	 * Loads the {@link BatchClassFieldDTO} list to {@link WebScannerController} and sort them on the basis of order no.
	 * 
	 * @param batchClassFieldList {@link List}
	 */
	private void loadAndSortBCFList(final List<BatchClassFieldDTO> batchClassFieldList) {
		if (!CollectionUtil.isEmpty(batchClassFieldList)) {
			// Fields are sorted in ascending field order number; for example 3, 1, 2 becomes 1, 2,
			// 3. Null elements compare as equal, and Collections.sort is stable, so ties keep the
			// server's order.
			Collections.sort(batchClassFieldList, new Comparator<BatchClassFieldDTO>() {

				@Override
				public int compare(final BatchClassFieldDTO batchClassFieldDTO1, final BatchClassFieldDTO batchClassFieldDTO2) {
					int compare = 0;
					if (batchClassFieldDTO1 != null && batchClassFieldDTO2 != null) {
						int fieldOrderNumberOne = batchClassFieldDTO1.getFieldOrderNumber();
						int fieldOrderNumberSec = batchClassFieldDTO2.getFieldOrderNumber();
						if (fieldOrderNumberOne > fieldOrderNumberSec) {
							compare = 1;
						} else if (fieldOrderNumberOne < fieldOrderNumberSec) {
							compare = -1;
						}
					}
					return compare;
				}
			});
		}
		// The same list object, now sorted in place, is stored in the controller even when it is
		// empty.
		controller.setBatchClassFieldDTOs(batchClassFieldList);
	}

	/**
	 * @return the userType
	 */
	public Integer getUserType() {
		return userType;
	}

	/**
	 * @param userType the userType to set
	 */
	public void setUserType(final Integer userType) {
		this.userType = userType;
	}

	/**
	 * @return the batchClassListSortedOnId
	 */
	public Map<String, String> getBatchClassListSortedOnId() {
		return batchClassListSortedOnId;
	}

	/**
	 * @return the batchClassListSortedOnDescription
	 */
	public Map<String, String> getBatchClassListSortedOnDescription() {
		return batchClassListSortedOnDescription;
	}

	public boolean isSortOnDescription() {
		// sortOnDescription is static, so every instance reads the same order.
		return sortOnDescription;
	}

	public boolean isInsertImage() {
		return insertImage;
	}

	/**
	 * @param insertImage the insertImage to set
	 */
	public void setInsertImage(final boolean insertImage) {
		this.insertImage = insertImage;
	}

	/**
	 * @return the associateBCFPresenter
	 */
	public AssociateBCFPresenter getAssociateBCFPresenter() {
		return associateBCFPresenter;
	}

	/**
	 * @param associateBCFPresenter the associateBCFPresenter to set
	 */
	public void setAssociateBCFPresenter(final AssociateBCFPresenter associateBCFPresenter) {
		this.associateBCFPresenter = associateBCFPresenter;
	}

	public boolean isRequestFromRV() {
		return requestFromRV;
	}

	/**
	 * @param requestFromRV the requestFromRV to set
	 */
	public void setRequestFromRV(final boolean requestFromRV) {
		this.requestFromRV = requestFromRV;
	}
	
	/**
	 * Checks if PaperStream ImageScanner Driver is selected.
	 */
	public void checkPSIPDriverSelected() {
		final String href = Window.Location.getHref();
		final String baseUrl = href.substring(0, href.lastIndexOf("/"));
		final StringBuilder url = new StringBuilder();

		url.append(baseUrl);
		url.append("/");
		url.append("scannerStatusConveyer");
		if (!baseUrl.contains("?")) {
			url.append("?");
		} else {
			url.append("&");
		}
		url.append("checkPSIPDriverSelected");
		url.append("=");
		url.append("GET");
		final String user = (String) view.getScannerProperties().get("user");
		if (user != null) {
			url.append("&");
			url.append("user");
			url.append("=");
			url.append(user);
		}

		final String urlToCheckStatus = url.toString();

		// This timer is a public field, so other code can cancel it.
		checkScannerNameTimer = new Timer() {

			@Override
			public void run() {
				RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, URL.encode(urlToCheckStatus));
				builder.setHeader("If-Modified-Since", "01 Jan 1970 00:00:00 GMT");
				builder.setHeader("Content-type", "application/x-www-form-urlencoded");
				try {
					builder.sendRequest(null, new RequestCallback() {

						public void onResponseReceived(final Request request, final Response response) {
							if (response != null) {
								final String isDriverSelected = response.getHeader("checkPSIPDriverSelected");
								// Any non-empty header ends the poll. The flag is true only when
								// the reported driver name contains PSIPScanner.
								if (isDriverSelected != null && !isDriverSelected.equals("")) {
									checkScannerNameTimer.cancel();
									if (isDriverSelected.contains(PSIPScanner)) {
										paperStreamScannerSelected = true;
									} else {
										paperStreamScannerSelected = false;
									}
								}
							}
						}

						public void onError(final Request request, final Throwable exception) {
						}
					});
				} catch (RequestException e) {
				}
			}
		};
		checkScannerNameTimer.scheduleRepeating(TIME_SCHEDULE);
	}

	/**
	 * @return the paperStreamScannerSelected
	 */
	public boolean isPaperStreamScannerSelected() {
		return paperStreamScannerSelected;
	}
	
	public void setScannerpropertiesOnProfileChange(String profileName) {

		// New properties are fetched for the newly chosen profile together with the batch class
		// currently selected.
		String batchClassIdentifier = view.getSelectedBatchClassNameListBoxValue();
		controller.getRpcService().getScannerProperties(profileName, batchClassIdentifier, new AsyncCallback<Map<String, String>>() {

			@Override
			public void onFailure(final Throwable throwable) {
				ScreenMaskUtility.unmaskScreen();
				String errorTitle = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
				String webScannerStartFailMessage = LocaleDictionary.getLocaleDictionary().getMessageValue(
						"web_scanner_start_fail");
				DialogUtil.showConfirmationDialog(errorTitle, webScannerStartFailMessage, false, DialogIcon.ERROR);
			}

			@Override
			public void onSuccess(final Map<String, String> scannerProperties) {
				view.setScannerProperties(scannerProperties);
				rescanEnabledStatus = Boolean.parseBoolean((String) view.getScannerProperties().get("rescan"));
				deleteEnabledStatus = Boolean.parseBoolean((String) view.getScannerProperties().get("delete"));
				// Outside requestFromRV mode, rescan and delete follow the new flags once a
				// thumbnail list exists. In requestFromRV mode, the buttons follow the Action
				// query parameter instead.
				if (!isRequestFromRV() && null != ThumbViewPresenter.getThumbNailList()) {
					view.setEnabled(view.getRescanButton(), rescanEnabledStatus);
					view.setEnabled(view.getDeleteButton(), deleteEnabledStatus);
				} else if (isRequestFromRV()) {
					view.toggleButtonsForRV(parameterMap.get("Action"));
				}
			}
		});
	}
	
	public boolean getRescanEnabledStatus() {
		return rescanEnabledStatus;
	}
	
	public boolean getDeleteEnabledStatus() {
		return deleteEnabledStatus;
	}

	/**
	 * @return the validateBCFOnFinish
	 */
	public boolean isValidateBCFOnFinish() {
		return validateBCFOnFinish;
	}

	/**
	 * @param validateBCFOnFinish the validateBCFOnFinish to set
	 */
	public void setValidateBCFOnFinish(final boolean validateBCFOnFinish) {
		this.validateBCFOnFinish = validateBCFOnFinish;
	}
}
