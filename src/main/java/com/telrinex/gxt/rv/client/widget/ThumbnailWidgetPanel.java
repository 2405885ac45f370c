package com.telrinex.gxt.rv.client.widget;

import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.gxt.rv.client.view.navigator.ReviewValidateNavigator;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;

import java.util.List;

/**
 * Thumbnail of a document in the document tree of the review validate screen: the thumbnail of its first page and its type.
 */
public class ThumbnailWidgetPanel extends Composite {

	/**
	 * Style of the thumbnail of an invalid document.
	 */
	private static final String INVALID_STYLE = "invalidDocumentThumbnail";

	/**
	 * Style of the thumbnail of the document shown.
	 */
	private static final String SELECTED_STYLE = "selectedDocumentThumbnail";

	private final Document document;

	private final FocusPanel focusPanel;

	private final Label typeLabel;

	/**
	 * @param document the document shown.
	 */
	public ThumbnailWidgetPanel(final Document document) {
		this.document = document;
		final VerticalPanel panel = new VerticalPanel();
		// A document with no pages gets no image, only its label.
		final List<Page> pages = ReviewValidateNavigator.getPages(document);
		if (!pages.isEmpty()) {
			// Only the first page's thumbnail stands for the document.
			final Image image = new Image(ReviewValidateNavigator.getAbsoluteURL(pages.get(0).getThumbnailFileName()));
			image.addStyleName("documentThumbnailImage");
			panel.add(image);
		}
		typeLabel = new Label();
		panel.add(typeLabel);
		// The FocusPanel takes the clicks; callers attach their handlers through getFocusPanel.
		focusPanel = new FocusPanel(panel);
		focusPanel.addStyleName("documentThumbnail");
		initWidget(focusPanel);
		// Called here so the label and the invalid style are right from the start, not only after
		// the first refresh.
		refresh();
	}

	/**
	 * Shows the type and the validity of the document afresh.
	 */
	public void refresh() {
		// Reads, for example, "DOC1 : Invoice".
		typeLabel.setText(document.getIdentifier() + " : " + document.getType());
		// Only an explicit FALSE marks the document invalid; a null validity counts as valid.
		if (Boolean.FALSE.equals(document.isValid())) {
			focusPanel.addStyleName(INVALID_STYLE);
		} else {
			focusPanel.removeStyleName(INVALID_STYLE);
		}
	}

	/**
	 * @param selected whether the document is the one shown.
	 */
	public void setSelected(final boolean selected) {
		// Independent of the invalid style, so a selected invalid thumbnail carries both styles.
		if (selected) {
			focusPanel.addStyleName(SELECTED_STYLE);
		} else {
			focusPanel.removeStyleName(SELECTED_STYLE);
		}
	}

	/**
	 * @return the document shown.
	 */
	public Document getDocument() {
		return document;
	}

	/**
	 * @return the panel receiving the clicks.
	 */
	public FocusPanel getFocusPanel() {
		return focusPanel;
	}
}
