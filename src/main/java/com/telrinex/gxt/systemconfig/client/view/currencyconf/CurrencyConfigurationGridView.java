/*
 * Shows a paged, editable grid of configured currencies. In each row, the currency code is picked
 * from a combo box of supported codes, and every swap is saved through the presenter. initialize()
 * creates the combo box, grid and paging toolbar; the constructor then binds them, starts the
 * first load and configures the combo box. A before-selection handler keeps an unconfigured copy
 * of the row's current currency. The value-change handler then overwrites the row and sends that
 * copy and the new currency to updateValuesToDb, clearing the shared copy afterwards.
 * setSupportedCurrencies must supply the code-to-currency map before a code is picked.
 */
package com.telrinex.gxt.systemconfig.client.view.currencyconf;

import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.i18n.LocaleConstants;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.client.ui.widget.PagingToolbar;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.EmptyValueValidator;
import com.telrinex.gxt.core.shared.dto.SupportedCurrencyDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.CurrencyConfigProperties;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.systemconfig.client.presenter.currencyconf.CurrencyConfigurationGridPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.telrinex.gxt.systemconfig.client.widget.SystemConfigGrid;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.BeforeSelectionEvent;
import com.google.gwt.event.logical.shared.BeforeSelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.form.Field;
import com.sencha.gxt.widget.core.client.form.StringComboBox;

import java.util.List;
import java.util.Map;

public class CurrencyConfigurationGridView extends SystemConfigInlineView<CurrencyConfigurationGridPresenter> implements
		HasResizableGrid {

	interface Binder extends UiBinder<Widget, CurrencyConfigurationGridView> {

	}

	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Provided fields are built in initialize(), which has to have run before createAndBindUi so
	 * UiBinder finds them already set.
	 */
	@UiField(provided = true)
	protected SystemConfigGrid<SupportedCurrencyDTO> configuredCurrencyGrid;

	@UiField
	protected VerticalPanel gridViewMainPanel;

	@UiField(provided = true)
	protected PagingToolbar pagingToolbar;

	/**
	 * Keyed by currency code; the keys are also the combo box items, and the value-change handler
	 * looks the picked code up here.
	 */
	private Map<String, SupportedCurrencyDTO> supportedCurrencies;

	private StringComboBox supportedCurrenciesCombobox;

	/**
	 * Last currency sent as newly configured; it is the map entry for the chosen code, not the
	 * grid row itself.
	 */
	private SupportedCurrencyDTO currencyToBeMarkedConfigured;

	/**
	 * Unconfigured copy of the currency a row held before the current edit; null between saves, so
	 * a non-null value means a before-selection event already captured it.
	 */
	private SupportedCurrencyDTO currencyToBeUnMarkConfigured;

	public CurrencyConfigurationGridView() {
		super();
		initWidget(binder.createAndBindUi(this));
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		configuredCurrencyGrid.addStyleName("gridView");
		PagingLoader<FilterPagingLoadConfig, PagingLoadResult<SupportedCurrencyDTO>> loader = configuredCurrencyGrid
				.getPaginationLoader();
		// The first page load is started here, and the toolbar is then bound to the same loader so
		// its paging buttons drive it.
		loader.load();
		pagingToolbar.bind(loader);
		pagingToolbar.setRefreshButtonToolTip(LocaleConstants.GRID_REFRESH_TOOL_TIP_TEXT);
		setWidgetIDs();
		// With auto-commit on, store edits are written to the row models at once instead of being
		// held as pending store changes.
		configuredCurrencyGrid.getStore().setAutoCommit(true);
		supportedCurrenciesCombobox.setEditable(true);
		// Force selection limits the value to an item in the store, TriggerAction.ALL lists every
		// code when the trigger is clicked regardless of typed text, and type-ahead completes a
		// partly typed code.
		supportedCurrenciesCombobox.setForceSelection(true);
		supportedCurrenciesCombobox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		supportedCurrenciesCombobox.setTypeAhead(true);
		addValueChangeHandler();
	}
	
	private void addValidator() {
		// Only null or empty validation is applied to the currency combo-box.
		configuredCurrencyGrid.addValidators(CurrencyConfigProperties.INSTANCE.currencyCode(), new EmptyValueValidator<String>());
	}

	private void addValueChangeHandler() {
		supportedCurrenciesCombobox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				if (null != event) {
					String currencyCode = event.getValue();
					// Copy the chosen currency onto the selected row and save the change
					if (!StringUtil.isNullOrEmpty(currencyCode)) {
						SupportedCurrencyDTO selectedCurrency = configuredCurrencyGrid.getCurrentSelectedModel();
						if (null != selectedCurrency) {
							// Normally the before-selection handler has already stored the copy;
							// if not, the row is copied here before its code is overwritten below.
							if (null == currencyToBeUnMarkConfigured) {
								currencyToBeUnMarkConfigured = createUnconfiguredCopy(selectedCurrency);
							}
							selectedCurrency.setCurrencyCode(currencyCode);
							// The picked code must be a key of supportedCurrencies, since the
							// combo items are those keys and force selection keeps the value among
							// them. Example: a row holding USD is changed to EUR and gets EUR's
							// descriptions and configured true; the presenter then receives an
							// unconfigured USD copy and the EUR map entry.
							SupportedCurrencyDTO supportedCurrency = supportedCurrencies.get(currencyCode);
							selectedCurrency.setCurrencyDescription(supportedCurrency.getCurrencyDescription());
							selectedCurrency.setDisplayableCurrencyDescription(supportedCurrency.getDisplayableCurrencyDescription());
							selectedCurrency.setConfigured(true);
							// Sent together with the currency captured before selection, or taken
							// from the row above when no selection event preceded this change.
							currencyToBeMarkedConfigured = supportedCurrency;
							presenter.updateValuesToDb(currencyToBeUnMarkConfigured, currencyToBeMarkedConfigured);
							// Clearing it lets the null check above take a fresh copy on the next
							// change instead of resending this one.
							currencyToBeUnMarkConfigured = null;
						}
					}
				}
			}
		});
		supportedCurrenciesCombobox.addBeforeSelectionHandler(new BeforeSelectionHandler<String>() {
			@Override
			public void onBeforeSelection(BeforeSelectionEvent<String> event) {
				if (null != event) {
					String item = event.getItem();
					// Remember the currency being replaced in the grid so it can be marked as not configured
					if (!StringUtil.isNullOrEmpty(item) && null != configuredCurrencyGrid.getSelectionModel() && null != supportedCurrencies) {
						SupportedCurrencyDTO selectedItem = configuredCurrencyGrid.getSelectionModel().getSelectedItem();
						if (null != selectedItem) {
							currencyToBeUnMarkConfigured = createUnconfiguredCopy(selectedItem);
						}
					}
				}
			}
		});
	}

	/**
	 * @return a copy of the row's currency, marked not configured; it keeps the old code and identifier after the row is
	 *         overwritten with the newly chosen currency
	 */
	private SupportedCurrencyDTO createUnconfiguredCopy(final SupportedCurrencyDTO currency) {
		SupportedCurrencyDTO copy = new SupportedCurrencyDTO();
		copy.setCurrencyCode(currency.getCurrencyCode());
		copy.setCurrencyDescription(currency.getCurrencyDescription());
		copy.setIdentifier(currency.getIdentifier());
		copy.setConfigured(false);
		return copy;
	}

	private void setWidgetIDs() {
		WidgetUtil.setID(configuredCurrencyGrid, "CCG_connectionList_Grid");
		WidgetUtil.setID(pagingToolbar, "CCG_pagingToolbar");
	}

	@Override
	public void initialize() {
		super.initialize();
		supportedCurrenciesCombobox = new StringComboBox();
		configuredCurrencyGrid = new SystemConfigGrid<SupportedCurrencyDTO>(PropertyAccessModel.CURRENCY_CONFIG);
		// Fifteen rows per page. The grid must exist before the toolbar that pages it, and the
		// combo box must exist before it is installed as an editor.
		pagingToolbar = new PagingToolbar(15, configuredCurrencyGrid);
		configuredCurrencyGrid.addSelectAllFunctionality(CurrencyConfigProperties.INSTANCE.selected());
		// Installing the combo box as the currency-code column editor is how its selection and
		// value-change events reach the handlers registered in the constructor.
		configuredCurrencyGrid.addEditor(CurrencyConfigProperties.INSTANCE.currencyCode(), (Field) supportedCurrenciesCombobox);
		addValidator();
	}

	public void setSupportedCurrencies(Map<String, SupportedCurrencyDTO> currencies) {
		this.supportedCurrencies = currencies;
		// Adding all supported currency codes to combobox store
		if (null != supportedCurrenciesCombobox.getStore()) {
			supportedCurrenciesCombobox.getStore().clear();
			supportedCurrenciesCombobox.getStore().addAll(supportedCurrencies.keySet());
		}
	}

	public void clearSupportedCurrenciesCombobox() {
		// The supportedCurrencies map is left as is, so lookups by code still work until
		// setSupportedCurrencies replaces it.
		supportedCurrenciesCombobox.getStore().clear();
	}

	public List<SupportedCurrencyDTO> getSelectedConnections() {
		// Makes the same call as getSelectedCurrencies.
		return configuredCurrencyGrid.getSelectedModels();
	}

	@Override
	public Grid getGrid() {
		return configuredCurrencyGrid;
	}

	public void setValueToGrid(List<SupportedCurrencyDTO> values) {
		configuredCurrencyGrid.setMemoryData(values);
	}

	public void refreshGrid(boolean reload) {
		configuredCurrencyGrid.reLoad();
		WidgetUtil.reLoadGrid(configuredCurrencyGrid);
	}

	/**
	 * Returns whether the values in the grid pass validation.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		return configuredCurrencyGrid.isGridValidated();
	}

	public void addNewCurrencyConfig(SupportedCurrencyDTO currency) {
		configuredCurrencyGrid.addNewItemInGrid(currency);
		// The new row is the selected one, so the code picked in its editor is stored for it.
		configuredCurrencyGrid.select(currency);
	}

	public List<SupportedCurrencyDTO> getSelectedCurrencies() {
		return configuredCurrencyGrid.getSelectedModels();
	}
}
