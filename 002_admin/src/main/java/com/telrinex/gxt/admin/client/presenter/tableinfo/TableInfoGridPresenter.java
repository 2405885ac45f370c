package com.telrinex.gxt.admin.client.presenter.tableinfo;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.tableinfo.TableInfoGridView;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.event.shared.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Presenter of the grid of the tables of the selected document type.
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
		DocumentTypeDTO documentType = controller.getSelectedDocumentType();
		view.setTableInfos(null == documentType ? null : documentType.getTableInfos());
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// the grid listens to no events.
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
			if (StringUtil.isNullOrEmpty(name) || !names.add(name.trim().toLowerCase())) {
				valid = false;
				break;
			}
		}
		return valid;
	}
}
