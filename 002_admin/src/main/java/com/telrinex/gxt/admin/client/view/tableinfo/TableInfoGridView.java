package com.telrinex.gxt.admin.client.view.tableinfo;

import com.telrinex.gxt.admin.client.presenter.tableinfo.TableInfoGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Grid of the tables of a document type: name, start and end pattern of each table.
 */
public class TableInfoGridView extends BatchClassInlineView<TableInfoGridPresenter> {

	interface Binder extends UiBinder<Widget, TableInfoGridView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Holds the grid.
	 */
	@UiField
	protected SimpleContainer gridContainer;

	private final ListStore<TableInfoDTO> tableStore;

	private final Grid<TableInfoDTO> tableInfoGrid;

	public TableInfoGridView() {
		initWidget(binder.createAndBindUi(this));
		tableStore = new ListStore<TableInfoDTO>(new ModelKeyProvider<TableInfoDTO>() {

			@Override
			public String getKey(final TableInfoDTO item) {
				return item.getIdentifier();
			}
		});
		List<ColumnConfig<TableInfoDTO, ?>> columns = new ArrayList<ColumnConfig<TableInfoDTO, ?>>();
		columns.add(new ColumnConfig<TableInfoDTO, String>(new ValueProvider<TableInfoDTO, String>() {

			@Override
			public String getValue(final TableInfoDTO object) {
				return object.getName();
			}

			@Override
			public void setValue(final TableInfoDTO object, final String value) {
				object.setName(value);
			}

			@Override
			public String getPath() {
				return "name";
			}
		}, 150, LocaleDictionary.getConstantValue("name")));
		columns.add(new ColumnConfig<TableInfoDTO, String>(new ValueProvider<TableInfoDTO, String>() {

			@Override
			public String getValue(final TableInfoDTO object) {
				return object.getStartPattern();
			}

			@Override
			public void setValue(final TableInfoDTO object, final String value) {
				object.setStartPattern(value);
			}

			@Override
			public String getPath() {
				return "startPattern";
			}
		}, 200, LocaleDictionary.getConstantValue("start_pattern")));
		columns.add(new ColumnConfig<TableInfoDTO, String>(new ValueProvider<TableInfoDTO, String>() {

			@Override
			public String getValue(final TableInfoDTO object) {
				return object.getEndPattern();
			}

			@Override
			public void setValue(final TableInfoDTO object, final String value) {
				object.setEndPattern(value);
			}

			@Override
			public String getPath() {
				return "endPattern";
			}
		}, 200, LocaleDictionary.getConstantValue("end_pattern")));
		tableInfoGrid = new Grid<TableInfoDTO>(tableStore, new ColumnModel<TableInfoDTO>(columns));
		tableInfoGrid.getView().setForceFit(true);
		tableInfoGrid.addStyleName("gridView");
		gridContainer.setWidget(tableInfoGrid);
	}

	/**
	 * Shows the given tables; deleted ones are left out.
	 * 
	 * @param tableInfos the tables of the document type.
	 */
	public void setTableInfos(final Collection<TableInfoDTO> tableInfos) {
		tableStore.clear();
		if (null != tableInfos) {
			for (TableInfoDTO tableInfo : tableInfos) {
				if (null != tableInfo && !tableInfo.isDeleted()) {
					tableStore.add(tableInfo);
				}
			}
		}
	}

	/**
	 * @return the tables selected in the grid.
	 */
	public List<TableInfoDTO> getSelectedTableInfos() {
		return tableInfoGrid.getSelectionModel().getSelectedItems();
	}

	/**
	 * @return all tables shown in the grid.
	 */
	public List<TableInfoDTO> getTableDTOs() {
		return tableStore.getAll();
	}
}
