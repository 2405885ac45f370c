/*
 * Builds the machine learning dictionary screen out of four child presenters and keeps them
 * reachable for other presenters. The constructor creates grid, menu, import and
 * conditional-import presenters, each tied to the matching sub-view of the one
 * MachineLearningDictionaryView. Getters expose them, so the import presenter can reach the grid
 * to find node paths and reload contents. init records the chosen batch class on the controller,
 * then fetches the base HTTP URL asynchronously and hands it to the grid presenter. Validity is
 * decided by the grid presenter alone.
 */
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

public class MachineLearningDictionaryPresenter extends BatchClassCompositePresenter<MachineLearningDictionaryView, BatchClassDTO> {

	private final MachineLearningDictionaryGridPresenter machineLearningDictionaryGridPresenter;
	
	private final MachineLearningDictionaryMenuPresenter machineLearningDictionaryMenuPresenter;

	private final MachineLearningDictionaryImportPresenter importMachineLearningDictionaryPresenter;
	
	private final MachineLearningConditionalImportPresenter machineLearningConditionalImportPresenter;

	/**
	 * The view must already hold all four sub-views, since each child presenter is built from one
	 * of them here.
	 */
	public MachineLearningDictionaryPresenter(BatchClassManagementController controller, MachineLearningDictionaryView view) {
		super(controller, view);
		this.machineLearningDictionaryGridPresenter = new MachineLearningDictionaryGridPresenter(controller,
				view.getMachineLearningDictionaryGridView());
		this.machineLearningDictionaryMenuPresenter = new MachineLearningDictionaryMenuPresenter(controller,
				view.getMachineLearningDictionaryMenuView());
		this.importMachineLearningDictionaryPresenter = new MachineLearningDictionaryImportPresenter(controller,
				view.getMachineLearningDictionaryImportView());
		this.machineLearningConditionalImportPresenter = new MachineLearningConditionalImportPresenter(controller, view
				.getMachineLearningConditionalImportView());
	}

	@Override
	public void bind() {
	}

	@Override
	public void injectEvents(EventBus eventBus) {

	}

	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		// This presenter has no parent, so callers get null.
		return null;
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		// The child presenter is not held here but looked up on the controller at each call.
		return ((BatchClassManagementController) controller).getMachineLearningDictionaryChildPresenter();
	}

	@Override
	public boolean isValid() {
		// Validity comes wholly from the grid presenter; menu, import and conditional-import state
		// play no part.
		return machineLearningDictionaryGridPresenter.isValid();
	}

	public MachineLearningDictionaryMenuPresenter getMachineLearningDictionaryMenuPresenter() {
		return machineLearningDictionaryMenuPresenter;
	}

	@Override
	public void init(BatchClassDTO batchClass) {
		// A null batch class leaves the controller's selection unchanged, but the URL fetch below
		// still runs. Otherwise it is selected together with a flag from isInvalidLicensedBC for
		// its identifier.
		if (null != batchClass) {
			((BatchClassManagementController) controller).setSelectedBatchClass(batchClass,
					((BatchClassManagementController) controller).isInvalidLicensedBC(batchClass.getIdentifier()));
		}
		((BatchClassManagementController) controller).getRpcService().getBaseHttpURL(new AsyncCallback<String>() {

			@Override
			public void onFailure(Throwable caught) {
				// Both outcomes clear the screen mask first; on failure the grid gets no host path
				// and an error dialog is shown.
				ScreenMaskUtility.unmaskScreen();
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("unable_to_get_base_http_url"),
						DialogIcon.ERROR);
			}

			@Override
			public void onSuccess(String baseHttpURL) {
				ScreenMaskUtility.unmaskScreen();
				// The grid receives the host path only after the server answers, so it is unset
				// until this callback runs.
				machineLearningDictionaryGridPresenter.setHostServerPath(baseHttpURL);
			}
		});
	}

	public MachineLearningDictionaryImportPresenter getImportMachineLearningDictionaryPresenter() {
		return importMachineLearningDictionaryPresenter;
	}

	public MachineLearningDictionaryGridPresenter getMachineLearningDictionaryGridPresenter() {
		return machineLearningDictionaryGridPresenter;
	}

	public MachineLearningConditionalImportPresenter getMachineLearningConditionalImportPresenter() {
		return machineLearningConditionalImportPresenter;
	}
}
