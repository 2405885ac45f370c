package com.telrinex.gxt.webscannerwithoutapplet.client.view.thumbview;

import com.telrinex.gxt.core.client.DragDropFlowPanel;
import com.telrinex.gxt.core.client.DragImageLazyScrollPanel;
import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.ImageNavigationEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.MultipleThumbnailSelectionEvent;
import com.telrinex.gxt.webscannerwithoutapplet.client.listener.WebScannerImageSelectionListener;
import com.telrinex.gxt.webscannerwithoutapplet.client.presenter.thumbview.ThumbViewPresenter;
import com.telrinex.gxt.webscannerwithoutapplet.client.view.WebScannerView;
import com.telrinex.gxt.webscannerwithoutapplet.client.view.imageview.ImageView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.http.client.URL;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ThumbView extends View<ThumbViewPresenter> {

	/**
	 * String to hold the title of the next image for deleted image.
	 */
	private String nextImageForDeletedImage = null;

	/**
	 * Custom GWT Scroll panel.
	 */
	@UiField(provided = true)
	protected DragImageLazyScrollPanel scrollPanel;

	DragDropFlowPanel imagePanel;

	DragDropFlowPanel.DragImage selectedImage;

	/**
	 * List of Selected Drag images.
	 */
	private List<DragDropFlowPanel.DragImage> listOfselectedImages;

	/**
	 * Stores the first image in the panel.
	 */
	DragDropFlowPanel.DragImage firstImage = null;

	/**
	 * Mapping of tittle to object of Web Scanner Image.
	 */
	Map<String, WebScannerImage> thumbImages = null;

	/**
	 * Stores the first image in the folder.
	 */
	WebScannerImage firstImageInFolder = null;

	/**
	 * Stores last image.
	 */
	WebScannerImage lastImageInFolder = null;

	private static final Binder binder = GWT.create(Binder.class);
	
	private boolean imageClick;
	
	/**
	 * Images from the 30th on that still wait for their real URL. updateImagesUrl removes each one
	 * once it is loaded.
	 */
	private List<DragDropFlowPanel.DragImage> allImages = new ArrayList<DragDropFlowPanel.DragImage>();
	
		
	/**
	 * Total number of scanned pages to append to scanner panel.
	 */
	private int totalImageCountOnScrollPanel = 0;

	interface Binder extends UiBinder<Widget, ThumbView> {

	}

	/**
	 * 
	 * Bean to hold Web Scanner Image.
	 * 
	 */
	public class WebScannerImage {
		/**
		 * Neighbours are held as titles, which are keys in thumbImages, not as references. After
		 * initializeThumbImages these titles form a ring.
		 */
		private DragDropFlowPanel.DragImage image;
		private String nextImageTitle;
		private String previousImageTitle;
		private FocusPanel imageFocusPanel;

		/**
		 * Constructor to set the values for private fields.
		 * 
		 * @param image {@link DragDropFlowPanel.DragImage}
		 * @param nextImageTitle {@link String}
		 * @param previousImageTitle {@link String}
		 */
		public WebScannerImage(final DragDropFlowPanel.DragImage image, final String nextImageTitle, final String previousImageTitle) {
			this.image = image;
			this.nextImageTitle = nextImageTitle;
			this.previousImageTitle = previousImageTitle;
		}

		public DragDropFlowPanel.DragImage getImage() {
			return image;
		}

		public void setImage(final DragDropFlowPanel.DragImage image) {
			this.image = image;
		}

		public String getNextImageTitle() {
			return nextImageTitle;
		}

		public void setNextImageTitle(final String nextImageTitle) {
			this.nextImageTitle = nextImageTitle;
		}

		public String getPreviousImageTitle() {
			return previousImageTitle;
		}

		public void setPreviousImageTitle(final String previousImageTitle) {
			this.previousImageTitle = previousImageTitle;
		}

		public void setImageFocusPanel(final FocusPanel imageFocusPanel) {
			this.imageFocusPanel = imageFocusPanel;
		}

		public FocusPanel getImageFocusPanel() {
			return imageFocusPanel;
		}
	}

	/**
	 * Constructor to create a ScrollPanel.
	 */
	public ThumbView() {
		imagePanel = new DragDropFlowPanel();
		scrollPanel = new DragImageLazyScrollPanel(imagePanel, 200, 100);
		// A TreeMap keeps titles in string order, not scan order, so "p10" comes before "p2".
		// getNextImageForFocus walks the panel's order instead.
		thumbImages = new TreeMap<String, WebScannerImage>();
		initWidget(binder.createAndBindUi(this));
		scrollPanel.setWidget(imagePanel);
		setWidgetId();
		if (null == listOfselectedImages) {
			listOfselectedImages = new ArrayList<DragDropFlowPanel.DragImage>(10);
		}
	}
	
	/**
	 * Creates the view.
	 * 
	 * @param thumbImagesList {@link List<WebScannerImage>}
	 */
	private void createView(final List<WebScannerImage> thumbImagesList) {
		// Reset on every call, before the highlight decision below.
		imageClick=false;
		if (thumbImages.isEmpty()) {
			selectedImage = null;
			firstImage = null;
			presenter.getController().getWebScannerView().getImageView().cleanup();
		} else {
			String toBeCalledNextPageName = null;
			int counterForLabelNames = presenter.getController().getLastPageLabelNumber();
			imagePanel.setStyleName("imagePanelWaterMark");
			// One FocusPanel instance is shared by every image in this batch.
			FocusPanel focusPanel = new FocusPanel();
			imagePanel.setImageSelectionListener(new WebScannerImageSelectionListener());
			for (WebScannerImage thumbImageObj : thumbImagesList) {
				DragDropFlowPanel.DragImage thumbImage = thumbImageObj.getImage();
				toBeCalledNextPageName = thumbImage.getTitle();
				thumbImageObj.setImageFocusPanel(focusPanel);
				if (null == firstImage) {
					firstImage = thumbImage;
				}
				// Page numbers continue from the controller's last label number, so appended
				// batches number on from the existing pages.
				thumbImage.setPageNumber(counterForLabelNames);
				counterForLabelNames++;
				scrollPanel.add(thumbImage);
				imageClickHandler(thumbImage);
				// In insert mode selectedImage is read here, so it must be set. When the loop
				// reaches the image with the selected title, the selection moves to the entry
				// before it in the ring.
				if(presenter.isInsertImage() && toBeCalledNextPageName.equals(selectedImage.getTitle())){
					WebScannerImage currentImageObject = thumbImages.get(selectedImage.getTitle());
					WebScannerImage newSelectedImage = thumbImages.get(currentImageObject.previousImageTitle);
					selectedImage = newSelectedImage.getImage();
					selectedImage.addStyleName("thumbnailHighlighted");
					listOfselectedImages.clear();
					listOfselectedImages.add(selectedImage);
					WebScannerImageSelectionListener.setLastSelectedImage(selectedImage);
				}
			}
			// A selection that is no longer in thumbImages is not replaced by the first image;
			// nothing is highlighted in that case.
			if (selectedImage != null && !imageClick) {
				WebScannerImage imageObjToBeHighlighted = thumbImages.get(selectedImage.getTitle());
				if(imageObjToBeHighlighted!=null){
					presenter.imageSelected(selectedImage);
					imageObjToBeHighlighted.getImage().addStyleName("thumbnailHighlighted");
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
			setFocus();
		}
		scrollPanel.reRenderView();
	}

	/**
	 * Adds a style for the selected image to be highlighted and adds a mouse click handler to it.
	 * 
	 * @param image {@link DragDropFlowPanel.DragImage}
	 */
	public void imageClickHandler(final DragDropFlowPanel.DragImage image) {
		if (null != image) {
			image.addClickHandler(new ClickHandler() {

				@Override
				public void onClick(final ClickEvent event) {
					imageClick = true;
					boolean multiSelect = false;
					// Ctrl-click toggles membership. The image shown by the presenter is always
					// the first one in the list, not the clicked one.
					if (event.isControlKeyDown()) {
						if (!(listOfselectedImages.contains(image))) {
							listOfselectedImages.add(image);
							presenter.imageSelected(listOfselectedImages.get(0));
							selectedImage = listOfselectedImages.get(0);
							image.addStyleName("thumbnailHighlighted");
						} else {
							// The last remaining selected image cannot be deselected with
							// ctrl-click, so the list never becomes empty here.
							if(listOfselectedImages.size()!=1){
								listOfselectedImages.remove(image);
								final WebScannerImage webScannerImage = thumbImages.get(image.getTitle());
								if (webScannerImage != null) {
									webScannerImage.getImage().removeStyleName("thumbnailHighlighted");
								}
							}
						}
						multiSelect = listOfselectedImages.size() > 1;
					} else {
						for (DragDropFlowPanel.DragImage imageIterator : listOfselectedImages) {
							final WebScannerImage webScannerImage = thumbImages.get(imageIterator.getTitle());
							if (webScannerImage != null) {
								webScannerImage.getImage().removeStyleName("thumbnailHighlighted");
							}
						}
						listOfselectedImages.clear();
						presenter.imageSelected(image);
						image.addStyleName("thumbnailHighlighted");
						selectedImage = image;
						listOfselectedImages.add(image);
					}
					// allSelected compares counts only, so it relies on the list holding no
					// duplicates and only images present in thumbImages.
					boolean allSelected = (thumbImages.values().size() == listOfselectedImages.size());
					presenter.getController().getEventBus().fireEvent(new MultipleThumbnailSelectionEvent(null,multiSelect, allSelected));
				}
			});
		}
	}

	public void setThumbImages(final Map<String, WebScannerImage> thumbImages) {
		this.thumbImages = thumbImages;
	}

	public Map<String, WebScannerImage> getThumbImages() {
		return thumbImages;
	}

	/**
	 * To clear details on insert.
	 */
	public void clearDetailsForInsert() {
		// A new map is created instead of calling clear(). selectedImage and listOfselectedImages
		// are left as they are, because the insert branch of createView looks the old selection up
		// by title in the rebuilt map.
		thumbImages = new TreeMap<String, WebScannerImage>();
		scrollPanel.removeAll();
		imagePanel.clear();
		allImages.clear();
		totalImageCountOnScrollPanel=0;
		presenter.setPreviousImage(null);
		presenter.setFirstImage(null);
		firstImage = null;
	}

	/**
	 * Initializes the Map of Scanner Images to give the precedent-dependent connectivity of images.
	 * 
	 * @param webScannerImageURLs {@link List<String>}
	 */
	public void initializeThumbImages(final List<String> webScannerImageURLs) {
		WebScannerImage previousObject = presenter.getPreviousImage();
		WebScannerImage firstImageObj = presenter.getFirstImage();
		WebScannerView webScannerView = presenter.getController().getWebScannerView();

		List<WebScannerImage> thumbImagesList = new ArrayList<WebScannerImage>(webScannerImageURLs.size());
		// An empty list empties the map, so createView takes its cleanup branch.
		if (webScannerImageURLs.isEmpty()) {
			thumbImages.clear();
			webScannerView.getImageView().setSelectedImage("", "");
		} else {

			if (webScannerImageURLs != null) {

				WebScannerImage previousFormedImage = null;
				DragDropFlowPanel.DragImage webScannerImage = null;
				scrollPanel.dragImageScrollHandler();
				for (String url : webScannerImageURLs) {
					String urlOfImage;
					
					totalImageCountOnScrollPanel++;
					urlOfImage = url;
					// Only the first images are loaded immediately, the rest are loaded lazily on scroll.
					if(totalImageCountOnScrollPanel<30){
					   webScannerImage = new DragDropFlowPanel.DragImage(urlOfImage);
					   
					   webScannerImage.setLazyLoadURL(urlOfImage);
					}else{
						webScannerImage = new DragDropFlowPanel.DragImage("");
						webScannerImage.setLazyLoadURL(urlOfImage);
						allImages.add(webScannerImage);
					}
					// The title is the last path segment without its extension, e.g.
					// ".../scan/page_7.png" gives "page_7". A URL with no '.' after its last '/'
					// makes substring throw. The title is also the image's key in thumbImages.
					webScannerImage.setTitle(url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf('.')));
					String previousImageTitle = null;
					if (previousObject != null) {
						previousObject.setNextImageTitle(webScannerImage.getTitle());
						previousImageTitle = previousObject.getImage().getTitle();
					}
					previousFormedImage = new WebScannerImage(webScannerImage, null, previousImageTitle);
					thumbImages.put(webScannerImage.getTitle(), previousFormedImage);
					thumbImagesList.add(previousFormedImage);
					if (null == previousObject) {
						firstImageObj = previousFormedImage;
					}
					previousObject = previousFormedImage;
				}
			}
			// Closes the ring: the last image's next is the first, and the first's previous is the
			// last. firstImageObj comes from the presenter, so a later batch extends the same ring
			// instead of starting a new one.
			if (null != previousObject && null != firstImageObj) {
				previousObject.setNextImageTitle(firstImageObj.getImage().getTitle());
				lastImageInFolder = previousObject;
				firstImageObj.setPreviousImageTitle(previousObject.getImage().getTitle());
				firstImageInFolder = firstImageObj;
				
				// Set only in delete mode and only while unset; focusOnDelete and cleanup reset it
				// to null.
				if(null == nextImageForDeletedImage && presenter.isDeleteImage()) {
					nextImageForDeletedImage = firstImageObj.getImage().getTitle();
				}
			}
			// The image view shows the last image of the batch.
			if (null != previousObject) {
				DragDropFlowPanel.DragImage previousObjectImage = previousObject.getImage();
				webScannerView.getImageView().setSelectedImage(previousObjectImage.getUrl(), previousObjectImage.getTitle());
			}
			presenter.setPreviousImage(previousObject);
			presenter.setFirstImage(firstImageObj);
		}
		int imageCount = presenter.getTotalNumberOfImagesScanned();
		webScannerView.getButtonPanelView().setNumberOfScannedPages(imageCount);
		webScannerView.getImageView().setImageCount(imageCount);
		createView(thumbImagesList);
		if(!presenter.isInsertImage()){		
			webScannerView.getThumbNailStackView().refreshThumbNailStack();
		} else {
			presenter.changeFocusOnInsert();
		}

		if (presenter.isUIPaintRequired()) {
			if (null != selectedImage) {
				// The timer reads the selectedImage field when it fires after 500 ms, not its
				// value at scheduling time. It clears the repaint flag only then.
				Timer t = new Timer() {
					public void run() {
						presenter.setUIPaintRequired(false);
						getSelectedImageIntoView(selectedImage);
					}
				};
				t.schedule(500);
			}
		}
	}
	
	private boolean inBetween(int min, int max, int x) {
		return x >= min && x <= max;
	}

	/**
	 * To cleanup all objects when cleanup called.
	 */
	public void cleanup() {
		listOfselectedImages.clear();
		thumbImages.clear();
		scrollPanel.removeAll();
		imagePanel.clear();
		selectedImage = null;
		firstImage = null;
		firstImageInFolder = null;
		lastImageInFolder = null;
		totalImageCountOnScrollPanel = 0;
		allImages.clear();
		nextImageForDeletedImage = null;
		// Resetting the presenter's first and previous image makes the next batch start a new
		// ring.
		presenter.setPreviousImage(null);
		presenter.setFirstImage(null);
		presenter.clearThumbNailList();
		presenter.clearThumbNailNamesAndUrls();
	}

	/**
	 * To set the selected image.
	 * 
	 * @param image {@link DragDropFlowPanel.DragImage}
	 */
	public void setSelectedImage(final DragDropFlowPanel.DragImage image) {
		selectedImage = image;
	}

	/**
	 * Performs the goto image operation.
	 * 
	 * @param gotoImage {@link ImageNavigationEvent.Image}
	 */
	public void gotoImage(final ImageNavigationEvent.Image gotoImage) {
		if (null != gotoImage && null != selectedImage) {
			// Does nothing without a current selection (e.g. after cleanup), since its title is read
			// before the switch. For any other enum value the target stays the current image and
			// nothing changes.
			final String selectedImageTitle = selectedImage.getTitle();
			DragDropFlowPanel.DragImage imageToBeGone = selectedImage;
			switch (gotoImage) {
				case FIRST:
					imageToBeGone = scrollPanel.addFirstImage();
					break;
				case NEXT:
					imageToBeGone = scrollPanel.getNextPreviousImage(selectedImageTitle, true);
					break;
				case PREVIOUS:
					imageToBeGone = scrollPanel.getNextPreviousImage(selectedImageTitle, false);
					break;
				case LAST:
					imageToBeGone = scrollPanel.addlastImage();
					break;
				default:
					break;
			}
			if (null != imageToBeGone) {
				boolean isSameImage = false;
				if (selectedImage != null) {
					isSameImage = selectedImage.getTitle().equals(imageToBeGone.getTitle());
					if(!isSameImage) {
						final WebScannerImage webScannerImage = thumbImages.get(selectedImage.getTitle());
						if (webScannerImage != null) {
							// Only the previously focused image is unhighlighted and dropped;
							// other ctrl-selected images stay in the list.
							listOfselectedImages.remove(selectedImage);
							webScannerImage.getImage().removeStyleName("thumbnailHighlighted");
						}
					}
				}
				if (!isSameImage) {
					presenter.imageSelected(imageToBeGone);
					imageToBeGone.addStyleName("thumbnailHighlighted");
					selectedImage = imageToBeGone;
					if (!listOfselectedImages.contains(selectedImage)) {
						listOfselectedImages.add(selectedImage);
					}
					selectedImage.getParent().getElement().scrollIntoView();
				}
			}
		}
	}

	/**
	 * Sets the focus on selected image.
	 */
	public void setFocus() {
		final DialogBox dialog = new DialogBox();
		if (selectedImage != null) {
			if (dialog != null && !dialog.isShowing()) {
				WebScannerImage webScannerImage = thumbImages.get(selectedImage.getTitle());
				if (webScannerImage != null) {
					final FocusPanel imageFocusPanel = webScannerImage.getImageFocusPanel();
					if (imageFocusPanel != null) {
						imageFocusPanel.setFocus(true);
					}
				}
			}
		}
	}

	/**
	 * Stores the title of the image following the given image as the next image for the deleted image.
	 * 
	 * @param imageTitle {@link String}
	 */
	public void getNextImageForDeletedImage(final String imageTitle) {
		// Stores rather than returns the title that follows imageTitle. Because the ring wraps,
		// deleting the last image stores the first image's title. A null or unknown title leaves
		// the old value.
		if (null != imageTitle && null != thumbImages && thumbImages.containsKey(imageTitle)) {
			WebScannerImage webScannerImage = thumbImages.get(imageTitle);
			nextImageForDeletedImage = webScannerImage.getNextImageTitle();
		}
	}
	
	@Override
	public void initialize() {
	}

	/**
	 * Returns the currently selected images.
	 * 
	 * @return listOfselectedImages {@link List<DragDropFlowPanel.DragImage>}
	 */
	public List<DragDropFlowPanel.DragImage> getListOfselectedImages() {
		return listOfselectedImages;
	}

	/**
	 * To set the selected images.
	 * 
	 * @param listOfselectedImages {@link List<DragDropFlowPanel.DragImage>}
	 */
	public void setListOfselectedImages(final List<DragDropFlowPanel.DragImage> listOfselectedImages) {
		this.listOfselectedImages = listOfselectedImages;
	}

	/**
	 * @return the imagePanel
	 */
	public DragDropFlowPanel getImagePanel() {
		return imagePanel;
	}

	/**
	 * @param imagePanel the imagePanel to set
	 */
	public void setImagePanel(final DragDropFlowPanel imagePanel) {
		this.imagePanel = imagePanel;
	}

	/**
	 * @return the firstImage
	 */
	public DragDropFlowPanel.DragImage getFirstImage() {
		return firstImage;
	}

	/**
	 * @param firstImage the firstImage to set
	 */
	public void setFirstImage(final DragDropFlowPanel.DragImage firstImage) {
		this.firstImage = firstImage;
	}

	/**
	 * 
	 * @return nextImageForDeletedImage {@link String}
	 */
	public String getNextImageForDeletedImage() {
		return nextImageForDeletedImage;
	}

	/**
	 * 
	 * @param nextImageForDeletedImage {@link String}
	 */
	public void setNextImageForDeletedImage(final String nextImageForDeletedImage) {
		this.nextImageForDeletedImage = nextImageForDeletedImage;
	}

	/**
	 * Sets the IDs of various widgets of Thumb view.
	 */
	private void setWidgetId() {
		WidgetUtil.setID(selectedImage, "webScanner-selectedImage-selectedThumbImage-dragImage");
		WidgetUtil.setID(imagePanel, "webScanner-imagePanel-dragDropThumbImages-dragDropFlowPanel");
	}

	public void removeImageFromUI(List<String> removedURLs) {
		if(!CollectionUtil.isEmpty(removedURLs)){
			this.scrollPanel.removeSelectedImageList(removedURLs);
			this.updateDrageImageLabels();
			// The count drops by the number of URLs passed, whether or not each one was on the
			// panel.
			totalImageCountOnScrollPanel = totalImageCountOnScrollPanel-removedURLs.size();	
		}
		
	}
	
	/**
	 * Loads the lazily loaded images that are currently within the visible area of the scroll panel.
	 */
	public void updateImagesUrl(){
		Iterator<DragDropFlowPanel.DragImage> allImagesIterator = allImages.iterator();
		while(allImagesIterator.hasNext()){
			DragDropFlowPanel.DragImage image = allImagesIterator.next();
			// The visible band is recomputed for each image from the panel's absolute top and
			// offset height.
			int i = scrollPanel.getAbsoluteTop();
			int j = i+scrollPanel.getOffsetHeight();
			boolean isAttached = image.isAttached();
			if(isAttached){
				int imageTop = image.getAbsoluteTop();
				int imageBottom = imageTop + image.getHeight();
				String lazyUrl = image.getLazyLoadURL();
				// Only the top and bottom edges are tested, inclusive at both ends. A loaded image
				// leaves allImages so later scrolls skip it; detached images stay queued.
				if(!StringUtil.isNullOrEmpty(lazyUrl))
					if(inBetween(i,j,imageTop) || inBetween(i,j,imageBottom))	{
						image.setUrl(lazyUrl);
						image.setLazyLoadURL(null);
						allImagesIterator.remove();	
					}
			}
		}
	}
	public void removeImagesFromThumbImages(List<String> removedURLs) {
		
		if(!CollectionUtil.isEmpty(removedURLs)){
			Collection<WebScannerImage> myImageList = thumbImages.values();
			Iterator<WebScannerImage> itrMyImageList = myImageList.iterator();
			while (itrMyImageList.hasNext()) {
				WebScannerImage webScannerImage = itrMyImageList.next();
				DragDropFlowPanel.DragImage dragImage = webScannerImage.getImage();
				
				String imageURL = dragImage.getUrl();
				// An image not yet loaded has an empty URL, so its lazy URL is the one compared.
				imageURL = StringUtil.isNullOrEmpty(imageURL) ? dragImage.getLazyLoadURL() : imageURL;
				
				if (removedURLs.contains(imageURL)) {
					itrMyImageList.remove();
				}
			}
		}
		
	}

	public WebScannerImage updateDragImage(DragDropFlowPanel.DragImage draggedImage) {
	
		String imageUrl = draggedImage.getUrl();
		// The key is the last path segment plus "_thumb", cut at its first '.'. For example
		// ".../page_7.png" becomes "page_7.png_thumb", then "page_7". The name must contain a '.',
		// and the key must exist in thumbImages or setImage below throws.
		imageUrl = StringUtil.concatenate(new String[]{imageUrl.substring(imageUrl.lastIndexOf("/")+1),"_thumb"});
		imageUrl = imageUrl.substring(imageUrl.lastIndexOf("/")+1, imageUrl.indexOf("."));
		
		WebScannerImage webScannerImageObject = thumbImages.get(imageUrl);
		draggedImage.setTitle(imageUrl);
		imageClickHandler(draggedImage);
		webScannerImageObject.setImage(draggedImage);
		return webScannerImageObject;
		
	}
	
	public WebScannerImage updateThumbImage(String key, String newImageUrl, String newKey){
		WebScannerImage webScannerImageObject = thumbImages.get(key);
		DragDropFlowPanel.DragImage draggedImage = webScannerImageObject.getImage();
		draggedImage.getUrl();
		draggedImage.setUrl(newImageUrl);
		draggedImage.setTitle(newKey);
		// Re-keys the existing entry under newKey. key must be present, and the same
		// WebScannerImage object is kept and returned.
		thumbImages.remove(key);
		thumbImages.put(newKey, webScannerImageObject);
		return webScannerImageObject;
	}
	
	public void updateDrageImageLabels() {
		// Labels are renumbered from the presenter's start index so pages stay consecutive after
		// removals.
		int counterForLabelNames = presenter.getLabelCounterStartIndex();
		scrollPanel.updateLabels(counterForLabelNames);
	}
	
	/**
	 * Method to get the next image to be focused, given a list of image URLs.
	 * @param urls {@link List<String>}
	 * @return {@link WebScannerImage} the image to focus, or null if there is none
	 */
	public WebScannerImage getNextImageForFocus(List<String> urls) {
		WebScannerImage webScannerImage = null;
		if(!CollectionUtil.isEmpty(urls)) {
			int urlsSize = urls.size();
			int thumbImagesSize = thumbImages.size();
			if(urlsSize != thumbImagesSize) {
				// The last URL of the list must belong to an image in thumbImages. If the list and
				// the map are the same size, null is returned without searching.
				String lastUrl = urls.get(urlsSize - 1);
				int index = 0;
				// The keys are taken in page order, the order of the panel, not in the map's string
				// order, where "p10" comes before "p2".
				List<String> newUrls = new ArrayList<String>(thumbImagesSize);
				for (Widget widget : scrollPanel.getAllWidgets()) {
					if (thumbImages.containsKey(widget.getTitle())) {
						newUrls.add(widget.getTitle());
					}
				}
				while(index < thumbImagesSize) {
					webScannerImage = thumbImages.get(newUrls.get(index));
					DragDropFlowPanel.DragImage dragImage = webScannerImage.getImage();
					String url = dragImage.getUrl();
					url = StringUtil.isNullOrEmpty(url) ? dragImage.getLazyLoadURL() : url;
					if(url.equals(lastUrl)) {
						break;
					}
					index++;
				}
				index = index + 1;
				// When the match is not the last key, the entry right after it is returned without
				// checking it against urls. When it is the last key, the search goes backward for
				// the nearest image whose URL is not in urls, and that image also becomes the
				// presenter's previous image.
				if(index != thumbImagesSize) {
					webScannerImage = thumbImages.get(newUrls.get(index));
				} else {
					for(index = thumbImagesSize-1; index >= 0; index--) {
						webScannerImage = thumbImages.get(newUrls.get(index));
						DragDropFlowPanel.DragImage dragImage = webScannerImage.getImage();
						String url = dragImage.getUrl();
						url = StringUtil.isNullOrEmpty(url) ? dragImage.getLazyLoadURL() : url;
						if(!urls.contains(url)) {
							presenter.setPreviousImage(webScannerImage);
							return webScannerImage;
						}
					}
					webScannerImage = null;
				}
			}
		}
		return webScannerImage;
	}
	
	/**
	 * Method to focus on a thumbnail after a page delete.
	 */
	public void focusOnDelete(DragDropFlowPanel.DragImage dragImage) {
		ImageView imageView = presenter.getController().getWebScannerView().getImageView();
		if(null != dragImage) {
			nextImageForDeletedImage = null;
			selectedImage = dragImage;
			selectedImage.addStyleName("thumbnailHighlighted");
			WebScannerImageSelectionListener.setLastSelectedImage(selectedImage);
			listOfselectedImages.clear();
			listOfselectedImages.add(selectedImage);
			presenter.getController().getEventBus().fireEvent(new MultipleThumbnailSelectionEvent(null,false));
            final String imageTitle = dragImage.getTitle();
            String url = dragImage.getUrl();
            // Drops everything from the last '_' up to the extension, e.g. ".../page_7_thumb.png"
            // becomes ".../page_7.png". The title likewise loses its last "_" part. Both must
            // contain '_'.
            String imageUrlTrimmed = StringUtil.concatenate(new String[]{url.substring(0, url.lastIndexOf("_")),
                url.substring(url.lastIndexOf("."))});
            String imageTitleForDisplay = imageTitle.substring(0, imageTitle.lastIndexOf("_"));
            imageView.setSelectedImage(imageUrlTrimmed, imageTitleForDisplay);
            imageView.createView();
		} else {
			// With no image left to focus, both the image view and this view are fully reset.
			nextImageForDeletedImage = null;
			selectedImage = dragImage;
			WebScannerImageSelectionListener.setLastSelectedImage(selectedImage);
			listOfselectedImages.clear();
			presenter.getController().getEventBus().fireEvent(new MultipleThumbnailSelectionEvent(null,false));
			imageView.cleanup();
			cleanup();
		}
	}

	/**
	 * Performs the focus operation on the given image, highlighting it as the only selected image.
	 * 
	 * @param dragImage {@link DragDropFlowPanel.DragImage}
	 */
	public void performFocusOperation(final DragDropFlowPanel.DragImage dragImage) {
		if (null != dragImage) {
			if (null != selectedImage) {
				selectedImage.removeStyleName("thumbnailHighlighted");
			}
			selectedImage = dragImage;
			selectedImage.addStyleName("thumbnailHighlighted");
			WebScannerImageSelectionListener.setLastSelectedImage(selectedImage);
			listOfselectedImages.clear();
			listOfselectedImages.add(selectedImage);
			presenter.getController().getEventBus().fireEvent(new MultipleThumbnailSelectionEvent(null,false));
		}
	}
	
	/**
	 * Only for Chrome Debugging of GWT application.
	 * To display the message utilizing the console obj which exists inside chrome js for debugging, after this the console.log(..) can
	 * be used to track the messages/errors over chrome debugger.
	 * 
	 * @param msg Object
	 */
	public static native void console(Object msg) /*-{
            console.log(msg);
	}-*/;

	/**
	 * To get first two images from the panel if available else get only one.
	 */
	public List<DragDropFlowPanel.DragImage> getFirstTwoImage(){
		List<DragDropFlowPanel.DragImage> firstTwoImagesList = new ArrayList<DragDropFlowPanel.DragImage>(2);
		List<Widget> allWidgetsList = scrollPanel.getChildWidgets();
		if(!CollectionUtil.isEmpty(allWidgetsList)){
			int size = allWidgetsList.size();			
			// Only WaterMarkedImage children among the first two count, so the list may hold fewer
			// than two.
			int count = (size>1)?2:1;
			for(int index = 0; index<count; index++){
				Widget widget = allWidgetsList.get(index);
				if(widget instanceof DragDropFlowPanel.WaterMarkedImage){
					DragDropFlowPanel.WaterMarkedImage waterMarkedImage = (DragDropFlowPanel.WaterMarkedImage)widget;
					firstTwoImagesList.add(waterMarkedImage.getDragImage());
				}
			}
		}
		return firstTwoImagesList;
	}
	
	/**
	 * @return the selectedImage
	 */
	public DragDropFlowPanel.DragImage getSelectedImage() {
		return selectedImage;
	}
	
	/**
	 * Method to update the image and insert it on the scroll panel.
	 * @param url String
	 * @param thumbUrl String
	 * @param title String
	 * @param thumbTitle String
	 */
	public void updateAndInsertDraggedImageOnScrollPanel(final String url, final String thumbUrl, final String title, final String thumbTitle){
		if(!StringUtil.isNullOrEmpty(url) && !StringUtil.isNullOrEmpty(thumbUrl) && !StringUtil.isNullOrEmpty(title) && !StringUtil.isNullOrEmpty(thumbTitle)){
			scrollPanel.updateAndInsertDraggedImage(url, thumbUrl, title, thumbTitle);
		}
	}
	/**
	 * Resets the scroll position as because of an image insert/append, the scroll bar position alters but the focus is on last selected
	 * of the scroll panel.
	 */
	public void resetScrollPosition(){
		// Moving down and back up one pixel leaves the position unchanged, except at the bottom,
		// where the browser clamps the +1 and the net move is one pixel up.
		scrollPanel.setVerticalScrollPosition(scrollPanel.getVerticalScrollPosition() + 1);
		scrollPanel.setVerticalScrollPosition(scrollPanel.getVerticalScrollPosition() - 1);
	}
	
	/**
	 * Get all the widgets attached to the scroll panel, both visible and invisible.
	 * 
	 * @return {@link List<Widget>}
	 */
	public List<Widget> getAllAttachedWidgets() {
		  return scrollPanel.getAllWidgets();
	}
	/**
	 * Brings the given image into the visible area of the scroll panel and selects it.
	 * 
	 * @param selectedDragImage {@link DragDropFlowPanel.DragImage}
	 */
	private void getSelectedImageIntoView(final DragDropFlowPanel.DragImage selectedDragImage) {
		if(null != selectedDragImage && !StringUtil.isNullOrEmpty(selectedDragImage.getTitle())){
			final WebScannerImage webScannerImageOfSelectedDragImage = thumbImages.get(selectedDragImage.getTitle());
			if(webScannerImageOfSelectedDragImage != null){
				webScannerImageOfSelectedDragImage.getImage().removeStyleName("thumbnailHighlighted");
			}
			String lazyLoadURL = selectedDragImage.getLazyLoadURL();
			// The pending lazy URL is preferred because an image not yet loaded has no real URL.
			// It is decoded before the panel lookup.
			lazyLoadURL = (null == lazyLoadURL)? selectedDragImage.getUrl():lazyLoadURL;
			lazyLoadURL = URL.decode(lazyLoadURL);
			final DragDropFlowPanel.DragImage selectedImageIntoView = scrollPanel.getSelectedImageIntoView(lazyLoadURL);
			if (null != selectedImageIntoView) {
				presenter.imageSelected(selectedImageIntoView);
				selectedImageIntoView.addStyleName("thumbnailHighlighted");
				selectedImage = selectedImageIntoView;
				listOfselectedImages.clear();
				listOfselectedImages.add(selectedImage);
				selectedImage.getParent().getElement().scrollIntoView();
			}
		}
		
	}
	
	public int getTotalNumberOfScannedImages(){
		// Zero when the map is null or empty.
		return CollectionUtil.isEmpty(thumbImages)? 0 : thumbImages.size();
	}
}
