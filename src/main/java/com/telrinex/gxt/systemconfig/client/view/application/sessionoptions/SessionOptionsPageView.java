package com.telrinex.gxt.systemconfig.client.view.application.sessionoptions;

import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.i18n.LocaleConstants;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.client.ui.widget.PagingToolbar;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.EmptyValueValidator;
import com.telrinex.gxt.core.shared.dto.SessionOptionsDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.SessionOptionsConfigProperties;
import com.telrinex.gxt.systemconfig.client.presenter.application.sessionoptions.SessionOptionsPagePresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.telrinex.gxt.systemconfig.client.widget.SystemConfigGrid;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.form.Field;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.List;

/**
 * Contains the view for session options page.
 * 
 */
public class SessionOptionsPageView extends SystemConfigInlineView<SessionOptionsPagePresenter> implements HasResizableGrid {

	interface Binder extends UiBinder<Widget, SessionOptionsPageView> {
		// Binder interface for this widget.
	}

	/**
	 * UiBinder.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Grid for session options.
	 */
	@UiField(provided = true)
	protected SystemConfigGrid<SessionOptionsDTO> configuredSessionOptionsGrid;

	/**
	 * gridViewMainPanel.
	 */
	@UiField
	protected VerticalPanel gridViewMainPanel;

	/**
	 * PagingToolbar for session options.
	 */
	@UiField(provided = true)
	protected PagingToolbar pagingToolbar;

	/**
	 * Editable text field.
	 */
	private TextField sessionOptionsValue;

	/**
	 * Constructor.
	 */
	public SessionOptionsPageView() {
		super();
		// This uses sessionOptionsValue, so the field must already exist, which means initialize()
		// has to have run before this line.
		initialiseView();
		// Both the grid and the paging toolbar are provided fields, so initialize() must already
		// have created them or the binder has nothing to bind.
		initWidget(binder.createAndBindUi(this));
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		configuredSessionOptionsGrid.addStyleName("gridView");
		final PagingLoader<FilterPagingLoadConfig, PagingLoadResult<SessionOptionsDTO>> loader = configuredSessionOptionsGrid
				.getPaginationLoader();
		// The first load is started before the toolbar is bound, so the toolbar attaches to a
		// loader whose first request is already under way.
		loader.load();
		pagingToolbar.bind(loader);
		pagingToolbar.setRefreshButtonToolTip(LocaleConstants.GRID_REFRESH_TOOL_TIP_TEXT);
		setWidgetIDs();
		// With auto-commit on, edits made in the grid are written into the store's models straight
		// away, not held as pending changes.
		configuredSessionOptionsGrid.getStore().setAutoCommit(true);
	}

	/**
	 * Sets the IDs of all widgets.
	 */
	private void setWidgetIDs() {
		WidgetUtil.setID(configuredSessionOptionsGrid, "CSG_sessionOptionsList_Grid");
		WidgetUtil.setID(pagingToolbar, "CSG_pagingToolbar");
	}

	@Override
	public void initialize() {
		super.initialize();
		// This must be created before addEditor below and before initialiseView attaches its
		// change handler.
		sessionOptionsValue = new TextField();
		configuredSessionOptionsGrid = new SystemConfigGrid<SessionOptionsDTO>(PropertyAccessModel.SESSION_OPTIONS_CONFIG);
		// The toolbar pages the grid 15 rows at a time.
		pagingToolbar = new PagingToolbar(15, configuredSessionOptionsGrid);
		configuredSessionOptionsGrid.addSelectAllFunctionality(SessionOptionsConfigProperties.INSTANCE.selected());
		// Values in the propertyValue column are edited through the shared sessionOptionsValue
		// field.
		configuredSessionOptionsGrid.addEditor(SessionOptionsConfigProperties.INSTANCE.propertyValue(), (Field) sessionOptionsValue);
		addValidator();
	}

	/**
	 * Adds validators.
	 */
	private void addValidator() {
		// Marks a propertyValue cell as invalid when it is empty. isValid reports the result
		// through isGridValidated.
		configuredSessionOptionsGrid.addValidators(SessionOptionsConfigProperties.INSTANCE.propertyValue(),
				new EmptyValueValidator<SessionOptionsDTO>());
	}

	/**
	 * returns list of session options DTO selected in UI grid.
	 * 
	 * @return listOfSessionOption
	 */
	public List<SessionOptionsDTO> getSelectedSessionOptions() {
		return configuredSessionOptionsGrid.getSelectedModels();
	}

	/**
	 * returns the first SessionOptionsDTO object of the UI grid.
	 * 
	 * @return sessionOptions single object only
	 * 
	 */
	public SessionOptionsDTO getSessionOptions() {
		// Returns only the model in row 0. Any other rows are ignored.
		return configuredSessionOptionsGrid.getModel(0);
	}

	@Override
	public Grid getGrid() {
		return configuredSessionOptionsGrid;
	}

	/**
	 * set the list of session options to grid.
	 * 
	 * @param listOfSessionOptions
	 */
	public void setValueToGrid(List<SessionOptionsDTO> listOfSessionOptions) {
		// Swaps the grid's contents for the given list held in memory.
		configuredSessionOptionsGrid.setMemoryData(listOfSessionOptions);
	}

	/**
	 * Reloads grid data.
	 * 
	 * @param isFirstGridLoaded not used.
	 */
	public void refreshGrid(boolean isFirstGridLoaded) {
		// Reloads the grid through both the grid and WidgetUtil. The flag passed in has no effect
		// on this.
		configuredSessionOptionsGrid.reLoad();
		WidgetUtil.reLoadGrid(configuredSessionOptionsGrid);
	}

	/**
	 * Validates Grid.
	 * 
	 * @return true if Grid is valid and false otherwise.
	 */
	public boolean isValid() {
		return configuredSessionOptionsGrid.isGridValidated();
	}

	/**
	 * Adds new session options to the grid.
	 * 
	 * @param sessionOptions {@link SessionOptionsDTO}
	 */
	public void addNewSessionOptions(final SessionOptionsDTO sessionOptions) {
		configuredSessionOptionsGrid.addNewItemInGrid(sessionOptions);
	}

	/**
	 * Adds a value change listener to the editable text field.
	 */
	private void initialiseView() {
		// Any change to the edited value marks the session options as dirty. The handler never
		// sends false, so clearing the dirty state has to happen somewhere else.
		sessionOptionsValue.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				presenter.setSessionOptionsDirty(Boolean.TRUE);
			}
		});
	}
}
