/*
 * Child presenter for dictionary nodes in the batch class navigation tree. It holds no state of
 * its own and hands work to the grid presenter, which it reaches through the controller. init asks
 * the RPC service for the server's base HTTP URL and gives it to the grid presenter as the host
 * path for file-viewing URLs; if the call fails it shows an error dialog instead. Validity is also
 * taken from the grid presenter, and both callback branches unmask the screen.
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

/**
 * Presenter class to handle for machine learning dictionary.
 */
public class MachineLearningDictionaryChildPresenter extends
		BatchClassCompositePresenter<MachineLearningDictionaryView, MachineLearningDictionaryDTO> {

	public MachineLearningDictionaryChildPresenter(final BatchClassManagementController controller,
			final MachineLearningDictionaryView view) {
		super(controller, view);
		
	}

	@Override
	public void bind() {
		// This is deliberately left blank.
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		// Returning null places this presenter at the top of the composite hierarchy, with no
		// parent.
		return null;
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		// The presenter serves as its own child, so callers asking for the child get this
		// instance.
		return this;
	}

	public void injectEvents(final EventBus eventBus) {
		// This is deliberately left blank.
	}

	@Override
	public boolean isValid() {
		// The check goes through the controller to the grid presenter, which in turn asks its
		// view.
		return ((BatchClassManagementController) controller).getMachineLearningDictionaryPresenter()
				.getMachineLearningDictionaryGridPresenter().isValid();
	}

	@Override
	public void init(final MachineLearningDictionaryDTO dictionary) {
		((BatchClassManagementController) controller).getRpcService().getBaseHttpURL(new AsyncCallback<String>() {
			
			@Override
			public void onSuccess(String result) {
				// The grid presenter keeps this URL as the prefix for openSelectedFile; until this
				// call succeeds, that prefix stays empty.
				ScreenMaskUtility.unmaskScreen();
				((BatchClassManagementController) controller).getMachineLearningDictionaryPresenter()
					.getMachineLearningDictionaryGridPresenter().setHostServerPath(result);
			}
			
			@Override
			public void onFailure(Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), 
						LocaleDictionary.getMessageValue("unable_to_get_base_http_url"),DialogIcon.ERROR);
			}
		});
	}


}
