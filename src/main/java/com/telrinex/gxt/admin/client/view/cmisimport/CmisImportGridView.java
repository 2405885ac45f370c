/*
 * Displays CMIS import configurations in an editable, paged grid that holds in-memory data
 * supplied by the presenter. initialize builds the grid with per-column validators and a store
 * listener. The constructor then binds the UI and connects the paging toolbar to the grid's
 * loader. Edits are committed to the store as they happen, and changes to any column except the
 * selection checkbox mark the batch class dirty through the presenter. The presenter drives add,
 * delete, validation and reload through the public helpers, which delegate to the grid.
 */
package com.telrinex.gxt.admin.client.view.cmisimport;

import com.telrinex.gxt.admin.client.presenter.cmisimport.CmisImportGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.widget.BatchClassManagementGrid;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.i18n.LocaleConstants;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.client.ui.widget.PagingToolbar;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.CMISVadilator;
import com.telrinex.gxt.core.client.validator.EmptyValueValidator;
import com.telrinex.gxt.core.client.validator.UniqueCmisConfigValidator;
import com.telrinex.gxt.core.shared.dto.CmisConfigurationDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.CmisImportConfigurationProperties;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.Store;
import com.sencha.gxt.data.shared.event.StoreRecordChangeEvent;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent;

import java.util.Collection;
import java.util.List;

/**
 * View for CMIS Import Grid.
 * 
 */
public class CmisImportGridView extends BatchClassInlineView<CmisImportGridPresenter> implements HasResizableGrid {

	interface Binder extends UiBinder<Widget, CmisImportGridView> {}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel gridViewMainPanel;

	@UiField(provided = true)
	protected BatchClassManagementGrid<CmisConfigurationDTO> cmisImportGrid;

	@UiField(provided = true)
	protected PagingToolbar pagingToolbar;

	/**
	 * Creates the two UiBinder fields marked as provided, so it has to run before createAndBindUi
	 * in the constructor; otherwise the binder would find the grid and toolbar unset.
	 */
	@Override
	public void initialize() {
		// Finishing an edit commits pending store changes before the grid refresh, so the refresh
		// works on the edited values.
		cmisImportGrid = new BatchClassManagementGrid<CmisConfigurationDTO>(PropertyAccessModel.CMIS_IMPORT) {

			@Override
			public void completeEditing(CompleteEditEvent<CmisConfigurationDTO> event) {
				cmisImportGrid.getStore().commitChanges();
				refreshBCMGrid(false);
			}
		};

		cmisImportGrid.setIdProvider(CmisImportConfigurationProperties.getCmisProperties().getUserName());
		cmisImportGrid.addSelectAllFunctionality(CmisImportConfigurationProperties.getCmisProperties().getSelected());

		// Server URL, user name, password, repository ID and CMIS property must not be empty. The
		// raw ValueProvider cast lets the password accessor be passed whatever its declared value
		// type is.
		cmisImportGrid.addValidators(CmisImportConfigurationProperties.getCmisProperties().getServerURL(), new EmptyValueValidator());
		cmisImportGrid.addValidators(CmisImportConfigurationProperties.getCmisProperties().getUserName(), new EmptyValueValidator());
		cmisImportGrid.addValidators((ValueProvider) CmisImportConfigurationProperties.getCmisProperties().getPassword(), new EmptyValueValidator());
		cmisImportGrid.addValidators(CmisImportConfigurationProperties.getCmisProperties().getRepositoryID(), new EmptyValueValidator());
		cmisImportGrid.addValidators(CmisImportConfigurationProperties.getCmisProperties().getCmisProperty(), new EmptyValueValidator());
		// These columns also get a UniqueCmisConfigValidator, so one column can carry several
		// validators. Value-to-update gets both this check and the pattern check below.
		cmisImportGrid.addValidators(CmisImportConfigurationProperties.getCmisProperties().getServerURL(),
				new UniqueCmisConfigValidator());
		cmisImportGrid.addValidators(CmisImportConfigurationProperties.getCmisProperties().getUserName(),
				new UniqueCmisConfigValidator());
		cmisImportGrid.addValidators(CmisImportConfigurationProperties.getCmisProperties().getRepositoryID(),
				new UniqueCmisConfigValidator());
		cmisImportGrid.addValidators(CmisImportConfigurationProperties.getCmisProperties().getFolderName(),
				new UniqueCmisConfigValidator());
		cmisImportGrid.addValidators(CmisImportConfigurationProperties.getCmisProperties().getCmisProperty(),
				new UniqueCmisConfigValidator());
		cmisImportGrid.addValidators(CmisImportConfigurationProperties.getCmisProperties().getValue(), new UniqueCmisConfigValidator());
		cmisImportGrid.addValidators(CmisImportConfigurationProperties.getCmisProperties().getValueToUpdate(),
				new UniqueCmisConfigValidator());
		
		// The pattern needs at least two characters and rejects backslash, ?, :, <, >, |, * and
		// double quote anywhere. It also forbids a trailing dot: "ab" and "a.b" match, while "a"
		// and "ab." do not.
		cmisImportGrid.addValidators(CmisImportConfigurationProperties.getCmisProperties().getValueToUpdate(),
				new CMISVadilator("^[^\\\\?:<>|*\"][^\\\\?:<>|*\"]*[^\\.\\\\?:<>|*\"]+$"));
		// Commits a cell change as soon as its new value differs from the model's current value,
		// so edits are not left pending in the store.
		cmisImportGrid.getStore().addStoreRecordChangeHandler(new StoreRecordChangeEvent.StoreRecordChangeHandler<CmisConfigurationDTO>() {

			public void onRecordChange(StoreRecordChangeEvent<CmisConfigurationDTO> event) {
				Store.Record record = event.getRecord();
				CmisConfigurationDTO model = (CmisConfigurationDTO) record.getModel();
				ValueProvider<? super CmisConfigurationDTO, ?> property = event.getProperty();
				Store.Change<CmisConfigurationDTO, ?> change = record.getChange(property);

				// A null change means the record has no pending change for this property, so
				// nothing is committed.
				if (null != change) {
					if (!change.isCurrentValue(model)) {
						// Compared by reference with the selected-column accessor. Ticking a row's
						// checkbox only commits, while a change to any other column also flags the
						// batch class as changed.
						if (event.getProperty() != CmisImportConfigurationProperties.getCmisProperties().getSelected()) {
							presenter.setBatchClassDirtyOnChange();
						}
						cmisImportGrid.getStore().commitChanges();
					}
				}
			}
		});

		pagingToolbar = new PagingToolbar(15, cmisImportGrid);
	}

	/**
	 * Binding depends on the provided fields built in initialize. Afterwards the toolbar is bound
	 * to the grid's pagination loader, so its paging and refresh buttons act on this grid.
	 */
	public CmisImportGridView() {
		initWidget(binder.createAndBindUi(this));

		gridViewMainPanel.addStyleName("gridViewMainPanel");
		cmisImportGrid.addStyleName("gridView");
		PagingLoader<FilterPagingLoadConfig, PagingLoadResult<CmisConfigurationDTO>> loader = cmisImportGrid.getPaginationLoader();
		pagingToolbar.bind(loader);
		pagingToolbar.setRefreshButtonToolTip(LocaleConstants.GRID_REFRESH_TOOL_TIP_TEXT);
	}

	/**
	 * Replaces the grid's data with the presenter's current collection, then reloads so the
	 * visible page shows it.
	 */
	public void loadGrid() {
		Collection<CmisConfigurationDTO> dtos = presenter.getCmisConfigDTOs();
		cmisImportGrid.setMemoryData(dtos);
		reLoadGrid();
	}

	public List<CmisConfigurationDTO> getSelectedCmisConfigs() {
		return cmisImportGrid.getSelectedModels();
	}
	
	public BatchClassManagementGrid<CmisConfigurationDTO> getCmisImportGrid() {
		return cmisImportGrid;
	}
	
	public PagingToolbar getPagingToolbar() {
		return pagingToolbar;
	}
	
	/**
	 * The result comes from the validators registered on the grid in initialize.
	 */
	public boolean isGridValidated() {
		return cmisImportGrid.isGridValidated();
	}
	
	public void commitChanges() {
		cmisImportGrid.getStore().commitChanges();
	}
	
	public void reLoadGrid() {
		WidgetUtil.reLoadGrid(cmisImportGrid);
	}

	public boolean addNewItemInGrid(CmisConfigurationDTO dto) {
		return cmisImportGrid.addNewItemInGrid(dto);
	}
	
	public void removeItemsFromGrid(List<CmisConfigurationDTO> items) {
		cmisImportGrid.removeItemsFromGrid(items);
	}

	@Override
	public Grid getGrid() {
		return cmisImportGrid;
	}

	/**
	 * Nothing to do here; data is reloaded through loadGrid or reLoadGrid instead.
	 */
	@Override
	public void refresh() {
		// NO OP
	}

}
