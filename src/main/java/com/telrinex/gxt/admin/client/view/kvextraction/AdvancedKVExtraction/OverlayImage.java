package com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.google.gwt.dom.client.Style.Overflow;
import com.google.gwt.dom.client.Style.Position;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseDownHandler;
import com.google.gwt.event.dom.client.MouseUpEvent;
import com.google.gwt.event.dom.client.MouseUpHandler;
import com.google.gwt.event.dom.client.ScrollEvent;
import com.google.gwt.event.dom.client.ScrollHandler;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.telrinex.gxt.core.client.ui.widget.RotatableImage;
import com.sencha.gxt.widget.core.client.ContentPanel;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * A sample image on which rectangles (overlays) are shown: overlays drawn by the user with the mouse (up to the number
 * of default overlays), overlays given by coordinates, and coloured overlays with a label. Coordinates are in pixels of
 * the image file (natural size); the overlays are placed over the image as it is shown, scaled to its displayed size.
 */
public class OverlayImage extends RotatableImage {

	/**
	 * Overlays and labels are children of the RootPanel, not of this image, and sit at page
	 * coordinates. Every move, visibility change and unload of the image has to be passed on to
	 * them by hand.
	 */
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	private final List<Label> labels = new ArrayList<Label>();

	/**
	 * Runs parallel to labels: the coordinates at index i belong to the label at index i. Both are
	 * filled and cleared together.
	 */
	private final List<Coordinates> labelCoordinates = new ArrayList<Coordinates>();

	private final ColorGenerator colorGenerator = new ColorGenerator();

	private OverlayType type = OverlayType.DEFAULT;

	/**
	 * User drawing keeps at most max(1, this) overlays. With 0 or less, one overlay is still kept
	 * and each new drawing replaces it.
	 */
	private int numberOfDefaultOverlays = 1;

	private boolean imageLoaded;

	private boolean enableOverlayDraw = true;

	private boolean overlaysEnabled = true;

	private int startX;

	private int startY;

	/**
	 * Panel the image scrolls in; the overlays follow its scrolling.
	 */
	private ContentPanel imagePanel;

	/**
	 * Told of clicks on the overlays shown from when it is set (the {@link Overlay} clicked is the source), null for none.
	 */
	private ClickHandler overlayClickHandler;

	public OverlayImage() {
		super();
		addMouseDownHandler(new MouseDownHandler() {

			@Override
			public void onMouseDown(final MouseDownEvent event) {
				// Stops the browser's own dragging of the image, so a drag with the mouse draws a
				// rectangle instead.
				event.preventDefault();
				startX = event.getRelativeX(getElement());
				startY = event.getRelativeY(getElement());
			}
		});
		addMouseUpHandler(new MouseUpHandler() {

			@Override
			public void onMouseUp(final MouseUpEvent event) {
				if (enableOverlayDraw && overlaysEnabled && imageLoaded) {
					final int endX = event.getRelativeX(getElement());
					final int endY = event.getRelativeY(getElement());
					// A click, or a drag that is purely horizontal or purely vertical, draws
					// nothing. The corners are sorted, so a drag in any direction gives left <
					// right and top < bottom.
					if (endX != startX && endY != startY) {
						drawUserOverlay(Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX), Math.max(startY,
								endY));
					}
				}
			}
		});
	}

	/**
	 * A rectangle shown over the image, with its coordinates in pixels of the image file.
	 */
	public static class Overlay extends SimplePanel {

		private final Coordinates coordinates;

		public Overlay(final Coordinates coordinates) {
			super();
			this.coordinates = coordinates;
			getElement().getStyle().setPosition(Position.ABSOLUTE);
			// drawn as a frame above the screens' windows (no style sheet gives it one).
			getElement().getStyle().setBorderStyle(com.google.gwt.dom.client.Style.BorderStyle.SOLID);
			getElement().getStyle().setBorderWidth(2, com.google.gwt.dom.client.Style.Unit.PX);
			getElement().getStyle().setBorderColor("#1e90ff");
			getElement().getStyle().setZIndex(20);
			addStyleName("imageOverlay");
		}

		public Coordinates getCoordinates() {
			return coordinates;
		}
	}

	private void drawUserOverlay(final int left, final int top, final int right, final int bottom) {
		// When the limit is reached, the oldest overlay (index 0) gives way. The isEmpty test
		// prevents a removal from an empty list when the limit is 0 or less.
		if (overlays.size() >= numberOfDefaultOverlays && !overlays.isEmpty()) {
			removeOverlay(overlays.get(0));
		}
		final Coordinates coordinates = new Coordinates();
		coordinates.setX0(BigInteger.valueOf(toNatural(left, getWidth(), getNaturalWidth())));
		coordinates.setY0(BigInteger.valueOf(toNatural(top, getHeight(), getNaturalHeight())));
		coordinates.setX1(BigInteger.valueOf(toNatural(right, getWidth(), getNaturalWidth())));
		coordinates.setY1(BigInteger.valueOf(toNatural(bottom, getHeight(), getNaturalHeight())));
		addOverlay(coordinates, null);
	}

	/**
	 * Converts shown pixels to image-file pixels. E.g. 150 on an image shown 600 wide from a
	 * 1200-wide file gives 300. Before layout (shown size 0) the value passes unchanged.
	 */
	private static int toNatural(final int shown, final int shownSize, final int naturalSize) {
		return shownSize <= 0 ? shown : (int) Math.round((double) shown * naturalSize / shownSize);
	}

	/**
	 * The reverse of toNatural: 300 in a 1200-wide file shown 600 wide gives 150. A null
	 * coordinate counts as 0. Before the file has loaded (natural size 0) the value passes
	 * unchanged.
	 */
	private static int toShown(final BigInteger natural, final int shownSize, final int naturalSize) {
		final int value = null == natural ? 0 : natural.intValue();
		return naturalSize <= 0 ? value : (int) Math.round((double) value * shownSize / naturalSize);
	}

	private Overlay addOverlay(final Coordinates coordinates, final String color) {
		final Overlay overlay = new Overlay(coordinates);
		if (null != color) {
			overlay.getElement().getStyle().setBorderColor(color);
			overlay.addStyleName("colorOverlay");
		}
		// Only overlays created while a handler is set get one; setting it later does not reach
		// overlays already shown.
		if (null != overlayClickHandler) {
			// clickable, though the style sheet lets the mouse through overlays onto the image.
			overlay.getElement().getStyle().setProperty("pointerEvents", "auto");
			overlay.addDomHandler(overlayClickHandler, ClickEvent.getType());
		}
		overlays.add(overlay);
		RootPanel.get().add(overlay);
		placeOverlay(overlay);
		overlay.setVisible(overlaysEnabled && isVisible());
		return overlay;
	}

	private void placeOverlay(final Overlay overlay) {
		final Coordinates coordinates = overlay.getCoordinates();
		final int left = toShown(coordinates.getX0(), getWidth(), getNaturalWidth());
		final int top = toShown(coordinates.getY0(), getHeight(), getNaturalHeight());
		final int right = toShown(coordinates.getX1(), getWidth(), getNaturalWidth());
		final int bottom = toShown(coordinates.getY1(), getHeight(), getNaturalHeight());
		final com.google.gwt.dom.client.Style style = overlay.getElement().getStyle();
		style.setLeft(getOriginLeft() + left, com.google.gwt.dom.client.Style.Unit.PX);
		style.setTop(getOriginTop() + top, com.google.gwt.dom.client.Style.Unit.PX);
		// At least 1px, so an overlay whose corners map to the same shown pixel stays visible.
		style.setWidth(Math.max(1, right - left), com.google.gwt.dom.client.Style.Unit.PX);
		style.setHeight(Math.max(1, bottom - top), com.google.gwt.dom.client.Style.Unit.PX);
		if (null != imagePanel) {
			// the part scrolled out of the panel is cut off, neither shown nor clicked over what lies beside the panel.
			final com.google.gwt.dom.client.Element panel = imagePanel.getElement();
			// inset takes top, right, bottom, left. E.g. panel top at 100, image top at 40 after
			// scrolling, overlay top 30: the overlay starts at 70, so 30px are cut from its top.
			style.setProperty("clipPath", "inset(" + Math.max(0, panel.getAbsoluteTop() - getOriginTop() - top) + "px "
					+ Math.max(0, getOriginLeft() + right - panel.getAbsoluteLeft() - panel.getClientWidth()) + "px "
					+ Math.max(0, getOriginTop() + bottom - panel.getAbsoluteTop() - panel.getClientHeight()) + "px "
					+ Math.max(0, panel.getAbsoluteLeft() - getOriginLeft() - left) + "px)");
		}
	}

	private void placeLabel(final Label label, final Coordinates coordinates) {
		final int left = getOriginLeft() + toShown(coordinates.getX0(), getWidth(), getNaturalWidth());
		final int top = getOriginTop() + toShown(coordinates.getY0(), getHeight(), getNaturalHeight()) - 16;
		final com.google.gwt.dom.client.Style style = label.getElement().getStyle();
		style.setLeft(left, com.google.gwt.dom.client.Style.Unit.PX);
		style.setTop(top, com.google.gwt.dom.client.Style.Unit.PX);
		if (null != imagePanel) {
			final com.google.gwt.dom.client.Element panel = imagePanel.getElement();
			style.setProperty("clipPath", "inset(" + Math.max(0, panel.getAbsoluteTop() - top) + "px "
					+ Math.max(0, left + label.getOffsetWidth() - panel.getAbsoluteLeft() - panel.getClientWidth()) + "px "
					+ Math.max(0, top + label.getOffsetHeight() - panel.getAbsoluteTop() - panel.getClientHeight()) + "px "
					+ Math.max(0, panel.getAbsoluteLeft() - left) + "px)");
		}
	}

	private void removeOverlay(final Overlay overlay) {
		overlays.remove(overlay);
		overlay.removeFromParent();
	}

	/**
	 * Shows overlays at the given coordinates (in pixels of the image file), after removing the overlays shown.
	 * 
	 * @param coordinates {@link Coordinates}
	 */
	public void drawDefaultOverlays(final Coordinates... coordinates) {
		clearOverlays();
		if (null != coordinates) {
			for (final Coordinates coordinate : coordinates) {
				// Null entries and coordinates past the limit max(1, numberOfDefaultOverlays) are
				// skipped. E.g. with a limit of 2, three coordinates show only the first two.
				if (null != coordinate && overlays.size() < Math.max(1, numberOfDefaultOverlays)) {
					addOverlay(coordinate, null);
				}
			}
		}
	}

	/**
	 * Shows an overlay in the next colour, with a label.
	 * 
	 * @param coordinates {@link Coordinates} in pixels of the image file
	 * @param clearPrevious true to remove the overlays and labels shown first
	 * @param name text of the label
	 * @param showLabel true to show the label above the overlay
	 */
	public void drawColoredOverlays(final Coordinates coordinates, final boolean clearPrevious, final String name,
			final boolean showLabel) {
		if (clearPrevious) {
			clearOverlays();
			clearLabels();
		}
		if (null != coordinates) {
			// Only the COLOR type takes a colour from the sequence; other types keep the default
			// blue border and the label's style colour.
			final String color = OverlayType.COLOR == type ? colorGenerator.getNextColor() : null;
			addOverlay(coordinates, color);
			if (showLabel && null != name) {
				final Label label = new Label(name);
				label.addStyleName("overlayLabel");
				label.getElement().getStyle().setPosition(Position.ABSOLUTE);
				label.getElement().getStyle().setLeft(getOriginLeft() + toShown(coordinates.getX0(), getWidth(), getNaturalWidth()),
						com.google.gwt.dom.client.Style.Unit.PX);
				label.getElement().getStyle().setTop(
						getOriginTop() + toShown(coordinates.getY0(), getHeight(), getNaturalHeight()) - 16,
						com.google.gwt.dom.client.Style.Unit.PX);
				if (null != color) {
					label.getElement().getStyle().setColor(color);
				}
				label.getElement().getStyle().setZIndex(20);
				labels.add(label);
				labelCoordinates.add(coordinates);
				// The label must be attached before placeLabel, as the clipping uses its offset
				// size, which is 0 while it is detached.
				RootPanel.get().add(label);
				placeLabel(label, coordinates);
			}
		}
	}

	/**
	 * @return the coordinates of the overlays shown, in pixels of the image file
	 */
	public List<Coordinates> getNormalizedCoordinates() {
		final List<Coordinates> coordinates = new ArrayList<Coordinates>();
		for (final Overlay overlay : overlays) {
			// The list is new, but it holds the overlays' own Coordinates objects, not copies.
			coordinates.add(overlay.getCoordinates());
		}
		return coordinates;
	}

	/**
	 * Shows or hides the overlays; hidden overlays cannot be drawn either.
	 * 
	 * @param enable boolean
	 */
	public void enableAllOverlays(final boolean enable) {
		overlaysEnabled = enable;
		for (final Overlay overlay : overlays) {
			overlay.setVisible(enable && isVisible());
		}
	}

	public void clearOverlays() {
		// Iterates over a copy, since removeOverlay takes each overlay out of the list being
		// walked.
		for (final Overlay overlay : new ArrayList<Overlay>(overlays)) {
			removeOverlay(overlay);
		}
	}

	public void clearLabels() {
		for (final Label label : labels) {
			label.removeFromParent();
		}
		labels.clear();
		labelCoordinates.clear();
	}

	@Override
	public void setVisible(final boolean visible) {
		super.setVisible(visible);
		// Overlays show only when the image is visible and overlays are enabled; labels follow the
		// image alone.
		for (final Overlay overlay : overlays) {
			overlay.setVisible(visible && overlaysEnabled);
		}
		for (final Label label : labels) {
			label.setVisible(visible);
		}
	}

	@Override
	protected void onUnload() {
		// The overlays and labels live in the RootPanel and would otherwise stay on the page after
		// the image is gone.
		clearOverlays();
		clearLabels();
		super.onUnload();
	}

	/**
	 * @return width of the image file in pixels, 0 before it is loaded
	 */
	public int getNaturalWidth() {
		return getElement().getPropertyInt("naturalWidth");
	}

	/**
	 * @return height of the image file in pixels, 0 before it is loaded
	 */
	public int getNaturalHeight() {
		return getElement().getPropertyInt("naturalHeight");
	}

	public int getOriginLeft() {
		return getAbsoluteLeft();
	}

	public int getOriginTop() {
		return getAbsoluteTop();
	}

	public void setType(final OverlayType type) {
		this.type = type;
	}

	/**
	 * @param numberOfDefaultOverlays how many overlays the user may draw; drawing one more replaces the oldest
	 */
	public void setNumberOfDefaultOverlays(final int numberOfDefaultOverlays) {
		this.numberOfDefaultOverlays = numberOfDefaultOverlays;
	}

	public void setImageLoaded(final boolean imageLoaded) {
		this.imageLoaded = imageLoaded;
	}

	/**
	 * @param enableOverlayDraw false to stop the user from drawing overlays
	 */
	public void setEnableOverlayDraw(final boolean enableOverlayDraw) {
		this.enableOverlayDraw = enableOverlayDraw;
	}

	/**
	 * @param overlayClickHandler told of clicks on the overlays shown from now on, null for none
	 */
	public void setOverlayClickHandler(final ClickHandler overlayClickHandler) {
		this.overlayClickHandler = overlayClickHandler;
	}

	/**
	 * Links the image to the panel it scrolls in, so that the overlays are placed again when the panel scrolls. The panel
	 * scrolls in at most half the window's height, so that what stands below it on the screen stays in reach, and
	 * sideways too: its body lets a page wider than the panel overflow (GXT cuts it there) up to the panel, which scrolls.
	 * 
	 * @param imagePanel {@link ContentPanel}
	 */
	public void setImagePanel(final ContentPanel imagePanel) {
		this.imagePanel = imagePanel;
		imagePanel.getElement().getStyle().setOverflow(Overflow.AUTO);
		imagePanel.getBody().getStyle().setOverflow(Overflow.VISIBLE);
		// The maximum height is taken once, from the window height at the time of linking, e.g.
		// 400px for an 800px window.
		imagePanel.getElement().getStyle().setProperty("maxHeight", com.google.gwt.user.client.Window.getClientHeight() / 2 + "px");
		imagePanel.addDomHandler(new ScrollHandler() {

			@Override
			public void onScroll(final ScrollEvent event) {
				for (final Overlay overlay : overlays) {
					placeOverlay(overlay);
				}
				for (int i = 0; i < labels.size(); i++) {
					placeLabel(labels.get(i), labelCoordinates.get(i));
				}
			}
		}, ScrollEvent.getType());
	}

	/**
	 * @return the panel the image scrolls in, null when not linked
	 */
	public ContentPanel getImagePanel() {
		return imagePanel;
	}

	/**
	 * Forgets the coordinates drawn so far: the overlays that hold them are removed.
	 */
	public void clearNormalizedCoordinates() {
		clearOverlays();
	}
}
