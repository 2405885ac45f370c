/*
 * Shows box document-type mapping configurations in an editable, paged grid fed from in-memory
 * data the presenter supplies, and exposes selection and add/remove operations to the presenter.
 * initialize creates the grid and paging toolbar that UiBinder receives as provided fields, so
 * they must exist before binding. Cell edits and property changes mark the batch class dirty and
 * commit the store, while changes to the selection checkbox do not mark it dirty. Detaching the
 * view fires a close-configuration event.
 */
package com.telrinex.gxt.admin.client.view.boxconfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.CloseBoxConfigurationEvent;
import com.telrinex.gxt.admin.client.presenter.boxConfiguration.BOXConfigGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.widget.BatchClassManagementGrid;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.client.ui.widget.PagingToolbar;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.EmptyValueValidator;
import com.telrinex.gxt.core.shared.dto.BoxDocumentTypeMappingGridDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.BOXDocumentExportProperties;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.event.StoreRecordChangeEvent;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent;

import java.util.Collection;
import java.util.List;

/**
 * Grid view of Box XML export configuration window.
 * 
 */
public class BOXConfigGridView extends BatchClassInlineView<BOXConfigGridPresenter> implements HasResizableGrid {

	/** The Constant BINDER. */
	private static final Binder BINDER = GWT.create(Binder.class);

	/** The Constant CSS_GRID_VIEW_MAIN_PANEL. */
	private static final String CSS_GRID_VIEW_MAIN_PANEL = "gridViewMainPanel";

	/** The Constant CSS_GRID_VIEW. */
	private static final String CSS_GRID_VIEW = "gridView";

	/** The copy box config view. */
	private CopyBoxConfigView copyBoxConfigView;

	/**
	 * Grid view main panel.
	 */
	@UiField
	protected VerticalPanel gridViewMainPanel;

	/**
	 * Grid that loads Box configuration.
	 */
	@UiField(provided = true)
	protected BatchClassManagementGrid<BoxDocumentTypeMappingGridDTO> boxConfigGrid;

	/**
	 * Paging toolbar for the Box configuration grid.
	 */
	@UiField(provided = true)
	protected PagingToolbar pagingToolbar;

	/**
	 * Instantiates a new bOX config grid view.
	 */
	public BOXConfigGridView() {
		// The provided fields boxConfigGrid and pagingToolbar must already have been created by
		// initialize before this bind.
		initWidget(BINDER.createAndBindUi(this));
		gridViewMainPanel.addStyleName(CSS_GRID_VIEW_MAIN_PANEL);
		boxConfigGrid.addStyleName(CSS_GRID_VIEW);
		// Links the grid's select-all control to the selected property of each row.
		boxConfigGrid.addSelectAllFunctionality(BOXDocumentExportProperties.properties.selected());
		final PagingLoader<FilterPagingLoadConfig, PagingLoadResult<BoxDocumentTypeMappingGridDTO>> loader = boxConfigGrid
				.getPaginationLoader();
		// The toolbar pages through the grid's own pagination loader.
		pagingToolbar.bind(loader);
		setWidgetIDs();
	}

	/**
	 * Sets the widget i ds.
	 */
	private void setWidgetIDs() {
		WidgetUtil.setID(gridViewMainPanel, "boxGridPanel");
		WidgetUtil.setID(boxConfigGrid, "boxConfigGrid");
		WidgetUtil.setID(pagingToolbar, "boxPagingToolbar");
	}

	/**
	 * Fires the close box configuration event before detaching.
	 */
	@Override
	protected void onDetach() {
		// The event is fired before super.onDetach, so listeners run while the view is still
		// attached.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new CloseBoxConfigurationEvent());
		super.onDetach();
	}

	@Override
	public void initialize() {

		boxConfigGrid = new BatchClassManagementGrid<BoxDocumentTypeMappingGridDTO>(PropertyAccessModel.BOX_EXPORT) {

			@Override
			public void completeEditing(final CompleteEditEvent<BoxDocumentTypeMappingGridDTO> event) {
				// After each cell edit, changes are committed, the batch class is flagged dirty
				// and the grid is reloaded so the edited value shows up in the paged view.
				super.completeEditing(event);
				boxConfigGrid.getStore().commitChanges();
				presenter.setBatchClassDirty(true);
				WidgetUtil.reLoadGrid(boxConfigGrid);
			}

			@Override
			protected String getColStyle(final BoxDocumentTypeMappingGridDTO model,
					final ValueProvider<? super BoxDocumentTypeMappingGridDTO, ?> property, final int columnIndex) {
				// Only the enabled column gets extra styling: "enableStyle " or "disableStyle " is
				// put in front of the base style, based on the row's flag. Other columns keep the
				// base style unchanged.
				String style = super.getColStyle(model, property, columnIndex);
				if (property == BOXDocumentExportProperties.properties.enabled()) {
					if (model.isEnabled()) {
						style = StringUtil.concatenate("enableStyle ", style);
					} else {
						style = StringUtil.concatenate("disableStyle ", style);
					}
				}
				return style;
			}

		};

		// Document name, connection name and folder ID cells are each checked by an empty-value
		// validator.
		boxConfigGrid.addValidators(BOXDocumentExportProperties.DocNameProvider.INSTANCE, new EmptyValueValidator());
		boxConfigGrid.addValidators(BOXDocumentExportProperties.ConnectionNameProvider.INSTANCE, new EmptyValueValidator());
		boxConfigGrid.addValidators(BOXDocumentExportProperties.FolderIDProvider.INSTANCE, new EmptyValueValidator());

		boxConfigGrid.getStore().addStoreRecordChangeHandler(
				new StoreRecordChangeEvent.StoreRecordChangeHandler<BoxDocumentTypeMappingGridDTO>() {

			@Override
			public void onRecordChange(final StoreRecordChangeEvent<BoxDocumentTypeMappingGridDTO> event) {
				// Toggling the selection checkbox is not treated as an edit. Any other property
				// change flags the batch class dirty, and changes to enabled also mark that row's
				// model dirty. The store is committed in every case.
				if (event.getProperty() != BOXDocumentExportProperties.properties.selected()) {
					presenter.setBatchClassDirty(true);
					if (event.getProperty() == BOXDocumentExportProperties.properties.enabled()) {
						event.getRecord().getModel().setDirty(true);
					}
				}
				boxConfigGrid.getStore().commitChanges();
			}

		});

		// Pages hold 15 rows.
		pagingToolbar = new PagingToolbar(15, boxConfigGrid);
		boxConfigGrid.setFirstRowSelectedOnLoad(true);
	}

	@Override
	public Grid<?> getGrid() {
		return boxConfigGrid;
	}

	/**
	 * Reloads the table.
	 */
	public void reloadGrid() {
		// Replaces the grid's memory data with the presenter's full collection, then reloads so
		// paging starts from the new data.
		final Collection<BoxDocumentTypeMappingGridDTO> models = presenter.getAllBoxDocumentMappingConfigs();
		boxConfigGrid.setMemoryData(models);
		WidgetUtil.reLoadGrid(boxConfigGrid);
	}

	/**
	 * Gets the size of selected rows.
	 * 
	 * @return size of selected rows.
	 */
	public int getNumberOfSelectedRows() {
		// Counts selected rows across the grid's selection model.
		return boxConfigGrid.getSelectedModels().size();
	}

	/**
	 * Gets the currently selected box configuration.
	 * 
	 * @return the currently selected box configuration.
	 */
	public BoxDocumentTypeMappingGridDTO getCurrentSelectedModel() {
		return boxConfigGrid.getCurrentSelectedModel();
	}

	/**
	 * Retrieves the first selected box configuration.
	 * 
	 * @return the first selected box configuration.
	 */
	public BoxDocumentTypeMappingGridDTO getFirstSelectedModel() {
		// Needs at least one selected row, because an empty selection makes List.get(0) throw.
		return boxConfigGrid.getSelectedModels().get(0);
	}

	/**
	 * @return list of selected box configurations
	 */
	public List<BoxDocumentTypeMappingGridDTO> getSelectedModel() {
		return boxConfigGrid.getSelectedModels();
	}

	/**
	 * Adds the box configuration to grid.
	 * 
	 * @param model
	 */
	public void addItemsToGrid(final BoxDocumentTypeMappingGridDTO model) {
		// Adds the model to the grid through BatchClassManagementGrid's own add helper.
		boxConfigGrid.addNewItemInGrid(model);
	}

	/**
	 * Removes the selected box configurations from the grid.
	 * 
	 * @param selectedModel
	 */
	public void removeItemsFromGrid(final List<BoxDocumentTypeMappingGridDTO> selectedModel) {
		boxConfigGrid.removeItemsFromGrid(selectedModel);
	}

	/**
	 * Commits the changes for the grid.
	 */
	public void commitChanges() {
		// Commits any pending store record changes.
		boxConfigGrid.getStore().commitChanges();
	}

	/**
	 * @return the copyBoxConfigView
	 */
	public CopyBoxConfigView getCopyBoxConfigView() {
		return copyBoxConfigView;
	}

	/**
	 * @param copyBoxConfigView the copyBoxConfigView to set
	 */
	public void setCopyBoxConfigView(final CopyBoxConfigView copyBoxConfigView) {
		this.copyBoxConfigView = copyBoxConfigView;
	}

	interface Binder extends UiBinder<Widget, BOXConfigGridView> {
	}
}
