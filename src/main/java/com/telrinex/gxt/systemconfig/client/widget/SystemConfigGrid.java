package com.telrinex.gxt.systemconfig.client.widget;

import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.validator.Validator;
import com.telrinex.gxt.core.shared.dto.Selectable;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.widget.core.client.event.BeforeStartEditEvent;
import com.sencha.gxt.widget.core.client.event.BeforeStartEditEvent.BeforeStartEditHandler;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid.GridCell;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid of the system configuration screens. Besides the common grid it validates one row at a time, offers a check box
 * that ticks all rows, and keeps some columns read only for rows that are already saved ({@link Selectable} rows not new).
 * 
 * @param <T> the model of a row
 */
public class SystemConfigGrid<T> extends Grid<T> {

	/**
	 * Validators of each column, kept to validate a single row.
	 */
	private final Map<ValueProvider<? super T, ?>, List<Validator<T>>> rowValidators = new LinkedHashMap<ValueProvider<? super T, ?>, List<Validator<T>>>();

	/**
	 * Columns that may be edited only in new (not yet saved) rows.
	 */
	private final List<ValueProvider<? super T, ?>> nonEditableValueProviders = new ArrayList<ValueProvider<? super T, ?>>();

	/**
	 * Ticks or clears the selection check box of all rows.
	 */
	private final CheckBox selectAllCheckBox;

	/**
	 * @param propertyAccessModel kind of the grid, which gives its columns and editors
	 */
	public SystemConfigGrid(final PropertyAccessModel propertyAccessModel) {
		super(propertyAccessModel);
		selectAllCheckBox = new CheckBox();
		selectAllCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				// A null value counts as cleared, so only an explicit tick selects all rows.
				setSelectAllState(Boolean.TRUE.equals(event.getValue()));
			}
		});
		// This check runs before any editor opens, so a read-only cell of a saved row never enters
		// edit mode.
		getEditing().addBeforeStartEditHandler(new BeforeStartEditHandler<T>() {

			@Override
			public void onBeforeStartEdit(final BeforeStartEditEvent<T> event) {
				final GridCell cell = event.getEditCell();
				// A missing cell or a row index outside the store leaves the edit alone instead of
				// failing on the lookup.
				if (null != cell && cell.getRow() >= 0 && cell.getRow() < getStore().size()) {
					final T model = getStore().get(cell.getRow());
					final ValueProvider<? super T, ?> column = getColumnModel().getColumn(cell.getCol()).getValueProvider();
					// A row counts as new only if it is a Selectable marked new; any other model
					// is treated as saved and its listed columns stay locked.
					if (!(model instanceof Selectable && ((Selectable) model).isNew()) && isNonEditable(column)) {
						event.setCancelled(true);
					}
				}
			}
		});
	}

	private boolean isNonEditable(final ValueProvider<? super T, ?> column) {
		boolean nonEditable = false;
		for (final ValueProvider<? super T, ?> valueProvider : nonEditableValueProviders) {
			// A column matches by the same provider instance or by an equal non-null path, so a
			// provider created again for the same property still matches.
			if (valueProvider == column || (null != valueProvider.getPath() && valueProvider.getPath().equals(column.getPath()))) {
				nonEditable = true;
				break;
			}
		}
		return nonEditable;
	}

	/**
	 * @param index index of the row in the rows shown
	 * @return the row, null if there is no row at that index
	 */
	public T getModel(final int index) {
		// An index outside the shown rows gives null instead of an exception.
		return index >= 0 && index < getStore().size() ? getStore().get(index) : null;
	}

	/**
	 * @return the check box that ticks or clears the selection of all rows
	 */
	public CheckBox getSelectAllCheckBox() {
		return selectAllCheckBox;
	}

	/**
	 * The columns of these providers can be edited only in new rows.
	 * 
	 * @param valueProviders providers of the columns
	 */
	public void addNonEditableValueProviders(final List<? extends ValueProvider<? super T, ?>> valueProviders) {
		if (null != valueProviders) {
			// A null list is ignored. Providers are only appended, and a duplicate is harmless
			// because the lookup stops at the first match.
			nonEditableValueProviders.addAll(valueProviders);
		}
	}

	@Override
	public void addValidators(final ValueProvider<? super T, ?> valueProvider, final Validator validator) {
		// The grid's own validators are still registered. The copy kept here, per column in the
		// order added, serves isValid; a null provider or validator is not kept.
		super.addValidators(valueProvider, validator);
		if (null != valueProvider && null != validator) {
			List<Validator<T>> columnValidators = rowValidators.get(valueProvider);
			if (null == columnValidators) {
				columnValidators = new ArrayList<Validator<T>>();
				rowValidators.put(valueProvider, columnValidators);
			}
			columnValidators.add(validator);
		}
	}

	/**
	 * Validates the cells of one row with the validators of their columns.
	 * 
	 * @param model the row
	 * @return true if all its cells are valid
	 */
	@SuppressWarnings("unchecked")
	public boolean isValid(final T model) {
		boolean valid = true;
		// Each validator gets all rows held in memory as well as the row being checked.
		final List<T> rows = getMemoryData();
		for (final Map.Entry<ValueProvider<? super T, ?>, List<Validator<T>>> entry : rowValidators.entrySet()) {
			for (final Validator<T> validator : entry.getValue()) {
				// There is no early exit: every validator of every column runs even after one has
				// failed. The cast only narrows the key type for the call.
				if (!validator.validate(rows, model, (ValueProvider<T, ?>) entry.getKey())) {
					valid = false;
				}
			}
		}
		return valid;
	}

	/**
	 * Starts editing the first editable cell of the row.
	 * 
	 * @param rowIndex index of the row in the rows shown
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void startEditing(final int rowIndex) {
		if (rowIndex >= 0 && rowIndex < getStore().size()) {
			final List<ColumnConfig<T, ?>> columns = getColumnModel().getColumns();
			// The first column that has an editor gets the edit; with no editable column, or a row
			// out of range, nothing starts.
			for (int column = 0; column < columns.size(); column++) {
				if (null != getEditing().getEditor((ColumnConfig) columns.get(column))) {
					getEditing().startEditing(new GridCell(rowIndex, column));
					break;
				}
			}
		}
	}
}
