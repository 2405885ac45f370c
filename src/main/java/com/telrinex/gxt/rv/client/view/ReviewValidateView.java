package com.telrinex.gxt.rv.client.view;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Field;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.rv.client.presenter.ReviewValidatePresenter;
import com.telrinex.gxt.rv.client.view.navigator.ReviewValidateNavigator;
import com.telrinex.gxt.rv.client.widget.ThumbnailWidgetPanel;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The review validate screen: a toolbar, the documents of the batch instance (west), the page shown (center) and the type,
 * fields and tables of the document shown (east).
 */
public class ReviewValidateView extends ReviewValidateBaseView<ReviewValidatePresenter> {

	private static final String INVALID_STYLE = "invalidField";

	private static final String OVERLAY_STYLE = "fieldOverlay";

	private Label batchLabel;

	private Button finishButton;

	private VerticalPanel documentListPanel;

	private ScrollPanel westPanel;

	private SimplePanel centerPanel;

	private VerticalPanel imageViewPanel;

	private Label pageLabel;

	private AbsolutePanel imagePanel;

	private Image pageImage;

	private VerticalPanel eastContentPanel;

	private ScrollPanel eastPanel;

	private ListBox documentTypeList;

	private final List<ThumbnailWidgetPanel> thumbnails = new ArrayList<ThumbnailWidgetPanel>();

	private final List<Widget> overlays = new ArrayList<Widget>();

	/**
	 * Checked only by addOverlays. When false, the callers still clear the old overlays but draw
	 * no new ones.
	 */
	private boolean overlayDrawAllowed;

	@Override
	public void initialize() {
		final VerticalPanel mainPanel = new VerticalPanel();
		mainPanel.setWidth("100%");
		mainPanel.addStyleName("reviewValidateMainPanel");
		mainPanel.add(createToolbar());
		final HorizontalPanel bodyPanel = new HorizontalPanel();
		bodyPanel.setWidth("100%");
		documentListPanel = new VerticalPanel();
		westPanel = new ScrollPanel(documentListPanel);
		westPanel.setSize("220px", "85vh");
		westPanel.addStyleName("reviewValidateWestPanel");
		bodyPanel.add(westPanel);
		centerPanel = new SimplePanel();
		centerPanel.setSize("100%", "85vh");
		centerPanel.addStyleName("reviewValidateCenterPanel");
		imageViewPanel = createImageView();
		centerPanel.setWidget(imageViewPanel);
		bodyPanel.add(centerPanel);
		eastContentPanel = new VerticalPanel();
		eastContentPanel.setSpacing(3);
		eastPanel = new ScrollPanel(eastContentPanel);
		eastPanel.setSize("420px", "85vh");
		eastPanel.addStyleName("reviewValidateEastPanel");
		bodyPanel.add(eastPanel);
		bodyPanel.setCellWidth(centerPanel, "100%");
		mainPanel.add(bodyPanel);
		// Set before the first page is shown, so overlays may be drawn from the start.
		overlayDrawAllowed = true;
		initWidget(mainPanel);
	}

	private Widget createToolbar() {
		final HorizontalPanel toolbar = new HorizontalPanel();
		toolbar.setSpacing(4);
		toolbar.addStyleName("reviewValidateToolbar");
		batchLabel = new Label();
		batchLabel.addStyleName("batchInstanceLabel");
		toolbar.add(batchLabel);
		toolbar.add(createButton("save", new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.saveBatch();
			}
		}));
		finishButton = createButton("validate_batch", new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.finishBatch();
			}
		});
		toolbar.add(finishButton);
		toolbar.add(createButton("suspend_batch", new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.getController().showSuspendBatchView();
			}
		}));
		toolbar.add(createButton("learn_files", new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.getController().showLearnFileWindow();
			}
		}));
		toolbar.add(createButton("line_item_matching", new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.getController().openLineItemMatching();
			}
		}));
		toolbar.add(createButton("next_batch", new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.openBatch(null);
			}
		}));
		return toolbar;
	}

	private static Button createButton(final String key, final ClickHandler clickHandler) {
		final Button button = new Button(LocaleDictionary.getConstantValue(key));
		button.addClickHandler(clickHandler);
		return button;
	}

	private VerticalPanel createImageView() {
		final VerticalPanel panel = new VerticalPanel();
		panel.setWidth("100%");
		final HorizontalPanel navigationPanel = new HorizontalPanel();
		navigationPanel.setSpacing(4);
		navigationPanel.add(createButton("previous_page", new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.showNeighbourPage(false);
			}
		}));
		pageLabel = new Label();
		navigationPanel.add(pageLabel);
		navigationPanel.add(createButton("next_page", new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.showNeighbourPage(true);
			}
		}));
		panel.add(navigationPanel);
		imagePanel = new AbsolutePanel();
		imagePanel.setWidth("100%");
		pageImage = new Image();
		pageImage.setWidth("100%");
		pageImage.addLoadHandler(new LoadHandler() {

			@Override
			public void onLoad(final LoadEvent event) {
				// Children of an AbsolutePanel are placed absolutely and give it no height.
				// Without this, the scroll panel would not scroll over the image.
				imagePanel.setHeight(pageImage.getHeight() + "px");
			}
		});
		pageImage.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// the word under the click, in pixels of the page image file, becomes the value of the field selected.
				final int naturalWidth = getNaturalWidth(pageImage.getElement());
				// naturalWidth is 0 until the image has loaded, or when no page is set. Such a
				// click is ignored. Example: a file 2400 px wide shown 800 px wide gives scale 3,
				// so a click at (100, 50) selects the word at (300, 150).
				if (naturalWidth > 0) {
					final double scale = (double) naturalWidth / pageImage.getWidth();
					presenter.selectWord((int) (event.getRelativeX(pageImage.getElement()) * scale), (int) (event.getRelativeY(pageImage
							.getElement()) * scale));
				}
			}
		});
		// Placed at the origin, so positions inside the image panel equal positions on the shown
		// image, which the overlays rely on.
		imagePanel.add(pageImage, 0, 0);
		final ScrollPanel scrollPanel = new ScrollPanel(imagePanel);
		scrollPanel.setSize("100%", "80vh");
		panel.add(scrollPanel);
		return panel;
	}

	/**
	 * Shows a batch instance: its identifier and its documents.
	 * 
	 * @param batch the batch XML.
	 * @param validation true when waiting for validation, false for review.
	 */
	public void setBatch(final Batch batch, final boolean validation) {
		batchLabel.setText(null == batch ? LocaleDictionary.getMessageValue("no_batch_to_review_or_validate") : batch
				.getBatchInstanceIdentifier() + " - " + batch.getBatchName());
		finishButton.setText(LocaleDictionary.getConstantValue(validation ? "validate_batch" : "review_batch"));
		// Thumbnails, fields and overlays of the last batch are removed before the new ones are
		// added. The thumbnails list must stay in step with the document list panel for
		// showDocument and refreshThumbnails.
		documentListPanel.clear();
		thumbnails.clear();
		eastContentPanel.clear();
		clearOverlays();
		pageImage.setUrl("");
		pageLabel.setText("");
		// A batch without a documents element shows an empty list.
		if (null != batch && null != batch.getDocuments()) {
			for (final Document document : batch.getDocuments().getDocument()) {
				final ThumbnailWidgetPanel thumbnail = new ThumbnailWidgetPanel(document);
				thumbnail.getFocusPanel().addClickHandler(new ClickHandler() {

					@Override
					public void onClick(final ClickEvent event) {
						presenter.openDocument(document);
					}
				});
				thumbnails.add(thumbnail);
				documentListPanel.add(thumbnail);
			}
		}
	}

	/**
	 * Shows a document: its thumbnail is marked, its first page shown, and its type, fields and tables listed.
	 * 
	 * @param document the document.
	 * @param documentTypes names of the document types it may be given.
	 */
	public void showDocument(final Document document, final List<String> documentTypes) {
		for (ThumbnailWidgetPanel thumbnail : thumbnails) {
			// The check compares references, so a thumbnail is marked only for the very Document
			// object it was built with in setBatch.
			thumbnail.setSelected(thumbnail.getDocument() == document);
		}
		// Brings back the image and the east panel in case an alternate view took their place.
		showImageView();
		showPage(ReviewValidateNavigator.getCurrentPage());
		eastContentPanel.clear();
		if (null != document) {
			eastContentPanel.add(new Label(LocaleDictionary.getConstantValue("document_type")));
			documentTypeList = new ListBox();
			// documentTypes must not be null when a document is given.
			for (String documentType : documentTypes) {
				documentTypeList.addItem(documentType);
				if (documentType.equals(document.getType())) {
					// This selects the entry just added. When no name equals the document's type,
					// no index is set here.
					documentTypeList.setSelectedIndex(documentTypeList.getItemCount() - 1);
				}
			}
			documentTypeList.addChangeHandler(new ChangeHandler() {

				@Override
				public void onChange(final ChangeEvent event) {
					final int index = documentTypeList.getSelectedIndex();
					// The index is -1 when nothing is selected, and then the type is left as it
					// is.
					if (index >= 0) {
						presenter.changeDocumentType(document, documentTypeList.getValue(index));
					}
				}
			});
			eastContentPanel.add(documentTypeList);
			addFields(document);
			addTables(document);
			if (null != document.getErrorMessage() && !document.getErrorMessage().isEmpty()) {
				final Label errorLabel = new Label(document.getErrorMessage());
				errorLabel.addStyleName("errorLabel");
				eastContentPanel.add(errorLabel);
			}
		}
	}

	private void addFields(final Document document) {
		final FlexTable fieldTable = new FlexTable();
		fieldTable.addStyleName("documentFieldTable");
		int row = 0;
		if (null != document.getDocumentLevelFields()) {
			final DocumentTypeDTO documentType = ReviewValidateNavigator.getDocumentTypeForDocument(document);
			for (final DocField docField : document.getDocumentLevelFields().getDocumentLevelField()) {
				// Only an explicit TRUE hides a field. row counts shown fields only, so the table
				// has no gaps.
				if (Boolean.TRUE.equals(docField.isHidden())) {
					continue;
				}
				final com.telrinex.gxt.core.shared.dto.FieldTypeDTO fieldType = ReviewValidateNavigator.getField(docField, documentType);
				// The field's own name stands in when its type is unknown or has no description.
				final String description = null == fieldType || null == fieldType.getDescription() || fieldType.getDescription()
						.isEmpty() ? docField.getName() : fieldType.getDescription();
				fieldTable.setWidget(row, 0, new Label(description));
				final TextBox valueBox = new TextBox();
				valueBox.setText(null == docField.getValue() ? "" : docField.getValue());
				// Only an explicit TRUE makes the box read-only. Null leaves it editable.
				valueBox.setEnabled(!Boolean.TRUE.equals(docField.isReadOnly()));
				markValidity(valueBox, presenter.isValid(docField, fieldType));
				valueBox.addValueChangeHandler(new ValueChangeHandler<String>() {

					@Override
					public void onValueChange(final ValueChangeEvent<String> event) {
						presenter.changeFieldValue(docField, event.getValue());
						// Checked after the new value is stored, so the mark reflects that value.
						markValidity(valueBox, presenter.isValid(docField, fieldType));
					}
				});
				valueBox.addFocusHandler(new FocusHandler() {

					@Override
					public void onFocus(final FocusEvent event) {
						presenter.selectField(docField);
					}
				});
				fieldTable.setWidget(row, 1, valueBox);
				row++;
			}
		}
		eastContentPanel.add(fieldTable);
	}

	private static void markValidity(final Widget widget, final boolean valid) {
		if (valid) {
			widget.removeStyleName(INVALID_STYLE);
		} else {
			widget.addStyleName(INVALID_STYLE);
		}
	}

	private void addTables(final Document document) {
		if (null != document.getDataTables()) {
			for (final DataTable dataTable : document.getDataTables().getDataTable()) {
				final HorizontalPanel headerPanel = new HorizontalPanel();
				headerPanel.setSpacing(3);
				// The name is escaped because the HTML widget would read markup in it.
				headerPanel.add(new HTML("<b>" + com.google.gwt.safehtml.shared.SafeHtmlUtils.htmlEscape(dataTable.getName()) + "</b>"));
				// This depends on the document, not on the table, so every table of the document
				// gets the button or none does.
				if (null != document.getAutoSuggestedDataTables() && !document.getAutoSuggestedDataTables().getDataTable().isEmpty()) {
					headerPanel.add(createButton("auto_extracted_tables", new ClickHandler() {

						@Override
						public void onClick(final ClickEvent event) {
							presenter.openAutoExtractedTables(dataTable);
						}
					}));
				}
				eastContentPanel.add(headerPanel);
				eastContentPanel.add(createTableGrid(dataTable));
			}
		}
	}

	private Widget createTableGrid(final DataTable dataTable) {
		final FlexTable grid = new FlexTable();
		grid.addStyleName("dataTableGrid");
		if (null != dataTable.getHeaderRow() && null != dataTable.getHeaderRow().getColumns()) {
			int columnIndex = 0;
			for (Column column : dataTable.getHeaderRow().getColumns().getColumn()) {
				grid.setWidget(0, columnIndex++, new Label(column.getName()));
			}
		}
		if (null != dataTable.getRows()) {
			// Row 0 holds the headers, so data rows start at 1.
			int rowIndex = 1;
			for (Row row : dataTable.getRows().getRow()) {
				if (null != row.getColumns()) {
					int columnIndex = 0;
					for (final Column column : row.getColumns().getColumn()) {
						final TextBox cellBox = new TextBox();
						cellBox.setVisibleLength(10);
						cellBox.setText(null == column.getValue() ? "" : column.getValue());
						// Only an explicit FALSE marks a cell invalid. Null counts as valid.
						markValidity(cellBox, !Boolean.FALSE.equals(column.isValid()));
						cellBox.addValueChangeHandler(new ValueChangeHandler<String>() {

							@Override
							public void onValueChange(final ValueChangeEvent<String> event) {
								presenter.changeColumnValue(column, event.getValue());
							}
						});
						cellBox.addFocusHandler(new FocusHandler() {

							@Override
							public void onFocus(final FocusEvent event) {
								presenter.selectField(column);
							}
						});
						grid.setWidget(rowIndex, columnIndex++, cellBox);
					}
				}
				// This advances even for a row without columns, leaving an empty grid row so later
				// rows keep their positions.
				rowIndex++;
			}
		}
		final ScrollPanel scrollPanel = new ScrollPanel(grid);
		scrollPanel.setWidth("400px");
		return scrollPanel;
	}

	/**
	 * Shows a page of the document shown.
	 * 
	 * @param page the page; nothing shown when null.
	 */
	public void showPage(final Page page) {
		clearOverlays();
		if (null == page) {
			pageImage.setUrl("");
			pageLabel.setText("");
		} else {
			pageImage.setUrl(ReviewValidateNavigator.getAbsoluteURL(page.getDisplayFileName()));
			pageLabel.setText(LocaleDictionary.getConstantValue("imageview_pagelabel_prefix") + " "
					+ (ReviewValidateNavigator.getPages(ReviewValidateNavigator.getCurrentDocument()).indexOf(page) + 1));
		}
	}

	/**
	 * Marks the thumbnails of the documents afresh after a change of validity.
	 */
	public void refreshThumbnails() {
		for (ThumbnailWidgetPanel thumbnail : thumbnails) {
			thumbnail.refresh();
		}
	}

	/**
	 * Draws the rectangles of a field on the page image.
	 * 
	 * @param coordinatesList the rectangles, in pixels of the page image file.
	 */
	public void drawOverlays(final List<Coordinates> coordinatesList) {
		clearOverlays();
		addOverlays(coordinatesList);
	}

	private void addOverlays(final List<Coordinates> coordinatesList) {
		final int naturalWidth = getNaturalWidth(pageImage.getElement());
		if (overlayDrawAllowed && null != coordinatesList && naturalWidth > 0) {
			// This is the inverse of the click scale. Example: a file 2400 px wide shown 800 px
			// wide gives 1/3, so a rectangle from x 300 to 600 is drawn at left 100, 100 px wide.
			final double scale = (double) pageImage.getWidth() / naturalWidth;
			for (Coordinates coordinates : coordinatesList) {
				// A rectangle missing any corner value is skipped.
				if (null != coordinates && null != coordinates.getX0() && null != coordinates.getY0() && null != coordinates.getX1()
						&& null != coordinates.getY1()) {
					final SimplePanel overlay = new SimplePanel();
					overlay.addStyleName(OVERLAY_STYLE);
					final double x0 = coordinates.getX0().doubleValue() * scale;
					final double y0 = coordinates.getY0().doubleValue() * scale;
					overlay.getElement().getStyle().setWidth((coordinates.getX1().doubleValue() * scale) - x0, Unit.PX);
					overlay.getElement().getStyle().setHeight((coordinates.getY1().doubleValue() * scale) - y0, Unit.PX);
					// Positions are cut to whole pixels; the width and height keep their
					// fractions.
					imagePanel.add(overlay, (int) x0, (int) y0);
					overlays.add(overlay);
				}
			}
		}
	}

	private static native int getNaturalWidth(com.google.gwt.dom.client.Element element) /*-{
		return element.naturalWidth || 0;
	}-*/;

	/**
	 * Removes the overlays drawn on the page image.
	 */
	public void clearOverlays() {
		for (Widget overlay : overlays) {
			overlay.removeFromParent();
		}
		overlays.clear();
	}

	/**
	 * @param allowed whether overlays may be drawn on the page image.
	 */
	public void setOverlayDrawAllowed(final boolean allowed) {
		this.overlayDrawAllowed = allowed;
	}

	/**
	 * Draws the cells of the tables of the document shown that lie on the page shown.
	 */
	public void createTableOverlays() {
		clearOverlays();
		final Document document = ReviewValidateNavigator.getCurrentDocument();
		final Page page = ReviewValidateNavigator.getCurrentPage();
		if (null != document && null != page && null != document.getDataTables()) {
			for (DataTable dataTable : document.getDataTables().getDataTable()) {
				if (null != dataTable.getRows()) {
					for (Row row : dataTable.getRows().getRow()) {
						if (null != row.getColumns()) {
							for (Column column : row.getColumns().getColumn()) {
								// The page identifier must not be null. Cells are matched to the
								// page by identifier.
								if (page.getIdentifier().equals(column.getPage())) {
									// addOverlays, not drawOverlays, so the cells build up.
									// Everything is cleared once, above.
									addOverlays(getCoordinates(column));
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * @param field a field or a table cell.
	 * @return its rectangles, an empty list when it has none.
	 */
	public static List<Coordinates> getCoordinates(final Field field) {
		List<Coordinates> coordinates = null;
		if (null != field && null != field.getCoordinatesList()) {
			coordinates = field.getCoordinatesList().getCoordinates();
		}
		// The result is never null, so callers can loop without a check.
		return null == coordinates ? new ArrayList<Coordinates>() : coordinates;
	}

	/**
	 * Shows another view in place of the page image.
	 * 
	 * @param widget the view.
	 */
	public void showAlternateView(final Widget widget) {
		centerPanel.setWidget(widget);
		// the view takes the room of the fields too; its GXT layouts take the size of the center.
		eastPanel.setVisible(false);
		// The size is read after the east panel is hidden, so it includes the room that panel gave
		// up.
		widget.setPixelSize(centerPanel.getOffsetWidth(), centerPanel.getOffsetHeight());
	}

	/**
	 * Shows the page image again.
	 */
	public void showImageView() {
		if (centerPanel.getWidget() != imageViewPanel) {
			centerPanel.setWidget(imageViewPanel);
		}
		eastPanel.setVisible(true);
	}

	/**
	 * @return the center of the screen.
	 */
	public Widget getCenterPanel() {
		return centerPanel;
	}

	/**
	 * @return the document list of the screen.
	 */
	public Widget getWestPanel() {
		return westPanel;
	}
}
