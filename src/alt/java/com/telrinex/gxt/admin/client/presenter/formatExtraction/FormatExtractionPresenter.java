/*
 * Top presenter of the format extraction screen. It creates the menu and parent panel presenters,
 * records the selected field type on init, and on bind collapses the bottom panel and loads the
 * panel's data. Calling init before bind lets initialiseView read the newly selected field type.
 * Validity comes from the parent panel, and the global check comes from the selected field type's
 * document type.
 */
package com.telrinex.gxt.admin.client.presenter.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionView;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.google.gwt.event.shared.EventBus;

public class FormatExtractionPresenter extends BatchClassCompositePresenter<FormatExtractionView, FieldTypeDTO> {

	FormatExtractionMenuPresenter formatExtractionMenuPresenter;

	FormatExtractionParentPanelPresenter formatExtractionParentPanelPresenter;

	public FormatExtractionPresenter(BatchClassManagementController controller, FormatExtractionView view) {
		super(controller, view);
		formatExtractionMenuPresenter = new FormatExtractionMenuPresenter(controller, view.getMenuView());
		formatExtractionParentPanelPresenter = new FormatExtractionParentPanelPresenter(controller, view.getParentPanelView());
	}

	@Override
	public void bind() {
		controller.collapseBottomPanel();
		formatExtractionParentPanelPresenter.initialiseView();
	}

	@Override
	public void init(FieldTypeDTO fieldType) {
		// A null argument keeps the controller's earlier selection.
		if (null != fieldType) {
			controller.setSelectedFieldType(fieldType);
		}
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		// No parent or child is linked in the composite chain; the sub-presenters are held as
		// fields instead.
		return null;
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		return null;
	}

	public void injectEvents(EventBus eventBus) {
	}

	@Override
	public boolean isValid() {
		return formatExtractionParentPanelPresenter.isValid();
	}
	
	public boolean isGlobal()
	{
	  // False unless a field type is selected and its document type is present and global.
	  boolean global = false;
	  FieldTypeDTO fieldType = controller.getSelectedFieldType();
	 if(null != fieldType)
	 {
	   DocumentTypeDTO docType = fieldType.getDocTypeDTO();
	   if(null != docType)
	   {
	     global = docType.isGlobal(); 
	   }
	 }	  
	   return global;
	}

}
