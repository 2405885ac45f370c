/*
 * Composite presenter for the machine learning dictionary view that stands alone: it reports no
 * parent and itself as its child. bind asks, through the static bus, for the selected dictionary
 * folder's content, and isValid asks the grid presenter under the controller's machine learning
 * dictionary presenter. init fetches the server's base HTTP URL and hands it to that grid
 * presenter as its host server path.
 */
package com.telrinex.gxt.admin.client.presenter.machineLearningDictionaries;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.machineLearningDictionaries.MachineLearningDictionaryView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.MachineLearningDictionaryDTO;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;

public class MachineLearningDictionaryChildPresenter extends
		BatchClassCompositePresenter<MachineLearningDictionaryView, MachineLearningDictionaryDTO> {

	public MachineLearningDictionaryChildPresenter(final BatchClassManagementController controller, final MachineLearningDictionaryView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// Shows the content of the dictionary folder of the node selected, as the refresh of the grid does.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new com.telrinex.gxt.admin.client.event.FetchDictionaryContentEvent(true, false));
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		// Returns null because this presenter has no parent.
		return null;
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		// Returns itself as its own child presenter.
		return this;
	}

	@Override
	public void injectEvents(final EventBus eventBus) {

	}

	@Override
	public boolean isValid() {
		// Validity is whatever the dictionary grid presenter reports.
		return controller.getMachineLearningDictionaryPresenter().
				getMachineLearningDictionaryGridPresenter().
				isValid();
	}

	@Override
	public void init(final MachineLearningDictionaryDTO dictionaryDTO) {
		// The call is asynchronous, so init returns before the URL arrives; the grid's host path
		// is set only in onSuccess.
		controller.getRpcService().getBaseHttpURL(new AsyncCallback<String>() {

			@Override
			public void onFailure(final Throwable caught) {
				// The screen is unmasked in both branches, although this method does not set the
				// mask itself.
				ScreenMaskUtility.unmaskScreen();
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("unable_to_get_base_http_url"), DialogIcon.ERROR);
			}

			@Override
			public void onSuccess(final String baseHttpURL) {
				ScreenMaskUtility.unmaskScreen();
				controller.getMachineLearningDictionaryPresenter().
				getMachineLearningDictionaryGridPresenter().
				setHostServerPath(baseHttpURL);
			}
		});
	}
}
