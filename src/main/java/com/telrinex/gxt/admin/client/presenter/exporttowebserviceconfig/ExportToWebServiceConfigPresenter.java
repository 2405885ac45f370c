/*
 * Sets up the export-to-web-service plugin configuration screen. The constructor builds layout and
 * menu presenters over the view's sub-views, and init puts the selected batch class's
 * WSExportDetailsDTO on the controller, creating one when absent, for the presenters in this
 * package that read it through controller.getWsExportDetailsDTO(). bind delegates only to the
 * layout presenter, and validity comes from the view.
 */
package com.telrinex.gxt.admin.client.presenter.exporttowebserviceconfig;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.exporttowebserviceconfig.ExportToWebServiceConfigView;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.telrinex.gxt.core.shared.dto.WSExportDetailsDTO;
import com.google.gwt.event.shared.EventBus;

public class ExportToWebServiceConfigPresenter extends
		BatchClassCompositePresenter<ExportToWebServiceConfigView, BatchClassPluginConfigDTO> {

	private ExportToWebServiceMenuPresenter exportToWebServiceMenuPresenter;
	private ExportToWebServiceLayoutPresenter exportToWebServiceLayoutPresenter;


	public ExportToWebServiceConfigPresenter(BatchClassManagementController controller, ExportToWebServiceConfigView view) {
		super(controller, view);
		// Both child presenters share this presenter's controller and each drives one sub-view.
		exportToWebServiceLayoutPresenter = new ExportToWebServiceLayoutPresenter(controller, view.getExportToWebServiceLayoutView());
		exportToWebServiceMenuPresenter = new ExportToWebServiceMenuPresenter(controller, view.getExportToWebServiceMenuView());
	}

	/**
	 * Overridden method of {@link ExportToWebServiceConfigPresenter#bind()}
	 */
	@Override
	public void bind() {
		exportToWebServiceLayoutPresenter.bind();
	}
	
	/**
	 * Sets the selected batch class's export details DTO on the controller, creating a new one if none exists.
	 */
	@Override
	public void init(BatchClassPluginConfigDTO pluginConfig) {
		BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();
		if(null != batchClassDTO){
			WSExportDetailsDTO wsExportDetailsDTO = batchClassDTO.getWsExportDetailsDTO();
			// A batch class without details gets a new DTO with a generated identifier, marked new
			// and linked both ways to the batch class.
			if(null==wsExportDetailsDTO){
				wsExportDetailsDTO = new WSExportDetailsDTO();
				wsExportDetailsDTO.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
				wsExportDetailsDTO.setNew(true);
				wsExportDetailsDTO.setIsCustomJarUploaded(false);
				wsExportDetailsDTO.setBatchClassDTO(batchClassDTO);
				batchClassDTO.setWsExportDetailsDTO(wsExportDetailsDTO);
			}
			// Existing or new, the DTO becomes the controller's shared one; with no selected batch
			// class the controller keeps what it had.
			controller.setWsExportDetailsDTO(wsExportDetailsDTO);
		}
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		// Both parent and child lookups return null, so this presenter links to no other in the
		// composite chain.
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
		return view.isValid();
	}
}
