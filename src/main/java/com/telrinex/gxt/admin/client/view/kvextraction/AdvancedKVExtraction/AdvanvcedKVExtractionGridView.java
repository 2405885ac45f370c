package com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction;

import com.telrinex.dcma.core.common.ExtractionType;
import com.telrinex.gxt.admin.client.presenter.kvextraction.AdvancedKVExtraction.AdvancedKVExtractionGridPresenter;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.IntersectionPointDTO;
import com.telrinex.gxt.core.shared.dto.OutputDataCarrierDTO;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.grid.CellSelectionModel;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Result grids of the advanced KV extraction screen: the key-value (or paragraph) results of a test in one grid, the
 * cross-section results in another; only one of the two is shown. Selecting a row scrolls the page image to it.
 */
public class AdvanvcedKVExtractionGridView extends AdvancedKVExtractionInlineView<AdvancedKVExtractionGridPresenter> {

	interface Binder extends UiBinder<Widget, AdvanvcedKVExtractionGridView> {
		// Nothing
	}

	/**
	 * binder.
	 */
	private static final Binder binder = GWT.<Binder> create(Binder.class);

	/**
	 * Grid whose cells can be selected by row and column index.
	 * 
	 * @param <T> type of the rows
	 */
	public static class ResultGrid<T> extends com.sencha.gxt.widget.core.client.grid.Grid<T> {

		/**
		 * Installs a CellSelectionModel; getSelectionModel casts to that class, so replacing it
		 * with another kind of model would make the cast fail.
		 */
		public ResultGrid(final ListStore<T> store, final ColumnModel<T> columnModel) {
			super(store, columnModel);
			setSelectionModel(new CellSelectionModel<T>());
		}

		@Override
		public CellSelectionModel<T> getSelectionModel() {
			return (CellSelectionModel<T>) super.getSelectionModel();
		}

		/**
		 * Selects the cell at the row and column, if the grid has that row.
		 * 
		 * @param row index of the row
		 * @param column index of the column
		 */
		public void selectGridCell(final int row, final int column) {
			// Out-of-range indexes are ignored, e.g. row 5 in a store of 5 rows, or column 2 of a
			// grid with 2 columns.
			if (row >= 0 && row < getStore().size() && column >= 0 && column < getColumnModel().getColumnCount()) {
				getSelectionModel().selectCell(row, column);
			}
		}
	}

	/**
	 * Shows the color of a row as a small square.
	 */
	private static class ColorCell extends AbstractCell<String> {

		@Override
		public void render(final Context context, final String value, final SafeHtmlBuilder sb) {
			// A null colour draws nothing. The colour is HTML-escaped before it goes into the
			// style attribute.
			if (null != value) {
				sb.appendHtmlConstant("<div class=\"advKVColorCell\" style=\"background-color:"
						+ SafeHtmlUtils.htmlEscape(value) + ";width:12px;height:12px;\"></div>");
			}
		}
	}

	/**
	 * Key of a row: the identity of the object, as several rows may share the same texts.
	 */
	private static <T> ModelKeyProvider<T> identityKeyProvider() {
		return new ModelKeyProvider<T>() {

			@Override
			public String getKey(final T item) {
				// Rows with the same texts still get separate keys, since the key comes from the
				// object's identity; the same object added twice gets one key.
				return String.valueOf(System.identityHashCode(item));
			}
		};
	}

	/**
	 * gridViewMainPanel.
	 */
	@UiField
	protected VerticalPanel gridViewMainPanel;

	/**
	 * Key-value and paragraph results.
	 */
	private final ResultGrid<OutputDataCarrierDTO> outputDataGrid;

	/**
	 * Column of the key of the key-value results; its header changes for paragraph results.
	 */
	private final ColumnConfig<OutputDataCarrierDTO, String> keyColumn;

	/**
	 * Cross-section results.
	 */
	private final ResultGrid<IntersectionPointDTO> crossSectionDataGrid;

	/**
	 * <code> AdvanvcedKVExtractionGridView </code> constructor.
	 */
	public AdvanvcedKVExtractionGridView() {
		// The template is bound first, so that gridViewMainPanel is set before it is styled and
		// filled.
		initWidget(binder.createAndBindUi(this));
		gridViewMainPanel.addStyleName("advKVGridPanel");

		final List<ColumnConfig<OutputDataCarrierDTO, ?>> outputColumns = new ArrayList<ColumnConfig<OutputDataCarrierDTO, ?>>();
		final ColumnConfig<OutputDataCarrierDTO, String> colorColumn = new ColumnConfig<OutputDataCarrierDTO, String>(
				new ValueProvider<OutputDataCarrierDTO, String>() {

					@Override
					public String getValue(final OutputDataCarrierDTO object) {
						return object.getColorCode();
					}

					@Override
					public void setValue(final OutputDataCarrierDTO object, final String value) {
						object.setColorCode(value);
					}

					@Override
					public String getPath() {
						return "colorCode";
					}
				}, 30, "");
		colorColumn.setCell(new ColorCell());
		outputColumns.add(colorColumn);
		keyColumn = new ColumnConfig<OutputDataCarrierDTO, String>(new ValueProvider<OutputDataCarrierDTO, String>() {

			@Override
			public String getValue(final OutputDataCarrierDTO object) {
				return object.getKey();
			}

			@Override
			public void setValue(final OutputDataCarrierDTO object, final String value) {
				object.setKey(value);
			}

			@Override
			public String getPath() {
				return "key";
			}
		}, 300, LocaleDictionary.getConstantValue("key"));
		outputColumns.add(keyColumn);
		outputDataGrid = new ResultGrid<OutputDataCarrierDTO>(new ListStore<OutputDataCarrierDTO>(
				AdvanvcedKVExtractionGridView.<OutputDataCarrierDTO> identityKeyProvider()), new ColumnModel<OutputDataCarrierDTO>(
				outputColumns));
		// Force fit stretches or shrinks the columns to the grid's width in proportion, so the
		// colour column keeps about 30/330 of it.
		outputDataGrid.getView().setForceFit(true);
		outputDataGrid.addStyleName("gridView");
		outputDataGrid.getSelectionModel().addCellSelectionChangedHandler(
				new CellSelectionChangedEvent.CellSelectionChangedHandler<OutputDataCarrierDTO>() {

					@Override
					public void onCellSelectionChanged(final CellSelectionChangedEvent<OutputDataCarrierDTO> event) {
						presenter.scrollImageToSelectedKey(event);
					}
				});

		final List<ColumnConfig<IntersectionPointDTO, ?>> crossSectionColumns = new ArrayList<ColumnConfig<IntersectionPointDTO, ?>>();
		crossSectionColumns.add(new ColumnConfig<IntersectionPointDTO, String>(new ValueProvider<IntersectionPointDTO, String>() {

			@Override
			public String getValue(final IntersectionPointDTO object) {
				return object.getHeader();
			}

			@Override
			public void setValue(final IntersectionPointDTO object, final String value) {
				object.setHeader(value);
			}

			@Override
			public String getPath() {
				return "header";
			}
		}, 150, LocaleDictionary.getConstantValue("header")));
		crossSectionColumns.add(new ColumnConfig<IntersectionPointDTO, String>(new ValueProvider<IntersectionPointDTO, String>() {

			@Override
			public String getValue(final IntersectionPointDTO object) {
				return object.getNeighbour();
			}

			@Override
			public void setValue(final IntersectionPointDTO object, final String value) {
				object.setNeighbour(value);
			}

			@Override
			public String getPath() {
				return "neighbour";
			}
		}, 150, LocaleDictionary.getConstantValue("neighbour")));
		crossSectionColumns.add(new ColumnConfig<IntersectionPointDTO, String>(new ValueProvider<IntersectionPointDTO, String>() {

			@Override
			public String getValue(final IntersectionPointDTO object) {
				return object.getValue();
			}

			@Override
			public void setValue(final IntersectionPointDTO object, final String value) {
				object.setValue(value);
			}

			@Override
			public String getPath() {
				return "value";
			}
		}, 150, LocaleDictionary.getConstantValue("value")));
		crossSectionColumns.add(new ColumnConfig<IntersectionPointDTO, Float>(new ValueProvider<IntersectionPointDTO, Float>() {

			@Override
			public Float getValue(final IntersectionPointDTO object) {
				return object.getConfidence();
			}

			@Override
			public void setValue(final IntersectionPointDTO object, final Float value) {
				// A cleared confidence is stored as 0.
				object.setConfidence(null == value ? 0f : value);
			}

			@Override
			public String getPath() {
				return "confidence";
			}
		}, 80, LocaleDictionary.getConstantValue("confidence")));
		crossSectionDataGrid = new ResultGrid<IntersectionPointDTO>(new ListStore<IntersectionPointDTO>(
				AdvanvcedKVExtractionGridView.<IntersectionPointDTO> identityKeyProvider()), new ColumnModel<IntersectionPointDTO>(
				crossSectionColumns));
		// The widths 150, 150, 150 and 80 share the grid's width in that ratio under force fit.
		crossSectionDataGrid.getView().setForceFit(true);
		crossSectionDataGrid.addStyleName("gridView");
		crossSectionDataGrid.getSelectionModel().addCellSelectionChangedHandler(
				new CellSelectionChangedEvent.CellSelectionChangedHandler<IntersectionPointDTO>() {

					@Override
					public void onCellSelectionChanged(final CellSelectionChangedEvent<IntersectionPointDTO> event) {
						presenter.scrollImageToSelectedIntersection(event);
					}
				});
		// Only the key-value grid is shown at first; the cross-section grid is added by
		// addCrossSectionTable.
		gridViewMainPanel.add(outputDataGrid);
		setWidgetIDs();
	}

	/**
	 * Used for UI Testing.
	 */
	private void setWidgetIDs() {
		WidgetUtil.setID(gridViewMainPanel, "advKVGridViewMainPanel");
		WidgetUtil.setID(outputDataGrid, "advKVOutputDataGrid");
		WidgetUtil.setID(crossSectionDataGrid, "advKVCrossSectionDataGrid");
	}

	/**
	 * Shows the key-value results of a test.
	 * 
	 * @param outputDataCarrierList results, none for an empty grid
	 */
	public void setDataAndReloadGrid(final List<OutputDataCarrierDTO> outputDataCarrierList) {
		// keyColumn is shared with the paragraph results, so its header is set on every load; the
		// header refresh in reload makes the new text show.
		keyColumn.setHeader(LocaleDictionary.getConstantValue("key"));
		reload(outputDataGrid, outputDataCarrierList);
	}

	/**
	 * Shows the paragraph results of a test: the key column holds the paragraph.
	 * 
	 * @param outputDataCarrierList results, none for an empty grid
	 */
	public void setDataAndReloadGridForParagraphExtraction(final List<OutputDataCarrierDTO> outputDataCarrierList) {
		keyColumn.setHeader(LocaleDictionary.getConstantValue("paragraph"));
		reload(outputDataGrid, outputDataCarrierList);
	}

	/**
	 * Shows the cross-section results of a test.
	 * 
	 * @param intersectionList results, none for an empty grid
	 */
	public void setDataAndReloadGridForCSExtraction(final List<IntersectionPointDTO> intersectionList) {
		reload(crossSectionDataGrid, intersectionList);
	}

	private static <T> void reload(final ResultGrid<T> grid, final List<T> rows) {
		// Clearing the selection before the rows go leaves no selected cell on a removed row. A
		// null list leaves the grid empty.
		grid.getSelectionModel().deselectAll();
		grid.getStore().clear();
		if (null != rows) {
			grid.getStore().addAll(rows);
		}
		// true redraws the header as well as the rows, which the key column's header changes rely
		// on.
		grid.getView().refresh(true);
	}

	public ResultGrid<OutputDataCarrierDTO> getOutputDataGrid() {
		return outputDataGrid;
	}

	public ResultGrid<IntersectionPointDTO> getCrossSectionDataGrid() {
		return crossSectionDataGrid;
	}

	/**
	 * Shows the key-value grid, if not shown.
	 * 
	 * @param extractionType type of the extraction whose results the grid shows
	 */
	public void addKvGrid(final ExtractionType extractionType) {
		// The check keeps a grid already shown from being added again, which would move it to the
		// end of the panel. Neither add method removes the other grid; callers do that with the
		// remove methods.
		if (gridViewMainPanel.getWidgetIndex(outputDataGrid) < 0) {
			gridViewMainPanel.add(outputDataGrid);
		}
	}

	public void removeKvGrid() {
		gridViewMainPanel.remove(outputDataGrid);
	}

	/**
	 * Shows the cross-section grid, if not shown.
	 */
	public void addCrossSectionTable() {
		if (gridViewMainPanel.getWidgetIndex(crossSectionDataGrid) < 0) {
			gridViewMainPanel.add(crossSectionDataGrid);
		}
	}

	public void removeCrossSectionTable() {
		gridViewMainPanel.remove(crossSectionDataGrid);
	}
}
