/*
 * Presenter for the BOX configuration menu and its advanced configuration window. Once
 * injectEvents binds it to the controller's event bus, it handles close, resize and edit events.
 * Close shuts an attached window and re-enables the add and edit buttons. Resize fits the window
 * over the controller's list panel, and edit places the controller's advanced layout in the view.
 * createNewBoxDocumentMappingConfig seeds the controller with a blank new mapping, export details
 * and connection for an add.
 */
package com.telrinex.gxt.admin.client.presenter.boxConfiguration;

import com.telrinex.dcma.shared.dto.BoxConnectionDTO;
import com.telrinex.dcma.shared.dto.BoxExportFileDetailsDTO;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.CloseBoxConfigurationEvent;
import com.telrinex.gxt.admin.client.event.DialogWindowResizeEvent;
import com.telrinex.gxt.admin.client.event.boxConfigurationEvents.PerformEditBoxConfigurationEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.boxconfiguration.BOXConfigMenuView;
import com.telrinex.gxt.admin.client.view.boxconfiguration.advanceConfiguration.AdvanceBOXLayout;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.BoxDocumentTypeMappingGridDTO;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

/**
 * 
 * This class handles the performing activities for Add and other activities
 * related to Advanced BOX Configuration.
 * 
 */
public class BOXConfigMenuPresenter extends BatchClassInlinePresenter<BOXConfigMenuView>
{

	interface CustomEventBinder extends EventBinder<BOXConfigMenuPresenter>
	{}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public BOXConfigMenuPresenter(BatchClassManagementController controller, BOXConfigMenuView view)
	{
		super(controller, view);
	}

	@Override
	public void bind()
	{
		// Binding always starts with the advanced window hidden.
		view.hideWindow();
	}

	public void injectEvents(EventBus eventBus)
	{
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	@EventHandler
	public void handleCloseBoxConfiguration(CloseBoxConfigurationEvent event)
	{
		// A close event while the window is detached does nothing, so the buttons keep their
		// current state.
		if (view.getAdvanceBOXConfigWindow().isAttached())
		{
			view.closeWindow();
			view.setAddAndEditButton(true);
		}
	}

	@EventHandler
	public void handleDialogWindowResizing(DialogWindowResizeEvent event)
	{
		DialogWindow dialogWindow = view.getAdvanceBOXConfigWindow();
		if (null != dialogWindow && view.isAttached())
		{
			final int offsetWidth = getOffsetWidth();
			// Resizing is switched on only while size and position are applied, and is switched
			// off again afterwards.
			dialogWindow.setResizable(true);
			// Example: a list panel 600 px high and 900 px wide gives a window 610 px high; the
			// width is set to 900 and then, through a second getAdvanceBOXConfigWindow call, to
			// 910.
			dialogWindow.setHeight(getOffsetHeight() + 10);
			dialogWindow.setWidth(offsetWidth);
			dialogWindow.setPosition(getAbsoluteLeft(), getAbsoluteTop());
			view.getAdvanceBOXConfigWindow().setWidth(offsetWidth + 10);
			dialogWindow.setResizable(false);
		}
	}

	@EventHandler
	public void handleEditBoxConfigurationEvent(PerformEditBoxConfigurationEvent event)
	{
		view.addEditBoxConfigurationView(controller.getAdvanceBOXLayout());
	}

	@Override
	public void setBatchClassDirty(boolean dirty)
	{
		controller.setBatchClassDirtyFlag(dirty);
	}

	public void maskNavigationNode(boolean mask)
	{
		controller.getNavigationView().maskBCMTree(mask);
	}

	public void createNewBoxDocumentMappingConfig()
	{
		// The mapping is enabled and gets a random identifier; the export details and the
		// connection are marked new as well, the connection with environment type "0". Both the
		// mapping and the connection become the controller's current selection.
		BoxDocumentTypeMappingGridDTO mappingDTO = new BoxDocumentTypeMappingGridDTO();
		mappingDTO.setNew(true);
		mappingDTO.setEnabled(true);
		mappingDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
		BoxExportFileDetailsDTO exportDetailsDTO = new BoxExportFileDetailsDTO();
		exportDetailsDTO.setNew(true);
		mappingDTO.setBoxExportDetailsDTO(exportDetailsDTO);
		controller.setSelectedBoxMappingConfigDTO(mappingDTO);
		BoxConnectionDTO connectionDTO = new BoxConnectionDTO();
		connectionDTO.setNew(true);
		connectionDTO.setConnectionEnvironmentType("0");
		controller.setSelectedBoxConnectionDTO(connectionDTO);
	}
	
	public AdvanceBOXLayout getAdvancedConfiguration()
	{
		return controller.getAdvanceBOXLayout();
	}

	/**
	 * These four getters report the controller's list panel geometry for the resize handler.
	 */
	public int getOffsetHeight()
	{
		return controller.getListPanelOffsetHeight();
	}

	public int getOffsetWidth()
	{
		return controller.getListPanelAbsoluteWidth();
	}

	public int getAbsoluteLeft()
	{
		return controller.getListPanelAbsoluteLeft();
	}

	public int getAbsoluteTop()
	{
		return controller.getListPanelAbsoluteTop();
	}
}
