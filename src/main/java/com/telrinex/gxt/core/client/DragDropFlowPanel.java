package com.telrinex.gxt.core.client;

import com.telrinex.gxt.core.client.ui.widget.listener.ImageSelectionAdapter;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DragOverEvent;
import com.google.gwt.event.dom.client.DragOverHandler;
import com.google.gwt.event.dom.client.DragStartEvent;
import com.google.gwt.event.dom.client.DragStartHandler;
import com.google.gwt.event.dom.client.DropEvent;
import com.google.gwt.event.dom.client.DropHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow panel of thumbnail images that the user selects by clicking and reorders by dragging one onto another. Each image added is
 * shown in a {@link WaterMarkedImage} (the image and its page number); the {@link ImageSelectionAdapter} is told of selections and
 * drops.
 */
public class DragDropFlowPanel extends FlowPanel {

	/**
	 * The image being dragged, null if none.
	 */
	private static WaterMarkedImage draggedImage;

	/**
	 * Listener of selections and drops, may be null.
	 */
	private ImageSelectionAdapter imageSelectionListener;

	/**
	 * @param imageSelectionListener listener of selections and drops.
	 */
	public void setImageSelectionListener(final ImageSelectionAdapter imageSelectionListener) {
		this.imageSelectionListener = imageSelectionListener;
	}

	/**
	 * @return the listener of selections and drops.
	 */
	public ImageSelectionAdapter getImageSelectionListener() {
		return imageSelectionListener;
	}

	/**
	 * Adds a widget; a {@link DragImage} is wrapped in a {@link WaterMarkedImage} that can be selected and dragged.
	 */
	@Override
	public void add(final Widget widget) {
		// Only DragImages are wrapped. Other widgets are added as they are, cannot be dragged and
		// are left out of getImageURLs.
		if (widget instanceof DragImage) {
			super.add(new WaterMarkedImage((DragImage) widget));
		} else {
			super.add(widget);
		}
	}

	/**
	 * @return the addresses of the images of the panel, in their order.
	 */
	public List<String> getImageURLs() {
		final List<String> urls = new ArrayList<String>();
		for (int index = 0; index < getWidgetCount(); index++) {
			final Widget widget = getWidget(index);
			if (widget instanceof WaterMarkedImage) {
				final DragImage image = ((WaterMarkedImage) widget).getDragImage();
				// The lazy load address is preferred; getUrl is used only when the image has none.
				urls.add(null == image.getLazyLoadURL() ? image.getUrl() : image.getLazyLoadURL());
			}
		}
		return urls;
	}

	private void onDropOn(final WaterMarkedImage target) {
		// The field is static, so a drag may start in one panel and drop in another. It is cleared
		// first so a later drop without a new drag start does nothing.
		final WaterMarkedImage dragged = draggedImage;
		draggedImage = null;
		// Dropping an image onto itself does nothing.
		if (null != dragged && dragged != target) {
			// The source is read before removeFromParent, which detaches the image from it.
			final DragDropFlowPanel source = dragged.getParent() instanceof DragDropFlowPanel ? (DragDropFlowPanel) dragged.getParent() : null;
			// The index is taken before removal. For [A,B,C,D], dragging A onto C gives index 2,
			// then [B,C,D], then [B,C,A,D]. Dragging D onto B gives index 1, then [A,D,B,C].
			final int targetIndex = null == target ? getWidgetCount() : getWidgetIndex(target);
			dragged.removeFromParent();
			// After a removal from this panel, the count can be one less than the index read; min
			// keeps the insert within range.
			insert(dragged, Math.min(targetIndex, getWidgetCount()));
			// When this panel has no listener, the listener of the panel the image came from is
			// told instead.
			final ImageSelectionAdapter listener = null == imageSelectionListener && null != source ? source.imageSelectionListener
					: imageSelectionListener;
			if (null != listener) {
				// The listener gets the new order of addresses, the title of the image dropped on,
				// and the count after the move.
				listener.onDrop(dragged.getDragImage(), getImageURLs(), target.getDragImage().getTitle(), getWidgetCount());
			}
		}
	}

	/**
	 * Thumbnail image of the panel.
	 */
	public static class DragImage extends Image {

		/**
		 * Address the image is loaded from when it comes into view, null if loaded at once.
		 */
		private String lazyLoadURL;

		/**
		 * Page number shown under the image.
		 */
		private int pageNumber;

		/**
		 * Focus panel holding the image in the panel.
		 */
		private FocusPanel imageFocusPanel;

		/**
		 * @param url address of the image.
		 */
		public DragImage(final String url) {
			super(url);
		}

		/**
		 * @return the address the image is loaded from when it comes into view, null if loaded at once.
		 */
		public String getLazyLoadURL() {
			return lazyLoadURL;
		}

		/**
		 * @param lazyLoadURL the address the image is loaded from when it comes into view.
		 */
		public void setLazyLoadURL(final String lazyLoadURL) {
			this.lazyLoadURL = lazyLoadURL;
		}

		/**
		 * @return the page number shown under the image.
		 */
		public int getPageNumber() {
			return pageNumber;
		}

		/**
		 * @param pageNumber the page number shown under the image.
		 */
		public void setPageNumber(final int pageNumber) {
			this.pageNumber = pageNumber;
			// The water mark is refreshed only when the image sits in the nesting WaterMarkedImage
			// builds: VerticalPanel in FocusPanel in WaterMarkedImage.
			if (getParent() instanceof VerticalPanel && getParent().getParent() instanceof FocusPanel
					&& getParent().getParent().getParent() instanceof WaterMarkedImage) {
				((WaterMarkedImage) getParent().getParent().getParent()).showPageNumber();
			}
		}

		/**
		 * @return the focus panel holding the image in the panel.
		 */
		public FocusPanel getImageFocusPanel() {
			return imageFocusPanel;
		}

		/**
		 * @param imageFocusPanel the focus panel holding the image in the panel.
		 */
		public void setImageFocusPanel(final FocusPanel imageFocusPanel) {
			this.imageFocusPanel = imageFocusPanel;
		}
	}

	/**
	 * An image of the panel with its page number as water mark; it can be clicked (selected) and dragged.
	 */
	public class WaterMarkedImage extends FlowPanel {

		/**
		 * The image.
		 */
		private final DragImage dragImage;

		/**
		 * The page number.
		 */
		private final Label waterMark = new Label();

		/**
		 * @param dragImage the image.
		 */
		public WaterMarkedImage(final DragImage dragImage) {
			this.dragImage = dragImage;
			addStyleName("waterMarkedImage");
			final VerticalPanel content = new VerticalPanel();
			content.add(dragImage);
			waterMark.addStyleName("waterMark");
			content.add(waterMark);
			final FocusPanel focusPanel = new FocusPanel(content);
			// Marks the element draggable for HTML5 drag and drop, so drag start fires on it.
			focusPanel.getElement().setDraggable("true");
			dragImage.setImageFocusPanel(focusPanel);
			showPageNumber();
			focusPanel.addClickHandler(new ClickHandler() {

				@Override
				public void onClick(final ClickEvent event) {
					if (null != imageSelectionListener) {
						imageSelectionListener.onSelect(dragImage);
					}
				}
			});
			focusPanel.addDragStartHandler(new DragStartHandler() {

				@Override
				public void onDragStart(final DragStartEvent event) {
					// String.valueOf turns a null address into "null" rather than passing null.
					event.setData("text", String.valueOf(dragImage.getUrl()));
					// The drop handler of the target image reads this field.
					draggedImage = WaterMarkedImage.this;
				}
			});
			focusPanel.addDragOverHandler(new DragOverHandler() {

				@Override
				public void onDragOver(final DragOverEvent event) {
					// allows dropping here.
				}
			});
			focusPanel.addDropHandler(new DropHandler() {

				@Override
				public void onDrop(final DropEvent event) {
					// Stops the browser's own handling of the dropped data, such as navigating to
					// it.
					event.preventDefault();
					onDropOn(WaterMarkedImage.this);
				}
			});
			add(focusPanel);
		}

		/**
		 * @return the image.
		 */
		public DragImage getDragImage() {
			return dragImage;
		}

		private void showPageNumber() {
			// A page number of 0 or less shows an empty water mark.
			waterMark.setText(dragImage.getPageNumber() > 0 ? String.valueOf(dragImage.getPageNumber()) : "");
		}
	}
}
