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

/**
 * View for the conditional import of machine learning dictionaries, bound through UiBinder.
 * 
 */
public class MachineLearningConditionalImportView extends BatchClassInlineView<MachineLearningConditionalImportPresenter> {

	interface Binder extends UiBinder<Widget, MachineLearningConditionalImportView> {

	}

	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Main panel holding the import grid.
	 */
	@UiField
	protected VerticalPanel gridViewMainPanel;

	/**
	 * Grid listing the dictionaries to import.
	 */
	@UiField(provided = true)
	protected Grid<MachineLearningConditionalImportDTO> importGrid;

	/**
	 * Method initializing the import grid. Changes are committed to the store once editing completes.
	 */
	@Override
	public void initialize() {
		// The grid is built here, not by UiBinder, because the field is declared provided = true.
		// It must be assigned before createAndBindUi runs, or the binder gets null.
		this.importGrid = new Grid<MachineLearningConditionalImportDTO>(PropertyAccessModel.MACHINE_LEARNING_DICTIONARY_IMPORT) {

			@Override
			public void completeEditing(final CompleteEditEvent<MachineLearningConditionalImportDTO> event) {
				super.completeEditing(event);
				// Committing after every edit writes the edited value into the model itself, so
				// callers reading the store see it without a separate commit.
				importGrid.getStore().commitChanges();
			}
		};
	}

	/**
	 * Constructor calls initWidget, then styles the panel, disables grid pagination and assigns widget ids.
	 */
	public MachineLearningConditionalImportView() {
		// Binding must come first, because gridViewMainPanel and the bound grid are only usable
		// once createAndBindUi has run.
		initWidget(binder.createAndBindUi(this));
		gridViewMainPanel.addStyleName("machineLearningImportGrid");
		importGrid.setHasPagination(false);
		WidgetUtil.setID(gridViewMainPanel, "gridViewMainPanel");
		WidgetUtil.setID(importGrid, "importGrid");
	}

	/**
	 * Method to refresh grid.
	 * 
	 */
	public void reloadGrid() {
		WidgetUtil.reLoadGrid(importGrid);
	}

	public void setData(final Collection<MachineLearningConditionalImportDTO> dtos) {
		// The existing rows are cleared so the grid shows only the given collection, not the old
		// rows plus the new ones.
		this.importGrid.getMemoryData().clear();
		this.importGrid.setMemoryData(dtos);
	}

	/**
	 * There is nothing to refresh here. Rows change only through setData and reloadGrid.
	 */
	@Override
	public void refresh() {

	}
	
	public Grid<MachineLearningConditionalImportDTO> getGrid() {
		return this.importGrid;
	}

	public VerticalPanel getGridViewMainPanel() {
		return gridViewMainPanel;
	}

	public void setGridViewMainPanel(VerticalPanel gridViewMainPanelParam) {
		this.gridViewMainPanel = gridViewMainPanelParam;
	}
}
