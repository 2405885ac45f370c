package com.telrinex.gxt.systemconfig.client.view.currencyconf;

import com.telrinex.gxt.systemconfig.client.presenter.currencyconf.CurrencyConfigurationPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigCompositeView;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;

/**
 * Currency configuration screen: the menu (add, delete) at the top, the grid of configured currencies in the centre.
 */
public class CurrencyConfigurationView extends SystemConfigCompositeView<CurrencyConfigurationPresenter> {

	private final CurrencyConfigurationMenuView currencyConfigurationMenuView;

	private final CurrencyConfigurationGridView currencyConfigurationGridView;

	/**
	 * Both parts are made once. The menu and grid getters return the same instances as the panel
	 * getters.
	 */
	public CurrencyConfigurationView() {
		super();
		currencyConfigurationMenuView = new CurrencyConfigurationMenuView();
		currencyConfigurationGridView = new CurrencyConfigurationGridView();
	}

	@Override
	public SystemConfigInlineView<?> getTopPanelView() {
		return currencyConfigurationMenuView;
	}

	public CurrencyConfigurationMenuView getCurrencyConfigMenuView() {
		return currencyConfigurationMenuView;
	}

	@Override
	public SystemConfigInlineView<?> getCenterPanelView() {
		return currencyConfigurationGridView;
	}

	public CurrencyConfigurationGridView getCurrencyConfigGridView() {
		return currencyConfigurationGridView;
	}

	@Override
	public SystemConfigInlineView<?> getBottomPanelView() {
		// This screen has no bottom panel.
		return null;
	}
}
