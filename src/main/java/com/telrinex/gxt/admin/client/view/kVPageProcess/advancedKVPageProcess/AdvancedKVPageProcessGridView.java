package com.telrinex.gxt.admin.client.view.kVPageProcess.advancedKVPageProcess;

import com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessGridPresenter;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.AdvanvcedKVExtractionGridView.ResultGrid;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.OutputDataCarrierDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Result grid of the advanced KV page process screen: the keys found by a test; selecting one scrolls the page image to it.
 */
public class AdvancedKVPageProcessGridView extends AdvancedKVPageProcessInlineView<AdvancedKVPageProcessGridPresenter> {

	interface Binder extends UiBinder<Widget, AdvancedKVPageProcessGridView> {
	}

	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel gridViewMainPanel;

	private final ResultGrid<OutputDataCarrierDTO> outputDataGrid;

	public AdvancedKVPageProcessGridView() {
		initWidget(BINDER.createAndBindUi(this));
		gridViewMainPanel.addStyleName("advKVGridPanel");
		final List<ColumnConfig<OutputDataCarrierDTO, ?>> columns = new ArrayList<ColumnConfig<OutputDataCarrierDTO, ?>>();
		// The width of 300 is only a starting width: force fit, set below, stretches the column to
		// the width of the grid.
		columns.add(new ColumnConfig<OutputDataCarrierDTO, String>(new ValueProvider<OutputDataCarrierDTO, String>() {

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
		}, 300, LocaleDictionary.getConstantValue("key")));
		outputDataGrid = new ResultGrid<OutputDataCarrierDTO>(new ListStore<OutputDataCarrierDTO>(
				new ModelKeyProvider<OutputDataCarrierDTO>() {

					@Override
					public String getKey(final OutputDataCarrierDTO item) {
						// The row key is the identity hash of the object, so two results with the
						// same key text still get rows of their own.
						return String.valueOf(System.identityHashCode(item));
					}
				}), new ColumnModel<OutputDataCarrierDTO>(columns));
		outputDataGrid.getView().setForceFit(true);
		outputDataGrid.addStyleName("gridView");
		outputDataGrid.getSelectionModel().addCellSelectionChangedHandler(
				new CellSelectionChangedEvent.CellSelectionChangedHandler<OutputDataCarrierDTO>() {

					@Override
					public void onCellSelectionChanged(final CellSelectionChangedEvent<OutputDataCarrierDTO> event) {
						// Every change of the selected cell goes to the presenter, which scrolls
						// the page image to that key.
						presenter.scrollImageToSelectedKey(event);
					}
				});
		gridViewMainPanel.add(outputDataGrid);
		WidgetUtil.setID(gridViewMainPanel, "advKVPPGridViewMainPanel");
	}

	/**
	 * Shows the results of a test.
	 * 
	 * @param outputs results, none for an empty grid
	 */
	public void setDataAndReloadGrid(final List<OutputDataCarrierDTO> outputs) {
		// The selection is dropped before the store is cleared, so it never points at a row of the
		// previous results.
		outputDataGrid.getSelectionModel().deselectAll();
		outputDataGrid.getStore().clear();
		// Null gives an empty grid, the same as an empty list.
		if (null != outputs) {
			outputDataGrid.getStore().addAll(outputs);
		}
		outputDataGrid.getView().refresh(true);
	}
}
