package com.telrinex.gxt.foldermanager.client.view;

import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.FolderManagerDTO;
import com.telrinex.gxt.foldermanager.client.presenter.FolderManagementGridPresenter;
import com.google.gwt.cell.client.DateCell;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RequiresResize;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.RowDoubleClickEvent;
import com.sencha.gxt.widget.core.client.event.RowDoubleClickEvent.RowDoubleClickHandler;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Grid of the contents of the current folder: name, kind, size (KB) and modification time. A double click opens a row.
 */
public class FolderManagementGridView extends View<FolderManagementGridPresenter> implements RequiresResize {

	private Label pathLabel;

	private ListStore<FolderManagerDTO> store;

	private Grid<FolderManagerDTO> grid;

	@Override
	public void initialize() {
		store = new ListStore<FolderManagerDTO>(new ModelKeyProvider<FolderManagerDTO>() {

			@Override
			public String getKey(final FolderManagerDTO item) {
				return item.getFileName();
			}
		});
		final List<ColumnConfig<FolderManagerDTO, ?>> columns = new ArrayList<ColumnConfig<FolderManagerDTO, ?>>();
		columns.add(new ColumnConfig<FolderManagerDTO, String>(new ValueProvider<FolderManagerDTO, String>() {

			@Override
			public String getValue(final FolderManagerDTO object) {
				return object.getFileName();
			}

			@Override
			public void setValue(final FolderManagerDTO object, final String value) {
				object.setFileName(value);
			}

			@Override
			public String getPath() {
				return "fileName";
			}
		}, 300, LocaleDictionary.getConstantValue("name")));
		columns.add(new ColumnConfig<FolderManagerDTO, String>(new ValueProvider<FolderManagerDTO, String>() {

			@Override
			public String getValue(final FolderManagerDTO object) {
				return null == object.getKind() ? "" : object.getKind().getExtension();
			}

			@Override
			public void setValue(final FolderManagerDTO object, final String value) {
				// the kind is read only.
			}

			@Override
			public String getPath() {
				return "kind";
			}
		}, 80, LocaleDictionary.getConstantValue("kind")));
		columns.add(new ColumnConfig<FolderManagerDTO, Float>(new ValueProvider<FolderManagerDTO, Float>() {

			@Override
			public Float getValue(final FolderManagerDTO object) {
				return object.getSize();
			}

			@Override
			public void setValue(final FolderManagerDTO object, final Float value) {
				object.setSize(value);
			}

			@Override
			public String getPath() {
				return "size";
			}
		}, 80, LocaleDictionary.getConstantValue("size")));
		final ColumnConfig<FolderManagerDTO, Date> modifiedColumn = new ColumnConfig<FolderManagerDTO, Date>(
				new ValueProvider<FolderManagerDTO, Date>() {

					@Override
					public Date getValue(final FolderManagerDTO object) {
						return object.getModifiedAt();
					}

					@Override
					public void setValue(final FolderManagerDTO object, final Date value) {
						object.setModifiedAt(value);
					}

					@Override
					public String getPath() {
						return "modifiedAt";
					}
				}, 150, LocaleDictionary.getConstantValue("modified_at"));
		modifiedColumn.setCell(new DateCell(DateTimeFormat.getFormat(DateTimeFormat.PredefinedFormat.DATE_TIME_MEDIUM)));
		columns.add(modifiedColumn);
		grid = new Grid<FolderManagerDTO>(store, new ColumnModel<FolderManagerDTO>(columns));
		grid.getView().setForceFit(true);
		grid.addRowDoubleClickHandler(new RowDoubleClickHandler() {

			@Override
			public void onRowDoubleClick(final RowDoubleClickEvent event) {
				presenter.onOpen(store.get(event.getRowIndex()));
			}
		});
		pathLabel = new Label();
		final VerticalLayoutContainer container = new VerticalLayoutContainer();
		container.add(pathLabel, new VerticalLayoutData(1, -1));
		container.add(grid, new VerticalLayoutData(1, 1));
		initWidget(container);
	}

	/**
	 * Shows the contents of a folder.
	 * 
	 * @param folderPath {@link String} path of the folder, relative to the shared folder.
	 * @param contents {@link List} of {@link FolderManagerDTO}
	 */
	public void setFolderContents(final String folderPath, final List<FolderManagerDTO> contents) {
		pathLabel.setText(folderPath.isEmpty() ? "/" : folderPath);
		store.replaceAll(contents);
	}

	/**
	 * Lays the path and the grid out again in the size the card container gives this view.
	 */
	@Override
	public void onResize() {
		((RequiresResize) getWidget()).onResize();
	}

	/**
	 * @return {@link List} of {@link FolderManagerDTO} the selected rows.
	 */
	public List<FolderManagerDTO> getSelectedModels() {
		return grid.getSelectionModel().getSelectedItems();
	}
}
