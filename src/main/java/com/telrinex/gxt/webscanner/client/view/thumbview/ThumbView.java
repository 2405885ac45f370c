/*
 * Shows scanned page thumbnails in a row, keeps one or more of them selected, and moves that
 * selection for navigation, deletion, insertion and renaming. initializeThumbImages turns a list
 * of image URLs into a TreeMap of WebScannerImage entries keyed by title and linked into a ring by
 * previous and next titles; createView must run afterwards to put them on screen and pick the
 * highlighted image. A selection shows as the "thumbnailHighlighted" style and is tracked in
 * selectedImage plus a static list shared by all instances. Delete and insert flags held by
 * presenters are read and reset in createView to choose which image ends up selected.
 */
package com.telrinex.gxt.webscanner.client.view.thumbview;

import com.telrinex.gxt.core.client.DragDropFlowPanel;
import com.telrinex.gxt.core.client.DragDropFlowPanel.DragImage;
import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.webscanner.client.event.ImageNavigationEvent;
import com.telrinex.gxt.webscanner.client.event.MultipleThumbnailSelectionEvent;
import com.telrinex.gxt.webscanner.client.listener.WebScannerImageSelectionListener;
import com.telrinex.gxt.webscanner.client.presenter.thumbview.ThumbViewPresenter;
import com.telrinex.gxt.webscanner.client.view.WebScannerView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Random;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * View for showing thumb images.
 * 
 */
public class ThumbView extends View<ThumbViewPresenter> {

	/**
	 * Title of the thumbnail following the deleted image.
	 */
	private String nextImageForDeletedImage = null;
	/**
	 * reference of main panel which holds the thumbnails
	 */
	@UiField
	HorizontalPanel thumbsPanel;
	/**
	 * Drag and drop panel which holds the thumbnail images.
	 */
	DragDropFlowPanel imagePanel = new DragDropFlowPanel();
	/**
	 * reference of selected image
	 */
	DragImage selectedImage;

	/**
	 * List of selected images.
	 */
	private static List<DragImage> listOfselectedImages;

	/**
	 * reference of image
	 */
	DragImage firstImage = null;
	
	/**
	 * Thumbnail images.
	 */
	Map<String, WebScannerImage> thumbImages = null;

	/**
	 * Web scanner image in a folder.
	 */
	WebScannerImage firstImageInFolder = null;

	/**
	 * Last web scanner image in a folder.
	 */
	WebScannerImage lastImageInFolder = null;

	/**
	 * UI binder.
	 */
	interface Binder extends UiBinder<Widget, ThumbView> {
	}

	/**
	 * Binder.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Mouse Click event handling.
	 */
	private boolean imageClick;

	/**
	 * This class holds thumbnail image details.
	 * 
	 */
	public class WebScannerImage {

		/**
		 * dragImage instance.
		 */
		private final DragImage image;
		/**
		 * nextImageTitle for thumbnail.
		 */
		private String nextImageTitle;
		/**
		 * previousImageTitle for thumbnail.
		 */
		private String previousImageTitle;

		/**
		 * Focus panel
		 */
		private FocusPanel imageFocusPanel;

		/**
		 * Holds one thumbnail's image and the titles of its neighbours; initializeThumbImages
		 * fills these links so the last image points on to the first and the first back to the
		 * last.
		 */
		public WebScannerImage(final DragImage image, final String nextImageName, final String previousImageName) {
			this.image = image;
			this.nextImageTitle = nextImageName;
			this.previousImageTitle = previousImageName;
		}

		public DragImage getImage() {
			return image;
		}

		public String getNextImageTitle() {
			return nextImageTitle;
		}

		public void setNextImageTitle(String nextImageTitle) {
			this.nextImageTitle = nextImageTitle;
		}

		public String getPreviousImageTitle() {
			return previousImageTitle;
		}

		public void setPreviousImageTitle(String previousImageTitle) {
			this.previousImageTitle = previousImageTitle;
		}

		public void setImageFocusPanel(FocusPanel imageFocusPanel) {
			this.imageFocusPanel = imageFocusPanel;
		}

		public FocusPanel getImageFocusPanel() {
			return imageFocusPanel;
		}

	}

	/** Constructor for ThumbView */
	public ThumbView() {
		super();
		initWidget(binder.createAndBindUi(this));
		setWidgetId();
		// The selection list is static: the first ThumbView constructed creates it and each later
		// instance shares that same list.
		if (null == listOfselectedImages) {
			listOfselectedImages = new ArrayList<DragImage>(10);
		}
		}

	/**
	 * thumbImages must already be set by initializeThumbImages or setThumbImages, since isEmpty is
	 * called on it without a null check. An empty map drops the selection and cleans up the image
	 * view; otherwise entries are placed in key order, given handlers, and one image is selected.
	 */
	public void createView() {
		imageClick = false;
		if (thumbImages.isEmpty()) {
			selectedImage = null;
			firstImage = null;
			presenter.getController().getWebScannerView().getImageView().cleanup();
		} else {
			String imageTitle = null;
			for (WebScannerImage webScannerImage : thumbImages.values()) {
				final DragImage image = webScannerImage.getImage();
				imageTitle = image.getTitle();
				FocusPanel focusPanel = new FocusPanel();
				webScannerImage.setImageFocusPanel(focusPanel);

				// firstImage is the first entry in key order and is reset by
				// initializeThumbImages; it can differ from firstImageInFolder, the first URL of
				// the input list.
				if (null == firstImage) {
					firstImage = image;
				}
				imagePanel.add(image);
				focusPanel.add(imagePanel);
				thumbsPanel.add(focusPanel);
				// Pressing Ctrl while this focus panel has focus clears the listener's last
				// selected image.
				focusPanel.addKeyDownHandler(new KeyDownHandler() {

					@Override
					public void onKeyDown(KeyDownEvent keyDownEvent) {
						switch (keyDownEvent.getNativeKeyCode()) {
							case KeyCodes.KEY_CTRL:
								WebScannerImageSelectionListener.setLastSelectedImage(null);
								break;
						}
					}
				});
				imagePanel.setImageSelectionListener(new WebScannerImageSelectionListener());
				image.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(final ClickEvent clickEvent) {
						imageClick = true;
						// Ctrl-click toggles membership: an image not yet listed is added and
						// highlighted, while the presenter is told about the list's first entry,
						// not the clicked one. A listed image is removed and unhighlighted only if
						// others remain, so the last selected image cannot be deselected this way.
						if (clickEvent.isControlKeyDown()) {
							if (!listOfselectedImages.contains(image)) {
								listOfselectedImages.add(image);
								presenter.imageSelected(listOfselectedImages.get(0));
								selectedImage = listOfselectedImages.get(0);
								image.addStyleName("thumbnailHighlighted");
							} else if (listOfselectedImages.size() != 1) {
								listOfselectedImages.remove(image);
								WebScannerImage webScannerImage = thumbImages.get(image.getTitle());
								if (webScannerImage != null) {
									webScannerImage.getImage().removeStyleName("thumbnailHighlighted");
								}
							}
							presenter.getController().getEventBus().fireEvent(new MultipleThumbnailSelectionEvent(null, true));
						} else {
							// A plain click unhighlights the listed images that are found by title
							// in the current map, then makes this image the sole selection.
							for (DragImage selectedImageForDeletion : listOfselectedImages) {
								WebScannerImage webScannerImage = thumbImages.get(selectedImageForDeletion.getTitle());
								if (webScannerImage != null) {
									webScannerImage.getImage().removeStyleName("thumbnailHighlighted");
								}
							}
							listOfselectedImages.clear();
							presenter.imageSelected(image);
							image.addStyleName("thumbnailHighlighted");
							selectedImage = image;
							listOfselectedImages.add(image);
							presenter.getController().getEventBus().fireEvent(new MultipleThumbnailSelectionEvent(null, false));
						}
					}
				});
				// After a deletion, the entry whose title was stored by
				// getNextImageForDeletedImage or by initializeThumbImages becomes the selection,
				// and the delete flag is cleared so it applies to one entry only.
				if (imageTitle.equals(nextImageForDeletedImage) && presenter.isDeleteImage()) {
					presenter.setDeleteImage(false);
					nextImageForDeletedImage = null;
					selectedImage = image;
					selectedImage.addStyleName("thumbnailHighlighted");
					WebScannerImageSelectionListener.setLastSelectedImage(selectedImage);
					listOfselectedImages.clear();
					listOfselectedImages.add(selectedImage);
					presenter.getController().getEventBus().fireEvent(new MultipleThumbnailSelectionEvent(null, false));
				}
				// While an insert is pending, selectedImage must be non-null because its title is
				// read. When the loop reaches the selected image, selection moves to the entry
				// named by its previous title, e.g. selected "p5" with previous "p4" moves to
				// "p4", and the insert flag is cleared.
				if (presenter.getController().getMainPresenter().getButtonPanelPresenter().isInsertImage()
						&& imageTitle.equals(selectedImage.getTitle())) {
					presenter.getController().getMainPresenter().getButtonPanelPresenter().setInsertImage(false);
					WebScannerImage imageInFocus = thumbImages.get(selectedImage.getTitle());
					WebScannerImage imageInserted = thumbImages.get(imageInFocus.previousImageTitle);
					selectedImage = imageInserted.getImage();
					selectedImage.addStyleName("thumbnailHighlighted");
					listOfselectedImages.clear();
					listOfselectedImages.add(selectedImage);
					WebScannerImageSelectionListener.setLastSelectedImage(selectedImage);
				}
			}

			// selectedImage may still hold a DragImage from before this rebuild, so it is looked
			// up by title and swapped for the new map's object; if that title is gone, nothing is
			// selected here. With no prior selection, the first entry in key order is selected.
			if (selectedImage != null && !imageClick) {
				WebScannerImage webScannerImage = thumbImages.get(selectedImage.getTitle());
				if (webScannerImage != null) {

					selectedImage = webScannerImage.getImage();
					presenter.imageSelected(selectedImage);

					webScannerImage.getImage().addStyleName("thumbnailHighlighted");
					WebScannerImageSelectionListener.setLastSelectedImage(selectedImage);
					listOfselectedImages.clear();
					listOfselectedImages.add(selectedImage);
				}
			} else if (firstImage != null) {
				presenter.imageSelected(firstImage);
				firstImage.addStyleName("thumbnailHighlighted");
				selectedImage = firstImage;
				WebScannerImageSelectionListener.setLastSelectedImage(selectedImage);
				listOfselectedImages.clear();
				listOfselectedImages.add(selectedImage);
			}
			// Focus goes to the selected image's focus panel so the Ctrl key handler receives key
			// presses.
			setFocus();

		}
	}

	public void setThumbImages(Map<String, WebScannerImage> thumbImages) {
		this.thumbImages = thumbImages;
	}

	public Map<String, WebScannerImage> getThumbImages() {
		return thumbImages;
	}

	/**
	 * Rebuilds the map from image URLs in list order and clears both panels; createView must be
	 * called afterwards to show the new thumbnails. Whether the list is empty or not, the stack
	 * view is refreshed and the page and image counts are set to the list size.
	 */
	public void initializeThumbImages(List<String> thumbImages) {
		// The TreeMap orders entries by title as strings, so "p10" sorts before "p2"; only the
		// previous and next titles keep the input list's order.
		this.thumbImages = new TreeMap<String, WebScannerImage>();
		this.firstImage = null;
		thumbsPanel.clear();
		imagePanel.clear();
		WebScannerImage previousImage = null;
		WebScannerImage firstImage = null;
		WebScannerView webScannerView = presenter.getController().getWebScannerView();
		if (thumbImages.isEmpty()) {
			this.thumbImages.clear();
			webScannerView.getImageView().setSelectedImage("", "");
		} else if (thumbImages != null) {
			DragImage image = null;
			for (String imageName : thumbImages) {
				// Appending a random number as a query string gives each load a different URL, so
				// the browser does not reuse a cached copy of a changed image.
				image = new DragImage(imageName + "?" + Random.nextInt());
				// The title is the file name without folder or extension, e.g. "scans/p3.png"
				// gives "p3"; a later URL with the same file name replaces the earlier entry in
				// the map.
				image.setTitle(imageName.substring(imageName.lastIndexOf("/") + 1, imageName.lastIndexOf('.')));
				String previousImageTitle = null;
				if (previousImage != null) {
					previousImage.setNextImageTitle(image.getTitle());
					previousImageTitle = previousImage.getImage().getTitle();
				}
				WebScannerImage webScannerImage = new WebScannerImage(image, null, previousImageTitle);
				this.thumbImages.put(image.getTitle(), webScannerImage);
				if (null == previousImage) {
					firstImage = webScannerImage;
				}
				previousImage = webScannerImage;
			}
			// Closes the ring: for list A, B, C, C's next is A and A's previous is C, so NEXT from
			// the last image and PREVIOUS from the first wrap around.
			previousImage.setNextImageTitle(firstImage.getImage().getTitle());
			lastImageInFolder = previousImage;
			firstImage.setPreviousImageTitle(previousImage.getImage().getTitle());
			firstImageInFolder = firstImage;
			// When a deletion is pending and no follower title was stored, the first image of the
			// list is the one createView will select.
			if (nextImageForDeletedImage == null && presenter.isDeleteImage()) {
				nextImageForDeletedImage = firstImage.getImage().getTitle();
			}
		}
		webScannerView.getThumbNailStackView().refreshThumbNailStack();
		webScannerView.getButtonPanelView().setNumberOfScannedPages(thumbImages.size());
		webScannerView.getImageView().setImageCount(thumbImages.size());
	}

	/**
	 * resets all data of ThumbView
	 */
	public void cleanup() {
		// The list is static, so clearing it empties the selection for every ThumbView instance;
		// thumbImages must be non-null here.
		listOfselectedImages.clear();
		thumbImages.clear();
		thumbsPanel.clear();
		imagePanel.clear();
		selectedImage = null;
		firstImage = null;
	}

	/**
	 * setter for selectedImage
	 * 
	 * @param selectedImage
	 *            selected image
	 */
	public void setSelectedImage(DragImage selectedImage) {
		this.selectedImage = selectedImage;
	}

	/**
	 * Select image for the navigation panel toolbar event.
	 * 
	 * @param imageToBeFocussed type of event.
	 */
	public void gotoImage(ImageNavigationEvent.Image imageToBeFocussed) {
		// A null event, or no selected image (e.g. after cleanup), does nothing. The current image is
		// looked up by selectedImage's title, so that title must be a key.
		if (null != imageToBeFocussed && null != selectedImage) {
			WebScannerImage webScannerImage = thumbImages.get(selectedImage.getTitle());
			// The neighbour titles are read before the switch; NEXT and PREVIOUS follow one ring
			// link, so NEXT from the last image goes to the first.
			String nextImageTitle = webScannerImage.getNextImageTitle();
			String previousImageTitle = webScannerImage.getPreviousImageTitle();
			switch (imageToBeFocussed) {
				// FIRST and LAST use the ends of the input list recorded by initializeThumbImages,
				// not the map's key order.
				case FIRST:
					webScannerImage = firstImageInFolder;
					break;
				case NEXT:
					if (nextImageTitle != null) {
						webScannerImage = thumbImages.get(nextImageTitle);
						nextImageTitle = webScannerImage.getNextImageTitle();
					}
					break;
				case PREVIOUS:
					if (previousImageTitle != null) {
						webScannerImage = thumbImages.get(previousImageTitle);
						previousImageTitle = webScannerImage.getPreviousImageTitle();
					}
					break;
				case LAST:
					webScannerImage = lastImageInFolder;
					break;
				default:
					break;
			}
			if (selectedImage != null) {
				WebScannerImage selectedWebScannerImage = thumbImages.get(selectedImage.getTitle());
				if (selectedWebScannerImage != null) {
					selectedWebScannerImage.getImage().removeStyleName("thumbnailHighlighted");
				}
			}
			// The old highlight is removed before the new one is added; the target is appended to
			// the shared selection list without clearing it, so earlier entries stay listed.
			DragImage image = webScannerImage.getImage();
			presenter.imageSelected(image);
			image.addStyleName("thumbnailHighlighted");
			selectedImage = image;
			listOfselectedImages.add(selectedImage);
			setFocus();
		}
	}

	/**
	 * Focuses the selected image's focus panel, found by title; nothing happens if there is no
	 * selection, no entry for its title, or createView has not yet given that entry a panel.
	 */
	private void setFocus() {
		DialogBox dialogBox = new DialogBox();
		if (selectedImage != null && (dialogBox == null || !dialogBox.isShowing())) {
			WebScannerImage webScannerImage = thumbImages.get(selectedImage.getTitle());
			if (webScannerImage != null) {
				FocusPanel focusPanel = webScannerImage.getImageFocusPanel();
				if (focusPanel != null) {
					focusPanel.setFocus(true);
				}
			}
		}
	}

	/**
	 * Stores the title of the image following the deleted image.
	 * 
	 * @param deletedImageThumNailName
	 *            title of the deleted thumbnail
	 */
	public void getNextImageForDeletedImage(String deletedImageThumNailName) {
		// Must be called while the deleted thumbnail is still a key, before initializeThumbImages
		// rebuilds the map; a null or unknown name leaves the stored title unchanged.
		if (null != deletedImageThumNailName && null != thumbImages) {
			if (thumbImages.containsKey(deletedImageThumNailName)) {
				final WebScannerImage webScannerImage = thumbImages.get(deletedImageThumNailName);
				nextImageForDeletedImage = webScannerImage.getNextImageTitle();
			}
		}
	}

	/**
	 * This method is called to rotate thumbnail.
	 * @param originalImageName original thumbnail name.
	 * @param url new url of the image. 
	 * @param newImageName of the image to be set
	 */
	public void rotateThumbnail(String originalImageName, String url, String newImageName) {
		// Re-keys the entry under its new title: originalImageName must be a key, and newImageName
		// must differ from it, since the remove after the put would otherwise drop the entry.
		WebScannerImage newWebScannerImage = thumbImages.get(originalImageName);
		newWebScannerImage.getImage().setUrl(url);
		newWebScannerImage.getImage().setTitle(newImageName);
		thumbImages.put(newImageName, newWebScannerImage);
		thumbImages.remove(originalImageName);
	}

	@Override
	public void initialize() {

	}

	public List<DragImage> getListOfselectedImages() {
		return listOfselectedImages;
	}

	/**
	 * Replaces the static list, so every instance sees the new list.
	 */
	public void setListOfselectedImages(List<DragImage> listOfselectedImages) {
		ThumbView.listOfselectedImages = listOfselectedImages;
	}

	public DragDropFlowPanel getImagePanel() {
		return imagePanel;
	}

	public void setImagePanel(DragDropFlowPanel imagePanel) {
		this.imagePanel = imagePanel;
	}

	public DragImage getFirstImage() {
		return firstImage;
	}

	public void setFirstImage(DragImage firstImage) {
		this.firstImage = firstImage;
	}

	public String getNextImageForDeletedImage() {
		return nextImageForDeletedImage;
	}

	public void setNextImageForDeletedImage(String nextImageForDeletedImage) {
		this.nextImageForDeletedImage = nextImageForDeletedImage;
	}

	/**
	 * This method sets id to the widgets owned by this class
	 */
	private void setWidgetId() {
		WidgetUtil.setID(selectedImage, "webScanner-selectedImage-selectedThumbImage-dragImage");
		WidgetUtil.setID(imagePanel, "webScanner-imagePanel-dragDropThumbImages-dragDropFlowPanel");
		WidgetUtil.setID(thumbsPanel, "webScanner-thumbsPanel-thumbImagesContainer-horizontalPanel");
	}
}
