/*
 * Presenter for the SharePoint configuration screen. It builds a menu presenter and a grid
 * presenter over the view's two sub-views, sharing the same controller. On bind it loads the
 * selected batch class's SharePoint configuration by RPC, unless that batch class reports it as
 * loaded already. It then stores the returned batch class on the controller and reloads the grid.
 */
package com.telrinex.gxt.admin.client.presenter.sharePointConfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.sharePointConfiguration.SharePointView;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Presenter for Share point configuration.
 */
public class SharePointPresenter extends BatchClassCompositePresenter<SharePointView, BatchClassPluginConfigDTO> {

	/**
	 * Menu presenter.
	 */
	private SharePointMenuPresenter sharePointMenuPresenter;

	/**
	 * Grid presenter.
	 */
	private SharePointGridPresenter sharePointGridPresenter;

	/**
	 * Constructor.
	 * 
	 * @param controller {@link BatchClassManagementController}
	 * @param view {@link SharePointView}
	 */
	public SharePointPresenter(final BatchClassManagementController controller, final SharePointView view) {
		super(controller, view);
		// Both children get the same controller, so DTOs the menu stores on it are the ones the
		// grid sees.
		sharePointMenuPresenter = new SharePointMenuPresenter(controller, view.getSharePointMenuView());
		sharePointGridPresenter = new SharePointGridPresenter(controller, view.getSharePointGridView());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValid() {
		// Validity is decided by the view alone.
		return view.isValid();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	// Loads the share point configuration of the selected batch class only when it is not loaded yet.
	public void bind() {
		final BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();
		// Without a selected batch class, or once its SharePoint configuration is loaded, bind
		// makes no call.
		if (batchClassDTO != null && !batchClassDTO.isSharePointConfigLoaded()) {
			ScreenMaskUtility.maskScreen();
			controller.getRpcService().loadSharePointConfiguration(batchClassDTO, new AsyncCallback<BatchClassDTO>() {

				@Override
				public void onFailure(final Throwable throwable) {
					// On failure the mask is removed and no message is shown; the selected batch
					// class is left unchanged.
					ScreenMaskUtility.unmaskScreen();
				}

				@Override
				public void onSuccess(final BatchClassDTO batchClassDTO) {
					ScreenMaskUtility.unmaskScreen();
					// The licence check uses the returned batch class's id, and the controller's
					// selected batch class is replaced by the loaded one before the grid reloads
					// from it.
					final Boolean isInvalidLicensedBC = controller.isInvalidLicensedBC(batchClassDTO.getIdentifier());
					controller.setSelectedBatchClass(batchClassDTO, isInvalidLicensedBC);
					sharePointGridPresenter.getView().reloadGrid();
				}
			});
		}
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		// This presenter has no linked child presenter.
		return null;
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		// It has no linked parent presenter either.
		return null;
	}

	@Override
	public void init(final BatchClassPluginConfigDTO modelInstance) {
		// A null model leaves the controller's current plugin config in place.
		if (null != modelInstance) {
			controller.setSelectedBatchClassPluginConfig(modelInstance);
		}
	}

	@Override
	public void injectEvents(final EventBus eventBus) {

	}
}
