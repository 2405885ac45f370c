/*
 * Keeps the scanner's thumbnail strip in step with the server and coordinates the refresh cycle
 * around it. getAllThumbImages sends the current name list to the RPC service. One shared callback
 * merges the returned name-to-flag map into a static sorted list and redraws the ThumbView. It
 * also re-arms a one-shot Timer when auto-refresh is on, and that Timer asks the button panel
 * presenter to refresh. Handlers registered in injectEvents update thumbnails after rotation,
 * deletion and drag reordering. They also start the Timer when a scan starts and cancel it when a
 * scan finishes. The instance fields buttonPanelView and buttonPanelPresenter are assigned only
 * when the shared callback is first built.
 */
package com.telrinex.gxt.webscanner.client.presenter.thumbview;

import com.telrinex.gxt.core.client.DragDropFlowPanel;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.webscanner.client.WebScannerController;
import com.telrinex.gxt.webscanner.client.event.DeleteImageEvent;
import com.telrinex.gxt.webscanner.client.event.DeleteImageEventHandler;
import com.telrinex.gxt.webscanner.client.event.ImageSelectionEvent;
import com.telrinex.gxt.webscanner.client.event.RotateImageEvent;
import com.telrinex.gxt.webscanner.client.event.RotateImageEventHandler;
import com.telrinex.gxt.webscanner.client.event.ScanEvent;
import com.telrinex.gxt.webscanner.client.event.ScanEventHandler;
import com.telrinex.gxt.webscanner.client.event.ThumbnailReorderEvent;
import com.telrinex.gxt.webscanner.client.event.ThumbnailReorderEventHandler;
import com.telrinex.gxt.webscanner.client.event.WebScannerThumbnailSelectionEvent;
import com.telrinex.gxt.webscanner.client.presenter.AbstractWebScannerPresenter;
import com.telrinex.gxt.webscanner.client.presenter.buttonPanelPresenter.ButtonPanelPresenter;
import com.telrinex.gxt.webscanner.client.view.buttonPanelView.ButtonPanelView;
import com.telrinex.gxt.webscanner.client.view.thumbview.ThumbView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * ThumnView Presenter Class.Used to communicate with ThumbView.
 * 
 */
public class ThumbViewPresenter extends AbstractWebScannerPresenter<ThumbView> {

	/**
	 * CustomEventBinder Interface.
	 * 
	 */
	interface CustomEventBinder extends EventBinder<ThumbViewPresenter> {

	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);
	/**
	 * This list is static, so all instances share it. It is null until the first successful load,
	 * is sent with each thumbnail request, and is edited in place by the callback.
	 */
	private static List<String> thumbNailList = null;
	/**
	 * This callback is also static and built once. Its anonymous class captures the instance that
	 * first created it, including that instance's view and timer.
	 */
	private static AsyncCallback<Map<String, Boolean>> asyncObject = null;
	/**
	 * A one-shot request, consumed by the next successful load while scanning is paused, to set
	 * the Finish button from whether any thumbnails exist.
	 */
	private boolean enableFinishAfterRefresh = false;
	private ButtonPanelView buttonPanelView;
	private ButtonPanelPresenter buttonPanelPresenter;
	/**
	 * This flag is set to true by the delete handler. Only the public setter resets it.
	 */
	private boolean deleteImage = false;
	/**
	 * This Timer is one-shot. It is created on scan start, re-armed after each successful load
	 * when auto-refresh is on, and cancelled and cleared on scan finish or by cancelTimer.
	 */
	private Timer timer = null;

	public Timer getTimer() {
		return timer;
	}

	public void setTimer(final Timer timer) {
		this.timer = timer;
	}

	public ThumbViewPresenter(final WebScannerController controller, final ThumbView view) {
		super(controller, view);
		bind();
	}

	@Override
	public void bind() {
		// Nothing to bind.
	}

	/**
	 * Gets the thumbnail images from the server.
	 */
	public void getAllThumbImages() {

		// The in-progress flag is cleared in both callback branches.
		controller.setScanningInProgress(true);
		// On the first call thumbNailList is still null. The callback creates it from the size of
		// the first reply.
		controller.getRpcService().getThumbsURL(thumbNailList, displayThumbnails());

	}

	/**
	 * Creates once and returns the callback that displays the thumbnails returned by the server.
	 */
	private AsyncCallback<Map<String, Boolean>> displayThumbnails() {

		// The button panel references are looked up only here, on first creation. The reorder
		// handler's use of buttonPanelPresenter depends on this having run.
		if (null == asyncObject) {

			buttonPanelView = controller.getWebScannerView().getButtonPanelView();
			buttonPanelPresenter = controller.getMainPresenter().getButtonPanelPresenter();
			asyncObject = new AsyncCallback<Map<String, Boolean>>() {

				@Override
				public void onFailure(final Throwable throwable) {

					controller.setScanningInProgress(false);
					String localizedMessage = throwable.getLocalizedMessage();

					// Only upload failures are recognised by message text. They stop the scan and
					// offer a refresh when the dialog is confirmed. Every other failure only
					// reports that thumbnails could not be retrieved, and on either failure path
					// the Timer is not re-armed.
					if (localizedMessage != null && localizedMessage.contains("Failed to upload images: ")) {
						controller.getEventBus().fireEvent(new ScanEvent(ScanEvent.ScanAction.STOP));
						final ConfirmationDialog showConfirmationDialogError = DialogUtil.showConfirmationDialog(
								LocaleDictionary.getLocaleDictionary().getConstantValue("error_title"),
								localizedMessage, false, DialogIcon.ERROR);
						showConfirmationDialogError.setDialogListener(new DialogAdapter() {
							@Override
							public void onOkClick() {
								buttonPanelPresenter.onRefresh();

							}

							@Override
							public void onCancelClick() {
							}
						});
					} else {
						DialogUtil.showMessageDialog(LocaleDictionary.getLocaleDictionary()
								.getConstantValue("error_title"),
								LocaleDictionary.getLocaleDictionary().getMessageValue("could_not_retrieve_thumbnails"),
								DialogIcon.ERROR);
					}
				}

				@Override
				public void onSuccess(final Map<String, Boolean> thumbsURL) {
					// The reply is a change set over the known names, so an existing list is
					// updated rather than replaced.
					if (null == thumbNailList) {
						thumbNailList = new ArrayList<String>(thumbsURL.size());
					}
					String key = null;
					Boolean value = null;
					for (final Map.Entry<String, Boolean> entry : thumbsURL.entrySet()) {
						key = entry.getKey();
						value = entry.getValue();
						// A true flag adds the name. A false or null flag removes it, and removing
						// an unknown name does nothing.
						if (null != value && value) {
							thumbNailList.add(key);
						} else {
							thumbNailList.remove(key);
						}
					}

					// The sort is lexicographic String order, so "page10" sorts before "page2".
					Collections.sort(thumbNailList);

					view.initializeThumbImages(thumbNailList);
					view.createView();
					controller.setScanningInProgress(false);
					/*
					 * WHEN PAUSED: if enableFinishAfterRefresh is true, set it
					 * false and enable the Finish button only if the view
					 * contains images; otherwise disable it.
					 */
					if (enableFinishAfterRefresh && controller.isScanningPaused()) {
						enableFinishAfterRefresh = false;
						if (view.getThumbImages().size() > 0) {
							buttonPanelView.getFinishButton().setEnabled(true);
						} else {
							buttonPanelView.getFinishButton().setEnabled(false);

						}

					}

					// Re-arming only after a successful load means the next automatic refresh is
					// scheduled from the end of this one, so refreshes never overlap.
					if ((null != timer) && buttonPanelView.isAutoRefreshState()) {
						timer.schedule(controller.getMainPresenter().getTimerInterval());
					}
				}
			};
		}
		return asyncObject;
	}

	/**
	 * When an image is selected on the Thumbnail view this function is called.
	 * This triggers a {@link WebScannerThumbnailSelectionEvent}.
	 * 
	 * @param image
	 *            {@link DragDropFlowPanel.DragImage}
	 */
	public void imageSelected(final DragDropFlowPanel.DragImage image) {
		controller.getEventBus().fireEvent(new WebScannerThumbnailSelectionEvent(image));
	}

	@EventHandler
	public void handleImageSelectionEvent(final ImageSelectionEvent imageSelectionEvent) {
		view.gotoImage(imageSelectionEvent.getImage());
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// Annotated handlers are bound first. The anonymous handlers below are then added directly
		// to the same bus.
		eventBinder.bindEventHandlers(this, eventBus);

		eventBus.addHandler(RotateImageEvent.TYPE, new RotateImageEventHandler() {

			@Override
			public void onRotateImageEvent(final RotateImageEvent event) {
				// The same base URL from the rotate RPC is reused with the new name and ".jpg" to
				// form the thumbnail URL.
				final String newUrl = StringUtil.concatenate(event.getUrl(), event.getNewImageName(), ".jpg");
				view.rotateThumbnail(event.getImageName(), newUrl, event.getNewImageName());
				// The lookup uses the new name, so rotateThumbnail must already have re-keyed the
				// thumbnail under that name.
				view.setSelectedImage(view.getThumbImages().get(event.getNewImageName()).getImage());
				controller.getMainPresenter().getButtonPanelPresenter().onRefresh();
			}
		});

		eventBus.addHandler(ScanEvent.TYPE, new ScanEventHandler() {
			@Override
			public void onStartScan(final ScanEvent event) {
				// The Timer is created lazily on the first scan start. It is scheduled only while
				// auto-refresh is on, and later runs are re-armed by the load callback.
				if (timer == null) {
					initializeTimer();
				}
				if (controller.getWebScannerView().getButtonPanelView().isAutoRefreshState()) {
					timer.schedule(controller.getMainPresenter().getTimerInterval());
				}
			}

			@Override
			public void onStopScan(final ScanEvent event) {
				controller.getMainPresenter().getButtonPanelPresenter().onRefresh();
			}

			@Override
			public void onRescan(final ScanEvent event) {

			}

			@Override
			public void onInsert(final ScanEvent event) {

			}

			@Override
			public void onFinishScan(final ScanEvent event) {
				// Cancelling and nulling the Timer stops scheduled refreshes. The next scan start
				// then builds a fresh Timer.
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				view.cleanup();
			}

			private void initializeTimer() {
				timer = new Timer() {

					// Each run performs a single refresh. Repetition comes only from the load
					// callback scheduling the Timer again.
					public void run() {
						controller.getMainPresenter().getButtonPanelPresenter().onRefresh();
					}
				};
			}

		});

		eventBus.addHandler(DeleteImageEvent.TYPE, new DeleteImageEventHandler() {
			@Override
			public void onDeleteImageEvent(final DeleteImageEvent event) {
				// Deletion is recorded as a flag, and the thumbnail selection is cleared.
				setDeleteImage(true);
				view.setSelectedImage(null);

			}
		});

		eventBus.addHandler(ThumbnailReorderEvent.TYPE, new ThumbnailReorderEventHandler() {
			@Override
			public void onThumbnailReorder(final ThumbnailReorderEvent event) {
				ScreenMaskUtility.maskScreen();
				final DragDropFlowPanel.DragImage dragImage = event.getSelectedImage();
				// The drop target's thumbnail title is converted to an image name. The server
				// receives the dragged image's URL and the image it should be inserted before.
				final String insertBeforeImageTitle = convertThumbnailNameToImageName(event.getImageTitle());
				String url = dragImage.getUrl();
				controller.getRpcService().reorderImage(url, insertBeforeImageTitle,
						new AsyncCallback<String>() {

							@Override
							public void onFailure(final Throwable throwable) {
								ScreenMaskUtility.unmaskScreen();
								DialogUtil.showMessageDialog(LocaleDictionary.getLocaleDictionary().getConstantValue(
										"error_title"),
										LocaleDictionary.getLocaleDictionary().getMessageValue("reorder_failed"),
										DialogIcon.ERROR);
							}

							@Override
							public void onSuccess(final String newImageUrl) {
								// A null or empty reply is treated as a failure, just like an RPC
								// failure.
								if (StringUtil.isNullOrEmpty(newImageUrl)) {
									ScreenMaskUtility.unmaskScreen();
									DialogUtil.showMessageDialog(LocaleDictionary.getLocaleDictionary().getConstantValue(
											"error_title"),
											LocaleDictionary.getLocaleDictionary().getMessageValue("reorder_failed"),
											DialogIcon.ERROR);
								} else {
									dragImage.setUrl(newImageUrl);
									// The new title is the file name between the last '/' and the
									// last '.', so "x/y/page3.jpg" gives "page3".
									dragImage.setTitle(newImageUrl.substring(newImageUrl.lastIndexOf("/") + 1,
											newImageUrl.lastIndexOf('.')));
									view.setSelectedImage(dragImage);
									buttonPanelPresenter.onRefresh();
									ScreenMaskUtility.unmaskScreen();
								}
							}
						});
			}
		});
	}

	public boolean isDeleteImage() {
		return deleteImage;
	}

	public void setDeleteImage(final boolean deleteImage) {
		this.deleteImage = deleteImage;
	}

	/**
	 * This does the same Timer shutdown as finishing a scan, but leaves the view untouched.
	 */
	public void cancelTimer() {
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
	}

	public static List<String> getThumbNailList() {
		return thumbNailList;
	}

	/**
	 * Replacing the list changes which names the next request sends and which list the callback
	 * merges into.
	 */
	public static void setThumbNailList(final List<String> thumbNailList) {
		ThumbViewPresenter.thumbNailList = thumbNailList;
	}

	public boolean isEnableFinishAfterRefresh() {
		return enableFinishAfterRefresh;
	}

	public void setEnableFinishAfterRefresh(final boolean enableFinishAfterRefresh) {
		this.enableFinishAfterRefresh = enableFinishAfterRefresh;
	}

}
