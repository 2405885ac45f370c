package com.telrinex.gxt.admin.client.view.kVPageProcess;

import com.telrinex.gxt.admin.client.presenter.kVPageProcess.KVPageProcessGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.regexPool.RegexGroupSelectionGridView;
import com.telrinex.gxt.admin.client.view.regexbuilder.RegexBuilderView;
import com.telrinex.gxt.admin.client.widget.BatchClassManagementGrid;
import com.telrinex.gxt.admin.client.widget.RegexComboBox;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.i18n.LocaleConstants;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.client.ui.widget.PagingToolbar;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.KVPageProcessDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.KVPageProcessProperties;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.shared.event.StoreRecordChangeEvent;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;
import com.sencha.gxt.widget.core.client.grid.CellSelectionModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Grid of the KV page processes (page level fields) of the selected KV page process plugin configuration. Deleted
 * processes are not shown; the key and value patterns are edited with regex combo boxes that open the regex builder
 * and the regex pool.
 */
public class KVPageProcessGridView extends BatchClassInlineView<KVPageProcessGridPresenter> implements HasResizableGrid {

	private static final String GRID_VIEW = "gridView";

	private static final String GRID_VIEW_MAIN_PANEL = "gridViewMainPanel";

	/**
	 * Both grid views are built once here and never replaced.
	 */
	interface Binder extends UiBinder<Widget, KVPageProcessGridView> {
	}

	/**
	 * The binder is created once and shared by every instance of this view.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel viewContainer;

	/**
	 * This is a provided field, so it must already be set by initialize when createAndBindUi runs,
	 * or binding fails.
	 */
	@UiField(provided = true)
	protected BatchClassManagementGrid<KVPageProcessDTO> kvPageProcessGrid;

	@UiField(provided = true)
	protected PagingToolbar pagingToolbar;

	private final RegexComboBox keyPatternComboBox = new RegexComboBox();

	private final RegexComboBox valuePatternComboBox = new RegexComboBox();

	public KVPageProcessGridView() {
		// kvPageProcessGrid and pagingToolbar are provided fields. Both must already be set by
		// initialize when this call runs.
		initWidget(binder.createAndBindUi(this));
		viewContainer.addStyleName(GRID_VIEW_MAIN_PANEL);
		kvPageProcessGrid.addStyleName(GRID_VIEW);
		// Binding the toolbar to the grid's own loader makes page changes and refreshes reload
		// through the grid.
		pagingToolbar.bind(kvPageProcessGrid.getPaginationLoader());
		pagingToolbar.setRefreshButtonToolTip(LocaleConstants.GRID_REFRESH_TOOL_TIP_TEXT);
	}

	@Override
	public void initialize() {
		// The grid and the toolbar are provided fields, so they exist before the constructor binds the template.
		kvPageProcessGrid = new BatchClassManagementGrid<KVPageProcessDTO>(PropertyAccessModel.KV_PAGE_PROCESS) {

			@Override
			public void completeEditing(final CompleteEditEvent<KVPageProcessDTO> completeEditEvent) {
				super.completeEditing(completeEditEvent);
				// The edit is written into the DTO before the batch class is marked dirty and the
				// grid is redrawn. The dirty state then matches the stored values.
				commitChanges();
				presenter.setBatchClassDirtyOnChange();
				refreshBCMGrid(false);
			}
		};
		kvPageProcessGrid.addSelectAllFunctionality(KVPageProcessProperties.properties.selected());
		kvPageProcessGrid.getStore().addStoreRecordChangeHandler(new StoreRecordChangeEvent.StoreRecordChangeHandler<KVPageProcessDTO>() {

			@Override
			public void onRecordChange(final StoreRecordChangeEvent<KVPageProcessDTO> event) {
				// ticking the selection check box changes no process.
				if (event.getProperty() != KVPageProcessProperties.properties.selected()) {
					presenter.setBatchClassDirtyOnChange();
				}
				// Changes are committed on every record change, selection ticks included, so the
				// selected models and the edit button state reflect the change just made.
				commitChanges();
				presenter.enableDisableEditButton(getSelectedKVPageProcess());
			}
		});
		// The handler is attached only when the grid uses a CellSelectionModel. With any other
		// model, cell selection changes never reach the presenter.
		if (kvPageProcessGrid.getSelectionModel() instanceof CellSelectionModel) {
			((CellSelectionModel<KVPageProcessDTO>) kvPageProcessGrid.getSelectionModel())
					.addCellSelectionChangedHandler(new CellSelectionChangedEvent.CellSelectionChangedHandler<KVPageProcessDTO>() {

						@Override
						public void onCellSelectionChanged(final CellSelectionChangedEvent<KVPageProcessDTO> event) {
							// Pending edits are committed before the presenter moves to another
							// process, so nothing typed into the previous row is lost.
							commitChanges();
							presenter.selectKVPageProcess(event);
						}
					});
		}
		// The page size is 15 rows.
		pagingToolbar = new PagingToolbar(15, kvPageProcessGrid);
	}

	@Override
	public Grid<KVPageProcessDTO> getGrid() {
		return kvPageProcessGrid;
	}

	public BatchClassManagementGrid<KVPageProcessDTO> getKVPageProcessGrid() {
		return kvPageProcessGrid;
	}

	/**
	 * Loads the processes of the selected plugin configuration that are not deleted.
	 */
	public void loadGrid() {
		final Collection<KVPageProcessDTO> kvPageProcesses = presenter.getKVPageProcesses();
		final List<KVPageProcessDTO> shown = new ArrayList<KVPageProcessDTO>();
		// A null collection gives an empty grid. Null and deleted entries are skipped: five
		// processes with two deleted show three rows.
		if (null != kvPageProcesses) {
			for (final KVPageProcessDTO kvPageProcess : kvPageProcesses) {
				if (null != kvPageProcess && !kvPageProcess.isDeleted()) {
					shown.add(kvPageProcess);
				}
			}
		}
		// The grid's data is replaced as a whole, not merged. The edit button is then re-evaluated
		// for the selection left after the reload.
		kvPageProcessGrid.setMemoryData(shown);
		reLoadGrid();
		presenter.enableDisableEditButton(getSelectedKVPageProcess());
	}

	/**
	 * Gives the key and value pattern editors the shared regex builder and regex pool.
	 * 
	 * @param regexBuilderView {@link RegexBuilderView}
	 * @param regexGroupSelectionGridView {@link RegexGroupSelectionGridView}
	 */
	public void setComponents(final RegexBuilderView regexBuilderView, final RegexGroupSelectionGridView regexGroupSelectionGridView) {
		keyPatternComboBox.setComponents(regexBuilderView, regexGroupSelectionGridView);
		valuePatternComboBox.setComponents(regexBuilderView, regexGroupSelectionGridView);
		// The grid must already exist, so this may only be called after initialize. Both editors
		// share the same builder and pool views.
		kvPageProcessGrid.addEditorWidget(KVPageProcessProperties.properties.keyPattern(), keyPatternComboBox);
		kvPageProcessGrid.addEditorWidget(KVPageProcessProperties.properties.valuePattern(), valuePatternComboBox);
	}

	/**
	 * @return the processes whose selection check box is ticked
	 */
	public List<KVPageProcessDTO> getSelectedKVPageProcess() {
		return kvPageProcessGrid.getSelectedModels();
	}

	public void removeItemsFromGrid(final List<KVPageProcessDTO> removedItems) {
		kvPageProcessGrid.removeItemsFromGrid(removedItems);
	}

	public void reLoadGrid() {
		WidgetUtil.reLoadGrid(kvPageProcessGrid);
	}

	public void clearSelectionModel() {
		kvPageProcessGrid.deSelectModels();
	}

	public boolean isGridValidated() {
		return kvPageProcessGrid.isGridValidated();
	}

	/**
	 * Commits the changes made in the grid into the processes.
	 */
	public void commitChanges() {
		// This writes the store's pending record changes into the DTOs themselves.
		kvPageProcessGrid.getStore().commitChanges();
	}
}
