package com.telrinex.gxt.foldermanager.client.view;

import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.FolderManagerDTO;
import com.telrinex.gxt.foldermanager.client.presenter.FolderManagementGridPresenter;
import com.telrinex.gxt.foldermanager.client.event.FolderUpEvent;
import com.google.gwt.cell.client.DateCell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.FormPanel.SubmitCompleteEvent;
import com.google.gwt.user.client.ui.FormPanel.SubmitCompleteHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RequiresResize;
import com.sencha.gxt.cell.core.client.NumberCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.RowDoubleClickEvent;
import com.sencha.gxt.widget.core.client.event.RowDoubleClickEvent.RowDoubleClickHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Grid of the contents of the current folder: name, kind, size (KB) and modification time. A double click opens a row.
 */
public class FolderManagementGridView extends View<FolderManagementGridPresenter> implements RequiresResize {

	/**
	 * Address of the upload servlet, relative to the module, with the parameter naming the target folder.
	 */
	private static final String UPLOAD_URL = "uploadFile?folder=";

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
		final ColumnConfig<FolderManagerDTO, Float> sizeColumn = new ColumnConfig<FolderManagerDTO, Float>(
				new ValueProvider<FolderManagerDTO, Float>() {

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
				}, 80, LocaleDictionary.getConstantValue("size"));
		sizeColumn.setCell(new NumberCell<Float>(NumberFormat.getFormat("0.00")));
		columns.add(sizeColumn);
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
		container.add(createToolBar(), new VerticalLayoutData(1, -1));
		container.add(pathLabel, new VerticalLayoutData(1, -1));
		container.add(grid, new VerticalLayoutData(1, 1));
		initWidget(container);
	}

	/**
	 * @return the buttons of the grid: up, new folder, rename, delete, refresh, and the upload of files into the current folder.
	 */
	private ToolBar createToolBar() {
		final ToolBar toolBar = new ToolBar();
		toolBar.add(createButton("up", new SelectHandler() {

			@Override
			public void onSelect(final SelectEvent event) {
				presenter.onFolderUp(new FolderUpEvent());
			}
		}));
		toolBar.add(createButton("new_folder", new SelectHandler() {

			@Override
			public void onSelect(final SelectEvent event) {
				final String folderName = Window.prompt(LocaleDictionary.getMessageValue("enter_folder_name"), "");
				if (null != folderName && !folderName.trim().isEmpty()) {
					presenter.createFolder(folderName);
				}
			}
		}));
		toolBar.add(createButton("rename", new SelectHandler() {

			@Override
			public void onSelect(final SelectEvent event) {
				final List<FolderManagerDTO> selected = getSelectedModels();
				if (selected.size() == 1) {
					final String newName = Window.prompt(LocaleDictionary.getMessageValue("enter_new_name"), selected.get(0).getFileName());
					if (null != newName && !newName.trim().isEmpty()) {
						presenter.renameFile(selected.get(0), newName);
					}
				}
			}
		}));
		toolBar.add(createButton("delete", new SelectHandler() {

			@Override
			public void onSelect(final SelectEvent event) {
				final List<FolderManagerDTO> selected = getSelectedModels();
				if (!selected.isEmpty() && Window.confirm(LocaleDictionary.getMessageValue("confirm_delete"))) {
					presenter.deleteFiles(new ArrayList<FolderManagerDTO>(selected));
				}
			}
		}));
		toolBar.add(createButton("refresh", new SelectHandler() {

			@Override
			public void onSelect(final SelectEvent event) {
				presenter.onFolderRefresh(null);
			}
		}));
		final FormPanel uploadForm = new FormPanel();
		uploadForm.setEncoding(FormPanel.ENCODING_MULTIPART);
		uploadForm.setMethod(FormPanel.METHOD_POST);
		final FileUpload fileUpload = new FileUpload();
		fileUpload.setName("uploadFile");
		fileUpload.getElement().setAttribute("multiple", "multiple");
		fileUpload.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(final ChangeEvent event) {
				if (null != fileUpload.getFilename() && !fileUpload.getFilename().isEmpty()) {
					uploadForm.setAction(GWT.getModuleBaseURL() + UPLOAD_URL + URL.encodeQueryString(pathLabel.getText()));
					uploadForm.submit();
				}
			}
		});
		uploadForm.addSubmitCompleteHandler(new SubmitCompleteHandler() {

			@Override
			public void onSubmitComplete(final SubmitCompleteEvent event) {
				uploadForm.reset();
				presenter.onFolderRefresh(null);
			}
		});
		uploadForm.setWidget(fileUpload);
		toolBar.add(new Label(LocaleDictionary.getConstantValue("upload")));
		toolBar.add(uploadForm);
		return toolBar;
	}

	private static TextButton createButton(final String constantKey, final SelectHandler handler) {
		final TextButton button = new TextButton(LocaleDictionary.getConstantValue(constantKey));
		button.addSelectHandler(handler);
		return button;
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
