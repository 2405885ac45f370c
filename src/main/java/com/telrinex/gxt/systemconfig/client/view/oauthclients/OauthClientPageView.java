/*
 * Shows configured OAuth clients in a paged, editable grid. Client names are edited through a text
 * field and roles through a multi-select combo box, and a client's credentials are downloaded
 * through a hidden POST form. initialize creates the grid and paging toolbar that UiBinder
 * receives as provided fields. The constructor binds the template, starts the first page load,
 * binds the toolbar to the same loader and adds the export form below the grid. Name edits and new
 * rows report dirty state to the presenter, and cell selection is forwarded to it as a custom grid
 * selection event.
 */
package com.telrinex.gxt.systemconfig.client.view.oauthclients;

import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.i18n.LocaleConstants;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.client.ui.widget.MultiSelectComboBox;
import com.telrinex.gxt.core.client.ui.widget.PagingToolbar;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.OauthEmptyValueValidator;
import com.telrinex.gxt.core.client.validator.StringRangeValidator;
import com.telrinex.gxt.core.shared.dto.OauthClientDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.OauthClientConfigProperties;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.systemconfig.client.presenter.oauthclients.OauthClientPagePresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.telrinex.gxt.systemconfig.client.widget.SystemConfigGrid;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.http.client.URL;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.Hidden;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.CellSelectionModel;
import com.sencha.gxt.widget.core.client.grid.GridSelectionModel;
import com.sencha.gxt.widget.core.client.selection.CellSelection;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;

import java.util.ArrayList;
import java.util.List;

public class OauthClientPageView extends SystemConfigInlineView<OauthClientPagePresenter> implements HasResizableGrid {

  /**
   * Length bounds for the client name check registered in addValidator: 1 to 200 characters.
   */
  private static final int MIN_CHARACTER_LIMIT = 1;

  private static final int MAX_CHARACTER_LIMIT = 200;

  /**
   * Relative path of the credential download. submitExportFormPanel appends the client name to it
   * as a query parameter.
   */
  private static final String DOWNLOAD_CREDENTIAL_URL = "gxt-admin/downloadOauthCredential?";

  private static final String CLIENT_ID = "clientId";

  private static final String CLIENT_NAME = "clientName";

  /**
   * This flag is only read and written through its getter and setter. Edits report dirty state to
   * the presenter instead.
   */
  private boolean ouathClientDirty = false;

  private static final Binder binder = GWT.create(Binder.class);

  /**
   * With provided=true, UiBinder places this existing instance instead of creating one, so it must
   * be built in initialize before createAndBindUi runs. The same holds for pagingToolbar.
   */
  @UiField(provided = true)
  protected SystemConfigGrid<OauthClientDTO> configuredOauthClientGrid;

  @UiField
  protected VerticalPanel gridViewMainPanel;

  @UiField(provided = true)
  protected PagingToolbar pagingToolbar;

  private TextField clientNameValue;

  private MultiSelectComboBox rolesComboBox;

  /**
   * Sends the client id as a form field named clientId with each credential download POST.
   */
  final Hidden clientIdHidden;

  /**
   * Created with the view and added to the main panel by the constructor. Its only field is the
   * hidden client id.
   */
  protected FormPanel exportFormPanel = new FormPanel();

  interface Binder extends UiBinder<Widget, OauthClientPageView> {
  }

  public OauthClientPageView() {
    // Created first because setFormPanel later adds it to the export form.
    clientIdHidden = new Hidden(CLIENT_ID);
    initialiseView();
    initWidget(binder.createAndBindUi(this));
    gridViewMainPanel.addStyleName("gridViewMainPanel");
    configuredOauthClientGrid.addStyleName("gridView");
    // The first page load and the toolbar share one loader, so the paging buttons request pages
    // through the grid's own loader.
    PagingLoader<FilterPagingLoadConfig, PagingLoadResult<OauthClientDTO>> loader = configuredOauthClientGrid.getPaginationLoader();
    loader.load();
    pagingToolbar.bind(loader);
    pagingToolbar.setRefreshButtonToolTip(LocaleConstants.GRID_REFRESH_TOOL_TIP_TEXT);
    gridViewMainPanel.add(exportFormPanel);
    setWidgetIDs();
    // With auto-commit, store edits are applied to the models directly instead of being held as
    // pending changes.
    configuredOauthClientGrid.getStore().setAutoCommit(true);
    setFormPanel();

  }

  private void setWidgetIDs() {
    WidgetUtil.setID(configuredOauthClientGrid, "CSG_oauthClientList_Grid");
    WidgetUtil.setID(pagingToolbar, "CSG_pagingToolbar");
  }

  @Override
  public void initialize() {
    super.initialize();
    // Built before the grid because it is registered below as the client name editor, and
    // initialiseView attaches its change handler to it.
    clientNameValue = new TextField();

    configuredOauthClientGrid = new SystemConfigGrid<OauthClientDTO>(PropertyAccessModel.OAUTH_CLIENT_MANAGEMENT);
    // The toolbar pages the grid 15 rows at a time.
    pagingToolbar = new PagingToolbar(15, configuredOauthClientGrid);

    configuredOauthClientGrid.addSelectAllFunctionality(OauthClientConfigProperties.INSTANCE.selected());
    configuredOauthClientGrid.addEditor(OauthClientConfigProperties.INSTANCE.clientName(), clientNameValue);
    // getGrid returns configuredOauthClientGrid, so the field must already be assigned above this
    // line.
    addGridSelectionHandler(getGrid().getSelectionModel());
    configuredOauthClientGrid.setIdProvider(OauthClientConfigProperties.INSTANCE.clientId());
    // With the select-all checkbox disabled, rows can only be checked one at a time.
    configuredOauthClientGrid.getSelectAllCheckBox().disable();
    addValidator();
    List<ValueProvider<OauthClientDTO, ?>> valueProviders = new ArrayList<ValueProvider<OauthClientDTO, ?>>();
    valueProviders.add(OauthClientConfigProperties.INSTANCE.clientName());
    valueProviders.add(OauthClientConfigProperties.OauthClientMappingValueProvider.RoleValueProvider.getInstance());
    configuredOauthClientGrid.addNonEditableValueProviders(valueProviders);

  }

  /**
   * Fires a grid selection change event for the model of the first selected cell.
   * 
   * @param selectionModel model selected for the grid.
   */
  public void addGridSelectionHandler(GridSelectionModel<OauthClientDTO> selectionModel) {
    // Only a cell-based selection model gets a handler. With any other model, no selection event
    // reaches the presenter.
    if (selectionModel instanceof CellSelectionModel) {
      CellSelectionModel<OauthClientDTO> cellSelectionModel = (CellSelectionModel<OauthClientDTO>) selectionModel;
      cellSelectionModel.addCellSelectionChangedHandler(new CellSelectionChangedEvent.CellSelectionChangedHandler<OauthClientDTO>() {

        @Override
        public void onCellSelectionChanged(CellSelectionChangedEvent<OauthClientDTO> event) {
          List<CellSelection<OauthClientDTO>> selections = event.getSelection();
          // An empty selection is ignored. When several cells are selected, only the row model of
          // the first cell is reported.
          if (!CollectionUtil.isEmpty(selections)) {
            CellSelection<OauthClientDTO> selection = selections.get(0);
            if (null != selection) {
              presenter.fireCustomGridSelectionChangeEvent(selection.getModel());
            }
          }
        }
      });
    }
  }

  private void addValidator() {
    // Three checks run: client name not empty, client name 1 to 200 characters, and roles not
    // empty. Each uses its own message key.
    configuredOauthClientGrid.addValidators(OauthClientConfigProperties.INSTANCE.clientName(), new OauthEmptyValueValidator<String>(
        "name_empty_error_msg"));
    configuredOauthClientGrid.addValidators(OauthClientConfigProperties.INSTANCE.clientName(), new StringRangeValidator<String>(
        LocaleDictionary.getMessageValue("valid_username_check"), MIN_CHARACTER_LIMIT, MAX_CHARACTER_LIMIT, false));
    configuredOauthClientGrid.addValidators(OauthClientConfigProperties.OauthClientMappingValueProvider.RoleValueProvider.getInstance(),
        new OauthEmptyValueValidator<String>("role_empty_error_msg"));

  }

  public List<OauthClientDTO> getSelectedOauthClient() {
    return configuredOauthClientGrid.getSelectedModels();
  }

  public OauthClientDTO getOauthClient() {
    // Returns the model at index 0 of the grid, which is its first row.
    return configuredOauthClientGrid.getModel(0);
  }

  @Override
  public Grid getGrid() {
    return configuredOauthClientGrid;
  }

  public void setValueToGrid(List<OauthClientDTO> configuredOauthClients) {
    configuredOauthClientGrid.setMemoryData(configuredOauthClients);
  }

  public boolean addNewItemInGrid(final OauthClientDTO oauthClient) {
    return configuredOauthClientGrid.addNewItemInGrid(oauthClient);
  }

  public void refreshGrid(boolean reload) {
    configuredOauthClientGrid.reLoad();
    WidgetUtil.reLoadGrid(configuredOauthClientGrid);
  }

  public boolean isValid() {
    return configuredOauthClientGrid.isGridValidated();
  }

  /**
   * Adds the row, reloads the grid and marks the presenter dirty. Unlike the list overload, it
   * neither changes page nor starts editing.
   */
  public void addNewAuthClient(OauthClientDTO oauthClient) {
    configuredOauthClientGrid.addNewItemInGrid(oauthClient);
    configuredOauthClientGrid.reLoad();
    WidgetUtil.reLoadGrid(configuredOauthClientGrid);
    presenter.setOauthClientDirty(Boolean.TRUE);
  }

  /**
   * Replaces the grid data with the whole list, reloads it and jumps to the last page. It then
   * starts editing the row whose store index matches oauthClient, disables a presenter button and
   * marks the presenter dirty.
   */
  public void addNewAuthClient(List<OauthClientDTO> configuredOauthClients, OauthClientDTO oauthClient) {
    setValueToGrid(configuredOauthClients);
    refreshGrid(Boolean.TRUE);
    getPagingToolbar().last();
    getPagingToolbar().refresh();
    configuredOauthClientGrid.startEditing(configuredOauthClientGrid.getStore().indexOf(oauthClient));
    presenter.enableButton(Boolean.FALSE);
    presenter.setOauthClientDirty(Boolean.TRUE);
  }

  public void setRolePropComboBox(final List<String> rolePropLst) {
    // A null or empty role list registers no roles editor and keeps any combo box set before.
    if (!CollectionUtil.isEmpty(rolePropLst)) {
      rolesComboBox = new MultiSelectComboBox(rolePropLst);
      rolesComboBox.setId("rolesComboBox");
      rolesComboBox.getListView().setId("drop-down");
      rolesComboBox.setEditable(false);
      configuredOauthClientGrid.addEditor(OauthClientConfigProperties.OauthClientMappingValueProvider.RoleValueProvider.getInstance(),
          rolesComboBox);

    }
  }

  private void initialiseView() {
    // Any value change committed by the name field marks the presenter dirty.
    clientNameValue.addValueChangeHandler(new ValueChangeHandler<String>() {

      @Override
      public void onValueChange(final ValueChangeEvent<String> event) {
        presenter.setOauthClientDirty(Boolean.TRUE);
      }
    });

  }

  private void setFormPanel() {
    exportFormPanel.setMethod(FormPanel.METHOD_POST);
    exportFormPanel.add(clientIdHidden);
    exportFormPanel.addSubmitHandler(new FormPanel.SubmitHandler() {

      @Override
      public void onSubmit(final FormPanel.SubmitEvent event) {
      }
    });
    exportFormPanel.addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler() {

      @Override
      public void onSubmitComplete(final FormPanel.SubmitCompleteEvent event) {
        // The response text is checked for "error" in any case. For example, "Error: not found"
        // opens the dialog, and any other response does nothing more.
        if (event.getResults().toLowerCase().indexOf("error") > -1) {
          DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
              LocaleDictionary.getMessageValue("fail_to_download_client_credential_file"), DialogIcon.ERROR);
          return;
        }

      }
    });

  }

  public void submitExportFormPanel(String clientId, String clientName) {
    // For example, a clientName of "my app" gives
    // "gxt-admin/downloadOauthCredential?clientName=my+app". The client id travels in the POST
    // body through the hidden field.
    final String url = DOWNLOAD_CREDENTIAL_URL.concat(CLIENT_NAME).concat("=").concat(URL.encodeQueryString(clientName));
    clientIdHidden.setValue(clientId);
    exportFormPanel.setAction(url);
    exportFormPanel.submit();
    // The grid is reloaded right after submit, without waiting for the download result.
    refreshGrid(Boolean.TRUE);

  }

  public void setOffsetLimit() {

    // Copies the loader's current offset and page size onto the presenter. For example, on the
    // third page of 15 rows this stores offset 30 and limit 15.
    presenter.setLastOffset(configuredOauthClientGrid.getPaginationLoader().getOffset());
    presenter.setLastLimit(configuredOauthClientGrid.getPaginationLoader().getLimit());
  }

  public boolean isOuathClientDirty() {
    return ouathClientDirty;
  }

  public void setOuathClientDirty(boolean ouathClientDirty) {
    this.ouathClientDirty = ouathClientDirty;
  }

  public boolean isSelectedFieldValid(OauthClientDTO oauthClientDTO) {
    // Null returns false without asking the grid. Otherwise the result is the grid's validation of
    // that one model.
    boolean valid = false;
    if (null != oauthClientDTO) {
      valid = configuredOauthClientGrid.isValid(oauthClientDTO);
    }
    return valid;
  }

  public PagingToolbar getPagingToolbar() {
    return pagingToolbar;
  }

}
