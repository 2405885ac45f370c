package com.telrinex.gxt.admin.client.presenter.machineLearningDictionaries;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.machineLearningDictionaries.MachineLearningDictionaryView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Composite presenter for the machine learning dictionary screen. It creates and owns the grid,
 * menu, import and conditional import presenters, each wired to its matching sub-view.
 */
public class MachineLearningDictionaryPresenter extends BatchClassCompositePresenter<MachineLearningDictionaryView, BatchClassDTO> {

	/**
	 * machineLearningDictionaryGridPresenter {@link MachineLearningDictionaryGridPresenter}
	 */
	private final MachineLearningDictionaryGridPresenter machineLearningDictionaryGridPresenter;

	/**
	 * machineLearningDictionaryMenuPresenter {@link MachineLearningDictionaryMenuPresenter}
	 */
	private final MachineLearningDictionaryMenuPresenter machineLearningDictionaryMenuPresenter;

	/**
	 * importMachineLearningDictionaryPresenter {@link MachineLearningDictionaryImportPresenter}
	 */
	private final MachineLearningDictionaryImportPresenter importMachineLearningDictionaryPresenter;

	/**
	 * machineLearningConditionalImportPresenter {@link MachineLearningConditionalImportPresenter}
	 */
	private final MachineLearningConditionalImportPresenter machineLearningConditionalImportPresenter;

	/**
	 * MachineLearningDictionaryPresenter - Constructor used to initialize controller and view.
	 * @param controller BatchClassManagementController
	 * @param view MachineLearningDictionaryView
	 */
	public MachineLearningDictionaryPresenter(final BatchClassManagementController controller,
			final MachineLearningDictionaryView view) {
		super(controller, view);

		// Sub-presenters are created once here, and the getters always return these same
		// instances. Other presenters reach the grid through them via the controller, e.g. the
		// import presenter.
		machineLearningDictionaryGridPresenter = new MachineLearningDictionaryGridPresenter(controller,
				view.getMachineLearningDictionaryGridView());
		machineLearningDictionaryMenuPresenter = new MachineLearningDictionaryMenuPresenter(controller,
				view.getMachineLearningDictionaryMenuView());
		importMachineLearningDictionaryPresenter = new MachineLearningDictionaryImportPresenter(controller,
				view.getMachineLearningDictionaryImportView());
		machineLearningConditionalImportPresenter = new MachineLearningConditionalImportPresenter(controller,
				view.getMachineLearningConditionalImportView());
	}

	/**
	 * bind
	 */
	@Override
	public void bind() {
		// Shows the content of the dictionary folder of the node selected, as the refresh of the grid does.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new com.telrinex.gxt.admin.client.event.FetchDictionaryContentEvent(true, false));
	}

	/**
	 * init - Selects the given batch class and fetches the base HTTP URL for the dictionary grid.
	 * @param batchClass the batch class to select, may be null
	 */
	@Override
	public void init(final BatchClassDTO batchClass) {
		// A null batch class leaves the controller's current selection unchanged; the base URL is
		// fetched either way.
		if (null != batchClass) {
			// The licence check result for this identifier is stored together with the selection.
			controller.setSelectedBatchClass(batchClass, controller.isInvalidLicensedBC(batchClass.getIdentifier()));
		}
		// The base URL arrives asynchronously, so the grid presenter has no host server path until
		// onSuccess runs. On failure the path stays unset and an error dialog is shown.
		controller.getRpcService().getBaseHttpURL(new AsyncCallback<String>() {
			public void onFailure(final Throwable throwable) {
				ScreenMaskUtility.unmaskScreen();
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("unable_to_get_base_http_url"), DialogIcon.ERROR);
			}

			@Override
			public void onSuccess(final String baseUrl) {
				ScreenMaskUtility.unmaskScreen();
				machineLearningDictionaryGridPresenter.setHostServerPath(baseUrl);
			}
		});
	}

	/**
	 * getParentPresenter
	 * @return {@link BatchClassCompositePresenter}
	 */
	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		// Top of the composite chain: there is no parent presenter.
		return null;
	}

	/**
	 * getChildPresenter
	 * @return {@link BatchClassCompositePresenter}
	 */
	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		// The child is whatever the controller currently holds, not an instance fixed by this
		// class.
		return controller.getMachineLearningDictionaryChildPresenter();
	}

	/**
	 * injectEvents
	 * @param eventBus the event bus
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {

	}

	/**
	 * isValid - checks whether the dictionary grid is valid or not
	 * @return boolean
	 */
	@Override
	public boolean isValid() {
		// Validity depends only on the grid presenter.
		return machineLearningDictionaryGridPresenter.isValid();
	}

	/**
	 * getMachineLearningDictionaryMenuPresenter
	 * @return the machineLearningDictionaryMenuPresenter
	 */
	public MachineLearningDictionaryMenuPresenter getMachineLearningDictionaryMenuPresenter() {
		return machineLearningDictionaryMenuPresenter;
	}

	/**
	 * getImportMachineLearningDictionaryPresenter
	 * @return the importMachineLearningDictionaryPresenter
	 */
	public MachineLearningDictionaryImportPresenter getImportMachineLearningDictionaryPresenter() {
		return importMachineLearningDictionaryPresenter;
	}

	/**
	 * getMachineLearningDictionaryGridPresenter
	 * @return the machineLearningDictionaryGridPresenter
	 */
	public MachineLearningDictionaryGridPresenter getMachineLearningDictionaryGridPresenter() {
		return machineLearningDictionaryGridPresenter;
	}

	/**
	 * getMachineLearningConditionalImportPresenter.
	 * @return the machineLearningConditionalImportPresenter.
	 */
	public MachineLearningConditionalImportPresenter getMachineLearningConditionalImportPresenter() {
		return machineLearningConditionalImportPresenter;
	}
}
