package com.telrinex.gxt.admin.client.presenter.tableinfo;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.TestTableEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.tableinfo.TableInfoView;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.google.gwt.event.shared.EventBus;

/**
 * Table info screen of a document type: the grid of its tables (added, edited and deleted in place, saved by the Apply of
 * the menu), with the test table run on the selected table. Each part gets its presenter when the screen is created.
 */
public class TableInfoPresenter extends BatchClassCompositePresenter<TableInfoView, DocumentTypeDTO> {

	private final TableInfoGridPresenter tableInfoGridPresenter;

	/**
	 * @param controller {@link BatchClassManagementController} the presenters of the parts work with
	 */
	public TableInfoPresenter(final BatchClassManagementController controller) {
		super(controller, new TableInfoView());
		// The grid presenter shares the controller and drives the grid part of this screen's view.
		tableInfoGridPresenter = new TableInfoGridPresenter(controller, view.getGridView());
		// The menu commands read the selected document type when clicked, not when the screen is
		// built.
		view.getMenuView().addItem("label_add_button", () -> tableInfoGridPresenter.addTable());
		view.getMenuView().addItem("label_delete_button", () -> tableInfoGridPresenter.deleteSelectedTables());
		view.getMenuView().addItem("test_table_label", () -> testTable());
	}

	/**
	 * The document type whose tables the screen shows becomes the selected one.
	 */
	@Override
	public void init(final DocumentTypeDTO documentType) {
		// A null argument keeps the document type that was selected before.
		if (null != documentType) {
			controller.setSelectedDocumentType(documentType);
		}
	}

	/**
	 * Shows the tables of the selected document type.
	 */
	@Override
	public void bind() {
		final DocumentTypeDTO documentType = controller.getSelectedDocumentType();
		// The menu is disabled with no document type. It is also disabled for a global document
		// type unless the batch class is global too.
		view.getMenuView().setItemsEnabled(null != documentType && !(documentType.isGlobal() && !controller.isBatchGlobal()));
		tableInfoGridPresenter.bind();
	}

	/**
	 * Runs the test table on the table selected in the grid (the test table window shows the rows found in each test
	 * file of the batch class).
	 */
	private void testTable() {
		controller.getTestTableLayout();
		controller.setCurrentTableInfo(null);
		controller.getEventBus().fireEvent(new TestTableEvent());
	}

	@Override
	public boolean isValid() {
		// The screen is valid exactly when its table grid is.
		return tableInfoGridPresenter.isValid();
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		return null;
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		return controller.getTabExtRulePresenter();
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// the menu runs the commands of this presenter.
	}

	public TableInfoGridPresenter getTableInfoGridPresenter() {
		return tableInfoGridPresenter;
	}
}
