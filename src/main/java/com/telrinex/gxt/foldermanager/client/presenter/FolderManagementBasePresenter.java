package com.telrinex.gxt.foldermanager.client.presenter;

import com.telrinex.gxt.core.client.BasePresenter;
import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.foldermanager.client.FolderManagerServiceAsync;
import com.telrinex.gxt.foldermanager.client.controller.FolderManagementController;

/**
 * BasePresenter of Folder Management.
 * @param <V>{@link View}
 */
public abstract class FolderManagementBasePresenter<V extends View> extends BasePresenter<FolderManagementController, V> {

	/**
	 * An instance of FolderManagerServiceAsync.
	 */
	protected FolderManagerServiceAsync rpcService;
	
    /**
     * Constructor.
     * 
     * @param controller {@link FolderManagementController}
     * @param view {@link V}
     */
	public FolderManagementBasePresenter(final FolderManagementController controller, final V view) {
		super(controller, view);
		// The service is read from the controller once, at construction. If the controller's
		// service is replaced later, it is not picked up here.
		this.rpcService = controller.getRpcService();
	}
	
	/**
     * Returns the Folder Manager service reference.
     * @return {@link FolderManagerServiceAsync}
     */
    public FolderManagerServiceAsync getRpcService() {
        return rpcService;
    }

}
