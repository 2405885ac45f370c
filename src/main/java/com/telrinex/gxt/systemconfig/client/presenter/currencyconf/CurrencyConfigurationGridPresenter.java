/*
 * Loads every supported currency over RPC when bound. It splits them into configured currencies
 * shown as grid rows and unconfigured ones offered in the combobox, keyed by currency code. It
 * rebuilds both from each list the server returns. Handlers registered through the event binder
 * react to remove events by asking for confirmation and then unconfiguring the selection on the
 * server. They react to add events by appending a blank row to the view. Edits reach the server
 * through updateValuesToDb, and the map and list fields are the shared state that every rebuild
 * clears and refills.
 */
package com.telrinex.gxt.systemconfig.client.presenter.currencyconf;

import com.telrinex.gxt.core.client.RandomIdGenerator;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.SupportedCurrencyDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.event.AddCurrencyConfigEvent;
import com.telrinex.gxt.systemconfig.client.event.RemoveConfiguredCurrencyEvent;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.currencyconf.CurrencyConfigurationGridView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Currency Configuration Grid Presenter. This class consists all handlers of gui items added on currency configuration grid.
 * 
 */
public class CurrencyConfigurationGridPresenter extends SystemConfigInlinePresenter<CurrencyConfigurationGridView> {

	/**
	 * Event Binder instance.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);
	/**
	 * Unconfigured currencies keyed by currency code, handed to the view as combobox choices; a
	 * later currency with the same code replaces an earlier one.
	 */
	private Map<String, SupportedCurrencyDTO> currencyMap ;
	/**
	 * Configured currencies in the order the server returned them, handed to the view as grid
	 * rows.
	 */
	private List<SupportedCurrencyDTO> configuredCurrencyList;

	interface CustomEventBinder extends EventBinder<CurrencyConfigurationGridPresenter> {
	}

	public CurrencyConfigurationGridPresenter(final SystemConfigController controller, CurrencyConfigurationGridView gridView) {
		super(controller, gridView);
		currencyMap = new HashMap<String, SupportedCurrencyDTO>(1);
		configuredCurrencyList = new ArrayList<SupportedCurrencyDTO>(1);
	}

	@Override
	public void bind() {
		// Binding only starts the asynchronous load; grid and combobox keep their current contents
		// until the reply arrives.
		getSupportedCurrenciesFromDB();
	}
	
	/**
	 * Method to get currencies from DB . 
	 */
	private void getSupportedCurrenciesFromDB() {
		 rpcService.getAllSupportedCurrencyDtos(new AsyncCallback<List<SupportedCurrencyDTO>>(){

			@Override
			public void onFailure(Throwable caught) {
			}

			@Override
			public void onSuccess(List<SupportedCurrencyDTO> currencies) {
				// A reply with no currencies shows an empty grid and leaves the combobox as it
				// was.
				if (!CollectionUtil.isEmpty(currencies)) {
					setCurrencyDetailsForGridAndComboBox(currencies);				
				} else {
					view.setValueToGrid(new ArrayList<SupportedCurrencyDTO>());					
				}
				// The refresh runs after either branch, so the grid redraws whether or not rows
				// came back.
				view.refreshGrid(true);
			}
			 
		 });
		
	}
	
	/**
	 * Method to set currency details on grid and combobox . 
	 */
	private void setCurrencyDetailsForGridAndComboBox(
			List<SupportedCurrencyDTO> currencies) {
		// Clearing both collections first makes each call rebuild from the given list alone
		// instead of adding to earlier results.
		configuredCurrencyList.clear();
		currencyMap.clear();
		for(SupportedCurrencyDTO currency:currencies) {
			// The stored description is used as a key into the locale dictionary; the looked-up
			// text goes into the displayable field while the raw description stays unchanged.
			currency.setDisplayableCurrencyDescription(LocaleDictionary.getConstantValue(currency.getCurrencyDescription()));			
			// For example, [USD configured, EUR not configured] yields grid rows [USD] and
			// combobox map {EUR -> EUR's DTO}.
			if(!currency.isConfigured()) {
				currencyMap.put(currency.getCurrencyCode(), currency);
			}
			else {
				configuredCurrencyList.add(currency);
			}
		}
		view.setSupportedCurrencies(currencyMap);
		view.setValueToGrid(configuredCurrencyList);
	}

	@Override
	public void injectEvents(EventBus eventBus) {
		// Without this registration the remove and add handlers below never receive events.
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Handler to handle remove configured currency event. This is fire event with argument {@link RemoveConfiguredCurrencyEvent}.
	 * 
	 * @param event {@link RemoveConfiguredCurrencyEvent} event object.
	 */
	@EventHandler
	public void handleRemovingConfiguredCurrencyEvent(RemoveConfiguredCurrencyEvent event) {
		if (null != event) {
			// Captured as final so the OK callback works on the selection taken when the event
			// arrived.
			final List<SupportedCurrencyDTO> selectedCurrencies = view.getSelectedCurrencies();

			// With nothing selected an error dialog is shown and no confirmation or server call
			// follows.
			if (CollectionUtil.isEmpty(selectedCurrencies)) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_tittle"),
						LocaleDictionary.getMessageValue("please_some_configured_currency_to_delete"), DialogIcon.ERROR);
			} else {
				final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(LocaleDictionary
						.getConstantValue("confirmation"), LocaleDictionary.getMessageValue("delete_selected_currency_message"),
						false, DialogIcon.QUESTION_MARK);

				confirmationDialog.setDialogListener(new DialogAdapter() {
					@Override
					public void onOkClick() {
						List<SupportedCurrencyDTO> unconfiguredCurrencies = new ArrayList<SupportedCurrencyDTO>(selectedCurrencies.size());
						// Selected rows whose description equals the empty string, as rows from
						// createNewCurrencyDTO start out, are collected for removal from the
						// request.
						for (SupportedCurrencyDTO selectedCurrency : selectedCurrencies) {
							if("".equals(selectedCurrency.getCurrencyDescription())) { 								
								unconfiguredCurrencies.add(selectedCurrency);
							}
						}
						selectedCurrencies.removeAll(unconfiguredCurrencies);
						
						// The server replies with the full currency list, which updateGrid uses to
						// rebuild grid and combobox.
						rpcService.markCurrenciesToBeNonConfigured(selectedCurrencies, new AsyncCallback<List<SupportedCurrencyDTO>>(){

							@Override
							public void onFailure(Throwable caught) {
							}

							@Override
							public void onSuccess(List<SupportedCurrencyDTO> currencies) {						
									updateGrid(currencies);									
							}
						});
												
						// The dialog hides as soon as the request is sent, without waiting for the
						// reply.
						confirmationDialog.hide();
					}

					@Override
					public void onCloseClick() {
						confirmationDialog.hide();
					}

					@Override
					public void onCancelClick() {
						confirmationDialog.hide();
					}
				});
			}
		}
	}
	
	/**
	 * Updates the grid and the currency combobox with the given currencies.
	 */
	public void updateGrid(List<SupportedCurrencyDTO> currencies) {			
		if (!CollectionUtil.isEmpty(currencies)) {
			configuredCurrencyList.clear();
			currencyMap.clear();
			// The view's combobox entries are cleared before the new map is handed over, so
			// currencies that became configured drop out of the choices.
			view.clearSupportedCurrenciesCombobox();
			setCurrencyDetailsForGridAndComboBox(currencies);
		}
		else {
			view.setValueToGrid(new ArrayList<SupportedCurrencyDTO>());
		}
		view.refreshGrid(true);		
	}

	/**
	 * Handler to handle add currency config event. This is fire event with argument {@link AddCurrencyConfigEvent}
	 * 
	 * @param event {@link AddCurrencyConfigEvent} event object.
	 */
	@EventHandler
	public void handleAddCurrencyConfigEvent(AddCurrencyConfigEvent event) {
		// Nothing is added unless the view's own validation passes.
		if (null != event && view.isValid()) {
			SupportedCurrencyDTO newCurrency = createNewCurrencyDTO();
			view.addNewCurrencyConfig(newCurrency);
		}
	}

	/**
	 * Create new dto which will show in description and code pannel.
	 * 
	 * @return new empty {@link SupportedCurrencyDTO}
	 */
	private SupportedCurrencyDTO createNewCurrencyDTO() {
		SupportedCurrencyDTO currency = new SupportedCurrencyDTO();
		currency.setNew(true);
		// The new row gets a random identifier, while its code and description start as empty
		// strings to be filled in the view.
		currency.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
		currency.setCurrencyCode("");
		currency.setCurrencyDescription("");
		currency.setSelected(false);
		return currency;
	}

	public Map<String, String> getSupportedCurrencies() {
		return null;
	}
	
	/**
	 * Sends the old and new state of one currency; the reply is the full list, which rebuilds grid
	 * and combobox the same way updateGrid does.
	 */
	public void updateValuesToDb(SupportedCurrencyDTO oldCurrency, SupportedCurrencyDTO newCurrency) {
		rpcService.updateCurrencyConfigToDB(oldCurrency, newCurrency, new AsyncCallback<List<SupportedCurrencyDTO>>(){

			@Override
			public void onFailure(Throwable caught) {			
				// On failure everything is reloaded from the server so the view shows the stored
				// state again.
				getSupportedCurrenciesFromDB();
			}

			@Override
			public void onSuccess(
					List<SupportedCurrencyDTO> currencies) {
				if (!CollectionUtil.isEmpty(currencies)) {
					configuredCurrencyList.clear();
					currencyMap.clear();
					view.clearSupportedCurrenciesCombobox();
					setCurrencyDetailsForGridAndComboBox(currencies);
				}
				else {
					view.setValueToGrid(new ArrayList<SupportedCurrencyDTO>());					
				}
				view.refreshGrid(true);					
			}			
		});		
	}
}
