package com.telrinex.gxt.core.client.ui.widget;

import com.telrinex.dcma.batch.schema.Direction;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.dom.client.Style.Position;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseDownHandler;
import com.google.gwt.event.dom.client.MouseUpEvent;
import com.google.gwt.event.dom.client.MouseUpHandler;

/**
 * Image on which the user can draw a rectangle (an overlay) with the mouse when drawing is enabled; the rectangle is kept in
 * coordinates of the image file.
 */
public class OverlayImage extends RotatableImage {

	/**
	 * Whether the user may draw an overlay.
	 */
	private boolean enableOverlayDraw;

	/**
	 * Start of the rectangle being drawn, in displayed pixels.
	 */
	private int startX;

	private int startY;

	/**
	 * The last rectangle drawn (x0, y0, x1, y1 in pixels of the image file), null if none.
	 */
	private int[] overlayCoordinates;

	/**
	 * Creates an empty image.
	 */
	public OverlayImage() {
		super();
		addMouseDownHandler(new MouseDownHandler() {

			@Override
			public void onMouseDown(final MouseDownEvent event) {
				if (enableOverlayDraw) {
					// This stops the browser's own image drag, which would otherwise take over the
					// gesture.
					event.preventDefault();
					startX = event.getX();
					startY = event.getY();
				}
			}
		});
		addMouseUpHandler(new MouseUpHandler() {

			@Override
			public void onMouseUp(final MouseUpEvent event) {
				if (enableOverlayDraw) {
					// A mouse up without an earlier mouse down uses the last start point, which is
					// (0, 0) at first.
					setOverlay(startX, startY, event.getX(), event.getY());
				}
			}
		});
	}

	/**
	 * Shows the image of the address turned to the direction of the page.
	 * 
	 * @param url address of the image.
	 * @param direction where the top of the page points (EAST: turned 90 degrees clockwise); null shows it as it is.
	 */
	public void setUrl(final String url, final Direction direction) {
		setUrl(url);
		// This relies on the order of Direction's constants: the constant with ordinal n turns the
		// image n times 90 degrees.
		setRotation(null == direction ? 0 : direction.ordinal() * 90);
	}

	/**
	 * @param enableOverlayDraw true to let the user draw an overlay.
	 */
	public void setEnableOverlayDraw(final boolean enableOverlayDraw) {
		this.enableOverlayDraw = enableOverlayDraw;
		if (enableOverlayDraw) {
			addStyleName("overlayDrawEnabled");
		} else {
			removeStyleName("overlayDrawEnabled");
		}
	}

	/**
	 * @return whether the user may draw an overlay.
	 */
	public boolean isEnableOverlayDraw() {
		return enableOverlayDraw;
	}

	private void setOverlay(final int x0, final int y0, final int x1, final int y1) {
		// Displayed pixels are scaled to pixels of the image file. Before the image has loaded, or
		// while it has no displayed size, the scale is 1. Example: a file 2000 wide shown 500 wide
		// gives a scale of 4, so a drag from x 100 to x 50 gives x0 200 and x1 400.
		final double scaleX = getWidth() > 0 && getNaturalWidth() > 0 ? (double) getNaturalWidth() / getWidth() : 1;
		final double scaleY = getHeight() > 0 && getNaturalHeight() > 0 ? (double) getNaturalHeight() / getHeight() : 1;
		// Taking min and max gives the same rectangle whichever corner the drag started from. The
		// casts truncate toward zero.
		overlayCoordinates = new int[] {(int) (Math.min(x0, x1) * scaleX), (int) (Math.min(y0, y1) * scaleY), (int) (Math.max(x0, x1) * scaleX),
			(int) (Math.max(y0, y1) * scaleY)};
	}

	/**
	 * @return the last rectangle drawn (x0, y0, x1, y1 in pixels of the image file), null if none.
	 */
	public int[] getOverlayCoordinates() {
		return overlayCoordinates;
	}

	/**
	 * Forgets the rectangle drawn.
	 */
	public void clearOverlay() {
		overlayCoordinates = null;
	}

	/**
	 * Rectangle shown over the page (positioned absolutely), for example while the user drags out a region.
	 */
	public static class Overlay extends SimplePanel {

		/**
		 * Creates an empty overlay.
		 */
		public Overlay() {
			super();
			// Absolute positioning is what lets the left and top set in setPosition take effect.
			getElement().getStyle().setPosition(Position.ABSOLUTE);
		}

		/**
		 * @param left left of the overlay in pixels of the page.
		 * @param top top of the overlay in pixels of the page.
		 */
		public void setPosition(final int left, final int top) {
			getElement().getStyle().setLeft(left, Unit.PX);
			getElement().getStyle().setTop(top, Unit.PX);
		}

		/**
		 * @param width width in pixels (negative counts as zero).
		 */
		public void setWidth(final int width) {
			getElement().getStyle().setWidth(Math.max(0, width), Unit.PX);
		}

		/**
		 * @param height height in pixels (negative counts as zero).
		 */
		public void setHeight(final int height) {
			getElement().getStyle().setHeight(Math.max(0, height), Unit.PX);
		}
	}
}
