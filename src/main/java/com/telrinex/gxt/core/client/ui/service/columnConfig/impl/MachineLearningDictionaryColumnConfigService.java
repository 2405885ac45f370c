/*
 * Builds five read-only grid columns for dictionary file rows: a fixed select checkbox, then name,
 * modified date, file type and size, in that display order. The columns are added in a different
 * order from the one in which they are created. The modified date is drawn through a DateCell with
 * the medium date-time format. Both the editor map and the filter list are returned as null.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.shared.dto.FileType;
import com.telrinex.gxt.core.shared.dto.MachineLearningDictionaryDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.MachineLearningDictionaryProperties;
import com.google.gwt.cell.client.DateCell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.shared.DateTimeFormat;
import com.sencha.gxt.cell.core.client.form.CheckBoxCell;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MachineLearningDictionaryColumnConfigService implements ColumnConfigService<MachineLearningDictionaryDTO> {

	/**
	 * Created once through GWT deferred binding. It is shared by every instance because it is
	 * static.
	 */
	private static final MachineLearningDictionaryProperties properties = GWT.create(MachineLearningDictionaryProperties.class);
	private List<ColumnConfig<MachineLearningDictionaryDTO, ?>> columnConfigList = new ArrayList<ColumnConfig<MachineLearningDictionaryDTO, ?>>();

	public MachineLearningDictionaryColumnConfigService() {

		// Creates the select column;
		final ColumnConfig<MachineLearningDictionaryDTO, Boolean> selectColumn = new ColumnConfig<MachineLearningDictionaryDTO, Boolean>(
				properties.selected());
		final CheckBoxCell selectCell = new CheckBoxCell();
		selectColumn.setCell(selectCell);
		selectColumn.setHeader(LocaleDictionary.getConstantValue("fm_select_column_header"));
		// The column is 30 pixels wide and fixed, but resizing is not turned off, so the user can
		// still drag its edge.
		selectColumn.setWidth(30);
		selectColumn.setFixed(true);
		selectColumn.setSortable(false);
		selectColumn.setHideable(false);

		final ColumnConfig<MachineLearningDictionaryDTO, String> nameColumn = new ColumnConfig<MachineLearningDictionaryDTO, String>(
				properties.name());
		nameColumn.setHeader(LocaleDictionary.getConstantValue("fm_name_column_header"));
		nameColumn.setHideable(false);

		final ColumnConfig<MachineLearningDictionaryDTO, Float> sizeColumn = new ColumnConfig<MachineLearningDictionaryDTO, Float>(
				properties.size());
		sizeColumn.setHeader(LocaleDictionary.getConstantValue("fm_size_column_header"));

		final ColumnConfig<MachineLearningDictionaryDTO, FileType> kindColumn = new ColumnConfig<MachineLearningDictionaryDTO, FileType>(
				properties.kind());
		kindColumn.setHeader(LocaleDictionary.getConstantValue("fm_file_type_column_header"));

		final ColumnConfig<MachineLearningDictionaryDTO, Date> modifiedColumn = new ColumnConfig<MachineLearningDictionaryDTO, Date>(
				properties.modifiedAt());
		modifiedColumn.setHeader(LocaleDictionary.getConstantValue("fm_modified_column_header"));
		// DATE_TIME_MEDIUM follows the current locale, so the shown text depends on the user's
		// locale settings.
		modifiedColumn.setCell(new DateCell(DateTimeFormat.getFormat(DateTimeFormat.PredefinedFormat.DATE_TIME_MEDIUM)));

		// The list order (select, name, modified, kind, size) sets the column layout. The size and
		// kind columns keep the default sortable and hideable settings.
		columnConfigList.add(selectColumn);
		columnConfigList.add(nameColumn);
		columnConfigList.add(modifiedColumn);
		columnConfigList.add(kindColumn);
		columnConfigList.add(sizeColumn);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public <V> List<ColumnConfig<MachineLearningDictionaryDTO, ?>> getColumnConfig() {
		return columnConfigList;
	}

	@Override
	public ModelKeyProvider<MachineLearningDictionaryDTO> getKeyProvider() {
		// The key provider comes from the static properties field on the interface, not from the
		// properties instance created above.
		return MachineLearningDictionaryProperties.properties.identifier();
	}

	@Override
	public List<Filter<MachineLearningDictionaryDTO, ?>> getFilters() {
		return null;
	}

	@Override
	public Map<ColumnConfig, IsField> getEditorsMap() {
		// Returns null instead of an empty map, so a caller must check for null before looking up
		// editors.
		return null;
	}

}
