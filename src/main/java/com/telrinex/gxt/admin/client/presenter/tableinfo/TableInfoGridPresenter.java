package com.telrinex.gxt.admin.client.presenter.tableinfo;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.tableinfo.TableInfoGridView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.TableColumnInfoDTO;
import com.telrinex.gxt.core.shared.dto.TableExtractionRuleDTO;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.event.shared.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Presenter of the grid of the tables of the selected document type: tables added and deleted here change the document
 * type's DTOs, which the Apply of the menu saves.
 */
public class TableInfoGridPresenter extends BatchClassInlinePresenter<TableInfoGridView> {

	public TableInfoGridPresenter(final BatchClassManagementController controller, final TableInfoGridView view) {
		super(controller, view);
	}

	/**
	 * Shows the tables of the selected document type.
	 */
	@Override
	public void bind() {
		// A null document type leaves the grid empty. Otherwise the view is given the document
		// type's own list object.
		DocumentTypeDTO documentType = controller.getSelectedDocumentType();
		view.setTableInfos(null == documentType ? null : documentType.getTableInfos());
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// the grid listens to no events.
	}

	/**
	 * Adds a new table (with no columns and rules yet) to the selected document type and shows it.
	 */
	public void addTable() {
		final DocumentTypeDTO documentType = controller.getSelectedDocumentType();
		if (null != documentType) {
			final TableInfoDTO tableInfo = new TableInfoDTO();
			// The identifier is "TI" followed by the upper-case hex of a random id. For example,
			// 4011 gives "TIFAB".
			tableInfo.setIdentifier(StringUtil.concatenate("TI", Long.toHexString(RandomIdGenerator.getIdentifier()).toUpperCase()));
			tableInfo.setNew(true);
			// The default name counts the rows shown, so with two tables in the grid the new one
			// is "Table3". It can match a name already there, and isValid then rejects the grid.
			tableInfo.setName(StringUtil.concatenate("Table", String.valueOf(view.getTableDTOs().size() + 1)));
			tableInfo.setColumnInfoDTOs(new ArrayList<TableColumnInfoDTO>());
			tableInfo.setTableExtractionRuleDTOs(new ArrayList<TableExtractionRuleDTO>());
			// A document type with no tables yet gets a list before the add.
			if (null == documentType.getTableInfos()) {
				documentType.setTableInfos(new ArrayList<TableInfoDTO>());
			}
			documentType.getTableInfos().add(tableInfo);
			view.addTableInfo(tableInfo);
			setBatchClassDirty(true);
		}
	}

	/**
	 * Marks the selected tables deleted; saving the batch class removes them.
	 */
	public void deleteSelectedTables() {
		final List<TableInfoDTO> selected = view.getSelectedTableInfos();
		// With nothing selected only a warning is shown, and the batch class stays clean.
		if (selected.isEmpty()) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
					LocaleDictionary.getMessageValue("no_row_selected"), DialogIcon.WARNING);
		} else {
			for (final TableInfoDTO tableInfo : selected) {
				// The table stays in the document type's list with its deleted flag set; only the
				// grid drops the row.
				tableInfo.setDeleted(true);
				view.removeTableInfo(tableInfo);
			}
			setBatchClassDirty(true);
		}
	}

	/**
	 * @return true when every table of the grid has a name and no two tables share a name (case ignored).
	 */
	public boolean isValid() {
		boolean valid = true;
		List<TableInfoDTO> tableInfos = view.getTableDTOs();
		Set<String> names = new HashSet<String>();
		for (TableInfoDTO tableInfo : tableInfos) {
			String name = tableInfo.getName();
			// Names are compared trimmed and lower-cased, so "Amount" and " amount" count as
			// duplicates. The first empty name or duplicate ends the check.
			if (StringUtil.isNullOrEmpty(name) || !names.add(name.trim().toLowerCase())) {
				valid = false;
				break;
			}
		}
		return valid;
	}
}
