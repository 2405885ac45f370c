/*
 * Keeps the scanner's thumbnail strip in step with the scanned pages. Thumbnail URLs come either
 * from the controller's local list or from an RPC call. They are merged into a shared, sorted URL
 * list and handed to the thumb view, while page-label counters, page counts and the finish and
 * delete buttons are updated. Handlers registered in injectEvents react to rotate, scan, delete
 * and drag-reorder events: they patch the view and the list, then refresh. The canRequest flag
 * allows one server fetch at a time, and an optional one-shot timer re-runs refresh while
 * auto-refresh is on; thumbNailList is static, so all instances share it.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.presenter.thumbview;

import com.telrinex.gxt.core.client.DragDropFlowPanel;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.webscannerwithoutapplet.client.LastScanOperationDetails;
import com.telrinex.gxt.webscannerwithoutapplet.client.SCannerAPIObjects.ReorderImage;
import com.telrinex.gxt.webscannerwithoutapplet.client.SCannerAPIObjects.UserInfo;
import com.telrinex.gxt.webscannerwithoutapplet.client.WebScannerController;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.DeleteImageEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.DeleteImageEventHandler;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.ImageNavigationEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.ImageSelectionEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.RotateImageEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.RotateImageEventHandler;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.ScanEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.ScanEventHandler;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.ThumbnailReorderEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.ThumbnailReorderEventHandler;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.WebScannerThumbnailSelectionEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.presenter.AbstractWebScannerPresenter;
import com.telrinex.gxt.webscannerwithoutapplet.client.presenter.buttonPanelPresenter.ButtonPanelPresenter;
import com.telrinex.gxt.webscannerwithoutapplet.client.view.WebScannerView;
import com.telrinex.gxt.webscannerwithoutapplet.client.view.buttonPanelView.ButtonPanelView;
import com.telrinex.gxt.webscannerwithoutapplet.client.view.imageview.ImageView;
import com.telrinex.gxt.webscannerwithoutapplet.client.view.thumbview.ThumbView;
import com.google.gwt.core.shared.GWT;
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
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Web Scanner thumb view presenter of WebScanner presenter module.
 * 
 */
public class ThumbViewPresenter extends AbstractWebScannerPresenter<ThumbView> {

	/**
	 * Thumbnail List.
	 */
	private static List<String> thumbNailList = new ArrayList<String>();

	/**
	 * Callback that displays the retrieved thumbnails, created lazily.
	 */
	private AsyncCallback<Map<String, Boolean>> asyncObject;

	/**
	 * Whether the finish button state is to be updated after the next refresh.
	 */
	private boolean enableFinishAfterRefresh = false;

	/**
	 * Interface to bind the event handlers to the presenter events.
	 * 
	 */
	interface CustomEventBinder extends EventBinder<ThumbViewPresenter> {
	}

	/** The event binder. */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Button panel resolved once in the constructor; the fetch paths toggle its finish button, set
	 * its scanned count and read its auto-refresh state before rescheduling the timer.
	 */
	private ButtonPanelView buttonPanelView;

	/**
	 * buttonPanelPresenter ButtonPanelPresenter.
	 */
	private ButtonPanelPresenter buttonPanelPresenter;

	/**
	 * Whether an image is to be deleted.
	 */
	private boolean deleteImage = false;

	/**
	 * timer Timer.
	 */
	private Timer timer = null;

	/**
	 * canRequest canRequest.
	 */
	private boolean canRequest = true;

	/**
	 * Returns the timer.
	 * 
	 * @return
	 */
	public Timer getTimer() {
		return this.timer;
	}

	/**
	 * Sets the timer.
	 * 
	 * @param timer
	 *            Timer
	 */
	public void setTimer(final Timer timer) {
		this.timer = timer;
	}

	/**
	 * isUIPaintRequired.
	 */
	private boolean isUIPaintRequired;

	/**
	 * A presenter which would bind event handlers to the event bus.
	 * 
	 * @param webScannerController WebScannerController
	 * @param thumbView ThumbView
	 */
	public ThumbViewPresenter(final WebScannerController webScannerController, final ThumbView thumbView) {
		super(webScannerController, thumbView);
		bind();
		// Read through the controller's main view, so that view and its button panel must already
		// exist when this presenter is constructed.
		buttonPanelView = webScannerController.getWebScannerView().getButtonPanelView();
	}

	/**
	 * Left empty; all event wiring happens in injectEvents instead.
	 */
	@Override
	public void bind() {

	}

	/**
	 * Retrieves all thumb images, either from local storage or from the server.
	 */
	public void getAllThumbImages() {
		// The scanning flag is set before the canRequest check. A call skipped because a fetch is
		// pending leaves the flag set until that fetch's callback clears it.
		controller.setScanningInProgress(true);
		// canRequest is false only between sending the RPC and its callback running. A delete or
		// timer refresh arriving meanwhile therefore sends no second request.
		if (canRequest) {
			final boolean isLocal = controller.isLocalStorage();
			// The local path builds the thumbs synchronously from URLs the controller has
			// collected and never clears canRequest.
			if (isLocal) {
				addImagesToUI();
			} else {
				// The current list goes out with the single shared callback. canRequest is cleared
				// after the call is issued, and onSuccess or onFailure set it back.
				controller.getRpcService().getThumbsURL(thumbNailList, displayThumbnails());
				canRequest = false;
			}
		}
	}

	/**
	 * Returns the callback that displays the retrieved thumbnails.
	 * 
	 * @return asyncObject asyncobject.
	 */
	private AsyncCallback<Map<String, Boolean>> displayThumbnails() {

		// The callback is built once and reused for every fetch. The button panel presenter is
		// looked up here, at the first fetch, rather than in the constructor.
		if (null == asyncObject) {
			buttonPanelPresenter = controller.getMainPresenter().getButtonPanelPresenter();
			// Getting All thumb images
			asyncObject = new AsyncCallback<Map<String, Boolean>>() {

				public void onFailure(final Throwable caught) {
					controller.setScanningInProgress(false);
					// Fetching is re-enabled so the next refresh, manual or timed, can retry.
					canRequest = true;
					String errorMessage = caught.getLocalizedMessage();
					// Upload failures are recognised only by this message text. They stop scanning
					// through a STOP scan event and show an error dialog whose OK button triggers
					// a refresh; any other failure shows a generic could-not-retrieve message.
					if (null != errorMessage && errorMessage.contains("Failed to upload images: ")) {
						controller.getEventBus().fireEvent(new ScanEvent(ScanEvent.ScanAction.STOP));
						LocaleDictionary locale = LocaleDictionary.getLocaleDictionary();
						final ConfirmationDialog dialog = DialogUtil.showConfirmationDialog(locale
								.getConstantValue("error_title"), errorMessage, false, DialogIcon.ERROR);
						dialog.setDialogListener(new DialogAdapter() {

							/*
							 * (non-Javadoc)
							 * 
							 * @see com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter#onOkClick()
							 */
							@Override
							public void onOkClick() {
								// OK refreshes, which reloads the thumbnails after the stopped
								// scan.
								buttonPanelPresenter.onRefresh();
							}

							/*
							 * (non-Javadoc)
							 * 
							 * @see com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter#onCancelClick()
							 */
							@Override
							public void onCancelClick() {
								// No implementation required
							}
						});
					} else {
						LocaleDictionary locale = LocaleDictionary.getLocaleDictionary();
						String errorTitle = locale.getConstantValue("error_title");
						locale = LocaleDictionary.getLocaleDictionary();
						DialogUtil.showMessageDialog(errorTitle, locale.getMessageValue("could_not_retrieve_thumbnails"),
								DialogIcon.ERROR);
					}
				}

				// The result maps each thumbnail URL to a validity flag and may also carry one
				// control entry saying whether page labels start at one.
				public void onSuccess(Map<String, Boolean> result) {
					try {
						boolean pageIdentifierStartFromOne = false;
						if (null != result && !CollectionUtil.isEmpty(result)) {
							// The control entry is removed so the loop below does not treat it as
							// a thumbnail URL.
							if (result.containsKey("page_identifier_start_from_1")) {
								pageIdentifierStartFromOne = result
										.get("page_identifier_start_from_1");
								result.remove("page_identifier_start_from_1");
							}
						}
						// On a first fetch the labels start at 1 or 0 from the control flag.
						// Otherwise the last label is the list size, plus one when counting from
						// one. Example: 5 thumbnails already held and counting from one gives last
						// label 6.
						if (CollectionUtil.isEmpty(thumbNailList)) {
							thumbNailList = new ArrayList<String>(result.size());
							final int startLabel = pageIdentifierStartFromOne ? 1 : 0;
							controller.setLastPageLabelNumber(startLabel);
							controller.setPageLabelCounterStartFrom(startLabel);
						} else {
							int labelNumber = thumbNailList.size();
							labelNumber = pageIdentifierStartFromOne ? labelNumber + 1 : labelNumber;
							controller.setLastPageLabelNumber(labelNumber);
						}
						List<String> sortedimageUrl = new ArrayList<String>(result.size());
						String url = null;
						Boolean isValidFlag = null;
						// Entries flagged true are added both to the shared list and to this
						// fetch's batch for the view. A false or null flag removes that URL from
						// the shared list instead.
						for (Map.Entry<String, Boolean> thumbPageEntry : result.entrySet()) {
							url = thumbPageEntry.getKey();
							isValidFlag = thumbPageEntry.getValue();
							if (null != isValidFlag && isValidFlag.booleanValue()) {
								thumbNailList.add(url);
								sortedimageUrl.add(url);
							} else {
								thumbNailList.remove(url);
							}
						}
						// The sort is by the URL strings themselves, so page order follows their
						// lexicographic order.
						Collections.sort(thumbNailList);
						// Sorting page thumb images name and update the images on the navigation bar of the scanner.
						if ((isInsertImage() || isUIPaintRequired())) {
							final int startValue = pageIdentifierStartFromOne ? 1 : 0;
							controller.setLastPageLabelNumber(startValue);
							controller.setPageLabelCounterStartFrom(startValue);
							sortedimageUrl.clear();
							sortedimageUrl.addAll(thumbNailList);
							view.clearDetailsForInsert();
						} else {
							Collections.sort(sortedimageUrl);
						}
						// An empty batch, for example when every entry was flagged invalid, leaves
						// the view's thumbs untouched.
						if (!CollectionUtil.isEmpty(sortedimageUrl)) {
							view.initializeThumbImages(sortedimageUrl);
						}
						controller.setScanningInProgress(false);
						final int thumbCount = view.getThumbImages().size();
						// The finish button is adjusted only once per request to do so, and only
						// while scanning is paused. The flag is consumed here, and the button is
						// enabled exactly when the view holds at least one thumb.
						if (enableFinishAfterRefresh && controller.isScanningPaused()) {

							enableFinishAfterRefresh = false;
							if (thumbCount > 0) {
								buttonPanelView.getFinishButton().setEnabled(true);
							} else {
								buttonPanelView.getFinishButton().setEnabled(false);
							}

						}
						// The delete button state follows the number of thumbs the view now holds.
						buttonPanelPresenter.setDeleteButtonStatus(thumbCount);
						canRequest = true;
					} catch (Exception e) {
						canRequest = true;
					} finally {
						// A GWT Timer fires once per schedule. Rescheduling here after every fetch
						// keeps periodic refresh going as long as the timer exists and
						// auto-refresh stays on.
						if (null != timer) {
							if (buttonPanelView.isAutoRefreshState()) {
								timer.schedule(controller.getMainPresenter().getTimerInterval());
							}
						}
						result = null;
					}
				}
			};
		}
		return asyncObject;
	}

	/**
	 * To handle image selection on thumbnail.
	 * 
	 * @param image DragImage
	 */
	public void imageSelected(final DragDropFlowPanel.DragImage image) {
		// Selecting a thumb only publishes an event; the reaction lives in whichever handlers
		// listen for it.
		controller.getEventBus().fireEvent(new WebScannerThumbnailSelectionEvent(image));
	}

	/**
	 * Method to handle the image selection event.
	 * 
	 * @param event ImageSelectionEvent
	 */
	@EventHandler
	public void handleImageSelectionEvent(final ImageSelectionEvent event) {
		// Navigation requests arriving as events move the view to the requested image.
		view.gotoImage(event.getImage());
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// The generated binder wires the annotated handleImageSelectionEvent. The four handlers
		// below are registered by hand on the same bus.
		eventBinder.bindEventHandlers(this, eventBus);
		eventBus.addHandler(RotateImageEvent.TYPE, new RotateImageEventHandler() {

			public void onRotateImageEvent(RotateImageEvent oRotateImageEvent) {
				// The new full URL is the event's URL, the new image name and ".jpg". For example,
				// "/img/" with "p3_r" gives "/img/p3_r.jpg". The thumb is renamed in the view, and
				// the list entry whose file name is the old name plus ".jpg" is replaced by the
				// full new URL.
				final String newFullImageUrl = StringUtil.concatenate(new String[] { oRotateImageEvent.getUrl(),
						oRotateImageEvent.getNewImageName(), ".jpg" });
				view.updateThumbImage(oRotateImageEvent.getImageName(), newFullImageUrl, oRotateImageEvent
						.getNewImageName());
				updateImageUrlInThumblist(StringUtil.concatenate(new String[] { oRotateImageEvent.getImageName(), ".jpg" }),
						StringUtil.concatenate(new String[] { oRotateImageEvent.getNewImageName(), ".jpg" }), newFullImageUrl);
				// The lookup uses the new name, which exists only because updateThumbImage above
				// renamed the entry.
				view.setSelectedImage(view.getThumbImages().get(oRotateImageEvent.getNewImageName()).getImage());
				setUIPageAfterOperation();
			}
		});
		eventBus.addHandler(ScanEvent.TYPE, new ScanEventHandler() {

			public void onStopScan(final ScanEvent scanEvent) {
				// Stopping with recorded operation details finishes a pending rescan. Without them
				// it falls back to a plain refresh.
				LastScanOperationDetails lastScanOperationDetails = controller.getLastScanOperationDetails();
				if (null != lastScanOperationDetails) {
					performOperationScanningRescanStop(lastScanOperationDetails);
				} else {
					controller.getMainPresenter().getButtonPanelPresenter()
							.onRefresh();
				}
			}

			// Each run performs one refresh. The fetch that refresh starts reschedules the timer
			// from its finally block, which forms the polling loop.
			private void initializeTimer() {
				// Scheduling the timer.
				timer = new Timer() {

					public void run() {
						controller.getMainPresenter().getButtonPanelPresenter()
								.onRefresh();
					}
				};

			}

			public void onStartScan(final ScanEvent scanEvent) {
				// The timer is created lazily on the first scan start and reused on later starts
				// until a finish drops it.
				if (timer == null) {
					initializeTimer();
				}
				if (buttonPanelView.isAutoRefreshState()) {
					timer.schedule(controller.getMainPresenter().getTimerInterval());
				}
			}

			public void onFinishScan(final ScanEvent scanEvent) {
				// Finishing cancels and drops the timer. The next addImagesToUI then sees null,
				// skips rescheduling and resets the scroll position.
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				view.cleanup();
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see com.telrinex.gxt.webscannerwithoutapplet.client.event.ScanEventHandler#onRescan
			 * (com.telrinex.gxt.webscannerwithoutapplet.client.event.ScanEvent)
			 */
			public void onRescan(ScanEvent scanEvent) {

			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see com.telrinex.gxt.webscannerwithoutapplet.client.event.ScanEventHandler#onInsert
			 * (com.telrinex.gxt.webscannerwithoutapplet.client.event.ScanEvent)
			 */
			public void onInsert(ScanEvent scanEvent) {

			}
		});
		eventBus.addHandler(DeleteImageEvent.TYPE, new DeleteImageEventHandler() {

			public void onDeleteImageEvent(final DeleteImageEvent deleteImageEvent) {
				if (null != deleteImageEvent) {
					List<String> imageTittle = deleteImageEvent.getImagesTitleToBedeleted();
					if (!CollectionUtil.isEmpty(imageTittle)) {
						// Titles are sorted in place, and the next focus target is chosen while
						// the deleted thumbs still exist in the view.
						Collections.sort(imageTittle);
						ThumbView.WebScannerImage nextImageForFocus = view.getNextImageForFocus(imageTittle);
						DragDropFlowPanel.DragImage nextImagetoBeFocused = null != nextImageForFocus ? nextImageForFocus.getImage() : null;
						view.focusOnDelete(nextImagetoBeFocused);
						// For deleting images from the list containing the thumbnails of scanner.
						removeImageFramThumblist(imageTittle);
						view.removeImagesFromThumbImages(imageTittle);
						setUIPageAfterOperation();
						// Forcing a repaint makes the next fetch rebuild the whole strip from the
						// sorted list and restart label numbering, so the labels close up the gap.
						setUIPaintRequired(true);
						view.setSelectedImage(nextImagetoBeFocused);
						getAllThumbImages();
					}
				}
			}
		});
		eventBus.addHandler(ThumbnailReorderEvent.TYPE, new ThumbnailReorderEventHandler() {

			public void onThumbnailReorder(final ThumbnailReorderEvent oThumbnailReorderEvent) {
				DragDropFlowPanel.DragImage dragImage = oThumbnailReorderEvent.getSelectedImage();
				// The dragged image is the one whose URL identifies the file to move; the event
				// title gives the drop target.
				view.updateDragImage(oThumbnailReorderEvent.getSelectedImage());
				DragDropFlowPanel.DragImage selectedImage = oThumbnailReorderEvent.getSelectedImage();
				final String droppedImageName = getImageName(oThumbnailReorderEvent.getImageTitle());

				final String fullImageUrl = URL.decode(selectedImage.getUrl());
				String fullImageName = fullImageUrl;

				// For example, "/img/page2_thumb.jpg" gives "page2". A file name without an
				// underscore leaves the whole decoded URL, which then rarely matches the target
				// name.
				int indexSlash = fullImageUrl.lastIndexOf("/");

				// The image name is only taken from the URL when it carries an "_" suffix.
				if (indexSlash >= 0) {
					String imageFileName = fullImageUrl.substring(indexSlash + 1);
					int index_ = imageFileName.lastIndexOf("_");
					if (index_ >= 0) {
						fullImageName = imageFileName.substring(0, index_);
					}
				}
				// Dropping an image onto itself, compared case-insensitively, does nothing and
				// never masks the screen.
				if (fullImageName.equalsIgnoreCase(droppedImageName)) {
					return;
				}
				// The screen stays masked through the RPC and the local rename that follows. Each
				// failure branch and the final step unmask it.
				ScreenMaskUtility.maskScreen();
				boolean isLocal = controller.isLocalStorage();
				// The server reorders first and replies with a new URL. Only a non-empty reply
				// leads on to the rename on the local toolkit service.
				controller.getRpcService().reorderImage(fullImageUrl, droppedImageName, isLocal,
						new AsyncCallback<String>() {

							public void onFailure(final Throwable caught) {

								ScreenMaskUtility.unmaskScreen();
								LocaleDictionary lDictonary = LocaleDictionary.getLocaleDictionary();
								String errorTitle = lDictonary.getConstantValue("error_title");
								lDictonary = LocaleDictionary.getLocaleDictionary();
								DialogUtil.showMessageDialog(errorTitle, lDictonary.getMessageValue("reorder_failed"),
										DialogIcon.ERROR);
							}

							public void onSuccess(String newImageUrl) {
								// An empty reply is treated the same as an RPC failure.
								if (StringUtil.isNullOrEmpty(newImageUrl)) {
									ScreenMaskUtility.unmaskScreen();
									LocaleDictionary lDictonary = LocaleDictionary.getLocaleDictionary();
									String errorTitle = lDictonary.getConstantValue("error_title");
									lDictonary = LocaleDictionary.getLocaleDictionary();
									DialogUtil.showMessageDialog(errorTitle, lDictonary
											.getMessageValue("reorder_failed"), DialogIcon.ERROR);
								} else {
									newImageUrl = URL.decode(newImageUrl);
									renameReorderImageOnToolKitSide(fullImageUrl, droppedImageName, newImageUrl);
								}
							}
						});

			}
		});
	}

	/**
	 * To check if image is to be removed.
	 * 
	 * @return
	 */
	public boolean isDeleteImage() {
		return deleteImage;
	}

	/**
	 * To set value of deleteImage.
	 * 
	 * @param deleteImage boolean
	 */
	public void setDeleteImage(final boolean deleteImage) {
		this.deleteImage = deleteImage;
	}

	/**
	 * Cancelling and nulling the timer stops the refresh loop, because the fetch paths only
	 * reschedule a non-null timer.
	 */
	public void cancelTimer() {
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * To get thumbnail list scanned.
	 * 
	 * @return List<String>thumbNailList.
	 */
	public static List<String> getThumbNailList() {
		// The shared static list is returned directly, so changes a caller makes to it alter this
		// presenter's state.
		return thumbNailList;
	}

	/**
	 * To set thumbNail list.
	 * 
	 * @param thumbNailList List<String>
	 */
	public static void setThumbNailList(final List<String> thumbNailList) {
		// Replaces the list shared by all instances. clearThumbNailList empties the current list
		// in place instead.
		ThumbViewPresenter.thumbNailList = thumbNailList;
	}

	/**
	 * Returns the enableFinishAfterRefresh.
	 * 
	 * @return
	 */
	public boolean isEnableFinishAfterRefresh() {
		return enableFinishAfterRefresh;
	}

	/**
	 * Sets the enableFinishAfterRefresh.
	 * 
	 * @param enableFinishAfterRefresh boolean
	 */
	public void setEnableFinishAfterRefresh(final boolean enableFinishAfterRefresh) {
		this.enableFinishAfterRefresh = enableFinishAfterRefresh;
	}

	/**
	 * Strips the folder part and everything from the last underscore on. For example,
	 * "/img/page7_thumb.jpg" gives "page7"; a name without an underscore keeps its extension.
	 */
	private String getImageName(String imagenameFullUrl) {

		int indexSlash = imagenameFullUrl.lastIndexOf("/");
		if (indexSlash >= 0) {
			imagenameFullUrl = imagenameFullUrl.substring(indexSlash + 1);
		}
		int index_ = imagenameFullUrl.lastIndexOf("_");
		if (index_ >= 0) {
			imagenameFullUrl = imagenameFullUrl.substring(0, index_);
		}
		return imagenameFullUrl;

	}

	/**
	 * Builds a list of bare file names that runs parallel to thumbNailList. Removing at the same
	 * index from both keeps the indices aligned for the next name. For each name only the first
	 * match is removed, and names not found are ignored.
	 */
	private void removeImageFramThumblist(final List<String> imageNameList) {
		if (!CollectionUtil.isEmpty(imageNameList)) {

			// create the copy of thumblist so that any changes made would not affect the actual thumblist
			List<String> cloneThumbnailList = new ArrayList<String>(thumbNailList.size());

			for (String thumbNailImageName : thumbNailList) {
				thumbNailImageName = thumbNailImageName.substring(thumbNailImageName.lastIndexOf("/") + 1);
				cloneThumbnailList.add(thumbNailImageName);
			}
			for (String imageName : imageNameList) {
				imageName = imageName.substring(imageName.lastIndexOf("/") + 1);
				int index = cloneThumbnailList.indexOf(imageName);
				if (index != -1) {
					thumbNailList.remove(index);
					cloneThumbnailList.remove(index);
				}

			}
		}

	}

	/**
	 * Finds the first entry whose file-name part equals imageName and replaces the whole entry
	 * with newImageUrl. newImageName is only checked to be non-empty and takes no part in the
	 * match.
	 */
	private void updateImageUrlInThumblist(String imageName, String newImageName, String newImageUrl) {
		if (!StringUtil.isNullOrEmpty(imageName) && !StringUtil.isNullOrEmpty(newImageName)) {
			// create the copy of thumblist so that any changes made would not affect the actual thumblist
			List<String> cloneThumbnailList = new ArrayList<String>(thumbNailList.size());
			for (String thumbNailImageName : thumbNailList) {
				thumbNailImageName = thumbNailImageName.substring(thumbNailImageName.lastIndexOf("/") + 1);
				cloneThumbnailList.add(thumbNailImageName);

			}

			int index = cloneThumbnailList.indexOf(imageName);
			if (index != -1) {
				thumbNailList.set(index, newImageUrl);
			}
		}
	}

	public ThumbView.WebScannerImage getPreviousImage() {
		return controller.getPreviousImage();
	}

	public void setPreviousImage(final ThumbView.WebScannerImage previousImage) {
		controller.setPreviousImage(previousImage);
	}

	public ThumbView.WebScannerImage getFirstImage() {
		return controller.getFirstImage();
	}

	public void setFirstImage(final ThumbView.WebScannerImage firstImage) {
		this.controller.setFirstImage(firstImage);
	}

	public int getTotalNumberOfImagesScanned() {
		// Counts the shared list rather than the view, so entries removed from the list are
		// reflected at once.
		return null != thumbNailList ? thumbNailList.size() : 0;
	}

	/**
	 * Refreshes the thumbnail stack and pushes the shared list's size to the page counters. It
	 * also clears the scanning flag and applies the same one-time finish-button rule as the fetch
	 * paths.
	 */
	public void setUIPageAfterOperation() {
		WebScannerView webScannerView = getController().getWebScannerView();
		webScannerView.getThumbNailStackView().refreshThumbNailStack();
		int totalImageScanned = getTotalNumberOfImagesScanned();
		webScannerView.getButtonPanelView().setNumberOfScannedPages(totalImageScanned);
		webScannerView.getImageView().setImageCount(totalImageScanned);
		controller.setScanningInProgress(false);
		final int thumbCount = view.getThumbImages().size();
		if (enableFinishAfterRefresh && controller.isScanningPaused()) {

			enableFinishAfterRefresh = false;
			if (thumbCount > 0) {
				buttonPanelView.getFinishButton().setEnabled(true);
			} else {
				buttonPanelView.getFinishButton().setEnabled(false);
			}

		}

	}

	/**
	 * Renames the rescanned thumb in the view and in the shared list, selects it, and has the view
	 * update its image URLs before the counters are refreshed.
	 */
	public void performUIOpertionForRescan(final String oldImageName, final String newImageName, final String newImageUrl) {

		view.updateThumbImage(oldImageName, newImageUrl, newImageName);
		updateImageUrlInThumblist(StringUtil.concatenate(new String[] { oldImageName, ".jpg" }), StringUtil.concatenate(new String[] {
				newImageName, ".jpg" }), newImageUrl);
		// Assumes the view holds an entry under the new name after the rename above.
		view.setSelectedImage(view.getThumbImages().get(newImageName).getImage());
		view.updateImagesUrl();
		setUIPageAfterOperation();
	}

	public int getLabelCounterStartIndex() {
		return controller.getPageLabelCounterStartFrom();
	}

	public boolean isInsertImage() {
		return controller.isInsertImage();
	}

	public void setInsertImage(final boolean isInsertImage) {
		this.controller.setInsertImage(isInsertImage);
	}

	public void clearThumbNailList() {
		thumbNailList.clear();
	}

	/**
	 * Updates the same counters as setUIPageAfterOperation but leaves the scanning flag and the
	 * finish button alone.
	 */
	public void setUIPageAfterFinish() {

		WebScannerView webScannerView = getController().getWebScannerView();
		webScannerView.getThumbNailStackView().refreshThumbNailStack();
		int totalImageScanned = getTotalNumberOfImagesScanned();
		webScannerView.getButtonPanelView().setNumberOfScannedPages(totalImageScanned);
		webScannerView.getImageView().setImageCount(totalImageScanned);

	}

	private void addImagesToUI() {
		try {
			// In local mode the watermark setting decides whether labels start at one, in place of
			// the server's control entry.
			boolean isWaterMark = this.controller.isWaterMarkPageNumberFromOne();
			if (CollectionUtil.isEmpty(thumbNailList)) {
				thumbNailList = new ArrayList<String>();
				final int labelNumber = isWaterMark ? 1 : 0;
				this.controller.setLastPageLabelNumber(labelNumber);
				this.controller.setPageLabelCounterStartFrom(labelNumber);
			} else {
				int lastPageLabelNumber = thumbNailList.size();
				// Example: 4 thumbnails held with watermark numbering from one gives last label 5.
				lastPageLabelNumber = isWaterMark ? ++lastPageLabelNumber : lastPageLabelNumber;
				this.controller.setLastPageLabelNumber(lastPageLabelNumber);
			}
			// Sorting page thumb images name and update the images on the navigation bar of the scanner.
			List<String> oSortedImgUrlVecLst = new ArrayList<String>();
			// Pending URLs are copied and then cleared on the controller, so each URL is added to
			// the shared list only once.
			oSortedImgUrlVecLst.addAll(controller.getThumbImagesUrlVecLst());
			controller.getThumbImagesUrlVecLst().clear();
			thumbNailList.addAll(oSortedImgUrlVecLst);
			DragDropFlowPanel.DragImage oSelectedImage = null;
			Collections.sort(thumbNailList);
			// Uses the same branching as the server callback: a full rebuild with reset labels for
			// an insert or repaint, otherwise only the newly collected URLs.
			if ((isInsertImage() || isUIPaintRequired())) {
				final int startValue = isWaterMark ? 1 : 0;
				this.controller.setLastPageLabelNumber(startValue);
				this.controller.setPageLabelCounterStartFrom(startValue);
				oSelectedImage = view.getSelectedImage();
				oSortedImgUrlVecLst.clear();
				oSortedImgUrlVecLst.addAll(thumbNailList);
				view.clearDetailsForInsert();
			} else {
				Collections.sort(oSortedImgUrlVecLst);
			}
			if (!CollectionUtil.isEmpty(oSortedImgUrlVecLst)) {
				view.initializeThumbImages(oSortedImgUrlVecLst);
			}

			controller.setScanningInProgress(false);
			final int thumbCount = view.getThumbImages().size();
			// The panel's scanned count comes from the shared list, while the finish and delete
			// logic below uses the view's thumb count.
			buttonPanelView.setScannedImagesCount(thumbNailList.size());
			if (enableFinishAfterRefresh && controller.isScanningPaused()) {
				enableFinishAfterRefresh = false;
				if (thumbCount > 0) {
					buttonPanelView.getFinishButton().setEnabled(true);
				} else {
					buttonPanelView.getFinishButton().setEnabled(false);
				}

			}
			canRequest = true;
			// Looked up here because the local path never runs displayThumbnails, where the server
			// path resolves it.
			buttonPanelPresenter = controller.getMainPresenter().getButtonPanelPresenter();
			buttonPanelPresenter.setDeleteButtonStatus(thumbCount);
		} catch (Exception e) {
			canRequest = true;
		} finally {
			if (null != timer) {
				if (buttonPanelView.isAutoRefreshState()) {
					timer.schedule(controller.getMainPresenter().getTimerInterval());
				}
			}
			// The scroll position is reset only when no refresh timer exists, for example after a
			// finish has cancelled it or before any scan has started.
			if (null == timer) {
				view.resetScrollPosition();
			}
		}
	}

	/**
	 * Completes a rescan recorded before a stop. Other recorded operations are left untouched.
	 */
	public void performOperationScanningRescanStop(final LastScanOperationDetails lastScanOperationDetails) {
		if (null != lastScanOperationDetails) {
			ImageView imageView = controller.getWebScannerView().getImageView();
			if (lastScanOperationDetails.getLastoperation().equals(ScanEvent.ScanAction.RESCAN)) {
				performUIOpertionForRescan(lastScanOperationDetails.getOldImageName(), lastScanOperationDetails.getNewImageName(),
						lastScanOperationDetails.getNewImageUrl());
				final String newFullImageUrl = lastScanOperationDetails.getNewImageUrl();
				// The image URL is cut at its last underscore and the new name before its last
				// underscore, each with ".jpg" appended. For example, "/img/p4_thumb.jpg" gives
				// "/img/p4.jpg". Both values must contain an underscore, or substring throws.
				String imageName = newFullImageUrl.substring(0, newFullImageUrl.lastIndexOf("_"));
				imageName = StringUtil.concatenate(new String[] { imageName, ".jpg" });
				String newImageName = lastScanOperationDetails.getNewImageName();
				newImageName = StringUtil.concatenate(new String[] { newImageName.substring(0, newImageName.lastIndexOf("_")),
						".jpg" });
				imageView.setSelectedImage(imageName, newImageName);
				imageView.createView();
				ScreenMaskUtility.unmaskScreen();
				// Clearing the details makes the next stop fall through to a plain refresh.
				controller.setLastScanOperationDetails(null);
			}
		}
	}

	public void clearThumbNailNamesAndUrls() {
		controller.clearThumbImagesUrlVecLst();
		controller.clearScannedImageNameList();
	}

	/**
	 * Matches the whole list entry exactly, unlike updateImageUrlInThumblist, which compares only
	 * the file-name part.
	 */
	public void updateThumbNailUrl(final String oldImageName, final String newImageUrl) {
		if (!StringUtil.isNullOrEmpty(oldImageName) && !StringUtil.isNullOrEmpty(newImageUrl)) {
			int indexOfImageName = thumbNailList.indexOf(oldImageName);
			if (indexOfImageName != -1) {
				thumbNailList.set(indexOfImageName, newImageUrl);
			}
		}
	}

	/**
	 * After a reorder, the thumb named newImageName plus "_thumb" is renamed with the DROPIMAGE
	 * appender. The dragged thumb is renamed with the DRAGIMAGE appender. The shared list entries
	 * for both are rewritten to the matching URLs in the new image's folder.
	 */
	private void performOperationAfterReorderRename(final String oldImageUrlPath, final String newImageName,
			final String newImageUrlPath) {
		// The old name is the text between the last slash and the last dot. For example,
		// "/img/p7_thumb.jpg" gives "p7_thumb".
		final String oldImageName = oldImageUrlPath
				.substring(oldImageUrlPath.lastIndexOf("/") + 1, oldImageUrlPath.lastIndexOf('.'));
		final String newDropImageName = StringUtil.concatenate(new String[] { newImageName, "_thumb" });
		final String newDropImageNameIntermadiate = StringUtil.concatenate(new String[] {
				newImageName,
				ButtonPanelPresenter.ImageRenameAppender.DRAGIMAGE.getAppender(), "_thumb" });
		final String newDragImageName = StringUtil.concatenate(new String[] { newImageName,
				ButtonPanelPresenter.ImageRenameAppender.DROPIMAGE.getAppender(), "_thumb" });

		// The folder keeps its trailing slash, so names can be appended directly.
		final String imageUrlFolder = newImageUrlPath.substring(0, newImageUrlPath.lastIndexOf("/") + 1);

		final String newDragImageUrl = StringUtil.concatenate(new String[] { imageUrlFolder, newDragImageName, ".jpg" });

		final String newDropImageUrl = StringUtil.concatenate(new String[] { imageUrlFolder, newDropImageNameIntermadiate,
				".jpg" });

		// The thumb at the drop position takes the drop-image name.
		view.updateThumbImage(newDropImageName, newDragImageUrl, newDragImageName);
		updateImageUrlInThumblist(StringUtil.concatenate(new String[] { newDropImageName, ".jpg" }), StringUtil.concatenate(new String[] {
				newDragImageName, ".jpg" }), newDragImageUrl);

		// The dragged thumb takes the drag-image name.
		final ThumbView.WebScannerImage webScannerImage = view.updateThumbImage(oldImageName, newImageUrlPath,
				newDropImageNameIntermadiate);
		updateImageUrlInThumblist(StringUtil.concatenate(new String[] { oldImageName, ".jpg" }), StringUtil.concatenate(new String[] {
				newDropImageNameIntermadiate, ".jpg" }), newDropImageUrl);
		if (null != webScannerImage) {
			DragDropFlowPanel.DragImage focusImage = webScannerImage.getImage();
			view.performFocusOperation(focusImage);
		}
		// The selection is looked up under the DRAGIMAGE-appended name, which only exists after
		// the second rename above.
		view.setSelectedImage(view.getThumbImages()
				.get(newDropImageNameIntermadiate)
				.getImage());
		view.setFocus();
		final String newImageNameFinal = StringUtil.concatenate(new String[] { newImageName,
				ButtonPanelPresenter.ImageRenameAppender.DRAGIMAGE.getAppender(), ".jpg" });
		// The full-size image URL is the folder, then the new name with the DRAGIMAGE appender,
		// then ".jpg".
		String selectedImageUrl = StringUtil.concatenate(new String[] { imageUrlFolder, newImageNameFinal });
		ImageView imageView = controller.getWebScannerView().getImageView();
		imageView.setSelectedImage(selectedImageUrl, newImageNameFinal);
		imageView.createView();
		setUIPageAfterOperation();
		ScreenMaskUtility.unmaskScreen();
		// The repaint flag plus a refetch make the strip rebuild from the re-sorted list, so the
		// swapped pages appear in their new order.
		setUIPaintRequired(true);
		getAllThumbImages();

	}

	/**
	 * Posts the old and new names with the user's token, name and session timeout as JSON to the
	 * local window service at "/webscanner/reorderImage". Only a true reply applies the rename to
	 * the view and the list.
	 */
	private void renameReorderImageOnToolKitSide(final String oldImageUrlPath, final String newImageName, final String newImageUrlPath) {
		String url = "";
		String windowServiceBaseUrl = controller.getWindowServiceBaseUrl();
		url = "/webscanner/reorderImage";
		final UserInfo userInfoDto = new UserInfo(controller.getUserToken(), controller.getUserName(), controller
				.getToolkitSessionTimeout());
		// The old name is the text between the last slash and the last underscore. For example,
		// "/img/p7_thumb.jpg" gives "p7".
		String oldImageName = oldImageUrlPath.substring(oldImageUrlPath.lastIndexOf("/") + 1, oldImageUrlPath.lastIndexOf("_"));
		ReorderImage reorderImage = new ReorderImage(oldImageName, newImageName, userInfoDto);
		JSONObject jsonObj = reorderImage.getJSONObject();
		String jsonResponseStr = jsonObj.toString();
		String serviceUrl = StringUtil.concatenate(new String[] { windowServiceBaseUrl, url });
		RequestBuilder builder = new RequestBuilder(RequestBuilder.POST, URL.encode(serviceUrl));

		try {
			builder.setHeader("content-type", "application/json");
			builder.sendRequest(jsonResponseStr, new RequestCallback() {

				public void onError(final Request request, final Throwable exception) {
					ScreenMaskUtility.unmaskScreen();
					DialogUtil.showMessageDialog((LocaleDictionary.getConstantValue("error_title")),
							"Error Occured While Reordering Image on Local server", DialogIcon.ERROR);
				}

				public void onResponseReceived(final Request request, final Response response) {
					if (null != response) {
						final int statusCode = response.getStatusCode();
						final String responseText = response.getText();
						// Success needs the controller's configured status code and a non-empty
						// body. Anything else unmasks the screen and shows the service-down popup.
						if (statusCode == controller.getSuccessStatusCode() && !StringUtil.isNullOrEmpty(responseText)) {
							final JSONValue responseValue = JSONParser.parse(responseText);
							// The body must be a JSON boolean. A false value only removes the
							// screen mask and shows no message.
							final boolean status = responseValue.isBoolean().booleanValue();
							if (status) {
								// In local storage the controller's scanned-name list is renamed
								// the same way. The old name's slot gets the DRAGIMAGE appender,
								// and newImageName's slot, looked up after that first update, gets
								// the DROPIMAGE appender.
								if (controller.isLocalStorage()) {
									String oldImageName = oldImageUrlPath.substring(oldImageUrlPath.lastIndexOf("/") + 1, oldImageUrlPath.lastIndexOf("_"));
									String dragImageName = StringUtil.concatenate(new String[] { newImageName,
											ButtonPanelPresenter.ImageRenameAppender.DRAGIMAGE.getAppender() });
									int indexOfImageName = controller.getScannedImageIndex(oldImageName);
									controller.updateScannedImageName(indexOfImageName, dragImageName);
									
									String dropImageName = StringUtil.concatenate(new String[] { newImageName,
											ButtonPanelPresenter.ImageRenameAppender.DROPIMAGE.getAppender() });
									indexOfImageName = controller.getScannedImageIndex(newImageName);
									controller.updateScannedImageName(indexOfImageName, dropImageName);
								}
								performOperationAfterReorderRename(oldImageUrlPath, newImageName, newImageUrlPath);
							} else {
								ScreenMaskUtility.unmaskScreen();
							}
						} else {
							ScreenMaskUtility.unmaskScreen();
							controller.showErrorPopupServiceDown();
						}
					}

				}
			});
		} catch (RequestException e) {
			// Raised when the request cannot be sent; the callback never runs, so the mask is
			// removed here.
			ScreenMaskUtility.unmaskScreen();
			DialogUtil.showMessageDialog((LocaleDictionary.getConstantValue("error_title")),
					"RequestException Occured While Reordering Image on Local server", DialogIcon.ERROR);
		}

	}

	/**
	 * Clears the insert flag and makes sure the finish button is enabled. After a one-shot 1200 ms
	 * delay it fires a NEXT image selection and refreshes the thumbnail stack.
	 */
	public void changeFocusOnInsert() {
		setInsertImage(false);
		if (!controller.getWebScannerView().getButtonPanelView().getFinishButton().isEnabled()) {
			controller.getWebScannerView().getButtonPanelView().getFinishButton().setEnabled(true);
		}
		Timer focusTimer = new Timer() {

			@Override
			public void run() {
				controller.getEventBus().fireEvent(
						new ImageSelectionEvent(ImageNavigationEvent.Image.NEXT));
				controller.getWebScannerView().getThumbNailStackView().refreshThumbNailStack();
			}
		};
		focusTimer.schedule(1200);
	}

	/**
	 * When true, the next fetch rebuilds the whole strip from the sorted shared list and resets
	 * label numbering instead of adding only the new URLs.
	 */
	public boolean isUIPaintRequired() {
		return isUIPaintRequired;
	}

	public void setUIPaintRequired(final boolean isUIPaintRequired) {
		this.isUIPaintRequired = isUIPaintRequired;
	}
}
