/*
 * Connects the currency configuration menu view to the system configuration controller through the
 * shared inline presenter base. Binding loads nothing. injectEvents registers the presenter with
 * the event bus through the generated binder, so any handler methods it declares receive events.
 * The composite currency configuration presenter creates it together with the grid presenter.
 */
package com.telrinex.gxt.systemconfig.client.presenter.currencyconf;

import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.currencyconf.CurrencyConfigurationMenuView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

/**
 * Currency Configuration Menu Presenter.
 * 
 */
public class CurrencyConfigurationMenuPresenter extends SystemConfigInlinePresenter<CurrencyConfigurationMenuView> {

    /**
     * Event Binder instance.
     */
    private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

    /**
     * Bounds the event binder with the presenter methods.
     * 
     */
    interface CustomEventBinder extends EventBinder<CurrencyConfigurationMenuPresenter> {
    }

    public CurrencyConfigurationMenuPresenter(final SystemConfigController controller, CurrencyConfigurationMenuView menuView) {
        super(controller, menuView);
    }

    /**
     * Nothing is fetched when bound; the menu view is used as it was built.
     */
    @Override
    public void bind() {

    }

    @Override
    public void injectEvents(EventBus eventBus) {
        eventBinder.bindEventHandlers(this, eventBus);
    }

}
