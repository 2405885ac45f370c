/*
 * Shows the selected scanned image at full size, rotates it, and switches the toolbar icons on or
 * off. A rotate request masks the screen and takes the bare image name from the image URL. In
 * local-storage mode it renames the scanned-image entry, then calls the RPC rotateImage service.
 * If that succeeds, it posts a JSON request to the toolkit service. Only a JSON true reply
 * refreshes the view and fires a RotateImageEvent for the thumbnails. The handlers in injectEvents
 * load the full image when a thumbnail is selected, clear the view when a scan finishes and follow
 * multiple selection.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.presenter.imageview;

import com.telrinex.gxt.core.client.DragDropFlowPanel;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.RotatableImage;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.webscannerwithoutapplet.client.SCannerAPIObjects.RotateImage;
import com.telrinex.gxt.webscannerwithoutapplet.client.SCannerAPIObjects.UserInfo;
import com.telrinex.gxt.webscannerwithoutapplet.client.WebScannerController;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.DeleteImageEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.DeleteImageEventHandler;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.ImageNavigationEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.ImageSelectionEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.MultipleThumbnailSelectionEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.MultipleThumbnailSelectionEventHandler;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.RotateImageEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.ScanEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.ScanEventHandler;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.WebScannerThumbnailSelectionEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.WebScannerThumbnailSelectionEventHandler;
import com.telrinex.gxt.webscannerwithoutapplet.client.i18n.WebScannerConstants;
import com.telrinex.gxt.webscannerwithoutapplet.client.presenter.AbstractWebScannerPresenter;
import com.telrinex.gxt.webscannerwithoutapplet.client.presenter.buttonPanelPresenter.ButtonPanelPresenter;
import com.telrinex.gxt.webscannerwithoutapplet.client.view.imageview.ImageView;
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
import com.google.gwt.user.client.rpc.AsyncCallback;

public class ImageViewPresenter extends AbstractWebScannerPresenter<ImageView> {

	/**
	 * bind is empty in this class, so running it from the constructor adds no behaviour beyond the
	 * superclass setup.
	 */
	public ImageViewPresenter(final WebScannerController controller, final ImageView view) {
		super(controller, view);
		bind();
	}

	/**
	 * Method to bind the view.
	 */
	@Override
	public final void bind() {
	}

	/**
	 * Method called on clicking the re scan button on tool bar.
	 * 
	 * @param image {@link DragDropFlowPanel.DragImage}
	 */
	public void onRescanButtonClicked(final DragDropFlowPanel.DragImage image) {
		// The image title is sent as the identifier of the page to rescan, and ScanEvent handlers
		// act on the RESCAN action.
		controller.getEventBus().fireEvent(new ScanEvent(ScanEvent.ScanAction.RESCAN, image.getTitle()));
	}

	/**
	 * Method called on clicking the rotate button on tool bar.
	 * 
	 * @param image {@link RotatableImage}
	 */
	public void onRotateButtonClicked(final RotatableImage image) {
		// A single-argument rotate always turns the image clockwise.
		onRotateButtonClicked(image, true);
	}

	/**
	 * Method called on clicking the rotate button on tool bar.
	 * 
	 * @param image {@link RotatableImage}
	 * @param clockWise boolean
	 */
	public void onRotateButtonClicked(final RotatableImage image,final boolean clockWise) {
		// The mask is lifted by the failure branches or by performActionAfterRotate, so
		// every new exit path from this flow must unmask the screen too.
		ScreenMaskUtility.maskScreen();		
		final String imagePath = image.getUrl();
		// The name is taken from the URL after the last slash and cut at the first dot. For
		// example, ".../batch/img_3.jpg" gives "img_3", and "a.b.jpg" gives "a". The file name
		// must contain a dot; otherwise indexOf returns -1 and substring throws.
		String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
		imageName = imageName.substring(0, imageName.indexOf("."));
		// The title is overwritten with the derived name, so tempImageName is the name without its
		// extension, whatever the title held before.
		image.setTitle(imageName);
		final String tempImageName = image.getTitle();
		final String renameSuffix = clockWise ? ButtonPanelPresenter.ImageRenameAppender.ROTATECLOCKWISE.getAppender()
				: ButtonPanelPresenter.ImageRenameAppender.ROTATEANTICLOCKWISE.getAppender();
		// The new name is the old name followed by the direction appender: "img_3" plus the
		// clockwise or anticlockwise appender.
		final String concatenatedImageName = StringUtil.concatenate(new String[] {tempImageName, renameSuffix});
		final boolean isLocalStorage = controller.isLocalStorage();
		if (isLocalStorage) {
			// The controller's list entry is renamed here, before either server call answers.
			final int index = controller.getScannedImageIndex(tempImageName);
			controller.updateScannedImageName(index, concatenatedImageName);
		}
		
		// path keeps its trailing slash, for example ".../batch/", so a file name can be appended
		// to it directly later.
		final String path = imagePath.substring(0, imagePath.lastIndexOf("/") + 1);
		// The value returned by the RPC is not used. The toolkit step gets the names computed
		// above, and the mask stays on until that second request ends.
		controller.getRpcService().rotateImage(tempImageName, concatenatedImageName, clockWise,isLocalStorage, new AsyncCallback<String>() {

			@Override
			public void onFailure( Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				String caption = LocaleDictionary.getLocaleDictionary().getConstantValue("error_title");
				String msg = LocaleDictionary.getLocaleDictionary().getMessageValue("msg_rotate_error");
				DialogUtil.showConfirmationDialog(caption, msg, false, DialogIcon.ERROR);
			}

			@Override
			public void onSuccess(final String newImageName) {
				// The screen stays masked here. It is unmasked once the toolkit request
				// completes.
				rotateOnToolKitSide(path, tempImageName, concatenatedImageName, clockWise);
			}
		});
	}

	/**
	 * Overridden method to inject events.
	 * 
	 * @see AbstractWebScannerPresenter#injectEvents(EventBus)
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBus.addHandler(WebScannerThumbnailSelectionEvent.TYPE, new WebScannerThumbnailSelectionEventHandler() {

			@Override
			public void onWebScannerThumbnailSelection(final WebScannerThumbnailSelectionEvent event) {
				final DragDropFlowPanel.DragImage image = event.getSelectedImage();
				// A selection event with no image is ignored and leaves the current view as it is.
				if (image == null) {
					return;
				}
				String lazyUrl = image.getLazyLoadURL();
				// A pending lazy-load URL becomes the real URL once and is then cleared, so later
				// selections of the same thumbnail use it directly.
				if(!StringUtil.isNullOrEmpty(lazyUrl)){
					image.setUrl(lazyUrl);
					image.setLazyLoadURL(null);
				}
				
				String path = image.getUrl();
				final String imgName = convertThumbnailNameToImageName(image.getTitle());
				// The thumbnail's file name is replaced by the converted image name plus ".jpg" in
				// the same folder: ".../batch/" + imgName + ".jpg".
				path = path.substring(0, path.lastIndexOf("/") + 1) + imgName + ".jpg";
				view.setSelectedImage(path, imgName);
				view.createView();
			}
		});

		eventBus.addHandler(ScanEvent.TYPE, new ScanEventHandler() {
			@Override
			public void onInsert(final ScanEvent e) {
			}

			@Override
			public void onFinishScan(final ScanEvent event) {
				// Finishing a scan clears the image view. The other scan actions leave it
				// unchanged.
				view.cleanup();
			}

			@Override
			public void onRescan(final ScanEvent event) {
			}

			@Override
			public void onStartScan(final ScanEvent event) {
			}

			@Override
			public void onStopScan(final ScanEvent event) {
			}
		});

		eventBus.addHandler(DeleteImageEvent.TYPE, new DeleteImageEventHandler() {

			@Override
			public void onDeleteImageEvent(final DeleteImageEvent event) {
			}
		});
		
		eventBus.addHandler(MultipleThumbnailSelectionEvent.TYPE, new MultipleThumbnailSelectionEventHandler() {

			@Override
			public void onMultipleThumbnailSelection(final MultipleThumbnailSelectionEvent event) {
				// The toolbar icons are turned off while more than one thumbnail is selected and
				// turned on again otherwise.
				if (event.isMultipleImagesSelected()) {
					view.disableToolBarIcons();
				} else {
					view.enableToolBarIcons();
				}
			}
		});
	}

	/**
	 * diff holds the two characters that start suffix-length-plus-two places from the end. For
	 * example, with a two-character suffix and a ten-character name, diff is substring(6, 8). In
	 * the clockwise branch, when diff differs from "_1", the suffix and the east marker are
	 * appended. Otherwise the last character is replaced by the next marker in the order north,
	 * east, south, west. The anticlockwise branch appends the suffix and the west marker when diff
	 * equals "_1". Otherwise it moves the last character backwards through the same cycle. The
	 * name must be at least suffix length plus two characters long, or substring throws.
	 */
	private String rotatedImageName(final String imageName, final boolean clockWise) {
		String newImageName = "";
		final String renameSuffix = clockWise ? ButtonPanelPresenter.ImageRenameAppender.ROTATECLOCKWISE.getAppender()
				: ButtonPanelPresenter.ImageRenameAppender.ROTATEANTICLOCKWISE.getAppender();
		
		String extensionSubString = "_1";
		int imageLength = imageName.length();
		String diff = imageName.substring(imageLength - (renameSuffix.length() + 2), imageLength - (renameSuffix.length() + 2) + 2);
		// Despite its name, secondLastCharacter is read from index length-1, the final character.
		// It is the marker the direction cycle steps from.
		Character secondLastCharacter = imageName.charAt(imageLength - 1);
		if(clockWise){
			if(!diff.equals(extensionSubString)){
				newImageName = StringUtil.concatenate(imageName,renameSuffix,WebScannerConstants.EAST_DIRECTION);
			}else{
				String nameWithOutMarker = imageName.substring(0,imageLength -1);
				if(secondLastCharacter.equals(WebScannerConstants.NORTH_DIRECTION)){
					newImageName = StringUtil.concatenate(nameWithOutMarker, WebScannerConstants.EAST_DIRECTION);
				}else if(secondLastCharacter.equals(WebScannerConstants.EAST_DIRECTION)){
					newImageName = StringUtil.concatenate(nameWithOutMarker, WebScannerConstants.SOUTH_DIRECTION);
				}else if(secondLastCharacter.equals(WebScannerConstants.SOUTH_DIRECTION)){
					newImageName = StringUtil.concatenate(nameWithOutMarker, WebScannerConstants.WEST_DIRECTION);
				}else{
					newImageName = StringUtil.concatenate(nameWithOutMarker, WebScannerConstants.NORTH_DIRECTION);
				}
			}
			
		}else{
		   if(diff.equals(extensionSubString)){
			newImageName = StringUtil.concatenate(imageName,renameSuffix,WebScannerConstants.WEST_DIRECTION);
		   }else{
			   String nameWithOutDirection = imageName.substring(0,imageLength -1);
			   if(secondLastCharacter.equals(WebScannerConstants.NORTH_DIRECTION)){
					newImageName = StringUtil.concatenate(nameWithOutDirection, WebScannerConstants.WEST_DIRECTION);
				}else if(secondLastCharacter.equals(WebScannerConstants.EAST_DIRECTION)){
					newImageName = StringUtil.concatenate(nameWithOutDirection, WebScannerConstants.NORTH_DIRECTION);
				}else if(secondLastCharacter.equals(WebScannerConstants.SOUTH_DIRECTION)){
					newImageName = StringUtil.concatenate(nameWithOutDirection, WebScannerConstants.EAST_DIRECTION);
				}else{
					newImageName = StringUtil.concatenate(nameWithOutDirection, WebScannerConstants.SOUTH_DIRECTION);
				}
		   }
		}
		return newImageName;
	}
	

	public void goToImage(ImageNavigationEvent.Image image){
		// A null image is ignored. Otherwise an ImageSelectionEvent carries it to the listeners on
		// the controller's event bus.
		if(null != image)
		   controller.getEventBus().fireEvent(new ImageSelectionEvent(image));
	}
	
	public int getTotalNumberThumbNails(){
		// The count is the number of thumbnails the thumbnail view holds right now, reached
		// through the controller's main view.
		return controller.getWebScannerView().getThumbView().getThumbImages().size();
	}
	

	/**
	 * Shows the rotated image in the view and fires the rotate event for the thumbnails.
	 * 
	 * @param path folder URL of the image
	 * @param imageName name of the image before rotation
	 * @param renameSuffix name of the image after rotation
	 */
	private void performActionAfterRotate(final String path, final String imageName, final String renameSuffix){
		// The renameSuffix parameter holds the full new name, not just the appender. With path
		// ".../batch/" and new name N, the view is pointed at ".../batch/N.jpg".
		final String newImageName = StringUtil.concatenate(new String[] {renameSuffix, ".jpg"});
		final String newPath = StringUtil.concatenate(new String[] {path,newImageName});
		view.setSelectedImage(newPath, renameSuffix);
		view.createView();
		// The event carries the old and new names in thumbnail form plus the folder, so thumbnail
		// listeners can find and rename the matching entry.
		controller.getEventBus().fireEvent(
				new RotateImageEvent(convertImageNameToThumbnailName(imageName), path, convertImageNameToThumbnailName(renameSuffix)));
		// Unmasking comes last, after the view is rebuilt and the event is dispatched, so the user
		// cannot act on a half-updated screen.
		ScreenMaskUtility.unmaskScreen();
	}
	
	/**
	 * Sends the rotate request to the toolkit service and updates the view when it succeeds.
	 * 
	 * @param path folder URL of the image
	 * @param imageName name of the image before rotation
	 * @param concatenatedImageName name of the image after rotation
	 * @param clockwise whether to rotate clockwise
	 */
	private void rotateOnToolKitSide(final String path, final String imageName, final String concatenatedImageName, final boolean clockwise){
		final String url = controller.getWindowServiceBaseUrl();
		// The request goes to the controller's window service base URL followed by this fixed
		// context, and URL.encode is applied before sending.
		final String context = "/webscanner/rotateImage";
		
		final UserInfo userInfo = new UserInfo(controller.getUserToken(), controller.getUserName(),
				controller.getToolkitSessionTimeout());
		

		// The direction travels as the string "TRUE" or "FALSE" inside the RotateImage JSON,
		// together with the user token, user name and session timeout.
		final String clockWiseFlag = clockwise ? "TRUE" : "FALSE";
		RotateImage rotateImage = new RotateImage(imageName, concatenatedImageName, clockWiseFlag, userInfo);
		JSONObject jsonObject = rotateImage.getJSONObject();
		String data = jsonObject.toString();
		final String concatenatedUrl = StringUtil.concatenate(new String[]{url,context});
		RequestBuilder rb = new RequestBuilder(RequestBuilder.POST, URL.encode(concatenatedUrl));
		try {
			rb.setHeader("content-type", "application/json");
			rb.sendRequest(data, new RequestCallback() {

				@Override
				public void onResponseReceived(final Request request,final Response response) {
					// There are three outcomes. The success status with a non-empty body is
					// parsed. Any other status, or an empty body, unmasks the screen and shows the
					// service-down popup. A null response only unmasks the screen.
					if (response != null) {
						final int statusCode = response.getStatusCode();
						String responseText = response.getText();
						if ((statusCode == controller.getSuccessStatusCode())
								&& !StringUtil.isNullOrEmpty(responseText)) {
							// The body must be a strict JSON boolean. If it is not true, the
							// view is not updated and only the mask is lifted.
							JSONValue javascriptValue = JSONParser.parseStrict(responseText);
							// isBoolean returns null for numbers, strings and objects, so anything
							// other than a JSON boolean counts as failure.
							final boolean success = javascriptValue.isBoolean() != null
									&& javascriptValue.isBoolean().booleanValue();
							if(success)
						      performActionAfterRotate(URL.decode(path), imageName, concatenatedImageName);
							else
								ScreenMaskUtility.unmaskScreen();
						}else{
							ScreenMaskUtility.unmaskScreen();
							controller.showErrorPopupServiceDown() ;
						}
					} else {
						ScreenMaskUtility.unmaskScreen();
					}
				}

				@Override
				public void onError(final Request request,final Throwable exception) {
					// Transport errors unmask the screen and show a dialog.
					ScreenMaskUtility.unmaskScreen();
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
							.getMessageValue("error_occured_while_rotating_image"),
							DialogIcon.ERROR);
				}
			});

		} catch (RequestException requestException) {
			// A RequestException thrown while sending gets the same handling as a transport error:
			// the screen is unmasked and the rotate error dialog is shown.
			ScreenMaskUtility.unmaskScreen();
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
					.getMessageValue("error_occured_while_rotating_image"), DialogIcon.ERROR);
		}

		
	}
	

}
