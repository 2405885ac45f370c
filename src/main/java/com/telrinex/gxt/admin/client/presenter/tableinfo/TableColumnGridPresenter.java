package com.telrinex.gxt.admin.client.presenter.tableinfo;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.tableinfo.TableColumnGridView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.TableColumnInfoDTO;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.event.shared.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Presenter of the grid of the columns of the selected table: columns added and deleted here change the table's DTOs,
 * which the Apply of the menu saves.
 */
public class TableColumnGridPresenter extends BatchClassInlinePresenter<TableColumnGridView> {

	public TableColumnGridPresenter(final BatchClassManagementController controller, final TableColumnGridView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		final TableInfoDTO tableInfo = controller.getSelectedTableInfo();
		// With no table selected, the grid gets null.
		view.setColumns(null == tableInfo ? null : tableInfo.getColumnInfoDTOs());
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// the grid listens to no events.
	}

	/**
	 * Adds a new column, last in order, to the selected table and shows it.
	 */
	public void addColumn() {
		final TableInfoDTO tableInfo = controller.getSelectedTableInfo();
		if (null != tableInfo) {
			if (null == tableInfo.getColumnInfoDTOs()) {
				tableInfo.setColumnInfoDTOs(new ArrayList<TableColumnInfoDTO>());
			}
			final TableColumnInfoDTO column = new TableColumnInfoDTO();
			// The identifier is "TC" followed by the id in upper-case hex, so an id of 255 gives
			// "TCFF".
			column.setIdentifier(StringUtil.concatenate("TC", Long.toHexString(RandomIdGenerator.getIdentifier()).toUpperCase()));
			column.setNew(true);
			// Name and order count the rows shown, not the DTO list, which still holds deleted
			// columns. With three rows shown, the new column is Column4 with order 4. After a
			// deletion a name can repeat, and isValid then rejects it.
			column.setColumnName(StringUtil.concatenate("Column", String.valueOf(view.getColumns().size() + 1)));
			column.setColumnOrder(view.getColumns().size() + 1);
			tableInfo.getColumnInfoDTOs().add(column);
			view.addColumn(column);
			setBatchClassDirty(true);
		}
	}

	/**
	 * Marks the selected columns deleted; saving the batch class removes them.
	 */
	public void deleteSelectedColumns() {
		final List<TableColumnInfoDTO> selected = view.getSelectedColumns();
		if (selected.isEmpty()) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
					LocaleDictionary.getMessageValue("no_row_selected"), DialogIcon.WARNING);
		} else {
			for (final TableColumnInfoDTO column : selected) {
				// The column stays in the table's DTO list, marked deleted, so the save can remove
				// it.
				column.setDeleted(true);
				view.removeColumn(column);
			}
			setBatchClassDirty(true);
		}
	}

	/**
	 * @return true when every column has a name and no two columns share a name (case ignored)
	 */
	public boolean isValid() {
		final Set<String> names = new HashSet<String>();
		for (final TableColumnInfoDTO column : view.getColumns()) {
			// Names are compared trimmed and in lower case, so "Amount" and " amount" clash.
			// Deleted columns are no longer shown and are not counted.
			if (StringUtil.isNullOrEmpty(column.getColumnName()) || !names.add(column.getColumnName().trim().toLowerCase())) {
				return false;
			}
		}
		return true;
	}
}
