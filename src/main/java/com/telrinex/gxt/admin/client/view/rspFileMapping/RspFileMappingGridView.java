/*
 * Shows the batch class's RSP page configuration rows in an editable, paged grid with a select-all
 * column, and passes changes back to the presenter. initialize() creates the grid and paging
 * toolbar, and the constructor binds them into the UiBinder layout. Each grid load asks the
 * presenter for project files, and setProjectFiles turns a file list into the file-name drop-down
 * editor. Finished edits and store record changes are committed to the store at once and mark the
 * batch class dirty, except changes to the selection flag. The presenter's global flag decides
 * whether the columns can be edited.
 */
package com.telrinex.gxt.admin.client.view.rspFileMapping;

import com.telrinex.gxt.admin.client.presenter.rspFileMapping.RspFileMappingGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.widget.BatchClassManagementGrid;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.i18n.LocaleConstants;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.client.ui.widget.PagingToolbar;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.DuplicatePageRangeValidator;
import com.telrinex.gxt.core.client.validator.EmptyValueValidator;
import com.telrinex.gxt.core.client.validator.PageRangeExpressionValidator;
import com.telrinex.gxt.core.client.validator.UniqueValueValidator;
import com.telrinex.gxt.core.shared.dto.RSPPageConfigDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.RspMappingProperties;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.event.StoreRecordChangeEvent;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent;
import com.sencha.gxt.widget.core.client.form.StringComboBox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RspFileMappingGridView extends BatchClassInlineView<RspFileMappingGridPresenter> implements HasResizableGrid {

	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel gridViewMainPanel;

	@UiField(provided = true)
	protected BatchClassManagementGrid<RSPPageConfigDTO> rspMappingGrid;

	@UiField(provided = true)
	protected PagingToolbar pagingToolbar;

	public RspFileMappingGridView() {
		// rspMappingGrid and pagingToolbar are provided fields, so UiBinder uses the instances
		// already held in them; initialize() must have created both before this call runs.
		initWidget(BINDER.createAndBindUi(this));

		gridViewMainPanel.addStyleName("gridViewMainPanel");
		rspMappingGrid.addStyleName("gridView");
		rspMappingGrid.addSelectAllFunctionality(RspMappingProperties.properties.selected());
		rspMappingGrid.setFirstRowSelectedOnLoad(true);
		// The toolbar is bound to the grid's own pagination loader, so paging and refresh go
		// through the same loader that fills the grid.
		PagingLoader<FilterPagingLoadConfig, PagingLoadResult<RSPPageConfigDTO>> loader = rspMappingGrid.getPaginationLoader();
		pagingToolbar.bind(loader);
		
		WidgetUtil.setID(gridViewMainPanel, "rspGrid");
		WidgetUtil.setID(rspMappingGrid, "rspMappingGrid");
		WidgetUtil.setID(pagingToolbar, "rspMappingPagingToolbar");
		
		pagingToolbar.setRefreshButtonToolTip(LocaleConstants.GRID_REFRESH_TOOL_TIP_TEXT);
	}

	@Override
	public void initialize() {
		super.initialize();

		// The grid is subclassed to hook edit completion and loading, and to report the
		// presenter's global flag as the grid's own.
		rspMappingGrid = new BatchClassManagementGrid<RSPPageConfigDTO>(PropertyAccessModel.RSP_CONFIG_MAPPING) {

			public void completeEditing(CompleteEditEvent<RSPPageConfigDTO> event) {
				super.completeEditing(event);
				// Each finished edit is committed into the store instead of being left pending,
				// then the batch class is marked dirty and the grid is refreshed.
				rspMappingGrid.getStore().commitChanges();
				presenter.setBatchClassDirtyOnChange(true);
				refreshGrid(false);
			};

			@Override
			protected void onGridLoad() {

				super.onGridLoad();

				// Runs after the base load completes, so project files are requested again on
				// every grid load.
				presenter.getProjectFiles();
			}

			@Override
			public boolean isGlobal() {
				return presenter.isGlobal();
			}
		};

		// A file name must not be empty, while the page range column carries three separate
		// validators, all checked on the same value.
		rspMappingGrid.addValidators(RspMappingProperties.properties.fileName(), new EmptyValueValidator());
		rspMappingGrid.addValidators(RspMappingProperties.properties.pageNoRange(), new UniqueValueValidator());
		rspMappingGrid.addValidators(RspMappingProperties.properties.pageNoRange(), new PageRangeExpressionValidator());
		rspMappingGrid.addValidators(RspMappingProperties.properties.pageNoRange(), new DuplicatePageRangeValidator());
		rspMappingGrid.getStore().addStoreRecordChangeHandler(new StoreRecordChangeEvent.StoreRecordChangeHandler<RSPPageConfigDTO>() {

			public void onRecordChange(StoreRecordChangeEvent<RSPPageConfigDTO> event) {
				// Only changes to properties other than the selection flag mark the batch class
				// dirty; every record change, selection included, is still committed.
				if (event.getProperty() != RspMappingProperties.properties.selected()) {
					presenter.setBatchClassDirtyOnChange(true);
				}
				rspMappingGrid.getStore().commitChanges();
			}
		});
		pagingToolbar = new PagingToolbar(15, rspMappingGrid);
	}

	/**
	 * API used to set project files.
	 * 
	 * @param projectFiles {@link List<String>}.
	 */
	public void setProjectFiles(List<String> projectFiles) {
		// When CollectionUtil reports the list as empty, an empty list replaces it so the combo
		// box is still built, just with no choices.
		if (CollectionUtil.isEmpty(projectFiles)) {
			projectFiles = new ArrayList<String>(1);
		}
		StringComboBox projectFileComboBox = new StringComboBox(projectFiles);

		// The user can only pick a listed file, and the ALL trigger action lists every option when
		// the trigger is clicked instead of filtering by typed text.
		projectFileComboBox.setEditable(false);
		projectFileComboBox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		// Each call builds a new combo box and registers it as the editor of the file-name column.
		rspMappingGrid.addEditor(RspMappingProperties.properties.fileName(), projectFileComboBox);
	}

	/**
	 * API to reload the grid data.
	 */
	public void reloadGrid() {
		// The presenter's current DTOs become the grid's in-memory data before the reload, so the
		// grid shows whatever the presenter holds at this moment.
		final Collection<RSPPageConfigDTO> rspMappingDTOs = presenter.getRSPMappingDTOs();
		rspMappingGrid.setMemoryData(rspMappingDTOs);
		WidgetUtil.reLoadGrid(rspMappingGrid);
	}

	/**
	 * API to check whether grid is valid.
	 */
	public boolean isValid() {
		return rspMappingGrid.isGridValidated();
	}

	/**
	 * API to get the grid.
	 */
	@Override
	public Grid getGrid() {
		return rspMappingGrid;
	}

	/**
	 * API to get the selected models.
	 */
	public List<RSPPageConfigDTO> getSelectedModal() {
		return rspMappingGrid.getSelectedModels();
	}

	/**
	 * API to remove items from the grid.
	 */
	public void removeItemsFromGrid(final List<RSPPageConfigDTO> items) {
		rspMappingGrid.removeItemsFromGrid(items);
	}

	/**
	 * API to commit changes.
	 */
	public void commitChanges() {
		rspMappingGrid.getStore().commitChanges();
	}

	/**
	 * API to get the current selected model.
	 * 
	 * @return {@link RSPPageConfigDTO}.
	 */
	public RSPPageConfigDTO getCurrentSelectedModal() {
		return rspMappingGrid.getCurrentSelectedModel();
	}

	/**
	 * Makes the columns non-editable for global data and editable otherwise.
	 */
	@Override
	protected void onLoad() {
		boolean global = presenter.isGlobal();
		final java.util.List<ValueProvider<RSPPageConfigDTO, ?>> valueProviders = rspMappingGrid.getValueProviders();
		// With no value providers nothing changes; otherwise every column becomes read-only for
		// global data and is made editable again for non-global data.
		if (!CollectionUtil.isEmpty(valueProviders)) {
			if (global) {
				rspMappingGrid.addNonEditableValueProviders(valueProviders);
			} else {
				rspMappingGrid.removeNonEditableValueProviders(valueProviders);
			}
		}
	}

	interface Binder extends UiBinder<Widget, RspFileMappingGridView> {
	}
}
