/*
 * Shows a batch class's machine learning dictionaries in a paged, editable grid and passes user
 * actions on to the presenter and the controller's event bus. initialize must run before the
 * constructor's createAndBindUi, because UiBinder needs the provided grid and toolbar fields to be
 * set by then. The grid's data comes from the controller in reloadGrid and from the presenter in
 * refresh. Edits are committed to the store, mark the batch class dirty and, for a rename, fire a
 * navigation rename event. Cell selection is reported to the presenter. The export form panel must
 * be given through setExportFormPanel before addFormPanelEvents can attach its submit handlers.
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

/**
 * The Class Machine Learning Dictionary Grid View class to display Machine Learning Dictionary View details.
 * 
 */

public class MachineLearningDictionaryGridView extends BatchClassInlineView<MachineLearningDictionaryGridPresenter> implements
		HasResizableGrid {

	interface Binder extends UiBinder<Widget, MachineLearningDictionaryGridView> {

	}

	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Main panel holding the dictionary grid.
	 */
	@UiField
	protected VerticalPanel gridViewMainPanel;

	/**
	 * Grid in which the machine learning dictionaries of the batch class are shown. It also supports pagination.
	 */
	@UiField(provided = true)
	protected BatchClassManagementGrid<MachineLearningDictionaryDTO> machineLearningDictionaryGrid;

	/**
	 * pagingToolbar shows paging toolbar which contain button to traverse page.
	 */
	@UiField(provided = true)
	protected PagingToolbar pagingToolbar;

	/**
	 * Form Panel for the export action
	 */
	protected FormPanel exportFormPanel;

	/**
	 * Form Panel for import action.
	 */
	protected FormPanel importFormPanel;

	/**
	 * End point for exporting the dictionaries of Batch class.
	 */
	private static final String EXPORT_DICTIONARY_DOWNLOAD = "gxt-admin/exportDictionaryDownload?";

	/**
	 * Constant for batch identifier query.
	 */
	private static final String IDENTIFIER = "identifier";

	List<ValueProvider<MachineLearningDictionaryDTO, ?>> providers;

	/**
	 * Method overriden for initialising the grid.
	 */
	@Override
	public void initialize() {
		// The anonymous subclass commits the edited values into the store once an edit completes,
		// so later reads see the new values, and then calls refreshBCMGrid(false).
		this.machineLearningDictionaryGrid = new BatchClassManagementGrid<MachineLearningDictionaryDTO>(
				PropertyAccessModel.MACHINE_LEARNING_DICTIONARY) {

			@Override
			public void completeEditing(final CompleteEditEvent<MachineLearningDictionaryDTO> event) {
				super.completeEditing(event);
				machineLearningDictionaryGrid.getStore().commitChanges();
				refreshBCMGrid(false);
			}
		};
		// The toolbar's refresh click does not reload rows itself; it fires
		// FetchDictionaryContentEvent(true, false) on the controller's event bus, so the
		// dictionary content is fetched again from there.
		this.pagingToolbar = new PagingToolbar(15, this.machineLearningDictionaryGrid);
		pagingToolbar.setPaginationRefreshListener(new PaginationRefreshAdapter() {

			@Override
			public void onRefreshClick() {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FetchDictionaryContentEvent(true, false));
			}
		});
		// Reacts to a record change only when there is a property, a recorded change for it, and a
		// value that differs from the model's current value. This filters out notifications that
		// change nothing.
		machineLearningDictionaryGrid.getStore().addStoreRecordChangeHandler(
				new StoreRecordChangeEvent.StoreRecordChangeHandler<MachineLearningDictionaryDTO>() {

					@Override
					public void onRecordChange(final StoreRecordChangeEvent<MachineLearningDictionaryDTO> event) {
						final ValueProvider<? super MachineLearningDictionaryDTO, ?> property = event.getProperty();
						final Store<MachineLearningDictionaryDTO>.Record record = event.getRecord();
						final Store.Change<MachineLearningDictionaryDTO, ?> change = record.getChange(property);
						final MachineLearningDictionaryDTO model = record.getModel();
						if (null != property && null != change && !change.isCurrentValue(model)) {
							// Toggling the selection checkbox does not mark the batch class dirty,
							// but any other changed property does. For example, if the name
							// changes from "A" to "B", the batch class is marked dirty here and
							// again below, a rename event carrying the model and "B" is fired so
							// the navigation node follows, and the store is then committed.
							if (property != MachineLearningDictionaryProperties.properties.selected()) {
								presenter.setBatchClassDirtyOnChange();
							}

							if (property == MachineLearningDictionaryProperties.properties.name()) {
								final String name = record.<String> getChange(MachineLearningDictionaryProperties.properties.name()).getValue();
								presenter.setBatchClassDirtyOnChange();
								BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new NavigationEvent.NavigationNodeRenameEvent(
										model, name));
							}
							// Committing applies the change to the model, so the next change to
							// the same field is compared against the new value rather than the old
							// one.
							machineLearningDictionaryGrid.getStore().commitChanges();
						}

					}
				});

		// Records are identified by dictionary name. Name is also registered as non-editable here,
		// but onLoad later passes every grid value provider to removeNonEditableValueProviders.
		machineLearningDictionaryGrid.setIdProvider(MachineLearningDictionaryProperties.properties.name());
		List<ValueProvider<MachineLearningDictionaryDTO, ?>> nonEditableProviders = new ArrayList<ValueProvider<MachineLearningDictionaryDTO, ?>>();
		nonEditableProviders.add(MachineLearningDictionaryProperties.properties.name());
		machineLearningDictionaryGrid.addNonEditableValueProviders(nonEditableProviders);
		addDictionarySelectionHandler(machineLearningDictionaryGrid.getSelectionModel());
		machineLearningDictionaryGrid.addSelectAllFunctionality(MachineLearningDictionaryProperties.properties.selected());
	}

	/**
	 * Registers events for corresponding form panels.
	 * 
	 * @param firstPart first part of the export identifier
	 * @param secondPart second part of the export identifier
	 * @param thirdPart third part of the export identifier
	 */
	public void addFormPanelEvents(final String firstPart, final String secondPart, final String thirdPart) {
		// Does nothing until an export panel has been set. The submit handler builds the
		// identifier at submit time, joining the three parts with semicolons: "a", "b", "c" gives
		// "a;b;c". It sends that value as the hidden field "identifier" by POST to the export
		// endpoint.
		if (null != exportFormPanel) {
			gridViewMainPanel.add(exportFormPanel);
			exportFormPanel.setMethod(FormPanel.METHOD_POST);
			exportFormPanel.addSubmitHandler(new FormPanel.SubmitHandler() {

				@Override
				public void onSubmit(final FormPanel.SubmitEvent event) {
					final String identifier = StringUtil.concatenate(firstPart, Character.toString(';'), secondPart,
							Character.toString(';'), thirdPart);
					exportFormPanel.setAction(EXPORT_DICTIONARY_DOWNLOAD);
					final Hidden identifierField = new Hidden(IDENTIFIER);
					identifierField.setValue(identifier);
					exportFormPanel.add(identifierField);
				}
			});
			exportFormPanel.addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler() {

				@Override
				public void onSubmitComplete(final FormPanel.SubmitCompleteEvent event) {
					if (event.getResults().toLowerCase().indexOf("error") > -1) {
						return;
					}
				}
			});
		}
	}

	/**
	 * Constructor calls initWidget, then styles the panel and grid, binds the paging toolbar and assigns widget ids.
	 */
	public MachineLearningDictionaryGridView() {
		// createAndBindUi depends on the grid and toolbar already built by initialize, since both
		// fields are marked provided.
		initWidget(binder.createAndBindUi(this));
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		machineLearningDictionaryGrid.addStyleName("gridView");
		final PagingLoader<FilterPagingLoadConfig, PagingLoadResult<MachineLearningDictionaryDTO>> loader = machineLearningDictionaryGrid
				.getPaginationLoader();
		// Binding the toolbar to the grid's pagination loader makes its page buttons load pages
		// through that loader.
		pagingToolbar.bind(loader);
		pagingToolbar.setRefreshButtonToolTip(LocaleConstants.GRID_REFRESH_TOOL_TIP_TEXT);
		setWidgetIds();
	}

	/**
	 * Only a CellSelectionModel gets the handler; any other selection model is left unchanged.
	 * Pending store changes are committed before the presenter receives the selection event, so it
	 * works with the current values.
	 */
	public void addDictionarySelectionHandler(final GridSelectionModel<MachineLearningDictionaryDTO> selectionModel) {
		if (selectionModel instanceof CellSelectionModel<?>) {
			CellSelectionModel<MachineLearningDictionaryDTO> cellSelectionModel = (CellSelectionModel<MachineLearningDictionaryDTO>) selectionModel;
			cellSelectionModel.addCellSelectionChangedHandler(new CellSelectionChangedEvent.CellSelectionChangedHandler<MachineLearningDictionaryDTO>() {

				@Override
				public void onCellSelectionChanged(final CellSelectionChangedEvent<MachineLearningDictionaryDTO> event) {
					machineLearningDictionaryGrid.getStore().commitChanges();
					presenter.setSelectedDictionary(event);
				}
			});
		}
	}

	private void setWidgetIds() {
		WidgetUtil.setID(this.machineLearningDictionaryGrid, "MachineLearningDictionaryGrid");
	}

	/**
	 * Method responsible for reloading the grid with the controller's dictionaries.
	 * 
	 */
	public void reloadGrid() {
		// The presenter's controller is cast to BatchClassManagementController, so this works only
		// with that controller type. The rows come from the controller's dictionary list, whereas
		// refresh takes them from the presenter.
		final Collection<MachineLearningDictionaryDTO> dictionaries = ((BatchClassManagementController) presenter.getController())
				.getMachineLearningDictionaryDtoList();
		machineLearningDictionaryGrid.setMemoryData(dictionaries);
		WidgetUtil.reLoadGrid(this.machineLearningDictionaryGrid);
	}

	public BatchClassManagementGrid<MachineLearningDictionaryDTO> getMachineLearningDictionaryGrid() {
		return machineLearningDictionaryGrid;
	}

	public List<MachineLearningDictionaryDTO> getSelectedDictionaries() {
		return this.machineLearningDictionaryGrid.getSelectedModels();
	}

	public boolean isValid() {
		return this.machineLearningDictionaryGrid.isGridValidated();
	}

	@Override
	public Grid getGrid() {
		return this.machineLearningDictionaryGrid;
	}

	@Override
	public void refresh() {
		machineLearningDictionaryGrid.setMemoryData(presenter.getCurrentDictionaries());
		WidgetUtil.reLoadGrid(machineLearningDictionaryGrid);
	}

	public void deSelectAllModels() {
		this.machineLearningDictionaryGrid.deSelectModels();
	}

	public void select(final MachineLearningDictionaryDTO dictionary) {
		this.machineLearningDictionaryGrid.select(dictionary);
	}

	/**
	 * Method which cancels the current editing action when the view is detached.
	 */
	@Override
	protected void onDetach() {
		// Cancels any open cell edit before the view leaves the page, so no editor is left active
		// on a detached grid.
		this.machineLearningDictionaryGrid.cancelEditing();
		super.onDetach();
	}

	/**
	 * Method to remove the non editable value providers after the page is loaded.
	 */
	@Override
	protected void onLoad() {
		// Runs each time the view is loaded. If the grid has value providers, all of them are
		// passed for removal from the non-editable set.
		List<ValueProvider<MachineLearningDictionaryDTO, ?>> valueProviders = machineLearningDictionaryGrid.getValueProviders();
		if (!CollectionUtil.isEmpty(valueProviders)) {
			machineLearningDictionaryGrid.removeNonEditableValueProviders(valueProviders);
		}

	}

	public void setExportFormPanel(final FormPanel panel) {
		exportFormPanel = panel;
	}

	public void setImportFormPanel(final FormPanel panel) {
		importFormPanel = panel;
	}
}
