/*
 * Shows the single selected scanned image and turns the viewer's button clicks into work for the
 * rest of the web scanner. Rescan and image navigation are forwarded as events on the controller's
 * event bus. Rotation calls the RPC service with a new name built from a direction suffix, then
 * announces the result in a RotateImageEvent. That event is handled in ThumbViewPresenter. The
 * handlers registered in injectEvents react to thumbnail selection, scan finish, deletion and
 * multi-selection by updating or clearing the ImageView.
 */
package com.telrinex.gxt.webscanner.client.presenter.imageview;

import com.telrinex.gxt.core.client.DragDropFlowPanel;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.webscanner.client.WebScannerController;
import com.telrinex.gxt.webscanner.client.event.DeleteImageEvent;
import com.telrinex.gxt.webscanner.client.event.DeleteImageEventHandler;
import com.telrinex.gxt.webscanner.client.event.ImageNavigationEvent;
import com.telrinex.gxt.webscanner.client.event.ImageSelectionEvent;
import com.telrinex.gxt.webscanner.client.event.MultipleThumbnailSelectionEvent;
import com.telrinex.gxt.webscanner.client.event.MultipleThumbnailSelectionEventHandler;
import com.telrinex.gxt.webscanner.client.event.RotateImageEvent;
import com.telrinex.gxt.webscanner.client.event.ScanEvent;
import com.telrinex.gxt.webscanner.client.event.ScanEventHandler;
import com.telrinex.gxt.webscanner.client.event.WebScannerThumbnailSelectionEvent;
import com.telrinex.gxt.webscanner.client.event.WebScannerThumbnailSelectionEventHandler;
import com.telrinex.gxt.webscanner.client.i18n.WebScannerConstants;
import com.telrinex.gxt.webscanner.client.presenter.AbstractWebScannerPresenter;
import com.telrinex.gxt.webscanner.client.view.imageview.ImageView;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Random;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * ImageViewPresenter Class,used to interact the ImageView.
 */
public class ImageViewPresenter extends AbstractWebScannerPresenter<ImageView> {

	/**
	 * The constructor runs bind, which does nothing here; event handlers are registered separately
	 * through injectEvents.
	 */
	public ImageViewPresenter(final WebScannerController controller, final ImageView view) {
		super(controller, view);
		bind();
	}

	@Override
	public final void bind() {
		// Nothing to be bind.

	}

	/**
	 * Triggered when Rescan is clicked.
	 * 
	 * @param clickedImage
	 *            {@link DragDropFlowPanel.DragImage}
	 */
	public void onRescanButtonClicked(final DragDropFlowPanel.DragImage clickedImage) {
		// The clicked image's title, not its URL, names the page to rescan in the fired ScanEvent.
		controller.getEventBus().fireEvent(new ScanEvent(ScanEvent.ScanAction.RESCAN, clickedImage.getTitle()));
	}

	/**
	 * Triggered When the Rotate button is clicked.
	 * <p>
	 * Clockwise by default.
	 * 
	 * @param imageName
	 *            {@link String}
	 */
	public void onRotateButtonClicked(final String imageName) {
		onRotateButtonClicked(imageName, true);
	}

	/**
	 * Triggered When the Rotate button is clicked.
	 * 
	 * @param imageName
	 *            {@link String}
	 * @param isClockwise
	 *            true if rotating clockwise
	 */
	public void onRotateButtonClicked(final String imageName, final boolean isClockwise) {
		// The screen stays masked for the whole RPC, and both callback branches unmask it.
		ScreenMaskUtility.maskScreen();
		// The rotated name is computed on the client, so the server receives both the current name
		// and the name to save the rotated image under.
		final String newImageName = rotatedImageName(imageName, isClockwise);
		controller.getRpcService().rotateImage(imageName, newImageName, isClockwise,
				new AsyncCallback<String>() {
					@Override
					public void onFailure(final Throwable caught) {
						ScreenMaskUtility.unmaskScreen();
						DialogUtil.showConfirmationDialog(
								LocaleDictionary.getLocaleDictionary().getConstantValue("error_title"),
								LocaleDictionary.getLocaleDictionary().getMessageValue("msg_rotate_error"), false, DialogIcon.ERROR);
					}

					@Override
					public void onSuccess(final String imageUrl) {
						// The server returns only a base URL, so the display URL is that base
						// followed by newImageName and ".jpg".
						final String displayImageName = StringUtil.concatenate(newImageName, ".jpg");
						final String newUrl = StringUtil.concatenate(imageUrl, displayImageName);
						view.setSelectedImage(newUrl, newImageName);
						view.createView();
						// ThumbViewPresenter handles this event. It rebuilds the thumbnail URL
						// from the same base URL and the new thumbnail name, then selects that
						// thumbnail.
						controller.getEventBus().fireEvent(
								new RotateImageEvent(convertImageNameToThumbnailName(imageName), imageUrl,
										convertImageNameToThumbnailName(newImageName)));
						ScreenMaskUtility.unmaskScreen();
					}
				});

	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBus.addHandler(WebScannerThumbnailSelectionEvent.TYPE, new WebScannerThumbnailSelectionEventHandler() {

			@Override
			public void onWebScannerThumbnailSelection(final WebScannerThumbnailSelectionEvent event) {
				// A selection event without an image leaves the current view unchanged.
				if (event.getSelectedImage() == null) {
					return;
				}
				String imageURL = event.getSelectedImage().getUrl();
				final String imageName = convertThumbnailNameToImageName(event.getSelectedImage().getTitle());
				// This keeps everything up to and including the last '/'. For example, "a/b/t.jpg"
				// becomes "a/b/", and the full image's name is then appended in place of the
				// thumbnail file.
				imageURL = imageURL.substring(0, imageURL.lastIndexOf("/") + 1);
				// The random query parameter forces the browser to reload the image.
				imageURL = (new StringBuilder(imageURL).append(imageName).append(".jpg")
						.append("?").append(Random.nextInt())).toString();

				view.setSelectedImage(imageURL, imageName);
				view.createView();
			}
		});

		eventBus.addHandler(ScanEvent.TYPE, new ScanEventHandler() {
			@Override
			public void onStartScan(final ScanEvent event) {
			}

			@Override
			public void onStopScan(final ScanEvent event) {
			}

			@Override
			public void onRescan(final ScanEvent event) {
			}

			@Override
			public void onInsert(final ScanEvent event) {
			}

			@Override
			public void onFinishScan(final ScanEvent event) {
				view.cleanup();
			}
		});
		eventBus.addHandler(DeleteImageEvent.TYPE, new DeleteImageEventHandler() {
			@Override
			public void onDeleteImageEvent(final DeleteImageEvent event) {
				// Empty strings clear the displayed image after a delete, leaving no stale picture
				// of the removed page.
				view.setSelectedImage("", "");
			}
		});

		eventBus.addHandler(MultipleThumbnailSelectionEvent.TYPE, new MultipleThumbnailSelectionEventHandler() {

			@Override
			public void onMultipleThumbnailSelection(final MultipleThumbnailSelectionEvent event) {
				// With several thumbnails selected, the per-image toolbar actions are disabled.
				// Otherwise the count is refreshed from the thumbnail view.
				if (event.isMultipleImagesSelected()) {
					view.disableToolBarIcons();
				} else {
					view.setImageCount(getTotalNumberThumbNails());
				}
			}
		});

	}

	/**
	 * to rotateImageName.
	 * 
	 * @param imageName
	 *            {@link String} the image name to be rotated
	 * @param isClockWise
	 *            a boolean to be set for clockwise direction
	 * @return String Rotated image name.
	 */
	private String rotatedImageName(final String imageName, final boolean isClockWise) {

		// The name must have at least two characters, or charAt throws. The two final characters
		// decide whether the name already carries a direction suffix ('_' followed by one
		// direction constant).
		String newImageName = "";
		final Character secondLastChar = imageName.charAt(imageName.length() - 2);
		final Character lastChar = imageName.charAt(imageName.length() - 1);

		if (isClockWise) {

			// A name with no suffix gains one. For example, "page1" clockwise becomes "page1" +
			// '_' + EAST_DIRECTION.
			if (!secondLastChar.equals('_')) {

				newImageName = imageName + '_' + WebScannerConstants.EAST_DIRECTION;

			} else {

				// An existing suffix has only its last character replaced, stepping clockwise
				// through north, east, south, west and back to north. Four turns therefore end on
				// the north suffix, not on the unsuffixed name.
				if (lastChar.equals(WebScannerConstants.NORTH_DIRECTION)) {
					newImageName = imageName.substring(0, imageName.length() - 1) + WebScannerConstants.EAST_DIRECTION;
				} else if (lastChar.equals(WebScannerConstants.EAST_DIRECTION)) {
					newImageName = imageName.substring(0, imageName.length() - 1) + WebScannerConstants.SOUTH_DIRECTION;
				} else if (lastChar.equals(WebScannerConstants.SOUTH_DIRECTION)) {
					newImageName = imageName.substring(0, imageName.length() - 1) + WebScannerConstants.WEST_DIRECTION;
				} else if (lastChar.equals(WebScannerConstants.WEST_DIRECTION)) {
					newImageName = imageName.substring(0, imageName.length() - 1) + WebScannerConstants.NORTH_DIRECTION;
				}
			}
		} else {
			// Counterclockwise mirrors the clockwise branch. An unsuffixed name gains '_' +
			// WEST_DIRECTION, and an existing suffix steps north, west, south, east.
			if (!secondLastChar.equals('_')) {

				newImageName = imageName + '_' + WebScannerConstants.WEST_DIRECTION;

			} else {

				if (lastChar.equals(WebScannerConstants.NORTH_DIRECTION)) {
					newImageName = imageName.substring(0, imageName.length() - 1) + WebScannerConstants.WEST_DIRECTION;
				} else if (lastChar.equals(WebScannerConstants.EAST_DIRECTION)) {
					newImageName = imageName.substring(0, imageName.length() - 1) + WebScannerConstants.NORTH_DIRECTION;
				} else if (lastChar.equals(WebScannerConstants.SOUTH_DIRECTION)) {
					newImageName = imageName.substring(0, imageName.length() - 1) + WebScannerConstants.EAST_DIRECTION;
				} else if (lastChar.equals(WebScannerConstants.WEST_DIRECTION)) {
					newImageName = imageName.substring(0, imageName.length() - 1) + WebScannerConstants.SOUTH_DIRECTION;
				}
			}
		}
		// If a '_' precedes a character matching none of the four direction constants, no branch
		// assigns, and the empty string is returned.
		return newImageName;
	}

	/**
	 * Fires an image selection event for the given image, if any.
	 * 
	 * @param image
	 *            {@link ImageNavigationEvent.Image}
	 */
	public void goToImage(final ImageNavigationEvent.Image image) {
		// A null image, such as when there is no next or previous page, fires nothing.
		if (null != image) {
			controller.getEventBus().fireEvent(new ImageSelectionEvent(image));
		}
	}

	public int getTotalNumberThumbNails() {
		// The count is read from the thumbnail view's collection, so it reflects the last
		// thumbnail load, not this view's own state.
		return controller.getWebScannerView().getThumbView().getThumbImages().size();
	}

}
