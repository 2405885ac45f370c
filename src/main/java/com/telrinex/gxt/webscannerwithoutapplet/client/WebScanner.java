/*
 * Drives the browser side of a web scanner page, from checking the user's session to readying a
 * local scanner service. On load it asks the server whether the user already has an entry. It then
 * probes a local window service by HTTP GET across a list of ports. The service's reply goes to
 * the server for verification, and the server's encrypted string goes back to the service for an
 * authentication code. Once the user entry is inserted, it exposes page bridge functions, starts a
 * repeating keep-alive timer, loads scanner metadata and fetches the host name. The steps share
 * state through the controller and the portIndex and recheck fields, and dialogs with redirects to
 * home.html handle rejections.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client;

import com.telrinex.gxt.core.client.DCMAEntryPoint;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.i18n.LocaleInfo;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.util.HTMLDomUtil;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.ui.widget.window.MessageDialog;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.xhr.XMLHttpRequest;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.webscannerwithoutapplet.client.SCannerAPIObjects.UserInfo;
import com.telrinex.gxt.webscannerwithoutapplet.shared.TwoBooleansType;
import com.telrinex.gxt.webscannerwithoutapplet.shared.WebScannerMetaData;
import com.telrinex.gxt.webscannerwithoutapplet.shared.encrypt.HandShakeError;
import com.telrinex.gxt.webscannerwithoutapplet.shared.encrypt.HandShakeOutPut;
import com.google.gwt.core.client.GWT;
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
import com.sencha.gxt.widget.core.client.Dialog.PredefinedButton;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.HideEvent.HideHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;

import java.util.List;

/**
 * This class is the entry point class for the Web Scanner module. This implements the EntryPoint interface and overrides the onLoad()
 * method of the interface.
 * 
 */
public class WebScanner extends DCMAEntryPoint<WebScannerServiceAsync> {

	/**
	 * Stores the controller of the scanner to handle business logic.
	 */
	private WebScannerController controller;

	/**
	 * Stores the updateUserEntryTime in seconds.
	 */
	private int updateUserEntryTime = 120;

	/**
	 * Timer that periodically updates the user entry.
	 */
	private Timer timer;

	/**
	 * Ports on which the window service is looked for.
	 */
	private List<String> availablePortList;

	private String welcomeToken;

	/**
	 * Index of the port currently being checked.
	 */
	private int portIndex = 0;

	/**
	 * Whether the ports are checked once more after all of them failed.
	 */
	private boolean recheckScannerServiceServer = true;

	/**
	 * Delay in seconds before the ports are checked again.
	 */
	private int recheckScannerServiceServerTime = 10;

	/**
	 * Overrides the createLocaleInfo method. Returns the locale specific information.
	 * 
	 * @param locale String
	 * @return LocaleInfo
	 */
	@Override
	public LocaleInfo createLocaleInfo(final String locale) {
		// Pairs the locale with the two resource names used for constant and message lookups,
		// which the LocaleDictionary calls in this class read.
		return new LocaleInfo(locale, "webScannerConstants", "webScannerMessages");
	}

	/**
	 * Overrides the createRpcService method. Returns the service to be used for rpc calls.
	 * 
	 * @return RPCServiceAsync
	 */
	@Override
	public WebScannerServiceAsync createRpcService() {
		// GWT deferred binding creates the client-side async proxy for the WebScannerService RPC
		// interface.
		return GWT.create(WebScannerService.class);
	}

	/**
	 * Overrides the getHomePage method. Returns the home page of the module.
	 * 
	 * @return the home page token.
	 */
	@Override
	public String getHomePage() {
		return "AdvancedWebScanner.html";
	}

	/**
	 * Overrides the onLoad method of EntryPoint interface. Method which is called as soon as the page gets loaded in the browser.
	 */
	@Override
	public void onLoad() {
		// The controller is configured with the current URL and secured-server setting before the
		// port list and welcome token are read from it. The port list must be filled before the
		// first probe reads index 0.
		controller = new WebScannerController(eventBus, rpcService);
		controller.setCurrentUrl(Window.Location.getHref());
		controller.setSecuredServer();
		availablePortList = controller.getAvailablePorts();
		welcomeToken = (controller.getWelcomeToken());
		// The reply holds two flags. The second sets the thumbnail stack panel collapse state.
		// When the first is false, the port probe starts at once. Otherwise the server is asked
		// whether another session of the user is active. A failure or a null result leads to no
		// further step.
		controller.getRpcService().checkUserExistence(new AsyncCallback<TwoBooleansType>() {

			@Override
			public void onFailure(Throwable caught) {

			}

			@Override
			public void onSuccess(TwoBooleansType result) {
				if (null != result) {
					controller.setThumbStackPanelCollapseStatus(result.isSecondBoolean());
					if (!result.isFirstBoolean()) {
						ScreenMaskUtility.maskScreen(LocaleDictionary.getMessageValue("checking_window_service_up_or_not"));
						// On first load portIndex is 0, so probing starts with the first listed
						// port.
						isWindowServiceUp(availablePortList.get(portIndex));
					} else {
						checkExistingUserActive();
					}
				}

			}
		});
		// The title is set right away, because the existence check above returns asynchronously
		// and its callback runs later.
		HTMLDomUtil.setContentByTagName("title", LocaleDictionary.getConstantValue("web_scanner_title"));

	}

	/**
	 * Creates a JSNI method bridge exposing the leave-page and window-closing handlers to the page.
	 */
	@Override
	public native void defineBridgeMethod()
	/*-{
		var controller = this;
		$wnd.leavePage = function() {
			controller.@com.telrinex.gxt.webscannerwithoutapplet.client.WebScanner::removeUserEntry()();        	
		};
		$wnd.closingWindow = function() {
			controller.@com.telrinex.gxt.webscannerwithoutapplet.client.WebScanner::onWindowCloseClearUserLoginEntry()();        	
		};


	}-*/;

	@Override
	public ScreenType getScreenType() {
		return ScreenType.OPERATOR;
	}

	/**
	 * Removes the user entry from the toolkit and clears the login entry on the server.
	 */
	private void removeUserEntry() {
		// The toolkit removal request is fired asynchronously, and the server-side login clear
		// follows without waiting for its response.
		removeUserFromToolKit();
		onWindowCloseClearUserLoginEntry();
	}

	/**
	 * The hide handler runs however the dialog is closed, and in every case it sends the browser
	 * to home.html.
	 */
	private void showAlreadyLoginPopUp() {
		MessageDialog messageDialog = DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
				LocaleDictionary.getMessageValue("already_logged_in"), DialogIcon.ERROR);

		messageDialog.addHideHandler(new HideHandler() {

			@Override
			public void onHide(HideEvent event) {
				Window.Location.assign(StringUtil.concatenate(GWT.getHostPageBaseURL(), "home.html"));
			}
		});

	}

	/**
	 * Checks whether another session of the user is already active. If not, checks whether the window service is up. Else pops up
	 * the warning login pop up.
	 */
	private void checkExistingUserActive() {
		// A true result means another session of the user is live and leads to the confirmation
		// dialog. False masks the screen and starts the port probe from the current portIndex.
		controller.getRpcService().checkExistingUserActive(new AsyncCallback<Boolean>() {

			@Override
			public void onFailure(Throwable caught) {

			}

			@Override
			public void onSuccess(Boolean result) {
				if (!result) {
					ScreenMaskUtility.maskScreen(LocaleDictionary.getMessageValue("checking_window_service_up_or_not"));
					isWindowServiceUp(availablePortList.get(portIndex));
				} else {
					showWarnLoginPopUp();
				}

			}
		});
	}

	/**
	 * Periodically updates the user entry on the server and adapts the period to the value returned by the server.
	 */
	private void updateUserEntry() {

		// Each run pings the server, which replies with a period in seconds. When the reply
		// differs from the stored value, it is stored and the timer repeats every reply plus 60
		// seconds. For example, a reply of 300 gives 360000 ms. A later reply of 300 equals the
		// stored value, so that 360-second period stays.
		timer = new Timer() {

			@Override
			public void run() {
				controller.getRpcService().updateUserEntry(new AsyncCallback<Integer>() {

					@Override
					public void onFailure(Throwable caught) {

					}

					@Override
					public void onSuccess(Integer time) {
						if (updateUserEntryTime != time) {
							updateUserEntryTime = time;
							timer.scheduleRepeating((updateUserEntryTime + 60) * 1000);
						}
					}
				});
			}
		};
		// The first period comes from the field's initial 120 seconds, which is 120000 ms.
		timer.scheduleRepeating(updateUserEntryTime * 1000);
	}

	/**
	 * Sets up the scanner once the user entry has been inserted.
	 */
	private void performActionsOnUserEntry() {
		// The leavePage and closingWindow page functions are exposed only here, after the server
		// has accepted the user entry.
		defineBridgeMethod();
		updateUserEntry();
		// Toolkit timeout, upload pool size and the other flags are stored before the scanner list
		// is requested from the toolkit. The session ID, cookies and scheduler time are stored
		// after that request.
		controller.getRpcService().getWebScannerMetaData(new AsyncCallback<WebScannerMetaData>() {

			@Override
			public void onFailure(Throwable caught) {

			}

			@Override
			public void onSuccess(WebScannerMetaData webScannerMetaData) {
				if (null != webScannerMetaData) {
					controller.setWaterMarkPageNumberFromOne(webScannerMetaData.isWaterMarkPageNumberFromOne());
					controller.setAutoRefreshState(webScannerMetaData.isAutoRefreshFromSession());
					controller.setAutoSelectState(webScannerMetaData.isAutoSelectState());
					controller.setToolkitSessionTimeout(webScannerMetaData.getToolKitSessionTimeOut());
					controller.setUploadtThreadPoolSize(webScannerMetaData.getUploadThreadPoolSize());
					controller.setBatchDescriptionChangeable(webScannerMetaData.isBatchDescriptionChangeable());
					controller.getAvailableScannerListFromToolKit(true);
					controller.setUserSessionID(webScannerMetaData.getUserSessionID());
					controller.setSessionCookies(webScannerMetaData.getSessionCookies());
					controller.setScanningSessionSchedulerTime(webScannerMetaData.getScanningSessionSchedulerTime());
				}
				// This runs even when the metadata is null, and it then uses the token, user name
				// and timeout already held by the controller.
				updateWebScannerHostName();
			}
		});
	}

	/**
	 * Registers the current user on the server. Only a true response continues to the post-entry
	 * setup; false or a failure stops here without a message.
	 */
	private void insertUserEntry() {
		controller.getRpcService().insertCurrentUser(new AsyncCallback<Boolean>() {

			@Override
			public void onFailure(Throwable caught) {

			}

			@Override
			public void onSuccess(Boolean insertResponse) {
				if (insertResponse) {
					performActionsOnUserEntry();
				}
			}
		});
	}

	/**
	 * Checks whether the window service is up on the given port, trying the next ports on failure.
	 * 
	 * @param port
	 */
	private void isWindowServiceUp(final String port) {
		// The probe URL is the service address, then the port, then /webscanner/. For example,
		// port 8080 gives the address followed by 8080/webscanner/.
		String windowServiceBaseAddress = controller.getWindowServericeServerAddress();
		String isServiceUpUrl = (StringUtil.concatenate(windowServiceBaseAddress, port, "/webscanner/"));
		final RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, URL.encode(isServiceUpUrl));
		try {
			// A transport error shows a message and ends probing. The next port is tried only when
			// a response arrives with a non-success status or an empty body.
			builder.sendRequest(null, new RequestCallback() {

				@Override
				public void onError(Request request, Throwable exception) {
					ScreenMaskUtility.unmaskScreen();
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("error_occured_while_checking_window_service_up_or_not"),
							DialogIcon.ERROR);
				}

				@Override
				public void onResponseReceived(Request request, Response response) {
					if (response != null) {
						int statusCode = response.getStatusCode();
						String responseText = response.getText();
						// Success needs both the controller's success status code and a non-empty
						// body. That body is the string the server verifies next.
						if (statusCode == controller.getSuccessStatusCode() && !StringUtil.isNullOrEmpty(responseText)) {
							// At this point portIndex still names the port just probed, so this is
							// the same value as the parameter. It is stored both as the port and
							// as the source of the service base URL.
							final String port = availablePortList.get(portIndex);
							controller.setWindowServicePort(port);
							controller.setWindowServiceBaseUrl(port);
							verifyEncryptedString(responseText);
						} else {
							// Each round walks the list once. With three ports, failures at
							// indexes 0, 1 and 2 bring portIndex to 3, which ends the round.
							portIndex++;
							if (portIndex < availablePortList.size()) {
								isWindowServiceUp(availablePortList.get(portIndex));
							} else if (recheckScannerServiceServer) {
								recheckScannerServiceServer = false;
								portIndex = 0;
								final Timer scheduleTimer = new Timer() {

									@Override
									public void run() {
										isWindowServiceUp(availablePortList.get(portIndex));
									}
								};
								scheduleTimer.schedule(recheckScannerServiceServerTime*1000);
							} else {
								// The mask set before probing is removed here, on the final
								// failure path.
								ScreenMaskUtility.unmaskScreen();
								DownloadDialogWindow.getDownloadDialogWindow(LocaleDictionary.getConstantValue("info_title"),
										LocaleDictionary.getMessageValue("window_service_not_up_please_up_service"),
										DialogIcon.INFO);
							}
						}
					}
				}
			});
		} catch (RequestException exception) {
			ScreenMaskUtility.unmaskScreen();
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("request_exception_occured_while_checking_window_service_up_or_not"),
					DialogIcon.ERROR);
		}
	}

	/**
	 * Asks the toolkit to remove the current user.
	 */
	private void removeUserFromToolKit() {
		// POSTs a JSON body with the user token, user name and toolkit session timeout to
		// /webscanner/removeUser on the service base URL. The response is ignored, and only a
		// transport error or a RequestException shows a message.
		String url = controller.getWindowServiceBaseUrl();
		String requestMapping = "/webscanner/removeUser";
		final String removeUserEntryUrl = (StringUtil.concatenate(url, requestMapping));
		UserInfo userInfo = new UserInfo(controller.getUserToken(), controller.getUserName(), controller.getToolkitSessionTimeout());
		JSONObject userInfoJson = userInfo.getJSONObject();
		String userInfoJSONString = userInfoJson.toString();
		final RequestBuilder builder = new RequestBuilder(RequestBuilder.POST, URL.encode(removeUserEntryUrl));
		try {
			builder.setHeader("content-type", "application/json");
			builder.sendRequest(userInfoJSONString, new RequestCallback() {

				@Override
				public void onError(Request request, Throwable exception) {
					ScreenMaskUtility.unmaskScreen();
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("error_occured_while_removing_user_entry_from_tool_kit"),
							DialogIcon.ERROR);
				}

				@Override
				public void onResponseReceived(Request request, Response response) {

				}
			});
		} catch (RequestException exception) {
			ScreenMaskUtility.unmaskScreen();
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("error_occured_while_removing_user_entry_from_tool_kit"), DialogIcon.ERROR);
		}
	}

	/**
	 * Verifies encrypted string from the toolkit.
	 * 
	 * @param encryptedString String
	 */
	private void verifyEncryptedString(final String encryptedString) {
		// The server's HandShakeOutPut code picks the next step. An invalid string shows the
		// access-denied dialog leading home, and an invalid version unmasks and offers the
		// download dialog. The encrypted-string code passes the output's message on to the
		// toolkit.
		controller.getRpcService().verifyEncryptedString(encryptedString, new AsyncCallback<HandShakeOutPut>() {

			@Override
			public void onFailure(Throwable caught) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("error_occured_while_verifying_encrypted_string"), DialogIcon.ERROR);
			}

			@Override
			public void onSuccess(HandShakeOutPut output) {
				if (null != output) {
					String code = output.getCode();
					if (code.equals(HandShakeError.INVALID_STRING.getCode())) {
						toolKitInCompatibilityMessages(LocaleDictionary.getConstantValue("error_title"),
								getAccessDeniedWarningMessage(), DialogIcon.ERROR);
					} else if (code.equals(HandShakeError.INVALID_VERSION.getCode())) {
						ScreenMaskUtility.unmaskScreen();

						DownloadDialogWindow.getDownloadDialogWindow(LocaleDictionary.getConstantValue("info_title"),
								LocaleDictionary.getMessageValue("tool_kit_version_not_compatible"), DialogIcon.INFO);

					} else if (code.equals(HandShakeError.ENCRYPTED_STRING.getCode())) {
						setAuthenticationCode(output.getMessage());
					}
				}
			}
		});
	}

	/**
	 * Sends the encrypted string to the toolkit to obtain the authentication code.
	 * 
	 * @param encryptedString
	 */
	private void setAuthenticationCode(final String encryptedString) {
		// A null or empty string sends nothing, so the handshake goes no further.
		if (!StringUtil.isNullOrEmpty(encryptedString)) {
			String url = controller.getWindowServiceBaseUrl();
			String requestMapping = "/webscanner/verifyEncrytedString";
			final String authenticationCodeUrl = (StringUtil.concatenate(url, requestMapping));
			final RequestBuilder builder = new RequestBuilder(RequestBuilder.POST, URL.encode(authenticationCodeUrl));
			try {
				builder.setHeader("content-type", "application/json");
				// The encrypted string is the raw POST body, sent with a JSON content type. A
				// successful reply is parsed as a JSON object with code and message string fields.
				builder.sendRequest(encryptedString, new RequestCallback() {

					@Override
					public void onError(Request request, Throwable exception) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("error_occured_while_getting_authentication_code"),
								DialogIcon.ERROR);
					}

					@Override
					public void onResponseReceived(Request request, Response response) {
						if (response != null) {
							int statusCode = response.getStatusCode();
							String responseText = response.getText();
							if (statusCode == controller.getSuccessStatusCode() && !StringUtil.isNullOrEmpty(responseText)) {
								// The mask is removed as soon as a successful reply arrives,
								// before its code is examined.
								ScreenMaskUtility.unmaskScreen();
								JSONValue jsonValue = JSONParser.parse(responseText);
								JSONObject responseJson = jsonValue.isObject();
								// Strip the surrounding quotes of the JSON string values.
								String scommand = responseJson.get("code").isString().toString();
								// For a value abc, toString yields the five-character text with
								// quotes, and substring(1, 4) returns abc.
								scommand = scommand.substring(1, scommand.length() - 1);
								String message = responseJson.get("message").isString().toString();
								message = message.substring(1, message.length() - 1);
								if (scommand.equals(HandShakeError.INVALID_STRING.getCode())) {
									toolKitInCompatibilityMessages(LocaleDictionary.getConstantValue("error_title"),
											getAccessDeniedWarningMessage(), DialogIcon.ERROR);
								} else if (scommand.equals(HandShakeError.INVALID_VERSION.getCode())) {
									ScreenMaskUtility.unmaskScreen();

									DownloadDialogWindow.getDownloadDialogWindow(LocaleDictionary.getConstantValue("info_title"),
											LocaleDictionary.getMessageValue("tool_kit_version_not_compatible"), DialogIcon.INFO);

								} else if (scommand.equals(HandShakeError.AUTH_CODE.getCode())) {
									// The authentication code becomes the user token, which the
									// removeUser and getHostName request bodies later carry. Only
									// after that is the user entry inserted.
									controller.setUserToken(message);
									insertUserEntry();
								}

							} else {
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
										LocaleDictionary.getMessageValue("error_occured_while_getting_authentication_code"),
										DialogIcon.ERROR);
							}
						}
					}
				});
			} catch (RequestException exception) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("error_occured_while_getting_authentication_code"), DialogIcon.ERROR);

			}
		}
	}

	/**
	 * @param message
	 */
	public static native void console(Object message)
	/*-{
		if ($wnd.console) {
			$wnd.console.log(message);
		} else {
			alert(message);
		}
	}-*/;

	private boolean isAllowedToNavigate() {
		return controller.isAllowedToNavigate();
	}

	private String scanningInProgressMessage() {
		return LocaleDictionary.getMessageValue("informational_pop_up_on_navigation_while_scanning");
	}

	/**
	 * Shows the message dialog and navigates to the home page when OK is selected.
	 * 
	 * @param title
	 * @param errorMessage
	 * @param dialogIcon
	 */
	private void toolKitInCompatibilityMessages(String title, String errorMessage, DialogIcon dialogIcon) {
		// The screen is unmasked first so the dialog can be used. Its message can be the
		// HTML-tagged text built by getAccessDeniedWarningMessage, and pressing OK sends the
		// browser to home.html.
		ScreenMaskUtility.unmaskScreen();
		MessageDialog errorDialog = DialogUtil.showMessageDialog(title, errorMessage, dialogIcon);
		errorDialog.addStyleName("message_dialog_width_style");
		errorDialog.center();
		errorDialog.getButton(PredefinedButton.OK).addSelectHandler(new SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				Window.Location.assign(StringUtil.concatenate(GWT.getHostPageBaseURL(), "home.html"));
			}
		});

	}

	/**
	 * Asks whether to continue while another session of the user is active, with the buttons
	 * relabelled yes and no. No sends the browser to home.html. Yes asks the server to remove the
	 * existing entry and, on success, masks the screen and probes the window service from the
	 * current portIndex.
	 */
	private void showWarnLoginPopUp() {

		ConfirmationDialog confirmDialog = DialogUtil.showConfirmationDialog(LocaleDictionary.getConstantValue("warning_title"),
				LocaleDictionary.getMessageValue("warning_log_in_message", TelrinexUIContext.getUserName()), DialogIcon.WARNING);
		confirmDialog.setPredefinedButtons(PredefinedButton.OK, PredefinedButton.CANCEL);
		confirmDialog.getButton(PredefinedButton.OK).addStyleName("dialogBoxButtonStyle");
		confirmDialog.getButton(PredefinedButton.CANCEL).addStyleName("dialogBoxButtonStyle");
		confirmDialog.getButton(PredefinedButton.CANCEL).setText(LocaleDictionary.getConstantValue("no"));
		confirmDialog.getButton(PredefinedButton.OK).setText(LocaleDictionary.getConstantValue("yes"));
		confirmDialog.getButton(PredefinedButton.CANCEL).addSelectHandler(new SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				Window.Location.assign(StringUtil.concatenate(GWT.getHostPageBaseURL(), "home.html"));
			}
		});

		confirmDialog.getButton(PredefinedButton.OK).addSelectHandler(new SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				controller.getRpcService().removeUserEntry(null, true, new AsyncCallback<Void>() {

					@Override
					public void onFailure(Throwable caught) {

					}

					@Override
					public void onSuccess(Void result) {
						ScreenMaskUtility.maskScreen(LocaleDictionary.getMessageValue("checking_window_service_up_or_not"));
						isWindowServiceUp(availablePortList.get(portIndex));
					}
				});

			}
		});

	}

	/**
	 * Tells the server the scanner window is closing by POSTing an empty body to the closeWindow
	 * path. The current batch instance identifier is appended when present, e.g. BI1 gives
	 * /dcma/epheintws/closeWindow/WebScanner/BI1. The callback ignores both errors and responses.
	 */
	private void onWindowCloseClearUserLoginEntry() {
		String batchInstanceIdentifier = controller.getCurrentBatchInstanceIdentifier();
		String closeUrl = "/dcma/epheintws/closeWindow/WebScanner";
		closeUrl = StringUtil.isNullOrEmpty(batchInstanceIdentifier) ? closeUrl : StringUtil.concatenate(closeUrl, "/",
				batchInstanceIdentifier);
		final RequestCallback callback = new RequestCallback() {

			@Override
			public void onError(Request request, Throwable exception) {

			}

			@Override
			public void onResponseReceived(Request request, Response response) {

			}
		};
		String httpData = "";
		final XMLHttpRequest httpRequest = XMLHttpRequest.create();
		final String httpMethod = RequestBuilder.POST.toString();
		httpRequest.openSyncConnection(httpMethod, closeUrl);
		try {
			httpRequest.send(httpData, callback);
		} catch (RequestException requestException) {

		}
	}

	/**
	 * @return the access denied warning message with a link to the wiki page.
	 */
	private String getAccessDeniedWarningMessage() {
		// Builds HTML text from the invalid-access message, a line break tag and the wiki hint. It
		// ends with an anchor whose href is the localized link and whose text is the localized
		// word here, followed by a period.
		return StringUtil.concatenate(LocaleDictionary.getMessageValue("invalid_access"), "</br>",
				LocaleDictionary.getMessageValue("more_information_refer_wiki"), ("<a href=\""),
				(LocaleDictionary.getMessageValue("invalid_access_wikipage_link")), "\">",
				LocaleDictionary.getConstantValue("here"), ("</a>"), ".");
	}

	/**
	 * Fetches the host name from the toolkit and stores it in the controller.
	 */
	private void updateWebScannerHostName() {
		// Sends the same JSON user info used for removeUser to /webscanner/getHostName on the
		// service base URL. A success status with a non-empty body is stored as the host name; any
		// other received reply shows an error dialog.
		final String webScannerServiceBaseUrl = controller.getWindowServiceBaseUrl();
		String webScannerGetHostNameUrl = "/webscanner/getHostName";
		UserInfo userInfo = new UserInfo(controller.getUserToken(), controller.getUserName(), controller.getToolkitSessionTimeout());
		// The mask is shown before the request. Only the RequestException path does not remove it
		// here.
		ScreenMaskUtility.maskScreen();
		String userInfoJSONString = userInfo.getJSONObject().toString();
		final String getHostNameUrl = (StringUtil.concatenate(webScannerServiceBaseUrl,
				webScannerGetHostNameUrl));
		final RequestBuilder builder = new RequestBuilder(RequestBuilder.POST, URL.encode(getHostNameUrl));
		try {
			builder.setHeader("content-type", "application/json");
			builder.sendRequest(userInfoJSONString, new RequestCallback() {

				@Override
				public void onError(Request request, Throwable exception) {
					ScreenMaskUtility.unmaskScreen();
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), "error_occurred_while_getting_hostname", DialogIcon.ERROR);
				}

				@Override
				public void onResponseReceived(Request request, Response response) {
					// The mask is cleared before the response is inspected, so any received reply
					// removes it, including a null one.
					ScreenMaskUtility.unmaskScreen();
					if (response != null) {
						int statusCode = response.getStatusCode();
						String responseText = response.getText();
						if (statusCode == controller.getSuccessStatusCode() && StringUtil.isNotNullAndNotEmpty(responseText)) {
							controller.setHostName(responseText);
						} else {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), "error_occurred_while_getting_hostname", DialogIcon.ERROR);
						}
					}
				}
			});
		} catch (RequestException exception) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), "error_occurred_while_getting_hostname", DialogIcon.ERROR);
		}
	}

}
