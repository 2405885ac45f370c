/*
 * Composite presenter for the BOX configuration screen. Its constructor builds a menu presenter
 * and a grid presenter over the two sub-views that the given view exposes. init records a non-null
 * plugin config on the controller. Validation and DTO population are passed on to the view.
 */
package com.telrinex.gxt.admin.client.presenter.boxConfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.boxconfiguration.BOXConfigView;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.google.gwt.event.shared.EventBus;

public class BOXConfigPresenter extends BatchClassCompositePresenter<BOXConfigView, BatchClassPluginConfigDTO>
{
	private final BOXConfigMenuPresenter boxConfigMenuPresenter;

	private final BOXConfigGridPresenter boxConfigGridPresenter;

	public BOXConfigPresenter(BatchClassManagementController controller, BOXConfigView view)
	{
		super(controller, view);
		boxConfigMenuPresenter = new BOXConfigMenuPresenter(controller, view.getBOXConfigMenuView());
		boxConfigGridPresenter = new BOXConfigGridPresenter(controller, view.getBOXConfigGridView());
	}
	
	@Override
	public void bind()
	{		
	}

	@Override
	public void init(BatchClassPluginConfigDTO pluginConfig)
	{
		// A null config leaves the controller's previously selected plugin config unchanged.
		if(null != pluginConfig)
		{
			((BatchClassManagementController)controller).setSelectedBatchClassPluginConfig(pluginConfig);
		}
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter()
	{
		return null;
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter()
	{
		return null;
	}

	public void injectEvents(EventBus eventBus)
	{
		
	}

	@Override
	public boolean isValid()
	{
		return view.isValid();
	}
	
	@Override
	public void populateDTOValues()
	{
		// Only an attached menu view copies its field values into the DTOs; when the menu is not
		// on screen, nothing is written.
		if( view.getBOXConfigMenuView().isAttached() )
		{
			view.getBOXConfigMenuView().populateDTOValues();
		}
	}
}
