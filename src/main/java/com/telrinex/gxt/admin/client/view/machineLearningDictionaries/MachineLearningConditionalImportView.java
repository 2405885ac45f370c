/*
 * Shows machine learning conditional import rows in an unpaginated editable grid, and commits each
 * edit to the store as soon as the cell edit finishes. initialize creates the grid, and the
 * constructor then binds the template around it and assigns widget IDs. Calling setData and then
 * reloadGrid replaces the rows on screen.
 */
package com.telrinex.gxt.admin.client.view.machineLearningDictionaries;

import com.telrinex.gxt.admin.client.presenter.machineLearningDictionaries.MachineLearningConditionalImportPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.MachineLearningConditionalImportDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent;

import java.util.Collection;

public class MachineLearningConditionalImportView extends BatchClassInlineView<MachineLearningConditionalImportPresenter> {

	interface Binder extends UiBinder<Widget, MachineLearningConditionalImportView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField(provided = true)
	protected Grid<MachineLearningConditionalImportDTO> importGrid;

	@UiField
	protected VerticalPanel gridViewMainPanel;

	@Override
	public void initialize() {
		// importGrid is a provided UiField, so it must already exist when the constructor calls
		// createAndBindUi; UiBinder then places this instance instead of creating its own.
		importGrid = new Grid<MachineLearningConditionalImportDTO>(PropertyAccessModel.MACHINE_LEARNING_DICTIONARY_IMPORT) {

			@Override
			public void completeEditing(CompleteEditEvent<MachineLearningConditionalImportDTO> event) {
				super.completeEditing(event);
				// Committing right after each edit leaves no pending changes in the store, so the
				// DTOs themselves hold the edited values.
				importGrid.getStore().commitChanges();
			}
		};
	}

	public MachineLearningConditionalImportView() {
		initWidget(binder.createAndBindUi(this));
		gridViewMainPanel.addStyleName("machineLearningImportGrid");
		importGrid.setHasPagination(false);

		// Assign widget IDs
		WidgetUtil.setID(gridViewMainPanel, "gridViewMainPanel");
		WidgetUtil.setID(importGrid, "importGrid");
	}

	/**
	 * Reloads grid.
	 */
	public void reloadGrid() {
		WidgetUtil.reLoadGrid(importGrid);
	}

	/**
	 * Sets data in grid store.
	 * 
	 * @param data {@link Collection}<MachineLearningConditionalImportDTO>
	 */
	public void setData(Collection<MachineLearningConditionalImportDTO> data) {
		// Clears the current memory data before setting the new collection; the grid does not
		// redraw until reloadGrid is called.
		importGrid.getMemoryData().clear();
		importGrid.setMemoryData(data);
	}

	@Override
	public void refresh() {

	}

	public Grid<MachineLearningConditionalImportDTO> getGrid() {
		return this.importGrid;
	}

	public VerticalPanel getGridViewMainPanel() {
		return gridViewMainPanel;
	}

	public void setGridViewMainPanel(VerticalPanel gridViewMainPanel) {
		this.gridViewMainPanel = gridViewMainPanel;
	}

}
