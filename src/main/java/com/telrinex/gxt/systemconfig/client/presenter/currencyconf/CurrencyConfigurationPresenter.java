package com.telrinex.gxt.systemconfig.client.presenter.currencyconf;

import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigCompositePresenter;
import com.telrinex.gxt.systemconfig.client.view.currencyconf.CurrencyConfigurationView;

/**
 * Currency Configuration Presenter. Holds the presenters of the currency configuration menu and grid.
 * 
 */
public class CurrencyConfigurationPresenter extends SystemConfigCompositePresenter<CurrencyConfigurationView, String> {

	/**
	 * The child presenters are package-private and are set only in the constructor.
	 */
	CurrencyConfigurationMenuPresenter currencyConfigurationMenuPresenter;
	CurrencyConfigurationGridPresenter currencyConfigurationGridPresenter;

	/**
	 * Constructor to set the passed controller and the view.
	 * 
	 * @param controller {@link SystemConfigController} object.
	 * @param view {@link CurrencyConfigurationView} view object.
	 */
	public CurrencyConfigurationPresenter(final SystemConfigController controller, final CurrencyConfigurationView view) {
		super(controller, view);
		// Each child presenter is built on its own subview of the composite view.
		currencyConfigurationMenuPresenter = new CurrencyConfigurationMenuPresenter(controller, view.getCurrencyConfigMenuView());
		currencyConfigurationGridPresenter = new CurrencyConfigurationGridPresenter(controller, view.getCurrencyConfigGridView());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void bind() {
		// Only the parent's bind runs here; the children's bind methods are not called from this
		// class.
		super.bind();
	}
	
}
