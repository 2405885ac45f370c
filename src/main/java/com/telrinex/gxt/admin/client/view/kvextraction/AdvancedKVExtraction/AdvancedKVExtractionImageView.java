package com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.gxt.admin.client.presenter.kvextraction.AdvancedKVExtraction.AdvancedKVExtractionImagePresenter;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Image panel of the advanced KV extraction screen: the page image of the test image with the overlays of the keys and
 * values found.
 */
public class AdvancedKVExtractionImageView extends AdvancedKVExtractionInlineView<AdvancedKVExtractionImagePresenter> {

	interface Binder extends UiBinder<Widget, AdvancedKVExtractionImageView> {
	}

	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel imageMainPanel;

	@UiField
	protected ScrollPanel imageScrollPanel;

	@UiField
	protected OverlayImage pageImage;

	public AdvancedKVExtractionImageView() {
		initWidget(BINDER.createAndBindUi(this));
		WidgetUtil.setID(imageMainPanel, "advKVImageMainPanel");
		imageMainPanel.addStyleName("advKVImagePanel");
		pageImage.setType(OverlayType.COLOR);
		pageImage.setVisible(false);
		// Only one default overlay here, where the page process screen has two, a key box and a
		// value box.
		pageImage.setNumberOfDefaultOverlays(1);
		// the page is shown as wide as the panel and scrolls in a panel of half the window height, so that the menu, the
		// patterns and the results stay in view.
		imageMainPanel.setWidth("100%");
		// The height is computed once, when the view is built; resizing the window later does not
		// change it.
		imageScrollPanel.setSize("100%", (com.google.gwt.user.client.Window.getClientHeight() / 2) + "px");
		pageImage.setWidth("100%");
		pageImage.addLoadHandler(new com.google.gwt.event.dom.client.LoadHandler() {

			@Override
			public void onLoad(final com.google.gwt.event.dom.client.LoadEvent event) {
				// boxes may be drawn on the image (for the regex suggestion) once it is shown.
				pageImage.setImageLoaded(true);
			}
		});
	}

	/**
	 * Scrolls the image panel so that the top left corner of the coordinate is in view.
	 * 
	 * @param coordinate in pixels of the image file
	 */
	public void scrollImageTo(final Coordinates coordinate) {
		if (null != coordinate && null != coordinate.getX0() && null != coordinate.getY0() && pageImage.getNaturalHeight() > 0
				&& pageImage.getNaturalWidth() > 0) {
			// natural image pixels are mapped to shown pixels: natural height 2200 shown at 1100 halves y0.
			final float yRatio = (1.0f * pageImage.getHeight()) / pageImage.getNaturalHeight();
			final float xRatio = (1.0f * pageImage.getWidth()) / pageImage.getNaturalWidth();
			// No image origin is added here, unlike in the page process image view.
			final int top = Math.round(coordinate.getY0().intValue() * yRatio);
			final int left = Math.round(coordinate.getX0().intValue() * xRatio);
			// Half the panel is subtracted to center the point, and the result is clamped at 0.
			// For example, top 500 in a panel 400 high scrolls to 300, and top 100 scrolls to 0.
			imageScrollPanel.setVerticalScrollPosition(Math.max(0, top - imageScrollPanel.getOffsetHeight() / 2));
			imageScrollPanel.setHorizontalScrollPosition(Math.max(0, left - imageScrollPanel.getOffsetWidth() / 2));
		}
	}

	public OverlayImage getPageImage() {
		return pageImage;
	}
}
