package com.telrinex.gxt.admin.client.view.kvextraction;

import com.telrinex.gxt.admin.client.presenter.kvextraction.KVExtractionGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.widget.BatchClassManagementGrid;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.i18n.LocaleConstants;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.client.ui.widget.PagingToolbar;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.KVExtractionDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.KVExtractionProperties;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.shared.event.StoreRecordChangeEvent;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent;
import com.sencha.gxt.widget.core.client.grid.CellSelectionModel;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Grid of the key-value extraction rules of the selected field type. Deleted rules are not shown;
 * ticking rows selects them for edit, copy, delete and export.
 */
public class KVExtractionGridView extends BatchClassInlineView<KVExtractionGridPresenter> implements HasResizableGrid {

	private static final String GRID_VIEW = "gridView";

	private static final String GRID_VIEW_MAIN_PANEL = "gridViewMainPanel";

	interface Binder extends UiBinder<Widget, KVExtractionGridView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel viewContainer;

	@UiField(provided = true)
	protected BatchClassManagementGrid<KVExtractionDTO> kvExtractionGrid;

	@UiField(provided = true)
	protected PagingToolbar pagingToolbar;

	/**
	 * Relies on initialize() having already created the grid and toolbar, since they are provided
	 * fields of the template.
	 */
	public KVExtractionGridView() {
		initWidget(binder.createAndBindUi(this));
		viewContainer.addStyleName(GRID_VIEW_MAIN_PANEL);
		kvExtractionGrid.addStyleName(GRID_VIEW);
		// Binds the toolbar to the grid's own loader so that paging and refresh reload this grid.
		pagingToolbar.bind(kvExtractionGrid.getPaginationLoader());
		pagingToolbar.setRefreshButtonToolTip(LocaleConstants.GRID_REFRESH_TOOL_TIP_TEXT);
	}

	@Override
	public void initialize() {
		// The grid and the toolbar are provided fields, so they exist before the constructor binds the template.
		kvExtractionGrid = new BatchClassManagementGrid<KVExtractionDTO>(PropertyAccessModel.KV_EXTRACTION) {

			@Override
			public void completeEditing(final CompleteEditEvent<KVExtractionDTO> completeEditEvent) {
				super.completeEditing(completeEditEvent);
				// Writes the edited value into the rule before the batch class is marked dirty and
				// the grid redrawn.
				commitChanges();
				presenter.setBatchClassDirtyOnChange();
				refreshBCMGrid(false);
			}
		};
		kvExtractionGrid.addSelectAllFunctionality(KVExtractionProperties.properties.selected());
		kvExtractionGrid.getStore().addStoreRecordChangeHandler(new StoreRecordChangeEvent.StoreRecordChangeHandler<KVExtractionDTO>() {

			@Override
			public void onRecordChange(final StoreRecordChangeEvent<KVExtractionDTO> event) {
				// Ticking the selection check box changes no rule.
				if (event.getProperty() != KVExtractionProperties.properties.selected()) {
					presenter.setBatchClassDirtyOnChange();
				}
				// Commits before the menu buttons are decided, so they see the record's new values
				// rather than pending edits.
				commitChanges();
				presenter.enableDisableMenuButtons(getSelectedKVExtractions());
			}
		});
		// The cell handler is registered only when the grid uses a cell selection model; otherwise
		// cell clicks are not passed to the presenter.
		if (kvExtractionGrid.getSelectionModel() instanceof CellSelectionModel) {
			((CellSelectionModel<KVExtractionDTO>) kvExtractionGrid.getSelectionModel())
					.addCellSelectionChangedHandler(new CellSelectionChangedEvent.CellSelectionChangedHandler<KVExtractionDTO>() {

						@Override
						public void onCellSelectionChanged(final CellSelectionChangedEvent<KVExtractionDTO> event) {
							commitChanges();
							presenter.selectKVExtraction(event);
						}
					});
		}
		pagingToolbar = new PagingToolbar(15, kvExtractionGrid);
	}

	@Override
	public Grid<KVExtractionDTO> getGrid() {
		return kvExtractionGrid;
	}

	public BatchClassManagementGrid<KVExtractionDTO> getKVExtractionGrid() {
		return kvExtractionGrid;
	}

	/**
	 * Loads the given rules that are not deleted.
	 * 
	 * @param kvExtractions the rules of the selected field type, may be null
	 */
	public void loadGrid(final Collection<KVExtractionDTO> kvExtractions) {
		// Null entries and deleted rules are dropped, and a null collection loads an empty grid.
		final List<KVExtractionDTO> shown = new ArrayList<KVExtractionDTO>();
		if (null != kvExtractions) {
			for (final KVExtractionDTO kvExtraction : kvExtractions) {
				if (null != kvExtraction && !kvExtraction.isDeleted()) {
					shown.add(kvExtraction);
				}
			}
		}
		kvExtractionGrid.setMemoryData(shown);
		reLoadGrid();
		// New data replaces what was ticked, so the menu buttons are re-evaluated from the fresh
		// selection.
		presenter.enableDisableMenuButtons(getSelectedKVExtractions());
	}

	/**
	 * @return the rules whose selection check box is ticked
	 */
	public List<KVExtractionDTO> getSelectedKVExtractions() {
		return kvExtractionGrid.getSelectedModels();
	}

	public void addNewItemInGrid(final KVExtractionDTO kvExtraction) {
		kvExtractionGrid.addNewItemInGrid(kvExtraction);
	}

	public void removeItemsFromGrid(final List<KVExtractionDTO> removedItems) {
		kvExtractionGrid.removeItemsFromGrid(removedItems);
	}

	public void reLoadGrid() {
		WidgetUtil.reLoadGrid(kvExtractionGrid);
	}

	public void deSelectAllModels() {
		kvExtractionGrid.deSelectModels();
	}

	@Override
	public void refresh() {
		// Commits first so pending cell edits are already in the rules when the grid reloads.
		commitChanges();
		reLoadGrid();
	}

	public boolean isGridValidated() {
		return kvExtractionGrid.isGridValidated();
	}

	/**
	 * Commits the changes made in the grid into the rules.
	 */
	public void commitChanges() {
		kvExtractionGrid.getStore().commitChanges();
	}

	@Override
	protected void onDetach() {
		// Closes any open editor before the grid leaves the page.
		kvExtractionGrid.cancelEditing();
		super.onDetach();
	}
}
