package com.telrinex.gxt.admin.client.view.tableinfo;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.sencha.gxt.core.client.IdentityValueProvider;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.CheckBoxSelectionModel;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.grid.editing.GridInlineEditing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Grid of the table screens whose cells are edited in place (double click): text columns and check box columns write
 * straight into the DTOs of the rows, and the rows are picked with a check box column. The DTOs of a batch class are
 * edited this way, and the Apply of the menu saves them.
 * 
 * @param <T> the DTO of a row
 */
public class EditableTableGrid<T> {

	/**
	 * Reads a value of a row.
	 * 
	 * @param <T> the row
	 * @param <V> the value
	 */
	public interface Getter<T, V> {

		/**
		 * Called without a null check, so every column needs a getter.
		 */
		V get(T row);
	}

	/**
	 * Writes a value of a row.
	 * 
	 * @param <T> the row
	 * @param <V> the value
	 */
	public interface Setter<T, V> {

		void set(T row, V value);
	}

	private final ListStore<T> store;

	private final List<ColumnConfig<T, ?>> columns = new ArrayList<ColumnConfig<T, ?>>();

	private final CheckBoxSelectionModel<T> selectionModel;

	/**
	 * Pairs of column and editor field, kept until createGrid attaches them to the inline editing.
	 */
	private final List<Object[]> editors = new ArrayList<Object[]>();

	private Grid<T> grid;

	private Runnable changeHandler;

	/**
	 * @param keyProvider gives the key of a row
	 */
	public EditableTableGrid(final ModelKeyProvider<T> keyProvider) {
		// Rows are found by the key of the key provider, so keys must be unique among the rows.
		store = new ListStore<T>(keyProvider);
		// With auto commit on, a finished edit is written through the value provider straight into
		// the DTO. Nothing is held back until a later commit.
		store.setAutoCommit(true);
		selectionModel = new CheckBoxSelectionModel<T>(new IdentityValueProvider<T>());
		// The check box selection column is always the first column; the columns added later
		// follow it in the order of the add calls.
		columns.add(selectionModel.getColumn());
	}

	/**
	 * Adds a column of text edited in a text field.
	 */
	public void addTextColumn(final String headerKey, final String path, final int width, final Getter<T, String> getter,
			final Setter<T, String> setter) {
		final ColumnConfig<T, String> column = new ColumnConfig<T, String>(valueProvider(path, getter, setter), width,
				LocaleDictionary.getConstantValue(headerKey));
		columns.add(column);
		// A text column without a setter gets no editor and stays read only.
		if (null != setter) {
			editors.add(new Object[] {column, new TextField()});
		}
	}

	/**
	 * Adds a column of a yes/no value edited in a check box.
	 */
	public void addCheckColumn(final String headerKey, final String path, final int width, final Getter<T, Boolean> getter,
			final Setter<T, Boolean> setter) {
		final ColumnConfig<T, Boolean> column = new ColumnConfig<T, Boolean>(valueProvider(path, getter, setter), width,
				LocaleDictionary.getConstantValue(headerKey));
		// Shows a check mark for true and nothing for false or null.
		column.setCell(new com.google.gwt.cell.client.AbstractCell<Boolean>() {

			@Override
			public void render(final Cell.Context context, final Boolean value, final SafeHtmlBuilder html) {
				html.appendEscaped(Boolean.TRUE.equals(value) ? "\u2714" : "");
			}
		});
		columns.add(column);
		editors.add(new Object[] {column, new CheckBox()});
	}

	private <V> ValueProvider<T, V> valueProvider(final String path, final Getter<T, V> getter, final Setter<T, V> setter) {
		return new ValueProvider<T, V>() {

			@Override
			public V getValue(final T row) {
				return getter.get(row);
			}

			@Override
			public void setValue(final T row, final V value) {
				// A null setter drops the edit, leaving the DTO unchanged.
				if (null != setter) {
					setter.set(row, value);
				}
			}

			@Override
			public String getPath() {
				return path;
			}
		};
	}

	/**
	 * Builds the grid once all columns are added.
	 * 
	 * @return the grid
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public Grid<T> createGrid() {
		// Call only after all columns are added: the column model is built from the list as it
		// stands now. A second call builds another grid over the same store.
		grid = new Grid<T>(store, new ColumnModel<T>(columns));
		grid.setSelectionModel(selectionModel);
		grid.getView().setForceFit(true);
		grid.getView().setAutoFill(true);
		grid.addStyleName("gridView");
		final GridInlineEditing<T> editing = new GridInlineEditing<T>(grid);
		for (final Object[] editor : editors) {
			// The pairs are kept as Object arrays, so both parts are cast back here.
			editing.addEditor((ColumnConfig) editor[0], (com.sencha.gxt.widget.core.client.form.Field) editor[1]);
		}
		editing.addCompleteEditHandler(new CompleteEditEvent.CompleteEditHandler<T>() {

			@Override
			public void onCompleteEdit(final CompleteEditEvent<T> event) {
				// Runs before the change handler, so the handler sees the DTO already holding the
				// edited value.
				store.commitChanges();
				if (null != changeHandler) {
					changeHandler.run();
				}
			}
		});
		return grid;
	}

	/**
	 * @param changeHandler runs after each edit of a cell
	 */
	public void setChangeHandler(final Runnable changeHandler) {
		this.changeHandler = changeHandler;
	}

	/**
	 * Shows the rows (in the given order); the caller leaves out the deleted ones.
	 */
	public void setRows(final Collection<T> rows) {
		// Clears first, so earlier rows never linger; a null collection leaves the grid empty.
		store.clear();
		if (null != rows) {
			store.addAll(rows);
		}
	}

	public void addRow(final T row) {
		store.add(row);
	}

	public void removeRow(final T row) {
		store.remove(row);
	}

	public List<T> getSelectedRows() {
		// A new list each time, so a caller may change it without touching the selection.
		return new ArrayList<T>(selectionModel.getSelectedItems());
	}

	public List<T> getRows() {
		return store.getAll();
	}

	public Grid<T> getGrid() {
		return grid;
	}
}
