/*
 * Builds two fixed-width grid columns for conditional import rows: a file name column and an
 * import type column that is edited through a combo box. The combo box lists the values from
 * ImportType.getValuesAsListImportType. As the mouse moves over its drop-down, the list's tooltip
 * is set to the name of the item under the pointer. Only the import type column is put in the
 * editor map, so the file name has no editor. Row keys come from one RandomIdGenerator that lives
 * as long as the service.
 */
package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

import com.telrinex.dcma.core.common.ImportType;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.client.ui.widget.property.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.MachineLearningConditionalImportDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.MachineLearningConditionalImportProperties;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.StringLabelProvider;
import com.sencha.gxt.widget.core.client.ListView;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides the column configuration of the machine learning conditional import grid, with a file name column and an import type
 * column edited through a combo box.
 * 
 */
public class MachineLearningConditionalImportColumnConfigService implements ColumnConfigService<MachineLearningConditionalImportDTO> {

	private List<ColumnConfig<MachineLearningConditionalImportDTO, ?>> columnConfigList;
	/**
	 * Created once with the service and returned by every getKeyProvider call.
	 */
	private RandomIdGenerator<MachineLearningConditionalImportDTO> customModelKeyProvider = new RandomIdGenerator<>();
	/**
	 * Map of grid columns with editor
	 */
	private Map<ColumnConfig, IsField> editorsMap;

	public MachineLearningConditionalImportColumnConfigService() {
		columnConfigList = new ArrayList<ColumnConfig<MachineLearningConditionalImportDTO, ?>>();
		editorsMap = new HashMap<ColumnConfig, IsField>();

		// add filename to grid
		ColumnConfig<MachineLearningConditionalImportDTO, String> fileNameColumn = new ColumnConfig<MachineLearningConditionalImportDTO, String>(
				MachineLearningConditionalImportProperties.property.fileName());
		fileNameColumn.setHeader(LocaleDictionary.getConstantValue("fm_name_column_header"));
		fileNameColumn.setHideable(false);
		// Fixed at 285 pixels. With the 145-pixel import type column below, the two columns take
		// 430 pixels in total.
		fileNameColumn.setFixed(true);
		fileNameColumn.setWidth(285);

		ColumnConfig<MachineLearningConditionalImportDTO, ImportType> importTypeColumn = new ColumnConfig<MachineLearningConditionalImportDTO, ImportType>(
				MachineLearningConditionalImportProperties.property.importType());
		importTypeColumn.setHeader(LocaleDictionary.getConstantValue("mergeOrOverride"));
		importTypeColumn.setSortable(false);
		importTypeColumn.setHideable(false);
		importTypeColumn.setFixed(true);
		importTypeColumn.setWidth(145);

		columnConfigList.add(fileNameColumn);
		columnConfigList.add(importTypeColumn);

		// StringLabelProvider shows each ImportType by its toString text, while the hover tooltip
		// below uses name(). The two differ only if ImportType overrides toString.
		final SimpleComboBox<ImportType> importTypeComboBox = new SimpleComboBox<ImportType>(new StringLabelProvider<ImportType>());
		final ListStore<ImportType> importTypeStore = importTypeComboBox.getStore();
		importTypeStore.addAll(ImportType.getValuesAsListImportType());
		// TriggerAction.ALL makes the trigger button show every choice, not only those matching
		// text already typed.
		importTypeComboBox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		final ListView<ImportType, ?> listView = importTypeComboBox.getListView();
		// The hover handler is attached only when a list view exists. Without one, no tooltip is
		// set.
		if (null != listView) {
			// Shows the name of the hovered import type as the list's tooltip.
			listView.addDomHandler(new MouseMoveHandler() {
				@Override
				public void onMouseMove(MouseMoveEvent event) {
					Element element = event.getNativeEvent().getEventTarget().<Element> cast();
					if (null != element) {
						// findElement walks up from the event target to the list item that
						// contains it, so hovering over a child node still resolves to its row.
						element = listView.findElement(element);
						if (element != null) {
							int index = listView.indexOf(element);
							// indexOf gives -1 when the element is not one of the list's items. In
							// that case the title is left unchanged.
							if (index != -1) {
								ImportType value = listView.getStore().get(index);
								// The title is set on the whole list view, so it keeps the last
								// hovered name until the pointer reaches another item.
								listView.setTitle(value.name());
							}
						}
					}
				}
			}, MouseMoveEvent.getType());
		}
		editorsMap.put(importTypeColumn, importTypeComboBox);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService#getColumnConfig()
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public <V> List<ColumnConfig<MachineLearningConditionalImportDTO, ?>> getColumnConfig() {
		return columnConfigList;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService#getEditorsMap()
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public Map<ColumnConfig, IsField> getEditorsMap() {
		return editorsMap;
	}

	@Override
	public List<Filter<MachineLearningConditionalImportDTO, ?>> getFilters() {
		return null;
	}

	@Override
	public ModelKeyProvider<MachineLearningConditionalImportDTO> getKeyProvider() {
		return customModelKeyProvider;
	}

}
