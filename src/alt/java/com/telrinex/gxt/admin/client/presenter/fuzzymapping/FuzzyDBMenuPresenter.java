/*
 * Lets the user have the server learn the fuzzy database for the currently selected batch class
 * and document type, through the controller's RPC service. The screen is masked while the call
 * runs, and the result is reported as a success message or an error dialog. injectEvents attaches
 * this presenter to an event bus through the generated binder, and bind has nothing to load.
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

/**
 * Class to hold Presenter for Fuzzy DB Mapping Module follows Model View Presenter design pattern.<br>
 * 
 */
public class FuzzyDBMenuPresenter extends BatchClassInlinePresenter<FuzzyDBMenuView> {

	/**
	 * Instantiates FuzzyDBMenuPresenter presenter.<br>
	 * 
	 * @param controller {@link BatchClassManagementController}
	 * @param inlineView {@link FuzzyDBMenuView}
	 */
	public FuzzyDBMenuPresenter(final BatchClassManagementController controller, FuzzyDBMenuView inlineView) {
		super(controller, inlineView);
	}

	interface CustomEventBinder extends EventBinder<FuzzyDBMenuPresenter> {
	}

	/**
	 * Event Binder instance.<br>
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * No data to bind for this presenter.<br>
	 */
	@Override
	public void bind() {

	}

	/**
	 * API to bind the Events supported by presenter.<br>
	 * 
	 * @param eventBus {@link EventBus}
	 */
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * API for learn database.
	 */
	public void learnFuzzyDatabase() {
		String batchClassIdentifier = controller.getSelectedBatchClass().getIdentifier();
		// With no batch class identifier, nothing is masked and no request is sent.
		if (null != batchClassIdentifier) {
			ScreenMaskUtility.maskScreen();
			// A document type must be selected, because its name is sent with the identifier.
			controller.getRpcService().learnFuzzyDatabase(controller.getSelectedBatchClass().getIdentifier(),
					controller.getSelectedDocumentType().getName(), new AsyncCallback<Void>() {

						@Override
						public void onSuccess(Void result) {
							// Both callbacks unmask the screen first, since otherwise the mask
							// would stay up after the call ends.
							ScreenMaskUtility.unmaskScreen();
							Message.display(LocaleDictionary.getConstantValue("success"),
									LocaleDictionary.getMessageValue("database_learned_successfully"));
						}

						@Override
						public void onFailure(Throwable caught) {
							ScreenMaskUtility.unmaskScreen();
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
									.getMessageValue("unable_to_learn_database"), DialogIcon.ERROR);
						}
					});
		}
	}

	public boolean isGlobal() {
		// True only when the fuzzy mapping presenter reports global and the batch class itself is
		// not global; for example, true and a global batch class gives false.
		return controller.getFuzzyDBMappingPresenter().isGlobal() && !controller.isBatchGlobal();
	}
}
