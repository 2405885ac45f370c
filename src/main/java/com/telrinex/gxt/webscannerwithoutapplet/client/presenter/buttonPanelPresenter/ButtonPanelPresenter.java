/*
 * Drives the web scanner's button panel. It loads batch classes, profiles and scanner properties
 * through the controller's RPC service, and it talks to a local scanning toolkit through JSON HTTP
 * calls built on the controller's window service base URL. A scan starts from a button handler and
 * may first set up imprinter properties and a batch counter. It then hands off to polling timers
 * or self-repeating requests that watch scan status, fetch image paths one index at a time and
 * update thumbnails. Rescan and insert are fired as ScanEvents on the event bus, handled in
 * injectEvents, and end in server and toolkit renames. When the page URL marks a ReviewValidate
 * request, the presenter loads one batch instance and, on finish, writes the changes back and
 * navigates to ReviewValidate.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.presenter.buttonPanelPresenter;

import com.telrinex.dcma.core.common.UserType;
import com.telrinex.gxt.core.client.DragDropFlowPanel.DragImage;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.BrowserLog;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.RotatableImage;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.util.CookieUtil;
import com.telrinex.gxt.core.client.ui.widget.util.StorageUtil;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.ui.widget.window.MessageCheckBoxDialog;
import com.telrinex.gxt.core.client.ui.widget.window.MessageDialog;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.URLUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.BatchClassCloudConfigDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassFieldDTO;
import com.telrinex.gxt.core.shared.dto.WebScannerInitialiseMetaData;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.webscannerwithoutapplet.client.LastScanOperationDetails;
import com.telrinex.gxt.webscannerwithoutapplet.client.SCannerAPIObjects.GetImagePathRequest;
import com.telrinex.gxt.webscannerwithoutapplet.client.SCannerAPIObjects.ImageInputDetails;
import com.telrinex.gxt.webscannerwithoutapplet.client.SCannerAPIObjects.ScannerProperty;
import com.telrinex.gxt.webscannerwithoutapplet.client.SCannerAPIObjects.ScannerRequestWrapper;
import com.telrinex.gxt.webscannerwithoutapplet.client.SCannerAPIObjects.UserInfo;
import com.telrinex.gxt.webscannerwithoutapplet.client.WebScannerController;
import com.telrinex.gxt.webscannerwithoutapplet.client.constants.WebScannerReturnCode;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.DeleteImageEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.MultipleThumbnailSelectionEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.MultipleThumbnailSelectionEventHandler;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.ScanEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.ScanEvent.ScanAction;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.ScanEventHandler;
import com.telrinex.gxt.webscannerwithoutapplet.client.presenter.AbstractWebScannerPresenter;
import com.telrinex.gxt.webscannerwithoutapplet.client.presenter.thumbview.ThumbViewPresenter;
import com.telrinex.gxt.webscannerwithoutapplet.client.view.buttonPanelView.ButtonPanelView;
import com.telrinex.gxt.webscannerwithoutapplet.shared.FinishScanOperationOutputData;
import com.telrinex.gxt.webscannerwithoutapplet.shared.ImprintedPropertiesDTO;
import com.telrinex.gxt.webscannerwithoutapplet.shared.ImprinterProperty;
import com.telrinex.gxt.webscannerwithoutapplet.shared.dto.BIFolderUpdateResponse;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;
import com.google.gwt.http.client.URL;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONValue;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.widget.core.client.Dialog.PredefinedButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the state that many asynchronous callbacks share: SCANNER_STOPPED, IS_UPLOADING_STARTED,
 * the rescan and delete flags, the insert counters and rotatableImage. GWT client code runs on the
 * browser's single thread, so these fields change only between callbacks and never concurrently.
 * Their set and reset points must still stay in step across the chained requests below.
 */
public class ButtonPanelPresenter extends AbstractWebScannerPresenter<ButtonPanelView> {

	/**
	 * Caps the upload-status polls in startTimerToCheckForUpload. With a 3000 ms repeat, fifteen
	 * requests go out. The sixteenth tick, about 48 seconds after scheduling, cancels the timer
	 * and calls onScannerStopped whether or not the toolkit ever reported completion.
	 */
	protected static final int MAXIMUM_RETRIES = 15;

	/**
	 * associateBCFPresenter object <code>AssociateBCFPresenter</code>.
	 */
	private AssociateBCFPresenter associateBCFPresenter;

	/**
	 * selectSourceTimer timer for check scan source.
	 */
	private Timer selectSourceTimer;

	/**
	 * scanTimer timer object.
	 */
	private Timer startScanTimer;

	/**
	 * scanLimitCheckTimer this timer is used to repeated check scan limit.
	 */
	private Timer scanLimitCheckTimer;

	/**
	 * Seeded in the constructor from the controller's auto-select state. This class only stores
	 * the flag and exposes it through isAutoSelect and setAutoSelect.
	 */
	private boolean autoSelect = false;

	/**
	 * stopScanTimer timer is used to check whether scan is stopped or not.
	 */
	private Timer stopScanTimer;

	/**
	 * batchClassLimitMap batchClassLimitMap <br>
	 * batchClassID and its limit CloudConfigDTO as key value pairs.
	 */
	private final Map<String, BatchClassCloudConfigDTO> batchClassLimitMap = new HashMap<String, BatchClassCloudConfigDTO>();

	/**
	 * Type of user.
	 */
	private Integer userType;

	/**
	 * This flag is set if we are sure that scanner is stopped.
	 */
	private boolean SCANNER_STOPPED = false;

	/**
	 * this is the time interval between two timer schedules.
	 */
	private static final int TIME_SCHEDULE = 1000;

	/**
	 * stores batch classes sorted on id.
	 */
	private Map<String, String> batchClassListSortedOnId;

	/**
	 * stores all batch classes sorted on description.
	 */
	private Map<String, String> batchClassListSortedOnDescription;

	/**
	 * Flag specifying whether user clicked on insert or not.
	 */
	private boolean insertImage = false;

	/**
	 * Flag specifying whether user request is from review validation.
	 */
	private boolean requestFromRV = false;

	/**
	 * map containing url parameter key values.
	 */
	private Map<String, String> parameterMap;

	/**
	 * if it is set then only batch class fields shall be saved else, there shall be no validation for them.
	 */
	private boolean validateBCFOnFinish;

	/**
	 * the flag is set if the list is sorted on description and it is not set if the list is sorted on id.
	 */
	private boolean sortOnDescription = false;

	private static final String PSIPScanner = "PaperStream";

	private boolean paperStreamScannerSelected;

	public Timer checkScannerNameTimer;

	/**
	 * Set from the 'rescan' scanner property, or in ReviewValidate mode from the flag carried in
	 * the profiles reply. It decides whether the rescan button is re-enabled after a stop, a
	 * thumbnail selection change, a profile change or a scanner choice.
	 */
	private boolean rescanEnabledStatus;

	/**
	 * Set from the 'delete' scanner property at each start, insert and profile change. It decides
	 * whether the delete button returns after scanning stops and whether setDeleteButtonStatus
	 * acts for ReviewValidate inserts.
	 */
	private boolean deleteEnabledStatus;

	/**
	 * True while a getImageByID chain is fetching image paths. startGettingImages checks it so a
	 * second chain cannot start, and getImageByID clears it once it runs past the last index.
	 */
	private boolean IS_UPLOADING_STARTED = false;

	private Timer rescanInsertTimer;

	/**
	 * Absolute index of the next inserted image to fetch. startTimerToCheckForRescanInsertDone
	 * seeds it with the insert position, and startGettingInsertedImages increments it per fetched
	 * image and resets it to 0 when the batch of inserts is complete.
	 */
	private int insertedImageIndexToGet = 0;

	/**
	 * Collects toolkit image names for the current insert in fetch order. They are spliced into
	 * the controller's scanned list at the insert position and then cleared, so the next insert
	 * starts from an empty list.
	 */
	private List<String> insertedImagesNameList = new ArrayList<String>();

	private Map<String, String> insertedImagesNameURL = new LinkedHashMap<String, String>();

	/**
	 * To identify whether the batch counter should be saved in Session.
	 */
	private boolean serializeBatchCounter = false;

	/**
	 * Becomes true for ReviewValidate requests and is sent as the initialize property on insert
	 * and rescan start requests. The default branch of showUIErrorMessage sets it back to false,
	 * so after a toolkit reply that maps to no handled error, later requests send false.
	 */
	private boolean initializeImprinterProperties = false;

	/**
	 * Key and value are compared case-insensitively: when the scanner property hide_ui equals
	 * 'false', start, rescan and insert first show the scanner-behind-browser warning dialog.
	 */
	private static final String HIDE_UI = "hide_ui";

	private static final String FALSE = "false";

	/**
	 * Suffixes appended to image names to mark an operation. RESCAN ('_3000') names the file that
	 * replaces a rescanned page. INSERTBASE ('_4') is followed by a three-digit sequence from
	 * reIndexImageName, so inserts beside page 'P' are fetched as 'P_4001', 'P_4002' and so on.
	 * INSERTFINAL ('_4999') is appended to the selected image's scanned-list entry after an
	 * insert.
	 */
	public enum ImageRenameAppender {
		ROTATECLOCKWISE("_1001"), ROTATEANTICLOCKWISE("_1002"), DRAGIMAGE("_2001"), DROPIMAGE("_2002"), RESCAN("_3000"), INSERTBASE(
				"_4"), INSERTFINAL("_4999");

		private String appender;

		private ImageRenameAppender(final String appender) {
			setAppender(appender);
		}

		public String getAppender() {
			return appender;
		}

		public void setAppender(final String appender) {
			this.appender = appender;
		}
	}

	/**
	 * Maps toolkit lastErrorCode strings '1' to '4' to localized messages. The messages are looked
	 * up when the enum class initialises, so they come from the locale dictionary as it stood
	 * then. LOCKED_SCANNER carries an empty message; startTimerToCheckForPages matches its code to
	 * auto-stop.
	 */
	public enum ErrorCodes {
		SCANNER_TRAY_EMPTY("1", LocaleDictionary.getMessageValue("empty_scanner_tray_pop_up")), IMAGES_NOT_CREATED(
				"2",
				LocaleDictionary
						.getMessageValue("error_occured_while_uploading_images")), WRONG_SCANNER(
				"3",
				LocaleDictionary
						.getMessageValue("selected_scanner_not_connected")), LOCKED_SCANNER("4",
				"");

		private String errorCode;

		private String errorMessage;

		private ErrorCodes(final String errorCode, final String errorMessage) {
			setErrorCode(errorCode);
			setErrorMessage(errorMessage);
		}

		public String getErrorCode() {
			return errorCode;
		}

		public void setErrorCode(final String errorCode) {
			this.errorCode = errorCode;
		}

		public String getErrorMessage() {
			return errorMessage;
		}

		public void setErrorMessage(final String errorMessage) {
			this.errorMessage = errorMessage;
		}
	}

	/**
	 * constructor.
	 * 
	 * @param scannerController
	 * @param panelView
	 */
	public ButtonPanelPresenter(final WebScannerController scannerController, final ButtonPanelView panelView) {
		super(scannerController, panelView);
		setAutoSelect(scannerController.isAutoSelectState());
		requestFromRV = false;
		// Created before bind, so the Fields dialog has its presenter. It is backed by the
		// associate-BCF view embedded in the panel view.
		associateBCFPresenter = new AssociateBCFPresenter(scannerController, panelView.getAssociateBCFView());
		// Must run before bind: it sets requestFromRV and parameterMap, which checkIfRequestFromRV
		// reads to choose between loading one ReviewValidate batch and loading every batch class.
		setURLParametersAndRVRequest();
		initializeScanner();
		bind();
		// These view states come straight from controller flags and do not wait for any of the
		// RPCs started above.
		panelView.setInitialAutoRefreshState(scannerController.isAutoRefreshState());
		panelView.enableBatchDescriptionChange(scannerController.isBatchDescriptionChangeable());
	}

	/**
	 * This method is used to get the URL Parameters if user comes from ReviewValidate module. To get batch information for rescan and
	 * insert functionality.
	 */

	private void setURLParametersAndRVRequest() {
		String href = Window.Location.getHref();
		// Only a URL with a query string is examined. Without '?', neither requestFromRV nor the
		// custom parameters are touched.
		if (!StringUtil.isNullOrEmpty(href) && href.contains("?")) {
			Map<String, String> urlParameters = URLUtil.getURLParameters(href);
			if (!CollectionUtil.isEmpty(urlParameters)) {
				String fromValue = urlParameters.get("from");
				// A from=ReviewValidate parameter switches on ReviewValidate mode. The batch
				// counter is zeroed so setBatchCounterForRVRequest fetches a fresh one, the whole
				// parameter map is kept for later BID, DocID, PID and Action lookups, and the
				// screen stays masked until populateBatchInfo answers.
				if (!StringUtil.isNullOrEmpty(fromValue) && fromValue.equals("ReviewValidate")) {
					requestFromRV = true;
					initializeImprinterProperties = true;
					controller.setBatchCounter(0);
					parameterMap = urlParameters;
					ScreenMaskUtility.maskScreen();
				} else {
					// Any other query is kept as custom parameters, which performActionAfterFinish
					// passes on to finishBatch.
					controller.setUrlCustomParameters(urlParameters);
				}
			}
		}
	}

	/**
	 * This method is used to set controller values if request came from REview validate module. For populating Batch Detail Map and
	 * creating temporary batch instance folder.
	 */
	private void checkIfRequestFromRV() {
		// Both lookups are fire-and-forget: userType and batchClassLimitMap fill in whenever their
		// replies arrive. Until then checkForBatchClassLimit reports no limit.
		setUserType();
		setBatchClassLimitMap();
		if (requestFromRV) {
			controller.getRpcService().populateBatchInfo(parameterMap, new AsyncCallback<Map<String, String>>() {

				public void onFailure(final Throwable caught) {
					ScreenMaskUtility.unmaskScreen();
					DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("error_message"), false, DialogIcon.ERROR);
				}

				public void onSuccess(final Map<String, String> batchDetails) {
					// A null map is handled like an RPC failure: the mask is removed and a generic
					// error is shown, and no batch is loaded.
					if (null == batchDetails) {
						ScreenMaskUtility.unmaskScreen();
						DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("error_message"), false, DialogIcon.ERROR);
					} else {
						// On this path local storage is switched off, so later rename, delete and
						// stop handling take the server-storage branches.
						controller.setLocalStorage(false);
						controller.setBatchDetailsMap(batchDetails);

						controller.setFolderName(batchDetails
								.get("folderName"));
						controller.setCurrentBatchInstanceIdentifier(batchDetails
								.get("batchInstanceId"));

						// The batchCounter entry must be a decimal integer string, because
						// Integer.parseInt throws on anything else, including a missing entry.
						controller.setBatchCounter(Integer.parseInt(batchDetails
								.get("batchCounter")));

						view.setBatchDescriptionTextBox("");
						// Builds a one-entry batch class map keyed 'id - description' with the id
						// as value, e.g. 'BC1 - Invoices' to 'BC1', so the list box offers only
						// this batch's class.
						Map<String, String> batchClassMap = new HashMap<String, String>(1);
						batchClassMap.put(
								StringUtil.concatenate(batchDetails.get("batchClassId"), " - ",
										batchDetails.get("batchClassDesc")),
								batchDetails.get("batchClassId"));

						// The priority map is keyed by the same id. Because requestFromRV is set,
						// setBatchClass reads its first key to fill the priority box.
						Map<String, String> priorityMap = new HashMap<String, String>(1);
						priorityMap.put(batchDetails.get("batchClassId"),
								batchDetails.get("batchPriority"));

						setBatchClass(batchClassMap, priorityMap, true);
						view.setScannedPagesCount(Integer.valueOf(1));

						String displayFileName = batchDetails.get("displayFileName");
						// The image URL is the scanner base URL, '/', the display file name and a
						// '?1' query; for base 'W' and file 'p.png' it is 'W/p.png?1'.
						String imageUrl = StringUtil.concatenate(
								batchDetails.get("webScannerURL"), "/",
								displayFileName, "?", Integer.valueOf(1));
						controller.getWebScannerView().getImageView()
								.setSelectedImage(imageUrl, displayFileName);
						// Reloads every thumbnail for the folder just stored on the controller.
						onRefresh();
					}
				}
			});

		} else {
			// Outside ReviewValidate, batch classes are loaded sorted by id (descriptionSort
			// false).
			getBatchClassName(false);
		}
	}

	/**
	 * This method is used to get the url parameters and set the parameters before binding.
	 */
	@Override
	public void bind() {
		// Binding here only starts asynchronous loading. Event handlers are registered separately
		// through injectEvents.
		checkIfRequestFromRV();
	}

	/**
	 * This method is used to set batch description.
	 */
	public void setBatchDescription() {
		// Fills the description box with the scan folder name from the server. A failure leaves
		// the box as it was.
		controller.getRpcService().getScanFolderName(new AsyncCallback<String>() {
			public void onFailure(final Throwable caught) {
				// DO NOTHING.
			}

			public void onSuccess(final String folderName) {
				view.setBatchDescriptionTextBox(folderName);
			}
		});
	}

	/**
	 * This method is used to set batch classes in list box in sorted order.
	 */
	public void setSelectedBatchClass() {
		// Rebuilds the list from whichever cached map matches the current sort flag and keeps the
		// priorities already in the view. Passing false for setPriority leaves the priority box
		// unchanged.
		setUserType(); // check for the user type.
		if (isSortOnDescription()) {
			setBatchClass(batchClassListSortedOnDescription, view.getPriorityMapping(), false);
		} else {
			setBatchClass(batchClassListSortedOnId, view.getPriorityMapping(), false);
		}
		setBatchClassLimitMap();
	}

	/**
	 * This method is used to initialize the scanner parameters.
	 */
	void initializeScanner() {
		// On success, the user name goes into the scanner properties under 'user' before the
		// scanner list is filled from the controller's cached names. If the RPC fails, neither
		// step happens.
		controller.getRpcService().getUserName(new AsyncCallback<String>() {
			public void onFailure(final Throwable caught) {
				// Do nothing.
			}

			public void onSuccess(final String userName) {
				HashMap<String, String> userProperties = new HashMap<String, String>(1);
				userProperties.put("user", userName);
				view.setScannerProperties(userProperties);
				view.populateScannerList(controller.getAvailableScannerNameList());
			}
		});
	}

	/**
	 * While the start button is clicked, this method shall be called.
	 */
	public void onStartButtonClicked() {
		// Scanner properties are fetched again for the selected profile and batch class on every
		// start, so changes since the profile was picked take effect.
		controller.getRpcService().getScannerProperties(view.getSelectedProfile(), view.getSelectedBatchClassNameListBoxValue(),
				new AsyncCallback<Map<String, String>>() {
					public void onFailure(Throwable caught) {
						ScreenMaskUtility.unmaskScreen();
						DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("folder_creation_failed"), false, DialogIcon.ERROR);
					}

					@Override
					public void onSuccess(Map<String, String> scannerProperties) {
						BrowserLog.console("setting scanner properties");
						view.setScannerProperties(scannerProperties);
						// The reply must contain hide_ui. A value of 'false', in any case, shows
						// the warning dialog first; any other value starts scanning at once.
						if (scannerProperties.get(HIDE_UI).equalsIgnoreCase(FALSE)) {
							BrowserLog.console("scanning when hide UI value is false");
							showMessageDialogForStartButton();
						} else {
							initiateScanningProcess();
						}
					}
				});
	}

	/**
	 * Called with START after a new folder is created, or with RESUME for a paused session in an
	 * existing folder.
	 */
	private void conveyStartToScanner(final ScanAction scanAction) {
		final String profile = view.getSelectedProfile();
		final String batchClassName = view.getSelectedBatchClassNameListBoxValue();
		controller.getRpcService().getScannerProperties(profile, batchClassName, new AsyncCallback<Map<String, String>>() {

			public void onFailure(final Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("web_scanner_start_fail"), false, DialogIcon.ERROR);
			}

			public void onSuccess(final Map<String, String> scannerProperties) {
				view.setScannerProperties(scannerProperties);

				// A missing imprinter_enabled property parses as false.
				final boolean imprinterEnabled = Boolean.parseBoolean(scannerProperties.get("imprinter_enabled"));
				controller.setImprinterEnabled(imprinterEnabled);

				// Without an imprinter, a fresh START resets the batch counter to 0. With one,
				// updateImprinterProperties loads the imprinter settings, and setBatchCounter then
				// decides whether to fetch a counter before startScanningProcess runs.
				if (scanAction == ScanAction.START && !imprinterEnabled) {
					controller.setBatchCounter(0);
				}
				if (imprinterEnabled) {
					updateImprinterProperties(batchClassName, scanAction, null, null);
				} else {
					startScanningProcess(scanAction);
				}
			}
		});
	}

	/**
	 * Method to disable Scan button and enable finish button if scanner limit is reached.
	 */
	public void onScannerLimitReached() {
		// Called from the limit dialog's OK. Cancelling first stops further greetings polls from
		// raising more limit dialogs before the stop completes.
		scanLimitCheckTimer.cancel();
		onStopButtonClicked();
	}

	public void onScannerStopped() {
		// Fires STOP, so the handler in injectEvents pauses scanning and restores the permitted
		// buttons, then removes the mask left by the stop flow.
		controller.getEventBus().fireEvent(new ScanEvent(ScanEvent.ScanAction.STOP));
		ScreenMaskUtility.unmaskScreen();
	}

	/**
	 * While finish is clicked this method shall be called.
	 */
	public void onFinishButtonClicked() {
		// The info dialog opens immediately even when no scan is running. In that case the timer
		// body runs once synchronously and hides it straight away.
		final ConfirmationDialog waitDialog = DialogUtil.showConfirmationDialog((LocaleDictionary
				.getConstantValue("info_title")), LocaleDictionary
				.getMessageValue("scanning_in_process"),
				false, DialogIcon.INFO);
		final Timer waitTimer = new Timer() {

			@Override
			public void run() {
				// Wait for scanning to end before finish
				if (!controller.isScanningInProgress()) {
					cancel();
					waitDialog.hide();
					// Clearing the paused flag makes the next start create a new folder instead of
					// resuming, because initiateScanningProcess branches on it.
					controller.setScanningPaused(false);
					controller.getEventBus().fireEvent(new ScanEvent(ScanEvent.ScanAction.FINISH));
					view.setApplet(ScanEvent.ScanAction.FINISH, controller.getFolderName(), "", "", "");
				}
			}
		};
		// While a scan is in progress, the check repeats every TIME_SCHEDULE (1000 ms) until the
		// controller reports that scanning has ended.
		if (controller.isScanningInProgress()) {
			waitTimer.scheduleRepeating(TIME_SCHEDULE);
		} else {
			waitTimer.run();
		}
	}

	/**
	 * This method is used to make changes of added images in batch instance folder and rename screen tracker batch name.
	 * 
	 * @param imprintedProperties ImprintedPropertiesDTO {@link ImprintedPropertiesDTO}
	 */
	public void makeChangesInBatchInstanceFolder(final ImprintedPropertiesDTO imprintedProperties) {
		ScreenMaskUtility.maskScreen();
		String currentHref = Window.Location.getHref();
		if (!StringUtil.isNullOrEmpty(currentHref)) {
			// Drops the last path segment of the current page so ReviewValidate.html resolves
			// beside it; 'a/b/Scan.html' becomes 'a/b/ReviewValidate.html'. A location with no '/'
			// is used whole.
			final int lastSlashIndex = currentHref.lastIndexOf("/");
			currentHref = lastSlashIndex == -1 ? currentHref : currentHref.substring(0, lastSlashIndex);
			final String reviewValidateUrl = StringUtil.concatenate(currentHref, "/", "ReviewValidate.html");
			// The BID, DocID and PID values from the original ReviewValidate link are reused, so
			// fallbackUrl reopens the same batch, document and page.
			final String batchIdArgument = URLUtil.createArgument("batch_id", parameterMap
					.get("BID"));
			final String docIdArgument = URLUtil.createArgument("DocID", parameterMap.get("DocID"));
			final String pageIdArgument = URLUtil.createArgument("PID", parameterMap.get("PID"));
			final String argumentsList = URLUtil.formArgumentsList(batchIdArgument, docIdArgument, pageIdArgument);
			final String fallbackUrl = URLUtil.formURL(reviewValidateUrl, argumentsList);
			Map<String, String> batchDetails = controller.getBatchDetailsMap();
			if (!CollectionUtil.isEmpty(batchDetails)) {
				controller.setCurrentBatchInstanceIdentifier(null);
				// Changes are sent only when the view reports that an action was taken. Otherwise
				// the user goes straight back to ReviewValidate.
				if (view.isActionTaken()) {
					controller.getRpcService().makeChangesInBatchInstanceFolder(batchDetails, imprintedProperties,
							serializeBatchCounter, new AsyncCallback<BIFolderUpdateResponse>() {
								@Override
								public void onFailure(final Throwable caught) {
									ScreenMaskUtility.unmaskScreen();
									DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
											LocaleDictionary.getMessageValue("error_message"), false, DialogIcon.ERROR);
									Window.Location.assign(fallbackUrl);
								}

								@Override
								public void onSuccess(final BIFolderUpdateResponse updateResponse) {
									ScreenMaskUtility.unmaskScreen();
									// Success requires a non-null response that is flagged
									// successful and carries a page id. Anything else shows an
									// error and returns to the original page.
									if (null == updateResponse || !updateResponse.isSuccess()
											|| StringUtil.isNullOrEmpty(updateResponse.getPageID())) {
										DialogUtil.showConfirmationDialog(
												LocaleDictionary.getConstantValue("error_title"),
												LocaleDictionary.getMessageValue("error_message"), false, DialogIcon.ERROR);
										// A failed update returns the user to the fallback page.
										Window.Location.assign(fallbackUrl);
										return;
									}
									// The returned page id replaces the original PID, so
									// ReviewValidate opens on the page produced by the change.
									final String pageIdArgument = URLUtil.createArgument("PID",
											updateResponse.getPageID());
									final String argumentsList = URLUtil.formArgumentsList(batchIdArgument, docIdArgument, pageIdArgument);
									final String url = URLUtil.formURL(reviewValidateUrl, argumentsList);
									Window.Location.assign(url);
								}
							});
				} else {
					Window.Location.assign(fallbackUrl);
				}
			}
		}
	}

	/**
	 * This method is used to get batch class names defined in batch classes.
	 * 
	 * @param descriptionSort boolean
	 */
	public void getBatchClassName(final boolean descriptionSort) {
		controller.getRpcService().getWebScannerInitialMetaData(descriptionSort, new AsyncCallback<WebScannerInitialiseMetaData>() {
			public void onFailure(final Throwable caught) {
				DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("web_scanner_start_fail"), false, DialogIcon.ERROR);
			}

			public void onSuccess(final WebScannerInitialiseMetaData metaData) {

				if (null != metaData) {
					// The sort flag is updated only when metadata arrives, so the sort tooltip
					// matches the list actually displayed.
					sortOnDescription = descriptionSort;
					Map<String, String> batchClassMap = metaData.getBatchClassMap();
					// The server's map is kept by reference in the field that matches the sort, so
					// setSortedBatchClass and setSelectedBatchClass can reuse it. The other field
					// keeps what it held, which is null until that sort has been fetched.
					if (descriptionSort) {
						batchClassListSortedOnDescription = new HashMap<String, String>(batchClassMap.size());
						batchClassListSortedOnDescription = batchClassMap;
					} else {
						batchClassListSortedOnId = new HashMap<String, String>(batchClassMap.size());
						batchClassListSortedOnId = batchClassMap;
					}

					setBatchClass(batchClassMap, metaData.getBatchClassPriorityMap(), true);
				}
			}
		});
	}

	/**
	 * This method is used to set batch classes in their list box.
	 * 
	 * @param batchClassMap Map<String,String>
	 * @param priorityMap Map<String,String>
	 * @param setPriority boolean
	 */
	public void setBatchClass(final Map<String, String> batchClassMap, final Map<String, String> priorityMap, final boolean setPriority) {
		// A null map does nothing. This happens when the requested sort was never loaded.
		if (null != batchClassMap) {
			view.setBatchClassMapping(batchClassMap);
			view.setPriorityMapping(priorityMap);
			// The screen is masked while the batch classes permitted by the user's roles are
			// fetched, because that set decides which class is preselected.
			ScreenMaskUtility.maskScreen();
			controller.getRpcService().getAllBatchClassByUserRoles(new AsyncCallback<Set<String>>() {

				@Override
				public void onSuccess(Set<String> userBatchClasses) {
					if (!CollectionUtil.isEmpty(userBatchClasses)) {
						// Preselection comes from the page location or from local storage, and it
						// must be one of the permitted classes.
						String selectedBatchClass = getBatchClassInfoFromStorage(userBatchClasses);
						ScreenMaskUtility.unmaskScreen();
						if (setPriority) {
							// In ReviewValidate mode the priority map holds only the single batch
							// class, so its first key gives the priority.
							if (requestFromRV) {
								Iterator<String> iterator = priorityMap.keySet().iterator();
								if (iterator.hasNext()) {
									String firstKey = iterator.next();
									if (!StringUtil.isNullOrEmpty(firstKey)) {
										view.setPriorityValue(priorityMap.get(firstKey));
									}
								}
							} else if (!StringUtil.isNullOrEmpty(selectedBatchClass)) {
								// Otherwise the priority shown is that of the preselected class.
								// With no preselection, the priority box is left alone.
								view.setPriorityValue(priorityMap.get(selectedBatchClass));
							}
						}
						populateBatchClassListBox(batchClassMap, selectedBatchClass);
						setProfileAccordingToSelectedBatchClass();
					}
				}

				@Override
				public void onFailure(Throwable caught) {
					ScreenMaskUtility.unmaskScreen();
					// On failure, the list is filled without a preselection, and profiles still
					// load for whatever the list box then selects.
					populateBatchClassListBox(batchClassMap, null);
					setProfileAccordingToSelectedBatchClass();
				}
			});
		}
	}

	/**
	 * This method is used to set profile names for selected batches.
	 */
	public void setProfileAccordingToSelectedBatchClass() {
		final String batchClassName = view.getSelectedBatchClassNameListBoxValue();
		final String savedProfile = CookieUtil.getCookieValue("SCANNER_PROFILE");

		if (!StringUtil.isNullOrEmpty(batchClassName)) {
			controller.getRpcService().getProfiles(batchClassName, savedProfile, new AsyncCallback<Map<String, String>>() {
				public void onFailure(final Throwable caught) {
					DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("web_scanner_start_fail"), false, DialogIcon.ERROR);
				}

				public void onSuccess(final Map<String, String> profiles) {
					// The profiles map also carries a 'rescanEnabledStatus' flag entry.
					// ReviewValidate mode reads it and applies the Action-specific buttons. The
					// entry is removed in every mode, so it never shows up as a profile.
					if (requestFromRV) {
						rescanEnabledStatus = Boolean.parseBoolean(profiles.get("rescanEnabledStatus"));
						view.toggleButtonsForRV(parameterMap.get("Action"));
					}
					profiles.remove("rescanEnabledStatus");
					view.setProfileMapping(profiles);
					view.setProfileListBoxValues(profiles);
					view.toggleBatchClassSortButtonToolTip(sortOnDescription);
				}
			});
		}
	}

	/**
	 * This method is used to set batches in sorted order and makes corresponding changes to batch sort button.
	 */
	public void setSortedBatchClass() {
		// Toggles the sort and redraws from the cached map without a server call. A sort that was
		// never fetched (null field) leaves the list unchanged.
		if (sortOnDescription) {
			sortOnDescription = false;
			setBatchClass(batchClassListSortedOnId, view.getPriorityMapping(), false);
		} else {
			sortOnDescription = true;
			setBatchClass(batchClassListSortedOnDescription, view.getPriorityMapping(), false);
		}
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBus.addHandler(ScanEvent.TYPE, new ScanEventHandler() {
			@Override
			public void onStopScan(final ScanEvent event) {
				// STOP pauses rather than ends the session: the next start resumes into the same
				// folder.
				controller.setScanningPaused(true);
				view.setApplet(ScanEvent.ScanAction.STOP, controller.getFolderName(), "", "", "");
				view.setContainersStateAfterStopScan();

				// Outside ReviewValidate, rescan and delete come back only if the profile's
				// properties allow them. ReviewValidate buttons are left as toggleButtonsForRV set
				// them.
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

			// Any scan start disables rescan and delete until the next stop.
			public void onStartScan(final ScanEvent event) {
				view.setEnabled(view.getRescanButton(), false);
				view.setEnabled(view.getDeleteButton(), false);
				view.setIsRescanEnabledAllowed(false);
			}

			@Override
			public void onFinishScan(final ScanEvent event) {
			}

			// Reached from initiateScanningProcessForRescan. The event carries the image title and
			// widget that onRescanButtonClicked stored in rotatableImage.
			@Override
			public void onRescan(final ScanEvent event) {
				final String profile = view.getSelectedProfile();
				final String batchClassName = view.getSelectedBatchClassNameListBoxValue();
				controller.getRpcService().getScannerProperties(profile, batchClassName, new AsyncCallback<Map<String, String>>() {
					public void onFailure(final Throwable caught) {
						DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("web_scanner_rescan_fail"), false, DialogIcon.ERROR);
						ScreenMaskUtility.unmaskScreen();
					}

					public void onSuccess(final Map<String, String> scannerProperties) {
						// A null property map is reported as a rescan failure, and the rescan mask
						// is removed.
						if (null != scannerProperties) {
							view.setScannerProperties(scannerProperties);

							final boolean imprinterEnabled = Boolean.parseBoolean(scannerProperties
									.get("imprinter_enabled"));
							controller.setImprinterEnabled(imprinterEnabled);

							if (imprinterEnabled) {
								updateImprinterProperties(batchClassName, ScanAction.RESCAN, event.getImageName(), event.getImage());
							} else {
								startRescanningProcess(event.getImageName(), event.getImage());
							}
						} else {
							DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
									LocaleDictionary.getMessageValue("web_scanner_rescan_fail"), false, DialogIcon.ERROR);
							ScreenMaskUtility.unmaskScreen();
						}
					}
				});
			}

			@Override
			public void onInsert(final ScanEvent event) {
				final String profile = view.getSelectedProfile();
				final String batchClassName = view.getSelectedBatchClassNameListBoxValue();
				controller.getRpcService().getScannerProperties(profile, batchClassName, new AsyncCallback<Map<String, String>>() {
					public void onFailure(final Throwable caught) {
						DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("insert_failed"), false, DialogIcon.ERROR);
					}

					public void onSuccess(final Map<String, String> scannerProperties) {
						if (null != scannerProperties) {
							view.setScannerProperties(scannerProperties);

							final boolean imprinterEnabled = Boolean.parseBoolean(scannerProperties
									.get("imprinter_enabled"));
							controller.setImprinterEnabled(imprinterEnabled);

							if (imprinterEnabled) {
								updateImprinterProperties(batchClassName, ScanAction.INSERT, event.getImageName(), event.getImage());
							} else {
								startInsertingProcess(event.getImageName(), event.getImage());
							}
						} else {
							DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
									LocaleDictionary.getMessageValue("insert_failed"), false, DialogIcon.ERROR);
							ScreenMaskUtility.unmaskScreen();
						}
					}
				});
			}
		});

		eventBus.addHandler(MultipleThumbnailSelectionEvent.TYPE, new MultipleThumbnailSelectionEventHandler() {

			@Override
			public void onMultipleThumbnailSelection(final MultipleThumbnailSelectionEvent event) {
				// In ReviewValidate insert mode, with delete allowed, the delete button is
				// disabled while every image is selected, so the selection can never remove all
				// pages.
				if (isRequestFromRV()) {
					if ("Insert".equalsIgnoreCase(parameterMap.get("Action")) && getDeleteEnabledStatus()) {
						view.setEnabled(view.getDeleteButton(),
								!event.isAllImageSelected());
					}
				} else {
					// Outside ReviewValidate, insert and rescan act on one image. Selecting
					// several disables both; a single selection restores insert, and restores
					// rescan only if the profile allows it.
					if (event.isMultipleImagesSelected()) {
						view.setEnabled(view.getInsertButton(), false);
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
	 * When a selection of scanner is made, this method shall be called.
	 */
	public void onScannerDriverSelected() {
		// Source containers are switched on only while no scan is running, which the disabled stop
		// button indicates.
		if (!view.isStopButtonEnabled()) {
			view.setContainersAfterSelectSource(true);
		}
		// With no thumbnails there is nothing to rescan. Otherwise, outside ReviewValidate, rescan
		// follows the profile flag; in ReviewValidate the button is left as it was.
		if (ThumbViewPresenter.getThumbNailList().size() <= 0) {
			view.setEnabled(view.getRescanButton(), false);
		}else if(!requestFromRV){
			if (rescanEnabledStatus) {
				view.setEnabled(view.getRescanButton(), true);
			} else {
				view.setEnabled(view.getRescanButton(), false);
			}	
		}
	}

	/**
	 * This method is used to make necessary action when not any scanner is selected.
	 */
	private void onScannerDriverNotSelected() {
		view.setContainersAfterSelectSource(false);
	}

	/**
	 * This method is used to populate batch class names in batch class list box.
	 * 
	 * @param batchClassMap Map<String,String>
	 * @param selectedBCname String
	 */
	private void populateBatchClassListBox(final Map<String, String> batchClassMap, final String selectedBCname) {
		view.setBatchClassNameListBoxValues(batchClassMap, selectedBCname);
	}

	/**
	 * This method is used to set selected batch class info to browser session.
	 * 
	 * @param batchClassName String
	 */
	public void setSelectedBatchClassInfoToSession(final String batchClassName) {
		// Does nothing where local storage is unavailable. getBatchClassInfoFromStorage reads the
		// same key to preselect the class on a later load.
		if (StorageUtil.isLocalStorageIfSupported()) {
			StorageUtil.setItem("webscannerSelectedBatchClass", batchClassName);
		}
	}

	/**
	 * This method is used to initialize batch class limit map from all batch classes.
	 */
	private void setBatchClassLimitMap() {
		controller.getRpcService().getBatchClassImageLimit(new AsyncCallback<Map<String, BatchClassCloudConfigDTO>>() {
			@Override
			public void onFailure(final Throwable caught) {
				// Nothing to do.
			}

			@Override
			public void onSuccess(final Map<String, BatchClassCloudConfigDTO> limitMap) {
				// Entries are merged, not replaced, so a later reply overwrites the ids it repeats
				// and keeps those it omits.
				if (null != limitMap && !limitMap.isEmpty()) {
					batchClassLimitMap.putAll(limitMap);
				}
			}
		});
	}

	/**
	 * This method is used to check whether batch class limit has been reached or not.
	 * 
	 * @param batchClassID String
	 * @return boolean
	 */
	public boolean checkForBatchClassLimit(final String batchClassID) {
		boolean limitReached = false;
		if (null != batchClassID && null != batchClassLimitMap && !batchClassLimitMap.isEmpty()
				&& batchClassLimitMap.containsKey(batchClassID)) {
			BatchClassCloudConfigDTO limitConfig = batchClassLimitMap.get(batchClassID);
			if (null != limitConfig) {
				Integer instanceLimit = limitConfig.getBatchInstanceLimit();
				Integer instanceCounter = limitConfig.getBatchInstanceCounter();
				// Only LIMITED users are capped, and only when limit, counter and user type are
				// all known. With limit 10, counter 10 gives true and counter 9 gives false; any
				// other user type gives false whatever the counts.
				limitReached = (null != instanceLimit && null != instanceCounter && null != userType && userType.intValue() == UserType.LIMITED
						.getUserType()) ? (instanceCounter.intValue() >= instanceLimit.intValue()) : false;
			}
		}
		return limitReached;
	}

	/**
	 * This method is used to set user type.
	 */
	private void setUserType() {
		// A null reply or a failure keeps the previous user type. That value may stay null, and
		// checkForBatchClassLimit then reports no limit.
		controller.getRpcService().getUserType(new AsyncCallback<Integer>() {

			@Override
			public void onFailure(final Throwable caught) {
			}

			@Override
			public void onSuccess(final Integer type) {
				if (null != type) {
					setUserType(type);
				}
			}
		});
	}

	/**
	 * This method is used in refresh function to reset all the images in thumb view.
	 */
	public void onRefresh() {
		// Flags the thumb presenter to enable Finish once the reload completes, then requests
		// every thumbnail again.
		controller.getMainPresenter().getThumbViewPresenter().setEnableFinishAfterRefresh(true);
		controller.getMainPresenter().getThumbViewPresenter().getAllThumbImages();
	}

	/**
	 * This method is used to rename image after insert.
	 * 
	 * @param image RotatableImage {@link RotatableImage}
	 */
	public void performOperationAfterInsert(final RotatableImage image) {
		// Runs once the inserted images are in place: from startGettingInsertedImages in local
		// storage mode, and from the page-status poll in server storage mode.
		final boolean localStorage = controller.isLocalStorage();
		// The widget URL is percent-decoded before it is sent with the image title and the INSERT
		// action.
		String imageUrl = URL.decode(image.getUrl());
		controller.getRpcService().renameImage(imageUrl, image.getTitle(), localStorage, ScanEvent.ScanAction.INSERT.toString(),
				new AsyncCallback<String>() {

					public void onFailure(final Throwable caught) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("insert_failed"), DialogIcon.ERROR);
						ScreenMaskUtility.unmaskScreen();
					}

					public void onSuccess(final String newImageUrl) {
						if (StringUtil.isNullOrEmpty(newImageUrl)) {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
									LocaleDictionary.getMessageValue("insert_failed"), DialogIcon.ERROR);
							ScreenMaskUtility.unmaskScreen();
						} else {
							// The thumbnail URL is the directory of the new image URL plus the
							// original title and '_thumb.jpg'. For new URL 'x/y/P2.tif' and title
							// 'P1' it is 'x/y/P1_thumb.jpg', and the selected drag image gets the
							// title 'P2'.
							String thumbUrl = newImageUrl.substring(0, newImageUrl.lastIndexOf("/") + 1);

							thumbUrl = StringUtil.concatenate(thumbUrl, image.getTitle(), "_thumb.jpg");
							final DragImage dragImage = new DragImage(newImageUrl);
							dragImage.setTitle(newImageUrl.substring(newImageUrl.lastIndexOf("/") + 1,
									newImageUrl.lastIndexOf('.')));
							controller.getWebScannerView().getThumbView().setSelectedImage(dragImage);
							// In local storage mode, the controller's cached thumbnail URL is
							// updated, and so is the scanned-name entry at the original title's
							// index, which becomes title plus '_4999'.
							if (localStorage) {
								controller.updateThumbNailUrl(thumbUrl, newImageUrl);

								final int scannedIndex = controller
										.getScannedImageIndex(image.getTitle());
								controller.updateScannedImageName(scannedIndex, StringUtil.concatenate(
										image.getTitle(), ImageRenameAppender.INSERTFINAL.getAppender()));
							}
							// The toolkit rename comes last. Its reply unmasks and refreshes in
							// local storage mode, or runs the stop flow in server storage mode.
							renameImageOnToolKitSide(image, ScanAction.INSERT);

						}
					}

				});
	}

	/**
	 * Image under the last rescan or insert click. initiateScanningProcessForRescan and
	 * initiateScanningProcessForInsert read it later, possibly after a warning dialog, so
	 * onRescanButtonClicked or onInsertButtonClick must set it first.
	 */
	RotatableImage rotatableImage;

	/**
	 * This method is used to start insert process when insert button is clicked.
	 * 
	 * @param image RotatableImage {@link RotatableImage}
	 */
	public void onInsertButtonClick(final RotatableImage image) {
		// The insert flag is recorded on the controller before the properties arrive, so it is
		// already set while the rest of the insert flow runs.
		setInsertImage(true);
		rotatableImage = image;
		controller.getRpcService().getScannerProperties(view.getSelectedProfile(), view.getSelectedBatchClassNameListBoxValue(),
				new AsyncCallback<Map<String, String>>() {

					public void onFailure(final Throwable caught) {
						ScreenMaskUtility.unmaskScreen();
						DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("folder_creation_failed"), false, DialogIcon.ERROR);
					}

					public void onSuccess(final Map<String, String> scannerProperties) {
						BrowserLog.console("setting scanner properties for rescan");
						view.setScannerProperties(scannerProperties);

						// Same hide_ui branching as start, leading to the INSERT event.
						if (scannerProperties.get(HIDE_UI).equalsIgnoreCase(FALSE)) {
							BrowserLog.console("scanning when hide UI value is false");
							showMessageDialogForInsert();
						} else {
							initiateScanningProcessForInsert();
						}
					}
				});
	}

	/**
	 * This method is used to rename image after rescan.
	 * 
	 * @param image RotatableImage {@link RotatableImage}
	 */
	public void performOperationScanningRescanStop(final RotatableImage image) {
		final boolean localStorage = controller.isLocalStorage();
		String imageUrl = URL.decode(image.getUrl());
		controller.getRpcService().renameImage(imageUrl, image.getTitle(), localStorage, ScanEvent.ScanAction.RESCAN.toString(),
				new AsyncCallback<String>() {

					public void onFailure(final Throwable caught) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("web_scanner_rescan_fail"), DialogIcon.ERROR);
						ScreenMaskUtility.unmaskScreen();
					}

					public void onSuccess(final String newImageUrl) {
						if (StringUtil.isNullOrEmpty(newImageUrl)) {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
									LocaleDictionary.getMessageValue("web_scanner_rescan_fail"), DialogIcon.ERROR);
							ScreenMaskUtility.unmaskScreen();
						} else {
							// Records the rescan as the last operation. The thumb name is title
							// plus '_thumb', and the new name is the returned URL's file name
							// without its extension. renameImageOnToolKitSide replays these
							// details through the controller in local storage mode.
							final String thumbName = StringUtil.concatenate(image.getTitle(), "_thumb");
							final String imageName = newImageUrl.substring(newImageUrl.lastIndexOf("/") + 1,
									newImageUrl.lastIndexOf('.'));
							LastScanOperationDetails scanDetails = new LastScanOperationDetails(ScanEvent.ScanAction.RESCAN,
									thumbName, imageName, null, newImageUrl);
							controller.setLastScanOperationDetails(scanDetails);
							// In local storage mode, the scanned-name entry at the old title's
							// index gets the '_3000' suffix to match the renamed file.
							if (localStorage) {
								final String renamedImage = StringUtil.concatenate(image.getTitle(),
										ImageRenameAppender.RESCAN.getAppender());
								final int scannedIndex = controller
										.getScannedImageIndex(image.getTitle());
								controller.updateScannedImageName(scannedIndex, renamedImage);
							}
							renameImageOnToolKitSide(image, ScanAction.RESCAN);
						}
					}

				});
	}

	/**
	 * This method is used to start rescan process when rescan button is clicked.
	 * 
	 * @param image RotatableImage {@link RotatableImage}
	 */
	public void onRescanButtonClicked(final RotatableImage image) {
		// Same flow as insert without the insert flag: fetch properties, show the warning if
		// needed, then fire RESCAN.
		rotatableImage = image;
		controller.getRpcService().getScannerProperties(view.getSelectedProfile(), view.getSelectedBatchClassNameListBoxValue(),
				new AsyncCallback<Map<String, String>>() {

					public void onFailure(final Throwable caught) {
						ScreenMaskUtility.unmaskScreen();
						DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("folder_creation_failed"), false, DialogIcon.ERROR);
					}

					public void onSuccess(final Map<String, String> scannerProperties) {
						BrowserLog.console("setting scanner properties for rescan");
						view.setScannerProperties(scannerProperties);

						if (scannerProperties.get(HIDE_UI).equalsIgnoreCase(FALSE)) {
							BrowserLog.console("scanning when hide UI value is false");
							showMessageDialogForRescan();
						} else {
							initiateScanningProcessForRescan();
						}
					}
				});
	}

	/**
	 * This method is used to delete selected images.
	 * 
	 * @param imageNames List<String>
	 * @param imageIds List<String>
	 */
	public void deleteSelectedImages(final List<String> imageNames, final List<String> imageIds) {
		ScreenMaskUtility.maskScreen();
		final boolean localStorage = controller.isLocalStorage();
		// Deletion happens in two phases. The server deletes first; on success,
		// deleteSelectedImagesFromLocalFolder asks the toolkit and fires DeleteImageEvent.
		controller.getRpcService().deleteMultipleImages(imageNames, localStorage, new AsyncCallback<Boolean>() {

			public void onFailure(final Throwable caught) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("delete_failed") + caught.getMessage(), DialogIcon.ERROR);
				ScreenMaskUtility.unmaskScreen();
			}

			public void onSuccess(final Boolean deleted) {
				if (deleted) {
					// Moving counts from scanned to deleted keeps their sum fixed. With 10 scanned
					// and 0 deleted, deleting 3 gives 7 and 3, so getImageByID's bound, scanned
					// plus deleted, still matches the toolkit's numbering.
					if (localStorage) {
						controller
								.setTotalDeletedImages(controller.getTotalDeletedImages()
										+ imageNames.size());
						controller
								.setTotalScannedImages(controller.getTotalScannedImages()
										- imageNames.size());
					}
					deleteSelectedImagesFromLocalFolder(imageNames, imageIds);
				} else {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("folder_not_present"), DialogIcon.ERROR);
					ScreenMaskUtility.unmaskScreen();
				}
			}

		});
	}

	/**
	 * This method is used to make changes in dialog box when Fields button is clicked.
	 */
	public void onFieldsButtonClicked() {
		// Nothing opens when the batch class has no fields.
		if (!controller.getBatchClassFieldDTOs().isEmpty()) {
			final DialogWindow dialogWindow = new DialogWindow(true, null, PredefinedButton.OK, PredefinedButton.CANCEL,
					PredefinedButton.YES);
			dialogWindow.getButton(PredefinedButton.OK).addStyleName("dialogBoxButtonStyle");
			dialogWindow.getButton(PredefinedButton.CANCEL).addStyleName("dialogBoxButtonStyle");
			dialogWindow.getButton(PredefinedButton.YES).addStyleName("dialogBoxButtonStyle");
			dialogWindow.getButton(PredefinedButton.YES).setText(LocaleDictionary.getConstantValue("reset"));
			// The presenter receives the dialog and the controller's sorted field list before
			// bind, so its view is built from the current values.
			associateBCFPresenter.setAssociatedBCFVeiwDialogBox(dialogWindow);
			associateBCFPresenter.setBatchClassFieldDTOs(controller.getBatchClassFieldDTOs());
			associateBCFPresenter.bind();
			associateBCFPresenter.showAssociateBCFView();
			dialogWindow.center();
			// Ten milliseconds after centring, the width grows by one pixel, which makes the
			// dialog lay out again once its content is attached.
			final Timer widthTimer = new Timer() {

				public void run() {
					dialogWindow.setWidth(dialogWindow.getOffsetWidth() + 1);
				}
			};
			widthTimer.schedule(10);
		}
	}

	/**
	 * This method is used to set batch class fields for fields panel view according to batch class id.
	 * 
	 * @param identifier String
	 */
	public void setBatchClassFields(final String identifier) {
		// Called at each new scan start from initiateScanningProcess, in parallel with folder
		// creation.
		controller.getRpcService().getBatchClassFieldDTOByBatchClassIdentifier(identifier,
				new AsyncCallback<List<BatchClassFieldDTO>>() {

					public void onFailure(final Throwable caught) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								StringUtil.concatenate("Unable to fetch Batch Class Fields for ", identifier), DialogIcon.ERROR);
					}

					public void onSuccess(final List<BatchClassFieldDTO> fields) {
						// With no fields, the Fields button is disabled and validation on finish
						// is off. Otherwise the sorted list is stored on the controller and the
						// fields view opens.
						if (fields.isEmpty()) {
							view.setEnabled(view.getAssociateBCFButton(), false);
							validateBCFOnFinish = false;
						} else {
							validateBCFOnFinish = true;
							loadAndSortBCFList(fields);
							view.setEnabled(view.getAssociateBCFButton(), true);
							view.showBatchClassFieldViewOnStartButtonClicked();
						}
					}
				});
	}

	/**
	 * This method for loading and sorting the Batch Class Field List.
	 * 
	 * @param batchClassFieldsList
	 */
	private void loadAndSortBCFList(List<BatchClassFieldDTO> batchClassFieldsList) {
		if (!CollectionUtil.isEmpty(batchClassFieldsList)) {
			// Sorts in place by ascending field order number, so orders 3, 1, 2 become 1, 2, 3; a
			// null element compares equal to anything. The list is stored on the controller even
			// when it is empty.
			Collections.sort(batchClassFieldsList, new Comparator<BatchClassFieldDTO>() {

				@Override
				public int compare(BatchClassFieldDTO batchClassFieldDTO1, BatchClassFieldDTO batchClassFieldDTO2) {
					int result = 0;
					if (batchClassFieldDTO1 != null && batchClassFieldDTO2 != null) {
						int num1 = batchClassFieldDTO1.getFieldOrderNumber();
						int num2 = batchClassFieldDTO2.getFieldOrderNumber();
						if (num1 > num2) {
							result = 1;
						} else if (num1 < num2) {
							result = -1;
						}
					}
					return result;
				}
			});
		}
		controller.setBatchClassFieldDTOs(batchClassFieldsList);
	}

	public Integer getUserType() {
		return userType;
	}

	public void setUserType(final Integer userType) {
		this.userType = userType;
	}

	public Map<String, String> getBatchClassListSortedOnId() {
		return batchClassListSortedOnId;
	}

	public Map<String, String> getBatchClassListSortedOnDescription() {
		return batchClassListSortedOnDescription;
	}

	public boolean isSortOnDescription() {
		return sortOnDescription;
	}

	/**
	 * Delegates to the controller, so this flag is shared with any other code that reads the
	 * controller's insert state.
	 */
	public boolean isInsertImage() {
		return controller.isInsertImage();
	}

	public void setInsertImage(final boolean insertImage) {
		controller.setInsertImage(insertImage);
	}

	public AssociateBCFPresenter getAssociateBCFPresenter() {
		return associateBCFPresenter;
	}

	public void setAssociateBCFPresenter(final AssociateBCFPresenter associateBCFPresenter) {
		this.associateBCFPresenter = associateBCFPresenter;
	}

	public boolean isRequestFromRV() {
		return requestFromRV;
	}

	/**
	 * @param requestFromRV the requestFromRV to set to true if request is from review validate else false.
	 */
	public void setRequestFromRV(final boolean requestFromRV) {
		this.requestFromRV = requestFromRV;
	}

	public boolean isPaperStreamScannerSelected() {
		return paperStreamScannerSelected;
	}

	/**
	 * This method is to set the Scanner Properties On Profile Change.
	 * 
	 * @param profile selected profile.
	 */
	public void setScannerpropertiesOnProfileChange(final String profile) {

		final String batchClassName = view.getSelectedBatchClassNameListBoxValue();
		controller.getRpcService().getScannerProperties(profile, batchClassName, new AsyncCallback<Map<String, String>>() {

			public void onFailure(final Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("web_scanner_start_fail"), false, DialogIcon.ERROR);
			}

			public void onSuccess(final Map<String, String> scannerProperties) {
				view.setScannerProperties(scannerProperties);
				// The flags are read back from the view after it stores the properties.
				rescanEnabledStatus = Boolean.parseBoolean(view.getScannerProperties().get(
						"rescan"));
				deleteEnabledStatus = Boolean.parseBoolean(view.getScannerProperties().get(
						"delete"));
				if (!isRequestFromRV()) {
					// Outside ReviewValidate, the buttons change only once images exist; before
					// any scan they stay as they are.
					if (getTotalNumberOfScannedImages() > 0) {
						view.setEnabled(view.getRescanButton(), rescanEnabledStatus);
						view.setEnabled(view.getDeleteButton(), deleteEnabledStatus);
					}
				} else {
					// ReviewValidate applies the Action-based buttons again, then checks delete
					// against the current thumbnail count.
					view.toggleButtonsForRV(parameterMap.get("Action"));
					int thumbCount = controller.getWebScannerView().getThumbView().getThumbImages().size();
					setDeleteButtonStatus(thumbCount);
				}

				final boolean imprinterEnabled = Boolean.parseBoolean(scannerProperties.get("imprinter_enabled"));
				controller.setImprinterEnabled(imprinterEnabled);

				// With a null action, updateImprinterProperties only caches the imprinter
				// property; no counter fetch and no scan follow.
				if (imprinterEnabled) {
					controller.setImprinterEnabled(true);
					updateImprinterProperties(batchClassName, null, null, null);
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

	public boolean isValidateBCFOnFinish() {
		return validateBCFOnFinish;
	}

	public void setValidateBCFOnFinish(final boolean validateBCFOnFinish) {
		this.validateBCFOnFinish = validateBCFOnFinish;
	}

	/**
	 * Method to store auto refresh state in session.
	 */
	public void setAutoRefreshStateInSession(final boolean autoRefreshState) {
		// Stores 'true' or 'false' under Auto_Refresh_State. Both outcomes are ignored.
		controller.getRpcService().setAttributeInSession("Auto_Refresh_State",
				String.valueOf(autoRefreshState), new AsyncCallback<Void>() {

					@Override
					public void onSuccess(Void result) {
						// On Success of setting the value of Auto Refresh in session
					}

					@Override
					public void onFailure(Throwable caught) {
						// On Failure of setting the value of Auto Refresh in session
					}
				});
	}

	public boolean isAutoSelect() {
		return autoSelect;
	}

	public void setAutoSelect(boolean autoSelect) {
		this.autoSelect = autoSelect;
	}

	/**
	 * To be called on page load and thumb clicked for review validate module request.
	 * 
	 * @param thumbCount int to set the button status depending on the number of thumbs.
	 */
	public void setDeleteButtonStatus(final int thumbCount) {
		// Applies only to ReviewValidate inserts with delete allowed. With one thumbnail the
		// button is disabled so the last page cannot be removed; with any other count it is
		// enabled. Every other case leaves the button untouched.
		if (isRequestFromRV() && "Insert".equalsIgnoreCase(parameterMap.get("Action")) && getDeleteEnabledStatus()) {
			if (thumbCount == 1)
				view.setEnabled(view.getDeleteButton(), false);
			else
				view.setEnabled(view.getDeleteButton(), true);
		}
	}

	/**
	 * Returns text cut from the page location after an '=' sign. getBatchClassInfoFromStorage
	 * upper-cases it and uses it only if the user may access a class of that name.
	 */
	private static native String getBatchClass()
	/*-{
		var concat = '';
		var perTav = '';
		if ($wnd.local != null && $wnd.local.lastIndexOf("?")) {
			concat = '&';
			perTav = '?';
		}
		var url = $wnd.location;
		var entry = url + concat;
		var markIndex = entry.indexOf(perTav, 0);
		var equalsIndex = entry.indexOf("=", markIndex);
		var ampersandIndex = entry.indexOf(concat, equalsIndex);
		var batchClass = entry.substring(equalsIndex + 1, ampersandIndex);
		return batchClass;
	}-*/;

	private void checkForScannedPages() {
		final List<String> imageNames = new ArrayList<String>();
		// The thumbs timer refreshes the scanned count every 5 seconds only while
		// getNumberOfUploadedFiles is outstanding. Either reply cancels it and runs
		// onScannerStopped.
		final Timer thumbsTimer = new Timer() {
			@Override
			public void run() {
				setScannedImageCount(imageNames);
			}
		};
		controller.getRpcService().getNumberOfUploadedFiles(new AsyncCallback<Integer>() {

			@Override
			public void onSuccess(final Integer count) {
				thumbsTimer.cancel();
				onScannerStopped();
			}

			@Override
			public void onFailure(final Throwable caught) {
				thumbsTimer.cancel();
				onScannerStopped();
			}
		});

		// Scheduling after the RPC is sent is enough, because replies arrive only after this
		// method returns, so the cancel in the callback always follows this call.
		thumbsTimer.scheduleRepeating(5000);
	}

	private void setScannedImageCount(final List<String> imageNames) {
		controller.getRpcService().getThumbsURL(imageNames, new AsyncCallback<Map<String, Boolean>>() {

			@Override
			public void onFailure(final Throwable caught) {
			}

			@Override
			public void onSuccess(final Map<String, Boolean> thumbs) {
				if (thumbs != null) {
					// The count shown is one less than the number of entries in the returned map.
					view.setScannedImagesCount(thumbs.size() - 1);
				}
			}
		});
	}

	/**
	 * This method is used to get selected scanner name.
	 * 
	 * @return String - selected scanner name
	 */
	public String getCurrentSelectedScanner() {
		return controller.getCurrentlySelectedScanner();
	}

	/**
	 * This method is set selected scanner name in controller.
	 * 
	 * @param scannerName String - selected scanner name
	 */
	public void setCurrentSelectedScanner(final String scannerName) {
		// Null or empty names are ignored, so the previous selection stays.
		if (!StringUtil.isNullOrEmpty(scannerName)) {
			controller.setCurrentlySelectedScanner(scannerName);
		}
	}

	public void setPaperStreamScannerSelected(boolean paperStreamScannerSelected) {
		this.paperStreamScannerSelected = paperStreamScannerSelected;
	}

	/**
	 * This method is used to initiate scanning operation with different actions like start, stop, insert, rescan.
	 * 
	 * @param scannerProperties Map<String, String>
	 * @param scanAction String
	 */
	public void initiateScanOperation(final Map<String, String> scannerProperties, final String scanAction) {
		// Nothing is sent when the property map is null or empty.
		if (!CollectionUtil.isEmpty(scannerProperties)) {
			final String scannerIndex = String.valueOf(view.getSelectedScannerIndex());
			final String windowServiceBaseUrl = controller.getWindowServiceBaseUrl();
			final String startScannerPath = "/webscanner/startscanner";
			UserInfo userInfo = new UserInfo(controller.getUserToken(), controller.getUserName(), controller.getToolkitSessionTimeout());
			// The storage flag is sent as 'FALSE' when the controller uses local storage and
			// 'TRUE' otherwise. Encryption is sent as it stands.
			String localStorage = controller.isLocalStorage() ? "FALSE" : "TRUE";
			String encryptionEnabled = controller.isEncryptionEnabled() ? "TRUE" : "FALSE";
			ScannerProperty scannerProperty = new ScannerProperty(scanAction, StringUtil.concatenate(controller.getBaseServerAddress(),
					"/"), localStorage, scannerProperties, scannerIndex,
					controller.getCurrentlySelectedScanner(), controller.getUploadtThreadPoolSize(), controller.getUserName());

			// With an imprinter, the controller's current batch counter is copied into the
			// imprinter property before the property is attached.
			if (controller.isImprinterEnabled()) {
				controller.getImprinterProperty().setBatchCounter(controller.getBatchCounter());
				scannerProperty.setImprinterProperty(controller.getImprinterProperty());
			}

			// Only ReviewValidate inserts and rescans carry the initialize flag.
			if ((scanAction.equals(ScanAction.INSERT.name()) || scanAction.equals(ScanAction.RESCAN.name())) && requestFromRV) {
				scannerProperty.setInitializeProperty(Boolean.toString(initializeImprinterProperties));
			}

			scannerProperty.setIsEncryptionEnabled(encryptionEnabled);
			ScannerRequestWrapper requestWrapper = new ScannerRequestWrapper(scannerProperty, userInfo, null);
			JSONObject jsonObject = requestWrapper.getJSONObject();
			final String data = jsonObject.toString();
			final String fullUrl = StringUtil.concatenate(windowServiceBaseUrl, startScannerPath);
			final RequestBuilder requestBuilder = new RequestBuilder(RequestBuilder.POST, URL.encode(fullUrl));
			try {
				requestBuilder.setHeader("content-type", "application/json");
				requestBuilder.sendRequest(data, new RequestCallback() {

					public void onError(final Request request, final Throwable exception) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("error_occured_while_performing_scanner_action "),
								DialogIcon.ERROR);
					}

					public void onResponseReceived(final Request request, final Response response) {
						if (response != null) {
							final int statusCode = response.getStatusCode();
							final String result = response.getText();
							// A non-success status or an empty body is ignored here.
							if (statusCode == controller.getSuccessStatusCode() && !StringUtil.isNullOrEmpty(result)) {
								final JSONValue jsonData = JSONParser.parse(result);
								final JSONObject jsonObject = jsonData.isObject();
								// statusCode must be a JSON number, and its text is parsed as an
								// int. If parsing fails, the generic start error is shown, and
								// errorCode stays SUCCESS for showUIErrorMessage.
								final String statusValue = jsonObject.get("statusCode").isNumber().toString();
								// The user names become the arguments of the locked-scanner
								// message.
								String windowsUserName = getNameAsString(jsonObject, "windowsUserName");
								String transactUserName = getNameAsString(jsonObject, "transactUserName");
								int errorCode = WebScannerReturnCode.SUCCESS.getCode();
								try {
									errorCode = Integer.parseInt(statusValue);
								} catch (NumberFormatException nfe) {
									showUIErrorPopUp("scan_start_error");
								}
								showUIErrorMessage(errorCode, windowsUserName, transactUserName);
							}
						}
					}
				});
			} catch (final RequestException e) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("error_occured_while_performing_scanner_action "),
						DialogIcon.ERROR);
			}
		}
	}

	/**
	 * Returns the string value for the key, or an empty string when the value is not a JSON
	 * string.
	 */
	private String getNameAsString(final JSONObject jsonObject, final String key) {
		String name = "";
		if (null != jsonObject.get(key).isString()) {
			name = jsonObject.get(key).isString().stringValue();
		}
		return name;
	}

	/**
	 * Method to call the finishedScanning api of toolKit.
	 */
	public void finishedScanningAPI() {
		final String windowServiceBaseUrl = controller.getWindowServiceBaseUrl();
		final String finishScanningPath = "/webscanner/finishedScanning";
		final UserInfo userInfo = new UserInfo(controller.getUserToken(), controller.getUserName(),
				controller.getToolkitSessionTimeout());
		final JSONObject jsonObject = userInfo.getJSONObject();
		final String data = jsonObject.toString();
		final String fullUrl = StringUtil.concatenate(windowServiceBaseUrl, finishScanningPath);
		final RequestBuilder requestBuilder = new RequestBuilder(RequestBuilder.POST, URL.encode(fullUrl));
		try {
			requestBuilder.setHeader("content-type", "application/json");
			requestBuilder.sendRequest(data, new RequestCallback() {

				public void onError(final Request request, final Throwable exception) {
					// The controller's user name is reset on an error and on every reply, before
					// anything else happens.
					controller.setUserName();
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("error_occured_while_finish_scanning"), DialogIcon.ERROR);
				}

				public void onResponseReceived(final Request request, final Response response) {
					controller.setUserName();
					if (response != null) {
						final int statusCode = response.getStatusCode();
						final String result = response.getText();
						if (statusCode == controller.getSuccessStatusCode() && StringUtil.isNotNullAndNotEmpty(result)) {
							// Strict parsing is used here. A reply that is not a JSON object skips
							// every follow-up step.
							final JSONValue jsonData = JSONParser.parseStrict(result);
							final JSONObject jsonObject = jsonData.isObject();
							if (jsonObject != null) {
								ImprintedPropertiesDTO imprintedProperties = null;
								try {
									// If parsing the imprinted data throws, the service-down popup
									// shows, and the flow continues with null properties.
									imprintedProperties = controller.parseImprintedData(jsonObject);
								} catch (UIException uiException) {
									controller.showErrorPopupServiceDown();
								}
								// The page counter is sent for this host only when the toolkit
								// reports a positive batch counter. Its failure only shows an
								// error.
								if (imprintedProperties != null && imprintedProperties.getBatchCounter() > 0) {
									controller.getRpcService().updatePageCounter(controller.getHostName(),
											imprintedProperties.getPageCounter(), new AsyncCallback<Void>() {

												@Override
												public void onFailure(final Throwable caught) {
													DialogUtil.showMessageDialog(
															LocaleDictionary.getConstantValue("error_title"),
															LocaleDictionary
																	.getMessageValue("error_occured_while_updating_page_counter"),
															DialogIcon.ERROR);
												}

												@Override
												public void onSuccess(final Void result) {
												}
											});
								}
								// Both finish paths run without waiting for the page-counter call.
								if (isRequestFromRV()) {
									makeChangesInBatchInstanceFolder(imprintedProperties);
								} else {
									performActionAfterFinish(imprintedProperties);
								}
							}
						} else {
							controller.showErrorPopupServiceDown();
						}
					}
				}
			});
		} catch (final RequestException e) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("error_occured_while_finish_scanning"), DialogIcon.ERROR);
		}
	}

	/**
	 * Method to call the stopscanning api of toolKit.
	 */
	public void stopScanningAPI() {
		final String windowServiceBaseUrl = controller.getWindowServiceBaseUrl();
		final String stopScannerPath = "/webscanner/stopscanner";
		final UserInfo userInfo = new UserInfo(controller.getUserToken(), controller.getUserName(),
				controller.getToolkitSessionTimeout());
		final JSONObject jsonObject = userInfo.getJSONObject();
		final String data = jsonObject.toString();
		final String fullUrl = StringUtil.concatenate(windowServiceBaseUrl, "/webscanner/stopscanner");
		final RequestBuilder requestBuilder = new RequestBuilder(RequestBuilder.POST, URL.encode(fullUrl));
		try {
			requestBuilder.setHeader("content-type", "application/json");
			requestBuilder.sendRequest(data, new RequestCallback() {

				public void onError(final Request request, final Throwable exception) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("error_occured_while_stop_scanning"), DialogIcon.ERROR);
				}

				public void onResponseReceived(final Request request, final Response response) {
					if (response != null) {
						// Replies matter only in local storage mode. Server storage mode finishes
						// the stop through the upload polling started in onStopButtonClicked.
						boolean localStorage = controller.isLocalStorage();
						if (localStorage) {
							final int statusCode = response.getStatusCode();
							final String result = response.getText();
							if (statusCode == controller.getSuccessStatusCode() && !StringUtil.isNullOrEmpty(result)) {
								controller.setPagesFinished(false);
								final JSONValue jsonData = JSONParser.parse(result);
								final JSONObject jsonObject = jsonData.isObject();
								// noOfImage arrives as a JSON string and must hold a decimal
								// integer.
								final String noOfImageScanned = jsonObject.get("noOfImage").isString().stringValue();
								final int noOfImage = Integer.parseInt(noOfImageScanned);
								controller.setAllowedToNavigate(true);
								// Marking the scanner stopped lets the end branch of getImageByID
								// unmask and restore the buttons once every image has been
								// fetched.
								SCANNER_STOPPED = true;
								if (noOfImage > 0) {
									view.setScannedImagesCount(noOfImage);
									controller.setTotalScannedImages(noOfImage);
									if (!IS_UPLOADING_STARTED) {
										startGettingImages();
									}
								} else {
									ScreenMaskUtility.unmaskScreen();
									controller.setScanningPaused(true);
									// With no images from this stop, the containers depend on
									// earlier scans: the stop state if images exist, the
									// finish-click menu state if none do.
									if (controller.getTotalScannedImages() > 0) {
										view.setContainersStateAfterStopScan();
									} else {
										view.setMenuBarStatusOnFinishClick();
									}
								}
							} else {
								controller.showErrorPopupServiceDown();
							}
						}
					}
				}
			});
		} catch (final RequestException e) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("error_occured_while_stop_scanning"), DialogIcon.ERROR);
		}
	}

	/**
	 * Method to start timer for check Scan limit.
	 */
	private void startTimerToCheckForScanLimit() {
		final String windowServiceBaseUrl = controller.getWindowServiceBaseUrl();
		final String greetingsPath = "/api/greetings";
		final UserInfo userInfo = new UserInfo(controller.getUserToken(), controller.getUserName(),
				controller.getToolkitSessionTimeout());
		final ScannerRequestWrapper requestWrapper = new ScannerRequestWrapper(null, userInfo, null);
		final JSONObject userInfoJson = requestWrapper.getJSONObject();
		// The GET carries the JSON user info as an extra path segment, '/api/greetings/' plus the
		// JSON, percent-encoded together with the rest of the URL.
		final String data = StringUtil.concatenate("/", userInfoJson.toString());
		final String fullUrl = StringUtil.concatenate(windowServiceBaseUrl, "/api/greetings", data);
		// Polls every second. An output of true opens the limit dialog; its OK stops scanning
		// through onScannerLimitReached, and Cancel lets polling continue.
		scanLimitCheckTimer = new Timer() {

			public void run() {
				final RequestBuilder requestBuilder = new RequestBuilder(RequestBuilder.GET, URL.encode(fullUrl));
				try {
					requestBuilder.sendRequest(null, new RequestCallback() {

						public void onError(final Request request, final Throwable exception) {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
									LocaleDictionary.getMessageValue("error_occured_while_checking_scanning_limit"),
									DialogIcon.ERROR);
						}

						public void onResponseReceived(final Request request, final Response response) {
							if (response != null) {
								final int statusCode = response.getStatusCode();
								final String result = response.getText();
								if (statusCode == controller.getSuccessStatusCode() && !StringUtil.isNullOrEmpty(result)) {
									final JSONValue jsonData = JSONParser.parse(result);
									final JSONObject jsonObject = jsonData.isObject();
									final boolean scanLimitFinalResult = jsonObject.get("output").isBoolean()
											.booleanValue();
									if (scanLimitFinalResult) {
										final ConfirmationDialog dialog = DialogUtil.showConfirmationDialog(LocaleDictionary
												.getConstantValue("error_title"), LocaleDictionary
												.getMessageValue("scan_limit_reached_message"), false, DialogIcon.ERROR);
										dialog.setDialogListener(new DialogAdapter() {

											@Override
											public void onOkClick() {
												onScannerLimitReached();
											}

											@Override
											public void onCancelClick() {
												// Do Nothing
											}
										});
									}
								} else {
									controller.showErrorPopupServiceDown();
								}
							}
						}
					});
				} catch (final RequestException e) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("error_occured_while_checking_scanning_limit"),
							DialogIcon.ERROR);
				}
			}
		};
		scanLimitCheckTimer.scheduleRepeating(TIME_SCHEDULE);
	}

	/**
	 * Method to start timer for check ScannedStatus.
	 * 
	 * @param image {@link RotatableImage}
	 */
	private void startTimerToCheckForPages(final RotatableImage image) {
		// Navigation is blocked and the stopped flag cleared for the whole scan. The stop paths
		// later set both back.
		controller.setAllowedToNavigate(false);
		SCANNER_STOPPED = false;
		final String windowServiceBaseUrl = controller.getWindowServiceBaseUrl();
		final String scannedStatusPath = "/webscanner/scannedstatus";
		final UserInfo userInfo = new UserInfo(controller.getUserToken(), controller.getUserName(),
				controller.getToolkitSessionTimeout());
		final JSONObject jsonObject = userInfo.getJSONObject();
		final String data = jsonObject.toString();
		final String fullUrl = StringUtil.concatenate(windowServiceBaseUrl, "/webscanner/scannedstatus");
		// Repeats every TIME_SCHEDULE (1000 ms). Each tick sends an independent request, so
		// replies can overlap.
		startScanTimer = new Timer() {

			public void run() {
				final RequestBuilder requestBuilder = new RequestBuilder(RequestBuilder.POST, URL.encode(fullUrl));
				try {
					requestBuilder.setHeader("content-type", "application/json");
					requestBuilder.sendRequest(data, new RequestCallback() {

						public void onError(final Request request, final Throwable exception) {
							DialogUtil
									.showMessageDialog(
											LocaleDictionary.getConstantValue("error_title"),
											LocaleDictionary
													.getMessageValue("error_occured_while_checking_scanning_stop_or_not"),
											DialogIcon.ERROR);
						}

						public void onResponseReceived(final Request request, final Response response) {
							if (response != null) {
								final int statusCode = response.getStatusCode();
								final String result = response.getText();
								if (statusCode == controller.getSuccessStatusCode() && !StringUtil.isNullOrEmpty(result)) {
									final JSONValue jsonData = JSONParser.parse(result);
									final JSONObject jsonObject = jsonData.isObject();
									// In local storage mode, each reply updates the image total
									// and starts the fetch chain once any image exists.
									// IS_UPLOADING_STARTED prevents a second chain, and the
									// running chain reads the updated total.
									if (controller.isLocalStorage()) {
										final String imageCount = jsonObject.get("noOfImage").isString().stringValue();
										final int noOfImage = Integer.parseInt(imageCount);
										if (noOfImage > 0) {
											controller.setTotalScannedImages(noOfImage);
											if (!IS_UPLOADING_STARTED) {
												startGettingImages();
											}
										}
									}
									console(jsonObject);
									final boolean scanningDone = jsonObject.get("scanningDone").isBoolean().booleanValue();
									final boolean isMaskingApplied = ScreenMaskUtility.isScreenMaskAttached();
									final String lasterrorCode = jsonObject.get("lastErrorCode").isString().stringValue();
									// Once the toolkit reports scanningDone, the mask returns with
									// the progress text, unless one is already showing.
									if (scanningDone && !isMaskingApplied) {
										ScreenMaskUtility.maskScreen(LocaleDictionary.getMessageValue("scanning_in_progress"));
									}
									final boolean isProcessCompleted = jsonObject.get("status").isBoolean()
											.booleanValue();
									// A status of true ends polling. If nothing stopped the
									// scanner meanwhile, an image argument (a server-storage
									// insert) goes on to performOperationAfterInsert. Otherwise
									// lastErrorCode '4' auto-stops, a pending batch class field
									// confirmation marks the pages finished, and any other case
									// runs the normal stop.
									if (isProcessCompleted) {
										startScanTimer.cancel();
										if (!SCANNER_STOPPED) {
											if (null != image) {
												performOperationAfterInsert(image);
											} else {
												if (ErrorCodes.LOCKED_SCANNER.getErrorCode().equals(lasterrorCode)) {
													autoStopOperation();
												} else if (controller.isBatchClassFieldConfirmation()) {
													controller.setPagesFinished(true);
												} else {
													onStopButtonClicked();
												}
											}
										}
									}
								} else {
									controller.showErrorPopupServiceDown();
								}
							}
						}
					});
				} catch (final RequestException e) {
					DialogUtil
							.showMessageDialog(
									LocaleDictionary.getConstantValue("error_title"),
									LocaleDictionary
											.getMessageValue("error_occured_while_checking_scanning_stop_or_not"),
									DialogIcon.ERROR);
				}
			}
		};
		startScanTimer.scheduleRepeating(TIME_SCHEDULE);
	}

	/**
	 * Method to start timer for check ScannedStatus in case of Rescan/Insert.
	 * 
	 * @param image {@link Image}
	 */
	private void startTimerToCheckForRescanInsertDone(final int imageIndex, final String scanAction, final String imageName,
			final Image image) {
		// No Timer is used: each incomplete reply calls this method again at once, so requests run
		// back to back until the status is true.
		controller.setAllowedToNavigate(false);
		final String windowServiceBaseUrl = controller.getWindowServiceBaseUrl();
		final String scannedStatusPath = "/webscanner/rescanInsertScannedstatus";
		final UserInfo userInfo = new UserInfo(controller.getUserToken(), controller.getUserName(),
				controller.getToolkitSessionTimeout());
		final JSONObject jsonObject = userInfo.getJSONObject();
		final String data = jsonObject.toString();
		final String fullUrl = StringUtil.concatenate(windowServiceBaseUrl, "/webscanner/rescanInsertScannedstatus");
		final RequestBuilder requestBuilder = new RequestBuilder(RequestBuilder.POST, URL.encode(fullUrl));
		try {
			requestBuilder.setHeader("content-type", "application/json");
			requestBuilder.sendRequest(data, new RequestCallback() {

				public void onError(final Request request, final Throwable exception) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("error_occured_while_checking_scanning_stop_or_not"),
							DialogIcon.ERROR);
				}

				public void onResponseReceived(final Request request, final Response response) {
					if (response != null) {
						final int statusCode = response.getStatusCode();
						final String result = response.getText();
						if (statusCode == controller.getSuccessStatusCode() && !StringUtil.isNullOrEmpty(result)) {
							final JSONValue jsonData = JSONParser.parse(result);
							final JSONObject jsonObject = jsonData.isObject();
							final boolean isProcessCompleted = jsonObject.get("status").isBoolean().booleanValue();
							if (isProcessCompleted) {
								// Navigation is allowed again as soon as the toolkit reports
								// completion, before the image count is checked.
								controller.setAllowedToNavigate(true);
							}
							final String imageCount = jsonObject.get("noOfImage").isString().stringValue();
							// A completed reply with an empty noOfImage string is treated as
							// incomplete and polled again.
							if (isProcessCompleted && !StringUtil.isNullOrEmpty(imageCount)) {
								final int noOfImage = Integer.parseInt(imageCount);
								if (noOfImage > 0) {
									// An insert raises both the scanned total and the next upload
									// index by the image count, so 10 and 10 with 2 inserted
									// become 12 and 12. getImageByID therefore does not fetch the
									// inserted images as new scans; their names are fetched from
									// imageIndex instead.
									if (scanAction.equals(ScanAction.INSERT.toString())) {
										int totalScanned = controller.getTotalScannedImages() + noOfImage;
										controller.setTotalScannedImages(totalScanned);
										controller.setNextImageToUploadIndex(controller
												.getNextImageToUploadIndex() + noOfImage);
										insertedImageIndexToGet = imageIndex;
										startGettingInsertedImages(imageIndex, noOfImage, imageName, image);

									} else if (scanAction.equals(ScanAction.RESCAN.toString())) {
										// A rescan replaces one existing image, so the counts are
										// left unchanged.
										startGettingRescannedImage(imageIndex, imageName, image);
									}
								} else {
									// Case when scanned images =0
									controller.setAllowedToNavigate(true);
									// The mask is removed only if one is attached.
									if (ScreenMaskUtility.isScreenMaskAttached()) {
										ScreenMaskUtility.unmaskScreen();
									}
								}
							} else {
								startTimerToCheckForRescanInsertDone(imageIndex, scanAction, imageName, image);
							}
						} else {
							controller.showErrorPopupServiceDown();
						}
					}
				}
			});
		} catch (final RequestException e) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("error_occured_while_checking_scanning_stop_or_not"),
					DialogIcon.ERROR);
		}
	}

	/**
	 * Method for auto stop scanning and refresh the thumbnails on toolkit success.
	 */
	private void autoStopOperation() {
		// Used when the toolkit reports a locked scanner. Unlike onStopButtonClicked, it sends no
		// stop to the scanner and starts no upload polling; it only cancels the thumbnail timer
		// and records the stopped state.
		BrowserLog.console("auto stopping process started");

		if (!SCANNER_STOPPED) {
			controller.getMainPresenter().getThumbViewPresenter().cancelTimer();
			controller.setAllowedToNavigate(true);
			SCANNER_STOPPED = true;
			view.setContainersStateAfterStopScan();
		}

	}

	/**
	 * When a stop button is clicked, this method shall be called.
	 */
	public void onStopButtonClicked() {
		// Guarded by SCANNER_STOPPED, so repeated calls do nothing until a new scan, or the end of
		// image fetching, clears the flag.
		if (!SCANNER_STOPPED) {
			controller.getMainPresenter().getThumbViewPresenter().cancelTimer();

			boolean isMaskingApplied = ScreenMaskUtility.isScreenMaskAttached();
			if (!isMaskingApplied) {
				ScreenMaskUtility.maskScreen(LocaleDictionary.getMessageValue("scanning_in_progress"));
			}

			// STOP goes to the scanner through the view before any local state changes.
			view.setApplet(ScanEvent.ScanAction.STOP, controller.getFolderName(), "", "", "");
			final boolean localStorage = controller.isLocalStorage();
			// Server storage mode marks the scanner stopped immediately and polls upload status.
			// Local storage mode leaves the flag for the reply handled in stopScanningAPI.
			if (!localStorage) {
				controller.setAllowedToNavigate(true);
				SCANNER_STOPPED = true;
				// To start looking for the number of pages copied in the background.
				startTimerToCheckForUpload(null);
			}
		}
	}

	public void startGettingImages() {
		if (!IS_UPLOADING_STARTED) {
			IS_UPLOADING_STARTED = true;
			getImageByID(controller.getNextImageToUploadIndex());
		}
	}

	/*
	 * Gets the inserted file names one by one, till insertedImageIndexToGet - currentIndex < howMuchImage.
	 */
	public void startGettingInsertedImages(final int currentIndex, final int howMuchImage, final String imageName, final Image image) {
		// Fetches one inserted image per call and recurses from each reply. With currentIndex 4
		// and 2 images, the counter starts at 4: the first request names imageName plus '001', at
		// 5 it requests '002', and at 6 the test 6 - 4 >= 2 holds and the method finishes.
		if (insertedImageIndexToGet - currentIndex >= howMuchImage) {
			insertedImageIndexToGet = 0;
			// At the end, the collected names are spliced into the scanned list at currentIndex,
			// the list is cleared for the next insert, and the server rename follows. With no
			// names, nothing further runs.
			if (!CollectionUtil.isEmpty(insertedImagesNameList)) {
				controller.addImagesToScannedList(currentIndex, insertedImagesNameList);
				insertedImagesNameList.clear();
				performOperationAfterInsert((RotatableImage) image);
			}
		} else {
			final String windowServiceBaseUrl = controller.getWindowServiceBaseUrl();
			final String imagePathPath = "/webscanner/getimagepath";
			final String fullUrl = StringUtil.concatenate(windowServiceBaseUrl, "/webscanner/getimagepath");
			final UserInfo userInfo = new UserInfo(controller.getUserToken(), controller.getUserName(),
					controller.getToolkitSessionTimeout());
			// reIndexImageInt counts from 1, which gives three-digit names such as 'P_4001' for
			// the base 'P_4'.
			final int reIndexImageInt = insertedImageIndexToGet - currentIndex + 1;
			final String reIndexImageName = reIndexImageName(imageName, reIndexImageInt, 3);
			final GetImagePathRequest getImagePathRequest = new GetImagePathRequest(userInfo, reIndexImageName);
			final JSONObject jsonObject = getImagePathRequest.getJSONObject();
			final String data = jsonObject.toString();
			final RequestBuilder requestBuilder = new RequestBuilder(RequestBuilder.POST, URL.encode(fullUrl));
			try {
				requestBuilder.setHeader("content-type", "application/json");
				requestBuilder.sendRequest(data, new RequestCallback() {

					public void onError(final Request request, final Throwable exception) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
								.getMessageValue("error_occured_while_getting_inserted_images"), DialogIcon.ERROR);
					}

					public void onResponseReceived(final Request request, final Response response) {
						if (response != null) {
							final int statusCode = response.getStatusCode();
							final String result = response.getText();
							if (statusCode == controller.getSuccessStatusCode() && !StringUtil.isNullOrEmpty(result)) {
								final JSONValue jsonData = JSONParser.parse(result);
								final JSONObject jsonObject = jsonData.isObject();
								// JSONString.toString yields quoted JSON text, so the first and
								// last characters (the quotes) are stripped before use.
								String imagePath = jsonObject.get("thumbImagePath").isString().toString();
								imagePath = imagePath.substring(1, imagePath.length() - 1);
								// The thumbnail is served through the toolkit's getImage endpoint,
								// with the path as the query value.
								imagePath = StringUtil.concatenate(windowServiceBaseUrl, "/webscanner/getImage?path=", imagePath);
								controller.addImagesToThumbNailList(imagePath);

								String insertedImageName = jsonObject.get("imageName").isString().toString();
								insertedImageName = insertedImageName.substring(1, insertedImageName.length() - 1);
								insertedImagesNameList.add(insertedImageName);

								insertedImageIndexToGet++;
								startGettingInsertedImages(currentIndex, howMuchImage, imageName, image);
							} else {
								controller.showErrorPopupServiceDown();
							}
						}
					}
				});
			} catch (final RequestException e) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
						.getMessageValue("error_occured_while_getting_inserted_images"), DialogIcon.ERROR);
			}
		}
	}

	/**
	 * The reply body is not inspected: any successful, non-empty reply moves on to the server
	 * rename.
	 */
	public void startGettingRescannedImage(final int imageIndex, final String imageName, final Image image) {
		final String windowServiceBaseUrl = controller.getWindowServiceBaseUrl();
		final String imagePathPath = "/webscanner/getimagepath";
		final UserInfo userInfo = new UserInfo(controller.getUserToken(), controller.getUserName(),
				controller.getToolkitSessionTimeout());
		final GetImagePathRequest getImagePathRequest = new GetImagePathRequest(userInfo, imageName);
		final JSONObject jsonObject = getImagePathRequest.getJSONObject();
		final String data = jsonObject.toString();
		final String fullUrl = StringUtil.concatenate(windowServiceBaseUrl, "/webscanner/getimagepath");
		final RequestBuilder requestBuilder = new RequestBuilder(RequestBuilder.POST, URL.encode(fullUrl));
		try {
			requestBuilder.setHeader("content-type", "application/json");
			requestBuilder.sendRequest(data, new RequestCallback() {

				public void onError(final Request request, final Throwable exception) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("error_occured_while_getting_rescaned_image"),
							DialogIcon.ERROR);
				}

				public void onResponseReceived(final Request request, final Response response) {
					if (response != null) {
						final int statusCode = response.getStatusCode();
						final String result = response.getText();
						if (statusCode == controller.getSuccessStatusCode() && !StringUtil.isNullOrEmpty(result)) {
							performOperationScanningRescanStop((RotatableImage) image);
						} else {
							controller.showErrorPopupServiceDown();
						}
					}
				}
			});
		} catch (final RequestException e) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("error_occured_while_getting_rescaned_image"), DialogIcon.ERROR);
		}
	}

	/**
	 * Method to start timer for check Upload file status.
	 * 
	 * @param image {@link RotatableImage}
	 */
	private void startTimerToCheckForUpload(final RotatableImage image) {
		final String windowServiceBaseUrl = controller.getWindowServiceBaseUrl();
		final String uploadStatusPath = "/webscanner/scanningUploadStatus";
		final UserInfo userInfo = new UserInfo(controller.getUserToken(), controller.getUserName(),
				controller.getToolkitSessionTimeout());
		final JSONObject jsonObject = userInfo.getJSONObject();
		final String data = jsonObject.toString();
		final String fullUrl = StringUtil.concatenate(windowServiceBaseUrl, "/webscanner/scanningUploadStatus");
		stopScanTimer = new Timer() {

			// Tick count for this timer; each new timer starts at 0.
			private int counter;

			public void run() {
				// Transport errors are swallowed and simply use up one attempt.
				if (counter++ < MAXIMUM_RETRIES) {
					final RequestBuilder requestBuilder = new RequestBuilder(RequestBuilder.POST, URL.encode(fullUrl));
					try {
						requestBuilder.setHeader("content-type", "application/json");
						requestBuilder.sendRequest(data, new RequestCallback() {

							public void onError(final Request request, final Throwable exception) {
								// Retries shall happen. For user doesn't knows the schedules.
							}

							public void onResponseReceived(final Request request, final Response response) {
								if (response != null) {
									final int statusCode = response.getStatusCode();
									final String result = response.getText();
									if (statusCode == controller.getSuccessStatusCode() && !StringUtil.isNullOrEmpty(result)) {
										final JSONValue jsonData = JSONParser.parse(result);
										// The whole reply must be a JSON boolean, and true ends
										// polling.
										final boolean isProcessCompleted = jsonData.isBoolean().booleanValue();
										if (isProcessCompleted) {
											stopScanTimer.cancel();
											controller.setPagesFinished(false);
											// A rescan waits 2 seconds before the server rename. A
											// plain stop counts the uploaded pages and then fires
											// STOP.
											if (null != image) {
												Timer rescanTimer = new Timer() {
													@Override
													public void run() {
														performOperationScanningRescanStop(image);
													}
												};
												rescanTimer.schedule(2000);
											} else {
												checkForScannedPages();
											}
										}
									} else {
										controller.showErrorPopupServiceDown();
									}

								}
							}
						});
					} catch (final RequestException e) {
						// Retries shall happen. For user doesn't knows the schedules.
					}
				} else {
					// After MAXIMUM_RETRIES ticks without completion, the stop is completed
					// anyway.
					stopScanTimer.cancel();
					onScannerStopped();
				}
			}
		};
		stopScanTimer.scheduleRepeating(3000);
	}

	/**
	 * This method is used to delete images from local folder passes the image ids to be deleted.
	 * 
	 * @param imageNames List<String>
	 * @param imageIds List<String>
	 */
	private void deleteSelectedImagesFromLocalFolder(final List<String> imageNames, final List<String> imageIds) {
		final String windowServiceBaseUrl = controller.getWindowServiceBaseUrl();
		final String deleteImagesPath = "/webscanner/deleteImages";
		final UserInfo userInfo = new UserInfo(controller.getUserToken(), controller.getUserName(),
				controller.getToolkitSessionTimeout());
		// Only the image names are sent. The ids are kept for the DeleteImageEvent that removes
		// the thumbnails.
		final ImageInputDetails imageInputDetails = new ImageInputDetails(null, imageNames, userInfo, null);
		final String data = imageInputDetails.getJSONObject().toString();
		final String fullUrl = StringUtil.concatenate(windowServiceBaseUrl, deleteImagesPath);
		final RequestBuilder requestBuilder = new RequestBuilder(RequestBuilder.POST, URL.encode(fullUrl));
		try {
			requestBuilder.setHeader("content-type", "application/json");
			requestBuilder.sendRequest(data, new RequestCallback() {

				public void onError(final Request request, final Throwable exception) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("error_occured_while_getting_deleting_images"),
							DialogIcon.ERROR);
				}

				public void onResponseReceived(final Request request, final Response response) {
					if (response != null) {
						final int statusCode = response.getStatusCode();
						final String result = response.getText();
						if (statusCode == controller.getSuccessStatusCode() && !StringUtil.isNullOrEmpty(result)) {
							final JSONValue jsonData = JSONParser.parse(result);
							final boolean deleted = jsonData.isBoolean().booleanValue();
							if (deleted) {
								controller.getEventBus().fireEvent(new DeleteImageEvent(imageIds));
							} else {
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
										LocaleDictionary.getMessageValue("error_occured_while_getting_deleting_images"),
										DialogIcon.ERROR);
							}
							// The mask is removed after any parsed reply, whether it is true or
							// false.
							ScreenMaskUtility.unmaskScreen();
						} else {
							controller.showErrorPopupServiceDown();
						}
					}
				}
			});
		} catch (final RequestException e) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("error_occured_while_getting_deleting_images"), DialogIcon.ERROR);
		}
	}

	/**
	 * Recursive Method to call toolkit api for getting images by their IDs, if not in local system.
	 * 
	 * @param imageIndex int
	 */
	private void getImageByID(final int imageIndex) {
		// Indices run from nextImageToUploadIndex up to scanned plus deleted images, so the
		// numbers of deleted images still count toward the bound.
		if (imageIndex < (controller.getTotalScannedImages() + controller.getTotalDeletedImages())) {
			final String windowServiceBaseUrl = controller.getWindowServiceBaseUrl();
			final String imagePathPath = "/webscanner/getimagepath";
			final String fullUrl = StringUtil.concatenate(windowServiceBaseUrl, "/webscanner/getimagepath");
			final UserInfo userInfo = new UserInfo(controller.getUserToken(), controller.getUserName(),
					controller.getToolkitSessionTimeout());
			// Toolkit names are 'Image' plus the 1-based index in seven digits: index 0 asks for
			// 'Image0000001' and index 41 for 'Image0000042'.
			final String reIndexImageName = reIndexImageName("Image", imageIndex + 1, 7);
			final GetImagePathRequest getImagePathRequest = new GetImagePathRequest(userInfo, reIndexImageName);
			final JSONObject jsonObject = getImagePathRequest.getJSONObject();
			final String data = jsonObject.toString();
			final RequestBuilder requestBuilder = new RequestBuilder(RequestBuilder.POST, URL.encode(fullUrl));
			try {
				requestBuilder.setHeader("content-type", "application/json");
				requestBuilder.sendRequest(data, new RequestCallback() {

					public void onError(final Request request, final Throwable exception) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("error_occured_while_getting_scanned_images"),
								DialogIcon.ERROR);
					}

					public void onResponseReceived(final Request request, final Response response) {
						if (response != null) {
							final int statusCode = response.getStatusCode();
							final String result = response.getText();
							if (statusCode == controller.getSuccessStatusCode() && !StringUtil.isNullOrEmpty(result)) {
								final JSONValue jsonData = JSONParser.parse(result);
								final JSONObject jsonObject = jsonData.isObject();
								String imagePath = jsonObject.get("thumbImagePath").isString().toString();
								imagePath = imagePath.substring(1, imagePath.length() - 1);
								imagePath = StringUtil.concatenate(windowServiceBaseUrl, "/webscanner/getImage?path=", imagePath);
								controller.addImagesToThumbNailList(imagePath);
								String originalImageName = jsonObject.get("imageName").isString().toString();
								originalImageName = originalImageName.substring(1, originalImageName.length() - 1);
								// Each fetched image is appended to the thumbnail and scanned
								// lists, and the next index is stored before recursing, so a later
								// chain resumes where this one ended.
								controller.addImageToScannedList(originalImageName);
								final int nextIndex = imageIndex + 1;
								controller.setNextImageToUploadIndex(nextIndex);
								getImageByID(nextIndex);
							} else {
								controller.showErrorPopupServiceDown();
							}
						}
					}
				});
			} catch (final RequestException e) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("error_occured_while_getting_scanned_images"),
						DialogIcon.ERROR);
			}
		} else {
			// Past the last index the chain ends. Scanning counts as finished only when a stop was
			// recorded and every index was fetched. Then the mask lifts, the session pauses,
			// permitted buttons return outside ReviewValidate, and the thumbnails refresh.
			IS_UPLOADING_STARTED = false;
			if (SCANNER_STOPPED
					&& (controller.getNextImageToUploadIndex() == (controller.getTotalScannedImages() + controller
							.getTotalDeletedImages()))) {
				SCANNER_STOPPED = false;
				ScreenMaskUtility.unmaskScreen();
				controller.setScanningPaused(true);
				view.setContainersStateAfterStopScan();

				if (!isRequestFromRV()) {
					if (rescanEnabledStatus) {
						view.setIsRescanEnabledAllowed(true);
						view.setEnabled(view.getRescanButton(), true);
					}
					if (deleteEnabledStatus) {
						view.setEnabled(view.getDeleteButton(), true);
					}
				}
				onRefresh();
			}
		}
	}

	private void performActionAfterFinish(final ImprintedPropertiesDTO imprintedProperties) {
		// The batch class, description, folder, fields, priority, custom URL parameters and
		// imprinted properties go to finishBatch while the screen is masked.
		ScreenMaskUtility.maskScreen();
		controller.getRpcService().finishBatch(view.getSelectedBatchClassNameListBoxValue(), view.getBatchDescriptionTextBox(),
				controller.getFolderName(), getAssociateBCFPresenter().getBatchClassFieldDTOs(), view.getPriorityValue(),
				controller.getUrlCustomParameters(), imprintedProperties,
				new AsyncCallback<FinishScanOperationOutputData>() {

					public void onFailure(final Throwable caught) {
						final String message = caught.getMessage();
						String exceptionMessage = null;
						ScreenMaskUtility.unmaskScreen();
						// The server message 'Instance Error' is shown as the instance-limit
						// dialog. Any other message is appended to the generic batch failure text.
						if ("Instance Error".equals(message)) {
							exceptionMessage = LocaleDictionary.getMessageValue("scanner_instance_limit_error");
							String title = LocaleDictionary.getMessageValue("limit_reached");
							DialogUtil.showConfirmationDialog(title, exceptionMessage);
						} else {
							exceptionMessage = message;
							DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
									LocaleDictionary.getMessageValue("batch_process_fail") + " " + exceptionMessage);
						}
						view.setContainerStateOnFinishClick();
					}

					public void onSuccess(final FinishScanOperationOutputData result) {
						// Counters, folder name and the static thumbnail list are reset before any
						// message, so the next scan starts clean even when the directory name is
						// missing.
						resetControllerAfterFinish();
						ScreenMaskUtility.unmaskScreen();
						if (!StringUtil.isNullOrEmpty(result.getScannedImagesDirectoryName())) {
							showSuccessDetails(result);
						} else {
							DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
									LocaleDictionary.getMessageValue("batch_cannot_process"));
						}
						view.setContainerStateOnFinishClick();
					}

					private void showSuccessDetails(final FinishScanOperationOutputData result) {
						final String identifier = "scanner-message-dialog";
						// If the user opted out of the detailed dialog through its cookie, a brief
						// message is shown. Otherwise a dialog with a checkbox records the choice
						// under the same identifier.
						if (DialogUtil.isCookieEnabled(identifier)) {
							Message.display(LocaleDictionary.getConstantValue("document_scanning_complete"), StringUtil.concatenate(
									LocaleDictionary.getConstantValue("batch"), "'", view.getBatchDescriptionTextBox(),
									LocaleDictionary.getMessageValue("finish_scan_alert")));
						} else {
							final StringBuilder batchDetails = getBatchDetailsForDialogBox(result);
							final MessageCheckBoxDialog messageDialogBox = DialogUtil.showMessageCheckBoxDialog(
									LocaleDictionary.getConstantValue("document_scanning_complete"), batchDetails.toString());
							messageDialogBox.addStyleName("scannerFinishPopup");
							WidgetUtil.setID(messageDialogBox, identifier);
							messageDialogBox.setUserRecordingIdentfier(identifier);
							messageDialogBox.setResponseRecordingButtons(PredefinedButton.OK);
						}
					}

					private StringBuilder getBatchDetailsForDialogBox(final FinishScanOperationOutputData result) {
						// Builds HTML lines of label and value; the runs of &nbsp; pad the labels
						// so the values line up.
						final StringBuilder batchDetails = new StringBuilder("");

						// Add batch details which you want to display.
						batchDetails.append("<b>" + LocaleDictionary.getConstantValue("batch_instance_id")
								+ ": </b>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
								+ result.getBatchInstanceId() + "<br>");
						batchDetails.append("<b>" + LocaleDictionary.getConstantValue("batch_instance_name")
								+ ": </b>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + result.getBatchClassName()
								+ "<br>");
						batchDetails.append("<b>" + LocaleDictionary.getConstantValue("batch_instance_description") + ": </b>"
								+ view.getBatchDescriptionTextBox() + "<br>");
						batchDetails.append("<b>" + LocaleDictionary.getConstantValue("batch_page_count")
								+ ": </b>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
								+ view.getScannedPagesCount().getText() + "<br>");

						return batchDetails;
					}
				});
	}

	private void renameImageOnToolKitSide(final RotatableImage image, final ScanEvent.ScanAction scanAction) {
		final String windowServiceBaseUrl = controller.getWindowServiceBaseUrl();
		final String renameImagePath = "/webscanner/renameImage";
		final UserInfo userInfo = new UserInfo(controller.getUserToken(), controller.getUserName(),
				controller.getToolkitSessionTimeout());
		// Sends the image title and the action name.
		final ImageInputDetails imageInputDetails = new ImageInputDetails(image.getTitle(), null, userInfo, scanAction.toString());
		final JSONObject jsonObject = imageInputDetails.getJSONObject();
		final String data = jsonObject.toString();
		final String fullUrl = StringUtil.concatenate(windowServiceBaseUrl, renameImagePath);
		final RequestBuilder requestBuilder = new RequestBuilder(RequestBuilder.POST, URL.encode(fullUrl));
		try {
			requestBuilder.setHeader("content-type", "application/json");
			requestBuilder.sendRequest(data, new RequestCallback() {

				public void onError(final Request request, final Throwable exception) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("error_occured_while_renaming_image"), DialogIcon.ERROR);
				}

				public void onResponseReceived(final Request request, final Response response) {
					if (response != null) {
						final int statusCode = response.getStatusCode();
						final String result = response.getText();
						if (statusCode == controller.getSuccessStatusCode() && !StringUtil.isNullOrEmpty(result)) {
							final JSONValue jsonData = JSONParser.parse(result);
							final boolean renamed = jsonData.isBoolean().booleanValue();
							// After a true reply, a local-storage rescan replays the saved
							// operation details through the controller, and a server-storage
							// rescan counts pages and fires STOP. A local-storage insert unmasks
							// and refreshes, and a server-storage insert runs the stop flow. A
							// false reply does nothing further.
							if (renamed) {
								final boolean localStorage = controller.isLocalStorage();
								if (scanAction.equals(ScanEvent.ScanAction.RESCAN)) {
									if (localStorage) {
										final LastScanOperationDetails lastScanDetails = controller
												.getLastScanOperationDetails();
										if (null != lastScanDetails) {
											controller.performOperationScanningRescanStop(lastScanDetails);
										}
									} else {
										checkForScannedPages();
									}
								} else if (scanAction.equals(ScanEvent.ScanAction.INSERT)) {
									if (localStorage) {
										ScreenMaskUtility.unmaskScreen();
										onRefresh();
									} else {
										onStopButtonClicked();
									}
								}
							}
						} else {
							controller.showErrorPopupServiceDown();
						}
					}
				}
			});
		} catch (final RequestException e) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("error_occured_while_renaming_image"), DialogIcon.ERROR);
		}
	}

	/**
	 * Logs the given object to the browser console.
	 * 
	 * @param object
	 */
	public native static void console(final Object object)
	/*-{
		$wnd.console.log(object)
	}-*/;

	/**
	 * This method returns concatenated string of image name and other content.
	 * 
	 * @param imageName String
	 * @param imageIndexInt int
	 * @param nameDigitLength int
	 * @return String
	 */
	private String reIndexImageName(final String imageName, final int imageIndexInt, final int nameDigitLength) {
		// Left-pads the number with zeros by prefixing nameDigitLength zeros and keeping the last
		// nameDigitLength characters. ('Image', 5, 7) gives '00000005', then 'Image0000005'. A
		// number longer than the width loses its leading digits: 12345678 with width 7 gives
		// '2345678'.
		StringBuffer imageIndexStr = new StringBuffer();
		for (int index = 0; index < nameDigitLength; index++) {
			imageIndexStr.append("0");
		}
		imageIndexStr.append(imageIndexInt);
		String reIndexImageStr = imageIndexStr.toString().substring(imageIndexStr.length() - nameDigitLength, imageIndexStr.length());
		reIndexImageStr = imageName.concat(reIndexImageStr);
		return reIndexImageStr;
	}

	/**
	 * This method is used for refreshing selected scanner.
	 */
	public void onRefreshScannerClicked() {
		controller.getAvailableScannerListFromToolKit(false);
	}
	
	/**
	 * Returns the message of the matching ErrorCodes entry, or an empty string when no code
	 * matches. Code '2' (images not created) also allows navigation again.
	 */
	private String getLastErrorCodeMessage(final String lastErrorCode) {
		String errorMessage = "";
		for (ErrorCodes errorCode : ErrorCodes.values()) {
			if(lastErrorCode.equals(errorCode.getErrorCode())) {
				errorMessage = errorCode.getErrorMessage();
			}
		}
		if(lastErrorCode.equalsIgnoreCase(ErrorCodes.IMAGES_NOT_CREATED.getErrorCode())) {
			controller.setAllowedToNavigate(true);
		}
		return errorMessage;
	}


	/**
	 * The class from the page location wins when, upper-cased, it is among the user's classes.
	 * Otherwise the class last saved in local storage is used if it is still permitted; otherwise
	 * null is returned and nothing is preselected.
	 */
	private String getBatchClassInfoFromStorage(Set<String> userBatchClasses) {
		String selectedBatchClass = null;
		if (!CollectionUtil.isEmpty(userBatchClasses)) {
			boolean isBatchClassSelected = false;
			String batchClassName = getBatchClass();
			if (!StringUtil.isNullOrEmpty(batchClassName)) {
				batchClassName = batchClassName.toUpperCase();
				if (userBatchClasses.contains(batchClassName)) {
					selectedBatchClass = batchClassName;
					isBatchClassSelected = true;
				}
			}
			if (!isBatchClassSelected && StorageUtil.isLocalStorageIfSupported()) {
				String lastSelectedBatchClassName = StorageUtil.getItem("webscannerSelectedBatchClass");
				if (!StringUtil.isNullOrEmpty(lastSelectedBatchClassName) && userBatchClasses.contains(lastSelectedBatchClassName)) {
					selectedBatchClass = lastSelectedBatchClassName;
				}
			}
		}
		return selectedBatchClass;
	}

	public String getUserSessionID() {
		return controller.getUserSessionID();
	}

	public String getSessionCookies() {
		return controller.getSessionCookies();
	}

	/**
	 * Writes only when the stored name is missing or different. Null or empty names are ignored.
	 */
	public void setSelectedScannerInfoToSession(final String scannerName) {
		if (StorageUtil.isLocalStorageIfSupported() && !StringUtil.isNullOrEmpty(scannerName)) {
			String selectedScannerInfo = getSelectedScannerInfoFromSession();
			if (StringUtil.isNullOrEmpty(selectedScannerInfo) || !selectedScannerInfo.equals(scannerName)) {
				StorageUtil.setItem("webscannerSelectedScanner", scannerName);
			}
		}
	}

	public String getSelectedScannerInfoFromSession() {
		// Returns an empty string where local storage is unsupported.
		return StorageUtil.isLocalStorageIfSupported() ? StorageUtil.getItem("webscannerSelectedScanner") : "";
	}

	public int getTotalNumberOfScannedImages() {
		return controller.getTotalNumberOfScannedImages();
	}

	public void checkImageUploadStatus() {
		controller.getRpcService().getUploadedFileCount(new AsyncCallback<Integer>() {

			@Override
			public void onFailure(final Throwable caught) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("error_occured_while_finish_scanning"), DialogIcon.ERROR);

			}

			@Override
			public void onSuccess(final Integer result) {
				if (result != null) {
					// Finish goes ahead only when the server's uploaded file count equals the page
					// count in the view. On a mismatch, the OK of the error dialog fires FINISH,
					// resets the controller and sets the finish state without calling finishBatch.
					if (view.getScannedPages() == result.intValue()) {
						finishBatch();
					} else {
						MessageDialog dialog = DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("confirmation"),
								LocaleDictionary.getMessageValue("upload_image_count_mismatch"), DialogIcon.ERROR);
						dialog.getButton(PredefinedButton.OK).addSelectHandler(new SelectHandler() {

							@Override
							public void onSelect(SelectEvent event) {
								controller.setScanningPaused(false);
								controller.getEventBus().fireEvent(new ScanEvent(ScanAction.FINISH));
								resetControllerAfterFinish();
								view.setContainerStateOnFinishClick();
							}
						});
					}
				}
			}
		});
	}

	private void finishBatch() {
		ConfirmationDialog dialog = DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("confirmation"),
				LocaleDictionary.getMessageValue("finish_scan"));

		dialog.setDialogListener(new DialogAdapter() {

			@Override
			public void onOkClick() {
				// ReviewValidate finishes through the toolkit's finishedScanning call. Otherwise
				// the batch class fields are saved when the Fields button is enabled, and
				// onFinishButtonClicked then waits for scanning to end.
				if (isRequestFromRV()) {
					finishedScanningAPI();
				} else {
					if (view.getAssociateBCFButton().isEnabled()) {
						getAssociateBCFPresenter().onSave(); // Try to save the flag
					}
					onFinishButtonClicked();
				}
			}

			@Override
			public void onCancelClick() {
				// Do Nothing.
			}
		});
	}

	private void getAndUpdateBatchCounter(final ScanEvent.ScanAction scanAction, final String imageName, final Image image) {
		controller.getRpcService().getAndUpdateBatchCounter(controller.getImprinterProperty().getBatchCounterLength(),
				new AsyncCallback<Integer>() {

					@Override
					public void onFailure(final Throwable caught) {
						final String constantKey = getFailureMessage(scanAction);
						ScreenMaskUtility.unmaskScreen();
						DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue(constantKey), false, DialogIcon.ERROR);
					}

					@Override
					public void onSuccess(final Integer result) {
						// The stored counter is one past the server's value, so 41 becomes 42. A
						// null reply keeps the current counter, and the action still continues.
						if (result != null) {
							controller.setBatchCounter(result + 1);
						}
						// START and RESUME both go to startScanningProcess. STOP and FINISH do
						// nothing here.
						if (scanAction == ScanAction.START || scanAction == ScanAction.RESUME) {
							startScanningProcess(scanAction);
						} else if (scanAction == ScanAction.RESCAN) {
							startRescanningProcess(imageName, image);
						} else if (scanAction == ScanAction.INSERT) {
							startInsertingProcess(imageName, image);
						}
					}
				});
	}

	/**
	 * Rescan and insert map to their own messages. Every other action, including null from a
	 * profile change, maps to the start failure message.
	 */
	private String getFailureMessage(final ScanEvent.ScanAction scanAction) {
		String constantKey = "web_scanner_start_fail";
		if (scanAction == ScanEvent.ScanAction.RESCAN) {
			constantKey = "web_scanner_rescan_fail";
		} else if (scanAction == ScanEvent.ScanAction.INSERT) {
			constantKey = "insert_failed";
		}
		return constantKey;
	}

	/**
	 * Reached only when the imprinter is enabled. ReviewValidate has its own rule, and START
	 * always fetches a new counter. Other actions fetch only while the counter is still 0 and
	 * otherwise reuse it.
	 */
	private void setBatchCounter(final ScanEvent.ScanAction scanAction, final String imageName, final Image image) {
		if (isRequestFromRV()) {
			setBatchCounterForRVRequest(scanAction, imageName, image);
		} else if (scanAction == ScanEvent.ScanAction.START) {
			getAndUpdateBatchCounter(scanAction, imageName, image);
		} else {
			if (controller.getBatchCounter() == 0) {
				getAndUpdateBatchCounter(scanAction, imageName, image);
			} else {
				switch (scanAction) {
					case RESUME:
						startScanningProcess(scanAction);
						break;
					case RESCAN:
						startRescanningProcess(imageName, image);
						break;
					case INSERT:
						startInsertingProcess(imageName, image);
						break;

					default:
						break;
				}
			}
		}
	}

	/**
	 * The property fetched for this batch class and host replaces the controller's. A null
	 * property is reported with the action's failure message.
	 */
	private void updateImprinterProperties(final String batchClassName, final ScanEvent.ScanAction scanAction,
			final String imageName, final Image image) {
		this.controller.getRpcService().getImprinterPropertyForBatchClass(batchClassName,
				this.controller.getHostName(), new AsyncCallback<ImprinterProperty>() {

					@Override
					public void onFailure(final Throwable caught) {
						ScreenMaskUtility.unmaskScreen();
						String constantKey = getFailureMessage(scanAction);
						DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue(constantKey), false, DialogIcon.ERROR);
					}

					@Override
					public void onSuccess(final ImprinterProperty result) {
						if (result != null) {
							controller.setImprinterProperty(result);
							if (scanAction != null) {
								setBatchCounter(scanAction, imageName, image);
							}
						} else {
							// send error message
							ScreenMaskUtility.unmaskScreen();
							String constantKey = getFailureMessage(scanAction);
							DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
									LocaleDictionary.getMessageValue(constantKey), false, DialogIcon.ERROR);
						}
					}
				});
	}

	private void startScanningProcess(final ScanEvent.ScanAction scanAction) {
		// Rescan and delete permissions are read from the current properties at every start or
		// resume.
		rescanEnabledStatus = Boolean.parseBoolean(view.getScannerProperties().get(
				"rescan"));
		deleteEnabledStatus = Boolean.parseBoolean(view.getScannerProperties().get(
				"delete"));
		// Storage and encryption modes are fixed only at START. A missing or empty property
		// defaults to true; any text other than 'true' gives false.
		if (scanAction == ScanAction.START) {
			String isLocalStorageEnabled = view.getScannerProperties().get("local_storage");
			String isEncryptEnabled = view.getScannerProperties().get(
					"encrypt_temporary_images");
			boolean isLocalStorage = StringUtil.isNullOrEmpty(isLocalStorageEnabled) ? true : Boolean
					.parseBoolean(isLocalStorageEnabled);
			boolean isEncryption = StringUtil.isNullOrEmpty(isEncryptEnabled) ? true : Boolean.parseBoolean(isEncryptEnabled);
			controller.setLocalStorage(isLocalStorage);
			controller.setEncryptionEnabled(isEncryption);
		}

		// Tells the scanner to start or resume in the current folder, then fires a START event,
		// even for RESUME.
		view.setApplet(scanAction, controller.getFolderName(), "", "", "");
		ScreenMaskUtility.unmaskScreen();
		controller.getEventBus().fireEvent(new ScanEvent(ScanEvent.ScanAction.START));

		final Timer pagesCheckTimer = new Timer() {
			@Override
			public void run() {
				startTimerToCheckForPages(null);
			}
		};
		// Status polling begins 100 ms later.
		pagesCheckTimer.schedule(100);
	}

	private void startRescanningProcess(final String imageName, final Image image) {
		// The replacement file name is the original plus '_3000', so 'P' becomes 'P_3000'.
		String renamedFileName = StringUtil.concatenate(imageName, ImageRenameAppender.RESCAN.getAppender());
		view.setApplet(ScanEvent.ScanAction.RESCAN, controller.getFolderName(), imageName, "", renamedFileName);

		// Local storage checks for completion after 2 seconds, using the image's scanned index.
		// Server storage waits 20 seconds before polling upload status with the image, which leads
		// to the server rename.
		if (controller.isLocalStorage()) {
			final int imageIndex = controller.getScannedImageIndex(imageName);
			final Timer rescanDoneCheckTimer = new Timer() {
				public void run() {
					startTimerToCheckForRescanInsertDone(imageIndex, ScanAction.RESCAN.toString(), imageName, image);
				}
			};
			rescanDoneCheckTimer.schedule(2000);
		} else {
			final Timer uploadCheckTimer = new Timer() {
				public void run() {
					startTimerToCheckForUpload((RotatableImage) image);
				}
			};
			uploadCheckTimer.schedule(20000);
		}
	}

	private void startInsertingProcess(final String imageName, final Image image) {
		deleteEnabledStatus = Boolean.parseBoolean(view.getScannerProperties().get(
				"delete"));
		// The base 'P_4' built here names the pages fetched later as 'P_4001' onward. The original
		// name is passed as the applet's last argument.
		final String insertedName = StringUtil.concatenate(imageName, ImageRenameAppender.INSERTBASE.getAppender());
		view.setApplet(ScanEvent.ScanAction.INSERT, controller.getFolderName(), insertedName, "", imageName);
		// Local storage starts the insert-done check after 2 seconds. Server storage starts page
		// polling with the image, so completion runs performOperationAfterInsert.
		if (controller.isLocalStorage()) {
			final int imageIndex = controller.getScannedImageIndex(imageName);
			final Timer insertDoneCheckTimer = new Timer() {
				public void run() {
					startTimerToCheckForRescanInsertDone(imageIndex, ScanAction.INSERT.toString(), insertedName, image);
				}
			};
			insertDoneCheckTimer.schedule(2000);
		} else {
			startTimerToCheckForPages((RotatableImage) image);
		}
	}

	private void setBatchCounterForRVRequest(final ScanEvent.ScanAction scanAction, final String imageName, final Image image) {
		// A zero counter, set when the ReviewValidate URL was read, triggers one fetch and marks
		// serializeBatchCounter for the folder update. After that, the existing counter is copied
		// into the imprinter property.
		if (controller.getBatchCounter() == 0) {
			serializeBatchCounter = true;
			getAndUpdateBatchCounter(scanAction, imageName, image);
		} else {
			controller.getImprinterProperty().setBatchCounter(controller.getBatchCounter());
			if (scanAction == ScanEvent.ScanAction.RESCAN) {
				startRescanningProcess(imageName, image);
			} else if (scanAction == ScanEvent.ScanAction.INSERT) {
				startInsertingProcess(imageName, image);
			}
		}
	}

	/**
	 * Method to set the appropriate error message for errors received in UI
	 * 
	 * @param errorCode int
	 * @param errorDetails varargs to insert the windows user name and transact user name
	 */
	private void showUIErrorMessage(final int errorCode, final Object... errorDetails) {
		// Unmatched codes, SUCCESS included, fall to the default branch, which clears
		// initializeImprinterProperties. The locked-scanner message receives the windows and
		// transact user names as arguments, in that order.
		WebScannerReturnCode returnCode = WebScannerReturnCode.getValueForReturnCode(errorCode);
		switch (returnCode) {

			case IMPRINTER_CONFIGURATION_ERROR : {
				showUIErrorPopUp("imprinter_configuration_error");
				break;
			}

			case ENDORSER_CONFIGURATION_ERROR : {
				showUIErrorPopUp("endorser_configuration_error");
				break;
			}

			case ERROR : {
				showUIErrorPopUp("scan_start_error");
				break;
			}

			case LOCKED_SCANNER : {
				showUIErrorPopUpWithArgs("scanner_locked_error", errorDetails);
				break;
			}

			default : {
				initializeImprinterProperties = false;
				break;
			}

		}
	}

	/**
	 * Method to show the message dialog with error from properties file.
	 * 
	 * @param msgPropsKey message key in properties file.
	 */
	private void showUIErrorPopUp(final String msgPropsKey) {
		DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
				LocaleDictionary.getMessageValue(msgPropsKey), DialogIcon.ERROR);
	}

	/**
	 * Method to show the message dialog with error from properties file with formatters.
	 * 
	 * @param msgPropsKey message key in properties file.
	 */
	private void showUIErrorPopUpWithArgs(final String msgPropsKey, final Object... arguments) {
		DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
				LocaleDictionary.getMessageValue(msgPropsKey, arguments), DialogIcon.ERROR);
	}

	/**
	 * Method to set the initial values of various parameters to their default values after finishing the batch
	 * */
	private void resetControllerAfterFinish() {
		// Clears the upload index, the counts, the folder name and the static thumbnail list. The
		// batch counter and imprinter settings are not touched here.
		controller.setNextImageToUploadIndex(0);
		controller.setTotalDeletedImages(0);
		controller.setTotalScannedImages(0);
		controller.setFolderName("");
		ThumbViewPresenter.setThumbNailList(null);

	}

	/**
	 * Shows the warning without an opt-out checkbox and returns the dialog.
	 */
	private MessageDialog showMessageDialog() {
		BrowserLog.console("## Check for warning message before scanning starts ##");
		MessageDialog messageDialog = DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
				LocaleDictionary.getMessageValue("scanner_hide_behind_browser"), DialogIcon.WARNING);
		BrowserLog.console("## confirmation dialog for scanner will display ##");
		return messageDialog;
	}

	private MessageCheckBoxDialog showMessageCheckBoxDialog() {
		MessageCheckBoxDialog messageDialogBox = null;
		final String identifier = "scanner-hide-behind-message";
		BrowserLog.console("## Check for warning message before scanning starts ##");
		// Returns null when the user has already opted out through this identifier's checkbox
		// cookie; callers then start at once.
		if (!DialogUtil.isCookieEnabled(identifier)) {
			messageDialogBox = DialogUtil.showMessageCheckBoxDialog(LocaleDictionary.getConstantValue("warning_title"),
					LocaleDictionary.getMessageValue("scanner_hide_behind_browser"));
			messageDialogBox.addStyleName("dialogWrappedText");
			WidgetUtil.setID(messageDialogBox, identifier);
			messageDialogBox.setUserRecordingIdentfier(identifier);
			messageDialogBox.setResponseRecordingButtons(PredefinedButton.OK);
			BrowserLog.console("## confirmation dialog for scanner will display ##");
		}
		return messageDialogBox;
	}

	/**
	 * Method to start the Scanning process
	 * */
	private void showMessageDialogForStartButton() {
		MessageCheckBoxDialog messageDialogBox = showMessageCheckBoxDialog();
		if (messageDialogBox != null) {
			// OK on the warning allows navigation again and starts scanning. Without a dialog,
			// scanning starts immediately.
			messageDialogBox.getButton(PredefinedButton.OK).addSelectHandler(new SelectHandler() {

				@Override
				public void onSelect(SelectEvent event) {
					controller.setAllowedToNavigate(true);
					initiateScanningProcess();
				}
			});
		} else {
			initiateScanningProcess();
		}
	}

	/**
	 * Method to perform rescaning process before starting
	 * */
	private void showMessageDialogForRescan() {
		MessageCheckBoxDialog messageDialogBox = showMessageCheckBoxDialog();
		if (messageDialogBox != null) {
			// Same warning gate as start, continuing with the RESCAN event.
			messageDialogBox.getButton(PredefinedButton.OK).addSelectHandler(new SelectHandler() {

				@Override
				public void onSelect(SelectEvent event) {
					controller.setAllowedToNavigate(true);
					initiateScanningProcessForRescan();
				}
			});
		} else {
			initiateScanningProcessForRescan();
		}
	}

	/**
	 * Method to perform insertion
	 * */
	private void showMessageDialogForInsert() {
		MessageCheckBoxDialog messageDialogBox = showMessageCheckBoxDialog();
		if (messageDialogBox != null) {
			// Same warning gate as start, continuing with the INSERT event.
			messageDialogBox.getButton(PredefinedButton.OK).addSelectHandler(new SelectHandler() {

				@Override
				public void onSelect(SelectEvent event) {
					controller.setAllowedToNavigate(true);
					initiateScanningProcessForInsert();
				}
			});
		} else {
			initiateScanningProcessForInsert();
		}
	}

	/**
	 * * Method to initiate Scanning process
	 * */
	private void initiateScanningProcess() {
		view.setContainersStateOnStartClick();
		ScreenMaskUtility.maskScreen();
		// A paused session resumes in its existing folder; otherwise a new folder is created
		// first.
		if (!controller.isScanningPaused()) {
			controller.getRpcService().createFolder(view.getSelectedBatchClassNameListBoxValue(), new AsyncCallback<String>() {

				public void onFailure(final Throwable caught) {
					ScreenMaskUtility.unmaskScreen();
					DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("folder_creation_failed"), false, DialogIcon.ERROR);
				}

				public void onSuccess(final String folderName) {
					controller.setFolderName(folderName);
					// The folder name is stored before the description lookup and the start
					// request, so both refer to the new folder.
					setBatchDescription();
					conveyStartToScanner(ScanAction.START);
				}
			});
			// To load the batch class fields if any else hide the batch class field panel
			setBatchClassFields(view.getSelectedBatchClassNameListBoxValue());
		} else {
			controller.getRpcService().isScanFolderPresent(controller.getFolderName(), new AsyncCallback<Boolean>() {

				public void onFailure(final Throwable caught) {
					DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("folder_not_present"));
					ScreenMaskUtility.unmaskScreen();
				}

				public void onSuccess(final Boolean isFolderPresent) {
					// If the folder is gone, the resume is abandoned and only Start is left
					// enabled.
					if (null != isFolderPresent && isFolderPresent) {
						conveyStartToScanner(ScanAction.RESUME);
					} else {
						DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("folder_not_present"));
						ScreenMaskUtility.unmaskScreen();
						view.disableAllButtons();
						view.getStartButton().setEnabled(true);
					}
				}
			});
		}
	}

	private void initiateScanningProcessForRescan() {
		BrowserLog.console("start rescaning process");
		ScreenMaskUtility.maskScreen(LocaleDictionary.getMessageValue("rescanning_in_progress"));
		// The RESCAN event is handled by onRescan in injectEvents, which fetches the scanner
		// properties again before the rescan starts.
		controller.getEventBus().fireEvent(new ScanEvent(ScanAction.RESCAN, rotatableImage.getTitle(), rotatableImage));
	}

	private void initiateScanningProcessForInsert() {
		BrowserLog.console("start insertion process");
		LocaleDictionary.getLocaleDictionary();
		ScreenMaskUtility.maskScreen(LocaleDictionary.getMessageValue("insertion_in_progress"));
		// The INSERT event is handled by onInsert in injectEvents, which fetches the scanner
		// properties again before the insert starts.
		controller.getEventBus().fireEvent(new ScanEvent(ScanAction.INSERT, rotatableImage.getTitle(), rotatableImage));
	}

}
