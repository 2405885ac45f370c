/*
 * Lists machine learning dictionaries in an editable, paginated grid and reports edits and
 * selections to its presenter and the batch class event bus. initialize builds the grid, the
 * paging toolbar and the store handlers before the constructor binds the template. Value changes
 * are committed to the store straight away; most of them mark the batch class dirty, and a rename
 * also updates navigation. reloadGrid and refresh fill the grid from the controller or the
 * presenter. Once an export form panel is set, addFormPanelEvents wires it to post a download
 * request.
 */
package com.telrinex.gxt.admin.client.view.machineLearningDictionaries;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.FetchDictionaryContentEvent;
import com.telrinex.gxt.admin.client.event.NavigationEvent;
import com.telrinex.gxt.admin.client.presenter.machineLearningDictionaries.MachineLearningDictionaryGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.widget.BatchClassManagementGrid;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.i18n.LocaleConstants;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.client.ui.widget.PagingToolbar;
import com.telrinex.gxt.core.client.ui.widget.listener.PaginationRefreshAdapter;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.MachineLearningDictionaryDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.MachineLearningDictionaryProperties;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.Hidden;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.Store;
import com.sencha.gxt.data.shared.event.StoreRecordChangeEvent;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent;
import com.sencha.gxt.widget.core.client.grid.CellSelectionModel;
import com.sencha.gxt.widget.core.client.grid.GridSelectionModel;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MachineLearningDictionaryGridView extends BatchClassInlineView<MachineLearningDictionaryGridPresenter> implements
		HasResizableGrid {

	interface Binder extends UiBinder<Widget, MachineLearningDictionaryGridView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	private final static String EXPORT_DICTIONARY_DOWNLOAD = "gxt-admin/exportDictionaryDownload?";
	private final static String IDENTIFIER = "identifier";

	@UiField
	protected VerticalPanel gridViewMainPanel;

	@UiField(provided = true)
	protected BatchClassManagementGrid<MachineLearningDictionaryDTO> machineLearningDictionaryGrid;

	@UiField(provided = true)
	protected PagingToolbar pagingToolbar;

	/**
	 * Set from outside through setExportFormPanel; while it is null, addFormPanelEvents does
	 * nothing.
	 */
	protected FormPanel exportFormPanel;

	protected FormPanel importFormPanel;

	List<ValueProvider<MachineLearningDictionaryDTO, ?>> providers;

	@Override
	public void initialize() {
		// The grid and the paging toolbar are both provided UiFields, so this has to run before
		// the constructor binds the template.
		machineLearningDictionaryGrid = new BatchClassManagementGrid<MachineLearningDictionaryDTO>(PropertyAccessModel.MACHINE_LEARNING_DICTIONARY) {

			@Override
			public void completeEditing(CompleteEditEvent<MachineLearningDictionaryDTO> event) {
				super.completeEditing(event);
				machineLearningDictionaryGrid.getStore().commitChanges();
				refreshBCMGrid(false);
			}
		};

		pagingToolbar = new PagingToolbar(15, machineLearningDictionaryGrid);
		pagingToolbar.setPaginationRefreshListener(new PaginationRefreshAdapter() {

			@Override
			public void onRefreshClick() {
				// The refresh button does not reload local data; it asks the event bus for fresh
				// dictionary content through a FetchDictionaryContentEvent.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FetchDictionaryContentEvent(true, false));
			}
		});
		// Acts only on real value changes: the property and its pending change must be non-null,
		// and the change must differ from the model's current value. Any such change except to the
		// selected column marks the batch class dirty, so ticking a row's checkbox alone leaves it
		// clean. A name change also fires a NavigationNodeRenameEvent with the new name, and every
		// accepted change is committed at once.
		machineLearningDictionaryGrid.getStore().addStoreRecordChangeHandler(
				new StoreRecordChangeEvent.StoreRecordChangeHandler<MachineLearningDictionaryDTO>() {

					@Override
					public void onRecordChange(StoreRecordChangeEvent<MachineLearningDictionaryDTO> event) {
						ValueProvider<? super MachineLearningDictionaryDTO, ?> property = event.getProperty();
						Store<MachineLearningDictionaryDTO>.Record record = event.getRecord();
						Store.Change<MachineLearningDictionaryDTO, ?> change = record.getChange(property);
						MachineLearningDictionaryDTO model = record.getModel();
						if (null != property && null != change) {
							if (!change.isCurrentValue(model)) {
								if (property != MachineLearningDictionaryProperties.properties.selected()) {
									presenter.setBatchClassDirtyOnChange();
								}

								if (property == MachineLearningDictionaryProperties.properties.name()) {
									// Reads the new name from the pending change, because the
									// model still holds the old value until the commit below.
									String name = record.getChange(MachineLearningDictionaryProperties.properties.name()).getValue();
									// Mark the batch class as changed
									presenter.setBatchClassDirtyOnChange();
									BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new NavigationEvent.NavigationNodeRenameEvent(model, name));
								}
								machineLearningDictionaryGrid.getStore().commitChanges();
							}
						}
					}
				});
		// Rows are keyed by dictionary name, and the name column is registered here as
		// non-editable; onLoad later passes the full value-provider list to
		// removeNonEditableValueProviders.
		machineLearningDictionaryGrid.setIdProvider(MachineLearningDictionaryProperties.properties.name());
		List<ValueProvider<MachineLearningDictionaryDTO, ?>> nonEditableProviders = new ArrayList<ValueProvider<MachineLearningDictionaryDTO, ?>>();
		nonEditableProviders.add(MachineLearningDictionaryProperties.properties.name());
		machineLearningDictionaryGrid.addNonEditableValueProviders(nonEditableProviders);
		addDictionarySelectionHandler(machineLearningDictionaryGrid.getSelectionModel());
		// Select-all is driven by the selected property, the same property whose changes leave the
		// batch class clean.
		machineLearningDictionaryGrid.addSelectAllFunctionality(MachineLearningDictionaryProperties.properties.selected());
	}

	/**
	 * Adds the submit handlers for exporting a dictionary through the export form panel.
	 * 
	 * @param uNCPath {@link String}
	 * @param batchClassIdentifier {@link String}
	 * @param dictionaryIdentifier {@link String}
	 */
	public void addFormPanelEvents(final String uNCPath, final String batchClassIdentifier, final String dictionaryIdentifier) {
		if (null != exportFormPanel) {
			gridViewMainPanel.add(exportFormPanel);
			exportFormPanel.setMethod(FormPanel.METHOD_POST);
			exportFormPanel.addSubmitHandler(new FormPanel.SubmitHandler() {

				@Override
				public void onSubmit(FormPanel.SubmitEvent event) {
					// On each submit the action is set and a hidden "identifier" field is added
					// whose value joins uNCPath, batchClassIdentifier and dictionaryIdentifier
					// with ";" separators, for example "p", "BC1" and "d1" give "p;BC1;d1".
					String value = StringUtil.concatenate(uNCPath, ";", batchClassIdentifier, ";", dictionaryIdentifier);
					MachineLearningDictionaryGridView.this.exportFormPanel.setAction(EXPORT_DICTIONARY_DOWNLOAD);
					final Hidden hidden = new Hidden(IDENTIFIER);
					hidden.setValue(value);
					MachineLearningDictionaryGridView.this.exportFormPanel.add(hidden);
				}
			});

			exportFormPanel.addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler() {

				@Override
				public void onSubmitComplete(FormPanel.SubmitCompleteEvent event) {
					final String exportResults = event.getResults();
					// Checks the response text for "error" in any letter case.
					if (exportResults.toLowerCase().indexOf("error") > -1) {
						return;
					}
				}
			});
		}
	}

	public MachineLearningDictionaryGridView() {
		// Binding needs the grid and the toolbar built by initialize; afterwards the toolbar is
		// bound to the grid's pagination loader, so its paging controls drive that loader.
		initWidget(binder.createAndBindUi(this));
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		machineLearningDictionaryGrid.addStyleName("gridView");
		PagingLoader<FilterPagingLoadConfig, PagingLoadResult<MachineLearningDictionaryDTO>> loader = machineLearningDictionaryGrid
				.getPaginationLoader();
		pagingToolbar.bind(loader);
		pagingToolbar.setRefreshButtonToolTip(LocaleConstants.GRID_REFRESH_TOOL_TIP_TEXT);
		setWidgetIds();
	}

	public void addDictionarySelectionHandler(final GridSelectionModel<MachineLearningDictionaryDTO> selectionModel) {
		// Only a CellSelectionModel gets the handler; any other selection model is left without
		// one.
		if (selectionModel instanceof CellSelectionModel) {
			CellSelectionModel<MachineLearningDictionaryDTO> cellSelectionModel = (CellSelectionModel<MachineLearningDictionaryDTO>) selectionModel;
			cellSelectionModel
					.addCellSelectionChangedHandler(new CellSelectionChangedEvent.CellSelectionChangedHandler<MachineLearningDictionaryDTO>() {

						@Override
						public void onCellSelectionChanged(CellSelectionChangedEvent<MachineLearningDictionaryDTO> event) {
							// Pending edits are committed before the presenter hears of the new
							// cell selection, so it sees committed values.
							machineLearningDictionaryGrid.getStore().commitChanges();
							presenter.setSelectedDictionary(event);
						}
					});
		}
	}

	private void setWidgetIds() {
		WidgetUtil.setID(machineLearningDictionaryGrid, "MachineLearningDictionaryGrid");
	}

	/**
	 * Reloads from the controller's full dictionary list, whereas refresh uses the presenter's
	 * current dictionaries; both set the memory data and then redraw.
	 */
	public void reloadGrid() {
		Collection<MachineLearningDictionaryDTO> dictionaries = presenter.getController()
				.getMachineLearningDictionaryDtoList();
		machineLearningDictionaryGrid.setMemoryData(dictionaries);

		WidgetUtil.reLoadGrid(machineLearningDictionaryGrid);
	}

	public BatchClassManagementGrid<MachineLearningDictionaryDTO> getMachineLearningDictionaryGrid() {
		return machineLearningDictionaryGrid;
	}

	public List<MachineLearningDictionaryDTO> getSelectedDictionaries() {
		return machineLearningDictionaryGrid.getSelectedModels();
	}

	public boolean isValid() {
		return machineLearningDictionaryGrid.isGridValidated();
	}

	@Override
	public Grid getGrid() {
		return machineLearningDictionaryGrid;
	}

	@Override
	public void refresh() {
		machineLearningDictionaryGrid.setMemoryData(presenter.getCurrentDictionaries());
		WidgetUtil.reLoadGrid(machineLearningDictionaryGrid);
	}

	public void deSelectAllModels() {
		machineLearningDictionaryGrid.deSelectModels();
	}

	public void select(MachineLearningDictionaryDTO model) {
		machineLearningDictionaryGrid.select(model);
	}

	@Override
	protected void onDetach() {
		// Cancels any open cell edit before detaching, so no editor stays active while the view is
		// off screen.
		machineLearningDictionaryGrid.cancelEditing();
		super.onDetach();
	}

	@Override
	protected void onLoad() {
		// On each load the grid's full value-provider list, which includes the name provider
		// registered as non-editable in initialize, is passed to removeNonEditableValueProviders;
		// when the list is empty nothing is removed.
		List<ValueProvider<MachineLearningDictionaryDTO, ?>> valueProviders = machineLearningDictionaryGrid.getValueProviders();
		if (!CollectionUtil.isEmpty(valueProviders)) {
			machineLearningDictionaryGrid.removeNonEditableValueProviders(valueProviders);
		}
	}

	/**
	 * @param exportFormPanel the exportFormPanel to set
	 */
	public void setExportFormPanel(FormPanel exportFormPanel) {
		this.exportFormPanel = exportFormPanel;
	}

	/**
	 * @param importFormPanel the importFormPanel to set
	 */
	public void setImportFormPanel(FormPanel importFormPanel) {
		this.importFormPanel = importFormPanel;
	}
	
	
}
