package com.telrinex.gxt.admin.client.view;

import com.google.gwt.user.client.ui.RequiresResize;
import com.telrinex.gxt.admin.client.presenter.BatchClassListPresenter;
import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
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
import java.util.List;

/**
 * The list of batch classes: identifier, name, description and priority. A double click opens the batch class.
 */
public class BatchClassView extends View<BatchClassListPresenter> implements RequiresResize {

	private ListStore<BatchClassDTO> store;

	private Grid<BatchClassDTO> grid;

	@Override
	public void initialize() {
		// Rows are keyed by batch class identifier, so identifiers must be unique within the list.
		store = new ListStore<BatchClassDTO>(new ModelKeyProvider<BatchClassDTO>() {

			@Override
			public String getKey(final BatchClassDTO item) {
				return item.getIdentifier();
			}
		});
		final List<ColumnConfig<BatchClassDTO, ?>> columns = new ArrayList<ColumnConfig<BatchClassDTO, ?>>();
		// Widths 100, 200, 300 and 80 are only proportions here: force fit stretches or shrinks
		// them to fill the grid width.
		columns.add(new ColumnConfig<BatchClassDTO, String>(new TextProvider("identifier") {

			@Override
			public String getValue(final BatchClassDTO object) {
				return object.getIdentifier();
			}
		}, 100, LocaleDictionary.getConstantValue("label_identifier")));
		columns.add(new ColumnConfig<BatchClassDTO, String>(new TextProvider("name") {

			@Override
			public String getValue(final BatchClassDTO object) {
				return object.getName();
			}
		}, 200, LocaleDictionary.getConstantValue("label_name")));
		columns.add(new ColumnConfig<BatchClassDTO, String>(new TextProvider("description") {

			@Override
			public String getValue(final BatchClassDTO object) {
				return object.getDescription();
			}
		}, 300, LocaleDictionary.getConstantValue("label_description")));
		columns.add(new ColumnConfig<BatchClassDTO, String>(new TextProvider("priority") {

			@Override
			public String getValue(final BatchClassDTO object) {
				// Priority is turned into text because every column of this grid holds strings.
				return String.valueOf(object.getPriority());
			}
		}, 80, LocaleDictionary.getConstantValue("label_priority")));
		grid = new Grid<BatchClassDTO>(store, new ColumnModel<BatchClassDTO>(columns));
		grid.getView().setForceFit(true);
		grid.addRowDoubleClickHandler(new RowDoubleClickHandler() {

			@Override
			public void onRowDoubleClick(final RowDoubleClickEvent event) {
				// The row index of the event indexes the store that backs the grid.
				presenter.openBatchClass(store.get(event.getRowIndex()));
			}
		});
		final com.telrinex.gxt.core.client.ui.widget.CustomMenuBar menuBar = new com.telrinex.gxt.core.client.ui.widget.CustomMenuBar();
		menuBar.addItem(new com.telrinex.gxt.core.client.ui.widget.CustomMenuItem(LocaleDictionary.getConstantValue("copy"),
				new com.google.gwt.core.client.Scheduler.ScheduledCommand() {

					@Override
					public void execute() {
						showCopyDialog();
					}
				}));
		menuBar.addItem(new com.telrinex.gxt.core.client.ui.widget.CustomMenuItem(LocaleDictionary.getConstantValue("delete"),
				new com.google.gwt.core.client.Scheduler.ScheduledCommand() {

					@Override
					public void execute() {
						// Passes every selected row, which may be an empty list.
						presenter.deleteBatchClasses(grid.getSelectionModel().getSelectedItems());
					}
				}));
		menuBar.addStyleName("bcmMenuBar");
		final VerticalLayoutContainer container = new VerticalLayoutContainer();
		// Width 1 fills the container width. Height -1 keeps the menu bar's own height, and the
		// grid's height 1 takes the rest.
		container.add(menuBar, new VerticalLayoutData(1, -1));
		container.add(grid, new VerticalLayoutData(1, 1));
		initWidget(container);
	}

	/**
	 * Asks the name, description and UNC folder of the copy of the selected batch class, then has it copied.
	 */
	private void showCopyDialog() {
		final BatchClassDTO source = grid.getSelectionModel().getSelectedItem();
		// A copy is made from one selected batch class; with none, a warning is shown and no
		// dialog opens.
		if (null == source) {
			com.telrinex.gxt.core.client.util.DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("select_batch_class_first"),
					com.telrinex.gxt.core.client.ui.widget.window.DialogIcon.WARNING);
			return;
		}
		final com.sencha.gxt.widget.core.client.form.TextField name = new com.sencha.gxt.widget.core.client.form.TextField();
		final com.sencha.gxt.widget.core.client.form.TextField description = new com.sencha.gxt.widget.core.client.form.TextField();
		final com.sencha.gxt.widget.core.client.form.TextField uncFolder = new com.sencha.gxt.widget.core.client.form.TextField();
		// Name and UNC folder must not be blank. The description may be blank and starts as the
		// source's description.
		name.setAllowBlank(false);
		uncFolder.setAllowBlank(false);
		description.setValue(source.getDescription());
		final VerticalLayoutContainer fields = new VerticalLayoutContainer();
		fields.add(new com.sencha.gxt.widget.core.client.form.FieldLabel(name, LocaleDictionary.getConstantValue("label_name")),
				new VerticalLayoutData(1, -1));
		fields.add(new com.sencha.gxt.widget.core.client.form.FieldLabel(description, LocaleDictionary
				.getConstantValue("label_description")), new VerticalLayoutData(1, -1));
		fields.add(new com.sencha.gxt.widget.core.client.form.FieldLabel(uncFolder, LocaleDictionary
				.getConstantValue("label_unc_folder")), new VerticalLayoutData(1, -1));
		final com.telrinex.gxt.core.client.ui.widget.DialogWindow dialog = new com.telrinex.gxt.core.client.ui.widget.DialogWindow(
				true, fields, com.sencha.gxt.widget.core.client.Dialog.PredefinedButton.OK,
				com.sencha.gxt.widget.core.client.Dialog.PredefinedButton.CANCEL);
		dialog.setHeading(LocaleDictionary.getMessageValue("copy_batch_class_title", source.getIdentifier()));
		dialog.setPixelSize(450, 200);
		dialog.setDialogListener(new com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter() {

			@Override
			public void onOkClick() {
				// While name or UNC folder is blank, OK does nothing and the dialog stays open
				// with the values typed.
				if (name.isValid() && uncFolder.isValid()) {
					dialog.hide();
					presenter.copyBatchClass(source, name.getValue(), description.getValue(), uncFolder.getValue());
				}
			}

			@Override
			public void onCancelClick() {
				dialog.hide();
			}
		});
		dialog.show();
	}

	/**
	 * Read only column of the list.
	 */
	private abstract static class TextProvider implements ValueProvider<BatchClassDTO, String> {

		private final String path;

		private TextProvider(final String path) {
			this.path = path;
		}

		/**
		 * Edits are ignored; the path only names the column.
		 */
		@Override
		public void setValue(final BatchClassDTO object, final String value) {
			// the list is read only.
		}

		@Override
		public String getPath() {
			return path;
		}
	}

	/**
	 * @param batchClasses the batch classes to list
	 */
	public void setBatchClasses(final List<BatchClassDTO> batchClasses) {
		store.clear();
		// A null list leaves the grid empty.
		if (null != batchClasses) {
			store.addAll(batchClasses);
		}
	}
	/**
	 * Lays the grid out again when the list panel gives the view its size.
	 */
	@Override
	public void onResize() {
		((RequiresResize) getWidget()).onResize();
	}
}
