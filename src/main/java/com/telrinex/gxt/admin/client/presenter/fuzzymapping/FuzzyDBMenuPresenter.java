/*
 * Presenter behind the fuzzy database menu. It asks the server, through the controller's RPC
 * service, to learn the fuzzy database for the selected batch class and document type, masks the
 * screen during the call, and reports the outcome in a message or an error dialog. It also works
 * out whether the fuzzy mapping counts as global for this batch, and wires its event handlers to
 * the bus given to injectEvents.
 */
package com.telrinex.gxt.admin.client.presenter.fuzzymapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.fuzzymapping.FuzzyDBMenuView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;

public class FuzzyDBMenuPresenter extends BatchClassInlinePresenter<FuzzyDBMenuView> {

	/**
	 * CustomEventBinder for binding {@link FuzzyDBMenuPresenter}
	 */
	interface CustomEventBinder extends EventBinder<FuzzyDBMenuPresenter> {
    }

    /**
     * Binder created by GWT.create when the class loads; because it is static, one instance serves
     * every presenter of this class.
     */
    private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);
    
	public FuzzyDBMenuPresenter(BatchClassManagementController controller, FuzzyDBMenuView view) {
		super(controller, view);
	}
	
	@Override
	public void bind() {
		//this has to be created, even if it doesn't do anything
	}

	/**
	 * @see com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter#injectEvents(com.google.gwt.event.shared.EventBus).
	 */
	@Override
	public void injectEvents(EventBus eventBus) {
		// Registers this presenter's @EventHandler methods on the given bus.
		eventBinder.bindEventHandlers(this, eventBus);		
	}

	public void learnFuzzyDatabase() {
		String batchClassIdentifier = controller.getSelectedBatchClass().getIdentifier();
		// With no identifier the method returns without masking or calling the server, so the user
		// gets no feedback.
		if (null != batchClassIdentifier) {
			ScreenMaskUtility.maskScreen();
			// The screen is masked before the asynchronous call, and both callbacks unmask it
			// before showing anything, so neither outcome leaves the screen blocked.
			controller.getRpcService().learnFuzzyDatabase(controller.getSelectedBatchClass().getIdentifier(),
					controller.getSelectedDocumentType().getName(), new AsyncCallback<Void>() {
						@Override
						public void onSuccess(Void result) {
							ScreenMaskUtility.unmaskScreen();
							Message.display(LocaleDictionary.getConstantValue("success"),
									LocaleDictionary.getMessageValue("database_learned_successfully"));
						}

						public void onFailure(Throwable caught) {
							ScreenMaskUtility.unmaskScreen();
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
									.getMessageValue("unable_to_learn_database"), DialogIcon.ERROR);
						}
					});
		}
	}
	
	public boolean isGlobal() {
		// True only when the fuzzy mapping presenter reports global and the batch itself is not
		// global; a global batch always yields false.
		return controller.getFuzzyDBMappingPresenter().isGlobal() && !controller.isBatchGlobal();
	}
}
