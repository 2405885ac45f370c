package com.telrinex.gxt.core.client.ui.widget;

import com.google.gwt.user.client.ui.HasEnabled;
import com.google.gwt.uibinder.client.UiConstructor;
import com.google.gwt.user.client.ui.CellPanel;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.InsertPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.ToggleButton;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Image viewer with a tool bar: the buttons added stand in a bar (vertical at the left, or horizontal at the top), the image in a
 * scroll panel beside them. A "move" toggle button at the end of the bar can be enabled for moving the image.
 */
public class VerticalToolbar extends Composite {

	/**
	 * Holds the buttons.
	 */
	private final CellPanel buttonPanel;

	/**
	 * Scrolls the image.
	 */
	private final ScrollPanel imageScrollPanel = new ScrollPanel();

	/**
	 * Holds the image inside the scroll panel.
	 */
	private final SimplePanel imagePanel = new SimplePanel();

	/**
	 * Toggle for moving the image.
	 */
	private final ToggleButton moveToolBarButton = new ToggleButton();

	/**
	 * The image shown.
	 */
	private RotatableImage overlayImage;

	/**
	 * Creates a vertical tool bar without image.
	 */
	public VerticalToolbar() {
		// The default is a vertical bar without an image.
		this(null, true);
	}

	/**
	 * @param vertical true for a vertical bar of buttons.
	 */
	@UiConstructor
	public VerticalToolbar(final boolean vertical) {
		// UiBinder builds the toolbar from the vertical attribute.
		this(null, vertical);
	}

	/**
	 * @param image the image shown, may be null.
	 * @param vertical true for a vertical bar of buttons.
	 */
	public VerticalToolbar(final RotatableImage image, final boolean vertical) {
		// Both panels implement InsertPanel, which addButton relies on.
		buttonPanel = vertical ? new VerticalPanel() : new HorizontalPanel();
		buttonPanel.addStyleName("toolbarButtonPanel");
		moveToolBarButton.addStyleName("moveToolBarButton");
		moveToolBarButton.setVisible(false);
		// The move button is added first, and because addButton inserts before it, it always stays
		// last in the bar.
		buttonPanel.add(moveToolBarButton);
		imageScrollPanel.add(imagePanel);
		imageScrollPanel.addStyleName("imageScrollPanel");
		final DockPanel dockPanel = new DockPanel();
		dockPanel.add(buttonPanel, vertical ? DockPanel.WEST : DockPanel.NORTH);
		dockPanel.add(imageScrollPanel, DockPanel.CENTER);
		// The image area takes all the width the button bar leaves.
		dockPanel.setCellWidth(imageScrollPanel, "100%");
		initWidget(dockPanel);
		// A null image leaves the image panel empty.
		setOverlayImage(image);
	}

	/**
	 * Adds a button to the bar (before the move button).
	 * 
	 * @param button the button.
	 */
	public void addButton(final Widget button) {
		// Inserting at the move button's index keeps the buttons in the order added: [move], then
		// adding A gives [A, move], then adding B gives [A, B, move]. Null buttons are ignored.
		if (null != button) {
			((InsertPanel) buttonPanel).insert(button, buttonPanel.getWidgetIndex(moveToolBarButton));
		}
	}

	/**
	 * @param image the image shown, null for none.
	 */
	public void setOverlayImage(final RotatableImage image) {
		overlayImage = image;
		imagePanel.setWidget(image);
	}

	/**
	 * @return the image shown, null if none.
	 */
	public RotatableImage getOverlayImage() {
		return overlayImage;
	}

	/**
	 * Removes the image shown.
	 */
	public void clearImage() {
		setOverlayImage(null);
	}

	/**
	 * Shows the image again in the middle of the viewer, scrolled to its top left corner.
	 */
	public void resetCenterWidget() {
		// This puts the kept image back into the panel, in case something else was put there
		// through getImagePanel.
		imagePanel.setWidget(overlayImage);
		imageScrollPanel.setHorizontalScrollPosition(0);
		imageScrollPanel.setVerticalScrollPosition(0);
	}

	/**
	 * @param enabled true to show and enable the move button.
	 */
	public void setEabledMoveToolBarButton(final boolean enabled) {
		moveToolBarButton.setVisible(enabled);
		moveToolBarButton.setEnabled(enabled);
		if (!enabled) {
			// A disabled move button is also released, so no move mode stays on while the button
			// is hidden.
			moveToolBarButton.setDown(false);
		}
	}

	/**
	 * @return the scroll panel of the image.
	 */
	public ScrollPanel getImageScrollPanel() {
		return imageScrollPanel;
	}

	/**
	 * @return the panel holding the image.
	 */
	public SimplePanel getImagePanel() {
		return imagePanel;
	}

	/**
	 * Puts the image back into a fresh scroll position (top left) after the viewer was resized or its image changed.
	 */
	public void reinitializeScrollPanel() {
		// Setting the same child again re-attaches it before the scroll moves to the top left.
		imageScrollPanel.setWidget(imagePanel);
		imageScrollPanel.scrollToTop();
		imageScrollPanel.scrollToLeft();
	}

	/**
	 * @param enabled true to enable the buttons of the bar.
	 */
	public void setEnabled(final boolean enabled) {
		for (int index = 0; index < buttonPanel.getWidgetCount(); index++) {
			final Widget widget = buttonPanel.getWidget(index);
			// The move button is left out, so only setEabledMoveToolBarButton changes it. Widgets
			// that cannot be enabled are untouched.
			if (widget instanceof HasEnabled && widget != moveToolBarButton) {
				((HasEnabled) widget).setEnabled(enabled);
			}
		}
	}
}
