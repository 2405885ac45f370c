package com.telrinex.gxt.admin.client.presenter.kVPageProcess;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddKVPPRuleEvent;
import com.telrinex.gxt.admin.client.event.CopyKVPPRuleEvent;
import com.telrinex.gxt.admin.client.event.DeleteKVPPRulesEvent;
import com.telrinex.gxt.admin.client.event.EditKVPPRuleEvent;
import com.telrinex.gxt.admin.client.event.OpenKVPPClassificationViewEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.kVPageProcess.KVPPPageRulesMenuView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

/**
 * Class to create a Presenter which will be used to manage the events and interactions of the pageRules Menu.
 * 
 */
public class KVPPPageRulesMenuPresenter extends BatchClassInlinePresenter<KVPPPageRulesMenuView> {

	/**
	 * Event Binder mapped with current presenter.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	interface CustomEventBinder extends EventBinder<KVPPPageRulesMenuPresenter> {
	}

	/**
	 * Constructor to access the BatchClassManagementController
	 * 
	 * @param controller {@link BatchClassManagementController}
	 * @param view {@link KVPPPageRulesMenuView}
	 */
	public KVPPPageRulesMenuPresenter(final BatchClassManagementController controller, KVPPPageRulesMenuView view) {
		super(controller, view);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telrinex.gxt.admin.client.presenter.Presenter#bind()
	 */
	@Override
	public void bind() {
		// do nothing
	}

	/**
	 * Injection of application level events.
	 * 
	 * @param eventBus HandlerManager EventBus
	 */
	public void injectEvents(final EventBus eventBus) {
		// The eventBus argument is not used; binding always goes to the controller's event bus.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * Fires the global event to add a new key-value page process rule.
	 */
	public void addKVPageProcessRule() {
		// Menu actions only fire events without a payload. Listeners on the controller's bus read
		// the current selection themselves, so this presenter keeps no selection state of its own.
		controller.getEventBus().fireEvent(new AddKVPPRuleEvent());
	}

	/**
	 * Fires the global event to edit the selected key-value page rule.
	 */
	public void editKVPageProcessRule() {
		controller.getEventBus().fireEvent(new EditKVPPRuleEvent());
	}

	/**
	 * Fires the global event to copy the selected key-value page rule.
	 */
	public void copyKVPageProcessRule() {
		controller.getEventBus().fireEvent(new CopyKVPPRuleEvent());
	}

	/**
	 * Fires the global event to delete the selected key-value page rules.
	 */
	public void deleteKVPageProcessRules() {
		controller.getEventBus().fireEvent(new DeleteKVPPRulesEvent());
	}

	/**
	 * Fires the global event to open the KVPPClassification view.
	 */
	public void openKVPPClassificationView() {
		// Fired on the same controller bus as the rule actions, so listeners decide what switching
		// views means for unsaved rules.
		controller.getEventBus().fireEvent(new OpenKVPPClassificationViewEvent());
	}
}
