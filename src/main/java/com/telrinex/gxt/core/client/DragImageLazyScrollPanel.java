package com.telrinex.gxt.core.client;

import com.telrinex.gxt.core.client.DragDropFlowPanel.DragImage;
import com.google.gwt.event.dom.client.ScrollEvent;
import com.google.gwt.event.dom.client.ScrollHandler;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazy scroll panel of thumbnail images ({@link DragImage}s): an image shown without picture gets it from its lazy load address when
 * it is rendered, and the panel finds, selects, reorders and numbers the images.
 */
public class DragImageLazyScrollPanel extends LazyScrollPanel {

	/**
	 * Whether the lazy loading scroll handler is registered.
	 */
	private boolean lazyLoadHandlerAdded;

	/**
	 * @param flowPanel panel the rendered images are put in.
	 * @param lazinessMin number of images rendered at least.
	 * @param removalCount number of images removed from the rendered ones at a time.
	 */
	public DragImageLazyScrollPanel(final DragDropFlowPanel flowPanel, final int lazinessMin, final int removalCount) {
		super(flowPanel, lazinessMin, removalCount);
	}

	/**
	 * Loads the pictures of the rendered images now and whenever the panel is scrolled.
	 */
	public void dragImageScrollHandler() {
		// The flag keeps repeated calls from adding more scroll handlers; loading still runs on
		// every call.
		if (!lazyLoadHandlerAdded) {
			lazyLoadHandlerAdded = true;
			addScrollHandler(new ScrollHandler() {

				@Override
				public void onScroll(final ScrollEvent event) {
					loadRenderedImages();
				}
			});
		}
		loadRenderedImages();
	}

	private void loadRenderedImages() {
		for (Widget widget : getChildWidgets()) {
			final DragImage image = toDragImage(widget);
			// Images already pointing at their lazy address are skipped, so the same picture is
			// not set again.
			if (null != image && null != image.getLazyLoadURL() && !image.getLazyLoadURL().equals(image.getUrl())) {
				image.setUrl(image.getLazyLoadURL());
			}
		}
	}

	/**
	 * Gives the image of a bare DragImage or of a WaterMarkedImage, and null for any other widget.
	 */
	private static DragImage toDragImage(final Widget widget) {
		DragImage image = null;
		if (widget instanceof DragImage) {
			image = (DragImage) widget;
		} else if (widget instanceof DragDropFlowPanel.WaterMarkedImage) {
			image = ((DragDropFlowPanel.WaterMarkedImage) widget).getDragImage();
		}
		return image;
	}

	private List<DragImage> getAllImages() {
		final List<DragImage> images = new ArrayList<DragImage>();
		for (Widget widget : getAllWidgets()) {
			final DragImage image = toDragImage(widget);
			if (null != image) {
				images.add(image);
			}
		}
		return images;
	}

	private DragImage show(final DragImage image) {
		if (null != image) {
			reRenderView();
			// A null or empty address is replaced by the lazy load address.
			if (null == image.getUrl() || image.getUrl().length() == 0) {
				image.setUrl(image.getLazyLoadURL());
			}
			// Scrolling is done only for an image attached to the page.
			if (image.isAttached()) {
				ensureVisible(image);
			}
		}
		return image;
	}

	/**
	 * @return the first image, shown; null if there is none.
	 */
	public DragImage addFirstImage() {
		final List<DragImage> images = getAllImages();
		scrollToTop();
		// An empty panel still scrolls to the top and returns null.
		return images.isEmpty() ? null : show(images.get(0));
	}

	/**
	 * @return the last image, shown; null if there is none.
	 */
	public DragImage addlastImage() {
		final List<DragImage> images = getAllImages();
		scrollToBottom();
		return images.isEmpty() ? null : show(images.get(images.size() - 1));
	}

	/**
	 * @param title title of an image.
	 * @param next true for the image after it, false for the one before.
	 * @return that image, shown; null if there is none.
	 */
	public DragImage getNextPreviousImage(final String title, final boolean next) {
		final List<DragImage> images = getAllImages();
		DragImage found = null;
		for (int index = 0; index < images.size(); index++) {
			// Only the first image with the title counts. A null title, or no image before or
			// after it, gives null.
			if (null != title && title.equals(images.get(index).getTitle())) {
				final int target = next ? index + 1 : index - 1;
				if (target >= 0 && target < images.size()) {
					found = images.get(target);
				}
				break;
			}
		}
		// show(null) returns null without re-rendering.
		return show(found);
	}

	/**
	 * @param url address of an image (its lazy load address or its address).
	 * @return that image, shown; null if there is none.
	 */
	public DragImage getSelectedImageIntoView(final String url) {
		DragImage found = null;
		if (null != url) {
			for (DragImage image : getAllImages()) {
				if (url.equals(image.getLazyLoadURL()) || url.equals(image.getUrl())) {
					found = image;
					break;
				}
			}
		}
		return show(found);
	}

	/**
	 * @param urls addresses of the images removed.
	 */
	public void removeSelectedImageList(final List<String> urls) {
		if (null != urls) {
			// The list is copied so the removals do not change the list being iterated.
			for (Widget widget : new ArrayList<Widget>(getAllWidgets())) {
				final DragImage image = toDragImage(widget);
				if (null != image && (urls.contains(image.getLazyLoadURL()) || urls.contains(image.getUrl()))) {
					removeImage(widget);
				}
			}
			// One re-render after all removals, not one for each image.
			reRenderView();
		}
	}

	/**
	 * Numbers the images in their order.
	 * 
	 * @param startNumber number of the first image.
	 */
	public void updateLabels(final int startNumber) {
		// startNumber 1 with three images gives 1, 2, 3. Starting at 0 leaves the first water mark
		// empty.
		int number = startNumber;
		for (DragImage image : getAllImages()) {
			image.setPageNumber(number++);
		}
	}

	/**
	 * Gives the image with the title its new addresses and title after it was dragged (the image file was renamed), and renders it.
	 * 
	 * @param url new address of the image.
	 * @param thumbUrl new address of its thumbnail, shown.
	 * @param title title of the image.
	 * @param thumbTitle new title of the image.
	 */
	public void updateAndInsertDraggedImage(final String url, final String thumbUrl, final String title, final String thumbTitle) {
		for (DragImage image : getAllImages()) {
			// Only the first image with the title is updated.
			if (title.equals(image.getTitle())) {
				image.setLazyLoadURL(url);
				image.setUrl(thumbUrl);
				image.setTitle(thumbTitle);
				break;
			}
		}
		// The view is re-rendered even when no title matched.
		reRenderView();
	}
}
